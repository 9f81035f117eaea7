/*
 * Adds no members; it only renames ChatUserSubscribeBean in this package.
 */
package com.brarinor.znzf.mvvm.model.bean;

import cn.belvazo.chat.bean.ChatUserSubscribeBean;

public class HouseCarBean extends ChatUserSubscribeBean {

}
