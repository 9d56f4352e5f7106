/*
 * Runs one server request on a worker thread and posts the result to a Handler. The int request
 * code picks both the action string, set by getActionType from each constructor, and which
 * PDACommonM call run makes. Each constructor stores the Handler, the code and the inputs that
 * request reads: a page number, a goods id, an order id or a JSON string. run puts the code in the
 * Message's arg1 and the call's return value in obj, so one Handler can serve several request
 * codes.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class XsThread implements Runnable{

	private String ActionType;
	public static final String Tag = "MovingThread";
	/**
	 * Request codes passed as type; run copies the chosen one into arg1 of the reply, which is how
	 * the receiving Handler tells replies apart.
	 */
	public static final int CHECKOUTSTOCK = 60;
	public static final int MAKEOUTSTOCK = 61;
	public static final int QUERYAVAILABLEBINNO = 62;
	public static final int MARKET = 63;
	public static final int SAVEDATA = 64;
	public static final int STOCKDATA = 65;
	public static final int MAKETYTIRNS = 66;
	public static final int EAN_MARKET = 67;
	/**
	 * Field initializers run in textual order, so GU is set before User reads the current user
	 * from it when the object is constructed.
	 */
	private GlobaUtils GU = GlobaUtils.getInstance();
	private int type;
	/**
	 * Stays 1 unless the paged constructor supplies another page.
	 */
	private int toPage = 1;
	private String str;
	private Handler instockHandler;
	private String to_loc;
	private String xs_id;
	private String jstring;
	private String User = GU.getUser();
	private String zbbh;
	private Context context;
	private String good_id;
	/**
	 * Paged-query constructor; context, good_id, xs_id and jstring stay null.
	 */
	public XsThread(Handler instockHandler,int toPage,int type){
		this.instockHandler = instockHandler;
		this.type = type;
		this.toPage=toPage;
		getActionType(type);
	}
	
	public XsThread(Handler instockHandler, int type,Context context){
		this.instockHandler = instockHandler;
		this.context=context;
		this.type = type;
		getActionType(type);
	}

	/**
	 * Supplies good_id, which run passes on for the CHECKOUTSTOCK, MARKET and EAN_MARKET requests.
	 */
	public XsThread(Handler instockHandler, int type, String good_id,Context context){
		this.instockHandler = instockHandler;
		this.context=context;
		this.type = type;
		this.good_id=good_id;
		getActionType(type);
	}
	
	/**
	 * Supplies xs_id, which only the final else branch of run reads.
	 */
	public XsThread(Handler instockHandler, String xs_id, int type,Context context){
		this.context=context;
		this.instockHandler = instockHandler;
		this.xs_id = xs_id;
		this.type = type;
		getActionType(type);
	}

	/**
	 * Supplies jstring, the payload for the SAVEDATA and MAKETYTIRNS calls and for the final else
	 * branch.
	 */
	public XsThread(String jstring, Handler instockHandler, int type,Context context){
		this.instockHandler = instockHandler;
		this.context=context;
		this.type = type;
		this.jstring =jstring;
		getActionType(type);
	}
	/**
	 * Several codes share one action string: four map to "getdata_by_no" and two to "savedata". An
	 * unknown code leaves ActionType null, so run, not ActionType, decides which call is made.
	 */
	public void getActionType(int type){
		Log.i("Tag", Tag);
		switch (type) {
		case CHECKOUTSTOCK:
			ActionType = "getdata_by_no";
			break;
		case QUERYAVAILABLEBINNO://库位
			ActionType = "QueryAvailableBinNo";
			break;
		case MAKEOUTSTOCK:
			ActionType = "make_outstock";
			break;
		case MAKETYTIRNS:
			ActionType = "savedata";
			break;
		case MARKET://根据品号查找商品
			ActionType = "getdata_by_no";
			break;
		case SAVEDATA:
			ActionType = "savedata";
			break;
		case STOCKDATA:
			ActionType = "getdata_by_no";
			break;
		case EAN_MARKET:
			ActionType = "getdata_by_no";
			break;

		default:
			break;
		}
	}
	@Override
	public void run() {
		//在子线程中调用Toast值需先加这个
		 Looper.prepare();
		Log.i("Tag", Tag);
		// arg1 always carries the request code, even for STOCKDATA, whose obj stays null.
		Message mess = new Message();
		mess.arg1 = type;
		if(type == CHECKOUTSTOCK){
			// Xstock takes to_loc before good_id here, while the MARKET branch passes them in the
			// reverse order.
			mess.obj = PDACommonM.Xstock(User, ActionType,to_loc,type,toPage,good_id);
		}else if(type == MARKET){
			mess.obj = PDACommonM.Xstock(User, ActionType,good_id,to_loc,type,toPage);
		}else if(type == EAN_MARKET){
			mess.obj = PDACommonM.XsEantock(User, ActionType,good_id,to_loc,type,toPage);
		}else if (type == SAVEDATA) {
			mess.obj = PDACommonM.Make_Xsstock(User, ActionType,jstring);
		}else if (type == STOCKDATA) {
			// 不发请求，消息不带数据
		}else if (type == MAKETYTIRNS) {
			mess.obj = PDACommonM.Make_Outstock(ActionType,jstring);
		}else {
			// Reached by MAKEOUTSTOCK, QUERYAVAILABLEBINNO and any code not matched above.
			mess.obj = PDACommonM.Make_Outstock(xs_id,User,ActionType,jstring);		
		}
		// The message is handled on the thread that owns the Handler's looper, not on this worker
		// thread.
		instockHandler.sendMessage(mess);
		// Looper.loop() handles the messages already queued on this thread, then returns
		// because the looper has been asked to quit.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
