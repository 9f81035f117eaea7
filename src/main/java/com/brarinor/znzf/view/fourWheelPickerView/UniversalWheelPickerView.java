/*
 * Builds a wheel picker from the wheel list in an UnCommonPickerViewBean and reports the chosen
 * entries through OnSelectListener. Callers fill a Builder, whose build() passes itself to the
 * constructor. The constructor copies the options into fields and runs initView. initView sets up
 * the BasePickerView containers, inflates either the built-in layout or a custom one, and hands
 * the wheel list and display options to a UniversalCommonWheel. In the built-in layout the right
 * title text reads the wheel's selection, passes it to the listener and dismisses; the left one
 * only dismisses.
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
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.commonPickerView.UnCommonPickerViewBean;
import com.brarinor.znzf.view.customPickerView.WheelView;

import java.util.List;

/**
 * @Fuction :联动选择器
 */
public class UniversalWheelPickerView extends BasePickerView implements View.OnClickListener {
    private static final String TAG = "FourWheelPickerView";
    /**
     * Created in initView only after the bean check passes; onClick reads the selection from it,
     * and the buttons that lead to onClick are wired only on that same path.
     */
    UniversalCommonWheel commonWheel;
    /**
     * Passed to UniversalCommonWheel.setNum before the wheel list and setPicker; the Builder
     * default is 0.
     */
    private int weehlBeanNum;

    private int backgroundId;
    @SuppressWarnings("FieldCanBeLocal")
    private View btnSubmit, btnCancel;
    private Context context;
    private int Color_Background_Wheel;
    private int Color_Background_Title;
    private boolean[] type;
    private int gravity;
    private int Size_Content;
    private boolean isDialog;
    public ViewGroup decorView;
    private boolean cyclic;
    private UnCommonPickerViewBean commonPickerViewBean;
    private OnSelectListener onSelectListener;
    private boolean cancelable;
    private CustomListener customListener;
    private int layoutRes;

    @SuppressWarnings("FieldCanBeLocal")
    private ViewGroup dialogView, rootView;
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private String[] labels;
    /**
     * The -1 here is always replaced by the Builder's value, default 0, in the constructor;
     * initView uses the single offset only when this is above 0.
     */
    private int xoffset = -1;
    private List<Integer> xoffsetList;
    private boolean isCenterLabel;
    private int dividerColor;
    private WheelView.DividerType dividerType;
    private Typeface font;
    private float lineSpacingMultiplier;


    /**
     * Every option is assigned before initView because the setup steps read these fields:
     * cancelable, backgroundId, the bean, and the wheel options.
     */
    public UniversalWheelPickerView(Builder builder) {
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
        this.weehlBeanNum = builder.weehlBeanNum;
        this.labels = builder.labels;
        this.xoffset = builder.xoffset;
        this.xoffsetList = builder.xoffsetList;
        this.isCenterLabel = builder.isCenterLabel;
        this.dividerColor = builder.dividerColor;
        this.dividerType = builder.dividerType;
        this.font = builder.font;
        this.lineSpacingMultiplier = builder.lineSpacingMultiplier;
        initView(builder.context);
    }

    /**
     * Order matters: initViews must build the BasePickerView containers before content is inflated
     * into contentContainer and before findViewById can locate the wheel area. With a null bean
     * the method stops after a toast, leaving commonWheel null and the buttons without click
     * listeners.
     */
    private void initView(Context context) {
        setDialogOutSideCancelable(cancelable);
        initViews(backgroundId);
        init();
        initEvents();
        if (commonPickerViewBean == null) {
            ToastUtils.showShort("弹窗参数异常！请稍后重试");
            return;
        }
        LogUtils.d(TAG, "initView");
        // Without a CustomListener, the built-in layout is inflated and its right and left title
        // texts become confirm and cancel. With one, the res from setLayoutRes is inflated and
        // handed to customLayout, and the caller wires its own controls.
        if (customListener == null) {
            LayoutInflater.from(context).inflate(R.layout.pickerview_universal_wheel, contentContainer);

            //顶部标题
            btnSubmit = findViewById(R.id.tv_right_text);
            btnCancel = findViewById(R.id.tv_left_text);

            ((TextView) btnSubmit).setOnClickListener(this);
            ((TextView) btnCancel).setOnClickListener(this);

        } else {
            customListener.customLayout(LayoutInflater.from(context).inflate(layoutRes, contentContainer));
        }

        // ----滚轮区域
        LinearLayout timePickerView = (LinearLayout) findViewById(R.id.timepicker);
        // The wheel count and list are given before setPicker; the display options follow it.
        commonWheel = new UniversalCommonWheel(timePickerView, gravity, Size_Content, context);
        commonWheel.setNum(weehlBeanNum);
        commonWheel.setWheelBeanList(commonPickerViewBean.getWheelList());
        commonWheel.setPicker();

        // Repeats the cancelable flag now that the layout is built; the earlier
        // setDialogOutSideCancelable call ran before initViews.
        setOutSideCancelable(cancelable);
        commonWheel.setCyclic(cyclic);
        commonWheel.setLabels(labels);
        // A positive single offset takes precedence; otherwise the per-wheel list is applied if
        // one was given. Example: a Builder left at xoffset 0 with the list [10, 0, -10] reaches
        // setTextXOffsetList.
        if (xoffset > 0) {
            commonWheel.setTextXOffset(xoffset);
        } else {
            if (xoffsetList != null) commonWheel.setTextXOffsetList(xoffsetList);
        }
        // These fixed values are followed by the Builder's lineSpacingMultiplier and
        // isCenterLabel, which are set later on the same wheel.
        commonWheel.setLineSpacingMultiplier(1.60f);
        commonWheel.isCenterLabel(Boolean.FALSE);
        commonWheel.setDividerColor(dividerColor);
        commonWheel.setDividerType(dividerType);
        commonWheel.setTypeface(font);
        commonWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        commonWheel.isCenterLabel(isCenterLabel);
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses without any callback. Confirm passes the first element of the selection
        // together with the whole list, then dismisses; the listener is optional.
        switch (v.getId()) {
            case R.id.tv_left_text:
                dismiss();
                return;
            case R.id.tv_right_text:
                List<UnCommonPickerViewBean.WheelBean> beans = commonWheel.getSelected();
                if (onSelectListener != null) {
                    onSelectListener.OnSelected(beans.get(0), beans);
                }
                dismiss();

                break;

        }
    }


