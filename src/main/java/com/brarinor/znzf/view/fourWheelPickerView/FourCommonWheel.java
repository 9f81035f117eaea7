/*
 * Drives four wheel widgets found inside a supplied view as one picker. Callers hand in four bean
 * lists, then setPicker looks the wheels up by id, sets their start positions and fills each
 * wheel's adapter with the beans' values. The style setters spread one setting across all four
 * wheels, and getSelected maps each wheel's current index back into its matching bean list.
 * setPicker must run before any other wheel call, because the four wheel fields are only assigned
 * there. The bean lists must be set before setPicker, since their values are copied into the
 * adapters at that point.
 */
package com.brarinor.znzf.view.fourWheelPickerView;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.commonPickerView.CommonPickerViewBean;
import com.brarinor.znzf.view.commonPickerView.CommonWheelAdapter;
import com.brarinor.znzf.view.customPickerView.WheelView;

import java.util.ArrayList;
import java.util.List;

public class FourCommonWheel {
    private static final String TAG = "FourCommonWheel";
    /**
     * Container that is searched for the four wheel ids; setView can replace it, but it is only
     * read in setPicker.
     */
    private View view;
    private WheelView wl_f;
    private WheelView wl_t;
    private WheelView wl_w;
    private WheelView wl_y;
    private int gravity;
    /**
     * Text size given to every wheel in setPicker; the constructor always overwrites this default
     * with its size argument.
     */
    private int textSize = 18;

    /**
     * Spacing that is kept until setLineSpacingMultiplier replaces it; the private overload pushes
     * whatever value is stored here.
     */
    float lineSpacingMultiplier = 1.6f;
    int dividerColor;
    private WheelView.DividerType dividerType;
    private Typeface font;
    /**
     * The four bean lists, in wheel order wl_f, wl_t, wl_w, wl_y. Each wheel's position is used
     * directly as an index into its list, so a list and its wheel must keep the same order and
     * length.
     */
    private List<CommonPickerViewBean.WheelBean> firstList = new ArrayList<>();
    private List<CommonPickerViewBean.WheelBean> secondLis = new ArrayList<>();
    private List<CommonPickerViewBean.WheelBean> threeList = new ArrayList<>();
    private List<CommonPickerViewBean.WheelBean> thirdList = new ArrayList<>();

