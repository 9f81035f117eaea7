/*
 * Holds a search response: a keyword, result and msg strings, and a list of Data groups. Each
 * group has an ID, a TOTAL, a type and module name, and lists of QUESTIONLIST and BAIKELIST
 * entries. Every method only stores or returns a value, so int fields read 0 and the rest null
 * until set.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionAnswerSearchBean implements Serializable {
	/**
	 * Fixed at 1L, so the serialized form keeps the same id when fields change, and added or
	 * removed fields are matched by name instead of being rejected.
	 */
	private static final long serialVersionUID = 1L;
	
	private String keyWord;
	private String result;
	private String msg;
	private List<Data> data;
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public String getKeyWord() {
		return keyWord;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResult() {
		return result;
	}
	public void setData(List<Data> data) {
		this.data = data;
	}
	public List<Data> getData() {
		return data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}
	/**
	 * Non-static inner class: each Data holds a hidden reference to a QuestionAnswerSearchBean and
	 * can only be created through one, and serializing a Data also writes that outer bean.
	 */
	public class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private int ID;
		/**
		 * Stored as given; it is not derived from the sizes of the two lists.
		 */
		private int TOTAL;
		private String BELONGSTOTYPE;
		private String MODULENAME;
		/**
		 * The field and its element type share the name QUESTIONLIST. Java keeps field and type
		 * names apart, so both resolve, and the same holds for BAIKELIST.
		 */
		private List<QUESTIONLIST> QUESTIONLIST;
		private List<BAIKELIST> BAIKELIST;
		
		public void setID(int iD) {
			ID = iD;
		}
		public int getID() {
			return ID;
		}
		public void setTOTAL(int tOTAL) {
			TOTAL = tOTAL;
		}
		public int getTOTAL() {
			return TOTAL;
		}
		public void setBELONGSTOTYPE(String bELONGSTOTYPE) {
			BELONGSTOTYPE = bELONGSTOTYPE;
		}
		public String getBELONGSTOTYPE() {
			return BELONGSTOTYPE;
		}
		public void setMODULENAME(String mODULENAME) {
			MODULENAME = mODULENAME;
		}
		public String getMODULENAME() {
			return MODULENAME;
		}
		public void setQUESTIONLIST(List<QUESTIONLIST> qUESTIONLIST) {
			QUESTIONLIST = qUESTIONLIST;
		}
		public List<QUESTIONLIST> getQUESTIONLIST() {
			return QUESTIONLIST;
		}
		public List<BAIKELIST> getBAIKELIST() {
			return BAIKELIST;
		}
		public void setBAIKELIST(List<BAIKELIST> baIKELIST) {
			BAIKELIST = baIKELIST;
		}
	}
	
	public class QUESTIONLIST implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private int ID;//问题id
		private String QUESTION;//问题
		public void setID(int iD) {
			ID = iD;
		}
		public int getID() {
			return ID;
		}
		public void setQUESTION(String qUESTION) {
			QUESTION = qUESTION;
		}
		public String getQUESTION() {
			return QUESTION;
		}
	}
	
	public class BAIKELIST implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private int bkId;//百科id
		private String longTitle;//百科名称
		private String shortTitle;//标题说明
		public int getBkId() {
			return bkId;
		}
		public void setBkId(int bkId) {
			this.bkId = bkId;
		}
		public String getLongTitle() {
			return longTitle;
		}
		public void setLongTitle(String longTitle) {
			this.longTitle = longTitle;
		}
		public String getShortTitle() {
			return shortTitle;
		}
		public void setShortTitle(String shortTitle) {
			this.shortTitle = shortTitle;
		}
	}
}
