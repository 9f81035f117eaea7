/*
 * Turns flings into up or down swipe reports. onFling compares the start and end points of the
 * gesture. When vertical travel outweighs horizontal travel and exceeds verticalMinDistance, it
 * calls the abstract onUpOrDownGlide. The other callbacks do nothing.
 */
package com.brarinor.znzf.category.newHouseDetail.view.map;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class MyGestureListener implements GestureDetector.OnGestureListener {


    /**
     * Minimum vertical travel in pixels. The default is 10, and the second constructor overrides
     * it.
     */
    float verticalMinDistance = 10f;

    public MyGestureListener() {
    }

    public MyGestureListener(float minDistance) {
        verticalMinDistance = minDistance;
    }

    /**
     * Returns true so the detector treats the gesture as started.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        //用户长按不需要管控件滑动以及页面滑动
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // For example, with a start at (50,100) and an end at (55,80): x=5 and y=-20. |y|>|x| and
        // -20<-10, so the swipe reports as up. Smaller or mostly horizontal moves report nothing.
        float x = e2.getX() - e1.getX();
        float y = e2.getY() - e1.getY();
        if (Math.abs(y) > Math.abs(x)) {
            if (y > verticalMinDistance) {//↓
                onUpOrDownGlide(false);

            } else if (y < -verticalMinDistance) {//↑
                onUpOrDownGlide(true);
            }
        }
        // Returns false, so the fling is never reported as consumed.
        return false;
    }
    /**
     * 滑动判断
     * @param isUp 是否为向上滑动
     */
    public abstract void onUpOrDownGlide(boolean isUp);

}
