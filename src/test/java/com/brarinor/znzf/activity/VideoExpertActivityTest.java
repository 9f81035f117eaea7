package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.VideoDetailsInfo;
import com.brarinor.znzf.view.RefreshLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendStandIn;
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

    @Test
    public void bindingAHouseShowsItAndUploadSendsItsId() throws Exception {
        TestApp.loggedIn("b1", "王经纪", "13900000000", "SALES");
        Activity videos = TestApp.open(VideoExpertActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoExpertActivity.class), 1500);
        ListView list = ((RefreshLayout) videos.findViewById(R.id.refreshLayout)).getListView();
        assertTrue(list.getChildAt(1).findViewById(R.id.textView_video_edit).performClick());
        Activity edit = TestApp.next(500);

        assertTrue(edit.findViewById(R.id.tv_video_house).performClick());
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        Activity relevance = TestApp.open(RelevanceHouseActivity.class, started.intent, 1500);
        View row = ((RefreshLayout) relevance.findViewById(R.id.refreshLayout)).getListView().getChildAt(1);
        assertTrue(TestApp.shownTexts(row).contains("翠湖花园 三房南北通透"));
        assertTrue(row.findViewById(R.id.iamgeView_bind).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.getWindow().findViewById(R.id.textview_confirm).performClick());
        shadowOf(edit).receiveResult(started.intent, shadowOf(relevance).getResultCode(), shadowOf(relevance).getResultIntent());
        TestApp.idle(200);

        assertTrue(TestApp.shownTexts(edit.getWindow().getDecorView()).contains("关联房源：翠湖花园"));
        assertFalse(edit.findViewById(R.id.btn_video_save).isShown());
        assertTrue(edit.findViewById(R.id.btn_video_upload).performClick());
        TestApp.idle(1500);
        List<BackendStandIn.Request> uploads = TestApp.requests("saveVideoInfoData");
        Map<String, String> params = TestApp.params(uploads.get(uploads.size() - 1));
        assertEquals("V502", params.get("id"));
        assertEquals("3001", params.get("houseId"));
        assertEquals("二手房", params.get("propertyType"));
    }

    @Test
    public void shareOnAVideoWhoseDetailsFailedToLoadDoesNothing() throws Exception {
        TestApp.loggedIn("b1", "王经纪", "13900000000", "SALES");
        // the back end has no details to serve
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", "V502");
        Activity detail = TestApp.open(VideoDetailActivity.class, intent, 1000);
        assertTrue(detail.findViewById(R.id.title_bar_right_share).performClick());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void copyingAVideosHttpsShareLinkCopiesItUnchanged() throws Exception {
        TestApp.loggedIn("b1", "王经纪", "13900000000", "SALES");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", "V502");
        Activity detail = TestApp.open(VideoDetailActivity.class, intent, 1000);
        // the details the back end would send for the video
        Field details = VideoDetailActivity.class.getDeclaredField("videoDetailsInfo");
        details.setAccessible(true);
        details.set(detail, new Gson().fromJson("{\"result\":10000,\"data\":{\"id\":\"V502\",\"shareTitle\":\"锦绣花园视频\","
                + "\"shareUrl\":\"https://app.example/ihkapp_web/wap/video.htm?id=V502\",\"shareContent\":\"周边配套实拍\","
                + "\"sharePic\":\"https://app.example/pic/V502.jpg\"}}", VideoDetailsInfo.class));

        assertTrue(detail.findViewById(R.id.title_bar_right_share).performClick());
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("复制链接", panel.getListView().getAdapter().getItem(0).toString());
        shadowOf(panel).clickOnItem(0);

        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.example/ihkapp_web/wap/video.htm?id=V502", clipboard.getText().toString());
    }

    @Test
    public void theCoverOfAFortyMinuteVideoKeepsItsPlace() throws Exception {
        TestApp.loggedIn("b1", "王经纪", "13900000000", "SALES");
        String path = "/sdcard/ihkdata/video/V601.mp4";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2400000");
        // the cover chosen before at minute 30, in microseconds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditPictureActivity.class)
                .putExtra("videoPath", path).putExtra("prefixName", "V601").putExtra("currentPos", 1800000000L);
        ActivityController<VideoEditPictureActivity> controller = Robolectric.buildActivity(VideoEditPictureActivity.class, intent).setup();
        try {
            TestApp.idle(500);
            VideoEditPictureActivity cover = controller.get();
            assertTrue(cover.findViewById(R.id.rel_video_edit_pic_finish).performClick());
            assertEquals(1, shadowOf(cover).getResultCode());
            assertEquals(1800000000L, shadowOf(cover).getResultIntent().getLongExtra("position", -1));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void theDraftsOpenWithoutExternalStorage() throws Exception {
        TestApp.loggedIn("b1", "王经纪", "13900000000", "SALES");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        List<Throwable> failed = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failed.add(e));
        try {
            // the screen's file cleanup runs on its own thread
            TestApp.open(VideoDraftActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoDraftActivity.class), 1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("[]", failed.toString());
        assertEquals("SD卡不存在", ShadowToast.getTextOfLatestToast());
    }
}
