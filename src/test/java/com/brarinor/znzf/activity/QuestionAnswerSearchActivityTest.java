/*
 * Two Q&A search tests. A query typed and submitted with Enter must appear in the history list
 * when the search screen opens again. The question detail screen must send its question id to the
 * detail endpoint.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.MyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search of Q&A (menu code ZYT), opened from its search row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuestionAnswerSearchActivityTest {

    @Test
    public void aSearchIsListedInTheHistoryWhenTheSearchOpensAgain() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        // A bare Activity serves as the context MyCallBack starts from.
        Activity host = TestApp.open(Activity.class, null, 0);
        // ZYT is the menu code that opens Q&A; the other two arguments are left empty.
        new MyCallBack(host).set("ZYT", "", "");
        Activity qa = TestApp.next(2000);
        assertTrue(qa instanceof QuestionsAnswersActivity);

        qa.findViewById(R.id.ll_search).performClick();
        Activity search = TestApp.next(1500);
        assertTrue(search instanceof QuestionAnswerSearchActivity);
        EditText box = search.findViewById(R.id.editview_search);
        box.setText("首付比例");
        // Both halves of an Enter press are sent, as a hardware keyboard would send them.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestApp.idle(1000);
        // Closing the search returns to Q&A, so the next click opens a fresh search screen that
        // must read the saved history.
        search.finish();

        qa.findViewById(R.id.ll_search).performClick();
        Activity again = TestApp.next(1500);
        List<String> history = TestApp.shownTexts(again.findViewById(R.id.buyhousesearch_list_history));
        assertTrue(history.toString(), history.contains("首付比例"));
    }

    @Test
    public void aQuestionsDetailAsksForThatQuestion() throws Exception {
        // The value from loggedIn serves as the intent's context.
        Intent intent = new Intent(TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER"), QuestionSearchDetailActivity.class);
        intent.putExtra("questionId", "Q2001");
        TestApp.open(QuestionSearchDetailActivity.class, intent, 1000);

        List<BackendStandIn.Request> details = TestApp.requests("/getBheUserQuestionDetail.htm");
        // The last recorded request is checked, in case earlier screens also asked for details.
        assertEquals("Q2001", TestApp.params(details.get(details.size() - 1)).get("questionId"));
    }
}
