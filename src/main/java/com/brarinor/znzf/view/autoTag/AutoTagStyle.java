/*
 * Holds the look of each tag: text color and size, padding inside the tag, margin around it,
 * backgrounds for the selected and unselected states, and the unselected text color. Both
 * constructors set every side of the padding and margin to one value, and the per-side setters
 * change single sides afterwards. setPadding and setMargin reset all four sides at once. The
 * background and unselected color fields start at sentinel values that AutoTagManager treats as
 * unset.
 */
package com.brarinor.znzf.view.autoTag;

import android.graphics.Color;

public class AutoTagStyle {

    private final int defaultTextColor =  Color.parseColor("#222222");//默认的文字颜色
    /**
     * AutoTagManager applies this in dip, so 14 means 14dp.
     */
    private final int defaultTextSize = 14;//默认文字大小
    /**
     * AutoTagManager passes this to the tag view's setPadding, which takes pixels.
     */
    private final int defaultTextPadding = 10;//默认padding 10
    private final int defaultTagViewOffset = 10;//默认margin 10
    private int textColor;
    private int textSize;
    private int textPaddingLeft;
    private int textPaddingTop;
    private int textPaddingRight;
    private int textPaddingBottom;
    /**
     * -1 means unset, and the tag view keeps its own default background.
     */
    private int textViewBackgroundResource = -1;
    private int textViewUnSelectBackgroundResource = -1;
    private int tagViewOffsetLeft;
    private int tagViewOffsetTop;
    private int tagViewOffsetRight;
    private int tagViewOffsetBottom;
    /**
     * -999 means unset, and unselected tags keep textColor.
     */
    private int unSelectTextColor = -999;
    /**
     * Passed to setIncludeFontPadding. It is false by default, so the TextView leaves out the
     * extra top and bottom font padding.
     */
    private boolean mIncludePad;


    /**
     * Default style: dark grey text at size 14, with padding 10 and margin 10 on all sides.
     */
    public AutoTagStyle(){
        setStyle(defaultTextColor ,defaultTextSize,defaultTextPadding,defaultTagViewOffset);
    }

    /**
     * textPadding and tagViewOffset apply to all four sides. For example, (Color.RED, 12, 4, 6)
     * gives padding 4 and margin 6 everywhere.
     */
    public AutoTagStyle(int textColor,int textSize,int textPadding,int tagViewOffset){
        setStyle(textColor ,textSize,textPadding,tagViewOffset);
    }

    /**
     * Leaves the backgrounds, unselected color and mIncludePad at their field defaults.
     */
    private void setStyle(int textColor,int textSize,int textPadding,int tagViewOffset){
        this.textColor = textColor;
        this.textSize = textSize;
        this.textPaddingLeft = textPadding;
        this.textPaddingTop = textPadding;
        this.textPaddingRight = textPadding;
        this.textPaddingBottom = textPadding;
        this.tagViewOffsetLeft = tagViewOffset;
        this.tagViewOffsetTop = tagViewOffset;
        this.tagViewOffsetRight = tagViewOffset;
        this.tagViewOffsetBottom = tagViewOffset;
    }

    public void setPadding(int padding){
        this.textPaddingLeft = padding;
        this.textPaddingTop = padding;
        this.textPaddingRight =padding;
        this.textPaddingBottom = padding;
    }

    /**
     * Margin becomes the LayoutParams gap around each tag, and AutoTagManager counts it into the
     * row width.
     */
    public void setMargin(int margin){
        this.tagViewOffsetLeft = margin;
        this.tagViewOffsetTop = margin;
        this.tagViewOffsetRight = margin;
        this.tagViewOffsetBottom = margin;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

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

    /**
     * 设置标签的背景
     */
    public void setTextViewBackgroundResource(int textViewBackgroundResource) {
        // Used for selected tags; unselected tags use textViewUnSelectBackgroundResource instead.
        this.textViewBackgroundResource = textViewBackgroundResource;
    }

    public int getTextViewBackgroundResource() {
        return textViewBackgroundResource;
    }

    public int getTextViewUnSelectBackgroundResource() {
        return textViewUnSelectBackgroundResource;
    }

    public void setTextViewUnSelectBackgroundResource(int textViewUnSelectBackgroundResource) {
        this.textViewUnSelectBackgroundResource = textViewUnSelectBackgroundResource;
    }

    public int getUnSelectTextColor() {
        return unSelectTextColor;
    }

    public void setUnSelectTextColor(int unSelectTextColor) {
        this.unSelectTextColor = unSelectTextColor;
    }

    public boolean ismIncludePad() {
        return mIncludePad;
    }

    public void setmIncludePad(boolean mIncludePad) {
        this.mIncludePad = mIncludePad;
    }
}
