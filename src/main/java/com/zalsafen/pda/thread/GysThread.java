/*
 * Looks up or saves supplier data on a worker thread and posts the result to a Handler. A
 * constructor stores the fields for its request and resolves the action string from the type.
 * run() calls the PDACommonM method for that type and sends a Message with arg1 = type and obj =
 * result.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class GysThread implements Runnable {
	public static final String Tag = "MovingThread";

	private String dh;
	private Handler instockHandler;
	private String to_loc;
	private String zbbh;
	private String xs_id;
	private String jstring;
	private String str;
	private String SupplierCode;

	private GlobaUtils GU = GlobaUtils.getInstance();
	private String ActionType;
	private int toPage = 1;
	/**
	 * Only the jstring constructor sets this from GlobaUtils; objects built by the other
	 * constructors keep false.
	 */
	private boolean cb_flag = false;
	private String User = GU.getUser();
	private Context context;
	private int type;

	public GysThread(Handler instockHandler, String jstring, int type,
			Context context) {
		super();
		this.context = context;
		this.instockHandler = instockHandler;
		this.jstring = jstring;
		this.cb_flag = GU.getIsRemember_zb();
		this.type = type;

		getActionType(type);
	}

	/**
	 * Takes the int before the String, the reverse of the jstring constructor, so argument order
	 * decides which field receives the string.
	 */
	public GysThread(Handler instockHandler, int type, String SupplierCode,
			Context context) {
		super();
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.SupplierCode = SupplierCode;
		getActionType(type);
	}

	public GysThread(Handler instockHandler, int type, Context context) {
		super();
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;

		getActionType(type);
	}

	public static final int SUPPLIERCODE = 60;
	public static final int MARKET = 64;
	public static final int MARKET1 = 61;

	public void getActionType(int type) {
		Log.i("Tag", Tag);

		switch (type) {

		case SUPPLIERCODE:
			ActionType = "getdata_supplier_by_code";
			break;
		case MARKET:
			ActionType = "savedata_supplier";
			break;
		case MARKET1:
			ActionType = "getdata_goods_update";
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
		// SUPPLIERCODE uses the three-argument Gystock_list with SupplierCode. MARKET and MARKET1
		// make the same Make_JczlGysstock call and differ only in ActionType. Any other type sends
		// obj null.
		if (type == SUPPLIERCODE)
			mess.obj = PDACommonM.Gystock_list(User, ActionType, SupplierCode);
		else if (type == MARKET)
			mess.obj = PDACommonM.Make_JczlGysstock(str, User, cb_flag,
					ActionType, jstring);
		else if (type == MARKET1)
			mess.obj = PDACommonM.Make_JczlGysstock(str, User, cb_flag,
					ActionType, jstring);

		instockHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
