/*
 * Sends one weighbridge request on a worker thread. Type 1118 looks up by bzbh, and type 1119
 * saves bzbh together with a weight and the maker. The result goes to handler with the type in
 * arg1.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

/**
 * 磅房线程
 *
 */
public class PoundsThread implements Runnable{
	
	public final static int POUNDSBZBH = 1118;
	public final static int POUNDSSAVE = 1119;

	private Handler handler;
	private String bzbh;
	private String weight;
	private String maker;
	private int type;

	/**
	 * Lookup constructor: the context is not kept and maker stays null.
	 */
	public PoundsThread(Context context, Handler handler, int type, String bzbh){
		this.handler = handler;
		this.type = type;
		this.bzbh = bzbh;
	}
	
	public PoundsThread(Context context, Handler handler, int type, String bzbh, String weight){
		this.handler = handler;
		this.type = type;
		this.bzbh = bzbh;
		this.weight = weight;
		
		// maker is the "Account" value stored in the "User" preferences, or null if none is saved.
		SharedPreferences sharedPre = context.getSharedPreferences("User", Context.MODE_PRIVATE);
		this.maker = sharedPre.getString("Account", null);
	}

	@Override
	public void run() {
		Looper.prepare();
		Message mes = new Message();
		mes.arg1 = this.type;
		// Any other type still sends a message, with a null obj.
		switch(this.type){
		case POUNDSBZBH:
			mes.obj = PDACommonM.PoundsBzbh(this.bzbh);
			break;
		case POUNDSSAVE:
			mes.obj = PDACommonM.PoundsSave(this.bzbh, this.weight, this.maker);
			break;
		}
		this.handler.sendMessage(mes);
		// The Looper is quit before loop() so the thread ends after replying.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
