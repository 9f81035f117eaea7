package cn.belvazo.chat.view.SwipeMenuList;

/**
 * Builds the swipe menu of a row when the row view is first made, and updates it each time the
 * row is shown (then the menu view is told with notifyDataSetChanged).
 */
public interface ChatSwipeMenuCreator {

    void create(ChatSwipeMenu menu, int position);

    void refresh(ChatSwipeMenu menu, ChatSwipeMenuView view, int position);
}
