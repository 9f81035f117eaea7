/*
 * Start hook; MapPoiPresenter uses it to run the view's setup steps.
 */
package com.brarinor.znzf.map.base;

public interface BasePresenter {

    void onPresenterStart();
}
