/*
 * Stores the look of tab titles in a scrolling tab strip: colors, text sizes and boldness for
 * selected and unselected titles, text padding, outer offsets around each tag view, the selected
 * underline or bottom image, background resources and gravity. Every constructor funnels into
 * setStyle, which writes one padding value to all four text sides and one offset to all four
 * tag-view sides. After that, each field can be tuned through its own setter. Nothing here applies
 * the values; they are only stored and returned to whatever reads them.
 */
package com.brarinor.znzf.view.tabScroll;

import android.graphics.Color;
import android.view.Gravity;

public class TabScrollTitleStyle {

    /**
     * Selected and unselected sizes both start equal to textSize in setStyle. setTextSize later
     * changes only textSize, so these two must be set on their own to differ.
     */
    private int selectTextColor;                            //选中文字颜色
    private int unSelectTextColor;                          //默认文字颜色
    private int selectTextSize;                             //选中文字大小
    private int unSelectTextSize;                           //未选中文字大小
    private int textSize;                                   //文字大小

    /**
     * Stays 0 until setSelectBottomDrawable is called, since no constructor assigns it; likewise
     * selectLineColor stays 0 and selectLineFull stays false.
     */
    private int selectBottomDrawable;                       //底部menu图片
    private int selectLineColor;                            //下划线颜色


    private int textPaddingLeft;                            //文字内边距
    private int textPaddingTop;                             //文字内边距
    private int textPaddingRight;                           //文字内边距
    private int textPaddingBottom;                          //文字内边距

    private int tagViewOffsetLeft;                          //标签外边距
    private int tagViewOffsetTop;                           //标签外边距
    private int tagViewOffsetRight;                         //标签外边距
    private int tagViewOffsetBottom;                        //标签外边距

    /**
     * Floats, so callers can give fractional heights; setStyle resets both to the int defaults 1
     * and 2 on every construction.
     */
    private float selectLineHeight;                         //选中标签下划线大小
    private float selectImageHeight;                        //选中标签底部menu图片大小

    private boolean selectTextBold;                         //选中文字是否加粗
    private boolean unSelectTextBold;                       //未选中文字加粗

    private boolean selectLineFull;

    /**
     * The color, size, padding, offset and bold defaults feed only the no-argument constructor,
     * while the two height defaults are applied by setStyle for every constructor.
     */
    private final int defaultUnSelectTextColor = Color.parseColor("#aaaaaa");
    private final int defaultSelectTextColor = Color.parseColor("#e82837");
    private final int defaultTextSize = 17;
    private final int defaultTextPadding = 10;
    private final int defaultTagViewOffset = 16;
    private final boolean defaultSelectTextBold = true;
    private final boolean defaultunSelectTextBold = false;
    private final int defaultSelectLineHeight = 1;          //dip 或dp
    private final int defaultSelectImageHeight = 2;         //dip 或dp

    /**
     * Starts as Gravity.TOP and is not touched by setStyle, so only setTagViewGravity changes it.
     */
    private int tagViewGravity = Gravity.TOP;

    /**
     * Both backgrounds start at -1 and change only through their setters; no constructor writes
     * them.
     */
    private int textViewSelectBackgroundResource = -1;
    private int textViewUnSelectBackgroundResource = -1;

    /**
     * Example: new TabScrollTitleStyle() gives selected color #e82837 and unselected #aaaaaa, 17
     * in all three size fields, padding 10 and offset 16 on every side, and bold selected with
     * regular unselected titles.
     */
    public TabScrollTitleStyle() {

        setStyle(defaultSelectTextColor, defaultUnSelectTextColor, defaultTextSize, defaultTextPadding, defaultTagViewOffset, defaultSelectTextBold, defaultunSelectTextBold);
    }

    /**
     * Same as the seven-argument form with selected titles bold and unselected titles not bold.
     */
    public TabScrollTitleStyle(int selectTextColor, int unSelectTextColor, int textSize, int textPadding, int tagViewOffset) {

        setStyle(selectTextColor, unSelectTextColor, textSize, textPadding, tagViewOffset, true, false);

    }

    public TabScrollTitleStyle(int selectTextColor, int unSelectTextColor, int textSize, int textPadding, int tagViewOffset, boolean selectTextBold, boolean unSelectTextBold) {

        setStyle(selectTextColor, unSelectTextColor, textSize, textPadding, tagViewOffset, selectTextBold, unSelectTextBold);

    }

