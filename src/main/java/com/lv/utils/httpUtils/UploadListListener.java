/*
 * Callbacks for upload progress against a total, a status message, and completion.
 */
package com.lv.utils.httpUtils;

public interface UploadListListener {
	 public void onUploadProgress(int current,int filelength);
	 public void onUploadMessage(int status,String message);
	 public void onUploadComplete(boolean isSuccess); 
	
}
