/*
 * Single-method callback interface through which an implementer receives two float values.
 */
package com.brarinor.znzf.androidvr;

public interface GyroscopeImpl {
    public void updateProgress(float drawDx, float dx);
}
