/*
 * Lays out child views left to right in rows and starts a new row when the next child would
 * overflow the available width. onMeasure measures each visible child, splits the children into
 * rows and records each row's views and tallest height in allLines and lineHeights. onLayout then
 * places children from those lists, so it relies on a preceding measure pass. Rows are separated
 * by lineVerticalSpacing, and a child's end margin counts toward its width only when it has
 * LinearLayout.LayoutParams.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private List<List<View>> allLines = new ArrayList<>();//保存所有的行，每一行保存该行所有的view对象
    List<Integer> lineHeights = new ArrayList<>(); //保存所有行的高度

    private int childViewHorizontalSpacing; //每个view 之间的水平间隔  单位px
    private int lineVerticalSpacing; //每一行之间的竖直间隔  单位 px


    public FlowLayout(Context context) {
        super(context);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        childViewHorizontalSpacing = dp2px(12);
        lineVerticalSpacing = dp2px(8);
    }

    /**
     * Converts with the system display metrics and truncates, e.g. 8 dp at density 2.75 gives 22
     * px.
     */
    private int dp2px(int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());

        return (int) px;
    }

    /**
     * Called at the start of each measure so that rows from an earlier pass are not appended to.
     */
    private void clearMeasureParams() {
        allLines.clear();
        lineHeights.clear();
    }

    //宽度自适应的核心是 要知道有多少行  每一行的高度 可以直接取这一行最高的view的高度

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        clearMeasureParams(); //清空之前数据

        int childViewCount = getChildCount(); //获取view的数量
        int selfWidthWithPadding = getPaddingLeft() + getPaddingRight(); //左右内边距之和
        int selfHeightWithPadding = getPaddingTop() + getPaddingBottom(); //上下内边距之和

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int selfWidth = 0; //self height will be computed in calculate process
        int selfHeight = 0;


        //该行总共已经使用了的宽度
        int totalUsedWidthForThisLine = 0;//初始时为0  当一个view添加到该行后没超过指定最大宽度 可以显示在该行




        int intTheLargestLineWidth = 0;
        //用于保存当前行的view对象
        List<View> lineViews = new ArrayList<>();
        int lineHeight = 0; //只考虑宽度自适应  这里这个line height  用于保存该行view中最高的view高度

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // Requires this layout's own params to be MarginLayoutParams; the right margin minus the
        // left margin is taken off the width each row may use.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams)layoutParams;
        int margingOffset = marginLayoutParams.rightMargin - marginLayoutParams.leftMargin;
        for (int index = 0; index < childViewCount; index++) {
            //do measure
            View childView = getChildAt(index);
            // GONE children are neither measured nor added to a row, so onLayout never positions
            // them.
            if (childView.getVisibility() == View.GONE) {
                continue;
            }

            ViewGroup.LayoutParams ayoutParams = childView.getLayoutParams();

            // Children are measured against this layout's own specs less its padding, so a
            // MATCH_PARENT child can take the whole inner width.
            int childViewWidthSpec = getChildMeasureSpec(widthMeasureSpec, selfWidthWithPadding, ayoutParams.width);
            int childViewHeightSpec = getChildMeasureSpec(heightMeasureSpec, selfHeightWithPadding, ayoutParams.height);

            childView.measure(childViewWidthSpec, childViewHeightSpec);

            int childViewMeasureWidth = childView.getMeasuredWidth();
            int childViewMeasureHeight = childView.getMeasuredHeight();


            //只有LinearLayout.LayoutParams 时才计入右侧外边距
            int totalChildViewMargin = 0;
            if (ayoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ayoutParams;
                totalChildViewMargin = layoutParams1.getMarginEnd();
            }

            // Wraps only when the row already holds a view, so a child wider than the space still
            // gets a row of its own. Example: width 300, padding 20 and offset 0 leave 280; with
            // 200 used, a 90-wide child gives 290, which starts a new row.
            if (!lineViews.isEmpty() && totalUsedWidthForThisLine + childViewMeasureWidth + totalChildViewMargin > sizeWidth - margingOffset - selfWidthWithPadding) { //该换行啦
                //保存这一行view对象和行高
                allLines.add(lineViews);
                lineHeights.add(lineHeight);

                intTheLargestLineWidth = Math.max(intTheLargestLineWidth, totalUsedWidthForThisLine);
                selfHeight += lineHeight;
                // Spacing is added only when a wrap closes a row, so none follows the last row.
                selfHeight +=  lineVerticalSpacing;
                totalUsedWidthForThisLine = 0;
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }


            //将该view添加到该行
            lineViews.add(childView);
            totalUsedWidthForThisLine += (childViewMeasureWidth + totalChildViewMargin);
            lineHeight = Math.max(lineHeight, childViewMeasureHeight);

        }

        // The loop saves a row only when it wraps, so the row still in progress is saved here.
        if (!lineViews.isEmpty()) { //最后一行
            allLines.add(lineViews);
            lineHeights.add(lineHeight);

            intTheLargestLineWidth = Math.max(intTheLargestLineWidth, totalUsedWidthForThisLine);
            selfHeight += lineHeight;
        }


        selfWidth = intTheLargestLineWidth + selfWidthWithPadding;
        selfHeight += selfHeightWithPadding;
        // EXACTLY keeps the given size. Otherwise the width is the widest line and the height is
        // the summed line heights plus spacing, each plus padding.
        setMeasuredDimension(
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? sizeWidth : selfWidth,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? sizeHeight : selfHeight
        );

    }


    /**
     * Walks the rows saved by onMeasure, puts each child at its row's top and advances left by the
     * child's width plus end margin, exactly as measured, so the rows match the wrap decisions.
     * Example: rows of height 40 and 50 with 8 px spacing start at paddingTop and at paddingTop
     * plus 48.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //按行摆放子view
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int lineCount = lineHeights.size();
        for (int i = 0; i < lineCount; i++) {
            int lineHeight = lineHeights.get(i);

            List<View> lineViews = allLines.get(i);
            for (View childView : lineViews) {
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                int childRight  = childLeft + childWidth;
                int childBottom = childTop + childHeight;

                childView.layout(childLeft, childTop, childRight, childBottom);

                ViewGroup.LayoutParams ayoutParams = childView.getLayoutParams();
                //只有LinearLayout.LayoutParams 时才计入右侧外边距
                int totalChildViewMargin = 0;
                if (ayoutParams instanceof LinearLayout.LayoutParams) {
                    totalChildViewMargin = ((LinearLayout.LayoutParams) ayoutParams).getMarginEnd();
                }
                childLeft += (childWidth + totalChildViewMargin);
            }

            childLeft = getPaddingLeft(); //将X坐标重新归于初始位置
            childTop +=  lineHeight + lineVerticalSpacing;


        }
    }
}
