/*
 * Holds an id with optional info, company_id and that_party_id strings. One constructor sets only
 * id and the other sets id and info. The remaining fields stay null until their setters run.
 */
package com.lv.newentity;

import java.io.Serializable;

public class GetSHOrderEntity2 implements Serializable {
	private String id;
	private String company_id;
	private String that_party_id;
	private String info;

	public GetSHOrderEntity2(String id) {
		this.id = id;
	}
	public GetSHOrderEntity2(String id,String theinfo) {
		this.id = id;
		this.info = theinfo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getinfo() {
		return info;
	}

	public void setinfo(String info) {
		this.info = info;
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

}
