/*
 * Draws a two-series price line chart, with one estate price and one area price per item, four
 * labelled grid lines, a year.month label under each column, a guide line and a rounded tooltip
 * for the selected item, and a title band above the plot. Callers pass data through setEstateData
 * or setData, which flag zero prices, derive a padded minValue and maxValue, and measure the left
 * label width blwidh. The plot height bheight comes from measurement and canvasWidth from
 * onSizeChanged, so onDraw recomputes every point through formatData before painting. Zero prices
 * stay in the data but get no dot or segment, and a touch near a column moves selectedPos and
 * redraws.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.estateTrend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.CommunityInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义折线图
 */
public class EstateDealPriceLineGraphicView extends View {
    /**
     * Display metrics read once in initView; dip2px multiplies by their density, so they must be
     * filled before any paint is sized with it.
     */
    private DisplayMetrics dm;
    private Context mContext;

    /**
     * Tooltip paint; drawHint changes its size, weight, style and colour for each part it draws,
     * so every part sets what it needs first.
     */
    private Paint mToolTipPaint;

    /**
     * Shared by drawAllXLine and drawAllYLine; it is created on first use and reset before each
     * line, so it holds one line at a time.
     */
    private Path sathLinePath;// 辅助线
    private Paint mSathLinePaint;// 辅助线画笔

    /**
     * drawPointLine and drawSelectedPoint both set its colour right before drawing, so no call
     * relies on the colour another one left behind.
     */
    private Paint mStraightPaint;// 直线画笔
    private Paint mHintPaint;// 顶部提示
    private Paint mSelectedPaint;
    /**
     * Light grey solid paint used for the baseline of the grid.
     */
    private Paint mPaint;
    private Bitmap bitmap_orangePoint;
    private Bitmap bitmap_bluePoint;
    private Paint mTextPaint;
    private Rect textBoundsRect;// 文字所占范围
    private Rect pointRect;

    /**
     * Half-width in dp of the touch band around each column's x; onTouchEvent converts it with
     * dip2px.
     */
    private int mCanTouchSize = 18;// 可触摸范围
    /**
     * Read only in drawAllYLine, where true suppresses the vertical guide line of the selected
     * item.
     */
    private boolean justShowXLine = false;// 是否只显示x轴 辅助线 true 隐藏 y轴辅助线 false显示y轴辅助线

    private Path hintPath;
    /**
     * Six anchor and corner points of the tooltip, allocated in initView and overwritten on every
     * drawHint.
     */
    private Point[] mHintPoints;
    private DecimalFormat df;

    /**
     * Padded top and bottom of the value scale, set by setData; getRowPoint maps minValue to the
     * baseline and maxValue to a quarter of bheight below the plot top.
     */
    private float maxValue;// 数据中的最大值
    private float minValue;// 数据中的最小值

    /**
     * Index of the highlighted item; drawHint shows no tooltip when it is at or past the item
     * count.
     */
    private int selectedPos = 3;// 当前选中的
    /**
     * A dp size passed to dip2px; drawSelectedPoint uses it as the dot's diameter, so the drawn
     * radius is half of it.
     */
    private int pointRadius = 6;// 数据点半径

    /**
     * Plot height in px from the top offset down to the baseline, set only in measureHeight; while
     * it is 0 every point lands on the top offset.
     */
    private int bheight = 0;

    /**
     * The estate series uses the orange shades and the area series the blue ones; the darker
     * colour fills dots and tooltip legend squares, the lighter one draws segments.
     */
    private int blueLineColor = Color.parseColor("#3f7ccf");
    private int trendBlueLineColor = Color.parseColor("#7fcff0");

    private int orangeLineColor = Color.parseColor("#e82837");
    private int trendOrangeLineColor = Color.parseColor("#fdbbc0");

    /**
     * Both values are replaced in initView: the title band becomes 40dp and marginTop that band
     * plus 12dp, e.g. 80px and 104px at density 2.
     */
    private int topHintHeight = 80;
    private int marginTop = 40;
    /**
     * View width from onSizeChanged; the columns span from blwidh to this width.
     */
    private int canvasWidth;
    /**
     * Width of the widest y-axis label plus 2dp, computed in setData; the y labels are
     * right-aligned against it and the first column slot starts after it.
     */
    private int blwidh;
    private int marginBottom = 0;

    private String YUnit = "";// Y轴单位
    private List<EstateDealPriceItem> lineData;// 线条数据
    private String areaName = "";// 区域名称

    private final int spacingHeight = 4;

    /**
     * Added to marginTop wherever the plot top is computed, and to the bottom label strip in
     * measureHeight.
     */
    private int centerTop = 0;

    /**
     * Starts with an empty item list so drawing and touch handling run without error before any
     * data is set.
     */
    public EstateDealPriceLineGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        lineData = new ArrayList<EstateDealPriceItem>();

