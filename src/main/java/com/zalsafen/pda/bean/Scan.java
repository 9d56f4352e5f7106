/*
 * Holds a receiving number and a status string for one scan; both stay null until their setters
 * run.
 */
package com.zalsafen.pda.bean;

public class Scan {
	private String ReceivingNo;
	private String Status;
	public String getReceivingNo() {
		return ReceivingNo;
	}
	public void setReceivingNo(String receivingNo) {
		ReceivingNo = receivingNo;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	
}
