/*
 * The Builder collects the options, and the constructor uses them to build the whole view at once,
 * so all options must be set before build(). initView runs the BasePickerView setup, inflates the
 * wheel layout into contentContainer and fills one WheelView with the value of each first-list
 * entry in order. That order lets onClick turn the wheel's current index back into the matching
 * WheelBean for the listener. Every click, confirm or cancel, dismisses the picker.
 */
package com.brarinor.znzf.view.commonPickerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.brarinor.znzf.R;
import android.widget.Toast;
import com.brarinor.znzf.view.customPickerView.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker with one wheel of the bean's first list (showing each entry's value); the
 * confirm button reports the chosen entry to the {@link OnSelectListener}, cancel just closes.
 */
public class CommonSinglePickerView extends BasePickerView implements View.OnClickListener {

    /**
     * May be null, in which case confirm only closes the picker.
     */
    private final OnSelectListener onSelectListener;
    private final CommonPickerViewBean commonPickerViewBean;
    private final boolean isDialog;
    private WheelView wheelView;

    public interface OnSelectListener {
        void OnSelected(CommonPickerViewBean.WheelBean wheelBean);
    }

    public CommonSinglePickerView(Builder builder) {
        super(builder.context);
        this.onSelectListener = builder.onSelectListener;
        this.commonPickerViewBean = builder.commonPickerViewBean;
        this.isDialog = builder.isDialog;
        // All views are built here, so the Builder cannot change this picker after build().
        initView(builder);
    }

    private void initView(Builder builder) {
        setDialogOutSideCancelable(builder.cancelable);
        // The base picker setup runs before the wheel layout is inflated into contentContainer.
        initViews(0);
        init();
        initEvents();
        // With no bean or no first list, a toast is shown and the picker gets neither buttons nor
        // wheel.
        if (commonPickerViewBean == null || commonPickerViewBean.getFirstList() == null) {
            Toast.makeText(builder.context, "弹窗参数异常！请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater.from(builder.context).inflate(R.layout.pickerview_universal_wheel, contentContainer);
        View btnSubmit = findViewById(R.id.tv_right_text);
        View btnCancel = findViewById(R.id.tv_left_text);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        if (btnSubmit instanceof TextView) {
            ((TextView) btnSubmit).setText("确定");
        }
        if (btnCancel instanceof TextView) {
            ((TextView) btnCancel).setText(commonPickerViewBean.getLeftTitle() == null
                    || commonPickerViewBean.getLeftTitle().isEmpty() ? "取消" : commonPickerViewBean.getLeftTitle());
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.timepicker);
        wheelView = new WheelView(builder.context);
        // Values are added in first-list order, so wheel index i is firstList.get(i).
        List<String> values = new ArrayList<String>();
        for (CommonPickerViewBean.WheelBean bean : commonPickerViewBean.getFirstList()) {
            values.add(bean.getValue());
        }
        wheelView.setAdapter(new CommonWheelAdapter<String>(values));
        // Starts on the first entry. With cyclic off, the wheel stops at both ends instead of
        // wrapping round.
        wheelView.setCurrentItem(0);
        wheelView.setCyclic(false);
        wheelView.setTextColorCenter(Color.BLACK);
        // contentSize 0, dividerColor 0 and a null dividerType mean unset and leave the
        // WheelView's own values.
        if (builder.contentSize > 0) {
            wheelView.setTextSize(builder.contentSize);
        }
        if (builder.dividerColor != 0) {
            wheelView.setDividerColor(builder.dividerColor);
        }
        if (builder.dividerType != null) {
            wheelView.setDividerType(builder.dividerType);
        }
        wheelView.setTypeface(builder.font);
        wheelView.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        container.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applied after the content is in place, alongside the dialog variant set at the start of
        // initView.
        setOutSideCancelable(builder.cancelable);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reports a choice. The range check skips the callback when the
        // index lies outside the list.
        if (v.getId() == R.id.tv_right_text) {
            List<CommonPickerViewBean.WheelBean> list = commonPickerViewBean.getFirstList();
            int index = wheelView.getCurrentItem();
            if (onSelectListener != null && index >= 0 && index < list.size()) {
                onSelectListener.OnSelected(list.get(index));
            }
        }
        // Every click ends here, so cancel just closes the picker.
        dismiss();
    }

    @Override
    public boolean isDialog() {
        return isDialog;
    }

    public static class Builder {
        private final Context context;
        private final OnSelectListener onSelectListener;
        private boolean isDialog;
        /**
         * Unless changed, a tap outside closes the picker.
         */
        private boolean cancelable = true;
        private CommonPickerViewBean commonPickerViewBean;
        private int dividerColor;
        private WheelView.DividerType dividerType;
        private Typeface font;
        private int contentSize;
        private float lineSpacingMultiplier;

        public Builder(Context context, OnSelectListener onSelectListener) {
            this.context = context;
            this.onSelectListener = onSelectListener;
        }

        /** isDialog: show as a centred dialog instead of sliding up at the bottom of the page. */
        public Builder(Context context, OnSelectListener onSelectListener, boolean isDialog) {
            this(context, onSelectListener);
            this.isDialog = isDialog;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder viewBean(CommonPickerViewBean commonPickerViewBean) {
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

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public CommonSinglePickerView build() {
            return new CommonSinglePickerView(this);
        }
    }
}
