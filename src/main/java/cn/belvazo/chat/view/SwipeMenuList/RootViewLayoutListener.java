package cn.belvazo.chat.view.SwipeMenuList;

/**
 * Told when a root view has been laid out.
 */
public interface RootViewLayoutListener {
    void onLayout();
}
