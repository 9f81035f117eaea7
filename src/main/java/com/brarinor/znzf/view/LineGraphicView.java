/*
 * Draws a dual-axis monthly chart: an orange price line on a left axis labelled in units of 10000,
 * a blue sold-count line on a right axis, a header, x labels, a legend and a tooltip bubble for
 * one selected month. setData parses each CommunityInfo into the two series and the x labels,
 * rounds the price range, widens the count span and sizes both label columns. onMeasure fixes the
 * plot height bheight and the bottom margin unless the height is exact, and onSizeChanged records
 * the width. onDraw then paints the header, the horizontal grid with tick labels, and the vertical
 * ticks with x labels (which also fill xList), maps both series onto that xList, draws lines and
 * markers, and last the bubble for selectedPos. A tap on ACTION_DOWN near a point's x moves
 * selectedPos and redraws, as setSelectPosition does from outside.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.CommunityInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区成交均价折线图 兼具绘制成交量折线
 */
public class LineGraphicView extends View {

    /**
     * Horizontal tap tolerance in dp: onTouchEvent selects a point when the touch x lies within
     * dip2px of this value of the point's x.
     */
    private int mCanTouchSize = 18;
    /**
     * Vertical placement codes returned by checkDrawVerticalityLocation; top and bottom share the
     * values 0 and 1 with location_left and location_right, so a code only means something
     * together with the field it was stored in.
     */
    public static final int location_top = 0;
    public static final int location_bottom = 1;
    public static final int location_center = 2;
    /**
     * Horizontal placement codes from checkDrawHorizontalLocation: centred on the point, or pushed
     * against the left label column or the view's right edge.
     */
    public static final int location_near_lfet = 3;
    public static final int location_near_right = 4;
    public static final int location_left = 0;
    public static final int location_right = 1;
    /**
     * Reused between draws: hintPath holds the tooltip outline and sathLinePath each dashed line;
     * both are created on first use and reset afterwards.
     */
    private Path hintPath;
    private Path sathLinePath;
    private Rect arrowsRect;
    /**
     * Scratch square around one marker, rewritten for every point in drawTrendLine.
     */
    private Rect pointRect;
    /**
     * Pixel positions of the price and count series, rebuilt on every onDraw from the raw data and
     * xList; setData only allocates them, leaving null entries until the next draw.
     */
    private Point[] mPoints;
    private Point[] mPoints_right;
    /**
     * Six corners of the tooltip outline, allocated once in initView and overwritten by
     * drawHintAnyWhere.
     */
    private Point[] mHintPoints;

    private int horizontalLocation; //左右位置
    private int verticalityLocation; //上下位置
    /**
     * Index into mHintPoints of the tooltip's top-left corner, from which all tooltip text
     * positions are measured.
     */
    private int mTopLeftPointPos; //文字所指点位置

    private boolean justShowXLine = false;
    /**
     * Price range after the rounding in setData; minValue maps to the first dashed line above the
     * baseline and maxValue to the top one.
     */
    private int minValue;
    private int maxValue;//价格

    private int minValue_right; //交易量右边
    private int maxValue_right;
    private int n_right; //右侧套数刻度跨度
    /**
     * Index of the highlighted month; the tooltip is drawn only when it is below the point count,
     * so the default of 3 shows no tooltip for data shorter than four months.
     */
    private int selectedPos = 3;//高亮范围

    private int averageValue;
    private int averageValue_right;//交易量
    /**
     * paddingHeight, triangleLength and vSpacing are dp values and go through dip2px where the
     * tooltip is laid out.
     */
    private int paddingHeight = 8;//padding
    private int triangleLength = 8;//三角形长度
    private int vSpacing = 3;//字体行间距
    private List<CommunityInfo> data;
    private DecimalFormat df;//格式化小数，不足的补0
    /**
     * Marker size: drawTrendLine converts it from dp, while drawLegend passes it to drawCircle as
     * a raw pixel radius.
     */
    private int pointRadius = 6;//原始值 每个点的半径
    /**
     * Plot height in pixels from marginTop down to the baseline; set by measureHeight when the
     * height is not exact or by setBheight, and 0 otherwise, which puts every grid line at
     * marginTop.
     */
    private int bheight = 0; //绘图部分高度
    private int blueLineColor = Color.parseColor("#73bdf0");//COLOR
    private int orangeLineColor = Color.parseColor("#e82837");//COLOR

    private boolean isMeasure = true;

    private String updateTime = "";

    /**
     * Height of the band above the plot that holds the header text; initView converts it from dp
     * and adds it into marginTop.
     */
    private int topHintHeight = 80;//顶部提示部分的高度

    private int topHintTextSize = 24;

    /**
     * Distance from the view's top to the top grid line; the header and the tooltip are placed
     * relative to it.
     */
    private int marginTop = 40;

    /**
     * Space below the plot; measureHeight overwrites it whenever the height is not exact.
     */
    private int marginBottom = 0;

    /**
     * Marker images for the selected month, decoded once in initView and stretched over pointRect.
     */
    private Bitmap bitmap_orangePoint;//黄色点背景
    private Bitmap bitmap_bluePoint;//蓝色点背景

    /**
     * Appended to every y-axis label and to the texts measured for the left column width in
     * setData.
     */
    private String YUnit = "";//Y轴单位
    private String XUnit = "月";

    /**
     * Display metrics read once in initView; dip2px scales by their density.
     */
    private DisplayMetrics dm;

    /**
     * Parsed prices, one per CommunityInfo, with an empty price stored as 0; a 0 entry is drawn at
     * a fixed height instead of on the scale.
     */
    private ArrayList<Float> yRawData = new ArrayList<Float>();//价格 y轴数据
    /**
     * Parsed sold counts, an empty count stored as 0; a 0 entry is drawn on the baseline.
     */
    private ArrayList<Integer> yRawData_right = new ArrayList<Integer>();//成交量  y轴数据
    private ArrayList<String> xRawDatas = new ArrayList<String>();//x轴数据
    /**
     * Pixel x of each month slot, filled by drawAllYLine and read by both point builders, so it
     * must be rebuilt before them on each draw.
     */
    private ArrayList<Integer> xList = new ArrayList<Integer>();//x坐标集合
    /**
     * Number of intervals between horizontal grid lines: 1 until setData gets data, then 4. Both
     * series leave the lowest interval free and span the upper three.
     */
    private int spacingHeight = 1;
    private int spacingHeight_right = 1;
    private Context mContext;

    /**
     * Dash pattern shared by the dashed grid lines and the selected-month line.
     */
    private PathEffect effects = new DashPathEffect(new float[]{2, 2, 2, 2}, 1);

    /**
     * The view is built only through this layout constructor; all paints, bitmaps and metrics are
     * prepared here before any measure or draw.
     */
    public LineGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Sizes are converted from dp once here; marginTop is the header band plus a 12dp gap, and
        // setMargint replaces the whole sum.
        topHintTextSize = DensityUtil.dip2px(mContext, 14);
        topHintHeight = DensityUtil.dip2px(mContext, 40);
        marginTop = DensityUtil.dip2px(mContext, 12) + topHintHeight;
        // One decimal until setData switches the label format to two.
        df = new DecimalFormat("#0.0");
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        mSelectedPaint = new Paint();

