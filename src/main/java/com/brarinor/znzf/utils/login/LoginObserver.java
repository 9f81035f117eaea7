/*
 * Receives two login events: a new login activity opening, and login success.
 */
package com.brarinor.znzf.utils.login;

/**
 * @Title 登陆观察者
 */
public interface LoginObserver {

    void onNewLoginActivityOpen();

    void onLoginSuccess();

}
