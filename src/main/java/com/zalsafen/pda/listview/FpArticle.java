/*
 * Holds one line of goods name, quantity, unit price and amount, all as strings, set through the
 * constructor or setters; no arithmetic ties AMOUNT to QTY and UNIT_PRICE here.
 */
package com.zalsafen.pda.listview;

public class FpArticle {
	String GOODS_NAME;
	String QTY;
	String UNIT_PRICE;
	String AMOUNT;

	public String getGOODS_NAME() {
		return GOODS_NAME;
	}

	public void setGOODS_NAME(String gOODS_NAME) {
		GOODS_NAME = gOODS_NAME;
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

	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

	/**
	 * Stores the four values as given, with no parsing or null checks.
	 */
	public FpArticle(String GOODS_NAME, String QTY, String UNIT_PRICE,
			String AMOUNT) {
		super();
		this.GOODS_NAME = GOODS_NAME;
		this.QTY = QTY;
		this.UNIT_PRICE = UNIT_PRICE;
		this.AMOUNT = AMOUNT;

	}

}