        mToolTipPaint = new Paint();
        mToolTipPaint.setAntiAlias(true);
        mToolTipPaint.setTextSize(dip2px(14));
        textBoundsRect = new Rect();
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#d9d9d9"));
        mPaint.setStrokeWidth(dip2px(1));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(dip2px(14));
        mHintPaint = new Paint();
        mHintPaint.setColor(Color.parseColor("#d9d9d9"));
        mHintPaint.setStrokeWidth(dip2px(1));
        mHintPaint.setAntiAlias(true);

        mStraightPaint = new Paint();
        mStraightPaint.setColor(Color.parseColor("#e82837"));
        mStraightPaint.setStrokeWidth(dip2px(1));
        mStraightPaint.setAntiAlias(true);
        mStraightPaint.setTextSize(dip2px(14));

        mSathLinePaint = new Paint();
        mSathLinePaint.setStyle(Paint.Style.STROKE);
        mSathLinePaint.setColor(Color.parseColor("#d9d9d9"));
        mSathLinePaint.setAntiAlias(true);
        mSathLinePaint.setStrokeWidth(dip2px(1));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(dip2px(14));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mSelectedPaint.setStyle(Paint.Style.STROKE);  //设置中空的样式
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(Color.parseColor("#e82837"));

        bitmap_orangePoint = BitmapFactory.decodeResource(getResources(), R.drawable.estate_other_point);
        bitmap_bluePoint = BitmapFactory.decodeResource(getResources(), R.drawable.estate_current_point);
        arrowsRect = new Rect();
        pointRect = new Rect();
        // Six outline corners for the tooltip, reused on every draw.
        mHintPoints = new Point[6];
        for (int i = 0; i < mHintPoints.length; i++) {
            mHintPoints[i] = new Point();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is read by the drawing code; every x in onDraw uses the size from the
        // last layout.
        canvasHeight = getHeight() - marginTop - marginBottom;
        canvasWidth = getWidth();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //绘制顶部文字提示
        drawTopHint(canvas);
        // Order matters: the grid and axis passes must run before the point builders, because
        // drawAllYLine refills the xList they read.
        drawAllXLine(canvas);//画所有X轴辅助线
        //绘制线的数据
        drawAllYLine(canvas);//画所有Y轴辅助线

        mPoints = getPoints(yRawData, minValue, maxValue, averageValue);
        mPoints_right = this.getPoints_right(yRawData_right, minValue_right, maxValue_right, averageValue_right);
        drawTrendLine(canvas);
        drawAllPointData();

        // The tooltip is drawn last so it covers lines and markers; the index check leaves it out
        // when the selection lies past the data.
        if (selectedPos < mPoints.length)
            drawHint(canvas, mPoints[selectedPos].x, mPoints[selectedPos].y, selectedPos);
    }

    /**
     * 绘制图例
     *
     * @param canvas
     */
    private void drawLegend(Canvas canvas, int tempHeight) {
        // The legend row starts 10dp below the lowest x-label baseline passed in as tempHeight.
        int temp = tempHeight + DensityUtil.dip2px(mContext, 10);
        Rect bounds = new Rect();
        //成交均价图例
        mStraightPaint.setColor(orangeLineColor);
        float height = getFontHeight(mStraightPaint);
        float fontlength = getFontlength(mStraightPaint, "成交均价");
        float pointMarginWdith = DensityUtil.dip2px(mContext, 24);
        float intervalDistance = DensityUtil.dip2px(mContext, 24);
        // Orange entry left of centre: a dot-line-dot sample 24dp long starting at centre minus
        // label width minus 48dp, then the label 8dp after it, so the label ends 16dp left of
        // centre.
        canvas.drawCircle(canvasWidth / 2 - fontlength - pointMarginWdith - intervalDistance, temp + height / 2 + dip2px(4), pointRadius, mStraightPaint);
        canvas.drawLine(canvasWidth / 2 - fontlength - pointMarginWdith - intervalDistance, temp + height / 2 + dip2px(4), canvasWidth / 2 - fontlength - pointMarginWdith - intervalDistance + pointMarginWdith, temp + height / 2 + dip2px(4), mStraightPaint);
        canvas.drawCircle(canvasWidth / 2 - fontlength - pointMarginWdith - intervalDistance + pointMarginWdith, temp + height / 2 + dip2px(4), pointRadius, mStraightPaint);
        // The sample sits half a font height plus 4dp below the row top; the text baseline is one
        // font height plus 2dp below it, minus the measured descent, so both share the row.
        mStraightPaint.getTextBounds("成交均价", 0, "成交均价".length(), bounds);//先测量 为了绘制字体的基准线调整
        canvas.drawText("成交均价", canvasWidth / 2 - fontlength - pointMarginWdith - intervalDistance + pointMarginWdith + DensityUtil.dip2px(mContext, 8), (temp + height) + dip2px(2) - bounds.bottom, mStraightPaint);
        mStraightPaint.setColor(blueLineColor);

        float height1 = getFontHeight(mStraightPaint);
        float fontlength1 = getFontlength(mStraightPaint, "套数");
        float pointMarginWdith1 = DensityUtil.dip2px(mContext, 24);
        // Blue entry starts 16dp right of centre, with the same 24dp sample and an 8dp gap before
        // its label.
        float intervalDistance1 = DensityUtil.dip2px(mContext, 24) - DensityUtil.dip2px(mContext, 8);
        canvas.drawCircle(canvasWidth / 2 + intervalDistance1, temp + height1 / 2 + dip2px(4), pointRadius, mStraightPaint);
        canvas.drawLine(canvasWidth / 2 + intervalDistance1, temp + height1 / 2 + dip2px(4), canvasWidth / 2 + intervalDistance1 + pointMarginWdith1, temp + height1 / 2 + dip2px(4), mStraightPaint);
        canvas.drawCircle(canvasWidth / 2 + intervalDistance1 + pointMarginWdith1, temp + height1 / 2 + dip2px(4), pointRadius, mStraightPaint);
        mStraightPaint.getTextBounds("套数", 0, "套数".length(), bounds);//先测量 为了绘制字体的基准线调整
        canvas.drawText("套数", canvasWidth / 2 + intervalDistance1 + pointMarginWdith1 + DensityUtil.dip2px(mContext, 8), (temp + height1) + dip2px(2) - bounds.bottom, mStraightPaint);
    }

