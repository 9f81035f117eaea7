package com.brarinor.znzf.category.secondHouseDetail.view.estateTrend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
 * 小区成交价格走势折线图
 */
public class EstateDealPriceLineGraphicView2 extends View {
    private List<EstateDealPriceItem> lineData;
    private int selectedPos;

    private int mCanTouchSize = 18;
    private Context mContext;

    private float maxValue;
    private float minValue;
    /**
     * Plot height in pixels, assigned in measureHeight: the exact height less the label and margin
     * bands, or 100dp when the height is not exact.
     */
    private int bheight;
    private Paint mPaint;
    private Paint mStraightPaint;
    private Paint mSathLinePaint;
    private Paint mHintPaint;
    private Paint mTextPaint;
    private Paint mToolTipPaint;
    private Paint mSelectedPaint;
    private Bitmap bitmap_orangePoint;
    private Bitmap bitmap_bluePoint;
    private String areaName;
    private int blueLineColor;
    private int trendBlueLineColor;
    private int orangeLineColor;
    private int trendOrangeLineColor;
    private int canvasWidth;

    /**
     * Width of the left label column, set in setData from the widest axis label plus 2dp.
     */
    private int blwidh;
    private DisplayMetrics dm;
    private Path hintPath;
    private Path sathLinePath;

    private Rect textBoundsRect;
    private Rect pointRect;

    private Point[] mHintPoints;
    private int topHintHeight;
    private int marginTop;
    private int marginBottom;
    private int pointRadius;
    private String YUnit;
    private boolean justShowXLine;
    private int centerTop;

    private DecimalFormat df;
    private boolean showLeftLineColorHint;

    /**
     * 间距.
     */
    private final int spacingHeight = 5;

    public void setShowLeftLineColorHint(boolean showLeftLineColorHint) {
        this.showLeftLineColorHint = showLeftLineColorHint;
    }

    public boolean isShowLeftLineColorHint() {
        return showLeftLineColorHint;
    }

