/*
 * A single shared instance that views join through addView. register starts gyroscope updates at
 * the fastest rate and resets the angle; unRegister stops them. Each event after the first adds
 * rate times elapsed seconds to an angle and clamps it to the maximum either way. The angle
 * divided by the maximum is then passed to every view, newest first.
 */
package com.brarinor.znzf.androidvr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.LinkedList;

/**
 * Listens to the gyroscope while registered (from an activity's onResume to onPause) and turns
 * the device's rotation about its vertical axis into a progress between -1 and 1 (at the
 * maximum angle, 30 degrees by default), handed to every attached view as updateProgress.
 */
public class GyroscopeObserver implements SensorEventListener {

    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile GyroscopeObserver instance;

    private SensorManager mSensorManager;
    private long mLastTimestamp;
    /**
     * The accumulated angle in radians, kept within plus or minus mMaxRotateRadian.
     */
    private double mRotateRadianY;
    private double mMaxRotateRadian = Math.PI / 6;
    private final LinkedList<GyroscopeImpl> mViews = new LinkedList<GyroscopeImpl>();

    private GyroscopeObserver() {
    }

    public static GyroscopeObserver getInstance() {
        if (instance == null) {
            synchronized (GyroscopeObserver.class) {
                if (instance == null) {
                    instance = new GyroscopeObserver();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        // Zeroing the timestamp makes the next event only record the time, so the time spent
        // unregistered is not integrated. The angle restarts at 0, which centres the pictures.
        mLastTimestamp = 0;
        mRotateRadianY = 0;
    }

    public void unRegister() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            // Cleared so that the next register looks the manager up again.
            mSensorManager = null;
        }
    }

    public void addView(GyroscopeImpl view) {
        if (view != null && !mViews.contains(view)) {
            // Duplicates are ignored; the newest views go to the front and so are updated first.
            mViews.addFirst(view);
        }
    }

    public void removeView(GyroscopeImpl view) {
        mViews.remove(view);
    }

    /** Largest rotation (radians) that maps to progress 1 or -1. */
    public void setMaxRotateRadian(double maxRotateRadian) {
        // Zero or less is refused because progress divides by this value.
        if (maxRotateRadian <= 0 || maxRotateRadian > Math.PI / 2) {
            throw new IllegalArgumentException("The maxRotateRadian must be between (0, π/2].");
        }
        this.mMaxRotateRadian = maxRotateRadian;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        // The first event only sets the reference time, since there is no interval to measure yet.
        if (mLastTimestamp == 0) {
            mLastTimestamp = event.timestamp;
            return;
        }
        float dT = (event.timestamp - mLastTimestamp) * NS2S;
        mLastTimestamp = event.timestamp;
        // Only the y-axis rate counts, and only when it outweighs the x-axis rate; otherwise this
        // event leaves the angle unchanged.
        double rotateY = Math.abs(event.values[1]) > Math.abs(event.values[0]) ? event.values[1] : 0;
        // For example, 0.5 rad/s over 0.02 s adds 0.01 rad. An angle of 0.2618 against the default
        // maximum of 0.5236 gives progress 0.5.
        mRotateRadianY += rotateY * dT;
        // Because of the clamp, turning back starts moving the picture at once, however far past
        // the limit the device went.
        mRotateRadianY = Math.max(-mMaxRotateRadian, Math.min(mMaxRotateRadian, mRotateRadianY));
        float progress = (float) (mRotateRadianY / mMaxRotateRadian);
        for (GyroscopeImpl view : mViews) {
            view.updateProgress(progress, (float) (rotateY * dT));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
