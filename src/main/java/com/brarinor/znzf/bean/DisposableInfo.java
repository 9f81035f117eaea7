/*
 * Serializable response holding a result, a message, a timestamp, a total count and a list of
 * MortgageRow rows. The list starts empty rather than null.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：拟售盘楼
 */
@SuppressWarnings("all")
public class DisposableInfo implements Serializable {

    public String result;
    public String msg;
    public String timeStamp;
    public int totalCount;
    public List<MortgageRow> data = new ArrayList<>();


}
