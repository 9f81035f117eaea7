/*
 * Opens BatchChooseUserActivity with a text message to forward, then replaces its adapter data
 * with three chats. It renders the rows through getView, reusing one row view for the second and
 * third. For each row, assertTagFollowsName decides from the measured widths whether the name and
 * tag fit side by side. It then checks that the tag's layout rules and the name's right padding
 * match that choice, so a recycled row must not keep the previous row's placement.
 */
package cn.belvazo.chat.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.BatchChooseAdapter;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.TransmitMsg;
import cn.belvazo.chat.enums.ChatNewMsgType;
import start.TestApp;

import static org.junit.Assert.assertEquals;

/** Choosing the chats to forward a message to, opened as the chat list's menu opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BatchChooseUserActivityTest {

    /**
     * Builds a sales chat with a fixed department and an empty photo; only the id and the name
     * differ between rows.
     */
    private static ChatListBean chat(String id, String name) {
        ChatListBean bean = new ChatListBean();
        bean.setUserId(id);
        bean.setUserName(name);
        bean.setUserType("SALES");
        bean.setDepartment("天河公园店");
        bean.setPhoto("");
        return bean;
    }

    /** The tag goes after the name, or is pinned to its end with the name padded, by the row's own name. */
    private static void assertTagFollowsName(View row, String name) {
        TextView tvName = row.findViewById(R.id.tv_name);
        assertEquals(name, tvName.getText().toString());
        int tagWidth = row.findViewById(R.id.layout_tags).getMeasuredWidth();
        int totalWidth = row.findViewById(R.id.layout_name_parent).getMeasuredWidth();
        // The tag is pinned when the drawn name width plus the tag width exceeds the name area.
        // For example, an area of 300 with a name 250 wide and a tag 80 wide gives 330, so the tag
        // is pinned. An empty name measures 0, so it is pinned only if the tag alone is wider than
        // the area.
        boolean pinned = totalWidth < tvName.getPaint().measureText(name) + tagWidth;
        int[] rules = ((RelativeLayout.LayoutParams) row.findViewById(R.id.layout_tags).getLayoutParams()).getRules();
        // getRules holds the anchor view id for each rule, or 0 when the rule is unset. A pinned
        // tag aligns its end with the name; an unpinned tag sits after the name. Exactly one of
        // the two rules may be set.
        assertEquals(pinned ? tvName.getId() : 0, rules[RelativeLayout.ALIGN_END]);
        assertEquals(pinned ? 0 : tvName.getId(), rules[RelativeLayout.END_OF]);
        // A pinned row pads the name by the tag's width so the text ends before the tag. An
        // unpinned row must have had that padding removed.
        assertEquals(pinned ? tagWidth : 0, tvName.getPaddingRight());
    }

    @Test
    public void eachRowPlacesItsTagByItsOwnName() throws Exception {
        Application app = TestApp.loggedIn("1001", "张先生", "13800000001", "CLIENT_USER");
        TransmitMsg msg = new TransmitMsg(0, "分享的内容", "", ChatNewMsgType.TEXT.getValue());
        // The message is serialised with Gson under the transmitMsgJson extra.
        Intent intent = new Intent(app, BatchChooseUserActivity.class).putExtra("transmitMsgJson", new Gson().toJson(msg));
        BatchChooseUserActivity choose = TestApp.open(BatchChooseUserActivity.class, intent, 500);
        ListView list = choose.findViewById(R.id.lv_history);
        BatchChooseAdapter adapter = (BatchChooseAdapter) list.getAdapter();
        List<ChatListBean> chats = new ArrayList<>();
        chats.add(chat("2001", "王志明"));
        chats.add(chat("2002", ""));
        chats.add(chat("2003", "陈嘉欣"));
        // Replaces the adapter's data with three known chats, the middle one with an empty name.
        adapter.updateData(chats);

        // Passing null as the convert view makes the adapter build a fresh row. The later calls
        // hand that same row back in.
        View row = adapter.getView(0, null, list);
        assertTagFollowsName(row, "王志明");
        // the same row recycled for the next chats
        row = adapter.getView(1, row, list);
        assertTagFollowsName(row, "");
        row = adapter.getView(2, row, list);
        assertTagFollowsName(row, "陈嘉欣");
    }
}
