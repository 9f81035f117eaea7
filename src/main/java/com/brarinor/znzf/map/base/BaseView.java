/*
 * Lets a view receive its presenter of type T; MapPoiPresenter's constructor calls it.
 */
package com.brarinor.znzf.map.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
