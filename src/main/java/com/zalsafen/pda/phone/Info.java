/*
 * Public-field record for one goods line with a numeric quantity and unit price.
 */
package com.zalsafen.pda.phone;

public class Info {
	public String GOODS_ID;
	public String GOODS_COLOR;
	public String GOODS_SIZE;
	public String ori_barcode;
	public  double QTY;
	public  double UNIT_PRICE;

}
