/*
 * Checks that the picture upload service sends a queued picture again. A real JPEG is written to
 * the cache directory and saved in the upload table for a logged-in broker, and the upload flag in
 * MyApplication is switched on before the service is created. After the service has had time to
 * run, TestApp must have recorded at least two requests to the upload endpoint.
 */
package com.brarinor.znzf.service;

import android.app.Application;
import android.graphics.Bitmap;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.dao.UpLoadPicDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;

import start.TestApp;

import static org.junit.Assert.assertTrue;

/** Job "brokerstore": the service that uploads a broker's queued pictures one at a time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpLoadServiceTest {
    /**
     * Kept in a field so that the After method can destroy the service even when the test fails.
     */
    private ServiceController<UpLoadService> service;

    @After
    public void stop() {
        // Null when the test failed before it built the service.
        if (service != null) {
            service.destroy();
        }
        // The static flag outlives the test, so it is cleared here for the next one.
        MyApplication.Setting_UpLoading_Butom = false;
    }

    @Test
    public void aPictureTheServerDidNotAcceptIsSentAgain() throws Exception {
        Application app = TestApp.loggedIn("7401", "孙经纪", "13800007401", "SALES");
        File photo = new File(app.getCacheDir(), "room.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap compressed at quality 90 gives a real image file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        new UpLoadPicDao(app).SavePic_Info("7401", "p1", "e1", "室内图", photo.getPath());
        MyApplication.Setting_UpLoading_Butom = true;

        service = Robolectric.buildService(UpLoadService.class).create();
        // about 2 s of real time, for the first answer and the next tick 300 ms later
        TestApp.idle(5000);
        int sent = TestApp.requests("/wdUserPic/upUserPropertyPic.htm").size();
        // Two or more sends show that the first answer did not clear the picture from the queue.
        assertTrue("sent " + sent, sent >= 2);
    }
}
