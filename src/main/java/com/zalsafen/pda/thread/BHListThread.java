/*
 * Runs one server request per instance on a worker thread and posts the result to the given
 * Handler. A constructor stores the inputs that one kind of request needs, then calls
 * getActionType, which maps the numeric type to the action string sent with the request. run picks
 * the PDACommonM call for that type, puts its return value in obj and the type in arg1, and sends
 * the message. The user name is read from GlobaUtils when the object is built, not when run
 * executes.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class BHListThread implements Runnable {
	private Handler bhHandler;
	private Context context;
	private int type;
	private String goods_id;
	private String bh_id;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private String ck_id; 
	/**
	 * Field initializers run before any constructor body, so this holds GU's user as it was at
	 * construction time.
	 */
	private String User = GU.getUser();
	private String ActionType;
	/**
	 * Stays 1 unless the store/page constructor sets it; only the BH_ID request reads it.
	 */
	private int toPage = 1;
	private String store;
	private boolean cb_flag = false;
	private String jsons;
	private String zbbh;
	private String selected_bhid;
	private String to_loc;
	private String ks;    //开始时间
	private String js;    //结束时间

	// 仓库
	public static final int GETCKLIST = 70;
	/**
	 * Each type code selects an action string in getActionType and a request in run. It is also
	 * echoed back as arg1, so the receiving handler can tell replies apart.
	 */
	public static final int GETCKLIST1 = 68;
	public static final int GETCKLIST9 = 69;
	public static final int EAN_GETCKLIST1 = 71;
	public static final int BH_LISt = 72;
	public static final int BH_ID = 76;// 查询
	public static final int GETCKLIST2 = 80;
	public static final int BH_CK_ID = 73;
	public static final String Tag = "BHThread";
	public static final int BH_XQ = 74;
	public static final int BH_BC = 75;
	public static final int BHSC_ID = 77;
	public static final int BHZH_ID = 78;
	public static final int BHSX_ID = 79;
	public static final int BH_JH_ID = 81;

	/**
	 * Suits requests that send only the user and action: GETCKLIST, GETCKLIST2 and BH_CK_ID.
	 */
	public BHListThread(Handler bhHandler, int type, Context context) {
		this.bhHandler = bhHandler;
		this.context = context;
		this.type = type;
		getActionType(type);
	}

	/**
	 * Supplies ck_id, which run sends for BH_XQ. ks and js stay null with this constructor.
	 */
	public BHListThread(Handler bhHandler, int type, Context context,
			String ck_id) {
		this.bhHandler = bhHandler;
		this.context = context;
		this.type = type;
		this.ck_id = ck_id;
		getActionType(type);
	}

	/**
	 * Sets store and toPage. run reads toPage only for BH_ID, and goods_id stays null with this
	 * constructor.
	 */
	public BHListThread(Handler bhHandler, int type, Context context,
			String store, int toPage) {
		this.bhHandler = bhHandler;
		this.context = context;
		this.store = store;
		this.type = type;
		this.toPage = toPage;
		getActionType(type);
	}

	// 查询 by ck_id,ks,js
	public BHListThread(Handler bhHandler, int type, Context context, String ck_id,String ks,String js) {
		this.bhHandler = bhHandler;
		this.context = context;
		this.type = type;
		this.ck_id = ck_id;
		// ks and js are passed straight to the BH_LISt and BHSX_ID requests together with ck_id.
		this.ks=ks;
		this.js=js;
		getActionType(type);
	}

	// 保存
	public BHListThread(Handler bhHandler, int type, String jsons,
			Context context) {
		// The four-argument constructors differ only in parameter order, and that order decides
		// whether the string lands in jsons, goods_id, bh_id or ck_id. Swapped arguments fill the
		// wrong field without any error. jsons is read only by BH_BC.
		this.bhHandler = bhHandler;
		this.context = context;
		this.jsons = jsons;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	// 商品信息
	public BHListThread(Handler bhHandler, String goods_id, int type,
			Context context) {
		this.bhHandler = bhHandler;
		this.context = context;
		this.type = type;
		// goods_id feeds GETCKLIST1, EAN_GETCKLIST1 and BH_ID.
		this.goods_id = goods_id;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	/**
	 * bh_id feeds BHSC_ID, BHZH_ID and BH_JH_ID.
	 */
	public BHListThread(String bh_id, Handler bhHandler, int type,
			Context context) {
		this.bhHandler = bhHandler;
		this.context = context;
		this.type = type;
		this.bh_id = bh_id;
		getActionType(type);
	}

	/**
	 * A type with no case leaves ActionType null. GETCKLIST1 and EAN_GETCKLIST1 share one action
	 * and differ only in which PDACommonM method run calls.
	 */
	public void getActionType(int type) {
		Log.i("Tag", Tag);
		switch (type) {
		case GETCKLIST1:
			ActionType = "getdata_by_no";// 获取条码
			break;
		case GETCKLIST9:
			ActionType = "savedata";// 保存写入数据库
			break;
		case GETCKLIST:
			ActionType = "getckid";// 获取仓库
			break;
		case EAN_GETCKLIST1:
			ActionType = "getdata_by_no";// 获取条码
			break;
		case GETCKLIST2:
			ActionType = "getdata_by_xslist";// 获取售价
			break;
		case BH_CK_ID:
			ActionType = "getdata_mendian_by_user";// 获取门店
			break;
		case BH_LISt:
			ActionType = "getdata_bhd_list";// 获取记录列表
			break;
		case BH_XQ:
			ActionType = "getdata_bhd_by_bhid";
			break;
		case BH_BC:
			ActionType = "savedata_by_update";
			break;
		case BH_ID:
			ActionType = "getdata_bh_list";// 查寻条码
			break;
		case BHSC_ID:
			ActionType = "delete_by_bhdid";// 删除
			break;
		case BHZH_ID:
			ActionType = "tj_by_bhdid";// 审核保存
			break;
		case BHSX_ID:
			ActionType = "getdata_sx_bhd_list";// 刷新
			break;
		case BH_JH_ID:
			ActionType = "bhd_make_jhd";
			break;
		}
	}
	/**
	 * Exactly one branch runs per type. GETCKLIST9 gets an action in getActionType but has no
	 * branch here, so, like any unlisted type, it posts a message whose obj is null.
	 */
	@Override
	public void run() {
		// The Looper is quit before loop() is called, so loop() returns and the thread ends
		// after sending.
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
		} else if (type == BH_CK_ID) {// 获取对应用户仓库
			mess.obj = PDACommonM.BH_Outstock(User, ActionType);
		} else if (type == BH_LISt) {// 获取记录列表
			mess.obj = PDACommonM.BH_LIST_ACT(User, ActionType, ck_id,ks,js);
		} else if (type == BH_XQ) {
			mess.obj = PDACommonM.BH_XG_ACT(User, ActionType, ck_id);
		} else if (type == BH_BC) {
			mess.obj = PDACommonM.BH_BC_ACT(User, ActionType, jsons);
		} else if (type == BH_ID) {
			// The three empty strings fill positional arguments of Cxtock_dh that this request
			// leaves blank.
			mess.obj = PDACommonM.Cxtock_dh(User, ActionType, goods_id, "",
					"", "", toPage);// 查寻条码
		} else if (type == BHSC_ID) {// 删除
			mess.obj = PDACommonM.BHSC_ACT(User, ActionType, bh_id);
		} else if (type == BHZH_ID) {// 审核保存
			mess.obj = PDACommonM.BHZH_ACT(User, ActionType, bh_id);
		} else if (type == BHSX_ID) {// 刷新
			mess.obj = PDACommonM.BHSX_ACT(User, ActionType, ck_id,ks,js);
		} else if (type == BH_JH_ID) {
			mess.obj = PDACommonM.BH_JH_ACT(User, ActionType, bh_id);
		}
		// sendMessage queues the message on the handler's own looper, so the receiver runs on that
		// thread, not on this one.
		bhHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
