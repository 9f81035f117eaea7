/*
 * Response shape with a result code, a message and a single data object, unlike
 * ActiveTeamInBranch, which holds a list.
 */
package com.brarinor.znzf.category.entry.bean;

public class ChargerSearchResult {
	public class Data {
	    public String id;
	    public String userName;
	    public String unitName;
	    public String companyType;
	    public String company;
	    public String headUrl;
	}
	
    public String result;
    public String msg;
    public Data data;
}
