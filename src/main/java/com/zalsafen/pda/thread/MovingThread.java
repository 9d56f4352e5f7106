/*
 * Runs one MOVING request on a worker thread, chosen by an integer code, and posts the result to a
 * Handler with the code in arg1. Unlike the sibling threads, the action string and the user are
 * resolved inside run on the worker thread. The user comes from the User shared preferences rather
 * than GlobaUtils.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.PDACommonM;

public class MovingThread implements Runnable {
	public static final String Tag = "MovingThread";
	private Context context;
	public static final int CHECKPACKAGE = 60;
	public static final int MOVEBINNO = 61;
	public static final int QUERYAVAILABLEBINNO = 62;
	private Handler movingHandler;
	private int type;
	private String hwbh;
	private String to_loc;
	private String ActionType;
	private String User;

	public MovingThread(Handler movingHandler, String hwbh, String to_loc,
			int type, Context context) {
		this.context = context;
		this.movingHandler = movingHandler;
		this.hwbh = hwbh;
		this.to_loc = to_loc;
		this.type = type;
	}

	/**
	 * hwbh and to_loc stay null with this constructor and are passed to MOVING as null.
	 */
	public MovingThread(Handler movingHandler, int type, Context context) {
		this.movingHandler = movingHandler;
		this.context = context;
		this.type = type;
	}

	public void getActionType(int type) {
		Log.i("Tag", Tag);
		switch (type) {
		case CHECKPACKAGE:
			ActionType = "getdata_by_no";
			break;
		case MOVEBINNO:
			ActionType = "cw_move";
			break;
		case QUERYAVAILABLEBINNO:
			ActionType = "QueryAvailableBinNo";
			break;
		}
		// Needs a non-null context, which both constructors take; a missing Account entry gives a
		// null User.
		SharedPreferences app = context.getSharedPreferences("User", 0);
		User = app.getString("Account", null);
	}

	@Override
	public void run() {
		Looper.prepare();

		Log.i("Tag", Tag);
		getActionType(type);
		Message mess = new Message();
		mess.arg1 = type;
		mess.obj = PDACommonM.MOVING(hwbh, User, ActionType, to_loc, type);

		movingHandler.sendMessage(mess);

		Looper.myLooper().quit();
		Looper.loop();
	}

}
