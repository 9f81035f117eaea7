/*
 * Holds a list of Data entries plus a result string, and each Data carries four string fields with
 * plain getters and setters. Nothing is computed: every getter returns the stored value, or null
 * if it was never set.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class LastestQuetionAnswerBean {

    private List<Data> data;
    private String result;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Each entry keeps its four values as the strings it was given, and the accessor names
     * capitalize the field names, so iD is read by getID and written by setID.
     */
    public static class Data {

        private String iD;
        private String bAIKEID;
        private String lONGTITLE;
        private String qUESTION;

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getBAIKEID() {
            return bAIKEID;
        }

        public void setBAIKEID(String bAIKEID) {
            this.bAIKEID = bAIKEID;
        }

        public String getLONGTITLE() {
            return lONGTITLE;
        }

        public void setLONGTITLE(String lONGTITLE) {
            this.lONGTITLE = lONGTITLE;
        }

        public String getQUESTION() {
            return qUESTION;
        }

        public void setQUESTION(String qUESTION) {
            this.qUESTION = qUESTION;
        }
    }
}
