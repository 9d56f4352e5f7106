/*
 * One constructor fills every field and reads the user account from the "User" preferences. run
 * makes a single ScanBZBH call and then stops its Looper.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

/**
 * Sends the scanned code and posts the reply to releaHandler with the type in arg1.
 */
public class ReleaseScanThread implements Runnable {
	public static final int RELEASESCAN = 80;
	
	private int type;
	private String ScanInfo;
	private Handler releaHandler;
	private String Strspinner;
	private String User;
	public ReleaseScanThread(String str, String stro, Handler handler, int type, Context context){
		this.type = type;
		this.ScanInfo = str;
		this.releaHandler = handler;
		this.Strspinner = stro;
		// Yields null when nothing is stored under "Account".
		SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);
		User = sp.getString("Account", null);
		
	}
	@Override
	public void run() {
		Looper.prepare();
		Message mess = new Message();
		mess.arg1 = type;
		// The action is fixed, so type only labels the reply and does not change the request.
		mess.obj = PDACommonM.ScanBZBH(ScanInfo, "ReleaseScan");
		releaHandler.sendMessage(mess);
		Looper.myLooper().quit();

		Looper.loop();
	}


}
