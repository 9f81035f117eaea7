package cn.belvazo.chat.observer;

/**
 * 监听AI搜索
 */

public interface ChatAISearchObserver {
    /**
     * 改变历史搜索key
     */
    void onChangHistorySearchKey();
}
