/*
 * Gson target for the team-list response read in SelectEntryChargerActivity: a result code, a
 * message and a list of teams.
 */
package com.brarinor.znzf.category.entry.bean;

import java.util.List;

public class ActiveTeamInBranch {
	/**
	 * The teamId, managerId, companyType and company fields are forwarded when a row is tapped,
	 * while teamName and headUrl are shown in the row.
	 */
	public class Data {
	    public String teamId;
	    public String managerId;
	    public String teamName;
	    public String companyType;
	    public String company;
	    public String headUrl;
	}
	
    public String result;
    public String msg;
    public List<Data> data;
}
