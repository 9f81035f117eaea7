package com.brarinor.znzf.mvvm.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.mvvm.view.activity.MessageInformationActivity;
import com.brarinor.znzf.mvvm.view.activity.NewsVideoActivity;
import com.brarinor.znzf.mvvm.viewmodel.MessageInforViewModel;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import io.reactivex.plugins.RxJavaPlugins;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** News (tab 资讯): a column's articles, a short video opened from the list, the pushed news messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsChannelsFragmentTest {

    /** The shown list with the given id that holds rows. */
    private static RecyclerView shownList(View view, int id) {
        if (view.getId() == id && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aColumnShowsItsArticlesAndAVideoOpensWithItsData() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        MainActivity main = TestApp.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 1000);
        main.findViewById(R.id.rb_map).performClick();
        TestApp.idle(3000);

        RecyclerView list = shownList(main.getWindow().getDecorView(), R.id.rv_zxt);
        assertTrue(list != null && list.getHeight() > 0);
        List<String> rows = TestApp.shownTexts(list);
        assertTrue(rows.toString(), rows.contains("天河区二手房成交量连续三个月回升"));
        assertTrue(rows.toString(), rows.contains("三分钟看懂首套房贷款利率"));
        // getLookPointList.htm: the video lp102 carries one house and no estate list
        assertTrue(rows.toString(), rows.contains("天河云峰花园"));

        list.getChildAt(1).findViewById(R.id.ll_root).performClick();
        Activity video = TestApp.next(2000);
        assertTrue(video instanceof NewsVideoActivity);
        List<String> shown = TestApp.shownTexts(video.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("三分钟看懂首套房贷款利率"));
        assertTrue(shown.toString(), shown.contains("置业小课堂"));
        assertTrue(shown.toString(), shown.contains("880次播放"));
    }

    @Test
    public void aLikeFromAnotherScreenWhileTheVideoIsLoadingLeavesItOpen() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsVideoActivity.class)
                .putExtra("lookPointId", "lp102").putExtra("creatorId", "cr2");
        ActivityController<NewsVideoActivity> controller = Robolectric.buildActivity(NewsVideoActivity.class, intent).create();
        NewsVideoActivity video = controller.get();
        video.sendBroadcast(new Intent(NewsChannelsListFragment.AUTOREFRESH_LIKE)
                .putExtra("objId", "lp102").putExtra("focus", true).putExtra("showUpNumber", "61"));
        controller.start().resume().visible();
        TestApp.idle(2000);
        List<String> shown = TestApp.shownTexts(video.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("三分钟看懂首套房贷款利率"));
    }

    @Test
    public void followingFromAnotherScreenThenTappingFollowHereUnfollows() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsVideoActivity.class)
                .putExtra("lookPointId", "lp102").putExtra("creatorId", "cr2");
        NewsVideoActivity video = TestApp.open(NewsVideoActivity.class, intent, 2000);
        TextView follow = video.findViewById(R.id.tv_focus1);
        assertEquals("关注", follow.getText().toString());
        // the creator cr2 followed on another screen
        video.sendBroadcast(new Intent(NewsChannelsListFragment.AUTOREFRESH_ALL)
                .putExtra("creatorId", "cr2").putExtra("focus", true));
        TestApp.idle(200);
        assertEquals("已关注", follow.getText().toString());

        assertTrue(video.findViewById(R.id.ll_focus).performClick());
        TestApp.idle(1500);
        List<BackendStandIn.Request> sent = TestApp.requests("isFollow");
        assertEquals("false", TestApp.params(sent.get(sent.size() - 1)).get("focus"));
        assertEquals("关注", follow.getText().toString());
    }

    @Test
    public void reopeningTheNewsTabFromANotificationResetsTheColumnsWithoutACrash() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            TestApp.idle(1000);
            controller.get().findViewById(R.id.rb_map).performClick();
            TestApp.idle(2000);
            // a notification for the news tab: onNewIntent with index "2" posts the column event
            controller.newIntent(new Intent().putExtra("index", "2"));
            TestApp.idle(1000);
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void theNewsMessagesCloseTheirLoadingViewWhenTheyArrive() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        Activity host = TestApp.open(Activity.class, null, 0);
        JumpUtils.jumpToMINFO(host);
        MessageInformationActivity messages = (MessageInformationActivity) TestApp.next(2000);
        List<String> shown = TestApp.shownTexts(messages.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("三分钟看懂首套房贷款利率"));
        LiveData<Void> dismissed = ViewModelProviders.of(messages, AppViewModelFactory.getInstance(messages.getApplication()))
                .get(MessageInforViewModel.class).getUC().getDismissCustomLoadingEvent();
        // a new observer is handed the last value sent, if one was ever sent
        boolean[] sent = {false};
        dismissed.observeForever(value -> sent[0] = true);
        assertTrue(sent[0]);
    }
}
