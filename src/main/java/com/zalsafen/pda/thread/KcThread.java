/*
 * Runs one request on a worker thread, chosen by an integer code, and posts the PDACommonM result
 * to a Handler with the code in arg1. Constructors store the handler, the code and the inputs,
 * read GlobaUtils values, and set the action string through getActionType. run then makes the call
 * for that code. The six-argument constructor supplies the page, good_id and store for the
 * CHECKINSTOCK query, jstring feeds the save codes, and STOCKDATA_LIST goes through BH_Outstock.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class KcThread implements Runnable {
	public static final String Tag = "MovingThread";
	private Context context;
	public static final int CHECKINSTOCK = 60;
	public static final int MAKEINSTOCK = 61;
	public static final int QUERYAVAILABLEBINNO = 62;
	public static final int SAVEDATA = 65;
	public static final int STOCKDATA = 66;
	public static final int MARKET = 64;
	/**
	 * STOCKDATA_LIST is 67, the same value ENM_CHECKINSTOCK has in JhThread, so arg1 alone does
	 * not tell which class answered.
	 */
	public static final int STOCKDATA_LIST = 67;

	private Handler instockHandler;
	private int type;
	private String str;
	private String to_loc;
	private String zbbh;
	private String ActionType;
	private String good_id;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private boolean cb_flag = false;
	private int toPage = 1;
	private String jstring;
	private String User = GU.getUser();
	private String store;

	public KcThread(Handler instockHandler, int type, String good_id,
			Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.good_id = good_id;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	/**
	 * Unlike the other constructors, this one leaves cb_flag at false instead of reading it from
	 * GlobaUtils.
	 */
	public KcThread(Handler instockHandler, int type, Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;

		getActionType(type);
	}

	public KcThread(Handler instockHandler, int toPage, int type) {
		this.instockHandler = instockHandler;
		this.type = type;
		this.toPage = toPage;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public KcThread(String jstring, Handler instockHandler, int type,
			Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.jstring = jstring;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public KcThread(Handler instockHandler, int toPage, String good_id,
			String store, int type, Context context) {
		this.context = context;
		this.instockHandler = instockHandler;
		this.good_id = good_id;
		cb_flag = GU.getIsRemember_zb();
		this.type = type;
		this.store = store;
		this.toPage = toPage;
		getActionType(type);
	}

	public void getActionType(int type) {
		Log.i("Tag", Tag);
		switch (type) {
		case CHECKINSTOCK:
			ActionType = "getdata_by_kc";
			break;
		case QUERYAVAILABLEBINNO:
			ActionType = "QueryAvailableBinNo";
			break;
		case MAKEINSTOCK:
			ActionType = "savedata";
			break;
		case SAVEDATA:
			ActionType = "savedata";
			break;
		case STOCKDATA:
			ActionType = "getdata_by_no";
			break;
		case MARKET:
			ActionType = "getdata_by_no";
			break;
		case STOCKDATA_LIST:
			ActionType = "getdata_mendian_by_user";
			break;

		}
	}

	@Override
	public void run() {
		Looper.prepare();

		Log.i("Tag", Tag);
		Message mess = new Message();
		mess.arg1 = type;
		// Only CHECKINSTOCK passes store, and only the six-argument constructor sets it, so with
		// any other constructor it is null here.
		if (type == CHECKINSTOCK) {

			mess.obj = PDACommonM.Kcstock(User, ActionType, good_id, to_loc,
					type, toPage, store);
		} else {
			if (type == SAVEDATA) {
				// The flag argument is fixed to false here and in the STOCKDATA call, where
				// JhThread passes a caller-supplied value instead.
				mess.obj = PDACommonM.Make_Jhstock(str, User, cb_flag,
						ActionType, jstring, false);
			} else {
				if (type == STOCKDATA) {
					mess.obj = PDACommonM.Jhstock(User, ActionType, good_id,
							to_loc, false, toPage);
				} else {
					if (type == MAKEINSTOCK) {
						mess.obj = PDACommonM.Make_Jhstock(str, User, jstring,
								cb_flag, ActionType);
					} else {
						if (type == MARKET) {
							mess.obj = PDACommonM.Instock(User, ActionType,
									good_id, to_loc, type, toPage);
						} else {
							if (type == STOCKDATA_LIST) {
								mess.obj = PDACommonM.BH_Outstock(User,
										ActionType);
							}
						}
					}
				}
			}

		}

		// QUERYAVAILABLEBINNO has an action string but no branch above, so it sends a message with
		// a null obj.
		instockHandler.sendMessage(mess);

		Looper.myLooper().quit();
		Looper.loop();
	}

}
