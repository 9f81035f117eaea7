/*
 * Covers the Q&A area opened through its menu code: a module's question list, a baike catalogue,
 * refusing a blank question, and the Q&A tab fragment being replaced. openQuestionsAnswers is the
 * shared entry point. Each test then clicks into one child screen and checks shown texts, laid-out
 * heights or recorded requests.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.QAFragment;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.view.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Q&A (menu code ZYT): modules and entries, the full list of questions, asking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuestionsAnswersActivityTest {

    /** Q&A opened as the server menu item ZYT opens it, its first module's entries loaded. */
    private static Activity openQuestionsAnswers() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        Activity host = TestApp.open(Activity.class, null, 0);
        new MyCallBack(host).set("ZYT", "", "");
        // The wait is long enough for Q&A to start and load its first module's entries.
        Activity qa = TestApp.next(2000);
        assertTrue(qa instanceof QuestionsAnswersActivity);
        return qa;
    }

    @Test
    public void allQuestionsOfAModuleShowTwoQuestionsFromTheServer() throws Exception {
        Activity qa = openQuestionsAnswers();
        // Every dialog shown so far must be closed. A loading dialog still showing would cover the
        // loaded screen.
        for (Dialog loading : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog stays over Q&A", loading.isShowing());
        }
        View answers = qa.findViewById(R.id.btn_answers);
        // A height above zero proves the button was laid out, not merely marked visible.
        assertTrue(answers.isShown() && answers.getHeight() > 0);

        answers.performClick();
        Activity list = TestApp.next(2000);
        assertTrue(list instanceof QuestionsAnswersListActivity);
        List<String> shown = TestApp.shownTexts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("新房购房资格问答"));
        ListView rows = ((RefreshLayout) list.findViewById(R.id.refreshLayout)).getListView();
        // The list needs a height too; rows inside a zero-height list are never on screen.
        assertTrue(rows.getHeight() > 0);
        List<String> rowTexts = TestApp.shownTexts(rows);
        assertTrue(rowTexts.toString(), rowTexts.contains("外地户口能在广州买房吗？"));
        assertTrue(rowTexts.toString(), rowTexts.contains("公积金贷款额度怎么算？"));
        // The list screen must also show its view_chat entry.
        assertTrue(list.findViewById(R.id.view_chat).isShown());
    }

    @Test
    public void aBaikeSectionOpensItsCatalogueWithBothEntries() throws Exception {
        Activity qa = openQuestionsAnswers();
        qa.findViewById(R.id.rl_item_right).performClick();
        Activity catalogue = TestApp.next(2000);
        assertTrue(catalogue instanceof QuestionsAnswersCatalogueActivity);
        assertTrue(TestApp.shownTexts(catalogue.getWindow().getDecorView()).contains("购房百科"));
        // The catalogue's list sits under its own refresh layout id, refreshLayout_all.
        ListView rows = ((RefreshLayout) catalogue.findViewById(R.id.refreshLayout_all)).getListView();
        List<String> shown = TestApp.shownTexts(rows);
        assertTrue(shown.toString(), shown.contains("看房注意事项：采光、朝向与物业"));
        assertTrue(shown.toString(), shown.contains("首付比例一览：首套与二套的区别"));
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        Activity qa = openQuestionsAnswers();
        qa.findViewById(R.id.btn_questions).performClick();
        Activity ask = TestApp.next(1500);
        assertTrue(ask instanceof MyAddQuestionActivity);
        ((EditText) ask.findViewById(R.id.askquestion_input_text)).setText("   ");
        ask.findViewById(R.id.ok).performClick();
        TestApp.idle(500);
        assertEquals("请输入提问内容", ShadowToast.getTextOfLatestToast());
        // No request to toAsk.htm may be made, so the refusal happens before anything is sent.
        assertTrue(TestApp.requests("/buyHouseEasily/toAsk.htm").isEmpty());
    }

    @Test
    public void theQaTabShowsItsModulesAgainWhenItIsAddedAnew() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        FragmentActivity host = TestApp.open(FragmentActivity.class, null, 0);
        // commitNow runs the transaction at once, so the fragment exists before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QAFragment()).commitNow();
        TestApp.idle(1500);
        // Replacing with a new QAFragment checks that a fresh instance loads its modules again.
        // The pager found afterwards belongs to the new fragment, because replace removes the old
        // one's view.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new QAFragment()).commitNow();
        TestApp.idle(1500);
        ViewPager pager = host.findViewById(R.id.pager);
        assertTrue(pager.isShown() && pager.getChildCount() > 0);
        List<String> shown = TestApp.shownTexts(pager);
        assertTrue(shown.toString(), shown.contains("购房资格"));
    }
}
