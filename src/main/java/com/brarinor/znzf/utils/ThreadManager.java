package com.brarinor.znzf.utils;

import cn.belvazo.utils.ChatThreadManager;

/**
 * The app's background thread pool: the same shared pool as the chat library's
 * ChatThreadManager (getPoolProxy and ThreadPoolProxy are inherited).
 */
public class ThreadManager extends ChatThreadManager {
}
