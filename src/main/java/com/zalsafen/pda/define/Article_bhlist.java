/*
 * Holds one 报货单 header, with number, date and status as strings, plus a selection flag, all set by
 * the constructor or the setters.
 */
package com.zalsafen.pda.define;

/**
 * 报货单
 *
 *
 */
public class Article_bhlist {

	public String BHD_ID;//编号
	public String MAKE_DATE;//日期
	public String STATUS;//状态
	/**
	 * Primitive boolean, so unlike the boxed flag in Article_bh_list it can never be null.
	 */
	public boolean flag;//是否选中
	
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public String getBHD_ID() {
		return BHD_ID;
	}
	public void setBHD_ID(String bHD_ID) {
		BHD_ID = bHD_ID;
	}
	public String getMAKE_DATE() {
		return MAKE_DATE;
	}
	public void setMAKE_DATE(String mAKE_DATE) {
		MAKE_DATE = mAKE_DATE;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	
	public Article_bhlist(String bHD_ID, String mAKE_DATE, String sTATUS,
                          boolean flag) {
		super();
		BHD_ID = bHD_ID;
		MAKE_DATE = mAKE_DATE;
		STATUS = sTATUS;
		this.flag = flag;
	}

}