    /**
     * Shared by all constructors. The linePadding argument ends up in the four tagViewOffset
     * fields, not in any underline setting. selectTextSize and unSelectTextSize are copied from
     * the textSize argument, so all three sizes start equal.
     */
    private void setStyle(int selectTextColor, int unSelectTextColor, int textSize, int textPadding, int linePadding, boolean selectTextBold, boolean unSelectTextBold) {
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;

        this.textSize = textSize;

        this.textPaddingLeft = textPadding;
        this.textPaddingTop = textPadding;
        this.textPaddingRight = textPadding;
        this.textPaddingBottom = textPadding;

        this.tagViewOffsetLeft = linePadding;
        this.tagViewOffsetTop = linePadding;
        this.tagViewOffsetRight = linePadding;
        this.tagViewOffsetBottom = linePadding;

        this.selectTextBold = selectTextBold;
        this.unSelectTextBold = unSelectTextBold;

        this.selectLineHeight = defaultSelectLineHeight;
        this.selectImageHeight = defaultSelectImageHeight;

        this.selectTextSize = textSize;
        this.unSelectTextSize = textSize;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public int getUnSelectTextColor() {
        return unSelectTextColor;
    }

    public void setUnSelectTextColor(int unSelectTextColor) {
        this.unSelectTextColor = unSelectTextColor;
    }

    /**
     * Overwrites all four text padding sides with one value, discarding any per-side values set
     * earlier; the per-side setters can refine it afterwards.
     */
    public void setPadding(int padding) {
        this.textPaddingLeft = padding;
        this.textPaddingTop = padding;
        this.textPaddingRight = padding;
        this.textPaddingBottom = padding;
    }

    /**
     * Same pattern for the tag view offsets: the argument is written to all four offset sides.
     */
    public void setMargin(int linePadding) {
        this.tagViewOffsetLeft = linePadding;
        this.tagViewOffsetTop = linePadding;
        this.tagViewOffsetRight = linePadding;
        this.tagViewOffsetBottom = linePadding;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Changes only textSize; selectTextSize and unSelectTextSize keep whatever they held.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextPaddingLeft() {
        return textPaddingLeft;
    }

    public void setTextPaddingLeft(int textPaddingLeft) {
        this.textPaddingLeft = textPaddingLeft;
    }

    public int getTextPaddingTop() {
        return textPaddingTop;
    }

    public void setTextPaddingTop(int textPaddingTop) {
        this.textPaddingTop = textPaddingTop;
    }

    public int getTextPaddingRight() {
        return textPaddingRight;
    }

    public void setTextPaddingRight(int textPaddingRight) {
        this.textPaddingRight = textPaddingRight;
    }

    public int getTextPaddingBottom() {
        return textPaddingBottom;
    }

    public void setTextPaddingBottom(int textPaddingBottom) {
        this.textPaddingBottom = textPaddingBottom;
    }

    public int getTagViewOffsetLeft() {
        return tagViewOffsetLeft;
    }

    public void setTagViewOffsetLeft(int tagViewOffsetLeft) {
        this.tagViewOffsetLeft = tagViewOffsetLeft;
    }

    public int getTagViewOffsetTop() {
        return tagViewOffsetTop;
    }

    public void setTagViewOffsetTop(int tagViewOffsetTop) {
        this.tagViewOffsetTop = tagViewOffsetTop;
    }

    public int getTagViewOffsetRight() {
        return tagViewOffsetRight;
    }

    public void setTagViewOffsetRight(int tagViewOffsetRight) {
        this.tagViewOffsetRight = tagViewOffsetRight;
    }

    public int getTagViewOffsetBottom() {
        return tagViewOffsetBottom;
    }

    public void setTagViewOffsetBottom(int tagViewOffsetBottom) {
        this.tagViewOffsetBottom = tagViewOffsetBottom;
    }

    public int getTextViewSelectBackgroundResource() {
        return textViewSelectBackgroundResource;
    }

    public void setTextViewSelectBackgroundResource(int textViewSelectBackgroundResource) {
        this.textViewSelectBackgroundResource = textViewSelectBackgroundResource;
    }

    public int getTextViewUnSelectBackgroundResource() {
        return textViewUnSelectBackgroundResource;
    }

    public void setTextViewUnSelectBackgroundResource(int textViewUnSelectBackgroundResource) {
        this.textViewUnSelectBackgroundResource = textViewUnSelectBackgroundResource;
    }

    public boolean isSelectTextBold() {
        return selectTextBold;
    }

    public boolean isUnSelectTextBold() {
        return unSelectTextBold;
    }

    public void setSelectTextBold(boolean selectTextBold) {
        this.selectTextBold = selectTextBold;
    }

    public void setUnSelectTextBold(boolean unSelectTextBold) {
        this.unSelectTextBold = unSelectTextBold;
    }

    public int getSelectLineColor() {
        return selectLineColor;
    }

    public void setSelectLineColor(int selectLineColor) {
        this.selectLineColor = selectLineColor;
    }

    public int getSelectBottomDrawable() {
        return selectBottomDrawable;
    }

    public void setSelectBottomDrawable(int selectBottomDrawable) {
        this.selectBottomDrawable = selectBottomDrawable;
    }

    public float getSelectLineHeight() {
        return selectLineHeight;
    }

    public void setSelectLineHeight(float selectLineHeight) {
        this.selectLineHeight = selectLineHeight;
    }

    public float getSelectImageHeight() {
        return selectImageHeight;
    }

    public void setSelectImageHeight(float selectImageHeight) {
        this.selectImageHeight = selectImageHeight;
    }

    /**
     * False unless setSelectLineFull is called, because no constructor sets it.
     */
    public boolean isSelectLineFull() {
        return selectLineFull;
    }

    public void setSelectLineFull(boolean selectLineFull) {
        this.selectLineFull = selectLineFull;
    }

    public int getSelectTextSize() {
        return selectTextSize;
    }

    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public int getUnSelectTextSize() {
        return unSelectTextSize;
    }

    public void setUnSelectTextSize(int unSelectTextSize) {
        this.unSelectTextSize = unSelectTextSize;
    }

    public int getTagViewGravity() {
        return tagViewGravity;
    }

    /**
     * Expects an android.view.Gravity constant; the default is TOP.
     */
    public void setTagViewGravity(int tagViewGravity) {
        this.tagViewGravity = tagViewGravity;
    }
}