    /**
     * 绘制走势线
     *
     * @param canvas
     */
    private void drawTrendLine(Canvas canvas) {
        Point point;
        Point pointNext;

        Point point_right;
        Point pointNext_right;
        // Segments join neighbours; the count series is indexed with the same j, which relies on
        // both arrays coming from the same data list and having equal length.
        for (int j = 0; j < mPoints.length - 1; j++) {
            point = mPoints[j];
            pointNext = mPoints[j + 1];
            mStraightPaint.setColor(orangeLineColor);
            canvas.drawLine(point.x, point.y, pointNext.x, pointNext.y, mStraightPaint);//绘制这一段的连线

            point_right = mPoints_right[j];
            pointNext_right = mPoints_right[j + 1];
            mStraightPaint.setColor(blueLineColor);
            canvas.drawLine(point_right.x, point_right.y, pointNext_right.x, pointNext_right.y, mStraightPaint);//绘制这一段的连线
        }
        mPaint.setStyle(Paint.Style.FILL);//必须要求是FILL或者Stroke
        for (int i = 0; i < mPoints.length; i++) {
            // The selected month gets a white disc of radius dip2px(pointRadius) under its marker
            // bitmap; every other month gets a plain dot of half that radius in the series colour,
            // e.g. 12px against 6px at density 2.
            if (i == selectedPos) {
                pointRect.left = mPoints[i].x - dip2px(pointRadius);
                pointRect.top = mPoints[i].y - dip2px(pointRadius);
                pointRect.right = mPoints[i].x + dip2px(pointRadius);
                pointRect.bottom = mPoints[i].y + dip2px(pointRadius);
                mStraightPaint.setColor(Color.WHITE);
                canvas.drawCircle((pointRect.right + pointRect.left) / 2, (pointRect.bottom + pointRect.top) / 2, (pointRect.right - pointRect.left) / 2, mStraightPaint);
                canvas.drawBitmap(bitmap_orangePoint, null, pointRect, mStraightPaint);

                pointRect.left = mPoints_right[i].x - dip2px(pointRadius);
                pointRect.top = mPoints_right[i].y - dip2px(pointRadius);
                pointRect.right = mPoints_right[i].x + dip2px(pointRadius);
                pointRect.bottom = mPoints_right[i].y + dip2px(pointRadius);
                mStraightPaint.setColor(Color.WHITE);
                canvas.drawCircle((pointRect.right + pointRect.left) / 2, (pointRect.bottom + pointRect.top) / 2, (pointRect.right - pointRect.left) / 2, mStraightPaint);
                canvas.drawBitmap(bitmap_bluePoint, null, pointRect, mStraightPaint);
            } else {
                pointRect.left = mPoints[i].x - dip2px(pointRadius) / 2;
                pointRect.top = mPoints[i].y - dip2px(pointRadius) / 2;
                pointRect.right = mPoints[i].x + dip2px(pointRadius) / 2;
                pointRect.bottom = mPoints[i].y + dip2px(pointRadius) / 2;
                mStraightPaint.setColor(orangeLineColor);
                canvas.drawCircle((pointRect.right + pointRect.left) / 2, (pointRect.bottom + pointRect.top) / 2, (pointRect.right - pointRect.left) / 2, mStraightPaint);


                pointRect.left = mPoints_right[i].x - dip2px(pointRadius) / 2;
                pointRect.top = mPoints_right[i].y - dip2px(pointRadius) / 2;
                pointRect.right = mPoints_right[i].x + dip2px(pointRadius) / 2;
                pointRect.bottom = mPoints_right[i].y + dip2px(pointRadius) / 2;
                mStraightPaint.setColor(blueLineColor);
                canvas.drawCircle((pointRect.right + pointRect.left) / 2, (pointRect.bottom + pointRect.top) / 2, (pointRect.right - pointRect.left) / 2, mStraightPaint);
            }
        }
    }

    private void drawAllPointData() {
    }

    /**
     * All three header texts share one baseline: a quarter of topHintHeight plus half a 14dp line
     * below the band's top edge, minus the price title's descent; the smaller update-time text
     * keeps that baseline.
     */
    private void drawTopHint(Canvas canvas) {
        Rect bounds = new Rect();
        mHintPaint.setColor(Color.parseColor("#222222"));
        mHintPaint.setTextSize(DensityUtil.dip2px(mContext, 14));
        float heightvalue = getFontHeight(mHintPaint);
        float fontlength0 = getFontlength(mHintPaint, "均价(万元/m²)");
        mHintPaint.getTextBounds("均价(万元/m²)", 0, "均价(万元/m²)".length(), bounds);
        String str0 = "均价(万元/m²)";
        float startX0 = 0;
        //均价
        canvas.drawText(str0, (startX0), marginTop - topHintHeight + (heightvalue / 2) - bounds.bottom + topHintHeight / 4, mHintPaint);
        ///套数

        String str1 = "套数";
        float fontlength1 = getFontlength(mHintPaint, str1);
        // Centred over the right label column, whose width blwidh_right comes from setData.
        float startX1 = canvasWidth - blwidh_right / 2 - fontlength1 / 2;
        canvas.drawText(str1, (startX1), marginTop - topHintHeight + (heightvalue / 2) - bounds.bottom + topHintHeight / 4, mHintPaint);
        mHintPaint.setColor(Color.parseColor("#888888"));
        mHintPaint.setTextSize(DensityUtil.dip2px(mContext, 12));
        //加入更新时间
        String str = "更新时间：" + updateTime;
        float fontlength = getFontlength(mHintPaint, str);
        // Centred across the full view width.
        canvas.drawText(str, ((canvasWidth - fontlength) / 2), marginTop - topHintHeight + (heightvalue / 2) - bounds.bottom + topHintHeight / 4, mHintPaint);

    }

    /**
     * Inserts a comma every three digits of the integer part, keeping the fraction and a minus
     * sign. Example "1234567.5": integer "1234567", fraction ".5"; length 7 gives j 2 full groups
     * and k 1 leading digit, so "1," then "234," then "567", giving "1,234,567.5". The two
     * pending-price texts come back unchanged.
     */
    private String formatPrice(String price) {
        if (price.equals("均价待定") || price.equals("价格待定")) {
            return price;
        }
        String value = price;
        String str = "";
        String flag = "";
        // Every '-' is removed and a single one is put back in front.
        if (price.contains("-")) {
            value = price.replace("-", "");
            flag = "-";
        }
        // A dot at index 0 is not split off, so the whole text then counts as the integer part.
        if (value.indexOf(".") > 0) {
            str = value.substring(value.indexOf("."), value.length());
            value = value.substring(0, value.indexOf("."));
        }
        int j = value.length() / 3;
        int k = value.length() % 3;
        String pre = value.substring(0, k);
        String end = value.substring(k, value.length());
        // A comma follows the short leading group only when full groups come after it; "12" stays
        // "12".
        if (k > 0 && j > 0) {
            pre += ",";
        }
        for (int i = 0; i < j; i++) {
            if (i != j - 1) {
                pre += end.substring(i * 3, 3 * (i + 1)) + ",";
            } else {
                pre += end.substring(i * 3, 3 * (i + 1));
            }
        }
        value = flag + pre + str;
        return value;
    }

