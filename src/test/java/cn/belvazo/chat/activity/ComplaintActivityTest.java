/*
 * Reaches ComplaintActivity the way a client does: log in, open a chat with agent 2001 through
 * ChatUtils.toChat, then open the chat's settings and their report entry. The first test builds
 * the complaint screen step by step so a pre-draw counter can watch it settle. It then checks that
 * a complaint without enough text shows a toast and sends nothing, while a full one posts the
 * complaint text and both ids and shows a success dialog. The second test feeds one picked picture
 * into onActivityResult and submits twice, checking that each upload carries one file part.
 */
package cn.belvazo.chat.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.login.LoginObserverManager;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

import cn.belvazo.chat.R;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A complaint about a chat peer (job 31, chatpeer), from the chat's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ComplaintActivityTest {

    /**
     * Counts pre-draw passes while the complaint screen first shows. JUnit makes a new instance
     * for each test, so the count starts at zero every time.
     */
    private int draws;

    @Test
    public void aComplaintNeedsItsTextAndReachesTheBackEnd() throws Exception {
        TestApp.loggedIn("1001", "张先生", "13800000001", "CLIENT_USER");
        // Notifying login success makes the chat log in as client 1001 before the chat with 2001
        // is opened.
        LoginObserverManager.getInstance().notifyOnLoginSuccess();
        TestApp.idle(500);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatUtils.toChat(host, "王志明", "", "2001", "天河公园店", "合富置业", null, null);
        TestApp.idle(1000);
        Activity chat = TestApp.next(1000);
        chat.findViewById(R.id.iv_title_bar_zy_more).performClick();
        Activity settings = TestApp.next(800);
        assertTrue(TestApp.shownTexts(settings.getWindow().getDecorView()).contains("王志明"));
        settings.findViewById(R.id.ll_report).performClick();
        // The report tap's Intent is taken from the start queue instead of through TestApp.next,
        // so the complaint activity can be built step by step.
        Intent report = shadowOf(settings.getApplication()).getNextStartedActivity();
        // Only create runs here. That way the draw counter is attached before start, resume and
        // visible lay out and draw the screen.
        ActivityController<ComplaintActivity> controller = Robolectric.buildActivity(ComplaintActivity.class, report).create();
        Activity complaint = controller.get();
        // Fails once the decor view reaches 100 pre-draw passes, which would mean the screen keeps
        // invalidating itself. Returning true lets each draw go ahead.
        ViewTreeObserver.OnPreDrawListener counter = () -> {
            // a shown screen is drawn again only when something changes
            assertTrue("the screen keeps laying itself out", ++draws < 100);
            return true;
        };
        complaint.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(counter);
        controller.start().postCreate(null).resume().visible();
        TestApp.idle(300);
        // The counter is removed after the settling period, so later text changes and clicks do
        // not count against the limit.
        complaint.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(counter);

        assertTrue(TestApp.shownTexts(complaint.getWindow().getDecorView()).contains("投诉建议"));
        // A positive height shows the picture grid is laid out even before any picture is picked.
        assertTrue(complaint.findViewById(R.id.gl_upload_list).getHeight() > 0);

        ((EditText) complaint.findViewById(R.id.et_name)).setText("张先生");
        // Only the name is filled in, so the check on the complaint text rejects the submit before
        // any request is made.
        complaint.findViewById(R.id.btn_ok).performClick();
        TestApp.idle(300);
        assertEquals("投诉问题或建议不少于10个字", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.requests("/chat/complaint/saveInfoForHFZY.htm").isEmpty());

        ((EditText) complaint.findViewById(R.id.et_suggest)).setText("经纪人多次在深夜打电话推销");
        // This text is 13 characters long, over the 10-character minimum the earlier toast names,
        // so this submit goes through.
        complaint.findViewById(R.id.btn_ok).performClick();
        TestApp.idle(1000);
        // get(0) is the only save request, because the first click sent none.
        Map<String, String> sent = TestApp.params(TestApp.requests("/chat/complaint/saveInfoForHFZY.htm").get(0));
        assertEquals("经纪人多次在深夜打电话推销", sent.get("complaintContent"));
        // accusedId is the chat peer 2001 passed to toChat, and plaintiffId is the logged-in
        // client 1001.
        assertEquals("2001", sent.get("accusedId"));
        assertEquals("1001", sent.get("plaintiffId"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertTrue(TestApp.shownTexts(done.getWindow().getDecorView()).contains("提交成功"));
    }

    @Test
    public void aSecondSubmitAfterAFailedUploadSendsThePictureOnce() throws Exception {
        TestApp.loggedIn("1001", "张先生", "13800000001", "CLIENT_USER");
        LoginObserverManager.getInstance().notifyOnLoginSuccess();
        TestApp.idle(500);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatUtils.toChat(host, "王志明", "", "2001", "天河公园店", "合富置业", null, null);
        TestApp.idle(1000);
        Activity chat = TestApp.next(1000);
        chat.findViewById(R.id.iv_title_bar_zy_more).performClick();
        Activity settings = TestApp.next(800);
        settings.findViewById(R.id.ll_report).performClick();
        // Here the report screen is opened normally, since the first test already covers how it
        // lays out.
        Activity complaint = TestApp.next(300);

        // one picture picked from the album
        File picture = new File(complaint.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 40 by 30 PNG into the cache directory so the picked media points at a real
            // file that can be uploaded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(picture));
        // Delivers the pick as a Boxing result under REQUEST_JUMP_IMAGE, through the activity's
        // own onActivityResult.
        shadowOf(complaint).callOnActivityResult(ComplaintActivity.REQUEST_JUMP_IMAGE, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        TestApp.idle(500);

        ((EditText) complaint.findViewById(R.id.et_name)).setText("张先生");
        ((EditText) complaint.findViewById(R.id.et_suggest)).setText("经纪人多次在深夜打电话推销");
        // the stand-in has no upload answer, so the first upload fails and the user submits again
        complaint.findViewById(R.id.btn_ok).performClick();
        TestApp.idle(1000);
        assertEquals("上传图片失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        complaint.findViewById(R.id.btn_ok).performClick();
        TestApp.idle(1000);
        List<BackendStandIn.Request> uploads = TestApp.requests("/chat/complaint/uploadImageForHFZY.htm");
        // Two uploads, one for each submit: the second submit tries the upload again instead of
        // giving up.
        assertEquals(2, uploads.size());
        for (BackendStandIn.Request upload : uploads) {
            // Splitting the body on the file-part marker gives one more piece than there are
            // parts, so subtracting one counts the parts. For example, two parts would give three
            // pieces. Each body must hold exactly one part, so a retry must not add the picture a
            // second time.
            assertEquals(1, upload.body.split("name=\"file_").length - 1);
        }
    }
}
