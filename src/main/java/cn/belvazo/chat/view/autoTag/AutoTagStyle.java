/*
 * Holds the look of a tag: text color and size, inner padding and outer margin on each side, and
 * background resources plus text color for the selected and unselected states. Both constructors
 * go through setStyle, which gives one padding value and one margin value to all four sides, and
 * the per-side setters can then change single sides. Values are read when tags are built, so a
 * change shows only after the manager rebuilds its layout.
 */
package cn.belvazo.chat.view.autoTag;

import android.graphics.Color;

/**
 * 标签样式
 */
public class AutoTagStyle {

    /**
     * 文字默认颜色
     */
    private final int defaultTextColor = Color.parseColor("#222222");
    /**
     * 文字默认大小
     */
    private final int defaultTextSize = 14;
    /**
     * 文字四周间距
     */
    private final int defaultTextPadding = 10;
    /**
     * 标签四周的间距
     */
    private final int defaultTagViewOffset = 10;

    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 字体大小
     */
    private int textSize;
    /**
     * 字体四周间距
     */
    private int textPaddingLeft;
    /**
     * Paddings are pixels passed straight to TextView.setPadding. The default is 10 on each side.
     */
    private int textPaddingTop;
    private int textPaddingRight;
    private int textPaddingBottom;
    /**
     * 每个标签的间距
     */
    private int tagViewOffsetLeft;
    /**
     * Margins are pixels used both as the tag's LayoutParams margins and in the row width sum, so
     * a larger offset makes rows wrap sooner.
     */
    private int tagViewOffsetTop;
    private int tagViewOffsetRight;
    private int tagViewOffsetBottom;

    /**
     * -1 means no background is set, and the TextView keeps its own background.
     */
    private int textViewBackgroundResource = -1;

    /**
     * The same -1 rule applies to unselected tags.
     */
    private int textViewUnSelectBackgroundResource = -1;
    /**
     * -999 means unselected tags use textColor. Any other value is applied to unselected tags
     * instead.
     */
    private int unSelectTextColor = -999;

    /**
     * Defaults are text size 14 (read as dip by the manager) and 10 px of padding and margin on
     * every side.
     */
    public AutoTagStyle() {
        setStyle(
                defaultTextColor,
                defaultTextSize,
                defaultTextPadding,
                defaultTagViewOffset
        );
    }

    /**
     * Only the four given values are set. The backgrounds and the unselected color keep their "not
     * set" values.
     */
    public AutoTagStyle(int textColor, int textSize, int textPadding, int tagViewOffset) {
        setStyle(textColor, textSize, textPadding, tagViewOffset);
    }

    /**
     * 设置 文本的样式 和标签的间距
     *
     * @param textColor             文字颜色
     * @param textSize              文字大小
     * @param textPadding           文字四周间距
     * @param tagViewLayoutMarginLR 标签的间距
     */
    private void setStyle(int textColor, int textSize, int textPadding, int tagViewLayoutMarginLR) {
        // Overwrites every padding and margin side, so it replaces any per-side values.
        this.textColor = textColor;
        this.textSize = textSize;
        this.textPaddingLeft = textPadding;
        this.textPaddingTop = textPadding;
        this.textPaddingRight = textPadding;
        this.textPaddingBottom = textPadding;
        this.tagViewOffsetLeft = tagViewLayoutMarginLR;
        this.tagViewOffsetTop = tagViewLayoutMarginLR;
        this.tagViewOffsetRight = tagViewLayoutMarginLR;
        this.tagViewOffsetBottom = tagViewLayoutMarginLR;
    }

    /**
     * 设置文本四周间距
     *
     * @param textPadding
     */
    public void setPadding(int textPadding) {
        // Sets all four sides at once, replacing any single-side values.
        this.textPaddingLeft = textPadding;
        this.textPaddingTop = textPadding;
        this.textPaddingRight = textPadding;
        this.textPaddingBottom = textPadding;
    }

    /**
     * 设置标签之间的间距
     *
     * @param tagViewOffset
     */
    public void setMargin(int tagViewOffset) {
        // Sets all four sides at once. This also changes the width each tag adds to its row.
        this.tagViewOffsetLeft = tagViewOffset;
        this.tagViewOffsetTop = tagViewOffset;
        this.tagViewOffsetRight = tagViewOffset;
        this.tagViewOffsetBottom = tagViewOffset;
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

    /**
     * The size is read as dip when tags are built.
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

    /**
     * Pass -1 to go back to no background for selected tags.
     */
    public void setTextViewBackgroundResource(int textViewBackgroundResource) {
        this.textViewBackgroundResource = textViewBackgroundResource;
    }

    public int getTextViewBackgroundResource() {
        return textViewBackgroundResource;
    }

    public int getTextViewUnSelectBackgroundResource() {
        return textViewUnSelectBackgroundResource;
    }

    /**
     * Pass -1 to go back to no background for unselected tags.
     */
    public void setTextViewUnSelectBackgroundResource(int textViewUnSelectBackgroundResource) {
        this.textViewUnSelectBackgroundResource = textViewUnSelectBackgroundResource;
    }

    public int getUnSelectTextColor() {
        return unSelectTextColor;
    }

    /**
     * Pass -999 to make unselected tags fall back to textColor.
     */
    public void setUnSelectTextColor(int unSelectTextColor) {
        this.unSelectTextColor = unSelectTextColor;
    }
}
