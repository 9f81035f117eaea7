/*
 * Holds an int result, a msg and Index entries, each carrying Baike items; both lists start empty
 * rather than null.
 */
package com.brarinor.znzf.bean;

import java.util.ArrayList;
import java.util.List;

public class IndexListBean {

	public String msg;

	public int result;

	public List<Index> data = new ArrayList<>();
	
	
	public class Index {
		/**
		 * moduleId :
		 * channelId :
		 * channelName :
		 * baikeList :
		 * type : 1
		 */

		public String moduleId;

		public String channelId;

		public String channelName;
		

		public List<Baike> baikeList = new ArrayList<>();
		
		public int type;
		
		/**
		 * Baike is an inner class of the inner class Index, so creating one needs an Index
		 * instance.
		 */
		public class Baike {
		    /**
		     * ID : 54924
		     * TYPE : 6
		     * SHORTTITLE : 看房注意事项
		     * ISNEW : 0
		     */

		    public String ID;

		    public String TYPE;

		    public String SHORTTITLE;

		    public String ISNEW;
		}
	}
}
