/*
 * Plain mutable record holding a WLCW value with goods id, color, size, quantity and unit price.
 */
package com.zalsafen.pda.phone;

public class wlcwitem {
	public String WLCW;
	public String GOODS_ID;
	public String GOODS_COLOR;
	public String GOODS_SIZE;
	public double QTY;
	public double UNIT_PRICE;

}
