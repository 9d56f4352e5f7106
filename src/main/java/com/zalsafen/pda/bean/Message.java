/*
 * Pairs a text value with a check flag, which starts false until set.
 */
package com.zalsafen.pda.bean;

public class Message{
	
	public Message(String str) {
		this.str = str;
	}

	public String str;
	public boolean isCheck;

}
