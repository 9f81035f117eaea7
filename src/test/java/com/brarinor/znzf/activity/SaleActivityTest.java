/*
 * Walks the sell flow. JumpUtils opens SaleActivity for an estate, the helpers pick city, usage
 * and layout from popups and type the fields, and two pages are stepped through. Submitting sends
 * one putPropertyV4 request whose vo is checked field by field, and the success dialog leads to
 * the listings and then the listing page. Other tests cover picking a city with no areas,
 * PicAdapter reusing a tile for a server picture, and the upload's threads ending after its screen
 * is destroyed.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.PicAdapter;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.utils.JumpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Put a property up for sale (job 43, sell): SaleActivity as JumpUtils.jumpToSaleRecord opens it,
 * then the listing's page (WeituoEditInfoActivity) from the listings its success dialog leads to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SaleActivityTest {

    /** The last shown view with the id: pickers and popups lie above the form. */
    static View shown(Activity activity, int id) {
        // Views are collected in drawing order, so later entries lie over earlier ones.
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        // Failing with the resource name shows which id was missing, rather than a null error
        // later.
        if (found.isEmpty()) {
            throw new AssertionError("nothing shown with id " + activity.getResources().getResourceEntryName(id));
        }
        // The last match wins: a popup's view with the same id as a form view is the one the user
        // sees.
        return found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        // Hidden or zero-height views are skipped together with their whole subtree, so nothing
        // inside a closed popup can match.
        if (!view.isShown() || view.getHeight() == 0) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only if a click listener ran, so a dead control fails here.
        assertTrue(shown(activity, id).performClick());
        TestApp.idle(500);
    }

    private static void row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) shown(activity, listId);
        // The holder exists only for a laid-out position, so the row must already be bound when
        // this runs.
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
        TestApp.idle(300);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity, id)).setText(text);
    }

    private static String toast() {
        // The toast uses a custom view, so its text is read from tipTextView instead of the
        // toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tipTextView)).getText().toString();
    }

    @Test
    public void theFilledFormIsSubmittedAnEmptyPriceIsRefusedAndTheListingShowsItsPictures() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        // Earlier tests may have sent requests, so the count is taken first and later checks
        // compare against it.
        int sent = TestApp.requests("putPropertyV4").size();
        // An estate page is the caller: its 我要卖房 button.
        JumpUtils.jumpToSaleRecord(Robolectric.setupActivity(Activity.class), "翠湖花园", "天河路1号", "SALE");
        // The wait gives SaleActivity time to start and fill in the estate passed by JumpUtils.
        Activity sale = TestApp.next(1500);
        assertEquals(SaleActivity.class, sale.getClass());
        assertTrue(TestApp.shownTexts(sale.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("出售", "翠湖花园")));

        click(sale, R.id.tv_city2);
        // Row 0 on the left, then row 0 on the right, gives 广州 天河, and the request below carries
        // cityId 1 and areaId 101.
        row(sale, R.id.lvLeft, 0);
        row(sale, R.id.lvRight, 0);
        click(sale, R.id.btn_confirm);
        click(sale, R.id.tv_usage);
        // tv_right_text confirms the usage popup. The same id confirms the layout popup below, and
        // shown() picks the one in the open popup.
        click(sale, R.id.tv_right_text);
        type(sale, R.id.edt_dong, "3");
        type(sale, R.id.edt_floor, "12");
        type(sale, R.id.ed_house_num, "1203");
        click(sale, R.id.tv_type);
        click(sale, R.id.tv_right_text);
        type(sale, R.id.edt_square, "89");
        // The labels confirm each pick before going on: 1房 1厅 1卫 1阳台 leads to countF 1 in the
        // request.
        assertTrue(TestApp.shownTexts(sale.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("广州 天河", "住宅", "1房 1厅 1卫 1阳台")));
        click(sale, R.id.btn_next);

        // After the first next, the building field is gone and only the sale price shows, since
        // the type is SALE.
        assertFalse(sale.findViewById(R.id.edt_dong).isShown());
        assertTrue(sale.findViewById(R.id.edt_sale_price).isShown());
        assertFalse(sale.findViewById(R.id.edt_rent_price).isShown());
        type(sale, R.id.edt_name, "李四");
        click(sale, R.id.btn_next);
        assertEquals("请输入期望售价", toast());
        // The refusal must happen before sending, so the request count is unchanged.
        assertEquals(sent, TestApp.requests("putPropertyV4").size());

        type(sale, R.id.edt_sale_price, "300");
        click(sale, R.id.btn_next);
        TestApp.idle(1000);
        assertEquals(sent + 1, TestApp.requests("putPropertyV4").size());
        // The body is JSON with the listing under vo; get(sent) takes the first request sent by
        // this test.
        JsonObject vo = JsonParser.parseString(TestApp.requests("putPropertyV4").get(sent).body).getAsJsonObject().getAsJsonObject("vo");
        assertEquals("翠湖花园", vo.get("estateName").getAsString());
        assertEquals("SALE", vo.get("type").getAsString());
        assertEquals("300", vo.get("price").getAsString());
        assertEquals("89", vo.get("square").getAsString());
        assertEquals("3", vo.get("building").getAsString());
        assertEquals("12", vo.get("floor").getAsString());
        assertEquals("1203", vo.get("roomNo").getAsString());
        assertEquals("1", vo.get("countF").getAsString());
        assertEquals("1", vo.get("cityId").getAsString());
        assertEquals("101", vo.get("areaId").getAsString());
        // Usage 住宅 is sent as ZHU_ZHAI, and the phone comes from the logged-in user, not from the
        // form.
        assertEquals("ZHU_ZHAI", vo.get("propertyUsage").getAsString());
        assertEquals("李四", vo.get("usersName").getAsString());
        assertEquals("13800000000", vo.get("usersPhone").getAsString());
        assertEquals("", vo.get("updatePhone").getAsString());
        // The success dialog must be the latest dialog, or tv_affirm below would be looked up in
        // the wrong one.
        assertTrue(TestApp.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您，放盘成功！"));

        // 我知道了 leads to the user's listings; a row opens the listing's page.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick());
        Activity records = TestApp.next(1500);
        assertEquals(SaleRecordActivity.class, records.getClass());
        // The listing's title is 翠湖花园3栋1203房, built from the estate, building and room typed
        // earlier.
        View row = TestApp.shownText(records.getWindow().getDecorView(), "翠湖花园3栋1203房");
        // Climbs from the text to the row's root, because the click listener sits on rl_root.
        while (row.getId() != R.id.rl_root) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        Activity listing = TestApp.next(1500);
        assertEquals(WeituoEditInfoActivity.class, listing.getClass());
        // The counts 3/20 and 2/2 come from the listing's pictures as loaded, not from this test.
        assertTrue(TestApp.shownTexts(listing.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("翠湖花园3栋1203房", "房源图片(3/20)", "业主身份证明(2/2)")));

        // Both ID-card pictures stay in the screen after the picture groups are drawn, and show.
        for (int id : new int[]{R.id.ri_idcard_f, R.id.ri_idcard_b}) {
            View card = listing.findViewById(id);
            assertTrue(listing.getResources().getResourceEntryName(id), card != null && card.isShown() && card.getHeight() > 0);
        }
        // A picture group holds its title and its grid, nothing more.
        ViewGroup groups = listing.findViewById(R.id.ll_pic_content);
        // ll_pic_content holds two groups, and the first one, 客房, is checked below.
        assertEquals(2, groups.getChildCount());
        ViewGroup group = (ViewGroup) groups.getChildAt(0);
        TextView title = group.findViewById(R.id.tv_img_title);
        View grid = group.findViewById(R.id.recyclerView);
        assertEquals("客房", title.getText().toString());
        assertTrue(grid.isShown() && grid.getHeight() > 0);
        List<View> parts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).isShown() && group.getChildAt(i).getHeight() > 0) {
                parts.add(group.getChildAt(i));
            }
        }
        assertEquals(java.util.Arrays.asList(title, grid), parts);
        // The group's height must equal title plus grid, so no hidden or empty child takes space.
        assertEquals(title.getHeight() + grid.getHeight(), group.getHeight());
        // Other groups' titles must not leak into the first group.
        assertFalse(TestApp.shownTexts(group).contains("客厅"));
        assertFalse(TestApp.shownTexts(group).contains("户型图"));
    }

    @Test
    public void aCityWithoutAreasDoesNotTakeTheAreaOfTheCityBefore() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        JumpUtils.jumpToSaleRecord(Robolectric.setupActivity(Activity.class), "翠湖花园", "天河路1号", "SALE");
        Activity sale = TestApp.next(1500);
        click(sale, R.id.tv_city2);
        row(sale, R.id.lvLeft, 0);
        row(sale, R.id.lvRight, 0);
        click(sale, R.id.btn_confirm);
        click(sale, R.id.tv_city2);
        row(sale, R.id.lvLeft, 2);
        click(sale, R.id.btn_confirm);
        assertEquals("广州 天河", ((TextView) sale.findViewById(R.id.tv_city2)).getText().toString());
    }

    @Test
    public void inDeleteModeAReusedTileShowsItsOwnPicture() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        SalePicUploadActivity upload = Robolectric.buildActivity(SalePicUploadActivity.class,
                new Intent().putExtra("id", 7L).putExtra("type", "SALE")).setup().get();
        // clickable true puts the adapter in delete mode, the case under test.
        upload.clickable = true;
        // a local pick (square) and a picture already on the server (160x120)
        PicAdapter adapter = new PicAdapter(upload, java.util.Arrays.asList(
                new Picture(null, false, "/dcim/IMG_1.jpg", false, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)),
                new Picture("9", true, "src/test/resources/album/house1.png", false, null)));
        // The tile built for the local 40x40 pick is passed back as convertView for the server
        // picture.
        View tile = adapter.getView(0, null, upload.findViewById(R.id.gridview));
        // getView must reuse the tile, so the server picture has to replace the square bitmap in
        // it.
        assertEquals(tile, adapter.getView(1, tile, upload.findViewById(R.id.gridview)));
        TestApp.idle(1000);
        Drawable shown = ((ImageView) tile.findViewById(R.id.image)).getDrawable();
        // 160x120 gives 4/3 ≈ 1.333; the square pick would give 1.0, well outside the 0.02
        // tolerance.
        assertEquals(4 / 3f, shown.getIntrinsicWidth() / (float) shown.getIntrinsicHeight(), 0.02f);
    }

    @Test
    public void aConfirmedUploadSendsTheLocalPictureAndLeavesNoThreadRunning() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        int sent = TestApp.requests("uploadPics.htm").size();
        // a picture picked in the album
        Bimp.drr.add("/dcim/IMG_1.jpg");
        Bimp.bmp.add(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        // Bimp.drr and Bimp.bmp hold one pick, and max is set to match it.
        Bimp.max = 1;
        // Threads alive before the screen opens are recorded, so only threads started after this
        // can fail the check.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<SalePicUploadActivity> screen = Robolectric.buildActivity(SalePicUploadActivity.class,
                new Intent().putExtra("id", 7L).putExtra("type", "SALE")).setup();
        TestApp.idle(500);

        screen.get().findViewById(R.id.ibtn_confirm).performClick();
        TestApp.idle(2000);
        // Exactly one uploadPics.htm request is expected for the single picture.
        assertEquals(sent + 1, TestApp.requests("uploadPics.htm").size());
        assertTrue(screen.get().isFinishing());
        // the finished screen clears the album's picks
        screen.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads whose class is nested in SalePicUploadActivity are checked; each
            // gets one second to end.
            if (!before.contains(thread) && thread.getClass().getEnclosingClass() == SalePicUploadActivity.class) {
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
    }
}
