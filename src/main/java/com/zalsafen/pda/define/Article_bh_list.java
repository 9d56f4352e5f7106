/*
 * Holds one goods line of a 报货单 as strings plus a boxed flag; values arrive through the
 * six-argument constructor and can then be read or replaced through the accessors or the public
 * fields directly.
 */
package com.zalsafen.pda.define;

/***
 * 报货单 商品list
 * 
 *
 */
public class Article_bh_list {
	public String GOODS_ID;
	public String GOODS_COLOR;//颜色
	public String GOODS_NAME;//商品名
	public String GOODS_SIZE;//尺码
	public String QTY;//数量
	/**
	 * Boxed Boolean, so it can hold null; getFlag then returns null, and unboxing that value into
	 * a boolean would throw.
	 */
	public Boolean flag;
	
	
	public String getQTY() {
		return QTY;
	}
	public void setQTY(String qTY) {
		QTY = qTY;
	}
	public Boolean getFlag() {
		return flag;
	}
	public void setFlag(Boolean flag) {
		this.flag = flag;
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


	/**
	 * Arguments run id, name, color, size, quantity, flag, so name comes before color even though
	 * the fields are declared color first.
	 */
	public Article_bh_list(String gOODS_ID, String gOODS_NAME,
						   String gOODS_COLOR, String gOODS_SIZE,
						   String qTY,Boolean flag) {
		super();
		GOODS_ID = gOODS_ID;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_NAME = gOODS_NAME;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		this.flag = flag;
	}
	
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

	
	

}
