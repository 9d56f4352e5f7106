/*
 * Holds a record made of string fields: an id, company_id and that_party_id with their matching
 * names, and an optional info text. The two constructors differ only in info. Getters and setters
 * for every field are plain; the ones for info are spelled getinfo and setinfo.
 */
package com.lv.newentity;

import java.io.Serializable;

public class GetSHOrderEntity implements Serializable {
	private String id;
	private String company_id;

	private String that_party_id;
	private String company_name;
	private String  that_party_name;
	private String info;
	
	/**
	 * Leaves info null, so any caller of getinfo on such an instance must handle null.
	 */
	public GetSHOrderEntity(String id, String company_id,
							String that_party_id, String company_name,String that_party_name) {

		this.id = id;
		this.company_id = company_id;
		this.that_party_id =that_party_id;
        this.company_name=company_name;
        this.that_party_name=that_party_name;

	}
	/**
	 * Same as the five-argument form, except that info is set too.
	 */
	public GetSHOrderEntity(String id, String company_id,
							String that_party_id, String company_name,String that_party_name,String info) {

		this.id = id;
		this.company_id = company_id;
		this.that_party_id =that_party_id;
		this.company_name=company_name;
		this.that_party_name=that_party_name;
		this.info=info;
	}

	public String getId() {
		return id;
	}
	  public String getCompany_name(){
		  return company_name;
		  
	  }
	  public void setCompany_name(String company_name){
		  this.company_name=company_name;
		  
	  }
	   public String getThat_party_name(){
		   return that_party_name;
	   }
	   public void setThat_party_name(String that_party_name){
		   this.that_party_name=that_party_name;
		   
	   }

	public void setId(String id) {
		this.id = id;
	}


	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getThat_party_id() {
		return that_party_id;
	}

	public void setThat_party_id(String that_party_id) {
		this.that_party_id = that_party_id;
	}


	/**
	 * The lower-case spelling means tools that follow JavaBeans naming and look for getInfo will
	 * not find this property.
	 */
	public String getinfo() {
		return info;
	}

	public void setinfo(String info) {
		this.info = info;
	}

}
