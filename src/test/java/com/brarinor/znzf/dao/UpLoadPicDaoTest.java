/*
 * Tests the queue of pictures waiting for upload, held in the upload_pic table. Pictures are saved
 * as a batch or one at a time and counted in all or per user. Get_PicInfo takes one per user, and
 * Delete_Pic removes it by id once it is uploaded. The open_db preference acts as a guard that
 * makes a read made while it is set return null.
 */
package com.brarinor.znzf.dao;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UpLoadPicInfo;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The queue of a broker's pictures waiting for upload (job 49, brokerstore). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpLoadPicDaoTest {

    private Context context;
    private UpLoadPicDao dao;

    /**
     * Creates the table before each test so the DAO has a table to read and write.
     */
    @Before
    public void createTable() {
        context = RuntimeEnvironment.getApplication();
        // the table as AppInitManager.initDB creates it at start
        SQLiteDatabase db = context.openOrCreateDatabase(context.getString(R.string.dbname), Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS  upload_pic (_id VARCHAR  PRIMARY KEY,userId VARCHAR,propertyId VARCHAR,estateId VARCHAR,imageType VARCHAR,photoPath VARCHAR,f1 VARCHAR,f2 VARCHAR,f3 VARCHAR,f4 VARCHAR,f5 VARCHAR)");
        db.close();
        dao = new UpLoadPicDao(context);
    }

    /**
     * Builds a picture with a fixed property, estate and image type, so the tests vary only the
     * user and the path.
     */
    private static UpLoadPicInfo pic(String userId, String path) {
        UpLoadPicInfo info = new UpLoadPicInfo();
        info.userId = userId;
        info.propertyId = "p1";
        info.estateId = "e1";
        info.imageType = "室内图";
        info.photoPath = path;
        return info;
    }

    @Test
    public void aBatchIsQueuedPerUserAndUploadedPicturesLeaveTheQueue() {
        List<UpLoadPicInfo> batch = new ArrayList<>();
        batch.add(pic("u1", "/sdcard/a.jpg"));
        batch.add(pic("u1", "/sdcard/b.jpg"));
        batch.add(pic("u2", "/sdcard/c.jpg"));
        dao.SavePic_Info(batch);
        assertEquals(3, dao.GetCount());
        // The count per user covers only that user's rows: two of the three belong to u1.
        assertEquals(2, dao.GetCount("u1"));

        UpLoadPicInfo next = dao.Get_PicInfo("u2");
        assertEquals("/sdcard/c.jpg", next.photoPath);
        assertEquals("室内图", next.imageType);
        // Removes the row by the id read back from the table; the test never sets an id itself.
        dao.Delete_Pic(next.id);
        assertEquals(0, dao.GetCount("u2"));
        assertNull(dao.Get_PicInfo("u2"));
        // Only u2's picture left the queue; u1's two remain.
        assertEquals(2, dao.GetCount());
    }

    @Test
    public void aReadWhileAnotherIsRunningGetsNothingAndReleasesTheGuard() {
        dao.SavePic_Info("u1", "p1", "e1", "户型图", "/sdcard/a.jpg");
        // Marks a read as already running.
        SharedPreferencesUtil.saveBoolean(context, "open_db", true);
        // The guarded read returns null and the next read finds the picture, so the guarded read
        // cleared the flag.
        assertNull(dao.Get_PicInfo("u1"));
        assertEquals("/sdcard/a.jpg", dao.Get_PicInfo("u1").photoPath);
    }
}
