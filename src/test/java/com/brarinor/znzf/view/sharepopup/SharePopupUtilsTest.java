/*
 * Drives the share popup inside a Robolectric activity. open builds a fresh activity, fills the
 * popup with one page's title, URL, name and image, records every result code the popup reports,
 * shows it and runs the main looper. tap finds a grid item by its visible title and clicks it.
 * Each test then checks what the "复制链接" or "消息" choice produced and that the first reported code
 * is 0.
 */
package com.brarinor.znzf.view.sharepopup;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.IP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.brarinor.znzf.bean.ChatShareHtmlMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share popup of a page: to a chat or as a copied link (job 55, share). */
@RunWith(RobolectricTestRunner.class)
public class SharePopupUtilsTest {

    private Activity page;
    /**
     * Codes are added in the order the callback gets them, and each test reads only the first one.
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<Integer> results = new ArrayList<>();

    private SharePopupUtils open(String url) {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        SharePopupUtils share = new SharePopupUtils(page);
        share.share("三房两厅", url, "天河花园", "https://img.example/1.jpg", "");
        // The callback is registered before show, so it is in place for any click that comes
        // after.
        share.setCallBack(new SharePopupUtils.ShareRequestCallBack() {
            @Override
            public void RequestCallBack(int result) {
                results.add(result);
            }
        });
        share.show();
        // Runs the work that show() posted, so the popup's grid can be found in the window before
        // tap searches it.
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    private void tap(String title) {
        GridView grid = (GridView) page.getWindow().getDecorView().findViewById(R.id.gv_share);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // With a null convertView the adapter builds a new row just to read its title. That
            // new row, with its position as the id, is what gets clicked.
            View item = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) item.findViewById(R.id.tv_share_title)).getText().toString())) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        // Fails loudly instead of letting the test pass with nothing clicked.
        throw new AssertionError("no item " + title);
    }

    @Test
    public void aCopiedRelativeLinkGetsTheServerAddress() {
        open("/ihkapp_web/wap/house.htm?id=7");
        tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // A relative link is expected to get the server prefix: "/ihkapp_web/wap/house.htm?id=7"
        // becomes IP.BASE_URL + "/ihkapp_web/wap/house.htm?id=7".
        assertEquals(IP.BASE_URL + "/ihkapp_web/wap/house.htm?id=7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, (int) results.get(0));
    }

    @Test
    public void sharingToAChatPassesThePageToTheContactPicker() {
        open("https://app.example/ihkapp_web/wap/house.htm?id=7");
        tap("消息");
        Intent picker = shadowOf(page).getNextStartedActivity();
        // Only the end of the class name is checked, so the picker's package does not matter.
        assertTrue(picker.getComponent().getClassName().endsWith("ChooseChatUserActivity"));
        ChatShareHtmlMsg msg = (ChatShareHtmlMsg) picker.getSerializableExtra("ChatMsgEntity");
        assertEquals("天河花园", msg.title);
        // An absolute URL is expected to pass through unchanged.
        assertEquals("https://app.example/ihkapp_web/wap/house.htm?id=7", msg.url);
        assertEquals(0, (int) results.get(0));
    }
}
