/*
 * Tests for the visit-picture upload screen and the attachments screen. UpLoadDataActivity, opened
 * with a confirmNo extra, loads the link's files and shows a rejected picture with its reason. It
 * refuses to submit until that picture is deleted; the upload then carries the remaining picture
 * ids and the typed confirmation number. Offline it shows a toast and a single grid tile.
 * UpLoadEnclosureActivity, given an empty linkId, shows a toast and finishes without asking for
 * file types.
 */
package com.brarinor.znzf.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "brokerwork": the visit pictures of a link as the H5 page opens them (bridge type visitpic);
 * a picture the project office rejected must be deleted before the upload goes out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpLoadDataActivityTest {

    @Test
    public void aRejectedPictureBlocksTheUploadUntilItIsDeleted() throws Exception {
        Application app = TestApp.loggedIn("7401", "孙经纪", "13800007401", "SALES");
        UpLoadDataActivity upload = TestApp.open(UpLoadDataActivity.class,
                new Intent(app, UpLoadDataActivity.class).putExtra("confirmNo", "C1001"), 2000);

        // The confirmNo extra is sent as linkId on the request for the link's files.
        assertEquals("C1001", TestApp.params(TestApp.requests("/applinkreach/appGetLinkReachFiles.htm").get(0)).get("linkId"));
        List<String> shown = TestApp.shownTexts(upload.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("驳回理由：身份证照片模糊") && shown.contains("G2024001"));
        assertTrue(shown.toString(), ((TextView) upload.findViewById(R.id.textView_tips)).getText().toString().startsWith("温馨提示：标红的图片"));
        GridView grid = upload.findViewById(R.id.gridView_album);
        // Three grid children are expected: tile 1 is the one deleted later, and tile 2 must be
        // both laid out and shown.
        assertEquals(3, grid.getChildCount());
        assertTrue(grid.getChildAt(1).getHeight() > 0 && grid.getChildAt(2).isShown());

        // a new confirmation number offers 提交, which refuses while the rejected picture is there
        ((TextView) upload.findViewById(R.id.edt_id)).setText("G2024002");
        View submit = upload.findViewById(R.id.title_bar_right_icon4);
        assertTrue(submit.isShown());
        submit.performClick();
        TestApp.idle(500);
        // The toast together with zero upload requests shows that the refusal happens before
        // anything is sent.
        assertEquals("请删除完标红的图片再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestApp.requests("/applinkreach/visitUploadPics.htm").size());

        // Deleting tile 1 removes the rejected picture; idling lets the grid rebind before the
        // second submit.
        grid.getChildAt(1).findViewById(R.id.item_del).performClick();
        TestApp.idle(500);
        submit.performClick();
        TestApp.idle(2000);
        List<BackendStandIn.Request> sent = TestApp.requests("/applinkreach/visitUploadPics.htm");
        assertEquals(1, sent.size());
        Map<String, String> params = TestApp.params(sent.get(0));
        assertEquals("C1001", params.get("linkId"));
        // After the delete, ids holds 901 alone.
        assertEquals("901", params.get("ids"));
        assertEquals("G2024002", params.get("guestConfirmedNo"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful upload finishes the screen.
        assertTrue(upload.isFinishing());
    }

    @Test
    public void offlineTheGridStillOffersTheCameraTileToAddPictures() throws Exception {
        Application app = TestApp.loggedIn("7401", "孙经纪", "13800007401", "SALES");
        // A null active network makes the device report no connection before the screen opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UpLoadDataActivity upload = TestApp.open(UpLoadDataActivity.class,
                new Intent(app, UpLoadDataActivity.class).putExtra("confirmNo", "C1001"), 500);

        assertEquals("网络无法连接", ShadowToast.getTextOfLatestToast());
        GridView grid = upload.findViewById(R.id.gridView_album);
        // A single child with non-zero height means the grid still offers a usable tile with no
        // data loaded.
        assertEquals(1, grid.getChildCount());
        assertTrue(grid.getChildAt(0).isShown() && grid.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void theAttachmentsScreenWithoutItsLinkShowsWhyAndCloses() throws Exception {
        Application app = TestApp.loggedIn("7401", "孙经纪", "13800007401", "SALES");
        // the H5 page sends an empty linkId; a device skips onResume of a screen finished in onCreate
        UpLoadEnclosureActivity upload = Robolectric.buildActivity(UpLoadEnclosureActivity.class,
                new Intent(app, UpLoadEnclosureActivity.class).putExtra("projectName", "天河公园雅苑").putExtra("linkId", "")).create().get();
        TestApp.idle(500);

        assertEquals("获取参数失败", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
        // No file-type request was made, so the screen stopped before loading anything with the
        // empty id.
        assertEquals(0, TestApp.requests("getReportFileType.htm").size());
    }
}
