/*
 * Opens a new house's detail through JumpUtils and taps its picture count to reach
 * NewHouseAlbumCategoryActivity. There it clicks the second of two tiles and checks that
 * NewHouseAlbumActivity opens on that index. It then finds the page showing that file and checks
 * its picture is drawn with the file's 4:3 shape.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The album (job media): a new house's picture count opens the categories, whose tile opens the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewHouseAlbumActivityTest {

    @Test
    public void aTileOfTheCategoriesShowsItsPhoto() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        // A bare activity is the caller JumpUtils starts the detail from.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToNewHouseDetail(list, "101");
        Activity detail = TestApp.next(3000);

        // queryNewHousePicJsonNew.htm serves two 效果图 pictures (160x120 files of the test data).
        detail.findViewById(R.id.tv_total_count).performClick();
        TestApp.idle(1000);
        // The tap starts a new screen, which must be the category grid.
        Activity categories = TestApp.next(1500);
        assertTrue(String.valueOf(categories), categories instanceof NewHouseAlbumCategoryActivity);
        GridView tiles = categories.findViewById(R.id.gridView);
        // Two children match the two pictures served, and both fit on screen at this size.
        assertEquals(2, tiles.getChildCount());
        View second = tiles.getChildAt(1);
        // The tile must be laid out with a height, not just exist as an adapter item.
        assertTrue(second.isShown() && second.getHeight() > 0);
        // performItemClick calls the grid's item listener with position 1 and its id, as a user
        // tap on that tile would.
        tiles.performItemClick(second, 1, tiles.getItemIdAtPosition(1));
        TestApp.idle(300);

        Activity album = TestApp.next(2000);
        assertTrue(String.valueOf(album), album instanceof NewHouseAlbumActivity);
        ViewPager pages = album.findViewById(R.id.viewpage_pic);
        // The album opens on index 1, the tile that was tapped, not on the first picture.
        assertEquals(1, pages.getCurrentItem());
        ImageView photo = null;
        // ViewPager's children are the pages it keeps around, with no order tied to their index,
        // so the page is found by the file path in its tag.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView page = pages.getChildAt(i).findViewById(R.id.img_content);
            if ("src/test/resources/album/house2.png".equals(page.getTag())) {
                photo = page;
            }
        }
        assertNotNull(photo);
        assertTrue(photo.isShown() && photo.getWidth() > 0 && photo.getHeight() > 0);
        Drawable picture = photo.getDrawable();
        assertNotNull("the photo is on its page", picture);
        // A 160x120 file gives a ratio of 4/3. The ratio is compared instead of the size because
        // density scaling can change the intrinsic pixels, and 0.02 absorbs rounding.
        assertEquals(4 / 3f, picture.getIntrinsicWidth() / (float) picture.getIntrinsicHeight(), 0.02f);
    }
}
