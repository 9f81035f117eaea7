// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// the two-level header (pull further to open a second floor), the 2.x one with the 1.x setters.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.impl.RefreshBridge;

public class TwoLevelHeader extends com.scwang.smart.refresh.header.TwoLevelHeader {
    public TwoLevelHeader(Context context) {
        super(context);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelHeader setFloorRage(float rate) {
        setFloorRate(rate);
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(final OnTwoLevelListener listener) {
        if (listener == null) {
            super.setOnTwoLevelListener(null);
        } else {
            super.setOnTwoLevelListener(new com.scwang.smart.refresh.header.listener.OnTwoLevelListener() {
                @Override
                public boolean onTwoLevel(RefreshLayout refreshLayout) {
                    return listener.onTwoLevel(RefreshBridge.layout(refreshLayout));
                }
            });
        }
        return this;
    }
}
