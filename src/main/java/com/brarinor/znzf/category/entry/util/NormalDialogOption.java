/*
 * Holds style settings that DialogUtils reads when it builds a dialog. The fields are public and
 * also have getters and setters. DialogUtils treats 0 and empty text as "keep the layout's value",
 * so only the fields that are set change anything. For showEntryTips, only the content, title and
 * canCancelOutSide fields matter.
 */
package com.brarinor.znzf.category.entry.util;

/**
 * 常规dialog功能可设置项
 *
 */
public class NormalDialogOption {
    //弹框是否可取消
    public boolean canCancelOutSide = true;
    //是否只显示"确定"按钮
    public boolean justAffirmBtn = false;
    //取消按钮文字
    public String cancelBtnText;
    //确定按钮文字
    public String affirmBtnText;
    //取消按钮字体尺寸,dpi
    public float cancelBtnSize;
    //确定按钮字体尺寸,dpi
    public float affirmBtnSize;
    //取消按钮字体颜色
    public int cancelBtnColor;
    //确定按钮字体颜色
    public int affirmBtnColor;
    //正文字体颜色
    public int contentTextColor;
    //标题字体颜色
    public int titleTextColor;
    //正文字体尺寸,dpi
    public float contentTextSize;
    //标题字体尺寸,dpi
    public float titleTextSize;


    /**
     * Leaves canCancelOutSide true and justAffirmBtn false; the texts stay null and all sizes and
     * colors stay 0, so a dialog built with this option looks like one built with none.
     */
    public NormalDialogOption() {
    }

    /**
     * Sets every field except the two booleans, which keep their defaults. The order is cancel
     * text/size/color, then affirm text/size/color, then content color before content size, then
     * title color before title size. An int passed where a float size is expected still compiles,
     * so swapping contentTextColor and contentTextSize is not caught by the compiler.
     */
    public NormalDialogOption(String cancelBtnText, float cancelBtnSize, int cancelBtnColor, String affirmBtnText, float affirmBtnSize, int affirmBtnColor, int contentTextColor, float contentTextSize, int titleTextColor, float titleTextSize) {
        this.cancelBtnText = cancelBtnText;
        this.cancelBtnSize = cancelBtnSize;
        this.cancelBtnColor = cancelBtnColor;
        this.affirmBtnText = affirmBtnText;
        this.affirmBtnSize = affirmBtnSize;
        this.affirmBtnColor = affirmBtnColor;
        this.contentTextColor = contentTextColor;
        this.contentTextSize = contentTextSize;
        this.titleTextColor = titleTextColor;
        this.titleTextSize = titleTextSize;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public float getCancelBtnSize() {
        return cancelBtnSize;
    }

    /**
     * The size is in dp when applied, and 0 leaves the layout's size unchanged.
     */
    public void setCancelBtnSize(float cancelBtnSize) {
        this.cancelBtnSize = cancelBtnSize;
    }

    public int getCancelBtnColor() {
        return cancelBtnColor;
    }

    /**
     * A color int such as 0xFF333333 is applied as is, and 0 counts as unset.
     */
    public void setCancelBtnColor(int cancelBtnColor) {
        this.cancelBtnColor = cancelBtnColor;
    }

    public String getAffirmBtnText() {
        return affirmBtnText;
    }

    public void setAffirmBtnText(String affirmBtnText) {
        this.affirmBtnText = affirmBtnText;
    }

    public float getAffirmBtnSize() {
        return affirmBtnSize;
    }

    public void setAffirmBtnSize(float affirmBtnSize) {
        this.affirmBtnSize = affirmBtnSize;
    }

    public int getAffirmBtnColor() {
        return affirmBtnColor;
    }

    public void setAffirmBtnColor(int affirmBtnColor) {
        this.affirmBtnColor = affirmBtnColor;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }
}