    /**
     * Draws the solid baseline at i 0 and one dashed line per higher interval, each with a price
     * label left and a count label right. Line i sits bheight − bheight/spacingHeight × i below
     * marginTop; with bheight 300 and 4 intervals that is 300, 225, 150, 75 and 0.
     */
    private void drawAllXLine(Canvas canvas) {
        // Reset every frame because drawAllYLine widens this paint to 2dp for the selected month.
        mSathLinePaint.setStrokeWidth(dip2px(1.5f));
        for (int i = 0; i < spacingHeight + 1; i++) {
            if (i == 0) {
                // The baseline reaches half a label column further on each side than the dashed
                // lines.
                canvas.drawLine(blwidh / 2, bheight - bheight / spacingHeight * i + marginTop, canvasWidth - blwidh_right / 2, bheight - bheight / spacingHeight * i + marginTop, mPaint);
            } else {
                if (sathLinePath == null) {
                    sathLinePath = new Path();
                } else {
                    sathLinePath.reset();
                }
                sathLinePath.moveTo(blwidh, bheight - bheight / spacingHeight * i + marginTop);
                sathLinePath.lineTo(canvasWidth - blwidh_right, bheight - bheight / spacingHeight * i + marginTop);
                mSathLinePaint.setPathEffect(effects);
                canvas.drawPath(sathLinePath, mSathLinePaint);

                mTextPaint.setTextSize(dip2px(14));
                float op1 = getFontlength(mTextPaint, df.format((minValue + (maxValue - minValue) / 3f * (i - 1)) / 10000) + "");
                String str2 = df.format((minValue + (maxValue - minValue) / 3f * (i - 1)) / 10000) + "";
                // Starts the text its own width plus 2dp left of blwidh, so each label ends just
                // before the plot's left edge.
                drawYText(str2, (int) (blwidh - op1) - dip2px(2), bheight - bheight / spacingHeight * i + marginTop, canvas, true);

                //右侧套数刻度
                String str = (minValue_right + n_right / 3 * (i - 1)) + "";
                // Count labels step by n_right/3; n_right is a multiple of 3, so with n_right 12
                // and minimum 3 the lines read 3, 7, 11, 15.
                drawText(str, canvasWidth - (blwidh_right * 3 / 4), bheight - bheight / spacingHeight_right * i + marginTop, canvas, true);
            }
        }
    }

    /***画刻度线条**/
    private void drawAllYLine(Canvas canvas) {
        // tempHeight keeps the lowest x-label baseline so the legend is placed beneath all labels.
        int tempHeight = 0;
        float height = 0;
        xList.clear();
        for (int i = 0; i < xRawDatas.size(); i++) {
            // Each month gets an equal slot of the width between the two label columns, and its x
            // is the slot centre; the slot width is integer-divided first. Example: 820px over 6
            // months gives 136px slots, so month 0 sits at blwidh + 68.
            xList.add(blwidh + (int) ((canvasWidth - blwidh - blwidh_right) / xRawDatas.size() * (i + 0.5f)));
            // The selected month gets a 2dp dashed line from 15dp above the top grid line to the
            // baseline, the others a 10dp solid tick above the baseline; the else belongs to the
            // inner if, so with the flag true neither is drawn.
            if (!justShowXLine)
                if (i == selectedPos) {//被点击的竖线变粗变深
                    mSathLinePaint.setStrokeWidth(dip2px(2));
                    if (sathLinePath == null) {
                        sathLinePath = new Path();
                    } else {
                        sathLinePath.reset();
                    }
                    sathLinePath.moveTo(xList.get(i), marginTop - dip2px(15));
                    sathLinePath.lineTo(xList.get(i), bheight + marginTop);
                    mSathLinePaint.setPathEffect(effects);
                    canvas.drawPath(sathLinePath, mSathLinePaint);
                } else {
                    canvas.drawLine(xList.get(i), bheight + marginTop - dip2px(10), xList.get(i), bheight + marginTop, mPaint);
                }
            // X labels are centred on the slot, 4dp below the baseline, at 11dp text size.
            height = drawText(xRawDatas.get(i), xList.get(i), bheight + marginTop + dip2px(4), canvas, false);
            if (tempHeight < height) {
                tempHeight = (int) height;
            }
        }
        drawLegend(canvas, tempHeight);
        //绘制图例
    }

    public static float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * Full line height from ascent to descent; ascent is negative, so the difference is positive.
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Chooses how a box of width fontlength fits around startX inside the plot: centred if both
     * halves fit; near_lfet if it overflows left but fits from blwidh; near_right if it overflows
     * right and its width minus the room right of startX is at least blwidh; else left or right by
     * which side has room; centre as fallback.
     */
    private int checkDrawHorizontalLocation(int startX, Float fontlength) {
        LogUtils.i("  startX=" + startX + " fontlength=" + fontlength + "  blwidh=" + blwidh + " canvasWidth=" + canvasWidth + " blwidh_right=" + blwidh_right);
        int result = location_center;
        if ((startX - (fontlength / 2)) >= blwidh && (startX + (fontlength / 2)) <= (canvasWidth - blwidh_right)) {
            result = location_center;
        } else if ((startX - (fontlength / 2)) < blwidh && (fontlength + blwidh) <= (canvasWidth - blwidh_right)) {
            result = location_near_lfet;
        } else if ((startX + (fontlength / 2)) > (canvasWidth - blwidh_right) && (fontlength - (canvasWidth - blwidh_right - startX)) >= blwidh) {
            result = location_near_right;
        } else if ((startX - (fontlength / 2)) > blwidh) {
            result = location_left;
        } else if ((startX + (fontlength / 2)) < (canvasWidth - blwidh_right)) {
            result = location_right;
        }
        return result;
    }

    //检测startY位于哪一屏幕的哪个区域
    private int checkDrawVerticalityLocation(int startY, Float fontHeight, int top, int bottom) {
        // Returns bottom when the bubble's full height (two paddings, the triangle plus 5dp, two
        // lines and the spacing) fits between startY and the baseline, otherwise top; top is also
        // the result when neither side has room.
        int result = location_top;
        if ((startY + dip2px(paddingHeight) * 2 + dip2px(triangleLength + 5) + fontHeight * 2 + vSpacing) < (bheight - (bheight / spacingHeight) * 0 + marginTop)) {
            result = location_bottom;
        } else if ((startY - dip2px(paddingHeight) * 2 - dip2px(triangleLength + 5) - fontHeight * 2 - vSpacing) > 0) {
            result = location_top;
        }
        return result;
    }

