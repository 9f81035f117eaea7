/*
 * Serializable pair of strings, mcontext and param, for a broker name search. The two-argument
 * constructor fills both fields; the no-argument one leaves them null.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

/**
 * 输入姓名查找经纪人
 */
public class NameSearchBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mcontext;
	private String param;

	public String getMcontext() {
		return mcontext;
	}

	public void setMcontext(String mcontext) {
		this.mcontext = mcontext;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public NameSearchBean(String mcontext, String param) {
		super();
		this.mcontext = mcontext;
		this.param = param;
	}

	public NameSearchBean() {
		super();
	}

}
