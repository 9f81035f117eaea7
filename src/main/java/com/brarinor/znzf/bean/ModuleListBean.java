/*
 * Groups modules into NEW, SECOND and RENT lists, each starting empty. Module and Item are inner
 * classes, so outside code builds them through an enclosing instance, e.g. outer.new Module().
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModuleListBean  {

	public int result;
	public String msg;
	public Module data;

	public class Module {

		public List<Item> NEW=new ArrayList<>();
		public List<Item> SECOND=new ArrayList<>();
		public List<Item> RENT=new ArrayList<>();

		public class Item implements Serializable {
			public String moduleId;
			public String moduleName;
			public String moduleImgN;
			public String moduleImgY;
			public String belongsToType;
			public String cityId;
		}

	}
}
