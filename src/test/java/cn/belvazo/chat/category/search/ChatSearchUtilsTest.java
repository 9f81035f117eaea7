/*
 * Seeds an empty chat store with three incoming texts from AGENT through the receive helpers of
 * JPushMsgObserverManagerTest, then runs the library's combined search twice. A search by the
 * agent's display name must return exactly that partner. A search by a word found in two of the
 * texts must return no partner and one count row for the agent with a count of 2.
 */
package cn.belvazo.chat.category.search;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import com.facebook.soloader.SoLoader;

import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;
import cn.belvazo.jpush.JPushMsgObserverManagerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job "chatlist": the local search of the chat list finds a chat partner by name and counts the
 * messages that contain a word, per conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.belvazo.MyApplication.class)
@LazyApplication(LazyLoad.ON)
public class ChatSearchUtilsTest {

    @Before
    public void setUp() {
        SoLoader.setInTestMode();
        JPushMsgObserverManagerTest.logIn();
        JPushMsgObserverManagerTest.receive(JPushMsgObserverManagerTest.payload("L1", "天河有两房吗"));
        JPushMsgObserverManagerTest.receive(JPushMsgObserverManagerTest.payload("L2", "两房预算三百万"));
        JPushMsgObserverManagerTest.receive(JPushMsgObserverManagerTest.payload("L3", "好的"));
        // Waiting for three unread messages makes sure all three writes reached the database
        // before any search runs.
        JPushMsgObserverManagerTest.chatListWithUnread(3);
    }

    private static ChatSearchAllInfo searchAll(String key) {
        // A one-element array lets the anonymous callback hand out its result. The assertNotNull
        // right after it relies on searchAllInfo calling back before it returns, so a late
        // callback fails the test there.
        final ChatSearchAllInfo[] out = new ChatSearchAllInfo[1];
        ChatSearchUtils.getInstance().searchAllInfo(key, new ChatSearchAllCallBack() {
            @Override
            public void onResult(ChatSearchAllInfo bean) {
                out[0] = bean;
            }
        });
        assertNotNull(out[0]);
        return out[0];
    }

    @Test
    public void searchFindsPartnerByNameAndCountsMatchingMessages() {
        ChatSearchAllInfo byName = searchAll("王经纪");
        assertEquals(1, byName.getChatSalesList().size());
        assertEquals(JPushMsgObserverManagerTest.AGENT, byName.getChatSalesList().get(0).getUserId());

        ChatSearchAllInfo byWord = searchAll("两房");
        // Either null or empty is accepted, because the searched word appears in no partner name
        // and so yields no partner row.
        assertTrue(byWord.getChatSalesList() == null || byWord.getChatSalesList().isEmpty());
        assertEquals(1, byWord.getChatCountBeanList().size());
        assertEquals(JPushMsgObserverManagerTest.AGENT, byWord.getChatCountBeanList().get(0).getId());
        // Only the first two seeded texts contain the word, so the count is 2 and not 3.
        assertEquals(2, byWord.getChatCountBeanList().get(0).getCount());
    }
}
