/*
 * Keeps a horizontal strip of tab titles in step with a vertical CustomScrollView split into
 * sections, one per TabScrollInfo. Callers chain the setters, then call bind(), which hooks touch
 * and scroll callbacks and posts a message to the handler. Once a parent ViewGroup is known, the
 * handler builds the strip with addView(). From then on, user scrolling highlights the last
 * section whose top has been passed, and tapping a title smooth-scrolls to its section. The
 * isScroll flag is shared between these two paths so that click-driven scrolling does not move the
 * highlight. In overlay mode the strip's visibility also follows the scroll position.
 */
package com.brarinor.znzf.view.tabScroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TabScrollManager {

    private static final String TAG = "TabScrollManager";
    /**
     * Message code the handler acts on; arg1 of such a message carries the title truncation
     * length.
     */
    private final int what_check_width = 1;
    private HorizontalScrollView horizontalScrollView;
    private View rootView;
    private View signView;
    private LinearLayout ll_root;
    private ViewGroup viewGroup;
    private CustomScrollView customScrollView;
    public ScrollListener mScrollListener;
    public ScrollViewScrollListener mScrollViewScrollListener;
    public ScrollViewScrollListener2 mScrollViewScrollListener2;
    private Context context;
    /**
     * 滑动监听模式的flag 按下滑动时为true 点击标题时为false
     */
    private boolean isScroll;
    private TabTitleItemClickListener tabTitleItemClickListener;
    private List<TabScrollInfo> tabScrollInfoList = new ArrayList<>();
    private LinearLayout ll_tab_scroll_title_root;
    /**
     * 字符串截断长度
     */
    private int maxTextLength = 0;
    private TabScrollTitleStyle tabScrollTitleStyle;
    /**
     * Becomes true only after the handler has built the strip; until then setTabScrollInfoList
     * leaves the building to the pending message.
     */
    private boolean initOk = false;
    /**
     * Index last highlighted; setScrollPos compares against it so unchanged positions are not
     * restyled on every scroll event.
     */
    private int lastPos = 0;
    private View line_tab_scroll_title;

    /**
     * Pixel offset added to scroll y and subtracted from section tops, both when choosing the
     * highlighted tab and when computing a click's scroll target.
     */
    private int otherHeight = 0;
    /**
     * Added together with otherHeight to y in onContentViewScroll.
     */
    private int positionToViewTag = 0;

    private boolean showTitleBottomLine = false;

    /**
     * Read without a null check in the scroll callback whenever overlay mode is on, no
     * ScrollListener is set and there are two or more tabs, so it must be set in that setup.
     */
    private View targetFloatView;

    public View getTargetFloatView() {
        return targetFloatView;
    }

    /**
     * 设置判断标题栏显示或隐藏的目标view
     */
    public TabScrollManager setTargetFloatView(View targetFloatView) {
        this.targetFloatView = targetFloatView;
        return this;
    }

    public TabScrollManager setOtherHeight(int otherHeight) {
        this.otherHeight = otherHeight;
        return this;
    }

    public TabScrollManager setPositionToViewTag(int positionToViewTag) {
        this.positionToViewTag = positionToViewTag;
        return this;
    }

    /**
     * 设置标签信息来源 不可见的项会被移除
     */
    public TabScrollManager setTabScrollInfoList(List<TabScrollInfo> tabScrollInfoList) {
        // Walks backwards so that removing an entry does not shift the indices still to be
        // checked; the caller's list is changed in place.
        if (tabScrollInfoList != null) {
            for (int i = tabScrollInfoList.size() - 1; i >= 0; i--) {
                if (tabScrollInfoList.get(i).view == null || tabScrollInfoList.get(i).view.getVisibility() != View.VISIBLE) {
                    tabScrollInfoList.remove(i);
                }
            }
        }
        this.tabScrollInfoList = tabScrollInfoList;
        // The strip is rebuilt here only after the first handler build has happened; before that,
        // the queued message builds from whatever list is current.
        if (initOk && viewGroup != null && tabScrollInfoList.size() > 1) {
            addView(viewGroup, maxTextLength);
        }
        return this;
    }

    public TabScrollManager(Context context) {
        this.context = context;
    }

    public TabScrollManager setTabTitleItemClickListener(TabTitleItemClickListener tabTitleItemClickListener) {
        this.tabTitleItemClickListener = tabTitleItemClickListener;
        return this;
    }

    public TabScrollManager setTabScrollTitleStyle(TabScrollTitleStyle tabScrollTitleStyle) {
        this.tabScrollTitleStyle = tabScrollTitleStyle;
        return this;
    }

    public TabScrollTitleStyle getTabScrollTitleStyle() {
        return tabScrollTitleStyle;
    }

    /**
     * tab是否叠加
     */
    private boolean isOverTab = true;

    public TabScrollManager setOverTab(boolean overTab) {
        isOverTab = overTab;
        return this;
    }

    /**
     * 设置位置标识view 滑动偏移量以其顶部为基准
     */
    public TabScrollManager setSignView(View signView) {
        this.signView = signView;
        return this;
    }

    /**
     * @param viewGroup       共享父布局view
     * @param customScrollView 共享滑动布局
     */
    public TabScrollManager bind(ViewGroup viewGroup, CustomScrollView customScrollView) {
        this.viewGroup = viewGroup;
        this.customScrollView = customScrollView;
        // Stays false until the first touch, so scrolling done by code before any touch does not
        // change the highlighted tab.
        isScroll = false;
        customScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any ACTION_DOWN switches back to tracking mode; returning false leaves the
                // scroll view to handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });

        customScrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(final int x, final int y, final int oldX, final int oldY, boolean clampedY) {
                if (TabScrollManager.this.isScroll) {
                    // Scans from the last section backwards, so the first match is the deepest
                    // section already reached. Example: tops 0, 800 and 1600, otherHeight 0, strip
                    // height 100. At y=750 the check 750 > 700 picks index 1; at y=650 it picks
                    // index 0, because 650 > -100.
                    for (int i = tabScrollInfoList.size() - 1; i >= 0; i--) {
                        if (tabScrollInfoList.get(i).view != null && tabScrollInfoList.get(i).view.getVisibility() == View.VISIBLE) {
                            if (y > tabScrollInfoList.get(i).view.getTop() - otherHeight - getViewGroupHeight()) {
                                setScrollPos(i);
                                break;
                            }
                        }
                    }
                }
                // A ScrollListener gets the strip height and y measured from signView's top plus
                // otherHeight. Without one, the strip is shown once y+otherHeight passes the
                // target view's top and hidden otherwise.
                if (isOverTab) {
                    if (TabScrollManager.this.mScrollListener != null) {
                        TabScrollManager.this.mScrollListener.onContentViewScroll(getViewGroupHeight(),
                                y - (TabScrollManager.this.signView != null ? TabScrollManager.this.signView.getTop() : 0) + otherHeight);
                    } else {
                        final int finalY = y + otherHeight;
                        if (tabScrollInfoList.size() > 1) {
                            if (finalY > getTargetFloatView().getTop()) {
                                viewGroup.setVisibility(View.VISIBLE);
                            }
                            if (finalY <= getTargetFloatView().getTop()) {
                                viewGroup.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // The extra listeners are called on every scroll event, whether or not tracking
                // mode is on.
                if (mScrollViewScrollListener != null) {
                    mScrollViewScrollListener.onScroll(y);
                }
                if (mScrollViewScrollListener2 != null) {
                    mScrollViewScrollListener2.onScroll(y);
                    mScrollViewScrollListener2.onScrollChanged(x, y, oldX, oldY, clampedY);
                }
            }
        });

        // Drops any queued build request so that repeated binds leave exactly one; arg1 of 10
        // makes titles longer than 10 characters truncated.
        handler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.what = what_check_width;
        msg.arg1 = 10; //默认字数长度
        handler.sendMessage(msg);

        return this;
    }


    /**
     * Lighter binding: it only tracks the highlighted tab. There is no overlay visibility handling
     * and no forwarding to listeners, and a fixed margin of 10 is used in place of otherHeight.
     */
    public TabScrollManager bind(ViewGroup viewGroup, CustomScrollView customScrollView
            , int maxNameTextLength/*可传默认字数长度*/) {
        this.viewGroup = viewGroup;
        this.customScrollView = customScrollView;
        isScroll = false;

        customScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });

        customScrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY, boolean clampedY) {

                if (isScroll) {
                    for (int i = tabScrollInfoList.size() - 1; i >= 0; i--) {
                        // Example: section top 800 and strip height 100 give a threshold of 690,
                        // so y=700 selects this section and the callback returns.
                        if (y > tabScrollInfoList.get(i).view.getTop() - 10 - getViewGroupHeight()) {
                            setScrollPos(i);
                            return;
                        }
                    }
                }
            }
        });

        handler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.what = what_check_width;
        msg.arg1 = maxNameTextLength;
        handler.sendMessage(msg);

        return this;
    }

    /**
     * Restyles only when the index changes, then records it so the next scroll event with the same
     * section costs nothing.
     */
    private void setScrollPos(int i) {
        if (lastPos != i) {
            setSelect(i);
        }
        lastPos = i;
    }

    public void showTitleBottomLine(boolean isShow) {
        this.showTitleBottomLine = isShow;
        // Applied at once if the strip already exists; otherwise addView applies the flag when it
        // inflates the line.
        checkShowLine();
    }

    /**
     * 检测是否需要显示底部标题底部线
     */
    private void checkShowLine() {
        if (line_tab_scroll_title != null) {
            line_tab_scroll_title.setVisibility(showTitleBottomLine ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 停止处理Handle
     */
    public void stopHandle() {
        // Cancels queued build requests, including the 200 ms retry loop. It does not touch the
        // first-tab selection that addView posts on its own Handler.
        handler.removeMessages(what_check_width);
    }

    /**
     * 选中第几个
     */
    private void setSelect(int position) {

        // A default style is created on demand so selection works even if no style was set.
        if (tabScrollTitleStyle == null) {
            tabScrollTitleStyle = new TabScrollTitleStyle();
        }
        View v = null;
        // Every child of the title row is one inflated item, in the same order as
        // tabScrollInfoList, so the child index equals the tab position.
        if (ll_tab_scroll_title_root != null) {
            for (int i = 0; i < ll_tab_scroll_title_root.getChildCount(); i++) {
                TextView tv = (TextView) ll_tab_scroll_title_root.getChildAt(i)
                        .findViewById(R.id.tv_title_name);
                ImageView iv = (ImageView) ll_tab_scroll_title_root.getChildAt(i)
                        .findViewById(R.id.line_bottom);
                tv.setTextColor(i == position ? tabScrollTitleStyle.getSelectTextColor()
                        : tabScrollTitleStyle.getUnSelectTextColor());
                if (i == position) {
                    v = ll_tab_scroll_title_root.getChildAt(i);

                    // -1 means "no background resource", in which case the background is cleared.
                    if (tabScrollTitleStyle.getTextViewSelectBackgroundResource() != -1) {
                        tv.setBackgroundResource(tabScrollTitleStyle.getTextViewSelectBackgroundResource());
                    } else {
                        tv.setBackground(null);
                    }

                    tv.setTextAppearance(context, R.style.style1);
                    // A bottom drawable of 0 means no indicator, so it is GONE for every tab.
                    // Otherwise the selected tab shows it and the others use INVISIBLE, which
                    // keeps the space so titles do not shift.
                    if (tabScrollTitleStyle.getSelectBottomDrawable() != 0) {
                        iv.setVisibility(View.VISIBLE);
                    } else {
                        iv.setVisibility(View.GONE);
                    }
                } else {
                    if (tabScrollTitleStyle.getTextViewUnSelectBackgroundResource() != -1) {
                        tv.setBackgroundResource(tabScrollTitleStyle.getTextViewUnSelectBackgroundResource());
                    } else {
                        tv.setBackground(null);
                    }

                    tv.setTextAppearance(context, R.style.style0);
                    if (tabScrollTitleStyle.getSelectBottomDrawable() != 0) {
                        iv.setVisibility(View.INVISIBLE);
                    } else {
                        iv.setVisibility(View.GONE);
                    }
                }
            }
        }
        // v stays null when there is no strip or when position matches no child.
        checkScrollPos(v);
    }


    // 使该项滚动到可见区域内
    private void checkScrollPos(View v) {
        // Brings the selected title fully into the horizontal strip's visible area, scrolling by
        // the smallest amount needed.
        try {
            int width = 0, childRight = 0, childLeft = 0, scrollX = 0, dx = 0;
            if (horizontalScrollView != null) {
                width = horizontalScrollView.getWidth();
            }
            if (v != null) {
                childRight = v.getRight();
                childLeft = v.getLeft();
            }
            scrollX = horizontalScrollView.getScrollX();
            if (horizontalScrollView != null && v != null) {
                // Example: scrollX 200, width 400. A child starting at 150 gives dx=-50, so the
                // strip scrolls left 50. A child spanning 500 to 620 passes the right edge at 600,
                // so it scrolls right 20.
                dx = childLeft - scrollX;
                if (dx < 0) {
                    horizontalScrollView.smoothScrollBy(dx, 0);
                } else {
                    if (childRight > scrollX + width) {
                        dx = childRight - (scrollX + width);
                        horizontalScrollView.smoothScrollBy(dx, 0);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private int getViewGroupHeight() {
        // In non-overlay mode the strip takes no space over the content, so it adds nothing to the
        // offsets.
        if (isOverTab == false) {
            return 0;
        }

        return viewGroup != null ? viewGroup.getHeight() : 0;
    }

    private String formatText(String rawText, int maxLenght) {
        if (rawText == null) {
            return "";
        }
        // Example: a 12-character title with maxLenght 10 becomes its first 10 characters plus
        // "..."; with maxLenght 0 it is returned unchanged.
        return maxLenght > 0 && rawText.length() > maxLenght ? rawText.substring(0, maxLenght) + "..." : rawText;
    }

    /**
     * Rebuilds the whole strip from scratch. titleList is cleared with it so that clickTitle
     * indices match the new tabs.
     */
    private void addView(ViewGroup viewGroup, int maxLength) {
        viewGroup.removeAllViews();
        titleList.clear();
        if (tabScrollTitleStyle == null) {
            tabScrollTitleStyle = new TabScrollTitleStyle();
        }

        // The layout is inflated without a parent and then attached with MATCH_PARENT in both
        // directions.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_tab_sroll_title, null, false);
        horizontalScrollView = rootView.findViewById(R.id.horizontalListView);
        ll_root = rootView.findViewById(R.id.ll_root);
        ll_tab_scroll_title_root = rootView.findViewById(R.id.ll_tab_scroll_title_root);
        line_tab_scroll_title = rootView.findViewById(R.id.line_tab_scroll_title);
        viewGroup.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The bottom line view was just replaced, so the stored showTitleBottomLine flag is
        // applied again.
        checkShowLine();

        // A strip is only shown for two or more tabs; with zero or one the row is emptied and both
        // containers are hidden.
        if (tabScrollInfoList != null && tabScrollInfoList.size() > 1) {
            ll_root.setVisibility(View.VISIBLE);
            ll_tab_scroll_title_root.removeAllViews();
            viewGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < tabScrollInfoList.size(); i++) {
                View _v = LayoutInflater.from(context).inflate(R.layout.item_home_tab_title2, null, false);
                ViewGroup.LayoutParams ll_vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout ll_title_name_root = _v.findViewById(R.id.ll_title_name_root);
                TextView tv_title_name = _v.findViewById(R.id.tv_title_name);
                ImageView line_bottom = _v.findViewById(R.id.line_bottom);
                if (tabScrollTitleStyle.getSelectBottomDrawable() != 0) {
                    line_bottom.setVisibility(View.VISIBLE);
                } else {
                    line_bottom.setVisibility(View.GONE);
                }
                setTitleText(tv_title_name);
                tv_title_name.setText(formatText(tabScrollInfoList.get(i).showText, maxLength));
                // Each title remembers its own index; clickTitle triggers the same listener
                // through performClick.
                tv_title_name.setOnClickListener(new MyItemClickListener(tabScrollInfoList.get(i), i));
                titleList.add(tv_title_name);
                ll_tab_scroll_title_root.addView(_v, ll_vp);
            }
            ll_tab_scroll_title_root.requestLayout();
            // First-tab selection goes through the message loop instead of running inline. lastPos
            // is reset afterwards so a later setScrollPos(0) does not restyle.
            Handler handler = new Handler();
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    setSelect(0);
                    lastPos = 0;
                }
            }, 100);
        } else {
            ll_tab_scroll_title_root.removeAllViews();
            ll_root.setVisibility(View.GONE);
            viewGroup.setVisibility(View.GONE);
        }

        // One-shot listener that removes itself after the next layout. With two or more tabs it
        // hides the strip in overlay mode, where scrolling later reveals it, and shows it
        // otherwise.
        viewGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (tabScrollInfoList.size() > 1) {
                    if (isOverTab) {
                        viewGroup.setVisibility(View.GONE);
                    } else {
                        viewGroup.setVisibility(View.VISIBLE);
                    }

                }
                viewGroup.removeOnLayoutChangeListener(this);
            }
        });
    }


    private class MyItemClickListener implements View.OnClickListener {
        private TabScrollInfo bean;
        private int position;

        public MyItemClickListener(TabScrollInfo bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Leaves tracking mode so the smooth scroll it starts does not light up each section
            // it passes; the next touch turns tracking back on.
            isScroll = false;
            int top = tabScrollInfoList.get(position).view.getTop();
            // The target puts the section's top just below the overlaid strip and the otherHeight
            // offset, the same offsets the tracking threshold uses.
            customScrollView.smoothScrollTo(0, top - getViewGroupHeight() - otherHeight);
            setScrollPos(position);
            if (tabTitleItemClickListener != null) {
                tabTitleItemClickListener.onItemClick(bean);
            }
        }
    }

    /**
     * Title TextViews in tab order, refilled by addView.
     */
    private List<TextView> titleList = new ArrayList<>();

    /**
     * Out-of-range positions are ignored, which includes any call before the strip is built, when
     * the list is empty.
     */
    public void clickTitle(int pos) {
        if (pos >= 0 && pos < titleList.size()) {
            titleList.get(pos).performClick();
        }
    }

    private void setTitleText(TextView tv_title_name) {
        // The style's text size is taken as dip; titles start in the unselected colour until
        // setSelect runs.
        tv_title_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabScrollTitleStyle.getTextSize());
        tv_title_name.setTextColor(tabScrollTitleStyle.getUnSelectTextColor());
        if (tabScrollTitleStyle.getTextViewUnSelectBackgroundResource() != -1) {
            tv_title_name.setBackgroundResource(tabScrollTitleStyle.getTextViewUnSelectBackgroundResource());
        }
    }

    /**
     * Builds wrap-content params whose four margins come from the style's tag offsets, aligned to
     * the bottom.
     */
    private LinearLayout.LayoutParams getTagTextViewLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = tabScrollTitleStyle.getTagViewOffsetLeft();
        layoutParams.topMargin = tabScrollTitleStyle.getTagViewOffsetTop();
        layoutParams.rightMargin = tabScrollTitleStyle.getTagViewOffsetRight();
        layoutParams.bottomMargin = tabScrollTitleStyle.getTagViewOffsetBottom();
        layoutParams.gravity = Gravity.BOTTOM;
        return layoutParams;
    }

    /**
     * The style's line height is treated as dp and converted to pixels. A full-width line has no
     * margins; otherwise it is inset by the tag's left and right offsets.
     */
    private LinearLayout.LayoutParams getLineLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(tabScrollTitleStyle.getSelectLineHeight()));
        if (tabScrollTitleStyle.isSelectLineFull()) {
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.leftMargin = tabScrollTitleStyle.getTagViewOffsetLeft();
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = tabScrollTitleStyle.getTagViewOffsetRight();
            layoutParams.bottomMargin = 0;
        }

        return layoutParams;
    }

    private LinearLayout.LayoutParams getBottomImageParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(tabScrollTitleStyle.getSelectImageHeight()));
        layoutParams.gravity = Gravity.TOP;
        return layoutParams;
    }

    /**
     * headerHeight is the strip height (0 outside overlay mode); offset is scroll y minus
     * signView's top plus otherHeight.
     */
    public interface ScrollListener {
        void onContentViewScroll(int headerHeight, float offset);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the manager, and that thread must have a looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == what_check_width) {
                // Retries every 200 ms until a parent exists. A retry message has arg1 0, so
                // building through that path turns truncation off.
                if (viewGroup != null) {
                    initOk = true;
                    // Clears duplicates queued by repeated binds or retries, so one message leads
                    // to one build.
                    handler.removeCallbacksAndMessages(null);
                    maxTextLength = message.arg1;
                    addView(viewGroup, maxTextLength);
                } else {
                    handler.sendEmptyMessageDelayed(what_check_width, 200);
                }
            }
        }
    };

    public TabScrollManager setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
        return this;
    }

    public TabScrollManager setScrollViewScrollListener(ScrollViewScrollListener l) {
        this.mScrollViewScrollListener = l;
        return this;
    }

    /**
     * Overload of the same name, chosen by listener type; it stores the listener that also
     * receives raw scroll coordinates.
     */
    public TabScrollManager setScrollViewScrollListener(ScrollViewScrollListener2 l) {
        this.mScrollViewScrollListener2 = l;
        return this;
    }

    /**
     * Hides the strip only when the computed alpha reaches 0. Example with strip height H=100:
     * y=-250 gives an offset of -1.5, clamped to -1, so alpha is 0 and the strip is GONE. y=-150
     * gives -0.5, so alpha is 127 and the strip is VISIBLE.
     */
    private void onContentViewScroll(float y) {

        y = y + (otherHeight + positionToViewTag);

        if (isOverTab && viewGroup != null) {

            int mHeaderHeight = getViewGroupHeight();

            if (mHeaderHeight > 0) {
                float mOffset = (y + mHeaderHeight) / mHeaderHeight;
                int mAlpha = mOffset < 0 ? (int) (((mOffset < -1 ? -1 : mOffset) + 1) * 255) : 255;
                if (mAlpha == 0) {
                    viewGroup.setVisibility(View.GONE);
                } else {
                    viewGroup.setVisibility(View.VISIBLE);
                }
                return;
            }
            // A strip of zero height, for example before layout, is hidden.
            viewGroup.setVisibility(View.GONE);
        }
    }


    /**
     * 滚动位置监听
     */
    public interface ScrollViewScrollListener {
        void onScroll(int h);
    }

    /**
     * Like ScrollViewScrollListener, but also receives the full coordinates and the clampedY flag
     * on each scroll event.
     */
    public interface ScrollViewScrollListener2 {
        void onScroll(int h);

        void onScrollChanged(int x, int y, int oldX, int oldY, boolean clampedY);
    }

}
