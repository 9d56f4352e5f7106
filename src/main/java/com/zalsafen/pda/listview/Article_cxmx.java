/*
 * Holds one detail row of a query result: goods id, name, color, size, quantity and unit price,
 * all as strings set by a single constructor.
 */
package com.zalsafen.pda.listview;

/**
 * 查询详细
 * 
 *
 */
public class Article_cxmx {
	public String GOODS_ID;
	public String GOODS_NAME;
	public String GOODS_COLOR;
	public String GOODS_SIZE;
	public String QTY;
	public String UNIT_PRICE;
	
	
	public String getGOODS_ID() {
		return GOODS_ID;
	}
	public void setGOODS_ID(String gOODS_ID) {
		GOODS_ID = gOODS_ID;
	}
	public String getGOODS_NAME() {
		return GOODS_NAME;
	}
	public void setGOODS_NAME(String gOODS_NAME) {
		GOODS_NAME = gOODS_NAME;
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
	public String getQTY() {
		return QTY;
	}
	public void setQTY(String qTY) {
		QTY = qTY;
	}
	public String getUNIT_PRICE() {
		return UNIT_PRICE;
	}
	public void setUNIT_PRICE(String uNIT_PRICE) {
		UNIT_PRICE = uNIT_PRICE;
	}
	/**
	 * Takes quantity before unit price, the reverse of Article_cx. Both are strings, so mixing
	 * them up is not caught at compile time.
	 */
	public Article_cxmx(String gOODS_ID, String gOODS_NAME,
						String gOODS_COLOR, String gOODS_SIZE,
						String qTY, String uNIT_PRICE) {
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		UNIT_PRICE = uNIT_PRICE;
	}
	


}
