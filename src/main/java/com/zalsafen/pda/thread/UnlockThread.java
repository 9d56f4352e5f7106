/*
 * Sends one of two lock-related requests on a worker thread and returns the server reply to a
 * Handler, with the request code in arg1. The first constructor gets the user from the Context
 * through PDAMethods. The second takes the user, scan number and other value directly from the
 * caller.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;
import com.zalsafen.pda.common.PDAMethods;

public class UnlockThread implements Runnable{
    private String other;
	public static final int UNLOCK = 0x001e;
	public static final int SHIPPINGLOCK = 0x001f;
	private String LoadingNo;
	private String User;
	private String actiontype;
	private Handler lockHandler;
	private String ScanNO;
	private int type;
	
	public UnlockThread(String LoadingNo,int type,Handler lockHandler,Context context){
		this.other = other;
		this.LoadingNo = LoadingNo;
		this.lockHandler = lockHandler;
		this.ScanNO = ScanNO;
		this.type = type;
		User = PDAMethods.getUser(context);
		getActionType(type);
	}
	public UnlockThread(String LoadingNo,int type,Handler lockHandler,Context context,String ScanNO,String other,String User){
		this.other = other;
		this.LoadingNo = LoadingNo;
		this.lockHandler = lockHandler;
		this.ScanNO = ScanNO;
		this.type = type;
		this.User = User;
		getActionType(type);
	}
	
	public void getActionType(int type){ 
	      switch(type){
	         case UNLOCK:
	        	 actiontype = "UnLock";
	            break;
	         case SHIPPINGLOCK:
	        	 actiontype = "douwnoladdata_for_login";
				break;
	         default:
	      }
	   }
	@Override
	public void run() {
		Looper.prepare();
		Message mess = new Message();
		mess.arg1 = type;
		// SHIPPINGLOCK sends only the action string, while UNLOCK also passes the loading number,
		// user, scan number, other value and type to Lock.
		if(type == SHIPPINGLOCK){
			mess.obj = PDACommonM.NameLock(actiontype);
		}else if(type == UNLOCK){
			mess.obj = PDACommonM.Lock(LoadingNo, User, actiontype, ScanNO, other, type);
		}
		lockHandler.sendMessage(mess);
		// Calling quit() before loop() makes loop() return immediately, so the thread finishes
		// right after the send.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
