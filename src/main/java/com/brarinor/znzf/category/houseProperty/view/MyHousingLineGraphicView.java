/*
 * Draws a price trend line chart from a list of CommunityInfo records, with a title and update
 * time above it, dashed horizontal grid lines labelled in units of ten thousand, month labels
 * below, and a tooltip over one selected point. setData parses prices and dates into yRawData and
 * xRawDatas, derives a rounded min/max scale and the left label gutter blwidh, then invalidates.
 * onMeasure sets the plot height bheight, and onSizeChanged sets canvasWidth; the drawing math
 * reads both. Each onDraw rebuilds the column x positions in xList before getPoints maps values to
 * pixels, so those calls must stay in that order. Touching near a column selects it and redraws
 * the tooltip there.
 */
package com.brarinor.znzf.category.houseProperty.view;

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
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.CommunityInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;
import com.lidroid.xutils.util.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的房产
 */
public class MyHousingLineGraphicView extends View {



	/**
	 * Also draws the solid baseline and the short column ticks.
	 */
	private Paint mPaint;//坐标轴线画笔
	private Paint mStraightPaint;//直线画笔
	/**
	 * Dashed-stroke paint for the grid lines and the selected column's vertical guide; each of
	 * those draws sets its own stroke width.
	 */
	private Paint mSathLinePaint;
	/**
	 * Reconfigured on every drawTopHint call: 20dp bold for the title, then 14dp regular for the
	 * update time.
	 */
	private Paint mHintPaint;
	private Paint mTextPaint;
	private Paint mToolTipPaint;//提示文字画笔
	private Paint mSelectedPaint;//选中区域
	private DisplayMetrics dm;

	/**
	 * Index into mHintPoints of the tooltip box's top-left corner: 3 when the box sits above the
	 * point, 4 after it is mirrored below.
	 */
	private int mTopLeftPointPos;
	private Point[] mPoints;//绘制点的集合
	/**
	 * Six outline points: 1 to 4 are box corners, 0 and 5 sit at arrow height; drawHintAnyWhere
	 * overwrites them on every draw.
	 */
	private Point[] mHintPoints;//选中点的提示文字范围
	/**
	 * Pixel x of each column centre, rebuilt by drawAllYLine on every draw and read by getPoints,
	 * and so by the touch test.
	 */
	private ArrayList<Integer> xList = new ArrayList<Integer>();

	private Rect textBoundsRect;

	/**
	 * In dp, converted with dip2px, so the hit band is this many dp on either side of a point's x.
	 */
	private int mCanTouchSize = 18; //点的点击范围
	private Context mContext;


	//是否只绘制x轴的线
	private boolean justShowXLine = false;

	/**
	 * setData replaces it only for non-empty data; an index at or past the point count just hides
	 * the tooltip.
	 */
	private int selectedPos = 3;//当前选择的下标，为3模拟首次展示，显示出该点的提示

	private Bitmap bitmap_orangePoint;
	private Bitmap bitmap_bluePoint;

	/**
	 * Holds one of the location_ constants, chosen by checkDrawHorizontalLocation for the current
	 * tooltip.
	 */
	private int horizontalLocation;//选择点横向保存的位置
	//定义点所在X，Y的位置
	public static final int location_left = 0,location_right = 1,location_center = 2,location_near_lfet=3,location_near_right=4;
	/**
	 * location_top or location_bottom, chosen by checkDrawVerticalityLocation.
	 */
	private int verticalityLocation;//选择点纵向保存的位置
	public static final int location_top = 0,location_bottom = 1;
	//提示文字内边距
	private int paddingHeight = 8,triangleLength = 8,vSpacing = 3;
	/**
	 * Radius in dp of the selected marker; unselected markers use half of it.
	 */
	private int pointRadius = 6;
	/**
	 * Plot height in pixels from marginTop down to the baseline, set in measureHeight; it stays 0
	 * until the first measure.
	 */
	private int bheight = 0;
	/**
	 * Left gutter in pixels reserved for the Y labels: the widest label text plus 2dp, set in
	 * setData.
	 */
	private int blwidh;
	private int canvasHeight,canvasWidth;
	private Rect arrowsRect,pointRect;

	private Path sathLinePath,hintPath;

	//直线颜色
	private int blueLineColor = Color.parseColor("#73bdf0"),orangeLineColor = Color.parseColor("#e82837");
	private boolean isMeasure = true;

	/**
	 * Starts at one decimal place; setData switches it to two.
	 */
	private DecimalFormat df;
	private String updateTime = "";
	//成交均价标题
	private int topHintHeight = 80,topHintTextSize = 24;
	private  int marginTop = 40,marginBottom = 0;

	private String YUnit = "";//轴内单位
	private String XUnit = "月";//轴内单位
	/**
	 * Set to a quarter of the rounded maximum in setData.
	 */
	private int averageValue;
	/**
	 * Both bounds are rounded outward in setData; the first dashed line shows minValue and the top
	 * one shows maxValue.
	 */
	private int minValue;//y坐标轴最小值
	private int maxValue;////y坐标轴最大值
	private ArrayList<Float> yRawData = new ArrayList<Float>();//y轴数据
	private ArrayList<String> xRawDatas = new ArrayList<String>();//x轴数据
	private List<CommunityInfo> data;//整个数据

	/**
	 * setData sets this to 4; each step is the integer bheight / spacingHeight pixels.
	 */
	private int spacingHeight = 1;//将左边Y轴分为多少等份

	private int spacingHeight_right = 1;//将右边Y轴分为多少等份


	/**
	 * Two-pixel dashes and gaps, shared by the grid lines and the selected column guide.
	 */
	private PathEffect effects = new DashPathEffect(new float[]{2,2,2,2}, 1);

