/*
 * Plain data holders arranged on two levels: the outer class keeps a result code, a message and a
 * ReportFileBean as its payload, and the nested DataBean groups one instance each of three
 * desc/value pair types plus one ReportFileBean. ReportFileBean is where the lists live. It
 * carries address, desc and id, a list of further ReportFileBean entries, and lists of the three
 * pair types, so the same shape can repeat at any depth. No method computes anything: each getter
 * returns its field and each setter replaces it, so every field is null, or 0 for result, until it
 * is set.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class EnclosureProperty {

    /**
     * Typed as the inner ReportFileBean, not as DataBean, so the pair values reached from here
     * come through the list getters of ReportFileBean rather than the single-value getters of
     * DataBean.
     */
    private DataBean.ReportFileBean data;
    private String msg;
    /**
     * Defaults to 0 when never set, which a caller cannot tell apart from an explicit 0.
     */
    private int result;

    public DataBean.ReportFileBean getData() {
        return data;
    }

    public void setData(DataBean.ReportFileBean data) {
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
     * Holds a single instance of each pair type, unlike ReportFileBean, which holds lists of them.
     */
    public static class DataBean {

        private AccessoriesClientTypeBean accessoriesClientType;
        private AccessoriesNatureBean accessoriesNature;
        private AccessoriesTypeBean accessoriesType;
        private ReportFileBean reportFile;

        public AccessoriesClientTypeBean getAccessoriesClientType() {
            return accessoriesClientType;
        }

        public void setAccessoriesClientType(AccessoriesClientTypeBean accessoriesClientType) {
            this.accessoriesClientType = accessoriesClientType;
        }

        public AccessoriesNatureBean getAccessoriesNature() {
            return accessoriesNature;
        }

        public void setAccessoriesNature(AccessoriesNatureBean accessoriesNature) {
            this.accessoriesNature = accessoriesNature;
        }

        public AccessoriesTypeBean getAccessoriesType() {
            return accessoriesType;
        }

        public void setAccessoriesType(AccessoriesTypeBean accessoriesType) {
            this.accessoriesType = accessoriesType;
        }

        public ReportFileBean getReportFile() {
            return reportFile;
        }

        public void setReportFile(ReportFileBean reportFile) {
            this.reportFile = reportFile;
        }

        /**
         * AccessoriesClientTypeBean, AccessoriesNatureBean and AccessoriesTypeBean share the same
         * desc and value fields but are distinct types, so an instance of one cannot be put in a
         * list declared for another.
         */
        public static class AccessoriesClientTypeBean {

            private String desc;
            private String value;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class AccessoriesNatureBean {

            private String desc;
            private String value;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class AccessoriesTypeBean {

            private String desc;
            private String value;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class ReportFileBean {

            private String address;
            private String desc;
            private String id;
            /**
             * Holds further entries of this same type, so code that walks the tree must stop at a
             * null or empty list; a cycle of references would make such a walk loop forever.
             */
            private List<DataBean.ReportFileBean> reportFile;
            private List<DataBean.AccessoriesTypeBean> accessoriesType;
            private List<DataBean.AccessoriesNatureBean> accessoriesNature;
            private List<DataBean.AccessoriesClientTypeBean> accessoriesClientType;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the stored list itself rather than a copy, so changes made through it show
             * up in this object.
             */
            public List<DataBean.ReportFileBean> getReportFile() {
                return reportFile;
            }

            public void setReportFile(List<DataBean.ReportFileBean> reportFile) {
                this.reportFile = reportFile;
            }

            public List<DataBean.AccessoriesTypeBean> getAccessoriesType() {
                return accessoriesType;
            }

            public void setAccessoriesType(List<DataBean.AccessoriesTypeBean> accessoriesType) {
                this.accessoriesType = accessoriesType;
            }

            public List<DataBean.AccessoriesNatureBean> getAccessoriesNature() {
                return accessoriesNature;
            }

            public void setAccessoriesNature(List<DataBean.AccessoriesNatureBean> accessoriesNature) {
                this.accessoriesNature = accessoriesNature;
            }

            public List<DataBean.AccessoriesClientTypeBean> getAccessoriesClientType() {
                return accessoriesClientType;
            }

            public void setAccessoriesClientType(List<DataBean.AccessoriesClientTypeBean> accessoriesClientType) {
                this.accessoriesClientType = accessoriesClientType;
            }
        }
    }
}
