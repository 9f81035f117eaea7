/*
 * Callback contract receiving the status string pushed by IMStatusObserverManager.
 */
package com.brarinor.znzf.observer;

public interface IMStatusObserver {
    void onStatusChange(String status);
}
