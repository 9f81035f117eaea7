/*
 * Holds one list per wheel, each a list of WheelBean entries. For example, wheelList.get(1).get(0)
 * is the first entry of the second wheel.
 */
package com.brarinor.znzf.view.commonPickerView;

import java.util.List;

public class UnCommonPickerViewBean {

    private List<List<WheelBean>> wheelList;

    public List<List<WheelBean>> getWheelList() {
        return wheelList;
    }

    public void setWheelList(List<List<WheelBean>> wheelList) {
        this.wheelList = wheelList;
    }

    /**
     * value is the text shown on the wheel, and key travels with the entry.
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
