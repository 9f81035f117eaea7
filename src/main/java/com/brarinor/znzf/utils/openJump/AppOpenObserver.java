/*
 * Single-method observer that inspects an AppOpenParam passed to it.
 */
package com.brarinor.znzf.utils.openJump;

public interface AppOpenObserver {

    void checkAppOpenParam(AppOpenParam appOpenParam);
}
