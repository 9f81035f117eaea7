/*
 * Drives PersonalInfoEditActivity with the extras CheckIdCardActivity would pass: the ids, the
 * company, and the reEnroll and cardInfo records loaded from JSON by served. The first test
 * follows a gallery photo through the crop screen to the upload and the saved form. The second
 * follows a camera shot delivered to a recreated form. The third checks the introducer field for a
 * referral re-entry. Each test logs in through TestApp first, and the first counts TestApp's
 * request log before acting so that it only checks requests its own steps add.
 */
package com.brarinor.znzf.category.entry.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.CropPictureActivity;
import com.brarinor.znzf.category.entry.bean.CheckReEnrollResult;
import com.brarinor.znzf.category.entry.bean.UploadIdCardResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broker onboarding (job 50, brokerentry): the personal form with its photo, as CheckIdCardActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalInfoEditActivityTest {

    /**
     * Reads src/test/resources/backend plus the given path plus ".json" as UTF-8 and lets Gson
     * build the type. The path is relative to the working directory, so the tests must run from
     * the module root, and a missing file throws from readAllBytes and fails the test.
     */
    private static <T> T served(String path, Class<T> type) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/backend" + path + ".json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, type);
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedAndTheFormSent() throws Exception {
        // Login comes first because the saved form is expected to carry this user's id, as in the
        // u1 file name of the uploaded photo.
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        // This test grants the older storage permissions for the gallery path, while the camera
        // test grants the media and camera ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // TestApp's log may already hold requests from earlier work, so these counts are the
        // baseline for the later +1 checks.
        int uploads = TestApp.requests("uploadEmployeePhoto").size();
        int sent = TestApp.requests("saveUserInfo").size();
        // What CheckIdCardActivity.check passes on: the card read and the re-entry record from the back end.
        CheckReEnrollResult reEnroll = served("/ihkapp_web/app/entryuser/isReEnroll.htm", CheckReEnrollResult.class);
        UploadIdCardResult card = served("/ihkapp_web/app/entryuser/updateIdCradInfo.htm", UploadIdCardResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoEditActivity.class)
                .putExtra("teamId", "T01").putExtra("branchId", "B01").putExtra("enrollNumber", "E01")
                .putExtra("managerId", "M01").putExtra("companyType", "直营").putExtra("company", "示例地产")
                .putExtra("issueOffice", "广州市公安局天河分局").putExtra("reEnroll", reEnroll.data).putExtra("cardInfo", card.data);
        Activity form = TestApp.open(PersonalInfoEditActivity.class, intent, 1000);
        // Labels taken from the reEnroll and card data show up as text, which proves the extras
        // reached the form before any interaction.
        assertTrue(TestApp.shownTexts(form.getWindow().getDecorView()).containsAll(Arrays.asList("再次入职", "城镇户口", "本科")));

        // Tapping the picture opens a popup window, and tv_copy in that popup is the gallery entry
        // that starts the picker.
        assertTrue(form.findViewById(R.id.iv_picture).performClick());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_copy).performClick());
        // The picker intent is kept because receiveResult needs it to deliver the result under the
        // request code the form used.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 600x900 PNG on disk gives the crop screen an actual file to decode and frame.
        Bitmap picked = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BaseMedia> media = new ArrayList<>();
        // The selection is wrapped the way Boxing returns it, as a BaseMedia list under
        // EXTRA_SELECTED_MEDIA.
        media.add(new ImageMedia("1", photo.getAbsolutePath()));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA, media));

        Activity crop = TestApp.next(1000);
        assertEquals(CropPictureActivity.class, crop.getClass());
        assertEquals(photo.getAbsolutePath(), crop.getIntent().getStringExtra("path"));
        // A non-zero width shows a real layout pass ran, which depends on native graphics and the
        // fixed screen qualifiers.
        assertTrue(crop.findViewById(R.id.view_center).getWidth() > 0);
        assertTrue(crop.findViewById(R.id.tv_crop_picture_ok).isShown());
        assertTrue(crop.findViewById(R.id.tv_crop_picture_ok).performClick());
        ShadowActivity cropped = shadowOf(crop);
        assertEquals(CropPictureActivity.RESULT_CROP_OK, cropped.getResultCode());
        String croppedPath = cropped.getResultIntent().getStringExtra("filePath");
        // The cropped file is decoded back so its size can be compared with the crop frame.
        Bitmap frame = BitmapFactory.decodeFile(croppedPath);
        // Width and height equal to view_center mean the crop writes exactly the framed area, one
        // file pixel per view pixel.
        assertEquals(crop.findViewById(R.id.view_center).getWidth(), frame.getWidth());
        assertEquals(crop.findViewById(R.id.view_center).getHeight(), frame.getHeight());
        // The crop activity's own intent serves as the request, feeding its result back to the
        // form as if it had just closed.
        shadowOf(form).receiveResult(crop.getIntent(), cropped.getResultCode(), cropped.getResultIntent());

        // tv_next both uploads the photo and sends the form, and TestApp.idle lets that queued
        // work run before the log is read.
        assertTrue(form.findViewById(R.id.tv_next).performClick());
        TestApp.idle(1500);
        assertEquals(uploads + 1, TestApp.requests("uploadEmployeePhoto").size());
        // The photo travels as a multipart part named employee.
        assertTrue(TestApp.requests("uploadEmployeePhoto").get(uploads).body.contains("name=\"employee\""));
        assertEquals(sent + 1, TestApp.requests("saveUserInfo").size());
        Map<String, String> params = TestApp.params(TestApp.requests("saveUserInfo").get(sent));
        // The form encodes each value before urlparam encodes the whole address once more.
        assertEquals("http://img.example/employee/u1.png", URLDecoder.decode(params.get("userPicUrl"), "UTF-8"));
        // Like userPicUrl, the address needs one URLDecoder pass here after TestApp.params.
        assertEquals("中山路8号锦绣花园8栋502", URLDecoder.decode(params.get("liveDetails"), "UTF-8"));
        // Codes go out rather than the labels shown earlier: re-entry as S and the urban hukou as
        // CITY. They have nothing to escape and are compared directly.
        assertEquals("S", params.get("entryType"));
        assertEquals("CITY", params.get("hukouNative"));
        assertEquals("440106199005011234", params.get("idCardNumberInfo"));
        // After saving, the form's next started screen is the submit result.
        Intent done = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntrySubmitResultActivity.class.getName(), done.getComponent().getClassName());
    }

    @Test
    public void aPhotoTakenWhileTheFormWasRecreatedGoesToTheCropScreen() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", Manifest.permission.CAMERA);
        CheckReEnrollResult reEnroll = served("/ihkapp_web/app/entryuser/isReEnroll.htm", CheckReEnrollResult.class);
        UploadIdCardResult card = served("/ihkapp_web/app/entryuser/updateIdCradInfo.htm", UploadIdCardResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoEditActivity.class)
                .putExtra("teamId", "T01").putExtra("branchId", "B01").putExtra("enrollNumber", "E01")
                .putExtra("managerId", "M01").putExtra("companyType", "直营").putExtra("company", "示例地产")
                .putExtra("issueOffice", "广州市公安局天河分局").putExtra("reEnroll", reEnroll.data).putExtra("cardInfo", card.data);
        // The activity is built directly rather than through TestApp.open so the controller is
        // kept for recreate().
        ActivityController<PersonalInfoEditActivity> controller = Robolectric.buildActivity(PersonalInfoEditActivity.class, intent).setup();
        TestApp.idle(1000);
        Activity form = controller.get();
        assertTrue(form.findViewById(R.id.iv_picture).performClick());
        // tv_call in the same popup is the camera entry, and it must start an ACTION_IMAGE_CAPTURE
        // intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_call).performClick());
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the photo while the system recreates the form behind it.
        File photo = new File(new File(form.getExternalFilesDir(null), "ihkdata/photo"),
                ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        Bitmap shot = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // recreate() replaces the instance, and the result below carries no data intent. The new
        // form can only find the photo through state it kept across recreation.
        controller.recreate();
        TestApp.idle(1000);
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);

        Activity crop = TestApp.next(1000);
        assertEquals(CropPictureActivity.class, crop.getClass());
        // The crop screen must receive a path that exists, which means it was rebuilt from the
        // camera's output URI.
        assertTrue(new File(crop.getIntent().getStringExtra("path")).exists());
    }

    @Test
    public void aReEntryThroughAReferralShowsTheIntroducerToFill() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        CheckReEnrollResult reEnroll = served("/ihkapp_web/app/entryuser/isReEnroll.htm", CheckReEnrollResult.class);
        UploadIdCardResult card = served("/ihkapp_web/app/entryuser/updateIdCradInfo.htm", UploadIdCardResult.class);
        // The earlier entry came through the referral channel, which asks for the introducer's name.
        reEnroll.data.introduce = "FR";
        reEnroll.data.introduceStr = "员工推荐";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoEditActivity.class)
                .putExtra("teamId", "T01").putExtra("branchId", "B01").putExtra("enrollNumber", "E01")
                .putExtra("managerId", "M01").putExtra("companyType", "直营").putExtra("company", "示例地产")
                .putExtra("issueOffice", "广州市公安局天河分局").putExtra("reEnroll", reEnroll.data).putExtra("cardInfo", card.data);
        Activity form = TestApp.open(PersonalInfoEditActivity.class, intent, 1000);

        // The referral label and the introducer prompt must both be on screen.
        assertTrue(TestApp.shownTexts(form.getWindow().getDecorView()).containsAll(Arrays.asList("员工推荐", "介绍人")));
        // isShown also requires every parent to be visible, so the introducer input is really
        // reachable.
        assertTrue(form.findViewById(R.id.et_entry_way_user).isShown());
    }
}
