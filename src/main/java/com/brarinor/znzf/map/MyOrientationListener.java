/*
 * Turns accelerometer and magnetic-field readings into a compass heading from 0 to 360 degrees and
 * reports it to one OnOrientationListener. start registers for whichever of the two sensors the
 * device has, and stop unregisters them. Each event stores the latest reading of its sensor, and a
 * heading is computed only once both readings exist.
 */
package com.brarinor.znzf.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 手机朝向监听：由加速度和磁场传感器算出方位角（顺时针 0-360 度），变化超过 1 度时回调
 */
public class MyOrientationListener implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private float[] gravity;
    private float[] geomagnetic;
    private float lastX;
    private OnOrientationListener onOrientationListener;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetic != null) {
            sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied because the framework may reuse the event's values array for later events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        if (gravity == null || geomagnetic == null) {
            return;
        }
        float[] r = new float[9];
        // getRotationMatrix returns false when the readings give no usable orientation, such as in
        // free fall; the event is then dropped.
        if (!SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(r, orientation);
        // Azimuth comes in radians from -pi to pi; adding 360 and taking the remainder maps it
        // into 0 to 360, e.g. -90 degrees becomes 270.
        float x = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        // Only changes over one degree are reported and remembered, so small jitter is ignored;
        // lastX starts at 0, so a first heading of 0.5 is not reported.
        if (Math.abs(x - lastX) > 1.0) {
            if (onOrientationListener != null) {
                onOrientationListener.onOrientationChanged(x);
            }
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
