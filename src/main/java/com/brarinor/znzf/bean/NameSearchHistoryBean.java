/*
 * Serializable holder for the text of one history entry, read and written through histroyText's
 * getter and setter.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public class NameSearchHistoryBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String histroyText;

	public String getHistroyText() {
		return histroyText;
	}

	public void setHistroyText(String histroyText) {
		this.histroyText = histroyText;
	}

}
