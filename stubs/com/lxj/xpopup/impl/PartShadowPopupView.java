// Replacement for XPopup 2 (com.lxj.xpopup): a popup that drops down from (or rises above) the builder's atView;
// the dimmed part covers only the window below (or above) that view, so the view itself stays usable.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class PartShadowPopupView extends BasePopupView {
    private boolean showUp = false;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return showUp ? PopupAnimation.TranslateFromBottom : PopupAnimation.TranslateFromTop;
    }

    @Override
    protected void initPopupContent() {
        doAttach();
    }

    /**
     * Lays this popup out against popupInfo.atView: below it when the view sits in the upper half of the
     * window, above it otherwise.
     */
    protected void doAttach() {
        if (popupInfo == null || popupInfo.atView == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        int[] parentLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        int[] location = new int[2];
        popupInfo.atView.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1] - parentLocation[1],
                location[0] + popupInfo.atView.getMeasuredWidth(),
                location[1] - parentLocation[1] + popupInfo.atView.getMeasuredHeight());
        int parentHeight = parent.getMeasuredHeight();
        showUp = rect.centerY() > parentHeight / 2;

        ViewGroup.LayoutParams lp = getLayoutParams();
        FrameLayout.LayoutParams params = lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
                : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        if (showUp) {
            params.topMargin = 0;
            params.height = Math.max(0, rect.top);
        } else {
            params.topMargin = rect.bottom;
            params.height = Math.max(0, parentHeight - rect.bottom);
        }
        setLayoutParams(params);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) popupContainer.getLayoutParams();
        contentParams.width = LayoutParams.MATCH_PARENT;
        contentParams.height = LayoutParams.WRAP_CONTENT;
        contentParams.gravity = showUp ? Gravity.BOTTOM : Gravity.TOP;
        popupContainer.setLayoutParams(contentParams);
    }
}
