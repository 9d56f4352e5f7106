/*
 * Runs one transfer request on a worker thread and posts the outcome to a Handler. Every
 * constructor captures the current user and the remembered flag from GlobaUtils, stores its own
 * arguments and resolves the action string. run() picks a PDACommonM call by type and sends a
 * Message with arg1 = type and obj = result.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class DBThread implements Runnable {

	private Handler outplanlistHandler;
	private GlobaUtils GU = GlobaUtils.getInstance();

	private String ActionType;

	private int type;
	private String User;

	private int toPage = 1;
	public static final String Tag = "DBThread";
	private String goods_id;
	private String selected_dbid;
	private String to_loc;
	private String zbbh;
	private String jsons;
	private String ck_id;
	private boolean cb_flag = false;

	private Context context;
	private String str;

	public DBThread(Handler outplanlistHandler, String str, int type,
			Context context) {
		super();
		User = GU.getUser();
		this.context = context;
		this.outplanlistHandler = outplanlistHandler;
		this.str = str;
		this.cb_flag = GU.getIsRemember_zb();
		this.type = type;
		getActionType(type);

	}

	public DBThread(Handler outplanlistHandler, int type, Context context) {
		super();
		Log.v("ds", "ds");
		User = GU.getUser();
		this.outplanlistHandler = outplanlistHandler;
		this.context = context;
		this.type = type;
		this.cb_flag = GU.getIsRemember_zb();
		getActionType(type);

	}

	/**
	 * Sets goods_id and selected_dbid, the two extra arguments of the GETCKLIST1 branch in run().
	 */
	public DBThread(Handler outplanlistHandler, int type, String goods_id,
			String selected_dbid, Context context) {
		super();
		User = GU.getUser();
		this.outplanlistHandler = outplanlistHandler;
		this.context = context;
		this.type = type;
		this.goods_id = goods_id;
		this.selected_dbid = selected_dbid;
		this.cb_flag = GU.getIsRemember_zb();
		getActionType(type);

	}

	/**
	 * Sets jsons and ck_id, which the last branch of run() sends together with the fixed value 1.
	 */
	public DBThread(Handler outplanlistHandler, int type, String jsons,
			Context context, String ck_id) {
		super();
		User = GU.getUser();
		this.outplanlistHandler = outplanlistHandler;
		this.context = context;
		this.jsons = jsons;
		this.type = type;
		this.ck_id = ck_id;
		this.cb_flag = GU.getIsRemember_zb();
		getActionType(type);

	}

	public static final int GETCKLIST1 = 68;
	public static final int GETCKLIST9 = 69;
	public static final int GETCKLIST = 70;

	public void getActionType(int type) {
		Log.i("Tag", "DBThread");

		// Types other than the three constants leave ActionType null.
		switch (type) {
		case GETCKLIST:
			Log.v("DBThread", "11");
			ActionType = "getckid";
			break;
		case GETCKLIST1:
			Log.v("DBThread", "22");
			ActionType = "getdata_by_no";
			break;
		case GETCKLIST9:
			Log.v("DBThread", "33");
			ActionType = "savedata";
			break;
		}
	}

	public void run() {
		Looper.prepare();
		Log.i("Tag", "DBThread");

		Message mess = new Message();
		mess.arg1 = type;
		// GETCKLIST (70) sends only the user and the action, and GETCKLIST1 (68) adds goods_id and
		// selected_dbid. GETCKLIST9 (69) and any other value fall through to the jsons call, so an
		// unexpected type reaches that overload instead of being dropped.
		if (type == GETCKLIST)
			mess.obj = PDACommonM.DB_ACT(User, ActionType);

		else if (type == GETCKLIST1)
			mess.obj = PDACommonM.DB_ACT1(User, ActionType, goods_id,
					selected_dbid);

		else
			mess.obj = PDACommonM.DB_ACT1(User, ActionType, jsons, 1, ck_id);

		outplanlistHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
