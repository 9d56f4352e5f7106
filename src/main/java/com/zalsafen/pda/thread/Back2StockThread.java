/*
 * Worker task that either looks up data or saves it through PDACommonM, then posts the returned
 * object to the handler with the type code in arg1. GETUPC and GETYSUPC share one lookup call and
 * differ only in their action string.
 */
package com.zalsafen.pda.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

public class Back2StockThread implements Runnable {

	public static final int GETUPC = 1;
	public static final int SAVEDATA = 2;
	public static final int GETYSUPC = 3;

	private Handler Back2StockHandler;
	private String input;
	private String actiontype;
	private int type;
	private String maker;

	public Back2StockThread(String input, Handler Back2StockHandler, int type) {
		this.input = input;
		this.type = type;
		this.Back2StockHandler = Back2StockHandler;
		CheckActionType(type);
	}

	/**
	 * maker is used only by the save request; with the three-argument constructor it stays null.
	 */
	public Back2StockThread(String input, String maker,
			Handler Back2StockHandler, int type) {
		this.input = input;
		this.maker = maker;
		this.type = type;
		this.Back2StockHandler = Back2StockHandler;
		CheckActionType(type);
	}

	private void CheckActionType(int type) {
		switch (type) {
		case GETUPC:
			actiontype = "getdata_by_no";
			break;
		case SAVEDATA:
			actiontype = "savedata";
			break;
		case GETYSUPC:
			actiontype = "getyslist";
			break;
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		Message mess = new Message();
		mess.arg1 = type;
		if (type == GETUPC) {
			mess.obj = PDACommonM.CheckDataByBackStock(input, actiontype);
		} else if (type == GETYSUPC) {
			mess.obj = PDACommonM.CheckDataByBackStock(input, actiontype);
		} else {
			mess.obj = PDACommonM.SaveDataByBackStock(input, maker, actiontype);
		}
		Back2StockHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
