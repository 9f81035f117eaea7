package com.brarinor.znzf.bean;

/** pop 黄色云提醒 */
public class PopCloudBean {

}
