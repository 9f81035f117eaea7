/*
 * Builds the swipe-action menu for one chat-list row and handles taps on its buttons. updateSwipe
 * fills a ChatSwipeMenu from the row's ChatListBean, asking the app's swipe config which buttons
 * to show. onMenuItemClick reads the tapped item's swipe type. A first tap swaps in a wider "open"
 * item through the menu view. A tap on that open item, or a one-step delete, reports a
 * SwipeClickType to the caller's callback. The open types produced by getNewItem are the ones
 * onMenuItemClick later treats as confirmations, so the two methods must agree on the type pairs.
 */
package cn.belvazo.chat.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.enums.ChatListSwipeType;
import cn.belvazo.chat.enums.SwipeClickType;
import cn.belvazo.chat.interfaces.SwipeClickCallBack;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenu;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuItem;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;

import java.util.List;

public class ChatListSwipeUtil {
    /**
     * Because it is static synchronized, calls lock on the class, so two rows cannot rebuild their
     * menus at the same moment. With remoUi false, items are appended to whatever the menu already
     * holds. Buttons are added in a fixed order: pin, hide, no-disturb, delete, then the trailing
     * item.
     */
    public synchronized static void updateSwipe(Context context, ChatSwipeMenu menu, boolean remoUi, ChatListBean chatListBean) {

        if (remoUi) {
            List<ChatSwipeMenuItem> menuItems = menu.getMenuItems();
            if (menuItems != null) {
                // Walking from the end keeps the remaining indices valid if removal shrinks this
                // same list. For a size of 3, indices 2, 1 and 0 are visited in turn.
                for (int i = menuItems.size() - 1; i >= 0; i--) {
                    if (menuItems.get(i) != null) {
                        menu.removeMenuItem(menuItems.get(i));
                    }
                }
            }
        }

        ChatSwipeMenuItem openItem = new ChatSwipeMenuItem(context);
        openItem.setBackground(new ColorDrawable(Color.rgb(0x40, 0x49, 0x54)));
        openItem.setWidth(ChatDensityUtil.dip2px(60));
        // Only an isTop of exactly 1 gives the cancel variant; 0 or any other value gives the
        // plain pin title and type.
        openItem.setTitle(chatListBean.getIsTop() == 1 ? "取消置顶" : "置顶");
        openItem.setTitleSize(11);
        openItem.setSwipeType(chatListBean.getIsTop() == 1 ? ChatListSwipeType.type_cancel_top : ChatListSwipeType.type_top);

        openItem.setTitleColor(Color.WHITE);
        // Visibility is always asked for type_top, even when the item carries type_cancel_top.
        if (getShowBtn(chatListBean, ChatListSwipeType.type_top)) {
            menu.addMenuItem(openItem);
        }

        openItem = new ChatSwipeMenuItem(context);
        openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x99, 0x00)));
        openItem.setWidth(ChatDensityUtil.dip2px(60));
        openItem.setTitle("不显示");
        openItem.setSwipeType(ChatListSwipeType.type_hide);
        openItem.setTitleSize(11);
        openItem.setTitleColor(Color.WHITE);
        if (getShowBtn(chatListBean, ChatListSwipeType.type_hide)) {
            menu.addMenuItem(openItem);
        }

        openItem = new ChatSwipeMenuItem(context);
        openItem.setBackground(new ColorDrawable(Color.rgb(0xAA, 0xAA, 0xAA)));
        openItem.setWidth(ChatDensityUtil.dip2px(60));
        // The cancel title holds a line break, so it draws on two lines in the 60dp-wide button.
        openItem.setTitle(chatListBean.getNoDisturb() == 1 ? "取消\n免打扰" : "免打扰");
        openItem.setTitleSize(11);
        openItem.setSwipeType(chatListBean.getNoDisturb() == 1 ? ChatListSwipeType.type_cancel_no_disturb : ChatListSwipeType.type_no_disturb);
        openItem.setTitleColor(Color.WHITE);
        // As with pinning, the config is asked about type_no_disturb for both variants.
        if (getShowBtn(chatListBean, ChatListSwipeType.type_no_disturb)) {
            menu.addMenuItem(openItem);
        }

        openItem = new ChatSwipeMenuItem(context);
        openItem.setBackground(new ColorDrawable(Color.rgb(0xF4, 0x42, 0x50)));
        openItem.setWidth(ChatDensityUtil.dip2px(60));
        openItem.setTitle("删除");
        openItem.setSwipeType(ChatListSwipeType.type_delete);
        openItem.setTitleSize(11);
        openItem.setTitleColor(Color.WHITE);
        if (getShowBtn(chatListBean, ChatListSwipeType.type_delete)) {
            menu.addMenuItem(openItem);
        }
        // zero-width trailing item, always added
        openItem = new ChatSwipeMenuItem(context);
        // Unlike the four buttons above, no swipe type is set on this item.
        openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x99, 0x00)));
        openItem.setWidth(0);
        openItem.setTitle("");
        openItem.setTitleSize(11);
        openItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(openItem);
    }

    /**
     * The swipe config decides per button type and per row.
     */
    private static boolean getShowBtn(ChatListBean chatListBean, ChatListSwipeType chatListSwipeType) {
        return ChatAppUtils.getChatListSwipeConfig().showBtn(chatListSwipeType, chatListBean);
    }

    private static String getShowText(ChatListBean chatListBean, ChatListSwipeType chatListSwipeType) {
        return ChatAppUtils.getChatListSwipeConfig().getShowText(chatListSwipeType, chatListBean);
    }

    /**
     * Builds the confirm form of a tapped button. It reuses the tapped item's background, widens
     * to 160dp from 60dp, and takes its title from the config for the open type. Tapping the hide
     * button, for example, yields a 160dp item typed type_hide_open with the same background.
     */
    private static ChatSwipeMenuItem getNewItem(Context context, ChatSwipeMenuItem chatSwipeMenuItem, ChatListSwipeType chatListSwipeType, ChatListBean chatListBean) {
        ChatSwipeMenuItem newOpenItem = new ChatSwipeMenuItem(context);
        newOpenItem.setBackground(chatSwipeMenuItem.getBackground());
        newOpenItem.setWidth(ChatDensityUtil.dip2px(160));
        newOpenItem.setTitle(getShowText(chatListBean, chatListSwipeType));
        newOpenItem.setTitleSize(11);
        newOpenItem.setSwipeType(chatListSwipeType);
        newOpenItem.setTitleColor(Color.WHITE);
        return newOpenItem;
    }

    // A first click expands the item to its "open" form; a click on the open form triggers the callback.
    public static void onMenuItemClick(Context context, ChatSwipeMenuView view, int pos, ChatSwipeMenu menu, int index, ChatListBean chatListBean, final SwipeClickCallBack swipeClickCallBack) {
        final ChatSwipeMenuItem chatSwipeMenuItem = menu.getMenuItem(index);
        ChatSwipeMenuItem newOpenItem = null;
        // An item without a swipe type leaves newOpenItem null, so the tap changes nothing and
        // fires no callback.
        if (chatSwipeMenuItem.getSwipeType() == null) {

        } else {
            switch (chatSwipeMenuItem.getSwipeType()) {
                case type_top:
                case type_cancel_top:
                    // The choice follows the bean's current isTop, not the tapped item's type, so
                    // type_top and type_cancel_top take the same path.
                    if (chatListBean.getIsTop() == 1) {
                        newOpenItem = getNewItem(context, chatSwipeMenuItem, ChatListSwipeType.type_cancel_top_open, chatListBean);
                    } else {
                        newOpenItem = getNewItem(context, chatSwipeMenuItem, ChatListSwipeType.type_top_open, chatListBean);
                    }

                    break;
                case type_top_open:
                case type_cancel_top_open:
                    // Both open variants report the same SwipeClickType.type_top, so the receiver
                    // must read the bean's isTop to tell pin from unpin.
                    if (swipeClickCallBack != null)
                        swipeClickCallBack.onSwipeClick(SwipeClickType.type_top, chatListBean);
                    break;
                case type_hide:
                    newOpenItem = getNewItem(context, chatSwipeMenuItem, ChatListSwipeType.type_hide_open, chatListBean);

                    break;
                case type_hide_open:
                    if (swipeClickCallBack != null)
                        swipeClickCallBack.onSwipeClick(SwipeClickType.type_hide, chatListBean);
                    break;
                case type_no_disturb:
                case type_cancel_no_disturb:
                    // The choice follows the bean's current noDisturb value, as in the pin case.
                    if (chatListBean.getNoDisturb() == 1)
                        newOpenItem = getNewItem(context, chatSwipeMenuItem, ChatListSwipeType.type_cancel_no_disturb_open, chatListBean);
                    else
                        newOpenItem = getNewItem(context, chatSwipeMenuItem, ChatListSwipeType.type_no_disturb_open, chatListBean);

                    break;
                case type_no_disturb_open:
                case type_cancel_no_disturb_open:
                    if (swipeClickCallBack != null)
                        swipeClickCallBack.onSwipeClick(SwipeClickType.type_no_disturb, chatListBean);
                    break;
                case type_delete:
                    // Delete needs two taps only when isHFZY() returns true; otherwise the first
                    // tap reports type_delete at once.
                    if (ChatAppUtils.isHFZY()) {
                        newOpenItem = getNewItem(context, chatSwipeMenuItem, ChatListSwipeType.type_delete_open, chatListBean);

                    } else {
                        if (swipeClickCallBack != null) {
                            swipeClickCallBack.onSwipeClick(SwipeClickType.type_delete, chatListBean);
                        }
                    }

                    break;
                case type_delete_open:
                    if (swipeClickCallBack != null) {
                        swipeClickCallBack.onSwipeClick(SwipeClickType.type_delete, chatListBean);
                    }
                    break;
                default:
                    break;
            }
        }

        // Only the expanding cases set newOpenItem; the callback cases leave it null and skip the
        // UI update. The callback receives the new item's title through onUpdateSwipeItem.
        if (newOpenItem != null) {
            view.updateUI(newOpenItem);
            if (swipeClickCallBack != null) {
                swipeClickCallBack.onUpdateSwipeItem(newOpenItem.getTitle());
            }
        }
    }
}
