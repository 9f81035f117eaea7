/*
 * setDropDownMenu builds the tab row and, inside containerView, the content, the mask and the
 * popup frame. They stack in that order, so the mask dims the content and the menus show above the
 * mask. switchMenu opens and closes menus on tab clicks and keeps currentTabPosition, which
 * closeMenu, isShowing, setTabText and setMenuHeighPercent read. defaultTexts keeps one text per
 * tab for resetTabTexts.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter bar over a content view: a row of tabs, one menu view per tab. Tapping a tab opens its
 * menu over the content under a dimming mask; tapping the same tab or the mask closes it. In the
 * tab row the tab of index i sits at child position 2 * i, each followed by a divider but the
 * last, so the "position" methods take child positions.
 */
public class DropDownMenu extends LinearLayout {

    public interface OnItemMenuClickListener {
        void OnItemMenuClick(TextView v, int index);
    }

    /**
     * ARGB colours. The mask's alpha of 0x88 lets the content show through dimmed.
     */
    private static final int TEXT_SELECTED_COLOR = 0xFFE03236;
    private static final int TEXT_UNSELECTED_COLOR = 0xFF333333;
    private static final int DIVIDER_COLOR = 0xFFDDDDDD;
    private static final int MASK_COLOR = 0x88888888;

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * A child position in tabMenuView (2 * tab index), not a tab index. -1 while no menu is open.
     */
    private int currentTabPosition = -1;
    /**
     * Read only in addTab, so it affects only tabs created later. Call setAdjustMode before
     * setDropDownMenu.
     */
    private boolean adjustMode = true;
    /**
     * Fraction of containerView's height given to the open menu frame.
     */
    private float menuHeighPercent = 0.5f;
    private List<String> defaultTexts = new ArrayList<>();
    private OnItemMenuClickListener onItemMenuClickListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setGravity(Gravity.CENTER_VERTICAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(DIVIDER_COLOR);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        // A copy, so setUnselectedTabTextByPosition never edits the caller's list.
        defaultTexts = new ArrayList<>(tabTexts);
        for (int i = 0; i < tabTexts.size(); i++) {
            // The last tab gets no divider, which keeps tab i at child 2 * i.
            addTab(tabTexts.get(i), i < tabTexts.size() - 1);
        }
        containerView.removeAllViews();
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Menus match tabs by order, so popup view i belongs to tab i. Each starts hidden.
        for (View view : popupViews) {
            view.setVisibility(GONE);
            popupMenuViews.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Rebuilding resets the open state, so no tab counts as selected.
        currentTabPosition = -1;
    }

    private void addTab(String text, boolean withDivider) {
        float density = getResources().getDisplayMetrics().density;
        final TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(15);
        tab.setTextColor(TEXT_UNSELECTED_COLOR);
        int padding = (int) (12 * density);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        // In adjust mode each tab gets weight 1 and zero width, so the tabs split the row equally.
        tabMenuView.addView(tab, adjustMode ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (withDivider) {
            View divider = new View(getContext());
            divider.setBackgroundColor(DIVIDER_COLOR);
            // Half a dp, truncated but at least 1 px (at density 1.5, 0.75 becomes 0, then 1), and
            // 12 dp tall.
            tabMenuView.addView(divider, new LayoutParams(Math.max(1, (int) (0.5f * density)), (int) (12 * density)));
        }
    }

    private void switchMenu(View target) {
        // Visits only tab children, at even positions. i / 2 gives the tab index and its menu
        // view. Each click also resets every other tab's colour and hides its menu.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            View menu = popupMenuViews.getChildAt(i / 2);
            if (target == tab) {
                // Clicking the open tab closes it. Clicking another tab switches straight to that
                // tab's menu.
                if (currentTabPosition == i) {
                    closeMenu();
                } else {
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    if (menu != null) {
                        menu.setVisibility(VISIBLE);
                    }
                    currentTabPosition = i;
                    tab.setTextColor(TEXT_SELECTED_COLOR);
                    applyMenuHeight();
                    if (onItemMenuClickListener != null) {
                        // Passes the tab index (i / 2), not the child position.
                        onItemMenuClickListener.OnItemMenuClick(tab, i / 2);
                    }
                }
            } else {
                tab.setTextColor(TEXT_UNSELECTED_COLOR);
                if (menu != null) {
                    menu.setVisibility(GONE);
                }
            }
        }
    }

    private void applyMenuHeight() {
        if (popupMenuViews == null) {
            return;
        }
        int height = containerView.getHeight();
        // Before layout the container reports 0, so the screen height is used. At 1920 px and 0.5
        // the frame gets 960 px.
        if (height == 0) {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        ViewGroup.LayoutParams params = popupMenuViews.getLayoutParams();
        params.height = (int) (height * menuHeighPercent);
        popupMenuViews.setLayoutParams(params);
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TEXT_UNSELECTED_COLOR);
            // Hides the frame and mask. The open menu view itself stays VISIBLE until the next
            // switchMenu hides it.
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    /**
     * Text of the tab whose menu is open.
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /**
     * position must be a tab child position (2 * tab index), because odd positions hold dividers.
     */
    public void setTabTextByPosition(String text, int position) {
        ((TextView) tabMenuView.getChildAt(position)).setText(text);
    }

    /**
     * Changes the text the tab at this child position shows when nothing is chosen in it.
     */
    public void setUnselectedTabTextByPosition(String text, int position) {
        // Child position 4 is tab 2, so defaultTexts entry 2 changes.
        defaultTexts.set(position / 2, text);
        setTabTextByPosition(text, position);
    }

    public void resetTabTexts() {
        for (int i = 0; i < defaultTexts.size(); i++) {
            // Entry i goes to child 2 * i, restoring each tab's default text.
            setTabTextByPosition(defaultTexts.get(i), i * 2);
        }
    }

    /**
     * Sets tab i to texts[i]; an empty entry leaves that tab as it is.
     */
    public void resetTabTexts(List<String> texts) {
        // Stops at the shorter of texts and the tab row, so extra entries are ignored.
        for (int i = 0; i < texts.size() && i * 2 < tabMenuView.getChildCount(); i++) {
            if (!TextUtils.isEmpty(texts.get(i))) {
                setTabTextByPosition(texts.get(i), i * 2);
            }
        }
    }

    public void setMenuHeighPercent(float menuHeighPercent) {
        this.menuHeighPercent = menuHeighPercent;
        // Only an open menu is resized now. Otherwise the value is applied when a tab next opens.
        if (currentTabPosition != -1) {
            applyMenuHeight();
        }
    }

    /**
     * true: the tabs share the width equally; false: each tab is as wide as its text.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setTabMenuViewPadding(int left, int top, int right, int bottom) {
        tabMenuView.setPadding(left, top, right, bottom);
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
        this.onItemMenuClickListener = onItemMenuClickListener;
    }
}
