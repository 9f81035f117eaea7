/*
 * A custom Android view that draws a price trend chart. The chart has a header row with a title
 * and unit, dashed horizontal grid lines with price labels in units of ten thousand, a month label
 * under each column, an orange polyline with one point per data entry, and a dark bubble that
 * shows the selected entry's month and price. setData turns each CommunityInfo into a value in
 * yRawData and a label in xRawDatas, widens the minimum and maximum into the vertical scale, and
 * sizes the left label column blwidh. Measurement fixes bheight and onSizeChanged fixes
 * canvasWidth, and every drawing step reads both. Within onDraw, drawAllYLine must run before
 * getPoints because it refills xList, the x coordinates that getPoints reads. A down touch near a
 * point, or setSelectPosition, changes selectedPos and redraws.
 */
package com.brarinor.znzf.category.secondHouseDetail.view;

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
import android.graphics.Typeface;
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
 * Paints created once in initView are reconfigured (size, colour, stroke, path effect) by the
 * drawing methods, so each method sets the attributes it relies on before it draws.
 */
public class EstateDealLineGraphicView extends View {
    //绘制背景的paint
    private Paint mPaint;
    //绘制文本的paint
    private Paint mTextPaint;
    //绘制直线、点、数据的画笔
    private Paint mStraightPaint;
    //绘制选中的点的画笔
    private Paint mSelectedPaint;
    //绘制虚线的画笔
    private Paint mSathLinePaint;
    //绘制顶部标题的画笔
    private Paint mHintPaint;
    //绘制气泡弹窗的画笔
    private Paint mToolTipPaint;
    //可以触摸的范围
    private int mCanTouchSize = 18;
    /**
     * 得到所有的点
     */
    private Point[] mPoints;
    /**
     * Index into mHintPoints of the bubble's top-left corner: 4 when the bubble is mirrored below
     * its anchor, 3 otherwise. Both text lines are laid out from this point.
     */
    private int mTopLeftPointPos;
    /**
     * The six outline points of the tooltip bubble, allocated in initView and overwritten on each
     * draw by drawHintAnyWhere.
     */
    private Point[] mHintPoints;
    /**
     * 是否只显示X轴刻度
     */
    private boolean justShowXLine = false;
    /**
     * 当前选中第几个点
     */
    private int selectedPos = 3;
    /**
     * 气泡弹窗的位置
     */
    public static final int location_left = 0;//左边
    /**
     * The horizontal and vertical constants share values (left and top are both 0, right and
     * bottom both 1), so each one means something only when compared against its own field.
     */
    public static final int location_right = 1;//右边
    public static final int location_top = 0;//上方
    public static final int location_bottom = 1;//下方
    public static final int location_center = 2;//中间
    /**
     * The near-left and near-right placements pin the bubble against the label column or the right
     * edge instead of centring it on the anchor.
     */
    public static final int location_near_lfet = 3;//紧挨着左边
    public static final int location_near_right = 4;//紧挨着右边
    //气泡内边距(dp)
    private int paddingHeight = 8;
    //气泡箭头长度(dp)
    private int triangleLength = 8;
    //两行文字间距(dp)
    private int vSpacing = 3;
    //点半径(dp)
    private int pointRadius = 6;
    /**
     * Written by drawHint from checkDrawHorizontalLocation, then set to location_center by
     * drawHintAnyWhere before any branch reads it.
     */
    private int horizontalLocation;//水平位置
    private int verticalityLocation;//上下	分别为 0、1
    /**
     * Height in pixels of the plot, from marginTop down to the baseline. It is set only in
     * measureHeight and stays 0 until then, so every drawing step depends on measurement having
     * run.
     */
    private int bheight = 0;
    /**
     * Keeps one decimal place until setData replaces it with a two-decimal pattern for the Y
     * labels.
     */
    private DecimalFormat df;
    /**
     * Width of the left label column in pixels: the widest measured Y label plus 2dp. The grid
     * lines, the column slots and the near-left bubble placement all start from it.
     */
    private int blwidh;
    /**
     * The view width, refreshed in onSizeChanged. It is the right end of the grid lines and the
     * right bound for bubble placement.
     */
    private int canvasWidth;
    private Path hintPath;
    private int canvasHeight;
    /**
     * Filled once from the default display; dip2px scales every dp value by its density.
     */
    private DisplayMetrics dm;
    /**
     * The list passed to setData, kept as given. drawHint reads the selected entry's price and
     * date from it, so its indexes line up with yRawData and mPoints.
     */
    private List<CommunityInfo> data;
    //橙色线颜色
    private int orangeLineColor = Color.parseColor("#e82837");
    private Rect arrowsRect;
    /**
     * Scratch bounds for the dot being drawn, reused for every point.
     */
    private Rect pointRect;
    private Rect textBoundsRect;
    private Bitmap bitmap_orangePoint;
    private Bitmap bitmap_bluePoint;
    private boolean isMeasure = true;
    /**
     * A shared path for every dashed line, created on first use and reset before each line.
     */
    private Path sathLinePath;
    //图表上下边距
    private int marginTop = 40;
    /**
     * Space below the plot. Both measureHeight and onSizeChanged subtract it.
     */
    private int marginBottom = 0;
    /**
     * Y轴的单位
     */
    private String YUnit = "";
    /**
     * X轴的单位（月）
     */
    private String XUnit = "月";

    /**
     * 数值信息
     */
    private int maxValue;
    /**
     * The bounds of the vertical scale after setData rounds them. The first dashed line stands for
     * minValue and the top line for maxValue.
     */
    private int minValue;
    /**
     * A quarter of maxValue, computed in setData and passed to getPoints.
     */
    private int averageValue;

