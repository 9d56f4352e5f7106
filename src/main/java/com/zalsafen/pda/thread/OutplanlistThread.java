/*
 * Runs the GETOUTPLANLIST request on a worker thread for the page in toPage and posts the
 * OutPlan_Act result to a Handler with the code in arg1. Constructors store the handler, the code
 * and an optional page or string, read GlobaUtils values, and set the action string. Any other
 * code still sends a message, with obj left null.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class OutplanlistThread implements Runnable {
	public static final String Tag = "OutplanlistThread";
	private Context context;
	public static final int GETOUTPLANLIST = 60;
	private Handler outplanlistHandler;
	/**
	 * Defaults to 1, so constructors that take no page request the first page.
	 */
	private int toPage = 1;
	private int type;
	private String str;
	private String to_loc;
	private String zbbh;
	private String ActionType;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private boolean cb_flag = false;
	private String User = GU.getUser();

	public OutplanlistThread(Handler outplanlistHandler, int type,
			Context context) {
		this.outplanlistHandler = outplanlistHandler;
		this.context = context;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public OutplanlistThread(Handler outplanlistHandler, int toPage, int type) {
		this.outplanlistHandler = outplanlistHandler;
		this.type = type;
		this.toPage = toPage;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public OutplanlistThread(Handler outplanlistHandler, String str, int type,
			Context context) {
		this.context = context;
		this.outplanlistHandler = outplanlistHandler;
		this.str = str;
		cb_flag = GU.getIsRemember_zb();
		this.type = type;
		getActionType(type);
	}

	public void getActionType(int type) {
		Log.i("Tag", Tag);
		switch (type) {
		case GETOUTPLANLIST:
			ActionType = "getoutplanlist";
			break;
		}
	}

	@Override
	public void run() {
		Looper.prepare();

		Log.i("Tag", Tag);
		Message mess = new Message();
		mess.arg1 = type;
		if (type == GETOUTPLANLIST) {
			mess.obj = PDACommonM.OutPlan_Act(User, ActionType, to_loc, type,
					toPage);
		}

		outplanlistHandler.sendMessage(mess);
		// The message is sent before the looper is quit, and since nothing was posted to this
		// thread, loop returns at once and the thread ends.
		Looper.myLooper().quit();

		Looper.loop();
	}

}
