package cn.belvazo.chat.view.photo;

import android.view.MotionEvent;

/**
 * 手势识别接口定义
 *
 */
public interface GestureDetector {

    /**
     * @return 返回 true， 表示正在进行 缩放 操作
     */
    boolean isScaling();

    /**
     * 给 View 的 onTouchEvent 调用
     *
     * @param ev
     * @return Returns true if the event was handled, false otherwise.
     */
    boolean onTouchEvent(MotionEvent ev);

    /**
     * 手势识别 监听回调
     *
     * @param onZoomDragGestureListener
     */
    void setOnGestureListener(OnGestureListener onZoomDragGestureListener);


}