        this.mContext = context;
        initView();
    }

    /**
     * Creates every paint and resource once, since onDraw only reconfigures them.
     */
    @SuppressWarnings("deprecation")
    private void initView() {

        topHintHeight = DensityUtil.dip2px(mContext, 40f);
        marginTop = topHintHeight + DensityUtil.dip2px(mContext, 12f);
        // setData replaces this with a two-decimal format, so grid labels drawn before any data
        // use one decimal.
        df = new DecimalFormat("#0.0");

        // dm must be filled before the paints below, because dip2px reads dm.density.
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        mSelectedPaint = new Paint();

        mToolTipPaint = new Paint();
        mToolTipPaint.setAntiAlias(true);
        mToolTipPaint.setTextSize(dip2px(14));// 设置文本大小

        textBoundsRect = new Rect();

        mPaint = new Paint();// 底部横线
        mPaint.setColor(Color.parseColor("#d9d9d9"));
        mPaint.setStrokeWidth(dip2px(1));
        mPaint.setAntiAlias(true);// 防止边缘的锯齿
        mPaint.setTextSize(dip2px(14));// 设置文本大小

        mHintPaint = new Paint();// 提示的画笔
        mHintPaint.setColor(Color.parseColor("#d9d9d9"));
        mHintPaint.setStrokeWidth(dip2px(1));
        mHintPaint.setAntiAlias(true);// 防止边缘的锯齿

        mStraightPaint = new Paint();// 直线画笔
        mStraightPaint.setColor(Color.parseColor("#e82837"));
        mStraightPaint.setStrokeWidth(dip2px(1));
        mStraightPaint.setAntiAlias(true);// 防止边缘的锯齿
        mStraightPaint.setTextSize(dip2px(14));// 设置文本大小

        mSathLinePaint = new Paint();
        mSathLinePaint.setStyle(Style.STROKE);
        mSathLinePaint.setColor(Color.parseColor("#d9d9d9"));
        mSathLinePaint.setAntiAlias(true);
        mSathLinePaint.setStrokeWidth(dip2px(1));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(dip2px(14));// 设置文本大小
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextAlign(Align.LEFT);// 设置左对齐

        mSelectedPaint.setStyle(Style.STROKE);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(Color.parseColor("#e82837"));

        bitmap_orangePoint = BitmapFactory.decodeResource(getResources(), R.drawable.ic_my_housing_property_point);
        bitmap_bluePoint = BitmapFactory.decodeResource(getResources(), R.drawable.estate_current_point);
        pointRect = new Rect();

        mHintPoints = new Point[6];

        for (int i = 0; i < mHintPoints.length; i++) {
            mHintPoints[i] = new Point();
        }

    }

    /**
     * Only the width is kept; the plot height used for points comes from bheight, set during
     * measurement.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        canvasWidth = getWidth();
    }

    /**
     * Points are recomputed first because canvasWidth and bheight may have changed since setData;
     * grid and labels go under the lines and dots, and the tooltip is painted last so it covers
     * them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        formatData();
        drawTopHint(canvas);
        drawAllXLine(canvas);
        drawAllYLine(canvas);
        drawTrendLine(canvas);
        drawAllPointData();
        drawHint(canvas);
    }

    /**
     * 画点与点之间的连接线
     *
     * @param canvas
     * @param start
     * @param end
     * @param lineColor
     */
    private void drawPointLine(Canvas canvas, Point start, Point end, int lineColor) {
        mStraightPaint.setColor(lineColor);
        canvas.drawLine(start.x, start.y, end.x, end.y, mStraightPaint);
    }

    /**
     * 画数据点
     *
     * @param canvas
     * @param beSelected
     * @param point      点的坐标
     * @param bitmap     图片
     * @param lineColor  颜色
     */
    private void drawSelectedPoint(Canvas canvas, boolean beSelected, Point point, Bitmap bitmap, int lineColor) {
        // 给pointRect赋值
        pointRect.left = point.x - dip2px(pointRadius) / 2;
        pointRect.top = point.y - dip2px(pointRadius) / 2;
        pointRect.right = point.x + dip2px(pointRadius) / 2;
        pointRect.bottom = point.y + dip2px(pointRadius) / 2;

        mStraightPaint.setColor(lineColor);
        // The circle is centred on the point with half the dp diameter as radius, e.g. pointRadius
        // 6 at density 2 gives a 12px box and a 6px radius; the paint keeps its default fill
        // style, so the dot is solid.
        canvas.drawCircle((pointRect.right + pointRect.left) / 2, (pointRect.bottom + pointRect.top) / 2, (pointRect.right - pointRect.left) / 2, mStraightPaint);// 实心点
    }

    /**
     * 画点与点之间的连接线
     *
     * @param canvas
     */
    private void drawTrendLine(Canvas canvas) {

        // Each pass draws the segments from item i to item i+1 before item i's dots, so every dot
        // ends up painted over both segments that meet it.
        for (int i = 0; i < lineData.size(); i++) {

            Point start = null;
            Point end = null;
            int lineColor = blueLineColor;

            // The last item has no next item, so it only gets dots.
            if (i < lineData.size() - 1) {
                // 估价曲线

                if ((!lineData.get(i).estateIsZero) && (lineData.get(i).getEstatePrice() != 0)) {

                    start = lineData.get(i).estatePoint;

                    // A segment needs nonzero prices at both ends; a zero at either end leaves a
                    // gap in the estate line.
                    if ((!lineData.get(i + 1).estateIsZero) && (lineData.get(i + 1).getEstatePrice() != 0)) {
                        end = lineData.get(i + 1).estatePoint;
                        lineColor = trendOrangeLineColor;

                        drawPointLine(canvas, start, end, lineColor);
                    }

                }
                // 趋势曲线
                if ((!lineData.get(i).areaIsZero) && (lineData.get(i).getAreaPrice() != 0)) {
                    start = lineData.get(i).areaPoint;

                    // The segment is drawn only when the next item's area price is nonzero, so
                    // zeros break the area line as well.
                    if ((!lineData.get(i).areaIsZero) && (lineData.get(i + 1).getAreaPrice() != 0)) {
                        end = lineData.get(i + 1).areaPoint;
                        lineColor = trendBlueLineColor;
                        drawPointLine(canvas, start, end, lineColor);
                    }
                }
            }

            // 估价点
            if ((!lineData.get(i).estateIsZero) && (lineData.get(i).getEstatePrice() != 0)) {
                Point point = lineData.get(i).estatePoint;
                lineColor = orangeLineColor;
                drawSelectedPoint(canvas, i == selectedPos, point, bitmap_orangePoint, lineColor);
            }
            // 趋势线点
            if ((!lineData.get(i).areaIsZero) && (lineData.get(i).getAreaPrice() != 0)) {
                Point point = lineData.get(i).areaPoint;
                lineColor = blueLineColor;
                drawSelectedPoint(canvas, i == selectedPos, point, bitmap_bluePoint, lineColor);
            }

        }
    }

    /**
     * 绘制图表上方图例
     *
     * @param canvas
     */
    private void drawTopHint(Canvas canvas) {

        Rect rect = new Rect();

        mHintPaint.setColor(Color.parseColor("#222222"));
        mHintPaint.setTextSize(DensityUtil.dip2px(mContext, 20));
        mHintPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // fontHeight comes from the 20dp bold paint and is reused for the unit text below, which
        // keeps both texts on one baseline.
        float fontHeight = getFontHeight(mHintPaint);
        float fontLength = getFontLength(mHintPaint, "价格");
        mHintPaint.getTextBounds("价格", 0, 2, rect);
        // The baseline is 12dp (marginTop minus topHintHeight) plus half the title's font height
        // and a quarter of the band, minus the glyphs' descent from the bounds.
        canvas.drawText("价格", 0, marginTop - topHintHeight + fontHeight / 2 - rect.bottom + topHintHeight / 4, mHintPaint);
        mHintPaint.setColor(Color.parseColor("#aaaaaa"));
        mHintPaint.setTextSize(DensityUtil.dip2px(mContext, 12));
        mHintPaint.setTypeface(Typeface.DEFAULT);
        // The unit text starts 5dp after the measured width of the title.
        canvas.drawText("(万元/m²)", fontLength + dip2px(5), marginTop - topHintHeight + fontHeight / 2 - rect.bottom + topHintHeight / 4, mHintPaint);
    }

    /**
     * Puts a comma after every three digits of the integer part, keeping any fractional part and
     * the sign.
     */
    private String formatPrice(String priceStr) {

        // The placeholder text is returned unchanged.
        if (priceStr.equals("均价待定")) {
            return priceStr;
        }
        String AllIntegePart = "";// 全整数
        String part = "";

        boolean isFu = false;
        // Every minus sign is removed here and a single one is put back in front at the end.
        if (priceStr.contains("-")) {
            priceStr = priceStr.replace("-", "");
            isFu = true;
        }

        // A dot at index 0 is not taken as the separator, so such input stays whole in the integer
        // part.
        if (priceStr.indexOf(".") > 0) {
            part = priceStr.substring(priceStr.indexOf("."), priceStr.length());
            AllIntegePart = priceStr.substring(0, priceStr.indexOf("."));
        } else {
            AllIntegePart = priceStr;
        }
        int length = AllIntegePart.length();

        // The digits split into a lead of length%3 digits and length/3 full groups: 12345 gives
        // the lead "12" and one group "345", so with part ".0" the result is "12,345.0".
        int integeCount = length / 3;

        int integeNum = length % 3;

        String growth = AllIntegePart.substring(0, integeNum);
        String Integer = AllIntegePart.substring(integeNum, AllIntegePart.length());
        int i = 0;
        // A comma follows the lead only when there is a lead and at least one full group; 123456
        // has an empty lead and gives "123,456".
        if (integeNum > 0 && integeCount > 0) {
            growth += ",";
        }

        for (i = 0; i < integeCount; i++) {
            growth += Integer.substring(i * 3, (i + 1) * 3);
            if (i != integeCount - 1) {
                growth += ",";
            }
        }
        if (isFu) {
            return "-" + growth + part;
        }

        return growth + part;
    }

    /**
     * 画X横线及Y轴刻度
     *
     * @param canvas
     */
    private void drawAllXLine(Canvas canvas) {

        mSathLinePaint.setStrokeWidth(dip2px(1.5f));

        // Four lines rise from the baseline in steps of bheight/4, the same steps getRowPoint
        // uses, so line i lies where minValue + (maxValue - minValue) * i / 3 plots.
        for (int i = 0; i < 4; i++) {

            if (i != 0) {
                if (sathLinePath == null) {
                    sathLinePath = new Path();
                } else {
                    sathLinePath.reset();
                }

                mSathLinePaint.setStrokeWidth(dip2px(1));

                sathLinePath.moveTo(0, marginTop + centerTop + bheight - ((bheight / 4) * i));

                sathLinePath.lineTo(canvasWidth, marginTop + centerTop + bheight - ((bheight / 4) * i));
                canvas.drawPath(sathLinePath, mSathLinePaint);
            } else {
                canvas.drawLine(0, marginTop + centerTop + bheight
                                - ((bheight / 4) * i), canvasWidth,
                        marginTop + centerTop + bheight - ((bheight / 4) * i), mPaint);
            }

            mTextPaint.setTextSize(dip2px(14));// 设置文本大小
            // Example: minValue 23000 and maxValue 32000 give 23000, 26000, 29000 and 32000;
            // divided by 10000 for the 万元 unit and formatted with two decimals they read 2.30,
            // 2.60, 2.90 and 3.20.
            float price = minValue + (maxValue - minValue) * 1.0f / 3f * i;
            float fontLength = getFontLength(mTextPaint, df.format(price / 10000.f));
            float fontHeight = getFontHeight(mTextPaint);
            // The label is right-aligned 2dp left of blwidh and raised one font height above its
            // line; drawYText appends YUnit, which the width measured here leaves out.
            drawYText(df.format(price / 10000.f), (int) (blwidh - fontLength) - dip2px(2), marginTop + centerTop + bheight - ((bheight / 4) * i) - (int) (fontHeight + dip2px(0)), canvas, true);

        }

    }

    /**
     * 画y轴的线
     *
     * @param canvas
     */
    private void drawAllYLine(Canvas canvas) {

        for (int i = 0; i < lineData.size(); i++) {
            EstateDealPriceItem tlineData = lineData.get(i);
            // Both points of an item share one x, so the estate point's x serves for both the
            // guide and the label.
            Point point = tlineData.estatePoint;

            if (!justShowXLine && i == selectedPos) {

                mSathLinePaint.setStrokeWidth(dip2px(1));

                if (sathLinePath == null) {
                    sathLinePath = new Path();
                } else {
                    sathLinePath.reset();
                }

                // The guide starts at the upper of the two points (the smaller y); when minValue
                // is above zero a zero price plots below the baseline, so Math.min then picks the
                // other point.
                sathLinePath.moveTo(point.x, Math.min(tlineData.estatePoint.y, tlineData.areaPoint.y));

                sathLinePath.lineTo(point.x, marginTop + centerTop + bheight);
                canvas.drawPath(sathLinePath, mSathLinePaint);// 画辅助线
            }

            // Each column gets its year.month label, centred on x and placed 4dp below the
            // baseline.
            drawText(getYearMonth(tlineData.getRegDate()), point.x, marginTop + centerTop + bheight + dip2px(4), canvas, false);

        }
    }

    /**
     * 返回指定笔和指定字符串的长度
     *
     * @param paint 画笔
     * @param str
     * @return
     */
    public static float getFontLength(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * 返回指定笔的文字高度
     *
     * @param paint 画笔
     * @return
     */
    public static float getFontHeight(Paint paint) {
        FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this difference is the full height from the top of ascenders to
        // the bottom of descenders.
        return fm.descent - fm.ascent;
    }

    /**
     * 绘制点击提示
     *
     * @param canvas
     */
    private void drawHint(Canvas canvas) {

        // Positions at or past the item count show no tooltip, which with no items means any
        // non-negative position.
        if (selectedPos >= lineData.size()) {
            return;
        }

        EstateDealPriceItem tempData = lineData.get(selectedPos);
        // 图例色块边长及其与文字的间距
        int titleHW = dip2px(8);
        int priceHW = dip2px(4);

        // The title is bold 14dp; each price row is 12dp with an 8dp legend square and a 4dp gap
        // before its text, so a row is as tall as the larger of its font height and the square.
        String title = getYearMonth(tempData.getRegDate()) + "均价";
        mToolTipPaint.setTextSize(dip2px(14));
        mToolTipPaint.setFakeBoldText(true);
        float titleWidth = getFontLength(mToolTipPaint, title);
        float titleHeight = getFontHeight(mToolTipPaint);

        // A price flagged as zero or equal to 0 shows the placeholder; otherwise the float's
        // string form is grouped by formatPrice.
        String estatePrice = ((tempData.estateIsZero || tempData.getEstatePrice() == 0) ? "小区：" + "价格待定" : "小区：" + formatPrice("" + tempData.getEstatePrice()) + "元/m²");
        mToolTipPaint.setTextSize(dip2px(12));
        mToolTipPaint.setFakeBoldText(false);
        float estatePriceWidth = getFontLength(mToolTipPaint, estatePrice) + titleHW + priceHW;
        float estatePriceHeight = Math.max(getFontHeight(mToolTipPaint), titleHW);

        String areaTitle = this.areaName + "：";
        String areaPrice = ((tempData.areaIsZero || tempData.getAreaPrice() == 0) ? areaTitle + "价格待定" : areaTitle + formatPrice("" + tempData.getAreaPrice()) + "元/m²");
        mToolTipPaint.setTextSize(dip2px(12));
        mToolTipPaint.setFakeBoldText(false);
        float areaPriceWidth = getFontLength(mToolTipPaint, areaPrice) + titleHW + priceHW;
        float areaPriceHeight = Math.max(getFontHeight(mToolTipPaint), titleHW);

        // The box fits the widest of the three rows plus a 10dp margin on each side, and its
        // height stacks the three rows with 5dp gaps and the same margins.
        float TextMaxWidth = Math.max(titleWidth, Math.max(estatePriceWidth, areaPriceWidth));

        int gap = dip2px(5);
        int margin = dip2px(10);

        int integerHintWidth = (int) (TextMaxWidth + margin * 2);
        int integerHintHeight = (int) (titleHeight + gap + estatePriceHeight + gap + areaPriceHeight + margin * 2);
        mToolTipPaint.setColor(Color.parseColor("#90000000"));
        // The box is centred horizontally on the view and hangs from the plot top.
        int ox = canvasWidth / 2;
        int oy = marginTop + centerTop;

        if (hintPath == null) {
            hintPath = new Path();
        } else {
            hintPath.reset();
        }
        // Points 0 and 5 are the top centre, 1 and 4 the outer top corners and 2 and 3 the far
        // corners, first laid out upwards from oy.
        hintPath.moveTo(ox, oy);
        mHintPoints[0].x = ox;
        mHintPoints[1].x = ox + integerHintWidth / 2;
        mHintPoints[2].x = ox + integerHintWidth / 2;
        mHintPoints[3].x = ox - integerHintWidth / 2;
        mHintPoints[4].x = ox - integerHintWidth / 2;
        mHintPoints[5].x = ox;

        mHintPoints[0].y = oy;
        mHintPoints[1].y = oy;
        mHintPoints[2].y = oy - integerHintHeight;
        mHintPoints[3].y = oy - integerHintHeight;
        mHintPoints[4].y = oy;
        mHintPoints[5].y = oy;

        // After the flip the box spans from oy down to oy plus its height, so point 4 is the
        // top-left corner that all text is placed from.
        for (int i = 0; i < mHintPoints.length; i++) {
            // 以oy为轴上下翻转
            mHintPoints[i].y = (2 * oy - mHintPoints[i].y);
        }

        // 计算tooltip的路径
        RectF rectF = new RectF();
        int rectW = Math.abs(mHintPoints[1].x - mHintPoints[4].x);
        int rectH = Math.abs(mHintPoints[1].y - mHintPoints[2].y);
        int round = dip2px(3);
        int diameterRound = round * 2;

        // Corners get a 3dp radius unless two radii exceed a side of a tiny box; then the radius
        // becomes a third of the shorter side.
        if (diameterRound > rectW || diameterRound > rectH) {
            round = Math.min(rectW, rectH) / 3;
        }

        // The outline is rebuilt clockwise from the top centre: each side stops one radius short
        // of its corner, and arcTo adds a quarter circle in a square two radii wide, with angle 0
        // pointing right and 90 pointing down.
        hintPath.reset();
        // 开始点
        hintPath.moveTo(mHintPoints[0].x, mHintPoints[0].y);
        // 第一条线：上边
        hintPath.lineTo(mHintPoints[1].x - round, mHintPoints[1].y);

        // 第一段绘制
        rectF.left = mHintPoints[1].x - round - round;
        rectF.right = mHintPoints[1].x - round + round;
        rectF.top = mHintPoints[1].y;
        rectF.bottom = mHintPoints[1].y + round * 2;

        hintPath.arcTo(rectF, -90, 90);

        // 第二根线：右边
        hintPath.lineTo(mHintPoints[1].x, mHintPoints[1].y + rectH - round);
        // 第二段的绘制
        rectF.left = mHintPoints[1].x - round - round;
        rectF.right = mHintPoints[1].x - round + round;
        rectF.top = mHintPoints[1].y + rectH - round - round;
        rectF.bottom = mHintPoints[1].y + rectH - round + round;

        hintPath.arcTo(rectF, 0, 90);

        // 第三根线：下边
        hintPath.lineTo(mHintPoints[1].x - rectW + round, mHintPoints[1].y + rectH);
        // 第三段的绘制
        rectF.left = mHintPoints[1].x - rectW + round - round;
        rectF.right = mHintPoints[1].x - rectW + round + round;
        rectF.top = mHintPoints[1].y + rectH - round - round;
        rectF.bottom = mHintPoints[1].y + rectH - round + round;

        hintPath.arcTo(rectF, 90, 90);

        // 第四根线：左边
        hintPath.lineTo(mHintPoints[1].x - rectW, mHintPoints[1].y + round);
        // 第四段的绘制
        rectF.left = mHintPoints[1].x - rectW + round - round;
        rectF.right = mHintPoints[1].x - rectW + round + round;
        rectF.top = mHintPoints[1].y + round - round;
        rectF.bottom = mHintPoints[1].y + round + round;

        hintPath.arcTo(rectF, 180, 90);

        hintPath.lineTo(mHintPoints[0].x, mHintPoints[0].y);

        mToolTipPaint.setStyle(Style.FILL);
        // #90000000 is translucent black, so the chart shows faintly through the box.
        canvas.drawPath(hintPath, mToolTipPaint);

        mToolTipPaint.setColor(Color.WHITE);
        mToolTipPaint.setTextSize(dip2px(14));
        mToolTipPaint.setFakeBoldText(true);
        mToolTipPaint.getTextBounds(title, 0, title.length(), textBoundsRect);
        // Baseline = box top + margin + full title height - glyph descent, so the title's lowest
        // glyph pixel lands one title height below the margin.
        canvas.drawText(title, 0, title.length(), mHintPoints[4].x + margin, mHintPoints[4].y + margin + titleHeight - textBoundsRect.bottom, mToolTipPaint);// 日期

        mToolTipPaint.setTextSize(dip2px(12));
        mToolTipPaint.setFakeBoldText(false);
        float priceX = mHintPoints[4].x + margin;
        // textBoundsRect still holds the title's bounds here; the row baseline is the title
        // baseline plus a gap and the row height, and the legend square's bottom edge sits on that
        // baseline.
        float priceY = mHintPoints[4].y + margin + titleHeight - textBoundsRect.bottom + gap + estatePriceHeight;
        mToolTipPaint.setColor(orangeLineColor);
        RectF pointRect = new RectF(priceX, priceY - titleHW, priceX + titleHW, priceY);
        canvas.drawRect(pointRect, mToolTipPaint);
        mToolTipPaint.setColor(Color.WHITE);
        canvas.drawText(estatePrice, 0, estatePrice.length(), (priceX + priceHW + titleHW), priceY, mToolTipPaint);// 标注

        mToolTipPaint.setTextSize(dip2px(12));
        mToolTipPaint.setFakeBoldText(false);
        priceX = mHintPoints[4].x + margin;
        // The area row repeats this layout one gap and one row height lower, with the blue legend
        // colour.
        priceY = mHintPoints[4].y + margin + titleHeight - textBoundsRect.bottom + gap + estatePriceHeight + gap + areaPriceHeight;
        mToolTipPaint.setColor(blueLineColor);
        pointRect = new RectF(priceX, priceY - titleHW, priceX + titleHW, priceY);
        canvas.drawRect(pointRect, mToolTipPaint);
        mToolTipPaint.setColor(Color.WHITE);
        canvas.drawText(areaPrice, 0, areaPrice.length(), (priceX + priceHW + titleHW), priceY, mToolTipPaint);// 标注
    }

    /**
     * 折线图中的文字
     *
     * @param drawText
     * @param col
     * @param row
     * @param canvas
     * @param isYDesc  是否是Y轴的刻度描述
     */
    private float drawText(String drawText, int col, int row, Canvas canvas, boolean isYDesc) {

        // Y-axis text gets YUnit and 14dp size; x-axis text gets 11dp.
        if (isYDesc) {

            drawText = drawText + YUnit;
            mTextPaint.setTextSize(dip2px(14));// 设置文本大小

        } else {
            mTextPaint.setTextSize(dip2px(11));// 设置文本大小
        }

        float fontHeight = getFontHeight(mTextPaint);
        float textWidth = getFontLength(mTextPaint, drawText);
        mTextPaint.getTextBounds(drawText, 0, drawText.length(), textBoundsRect);
        // 获取文字应该要显示的位置,居在线中间
        float y = 0;
        if (isYDesc) {

            // The baseline is row plus half the font height minus twice the glyph descent, and
            // that baseline is returned.
            y = row + fontHeight / 2;
            canvas.drawText(drawText, col, y - textBoundsRect.bottom * 2, mTextPaint);
            y -= textBoundsRect.bottom * 2;
        } else {
            // For x labels the baseline is one font height plus 2dp below row, minus the descent,
            // and the text is centred on col by half its width.
            y = (row + fontHeight);
            canvas.drawText(drawText, col - textWidth / 2, (y + dip2px(2)) - textBoundsRect.bottom, mTextPaint);
            y += dip2px(2);
            y -= textBoundsRect.bottom;
        }

        return y;
    }

    /**
     * 折线图中 Y轴数字
     *
     * @param drawText
     * @param col
     * @param row
     * @param canvas
     * @param isYDesc  是否是Y轴的刻度描述
     */
    private float drawYText(String drawText, int col, int row, Canvas canvas, boolean isYDesc) {

        drawText = drawText + YUnit;

        // Uses whatever size mTextPaint already has; drawAllXLine sets 14dp right before calling.
        float fontHeight = getFontHeight(mTextPaint);
        mTextPaint.getTextBounds(drawText, 0, drawText.length(), textBoundsRect);
        // 获取文字应该要显示的位置,居在线中间
        float y = row + fontHeight / 2;
        // Baseline is row plus half the font height minus twice the glyph descent, as for y text
        // in drawText.
        canvas.drawText(drawText, col, y - textBoundsRect.bottom * 2, mTextPaint);
        y -= textBoundsRect.bottom * 2;

        return y;
    }

    public void setSelectPosition(int position) {
        // Stored without a range check and followed by a redraw; drawHint skips the tooltip for
        // positions at or past the item count.
        this.selectedPos = position;
        invalidate();
    }

    /**
     * 得到某个点price的y坐标
     *
     * @param price
     * @return
     */
    private Point getRowPoint(int col, float price) {
        // 加上顶部偏移量

        int row = (int) (bheight - ((bheight / 4) * 3) * ((price - minValue) * 1.f / (maxValue - minValue)));
        // Adding marginTop and centerTop turns the row into a view coordinate.
        return new Point(col, marginTop + centerTop + row);
    }

    // 根据小区信息设置数据
    public void setEstateData(String areaName, List<CommunityInfo> mCommunityInfolist, int selectedPos) {

        // A local list, separate from the field of the same name; the field is replaced only when
        // setData accepts the list.
        List<EstateDealPriceItem> lineData = new ArrayList<EstateDealPriceItem>();

        // A null list returns before anything changes.
        if (mCommunityInfolist == null) {
            return;
        }

        for (int i = 0; i < mCommunityInfolist.size(); i++) {

            CommunityInfo communityInfo = mCommunityInfolist.get(i);
            float beforeMoney = 0;
            float leftWidth = 0;

            // A price that fails to parse stays 0, which setData then flags as zero, so it gets no
            // dot and no segment, and the tooltip shows the placeholder.
            try {
                beforeMoney = Float.valueOf(communityInfo.getPrice());
            } catch (Exception e) {
            }

            try {
                leftWidth = Float.valueOf(communityInfo.getAreaPriceStr());
            } catch (Exception e) {
            }

            // The estate price comes first and the area price second, followed by the unit text
            // and the date.
            lineData.add(new EstateDealPriceItem(beforeMoney, leftWidth, "元/月", communityInfo.getRegDate()));

        }

        setData(areaName, lineData, selectedPos);
    }

    /**
     * 设置数据
     *
     * @param areaName     区域名称
     * @param dealLineData 数据
     * @param selectedPos  选中点的位置
     */
    public void setData(String areaName, List<EstateDealPriceItem> dealLineData, int selectedPos) {

        // Null or empty input leaves the current data, range and selection unchanged.
        if ((dealLineData == null) || (dealLineData.size() == 0)) {
            return;
        }

        // The caller's list itself is stored, and its items are written to here and in formatData.
        this.lineData = dealLineData;

        for (int i = 0; i < this.lineData.size(); i++) {
            // The flags use <= 0, so negative prices count as missing too.
            this.lineData.get(i).areaIsZero = (this.lineData.get(i).getAreaPrice() <= 0);
            this.lineData.get(i).estateIsZero = (this.lineData.get(i).getEstatePrice() <= 0);
        }
        this.areaName = areaName;
        // The position is not checked against the list size.
        this.selectedPos = selectedPos;
        float minData = 0;
        float maxData = 0;

        if (this.lineData.size() > 0) {
            // Seed: minData starts as the smaller of the first item's two prices and maxData as
            // the larger. A zero here is replaced by the first nonzero value the loop below meets.
            minData = Math.min(this.lineData.get(0).getAreaPrice(), this.lineData.get(0).getEstatePrice());
            maxData = Math.max(this.lineData.get(0).getAreaPrice(), this.lineData.get(0).getEstatePrice());
        }
        for (int i = 0; i < this.lineData.size(); i++) {
            float tempMinData = 0;
            EstateDealPriceItem tlineData = this.lineData.get(i);

            // tempMinData is the smaller price when both are nonzero. Otherwise it is the one
            // nonzero price, or 0. minData therefore becomes the smallest nonzero price over all
            // items, and zeros never pull it down.
            if ((tlineData.getAreaPrice() != 0) && (tlineData.getEstatePrice() != 0)) {
                tempMinData = Math.min(tlineData.getAreaPrice(), tlineData.getEstatePrice());
            } else {
                tempMinData = Math.max(tlineData.getAreaPrice(), tlineData.getEstatePrice());
            }

            if ((minData == 0) || (tempMinData == 0)) {
                minData = Math.max(minData, tempMinData);
            } else {
                minData = Math.min(minData, tempMinData);
            }
            // maxData tracks the largest price of either series over all items.
            maxData = Math.max(maxData, Math.max(tlineData.getAreaPrice(), tlineData.getEstatePrice()));
        }

        // 最大值留出余量
        if (maxData < 100) {
            int unit = 1;
            // Because maxData is a float, maxData / unit * unit gives back about maxData, so each
            // band only adds twice its unit: 30000 becomes 32000 and 450 becomes 470; values of
            // 1000000 or more get no margin.
            float left = maxData / unit * unit + 2;
            maxData = left;
        } else if (maxData < 1000) {
            int unit = 10;
            float left = maxData / unit * unit + 20;
            maxData = left;
        } else if (maxData < 10000) {
            int unit = 100;
            float left = maxData / unit * unit + 200;
            maxData = left;
        } else if (maxData < 100000) {
            int unit = 1000;
            float left = maxData / unit * unit + 2000;
            maxData = left;
        } else if (maxData < 1000000) {
            int unit = 10000;
            float left = maxData / unit * unit + 20000;
            maxData = left;
        }

        // 最小值留出余量
        if (minData < 100) {
            int unit = 1;
            // The bottom drops by twice the unit unless that reaches zero or below: 25000 becomes
            // 23000 but 1.5 stays 1.5; data with only zero prices keeps 0 and, with the top padded
            // to 2, plots on a 0 to 2 scale.
            float left = minData / unit * unit - 2;
            minData = (left <= 0) ? minData : left;
        } else if (minData < 1000) {
            int unit = 10;
            float left = minData / unit * unit - 20;
            minData = (left <= 0) ? minData : left;
        } else if (minData < 10000) {
            int unit = 100;
            float left = minData / unit * unit - 200;
            minData = (left <= 0) ? minData : left;
        } else if (minData < 100000) {
            int unit = 1000;
            float left = minData / unit * unit - 2000;
            minData = (left <= 0) ? minData : left;
        } else if (minData < 1000000) {
            int unit = 10000;
            float left = minData / unit * unit - 20000;
            minData = (left <= 0) ? minData : left;
        }

        // maxValue ends up as the padded top of the scale and minValue as the padded bottom.
        this.maxValue = maxData;// 数据中的最大值
        this.minValue = minData;// 数据中的最小值
        // Grid labels use two decimals from here on, and blwidh below is measured with this same
        // format.
        df = new DecimalFormat("#0.00");

        mTextPaint.setTextSize(dip2px(14));// 设置文本大小
        // Each of the four grid labels is measured at 14dp with YUnit appended, and the widest one
        // sets blwidh.
        for (int i = 0; i < 4; i++) {// 最左边的文字宽度
            float price = minValue + (maxValue - minValue) * 1.0f / 3f * i;
            float fontLength = getFontLength(mTextPaint,
                    df.format(price / 10000.f) + YUnit);

            if (i == 0) {
                blwidh = (int) fontLength;
            } else if (blwidh < fontLength)// 哪个默认长度更长，取更长的字体长度
            {
                blwidh = (int) fontLength;
            }
        }
        // Leaves 2dp between the labels and the first column slot.
        blwidh += dip2px(2);

        // Before layout canvasWidth can still be 0 here; onDraw recomputes the points with the
        // real width.
        formatData();
    }

    /**
     * 计算所有点的坐标
     */
    private void formatData() {

        for (int i = 0; i < lineData.size(); i++) {

            EstateDealPriceItem dealLineData = lineData.get(i);

            // The width right of blwidh splits into equal slots and each point sits at its slot's
            // centre, with the slot width integer-divided first: canvasWidth 1080, blwidh 80 and 6
            // items give a slot of 166, so item 0 is at x 163 and item 5 at x 993.
            int col = blwidh + (int) ((canvasWidth - blwidh) / lineData.size() * (i + 0.5f));
            // Points are computed for every item, zero prices included, so touch hit-testing and
            // labels cover every column.
            dealLineData.areaPoint = getRowPoint(col, dealLineData.getAreaPrice());
            dealLineData.estatePoint = getRowPoint(col, dealLineData.getEstatePrice());

        }

    }

    private void drawAllPointData() {
    }

    private String getMonth(String regDate) {

        // Takes the second dash-separated part, or the whole string when there is no dash, and
        // drops one leading zero: "07" gives "7", while "10" stays "10".
        String[] dateValues = regDate.split("-");

        String returnStr = "";
        if (dateValues.length == 1) {
            returnStr = dateValues[0];
        } else {
            returnStr = dateValues[1];
        }

        int number = returnStr.indexOf("0");
        if (number == 0) {
            returnStr = returnStr.substring(1, returnStr.length());
        }

        return returnStr;
    }

    private String getYearMonth(String regDate) {

        // Joins the first two dash-separated parts with a dot and drops one leading zero from the
        // second; further parts are ignored and a string without a dash is returned as is, so
        // parts "ab" and "07" give "ab.7".
        String[] dateValues = regDate.split("-");

        String returnStr = "";

        if (dateValues.length == 1) {
            returnStr = dateValues[0];
        } else {
            returnStr = dateValues[1];

            int number = returnStr.indexOf("0");
            if (number == 0) {
                returnStr = dateValues[0] + "." + dateValues[1].substring(1, dateValues[1].length());
            } else {
                returnStr = dateValues[0] + "." + dateValues[1];
            }

        }

        return returnStr;
    }

    /**
     * 转换dip为px
     *
     * @param dip
     * @return
     */
    private int dip2px(float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 14dp at density 2.75 is 38.5,
        // which gives 39.
        return (int) (dip * dm.density + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the down event selects; moves and lifts leave the selection alone.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x1 = (int) event.getX();

            for (int i = 0; i < lineData.size(); i++) {
                Point point = lineData.get(i).estatePoint;

                // A column matches when the touch x lies within 18dp of its x; the loop keeps
                // going, so when columns are closer than that the last match wins.
                if (point != null && Math.abs(point.x - x1) < dip2px(mCanTouchSize)) {
                    // Touches in the title band, above marginTop, select nothing.
                    if (event.getY() > marginTop) {
                        this.selectedPos = i;

                        invalidate();
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        // 获得宽度的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 获得宽的尺寸
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // 宽度填充父容器
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = width;
        } else {
            int screenWidth = ScreenUtil.getScreenWidth(getContext());
            if (widthMode == MeasureSpec.AT_MOST) {
                // Under AT_MOST the smaller of the screen width and the offered size is used.
                widthSize = Math.min(screenWidth, width);
            } else {
                // UNSPECIFIED falls back to the full screen width.
                widthSize = screenWidth;
            }
        }
        // 设置高度
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 测量View Height 自定义该方法，作用是测量View Height
     *
     * @param measureSpec
     * @return
     */
    private int measureHeight(int measureSpec) {

        int mode = MeasureSpec.getMode(measureSpec);

        int size = MeasureSpec.getSize(measureSpec);

        float fontHeight = 0;

        if (mode == MeasureSpec.EXACTLY) {
            // An exact height leaves the plot what remains after the title band, the margins and a
            // bottom strip of one 14dp text line plus 12dp and centerTop: a 600px view with
            // marginTop 104 and a 60px strip gets a bheight of 436.
            bheight = size - (int) (getFontHeight(mStraightPaint) + dip2px(12) + centerTop) - marginTop - marginBottom;
            return size;
        } else {
            // 默认图表高度150dp
            bheight = dip2px(150);

            fontHeight = getFontHeight(mStraightPaint);

            float triangleHeight = fontHeight + dip2px(12) + centerTop;
            return (int) triangleHeight + (bheight + marginTop + marginBottom);
        }
    }

}
