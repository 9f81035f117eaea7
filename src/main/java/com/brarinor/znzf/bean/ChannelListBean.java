/*
 * Holds a channel list response. rows starts empty, not null, and the inner Channel and Item
 * classes need an enclosing instance to be created.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.List;

public class ChannelListBean {

	public String msg;
	public Channel data;
	public String timeStamp;
	public int result;
	public class Channel{
		public int totalCount;
		public List<Item> rows=new ArrayList<Item>();

		public  class Item{
			public String RN;
			public String ID;
			public String LONGTITLE;
		}
	}
	

	
}
