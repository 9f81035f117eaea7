/*
 * Static helpers that build GradientDrawable backgrounds: filled or outlined, with all corners or
 * only two corners rounded, and a dashed outline. Some return the drawable, and some install it
 * directly on a view.
 */
package com.brarinor.znzf.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeUtils {

    /**
     * 左上 右下 圆角
     * @param roundSize   圆角大小
     * @param color   颜色
     * @param solid   是否实心
     * @param strokeWidth   描边宽度
     */
    public static GradientDrawable setRound_TopLeft_bottomRight(int roundSize, int color, boolean solid,int strokeWidth){
        int topLeft = roundSize;
        int topRight = 0;
        int bottomRight = roundSize;
        int bottomLeft = 0;
        // The radii come as four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the top-left and bottom-right corners curve.
        float[] radius = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radius);
        gd.setColor(solid?color:Color.TRANSPARENT);
        // Solid fills with the colour and draws no outline (width 0). Otherwise the fill is
        // transparent and only an outline of strokeWidth is drawn in the colour.
        gd.setStroke(solid?0:strokeWidth,color);

        return gd;
    }

    public static void setRadiusDrawable(View view, int radius, int bgColor){
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(bgColor);
        gd.setCornerRadius(radius);
        view.setBackground(gd);
    }
    public static void setStrokeDrawable(View view, int radius,int strokeWidth, int bgColor){
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setCornerRadius(radius);
        // No fill colour is set, so only the outline is drawn.
        gd.setStroke(strokeWidth,bgColor);
        view.setBackground(gd);
    }
    public static GradientDrawable setStrokeDrawLineDrawable(View view, int radius,int strokeWidth, int bgColor){
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setCornerRadius(radius);
        // A dash width of 1 and a gap of 1 turn the outline into a dotted line.
        gd.setStroke(strokeWidth,bgColor, 1, 1);
        view.setBackground(gd);
        return gd;
    }

}
