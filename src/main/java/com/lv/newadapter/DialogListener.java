/*
 * Receives the six fields of the row tapped in QRcodeCheck.
 */
package com.lv.newadapter;

public interface DialogListener {
	public void setdata(String GOODS_ID, String GOODS_COLOR,
			String GOODS_NAME, String GOODS_SIZE, String QTY, String UNIT_PRICE);
}
