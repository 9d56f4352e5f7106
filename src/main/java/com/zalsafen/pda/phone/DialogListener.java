/*
 * Declares a callback that hands one time string to its implementer.
 */
package com.zalsafen.pda.phone;

public interface DialogListener {
	public void getdata(String time);

}
