/*
 * Bundles a tag, an icon resource id and a click listener for one menu button.
 */
package com.brarinor.znzf.view;

import android.view.View;

/**
 * 描述：TitleBar 菜单按钮封装
 */
public class TitleMenu {
    public String tag;//菜单事件标记
    public int iconId;//图标资源

    public actionListener action;

    public interface actionListener extends View.OnClickListener {

    }
}
