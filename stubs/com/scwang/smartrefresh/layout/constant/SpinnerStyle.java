// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// how a header moves; each 1.x style stands for the 2.x style of the same ordinal (see toKernel).
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle extends com.scwang.smart.refresh.layout.constant.SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle(0, true, false);
    public static final SpinnerStyle Scale = new SpinnerStyle(1, true, true);
    public static final SpinnerStyle FixedBehind = new SpinnerStyle(2, false, false);
    public static final SpinnerStyle FixedFront = new SpinnerStyle(3, true, false);
    public static final SpinnerStyle MatchLayout = new SpinnerStyle(4, true, false);

    protected SpinnerStyle(int ordinal, boolean front, boolean scale) {
        super(ordinal, front, scale);
    }

    public static com.scwang.smart.refresh.layout.constant.SpinnerStyle toKernel(com.scwang.smart.refresh.layout.constant.SpinnerStyle style) {
        if (style == null) {
            return null;
        }
        com.scwang.smart.refresh.layout.constant.SpinnerStyle[] values = com.scwang.smart.refresh.layout.constant.SpinnerStyle.values;
        return style.ordinal >= 0 && style.ordinal < values.length ? values[style.ordinal] : style;
    }
}
