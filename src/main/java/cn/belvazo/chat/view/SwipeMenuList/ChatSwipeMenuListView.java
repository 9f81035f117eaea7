/*
 * Wraps the given adapter in a ChatSwipeMenuAdapter and follows one gesture at a time.
 * findTouchView records where the gesture began and which row layout it hit. onInterceptTouchEvent
 * takes the gesture from the row's children when a drag turns sideways, or when a menu is open and
 * the touch misses its buttons. onTouchEvent drags the row, then opens or closes it on release.
 * openView holds the row whose menu a swipe opened.
 */
package cn.belvazo.chat.view.SwipeMenuList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows open a menu of buttons when swiped to the left. Reports the swipe, the
 * opening and closing of a menu and a tapped menu button; an AutoCloseListener can keep single
 * rows from being swiped.
 */
public class ChatSwipeMenuListView extends ListView {

    /**
     * NONE until the gesture passes the touch slop, then X for a sideways drag of the row or Y for
     * a vertical move. Y also marks a touch that only closed another row's menu.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open, false to close it */
        boolean onMenuItemClick(ChatSwipeMenuView view, int position, ChatSwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    /** Whether the row at position may be swiped open. */
    public interface AutoCloseListener {
        boolean isEnable(int position);
    }

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The touched row's scroll when the finger went down, so dragging an open row moves on from
     * its open amount.
     */
    private int startScrollX;
    private int touchState = TOUCH_STATE_NONE;
    private int touchPosition = INVALID_POSITION;
    private ChatSwipeMenuLayout touchView;
    /**
     * The row whose menu was last opened by a swipe. It is cleared when that menu is closed
     * through this list.
     */
    private ChatSwipeMenuLayout openView;
    private ChatSwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    private AutoCloseListener autoCloseListener;

    public ChatSwipeMenuListView(Context context) {
        this(context, null);
    }

    public ChatSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ChatSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed on as null rather than wrapped.
        super.setAdapter(adapter == null ? null : new ChatSwipeMenuAdapter(getContext(), adapter, this));
    }

    public void setMenuCreator(ChatSwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    ChatSwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.onMenuStateChangeListener = listener;
    }

    public void setAutoCloseListener(AutoCloseListener autoCloseListener) {
        this.autoCloseListener = autoCloseListener;
    }

    void onMenuItemClick(ChatSwipeMenuView view, int position, ChatSwipeMenu menu, int index) {
        // With no listener, keepOpen is false, so a tapped button always closes the menu.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(view, position, menu, index);
        if (!keepOpen) {
            closeOpenedMenu();
        }
    }

    /** Closes the menu that is open, if any. */
    public void smoothCloseMenu() {
        closeOpenedMenu();
    }

    private void closeOpenedMenu() {
        // openView is cleared first, even when that row is already closed. onMenuClose is reported
        // only if the row was still open or opening.
        ChatSwipeMenuLayout view = openView;
        openView = null;
        if (view != null && view.isOpen()) {
            view.smoothCloseMenu();
            if (onMenuStateChangeListener != null) {
                onMenuStateChangeListener.onMenuClose(view.getPosition());
            }
        }
    }

    private boolean canSwipe(int position) {
        return touchView != null && (autoCloseListener == null || autoCloseListener.isEnable(position));
    }

    private void findTouchView(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_STATE_NONE;
        // pointToPosition returns INVALID_POSITION off the rows. getChildAt then gets an index out
        // of range and returns null, so touchView becomes null and the gesture cannot swipe.
        touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        View view = getChildAt(touchPosition - getFirstVisiblePosition());
        touchView = view instanceof ChatSwipeMenuLayout ? (ChatSwipeMenuLayout) view : null;
        startScrollX = touchView == null ? 0 : touchView.getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            findTouchView(ev);
            // a touch on the content of an open row closes the menu instead of clicking the row
            if (openView != null && openView.isOpen()) {
                // The buttons start at the row width minus its scroll: with a 1080 px row scrolled
                // 300 px, a touch at x 780 or more is on them and goes to the buttons.
                boolean onOpenMenu = touchView == openView && ev.getX() >= openView.getWidth() - openView.getScrollX();
                if (!onOpenMenu) {
                    return true;
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && canSwipe(touchPosition)) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            // Takes the gesture from the row's children once it moves more than the slop sideways
            // and more sideways than up or down.
            if (dx > touchSlop && dx > dy) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                findTouchView(ev);
                // A touch on another row closes the open menu and is consumed. State Y keeps this
                // gesture from swiping.
                if (openView != null && openView.isOpen() && touchView != openView) {
                    closeOpenedMenu();
                    touchState = TOUCH_STATE_Y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (touchState == TOUCH_STATE_NONE && canSwipe(touchPosition)) {
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        touchState = TOUCH_STATE_X;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        if (onSwipeListener != null) {
                            onSwipeListener.onSwipeStart(touchPosition);
                        }
                    } else if (Math.abs(dy) > touchSlop) {
                        touchState = TOUCH_STATE_Y;
                    }
                }
                if (touchState == TOUCH_STATE_X) {
                    // Dragging left makes dx negative and opens the row: from 0, a dx of -120
                    // scrolls 120 px, which swipe clamps to the menu width.
                    touchView.swipe((int) (startScrollX - dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_X) {
                    // Opens when more than half the menu shows: with a 240 px menu, 130 px opens
                    // and 120 px closes. A menu of width 0 always closes.
                    if (touchView.getMenuWidth() > 0 && touchView.getScrollX() > touchView.getMenuWidth() / 2) {
                        touchView.smoothOpenMenu();
                        // onMenuOpen is reported only when a different row becomes open, not when
                        // an open row is dragged and released open again.
                        if (openView != touchView && onMenuStateChangeListener != null) {
                            onMenuStateChangeListener.onMenuOpen(touchPosition);
                        }
                        openView = touchView;
                    } else {
                        touchView.smoothCloseMenu();
                        if (openView == touchView) {
                            openView = null;
                            if (onMenuStateChangeListener != null) {
                                onMenuStateChangeListener.onMenuClose(touchPosition);
                            }
                        }
                    }
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    touchState = TOUCH_STATE_NONE;
                    // ListView gets a cancel copy so it ends its own handling of the gesture
                    // without an item click on the swiped row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // A tap on the content of the open row, with no sideways drag, ends by closing the
                // menu and is consumed.
                if (openView != null && openView.isOpen() && touchView == openView && touchState == TOUCH_STATE_NONE) {
                    closeOpenedMenu();
                    return true;
                }
                // With the list disabled, a gesture in state Y ends here and never reaches
                // ListView.
                if (touchState == TOUCH_STATE_Y && !isEnabled()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
