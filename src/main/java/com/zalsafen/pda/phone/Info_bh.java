/*
 * Public-field record for one goods line; QTY is kept as text, not a number.
 */
package com.zalsafen.pda.phone;

public class Info_bh {
	public String GOODS_ID;
	public String GOODS_COLOR;
	public String GOODS_SIZE;
	public String GOODS_NAME;
	public String BH_ID;
	public String QTY;

}
