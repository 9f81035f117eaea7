/*
 * Singleton entry point for keyword searches over chat data. Each method forwards to the link data
 * manager obtained from ChatDBUtil. Results are delivered through the callback passed in, not
 * returned. The search methods differ only in the boolean flags they pass, which select which
 * kinds of results are searched.
 */
package cn.belvazo.chat.category.search;

import cn.belvazo.chat.utils.ChatDBUtil;

public class ChatSearchUtils {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static ChatSearchUtils instance;

    public static ChatSearchUtils getInstance() {
        if (instance == null) {
            synchronized (ChatSearchUtils.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new ChatSearchUtils();
                }
            }
        }
        return instance;
    }

    //查找消息个数
    public void searchMsgWithCount(String keyWords, ChatSearchAllCallBack callBackList) {
        // Passes only the third flag, the same arguments as searchMsgWithHistory.
        ChatDBUtil.getInstance().getLinkDataManager().searchAllDataWithKey(false, false, true, keyWords, callBackList);
    }


    public void searchAIAllInfo(String keyWords, ChatSearchAllCallBack callBack){
        // Same three flags as searchAllInfo, plus an extra trailing true that selects a different
        // overload of searchAllDataWithKey.
        ChatDBUtil.getInstance().getLinkDataManager().searchAllDataWithKey(true, true, true, keyWords,true, callBack);
    }

    //查找所有列表记录
    public void searchAllInfo(String key, ChatSearchAllCallBack callBack) {
        ChatDBUtil.getInstance().getLinkDataManager().searchAllDataWithKey(true, true, true, key, callBack);
    }


    //查找群聊
    public void searchMsgWithGroup(String key, ChatSearchAllCallBack callBack) {
        // Only the second flag is set; sales passes only the first and history only the third.
        ChatDBUtil.getInstance().getLinkDataManager().searchAllDataWithKey(false, true, false, key, callBack);
    }

    //查找 销售
    public void searchMsgWithSales(String keyWords, ChatSearchAllCallBack callBack) {
        ChatDBUtil.getInstance().getLinkDataManager().searchAllDataWithKey(true, false, false, keyWords, callBack);
    }

    //查找聊天记录
    public void searchMsgWithHistory(String key, ChatSearchAllCallBack callBack) {
        ChatDBUtil.getInstance().getLinkDataManager().searchAllDataWithKey(false, false, true, key, callBack);
    }

    /**
     * 搜索 最近联系人聊天记录
     * @param customerChatUserId 当前用户ID
     * @param isGroup 是否是群聊
     * @param key 关键字
     * @param callBack 回调
     */
    public void searchLastMsgList(String customerChatUserId, boolean isGroup, String key, ChatSearchLastMsgListCallBack callBack) {
        // Unlike the keyword searches, this search is scoped to one user id and a group-or-single
        // flag, and it reports through its own callback type.
        ChatDBUtil.getInstance().getLinkDataManager().searchLastMsgList(customerChatUserId,isGroup,key, callBack);
    }

}
