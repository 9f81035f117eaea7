/*
 * Declares the callback that a wheel view uses to report the selected item's index.
 */
package com.brarinor.znzf.view.wheelview_ios;

public interface OnItemSelectedListener {	
	public void onItemSelected(int index);
}
