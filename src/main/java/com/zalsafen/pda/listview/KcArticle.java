/*
 * Carries one goods line in text form (id, name, colour, size, quantity, price and amount)
 * together with the plan, sale, warehouse, transfer and photo references noted beside each field.
 * Every value is a String, including QTY and AMOUNT, so nothing is computed or range-checked in
 * this class. The four-argument constructor fills only name, colour, size and quantity; the
 * no-argument constructor leaves every field null until the setters fill it.
 */
package com.zalsafen.pda.listview;

public class KcArticle {
	String GOODS_ID;// 商品编号
	String GOODS_NAME;// 商品名称
	String GOODS_COLOR;// 颜色
	String GOODS_SIZE;// 尺码
	String QTY;// 数量
	String UNIT_PRICE;// 零售价
	/**
	 * Kept as the given text and not derived from QTY times UNIT_PRICE.
	 */
	String AMOUNT;// 实收金额
	String JH_ID;// 匹配-计划编号
	String XS_ID;// 匹配-销售编号
	String CK_ID;// 移库-目标仓库
	String CK_NAME;// 仓库名称
	String DBD;// 要货-调拨单
	/**
	 * Has no getter or setter, so only code in this package can read or set it.
	 */
	String PHOTO;// 商品图片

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

	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

	public String getJH_ID() {
		return JH_ID;
	}

	public void setJH_ID(String jH_ID) {
		JH_ID = jH_ID;
	}

	public String getXS_ID() {
		return XS_ID;
	}

	public void setXS_ID(String xS_ID) {
		XS_ID = xS_ID;
	}

	public String getCK_ID() {
		return CK_ID;
	}

	public void setCK_ID(String cK_ID) {
		CK_ID = cK_ID;
	}

	public String getCK_NAME() {
		return CK_NAME;
	}

	public void setCK_NAME(String cK_NAME) {
		CK_NAME = cK_NAME;
	}

	public String getDBD() {
		return DBD;
	}

	public void setDBD(String dBD) {
		DBD = dBD;
	}

	@Override
	public String toString() {
		// Labels itself "Article" and leaves out PHOTO; a field that is null prints as the text
		// null.
		return "Article [GOODS_ID=" + GOODS_ID + ", GOODS_NAME=" + GOODS_NAME
				+ ", GOODS_COLOR=" + GOODS_COLOR + ", GOODS_SIZE=" + GOODS_SIZE
				+ ", QTY=" + QTY + ", UNIT_PRICE=" + UNIT_PRICE + ", AMOUNT="
				+ AMOUNT + ", JH_ID=" + JH_ID + ", XS_ID=" + XS_ID
				+ ", CK_ID=" + CK_ID + ", CK_NAME=" + CK_NAME + ", DBD=" + DBD
				+ "]";
	}

	/**
	 * GOODS_ID, the prices, the reference ids and PHOTO stay null after this constructor.
	 */
	public KcArticle(String GOODS_NAME, String GOODS_COLOR, String GOODS_SIZE,
			String QTY) {
		this.GOODS_NAME = GOODS_NAME;
		this.GOODS_COLOR = GOODS_COLOR;
		this.GOODS_SIZE = GOODS_SIZE;
		this.QTY = QTY;
	}

	/**
	 * Fields start null, so getters return null until the matching setter has run.
	 */
	public KcArticle() {
	}


}