    /**
     * Overrides BasePickerView's hook with the Builder's isDialog flag, which defaults to false.
     */
    @Override
    public boolean isDialog() {
        return isDialog;
    }

    /**
     * Only context and listener are taken up front, but viewBean must also be set, or initView
     * shows a toast and builds no wheels. Each setter returns the Builder for chaining.
     */
    public static class Builder {
        //必要参数
        private Context context;
        private OnSelectListener onSelectListener;
        private UnCommonPickerViewBean commonPickerViewBean;
        //可选参数
        private int layoutRes = R.layout.pickerview_universal_wheel;//布局
        private int backgroundId;//蒙层背景
        private int weehlBeanNum = 0;
        private boolean cancelable = true;
        private int Color_Background_Wheel;//滚轮背景颜色
        private int Color_Background_Title;//标题背景
        private boolean[] type = new boolean[]{true, true, true, true, true, true};//显示类型
        private int gravity = Gravity.CENTER;//内容居中
        private int Size_Content = 18;
        private CustomListener customListener;
        private boolean cyclic = false;
        private boolean isDialog = false;
        /**
         * Default labels for three wheels, one per entry; setLabels replaces the whole array.
         */
        private String[] labels = {"房 ", "厅 ", "卫 "};
        /**
         * An int that defaults to 0, which initView treats as no single offset.
         */
        private int xoffset;
        private List<Integer> xoffsetList;
        private boolean isCenterLabel = Boolean.TRUE;
        private int dividerColor;
        /**
         * dividerType, font and lineSpacingMultiplier are passed to the wheel unchanged, so if
         * unset they arrive as null, null and 0f.
         */
        private WheelView.DividerType dividerType;
        private Typeface font;
        private float lineSpacingMultiplier;


        public Builder(Context context, OnSelectListener onSelectListener) {
            this.context = context;
            this.onSelectListener = onSelectListener;
        }

        public Builder setWeehlBeanNum(int weehlBeanNum) {
            this.weehlBeanNum = weehlBeanNum;
            return this;
        }

        public Builder setLabels(String[] labels) {
            this.labels = labels;
            return this;
        }


        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setBgColor(int Color) {
            this.Color_Background_Wheel = Color;
            return this;
        }

        public Builder setTitleBgColor(int Color) {
            this.Color_Background_Title = Color;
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
         * res is inflated only when customListener is non-null; passing a null listener keeps the
         * built-in layout whatever res is.
         */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setContentSize(int Size) {
            this.Size_Content = Size;
            return this;
        }

        /**
         * Only values above 0 are applied; 0 or a negative value falls through to the offset list.
         */
        public Builder setTextXOffset(int xoffset) {
            this.xoffset = xoffset;
            return this;
        }

        public Builder setTextXOffsetList(List<Integer> xoffsetList) {
            this.xoffsetList = xoffsetList;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        /**
         * Constructing the view runs initView at once, so every option must be set before this
         * call.
         */
        public UniversalWheelPickerView build() {
            return new UniversalWheelPickerView(this);
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder viewBean(UnCommonPickerViewBean commonPickerViewBean) {
            this.commonPickerViewBean = commonPickerViewBean;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        public Builder setFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }


    }

    //确定回调
    public interface OnSelectListener {
        /**
         * wheelBean is list.get(0), given separately for convenience.
         */
        void OnSelected(UnCommonPickerViewBean.WheelBean wheelBean, List<UnCommonPickerViewBean.WheelBean> list);
    }

}
