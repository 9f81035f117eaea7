// Stand-in for Tencent Cloud IM SDK (V2TIM API): the text of a text message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
