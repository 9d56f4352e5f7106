/*
 * Holds the two strings ZBLXEN and ZBLXCH with plain getters and setters; both are null until set.
 */
package com.zalsafen.pda.bean;

public class ZBLX {
	private String ZBLXEN;
	private String ZBLXCH;
	public String getZBLXEN() {
		return ZBLXEN;
	}
	public void setZBLXEN(String zBLXEN) {
		ZBLXEN = zBLXEN;
	}
	public String getZBLXCH() {
		return ZBLXCH;
	}
	public void setZBLXCH(String zBLXCH) {
		ZBLXCH = zBLXCH;
	}
	
	
	
}
