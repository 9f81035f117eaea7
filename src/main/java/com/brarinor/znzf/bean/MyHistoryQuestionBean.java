/*
 * One past question: a title, a time string, two class strings and an int status, stored without
 * checks.
 */
package com.brarinor.znzf.bean;

public class MyHistoryQuestionBean {

    private String class1;
    private String class2;
    /**
     * status is a primitive int and reads 0 when never set, so a 0 cannot mean "unknown" apart
     * from a real 0; time stays a string and is not parsed here.
     */
    private int status;
    private String time;
    private String title;

    public String getClass1() {
        return class1;
    }

    public void setClass1(String class1) {
        this.class1 = class1;
    }

    public String getClass2() {
        return class2;
    }

    public void setClass2(String class2) {
        this.class2 = class2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
