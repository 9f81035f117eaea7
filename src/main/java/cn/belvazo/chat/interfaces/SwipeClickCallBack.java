package cn.belvazo.chat.interfaces;

import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.enums.SwipeClickType;

/**
 * Recycler View 测滑删除等Item点击操作
 */

public interface SwipeClickCallBack {

    /**
     * 侧滑菜单点击事件
     *
     * @param swipeClickType 侧滑事件枚举
     * @param bean           聊天列表Bean
     */
    void onSwipeClick(SwipeClickType swipeClickType, ChatListBean bean);

    /**
     * 要更新列表的某一条item时调用，目前用于单独更新草稿消息
     *
     * @param id IMId
     */
    void onUpdateSwipeItem(String id);
}
