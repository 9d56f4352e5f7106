/*
 * Dialog subclass whose sole constructor forwards a context and a theme id to Dialog.
 */
package com.zalsafen.pda.listview;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

}
