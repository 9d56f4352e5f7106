/*
 * Callbacks for one upload progress value and a text message.
 */
package com.lv.utils.httpUtils;

public interface UploadListener {  
  
         public void onUploadProgress(int currentProgress);  
  
         public void onUploadMessage(String string); 
  
}
