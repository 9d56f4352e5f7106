/*
 * Mutable record of goods id, colour and size, with numeric quantity and unit price; because QTY
 * and UNIT_PRICE are doubles here, any text value has to be converted before it is set.
 */
package com.zalsafen.pda.listview;

/**
 * 计划数据类
 * 
 * 
 */
public class Jhshuju {
	/**
	 * The fields are public, so they can be assigned directly as well as through the setters.
	 */
	public String GOODS_ID;
	public String GOODS_COLOR;
	public String GOODS_SIZE;
	public double QTY;
	public double UNIT_PRICE;

	public String getGOODS_ID() {
		return GOODS_ID;
	}

	public void setGOODS_ID(String gOODS_ID) {
		GOODS_ID = gOODS_ID;
	}

	public String getGOODS_COLOR() {
		return GOODS_COLOR;
	}

	public void setGOODS_COLOR(String gOODS_COLOR) {
		GOODS_COLOR = gOODS_COLOR;
	}

	public String getGOODS_SIZE() {
		return GOODS_SIZE;
	}

	public void setGOODS_SIZE(String gOODS_SIZE) {
		GOODS_SIZE = gOODS_SIZE;
	}

	public double getQTY() {
		return QTY;
	}

	public void setQTY(double qTY) {
		QTY = qTY;
	}

	public double getUNIT_PRICE() {
		return UNIT_PRICE;
	}

	public void setUNIT_PRICE(double uNIT_PRICE) {
		UNIT_PRICE = uNIT_PRICE;
	}

	/**
	 * Starts the strings as empty and the numbers at zero, so a fresh instance returns no nulls
	 * from its getters.
	 */
	public Jhshuju() {

		GOODS_ID = "";
		GOODS_COLOR = "";
		GOODS_SIZE = "";
		QTY = 0;
		UNIT_PRICE = 0;
	}

}
