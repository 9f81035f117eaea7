/*
 * Carries the data for a picker: lists of WheelBean entries and the label of the left button.
 * Setters keep the given lists as they are. CommonSinglePickerView reads the first list, which
 * fills its wheel and maps the chosen index back to an entry, and the left title.
 */
package com.brarinor.znzf.view.commonPickerView;

import java.util.List;

public class CommonPickerViewBean {

    /**
     * Entries of the first wheel, whose order is the order of the wheel rows.
     */
    private List<WheelBean> firstList;
    /**
     * Label of the left (cancel) button. CommonSinglePickerView shows "取消" when it is null or
     * empty.
     */
    private String leftTitle;
    private List<WheelBean> secondList;
    private List<WheelBean> thirdList;
    private List<WheelBean> threeList;

    public List<WheelBean> getFirstList() {
        return firstList;
    }

    public void setFirstList(List<WheelBean> firstList) {
        this.firstList = firstList;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public List<WheelBean> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<WheelBean> secondList) {
        this.secondList = secondList;
    }

    public List<WheelBean> getThirdList() {
        return thirdList;
    }

    public void setThirdList(List<WheelBean> thirdList) {
        this.thirdList = thirdList;
    }

    public List<WheelBean> getThreeList() {
        return threeList;
    }

    public void setThreeList(List<WheelBean> threeList) {
        this.threeList = threeList;
    }

    /**
     * One wheel entry: value is the text shown, and key travels with the entry handed to the
     * listener.
     */
    public static class WheelBean {

        private String value;
        private String key;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
