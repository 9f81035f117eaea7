/*
 * Tests how VideoDao keeps video drafts. execSQL saves a draft by name, getVideoData lists the
 * drafts, and delectVideoDate deletes one together with its cover picture on disk. setUp builds
 * the history table with one search row in it, and that row must never appear as a draft.
 */
package com.brarinor.znzf.dao;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A broker's expert-video drafts (job 52, brokervideo). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDaoTest {

    private Context context;
    private VideoDao dao;

    @Before
    public void createTable() {
        context = RuntimeEnvironment.getApplication();
        // the table as AppInitManager.initDB creates it at start
        SQLiteDatabase db = context.openOrCreateDatabase(context.getString(R.string.dbname), Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS  history (id VARCHAR  PRIMARY KEY,type VARCHAR,context VARCHAR,param VARCHAR,date VARCHAR)");
        // A row of type search; the two-draft count below shows rows of other types are not
        // listed.
        db.execSQL("INSERT INTO history(id,type,context,param) VALUES('新盘','search','新盘','')");
        db.close();
        dao = new VideoDao(context);
    }

    private static VideoInfo video(String name, String des, String picPath) {
        VideoInfo info = new VideoInfo();
        info.name = name;
        info.des = des;
        info.picPath = picPath;
        return info;
    }

    @Test
    public void savingADraftTwiceKeepsOneDraftWithTheLatestText() {
        // Each save reports true; the second one uses the same name with new text.
        assertTrue(dao.execSQL(video("看房1", "first cut", null), null));
        assertTrue(dao.execSQL(video("看房1", "second cut", null), null));
        assertTrue(dao.execSQL(video("看房2", "other", null), null));

        List<VideoInfo> drafts = dao.getVideoData();
        // Saving the same name twice leaves one draft, so there are two in all.
        assertEquals(2, drafts.size());
        // The test does not fix the list order, so it picks the draft named 看房1 in whichever place
        // it is.
        assertEquals("second cut", drafts.get(0).name.equals("看房1") ? drafts.get(0).des : drafts.get(1).des);
    }

    @Test
    public void deletingADraftRemovesItsCoverFileAndItsRow() throws Exception {
        // A real file in the cache directory, so its removal can be checked.
        File cover = new File(context.getCacheDir(), "cover.jpg");
        assertTrue(cover.createNewFile());
        dao.execSQL(video("看房1", "d", cover.getPath()), null);

        // The draft passed in is a new object with the same fields, so deletion goes by its
        // values, not by object identity.
        dao.delectVideoDate(video("看房1", "d", cover.getPath()));
        assertFalse(cover.exists());
        assertTrue(dao.getVideoData().isEmpty());
    }
}
