/*
 * Wraps a single bar_id string, set at construction and replaceable through its setter.
 */
package com.lv.newentity;

import java.io.Serializable;

public class EntityRuKu implements Serializable {
	private String bar_id;


	public EntityRuKu(String bar_id) {

		this.bar_id = bar_id;

	}

	public String getBar_id() {
		return bar_id;
	}

	public void setBar_id(String bar_id) {
		this.bar_id = bar_id;
	}

}
