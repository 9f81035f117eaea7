/*
 * Bottom or dialog picker built on BasePickerView that shows four wheels and reports the chosen
 * beans. The nested Builder collects options and a CommonPickerViewBean; build passes the Builder
 * to the constructor, which copies the options and calls initView. initView inflates either the
 * default four-wheel layout or a custom one, wraps the R.id.timepicker container in a
 * FourCommonWheel, feeds it the bean's four lists and applies labels, offsets and styles. A tap on
 * the confirm text passes the four selected beans to OnSelectListener and then dismisses; the
 * cancel text only dismisses.
 */
package com.brarinor.znzf.view.fourWheelPickerView;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.commonPickerView.CommonPickerViewBean;
import com.brarinor.znzf.view.customPickerView.WheelView;

import java.util.List;

/**
 * use BasePickerView
 */

public class FourWheelPickerView extends BasePickerView implements View.OnClickListener {
    private static final String TAG = "FourWheelPickerView";
    /**
     * Created in initView only when a bean was supplied; onClick reads the selection from it.
     */
    FourCommonWheel commonWheel;
    private OnSelectListener onSelectListener;


    private int gravity = Gravity.CENTER;
    private TextView btnSubmit, btnCancel;

    private int Color_Background_Wheel, Color_Background_Title;
    private boolean[] type;
    private int Size_Content;
    private boolean isDialog;
    private int x_offset_one;
    private int x_offset_two;
    private int x_offset_three;
    private int x_offset_four;

    private boolean cyclic;
    private CommonPickerViewBean commonPickerViewBean;
    private ViewGroup rootView;//附加View
    private ViewGroup dialogView; //中间弹出View
    public ViewGroup decorView;//activity顶层View
    private boolean cancelable; //点击空白区域
    private Context context;
    private boolean isCenterLabel;

    private int dividerColor;
    private WheelView.DividerType dividerType;
    private Typeface font;
    private float lineSpacingMultiplier;
    private int contentLeftMargin;

    private CustomListener customListener; //自定义布局
    private int layoutRes;

    private int backgroundId; //蒙层背景

    /**
     * Receives the four selected beans in wheel order, first to fourth.
     */
    public interface OnSelectListener {
        void OnSelected(CommonPickerViewBean.WheelBean bean1, CommonPickerViewBean.WheelBean bean2,
                        CommonPickerViewBean.WheelBean bean3, CommonPickerViewBean.WheelBean bean4);
    }

    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    /**
     * Every builder option is copied before initView runs, because initView reads these fields and
     * not the builder.
     */
    public FourWheelPickerView(Builder builder) {
        super(builder.context);
        this.backgroundId = builder.backgroundId;
        this.Color_Background_Wheel = builder.Color_Background_Wheel;
        this.Color_Background_Title = builder.Color_Background_Title;
        this.type = builder.type;
        this.gravity = builder.gravity;
        this.Size_Content = builder.Size_Content;
        this.isDialog = builder.isDialog;
        this.customListener = builder.customListener;
        this.layoutRes = builder.layoutRes;
        this.cyclic = builder.cyclic;
        this.commonPickerViewBean = builder.commonPickerViewBean;
        this.onSelectListener = builder.onSelectListener;
        this.cancelable = builder.cancelable;
        this.x_offset_one = builder.xoffset_one;
        this.x_offset_two = builder.xoffset_two;
        this.x_offset_three = builder.xoffset_three;
        this.x_offset_four = builder.xoffset_four;
        this.isCenterLabel = builder.isCenterLabel;

        this.dividerColor = builder.dividerColor;
        this.dividerType = builder.dividerType;
        this.font = builder.font;
        this.lineSpacingMultiplier = builder.lineSpacingMultiplier;
        this.contentLeftMargin = builder.contentLeftMargin;

        initView(builder.context);
    }

    private void initView(Context context) {
        // Base-class setup runs before any inflation, since contentContainer and findViewById used
        // below are inherited from BasePickerView.
        setDialogOutSideCancelable(cancelable);
        initViews(backgroundId);
        init();
        initEvents();

        // Without a bean there are no lists to show. A toast appears and nothing is inflated, so
        // commonWheel stays null and no buttons are bound.
        if (commonPickerViewBean == null) {
            ToastUtils.showShort("弹窗参数异常！请稍后重试");
            return;
        }
        LogUtils.d(TAG, "initView");
        // With a customListener the layoutRes is inflated and handed to the listener. It must hold
        // R.id.timepicker and the four wheel ids, and the buttons are not bound to onClick.
        if (customListener == null) {
            // Default path: inflate the stock layout and bind the right text as confirm and the
            // left text as cancel.
            LayoutInflater.from(context).inflate(R.layout.pickerview_four_wheel, contentContainer);
            RelativeLayout rvTopBar = (RelativeLayout) findViewById(R.id.rv_topbar);
            LinearLayout vIndex = (LinearLayout) findViewById(R.id.ll_index);
            btnSubmit = (TextView) findViewById(R.id.tv_right_text);
            btnCancel = (TextView) findViewById(R.id.tv_left_text);

            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
        } else {
            customListener.customLayout(LayoutInflater.from(context).inflate(layoutRes, contentContainer));
        }
        // Both layout paths must provide a LinearLayout with this id, because FourCommonWheel
        // searches it for the four wheel ids.
        final LinearLayout wheelView = (LinearLayout) findViewById(R.id.timepicker);

        // The four lists must be set before setPicker, which copies their values into the wheel
        // adapters. Every styling call below needs setPicker to have run first.
        commonWheel = new FourCommonWheel(wheelView, gravity, Size_Content);
        commonWheel.setFirstList(commonPickerViewBean.getFirstList());
        commonWheel.setSecondLis(commonPickerViewBean.getSecondList());
        commonWheel.setThreeList(commonPickerViewBean.getThreeList());
        commonWheel.setThirdList(commonPickerViewBean.getThirdList());
        commonWheel.setPicker();// 添加控件
        /**
         * 是否点击外部取消
         */
        setOutSideCancelable(cancelable);

        commonWheel.setCyclic(cyclic); //循环滚动

        // The labels are fixed strings; the Builder has no option to change them.
        commonWheel.setLabels("房 ", "厅 ", "卫 ", "阳台");
        // Offsets and the styling calls that follow take builder values as they are. Unset ones
        // arrive as Java defaults (0, 0f or null), so without setLineSpacingMultiplier the wheels
        // get 0f instead of FourCommonWheel's 1.6f default.
        commonWheel.setTextXOffset(x_offset_one, x_offset_two, x_offset_three, x_offset_four);
        // This false is only temporary. The builder's isCenterLabel, true by default, is applied
        // at the end of initView and decides the final state.
        commonWheel.isCenterLabel(false);

        //设置间隔颜色
        commonWheel.setDividerColor(dividerColor);
        //间隔样式
        commonWheel.setDividerType(dividerType);
        //设置样式
        commonWheel.setTypeface(font);
        //行间距
        commonWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        //内容左边距
        commonWheel.setContentLeftMargin(contentLeftMargin);

        commonWheel.isCenterLabel(isCenterLabel); //是否只显示中间的label


    }

