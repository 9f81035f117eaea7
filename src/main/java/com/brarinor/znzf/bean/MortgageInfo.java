/*
 * Wraps a page of MortgageRow records with a total count and a time stamp. rows starts empty, and
 * both classes fix serialVersionUID at 1L.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MortgageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String result;
	public String msg;
	public Data data;
	
	public class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		public long timeStamp;
		public int totalCount;
		public List<MortgageRow> rows=new ArrayList<MortgageRow>();
	}	
}
