/*
 * Builds rows of clickable TextView tags inside a bound ViewGroup, moving to a new row when the
 * next tag would reach the group's width. bind records the group and posts a width check to the
 * handler. Once the group has a width, addView clears the group and lays out one vertical
 * LinearLayout of horizontal rows. Text and selected state come from the AutoTagTextAdapter, the
 * look comes from AutoTagStyle, and clicks pass the tag's item to AutoTagItemClickListener. Call
 * the setters before bind, because addView reads the adapter, listener, style and maxLine only
 * when it runs; after the first build, setTagList rebuilds at once with the last length limit.
 */
package com.brarinor.znzf.view.autoTag;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 标签布局
 * 使用方法，
 * new AutoTagManager
 * .setTagList()
 * .setAutoTagStyle()
 * .setAutoTagTextAdapter()
 * .setAutoTagItemClickListener()
 * .bind(ViewGroup viewGroup)
 *
 * 标签如过需要根据不同的状态切换样式,
 * 则需要在bind之前setAutoTagTextAdapter
 * 并且需要实现AutoTagTextAdapter的isSelect()方法并返回true,false对应不一样的样式
 *
 */

public class AutoTagManager<T> {
    private ViewGroup viewGroup;
    private List<T> tagList;
    private AutoTagStyle autoTagStyle;
    private Context context;
    private float scale = 0;
    private int maxLine = 0;//最大行数
    /**
     * Message code for the width check; bind and the layout listener both send it.
     */
    private final int what_check_width=1;//检查控件宽度是否已就绪
    private AutoTagItemClickListener autoTagItemClickListener;
    private AutoTagTextAdapter autoTagTextAdapter;
    /**
     * Limit used by formatText; each width check message overwrites it with its arg1.
     */
    private int maxTextLength = 6;//文本的最大长度
    /**
     * Set once the group has had a width; from then on setTagList rebuilds directly instead of
     * waiting for a check.
     */
    private boolean initOk = false;
    /**
     * Width is 0 until the first layout pass, so while the group has no width this checks again
     * after its next layout, then builds the tags; arg1 carries the text length limit.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == what_check_width){
                if(viewGroup!=null&&viewGroup.getWidth()>0){
                    initOk = true;
                    // Drops any other pending check, so the tags are built once per successful
                    // check.
                    handler.removeCallbacksAndMessages(null);
                    maxTextLength = msg.arg1;
                    addView(viewGroup,maxTextLength);
                }else if(viewGroup!=null){
                    // Checks again after the group's next layout instead of polling, so a group that
                    // stays hidden or whose screen closes leaves nothing queued. The check takes the
                    // limit of the latest bind.
                    maxTextLength = msg.arg1;
                    viewGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            v.removeOnLayoutChangeListener(this);
                            handler.sendMessage(handler.obtainMessage(what_check_width, maxTextLength, 0));
                        }
                    });
                }
            }
        }
    };

    public AutoTagManager(Context context) {
        this.context = context;
        this.scale = context.getResources().getDisplayMetrics().density;
    }

    public AutoTagStyle getAutoTagStyle() {
        return autoTagStyle;
    }

    /**
     * tag样式
     */
    public AutoTagManager setAutoTagStyle(AutoTagStyle autoTagStyle) {
        this.autoTagStyle = autoTagStyle;
        return this;
    }

    /**
     * 添加tag数据
     */
    public AutoTagManager setTagList(List<T> tagList) {
        // Before the first build the list is only stored, and the pending width check picks it up.
        this.tagList = tagList;
        if(initOk) {//如果初始化已经完成,则直接添加
            if(viewGroup!=null) {
                addView(viewGroup,maxTextLength);
            }
        }
        return this;
    }

    public List<T> getTagList() {
        return tagList;
    }


    /**
     * 设置标签文本适配器
     */
    public AutoTagManager setAutoTagTextAdapter(AutoTagTextAdapter autoTagTextAdapter) {
        this.autoTagTextAdapter = autoTagTextAdapter;
        return this;
    }

    /**
     * 注册点击事件
     */
    public AutoTagManager setAutoTagItemClickListener(AutoTagItemClickListener autoTagItemClickListener) {
        this.autoTagItemClickListener = autoTagItemClickListener;
        return this;
    }

