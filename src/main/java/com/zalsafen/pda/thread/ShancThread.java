/*
 * Runs one save request off the UI thread and hands the result back through a Handler. A
 * constructor stores the inputs for its request, reads the current user and the remember flag from
 * the GlobaUtils singleton, and sets the action string. run() then picks a PDACommonM call by
 * type, puts its return in a Message whose arg1 is the type, and sends that message to the
 * caller's Handler. Being a Runnable, it must be started on a worker thread, because
 * Looper.prepare() throws on a thread that already has a Looper, such as the main thread.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class ShancThread implements Runnable {
	private GlobaUtils GU = null;
	private Handler instockHandler = null;
	private Context context;
	private int type = 0;
	public static final String Tag = "MovingThread";
	/**
	 * These request codes only mean something inside this class. Other thread classes in this
	 * package reuse the same numbers for other requests; for example, 0x0040 is MARKET here but
	 * SAVEDATA in TdThread. A receiving Handler must therefore compare arg1 against this class's
	 * constants.
	 */
	public static final int MARKET = 0x0040;
	public static final int STOCKDATA = 0x0042;
	public static final int CHECKINSTOCK = 0x003c;
	public static final int MAKEINSTOCK = 0x003d;
	public static final int QUERYAVAILABLEBINNO = 0x003e;
	public static final int SAVEDATA = 0x0041;
	private String jsonData;

	
	private String User = "";
	private int toPage = 1;
	private String to_loc = "";
	private String good_id;
	private String ActionType = "";
	private boolean cb_flag = false;
	private String zbbh;
	private String ck_id;
	private String code;

	/**
	 * Each constructor fills only the fields its request needs and leaves the rest at their
	 * defaults. User and cb_flag are copied from GlobaUtils once, here, so later changes there do
	 * not reach an instance that is already built.
	 */
	public ShancThread(Handler mHandler, int toPage, int type) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.type = type;
		this.toPage = toPage;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
		User = GU.getUser();
	}

	public ShancThread(Handler mHandler, String code, int type, Context context) {
		GU = GlobaUtils.getInstance();
		this.context = context;
		instockHandler = mHandler;
		this.code = code;
		cb_flag = GU.getIsRemember_zb();
		this.type = type;
		getActionType(type);
		User = GU.getUser();
	}

	public ShancThread(Handler mHandler, int type, String good_id,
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

	/**
	 * ck_id is set only by this constructor and is read only by the STOCKDATA request.
	 */
	public ShancThread(String ck_id, String jsonData, Handler mHandler, int type,
			Context context) {
		GU = GlobaUtils.getInstance();
		this.ck_id = ck_id;
		instockHandler = mHandler;
		this.context = context;
		this.type = type;
		this.jsonData = jsonData;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
		User = GU.getUser();
	}

	public ShancThread(String jsonData, Handler mHandler, int type,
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

	public ShancThread(Handler mHandler, int type, Context context) {
		GU = GlobaUtils.getInstance();
		instockHandler = mHandler;
		this.context = context;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
		User = GU.getUser();
	}

	/**
	 * Every listed type maps to the same action string, so requests are told apart by the
	 * PDACommonM method run() chooses, not by ActionType. A type outside these six leaves
	 * ActionType empty.
	 */
	public void getActionType(int type) {
		Log.i("Tag", "MovingThread");
		switch (type) {
		case CHECKINSTOCK:
			ActionType = "savedata";
			break;
		case MAKEINSTOCK:
			ActionType = "savedata";
			break;
		case QUERYAVAILABLEBINNO:
			ActionType = "savedata";
			break;
		case MARKET:
			ActionType = "savedata";
			break;
		case SAVEDATA:
			ActionType = "savedata";
			break;
		case STOCKDATA:
			ActionType = "savedata";
			break;
		}
	}

	@Override
	public void run() {
		// A Looper is prepared so this thread can own one; Looper.loop() below runs until the
		// quit posted after the message ends it, and then the thread ends.
		Looper.prepare();
		Log.i("Tag", "MovingThread");
		// arg1 carries the request code so one Handler can serve several requests and switch on
		// it; obj holds whatever the chosen PDACommonM method returns.
		Message mess = new Message();
		mess.arg1 = type;
		if (type == CHECKINSTOCK) {
			// The trailing false picks a Make_Jhstock overload whose parameters differ from the
			// one ThThread calls.
			mess.obj = PDACommonM.Make_Jhstock(code, User, cb_flag, ActionType,
					jsonData,false);
		} else if (type == MAKEINSTOCK) {
			mess.obj = PDACommonM.Make_Jhthstock(code, User, cb_flag,
					ActionType, jsonData);
		} else if (type == QUERYAVAILABLEBINNO) {
			mess.obj = PDACommonM.Make_Xsstock(User, ActionType, jsonData);
		} else if (type == SAVEDATA) {
			mess.obj = PDACommonM.Make_Xstdstock(User, ActionType, jsonData);
		} else if (type == MARKET) {
			mess.obj = PDACommonM.Make_Instock(code, User, cb_flag, ActionType,
					jsonData);
		}else if (type == STOCKDATA) {
			// STOCKDATA is the only request here that also sends ck_id.
			mess.obj = PDACommonM.Make_Outstock(code, User, cb_flag, ActionType,
					jsonData,ck_id);
		}
		
		// sendMessage queues the result on the caller's Handler, so the receiver runs on that
		// Handler's thread, not on this worker.
		instockHandler.sendMessage(mess);
		// new Handler() binds to this worker's Looper, which exists only because Looper.prepare()
		// ran first; without it the constructor would throw.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		});
		Looper.loop();
	}

}
