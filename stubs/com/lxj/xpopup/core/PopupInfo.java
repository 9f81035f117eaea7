// Replacement for XPopup 2 (com.lxj.xpopup): the options a Builder collects for one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public View atView = null;
    public Boolean hasShadowBg = true;
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean autoFocusEditText = true;
    public Boolean isMoveUpToKeyboard = true;
    public Boolean enableDrag = true;
    public PopupAnimation popupAnimation = null;
    public int maxWidth;
    public int maxHeight;
    public int offsetX;
    public int offsetY;

    public View getAtView() {
        return atView;
    }
}
