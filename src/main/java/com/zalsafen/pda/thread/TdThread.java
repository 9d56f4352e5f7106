/*
 * Runs one stock lookup or save request on a worker thread and returns the result to a Handler.
 * Each constructor records the inputs its request needs, reads the current user from GlobaUtils
 * and sets ActionType. run() dispatches on type to a PDACommonM query or save call and sends its
 * return in a Message tagged with the type in arg1. Several codes share an action string, so the
 * PDACommonM method chosen is what tells them apart.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class TdThread implements Runnable {
	private GlobaUtils GU = null;
	private Handler instockHandler = null;
	private Context context;
	private int type = 0;
	public static final String Tag = "MovingThread";
	/**
	 * These codes overlap numerically with ShancThread and ThThread but stand for other requests;
	 * for example, 0x0040 is SAVEDATA here and MARKET in ShancThread. Match arg1 only against the
	 * constants of the class that sent the message.
	 */
	public static final int MARKET = 0x003f;
	public static final int STOCKDATA = 0x0041;
	public static final int MAKETYTIRNS = 0x0042;
	public static final int MAKEOUTSTOCK = 0x003d;
	public static final int QUERYAVAILABLEBINNO = 0x003e;
	public static final int CHECKOUTSTOCK = 0x003c;
	public static final int SAVEDATA = 0x0040;
	public static final int EAN_MARKET  = 0x0043;
	private String jstring;

	private String User = "";
	private int toPage = 1;
	private String xs_id;
	private String to_loc;
	private String good_id;
	private String str;
	private String ActionType;

	public TdThread(Handler mHandler, int toPage, int type) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.type = type;
		this.toPage = toPage;
		getActionType(type);
		User = GU.getUser();
	}

	public TdThread(Handler mHandler, String xs_id, int type, Context context) {
		GU = GlobaUtils.getInstance();
		this.context = context;
		instockHandler = mHandler;
		this.xs_id = xs_id;
		this.type = type;
		getActionType(type);
		User = GU.getUser();
	}

	public TdThread(Handler mHandler, int type, String good_id, Context context) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.context = context;
		this.type = type;
		this.good_id = good_id;
		getActionType(type);
		User = GU.getUser();
	}

	public TdThread(String jstring, Handler mHandler, int type, Context context) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.context = context;
		this.type = type;
		this.jstring = jstring;
		getActionType(type);
		User = GU.getUser();
	}

	public TdThread(Handler mHandler, int type, Context context) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.context = context;
		this.type = type;
		getActionType(type);
		User = GU.getUser();
	}

	public void getActionType(int type) {
		Log.i("Tag", "MovingThread");
		switch (type) {
		case CHECKOUTSTOCK:
			ActionType = "getdata_by_no";
			break;
		case MAKEOUTSTOCK:
			ActionType = "make_outstock";
			break;
		case QUERYAVAILABLEBINNO:// 查询仓位
			ActionType = "QueryAvailableBinNo";
			break;
		case MARKET:
			ActionType = "getdata_by_no";
			break;
		case EAN_MARKET:
			ActionType = "getdata_by_no";
			break;
		case SAVEDATA:
			ActionType = "savedata";
			break;
		case STOCKDATA:
			ActionType = "getdata_by_no";
			break;
		case MAKETYTIRNS:// 托运单
			ActionType = "savedata";
			break;
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		Log.i("Tag", "MovingThread");
		Message mess = new Message();
		mess.arg1 = type;
		if (type == CHECKOUTSTOCK) {
			// CHECKOUTSTOCK and MARKET call Xstdstock overloads with different parameter orders,
			// so the argument order is what selects the overload.
			mess.obj = PDACommonM.Xstdstock(User, ActionType, to_loc, type,
					toPage, good_id);
		} else if (type == MARKET) {
			mess.obj = PDACommonM.Xstdstock(User, ActionType, good_id, to_loc,
					type, toPage);
		} else if (type == EAN_MARKET) {
			mess.obj = PDACommonM.XstdEanstock(User, ActionType, good_id, to_loc,
					type, toPage);
		} else if (type == SAVEDATA) {
			mess.obj = PDACommonM.Make_Xstdstock(User, ActionType, jstring);
		} else if (type == STOCKDATA) {
		} else if (type == MAKETYTIRNS) {
			// MAKETYTIRNS sends jstring, which only the (jstring, handler, type, context)
			// constructor sets.
			mess.obj = PDACommonM.Make_Outstock(ActionType, jstring);
		}else {
			// Every code not matched above, including MAKEOUTSTOCK and QUERYAVAILABLEBINNO, ends
			// up in this call. The xs_id it passes is set only by the (handler, xs_id, type,
			// context) constructor.
			mess.obj = PDACommonM
					.Make_Outstock(xs_id, User, ActionType);
			
		}

		instockHandler.sendMessage(mess);
		// quit() is called before loop(), so loop() returns straight away and the worker ends once
		// the message is queued.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
