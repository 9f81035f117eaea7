/*
 * Feeds push payloads, given as JSON text, into JPushMsgObserverManager.parseJPushMsg and checks
 * the rows that reach the chat list in the chat database. Other chat tests also use the public
 * static helpers logIn, payload, receive and chatListWithUnread to seed a conversation. logIn must
 * run first, since it wipes the database and sets ME as the logged-in user. Writes land
 * asynchronously, so every check waits through chatListWith. That method drains the main looper
 * until the wanted row and unread counts appear or the time runs out.
 */
package cn.belvazo.jpush;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.soloader.SoLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.interfaces.GetPersonListListener;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.utils.ChatUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "chat" and "groupchat": a message an agent sends reaches my conversation list through the
 * library's receive path (IM custom message / push payload → parse → duplicate check → chat DB).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.belvazo.MyApplication.class)
@LazyApplication(LazyLoad.ON)
public class JPushMsgObserverManagerTest {

    /**
     * The id of the logged-in user; payload always sends from AGENT to this id.
     */
    public static final String ME = "9001";
    public static final String AGENT = "7001";

    @Before
    public void setUp() {
        // no native libraries here; Fresco (started by the chat Application) is told so first
        SoLoader.setInTestMode();
        logIn();
    }

    /** Logs in as the host app does it (applied on the main thread), with an empty chat store. */
    public static void logIn() {
        // The database file is deleted before createTab, so rows from an earlier test cannot show
        // up in the next one.
        RuntimeEnvironment.getApplication().deleteDatabase("wlchat.db");
        ChatDBUtil.getInstance().createTab(RuntimeEnvironment.getApplication());
        IHKChatApplication.onLoginSuccess(new ChatUserInfo(ME, "买家", "CUSTOMER", "", 0, "", "", "", "", ""));
        // Draining the looper here lets the login take effect before the caller's first receive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an incoming text from AGENT to ME with a fixed send time. The text is inserted
     * unescaped, so it must hold no quote or backslash. Sending the same logId twice exercises the
     * duplicate check.
     */
    public static String payload(String logId, String text) {
        return "{\"USERSID\":\"" + AGENT + "\",\"CUSTOMERNAME\":\"王经纪\",\"SENDERUSERTYPE\":\"SALES\","
                + "\"RECEIVERID\":\"" + ME + "\",\"RECEIVERNAME\":\"买家\",\"MSGTYPE\":\"TEXT\","
                + "\"MESSAGE\":\"" + text + "\",\"LOGID\":\"" + logId + "\",\"SENDTIME\":1700000000000}";
    }

    public static void receive(String payload) {
        // This only enters the parse step; storing finishes later, which is why callers wait with
        // chatListWith.
        JPushMsgObserverManager.getInstance().parseJPushMsg(RuntimeEnvironment.getApplication(), payload, false);
    }

    static List<ChatListBean> chatList() {
        final List<ChatListBean> out = new ArrayList<>();
        // Rows are kept only if onResult fires before getChatList returns; otherwise this list
        // stays empty, which chatListWith treats as not ready yet.
        ChatDBUtil.getInstance().getLinkDataManager().getChatList(true, null, false, new GetPersonListListener() {
            @Override
            public void onResult(List<ChatListBean> list) {
                out.addAll(list);
            }
        });
        return out;
    }

    /** Runs the main looper until the chat list holds the given number of unread messages (at most 5 s). */
    public static List<ChatListBean> chatListWithUnread(int unread) {
        // Zero rows means only the unread total is waited for.
        return chatListWith(0, unread);
    }

    /** Runs the main looper until the chat list has the given rows and unread messages (at most 5 s). */
    static List<ChatListBean> chatListWith(int rows, int unread) {
        // When the five-second deadline passes, the list read last is returned and the caller's
        // asserts report what was missing.
        long end = System.currentTimeMillis() + 5000;
        List<ChatListBean> list = chatList();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            list = chatList();
            int count = 0;
            for (ChatListBean bean : list) {
                count += bean.getUnReadCount();
            }
            // Because the thresholds use >=, counts that overshoot the target, such as a duplicate
            // stored twice, also end the wait and are left for the asserts to catch.
            if (list.size() >= rows && count >= unread) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and returns the list as last read.
                break;
            }
        }
        return list;
    }

    @Test
    public void receivedMessageShowsInMyChatListOnceEvenWhenPushedTwice() {
        receive(payload("L1", "还有房吗"));
        // Waiting until the first copy is stored makes sure the second copy arrives after it and
        // meets the duplicate check.
        chatListWithUnread(1);
        // the same server message arriving again (IM and push both deliver it) is stored only once
        receive(payload("L1", "还有房吗"));
        // The wait for 2 unread times out when the copy is dropped, which gives a wrongly stored
        // second write time to land before the asserts read the list.
        List<ChatListBean> list = chatListWithUnread(2);

        assertEquals(1, list.size());
        assertEquals(AGENT, list.get(0).getUserId());
        // One row with one unread message shows the second copy neither added a row nor raised the
        // count.
        assertEquals(1, list.get(0).getUnReadCount());
        assertEquals("还有房吗", list.get(0).getLastMsg());
    }

    @Test
    public void groupMessageCreatesTheGroupRowNotAPersonRow() {
        // With ISGROUPCHAT true, the row is keyed by RECEIVERID G100 and named after RECEIVERNAME
        // rather than after the sender.
        receive("{\"USERSID\":\"" + AGENT + "\",\"CUSTOMERNAME\":\"王经纪\",\"SENDERUSERTYPE\":\"SALES\","
                + "\"ISGROUPCHAT\":true,\"RECEIVERID\":\"G100\",\"RECEIVERNAME\":\"天河看房群\","
                + "\"MSGTYPE\":\"TEXT\",\"MESSAGE\":\"周六集合\",\"LOGID\":\"G1\",\"SENDTIME\":1700000000000}");
        List<ChatListBean> list = chatListWithUnread(1);

        assertEquals(1, list.size());
        assertEquals("G100", list.get(0).getUserId());
        assertTrue(list.get(0).isGroup());
        assertEquals("天河看房群", list.get(0).getUserName());
        assertEquals(1, list.get(0).getUnReadCount());
        // The check uses contains rather than equals, and the assert message prints the stored
        // last message if it fails.
        assertTrue(list.get(0).getLastMsg(), list.get(0).getLastMsg().contains("周六集合"));
    }

    @Test
    public void myOwnMessageFromAnotherDeviceIsFiledUnderThePartnerAsRead() {
        // The sender is ME and the receiver is AGENT: the row must be filed under the receiver
        // with its RECEIVERNAME and zero unread.
        receive("{\"USERSID\":\"" + ME + "\",\"CUSTOMERNAME\":\"买家\",\"SENDERUSERTYPE\":\"CUSTOMER\","
                + "\"RECEIVERID\":\"" + AGENT + "\",\"RECEIVERNAME\":\"王经纪\",\"RECEIVERUSERTYPE\":\"SALES\","
                + "\"MSGTYPE\":\"TEXT\",\"MESSAGE\":\"明天看房\",\"LOGID\":\"M1\",\"SENDTIME\":1700000000000}");
        // This waits for one row rather than for unread messages, because this message must add
        // none.
        List<ChatListBean> list = chatListWith(1, 0);

        assertEquals(1, list.size());
        assertEquals(AGENT, list.get(0).getUserId());
        assertEquals("王经纪", list.get(0).getUserName());
        assertEquals(0, list.get(0).getUnReadCount());
    }

    @Test
    public void payloadsThatAreNoChatMessageStoreNothing() {
        // no sender id, and text that is no JSON
        receive("{\"RECEIVERID\":\"" + ME + "\",\"MSGTYPE\":\"TEXT\",\"MESSAGE\":\"hi\",\"LOGID\":\"X1\"}");
        receive("系统维护通知");
        // A valid message after the two bad ones gives the test something to wait for.
        receive(payload("L9", "有效消息"));
        List<ChatListBean> list = chatListWithUnread(1);
        // let any late write of the two bad payloads land
        chatListWith(2, 2);

        // chatList is read again after the extra wait, so a row from either bad payload that
        // landed late is still counted.
        assertEquals(1, chatList().size());
        assertEquals(1, list.get(0).getUnReadCount());
    }

    @Test
    public void messageNamingOnlyTheReceiversCompanyIsStored() {
        // The extra receiver company and department fields must not stop the message from being
        // stored under AGENT.
        receive("{\"USERSID\":\"" + AGENT + "\",\"CUSTOMERNAME\":\"王经纪\",\"SENDERUSERTYPE\":\"SALES\","
                + "\"RECEIVERID\":\"" + ME + "\",\"RECEIVERNAME\":\"买家\",\"RECEIVERCOMPANY\":\"合富\","
                + "\"RECEIVERDEPARTMENTNAME\":\"天河一部\",\"MSGTYPE\":\"TEXT\",\"MESSAGE\":\"周末有空吗\","
                + "\"LOGID\":\"C1\",\"SENDTIME\":1700000000000}");
        List<ChatListBean> list = chatListWithUnread(1);

        assertEquals(1, list.size());
        assertEquals(AGENT, list.get(0).getUserId());
        assertEquals("周末有空吗", list.get(0).getLastMsg());
    }

    @Test
    public void noticeThatRemovedOnlyMeNamesWhoRemovedMe() {
        // The removed-member list holds only ME, so the text built is the one addressed to the
        // removed user.
        String notice = "{\"operateType\":\"delete_member\",\"operator\":\"王经纪\",\"operatorId\":\"" + AGENT + "\","
                + "\"operatedMemberList\":[{\"memberId\":\"" + ME + "\",\"memberName\":\"买家\"}]}";

        assertEquals("您已被\"王经纪\"移出群聊",
                ChatUtils.getAllMsgContent(ChatNewMsgType.CHATNOTICE, "", notice, false));
    }

    @Test
    public void pictureSizedOnArrivalStillShowsLater() throws Exception {
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        String picture = new File("src/test/resources/album/house1.png").getAbsolutePath();
        // The message field holds the local picture path, and the type is switched from TEXT to
        // PIC.
        receive(payload("P1", picture).replace("\"TEXT\"", "\"PIC\""));
        chatListWithUnread(1);
        // Three seconds of draining the looper let any work started on arrival, such as reading
        // the picture's size, finish before the picture is loaded again.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the chat then shows the same picture through the image library
        final Bitmap[] shown = new Bitmap[1];
        Glide.with(RuntimeEnvironment.getApplication()).load(picture).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shown[0] = resource;
            }
        });
        // Polls until the target receives a bitmap or three seconds pass.
        for (long end = System.currentTimeMillis() + 3000; shown[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shown[0]);
        // The isRecycled check catches a delivered bitmap whose memory was already released.
        assertFalse(shown[0].isRecycled());
    }
}
