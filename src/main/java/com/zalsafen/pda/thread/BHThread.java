/*
 * Worker task that performs one server call chosen by type and posts the result to the given
 * Handler, with the type in arg1. Each constructor records its inputs, reads the remember flag
 * from GlobaUtils and calls getActionType to set the action string. run then chooses the
 * PDACommonM call, sending jsons for any type it does not list.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class BHThread implements Runnable {
	private Handler bhHandler;
	private Context context;
	private int type;// 获取类型
	private String str;
	private String goods_id;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private String to_loc;
	/**
	 * Initialized from GU before the constructor body runs, so it reflects the user current when
	 * the task is built.
	 */
	private String User = GU.getUser();
	private String ActionType;
	private int toPage = 1;
	private boolean cb_flag = false;
	private String jsons;
	private String zbbh;
	private String selected_bhid;

	// 仓库
	public static final int GETCKLIST = 70;
	public static final int GETCKLIST1 = 68;
	public static final int GETCKLIST9 = 69;
	public static final int EAN_GETCKLIST1 = 71;
	public static final int GETCKLIST2 = 80;
	public static final String Tag = "BHThread";

	/**
	 * Fits GETCKLIST and GETCKLIST2, which send only the user and action; goods_id and jsons stay
	 * null.
	 */
	public BHThread(Handler bhHandler, int type, Context context) {
		this.bhHandler = bhHandler;
		this.context = context;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	// 保存
	public BHThread(Handler bhHandler, int type, String jsons, Context context) {
		this.bhHandler = bhHandler;
		this.context = context;
		// jsons is read only by run's last branch, for example GETCKLIST9 with the action
		// savedata.
		this.jsons = jsons;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	// 商品信息
	public BHThread(Handler bhHandler, String goods_id, int type,
			Context context) {
		this.bhHandler = bhHandler;
		this.context = context;
		this.type = type;
		// goods_id is read only by GETCKLIST1 and EAN_GETCKLIST1.
		this.goods_id = goods_id;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	/**
	 * Unknown types leave ActionType null. The Log.v calls only trace which case was hit.
	 */
	public void getActionType(int type) {
		Log.i("Tag", Tag);
		switch (type) {
		case GETCKLIST1:
			Log.v(Tag, "22");
			ActionType = "getdata_by_no";// 获取条码
			break;
		case GETCKLIST9:
			Log.v(Tag, "33");
			ActionType = "savedata";// 保存写入数据库
			break;
		case GETCKLIST:
			Log.v(Tag, "11");
			ActionType = "getckid";// 获取仓库
			break;
		case EAN_GETCKLIST1:
			Log.v(Tag, "22");
			ActionType = "getdata_by_no";// 获取条码
			break;
		case GETCKLIST2:
			Log.v(Tag, "33");
			ActionType = "getdata_by_xslist";// 获取售价
			break;
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		Log.i("Tag", Tag);
		Message mess = new Message();
		mess.arg1 = type;
		if (type == GETCKLIST) {
			mess.obj = PDACommonM.BH_ACT(User, ActionType);
		} else if (type == GETCKLIST1) { // 查询
			mess.obj = PDACommonM.BH_ACT(User, ActionType, goods_id, 1);
		} else if (type == EAN_GETCKLIST1) {// 查条码
			mess.obj = PDACommonM.BH_ACTEAN(User, ActionType, goods_id, 1);
		} else if (type == GETCKLIST2) {// 查询售价
			mess.obj = PDACommonM.BH_XS_ACT(User, ActionType);
		} else {
			mess.obj = PDACommonM.BH_ACT(User, ActionType, jsons);
		}
		bhHandler.sendMessage(mess);
		// Quits the looper first so loop() returns at once and this thread ends.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
