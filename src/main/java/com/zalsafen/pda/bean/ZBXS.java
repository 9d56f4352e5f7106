/*
 * Holds the two strings ZBXSEN and ZBXSCH with plain getters and setters; both are null until set.
 */
package com.zalsafen.pda.bean;

public class ZBXS {
	private String ZBXSEN;
	private String ZBXSCH;
	public String getZBXSEN() {
		return ZBXSEN;
	}
	public void setZBXSEN(String zBXSEN) {
		ZBXSEN = zBXSEN;
	}
	public String getZBXSCH() {
		return ZBXSCH;
	}
	public void setZBXSCH(String zBXSCH) {
		ZBXSCH = zBXSCH;
	}
	
}
