/*
 * Starts CreateGroupActivity with two members in its data extra, first passing the Intent through
 * a parcel round trip, and checks that the member grid shows both. Creating without a group name
 * must show a toast and send nothing. With a name, the createGroup request must carry that name
 * and the member ids with the logged-in user first, and the new group's chat must open titled with
 * the name.
 */
package cn.belvazo.chat.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;

import com.brarinor.callyunhu.category.mailList.bean.LaunchGroupChatBean;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.login.LoginObserverManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.belvazo.chat.R;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Creating a group chat (job 30, groupchat) with the members the chat list's menu passes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreateGroupActivityTest {

    /**
     * Builds a member with a fixed department and an empty photo; only the id and the name differ.
     */
    private static LaunchGroupChatBean member(String id, String name) {
        LaunchGroupChatBean bean = new LaunchGroupChatBean();
        bean.setUserId(id);
        bean.setUserName(name);
        bean.setDepartment("天河公园店");
        bean.setPhoto("");
        return bean;
    }

    /** The Intent as the system hands it to the started activity: written to a parcel and read back. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds the parcel to its start, so the read begins at the Intent that was just
            // written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel even if the read throws. The returned Intent
            // no longer needs the parcel.
            parcel.recycle();
        }
    }

    @Test
    public void aNamedGroupIsCreatedAndOpensAnEmptyNameIsRefused() throws Exception {
        Application app = TestApp.loggedIn("1001", "张先生", "13800000001", "CLIENT_USER");
        LoginObserverManager.getInstance().notifyOnLoginSuccess();
        TestApp.idle(500);
        List<LaunchGroupChatBean> members = new ArrayList<>();
        members.add(member("2001", "王志明"));
        members.add(member("2002", "陈嘉欣"));
        // The List is cast to Serializable so putExtra stores it as one serialisable extra, which
        // the parcel round trip then writes and reads.
        Intent intent = new Intent(app, CreateGroupActivity.class).putExtra("data", (Serializable) members);
        Activity create = TestApp.open(CreateGroupActivity.class, delivered(intent), 300);
        assertTrue(create.findViewById(R.id.gridView).getHeight() > 0);
        // The grid must have two children, matching the two members passed in.
        assertEquals(2, ((android.widget.GridView) create.findViewById(R.id.gridView)).getChildCount());

        create.findViewById(R.id.tv_create_group).performClick();
        TestApp.idle(300);
        assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());
        // The empty name is refused before any request, so nothing is recorded for createGroup.
        assertTrue(TestApp.requests("/chat/group/createGroup.htm").isEmpty());

        ((EditText) create.findViewById(R.id.et_group_name)).setText("周末看房群");
        create.findViewById(R.id.tv_create_group).performClick();
        TestApp.idle(1000);
        Map<String, String> sent = TestApp.params(TestApp.requests("/chat/group/createGroup.htm").get(0));
        assertEquals("周末看房群", sent.get("userGroupName"));
        // memberIds is comma-joined with the creator 1001 ahead of the chosen members, in the
        // order they were passed.
        assertEquals("1001,2001,2002", sent.get("memberIds"));
        Activity chat = TestApp.next(1000);
        assertTrue(chat instanceof IHKChatActivity);
        TextView title = chat.findViewById(R.id.tv_title_bar_title);
        assertEquals("周末看房群", title.getText().toString());
        // isShown checks that the group name is actually visible in the title bar, not only set.
        assertTrue(title.isShown());
    }
}
