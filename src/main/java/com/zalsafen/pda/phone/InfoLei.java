/*
 * Public-field record describing one goods item; every field, including PRICE, is a string.
 */
package com.zalsafen.pda.phone;

public class InfoLei {
	public String GOODS_ID;
	public String GOODS_COLOR;
	public String GOODS_NAME;
	public String GOODS_TYPE;
	public String GOODS_STYLE;
	public String GOODS_SIZE;
	public String JIJIE;
	public String PINPAI;
	public String EAN_CODE;
	public String PRICE;
	public String JYLSJ;

}
