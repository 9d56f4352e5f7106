/*
 * Runs one stock query on a worker thread and delivers the result to a Handler. Each constructor
 * fills only the fields its kind of query needs, then getActionType maps the type to an action
 * string. run() chooses the PDACommonM call by type and sends a Message with the type in arg1 and
 * the result in obj. List queries read goods_id, md_id, the date range and toPage, detail queries
 * read dh, and GETCKLIST9 reads jstring.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class CxThread implements Runnable {
	public static final String Tag = "MovingThread";
	private String dh;
	private Handler instockHandler;
	private int flag;
	/**
	 * Field initializers run in textual order before any constructor body, so GU is already set
	 * when User is read from it further down.
	 */
	private GlobaUtils GU = GlobaUtils.getInstance();
	private String ActionType;
	private int type;
	private String goods_id;
	private String md_id;
	private String begin_date;
	private String end_date;
	private String xs_id;
	private String jstring;
	private Context context;

	/**
	 * Sets every field the list branches of run() read: goods_id, md_id, begin_date, end_date and
	 * toPage.
	 */
	public CxThread(Handler instockHandler, int type, Context context,
			String md_id, String goods_id, String begin_date, String end_date,
			int page) {
		super();
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.goods_id = goods_id;
		this.md_id = md_id;
		this.begin_date = begin_date;
		this.end_date = end_date;
		this.toPage = page;
		getActionType(type);
	}

	public CxThread(Handler instockHandler, int page, int type) {
		super();
		this.instockHandler = instockHandler;
		this.type = type;
		this.toPage = page;
		getActionType(type);
	}

	/**
	 * Sets dh, the only field the detail branches (JHD_ID, XSD_ID, XSTDD_ID, DBD_ID) pass besides
	 * User and ActionType. This overload and the xs_id one differ only in the order of the int and
	 * String arguments.
	 */
	public CxThread(Handler instockHandler, int type, String dh, Context context) {
		super();
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.dh = dh;
		getActionType(type);
	}

	public CxThread(Handler instockHandler, int type, Context context) {
		super();
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;

		getActionType(type);
	}

	/**
	 * jstring is read only by the GETCKLIST9 branch of run().
	 */
	public CxThread(String jstring, Handler instockHandler, int type,
			Context context) {
		super();
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.jstring = jstring;
		getActionType(type);
	}

	public CxThread(Handler instockHandler, String xs_id, int type,
			Context context) {
		super();
		this.context = context;
		this.instockHandler = instockHandler;
		this.xs_id = xs_id;
		this.type = type;
		getActionType(type);
	}

	public static final int JH_ID = 60;
	public static final int XS_ID = 61;
	public static final int XSTD_ID = 62;
	public static final int DB_ID = 63;
	public static final int JHD_ID = 64;
	public static final int XSTDD_ID = 65;
	public static final int XSD_ID = 66;
	public static final int DBD_ID = 67;
	public static final int CK_ID = 69;
	public static final int BH_ID = 70;
	public static final int BH_CK_ID = 71;
	public static final int GETCKLIST9 = 72;

	public void getActionType(int type) {
		Log.i("Tag", Tag);

		switch (type) {
		case CK_ID:
			ActionType = "getckid";
			break;
		case JH_ID:
			ActionType = "getdata_by_jhkc_list";
			break;
		case BH_ID:
			ActionType = "getdata_bh_list";
			break;
		case BH_CK_ID:
			ActionType = "getdata_mendian_by_user";
			break;
		case GETCKLIST9:
			ActionType = "savedata";
			break;
		case XS_ID:
			ActionType = "getdata_by_xskc_list";
			break;
		case XSTD_ID:
			ActionType = "getdata_by_xstdkc_list";
			break;
		case DB_ID:
			ActionType = "getdata_by_db_list";
			break;
		case JHD_ID:
			ActionType = "getdata_by_jhdetail";
			break;
		case XSTDD_ID:
			ActionType = "getdata_by_xstd_detail";
			break;
		case XSD_ID:
			ActionType = "getdata_by_xsdetail";
			break;
		case DBD_ID:
			ActionType = "getdata_by_dbdetail";
			break;
		}
	}

	/**
	 * Read from the GlobaUtils singleton while the object is built, so a user change after
	 * construction is not seen by run().
	 */
	private String User = GU.getUser();
	/**
	 * This initializer runs before the constructor body, so constructors that pass a page replace
	 * it and the others keep page 1.
	 */
	private int toPage = 1;

	public void run() {
		Looper.prepare();
		Log.i("Tag", Tag);


		Message mess = new Message();
		mess.arg1 = type;
		// The branches pass different sets of fields. A type that matches none of them leaves
		// mess.obj null, but the message is still sent.
		if (type == JH_ID) {
			mess.obj = PDACommonM.Cxtock_jh(User, ActionType, goods_id, md_id,
					begin_date, end_date, toPage);
		} else if (type == XS_ID) {
			mess.obj = PDACommonM.Cxtock_xs(User, ActionType, goods_id, md_id,
					begin_date, end_date, toPage);
		} else if (type == XSTD_ID) {
			mess.obj = PDACommonM.Cxtock_xstd(User, ActionType, goods_id,
					md_id, begin_date, end_date, toPage);
		} else if (type == DB_ID) {
			mess.obj = PDACommonM.Cxtock_db(User, ActionType, goods_id, md_id,
					begin_date, end_date, toPage);
		}

		else if (type == JHD_ID)
			mess.obj = PDACommonM.Jhd_tock(User, ActionType, dh);

		else if (type == XSD_ID)
			mess.obj = PDACommonM.Xsd_tock(User, ActionType, dh);
		else if (type == XSTDD_ID)
			mess.obj = PDACommonM.Xstdd_tock(User, ActionType, dh);
		else if (type == DBD_ID)
			mess.obj = PDACommonM.Dbd_tock(User, ActionType, dh);

		else if (type == CK_ID)
			mess.obj = PDACommonM.CK_Outstock(User, ActionType);
		else if (type == BH_ID)
			mess.obj = PDACommonM.Cxtock_dh(User, ActionType, goods_id, md_id,
					begin_date, end_date, toPage);
		else if (type == BH_CK_ID)
			mess.obj = PDACommonM.BH_Outstock(User, ActionType);
		else if (type == GETCKLIST9)
			mess.obj = PDACommonM.BH_ACT(User, ActionType, jstring);

		instockHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
