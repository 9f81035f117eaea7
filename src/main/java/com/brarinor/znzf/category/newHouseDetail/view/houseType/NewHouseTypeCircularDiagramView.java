/*
 * Draws a ring chart of counts: setContent turns each EstateTypeInfo count into a coloured arc,
 * with transparent gap arcs between them, starting at the top and running clockwise. The public
 * setters, onDraw and a Handler share several fields: the slice list in angleInfos, the ring and
 * highlight rectangles built in onSizeChanged, and the progress values flag and animate. onDraw
 * posts Handler steps that advance flag, so the ring sweeps in. setHighLight starts steps that
 * grow a larger rectangle around one chosen arc. The centre text shows the total, the selected
 * count or fixed text set by the caller.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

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

public class NewHouseTypeCircularDiagramView extends View {
    private Paint mPaint;
    private Paint mTextPaint;
    /**
     * Ordered slices covering -90 to 270 degrees. With more than one item, the list alternates gap
     * and data entries, starting and ending with a gap, so data entries sit at odd indexes. A
     * single item gives one data entry at index 0.
     */
    private List<AngleInfo> angleInfos = new ArrayList<>();

    private String text_top = "";

    private boolean drawText = true;//是否显示中心拼的文字

    /**
     * -1 means no selection (show all). -2 means the last setHighLight code matched no slice. Any
     * other value is an index into angleInfos.
     */
    private int selectPos = -1;

    private DisplayMetrics displayMetrics;

    /**
     * Set in onSizeChanged to circlePercent of the smaller side. The ring helpers use half of it,
     * so it acts as the ring's diameter.
     */
    private int radius = 1;
    private RectF ringRect;

    private int canvasWidth = 0;
    private int canvasHeight = 0;
    /**
     * True from setContent until the sweep reaches 360. While it is true, each onDraw posts
     * another sweep step.
     */
    private boolean isDrawing = false;

    /**
     * Sweep progress in degrees, 0 to 360, advanced 15 per Handler step, so a full sweep takes 24
     * steps. It is never lowered, so once it reaches 360 all later data is drawn whole at once.
     */
    private float flag = 0;
    private Path path;

    private int totalProperty;//总数量

    private Context mContext;
    private int maxGap = 160;

    public NewHouseTypeCircularDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * displayMetrics must be filled before any dip2px call, since dip2px reads its density. The
     * text size set here may be capped later in onSizeChanged.
     */
    private void initView() {
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        mPaint = new Paint();
        mPaint.setStrokeWidth(dip2px(roundWidth));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mTextPaint = new Paint();
        mTextPaint.setStrokeWidth(1);//不能为0
        text_top_size = dip2px( 16);
        mTextPaint.setTextSize(text_top_size);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setStyle(Paint.Style.FILL);//实体风格
        mTextPaint.setAntiAlias(true);//抗锯齿
        ringRect = new RectF();
        highlightRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvasWidth = w;
        canvasHeight = h;
        // Resets offsetWidth from roundWidth on every size change, replacing any value given to
        // setOffsetWidth.
        offsetWidth = roundWidth + 1;
        if (canvasWidth < 0) {
            canvasWidth = 0;
        }
        if (canvasHeight < 0) {
            canvasWidth = 0;
        }
        //避免在高亮部分显示不全
        radius = (int) (Math.min(canvasWidth, h) * circlePercent);
        // Ring edges are taken at the top (270), bottom (90), left (180) and right (0) points of
        // the circle. Each is pulled inward by half the highlight stroke, so the wider highlighted
        // arc still fits in the view.
        ringRect.top = getRingY(270f) + dip2px( offsetWidth) / 2;
        ringRect.bottom = getRingY(90f) - dip2px( offsetWidth) / 2;
        ringRect.left = getRingX(180f) + dip2px( offsetWidth) / 2;
        ringRect.right = getRingX(0f) - dip2px( offsetWidth) / 2;

        //特意多出了扩大部分的大小范围，不要修改！
        highlightRect = new RectF(ringRect.left - dip2px( offsetWidth) / 2, ringRect.top - dip2px( offsetWidth) / 2, ringRect.right + dip2px( offsetWidth) / 2, ringRect.bottom + dip2px( offsetWidth) / 2);

        // Caps the centre text at a quarter of the ring height; for example, a 362 px ring allows
        // at most 90 px.
        if (text_top_size > (int) (ringRect.bottom - ringRect.top) / 4) {
            text_top_size = (int) (ringRect.bottom - ringRect.top) / 4;
        }
        mTextPaint.setTextSize(text_top_size);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void updatePointer(int droit){
        pointer = droit;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isTurnning) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
        if (selectPos != -1 && animate < dip2px( offsetWidth) / 2) {
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending message of every kind, so no step touches the view after it leaves
        // the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    //自动画圈
    private int pointer = 0;
    private boolean isTurnning = false;

    /**
     * Starts the message-1 loop once; a call while it runs is ignored. nextTime 0 makes steps
     * follow each other with no delay until automationStopPointer is called.
     */
    public void automationUpdatePointer(int droit){
        if(isTurnning)return;
        nextTime = 0;
        slowStep = 0;
        isSlowing = false;
        isTurnning = true;
        pointer = droit;
        handler.sendEmptyMessage(1);
    }

    public void automationStopPointer(){
        //使其一步一步慢慢停下
        isSlowing = true;
    }

    /**
     * Sums the counts to get the total and delegates. A null or empty list leaves the current
     * chart unchanged.
     */
    public void setContent(List<EstateTypeInfo> set) {
        if (set == null || set.size() == 0) return;
        int simpleType = 0;
        for (EstateTypeInfo typeContent : set) {
            simpleType += typeContent.count;
        }
        setContent(set, simpleType);
    }

    /**
     * 传入数据来设置数据信息
     */
    public void setContent(List<EstateTypeInfo> set, int simpleType) {
        // Arcs share 360 degrees minus the gaps in proportion to count over the given total. If
        // that total exceeds the sum of counts, the final gap, which always ends at 270, takes the
        // rest. A zero or negative total leaves the chart unchanged.
        if (set.size() == 0 || simpleType <= 0) {
            return;
        }
        // Clears the selection, because old indexes no longer match the rebuilt list.
        selectPos = -1;
        angleInfos.clear();
        totalProperty = simpleType;
        // Fixed text from setText_top is kept; otherwise the centre shows the total.
        if(text_top_runtimeChange)text_top = simpleType + "";
        //先将相关信息转换成角度
        List<Float> angleList = new ArrayList<>();
        // One item fills the whole ring as a single data slice with no gaps.
        if (set.size() == 1) {
            AngleInfo angleInfo = new AngleInfo();
            angleInfo.startAngle = -90;
            angleInfo.endAngle = 270;
            angleInfo.isData = true;
            angleInfo.color = set.get(0).color;
            angleInfo.count = set.get(0).count;
            angleInfo.type = set.get(0).type;
            angleInfos.add(angleInfo);
        } else {

            //占比不足最小角度的份额放大到最小角度，并相应增大总量
            float totalpropertyFloat = totalProperty;
            for (int i = 0; i < set.size(); i++) {
                EstateTypeInfo typeContent = set.get(i);
                // 指定占比所占的份额
                float b = typeContent.count * 1.0f / totalpropertyFloat * (360 - intervalAngle * set.size());
                if (b < minAngle) {// 如果小于将它指定成最小的角度
                    // x is the extra weight that makes (count + x) / (total + x) of the available
                    // space equal minAngle, from x = (minAngle * total - count * available) /
                    // (available - minAngle). Example with counts 999 and 1, minAngle 1 and 356
                    // available: x = 644 / 355 ≈ 1.81, so the total becomes ≈ 1001.81. The small
                    // slice then gets 2.81 / 1001.81 * 356 ≈ 1 degree.
                    float newTotalProperty = (totalpropertyFloat * minAngle - (float) typeContent.count * (360 - intervalAngle * set.size())) * 1.0f / (float) (360 - intervalAngle * set.size() - minAngle);
                    totalpropertyFloat = totalpropertyFloat + newTotalProperty;
                    angleList.add(typeContent.count + newTotalProperty);
                } else {
                    angleList.add(typeContent.count * 1f);
                }
            }
            //此时确定完尺寸。
            AngleInfo angleInfo = new AngleInfo();
            // The leading gap is half an interval. The final gap gets the other half plus any
            // remainder, so the gap at the top point matches the inner gaps.
            angleInfo.startAngle = -90;
            angleInfo.endAngle = -90 + intervalAngle * 1f / 2;
            angleInfo.isData = false;
            angleInfos.add(angleInfo);

            float countAngle = angleInfo.endAngle;
            for (int i = 0; i < angleList.size(); i++) {
                EstateTypeInfo typeContent = set.get(i);
                AngleInfo temp = new AngleInfo();
                temp.startAngle = countAngle;
                temp.type = typeContent.type;
                temp.count = typeContent.count;
                temp.color = typeContent.color;
                // Example with counts 3 and 1 and interval 2: slices run from -89 to 178 and from
                // 180 to 269. The gaps run from -90 to -89, 178 to 180 and 269 to 270.
                temp.endAngle = countAngle + (angleList.get(i) * 1f / totalpropertyFloat * (360 - angleList.size() * intervalAngle));
                temp.isData = true;
                countAngle = temp.endAngle;
                angleInfos.add(temp);
                //添加隔断角度

                AngleInfo insert = new AngleInfo();
                insert.startAngle = countAngle;
                if (i == angleList.size() - 1) {//尾数，把剩下的所有角度作为最后的隔断
                    insert.endAngle = 270;
                } else {
                    insert.endAngle = insert.startAngle + intervalAngle;
                }
                insert.isData = false;
                countAngle = insert.endAngle;
                angleInfos.add(insert);

            }

        }
        // Turns on the sweep: the next onDraw posts message 0.
        isDrawing = true;
        invalidate();
    }

    /**
     * Selects the first data slice whose type equals code and grows its highlight from zero. The
     * literal code resets the selection to -1 with no animation. A code with no match sets -2,
     * which restarts the growth, but no arc is drawn enlarged.
     */
    public void setHighLight(String code) {
        if (code == null) return;
        if (angleInfos == null || angleInfos.size() == 0) return;
        if (code.equals("全部")) {
            selectPos = -1;
            invalidate();
            return;
        }
        boolean findOne = false;
        for (int i = 0; i < angleInfos.size(); i++) {
            if (angleInfos.get(i).isData && angleInfos.get(i).type.equals(code)) {
                selectPos = i;
                findOne = true;
                animate = 0;
                handler.removeMessages(2);
                handler.sendEmptyMessage(2);
                break;
            }
        }
        if (!findOne) {
            selectPos = -2;
            animate = 0;
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        }
    }

    public void setRoundWidth(Float roundWidth) {
        // Rounds to whole dp. Only the stroke width changes at once; the ring rectangles wait for
        // the next size change.
        this.roundWidth = Math.round(roundWidth);
        invalidate();
    }

    private int getRandomColor(int originColor, List<Integer> exitColor) {
        int originR = Color.red(originColor);
        int originG = Color.green(originColor);
        int originB = Color.blue(originColor);
        boolean isretry = true;
        int times = 0;

        int r = (int) (Math.random() * 254);
        int g = (int) (Math.random() * 254);
        int b = (int) (Math.random() * 254);

        if (exitColor.size() <= 0) {

            return Color.rgb(r, g, b);
        }

        //如果与底色差距不够大，再随机选择
        while (isretry) {
            r = (int) (Math.random() * 254);
            g = (int) (Math.random() * 254);
            b = (int) (Math.random() * 254);
            if ((Math.abs(originR - r) + Math.abs(originG - g) + Math.abs(originB - b)) > maxGap) {
                //判断与已选颜色的差距，过小则重新选择
                boolean ischeck = true;

                for (int i = 0; i < exitColor.size(); i++) {
                    int exitR = Color.red(exitColor.get(i));
                    int exitG = Color.green(exitColor.get(i));
                    int exitB = Color.blue(exitColor.get(i));
                    if (Math.abs(exitR - r) + Math.abs(exitG - g) + Math.abs(exitB - b) < maxGap) {
                        ischeck = false;
                        break;
                    }
                }
                if (ischeck) {
                    isretry = false;
                } else {
                    isretry = true;
                }
            }
            if (isretry) {
                times++;
                if (times > 50 * maxGap) {
                    times = 0;
                    if (originColor == Color.BLUE) {
                        r = 0;
                        g = 254;
                        b = 0;
                    } else if (originColor == Color.GREEN) {
                        r = 0;
                        g = 0;
                        b = 254;
                    } else {
                        r = 254;
                        g = 0;
                        b = 0;
                    }
                    break;
                }
            }
        }

        return Color.rgb(r, g, b);
    }

    //animate 中间缩放，时间
    private int animate = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        if (angleInfos == null || angleInfos.size() == 0) return;
        // When the centre text follows the data, it shows the total with no selection, 0 when the
        // last code matched nothing, or else the selected slice's count.
        if(text_top_runtimeChange){//动态中心文字数据变化
            if(selectPos==-1){//显示全部
                text_top = totalProperty+"";
            }else if(selectPos==-2){
                text_top = "0";
            }else{
                text_top = angleInfos.get(selectPos).count+"";
            }
        }
        // Single-slice path: draws a plain arc from the top that sweeps flag degrees, switching to
        // a full circle at 360.
        if (angleInfos.size() == 1) {//如果只有一个的情况
            if (flag >= 360) {
                flag = 360;
            }
            path = new Path();
            mPaint.setStrokeWidth(dip2px( roundWidth));
            mPaint.setColor(angleInfos.get(0).color);//避免涂成一个颜色时，首位相接
            if (flag == 360) {
                canvas.drawArc(ringRect, 0, 360, false, mPaint);
            } else {
                Path arcPath = new Path();
                arcPath.moveTo(getRingX(-90f), getRingY(-90f));
                arcPath.arcTo(ringRect, -90, flag, true);
                canvas.drawPath(arcPath, mPaint);
                arcPath.close();
            }

            // Each frame posts the next sweep step while isDrawing is true. The Handler clears
            // isDrawing at 360, after which this branch removes any pending step.
            if(isDrawing && flag<=360){
                handler.sendEmptyMessage(0);
            }else{
                handler.removeMessages(0);
            }
            if (drawText) {
                mTextPaint.setTextSize(text_top_size);
                mTextPaint.setColor(Color.parseColor(text_top_color));
                float fontHeight = getFontHeight(mTextPaint);
                float fontLength = getFontlength(mTextPaint, text_top);
                // The top text is centred horizontally by its measured width, with its baseline on
                // the view's vertical centre.
                canvas.drawText(text_top, canvasWidth / 2 - fontLength / 2, canvasHeight / 2, mTextPaint);
                if(!TextUtils.isEmpty(text_bottom)){
                    if(text_bottom_size>0){
                        mTextPaint.setTextSize(text_bottom_size);
                    }else{
                        // Without an explicit bottom size, the bottom text is 6 dp smaller than
                        // the top text but at least 8 dp; for example, at density 2 a 32 px top
                        // gives 20 px.
                        int size = text_top_size - dip2px( 6);
                        if(size<dip2px( 8))size = dip2px( 8);
                        mTextPaint.setTextSize(size);
                    }
                    mTextPaint.setColor(Color.parseColor(text_bottom_color));
                    float fontHeight1 = getFontHeight(mTextPaint);
                    float fontlength1 = getFontlength(mTextPaint, text_bottom);
                    // The bottom text's baseline sits one font height below the top baseline.
                    canvas.drawText(text_bottom, canvasWidth / 2 - fontlength1 / 2, canvasHeight / 2 + fontHeight1, mTextPaint);
                }
            }
            return;
        }else if(angleInfos.size()<=1){
            return;
        }
        if (flag >= 360) {
            flag = 360;
        }
        path = new Path();
        // Walks every slice in order, gaps included, so the partial arc during the sweep lands in
        // the right place.
        for (int i = 0; i < angleInfos.size(); i++) {
            mPaint.setStrokeWidth(dip2px(roundWidth));
            AngleInfo o = angleInfos.get(i);
            if (o.isData) {
                mPaint.setColor(angleInfos.get(i).color);
            } else {
                mPaint.setColor(Color.TRANSPARENT);
            }
            // flag runs 0..360 while arcs span -90..270, so progress is flag - 90. Arcs ending at
            // or before it are drawn whole, the first later one is drawn up to it, and drawing
            // stops there. At 360 every arc is drawn whole, even one that float drift ends past 270.
            if (flag < 360 && o.endAngle > flag - 90) {//只画到当前动画进度
                Path arcPath = new Path();
                arcPath.moveTo(getRingX(o.startAngle), getRingY(o.startAngle));
                // The int casts drop the fraction of the start and sweep angles, on this partial
                // arc only.
                arcPath.arcTo(ringRect, (int) o.startAngle, (int) (flag - 90 - o.startAngle), true);
                canvas.drawPath(arcPath, mPaint);
                arcPath.close();
                break;
            }
            Path arcPath = new Path();
            // The selected arc uses the growing highlightRect and an offsetWidth stroke. Other
            // arcs use the roundWidth stroke, and gaps are painted transparent.
            if (i == selectPos) {
                mPaint.setStrokeWidth(dip2px( offsetWidth));
                arcPath.moveTo(getRingXHigh(o.startAngle), getRingYHigh(o.startAngle));
                arcPath.arcTo(highlightRect, o.startAngle, o.endAngle - o.startAngle, true);
                canvas.drawPath(arcPath, mPaint);
            } else {
                mPaint.setStrokeWidth(dip2px( roundWidth));
                arcPath.moveTo(getRingX(o.startAngle), getRingY(o.startAngle));
                arcPath.arcTo(ringRect, o.startAngle, o.endAngle - o.startAngle, true);
                canvas.drawPath(arcPath, mPaint);
            }
            arcPath.close();
        }
        if(isDrawing && flag<=360){
            handler.sendEmptyMessage(0);
        }else{
            handler.removeMessages(0);
        }
        if (drawText) {
            mTextPaint.setTextSize(text_top_size);
            mTextPaint.setColor(Color.parseColor(text_top_color));
            float fontHeight = getFontHeight(mTextPaint);
            float fontLength = getFontlength(mTextPaint, text_top);
            canvas.drawText(text_top, canvasWidth / 2 - fontLength / 2, canvasHeight / 2, mTextPaint);
            if(!TextUtils.isEmpty(text_bottom)){
                if(text_bottom_size>0){
                    mTextPaint.setTextSize(text_bottom_size);
                }else{
                    int size = text_top_size - dip2px( 6);
                    if(size<dip2px( 8))size = dip2px( 8);
                    mTextPaint.setTextSize(size);
                }
                mTextPaint.setColor(Color.parseColor(text_bottom_color));
                float fontHeight1 = getFontHeight(mTextPaint);
                float fontlength1 = getFontlength(mTextPaint, text_bottom);
                canvas.drawText(text_bottom, canvasWidth / 2 - fontlength1 / 2, canvasHeight / 2 + fontHeight1, mTextPaint);
            }

        }
    }

    /**
     * Converts dp to px, rounding to the nearest pixel: 18 dp is 36 px at density 2 and 50 px at
     * density 2.75.
     */
    private int dip2px(float dpValue) {
        final float scale = displayMetrics.density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取字符串的长度
     */
    public static float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * 获取字体高度
     */
    public static float getFontHeight(Paint paint) {
        // Descent minus ascent. Ascent is negative, so this is the full glyph height without
        // leading.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Gives a point on the ring circle, centred in the view with radius radius / 2. Angles are in
     * degrees, with 0 at the right and 90 at the bottom, as in Canvas.drawArc. Example: 500 px
     * wide, radius 400 and angle 180 give 250 - 200 = 50.
     */
    private float getRingX(Float angle) {
        angle = angle % 360;
        return (float) (canvasWidth / 2 + Math.cos(angle * 3.1415926 / 180) * radius / 2);
    }

    private float getRingY(Float angle) {
        angle = angle % 360;
        return (float) (canvasHeight / 2 + Math.sin(angle * Math.PI / 180) * radius / 2);
    }

    /**
     * Like getRingX, but with the centre shifted by half the roundWidth stroke. It is used as the
     * start point of the selected arc.
     */
    private float getRingXHigh(Float angle) {
        angle = angle % 360;
        return (float) (canvasWidth / 2 + dip2px( roundWidth) / 2 + Math.cos(angle * 3.1415926 / 180) * radius / 2);
    }

    private float getRingYHigh(Float angle) {
        angle = angle % 360;
        return (float) (canvasHeight / 2 + dip2px( roundWidth) / 2 + Math.sin(angle * Math.PI / 180) * radius / 2);
    }

    private int slowStep = 0;
    private boolean isSlowing = false;
    private int nextTime = 0;
    /**
     * One Handler serves three message kinds. Message 0 advances the sweep, 1 advances the turning
     * loop and 2 grows the highlight. Each step either reschedules itself or is rescheduled by
     * onDraw.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    flag += 15;
                    if (flag >= 360) {
                        flag = 360;
                        isDrawing = false;
                        handler.removeMessages(0);
                    }
                    invalidate();
                    break;
                case 1:
                    if (isTurnning) {
                        // pointer steps by 8 per tick. With nextTime 0, ticks run back to back.
                        // While slowing, the delay grows by 1, 2, 3... ms, and the loop ends once
                        // the sum passes 300, at the 25th slowing tick.
                        pointer += 8;
                        if(isSlowing){
                            nextTime += (++slowStep);
                            if(nextTime>300){
                                isSlowing = false;
                                isTurnning = false;
                                handler.removeMessages(1);
                                break;
                            }
                        }
                        handler.sendEmptyMessageDelayed(1, nextTime);
                        invalidate();
                    }else{
                        handler.removeMessages(1);
                    }
                    break;
                case 2:
                    animate += 1;
                    // animate grows 1 px per tick up to half the highlight stroke in px. The delay
                    // makes the growth take about one second: a 38 px stroke gives 19 steps, 52 ms
                    // apart.
                    if(animate>=dip2px( offsetWidth)/2){
                        animate = dip2px( offsetWidth)/2;
                        handler.removeMessages(2);
                    }else {
                        handler.sendEmptyMessageDelayed(2, 1000 / (dip2px( offsetWidth) / 2));
                    }

                    // The selected arc's rectangle is ringRect pushed outward by animate on each
                    // side.
                    highlightRect = new RectF(ringRect.left - animate, ringRect.top - animate, ringRect.right + animate, ringRect.bottom + animate);
                    invalidate();
                    break;

            }
        }
    };

    /**
     * One slice of the ring, in degrees. Gap entries have isData false and keep the default type,
     * colour and count.
     */
    private class AngleInfo {
        public float startAngle;
        public float endAngle;

        public boolean isData;

        public String type;
        public int color;
        public int count;
    }

    private RectF highlightRect;

    /**
     * Highlight stroke in dp. onSizeChanged resets it to roundWidth + 1.
     */
    private int offsetWidth = 12;//高亮时放大

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
        invalidate();
    }

    public int getMinAngle() {
        return minAngle;
    }

    /**
     * Rejects negative values and does not adjust intervalAngle. The new value is used from the
     * next setContent.
     */
    public void setMinAngle(int minAngle) {
        if (minAngle < 0) {
            throw new IllegalArgumentException("minAngle can't be less than 0");
        }
        this.minAngle = minAngle;
    }

    public int getIntervalAngle() {
        return intervalAngle;
    }

    /**
     * Negative values throw. Zero also forces minAngle to 0. Any other value is raised to at least
     * minAngle; for example, 3 with minAngle 5 becomes 5. The new value only affects the next
     * setContent.
     */
    public void setIntervalAngle(int intervalAngle) {
        if (intervalAngle < 0) {
            throw new IllegalArgumentException("intervalAngle can't be less than 0");
        }

        //如果为0，所有的角度不能小于0
        if (intervalAngle == 0) {
            setMinAngle(intervalAngle);
            this.intervalAngle = intervalAngle;
        } else {
            if (intervalAngle < minAngle) {
                this.intervalAngle = minAngle;
            } else {
                this.intervalAngle = intervalAngle;
            }
        }
    }
    //圆弧之间的最小夹角
    private int minAngle = 1;
    //两者之间的分隔夹角
    private int intervalAngle = 2;
    //圆弧画笔粗细
    private int roundWidth = 18;
    //中心字体颜色
    private String text_top_color = "#222222";
    /**
     * 0 means onDraw derives the bottom size from the top size.
     */
    private int text_bottom_size = 0;
    private String text_bottom_color= "#888888";
    //中心字体大小
    private int text_top_size;
    /**
     * Fixes the top text and stops setContent and onDraw from replacing it with counts. A null
     * colour or size keeps the current one, and size is given in dp. No redraw is requested.
     */
    public void setText_top(String text_top,String color,Integer size){
        this.text_top = text_top;
        this.text_top_runtimeChange = false;
        if(color!=null)text_top_color = color;
        if(size!=null)text_top_size = dip2px( size);
    }
    /**
     * Empty bottom text is not drawn. Size is given in dp, and a null colour or size keeps the
     * current value.
     */
    public void setText_bottom(String text_bottom,String color,Integer size){
        this.text_bottom = text_bottom;
        if(color!=null)text_bottom_color = color;
        if(size!=null){
            text_bottom_size = dip2px( size);
        }
    }
    private String text_bottom = "";
    /**
     * True until setText_top is called. While it is true, setContent and onDraw write counts into
     * text_top.
     */
    private boolean text_top_runtimeChange = true;

    public int getOffsetWidth() {
        return offsetWidth;
    }

    public void setOffsetWidth(int offsetWidth) {
        this.offsetWidth = offsetWidth;
    }

    public float getCirclePercent() {
        return circlePercent;
    }

    /**
     * Fraction of the smaller view side used as the ring diameter. It is read only in
     * onSizeChanged.
     */
    public void setCirclePercent(float circlePercent) {
        this.circlePercent = circlePercent;
    }

    private float circlePercent = 0.8f;

}
