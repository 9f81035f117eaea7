// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat): the WeChat platform; it shares nothing (see cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(4);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
