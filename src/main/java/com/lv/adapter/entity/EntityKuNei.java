/*
 * Holds a ck_type string and its ck_type_name, both set by the constructor and readable or
 * replaceable through plain getters and setters.
 */
package com.lv.adapter.entity;

public class EntityKuNei {
	private String ck_type;
	private String ck_type_name;
	public EntityKuNei(String ck_type,String ck_type_name){
		this.ck_type=ck_type;
		this.ck_type_name=ck_type_name;
		
	}
	public String getCk_type() {
		return ck_type;
	}
	public void setCk_type(String ck_type) {
		this.ck_type = ck_type;
	}
	public String getCk_type_name() {
		return ck_type_name;
	}
	public void setCk_type_name(String ck_type_name) {
		this.ck_type_name = ck_type_name;
	}
	


}
