// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ): the QQ platform; it shares nothing (see cn.sharesdk.framework.Platform).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(7);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
