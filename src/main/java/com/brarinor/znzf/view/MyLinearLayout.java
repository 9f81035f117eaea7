/*
 * Draws a rounded box behind its children with a small triangle pointing up from its top edge,
 * filled white with a light grey border. onSizeChanged fits the corner radius and triangle size to
 * the new size, sets the top padding to the triangle height so children start below it, and
 * rebuilds the path that onDraw fills and strokes. The path is built only there, so a triangle
 * offset from setLeftLenght appears in the drawing only after the next size change.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brarinor.znzf.utils.DensityUtil;

public class MyLinearLayout extends LinearLayout {
    private Paint mPaint;
    private int borderColor = Color.parseColor("#e5e5e5");
    private int backgroundColor = Color.parseColor("#ffffff");
    private int triangleWidth;//三角形宽度
    private int width, height;
    private Path path;//绘制圆角矩形的path
    private int radius;//圆角半径
    private int triangleLeft  ;//第一个三角形的left位置


    public MyLinearLayout(Context context) {
        super(context);
        init();
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A LinearLayout skips onDraw unless told otherwise, and onDraw draws the box and triangle.
        setWillNotDraw(false);
        path = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1.5f);
        triangleWidth = DensityUtil.dip2px(getContext(),5);
        radius = DensityUtil.dip2px(getContext(),10);
        defTriangleWidth = DensityUtil.dip2px(getContext(),5);
        defRadius = DensityUtil.dip2px(getContext(),10);
    }

    public void setLeftLenght(int left){
        triangleLeft = left;
        invalidate();
    }

    /**
     * 默认的，不占用padding的半径和三角形宽度。
     */
    private int defRadius,defTriangleWidth;


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // Starting from the defaults each time keeps a shrink made for a small size from carrying
        // over to a later, larger one.
        radius = defRadius;
        triangleWidth = defTriangleWidth;
        //计算半径的时候，左右两边各减去一个圆角
        int calcRadius =  w <= radius*2? w/2:radius;
        //计算三角形高度 向上缩进之后的高度
        int calcHeight = h;
        //高度方向允许的半径
        int heightRadius = radius;
        //如果 view的高度小于 2两倍的圆角 + 三角形高度。则进行缩放。
        if (calcHeight <= radius * 2 + triangleWidth) {
            //如果view的高度连三角形都无法容纳
            if (calcHeight <= triangleWidth) {
                //直角等边三角形，三角形的宽是一半
                triangleWidth = (calcHeight / 2);
                //半径是宽的一半
                heightRadius = calcHeight / 4;
            } else {
                //刚好容的下三角形
                triangleWidth = defTriangleWidth;
                //剩余空间分给两个圆角。
                heightRadius = (calcHeight - triangleWidth) / 2;
            }
        }

        // The top padding reserves the triangle's height. Any left, right or bottom padding is
        // replaced by 0 here.
        setPadding(0, triangleWidth, 0, 0);


        // For example, with defaults of 30 radius and 15 triangle and a height of 60: 60 is at
        // most 75 but above 15, so heightRadius is (60-15)/2 = 22, and the radius becomes
        // min(calcRadius, 22).
        radius = Math.min(calcRadius, heightRadius);//取较小值
        getRound();
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * 绘制圆角矩形的path
     */
    private void getRound() {
        path.reset();
        //四个角向下扩展，预留三角形的高度。
        RectF rect = new RectF(0, triangleWidth, radius, radius + triangleWidth);     //矩形区域
        //左上角
        path.arcTo(rect, 180, 90);  //弧形
        // The triangle starts triangleLeft pixels after the top-left corner square. It rises to
        // its tip at y 0 halfway across, then comes back down to the top edge.
        int toLeft = radius+triangleLeft;
        path.lineTo(toLeft, triangleWidth);//上边缘
        path.lineTo(toLeft + triangleWidth / 2, 0);//绘制三角形左半边。到达三角形顶点
        path.lineTo(toLeft+ triangleWidth, triangleWidth);//绘制三角形右半边 到上边缘预留出的顶部

        //右上角
        rect.left = width - radius;
        rect.top = triangleWidth;
        rect.right = width ;
        rect.bottom = radius + triangleWidth ;
        path.arcTo(rect, 270, 90);//弧形
        //右下角
        rect.left = width - radius;
        rect.top = height - radius;
        rect.right = width ;
        rect.bottom = height;
        path.arcTo(rect, 0, 90);//弧形



        //左下角
        rect.left = 0;
        rect.top = height - radius;
        rect.right = radius;
        rect.bottom = height ;
        path.arcTo(rect, 90, 90);//弧形

        // The last line goes up the left side to the middle of the first arc's square, where the
        // path began, so the outline meets itself.
        path.lineTo(0, triangleWidth + radius / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        super.onDraw(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // The fill is drawn first and then the same path is stroked, so the border lies over the
        // fill's edge. Children are drawn later, on top of both.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(backgroundColor);
        canvas.drawPath(path, mPaint);
        //添加border效果。
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(borderColor);
        canvas.drawPath(path, mPaint);
    }
}
