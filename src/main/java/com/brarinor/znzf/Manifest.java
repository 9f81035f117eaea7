/*
 * Holds the app's custom permission names as string constants, one per permission, each built from
 * the package name plus a permission suffix. Code can refer to these constants instead of
 * repeating the literal names.
 */
package com.brarinor.znzf;

public final class Manifest {
    public static final class permission {
        /**
         * 极光推送  自定义的权限
         */
        public static final String JPUSH_MESSAGE = "com.brarinor.znzf.permission.JPUSH_MESSAGE";
        /**
         * 小米推送 注册的权限
         */
        public static final String MIPUSH_RECEIVE = "com.brarinor.znzf.permission.MIPUSH_RECEIVE";
        /**
         * Like the two above, its value is the package name plus ".permission." and the constant
         * name.
         */
        public static final String PROCESS_PUSH_MSG = "com.brarinor.znzf.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.brarinor.znzf.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.brarinor.znzf.permission.PUSH_WRITE_PROVIDER";
    }
}