	public MyHousingLineGraphicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 mContext = context;
		//加载view的时候调用

		initView();
	}

	/**加载view的时候调用*/
	private void initView(){
		// marginTop is a 40dp title band plus 12dp, so all plot coordinates are offset by
		// marginTop.
		topHintTextSize = DensityUtil.dip2px(mContext,14);
		topHintHeight = DensityUtil.dip2px(mContext,40);
		marginTop = DensityUtil.dip2px(mContext,12)+topHintHeight;
		df = new DecimalFormat( "#0.0" );

		// dip2px reads dm.density, so every dip2px call below must come after display.getMetrics
		// fills dm.
		dm = new DisplayMetrics();//屏幕画素
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		//获取屏幕密度
		display.getMetrics(dm);
		mSelectedPaint = new Paint();
		mToolTipPaint = new Paint();
		mToolTipPaint.setAntiAlias(true);//设置抗锯齿
		mToolTipPaint.setTextSize(this.dip2px(14));

		textBoundsRect = new Rect();

		mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#d9d9d9"));
		mPaint.setStrokeWidth(this.dip2px(1));
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(this.dip2px(14));

		mHintPaint = new Paint();
		mHintPaint.setColor(Color.parseColor("#d9d9d9"));
		mHintPaint.setStrokeWidth(this.dip2px(1));
		mHintPaint.setAntiAlias(true);

		mStraightPaint = new Paint();
		mStraightPaint.setColor(Color.parseColor("#e82837"));
		mStraightPaint.setStrokeWidth(this.dip2px(1));
		mStraightPaint.setAntiAlias(true);
		mStraightPaint.setTextSize(this.dip2px(14));

		mSathLinePaint = new Paint();
		mSathLinePaint.setStyle(Paint.Style.STROKE);
		mSathLinePaint.setColor(Color.parseColor("#d9d9d9"));
		mSathLinePaint.setAntiAlias(true);
		mSathLinePaint.setStrokeWidth(this.dip2px(1));

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(this.dip2px(14));
		mTextPaint.setColor(Color.parseColor("#666666"));
		mTextPaint.setTextAlign(Paint.Align.LEFT);

		mSelectedPaint.setStyle(Paint.Style.STROKE);
		mSelectedPaint.setAntiAlias(true);
		mSelectedPaint.setColor(Color.parseColor("#e82837"));
		// Marker bitmap that drawTrendLine scales into the selected point's rectangle.
		bitmap_orangePoint = BitmapFactory.decodeResource(getResources(), R.drawable.ic_my_housing_property_point);
		bitmap_bluePoint = BitmapFactory.decodeResource(getResources(),R.drawable.estate_current_point);
		arrowsRect = new Rect();
		pointRect = new Rect();

		// Allocated once and mutated in place on each tooltip draw, so no Points are created per
		// frame.
		mHintPoints = new Point[6];
		for (int i = 0; i < mHintPoints.length; i++) {
			mHintPoints[i] = new Point();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// canvasWidth is the right edge used for the grid lines, the column spacing and the
		// right-aligned text.
		canvasHeight = getHeight() - marginTop - marginBottom;
		canvasWidth = getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Order matters: drawAllYLine fills xList, which getPoints reads, and drawHint runs last
		// so the tooltip paints over the lines and markers.
		drawTopHint(canvas);
		drawAllXLine(canvas);//画所有X轴上的点
		drawAllYLine(canvas);//画所有Y轴上的点
		mPoints = getPoints(yRawData,minValue,maxValue,averageValue); // 得到所有点的坐标
		drawTrendLine(canvas);//趋势线
		drawAllPointData();//点上的数据
		// Skips the tooltip when the selection is past the last point, which also covers empty
		// data.
		if (selectedPos < mPoints .length)
		{
			drawHint(canvas,mPoints[selectedPos].x,mPoints[selectedPos].y,selectedPos);//显示提示线
		}
	}

	//绘制直线
	private void drawTrendLine(Canvas canvas) {
		Point start = new Point();
		Point end = new Point();
		// Joins consecutive points; with a single point no segment is drawn.
		for (int i = 0; i < mPoints.length - 1; i++) {
			start.x = mPoints[i].x;
			start.y = mPoints[i].y;
			end.x = mPoints[i + 1].x;
			end.y = mPoints[i + 1].y;
			// Reset to orange on each pass because the selected-marker branch below leaves this
			// paint white.
			mStraightPaint.setColor(orangeLineColor);
			canvas.drawLine(start.x, start.y, end.x, end.y, mStraightPaint);
		}

		mPaint.setStyle(Paint.Style.FILL);//实心的
		for (int i = 0; i < mPoints.length; i++) {
			// Selected: a white disc of radius dip2px(pointRadius) with the marker bitmap scaled
			// over it; at density 3 that is an 18px radius in a 36px square.
			if (i == selectedPos) {
				pointRect.left = mPoints[i].x - this.dip2px(pointRadius );
				pointRect.top = mPoints[i].y -this.dip2px(pointRadius);
				pointRect.right = mPoints[i].x + this.dip2px( pointRadius);
				pointRect.bottom = mPoints[i].y + this.dip2px(pointRadius);
				mStraightPaint.setColor(Color.WHITE);
				canvas.drawCircle((pointRect.right + pointRect.left) / 2,
						(pointRect.bottom + pointRect.top) / 2,
						(pointRect.right - pointRect.left) / 2, mStraightPaint);
				canvas.drawBitmap(bitmap_orangePoint,null,pointRect,mStraightPaint);

			} else {
				// Unselected: a filled orange dot of half the radius, 9px at density 3.
				pointRect.left = mPoints[i].x - this.dip2px(pointRadius )/2;
				pointRect.top = mPoints[i].y -this.dip2px(pointRadius)/2;
				pointRect.right = mPoints[i].x +this.dip2px( pointRadius)/2;
				pointRect.bottom = mPoints[i].y + this.dip2px(pointRadius)/2;
				mStraightPaint.setColor(orangeLineColor);
				canvas.drawCircle((pointRect.right + pointRect.left) / 2,
						(pointRect.bottom + pointRect.top) / 2,
						(pointRect.right - pointRect.left) / 2, mStraightPaint);
			}
		}

	}



	private void drawTopHint(Canvas canvas){

		Rect rectBounds = new Rect();

		mHintPaint.setColor(Color.parseColor("#222222"));
		mHintPaint.setTextSize(DensityUtil.dip2px(mContext,20));
		mHintPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Font height of the 20dp title paint; the time line reuses it so both texts share one
		// baseline.
		float fontHeight = getFontHeight(mHintPaint);
		float hintLength = getFontlength(mHintPaint, "价格走势");
		mHintPaint.getTextBounds("价格走势", 0, "价格走势".length(), rectBounds);
		// Baseline = marginTop - topHintHeight (the 12dp gap) + half the title height - the text's
		// descent bounds + a quarter of the band.
		canvas.drawText("价格走势", 0, marginTop - topHintHeight + fontHeight / 2 - rectBounds.bottom+topHintHeight/4, mHintPaint);


		String timeHint = "更新时间：" + updateTime;
		mHintPaint.setColor(Color.parseColor("#222222"));
		mHintPaint.setTextSize(DensityUtil.dip2px(mContext,14));
		mHintPaint.setTypeface(Typeface.DEFAULT);
		hintLength = getFontlength(mHintPaint, timeHint);
		canvas.drawText(timeHint, canvasWidth - hintLength, marginTop - topHintHeight + fontHeight / 2 - rectBounds.bottom+topHintHeight/4, mHintPaint);
	}



	/**
	 * Inserts thousands separators into the integer part and keeps the sign and fraction. Example
	 * "-12345.6": sign stripped, fraction ".6", integer "12345" has 1 full group and a 2-digit
	 * prefix, giving "12" + "," + "345", so the result is "-12,345.6".
	 */
	private String formatPrice(String price){
		if (price.equals("价格待定")){
			return price;
		}
		String negative = "";
		// Every minus sign is removed and a single "-" is put in front.
		if (price.contains("-")) {
			price = price.replace("-", "");
			negative = "-";
		}

		String decimalPoint = "";
		// Uses > 0 rather than >= 0, so a string starting with "." keeps its dot in the integer
		// part.
		if (price.indexOf(".") > 0) {
			decimalPoint = price.substring(price.indexOf("."), price.length());
			price = price.substring(0, price.indexOf("."));
		}

		int priceLength = price.length() / 3;
		int prefixLength = price.length() % 3;
		// These are the leading digits that do not fill a group of three; a comma follows them
		// only when full groups remain, so "123" stays "123".
		String cPrice = price.substring(0, prefixLength);
		price = price.substring(prefixLength, price.length());
		if (prefixLength > 0 && priceLength > 0) {
			cPrice += ",";
		}
		for (int i = 0; i < priceLength; i++) {
			cPrice = cPrice + price.substring(i * 3, i * 3 + 3);
			if (i != priceLength - 1) {
				cPrice += ",";
			}
		}
		return negative + cPrice + decimalPoint;
	}

	//画所有的Y坐标线
	private void drawAllXLine(Canvas canvas) {
		// Horizontal grid: i = 0 is the solid baseline, and i = 1 to spacingHeight are dashed
		// lines one step apart, each with a label in ten-thousands.
		mSathLinePaint.setStrokeWidth(dip2px(1.5F));
		for (int i = 0; i < spacingHeight + 1; i++) {
			if (i != 0) {
				if (sathLinePath == null){
					sathLinePath = new Path();
				}else {
					sathLinePath.reset();
				}
				sathLinePath.moveTo(blwidh , bheight - bheight / spacingHeight * i + marginTop);
				sathLinePath.lineTo(canvasWidth, bheight - bheight / spacingHeight * i + marginTop);
				mSathLinePaint.setPathEffect(effects);
				canvas.drawPath(sathLinePath, mSathLinePaint);
				mTextPaint.setTextSize(dip2px(14));
				String YValue = df.format( (minValue + (maxValue - minValue) / 3.0f * (i-1)) / 10000.0f);

				float yValueTextLength = getFontlength(mTextPaint, YValue);
				String YLeftText = df.format( (minValue + (maxValue - minValue) / 3.0f * (i-1)) / 10000.0f);
				// Right-aligns the label so it ends 2dp left of blwidh; the measured width leaves
				// out YUnit.
				drawYText(YLeftText,(int)(blwidh - yValueTextLength) - dip2px(2.0F),bheight - bheight / spacingHeight * i + marginTop,canvas,true);
			}else {
				// The baseline starts at blwidh / 2 and reaches in under the labels.
				canvas.drawLine(blwidh/2, bheight - bheight / spacingHeight * i + marginTop, canvasWidth, bheight - bheight / spacingHeight * i + marginTop, mPaint);
			}
		}
	}



	//画所有的Y轴上的点
	private void drawAllYLine(Canvas canvas) {
		int textHeight = 0;
		xList.clear();
		for (int i = 0; i < xRawDatas.size(); i++) {
			// Column centre: the width right of blwidh is split into equal columns with integer
			// division, then offset by half a column. Example canvasWidth 1080, blwidh 100, 12
			// labels: 980 / 12 = 81, so column 0 sits at 140 and column 11 at 1031.
			xList.add(blwidh + (int) ((canvasWidth - blwidh) / xRawDatas.size() * (0.5F + i)));
			// With justShowXLine false, the selected column gets a dashed guide from 15dp above
			// the plot down to the baseline, and every other column gets a 10dp tick.
			if (!justShowXLine) {
				if (i == selectedPos) {
					mSathLinePaint.setStrokeWidth(dip2px(2));
					if (sathLinePath == null){
						sathLinePath = new Path();
					}else {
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
			// Month labels are drawn at 11dp, centred on the column, starting 4dp below the
			// baseline.
			float drawTextHeight = drawText(xRawDatas.get(i), xList.get(i), bheight + marginTop + dip2px(4), canvas, false);
			if (textHeight < drawTextHeight) {
				textHeight = (int) drawTextHeight;
			}
		}
	}

	/**
	 * 取字体的长度
	 *
	 * @param text 需要测量的字符串
	 * @param paint 画笔
	 * @return
	 */
	public static float getFontlength(Paint paint, String text)
	{
		return paint.measureText(text);
	}
	/**
	 * 取字体的高度
	 *
	 * @param paint 画笔
	 * @return
	 */
	public static float getFontHeight(Paint paint)
	{
		// ascent is negative, so descent - ascent is the full line height.
		Paint.FontMetrics fm = paint.getFontMetrics();

		return fm.descent - fm.ascent;
	}


	private void drawHint(Canvas canvas,int x, int y, int pos) {
		// Reads data at the point's index, so data must have the same length as the point arrays;
		// setData builds all of them from one list.
		CommunityInfo info = data.get(pos);
		String firstHint = getMonth(info.getRegDate())+"月均价";
		String secondHint = formatPrice(info.getPrice())+"元/m²";
		// An empty, "0" or "0.0" price shows the pending-price text instead of a formatted number.
		if (info.getPrice().equals("")||info.getPrice().equals("0")||info.getPrice().equals("0.0")){
			secondHint = "价格待定";
		}


		String text = firstHint+"\n"+secondHint;
		float fontHeight = getFontHeight(mToolTipPaint);
		// Content height is two lines plus vSpacing dp between them; width is the longest line
		// plus paddingHeight dp plus 3dp.
		float paddedHeight = 2 * fontHeight + 1 * dip2px(vSpacing);
		float paddedWidth = getLongestLineLength(text.split("\n")) + this.dip2px(paddingHeight) + dip2px(3F);
		int left = getLeft();
		int top = getTop();
		int right = getRight();
		int bottom = getBottom();

		horizontalLocation = checkDrawHorizontalLocation(x,paddedWidth);
		verticalityLocation = checkDrawVerticalityLocation(y,fontHeight,top,bottom);
		// Half-transparent black fill, set on every call because drawHintAnyWhere turns this paint
		// white for the text.
		mToolTipPaint.setColor(Color.parseColor("#80000000"));
		// The arrow tip sits 5dp above the point when the box goes on top, and 5dp below it when
		// the box goes underneath.
		float triangleLengthY = verticalityLocation == 0 ? y - this.dip2px(5):y + dip2px(5);
		drawHintAnyWhere(canvas, x, (int) triangleLengthY,firstHint,secondHint, "","",paddedWidth,
				paddedHeight, fontHeight);

	}

	/**
	 * Measured with the tooltip paint; i == 0 seeds the result, and an empty array returns 0.
	 */
	private float getLongestLineLength(String[] split) {
		float longestLength = 0;
		for (int i = 0; i < split.length; i++) {
			float currentLength = getFontlength(mToolTipPaint,split[i]);
			if (i == 0 || longestLength < currentLength) {
				longestLength = currentLength;
			}
		}
		return longestLength;
	}

	/**
	 * Builds the tooltip outline in mHintPoints relative to the arrow tip (startX, startY). It
	 * first lays the box out above the tip, then mirrors it below when verticalityLocation is
	 * location_bottom.
	 */
	private void drawHintAnyWhere(Canvas canvas,int startX,int startY,String xFirst,String yFirst,String xSec,String ySec,float paddedWidth,
								  float paddedHeight,float fontHeight){
		if (hintPath == null){
			hintPath = new Path();
		}else {
			hintPath.reset();
		}
		hintPath.moveTo(startX, startY);
		mHintPoints[0].x = startX + this.dip2px(triangleLength);
		//判断点所在X，Y的位置，控制提示框的显示
		if (horizontalLocation == location_center) { //中间
			mHintPoints[1].x = (int) (startX + paddedWidth/2);
			mHintPoints[2].x = (int) (startX + paddedWidth/2);
			mHintPoints[3].x = (int) (startX - paddedWidth/2);
			mHintPoints[4].x = (int) (startX - paddedWidth/2);
			mHintPoints[5].x = startX + this.dip2px(triangleLength);

		} else if (horizontalLocation == location_left) { //左边
			mHintPoints[1].x = startX + dip2px(20)+ this.dip2px(paddingHeight);
			mHintPoints[2].x = startX + dip2px(20) + this.dip2px(paddingHeight);
			mHintPoints[3].x = (int) (startX + dip2px(20) + this.dip2px(paddingHeight) - paddedWidth);
			mHintPoints[4].x = (int) (startX + dip2px(20) + this.dip2px(paddingHeight) - paddedWidth);
			mHintPoints[5].x = (startX - dip2px(triangleLength));
		} else if (horizontalLocation == location_right) { //右边
			mHintPoints[1].x = (int) (startX - (dip2px(20) + this.dip2px(paddingHeight) - paddedWidth));
			mHintPoints[2].x = (int) (startX - (dip2px(20) + this.dip2px(paddingHeight) - paddedWidth));
			mHintPoints[3].x = startX - (dip2px(20) + this.dip2px(paddingHeight));
			mHintPoints[4].x = startX - (dip2px(20) + this.dip2px(paddingHeight));
			mHintPoints[5].x = (startX - dip2px(triangleLength));
		} else if (horizontalLocation == location_near_lfet) { //最左1月份
			mHintPoints[1].x = (int) (blwidh+ dip2px(6)+ paddedWidth);
			mHintPoints[2].x = (int) (blwidh+ dip2px(6) + paddedWidth);
			mHintPoints[3].x = blwidh+ dip2px(6);
			mHintPoints[4].x = blwidh+ dip2px(6);
			mHintPoints[5].x = (startX - this.dip2px(triangleLength));

		} else if (horizontalLocation == location_near_right) { //最右12月份
			mHintPoints[1].x = canvasWidth -  this.dip2px(2);
			mHintPoints[2].x = canvasWidth - this.dip2px(2);
			mHintPoints[3].x = (int) (canvasWidth -  this.dip2px(12) - paddedWidth);
			mHintPoints[4].x = (int) (canvasWidth -  this.dip2px(12) - paddedWidth);
			mHintPoints[5].x = startX - this.dip2px(triangleLength);
		}
		// Above-tip layout: the bottom edge is one triangleLength above the tip, and the top edge
		// is higher by two text lines, vSpacing and double padding.
		mHintPoints[0].y = startY - this.dip2px(triangleLength);
		mHintPoints[1].y = startY - this.dip2px(triangleLength);
		mHintPoints[2].y = (int) (startY - (this.dip2px(triangleLength) + 2 * fontHeight + dip2px(vSpacing) + dip2px(paddingHeight) * 2));
		mHintPoints[3].y = (int) (startY - (this.dip2px(triangleLength) + 2 * fontHeight + dip2px(vSpacing) + dip2px(paddingHeight) * 2));
		mHintPoints[4].y = startY - this.dip2px(triangleLength);
		mHintPoints[5].y = startY - this.dip2px(triangleLength);
		if (verticalityLocation == location_bottom) {//判断是否显示在上面还是下面
			mTopLeftPointPos = 4;
			for (int i = 0; i < mHintPoints.length; i++) {
				// Mirrors each y about startY (y' = 2 * startY - y): a point 8px above the tip
				// lands 8px below it, so point 4 becomes the top-left corner.
				mHintPoints[i].y = startY*2 - mHintPoints[i].y;
			}
		} else {
			mTopLeftPointPos = 3;
		}
		//绘制路径
		RectF rect = new RectF();
		// brect and crect are the box width and height; rd is a 3dp corner radius, cut to a third
		// of the smaller side when the box is smaller than two radii.
		int brect = Math.abs(mHintPoints[1].x - mHintPoints[4].x);
		int crect = Math.abs(mHintPoints[1].y - mHintPoints[2].y);
		int rd = dip2px(3);
		if (rd *2 > brect || rd*2 > crect) {
			rd = Math.min(brect, crect) / 3;
		}
		//只传除箭头部分外的3个点，和其中的第一个点
		hintPath.reset();
		// Below the point: trace from the arrow base along the top edge, round the four corners,
		// then close through the upward arrow at (startX, startY).
		if (verticalityLocation == location_bottom) {
			hintPath.moveTo(mHintPoints[0].x, mHintPoints[0].y);//三角形弯角
			hintPath.lineTo(mHintPoints[1].x - rd,mHintPoints[1].y );//四方形上边直线
			rect.left = mHintPoints[1].x - rd - rd;
			rect.right = mHintPoints[1].x - rd + rd;
			rect.top = mHintPoints[1].y;
			rect.bottom = mHintPoints[1].y + 2 * rd;
			hintPath.arcTo(rect, -90, 90);
			hintPath.lineTo(mHintPoints[1].x, mHintPoints[1].y + crect - rd);//右边直线
			rect.left = mHintPoints[1].x - rd - rd;
			rect.right = mHintPoints[1].x - rd + rd;
			rect.top = mHintPoints[1].y + crect - rd - rd;
			rect.bottom = mHintPoints[1].y + crect - rd + rd;
			hintPath.arcTo(rect, 0, 90);
			hintPath.lineTo(mHintPoints[1].x - brect + rd, mHintPoints[1].y + crect);//下边直线
			rect.left = mHintPoints[1].x - brect + rd - rd;
			rect.right = mHintPoints[1].x - brect + rd + rd;
			rect.top = mHintPoints[1].y + crect - rd - rd;
			rect.bottom = mHintPoints[1].y + crect - rd + rd;
			hintPath.arcTo(rect, 90, 90);
			hintPath.lineTo(mHintPoints[1].x - brect, mHintPoints[1].y + rd);//左边直线
			rect.left = mHintPoints[1].x - brect + rd - rd;
			rect.right = mHintPoints[1].x - brect + rd + rd;
			rect.top = mHintPoints[1].y + rd - rd;
			rect.bottom = mHintPoints[1].y + rd + rd;
			hintPath.arcTo(rect, 180, 90);
			hintPath.lineTo(startX - this.dip2px(triangleLength), mHintPoints[0].y);//水平线
			hintPath.lineTo(startX, startY);//下方箭头
			hintPath.lineTo(mHintPoints[0].x, mHintPoints[0].y);
		}
		else {
			// Above the point: start near the top-left, go round the right corners, cut the
			// downward arrow into the bottom edge, then finish the left corners.
			hintPath.moveTo(mHintPoints[3].x+2*rd, mHintPoints[3].y);
			hintPath.lineTo(mHintPoints[2].x - rd, mHintPoints[2].y);
			rect.left = mHintPoints[2].x - rd - rd;
			rect.right = mHintPoints[2].x - rd + rd;
			rect.top = mHintPoints[2].y;
			rect.bottom = mHintPoints[2].y + 2 * rd;
			hintPath.arcTo(rect, -90, 90);
			hintPath.lineTo(mHintPoints[2].x, mHintPoints[2].y + crect - rd);
			rect.left = mHintPoints[2].x - rd - rd;
			rect.right = mHintPoints[2].x - rd + rd;
			rect.top = mHintPoints[2].y + crect - rd - rd;
			rect.bottom = mHintPoints[2].y + crect - rd + rd;
			hintPath.arcTo(rect, 0, 90);
			hintPath.lineTo(startX + this.dip2px(triangleLength), startY -this.dip2px( triangleLength));
			hintPath.lineTo(startX, startY);//下方箭头
			hintPath.lineTo(startX - this.dip2px(triangleLength), startY -this.dip2px( triangleLength));
			hintPath.lineTo(mHintPoints[0].x, mHintPoints[0].y);//水平线
			hintPath.lineTo(mHintPoints[2].x - brect + rd, mHintPoints[2].y + crect);
			rect.left = mHintPoints[2].x - brect + rd - rd;
			rect.right = mHintPoints[2].x - brect + rd + rd;
			rect.top = mHintPoints[2].y + crect - rd - rd;
			rect.bottom = mHintPoints[2].y + crect - rd + rd;
			hintPath.arcTo(rect, 90, 90);
			hintPath.lineTo(mHintPoints[2].x - brect, mHintPoints[2].y + rd);
			rect.left = mHintPoints[2].x - brect + rd - rd;
			rect.right = mHintPoints[2].x - brect + rd + rd;
			rect.top = mHintPoints[2].y + rd - rd;
			rect.bottom = mHintPoints[2].y + rd + rd;
			hintPath.arcTo(rect, 180, 90);
		}
		//画图
		mToolTipPaint.setStyle(Paint.Style.FILL);//实心的
		canvas.drawPath(hintPath, mToolTipPaint);
		mToolTipPaint.setColor(Color.WHITE);
		//第一行文字
		mToolTipPaint.getTextBounds(xFirst, 0, xFirst.length(), textBoundsRect);
		// Each line is centred in paddedWidth from the top-left corner's x; the first baseline is
		// one font height plus padding below the box top, raised by the text's descent bounds.
		float xFirstHintX = mHintPoints[mTopLeftPointPos].x + (paddedWidth - getFontlength(mToolTipPaint, xFirst)) / 2;
		float xFirstHintY = mHintPoints[mTopLeftPointPos].y + fontHeight+this.dip2px(paddingHeight) - textBoundsRect.bottom;
		canvas.drawText(xFirst, 0, xFirst.length(), xFirstHintX, xFirstHintY, mToolTipPaint);
		//第二行文字
		float xSecondHintX = mHintPoints[mTopLeftPointPos].x + (paddedWidth - getFontlength(mToolTipPaint,yFirst)) / 2;
		// The second baseline is one font height plus vSpacing dp lower.
		float ySecondHintX = xFirstHintY + fontHeight + dip2px(vSpacing);
		canvas.drawText(yFirst,0,yFirst.length(),xSecondHintX,ySecondHintX,mToolTipPaint);
	}

	/**
	 * 判断点所在X位置
	 */

	private int checkDrawHorizontalLocation(int startX, Float fontlength){
		LogUtils.i("  startX="+startX+" fontlength="+fontlength+"  blwidh="+blwidh+" canvasWidth="+canvasWidth+" blwidh_right=");

		// Cases are tried in order. Example startX 140, width 200, blwidh 100, canvasWidth 1080:
		// 140 - 100 = 40 is below 100, so centring fails, and 100 + 200 <= 1080 gives
		// location_near_lfet. Left and right are fallbacks for boxes too wide for the pinned
		// layouts.
		int horizontalLocation = location_center;
		if ((startX - fontlength / 2) >= blwidh && (startX + fontlength / 2) <= canvasWidth ) {
			horizontalLocation = location_center;
		} else if ((startX - fontlength / 2) < blwidh && (blwidh + fontlength) <= canvasWidth) {
			horizontalLocation = location_near_lfet;
		} else if ((startX + fontlength / 2) > canvasWidth && (fontlength - (canvasWidth - startX)) >= blwidh) {
			horizontalLocation = location_near_right;
		} else if ((startX - fontlength / 2) > blwidh) {
			horizontalLocation = location_left;
		} else if ((startX + fontlength / 2) < canvasWidth ) {
			horizontalLocation = location_right;
		}
		return horizontalLocation;
	}
	/**
	 * 判断点所在Y位置
	 */

	private int checkDrawVerticalityLocation(int startY,Float fontHeight,int top,int bottom){
		// The * 0 term vanishes, so the limit is the baseline bheight + marginTop; the box goes
		// below only if its full height plus arrow ends above that line.
		int verticalityLocation = location_top;
		// 点下方空间足够放下提示框时显示在下方
		if (startY + 2 * dip2px(paddingHeight)  + dip2px(triangleLength+1+4) + (2 * fontHeight + vSpacing)  < bheight - bheight / spacingHeight * 0 + marginTop) {
			verticalityLocation = location_bottom;
		}
		return verticalityLocation;
	}

	/**
	 * 在x或y轴上画文字，flag为true时画Y轴的文字
	 *
	 */
	private float drawText(String descript, int startX, int startY, Canvas canvas,boolean flag) {
		// flag true appends YUnit and uses 14dp; flag false, used for the month labels, uses 11dp
		// and centres the text on startX.
		if(flag) {
			descript = descript + YUnit;
			mTextPaint.setTextSize(dip2px(14));
		} else {
			mTextPaint.setTextSize(dip2px(11));
		}
		float textHeight = getFontHeight(mTextPaint);
		float startX1 = getFontlength(mTextPaint, descript);
		mTextPaint.getTextBounds(descript, 0, descript.length(), textBoundsRect);

		if (flag) {
			canvas.drawText(descript, startX,
					startY + textHeight / 2 - textBoundsRect.bottom * 2, mTextPaint);

			// Returns the baseline it used, which drawAllYLine compares across labels.
			return startY + textHeight / 2 - textBoundsRect.bottom * 2 ;
		} else {
			// Baseline = startY + line height + 2dp - descent bounds, which puts the top of the
			// text about 2dp below startY.
			canvas.drawText(descript, startX -  startX1 / 2,
					startY + textHeight + dip2px(2.0f) - textBoundsRect.bottom, mTextPaint);
			return startY + textHeight + dip2px(2.0f) - textBoundsRect.bottom ;
		}
	}
	//绘制左边Y轴的文字
	private float drawYText(String descript, int startX, int startY, Canvas canvas,boolean flag) {
		// Keeps whatever size mTextPaint already has; drawAllXLine sets 14dp before calling.
		descript = descript + YUnit;
		float textHeight = getFontHeight(mTextPaint);
		float startX1 = getFontlength(mTextPaint, descript);
		mTextPaint.getTextBounds(descript, 0, descript.length(), textBoundsRect);
			canvas.drawText(descript, startX,
					startY + textHeight / 2 - textBoundsRect.bottom * 2, mTextPaint);
		return startY + textHeight / 2 - textBoundsRect.bottom * 2 ;

	}

	/**
	 * @return 获取所有座标 反过来放在y轴上
	 */
	private Point[] getPoints(ArrayList<Float> yRawData, int minValue, int maxValue, int averageValue) {
		// Maps each value into the band from the first dashed line (minValue) up to the fourth
		// (maxValue), using the integer step bheight / spacingHeight. Example bheight 400 with
		// four steps: the step is 100, so minValue lands at marginTop + 300 and maxValue at
		// marginTop.
		Point[] points = new Point[yRawData.size()];
			for (int i = 0; i < yRawData.size(); i++) {
				int pointY = (int) (bheight - bheight / spacingHeight * 3 * ((yRawData.get(i) - minValue) * 1.0f / (maxValue - minValue))) + marginTop - bheight / spacingHeight;
				// A zero (empty) price is placed half a step above the baseline, below the min
				// line, instead of at its scaled position.
				if (yRawData.get(i) == 0) {
					pointY = bheight + marginTop - bheight / spacingHeight / 2;
				}
				// x comes from xList, so drawAllYLine must already have run this frame with the
				// same label count.
				points[i] = new Point(xList.get(i), pointY);
			}

		return points;
	}

	/**
	 * 设置默认选中位置
	 */
	public void setSelectPosition(int pos){
		// No range check; onDraw hides the tooltip for an index past the last point.
		this.selectedPos = pos;
		invalidate();
	}

	/**
	 * 初始化数据
	 */
	public void setData(List<CommunityInfo> data,int selectedPos,String updateTime) {
		if ( updateTime == null){
			updateTime = "";
		}

		this.updateTime  = updateTime;
		this.data  = data;
		// For null or empty data, data and updateTime are replaced and the series is cleared. The
		// previous scale and label width stay in place.
		if (data == null || data.size() == 0) {
			LogUtils.e("走势图集合为空");
			this.yRawData = new ArrayList<Float>();
			this.xRawDatas = new ArrayList<String>();
			invalidate();
			return;
		}
		// The caller's index is kept only for non-empty data.
		this.selectedPos = selectedPos;
		//获得均价最大值和最小值和平均值
		float first;
		// An empty price counts as 0; any other non-numeric price makes Float.valueOf throw
		// NumberFormatException.
		if (this.data.get(0).getPrice().equals("")){
			first = 0;
		}else{
			first = Float.valueOf(this.data.get(0).getPrice());
		}

		int maxValue;//y坐标轴最大值
		int minValue;//y坐标轴最小值
		// Always true after the empty check above, so both bounds start at the first price
		// truncated to int.
		if (this.data.size()>0){
			if (this.data.get(0).getPrice().equals("")){
				maxValue = 0;
			}else{
				maxValue = (int) first;
			}
			if (this.data.get(0).getPrice().equals("")){
				minValue = 0;
			}else{
				minValue = (int) first;
			}
		}else {
			maxValue = 0;
			minValue = 0;
		}

		ArrayList<Float> yRawData = new ArrayList<Float>();//y轴数据
		ArrayList<String> xRawDatas = new ArrayList<String>();//x轴数据
		//获取数据
		for (int i = 0; i < this.data.size(); i++) {
			CommunityInfo info = this.data.get(i);
			float ShowValue;
			if (info.getPrice().equals("")){
				ShowValue = 0;
			}else{
				ShowValue = Float.valueOf(info.getPrice());
			}
			yRawData.add(ShowValue);
			xRawDatas.add(getYearMonth(info.getRegDate()));
			// Zeros never lower minValue, and while minValue is still 0 the first nonzero price
			// seeds it, raising maxValue if needed. Example prices "", "18765", "23456" give min
			// 18765 and max 23456.
			if (ShowValue > maxValue) {
				maxValue = (int) ShowValue;
			}
			if (ShowValue != 0 && ShowValue < minValue) {
				minValue = (int) ShowValue;
			}
			if (minValue == 0 && ShowValue != 0) {
				minValue = (int) ShowValue;
				if (maxValue < minValue) {
					maxValue = minValue;
				}
			}
		}

		// Rounds max down to a tenth of its magnitude and adds two such steps: 23456 becomes 23000
		// + 2000 = 25000. Values of a million or more are not rounded.
		if (maxValue < 100) {
			maxValue = maxValue / 1 * 1 + 2;
		} else if (maxValue < 1000) {
			maxValue = maxValue / 10 * 10 + 20;
		} else if (maxValue < 10000) {
			maxValue = maxValue / 100 * 100 + 200;
		} else if (maxValue < 100000) {
			maxValue = maxValue / 1000 * 1000 + 2000;
		} else if (maxValue < 1000000) {
			maxValue = maxValue / 10000 * 10000 + 20000;
		}

		int roundedMinValue;
		// The same for min, going down: 18765 becomes 18000 - 2000 = 16000, and 150 becomes 130.
		if (minValue < 100) {
			roundedMinValue = minValue / 1 * 1 - 2;
		} else if (minValue < 1000) {
			roundedMinValue = minValue / 10 * 10 - 20;
		} else if (minValue < 10000) {
			roundedMinValue = minValue / 100 * 100 - 200;
		} else if (minValue < 100000) {
			roundedMinValue = minValue / 1000 * 1000 - 2000;
		} else if (minValue < 1000000) {
			roundedMinValue = minValue / 10000 * 10000 - 20000;
		} else {
			roundedMinValue = 0;
		}
		// 取整后的下限不大于0时沿用原最小值
		if (roundedMinValue > 0) {
			// Example: min 1 rounds to -1, so 1 is kept; min 0 rounds to -2 and stays 0.
			minValue = roundedMinValue;
		}

		// Holds nulls until the next onDraw fills it; onTouchEvent skips the nulls.
		mPoints = new Point[this.data.size()];
		this.xRawDatas = xRawDatas;
		this.yRawData = yRawData;
		this.averageValue = (int) (maxValue / (4*1.0f));
		this.maxValue = maxValue;
		this.minValue = minValue;
		// With four steps, the top three hold the value range and the bottom one is the gap below
		// minValue.
		this.spacingHeight = 4;
		this.spacingHeight_right = 4;

		// Two decimals from here on, for both the gutter measurement and the grid labels.
		df = new DecimalFormat( "#0.00" );
		mTextPaint.setTextSize(dip2px(14));
		for (int i = 0; i < yRawData.size(); i++) {
			// The widest candidate label at 14dp sets blwidh, then 2dp is added; invalidate
			// redraws with the new scale.
			float textLength = getFontlength(mTextPaint, df.format((minValue + (maxValue - minValue) / 4.0f * i) / 10000.0f)+YUnit);
			if (i == 0) {
				blwidh = (int) textLength;
			} else {
				if (blwidh < textLength) {
					blwidh = (int) textLength;
				}
			}
		}
		blwidh = blwidh + dip2px(2);
		invalidate();
	}

	/**
	 * Takes the second "-" piece, or the whole string if there is no "-", and drops one leading
	 * zero, so a month piece "07" becomes "7".
	 */
	private String getMonth(String regDate) {
		String[] str = regDate.split("-");
		String month;
		if (str.length == 1){
			month = str[0];
		}else {
			month = str[1];
		}
		if (month.indexOf("0") == 0){
			month = month.substring(1,month.length());
		}
		return month;
	}

	/**
	 * Joins the first piece, a dot and the second piece without its leading zero, so pieces "ab"
	 * and "07" give "ab.7"; any later pieces are ignored.
	 */
	private String getYearMonth(String regDate) {
		String[] str = regDate.split("-");
		String result;
		if (str.length == 1){
			result = str[0];
		}else {
			String str1 = str[1];
			if (str[1].indexOf("0") == 0){
				result = str[0]+"."+ str[1].substring(1,str[1].length());

			}else {
				result = str[0]+"."+ str[1];
			}
		}
		return result;
	}

	/**
	 * Rounds half up: 14dp at density 2.625 is 36.75 + 0.5, which truncates to 37.
	 */
	private int dip2px(float dpVale) {
		return (int)(dpVale * dm.density + 0.5f);
	}

	/**
	 * 对点的动作监听处理
	 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN selects. The test is horizontal only, within mCanTouchSize dp of a
		// point's x, and the touch must be below the title band.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			// Every matching point is selected in turn, so where hit bands overlap the last index
			// wins.
			for (int i=0;i<mPoints.length;i++) {
				Point point = mPoints[i];
				// Entries are null between setData allocating the array and the next onDraw
				// filling it.
				if (point == null)
					continue;
				int centerX = point.x;
				if (Math.abs(centerX - x) < dip2px(this.mCanTouchSize)&&event.getY()>marginTop) {
					this.selectedPos = i;
					invalidate(); // 重新绘制
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureHeight(int heightMeasureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		if (mode == MeasureSpec.EXACTLY){
			result = size;
			// With an exact height, the plot gets what remains after one axis-text line plus 12dp,
			// marginTop and marginBottom.
			bheight = size - (int) (getFontHeight(mStraightPaint) + this.dip2px(12)) - marginTop - marginBottom;
		}else {
			// Without an exact height, the plot is 150dp tall.
			// The total adds marginTop (which includes the title band), marginBottom, and one
			// axis-text line plus 12dp.
			bheight = this.dip2px(150);
			result = (int) (getFontHeight(mStraightPaint) + this.dip2px(12)) + (bheight + marginTop + marginBottom);
		}
		return result;
	}

	private int measureWidth(int widthMeasureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		if (mode == MeasureSpec.EXACTLY){
			result = size;
		}else {
			// Otherwise the screen width is used, or for AT_MOST the larger of the screen width
			// and the limit.
			result = ScreenUtil.getScreenWidth(getContext());
			if (mode == MeasureSpec.AT_MOST){
				result =  Math.max(result,size);
			}
		}
		return result;
	}

	private void drawAllPointData() {
	}
}
