/*
 * Runs one transfer-in confirmation request on a worker thread and posts the reply to a Handler.
 * The instance initializer captures the current user, and a constructor stores the document string
 * and type and resolves the action string. run() calls PDACommonM.DB_in and sends a Message with
 * arg1 = type and obj = result.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class DBinThread implements Runnable {

	private Handler outplanlistHandler;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private String ActionType;
	private int type;
	private String User;
	private int toPage = 1;
	public static final String Tag = "DB_in_Thread";
	private String to_loc;
	private String zbbh;
	private boolean cb_flag = false;
	{
		User = GU.getUser();
	}
	private Context context;
	private String str;
	private String db_in;
	private Handler dbinHandler;

	public DBinThread(Handler outplanlistHandler, String str, String db_in,
			int type, Context context) {
		super();
		this.context = context;
		this.outplanlistHandler = outplanlistHandler;
		this.str = str;
		this.db_in = db_in;
		this.cb_flag = GU.getIsRemember_zb();
		this.type = type;
		getActionType(type);
	}

	public DBinThread(Handler dbinHandler, String db_in, int type,
			Context context) {
		super();
		// Only this constructor sets dbinHandler; run() sends to dbinHandler, or to
		// outplanlistHandler when the other two constructors were used.
		this.dbinHandler = dbinHandler;
		this.context = context;
		this.db_in = db_in;
		this.type = type;
		this.cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	/**
	 * Leaves db_in null, so run() passes null to DB_in.
	 */
	public DBinThread(Handler outplanlistHandler, int toPage, int type) {
		super();
		this.outplanlistHandler = outplanlistHandler;
		this.type = type;
		this.toPage = toPage;
		this.cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public static final int DB_in = 60;
	public static final int DB_out = 60;
	public static final int DB_in2 = 61;
	public static final int DB_out2 = 61;

	public void getActionType(int type) {
		Log.i("Tag", "DB_in_Thread");

		// 60 selects the read action and 61 the save action; other values leave ActionType null.
		switch (type) {
		case DB_in:
			ActionType = "getdate_by_drqr";
			break;
		case DB_in2:
			ActionType = "savedata_by_drqr";
			break;

		}
	}

	public void run() {
		Looper.prepare();
		Log.i("Tag", "DB_in_Thread");

		Message mess = new Message();
		mess.arg1 = type;
		// Whatever the type, the call is DB_in with the same three arguments, so the operation
		// differs only through ActionType, which is fixed at construction.
		if (type == DB_in)
			mess.obj = PDACommonM.DB_in(User, ActionType, db_in);
		else
			mess.obj = PDACommonM.DB_in(User, ActionType, db_in);
		(dbinHandler != null ? dbinHandler : outplanlistHandler).sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
