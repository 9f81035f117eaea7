package com.brarinor.znzf.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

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

import start.TestApp;

import static org.junit.Assert.assertTrue;

/** Q&A (menu code ZYT): modules and entries, the full list of questions, asking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuestionsAnswersActivityTest {

    @Test
    public void allQuestionsOfAModuleShowTwoQuestionsFromTheServer() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        Activity main = TestApp.open(Activity.class, null, 0);
        new MyCallBack(main).set("ZYT", "", "");
        Activity qa = TestApp.next(2000);
        assertTrue(qa instanceof QuestionsAnswersActivity);
        View answers = qa.findViewById(R.id.btn_answers);
        assertTrue(answers.isShown() && answers.getHeight() > 0);

        answers.performClick();
        Activity list = TestApp.next(2000);
        assertTrue(list instanceof QuestionsAnswersListActivity);
        List<String> shown = TestApp.shownTexts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("新房购房资格问答"));
        ListView rows = ((com.brarinor.znzf.view.RefreshLayout) list.findViewById(R.id.refreshLayout)).getListView();
        assertTrue(rows.getHeight() > 0);
        List<String> rowTexts = TestApp.shownTexts(rows);
        assertTrue(rowTexts.toString(), rowTexts.contains("外地户口能在广州买房吗？"));
        assertTrue(rowTexts.toString(), rowTexts.contains("公积金贷款额度怎么算？"));
        assertTrue(list.findViewById(R.id.view_chat).isShown());
    }
}
