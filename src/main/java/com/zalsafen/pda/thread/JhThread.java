/*
 * Runs one request on a worker thread, chosen by an integer code, and posts the PDACommonM result
 * to a Handler with the code in arg1. Constructors store the handler, the code and the inputs,
 * read the remember flag and the user from GlobaUtils, and set the action string through
 * getActionType. In run, the lookup codes call Jhstock, JhEanstock or Instock with good_id and the
 * page. The save codes pass str, jstring and the flags to one of two Make_Jhstock overloads.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class JhThread implements Runnable {
	public static final String Tag = "MovingThread";
	private Context context;
	public static final int CHECKINSTOCK = 60;
	public static final int MAKEINSTOCK = 61;
	public static final int QUERYAVAILABLEBINNO = 62;
	public static final int SAVEDATA = 65;
	public static final int STOCKDATA = 66;
    public static final int MARKET = 64;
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
	private boolean flag;
	public static final int ENM_CHECKINSTOCK = 67;
      private  String ean;
     

	public JhThread(Handler instockHandler, int type, String good_id,
			Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.good_id = good_id;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public JhThread(Handler instockHandler, int type, Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public JhThread(Handler instockHandler, int toPage, int type) {
		this.instockHandler = instockHandler;
		this.type = type;
		this.toPage = toPage;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	/**
	 * This constructor stores its string in str, not jstring, so for the save codes it reaches
	 * Make_Jhstock as the first argument while jstring stays null.
	 */
	public JhThread(Handler instockHandler, String jstring, int type,
			Context context) {
		this.context = context;
		this.instockHandler = instockHandler;
		this.str = jstring;
		cb_flag = GU.getIsRemember_zb();
		this.type = type;
		getActionType(type);
	}
	/**
	 * The only constructor that sets flag, so with every other one flag stays false in the Jhstock
	 * and SAVEDATA calls; a null Boolean here throws when unboxed.
	 */
	public JhThread(String jstring, Handler instockHandler, int type,
			Context context,Boolean flag) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.jstring = jstring;
		cb_flag = GU.getIsRemember_zb();
		this.flag=flag;
		getActionType(type);
	}

	

	public void getActionType(int type) {
		Log.i("Tag", Tag);
		switch (type) {
		case CHECKINSTOCK:
			ActionType = "getdata_by_no";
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
		case MARKET:
			ActionType = "getdata_by_no";
			break;
		case STOCKDATA:
			ActionType = "getdata_by_no";
			break;
			 case ENM_CHECKINSTOCK:
		    	ActionType = "getdata_by_no";
				break;
		}
	}

	@Override
	public void run() {
		Looper.prepare();

		Log.i("Tag", Tag);
		Message mess = new Message();
		mess.arg1 = type;
		// CHECKINSTOCK and STOCKDATA make the same Jhstock call and pass flag, whereas
		// ENM_CHECKINSTOCK and MARKET pass the type code in that argument position.
		if (type == CHECKINSTOCK) {
			mess.obj = PDACommonM.Jhstock(User, ActionType, good_id, to_loc,
					flag, toPage);
		} else {
			if (type == ENM_CHECKINSTOCK) {
				mess.obj = PDACommonM.JhEanstock(User, ActionType, good_id,
						to_loc, type, toPage);
			} else {
					// SAVEDATA and MAKEINSTOCK share the action savedata but call different
					// Make_Jhstock overloads, with jstring and the flags in different positions.
					if (type == SAVEDATA) {
						mess.obj = PDACommonM.Make_Jhstock(str, User, cb_flag,
								ActionType, jstring, flag);
					} else {
						if (type == STOCKDATA) {
							mess.obj = PDACommonM.Jhstock(User, ActionType,
									good_id, to_loc, flag, toPage);
						} else {
							if (type == MAKEINSTOCK) {
								mess.obj = PDACommonM.Make_Jhstock(str, User,
										jstring, cb_flag, ActionType);
							}else{
								if (type == MARKET) {
									mess.obj = PDACommonM.Instock(User, ActionType,
											good_id, to_loc, type, toPage);							
								}
								
							}
							
							
						}
						
					}
				

		

		}
}
		// QUERYAVAILABLEBINNO gets an action string but matches no branch above, so its message
		// carries a null obj.
		instockHandler.sendMessage(mess);


		Looper.myLooper().quit();
		Looper.loop();
	}

}