    public EstateDealPriceLineGraphicView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        justShowXLine = false;
        selectedPos = 3;
        pointRadius = 6;
        bheight = 0;
        lineData = new ArrayList<>();
       areaName="";
        blueLineColor = Color.parseColor("#3f7ccf");
        trendBlueLineColor = Color.parseColor("#7fcff0");
        orangeLineColor = Color.parseColor("#e82837");
        trendOrangeLineColor = Color.parseColor("#fdbbc0");
        topHintHeight = 50;
        marginTop = 30;
        marginBottom = 0;
        YUnit = "";
        centerTop = 0;
        title="价格";
        showTopHint = true;
        showLeftLineColorHint = true;
        mContext = context;
        initView();
    }

    private void initView() {
        // The title band is 40dp, and the plot starts 12dp below it.
        topHintHeight = DensityUtil.dip2px(mContext, 40);
        marginTop = DensityUtil.dip2px(mContext, 12) + topHintHeight;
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
        mTextPaint.setTextSize(dip2px(12));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored here because formatData spreads the points across this width.
        canvasWidth = getWidth();
    }

    private boolean showTopHint;
    private String title;

    public void setShowTopHint(boolean showTopHint) {
        this.showTopHint = showTopHint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Point positions depend on canvasWidth, which is 0 until onSizeChanged runs. Recomputing
        // them on every draw keeps them in step with the current width.
        formatData();
        if (showTopHint) {
            drawTopHint(canvas);
        }
    // Grid first, then the trend lines and dots over it, and the tooltip last so it covers
    // everything.
    drawAllXLine(canvas);
    drawAllYLine(canvas);
    drawTrendLine(canvas);
    drawAllPointData();
    drawHint(canvas);
    }

    private void drawAllPointData() {
    }

    private void drawPointLine(Canvas canvas, Point first, Point secend, int color) {
        // mStraightPaint is shared with the dots, so its colour is set on every call.
        mStraightPaint.setColor(color);

       canvas.drawLine(first.x, first.y,secend.x, secend.y, mStraightPaint);
    }


    private void drawSelectedPoint(Canvas canvas, boolean isSelected, Point position, Bitmap iconBitmap,int pointColor) {
        pointRect.left = position.x - dip2px(pointRadius) / 2;
        pointRect.top = position.y - dip2px(pointRadius) / 2;
        pointRect.right = position.x + dip2px(pointRadius) / 2;
        // The dot's diameter is dip2px(pointRadius), so pointRadius is a diameter in dp. At
        // density 3, a value of 6 gives 18 px across, radius 9.
        pointRect.bottom = position.y + dip2px(pointRadius) / 2;
        //画小点
        mStraightPaint.setColor(pointColor);
            canvas.drawCircle((pointRect.right + pointRect.left) / 2, (pointRect.bottom + pointRect.top) / 2,
                    (pointRect.right - pointRect.left) / 2, mStraightPaint);
    }

    private void drawTrendLine(Canvas canvas) {
        // Segment i to i+1 is drawn before point i, and the next segment before point i+1. Each
        // dot is therefore painted over both lines meeting at it.
        for (int i = 0; i < lineData.size(); i++) {
            if (i < lineData.size() - 1) {
                drawPointLine(canvas,lineData.get(i).estatePoint,lineData.get(i+1).estatePoint, trendOrangeLineColor);
                drawPointLine(canvas,lineData.get(i).areaPoint,lineData.get(i+1).areaPoint, trendBlueLineColor);
            }
            drawSelectedPoint(canvas, i == selectedPos, lineData.get(i).estatePoint, bitmap_orangePoint, orangeLineColor);
            drawSelectedPoint(canvas, i == selectedPos, lineData.get(i).areaPoint, bitmap_bluePoint, blueLineColor);
        }
    }

    private void drawTopHint(Canvas canvas) {
        Rect bounds = new Rect();
        String contentStr = title;
        mHintPaint.setColor(Color.parseColor("#222222"));
        mHintPaint.setTextSize(DensityUtil.dip2px(mContext, 20));
        mHintPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float mFontHeight = getFontHeight(mHintPaint);
        float offset = getFontLength(mHintPaint, contentStr);
        mHintPaint.getTextBounds(contentStr, 0, contentStr.length(), bounds);
        // The title baseline sits in the band of topHintHeight above the plot. The unit text
        // shares that baseline and starts 5dp after the title, whose width is measured at the 20dp
        // bold size.
        canvas.drawText(contentStr, 0, marginTop - topHintHeight + mFontHeight / 2 - bounds.bottom + topHintHeight / 4, mHintPaint);
        mHintPaint.setColor(Color.parseColor("#aaaaaa"));
        mHintPaint.setTextSize(DensityUtil.dip2px(mContext, 12));
        mHintPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("(万元/m²)", offset + dip2px(5), marginTop - topHintHeight + mFontHeight / 2 - bounds.bottom + topHintHeight / 4, mHintPaint);

    }

    private String formatPrice(String strPrice) {
        // These placeholder strings are returned unchanged.
        if (strPrice.equals("均价待定") || strPrice.equals("价格待定"))
            return strPrice;
        String prefix = "";
        String suffix ="";
        // Every '-' is removed and a single leading '-' is put back.
        if (strPrice.contains("-")){
            prefix = "-";
            strPrice = strPrice.replace("-","");
        }
        // A point at index 0 is not treated as a decimal separator. The fraction is kept unless
        // its digits parse to 0, so 12345.0 loses ".0".
        if (strPrice.indexOf(".") > 0) {
            suffix = strPrice.substring(strPrice.indexOf("."), strPrice.length());
            if (suffix.indexOf(".") == 0 && Integer.parseInt(suffix.substring(1)) <= 0){
                suffix = "";
            }
            strPrice = strPrice.substring(0, strPrice.indexOf("."));
        }
        // Groups the integer digits in threes from the right. "12345" gives header "12," and then
        // "345", so "12,345"; "123456" gives "123,456".
        int temp = strPrice.length() / 3;
        int temp1 = strPrice.length() % 3;
        String header = strPrice.substring(0, temp1);
        String footer = strPrice.substring(temp1, strPrice.length());
        String result = "";
        if (temp1 > 0 && temp > 0)
            header += ",";
        for (int i = 0; i < temp; i++) {
            result += footer.substring(0 + 3 * i, 3 * (i + 1));
            if (i != temp - 1)
                result += ",";
        }
        result = prefix + header + result + suffix;
        return result;
    }

    private void drawAllXLine(Canvas canvas) {
        mSathLinePaint.setStrokeWidth(dip2px(1));
        // Five horizontal lines, bheight / 5 apart. Line i stands for minValue + (maxValue -
        // minValue) * i / 4, which matches where getRowPoint places that price. Labels are in 万元
        // (value / 10000). With bheight 300 the lines sit 300, 240, 180, 120 and 60 px below
        // marginTop + centerTop.
        for (int i = 0; i < 5; i++) {
            mTextPaint.setTextSize(dip2px(8));
            float offset = getFontLength(mTextPaint, df.format((minValue + (maxValue - minValue) * 1 / 4 * i) / 10000));
            float mTextHeight = getFontHeight(mTextPaint);
            if(i != 0){
                if (sathLinePath == null) {
                    sathLinePath = new Path();
                } else {
                    sathLinePath.reset();
                }
                mSathLinePaint.setStrokeWidth(dip2px(1));
                sathLinePath.moveTo(offset * 2, bheight - (bheight / 5) * i + marginTop + centerTop);
                sathLinePath.lineTo(canvasWidth , bheight - (bheight / 5) * i + marginTop + centerTop);
               canvas.drawPath(sathLinePath, mSathLinePaint);
                // The label's right edge sits at blwidh minus 2dp. It is measured without YUnit,
                // which drawYText appends.
                drawYText(df.format((minValue + (maxValue - minValue) * 1 / 4 * i) / 10000), (int) (blwidh - offset) - dip2px(2), bheight - (bheight / 5) * i + marginTop + centerTop, canvas ,true);

            }else{
                canvas.drawLine(0, bheight - (bheight / 5) * i + marginTop + centerTop, canvasWidth , bheight - (bheight / 5) * i + marginTop + centerTop, mPaint);
            }
        }
    }

    private void drawAllYLine(Canvas canvas) {
        for (int i = 0; i < lineData.size(); i++) {
            EstateDealPriceItem item = lineData.get(i);
            Point pot = item.estatePoint;
            // Only the selected point gets a vertical guide, running from the higher of its two
            // points down to the baseline. justShowXLine suppresses it.
            if (!justShowXLine && i == selectedPos) {
                mSathLinePaint.setStrokeWidth(dip2px(1));
                if (sathLinePath == null) {
                    sathLinePath = new Path();
                } else {
                    sathLinePath.reset();
                }
                sathLinePath.moveTo(pot.x, Math.min(item.estatePoint.y, item.areaPoint.y));
                sathLinePath.lineTo(pot.x, bheight + marginTop + centerTop);

                canvas.drawPath(sathLinePath, mSathLinePaint);
            }
            // Every item gets a month label centred under its x.
            drawText(getMonth(item.getRegDate()), pot.x, bheight + marginTop + centerTop + dip2px(4), canvas, false);
        }

    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 计算文字长度
     *
     * @param paint
     * @param str
     * @return
     */
    public static float getFontLength(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * 计算文字高度
     *
     * @param paint
     * @return
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this gives the full line height.
        return fm.descent - fm.ascent;
    }

    private void drawHint(Canvas canvas) {
        // Positions at or beyond the data size draw no tooltip, which also covers an empty list.
        if (selectedPos >= lineData.size())
            return;
        EstateDealPriceItem item = lineData.get(selectedPos);
        int offsetX = dip2px(8);
        int offsetY = dip2px(4);
        String dateStr = getMonth(item.getRegDate())+"均价";
        mToolTipPaint.setTextSize(dip2px(14));
        mToolTipPaint.setFakeBoldText(true);
        float titleWidth = getFontLength(mToolTipPaint, dateStr);
        float titleHeight = getFontHeight(mToolTipPaint);
        // 待定 replaces the price when it is zero or negative; setData sets estateIsZero for prices
        // <= 0.
        String rePriceStr = "小区："+(item.estateIsZero || (item.getEstatePrice() == 0) ? "待定" : formatPrice(item.getEstatePrice() + "") + "元/m²");
        mToolTipPaint.setTextSize(dip2px(12));
        mToolTipPaint.setFakeBoldText(false);
        // Widths include offsetX + offsetY (the 8dp swatch and the 4dp gap) even when swatches are
        // hidden.
        float reWidth = getFontLength(mToolTipPaint, rePriceStr) + offsetX + offsetY;
        // Rows are at least offsetX (8dp) tall so the 8dp colour swatch fits.
        float reHeight = Math.max(getFontHeight(mToolTipPaint), offsetX);
        String areaPriceStr = areaName+"："+(item.areaIsZero || (item.getAreaPrice() == 0) ? "待定" : formatPrice(item.getAreaPrice() + "") + "元/m²");
        mToolTipPaint.setTextSize(dip2px(12));
        mToolTipPaint.setFakeBoldText(false);
        float areaWidth = getFontLength(mToolTipPaint, areaPriceStr) + offsetX + offsetY;
        float areaHeight = Math.max(getFontHeight(mToolTipPaint), offsetX);
        float maxWidth = Math.max(titleWidth, Math.max(reWidth, areaWidth));
        float maxHeight = Math.max(titleHeight, Math.max(reHeight, areaHeight));
        int padding = dip2px(3);
        int padding3dp = dip2px(5);
        maxWidth += padding3dp * 2;
        // This replaces the maximum computed above. The box height is the three row heights, plus
        // two 3dp gaps between rows, plus 5dp padding above and below.
        maxHeight = (int) (titleHeight + padding + reHeight + padding
                + areaHeight + padding3dp * 2);
        mToolTipPaint.setColor(Color.parseColor("#90000000"));
        // The tooltip is always centred horizontally on the view, whatever the x of the selected
        // point.
        int widthIncrement = canvasWidth / 2;
        int heightOffSet = +marginTop +centerTop;
        if (hintPath == null) {
            hintPath = new Path();
        } else {
            hintPath.reset();
        }
        hintPath.moveTo(widthIncrement, heightOffSet);
        mHintPoints[0].x = widthIncrement;
        mHintPoints[1].x = widthIncrement + (int) maxWidth / 2;
        mHintPoints[2].x = mHintPoints[1].x;
        mHintPoints[3].x = widthIncrement - (int) maxWidth / 2;
        mHintPoints[4].x = mHintPoints[3].x;
        mHintPoints[5].x = widthIncrement;
        mHintPoints[0].y = heightOffSet;
        mHintPoints[1].y = heightOffSet;
        mHintPoints[2].y = heightOffSet - (int) maxHeight;
        mHintPoints[3].y = mHintPoints[2].y;
        mHintPoints[4].y = heightOffSet;
        mHintPoints[5].y = heightOffSet;
        // The box is first built above heightOffSet and then mirrored through that line. As a
        // result it hangs downward from the top of the plot area (marginTop + centerTop),
        // maxHeight tall.
        for (int i = 0; i < mHintPoints.length; i++) {
            mHintPoints[i].y = heightOffSet * 2 - mHintPoints[i].y;
        }
        RectF rect = new RectF();
        int w = Math.abs(mHintPoints[1].x - mHintPoints[4].x);
        int h = Math.abs(mHintPoints[1].y - mHintPoints[2].y);
        int r = dip2px(3);
        // The corner radius is 3dp, unless the box is smaller than two radii in either direction;
        // then it is a third of the shorter side.
        if (r * 2 > w || r * 2 > h) {
            r = Math.min(w, h) / 3;
        }
        hintPath.reset();
        // Traced clockwise from the top centre: top edge, top-right arc (-90), right edge,
        // bottom-right arc (0), bottom edge, bottom-left arc (90), left edge, top-left arc (180),
        // and back to the start.
        hintPath.moveTo(mHintPoints[0].x, mHintPoints[0].y);
        hintPath.lineTo(mHintPoints[1].x - r, mHintPoints[1].y);
        rect.left = mHintPoints[1].x - r - r;
        rect.right = mHintPoints[1].x - r + r;
        rect.top = mHintPoints[1].y;
        rect.bottom = mHintPoints[1].y + r * 2;
        hintPath.arcTo(rect, -90, 90);
        hintPath.lineTo(mHintPoints[1].x, mHintPoints[1].y + h - r);
        rect.left = mHintPoints[1].x - r - r;
        rect.right = mHintPoints[1].x - r + r;
        rect.top = mHintPoints[1].y + h - r - r;
        rect.bottom = mHintPoints[1].y + h - r + r;
        hintPath.arcTo(rect, 0, 90);
        hintPath.lineTo(mHintPoints[1].x - w + r, mHintPoints[1].y + h);
        rect.left = mHintPoints[1].x - w + r - r;
        rect.right = mHintPoints[1].x - w + r + r;
        rect.top = mHintPoints[1].y + h - r - r;
        rect.bottom = mHintPoints[1].y + h - r + r;
        hintPath.arcTo(rect, 90, 90);
        hintPath.lineTo(mHintPoints[1].x - w, mHintPoints[1].y + r);
        rect.left = mHintPoints[1].x - w + r - r;
        rect.right = mHintPoints[1].x - w + r + r;
        rect.top = mHintPoints[1].y + r - r;
        rect.bottom = mHintPoints[1].y + r + r;
        hintPath.arcTo(rect, 180, 90);
        hintPath.lineTo(mHintPoints[0].x, mHintPoints[0].y);
        mToolTipPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(hintPath, mToolTipPaint);
        mToolTipPaint.setColor(Color.WHITE);
        // Text here is drawn at 12dp and 10dp, smaller than the 14dp and 12dp used to size the
        // box, so it fits inside.
        mToolTipPaint.setTextSize(dip2px(12));
        mToolTipPaint.setFakeBoldText(true);
        mToolTipPaint.getTextBounds(dateStr, 0, dateStr.length(), textBoundsRect);
        canvas.drawText(dateStr, 0, dateStr.length(), mHintPoints[4].x + padding3dp,
                mHintPoints[4].y + padding3dp + titleHeight
                        - textBoundsRect.bottom, mToolTipPaint);
        mToolTipPaint.setTextSize(dip2px(10));
        mToolTipPaint.setFakeBoldText(false);
        int offsetHeight = padding;

        float priceX = mHintPoints[4].x + padding3dp;
        float priceY = mHintPoints[4].y + padding3dp + titleHeight - textBoundsRect.bottom + offsetHeight + reHeight;
        //区间均价对应颜色
        if (isShowLeftLineColorHint()) {
            mToolTipPaint.setColor(blueLineColor);
            canvas.drawRect(new RectF(priceX, priceY - offsetX, priceX + offsetX, priceY), mToolTipPaint);

        }


        mToolTipPaint.setColor(Color.WHITE);
         // With swatches shown, both price rows shift right by the swatch plus the gap. priceX is
         // reused for the second row so the two rows stay aligned.
         if (isShowLeftLineColorHint()) {
             priceX += offsetX + offsetY;
         }
        canvas.drawText(areaPriceStr, 0, areaPriceStr.length(), priceX, priceY, mToolTipPaint);
        mToolTipPaint.setTextSize(dip2px(10));
        mToolTipPaint.setFakeBoldText(false);

        float ractX = mHintPoints[4].x + padding3dp;
        float ractY = priceY + offsetHeight + areaHeight;

        //小区均价对应颜色
        if (isShowLeftLineColorHint()) {
            mToolTipPaint.setColor(orangeLineColor);
            canvas.drawRect(new RectF(ractX, ractY - offsetX, ractX + offsetX, ractY), mToolTipPaint);

        }
        mToolTipPaint.setColor(Color.WHITE);

        canvas.drawText(rePriceStr, 0, rePriceStr.length(), priceX, ractY, mToolTipPaint);
    }

    /**
     * @param strText      字符串文本
     * @param canvasX      x坐标轴注意居中位置
     * @param canvasY      y坐标轴顶部
     * @param canvas       画布
     * @param isDrawBotton true 时追加单位并垂直居中绘制，false 时水平居中绘制在下方
     * @return 下一个画图起始位置
     */
    private float drawText(String strText, int canvasX, int canvasY, Canvas canvas, boolean isDrawBotton) {
        if (isDrawBotton) {
            strText+=YUnit;
            mTextPaint.setTextSize(dip2px(10));
        } else {
            mTextPaint.setTextSize(dip2px(10));
        }
        float mTextHeight = getFontHeight(mTextPaint);

        float offset = getFontLength(mTextPaint, strText);
        mTextPaint.getTextBounds(strText, 0, strText.length(), textBoundsRect);

        if (isDrawBotton) {
            canvas.drawText(strText, canvasX, canvasY + mTextHeight / 2 - textBoundsRect.bottom * 2, mTextPaint);
            return canvasY + mTextHeight / 2 - textBoundsRect.bottom * 2;
        } else {
            canvas.drawText(strText, canvasX - offset / 2, canvasY + mTextHeight + dip2px(2) - textBoundsRect.bottom, mTextPaint);
            return canvasY + mTextHeight + dip2px(2) - textBoundsRect.bottom;
        }
    }

    private float drawYText(String strText, int canvasX, int canvasY, Canvas canvas, boolean isDrawBotton) {
        strText+=YUnit;
        float mTextHeight = getFontHeight(mTextPaint);

         getFontLength(mTextPaint, strText);
        mTextPaint.getTextBounds(strText, 0, strText.length(), textBoundsRect);
        canvas.drawText(strText, canvasX , canvasY + mTextHeight / 2 - textBoundsRect.bottom * 2, mTextPaint);
        return canvasY + mTextHeight / 2 - textBoundsRect.bottom * 2;
    }

    public void setSelectPosition(int position) {
        this.selectedPos = position;
        invalidate();

    }

    private Point getRowPoint(int xPos, float yValue) {
        int spaceHeight = bheight;
        // Maps a price into the plot band. minValue sits on the bottom line and maxValue on the
        // fourth grid line, (bheight / 5) * 4 above it, which leaves the top fifth empty. With
        // bheight 300, min 20000 and max 40000, a price of 30000 gives ph = 300 - 240 * 0.5 = 180.
        int ph = (int) (bheight - spaceHeight / 5 * 4 * ((yValue - minValue) * 1 / (maxValue - minValue)));
        // Prices below minValue, such as a 0 price shown as 待定, would land under the baseline, so
        // the clamp pins them to it. In the example above a price of 0 gives ph 540, which is
        // clamped to 300.
        int point = Math.min(bheight + marginTop + centerTop, ph + marginTop + centerTop);
        return new Point(xPos, point);
    }

    /**
     * 设置表格数据
     *
     * @param areaText  区域名称
     * @param priceList 成交价格走势
     * @param position  默认选中的点的位置
     */
    public void setEstateData(String areaText, List<CommunityInfo> priceList, int position) {
        List<EstateDealPriceItem> itemList = new ArrayList<>();
        float reprice, areaPrice;
        // A null list leaves the current data untouched.
        if (priceList == null)
            return;
        for (int i = 0; i < priceList.size(); i++) {
            CommunityInfo info = priceList.get(i);
            reprice = 0;
            areaPrice = 0;
            // A missing or unparseable price becomes 0, which the chart shows as 待定 and keeps out
            // of the minimum.
            try {
                reprice = Float.valueOf(info.getPrice());
            } catch (Exception e) {
            }
            try {
                areaPrice = Float.valueOf(info.getAreaPriceStr());
            } catch (Exception e) {
            }
            EstateDealPriceItem item = new EstateDealPriceItem(reprice, areaPrice, "元/月", info.getRegDate());
            itemList.add(item);
        }
        setData(areaText, itemList, position);

    }

    /**
     * 设置表格数据
     *
     * @param areaText 区域以及应用
     * @param dataList 数据源
     * @param position 默认选中的点的位置
     */
    public void setData(String areaText, List<EstateDealPriceItem> dataList, int position) {
        // An empty or null list keeps the previous data and selection.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // The list is kept by reference, and its items get their flags and points written into
        // them.
        lineData = dataList;
        for (int i = 0; i < lineData.size(); i++) {
            lineData.get(i).areaIsZero = lineData.get(i).getAreaPrice() <= 0;
            lineData.get(i).estateIsZero = lineData.get(i).getEstatePrice() <= 0;
        }
        areaName = areaText;
        selectedPos = position;

        // 获取随最小的价格 与最大的价格
        float mini = 0, max = 0;
        if (lineData.size() > 0) {
            mini = Math.min(lineData.get(0).getAreaPrice(), lineData.get(0).getEstatePrice());
            max = Math.max(lineData.get(0).getAreaPrice(), lineData.get(0).getEstatePrice());
        }
        for (int i = 0; i < lineData.size(); i++) {
            EstateDealPriceItem item = lineData.get(i);
            // When one of the two prices is 0 the other one is taken, so a missing price never
            // becomes the row minimum.
            float tempMini = (item.getAreaPrice() == 0 || item.getEstatePrice() == 0)?
                    (Math.max(item.getAreaPrice(),item.getEstatePrice())):(Math.min(item.getAreaPrice() , item.getEstatePrice()));
            // Zero prices are skipped when tracking the minimum. mini ends up as the smallest
            // non-zero price and is 0 only when every price is 0.
            mini = (mini == 0||tempMini == 0)? Math.max(mini,tempMini):Math.min(mini,tempMini);

            max = Math.max(max, Math.max(item.getAreaPrice(), item.getEstatePrice()));

        }
        // The divide and multiply are float operations and leave max unchanged. The net effect is
        // two steps of headroom, with the step sized by max's band: 35678 is under 100000 and
        // becomes 37678. Values of 1000000 or more get no headroom.
        if (max < 100) {
            max = 1 * ((max / 1) * 1);
            max += 1 + 1;
        } else if (max < 1000) {
            max = 10 * ((max / 10) * 1);
            max += 10 + 10;
        } else if (max < 10000) {
            max = 100 * ((max / 100) * 1);
            max += 100 + 100;
        } else if (max < 100000) {
            max = 1000 * ((max / 1000) * 1);
            max += 1000 + 1000;
        } else if (max < 1000000) {
            max = 10000 * ((max / 10000) * 1);
            max += 10000 + 10000;
        }
        float lower;
        // The same band rule subtracts two steps below the minimum, so 21345 becomes 19345.
        // Minimums of 1000000 or more give lower 0.
        if (mini < 100) {
            lower = 1 * ((mini / 1) * 1);
            lower -= 1 + 1;
        } else if (mini < 1000) {
            lower = 10 * ((mini / 10) * 1);
            lower -= 10 + 10;

        } else if (mini < 10000) {
            lower = 100 * ((mini / 100) * 1);
            lower -= 100 + 100;
        } else if (mini < 100000) {
            lower = 1000 * ((mini / 1000) * 1);
            lower -= 1000 + 1000;

        } else if (mini < 1000000) {
            lower = 10000 * ((mini / 10000) * 1);
            lower -= 10000 + 10000;

        } else {
            lower = 0;
        }
        maxValue = max;
        // 下限不为正时沿用原最小值
        minValue = lower > 0 ? lower : mini;

        // From here on the grid labels show two decimals, so a value of 25000 prints as 2.50.
        df = new DecimalFormat("#0.00");
        mTextPaint.setTextSize(dip2px(12));

        for (int i = 0; i < lineData.size(); i++) {
            // Measures the labels at 12dp to size the left label column, using the same value
            // formula as the grid labels in drawAllXLine.
            float width = getFontLength(mTextPaint, df.format((minValue + (maxValue - minValue) / 4 * i ) / 10000) + YUnit);
            if (i == 0) {
                blwidh = (int) width;
            } else {
                if (blwidh < width) {
                    blwidh = (int) width;
                }
            }
        }

        blwidh += dip2px(2);

        // canvasWidth may still be 0 here. onDraw recomputes the points before drawing.
        formatData();
    }

    private void formatData() {
        for (int i = 0; i < lineData.size(); i++) {
            EstateDealPriceItem item = lineData.get(i);
            int xPos;
            // The width right of the label column is split into lineData.size() equal columns, and
            // each point sits in the middle of its column. The column width is integer-divided
            // first. With canvasWidth 1000, blwidh 100 and 6 items, each column is 150 wide and x
            // runs 175, 325 … 925.
            xPos = blwidh + (int) ((canvasWidth - blwidh) / lineData.size() * (i + 0.5f));
            item.areaPoint = getRowPoint(xPos, item.getAreaPrice());
            item.estatePoint = getRowPoint(xPos, item.getEstatePrice());
        }
    }

    private String getMonth(String regDate) {
        // Takes the part after the first '-', or the whole string when there is none, and drops
        // one leading zero. "…-05" gives "5月", while "10" stays "10月".
        String[] dateArray = regDate.split("-");
        String tempDate = "";
        if (dateArray.length == 1)
            tempDate = dateArray[0];
        else
            tempDate = dateArray[1];
        int index = tempDate.indexOf("0");
        if (index == 0)
            tempDate = tempDate.substring(1, tempDate.length());
        return tempDate + "月";
    }

    private String getYearMonth(String regDate) {
        // Year and month joined by a dot, with the month's leading zero dropped.
        String[] dateArray = regDate.split("-");
        if (dateArray.length == 1)
            return dateArray[0];
        else {
            String tempDate = dateArray[1];
            if (dateArray[1].indexOf("0") == 0)
                tempDate = dateArray[0] + "." + dateArray[1].substring(1, dateArray[1].length());
            else
                tempDate = dateArray[0] + "." + dateArray[1];

            return tempDate;
        }

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        final float scale = dm.density;
        // Rounds to the nearest pixel: 14dp at density 3 gives 42.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // Selection reacts to ACTION_DOWN only.
            case MotionEvent.ACTION_DOWN:
                int currentXPos = (int) event.getX();
                int tempXPos;
                for (int i = 0; i < lineData.size(); i++) {
                    Point cubicPoint = lineData.get(i).estatePoint;
                    if (cubicPoint == null)
                        continue;
                    tempXPos = Math.abs(cubicPoint.x - currentXPos);
                    // Every point within 18dp horizontally of the touch is checked, and when
                    // several are in range the last one wins. Touches at or above marginTop, which
                    // covers the title band, are ignored.
                    if (tempXPos < dip2px(mCanTouchSize) && event.getY() > marginTop) {
                        selectedPos = i;
                        invalidate();
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
        }
        return super.onTouchEvent(event);
    }

    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
            bheight = specSize - (int) (getFontHeight(mStraightPaint) + dip2px(12) + centerTop) - marginTop - marginBottom;
        } else {
            // Measure the text (beware: ascent is a negative number)
            bheight = dip2px(100);
            // Without an exact height the plot is 100dp tall. Below it is room for the month
            // labels (one line of the 14dp paint plus 12dp), and above it is marginTop.
            result = (int) (getFontHeight(mStraightPaint) + dip2px(12) + centerTop)
                    + (bheight + marginTop + marginBottom);
        }
        return result;
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Screen width less 100dp.
        int contentWidth = ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(100);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = contentWidth;
            if (specMode == MeasureSpec.AT_MOST) {
                // AT_MOST 时取内容宽度与可用宽度中的较小者
                result = Math.min(contentWidth, specSize);
            }
        }
        return result;
    }
}
