/*
 * Logs in with an empty chat store and sends one text to AGENT through ChatMsgManager. It then
 * polls the stored history for that partner until the first message has status 2 or ten seconds
 * pass. Each turn of the loop drains the main looper so that queued callbacks of the send can
 * update the row. The final asserts need exactly one stored message with the sent text, AGENT as
 * recipient and status 2.
 */
package cn.belvazo.chat.utils;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.interfaces.GetChatMsgListListener;
import cn.belvazo.jpush.JPushMsgObserverManagerTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "chat": a text I send is kept in the conversation's history at once, and when the chat
 * server cannot be reached (here its host does not resolve) it stays there marked as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.belvazo.MyApplication.class)
@LazyApplication(LazyLoad.ON)
public class ChatMsgManagerTest {

    @Before
    public void setUp() {
        SoLoader.setInTestMode();
        JPushMsgObserverManagerTest.logIn();
    }

    private static List<ChatMsgEntity> history() {
        final List<ChatMsgEntity> out = new ArrayList<>();
        // Rows are collected only if onResult runs before getChatMsgList returns; otherwise the
        // list comes back empty and the loop below simply reads again.
        ChatDBUtil.getInstance().getChatMsgTabManager().getChatMsgList(JPushMsgObserverManagerTest.AGENT, 0, -1, false, new GetChatMsgListListener() {
            @Override
            public void onResult(List<ChatMsgEntity> list, long startId) {
                out.addAll(list);
            }

            @Override
            public void getTotalMsg(int offlineTotal) {
            }
        });
        return out;
    }

    @Test
    public void sentTextIsKeptInHistoryAndMarkedFailedWhenTheServerCannotBeReached() throws Exception {
        ChatBaseParams agent = new ChatBaseParams("SALES", "王经纪", "", JPushMsgObserverManagerTest.AGENT);
        new ChatMsgManager(agent).sendTextMsg("我想约周六看房");

        List<ChatMsgEntity> list = history();
        long end = System.currentTimeMillis() + 10000;
        // The loop stops as soon as the first row reaches status 2. If the deadline passes first,
        // the asserts report the state that was read last.
        while (System.currentTimeMillis() < end && (list.isEmpty() || list.get(0).getMsgStatus() != 2)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            list = history();
        }
        // A size of exactly 1 shows the send wrote one row, neither none nor a copy.
        assertEquals(1, list.size());
        assertEquals("我想约周六看房", list.get(0).getContent());
        assertEquals(JPushMsgObserverManagerTest.AGENT, list.get(0).getToId());
        assertEquals(2, list.get(0).getMsgStatus());
    }
}
