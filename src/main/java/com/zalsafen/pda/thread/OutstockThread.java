/*
 * Runs one outstock request per thread for seven type codes, 60 to 66. Each of six constructors
 * fills a different set of fields (jsons, ck_id, goods_id, str), two of them also copy the
 * remember flag from GlobaUtils into cb_flag, and getActionType maps the type to an action string.
 * run chooses one of four PDACommonM calls by type and posts the result to instockHandler with the
 * type in arg1. It then stops its own Looper.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

/**
 * 出库信息线程
 *
 */
public class OutstockThread implements Runnable {

	
	/**
	 * Codes returned in arg1: 60 and 65 both map to "getdata_by_no", 63 to "savedata", and 64 and
	 * 66 both to "getckid".
	 */
	public static final int CHECKOUTSTOCK=60;
	public static final int MAKEOUTSTOCK=61;
	public static final int QUERYAVAILABLEBINNO=62;
	public static final int CHECKOUTSTOCK3=63;
	public static final int CHECKOUTSTOCK4=64;
	public static final int EAN_CHECKOUTSTOCK = 65;
	public static final int SEEK_STORE=66;
	
	public static final String Tag="MovingThread";
	
	private Handler instockHandler;
	private int type;	
	private Context context;
	private GlobaUtils GU = GlobaUtils.getInstance();	
	private int toPage=1;
	private boolean cb_flag=false;
	/**
	 * Taken from the singleton at construction.
	 */
	private String User = GU.getUser();
	private String goods_id;
	private String ActionType;

	// 用于接收“to_loc”
	private String to_loc;
	private String zbbh;
	private String str; 
	private String jsons;
	private String ck_id;
	
	public OutstockThread(Handler instockHandler,int toPage, int type) {
		this.instockHandler = instockHandler;
		this.type = type;
		this.toPage = toPage;
		getActionType(type);
	}

	public  OutstockThread(Handler instockHandler,int type,Context context){
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;		
		getActionType(type);
	}

	/**
	 * Used for the save-style types; cb_flag is copied here, not read later in run.
	 */
	public OutstockThread(Handler instockHandler,String jsons,int type,Context context){
		this.instockHandler = instockHandler;
		this.context = context;
		this.jsons = jsons;
		this.cb_flag= GU.getIsRemember_zb();
		this.type = type;		
		getActionType(type);
	}
	
	/**
	 * Like the constructor above, but it also sets ck_id, which becomes the last argument of
	 * Make_Outstock.
	 */
	public OutstockThread(String ck_id,Handler instockHandler,String jsons,int type,Context context){
		this.ck_id = ck_id;
		this.instockHandler = instockHandler;
		this.context = context;
		this.jsons = jsons;
		this.cb_flag= GU.getIsRemember_zb();
		this.type = type;		
		getActionType(type);
	}
	
	public OutstockThread(Handler instockHandler, int type, String goods_id,Context context){
		this.instockHandler = instockHandler;
		this.context = context;
		this.goods_id=goods_id;
		this.type = type;		
		getActionType(type);
	}
	
	/**
	 * zb is stored in str; cb_flag keeps its default of false on this path.
	 */
	public OutstockThread(Handler instockHandler, String jsons, String zb,int type, Context context) {
		this.context = context;
		this.jsons = jsons;
		this.instockHandler = instockHandler;
		this.str = zb;
		this.type = type;
		getActionType(type);
	}
	
	
	/**
	 * An unmatched type leaves ActionType null.
	 */
	public void getActionType(int type){
		Log.i("Tag","MovingThread");
		switch(type){
		case  CHECKOUTSTOCK:
			ActionType = "getdata_by_no";
			break;
		case  MAKEOUTSTOCK:
			ActionType = "make_outstock";	
			break;	
		case  QUERYAVAILABLEBINNO:
			ActionType = "QueryAvailableBinNo";	
			break;
		case CHECKOUTSTOCK3:
			ActionType = "savedata";
			break;
		case  CHECKOUTSTOCK4:
			ActionType = "getckid";
			break;
		case  EAN_CHECKOUTSTOCK:
			ActionType = "getdata_by_no";
			break;
		case SEEK_STORE:
			ActionType="getckid";
			break;
		}
	}
	
	
	
	


	@Override
	public void run() {
		// loop() after sendMessage runs until the quit posted after the reply, then the thread
		// ends.
		Looper.prepare();
		Log.i("Tag", "MovingThread");
		Message mess = new Message();
		mess.arg1 = type;
		
		// Types 60 and 65 share an action string but go to different calls: Outstock and
		// OutEanstock.
		if(type==CHECKOUTSTOCK){
			mess.obj = PDACommonM.Outstock( User, ActionType, goods_id,to_loc, type, toPage);
		}else if(type==EAN_CHECKOUTSTOCK){
			mess.obj = PDACommonM.OutEanstock( User, ActionType, goods_id,to_loc, type, toPage);
		}else if (type==SEEK_STORE) {
			// SEEK_STORE sends only the user and "getckid".
			mess.obj=PDACommonM.DB_ACT(User, ActionType);
		}else{
			// Types 61, 62, 63 and 64 all land here; for example, 62 sends str, cb_flag, jsons and
			// ck_id with "QueryAvailableBinNo".
			mess.obj =PDACommonM.Make_Outstock(str,User,cb_flag,ActionType,jsons,ck_id);
		}
		
		instockHandler.sendMessage(mess);
		// The Handler is created after Looper.prepare, so it is bound to this thread's Looper. The
		// posted quit runs as the first task once loop() starts.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		});
		Looper.loop();	
	}


}