    /**
     * Builds the tooltip for the CommunityInfo at position in data, so data must hold that index;
     * onDraw checks it against mPoints, which has one entry per item.
     */
    private void drawHint(Canvas canvas, int startX, int startY, int position) {
        CommunityInfo data = this.data.get(position);
        // getMonth reduces regDate to a month number without a leading zero, e.g. "2019-03" gives
        // "3".
        String str0 = getMonth(data.getRegDate()) + "月均价";
        String priceUnit = "元/m²";
        String priceStr = formatPrice(data.getPrice()) + priceUnit;
        // An empty or zero price is shown as pending instead of a formatted number.
        if (data.getPrice().equals("") || data.getPrice().equals("0") || data.getPrice().equals("0.0")) {
            priceStr = "价格待定";
        }
        String str1 = getMonth(data.getRegDate()) + "月成交量";
        String numUnit = "套";
        String numStr = data.getSoldNum() + numUnit;

        String str = str0 + "\n" + priceStr + "\n" + str1 + "\n" + numStr; //绘制的总体字符串


        float fontHeight = getFontHeight(mToolTipPaint);
        float spaceHeight = dip2px(vSpacing);
        float hintHeight = fontHeight * 2 + spaceHeight * 1;   //气泡高度  字体高度 + 中间间隔
        float hintWidth;

        String[] hints = str.split("\n");
        float contentTextLength = getLongestLineLength(hints);
        LogUtils.i("看看fontlength---" + contentTextLength);


        hintWidth = contentTextLength + dip2px(paddingHeight) + dip2px(3);//气泡宽度

        //气泡分左右两列文字
        hintWidth = hintWidth * 2;


        int left = getLeft();
        int top = getTop();
        int right = getRight();
        int bottom = getBottom();

        horizontalLocation = checkDrawHorizontalLocation(startX, hintWidth);
        verticalityLocation = checkDrawVerticalityLocation(startY, fontHeight, top, bottom);


        int hintColor = Color.parseColor("#80000000");

        mToolTipPaint.setColor(hintColor);
        // drawHintAnyWhere replaces the anchor and both placement fields, so the bubble is drawn
        // centred near the top of the plot for every month.
        drawHintAnyWhere(canvas, startX, verticalityLocation == 0 ? startY - dip2px(5) : startY + dip2px(5), str0, priceStr, str1, numStr, hintWidth, hintHeight, fontHeight);
    }

    /**
     * Widest of the lines in the tooltip paint; 0 for an empty array.
     */
    private float getLongestLineLength(String[] hints) {
        float maxLength = 0;
        for (int j = 0; j < hints.length; j++) {
            float contentHeight = getFontlength(mToolTipPaint, hints[j]);
            if (j == 0 || maxLength < contentHeight) {
                maxLength = contentHeight;
            }
        }
        return maxLength;
    }

