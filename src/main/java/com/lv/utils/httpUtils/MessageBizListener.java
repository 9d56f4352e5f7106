/*
 * Callbacks for a status with a JSON array, a network error with its code, and completion.
 */
package com.lv.utils.httpUtils;

import org.json.JSONArray;

public interface MessageBizListener {
	void onMessageListener(int status,JSONArray data);
	void onNetErrorListener(int request_code,String message);
	void onNetOverListener();
}
