/*
 * Receives a response string; UpdateAppManager treats a null or empty one as failure.
 */
package com.lv.utils.httpUtils;

public interface MessageListener {
	void onMessageListener(String message);
}
