/*
 * Turns each item of its menu into a clickable vertical LinearLayout, icon above title, and adds
 * them left to right. Each button's view id is the item's index, which onClick reports back. The
 * menu object stays the same for the view's life: notifyDataSetChanged rebuilds from its current
 * items, and updateUI rewrites those items before rebuilding.
 */
package cn.belvazo.chat.view.SwipeMenuList;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the buttons of a {@link ChatSwipeMenu} side by side and reports a tapped button.
 * notifyDataSetChanged rebuilds the buttons from the menu; updateUI replaces the menu by one
 * (wider) item, which the row then opens to.
 */
public class ChatSwipeMenuView extends LinearLayout implements View.OnClickListener {

    public interface OnSwipeItemClickListener {
        void onItemClick(ChatSwipeMenuView view, ChatSwipeMenu menu, int index);
    }

    private final ChatSwipeMenu mMenu;
    private OnSwipeItemClickListener onItemClickListener;
    /**
     * Set by the ChatSwipeMenuLayout that holds this view. Otherwise it stays null, and updateUI
     * then only rebuilds.
     */
    private ChatSwipeMenuLayout mLayout;
    /**
     * The row position, kept in step by ChatSwipeMenuLayout.setPosition.
     */
    private int position;

    public ChatSwipeMenuView(ChatSwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        buildItems();
    }

    private void buildItems() {
        // Clears the old buttons first, so rebuilding never duplicates them.
        removeAllViews();
        List<ChatSwipeMenuItem> items = mMenu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(ChatSwipeMenuItem item, int id) {
        // The item's width in px sets the button width. The height matches the row, which
        // ChatSwipeMenuLayout measures to the content's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackground(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent);
        if (item.getIcon() != null) {
            ImageView iv = new ImageView(getContext());
            iv.setImageDrawable(item.getIcon());
            parent.addView(iv);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            tv.setGravity(Gravity.CENTER);
            if (item.getTitleSize() > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            tv.setTextColor(item.getTitleColor());
            parent.addView(tv);
        }
    }

    /** Rebuilds the buttons after the menu's items were changed. */
    public void notifyDataSetChanged() {
        buildItems();
        requestLayout();
    }

    /** Shows newItem alone in place of the menu's items and opens the row to its width. */
    public void updateUI(ChatSwipeMenuItem newItem) {
        // Loops over a copy, so removing items cannot change the list being looped over if
        // getMenuItems returns the menu's own list.
        List<ChatSwipeMenuItem> old = new ArrayList<ChatSwipeMenuItem>(mMenu.getMenuItems());
        for (ChatSwipeMenuItem item : old) {
            mMenu.removeMenuItem(item);
        }
        mMenu.addMenuItem(newItem);
        notifyDataSetChanged();
        if (mLayout != null) {
            // Makes an open row slide to the width of the new single button once it is measured
            // again.
            mLayout.reopenAfterLayout();
        }
    }

    public ChatSwipeMenu getMenu() {
        return mMenu;
    }

    void setLayout(ChatSwipeMenuLayout layout) {
        mLayout = layout;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The index is that of the item when the buttons were last built, read from the view
            // id.
            onItemClickListener.onItemClick(this, mMenu, v.getId());
        }
    }
}
