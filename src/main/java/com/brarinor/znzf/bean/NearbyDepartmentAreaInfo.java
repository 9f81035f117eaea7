/*
 * Holds an int result code, a message and a list of Data entries, each giving an area name, a
 * String id and a department count. Every value is stored and returned exactly as given, with no
 * checks.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class NearbyDepartmentAreaInfo {

    private List<Data> data;
    private String msg;
    private int result;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * deptNum is a primitive, so an entry whose count was never set reads as 0, the same as an
     * area that has no departments.
     */
    public static class Data {

        private String areaName;
        private String id;
        private int deptNum;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getDeptNum() {
            return deptNum;
        }

        public void setDeptNum(int deptNum) {
            this.deptNum = deptNum;
        }
    }
}
