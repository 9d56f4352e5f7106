/*
 * Runs one transfer-out confirmation request on a worker thread and returns the result through
 * dboutHandler. The initializer takes the user from GlobaUtils, and the constructor stores db_out
 * and the type and resolves the action string. run() calls PDACommonM.DB_out and sends a Message
 * with arg1 = type and obj = result.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class DBoutThread implements Runnable {

	private Handler dboutHandler;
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
	private String db_out;
	private Handler outplanlistHandler;

	public DBoutThread(Handler dboutHandler, String db_out, int type,
			Context context) {
		super();
		this.dboutHandler = dboutHandler;
		this.context = context;
		this.db_out = db_out;
		this.type = type;
		this.cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public static final int DB_out = 60;
	public static final int DB_out2 = 61;

	public void getActionType(int type) {
		Log.i("Tag", "DB_in_Thread");

		// The call in run() is the same for 60 and 61, so the action string chosen here alone
		// selects the operation.
		switch (type) {
		case DB_out:
			ActionType = "getdate_by_dcqr";
			break;
		case DB_out2:
			ActionType = "savedata_by_dcqr";
			break;

		}
	}

	public void run() {
		Looper.prepare();
		Log.i("Tag", "DB_in_Thread");

		Message mess = new Message();
		mess.arg1 = type;
		if (type == DB_out)
			mess.obj = PDACommonM.DB_out(User, ActionType, db_out);
		else
			mess.obj = PDACommonM.DB_out(User, ActionType, db_out);

		// Sends after the PDACommonM call returns; the looper is told to quit so the thread ends.
		dboutHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
