/*
 * Callback contract that hands one untyped result object to OnBackResult.
 */
package com.brarinor.znzf.utils;

public interface ICallbackResult {

    public void OnBackResult(Object object);
}
