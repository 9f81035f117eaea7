package com.brarinor.znzf.utils.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import cn.belvazo.chat.utils.ChatGsonUtil;

/**
 * The app's Gson helpers: those of the chat library's ChatGsonUtil, plus parsing to a
 * generic Type.
 */
public class GsonUtils extends ChatGsonUtil<Object> {

    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
