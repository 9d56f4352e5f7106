/*
 * Runs one instock request on a worker thread and hands the result back through a Handler. A
 * constructor stores the handler, the request code and its inputs, reads the remember flag and the
 * user from the GlobaUtils singleton, and maps the code to a server action string through
 * getActionType. run then calls the PDACommonM method chosen by the same code. It puts the code in
 * arg1 and the returned object in obj, then sends the message, so the receiving handler uses arg1
 * to tell which request answered.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class InstockThread implements Runnable {
	public static final String Tag = "MovingThread";
	private Context context;
	/**
	 * Request codes: each is sent back in Message.arg1, so the receiving handler must compare
	 * against these exact values.
	 */
	public static final int CHECKINSTOCK = 60;
	public static final int MAKEINSTOCK = 61;
	public static final int QUERYAVAILABLEBINNO = 62;
	public static final int CHECKINSTOCK3 = 63;
	public static final int CHECKINSTOCK4 = 64;
	public static final int EAN_CHECKINSTOCK = 65;
	private Handler instockHandler;
	/**
	 * Page number passed to the lookup calls; only the (handler, toPage, type) constructor changes
	 * it from 1.
	 */
	private int toPage = 1;
	private int type;
	private String str;
	private String to_loc;
	private String zbbh;
	private String ActionType;
	private String good_id;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private boolean cb_flag = false;
	private String jsons;

	/**
	 * Evaluated when the instance is built, so a user change after construction does not affect
	 * this request.
	 */
	private String User = GU.getUser();

	public InstockThread(Handler instockHandler, int type, String good_id,
			Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.good_id = good_id;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public InstockThread(Handler instockHandler, int type, Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public InstockThread(Handler instockHandler, int toPage, int type) {
		this.instockHandler = instockHandler;
		this.type = type;
		this.toPage = toPage;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public InstockThread(Handler instockHandler, String jsons, int type,
			Context context) {
		this.context = context;
		this.instockHandler = instockHandler;
		this.jsons = jsons;
		cb_flag = GU.getIsRemember_zb();
		this.type = type;
		getActionType(type);
	}

	/**
	 * CHECKINSTOCK and EAN_CHECKINSTOCK share one action string and differ only in the call made
	 * in run; codes with no case, such as CHECKINSTOCK4, leave ActionType null.
	 */
	public void getActionType(int type) {
		Log.i("Tag", Tag);
		switch (type) {
		case CHECKINSTOCK:
			ActionType = "getdata_by_no";
			break;
		case EAN_CHECKINSTOCK:
			ActionType = "getdata_by_no";
			break;
		case MAKEINSTOCK:
			ActionType = "make_instock";
			break;
		case QUERYAVAILABLEBINNO:
			ActionType = "QueryAvailableBinNo";
			break;
		case CHECKINSTOCK3:
			ActionType = "savedata";
			break;
		}
	}

	@Override
	public void run() {
		// Looper.loop below never returns unless the looper is quit, so it is quit before the
		// loop starts and the thread ends after the message is sent.
		Looper.prepare();

		Log.i("Tag", Tag);
		Message mess = new Message();
		mess.arg1 = type;

		// Only CHECKINSTOCK and EAN_CHECKINSTOCK reach the lookup calls; every other code,
		// QUERYAVAILABLEBINNO included, falls through to Make_Instock with jsons and cb_flag.
		if (type == CHECKINSTOCK) {
			mess.obj = PDACommonM.Instock(User, ActionType, good_id, to_loc,
					type, toPage);
		} else {

			if (type == EAN_CHECKINSTOCK) {
				mess.obj = PDACommonM.InEanstock(User, ActionType, good_id,
						to_loc, type, toPage);
			} else
				mess.obj = PDACommonM.Make_Instock(str, User, cb_flag,
						ActionType, jsons);

		}

		instockHandler.sendMessage(mess);

		Looper.myLooper().quit();
		Looper.loop();
	}

}
