/*
 * Public-field record of supplier text fields, all held as strings.
 */
package com.zalsafen.pda.phone;

public class InfoGys {
	public String SUPPLIERNAME;
	public String SUPPLIERSHORT;
	public String TEL;
	public String LXR;
	public String ADDR;

}
