/*
 * Integrates gyroscope angular-velocity readings over time into running rotation angles about the
 * device's three axes, kept in radians and as whole degrees. Each gyroscope event adds its rate
 * times the seconds elapsed since the previous event, and the first event only records a starting
 * timestamp.
 */
package com.brarinor.znzf.androidvr;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class GyroscopeAngel implements SensorEventListener {  
     
    /**
     * Converts event timestamps, which Android gives in nanoseconds, into seconds.
     */
    private final float NS2S = 1.0f / 1000000000.0f;  
    //储存角度的数据  
    private final long[] angle = {0, 0, 0};  
    /**
     * Running sums in radians are never wrapped, so one full turn about an axis reads about 6.28
     * and keeps growing after that.
     */
    private final float[] angleRad = {0f, 0f, 0f};
    private long timestamp;  
  
   
   
    @Override  
    public void onSensorChanged(SensorEvent event) {  
        if (event != null && event.sensor != null && event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {  
            // The first event has no earlier time to measure from, so it only sets the baseline
            // and adds nothing to the angles.
            if (timestamp == 0) {  
                this.timestamp = event.timestamp;  
                return;  
            }  
            // A gap of 20,000,000 ns gives 0.02 s, and a rate of 1.5 rad/s over that gap adds 0.03
            // rad.
            float timeInterval = (event.timestamp - timestamp) * NS2S;  
            angleRad[0] +=  event.values[0] * timeInterval;  
            angleRad[1] +=  event.values[1] * timeInterval;  
            angleRad[2] +=  event.values[2] * timeInterval;  
  
            // The cast truncates toward zero, so 0.03 rad (about 1.72 degrees) is stored as 1.
            angle[0] = (long) Math.toDegrees(angleRad[0]);  
            angle[1] = (long) Math.toDegrees((angleRad[1]));  
            angle[2] = (long) Math.toDegrees((angleRad[2]));  
  
           this.timestamp = event.timestamp;  
        }  
    }  
    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) { }
}