    /**
     * Draws the tooltip as a filled rounded rectangle with the price column left and the count
     * column right, split by a vertical line. The anchor is reset to the horizontal centre at 2 ×
     * triangleLength above the top grid line, with centred and below placement, so the centred
     * corner layout and the downward flip are what get drawn.
     */
    private void drawHintAnyWhere(Canvas canvas, int startX, int startY, String str0, String priceStr, String str1, String numStr, float hintWidth, float hintHeight, float fontHeight) {
        horizontalLocation = location_center;
        verticalityLocation = location_bottom;

        startX = (canvasWidth) / 2;

        startY = (marginTop - 2 * dip2px(triangleLength));
        if (hintPath == null) {
            hintPath = new Path();
        } else {
            hintPath.reset();
        }

        hintPath.moveTo(startX, startY + dip2px(0));
        // Corners 0 and 5 mark where the outline starts on the edge nearest the anchor; 1 to 4 are
        // the box corners before any flip.
        mHintPoints[0].x = startX + dip2px(triangleLength);
        // Centred: the box spans hintWidth/2 on each side of startX.
        if (horizontalLocation == location_center) {
            mHintPoints[1].x = (int) (startX + hintWidth / 2);
            mHintPoints[2].x = (int) (startX + hintWidth / 2);
            mHintPoints[3].x = (int) (startX - hintWidth / 2);
            mHintPoints[4].x = (int) (startX - hintWidth / 2);
            mHintPoints[5].x = startX + dip2px(triangleLength);
        } else if (horizontalLocation == location_left) {
            mHintPoints[1].x = startX + dip2px(20) + dip2px(paddingHeight);
            mHintPoints[2].x = startX + dip2px(20) + dip2px(paddingHeight);
            mHintPoints[3].x = (int) (startX + dip2px(20) + dip2px(paddingHeight) - hintWidth);
            mHintPoints[4].x = (int) (startX + dip2px(20) + dip2px(paddingHeight) - hintWidth);
            mHintPoints[5].x = startX - dip2px(triangleLength);
        } else if (horizontalLocation == location_right) {
            mHintPoints[1].x = (int) (startX - (dip2px(20) + dip2px(paddingHeight) - hintWidth));
            mHintPoints[2].x = (int) (startX - (dip2px(20) + dip2px(paddingHeight) - hintWidth));
            mHintPoints[3].x = startX - (dip2px(20) + dip2px(paddingHeight));
            mHintPoints[4].x = startX - (dip2px(20) + dip2px(paddingHeight));
            mHintPoints[5].x = startX - dip2px(triangleLength);
        } else if (horizontalLocation == location_near_lfet) {
            mHintPoints[1].x = (int) (blwidh + dip2px(6) + hintWidth);
            mHintPoints[2].x = (int) (blwidh + dip2px(6) + hintWidth);
            mHintPoints[3].x = blwidh + dip2px(6);
            mHintPoints[4].x = blwidh + dip2px(6);
            mHintPoints[5].x = startX - dip2px(triangleLength);
        } else if (horizontalLocation == location_near_right) {
            mHintPoints[1].x = canvasWidth - dip2px(2);
            mHintPoints[2].x = canvasWidth - dip2px(2);
            mHintPoints[3].x = (int) (canvasWidth - dip2px(12) - hintWidth);
            mHintPoints[4].x = (int) (canvasWidth - dip2px(12) - hintWidth);
            mHintPoints[5].x = startX - dip2px(triangleLength);
        }

        // Before flipping, the box's near edge is triangleLength above startY and its far edge a
        // further two lines, one spacing and two paddings away.
        mHintPoints[0].y = startY - dip2px(triangleLength);
        mHintPoints[1].y = startY - dip2px(triangleLength);
        mHintPoints[2].y = (int) (startY - dip2px(triangleLength) - 2 * fontHeight - dip2px(vSpacing) - dip2px(paddingHeight) * 2);
        mHintPoints[3].y = (int) (startY - dip2px(triangleLength) - 2 * fontHeight - dip2px(vSpacing) - dip2px(paddingHeight) * 2);
        mHintPoints[4].y = startY - dip2px(triangleLength);
        mHintPoints[5].y = startY - dip2px(triangleLength);
        // Bottom placement mirrors every y around startY so the box hangs below the anchor and
        // corner 4 becomes top-left; otherwise corner 3 is top-left.
        if (verticalityLocation == location_bottom) {
            mTopLeftPointPos = 4;

            //以startY为轴上下翻转
            for (int i = 0; i < mHintPoints.length; i++) {
                mHintPoints[i].y = ((startY * 2) - mHintPoints[i].y);
            }
        } else {
            mTopLeftPointPos = 3;
        }

        RectF oval = new RectF();  //RectF对象

        // Box size from the corners; after the flip corner 1 is top-right, which the path below
        // uses as its origin.
        int width = Math.abs(mHintPoints[1].x - mHintPoints[4].x);
        int height = Math.abs(mHintPoints[1].y - mHintPoints[2].y);
        int rx = dip2px(3);
        int ry = dip2px(3);

        // Corner radius is 3dp, cut to a third of the smaller side when the box is too small for
        // it.
        if (rx * 2 > width || ry * 2 > height) {
            rx = ry = Math.min(width, height) / 3;
        }
        // The outline runs clockwise from corner 0: top edge, top-right arc, right edge,
        // bottom-right arc, bottom edge, bottom-left arc, left edge, top-left arc, each arc a
        // 90-degree sweep of a 2rx by 2ry oval.
        hintPath.reset();
        hintPath.moveTo(mHintPoints[0].x, mHintPoints[0].y);
        hintPath.lineTo(mHintPoints[1].x - rx, mHintPoints[1].y);

        //刚好是右上，所以，是-90度开始到向正方向过
        oval.left = mHintPoints[1].x - rx - rx;
        oval.right = mHintPoints[1].x - rx + rx;
        oval.top = mHintPoints[1].y;
        oval.bottom = mHintPoints[1].y + ry * 2;

        hintPath.arcTo(oval, -90, 90);

        hintPath.lineTo(mHintPoints[1].x, mHintPoints[1].y + height - ry);

        oval.left = mHintPoints[1].x - rx - rx;
        oval.right = mHintPoints[1].x - rx + rx;
        oval.top = mHintPoints[1].y + height - ry - ry;
        oval.bottom = mHintPoints[1].y + height - ry + ry;

        hintPath.arcTo(oval, 0, 90);

        hintPath.lineTo(mHintPoints[1].x - width + rx, mHintPoints[1].y + height);

        oval.left = mHintPoints[1].x - width + rx - rx;
        oval.right = mHintPoints[1].x - width + rx + rx;
        oval.top = mHintPoints[1].y + height - ry - ry;
        oval.bottom = mHintPoints[1].y + height - ry + ry;
        hintPath.arcTo(oval, 90, 90);

        hintPath.lineTo(mHintPoints[1].x - width, mHintPoints[1].y + ry);


        oval.left = mHintPoints[1].x - width + rx - rx;
        oval.right = mHintPoints[1].x - width + rx + rx;
        oval.top = mHintPoints[1].y + ry - ry;
        oval.bottom = mHintPoints[1].y + ry + ry;

        hintPath.arcTo(oval, 180, 90);

        hintPath.lineTo(mHintPoints[0].x, mHintPoints[0].y);

        // Filled with the colour drawHint set on this paint before the call.
        mToolTipPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(hintPath, mToolTipPaint);
        ///以下绘制文字
        mToolTipPaint.setColor(Color.WHITE);
        // Text is centred in each column at a quarter and three quarters of hintWidth from the
        // left edge; the first row's baseline is one line plus padding below the top, minus str0's
        // descent, and the second row is one line and one spacing lower.
        mToolTipPaint.getTextBounds(str0, 0, str0.length(), textBoundsRect);
        canvas.drawText(str0, 0, str0.length(), mHintPoints[mTopLeftPointPos].x + hintWidth / 4 - getFontlength(mToolTipPaint, str0) / 2, mHintPoints[mTopLeftPointPos].y + fontHeight + dip2px(paddingHeight) - textBoundsRect.bottom, mToolTipPaint);
        canvas.drawText(priceStr, 0, priceStr.length(), mHintPoints[mTopLeftPointPos].x + hintWidth / 4 - getFontlength(mToolTipPaint, priceStr) / 2, mHintPoints[mTopLeftPointPos].y + fontHeight + dip2px(paddingHeight) - textBoundsRect.bottom + fontHeight + dip2px(vSpacing), mToolTipPaint);
        canvas.drawText(str1, 0, str1.length(), mHintPoints[mTopLeftPointPos].x + hintWidth * 3 / 4 - getFontlength(mToolTipPaint, str1) / 2, mHintPoints[mTopLeftPointPos].y + fontHeight + dip2px(paddingHeight) - textBoundsRect.bottom, mToolTipPaint);
        canvas.drawText(numStr, 0, numStr.length(), mHintPoints[mTopLeftPointPos].x + hintWidth * 3 / 4 - getFontlength(mToolTipPaint, numStr) / 2, mHintPoints[mTopLeftPointPos].y + fontHeight + dip2px(paddingHeight) - textBoundsRect.bottom + fontHeight + dip2px(vSpacing), mToolTipPaint);
        // Divider between the columns, from the top padding down over both text rows.
        canvas.drawLine(mHintPoints[mTopLeftPointPos].x + hintWidth / 2, mHintPoints[mTopLeftPointPos].y + dip2px(paddingHeight), mHintPoints[mTopLeftPointPos].x + hintWidth / 2, mHintPoints[mTopLeftPointPos].y + dip2px(paddingHeight) + dip2px(vSpacing) + 2 * fontHeight, mToolTipPaint);
    }

    /**
     * Paints created in initView; several get their colour, size or stroke changed while drawing,
     * so a step that relies on one of these must set it first.
     */
    private Paint mPaint;
    private Paint mHintPaint;
    private Paint mStraightPaint;
    private Paint mSathLinePaint;
    private Paint mSelectedPaint;
    private Paint mToolTipPaint;
    /**
     * Scratch bounds shared by drawText, drawYText and the tooltip text.
     */
    private Rect textBoundsRect;
    private Paint mTextPaint;
    private int canvasHeight;
    /**
     * Width for all horizontal layout, taken from onSizeChanged.
     */
    private int canvasWidth;

    /**
     * 绘制右侧Y轴刻度文字或X轴文字
     *
     * @param str
     * @param startX
     * @param startY
     * @param canvas
     * @param isYAxis 是否为Y轴刻度文字
     * @return 文字底部的位置
     */
    private float drawText(String str, int startX, int startY, Canvas canvas, boolean isYAxis) {
        if (isYAxis) {
            str = str + YUnit;
            mTextPaint.setTextSize(dip2px(14));
        } else {
            mTextPaint.setTextSize(dip2px(11));
        }
        float heightvalue = getFontHeight(mTextPaint);
        float fontlength = getFontlength(mTextPaint, str);
        mTextPaint.getTextBounds(str, 0, str.length(), textBoundsRect);
        if (isYAxis) {
            // Y labels: left-aligned at startX, baseline half a line below startY minus twice the
            // measured descent.
            float op = startY + heightvalue / 2;
            canvas.drawText(str, startX, op - textBoundsRect.bottom * 2, mTextPaint);
            return op - textBoundsRect.bottom * 2;
        } else {
            // X labels: centred on startX, baseline one line plus 2dp below startY minus the
            // descent; drawAllYLine uses the returned baseline to place the legend.
            float op = startY + (heightvalue);
            canvas.drawText(str, (startX - fontlength / 2), op + dip2px(2) - textBoundsRect.bottom, mTextPaint);//绘制文字
            return op + dip2px(2) - textBoundsRect.bottom;
        }
    }

