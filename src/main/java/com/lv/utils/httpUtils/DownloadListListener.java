/*
 * Callbacks for download progress as a current count against a total, then completion.
 */
package com.lv.utils.httpUtils;

public interface DownloadListListener {  
	    public void onDownloadProgress(int current,int filelength); 
	
        public void onDownloadCompleted(boolean isSuccess);  
  
}
