/*
 * Checks UploadIDCardPicActivity on an SDK below 33. Its PicReceiver must be registered guarded by
 * the app's DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION. A broadcast of action_getpicture naming the
 * front side and a PNG path must put that picture in the front image view. SDK_INT is faked only
 * while the screen opens, since registration happens then, and is restored in finally for later
 * tests in the sandbox.
 */
package com.brarinor.znzf.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ID-card screen (SettingFragment's ID-card row): a picture taken in the app shows on its side of the card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UploadIDCardPicActivityTest {

    /** On a device below API 33, where a receiver is kept to the app by a signature permission. */
    @Test
    public void belowApi33APictureFromTheAppShowsAndOnlyTheAppCanSendIt() throws Exception {
        Application app = TestApp.loggedIn("6004", "陈先生", "13800006004", "SALES");
        // The expected permission name is built from the package name and compared with the one
        // the receiver was registered with.
        String permission = app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        // As a device installs the app: it is granted the signature permissions it declares and asks for.
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Only permissions that are both declared and requested are granted; both arrays are null
        // when empty, so the manifest must declare and request at least one.
        for (PermissionInfo declared : installed.permissions) {
            if (Arrays.asList(installed.requestedPermissions).contains(declared.name)) {
                shadowOf(app).grantPermissions(declared.name);
            }
        }
        UploadIDCardPicActivity screen;
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field set through reflection; 32 sends the activity down its
        // below-33 registration path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            screen = TestApp.open(UploadIDCardPicActivity.class, new Intent(app, UploadIDCardPicActivity.class), 500);
        } finally {
            // Restored even if opening throws, so no later test runs with the faked level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        String required = null;
        // The broadcastPermission of the PicReceiver registration is kept; if none matches,
        // required stays null and the check fails.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver() instanceof UploadIDCardPicActivity.PicReceiver) {
                required = receiver.broadcastPermission;
            }
        }
        assertEquals(permission, required);

        File picture = new File(app.getCacheDir(), "front.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 86 by 54 picture: the check below compares width*54 with height*86, so a scaled
            // copy with the same ratio, such as 172 by 108, still passes.
            Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sent through the app, which holds the granted permission, so the broadcast can reach the
        // guarded receiver.
        app.sendBroadcast(new Intent(UploadIDCardPicActivity.action_getpicture)
                .putExtra("type", "front").putExtra("path", picture.getPath()));
        TestApp.idle(1000);
        Drawable shown = ((ImageView) screen.findViewById(R.id.iv_front)).getDrawable();
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable
                && ((BitmapDrawable) shown).getBitmap().getWidth() * 54 == ((BitmapDrawable) shown).getBitmap().getHeight() * 86);
    }
}
