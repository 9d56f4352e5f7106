/*
 * Models a goods item much like Article, but it is not Serializable, has no scrq field, and adds a
 * getter and setter for PHOTO. Each constructor fills only the fields of one document type, and
 * the rest stay null or 0.0. AMOUNT is never derived from quantity and price inside the class.
 */
package com.zalsafen.pda.listview;

/***
 * 货品对象
 * 
 *
 */

public class Content {
	String GOODS_ID ; //商品id
	String GOODS_NAME ;//商品名
	String GOODS_COLOR ;//颜色
	String GOODS_SIZE;//尺码
	double QTY;//数量
	double UNIT_PRICE;//单价
	double AMOUNT;//总价
	String JH_ID;//配货单编号-条码
	String WLCW;
	String XS_ID;//销售单编号
	String CK_ID;//仓库编码
	String CK_NAME;//仓库名字
	String DBD;//调出仓库
	String ori_barcode;
	String PHOTO;//图片url
	String CP_ID;//从表id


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
	
	
	public String getPHOTO() {
		return PHOTO;
	}
	public void setPHOTO(String pHOTO) {
		PHOTO = pHOTO;
	}
	/**
	 * Output starts with "Article [" and covers the goods fields through DBD. ori_barcode, PHOTO,
	 * CP_ID and WLCW are left out, so objects that differ only in those print the same.
	 */
	@Override
	public String toString() {
		return "Article [GOODS_ID=" + GOODS_ID + ", GOODS_NAME=" + GOODS_NAME
				+ ", GOODS_COLOR=" + GOODS_COLOR + ", GOODS_SIZE=" + GOODS_SIZE
				+ ", QTY=" + QTY + ", UNIT_PRICE=" + UNIT_PRICE + ", AMOUNT="
				+ AMOUNT + ", JH_ID=" + JH_ID + ", XS_ID=" + XS_ID + ", CK_ID=" + CK_ID + ", CK_NAME=" + CK_NAME
				+ ", DBD=" + DBD + "]";
	}
	//配货单
	public Content(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, double uNIT_PRICE) {
		// Sets quantity and unit price. AMOUNT stays 0.0, so a total such as 2 × 40.0 = 80.0 has
		// to be stored through setAMOUNT.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		UNIT_PRICE = uNIT_PRICE;
	}
	//条码获取
	public Content(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, String photo) {
		// Overloads the form above on its last parameter: a String photo selects this one, which
		// leaves UNIT_PRICE at 0.0.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		PHOTO = photo;
	}
	//退货单
	public Content(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, double uNIT_PRICE,String photo) {
		// Seven arguments select this form and eight select the barcode form below; both set PHOTO
		// and price.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
		UNIT_PRICE = uNIT_PRICE;
		PHOTO = photo;
	}


	public Content(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY, double uNIT_PRICE,String photo,
				   String theoribarcode) {
		// Adds the original barcode. No Content constructor sets CP_ID or WLCW, so those need
		// their setters.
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
	//盘点单
	public Content(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR,
				   String gOODS_SIZE, double qTY) {
		// Sets the goods strings and quantity; price, photo and ids keep their defaults.
		super();
		GOODS_ID = gOODS_ID;
		GOODS_NAME = gOODS_NAME;
		GOODS_COLOR = gOODS_COLOR;
		GOODS_SIZE = gOODS_SIZE;
		QTY = qTY;
	}
	public Content() {
		// Every field starts at null or 0.0 until a setter runs.
		super();
	}
	
 

}
