/*
 * Callbacks for drag deltas, flings with a start point and velocity, and scaling around a focus
 * point.
 */
package cn.belvazo.chat.view.photo;

/**
 * GestureDetector 手势识别 监听回调
 *
 *
 */
public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
