/*
 * Runs one stock lookup or save request on a worker thread and passes the result to a Handler.
 * Constructors store the inputs for their request and read the current user and the remember flag
 * from GlobaUtils, and getActionType sets the server action string. run() picks a PDACommonM
 * method by type and sends its return in a Message tagged with the type in arg1. Unlike TdThread,
 * the loop here ends through a quit posted to this thread's own Looper.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class ThThread implements Runnable {
	private GlobaUtils GU = null;
	private Handler instockHandler = null;
	private Context context;
	private int type = 0;
	public static final String Tag = "MovingThread";
	public static final int STOCKDATA = 0x0042;
	public static final int CHECKINSTOCK = 0x003c;
	public static final int EAN_CHECKINSTOCK = 0x0043;
	public static final int MAKEINSTOCK = 0x003d;
	public static final int QUERYAVAILABLEBINNO = 0x003e;
	public static final int MARKET = 0x0040;
	public static final int SAVEDATA = 0x0041;
	private String jsonData;

	
	private String User = "";
	private int toPage = 1;
	private String to_loc;
	private String good_id;
	private String ActionType = "";
	/**
	 * cb_flag is GlobaUtils' remember flag, read at construction. Only the two save calls,
	 * SAVEDATA and MAKEINSTOCK, pass it on.
	 */
	private boolean cb_flag = false;
	private String zbbh;
	private String code;

	public ThThread(Handler mHandler, int toPage, int type) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.type = type;
		this.toPage = toPage;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
		User = GU.getUser();
	}

	public ThThread(Handler mHandler, String code, int type, Context context) {
		GU = GlobaUtils.getInstance();
		this.context = context;
		instockHandler = mHandler;
		this.code = code;
		cb_flag = GU.getIsRemember_zb();
		this.type = type;
		getActionType(type);
		User = GU.getUser();
	}

	public ThThread(Handler mHandler, int type, String good_id,
			Context context) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.context = context;
		this.type = type;
		this.good_id = good_id;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
		User = GU.getUser();
	}

	public ThThread(String jsonData, Handler mHandler, int type,
			Context context) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.context = context;
		this.type = type;
		this.jsonData = jsonData;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
		User = GU.getUser();
	}

	public ThThread(Handler mHandler, int type, Context context) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.context = context;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
		User = GU.getUser();
	}

	public void getActionType(int type) {
		Log.i("Tag", "MovingThread");
		switch (type) {
		case CHECKINSTOCK:
			ActionType = "getdata_by_no";
			break;
		case MAKEINSTOCK:// 做入库
			ActionType = "savedata";
			break;
		case QUERYAVAILABLEBINNO:// 查询仓位
			ActionType = "QueryAvailableBinNo";
			break;
		case MARKET:
			ActionType = "getdata_by_no";
			break;
		case EAN_CHECKINSTOCK:
			ActionType = "getdata_by_no";
			break;
		case SAVEDATA:
			ActionType = "savedata";
			break;
		case STOCKDATA:
			ActionType = "getdata_by_no";
			break;
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		Log.i("Tag", "MovingThread");
		Message mess = new Message();
		mess.arg1 = type;
		// CHECKINSTOCK and STOCKDATA both call Jhthstock, but through different overloads:
		// STOCKDATA passes the scanned code and no good_id.
		if (type == CHECKINSTOCK) {
			mess.obj = PDACommonM.Jhthstock(User, ActionType, good_id, to_loc,
					type, toPage);
		} else if (type == EAN_CHECKINSTOCK) {
			mess.obj = PDACommonM.JhEanstock(User, ActionType, good_id, to_loc,
					type, toPage);
		} else if (type == SAVEDATA) {
			// SAVEDATA and MAKEINSTOCK both save, but they call different PDACommonM methods with
			// code, jsonData and cb_flag in different orders. jsonData is set only by the
			// (jsonData, handler, type, context) constructor, and code only by the (handler, code,
			// type, context) one.
			mess.obj = PDACommonM.Make_Jhthstock(code, User, cb_flag,
					ActionType, jsonData);
		} else if (type == STOCKDATA) {
			mess.obj = PDACommonM.Jhthstock(User, ActionType, to_loc,
					type,code, toPage);
		} else if (type == MAKEINSTOCK) {
			mess.obj = PDACommonM.Make_Jhstock(code, User, jsonData,
					cb_flag,ActionType);
		} else if (type == MARKET) {
			mess.obj = PDACommonM.Instock(User, ActionType, good_id, to_loc,
					type, toPage);
		}

		instockHandler.sendMessage(mess);
		// This Handler is created on the worker after Looper.prepare(), so it posts to the
		// worker's own queue. loop() then runs the quit as its first message and returns, ending
		// the thread.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		});
		Looper.loop();
	}

}
