/*
 * Sends one forklift check to the server on a worker thread. The constructor stores the loading
 * number, the extra string and the type. CheckActionType then resolves the action string and reads
 * the user account from shared preferences. run() passes all of these to PDACommonM.Lock.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

/**
 * Runnable for the forklift checks; the reply goes to the handler with the type in arg1.
 */
public class ForkiftThread implements Runnable {
	private String User;
	private int type;
	private Handler ForkiftHandler;
	private String actiontype;
	private SharedPreferences sp;
	private String str1;
	private String LoadingNo;
	private Context context;

	public ForkiftThread(String LoadingNo, int type, String str1,
			Handler ForkiftHandler, Context context) {
		super();
		this.LoadingNo = LoadingNo;
		this.context = context;
		this.ForkiftHandler = ForkiftHandler;
		this.str1 = str1;
		this.type = type;
		// Must come after this.context is assigned, because CheckActionType reads
		// SharedPreferences through context.
		CheckActionType(type);
	}

	public static final int CHECKLOADINGNO = 40;

	public static final int CHECKPACKAGEBYFORKLIFT = 41;

	private void CheckActionType(int type) {
		switch (type) {
		case CHECKLOADINGNO:
			actiontype = "CheckLoadingNo";
			break;
		case CHECKPACKAGEBYFORKLIFT:
			actiontype = "CheckPackageByForklift";
			break;
		}

		sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);
		// Reads key "Account" from the private "User" preferences file; if the key is absent, User
		// is null and goes to Lock as null.
		User = sp.getString("Account", null);
	}

	public void run() {
		Looper.prepare();
		Message mess = new Message();
		mess.arg1 = type;
		mess.obj = PDACommonM.Lock(LoadingNo, User, actiontype, str1, null, type);
		ForkiftHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