    /**
     * Widths in pixels of the left price column and the right count column, computed in setData;
     * they bound the plot on both sides.
     */
    private int blwidh; //左侧刻度宽度
    private int blwidh_right; //右侧刻度宽度

    /**
     * 绘制左侧Y轴刻度文字
     *
     * @param str
     * @param startX
     * @param startY
     * @param canvas
     * @param isRight
     * @return
     */
    private float drawYText(String str, int startX, int startY, Canvas canvas, boolean isRight) {
        // Uses the paint's current text size, which drawAllXLine sets to 14dp just before calling.
        str = str + YUnit;
        float heightvalue = getFontHeight(mTextPaint);
        float fontlength = getFontlength(mTextPaint, str);

        mTextPaint.getTextBounds(str, 0, str.length(), textBoundsRect);

        float op = startY + heightvalue / 2;
        canvas.drawText(str, startX, op - textBoundsRect.bottom * 2, mTextPaint);//左侧价格 万元/m²
        return op - textBoundsRect.bottom * 2;
    }

    /**
     * Maps each price so s lands on the first dashed line and e on the top one: y = marginTop +
     * bheight − q − 3q × (v − s)/(e − s), with q = bheight/spacingHeight. Example: bheight 300, q
     * 75, s 30000, e 48000, v 39000 gives 300 − 112.5 = 187, then − 75, so 112px below marginTop.
     */
    private Point[] getPoints(ArrayList<Float> ar, int s, int e, int avg) {
        Point[] points = new Point[ar.size()];

        int j = 0;
        int yo;
        for (int i = 0; i < ar.size(); i++) {
            yo = (int) (bheight - bheight / spacingHeight * 3 * ((ar.get(i) - s) * 1.0f / (e - s))) + marginTop - bheight / spacingHeight;

            // A zero price, empty included, sits halfway between the baseline and the first dashed
            // line.
            if (ar.get(i) == 0) {
                int temp = marginTop + bheight - bheight / spacingHeight / 2;
                yo = temp;
            }
            points[j++] = new Point(xList.get(i), yo);
        }
        return points;
    }

    //第二个数据绘制
    private Point[] getPoints_right(ArrayList<Integer> ar, int s, int e, int avg) {
        // Same mapping for counts with four fixed intervals and step n_right/3: minValue_right on
        // the first dashed line, minValue_right + n_right on the top one. Example: bheight 300, s
        // 3, n_right 12, v 7 gives 300 − 75 − 75 = 150px below marginTop.
        Point[] points = new Point[ar.size()];

        int j = 0;
        int yo;
        for (int i = 0; i < ar.size(); i++) {
            yo = (int) (bheight - bheight / 4 * ((ar.get(i) - s) * 1.0f / (n_right / 3))) + marginTop - bheight / 4;
            // A zero count sits on the baseline.
            if (ar.get(i) == 0) {
                yo = marginTop + bheight;
            }
            points[j++] = new Point(xList.get(i), yo);
        }
        return points;
    }

