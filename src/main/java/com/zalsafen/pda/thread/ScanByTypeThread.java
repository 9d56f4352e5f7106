/*
 * Fetches the scanned or not-yet-scanned list for one loading number on a worker thread. The
 * constructor picks the action from the type and gets the user through PDAMethods.getUser. run
 * makes a single ScanlistByType call and sends its result to ScanHandler with the type in arg1.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;
import com.zalsafen.pda.common.PDAMethods;

/**
 * 
 * 箱的UPC 看是装车还是卸货的Scan。这里的是单独验证。
 *
 */
public class ScanByTypeThread implements Runnable{

	public static final int UNSCAN = 10;
	public static final int SCAN = 11;
	
	private String LoadingNo;
	private String actiontype;
	private int type;
	private String User;
	private Handler ScanHandler;
	
	public ScanByTypeThread(String LoadingNo, int type, Handler ScanHandler, Context context){
		this.LoadingNo = LoadingNo;
		this.ScanHandler = ScanHandler;
		this.type = type;
		this.User = PDAMethods.getUser(context);
		
		// 10 and 11 are the values of UNSCAN and SCAN; any other type leaves actiontype null.
		if(type == 10){
			actiontype = "UnScannedList";
		} else if(type == 11){
			actiontype = "ScannedList";
		}
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Message mess = new Message();
		mess.arg1 = type;
		// This is one request per thread; its Looper is quit after the send, so loop() returns.
		mess.obj = PDACommonM.ScanlistByType(LoadingNo, actiontype, User);
		ScanHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
