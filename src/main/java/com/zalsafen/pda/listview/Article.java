/*
 * Models a goods item used by several document screens, and is Serializable so whole objects can
 * go through Java serialization. Each constructor fills only the fields its document type uses,
 * and the rest keep their defaults: null for strings, 0.0 for doubles. AMOUNT is never computed
 * from QTY and UNIT_PRICE here, so it must be set with setAMOUNT. The fields are package-private,
 * so classes in this package can also reach them directly.
 */
package com.zalsafen.pda.listview;

import java.io.Serializable;

/***
 * 货品对象
 * 
 */

public class Article implements Serializable{
	/**
	 * Article类可以序列化
	 */
	private static final long serialVersionUID = 1L;
	String GOODS_ID ; 
	String GOODS_NAME ;
	String GOODS_COLOR ;
	String GOODS_SIZE;
	double QTY;
	double UNIT_PRICE;
	double AMOUNT;
	String JH_ID;
	String XS_ID;
	String CK_ID;//仓库编码
	String CK_NAME;//仓库名字
	String DBD;//调出仓库
	/**
	 * Only the constructors set this, and the class has no accessor for it, so reads must go
	 * through the field from within the package.
	 */
	String PHOTO;//图片url
	String CP_ID;//从表id
	String WLCW;
	String ori_barcode;
	String scrq;//生产日期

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
	/**
	 * Quantity is a double, so fractional counts such as 1.5 are kept.
	 */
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
	public double getAMOUNT() {
		return AMOUNT;
	}
	public void setAMOUNT(double aMOUNT) {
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

	/**
	 * Keeps the field's lower-case name, getscrq rather than getScrq, so callers must use exactly
	 * this spelling; the same holds for the ori_barcode accessors.
	 */
	public String getscrq() {
		return scrq;
	}

	public void setscrq(String thescrq) {
		scrq = thescrq;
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


	public String getori_barcode() {
		return ori_barcode;
	}
	
	public void setori_barcode(String theoribarcode) {
		ori_barcode = theoribarcode;
	}

	public String getCP_ID() {
		return CP_ID;
	}

	public void setCP_ID(String cpid) {

		CP_ID = cpid;
	}

	public String getWLCW() {
		return WLCW;
	}

	public void setWLCW(String wlcw) {

		WLCW = wlcw;
	}


	/**
	 * Prints every field except PHOTO, CP_ID and WLCW; a default-built Article shows null for
	 * strings and 0.0 for numbers.
	 */
	@Override
	public String toString() {
		return "Article [GOODS_ID=" + GOODS_ID + ", GOODS_NAME=" + GOODS_NAME
				+ ", GOODS_COLOR=" + GOODS_COLOR + ", GOODS_SIZE=" + GOODS_SIZE
				+ ", QTY=" + QTY + ", UNIT_PRICE=" + UNIT_PRICE + ", AMOUNT="
				+ AMOUNT + ", JH_ID=" + JH_ID + ", XS_ID=" + XS_ID + ", CK_ID=" + CK_ID + ", CK_NAME=" + CK_NAME
				+ ", DBD=" + DBD + ",ori_barcode=" + ori_barcode + ",scrq=" + scrq +"]";
	}
	//配货单
	public Article(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, double uNIT_PRICE) {
		// Sets the goods strings, quantity and unit price. AMOUNT stays 0.0, so a total such as 3
		// × 12.5 = 37.5 has to be stored via setAMOUNT.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		UNIT_PRICE = uNIT_PRICE;
	}
	//条码获取
	public Article(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, String photo) {
		// Differs from the 配货单 constructor only in the type of its last parameter: a String
		// selects this form, which fills PHOTO and leaves UNIT_PRICE at 0.0.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		PHOTO = photo;
	}
	//退货单
	public Article(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, double uNIT_PRICE,String photo) {
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		UNIT_PRICE = uNIT_PRICE;
		PHOTO = photo;
	}

	//调出单
	public Article(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, double uNIT_PRICE,String photo,String cp_id,String wlcw) {
		// Adds CP_ID and WLCW to the 退货单 fields.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		UNIT_PRICE = uNIT_PRICE;
		PHOTO = photo;
		CP_ID = cp_id;
		WLCW = wlcw;
	}

	//拒收--余条码
	public Article(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, double uNIT_PRICE,String photo, String theoribarcode) {
		// Shares its first seven parameter types with the 调出单 form, so the argument count picks
		// the constructor: eight arguments land here, nine in 调出单, ten in the form below.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		UNIT_PRICE = uNIT_PRICE;
		PHOTO = photo;
		ori_barcode = theoribarcode;
	}

	//拒收--余条码
	public Article(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, double uNIT_PRICE,String photo,
				   String theoribarcode, String wlcw, String thescrq) {
		// Same as the form above plus WLCW and scrq; this is the only constructor that sets the
		// production date.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		UNIT_PRICE = uNIT_PRICE;
		PHOTO = photo;
		ori_barcode = theoribarcode;
		WLCW = wlcw;
		scrq = thescrq;
	}

	//只存theoribarcode
	//调入扫条码
	public Article(String theoribarcode) {
		// Everything except ori_barcode keeps its default, so QTY reads 0.0 and the goods strings
		// are null.
		super();
		ori_barcode = theoribarcode;
	}
	//盘点单
	public Article(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY) {
		// Sets the goods strings and quantity only; UNIT_PRICE, PHOTO and all ids keep their
		// defaults.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
	}
	/**
	 * Every field starts at its default, so values must come from the setters.
	 */
	public Article() {
		super();
	}
	
 

}