    /**
     * Moves the highlight and redraws; onDraw leaves out the tooltip when the index is past the
     * data.
     */
    public void setSelectPosition(int position) {
        selectedPos = position;
        this.invalidate();
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setData(List<CommunityInfo> datas, int _position, String updateTime) {
        // updateTime and the list are stored even when the list is empty. In that case the series
        // are cleared and the scales from the previous call are kept.
        if (updateTime == null) updateTime = "";
        this.updateTime = updateTime;
        this.data = datas;
        if (datas == null || datas.size() == 0) {
            LogUtils.e("走势图集合为空");
            this.yRawData = new ArrayList<Float>();
            this.yRawData_right = new ArrayList<Integer>();
            this.xRawDatas = new ArrayList<String>();
            return;
        }

        // The selection changes only when the data is non-empty.
        selectedPos = _position;

        int max = 0;
        int min = 0;
        int maxRight = 0; //原价格和套数一一对应
        int minRight = 0;

        float temp = 0;
        int tempStr = 0;

        // The first item seeds both ranges; an empty price or count counts as 0. Float.valueOf and
        // Integer.valueOf throw NumberFormatException on any other non-numeric text.
        temp = (this.data.get(0).getPrice().equals("") ? 0 : Float.valueOf(this.data.get(0).getPrice()));
        if (this.data.size() > 0) {
            max = (this.data.get(0).getPrice().equals("") ? 0 : (int) temp);
            min = (this.data.get(0).getPrice().equals("") ? 0 : (int) temp);
            maxRight = (this.data.get(0).getSoldNum().equals("") ? 0 : Integer.valueOf(this.data.get(0).getSoldNum()));
            minRight = (this.data.get(0).getSoldNum().equals("") ? 0 : Integer.valueOf(this.data.get(0).getSoldNum()));
        }
        ArrayList<Float> yRawData = new ArrayList<Float>();
        ArrayList<String> xRawDatas = new ArrayList<String>();
        ArrayList<Integer> yRawData_right = new ArrayList<Integer>();

        for (int i = 0; i < this.data.size(); i++) {
            CommunityInfo info = this.data.get(i);
            temp = info.getPrice().equals("") ? 0.0f : Float.valueOf(info.getPrice());
            tempStr = (info.getSoldNum().equals("") ? 0 : Integer.valueOf(info.getSoldNum()));
            yRawData.add(temp);
            yRawData_right.add(tempStr);
            xRawDatas.add(getYearMonth(info.getRegDate()));

            // Zeros never lower a minimum; they are treated as missing.
            if (temp > max) max = (int) temp;
            if (temp < min && temp != 0) min = (int) temp;
            if (tempStr > maxRight) maxRight = tempStr;
            if (tempStr < minRight && tempStr != 0) minRight = tempStr;

            /**处理均为0的特殊情况**/
            if (min == 0 && temp != 0) {
                min = (int) temp;
                if (max < min) max = min;
            }
            /**处理均为0的特殊情况**/
            if (minRight == 0 && tempStr != 0) {
                if (maxRight < tempStr) {
                    minRight = maxRight = tempStr;
                } else {
                    minRight = tempStr;
                }

            }
        }
        //套数最小值为0时取1
        if (minRight == 0) {
            // minRight stays 0 only when every count is 0; both ends then become 1.
            if (maxRight < 1) {
                minRight = maxRight = 1;
            } else {
                minRight = 1;
            }
        }

        //最大值最小值处理
        int gap = 0;
        // The maximum is truncated to a step set by its magnitude and raised by two steps, e.g.
        // 45678 → step 1000 → 45000 + 2000 = 47000; values of 1,000,000 or more are kept.
        if (max < 100) {
            gap = 1;
            max = max / gap * gap + 2;
        } else if (max < 1000) {
            gap = 10;
            max = max / gap * gap + 20;
        } else if (max < 10000) {
            gap = 100;
            max = max / gap * gap + 200;
        } else if (max < 100000) {
            gap = 1000;
            max = max / gap * gap + 2000;
        } else if (max < 1000000) {
            gap = 10000;
            max = max / gap * gap + 20000;
        }
        int roundedMin;
        // The minimum is truncated the same way and lowered by two steps, e.g. 32150 → 32000 −
        // 2000 = 30000; at 1,000,000 or more the rounded value is 0.
        if (min < 100) {
            gap = 1;
            roundedMin = min / gap * gap - 2;
        } else if (min < 1000) {
            gap = 10;
            roundedMin = min / gap * gap - 20;
        } else if (min < 10000) {
            gap = 100;
            roundedMin = min / gap * gap - 200;
        } else if (min < 100000) {
            gap = 1000;
            roundedMin = min / gap * gap - 2000;
        } else if (min < 1000000) {
            gap = 10000;
            roundedMin = min / gap * gap - 20000;
        } else {
            roundedMin = 0;
        }
        //取整后不为正数时保留原最小值
        if (roundedMin > 0) min = roundedMin;
        // These stay null-filled until onDraw rebuilds them, which is why onTouchEvent skips null
        // entries.
        mPoints = new Point[this.data.size()];
        mPoints_right = new Point[this.data.size()];
        this.xRawDatas = xRawDatas;
        this.yRawData = yRawData;
        this.yRawData_right = yRawData_right;
        averageValue = (int) ((max) / 4f);
        averageValue_right = (int) (maxRight / 4f);
        this.maxValue = max;
        this.minValue = min;
        this.maxValue_right = maxRight;
        this.minValue_right = minRight;
        // From here both axes use four grid intervals.
        spacingHeight = 4;
        spacingHeight_right = 4; //右边恢复为4条线
        // n_right is the count span, raised to at least 4 and rounded up to a multiple of 3. E.g.
        // min 3 and max 13 give 10, stored as 12. The right labels and getPoints_right step by
        // n_right / 3.
        n_right = maxRight - minRight;
        if (n_right < 4) {
            n_right = 4;
        }
        if (n_right % 3 != 0) {
            n_right = n_right + (3 - n_right % 3);
        }

        // Left labels show two decimals from now on.
        df = new DecimalFormat("#0.00");

        mTextPaint.setTextSize(dip2px(14));
        // Left column width: the widest text among (min + (max − min)/4 × i)/10000 for each data
        // index i, in the two-decimal format with YUnit, plus 2dp.
        for (int i = 0; i < yRawData.size(); i++) {

            float op = getFontlength(mTextPaint, df.format((minValue + (maxValue - minValue) / 4f * i) / 10000) + YUnit);
            if (i == 0) {
                blwidh = (int) op;
            } else {
//根据字符串的值取得绘制刻度的宽度
                if (blwidh < op) {
                    blwidh = (int) op;
                }
            }

        }
        blwidh = blwidh + dip2px(2);

        // Right column width: 1.8 times the widest text of each count divided by 4 in integer
        // division, plus 15dp, and never narrower than the 套数 title. Example: a count of 40 gives
        // "10"; a 20px text yields 36px plus 15dp.
        for (int i = 0; i < yRawData_right.size(); i++) {
            float op = getFontlength(mTextPaint, "" + (yRawData_right.get(i) / 4) + "");
            if (i == 0) //第一个数据
            {
                blwidh_right = (int) (op * 1.8f);
            } else {
                if (blwidh_right < (op * 1.8f)) {
                    blwidh_right = (int) (op * 1.8f);
                }
            }
        }

        blwidh_right = blwidh_right + dip2px(15);
        float op0 = getFontlength(mTextPaint, "套数");
        if (blwidh_right < op0) {
            blwidh_right = (int) (getFontlength(mTextPaint, "套数"));
        }

    }

    /**
     * Month number from a date like "2019-03": the second '-' part, or the whole text when there
     * is no '-'; one leading zero is dropped, so "03" becomes "3".
     */
    private String getMonth(String time) {
        String[] temps = time.split("-");
        String tempStr;
        int tempLength = temps.length;
        if (tempLength == 1) {
            tempStr = temps[0];
        } else {
            tempStr = temps[1];
        }
        if (tempStr.indexOf("0") == 0) {
            tempStr = tempStr.substring(1, tempStr.length());
        }
        return tempStr;
    }

    /**
     * X label from the date: "2019-03" → "2019.3", "2019-12" → "2019.12"; text without '-' is
     * returned as is, and parts after the month are dropped.
     */
    private String getYearMonth(String time) {
        String[] temps = time.split("-");
        String tempStr;
        int tempLength = temps.length;
        if (tempLength == 1) {
            tempStr = temps[0];
        } else if (temps[1].indexOf("0") == 0) {
            tempStr = temps[0] + "." + temps[1].substring(1, temps[1].length());
        } else {
            tempStr = temps[0] + "." + temps[1];
        }

        return tempStr;
    }

    /**
     * Overrides the top of the price scale; setData replaces it, so it only lasts until the next
     * setData.
     */
    public void setTotalvalue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setPjvalue(int averageValue) {
        this.averageValue = averageValue;
    }

    /**
     * Replaces the header band plus gap computed in initView; the header, grid, points and tooltip
     * all offset from it.
     */
    public void setMargint(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * measureHeight overwrites this whenever the height is not exact.
     */
    public void setMarginb(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Needed when the height is exact, since bheight is otherwise set only by measureHeight's
     * non-exact path, which also overwrites this value.
     */
    public void setBheight(int bheight) {
        this.bheight = bheight;
    }

    /**
     * 将dp转化为px
     */
    private int dip2px(float dip) {
        // Rounds to the nearest pixel, e.g. 6dp at density 2.75 is 16.5 + 0.5, cast to 17.
        return (int) (dip * dm.density + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN selects: all months are checked and the last one within mCanTouchSize
        // dp of the touch x wins, provided the touch is below marginTop, so taps in the header
        // band are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int temp = 0;
                for (int i = 0; i < mPoints.length; i++) {
                    Point point = mPoints[i];
                    if (point == null) {
                        continue;
                    }
                    if (Math.abs(point.x - x) < dip2px(mCanTouchSize) && event.getY() > marginTop) {
                        temp = i;
                        selectedPos = temp;
                        invalidate();
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // When the height is not exact the plot becomes 100dp and the bottom margin one 14dp line
        // plus 15dp; the wanted height is plot, top and bottom margins, and one more line plus
        // 12dp, and under AT_MOST the larger of that and the limit is used.
        if (specMode != MeasureSpec.EXACTLY) {
            marginBottom = (int) (getFontHeight(mStraightPaint) + dip2px(15));
            bheight = dip2px(100);
            float foutHeight = getFontHeight(mStraightPaint) + dip2px(12);
            int height = bheight + marginTop + marginBottom + (int) foutHeight;
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.max(height, specSize);
            } else {
                specSize = height;
            }
        }

        return specSize;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            // Without an exact width the view is as wide as the screen, or as the AT_MOST limit if
            // that is smaller.
            int screenWidth = ScreenUtil.getScreenWidth(getContext());
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(screenWidth, specSize);
            } else {
                specSize = screenWidth;
            }
        }
        return specSize;
    }
}
