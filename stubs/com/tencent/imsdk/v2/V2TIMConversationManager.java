// Stand-in for Tencent Cloud IM SDK (V2TIM API): the conversation list of the logged-in user of the in-process IM
// stand-in, newest first, paged by position.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        V2TIMStore.get().conversationListener = listener;
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMStore.get().getConversationList(nextSeq, count, callback);
    }
}
