// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo): the Sina Weibo platform; it shares nothing (see cn.sharesdk.framework.Platform).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(1);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
