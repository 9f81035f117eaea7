/*
 * Orders CityModule_Info.Data entries by seqNo, highest first, through a raw Comparator.
 */
package com.brarinor.znzf.bean;

import java.util.Comparator;

public class ComparatorSaleUsers  implements Comparator {
	
	@Override
	public int compare(Object o, Object t1) {
		// Any element that is not a CityModule_Info.Data throws ClassCastException here.
		Integer u1 = ((CityModule_Info.Data) o).seqNo;
		Integer u2 = ((CityModule_Info.Data) t1).seqNo;
		// 按 seqNo 降序
		return u2.compareTo(u1);

	}
}