    /**
     * 原始数据，由setData传入
     * 最后一条是最近的数据
     */
    private ArrayList<Float> yRawData = new ArrayList<Float>();
    /**
     * X轴原始数据，由setData传入
     * 最后一条是最近的数据
     */
    private ArrayList<String> xRawDatas = new ArrayList<String>();
    /**
     * 每个X轴的位置
     */
    private ArrayList<Integer> xList = new ArrayList<Integer>();
    /**
     * Y轴间隔个数（最好等于4）
     */
    private int spacingHeight = 1;
    /**
     * Y轴间隔个数（最好等于4）
     */
    private int spacingHeight_right = 1;
    /** 上方标签高度 */
    private int topHintHeight = 80;
    /**上方标签字体大小*/
    private int topHintTextSize = 24;
    private int blueLineColor = Color.parseColor("#73bdf0");
    private Context mContext;

    /**
     * This constructor takes layout attributes. It prepares the paints, bitmaps and bubble points
     * before the first measure.
     */
    public EstateDealLineGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Header sizes are converted before marginTop is derived, because marginTop is the header
        // band plus a 12dp gap, which puts the title row inside marginTop.
        topHintTextSize = DensityUtil.dip2px(mContext, 14);
        topHintHeight = DensityUtil.dip2px(mContext, 40);
        marginTop = topHintHeight+DensityUtil.dip2px(mContext,12);

