/*
 * Fetches a goods list on a worker thread for the GOODS_LIST code and posts the result to the
 * given Handler, with the code in arg1. The constructor maps the code to its action string, and
 * run makes the call and sends the message.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class JczlListThread implements Runnable {
	public static final String Tag = "MovingThread";
	private Context context;
	public static final int GOODS_LIST = 60;

	private Handler instockHandler;
	private int type;
	private String str;
	private String to_loc;
	private String zbbh;
	private String ActionType;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private String dh;
	private String xs_id;
	private int toPage = 1;
	private String jstring;
	private String User = GU.getUser();

	public JczlListThread(Handler instockHandler, int type, Context context) {
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		getActionType(type);
	}

	public void getActionType(int type) {
		Log.i("Tag", Tag);
		switch (type) {
		case GOODS_LIST:
			ActionType = "getdata_by_goods_list";
			break;

		}
	}

	@Override
	public void run() {
		Looper.prepare();

		Log.i("Tag", Tag);
		Message mess = new Message();
		mess.arg1 = type;

		// Any other code still sends a message, with arg1 set and obj left null.
		if (type == GOODS_LIST) {
			mess.obj = PDACommonM.Cxtock_list(User, ActionType);
		}

		instockHandler.sendMessage(mess);

		Looper.myLooper().quit();
		Looper.loop();
	}

}
