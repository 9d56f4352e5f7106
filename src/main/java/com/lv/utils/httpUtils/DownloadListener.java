/*
 * Callbacks for one download progress value and a completion success flag.
 */
package com.lv.utils.httpUtils;

public interface DownloadListener {  
	  
        public void onDownloadProgress(int currentProgress);  
  
        public void onDownloadCompleted(boolean isSuccess);  
}
