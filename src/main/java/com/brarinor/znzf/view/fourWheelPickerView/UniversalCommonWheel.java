/*
 * Builds a variable number of wheels at run time inside the R.id.timepicker container of a given
 * view, one wheel per inner list of beans. Callers set the count with setNum and the lists with
 * setWheelBeanList, then call setPicker. setPicker creates each WheelView, fills its adapter with
 * the beans' values and records it in wls. The other setters loop over wls, so they only reach
 * wheels created by an earlier setPicker, and getSelected maps each wheel's index back to its bean
 * list.
 */
package com.brarinor.znzf.view.fourWheelPickerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.commonPickerView.CommonWheelAdapter;
import com.brarinor.znzf.view.commonPickerView.UnCommonPickerViewBean;
import com.brarinor.znzf.view.customPickerView.WheelView;

import java.util.ArrayList;
import java.util.List;

public class UniversalCommonWheel {
    private static final String TAG = "UniversalCommonWheel";
    private View view;
    /**
     * Wheels in creation order; the wheel at index i matches wheelBeanList entry i.
     */
    private List<WheelView> wls = new ArrayList<>();
    private int gravity;
    private int textSize = 18;

    float lineSpacingMultiplier = 1.6f;
    int dividerColor;
    private WheelView.DividerType dividerType;
    private Typeface font;
    private Context context;
    /**
     * Number of wheels setPicker creates; at 0 it adds none.
     */
    private int num = 0;
    private List<List<UnCommonPickerViewBean.WheelBean>> wheelBeanList = new ArrayList<>();

    public UniversalCommonWheel(View view, int gravity, int size, Context context) {
        this.view = view;
        this.gravity = gravity;
        this.textSize = size;
        this.context = context;
        setView(view);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPicker() {
        LinearLayout WheelContains = (LinearLayout) view.findViewById(R.id.timepicker);
        // Needs at least num inner lists, or wheelBeanList.get throws. Calling setPicker again
        // appends another num wheels to both the container and wls.
        for (int i = 0; i < num; i++) {
            // Every wheel gets weight 1f, so each one has an equal share of the container's
            // weight.
            LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            // Wheels are created from the stored context, not from the view, so the constructor
            // must receive a usable context.
            WheelView wheelView = new WheelView(context);
            wheelView.setCurrentItem(0);
            wheelView.setTextColorCenter(Color.BLACK);
            List<String> strList = new ArrayList<>();
            for (UnCommonPickerViewBean.WheelBean wheelBean : wheelBeanList.get(i)) {
                strList.add(wheelBean.getValue());
            }

            wheelView.setAdapter(new CommonWheelAdapter<String>(strList));
            wheelView.setTextSize(textSize);
            wheelView.setLayoutParams(wheelParams);
            WheelContains.addView(wheelView);
            wls.add(wheelView);
        }
    }

    /**
     * 设置循环
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        for (WheelView wheelView : wls) {
            wheelView.setCyclic(cyclic);
        }
    }

    public void isCenterLabel(Boolean isCenter) {
        for (WheelView wheelView : wls) {
            wheelView.isCenterLabel(isCenter);
        }
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        setDividerColor();
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        setDividerType();
    }

    private void setDividerColor() {
        for (WheelView wheelView : wls) {
            wheelView.setDividerColor(dividerColor);
        }
    }

    private void setDividerType() {
        for (WheelView wheelView : wls) {
            wheelView.setDividerType(dividerType);
        }
    }

    public void setTypeface(Typeface font) {
        this.font = font;
        setTypeface();
    }

    private void setTypeface() {
        for (WheelView wheelView : wls) {
            wheelView.setTypeface(font);
        }
    }

    /**
     * 获取选择的值
     *
     * @return
     */
    public List<UnCommonPickerViewBean.WheelBean> getSelected() {
        List<UnCommonPickerViewBean.WheelBean> list = new ArrayList<>();
        // This loops over the wheels that have a matching list. An empty inner list throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < Math.min(wheelBeanList.size(), wls.size()); i++) {
            list.add(wheelBeanList.get(i).get(wls.get(i).getCurrentItem()));
        }
        return list;
    }

    /**
     * Label i goes to wheel i. More labels than wheels throws IndexOutOfBoundsException; fewer
     * labels leave the remaining wheels unchanged.
     */
    public void setLabels(String[] labels) {
        for (int i = 0; i < labels.length; i++) {
            wls.get(i).setLabel(TextUtils.isEmpty(labels[i]) ? "" : labels[i]);
        }
    }


    /**
     * 设置X轴偏移量
     *
     * @param x_Offset
     */
    public void setTextXOffset(int x_Offset) {
        for (int i = 0; i < wls.size(); i++) {
            wls.get(i).setTextXOffset(x_Offset);
        }
    }

    /**
     * 设置X轴偏移量
     *
     * @param x_Offsets
     */
    public void setTextXOffsetList(List<Integer> x_Offsets) {
        // Needs at least one offset per wheel. A shorter list throws IndexOutOfBoundsException,
        // and extra entries are ignored.
        for (int i = 0; i < wls.size(); i++) {
            wls.get(i).setTextXOffset(x_Offsets.get(i));
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        setLineSpacingMultiplier();
    }

    private void setLineSpacingMultiplier() {
        for (WheelView wheelView : wls) {
            wheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    /**
     * Stored by reference. It must be set before setPicker, because the wheel contents are copied
     * from it there.
     */
    public void setWheelBeanList(List<List<UnCommonPickerViewBean.WheelBean>> wheelBeanList) {
        this.wheelBeanList = wheelBeanList;
    }

}
