/*
 * Fetches the supplier list on a worker thread and posts it to a Handler. The constructor stores
 * the handler and type and resolves the action string. run() calls PDACommonM.Gystock_list with
 * the user and sends a Message with arg1 = type and obj = result.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class GysListThread implements Runnable {

	private int toPage = 1;
	public static final String Tag = "MovingThread";

	private String dh;
	private Handler instockHandler;
	private String to_loc;
	private String zbbh;
	private String xs_id;
	private String jstring;
	private String str;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private String ActionType;

	/**
	 * Set during field initialization, after GU above it has been assigned.
	 */
	private String User = GU.getUser();
	private Context context;
	private int type;

	public GysListThread(Handler instockHandler, int type, Context context) {
		super();
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;

		getActionType(type);
	}

	public static final int SUPPLIERCODE = 60;

	public void getActionType(int type) {
		Log.i("Tag", Tag);

		switch (type) {

		case SUPPLIERCODE:
			ActionType = "getdata_by_supplier_list";
			break;

		default:
			break;

		}
	}

	public void run() {
		Looper.prepare();
		Log.i("Tag", Tag);
		Message mess = new Message();
		mess.arg1 = type;
		// Only SUPPLIERCODE fills obj; for any other type the message still goes out with obj
		// null.
		if (type == SUPPLIERCODE)
			mess.obj = PDACommonM.Gystock_list(User, ActionType);

		instockHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
