/*
 * Carries one goods entry as six strings: GOODS_ID, GOODS_COLOR, GOODS_NAME, GOODS_SIZE, QTY and
 * UNIT_PRICE. Every value stays as text, and none is parsed or checked. QRcodeCheck lists each
 * entry by id and name, and on a tap it hands all six values to its DialogListener.
 */
package com.lv.adapter.entity;

import java.io.Serializable;

public class EntityQRCheck implements Serializable {
	private String GOODS_ID;
	private String GOODS_COLOR;
	private String GOODS_NAME;
	private String GOODS_SIZE;
	private String QTY;
	private String UNIT_PRICE;

	/**
	 * Arguments are stored exactly as given, nulls included. QTY and UNIT_PRICE stay strings until
	 * a caller converts them.
	 */
	public EntityQRCheck(String GOODS_ID, String GOODS_COLOR,
			String GOODS_NAME, String GOODS_SIZE, String QTY,
			String UNIT_PRICE) {

		this.GOODS_ID = GOODS_ID;
		this.GOODS_COLOR = GOODS_COLOR;
		this.GOODS_NAME = GOODS_NAME;
		this.GOODS_SIZE = GOODS_SIZE;
		this.QTY = QTY;
		this.UNIT_PRICE = UNIT_PRICE;
	}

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

	public String getGOODS_NAME() {
		return GOODS_NAME;
	}

	public void setGOODS_NAME(String gOODS_NAME) {
		GOODS_NAME = gOODS_NAME;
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

}
