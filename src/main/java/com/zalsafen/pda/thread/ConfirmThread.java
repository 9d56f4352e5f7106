/*
 * Fetches or saves shipment confirmation data on a worker thread and posts the reply to a Handler.
 * A constructor records the document number and type and resolves the action string. run() calls
 * PDACommonM and sends a Message with the type in arg1 and the result in obj, so the receiver can
 * tell which request answered.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

public class ConfirmThread implements Runnable {
	private int type;
	private Handler loadtruckHandler;
	private String actiontype;
	private SharedPreferences sp;
	private String maker;
	private String s_upc = "";
	private String chdh;
	private Context context;
	private String bzbh;

	/**
	 * Short form for lookups: s_upc stays "" and maker stays null, and those two fields matter
	 * only on the save path in run().
	 */
	public ConfirmThread(String chdh, int type, Handler loadtruckHandler,
			Context context) {
		super();
		this.chdh = chdh;
		this.context = context;
		this.loadtruckHandler = loadtruckHandler;
		this.type = type;
		CheckActionType(type);
	}

	public ConfirmThread(String chdh, int type, String s_upc, String maker,
			Handler loadtruckHandler, Context context) {
		super();
		this.chdh = chdh;
		this.context = context;
		this.loadtruckHandler = loadtruckHandler;
		this.s_upc = s_upc;
		this.type = type;
		this.maker = maker;
		CheckActionType(type);
	}

	public static final int CHDH = 20;
	public static final int SAVEDATA = 21;
	public static final int BINDDOCKID = 22;
	public static final int CHECKDOCKID = 23;
	public static final int CHECKPLATENO = 24;
	public static final int UPDATELOADTRUCKFLAG = 25;
	public static final int PALLETEND = 26;
	public static final int LOADINGEND = 27;

	private void CheckActionType(int type) {
		switch (type) {
		case CHDH:
			actiontype = "getdata_by_no";
			break;
		case SAVEDATA:
			actiontype = "savedata";
			break;
		}

	}

	public void run() {
		Looper.prepare();
		Message mess = new Message();
		mess.arg1 = type;
		// Only CHDH takes the read path; every other type, SAVEDATA included, goes through
		// ConfirmSaveData with s_upc and maker.
		if (type == CHDH)
			mess.obj = PDACommonM.ConfirmGetData(chdh, actiontype);
		else
			mess.obj = PDACommonM.ConfirmSaveData(chdh, actiontype, s_upc,
					maker);
		loadtruckHandler.sendMessage(mess);
		// The looper is quit before looping, so the thread finishes after the reply is sent.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
