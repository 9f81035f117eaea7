// Stand-in for ShareSDK (cn.sharesdk.system.text.ShortMessage): the SMS platform; it shares nothing (see cn.sharesdk.framework.Platform).
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(13);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
