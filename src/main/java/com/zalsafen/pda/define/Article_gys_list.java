/*
 * Holds one supplier entry as three strings, code, short name and full name, set together by the
 * constructor and replaceable one at a time.
 */
package com.zalsafen.pda.define;

/**
 * 供应商list
 *
 *
 */
public class Article_gys_list {

	public String SupplierCode;
	public String SupplierShort;
	public String SupplierName;
	
	
	public String getSupplierCode() {
		return SupplierCode;
	}
	public void setSupplierCode(String supplierCode) {
		SupplierCode = supplierCode;
	}
	public String getSupplierShort() {
		return SupplierShort;
	}
	public void setSupplierShort(String supplierShort) {
		SupplierShort = supplierShort;
	}
	public String getSupplierName() {
		return SupplierName;
	}
	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}
	/**
	 * Arguments map in order to code, short name and full name; none is checked, so nulls are
	 * stored as given.
	 */
	public Article_gys_list(String supplierCode, String supplierShort,
							String supplierName) {
		super();
		SupplierCode = supplierCode;
		SupplierShort = supplierShort;
		SupplierName = supplierName;
	}
	

}
