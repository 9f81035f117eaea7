package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.view.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A broker's expert videos (job 52, brokervideo): 专家视频. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoExpertActivityTest {

    @Test
    public void myTwoVideosAreShownAndOnePlays() throws Exception {
        TestApp.loggedIn("b1", "王经纪", "13900000000", "SALES");
        Activity videos = TestApp.open(VideoExpertActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoExpertActivity.class), 1500);
        assertTrue(TestApp.shownTexts(videos.getWindow().getDecorView()).contains("专家视频"));

        ListView list = ((RefreshLayout) videos.findViewById(R.id.refreshLayout)).getListView();
        assertTrue(list.isShown());
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("翠湖花园三房户型讲解", "02:35", "128",
                "锦绣花园周边配套实拍", "01:48", "86")));

        assertTrue(list.getChildAt(1).findViewById(R.id.imageView_video_Pic).performClick());
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("V502", play.getStringExtra("videoId"));
    }

    @Test
    public void editOnAVideoOpensItInTheEditScreen() throws Exception {
        TestApp.loggedIn("b1", "王经纪", "13900000000", "SALES");
        Activity videos = TestApp.open(VideoExpertActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoExpertActivity.class), 1500);
        ListView list = ((RefreshLayout) videos.findViewById(R.id.refreshLayout)).getListView();
        assertTrue(list.getChildAt(1).findViewById(R.id.textView_video_edit).performClick());

        Activity edit = TestApp.next(500);
        assertEquals(VideoEditActivity.class, edit.getClass());
        assertFalse(edit.isFinishing());
        assertEquals("锦绣花园周边配套实拍", ((TextView) edit.findViewById(R.id.et_video_des)).getText().toString());
        assertTrue(TestApp.shownTexts(edit.getWindow().getDecorView()).contains("关联房源：3002"));
        assertFalse(((CheckBox) edit.findViewById(R.id.cb_video_public)).isChecked());
    }
}