        df = new DecimalFormat("#0.0");

        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The density is read once here, so dip2px keeps using this display's density for the life
        // of the view.
        windowManager.getDefaultDisplay().getMetrics(dm);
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
        mTextPaint.setTextSize(dip2px(14));// 设置字体大小
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(Color.parseColor("#e82837"));
        // Both marker bitmaps are decoded once and then scaled into pointRect when drawn.
        bitmap_orangePoint = BitmapFactory.decodeResource(getResources(), R.drawable.ic_my_housing_property_point);
        bitmap_bluePoint = BitmapFactory.decodeResource(getResources(), R.drawable.estate_current_point);
        arrowsRect = new Rect();
        pointRect = new Rect();
        mHintPoints = new Point[6];
        for (int i = 0; i < mHintPoints.length; i++) {
            mHintPoints[i] = new Point();
        }
    }

    /**
     * 获得画布大小
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Drawing reads canvasWidth from here for the right edge. The plot height comes from
        // bheight, which measurement sets.
        canvasHeight = getHeight() - marginTop - marginBottom;
        canvasWidth = getWidth();
    }

    /**
     * The order matters. The grid and its labels come first, drawAllYLine refills xList, and only
     * then can getPoints place the points that the line, the dots and the bubble use.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制顶部标题
        drawTopHint(canvas);
        drawAllXLine(canvas);//横线
        drawAllYLine(canvas);//绘制所有竖线
        // Rebuilt on every frame from the current data and scale. This replaces the null-filled
        // array from setData, so touch handling sees real coordinates only after a draw.
        mPoints = getPoints(yRawData, minValue, maxValue, averageValue);
        //绘制走势图折线
        drawTrendLine(canvas);
        //绘制点上的数据
        drawAllPointData();
        //画浮窗
        if (selectedPos < mPoints.length) {
            // The bubble is drawn only when selectedPos indexes an existing point. With no data
            // mPoints is empty and no bubble appears.
            drawHint(canvas, mPoints[selectedPos].x, mPoints[selectedPos].y, selectedPos);
        }
    }

    /**
     * 绘制趋势线
     */
    private void drawTrendLine(Canvas canvas) {
        Point point_show_start = new Point();
        Point point_show_end = new Point();
        // Each point is joined to the next, so n points give n − 1 segments and a single point
        // gives none.
        for (int i = 0; i < mPoints.length - 1; i++) {
            point_show_start = mPoints[i];
            point_show_end = mPoints[i + 1];
            // The colour is reset on each pass because the dot loop of the previous frame may have
            // left this paint white.
            mStraightPaint.setColor(orangeLineColor);
            canvas.drawLine(point_show_start.x, point_show_start.y, point_show_end.x, point_show_end
                    .y, mStraightPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mPoints.length; i++) {
            //画圆点
            if (i == selectedPos) {
                // The selected dot gets a full pointRadius rect, with a white disc drawn under the
                // orange marker bitmap in the same rect. At density 3, 6dp is 18px, so the rect is
                // 36px wide.
                pointRect.left = mPoints[i].x - dip2px(pointRadius);
                pointRect.top = mPoints[i].y - dip2px(pointRadius);
                pointRect.right = mPoints[i].x + dip2px(pointRadius);
                pointRect.bottom = mPoints[i].y + dip2px(pointRadius);
                mStraightPaint.setColor(Color.WHITE);
                canvas.drawCircle((pointRect.right + pointRect.left) / 2, (pointRect.bottom + pointRect
                        .top) / 2, (pointRect.right - pointRect.left) / 2, mStraightPaint);
                canvas.drawBitmap(bitmap_orangePoint, null, pointRect, mStraightPaint);
            } else {
                // Other dots use half the radius: 18px halved to 9 gives an 18px-wide rect and a
                // 9px orange disc.
                pointRect.left = mPoints[i].x - dip2px(pointRadius) / 2;
                pointRect.top = mPoints[i].y - dip2px(pointRadius) / 2;
                pointRect.right = mPoints[i].x + dip2px(pointRadius) / 2;
                pointRect.bottom = mPoints[i].y + dip2px(pointRadius) / 2;
                mStraightPaint.setColor(orangeLineColor);
                canvas.drawCircle((pointRect.right + pointRect.left) / 2, (pointRect.bottom + pointRect
                        .top) / 2, (pointRect.right - pointRect.left) / 2, mStraightPaint);
            }
        }
    }

    /**
     * 所绘制图标上方的价格走势标签
     */
    private void drawTopHint(Canvas canvas) {
        // Both texts share one baseline. It starts at the 12dp gap (marginTop − topHintHeight),
        // adds half the title's font height and a quarter of the band, and is raised by the
        // title's descent from bounds.
        Rect bounds = new Rect();
        //绘制左侧标题
        mHintPaint.setColor(Color.parseColor("#222222"));
        mHintPaint.setTextSize(DensityUtil.dip2px(mContext, 20));
        mHintPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float fontHeight = getFontHeight(mHintPaint);
        float fontLength = getFontlength(mHintPaint, "价格走势");
        mHintPaint.getTextBounds("价格走势", 0, 4, bounds);
        canvas.drawText("价格走势", 0, (marginTop - topHintHeight) + fontHeight / 2 - bounds.bottom
                + topHintHeight / 4, mHintPaint);
        //绘制右侧单位
        mHintPaint.setColor(Color.parseColor("#aaaaaa"));
        mHintPaint.setTextSize(DensityUtil.dip2px(mContext, 12));
        mHintPaint.setTypeface(Typeface.DEFAULT);
        float fontLength_r = getFontlength(mHintPaint, "(万元/m²)");
        // The unit text is right-aligned by starting it at canvasWidth minus its measured width.
        canvas.drawText("(万元/m²)", canvasWidth - fontLength_r, (marginTop - topHintHeight) + fontHeight / 2 - bounds.bottom
                + topHintHeight / 4, mHintPaint);
    }

    /**
     * Adds thousands separators to the integer part while keeping a leading minus and any
     * fraction; the two placeholder texts come back unchanged. Example: "-1234567.5" loses its
     * minus, splits off ".5", groups "1234567" with num 2 and extra 1, and yields "-1,234,567.5".
     */
    private String formatPrice(String price) {
        String prefix = "";
        if (!price.equals("均价待定") && !price.equals("价格待定")) {
            if (price.contains("-")) {
                price = price.replace("-", "");
                prefix = "-";
            }
            String decimal = "";
            // A dot at index 0 is not taken as a decimal point, so ".5" is handled as digits and
            // returns unchanged because it is shorter than three characters.
            if (price.indexOf(".") > 0) {
                decimal = price.substring(price.indexOf("."), price.length());
                price = price.substring(0, price.indexOf("."));
            }
            // Example: for "123456", num is 2 and extra is 0, so no comma comes before the first
            // group and the result is "123,456". An empty string gives "".
            int num = price.length() / 3;//3个为一组读取
            int extra = price.length() % 3;//不足一组的位数
            String left = price.substring(0, extra);
            String right = price.substring(extra, price.length());
            // A comma follows the leading partial group only when full groups come after it, so
            // "12" stays "12".
            if (extra > 0 && num > 0) {
                left = left + ",";
            }
            for (int i = 0; i < num; i++) {
                left = left + right.substring(i * 3, (i + 1) * 3);
                if (i != num - 1) {
                    left = left + ",";
                }
            }
            price = prefix + left + decimal;
        }
        return price;
    }

    /**
     * 绘制所有的X轴刻度线
     */
    private void drawAllXLine(Canvas canvas) {
        // Draws the horizontal lines. i = 0 is the solid baseline at the plot bottom, and each
        // later i is a dashed line one step of bheight / spacingHeight higher, with its price
        // label. The stroke is reset here because drawAllYLine widens the same paint to 2dp.
        mSathLinePaint.setStrokeWidth(dip2px(1.5f));
        // The step uses integer division. With bheight 400 and spacingHeight 4, the lines sit at
        // 400 + marginTop and then 100px higher each time.
        for (int i = 0; i < spacingHeight + 1; i++) {
            if (i != 0) {
                if (sathLinePath == null) {
                    sathLinePath = new Path();
                } else {
                    sathLinePath.reset();
                }
                sathLinePath.moveTo(blwidh, bheight - bheight / spacingHeight * i + marginTop);
                sathLinePath.lineTo(canvasWidth, bheight - bheight / spacingHeight * i + marginTop);
                mSathLinePaint.setPathEffect(effects);
                canvas.drawPath(sathLinePath, mSathLinePaint);
                // Reset to 14dp on every frame, because drawText shrinks the shared mTextPaint to
                // 11dp for the month labels.
                mTextPaint.setTextSize(dip2px(14));// 设置Y轴刻度字体大小
                // Labels start at minValue on the first dashed line and rise by a third of the
                // range each line, so with spacingHeight 4 the top line reads maxValue. Dividing
                // by 10000 matches the header's 万元 unit: min 40000 and max 70000 give 4.00, 5.00,
                // 6.00 and 7.00.
                float fontlength_left = getFontlength(mTextPaint, df.format((minValue + (maxValue - minValue) / 3f * (i -
                        1)) / 10000f));
                // Each label is right-aligned so that it ends 2dp left of blwidh.
                String valueY = df.format((minValue + (maxValue - minValue) / 3f * (i - 1)) / 10000f);
                //************绘制Y轴刻度**********************
                drawYText(valueY, (int) (blwidh - fontlength_left) - dip2px(2), bheight - bheight / spacingHeight * i +
                        marginTop, canvas, true);
            } else {
                // The solid baseline starts at half the label column width, so it reaches partly
                // under the labels.
                canvas.drawLine(blwidh / 2, bheight - bheight / spacingHeight * i + marginTop, canvasWidth, bheight -
                        bheight / spacingHeight * i + marginTop, mPaint);
            }

        }
    }

    /**
     * A dash of 2px on and 2px off with phase 1, shared by every dashed line. As a field
     * initializer it is set when the object is built, before any draw.
     */
    private PathEffect effects = new DashPathEffect(new float[]{2, 2, 2, 2}, 1);

    /**
     * 画所有的Y轴标线
     * 
     */
    private void drawAllYLine(Canvas canvas) {
        int gap = 0;
        // 每次绘制都重新计算X轴位置
        xList.clear();
        for (int i = 0; i < xRawDatas.size(); i++) {
            // Each entry gets an equal slot to the right of the label column, and its point sits
            // at the slot centre; the slot width is integer-divided first. Example: width 1080,
            // blwidh 120 and 6 entries give 960 / 6 = 160, so x = 200, 360, …, 1000.
            xList.add(blwidh + (int) ((canvasWidth - blwidh) / xRawDatas.size() * (i + 0.5f)));
            if (!justShowXLine) {
                // The selected column gets a 2dp dashed line from 15dp above the plot top down to
                // the baseline. Every other column gets a 10dp tick rising from the baseline.
                if (i == selectedPos) {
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

            }
            // Month labels are centred on their column, 4dp below the baseline. gap keeps the
            // largest value that drawText returns.
            float text = drawText(xRawDatas.get(i), xList.get(i), bheight + marginTop + dip2px(4), canvas, false);
            if (gap < text) {
                gap = (int) text;
            }
        }
    }

    /**
     * 获取传入文本的长度
     */
    public static float getFontlength(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * 获取字体的高度
     */
    public static float getFontHeight(Paint paint) {
        // ascent is negative in FontMetrics, so descent − ascent adds both extents into the full
        // line height.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * 绘制一个浮窗
     *
     * @param startX 气泡箭头绘制起始点坐标
     */
    private void drawHint(Canvas canvas, int startX, int startY, int pos) {
        // The two bubble lines come from the entry at pos: its month with a leading zero removed,
        // and its formatted price in 元/m².
        CommunityInfo communityInfo = data.get(pos);
        String monthStr = getMonth(communityInfo.getRegDate()) + "月均价";
        String priceStr = formatPrice(communityInfo.getPrice()) + "元/m²";
        // The placeholder replaces only "", "0" and "0.0". The test uses the raw string, so "0.00"
        // is still formatted as a number.
        if (communityInfo.getPrice().equals("") || communityInfo.getPrice().equals("0") || communityInfo.getPrice().equals
                ("0.0")) {
            priceStr = "价格待定";
        }
        String text = monthStr + "\n" + priceStr;
        // 文本位置
        float fontHeight = getFontHeight(mToolTipPaint);
        // The text block height is two font lines plus one vSpacing gap.
        float widthHintHeight = fontHeight * 2 + dip2px(vSpacing) * 1;

        // The bubble width is the wider of the two lines, measured with the 14dp tooltip paint,
        // plus paddingHeight and 3dp.
        float fontlength = getLongestLineLength(text.split("\n")) + dip2px(paddingHeight) + dip2px(3);

        float textX = getLeft();
        float textY = getTop();
        float left = getRight();
        float bottom = getBottom();
        // These placements and the startY shift below are passed on, but drawHintAnyWhere replaces
        // the anchor and both placements. As a result, the bubble's position does not follow the
        // selected point.
        horizontalLocation = checkDrawHorizontalLocation(startX, fontlength);
        // 判断浮窗是绘制在上还是下
        verticalityLocation = checkDrawVerticalityLocation(startY, fontHeight, (int) textY, (int) bottom);
        // Black at about half opacity. It is set on every call because drawHintAnyWhere leaves
        // this paint white after drawing text.
        mToolTipPaint.setColor(Color.parseColor("#80000000"));
        if (verticalityLocation == location_top) {//气泡在箭头上面
            startY = startY - dip2px(5);
        } else {//气泡在箭头下方
            startY = startY + dip2px(5);
        }
        drawHintAnyWhere(canvas, startX, startY, monthStr, priceStr, "", "", fontlength, widthHintHeight,
                fontHeight);

    }

    /**
     * Returns the widest line in tooltip-paint pixels. The i == 0 test seeds the result from the
     * first line, and an empty array gives 0.
     */
    private float getLongestLineLength(String[] contents) {
        float longestLineLength = 0;
        for (int i = 0; i < contents.length; i++) {
            float lineLength = getFontlength(mToolTipPaint, contents[i]);
            if (i == 0 || longestLineLength < lineLength) {
                longestLineLength = lineLength;
            }
        }
        return longestLineLength;
    }

    /**
     * 画任何地方的气泡
     * 
     * @param year1
     *            标签的第一行
     * @param per1
     *            标签的第二行
     * @param fontlength
     *            气泡宽度
     */
    private void drawHintAnyWhere(Canvas canvas, int startX, int startY, String year1, String per1, String year3,
            String per3, float fontlength, float widthHintHeight, float fontHeight) {
        // The anchor is fixed here: centred horizontally and 2 × triangleLength dp above the plot
        // top. With marginTop 156px at density 3, 8dp is 24px, so startY is 108.
        horizontalLocation = location_center;
        verticalityLocation = 1;
        startX = canvasWidth / 2;
        startY = marginTop - dip2px(triangleLength) * 2;
        if (hintPath == null) {
            hintPath = new Path();
        } else {
            hintPath.reset();
        }
        hintPath.moveTo(startX, startY);
        // In the centred layout, points 1 and 2 form the right edge and points 3 and 4 the left
        // edge, each half the bubble width from startX. Points 0 and 5 sit triangleLength to the
        // right of the anchor.
        mHintPoints[0].x = startX + dip2px(triangleLength);
        if (horizontalLocation == location_center) {//箭头在中间
            mHintPoints[1].x = (int) (startX + fontlength / 2);
            mHintPoints[2].x = (int) (startX + fontlength / 2);
            mHintPoints[3].x = (int) (startX - fontlength / 2);
            mHintPoints[4].x = (int) (startX - fontlength / 2);
            mHintPoints[5].x = startX + dip2px(triangleLength);
        } else if (horizontalLocation == location_left) {
            mHintPoints[1].x = startX + dip2px(20) + dip2px(paddingHeight);
            mHintPoints[2].x = startX + dip2px(20) + dip2px(paddingHeight);
            mHintPoints[3].x = (int) (startX + dip2px(20) + dip2px(paddingHeight) - fontlength);
            mHintPoints[4].x = (int) (startX + dip2px(20) + dip2px(paddingHeight) - fontlength);
            mHintPoints[5].x = startX - dip2px(triangleLength);
        } else if (horizontalLocation == location_right) {
            mHintPoints[1].x = (int) (startX - (dip2px(20) + dip2px(paddingHeight) - fontlength));
            mHintPoints[2].x = (int) (startX - (dip2px(20) + dip2px(paddingHeight) - fontlength));
            mHintPoints[3].x = startX - (dip2px(20) + dip2px(paddingHeight));
            mHintPoints[4].x = startX - (dip2px(20) + dip2px(paddingHeight));
            mHintPoints[5].x = startX - dip2px(triangleLength);
        } else if (horizontalLocation == location_near_lfet) {
            mHintPoints[1].x = (int) (blwidh + dip2px(6) + fontlength);
            mHintPoints[2].x = (int) (blwidh + dip2px(6) + fontlength);
            mHintPoints[3].x = blwidh + dip2px(6);
            mHintPoints[4].x = blwidh + dip2px(6);
            mHintPoints[5].x = startX - dip2px(triangleLength);
        } else if (horizontalLocation == location_near_right) {
            mHintPoints[1].x = canvasWidth - dip2px(2);
            mHintPoints[2].x = canvasWidth - dip2px(2);
            mHintPoints[3].x = (int) (canvasWidth - dip2px(12) - fontlength);
            mHintPoints[4].x = (int) (canvasWidth - dip2px(12) - fontlength);
            mHintPoints[5].x = startX - dip2px(triangleLength);
        }
        // Before mirroring, points 0, 1, 4 and 5 sit triangleLength above the anchor. Points 2 and
        // 3 sit a full bubble height higher, that height being two font lines, vSpacing and twice
        // paddingHeight.
        mHintPoints[0].y = startY - dip2px(triangleLength);
        mHintPoints[1].y = startY - dip2px(triangleLength);
        mHintPoints[2].y = (int) (startY - dip2px(triangleLength) - (fontHeight * 2 + dip2px(vSpacing) + dip2px
                (paddingHeight) * 2));
        mHintPoints[3].y = (int) (startY - dip2px(triangleLength) - (fontHeight * 2 + dip2px(vSpacing) + dip2px
                (paddingHeight) * 2));
        mHintPoints[4].y = startY - dip2px(triangleLength);
        mHintPoints[5].y = startY - dip2px(triangleLength);
        // Every y is reflected about startY (y' = 2·startY − y), which moves the bubble below the
        // anchor and makes point 4 the top-left corner. With startY 108, the top edge moves from
        // 84 to 132.
        if (verticalityLocation == location_bottom) {//浮窗在底部显示
            mTopLeftPointPos = 4;
            for (int i = 0; i < mHintPoints.length; i++) {
                mHintPoints[i].y = startY * 2 - mHintPoints[i].y;
            }
        } else {
            mTopLeftPointPos = 3;
        }
        RectF oval = new RectF();
        // 圆角直径超过气泡的宽或高时，半径改为较短边的三分之一
        int hintCanvasHeight = Math.abs(mHintPoints[1].x - mHintPoints[4].x);
        int arrowHeight = Math.abs(mHintPoints[1].y - mHintPoints[2].y);
        // 3dp at density 3 is 9px. A bubble only 12px tall would cut the radius to 12 / 3 = 4.
        int radius = dip2px(3);
        // 圆角判断越界
        if (radius * 2 > hintCanvasHeight || radius * 2 > arrowHeight) {
            radius = Math.min(hintCanvasHeight, arrowHeight) / 3;
        }

        // Reset again, so the earlier moveTo is dropped and the outline starts at point 0.
        hintPath.reset();

        //起始点
        hintPath.moveTo(mHintPoints[0].x, mHintPoints[0].y);
        // The outline runs clockwise along the top edge, taking each corner as a 90° arc inside a
        // 2·radius square. It grows downward from point 1's y, which is the top edge after
        // mirroring.
        hintPath.lineTo(mHintPoints[1].x - radius, mHintPoints[1].y);
        //先画虚拟圆的右上角
        oval.left = mHintPoints[1].x - radius - radius;
        oval.right = mHintPoints[1].x - radius + radius;
        oval.top = mHintPoints[1].y;
        oval.bottom = mHintPoints[1].y + radius * 2;
        hintPath.arcTo(oval, -90, 90);
        //然后画右下角
        hintPath.lineTo(mHintPoints[1].x, mHintPoints[1].y + arrowHeight - radius);
        oval.left = mHintPoints[1].x - radius - radius;
        oval.right = mHintPoints[1].x - radius + radius;
        oval.top = mHintPoints[1].y + arrowHeight - radius - radius;
        oval.bottom = mHintPoints[1].y + arrowHeight - radius + radius;
        hintPath.arcTo(oval, 0, 90);
        //左下角
        hintPath.lineTo(mHintPoints[1].x - hintCanvasHeight + radius, mHintPoints[1].y + arrowHeight);
        oval.left = mHintPoints[1].x - hintCanvasHeight + radius - radius;
        oval.right = mHintPoints[1].x - hintCanvasHeight + radius + radius;
        oval.top = mHintPoints[1].y + arrowHeight - radius - radius;
        oval.bottom = mHintPoints[1].y + arrowHeight - radius + radius;
        hintPath.arcTo(oval, 90, 90);
        //左上角
        hintPath.lineTo(mHintPoints[1].x - hintCanvasHeight, mHintPoints[1].y + radius);
        oval.left = mHintPoints[1].x - hintCanvasHeight + radius - radius;
        oval.right = mHintPoints[1].x - hintCanvasHeight + radius + radius;
        oval.top = mHintPoints[1].y + radius - radius;
        oval.bottom = mHintPoints[1].y + radius + radius;
        hintPath.arcTo(oval, 180, 90);

        // 绘制成封闭图形
        hintPath.lineTo(mHintPoints[0].x, mHintPoints[0].y);
        // 绘制浮窗形状

        mToolTipPaint.setStyle(Paint.Style.FILL);
        // The bubble is filled first, then the same paint turns white so the text is drawn over
        // the fill.
        canvas.drawPath(hintPath, mToolTipPaint);
        mToolTipPaint.setColor(Color.WHITE);
        String year2 = year1;
        String per2 = per1;
        //绘制第一行文字
        mToolTipPaint.getTextBounds(year2, 0, year2.length(), textBoundsRect);
        // Each line is centred across the bubble width from the top-left corner. The first
        // baseline sits one font height plus paddingHeight below the top edge, raised by the
        // text's descent.
        float x = mHintPoints[mTopLeftPointPos].x + (fontlength - getFontlength(mToolTipPaint, year2)) / 2;
        float y = mHintPoints[mTopLeftPointPos].y + fontHeight + dip2px(paddingHeight) - textBoundsRect.bottom;
        canvas.drawText(year2, 0, year2.length(), x, y, mToolTipPaint);
        //绘制第二行文字
        x = mHintPoints[mTopLeftPointPos].x + (fontlength - getFontlength(mToolTipPaint, per2)) / 2;
        // The second line sits one font height plus vSpacing lower.
        y += fontHeight + dip2px(vSpacing);
        canvas.drawText(per2, 0, per2.length(), x, y, mToolTipPaint);
    }

    /**
     * 判断气泡在水平方向上的绘制位置
     */
    private int checkDrawHorizontalLocation(int startX, Float fontlength) {
        // Placement checks run in order. Centred is chosen if both halves fit between blwidh and
        // canvasWidth. Near-left is chosen if the left half overflows but the full width fits
        // after blwidh. Near-right is chosen if the right half overflows and the overhang still
        // clears blwidh. Next come left, then right, and centred is the fallback. Example: blwidh
        // 120, width 300 and startX 200 give 200 − 150 < 120 with 420 ≤ 1080, so near-left.
        LogUtils.i("  startX=" + startX + " fontlength=" + fontlength + "  blwidh=" + blwidh + " canvasWidth=" + canvasWidth +
                " blwidh_right=");
        if (startX - fontlength / 2 >= blwidh
                && startX + fontlength / 2 <= canvasWidth) {//中间
            return location_center;
        } else if (startX - fontlength / 2 < blwidh && blwidh +
                fontlength <= canvasWidth) {//紧挨着左边
            return location_near_lfet;
        } else if (startX + fontlength / 2 > canvasWidth &&
                fontlength - (canvasWidth - startX) >= blwidh
                ) {//紧挨着右边
            return location_near_right;
        } else if (startX - fontlength / 2 > blwidh) {
            return location_left;
        } else if (startX + fontlength / 2 < canvasWidth) {
            return location_right;
        }
        return location_center;
    }

    private int checkDrawVerticalityLocation(int startY, Float fontHeight, int textY, int bottom) {
        // Returns bottom when a bubble hanging below startY (two lines, padding, arrow plus 5dp)
        // still ends above the baseline at bheight + marginTop. Every other case returns top.
        if (startY + dip2px(paddingHeight) * 2 +
                dip2px(triangleLength + 5) + fontHeight * 2f + vSpacing < bheight - bheight / spacingHeight * 0 +
                marginTop) {//浮窗在底部显示
            return location_bottom;
        } else if (startY - dip2px(paddingHeight) * 2 - dip2px(triangleLength + 5) - fontHeight * 2f - vSpacing > 0) {
            return location_top;
        }
        return location_top;
    }

    /**
     * 画X轴刻度
     * 
     * @param isY
     *            是否为Y轴，若为Y轴，就不用考虑情况
     * @return 返回绘制的文本的下边框底部的位置
     */
    private float drawText(String text, int x, int y, Canvas canvas, boolean isY) {
        // Draws an axis label and returns its baseline. Y labels get YUnit and 14dp text with the
        // baseline near y. X labels use 11dp, are centred on x and hang below y. The size change
        // stays on the shared mTextPaint.
        if (isY) {
            text += YUnit;
            mTextPaint.setTextSize(dip2px(14));
        } else {
            mTextPaint.setTextSize(dip2px(11));
        }
        float fontHeight = getFontHeight(mTextPaint);
        float labLength = getFontlength(mTextPaint, text);
        mTextPaint.getTextBounds(text, 0, text.length(), textBoundsRect);
        if (isY) {
            canvas.drawText(text, x, y + fontHeight / 2 - textBoundsRect.bottom * 2, mTextPaint);
        } else {
            canvas.drawText(text, x - labLength / 2, y + fontHeight - textBoundsRect.bottom + dip2px(2), mTextPaint);
        }
        if (isY) {
            return y + fontHeight / 2 - textBoundsRect.bottom * 2;
        } else {
            return y + fontHeight + dip2px(2) - textBoundsRect.bottom;
        }
    }

    private float drawYText(String text, int x, int y, Canvas canvas, boolean isY) {
        text += YUnit;
        float fontHeight = getFontHeight(mTextPaint);
        float labLength = getFontlength(mTextPaint, text);
        mTextPaint.getTextBounds(text, 0, text.length(), textBoundsRect);
        // Keeps the caller's text size. The baseline is half a font height below y, raised by
        // twice the descent, so the label sits roughly centred on its grid line.
        canvas.drawText(text, x, y + fontHeight / 2 - textBoundsRect.bottom * 2, mTextPaint);
        return y + fontHeight / 2 - textBoundsRect.bottom * 2;
    }

    /**
     * 计算每个数据点的坐标
     * 
     */
    private Point[] getPoints(ArrayList<Float> yRawData, int minValue, int maxValue, int averageValue) {
        // Maps values onto the labelled grid. minValue lands on the first dashed line, one step
        // above the baseline, and maxValue three steps higher. Example: bheight 400, marginTop
        // 156, min 40000, max 70000 and a value of 55000 give y = 400 − 300 × 0.5 + 156 − 100 =
        // 306, midway between 456 and 156.
        Point[] points = new Point[yRawData.size()];
        for (int i = 0; i < yRawData.size(); i++) {
            int y = (int) (bheight - bheight / spacingHeight * 3 * ((yRawData.get(i) - minValue) * 1f / (maxValue -
                    minValue)))
                    + marginTop - bheight / spacingHeight;
            // A zero price, which is what setData stores for an empty price, is placed half a step
            // above the baseline, below the minValue line.
            if (yRawData.get(i) == 0) {
                y = marginTop + bheight - bheight / spacingHeight / 2;
            }

            // xList must hold at least as many entries as yRawData. onDraw ensures this by calling
            // drawAllYLine first, since setData sets both series together.
            points[i] = new Point(xList.get(i), y);
        }
        return points;
    }

    /**
     * 设置选中的点
     */
    public void setSelectPosition(int selectPosition) {
        // The index is stored as given. An index at or beyond the point count enlarges no dot and
        // draws no bubble.
        this.selectedPos = selectPosition;
        invalidate();

    }

    /**
     * Prices are parsed with Float.valueOf. An empty string counts as 0, and any other non-numeric
     * text throws NumberFormatException. Dates become year.month labels.
     */
    public void setData(List<CommunityInfo> data, int default_selectedPos) {
        this.data = data;
        // Empty or null input clears both series, so only the header and grid are drawn.
        // selectedPos and the previous scale stay as they were.
        if (data == null || data.size() == 0) {
            LogUtils.e("走势图集合为空");
            this.xRawDatas = new ArrayList<>();
            this.yRawData = new ArrayList<>();
            invalidate();
            return;
        }
        this.selectedPos = default_selectedPos;

        // The minimum and maximum start from the first price, truncated to int.
        float current_price = data.get(0).getPrice().equals("") ? 0 : Float.valueOf(data.get(0).getPrice());//房价信息
        int maxData = (int) (data.size() > 0 ? (data.get(0).getPrice().equals("") ? 0 : current_price) : 0);
        int minData = (int) (data.size() > 0 ? (data.get(0).getPrice().equals("") ? 0 : current_price) : 0);

        ArrayList<Float> yRawData = new ArrayList<>();
        ArrayList<String> xdays = new ArrayList<>();
        for (int i = 0; i < this.data.size(); i++) {
            CommunityInfo communityInfo = this.data.get(i);
            float current_price_i = communityInfo.getPrice().equals("") ? 0 : Float.valueOf(communityInfo.getPrice());
            yRawData.add(current_price_i);
            xdays.add(getYearMonth(communityInfo.getRegDate()));
            if (current_price_i > maxData) {
                maxData = (int) current_price_i;
            }
            // The minimum skips zero prices, so an empty price does not pull the scale down to 0.
            if (current_price_i < minData && current_price_i != 0) {
                minData = (int) current_price_i;
            }
            // If the first price was empty, the first nonzero price seeds the minimum and lifts
            // the maximum to at least that value.
            if (minData == 0 && current_price_i != 0) {
                minData = (int) current_price_i;
                if (maxData < minData) {
                    maxData = minData;
                }
            }
        }
        // The maximum is rounded down to a step that grows with its size (1, 10, 100, 1000, 10000)
        // and then raised by two steps. 56789 becomes 56000 + 2000 = 58000. Values of 1,000,000 or
        // more are left unchanged.
        if (maxData < 100) {
            maxData = maxData / 1 * 1 + 2;
        } else if (maxData < 1000) {
            maxData = maxData / 10 * 10 + 20;
        } else if (maxData < 10000) {
            maxData = maxData / 100 * 100 + 200;
        } else if (maxData < 100000) {
            maxData = maxData / 1000 * 1000 + 2000;
        } else if (maxData < 1000000) {
            maxData = maxData / 10000 * 10000 + 20000;
        }

        int rawMinData = minData;
        // The minimum is rounded down the same way and lowered by two steps, so 41234 becomes
        // 41000 − 2000 = 39000. Values of 1,000,000 or more become 0.
        if (minData < 100) {
            minData = minData / 1 * 1 - 2;
        } else if (minData < 1000) {
            minData = minData / 10 * 10 - 20;
        } else if (minData < 10000) {
            minData = minData / 100 * 100 - 200;
        } else if (minData < 100000) {
            minData = minData / 1000 * 1000 - 2000;
        } else if (minData < 1000000) {
            minData = minData / 10000 * 10000 - 20000;
        } else {
            minData = 0;
        }
        // A result of zero or less, such as 1 − 2 = −1, falls back to the unrounded minimum.
        if (minData <= 0) {
            minData = rawMinData;
        }

        // Stays filled with nulls until onDraw computes the real points; onTouchEvent skips the
        // nulls.
        mPoints = new Point[this.data.size()];
        this.xRawDatas = xdays;
        this.yRawData = yRawData;
        // For example, a maximum of 58000 gives 14500.
        averageValue = (int) (maxData / 4f);
        this.maxValue = maxData;
        this.minValue = minData;
        spacingHeight = 4;
        spacingHeight_right = 4;
        // Two decimals from here on, both for the measuring below and for the Y labels.
        df = new DecimalFormat("#0.00");
        mTextPaint.setTextSize(dip2px(14));// 设置Y轴刻度字体大小
        // Measures, at 14dp, the text min + range / 4 × i in units of 10000 for each entry index;
        // the widest one sets blwidh.
        for (int i = 0; i < yRawData.size(); i++) {
            float fontlength = getFontlength(mTextPaint, df.format((minValue + (maxValue - minValue) / 4f * (i)) /
                    10000) + YUnit);
            if (i == 0) {
                blwidh = (int) fontlength;
            } else {
                if (blwidh < fontlength) {
                    blwidh = (int) fontlength;
                }
            }
        }
        // With this 2dp added, the widest label, drawn ending 2dp left of blwidh, starts at x = 0.
        blwidh += dip2px(2);
    }

    /**
     * Takes the part after the first "-" (or the whole string if there is none) and strips one
     * leading zero. A month part of "07" gives "7", "10" stays "10", and "" gives "".
     */
    private String getMonth(String regDate) {
        String[] dateArray = regDate.split("-");
        String dateStr;
        if (dateArray.length == 1) {
            dateStr = dateArray[0];
        } else {
            dateStr = dateArray[1];
        }
        if (dateStr.indexOf("0") == 0) {
            dateStr = dateStr.substring(1, dateStr.length());
        }
        return dateStr;
    }

    /**
     * Joins the first two parts with "." and drops one leading zero from the second, so a month
     * part of "07" ends as ".7". A string with no "-" is returned as is.
     */
    private String getYearMonth(String regDate) {
        String dateStr = "";
        String[] dateArray = regDate.split("-");
        if (dateArray.length == 1) {
            dateStr = dateArray[0];
        } else {
            if (dateArray[1].indexOf("0") == 0) {
                dateStr = dateArray[0] + "." + dateArray[1].substring(1, dateArray[1].length());
            } else {
                dateStr = dateArray[0] + "." + dateArray[1];
            }
        }
        return dateStr;
    }

    /**
     * 根据手机 的分辨率从 dp的单位 转成为px(像素)
     */
    private int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds up from .5. At density 3, 2.5dp is 7.5 + 0.5 = 8.
        return (int) (dpValue * dm.density + 0.5f);
    }

    /**
     * 触摸时选中附近的点
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a down event is used. Each point within mCanTouchSize dp of the touch x, with the
        // touch below marginTop, is selected in turn, so the highest matching index wins. At
        // density 3 that range is 54px on either side.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            for (int i = 0; i < mPoints.length; i++) {
                // Entries are null between setData and the next draw.
                if (mPoints[i] != null) {
                    if (Math.abs(mPoints[i].x - x) < dip2px(mCanTouchSize) && event.getY() > marginTop) {
                        selectedPos = i;
                        invalidate();
                    }

                }
            }
        }

        // The base class decides the return value, and so whether later events of the gesture
        // reach this view. Only the down event is used here.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // An exact height leaves bheight as whatever remains after marginTop, marginBottom and a
        // bottom strip for the month labels (one 14dp font height plus 12dp).
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
            bheight = result - (int) (getFontHeight(mStraightPaint) + dip2px(12)) - marginTop - marginBottom;
        } else {
            // Otherwise the plot is a fixed 150dp and the height is built up from it without
            // consulting the spec size, so AT_MOST behaves like UNSPECIFIED. At density 3 with
            // marginTop 156, that is 450 + 156 + 36 + the font height.
            bheight = dip2px(150);
            float contentHeight = getFontHeight(mStraightPaint) + dip2px(12);
            result = (int) contentHeight + (bheight + marginTop + marginBottom);
        }


        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Without an exact width, the screen width is used. Under AT_MOST, the smaller of it
            // and the limit is kept.
            result = ScreenUtil.getScreenWidth(getContext());
            if (specMode == MeasureSpec.AT_MOST) {
                // Wrap_content
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private void drawAllPointData() {
    }
}