    public FourCommonWheel(View view, int gravity, int size) {
        this.view = view;
        this.gravity = gravity;
        this.textSize = size;
        setView(view);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setPicker() {
        wl_f = (WheelView) view.findViewById(R.id.wl_f);
        wl_t = (WheelView) view.findViewById(R.id.wl_t);
        wl_w = (WheelView) view.findViewById(R.id.wl_w);
        wl_y = (WheelView) view.findViewById(R.id.wl_y);
        // Start positions: the first wheel at index 0 and the other three at index 1. They are set
        // before any adapter is attached.
        wl_f.setCurrentItem(0);
        wl_t.setCurrentItem(1);
        wl_w.setCurrentItem(1);
        wl_y.setCurrentItem(1);

        List<String> fl = new ArrayList<>();
        List<String> sl = new ArrayList<>();
        List<String> tl = new ArrayList<>();
        List<String> fourl = new ArrayList<>();

        // Only each bean's value is copied into a string list for display; the beans themselves
        // stay in the lists so that getSelected can return them whole.
        for (CommonPickerViewBean.WheelBean wheelBean : firstList) {
            fl.add(wheelBean.getValue());
        }
        for (CommonPickerViewBean.WheelBean wheelBean : secondLis) {
            sl.add(wheelBean.getValue());
        }
        for (CommonPickerViewBean.WheelBean wheelBean : threeList) {
            tl.add(wheelBean.getValue());
        }
        for (CommonPickerViewBean.WheelBean wheelBean : thirdList) {
            fourl.add(wheelBean.getValue());
        }


        wl_f.setAdapter(new CommonWheelAdapter<String>(fl));
        wl_t.setAdapter(new CommonWheelAdapter<String>(sl));
        wl_w.setAdapter(new CommonWheelAdapter<String>(tl));
        wl_y.setAdapter(new CommonWheelAdapter<String>(fourl));
        wl_f.setTextSize(textSize);
        wl_t.setTextSize(textSize);
        wl_w.setTextSize(textSize);
        wl_y.setTextSize(textSize);
    }

    /**
     * 设置循环
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        wl_f.setCyclic(cyclic);
        wl_t.setCyclic(cyclic);
        wl_w.setCyclic(cyclic);
        wl_y.setCyclic(cyclic);
    }

    public void isCenterLabel(Boolean isCenter) {
        wl_f.isCenterLabel(isCenter);
        wl_t.isCenterLabel(isCenter);
        wl_w.isCenterLabel(isCenter);
        wl_y.isCenterLabel(isCenter);
    }

    /**
     * Stores the color, then the private overload applies it to all four wheels. setDividerType,
     * setTypeface and setLineSpacingMultiplier follow the same store-then-apply pattern.
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        setDividerColor();
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        setDividerType();
    }

    public void setTypeface(Typeface font) {
        this.font = font;
        setTypeface();
    }

    private void setDividerColor() {
        wl_f.setDividerColor(dividerColor);
        wl_t.setDividerColor(dividerColor);
        wl_w.setDividerColor(dividerColor);
        wl_y.setDividerColor(dividerColor);
    }

    private void setDividerType() {
        wl_f.setDividerType(dividerType);
        wl_t.setDividerType(dividerType);
        wl_w.setDividerType(dividerType);
        wl_y.setDividerType(dividerType);
    }

    private void setTypeface() {
        wl_f.setTypeface(font);
        wl_t.setTypeface(font);
        wl_w.setTypeface(font);
        wl_y.setTypeface(font);
    }

    public void setContentLeftMargin(int contentLeftMargin) {
        wl_f.setContentLeftMargin(contentLeftMargin);
        wl_t.setContentLeftMargin(contentLeftMargin);
        wl_w.setContentLeftMargin(contentLeftMargin);
        wl_y.setContentLeftMargin(contentLeftMargin);
    }

    /**
     * 获取选择的值
     *
     * @return
     */
    public List<CommonPickerViewBean.WheelBean> getSelected() {
        // Returns exactly four beans in wheel order. A wheel position past the end of its list, or
        // an empty list, throws IndexOutOfBoundsException.
        List<CommonPickerViewBean.WheelBean> list = new ArrayList<>();
        list.add(firstList.get(wl_f.getCurrentItem()));
        list.add(secondLis.get(wl_t.getCurrentItem()));
        list.add(threeList.get(wl_w.getCurrentItem()));
        list.add(thirdList.get(wl_y.getCurrentItem()));
        return list;
    }

    public void setLabels(String labelOne, String labelTwo, String labelThree, String labelFour) {
        // A null or empty label is turned into an empty string before it reaches the wheel.
        wl_f.setLabel(TextUtils.isEmpty(labelOne) ? "" : labelOne);
        wl_t.setLabel(TextUtils.isEmpty(labelTwo) ? "" : labelTwo);
        wl_w.setLabel(TextUtils.isEmpty(labelThree) ? "" : labelThree);
        wl_y.setLabel(TextUtils.isEmpty(labelFour) ? "" : labelFour);
    }


    /**
     * 设置X轴偏移量
     *
     * @param x_oneOffset
     * @param x_twoOffset
     * @param x_threeOffset
     * @param x_fourOffset
     */
    public void setTextXOffset(int x_oneOffset, int x_twoOffset, int x_threeOffset, int x_fourOffset) {
        wl_f.setTextXOffset(x_oneOffset);
        wl_t.setTextXOffset(x_twoOffset);
        wl_w.setTextXOffset(x_threeOffset);
        wl_y.setTextXOffset(x_fourOffset);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        setLineSpacingMultiplier();
    }

    private void setLineSpacingMultiplier() {
        wl_f.setLineSpacingMultiplier(lineSpacingMultiplier);
        wl_t.setLineSpacingMultiplier(lineSpacingMultiplier);
        wl_w.setLineSpacingMultiplier(lineSpacingMultiplier);
        wl_y.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * Stores the caller's list reference. Replacing or changing that list after setPicker changes
     * what getSelected returns, but not what the wheel shows, because the adapters hold the values
     * copied in setPicker.
     */
    public void setFirstList(List<CommonPickerViewBean.WheelBean> firstList) {
        this.firstList = firstList;
    }

    public void setSecondLis(List<CommonPickerViewBean.WheelBean> secondLis) {
        this.secondLis = secondLis;
    }

    public void setThreeList(List<CommonPickerViewBean.WheelBean> threeList) {
        this.threeList = threeList;
    }

    public void setThirdList(List<CommonPickerViewBean.WheelBean> thirdList) {
        this.thirdList = thirdList;
    }
}
