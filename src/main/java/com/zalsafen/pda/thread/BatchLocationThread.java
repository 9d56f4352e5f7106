/*
 * Worker task that sends one package or bin-number request and posts the result to the handler,
 * with the type in arg1. Its constructors only store their inputs. run resolves the action string
 * and the account name when it starts, on the worker thread.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.PDACommonM;

public class BatchLocationThread implements Runnable {

	public static final int CHECKPACKAGE = 70;
	public static final int UPDATELISTBINNO = 71;
	private Context context;
	private Handler batchHandler;
	private String BinNo;
	private String Pkg;
	private int type;
	private String actiontype;
	private String User;

	private static final String Tag = "BatchLocationThread";

	/**
	 * Suits CHECKPACKAGE; BinNo stays null with this constructor.
	 */
	public BatchLocationThread(Context context, Handler batchHandler,
			String Pkg, int type) {
		super();
		this.context = context;
		this.batchHandler = batchHandler;
		this.Pkg = Pkg;
		this.type = type;
	}

	public BatchLocationThread(Context context, Handler batchHandler,
			String Pkg, String BinNo, int type) {
		super();
		this.context = context;
		this.type = type;
		this.batchHandler = batchHandler;
		this.Pkg = Pkg;
		this.BinNo = BinNo;
	}

	/**
	 * The user comes from the "Account" entry of the "User" preferences, or is null if none is
	 * stored. It is read afresh on each run.
	 */
	private void CheckActionType(int type) {
		switch (type) {
		case CHECKPACKAGE:
			actiontype = "CheckPackage";
			break;
		case UPDATELISTBINNO:
			actiontype = "UpdateListBinNo";
			break;
		}
		SharedPreferences sp = context.getSharedPreferences("User",
				Context.MODE_PRIVATE);
		User = sp.getString("Account", null);
	}

	@Override
	public void run() {
		Log.i("Tag", Tag);
		Looper.prepare();
		CheckActionType(type);
		Message mess = new Message();
		mess.arg1 = type;
		// Both types go through the same call, with the type passed along as well; BinNo may be
		// null.
		mess.obj = PDACommonM.BatchLocation(Pkg, User, actiontype, BinNo, type);
		batchHandler.sendMessage(mess);
		// The looper is quit before looping, so the thread ends after posting.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
