/*
 * Public-field record of supplier text fields, with mixed-case names unlike InfoGys.
 */
package com.zalsafen.pda.phone;

public class InfoXgGys {
	public String SupplierShort;
	public String SupplierName;
	public String LXR;
	public String TEL;
	public String ADDR;
}
