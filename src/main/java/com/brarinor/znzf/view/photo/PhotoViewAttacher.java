package com.brarinor.znzf.view.photo;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoomable picture of the album screens: a tap posts the given message to the page's handler
 * (obj = whether the title bar should now hide), and moving or zooming the picture with the
 * finger is reported to an {@link OnMoveChangeListener}.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public interface OnMoveChangeListener {
        void OnMoveChange();
    }

    private Handler handler;
    private int what;
    private boolean hide;
    private boolean touching;
    private OnMoveChangeListener moveChangeListener;

    public PhotoViewAttacher(ImageView imageView) {
        this(imageView, true);
    }

    public PhotoViewAttacher(ImageView imageView, boolean zoomable) {
        super(imageView);
        setZoomable(zoomable);
        setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (handler != null) {
                    Message message = Message.obtain(handler, what);
                    message.obj = !hide;
                    hide = !hide;
                    message.sendToTarget();
                }
            }
        });
        setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                if (touching && moveChangeListener != null) {
                    moveChangeListener.OnMoveChange();
                }
            }
        });
    }

    /** handler gets message what on each tap. */
    public void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    /** Whether the title bar is hidden now; a tap asks for the opposite. */
    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setMoveChangeListener(OnMoveChangeListener listener) {
        this.moveChangeListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        }
        boolean handled = super.onTouch(v, ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return handled;
    }
}
