/*
 * LinearLayout for the chat list page that calls its RootViewLayoutListener after each layout
 * pass, once the children have been placed.
 */
package cn.belvazo.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.belvazo.chat.view.SwipeMenuList.RootViewLayoutListener;

/**
 * Vertical container of the chat list page that tells a listener each time it has been laid out.
 */
public class ChatListView extends LinearLayout {

    private RootViewLayoutListener layoutListener;

    public ChatListView(Context context) {
        super(context);
        // Only this code-only constructor forces vertical; the XML constructors take orientation
        // from the attributes.
        setOrientation(VERTICAL);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutListener(RootViewLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The listener is optional and runs after super.onLayout, so the children's positions are
        // already final.
        if (layoutListener != null) {
            layoutListener.onLayout();
        }
    }
}
