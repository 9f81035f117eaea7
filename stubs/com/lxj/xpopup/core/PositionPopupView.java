// Replacement for XPopup 2 (com.lxj.xpopup): a popup placed at the builder's offsetX/offsetY in the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popupContainer.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = popupInfo == null ? 0 : popupInfo.offsetX;
        params.topMargin = popupInfo == null ? 0 : popupInfo.offsetY;
        popupContainer.setLayoutParams(params);
    }
}
