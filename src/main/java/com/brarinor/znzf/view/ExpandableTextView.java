/*
 * Shows a block of text that collapses to a set number of lines, with a toggle text and arrow icon
 * that stay hidden unless the text needs more lines than allowed. setMaxLine stores the limit and
 * content, then setText lays the text out at unlimited lines and, in a posted runnable, compares
 * the line count with the limit to show the toggle and collapse the text. While the text view
 * still has zero width setText does nothing, so a one-shot global layout listener repeats it once
 * the view has been sized. Tapping the toggle flips mIsExpansion between the full text and the
 * collapsed limit.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;

public class ExpandableTextView extends LinearLayout {

    private TextView mContentTextView;
    private TextView mExpansionButton;

    private CharSequence mContent;

    /**
     * True while the full text is shown; reset to false whenever setText finds the text too long
     * and collapses it.
     */
    private boolean mIsExpansion;

    private int mMaxLine = 6;  //当前textview展开前的行数

    /**
     * Read as a color resource id, not a color value, and 0 selects R.color.red; like the other
     * setters it only takes effect on the next setText.
     */
    private int textExpanTextcolor = 0;//设置展开收起时文字颜色
    private int textSize;//文本大小
    /**
     * A color value applied directly; 0 leaves the text view's own color.
     */
    private int textcolor;
    private ImageView iv_indi;


    public void setTextExpanTextcolor(int textExpanTextcolor) {
        this.textExpanTextcolor = textExpanTextcolor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public ExpandableTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_expandable, this);

        mContentTextView = (TextView) findViewById(R.id.tv_content);
        mExpansionButton = (TextView) findViewById(R.id.v_expansion);
        iv_indi = (ImageView) findViewById(R.id.iv_indi);

        mExpansionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpansionStatus();
            }
        });

        mExpansionButton.setVisibility(View.GONE);
        iv_indi.setVisibility(View.GONE);
    }

    /**
     * Expanding lifts the line cap, while collapsing restores mMaxLine, so a later setMaxLine
     * changes where the next collapse stops.
     */
    private void toggleExpansionStatus() {
        mIsExpansion = !mIsExpansion;
        if (mIsExpansion) {
            mExpansionButton.setText("收起");
            mContentTextView.setMaxLines(Integer.MAX_VALUE);
            iv_indi.setImageResource(R.mipmap.icon_drop_down_up);
        } else {
            mExpansionButton.setText("全文");
            iv_indi.setImageResource(R.mipmap.icon_drop_down002);
            mContentTextView.setMaxLines(mMaxLine);
        }

    }

    public void setMaxLine(int maxLine, String content) {

        this.mMaxLine = maxLine;

        mContent = content;

        setText(content);
        // The listener removes itself only after it sees a nonzero width, so it keeps listening
        // through layouts where the view is still unsized and then calls setText once.
        mContentTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mContentTextView.getWidth() == 0) {
                    return;
                }
                mContentTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setText(mContent);
            }
        });

    }

    //设置内容
    private void setText(CharSequence content) {

        this.mContent = content;

        if (mContentTextView.getWidth() == 0) {
            return;
        }

        //这里设置一直展全文，从而获取行数
        mContentTextView.setMaxLines(Integer.MAX_VALUE);

        mContentTextView.setText(content);
        if (textcolor != 0) {
            mContentTextView.setTextColor(textcolor);
        }
        mExpansionButton.setTextColor(textExpanTextcolor == 0 ? getContext().getResources().getColor(R.color.red) : getContext().getResources().getColor(textExpanTextcolor));
        // Size is in dp and falls back to 12 when no size was set.
        mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize != 0 ? textSize : 12);
        // Posted so the line count is read after the new text and size have been laid out.
        // Example: with mMaxLine 6, nine lines show the toggle as 全文 and cap the view at 6, while
        // four lines hide it.
        mContentTextView.post(new Runnable() {
            @Override
            public void run() {

                if (mContentTextView.getLineCount() > mMaxLine) {
                    mExpansionButton.setVisibility(View.VISIBLE);
                    iv_indi.setVisibility(View.VISIBLE);
                    mExpansionButton.setText("全文");
                    iv_indi.setImageResource(R.mipmap.icon_drop_down002);
                    mContentTextView.setMaxLines(mMaxLine);
                    mIsExpansion = false;
                } else {
                    mExpansionButton.setVisibility(View.GONE);
                    iv_indi.setVisibility(View.GONE);
                }
            }
        });

    }
}
