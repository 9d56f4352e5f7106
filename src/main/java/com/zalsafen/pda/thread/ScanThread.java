/*
 * Requests a list for the given chdh and maker on a worker thread. The constructor maps type 1642
 * to "getyslist" and 1643 to "getwslist", and any other type leaves ActionType null. run makes one
 * GetDataByScan call, posts the result to scanHandler with the type in arg1, and stops the Looper.
 */
package com.zalsafen.pda.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.PDACommonM;

/**
 * Scan
 */
public class ScanThread implements Runnable {
	
	private static final String Tag="ScanThread";
	
	public static final int YSMTM = 1642;
	public static final int WSMTM = 1643;
	
	private int type;
	private Handler scanHandler;
	private String maker;
	private String chdh;
	private String ActionType;
	
	public ScanThread(int type ,String chdh,String maker,Handler scanHandler){
		
		Log.v("Tag", "ScanThread");
		this.type=type;
		this.scanHandler=scanHandler;
		this.chdh=chdh;
		this.maker=maker;
		switch(type){
		case YSMTM:
			ActionType = "getyslist";
			break;
		case WSMTM:
			ActionType = "getwslist";
			break;	
		}
		
	}

	@Override
	public void run() {
		Looper.prepare();
		Message mess=new Message();
		mess.arg1=type;
		mess.obj=PDACommonM.GetDataByScan(chdh, ActionType,maker);
		scanHandler.sendMessage(mess);					
		Looper.myLooper().quit();
		Looper.loop();
	}

}
