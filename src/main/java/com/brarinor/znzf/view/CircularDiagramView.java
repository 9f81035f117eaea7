/*
 * Draws a ring chart whose coloured arcs are sized by the counts of a list of typed entries and
 * separated by transparent gaps, with a total or selected count written in the centre. setContent
 * turns the list into start and end angles in angleInfos. onSizeChanged derives the ring rectangle
 * from the view size, and onDraw reads both. A Handler runs three timed effects by message code:
 * code 0 sweeps the ring in by 15 degrees per step, code 1 advances a spin counter with growing
 * delays once slowing is asked for, and code 2 pushes the selected arc outward. While a sweep
 * runs, onDraw queues the next code 0 step itself, so drawing and the handler take turns until the
 * sweep reaches 360 degrees.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.brarinor.znzf.bean.EstateTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class CircularDiagramView extends View {
	private Context mContext;
	/**
	 * Screen metrics read once in initView; dip2px multiplies by their density, so it must not run
	 * before initView.
	 */
	private DisplayMetrics dm;

	/**
	 * Stroke paint shared by every arc; onDraw resets its colour and width for each segment.
	 */
	private Paint mPaint;
	/**
	 * 绘制文字的画笔
	 */
	private Paint mTextPaint;
	/**
	 * 宽度突出的区域
	 */
	private int offsetWidth = 12;
	/**
	 * 每个单元块最小的角度大小
	 */
	private int minAngle = 1;
	/**
	 * 间隔角
	 */
	private int intervalAngle = 2;
	/**
	 * 圆环的默认宽度
	 */
	private int roundWidth = 18;
	/**
	 * 绘制区块的信息
	 */
	private List<AngleInfo> angleInfos = new ArrayList<AngleInfo>();
	/**
	 * 中间显示的文字
	 */
	private String text_top = "";
	/**
	 * While true, setContent and each onDraw overwrite text_top with the total or the selected
	 * count; setText_top turns it off so a caller's text stays.
	 */
	private boolean text_top_runtimeChange = true;
	/**
	 * 中间文字的颜色
	 */
	private String text_top_color = "#222222";
	/**
	 * 中间显示的文字
	 */
	private String text_bottom = "";
	/**
	 * 中间文字的颜色
	 */
	private String text_bottom_color = "#888888";
	/**
	 * 圆环的绘制区域
	 */
	private RectF ringBounds;
	/**
	 * Rectangle for the selected arc: ringBounds grown by animate pixels on each side, rebuilt on
	 * every code 2 message.
	 */
	private RectF highlightBounds;
	/**
	 * 总量
	 */
	private int totalProperty;
	/**
	 * 画布的宽度
	 */
	private int canvasWidth;
	/**
	 * 画布的高度
	 */
	private int canvasHeight;
	/**
	 * 绘制动画当前已绘制的角度
	 */
	private float flag = 0;
	/**
	 * Spin counter, raised by 8 on each code 1 message while isTurnning holds.
	 */
	private int pointer = 0;
	/**
	 * True from automationUpdatePointer until the slowed ticks run out; it also keeps a second
	 * tick chain from starting.
	 */
	private boolean isTurnning = false;
	/**
	 * 是否执行绘图任务
	 */
	private boolean isDrawing = false;
	/**
	 * 确认转盘是否在减速中
	 */
	private boolean isSlowing = false;
	/**
	 * 绘图的时间点
	 */
	private int nextTime = 0;
	/**
	 * 减速的次数
	 */
	private int slowStep;

	/**
	 * 字体的大小
	 */
	private int text_top_size;
	/**
	 * 字体的大小
	 */
	private int text_bottom_size;

	/**
	 * 是否绘制中间的数据
	 */
	private boolean drawText = true;
	/**
	 * 被选择的类型，-1为全部，-2为空白
	 */
	private int selectPos = -1;
	/**
	 * 高亮突出的动画
	 */
	private int animate = 0;
	/**
	 * 圆环的半径
	 */
	private int radius = 1;
	/**
	 * 颜色相差值
	 */
	private int maxGap = 160;
	/**
	 * 相对于画布的尺寸，直径所占画布的百分比
	 */
	private float circlePercent = 0.8f;
	private Path path;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Sweep step: 24 steps of 15 degrees reach 360, which ends the sweep; until then
				// onDraw posts the next step after each redraw.
				flag += 15;
				if (flag >= 360) {
					flag = 360;
					isDrawing = false;
					handler.removeMessages(0);
				}
				invalidate();
				break;
			case 1:
				// Spin tick. Before automationStopPointer the delay stays 0, so ticks follow each
				// other as fast as the queue allows.
				if (isTurnning) {
					pointer += 8;
					if (isSlowing) {
						// Delays grow by 1, 2, 3 ms and so on, so nextTime runs 1, 3, 6, 10; after
						// the 24th slowed tick it is 300, and the 25th makes it 325, which passes
						// the limit and ends the spin.
						nextTime += slowStep + 1;
						slowStep++;
						if (nextTime > 300) {
							isSlowing = false;
							isTurnning = false;
							handler.removeMessages(1);
							return;
						}
					}
					handler.sendEmptyMessageDelayed(1, nextTime);
					invalidate();
				} else {
					handler.removeMessages(1);
				}
				break;
			case 2:
				// Grows the highlight by one pixel per message up to half the highlight stroke; a
				// delay of 1000 divided by that limit spreads the growth over about a second, e.g.
				// a 19 px limit gives 52 ms steps over 19 messages.
				animate += 1;
				if (animate >= dip2px(offsetWidth) / 2) {
					animate = dip2px(offsetWidth) / 2;
					handler.removeMessages(2);
				} else {
					handler.sendEmptyMessageDelayed(2, 1000
							/ (dip2px(offsetWidth) / 2));
				}
				// Rebuilt even on the capping message, so the last frame uses the capped value.
				highlightBounds = new RectF(ringBounds.left - animate,
						ringBounds.top - animate, ringBounds.right + animate,
						ringBounds.bottom + animate);
				invalidate();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * This is the only constructor, so the view needs an AttributeSet, as layout inflation
	 * supplies; no attributes are read from it.
	 */
	public CircularDiagramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	/**
	 * dp sizes below all go through dip2px, which needs dm; the top text starts at 16 dp and may
	 * be shrunk in onSizeChanged.
	 */
	private void initView() {
		dm = new DisplayMetrics();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		mPaint = new Paint();
		mPaint.setStrokeWidth(dip2px(roundWidth));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);

		mTextPaint = new Paint();
		mTextPaint.setStrokeWidth(1);
		text_top_size = dip2px(16);
		mTextPaint.setTextSize(text_top_size);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		ringBounds = new RectF();
		highlightBounds = new RectF();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		canvasWidth = w;
		canvasHeight = h;
		// offsetWidth is recomputed from roundWidth here, so a value given earlier to
		// setOffsetWidth is replaced on every size change; with the default 18 it becomes 19.
		offsetWidth = roundWidth + 1;
		if (w < 0)
			canvasWidth = 0;
		if (h < 0)
			canvasWidth = 0;
		// The getRing helpers place points radius / 2 from the centre, so this value is the ring's
		// diameter: on a 500 x 400 px view it is 320 and points lie 160 px out.
		radius = (int) (Math.min(canvasWidth, h) * circlePercent);
		// Each side is pulled in by half the highlight stroke; at density 2, offsetWidth 19 is 38
		// px, an inset of 19, so the 500 x 400 view gets left 109, top 59, right 391, bottom 341.
		ringBounds.top = getRingY(270f) + dip2px(offsetWidth) / 2;
		ringBounds.bottom = getRingY(90f) - dip2px(offsetWidth) / 2;
		ringBounds.left = getRingX(180f) + dip2px(offsetWidth) / 2;
		ringBounds.right = getRingX(0f) - dip2px(offsetWidth) / 2;
		// Starts the highlight box at the full circle, the largest box the code 2 messages grow it
		// to.
		highlightBounds = new RectF(ringBounds.left - dip2px(offsetWidth) / 2,
				ringBounds.top - dip2px(offsetWidth) / 2, ringBounds.right
						+ dip2px(offsetWidth) / 2, ringBounds.bottom
						+ dip2px(offsetWidth) / 2);
		// Caps the top text at a quarter of the ring box height, 282 / 4 = 70 px in the example; a
		// size set later through setText_top is not capped.
		if (text_top_size > (int) (ringBounds.bottom - ringBounds.top) / 4) {
			text_top_size = (int) (ringBounds.bottom - ringBounds.top) / 4;
		}
		mTextPaint.setTextSize(text_top_size);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void updatePointer(int pointer) {
		this.pointer = pointer;
		invalidate();
	}

	/**
	 * Ignored while a spin runs; otherwise resets the slowing state so delays start at 0 again,
	 * then posts the first code 1 tick.
	 */
	public void automationUpdatePointer(int pointer) {
		if (isTurnning) {
			return;
		}
		nextTime = 0;
		slowStep = 0;
		isSlowing = false;
		isTurnning = true;
		this.pointer = pointer;
		handler.sendEmptyMessage(1);
	}

	public void automationStopPointer() {
		// Only flags the slowdown; the running tick chain lengthens its own delays and stops
		// itself.
		isSlowing = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes a spin that onDetachedFromWindow paused; removing first keeps a single chain of
		// ticks.
		if (isTurnning) {
			handler.removeMessages(1);
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops pending spin ticks but leaves isTurnning set, which lets a later attach resume the
		// spin; sweep and highlight messages are left queued.
		handler.removeMessages(1);
		super.onDetachedFromWindow();
	}

	/**
	 * 设置圆环内容
	 * 
	 * @param list
	 *            类型、颜色、数量
	 */
	public void setContent(List<EstateTypeInfo> list) {
		// Counts are summed into the total, so a list whose counts add to zero or less is then
		// ignored by the other overload.
		if (list == null || list.size() == 0)
			return;
		int total = 0;
		for (EstateTypeInfo estateTypeInfo : list) {
			total += estateTypeInfo.count;
		}
		setContent(list, total);
	}

	/**
	 * 设置圆环内容
	 * 
	 * @param totalProperty
	 *            总数（size相加的值）
	 * @param list
	 *            类型、颜色、数量
	 */
	public void setContent(List<EstateTypeInfo> list, int totalProperty) {
		// list must not be null here. The given total may differ from the sum of counts; it is the
		// denominator for every angle.
		if (list.size() == 0 || totalProperty <= 0)
			return;
		// The old selection index is dropped because the indices of angleInfos are about to
		// change.
		selectPos = -1;
		angleInfos.clear();
		this.totalProperty = totalProperty;
		if (text_top_runtimeChange) {
			this.text_top = this.totalProperty + "";
		}
		List<Float> refactorData = new ArrayList<Float>();
		// One entry fills the whole ring from the top at -90 round to 270, with no gaps.
		if (list.size() == 1) {
			AngleInfo angleInfo = new AngleInfo();
			angleInfo.startAngle = -90;
			angleInfo.endAngle = 270;
			angleInfo.isData = true;
			angleInfo.color = list.get(0).color;
			angleInfo.count = list.get(0).count;
			angleInfo.type = list.get(0).type;
			angleInfos.add(angleInfo);
		} else {
			float _totalProperty = this.totalProperty;
			// 计算前重构数据,使每部分数据都能达到最小角度
			for (int i = 0; i < list.size(); i++) {
				EstateTypeInfo _property = list.get(i);
				// Bumps an entry whose share of P = 360 - n * intervalAngle degrees would fall
				// under minAngle; solving (c + x) / (T + x) * P = minAngle for x gives plusPart.
				// Example: n 3, interval 2, minAngle 1, counts 1, 500, 499: P is 354, the 1 gets x
				// = (1000 - 354) / 353 ≈ 1.83, and 2.83 of 1001.83 maps to about 1 degree. A zero
				// count is bumped the same way. The grown total feeds later checks; earlier bumps
				// are not recomputed.
				if (_property.count * 1.0f / _totalProperty
						* (360 - intervalAngle * list.size()) < minAngle) {
					float _minAngle = minAngle;// 最小占比
					float _totalPercent = 360 - list.size() * intervalAngle;// 占比总量
					float plusPart = (1 * _totalProperty * _minAngle - 1
							* _totalPercent * _property.count)
							/ (_totalPercent - _minAngle);
					_totalProperty += plusPart;
					refactorData.add(_property.count + plusPart);
				} else {
					refactorData.add(_property.count * 1.0f);
				}
			}
			// Layout: a leading gap of half an interval, then each data arc followed by a
			// one-interval gap, with the last gap closing at 270. For n entries that is 2n + 1
			// items with data at odd indices, and the closing gap also comes to half an interval,
			// e.g. -90 to -89 and 269 to 270 with interval 2.
			AngleInfo angleInfo = new AngleInfo();
			angleInfo.startAngle = -90;
			angleInfo.endAngle = intervalAngle * 1.0f / 2 + -90;
			angleInfo.isData = false;
			angleInfos.add(angleInfo);
			float _lastEndAngle = angleInfo.endAngle;
			for (int i = 0; i < refactorData.size(); i++) {
				EstateTypeInfo _property = list.get(i);
				AngleInfo dataAngleInfo = new AngleInfo();
				dataAngleInfo.startAngle = _lastEndAngle;
				dataAngleInfo.type = _property.type;
				dataAngleInfo.count = _property.count;
				dataAngleInfo.color = _property.color;
				// Data arcs share 360 - n * intervalAngle degrees in proportion to their adjusted
				// counts over the adjusted total.
				dataAngleInfo.endAngle = _lastEndAngle
						+ refactorData.get(i) * 1.0f
						/ _totalProperty
						* (360 - refactorData.size() * intervalAngle);
				dataAngleInfo.isData = true;
				_lastEndAngle = dataAngleInfo.endAngle;
				angleInfos.add(dataAngleInfo);
				AngleInfo blankAngleInfo = new AngleInfo();
				blankAngleInfo.startAngle = _lastEndAngle;
				if (i == refactorData.size() - 1) {
					blankAngleInfo.endAngle = 270f;
				} else {
					blankAngleInfo.endAngle = blankAngleInfo.startAngle
							+ intervalAngle;
				}
				blankAngleInfo.isData = false;
				_lastEndAngle = blankAngleInfo.endAngle;
				angleInfos.add(blankAngleInfo);
			}
		}
		// Starts the sweep loop that onDraw and code 0 messages carry on.
		isDrawing = true;
		invalidate();
	}

	public void setHighLight(String type) {
		if (type == null)
			return;
		if (angleInfos == null || angleInfos.size() == 0)
			return;
		// The 全部 string selects everything: the centre shows the total and no arc is raised, with
		// no animation.
		if (type.equals("全部")) {
			selectPos = -1;
			invalidate();
			return;
		}
		boolean isExit = false;
		// selectPos holds the angleInfos index, gaps included, of the first data arc whose type
		// matches; the raise animation restarts from 0.
		for (int i = 0; i < angleInfos.size(); i++) {
			if (angleInfos.get(i).isData
					&& angleInfos.get(i).type.equals(type)) {
				selectPos = i;
				animate = 0;
				handler.removeMessages(2);
				handler.sendEmptyMessage(2);
				isExit = true;
				break;
			}
		}
		// An unknown type gives -2: the centre shows 0 and, since no index is -2, no arc is
		// raised.
		if (!isExit) {
			selectPos = -2;
			animate = 0;
			handler.removeMessages(2);
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * 设置圆环宽度
	 */
	public void setRoundWidth(Float dip) {
		// The value is in dp and onDraw reads it directly; ringBounds and offsetWidth pick it up
		// only at the next size change.
		roundWidth = Math.round(dip);
		invalidate();
	}

	/**
	 * 获取与baseColor颜色相差较大的颜色
	 */
	private int getRandomColor(int baseColor, List<Integer> colorlist) {
		// Channels are random in 0..253. With a non-empty colorlist it retries until the summed
		// channel distance from baseColor exceeds maxGap and from every listed colour is at least
		// maxGap; after maxGap * 50 = 8000 tries it returns (0, 254, 0) for a blue base, (0, 0,
		// 254) for a green base and (254, 0, 0) otherwise. With an empty list the first random
		// colour is returned unchecked.
		int baseRed = Color.red(baseColor);
		int baseGreen = Color.green(baseColor);
		int baseBlue = Color.blue(baseColor);
		int red = (int) (Math.random() * 254);
		int green = (int) (Math.random() * 254);
		int blue = (int) (Math.random() * 254);
		boolean isRandom = true;
		if (colorlist.size() > 0) {
			int maxLength = maxGap;
			int maxTimes = maxGap * 50;
			int times = 0;
			while (isRandom) {
				times++;
				red = (int) (Math.random() * 254);
				green = (int) (Math.random() * 254);
				blue = (int) (Math.random() * 254);
				isRandom = true;
				if (Math.abs(baseRed - red) + Math.abs(baseGreen - green)
						+ Math.abs(baseBlue - blue) > maxLength) {
					boolean flag = true;
					for (int i = 0; i < colorlist.size(); i++) {
						int color = colorlist.get(i);
						if (Math.abs(Color.red(color) - red)
								+ Math.abs(Color.green(color) - green)
								+ Math.abs(Color.blue(color) - blue) < maxLength) {
							flag = false;
							break;
						}
					}
					isRandom = !flag;
				}
				if (isRandom) {
					if (times > maxTimes) {
						if (baseColor == Color.BLUE) {
							red = 0;
							green = 254;
							blue = 0;
						} else if (baseColor == Color.GREEN) {
							red = 0;
							green = 0;
							blue = 254;
						} else {
							red = 254;
							green = 0;
							blue = 0;
						}
						break;
					}
				}
			}
		}

		return Color.rgb(red, green, blue);
	}

	/**
	 * Angles are in degrees as Canvas arcs use them, 0 at three o'clock and growing clockwise, so
	 * -90 is the top. Gap items keep the default color, type and count.
	 */
	private class AngleInfo {
		public float startAngle;
		public float endAngle;
		public int color;
		/**
		 * 用来记录此区块是否是数据区(还有一些区域是介于两者之间的间隙，起修饰作用)
		 */
		public boolean isData;
		public String type;
		public int count;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn before setContent has filled angleInfos.
		if (angleInfos == null || angleInfos.size() == 0)
			return;
		// selectPos indexes angleInfos directly, so the shown count is that data arc's own
		// unadjusted count.
		if (text_top_runtimeChange) {
			if (selectPos == -1) {
				text_top = totalProperty + "";
			} else if (selectPos == -2) {
				text_top = "0";
			} else {
				text_top = angleInfos.get(selectPos).count + "";
			}
		}
		if (angleInfos.size() == 1) {
			if (flag >= 360) {
				flag = 360;
			}
			path = new Path();
			mPaint.setStrokeWidth(dip2px(roundWidth));
			int endColor = angleInfos.get(0).color;
			mPaint.setColor(endColor);
			// At 360 the full circle is drawn; before that the arc runs flag degrees clockwise
			// from the top.
			if (flag == 360) {
				canvas.drawArc(ringBounds, 0, 360, false, mPaint);
			} else {
				Path path = new Path();
				path.moveTo(getRingX(-90f), getRingY(-90f));
				path.arcTo(ringBounds, -90, flag, true);
				canvas.drawPath(path, mPaint);
				path.close();
			}
			// Each frame of the sweep queues one more code 0 step; any other redraw during the
			// sweep queues one too, so extra invalidations speed it up.
			if (isDrawing && flag <= 360) {
				handler.sendEmptyMessage(0);
			} else {
				handler.removeMessages(0);
			}
			if (drawText) {
				mTextPaint.setTextSize(text_top_size);
				mTextPaint.setColor(Color.parseColor(text_top_color));
				float fontHeight = getFontHeight(mTextPaint);
				float fontLength = getFontlength(mTextPaint, text_top);
				// The top text's baseline sits on the vertical centre and the bottom text's one
				// font height below, both centred by measured width.
				canvas.drawText(text_top, canvasWidth / 2 - fontLength / 2,
						canvasHeight / 2, mTextPaint);
				if (!TextUtils.isEmpty(text_bottom)) {
					if (text_bottom_size > 0) {
						mTextPaint.setTextSize(text_bottom_size);
					} else {
						// Without an explicit bottom size it is the top size less 6 dp, but at
						// least 8 dp.
						int size = text_top_size - dip2px(6);
						size = size < dip2px(8) ? dip2px(8) : size;
						mTextPaint.setTextSize(size);
					}
					mTextPaint.setColor(Color.parseColor(text_bottom_color));
					fontHeight = getFontHeight(mTextPaint);
					fontLength = getFontlength(mTextPaint, text_bottom);
					canvas.drawText(text_bottom, canvasWidth / 2 - fontLength
							/ 2, canvasHeight / 2 + fontHeight, mTextPaint);
				}
			}
		} else if (angleInfos.size() > 1) {
			if (flag >= 360) {
				flag = 360;
			}
			path = new Path();
			for (int i = 0; i < angleInfos.size(); i++) {
				// Arcs still sweeping use roundWidth; finished arcs get 15 dp, or offsetWidth for
				// the selected one, in the branch below.
				mPaint.setStrokeWidth(dip2px(roundWidth));
				AngleInfo angleInfo = angleInfos.get(i);
				if (angleInfo.isData) {
					mPaint.setColor(angleInfos.get(i).color);
				} else {
					// Gap items are painted transparent, so the background shows between arcs.
					mPaint.setColor(Color.TRANSPARENT);
				}
				// flag runs 0..360 while segments span -90..270, so the animated angle is flag - 90.
				// A segment that ends past it is drawn only up to it. The loop then stops, so later
				// segments stay hidden this frame. At 360 every segment is drawn whole.
				if (flag < 360 && angleInfo.endAngle > flag - 90) {
					// 动画进行中，只绘制到当前角度
					Path path = new Path();
					path.moveTo(getRingX(angleInfo.startAngle),
							getRingY(angleInfo.startAngle));
					path.arcTo(ringBounds, (int) angleInfo.startAngle,
							(int) (flag - 90 - angleInfo.startAngle), true);
					canvas.drawPath(path, mPaint);
					path.close();
					break;
				} else {
					Path path = new Path();
					// The selected arc is drawn with the thicker offsetWidth stroke on
					// highlightBounds, which code 2 messages grow outward from ringBounds.
					if (i == selectPos) {
						mPaint.setStrokeWidth(dip2px(offsetWidth));
						path.moveTo(getRingXHigh(angleInfo.startAngle),
								getRingYHigh(angleInfo.startAngle));
						path.arcTo(highlightBounds, angleInfo.startAngle,
								angleInfo.endAngle - angleInfo.startAngle, true);
						canvas.drawPath(path, mPaint);
					} else {
						mPaint.setStrokeWidth(dip2px(25 - 10));
						path.moveTo(getRingX(angleInfo.startAngle),
								getRingY(angleInfo.startAngle));
						path.arcTo(ringBounds, angleInfo.startAngle,
								angleInfo.endAngle - angleInfo.startAngle, true);
						canvas.drawPath(path, mPaint);
					}
					path.close();
				}
			}
			if (isDrawing && flag <= 360) {
				handler.sendEmptyMessage(0);
			} else {
				handler.removeMessages(0);
			}
			if (drawText) {
				mTextPaint.setTextSize(text_top_size);
				mTextPaint.setColor(Color.parseColor(text_top_color));
				float fontHeight = getFontHeight(mTextPaint);
				float fontLength = getFontlength(mTextPaint, text_top);
				canvas.drawText(text_top, canvasWidth / 2 - fontLength / 2,
						canvasHeight / 2, mTextPaint);
				if (!TextUtils.isEmpty(text_bottom)) {
					if (text_bottom_size > 0) {
						mTextPaint.setTextSize(text_bottom_size);
					} else {
						int size = text_top_size - dip2px(6);
						size = size < dip2px(8) ? dip2px(8) : size;
						mTextPaint.setTextSize(size);
					}
					mTextPaint.setColor(Color.parseColor(text_bottom_color));
					fontHeight = getFontHeight(mTextPaint);
					fontLength = getFontlength(mTextPaint, text_bottom);
					canvas.drawText(text_bottom, canvasWidth / 2 - fontLength
							/ 2, canvasHeight / 2 + fontHeight, mTextPaint);
				}
			}
		}
	}

	/**
	 * Converts dp to px with rounding: 19 dp at density 1.5 is 28.5 + 0.5, giving 29.
	 */
	private int dip2px(float dpValue) {
		final float scale = dm.density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 返回定义字符串的宽
	 */
	public static float getFontlength(Paint p, String str) {
		return p.measureText(str);
	}

	/**
	 * 返回字体的高度
	 */
	public static float getFontHeight(Paint p) {
		// ascent is negative, so descent - ascent is the full line height.
		Paint.FontMetrics fm = p.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	/**
	 * 根据角度和半径，得到环形上的点的坐标的x轴坐标
	 * 
	 * @param d
	 *            角度
	 */
	private float getRingX(Float d) {
		// The remainder keeps the sign, so -90 stays -90; 0 degrees gives canvasWidth / 2 + radius
		// / 2, the right edge.
		d = d % 360;
		return (float) (canvasWidth / 2 + Math.cos(d * 3.1415926 / 180) * radius
				/ 2);
	}

	/**
	 * 根据角度和半径，得到环形上的点的坐标的y轴坐标
	 * 
	 * @param d
	 *            角度
	 */
	private float getRingY(Float d) {
		d = d % 360;
		// Canvas y grows downward, so 90 degrees is the bottom point and 270 the top.
		return (float) (canvasHeight / 2 + Math.sin(d * Math.PI / 180) * radius
				/ 2);
	}

	/**
	 * 根据角度和半径，得到环形上的点的坐标的x轴坐标
	 * 
	 * @param d
	 *            角度
	 */
	private float getRingXHigh(Float d) {
		d = d % 360;
		// Same point as getRingX, shifted right by half the ring stroke in px; getRingYHigh shifts
		// down by the same amount.
		return (float) (canvasWidth / 2 + dip2px(roundWidth) / 2 + Math.cos(d
				* 3.1415926 / 180)
				* radius / 2);
	}

	/**
	 * 根据角度和半径，得到环形上的点的坐标的y轴坐标
	 * 
	 * @param d
	 *            角度
	 */
	private float getRingYHigh(Float d) {
		d = d % 360;
		return (float) (canvasHeight / 2 + dip2px(roundWidth) / 2 + Math
				.sin(d * Math.PI / 180) * radius / 2);
	}

	public void setDrawText(boolean drawText) {
		this.drawText = drawText;
		invalidate();
	}

	public int getMinAngle() {
		return minAngle;
	}

	/**
	 * Only setContent reads it, so a new minimum applies from the next setContent.
	 */
	public void setMinAngle(int minAngle) {
		if (minAngle < 0)
			throw new IllegalArgumentException(
					"minAngle can't be less than 0");
		this.minAngle = minAngle;
	}

	public int getIntervalAngle() {
		return intervalAngle;
	}

	public void setIntervalAngle(int intervalAngle) {
		if (intervalAngle < 0)
			throw new IllegalArgumentException(
					"intervalAngle can't be less than 0");
		// A zero gap also sets the minimum angle to 0; a nonzero gap below minAngle is raised to
		// it. The value is read only in setContent.
		if (intervalAngle == 0) {
			setMinAngle(intervalAngle);
			this.intervalAngle = intervalAngle;
		} else if (intervalAngle < minAngle) {
			this.intervalAngle = minAngle;
		} else {
			this.intervalAngle = intervalAngle;
		}
	}

	public void setText_top(String text_top, String text_top_color,
			Integer text_top_size) {
		// Fixes the centre text, since text_top_runtimeChange goes false and counts no longer
		// replace it. A null colour or size keeps the current one; the size is in dp, and the
		// colour must suit Color.parseColor, which onDraw calls each frame. No redraw is
		// requested.
		this.text_top = text_top;
		text_top_runtimeChange = false;
		if (text_top_color != null)
			this.text_top_color = text_top_color;
		if (text_top_size != null)
			this.text_top_size = dip2px(text_top_size);
	}

	public void setText_bottom(String text_bottom, String text_bottom_color,
			Integer text_bottom_size) {
		// A null or empty bottom text is not drawn; a size left at 0 falls back to the one onDraw
		// derives from the top size.
		this.text_bottom = text_bottom;
		if (text_bottom_color != null)
			this.text_bottom_color = text_bottom_color;
		if (text_bottom_size != null)
			this.text_bottom_size = dip2px(text_bottom_size);
	}

	public int getOffsetWidth() {
		return offsetWidth;
	}

	public void setOffsetWidth(int offsetWidth) {
		// Replaced by roundWidth + 1 on the next size change.
		this.offsetWidth = offsetWidth;
	}

	public float getCirclePercent() {
		return circlePercent;
	}

	/**
	 * 设置扇形的半径占比
	 * @param circlePercent
	 */
	public void setCirclePercent(float circlePercent) {
		// Read only in onSizeChanged, so it applies from the next size change.
		this.circlePercent = circlePercent;
	}
}
