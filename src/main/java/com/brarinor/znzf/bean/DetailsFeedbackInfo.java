package com.brarinor.znzf.bean;

import java.io.Serializable;

/**
 * 详情页带看反馈请求参数/反馈历史详情
 *
 */
public class DetailsFeedbackInfo implements Serializable{
    /**
     * 返回码
     */
    public int result;
    /**
     * 消息返回值
     */
    public String msg;
    /**
     * data
     */
    public HistoryFeedbackInfo.HistoryFeedbackData data;
}
