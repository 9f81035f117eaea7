/*
 * Scrolls horizontally as usual and also reports vertical flings as up or down swipes. Each touch
 * event reaches a GestureDetector before normal dispatch. The detector's MyGestureListener, built
 * with a 5dp minimum distance, calls the registered OnUpOrDownGlideListener when a vertical fling
 * passes that threshold.
 */
package com.brarinor.znzf.category.newHouseDetail.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.brarinor.znzf.utils.DensityUtil;

public class MapTypeHorizontalScrollView extends HorizontalScrollView {
    private GestureDetector mGestureDetector;
    private OnUpOrDownGlideListener listener;

    public MapTypeHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public MapTypeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapTypeHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The threshold is 5dp converted to pixels, so it scales with screen density.
        mGestureDetector = new GestureDetector(getContext(), new MyGestureListener
                (DensityUtil.dip2px(getContext(), 5)){
            @Override
            public void onUpOrDownGlide(boolean isUp) {
                // If no listener is registered yet, the swipe is dropped.
                if (listener != null)
                    listener.onUpOrDownGlide(isUp);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only observes, and its result is ignored. super then handles scrolling
        // exactly as it would without the detector.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    public interface OnUpOrDownGlideListener {
        void onUpOrDownGlide(boolean isUp);
    }

    public void setOnUpOrDownGlideListener(OnUpOrDownGlideListener listener){
        this.listener = listener;
    }
}