    @Override
    public void onClick(View v) {
        // Only the two default-layout buttons reach here; a custom layout gets no click binding
        // from this class.
        switch (v.getId()) {
            case R.id.tv_left_text:
                dismiss();
                break;
            case R.id.tv_right_text:
                // getSelected returns four beans in wheel order, so indices 0 to 3 match the
                // listener's parameters in order.
                List<CommonPickerViewBean.WheelBean> selected = commonWheel.getSelected();
                // The picker is dismissed on confirm even when no listener was given.
                if (onSelectListener != null) {
                    onSelectListener.OnSelected(selected.get(0), selected.get(1), selected.get(2), selected.get(3));
                }
                dismiss();
                break;
        }
    }

    @Override
    public boolean isDialog() {
        return isDialog;
    }

    /**
     * Holds options with their defaults until build. Context and listener are required up front,
     * and viewBean must be called, or the built picker only shows a toast.
     */
    public static class Builder {

        private Context context;
        /**
         * This default matches the layout inflated when no CustomListener is set; setLayoutRes
         * replaces both the layout and the listener together.
         */
        private int layoutRes = R.layout.pickerview_four_wheel;
        private CustomListener customListener; //自定义布局
        private OnSelectListener onSelectListener;
        private int Color_Background_Wheel, Color_Background_Title, backgroundId;
        private boolean cancelable = true;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private int gravity = Gravity.CENTER;
        private int Size_Content = 18;
        private boolean isDialog = false;
        private boolean cyclic = false;

        private int xoffset_one, xoffset_two, xoffset_three, xoffset_four;

        private CommonPickerViewBean commonPickerViewBean;
        /**
         * Defaults to true, and this is the value that finally reaches the wheels.
         */
        private boolean isCenterLabel = true;
        private int dividerColor;
        /**
         * Has no default here, so 0f is passed on unless it is set.
         */
        private float lineSpacingMultiplier;

        private WheelView.DividerType dividerType;
        private Typeface font;
        private int contentLeftMargin;

        public Builder(Context context, OnSelectListener onSelectListener) {
            this.context = context;
            this.onSelectListener = onSelectListener;
        }

        //点击空白区域是否消失
        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setBgColor(int Color_Background_Wheel) {
            this.Color_Background_Wheel = Color_Background_Wheel;
            return this;
        }

        public Builder setTitleBgColor(int Color_Background_Title) {
            this.Color_Background_Title = Color_Background_Title;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * A non-null listener switches initView to the custom path. With a null listener the
         * default layout is inflated and res is ignored.
         */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }


        public Builder setContentSize(int Size_Content) {
            this.Size_Content = Size_Content;
            return this;
        }

        public Builder setTextXOffset(int x_offset_one, int x_offset_two, int x_offset_three, int x_offset_four) {
            this.xoffset_one = x_offset_one;
            this.xoffset_two = x_offset_two;
            this.xoffset_three = x_offset_three;
            this.xoffset_four = x_offset_four;
            return this;
        }


        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        /**
         * The constructor does all inflation and wheel setup at once, so options set on the
         * Builder afterwards do not affect this picker.
         */
        public FourWheelPickerView build() {
            return new FourWheelPickerView(this);
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder viewBean(CommonPickerViewBean commonPickerViewBean) {
            this.commonPickerViewBean = commonPickerViewBean;
            return this;
        }

        /**
         * 设置分割线颜色
         *
         * @param dividerColor
         * @return
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * 设置分割线样式
         *
         * @param dividerType
         * @return
         */
        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        /**
         * 设置字体样式
         *
         * @param font
         * @return
         */
        public Builder setFont(Typeface font) {
            this.font = font;
            return this;
        }

        /**
         * 设置行间距
         *
         * @param lineSpacingMultiplier
         * @return
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /**
         * 设置内容左边距
         *
         * @param contentLeftMargin
         * @return
         */
        public Builder setContentLeftMargin(int contentLeftMargin) {
            this.contentLeftMargin = contentLeftMargin;
            return this;
        }
    }
}
