/*
 * Response model for unread chat messages: a string result, a message and a list of Chat records.
 * Each Chat holds one message with its log id, property, sales and customer ids, sender and
 * receiver names, avatars, phones, companies and departments, message type, text, send time, voice
 * length and special type. All values are kept as strings behind getters and setters, and nothing
 * is parsed or checked here, so numbers such as timestamps and type codes stay text for callers to
 * convert.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class UnreadChatBean {

	private String result;
	private String msg;
	private List<Chat> data;

	/**
	 * result is text here, unlike the int result in the other response beans in this package, so
	 * compare it as a string.
	 */
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns the stored list itself, so any change a caller makes to it shows through this bean.
	 */
	public List<Chat> getData() {
		return data;
	}

	public void setData(List<Chat> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class: each Chat keeps a reference to its enclosing UnreadChatBean and
	 * cannot be created without one.
	 */
	public class Chat {

		private String LOGID;// 用来判断相同的聊天记录
		private String APPTYPE;// 1,
		private String PPTID;// 楼盘id
		private String USERSID;// 销售id,
		private String CUSTOMERUID;// 用户id,
		private String CUSTOMEROPENID;// 用户微信id,
		private String CUSTOMERNAME;// 用户姓名,
		private String CUSTOMERHEADURL;// 用户头像,
		private String MSGTYPE;// 消息类型MSGTYPE，1：文本消息，2：语音消息,
		private String MESSAGE;// 文本消息,如果属于语音则text为空
		/**
		 * Because the send time is a string, ordering messages needs numeric parsing; compared as
		 * text, "999" sorts after "1000".
		 */
		private String SENDTIME;// 发送时间,(时间戳)
		private String SPECIAL;// 特殊消息类型
		private String VOICETIME;// 语音时长
		/**
		 * The only public field in Chat, so callers can read or change it without going through
		 * its getter and setter.
		 */
		public String sound_time;
		private String TT;// 方便发消息的格式。
		private String PHONE;
		private String RECEIVERID;// 接受者id
		private String RECEIVERNAME;// 接受者姓名
		private String RECEIVERHEADURL;// 接受者头像的网址
		private String RECEIVERUSERTYPE;// 1：用户，2：销售
		private String RECEIVERSTATUSTYPE;// 用户身份：1 置业顾问，2楼盘销售，3：营销机构高管，0：用户
		private String RECEIVERPHONE;
		private String COMPANY;
		private String DEPARTMENTNAME;
		private String ISOWN;
		private String RECEIVERCOMPANY;
		private String RECEIVERDEPARTMENTNAME;

		public String getSPECIAL() {
			return SPECIAL;
		}

		/**
		 * The parameter has the field's name, so this. is required; without it, the assignment
		 * would only rewrite the parameter and the field would stay unchanged.
		 */
		public void setSPECIAL(String SPECIAL) {
			this.SPECIAL = SPECIAL;
		}

		public String getRECEIVERDEPARTMENTNAME() {
			return RECEIVERDEPARTMENTNAME;
		}

		public void setRECEIVERDEPARTMENTNAME(String RECEIVERDEPARTMENTNAME) {
			this.RECEIVERDEPARTMENTNAME = RECEIVERDEPARTMENTNAME;
		}

		public String getRECEIVERCOMPANY() {
			return RECEIVERCOMPANY;
		}

		public void setRECEIVERCOMPANY(String RECEIVERCOMPANY) {
			this.RECEIVERCOMPANY = RECEIVERCOMPANY;
		}

		public String getLOGID() {
			return LOGID;
		}

		public void setLOGID(String LOGID) {
			this.LOGID = LOGID;
		}

		public String getAPPTYPE() {
			return APPTYPE;
		}

		public void setAPPTYPE(String APPTYPE) {
			this.APPTYPE = APPTYPE;
		}

		public String getPPTID() {
			return PPTID;
		}

		public void setPPTID(String PPTID) {
			this.PPTID = PPTID;
		}

		public String getUSERSID() {
			return USERSID;
		}

		public void setUSERSID(String USERSID) {
			this.USERSID = USERSID;
		}

		public String getCUSTOMERUID() {
			return CUSTOMERUID;
		}

		public void setCUSTOMERUID(String CUSTOMERUID) {
			this.CUSTOMERUID = CUSTOMERUID;
		}

		public String getCUSTOMEROPENID() {
			return CUSTOMEROPENID;
		}

		public void setCUSTOMEROPENID(String CUSTOMEROPENID) {
			this.CUSTOMEROPENID = CUSTOMEROPENID;
		}

		public String getCUSTOMERNAME() {
			return CUSTOMERNAME;
		}

		public void setCUSTOMERNAME(String CUSTOMERNAME) {
			this.CUSTOMERNAME = CUSTOMERNAME;
		}

		public String getCUSTOMERHEADURL() {
			return CUSTOMERHEADURL;
		}

		public void setCUSTOMERHEADURL(String CUSTOMERHEADURL) {
			this.CUSTOMERHEADURL = CUSTOMERHEADURL;
		}

		public String getMSGTYPE() {
			return MSGTYPE;
		}

		public void setMSGTYPE(String MSGTYPE) {
			this.MSGTYPE = MSGTYPE;
		}

		public String getMESSAGE() {
			return MESSAGE;
		}

		public void setMESSAGE(String MESSAGE) {
			this.MESSAGE = MESSAGE;
		}

		public String getCOMPANY() {
			return COMPANY;
		}

		public void setCOMPANY(String COMPANY) {
			this.COMPANY = COMPANY;
		}

		public String getDEPARTMENTNAME() {
			return DEPARTMENTNAME;
		}

		public void setDEPARTMENTNAME(String DEPARTMENTNAME) {
			this.DEPARTMENTNAME = DEPARTMENTNAME;
		}

		/**
		 * Returns the raw text without conversion, so callers handle the timestamp's unit and
		 * format themselves.
		 */
		public String getSENDTIME() {
			return SENDTIME;
		}

		public void setSENDTIME(String SENDTIME) {
			this.SENDTIME = SENDTIME;
		}

		public String getTT() {
			return TT;
		}

		public void setTT(String TT) {
			this.TT = TT;
		}

		public String getVOICETIME() {
			return VOICETIME;
		}

		public void setVOICETIME(String VOICETIME) {
			this.VOICETIME = VOICETIME;
		}

		/**
		 * Accessors for sound_time, which can also be read or set directly because the field is
		 * public.
		 */
		public String getSound_time() {
			return sound_time;
		}

		public void setSound_time(String sound_time) {
			this.sound_time = sound_time;
		}

		public String getPHONE() {
			return PHONE;
		}

		public void setPHONE(String PHONE) {
			this.PHONE = PHONE;
		}

		public String getRECEIVERID() {
			return RECEIVERID;
		}

		/**
		 * Here the parameter differs from the field only in the case of its first letter, so it
		 * does not shadow the field and the plain assignment reaches it.
		 */
		public void setRECEIVERID(String rECEIVERID) {
			RECEIVERID = rECEIVERID;
		}

		public String getRECEIVERNAME() {
			return RECEIVERNAME;
		}

		public void setRECEIVERNAME(String rECEIVERNAME) {
			RECEIVERNAME = rECEIVERNAME;
		}

		public String getRECEIVERHEADURL() {
			return RECEIVERHEADURL;
		}

		public void setRECEIVERHEADURL(String rECEIVERHEADURL) {
			RECEIVERHEADURL = rECEIVERHEADURL;
		}

		public String getRECEIVERUSERTYPE() {
			return RECEIVERUSERTYPE;
		}

		public void setRECEIVERUSERTYPE(String rECEIVERUSERTYPE) {
			RECEIVERUSERTYPE = rECEIVERUSERTYPE;
		}

		public String getRECEIVERSTATUSTYPE() {
			return RECEIVERSTATUSTYPE;
		}

		/**
		 * Stores the status code as given; the set of valid codes described on the field is not
		 * enforced.
		 */
		public void setRECEIVERSTATUSTYPE(String rECEIVERSTATUSTYPE) {
			RECEIVERSTATUSTYPE = rECEIVERSTATUSTYPE;
		}

		public String getRECEIVERPHONE() {
			return RECEIVERPHONE;
		}

		public void setRECEIVERPHONE(String rECEIVERPHONE) {
			RECEIVERPHONE = rECEIVERPHONE;
		}

		public String getISOWN() {
			return ISOWN;
		}

		/**
		 * Like the other receiver setters, this assigns the field directly through a parameter
		 * whose first letter is lowercase.
		 */
		public void setISOWN(String iSOWN) {
			ISOWN = iSOWN;
		}

	}
}