    /**
     * 设置最大行数，超过该行将隐藏多余数据
     * 默认为显示所有行
     *
     * @param maxLine 最大行数
     * @return 当前控件
     */
    public AutoTagManager setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        return this;
    }

    /**
     * 和Viewgroup绑定，文本最大长度为10
     */
    public AutoTagManager bind(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        // Removes a check left by an earlier bind, so only this group and this limit are used.
        handler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.what = what_check_width;
        message.arg1 = 10;
        handler.sendMessage(message);
        return this;
    }

    /**
     * A limit of 0 or less turns truncation off, as formatText shows.
     */
    public AutoTagManager bind(ViewGroup viewGroup,int maxTextLength) {
        this.viewGroup = viewGroup;
        handler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.what = what_check_width;
        message.arg1 = maxTextLength;
        handler.sendMessage(message);
        return this;
    }

    /**
     * 截取文本
     */
    private String formatText(String text,int length){
        if(text==null){
            return "";
        }
        // Only a positive limit cuts text. For example, limit 6 turns "abcdefgh" into "abcdef...",
        // so the shown text can be three characters longer than the limit.
        if(length>0) {
            if (text.length() > length) {
                text = text.substring(0,length);
                text = text+"...";
            }
        }
        return text;
    }
    /**
     * 增加view
     */
    private void addView(ViewGroup viewGroup,int maxTextLength) {
        // A default style is made when none was set, so getTagTextView and
        // getTagTextViewLayoutParams never read a null style.
        if(autoTagStyle==null){
            autoTagStyle = new AutoTagStyle();
        }
        // Every child of the group is removed, including views the caller added, before the new
        // column is attached.
        viewGroup.removeAllViews();
        int width = viewGroup.getWidth();
        LinearLayout allLayout = new LinearLayout(context);
        viewGroup.addView(allLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        allLayout.setOrientation(LinearLayout.VERTICAL);
        if (tagList != null && tagList.size() > 0) {
            allLayout.removeAllViews();
            if(autoTagStyle==null){
                autoTagStyle = new AutoTagStyle();
            }
            LinearLayout.LayoutParams allLayoutLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams layoutParams = getTagTextViewLayoutParams();
            LinearLayout firstLayout = new LinearLayout(context);
            int currentWidth = 0;//当前的行宽
            int currentLine = 0;//当前的行数
            for (int i = 0; i < tagList.size(); i++) {
                String text = "";
                // Without an adapter, every tag gets empty text and the selected style.
                boolean isSelect = true;
                if(autoTagTextAdapter!=null){
                    text = autoTagTextAdapter.getShowText(tagList.get(i));
                    text = formatText(text,maxTextLength);
                    isSelect = autoTagTextAdapter.isSelect(tagList.get(i));
                }
                TextView textView = getTagTextView(isSelect);
                textView.setText(text);
                if (autoTagItemClickListener != null) {
                    // Each click listener holds its own item, so a click reports that item and not
                    // the loop index.
                    textView.setOnClickListener(new MyAutoTagItemClickListener(tagList.get(i)));
                }
                float fontLength = getFontLength(textView.getPaint(), text);
                float fontHeight = getFontHeight(textView.getPaint());
                // Space a tag takes in its row is the measured text plus left and right padding
                // and margins. For example, 60px of text with the default padding 10 and margin 10
                // on each side gives 100.
                fontLength = fontLength + textView.getPaddingLeft() + textView.getPaddingRight() + layoutParams.leftMargin + layoutParams.rightMargin;
                int paddingTop =textView.getPaddingTop();
                int paddingBottom =textView.getPaddingBottom();
                int topMargin = layoutParams.topMargin;
                int bottomMargin = layoutParams.bottomMargin;
                // A tag that would make the row reach or pass the width starts a new row, and the
                // filled row is added first. With width 300, after two 100-wide tags a third one
                // (sum 300) goes to the next row.
                if (currentWidth + fontLength>= width||width==0) {
                    allLayout.addView(firstLayout, allLayoutLP);
                    currentWidth = 0;
                    firstLayout = new LinearLayout(context);
                    firstLayout.addView(textView, layoutParams);
                    currentWidth += fontLength;
                    currentLine++;
                    // currentLine counts rows already added. With maxLine 2, the second wrap stops
                    // the loop after two rows and drops the tag that would start the third row and
                    // every tag after it.
                    if (maxLine > 0 && currentLine >= maxLine) { //如果超过最大行数将不在显示
                        break;
                    }
                    if (i == tagList.size() - 1) {//最后一个标签换行时也要添加该行
                        allLayout.addView(firstLayout, allLayoutLP);
                    }
                } else {
                    currentWidth += fontLength;
                    firstLayout.addView(textView, layoutParams);
                    // The last row is added here because rows otherwise join allLayout only when a
                    // later tag wraps.
                    if (i == tagList.size() - 1) {
                        allLayout.addView(firstLayout, allLayoutLP);
                    }
                }

            }
            allLayout.requestLayout();
        } else {
            allLayout.removeAllViews();
        }
    }

    /**
     * Holds one tag's item and forwards it on click. The listener field is read at click time, so
     * a listener replaced later still receives clicks from tags that were already built.
     */
    private class MyAutoTagItemClickListener<T> implements View.OnClickListener{
        private T bean;

        public MyAutoTagItemClickListener(T bean){
            this.bean = bean;
        }
        @Override
        public void onClick(View v) {
            if(autoTagItemClickListener!=null) {
                autoTagItemClickListener.onItemClick(bean);
            }
        }
    }

    /**
     * 计算字符串的长度
     */
    private float getFontLength(Paint paint, String str) {
        // measureText gives the width in pixels at the paint's current text size, which is already
        // set from the style.
        return paint.measureText(str);
    }

    /**
     * 计算字符串的高度
     */
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent gives the full height of one line of the
        // font.
        return fm.descent - fm.ascent;
    }

    /**
     * 获取标签TextView
     * isSelect : true 为选中状态
     * isSelect : false 为未选中状态
     */
    private TextView getTagTextView(boolean isSelect) {
        TextView richTextView = new TextView(context);
        // Text size is read as dip, while the padding and margins from the style are used as
        // pixels.
        richTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, autoTagStyle.getTextSize());
        richTextView.setTextColor(autoTagStyle.getTextColor());
        richTextView.setPadding(autoTagStyle.getTextPaddingLeft(), autoTagStyle.getTextPaddingTop(), autoTagStyle.getTextPaddingRight(), autoTagStyle.getTextPaddingBottom());
        richTextView.setIncludeFontPadding(autoTagStyle.ismIncludePad());
        if (isSelect) {
            // -1 means no background was set, so the view keeps its default background.
            if (autoTagStyle.getTextViewBackgroundResource() != -1) {
                richTextView.setBackgroundResource(autoTagStyle.getTextViewBackgroundResource());
            }
        } else {
            if (autoTagStyle.getTextViewUnSelectBackgroundResource() != -1) {
                richTextView.setBackgroundResource(autoTagStyle.getTextViewUnSelectBackgroundResource());
            }
            // -999 means no unselected color was set, so the normal text color stays.
            if (autoTagStyle.getUnSelectTextColor() != -999) {
                richTextView.setTextColor(autoTagStyle.getUnSelectTextColor());
            }
        }
        return richTextView;
    }

    /**
     * 获取要设置给标签TextView的LayoutParams
     */
    private LinearLayout.LayoutParams getTagTextViewLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = autoTagStyle.getTagViewOffsetLeft();
        layoutParams.topMargin = autoTagStyle.getTagViewOffsetTop();
        layoutParams.rightMargin = autoTagStyle.getTagViewOffsetRight();
        layoutParams.bottomMargin = autoTagStyle.getTagViewOffsetBottom();
        return layoutParams;
    }


    /**
     * 获取单行的文字高度
     */
    public int getSingleLineHeight() {
        if(autoTagStyle==null){
            autoTagStyle = new AutoTagStyle();
        }
        // Measured with the unselected look and sample text. The result is vertical padding plus
        // vertical margins plus font height; with the default style that is 10+10+10+10 plus the
        // font height.
        TextView textView = getTagTextView(false);
        textView.setText("测试");
        float fontHeight = getFontHeight(textView.getPaint());
        LinearLayout.LayoutParams layoutParams = getTagTextViewLayoutParams();
        return (int)(textView.getPaddingTop()+textView.getPaddingBottom()+layoutParams.topMargin + layoutParams.bottomMargin+fontHeight);
    }

}
