package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据自适应宽度自动换行标签控件
 */

public class MyLabelView extends TextView {

    //标签文本
    private List<String> labels;

    //画笔
    private Paint paint;

    //获取文本高度矩形框
    private Rect textBoundsRect;

    //用来将标签换行
    private List<String> label_lines = new ArrayList<>();

    //控件宽度
    private int width;

    /**
     * Star drawn before every label. Its width sets the text indent, and its height is the row
     * step when a star wraps.
     */
    private Bitmap bitmap;

    public MyLabelView(Context context) {
        super(context);
        init();
    }

    public MyLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyLabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        textBoundsRect = new Rect();
        labels = new ArrayList<>();

        //初始化画笔属性
        paint = new Paint();
        // Labels are drawn with this paint, not with the TextView's own text settings.
        paint.setTextSize(DensityUtil.dip2px(getContext(), 14));
        paint.setColor(getResources().getColor(R.color.red_main));
        paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 4));
        paint.setAntiAlias(true);


        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_star);
    }

    /**
     * 设置标签
     */
    public void setLabels(List<String> labels) {
        // Null keeps the previous labels. The list is stored as given, and a new measure is
        // requested as well as a redraw, since a wrap_content size depends on the labels.
        if (labels == null) {
            return;
        }
        this.labels = labels;

        //重新绘画
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels != null && labels.size() > 0) {

            int rectBottom = 0;
            int rectLeft = 0;

            //遍历标签
            for (int i = 0; i < labels.size(); i++) {

                //星标之后文字的起始位置
                int textLeft;
                // If the star no longer fits after the previous label, it starts a new row 1dp
                // from the left edge.
                if (rectLeft + DensityUtil.dip2px(getContext(), 2) + bitmap.getWidth() > width) {
                    rectBottom += bitmap.getHeight();

                    canvas.drawBitmap(bitmap, DensityUtil.dip2px(getContext(), 1), rectBottom, paint);
                    textLeft = bitmap.getWidth() + DensityUtil.dip2px(getContext(), 2);
                } else {
                    canvas.drawBitmap(bitmap, rectLeft + DensityUtil.dip2px(getContext(), 1), rectBottom, paint);
                    textLeft = rectLeft + bitmap.getWidth() + DensityUtil.dip2px(getContext(), 2);
                }


                String str = labels.get(i);

                //获取文本宽度
                int textWidth = (int) paint.measureText(str);

                // Font height (descent - ascent) is the row step for wrapped text.
                float height = getFontHeight(paint);

                // End of this label. The next star starts from here.
                rectLeft = textLeft + textWidth;

                //判断加上该文字后，是否容纳的下
                if (rectLeft > width) {

                    //换行

                    float[] widths = new float[str.length()];
                    // The label overflows, so it is split character by character. Each piece runs
                    // up to the character that would pass the width. The first piece starts after
                    // the star; later pieces start at x=0.
                    paint.getTextWidths(str, widths);

                    int lastIndex = 0;

                    //记录分割
                    int mark = 0;

                    rectLeft = textLeft;

                    for (int j = 0; j < widths.length; j++) {

                        //判断文字组合的宽度
                        if (textLeft + widths[j] > width) {

                            //将该之前的字符串得到再进行换行
                            String tmpStr = str.substring(mark, j);
                            paint.getTextBounds(tmpStr, 0, tmpStr.length(), textBoundsRect);

                            float lineBottom = rectBottom + height;
                            // Baseline is set so the bottom of the text bounds sits on the row's
                            // bottom line.
                            canvas.drawText(tmpStr, rectLeft, lineBottom - textBoundsRect.bottom, paint);

                            rectLeft = 0;

                            //换行
                            rectBottom = (int) lineBottom;

                            lastIndex = j;
                            mark = lastIndex;

                            textLeft = (int) widths[j];
                        } else {
                            //加上该宽度
                            textLeft = (int) (textLeft + widths[j]);
                        }
                    }

                    //绘制剩余的字符串
                    if (lastIndex < str.length()) {

                        // The remainder goes on the last row, and rectLeft moves past it so the
                        // next star follows it.
                        str = str.substring(lastIndex, str.length());
                        paint.getTextBounds(str, 0, str.length(), textBoundsRect);

                        //直接接在后面
                        canvas.drawText(str, rectLeft, rectBottom + height - textBoundsRect.bottom, paint);

                        //累加
                        rectLeft += paint.measureText(str);
                    }
                } else {
                    paint.getTextBounds(str, 0, str.length(), textBoundsRect);

                    //直接接在后面
                    canvas.drawText(str, textLeft, rectBottom + height - textBoundsRect.bottom, paint);
                }
            }
        }
    }


    /**
     * 字体高度
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // measureWidth runs first, because Java evaluates arguments left to right. It sets the
        // width field that measureHeight and onDraw read.
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }


    /**
     * 测量自身控件高度
     * 对外spec为精确时高度由外部决定
     * 非精确时自己测量
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            if (labels == null || labels.size() == 0) {
                return 0;
            }

            //累加每行标签的高度
            int height = 0;

            int rectLeft = 0;
            //获取每个标签的宽度
            for (int i = 0; i < labels.size(); i++) {

                //星标之后文字的起始位置
                int textLeft;
                // Same wrap rule as onDraw; keep the two in step so the measured height matches
                // the drawing.
                if (rectLeft + DensityUtil.dip2px(getContext(), 2) + bitmap.getWidth() > width) {

                    height += bitmap.getHeight();

                    textLeft = bitmap.getWidth() + DensityUtil.dip2px(getContext(), 2);

                } else {
                    textLeft = rectLeft + bitmap.getWidth() + DensityUtil.dip2px(getContext(), 2);
                }

                String str = labels.get(i);

                //获取文本宽度
                int textWidth = (int) paint.measureText(str);

                //获取字体高度
                float f_height = getFontHeight(paint);

                rectLeft = textLeft + textWidth;

                //判断加上该文字后，是否容纳的下
                if (rectLeft > width) {

                    float[] widths = new float[str.length()];
                    paint.getTextWidths(str, widths);

                    int lastIndex = 0;

                    //记录分割
                    int mark = 0;

                    rectLeft = textLeft;

                    for (int j = 0; j < widths.length; j++) {

                        //判断文字组合的宽度
                        if (textLeft + widths[j] > width) {

                            //将该之前的字符串得到再进行换行
                            String tmpStr = str.substring(mark, j);
                            paint.getTextBounds(tmpStr, 0, tmpStr.length(), textBoundsRect);

                            //换行
                            height += f_height;

                            lastIndex = j;
                            mark = lastIndex;

                            textLeft = (int) widths[j];
                            rectLeft = 0;

                        } else {
                            //加上该宽度
                            textLeft = (int) (textLeft + widths[j]);
                        }
                    }

                    //剩余的字符串
                    if (lastIndex < str.length()) {

                        str = str.substring(lastIndex, str.length());
                        paint.getTextBounds(str, 0, str.length(), textBoundsRect);

                        //直接接在后面
                        rectLeft += paint.measureText(str);
                    }

                } else {
                    paint.getTextBounds(str, 0, str.length(), textBoundsRect);
                }
            }

            int result = height;
            // The loop only adds height for wraps, so one star height plus 5dp is added for the
            // first row.
            result = result + bitmap.getHeight() + DensityUtil.dip2px(getContext(), 5);

            // AT_MOST caps the height at the spec size. UNSPECIFIED returns the full result.
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
            return result;
        }
    }

    /**
     * 测量自身控件宽度
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            width = specSize;
        } else {
            // Outside EXACTLY this is the width of all labels on one row, each a star, 2dp and its
            // text, as onDraw places them.
            int result = 0;
            for (String label : labels) {
                result += bitmap.getWidth() + DensityUtil.dip2px(getContext(), 2) + (int) paint.measureText(label);
            }

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }

            width = result;
        }
        return width;
    }
}
