/*
 * Runs conversation sync passes one at a time and merges requests that arrive while a pass is
 * running. requestMsg starts a pass on a pool thread. The pass pages through the IM SDK
 * conversation list, 100 entries per page, and hands each page to
 * IMOfflineMsgManager.getOfflineMsg. It asks for the next page only after that page's offline
 * messages are done. The updating and request flags are shared by callers and by the completion
 * handler on the main thread, and both sides change them while holding this instance's monitor.
 */
package cn.belvazo.tim.offlineMsg;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatThreadManager;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * 获取会话列表管理器
 */
public class IMConversationManager {
    /**
     * The instance is built lazily with double-checked locking; volatile makes the fully built
     * instance visible to the unsynchronized first check.
     */
    private static volatile IMConversationManager instance = null;

    public static IMConversationManager getInstance() {
        if (instance == null) {
            synchronized (IMConversationManager.class) {
                if (instance == null) {
                    instance = new IMConversationManager();
                }
            }
        }
        return instance;
    }

    private IMConversationManager() {
    }

    /**
     * The pending flag is set by each requestMsg call. updating is true while a pass runs.
     * requestCode only counts calls for the log line.
     */
    private boolean request = false;
    private boolean updating = false;
    private int requestCode = 0;

    /**
     * If a pass is running, the call only marks a request as pending. For example, three calls
     * during one pass set requestCode to 3, and they produce just one more pass when the current
     * one ends.
     */
    public synchronized void requestMsg() {
        requestCode++;
        request = true;
        if (updating) {
            ChatLogUtils.e("等待中,请求次数" + requestCode);
            return;
        }
        // Pending state is cleared before the pass starts, so only requests made after this point
        // cause a follow-up pass.
        requestCode = 0;
        updating = true;
        request = false;
        ChatThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                new Conversation() {
                    @Override
                    protected void onFinish() {
                        // Completion is posted to the main thread. The recursive requestMsg call
                        // re-enters the same monitor, which Java locks allow, and it sees updating
                        // already false.
                        IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (IMConversationManager.this) {
                                    updating = false;
                                    if (request) {
                                        requestMsg();
                                    }
                                }
                            }
                        });
                    }
                }.start();
            }
        });
    }

    /**
     * Builds a readable dump of one conversation. appendStr drops blank strings, so a type other
     * than C2C or group adds neither a type line nor an id line.
     */
    private String getConversationMsg(V2TIMConversation item) {
        StringBuilder builder = new StringBuilder();
        appendStr(builder, "---------------------------起始分割线-----------------------------");
        if (item != null) {
            appendStr(builder, item.getType() == V2TIMConversation.V2TIM_C2C ? "私聊" :
                            (item.getType() == V2TIMConversation.V2TIM_GROUP ? "群聊" : ""));
            appendStr(builder, item.getType() == V2TIMConversation.V2TIM_C2C ? "id=" + item.getUserID() :
                    (item.getType() == V2TIMConversation.V2TIM_GROUP ? "id=" + item.getGroupID() : ""));
            appendStr(builder, "名字=" + item.getShowName());
            appendStr(builder, "未读数=" + item.getUnreadCount());
        }
        appendStr(builder, "---------------------------结束分割线-----------------------------");
        return builder.toString();
    }

    private void appendStr(StringBuilder builder, String msg) {
        if (ChatStringUtils.isNotTrimEmpty(msg)) {
            builder.append("\n" + msg);
        }
    }

    private abstract class Conversation {

        /**
         * Paging cursor passed to the SDK. It starts at 0 for the first page and then takes each
         * result's next sequence.
         */
        long index = 0;

        int pageCount = 100;

        public void start() {
            getConversationList();
        }

        private void getConversationList() {
            ChatLogUtils.e("开始获取会话列表");
            V2TIMManager.getConversationManager().getConversationList(index, pageCount, new V2TIMValueCallback<V2TIMConversationResult>() {

                private final String TAG = "获取会话列表_____";

                @Override
                public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                    // A null result or null list ends the pass at once through the enclosing
                    // onFinish.
                    if (v2TIMConversationResult != null && v2TIMConversationResult.getConversationList() != null) {
                        IMOfflineMsgManager.getInstance().getOfflineMsg(v2TIMConversationResult.getConversationList(), new GetOfflineMsgCallback() {
                            @Override
                            public void onFinish() {
                                // The cursor moves and the next page is requested only after every
                                // conversation on this page has had its offline messages fetched,
                                // so pages never overlap.
                                index = v2TIMConversationResult.getNextSeq();
                                if (!v2TIMConversationResult.isFinished()) {
                                    getConversationList();
                                } else {
                                    Conversation.this.onFinish();
                                }
                            }
                        });
                    } else {
                        onFinish();
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // On an SDK error the pass ends without retrying; onFinish still clears
                    // updating so later requests can run.
                    ChatLogUtils.e(TAG + "失败");
                    onFinish();
                }
            });
        }

        protected abstract void onFinish();
    }

}
