/*
 * Shows a short Toast; call it from a thread with a Looper, normally the main one.
 */
package com.lv.utils.httpUtils;

import android.content.Context;
import android.widget.Toast;

public class Toast_lv {

	public static void getToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
