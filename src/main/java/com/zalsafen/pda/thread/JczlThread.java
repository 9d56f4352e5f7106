/*
 * Runs one server request on a worker thread, chosen by an integer code, and posts the result to a
 * Handler with the code in arg1. Each constructor stores the handler, the code and the input it
 * needs, which is a goods id, a page number or a JSON string in jstring. It also reads the
 * remember flag and the user from GlobaUtils and calls getActionType to set the action string. run
 * walks a chain of code checks to pick the PDACommonM call: JczljPpstock serves the list queries
 * and the Make_ methods take jstring.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class JczlThread implements Runnable {
	public static final String Tag = "MovingThread";
	private Context context;
	public static final int CHECKINSTOCK = 60;
	public static final int MAKEINSTOCK = 61;
	public static final int QUERYAVAILABLEBINNO = 62;
	public static final int STOCKDATA = 66;
	public static final int AMEND = 68;
	/**
	 * AMEND_MATTER is 6, outside the 60 to 69 range of the other codes; handlers compare arg1
	 * against it exactly as defined.
	 */
	public static final int AMEND_MATTER = 6;
	public static final int SAVEDATA_LIST = 69;
	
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
	public static final int SAVEDATA = 65;
	public static final int MARKET = 64;
	public static final int SUPPLIER = 67;

	public JczlThread(Handler instockHandler, int type, String good_id,
			Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.good_id = good_id;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public JczlThread(Handler instockHandler, int type, Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public JczlThread(Handler instockHandler, int toPage, int type) {
		this.instockHandler = instockHandler;
		this.type = type;
		this.toPage = toPage;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public JczlThread(Handler instockHandler, String jstring, int type,
			Context context) {
		this.context = context;
		this.instockHandler = instockHandler;
		this.jstring = jstring;
		cb_flag = GU.getIsRemember_zb();
		this.type = type;
		getActionType(type);
	}
	/**
	 * Same inputs as the constructor above in a different order; both store jstring the same way,
	 * so either can be used.
	 */
	public JczlThread(String jstring, Handler instockHandler, int type,
			Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.jstring = jstring;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	/**
	 * STOCKDATA, QUERYAVAILABLEBINNO and SAVEDATA_LIST have no case here and leave ActionType
	 * null.
	 */
	public void getActionType(int type) {
		Log.i("Tag", Tag);
		switch (type) {
		case CHECKINSTOCK:
			ActionType = "getdata_by_pinpai";
			break;
		case AMEND:
			ActionType = "getdata_goods_by_goodsid";
			break;
		case MAKEINSTOCK:
			ActionType = "getdata_by_kehuohao";
			break;

		case SUPPLIER:
			ActionType = "getdata_by_supplier_id";
			break;

		case MARKET:
			ActionType = "savedata_supplier";
			break;
		case SAVEDATA:
			ActionType = "savedata_goods";
			break;
		case AMEND_MATTER:
			ActionType = "getdata_goods_update";
			break;
		}
	}

	@Override
	public void run() {
		Looper.prepare();

		Log.i("Tag", Tag);
		Message mess = new Message();
		mess.arg1 = type;
		// CHECKINSTOCK and SUPPLIER make the same five-argument JczljPpstock call and differ only
		// in ActionType and the code passed; MAKEINSTOCK uses the overload that adds jstring as a
		// sixth argument.
		if (type == CHECKINSTOCK) {
			mess.obj = PDACommonM.JczljPpstock(User, ActionType, to_loc, type,
					toPage);
		} else {
			if (type == SAVEDATA) {
				mess.obj = PDACommonM.Make_JczlKhstock(str, User, cb_flag,
						ActionType, jstring);
			} else {
				if (type == STOCKDATA) {
					// STOCKDATA sends an empty message
				} else {
					if (type == MAKEINSTOCK) {
						mess.obj = PDACommonM.JczljPpstock(User, ActionType,
								to_loc, type, toPage, jstring);
					} else {
						if (type == MARKET) {
							mess.obj = PDACommonM.Make_JczlGysstock(str, User,
									cb_flag, ActionType, jstring);
						} else {
							if (type == SUPPLIER) {
								mess.obj = PDACommonM.JczljPpstock(User,
										ActionType, to_loc, type, toPage);
							} else {
								// AMEND loads one goods by id; AMEND_MATTER submits the edited goods
								// record (jstring).
								if (type == AMEND) {
									mess.obj = PDACommonM.Jczllbpstock(User,
											ActionType, good_id);
								} else {
									if (type == AMEND_MATTER) {
										mess.obj = PDACommonM.Make_JczlKh_Xgstock(User,
												ActionType, jstring);
									} else {
										if (type == SAVEDATA) {
											mess.obj = PDACommonM
													.Make_JczlKh_Xgstock(User,
															ActionType, jstring);
										}
									}
								}
							}
						}
					}
				}
			}

		}

		// Also sent for QUERYAVAILABLEBINNO and SAVEDATA_LIST, which match no branch, so the
		// handler must accept a null obj for them.
		instockHandler.sendMessage(mess);

		Looper.myLooper().quit();
		Looper.loop();
	}

}
