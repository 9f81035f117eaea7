/*
 * Holds the look and behaviour settings that DialogUtils.showDialog reads. The fields are public
 * and also have getters and setters, and only some setters return this for chaining. Sentinel
 * defaults mark a field as unset: 0 for sizes, colours and line spacing, -1 for padding and
 * maxScrollHeight, -999 for gravity, and null for the bold flags and clickableSpan. showDialog
 * leaves the layout's own value wherever a field is unset.
 */
package cn.belvazo.chat.utils.dialog;

public class NormalDialogOption {
    public String cancelBtnText;
    public float cancelBtnSize;
    public int cancelBtnColor;
    public String affirmBtnText;
    public float affirmBtnSize;
    public int affirmBtnColor;
    public int contentTextColor;
    public float contentTextSize;
    public int titleTextColor;
    public float titleTextSize;
    /**
     * -999 means no override. Any Gravity constant, or a combination of them, replaces the
     * layout's gravity.
     */
    public int contentTextGravity = -999;
    /**
     * Passed to Dialog.setCancelable, so false blocks the back key as well as outside touches.
     */
    public boolean canCancelOutSide = true;
    public boolean justAffirmBtn = false;
    /**
     * -1 per side means unset. Once any side changes, showDialog applies all four, so set every
     * side.
     */
    public int paddingTop = -1;
    public int paddingBottom = -1;
    public int paddingRight = -1;
    public int paddingLeft = -1;
    /**
     * In pixels. Only a value above 0 caps the content height and turns on scrolling.
     */
    public int maxScrollHeight = -1;
    public int contentLineSpace;
    /**
     * When set, content links become taps routed here instead of plain drawn links.
     */
    public DialogUtils.DialogClickableSpan clickableSpan = null;
    /**
     * Boxed Booleans so null can mean "keep the layout typeface", separate from an explicit false.
     */
    public Boolean titleTextBold;
    public Boolean contentTextBold;
    public Boolean cancelBtnBold;
    public Boolean affirmBtnBold;

    public NormalDialogOption() {
    }

    /**
     * Sets only the button, content and title text settings. The other fields keep their defaults,
     * and any 0 passed here counts as unset.
     */
    public NormalDialogOption(String cancelBtnText, float cancelBtnSize, int cancelBtnColor,
                              String affirmBtnText, float affirmBtnSize, int affirmBtnColor,
                              int contentTextColor, float contentTextSize,
                              int titleTextColor, float titleTextSize) {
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

    public int getMaxScrollHeight() {
        return maxScrollHeight;
    }

    /***
     * 设置展示的文本的最大高度,超出后采用滚动的方式
     * @param maxScrollHeight
     * @return
     */
    public NormalDialogOption setMaxScrollHeight(int maxScrollHeight) {
        // A value of 0 or less turns the cap off, because showDialog only applies values above 0.
        this.maxScrollHeight = maxScrollHeight;
        return this;
    }

    /**
     * 弹出框type为仅确认
     * @param justAffirmBtn
     * @return
     */
    public NormalDialogOption setJustAffirmBtn(boolean justAffirmBtn) {
        // true hides the cancel button and its divider, leaving only confirm.
        this.justAffirmBtn = justAffirmBtn;
        return this;
    }

    public int getContentTextGravity() {
        return contentTextGravity;
    }

    public NormalDialogOption setContentTextGravity(int contentTextGravity) {
        this.contentTextGravity = contentTextGravity;
        return this;
    }

    /**
     * Sets all four sides at once, so none is left at -1 while others are set.
     */
    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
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

    public void setCancelBtnSize(float cancelBtnSize) {
        this.cancelBtnSize = cancelBtnSize;
    }

    public int getCancelBtnColor() {
        return cancelBtnColor;
    }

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

    /**
     * null reads as false here, but showDialog changes the typeface only when the field is
     * non-null. A false result can therefore mean unset.
     */
    public boolean isTitleTextBold() {
        return titleTextBold != null && titleTextBold;
    }

    /**
     * Returns this, so calls can be chained, for example new
     * NormalDialogOption().setTitleTextBold(true).setJustAffirmBtn(true).
     */
    public NormalDialogOption setTitleTextBold(boolean titleTextBold) {
        this.titleTextBold = titleTextBold;
        return this;
    }
    public boolean isContentTextBold() {
        return contentTextBold != null && contentTextBold;
    }

    public NormalDialogOption setContentTextBold(boolean contentTextBold) {
        this.contentTextBold = contentTextBold;
        return this;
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
