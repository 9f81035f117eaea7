/*
 * Lays out child views from left to right in rows, and starts a new row when the running width
 * would pass the width inside the padding. onMeasure and onLayout walk the children with the same
 * row-break rule, and each measures every child without limits, so the height from onMeasure
 * matches where onLayout puts them. Children come from setDate, which builds TextViews from
 * strings, or from setViewDate, which adds the given views. setSpacing sets the gaps that both
 * walks use.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class MyHouseTagView extends ViewGroup {

    private String tAG = "MyHouseTagView";
    private int mHorizontalSpacing = 0;//每个item横向间距
    private int mVerticalSpacing   = 0;//每个item纵向间距

    public MyHouseTagView(Context context) {
        super(context);
    }

    public MyHouseTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHouseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i(tAG, "layout--"+l+".."+t+".."+r+".."+b);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The usable row width is this view's width minus the left and right padding.
        int maxWidth = r - l - getPaddingRight()-getPaddingLeft();
        int mEachWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
                    .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childW = childView.getMeasuredWidth();
            int childH = childView.getMeasuredHeight();
            Log.i(tAG, "width----"+childView.getWidth()+"measureWidth---"+childView.getMeasuredWidth());
            // The running width counts each child plus one horizontal gap, including the gap after
            // it. For example, with maxWidth 300, a gap of 10 and children 100 wide, the third
            // child brings the total to 330 and moves to a new row.
            mEachWidth += (childW + mHorizontalSpacing);
            if (mEachWidth > maxWidth) {
                Log.i(tAG, "换行--"+(i+1)+"..."+maxWidth);
                // The row step is the height of the child that starts the new row plus the
                // vertical gap, not the height of the tallest child in the row.
                top += (childH + mVerticalSpacing);//累计进行换行
                left = getPaddingLeft();
                // The new row starts with only this child's width. Its gap is counted when the
                // next child adds its own width and gap.
                mEachWidth = childW;
            }
            Log.i(tAG, "layoutC--"+left+".."+top+".."+(childView.getMeasuredWidth()+left)
                    +".."+(childView.getMeasuredHeight()+top));
            childView.layout(left, top, left + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
            left += (childW + mHorizontalSpacing);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows break against the width offered by the parent, so they match onLayout when the
        // final width equals this spec size.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int mEachWidth = 0;
        for(int i=0;i<getChildCount();i++) {
            View childView = getChildAt(i);
            childView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
                    .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childW = childView.getMeasuredWidth();
            int childH = childView.getMeasuredHeight();
            Log.i(tAG, "width----"+childView.getWidth()+"measureWidth---"+childView.getMeasuredWidth());
            mEachWidth += (childW + mHorizontalSpacing);
            if (mEachWidth > maxWidth) {
                Log.i(tAG, "换行--"+(i+1)+"..."+maxWidth);
                top += (childH + mVerticalSpacing);//累计进行换行
                left = getPaddingLeft();
                mEachWidth = childW;
            }
            left+=childW;
            if (i == getChildCount() - 1) {//最后一个时加上纵向间距
                top += (childH + mVerticalSpacing);//累计进行换行
            }
        }
        // The reported height is the top padding plus, for each row break and for the last child,
        // that child's height and one vertical gap. With no children it is just the top padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), top);
    }

    public void setDate(List<String> list){
        // Old children are removed first, so each call replaces the whole set. The new TextViews
        // keep the default text style.
        removeAllViews();
        for (int i=0;i<list.size();i++){
            TextView tv = new TextView(getContext());
            tv.setText(list.get(i));
            addView(tv);
        }
    }

    public void setViewDate(List<View> list){
        // Each given view is added directly, and addView throws if a view already has a parent.
        removeAllViews();
        for (int i=0;i<list.size();i++){
            addView(list.get(i));
        }
    }

    /**
     * Only stores the gaps. They apply at the next measure and layout pass, which this method does
     * not request.
     */
    public void setSpacing(int hs,int vs){
        mHorizontalSpacing = hs;
        mVerticalSpacing = vs;
    }
}
