/*
 * Downloads or saves stock data on a worker thread for six type codes. Each of five constructors
 * fills different fields and copies the remember flag from GlobaUtils into cb_flag. getActionType
 * maps the type to an action string, and run sends one Scstock request, whose only varying
 * arguments are the action and the type. The result is posted to instockHandler with the type in
 * arg1.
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
public class ScThread implements Runnable {
	
	/**
	 * 61 and 65 both map to "savedata"; 60, 62, 64 and 66 map to the download actions.
	 */
	public static final int CHECKINSTOCK=60;
	public static final int MAKEINSTOCK=61;
	public static final int QUERYAVAILABLEBINNO=62;
	public static final int SAVEDATA = 65;
	
	public static final int MARKET = 64;
	public static final int STOCKDATA=66;
	
	public static final String Tag="MovingThread";
	
	private Handler instockHandler;
	private int type;
	private Context context;
	private GlobaUtils GU = GlobaUtils.getInstance();	
	private int toPage=1;
	private boolean cb_flag = false;
	/**
	 * Taken from the singleton when the object is built.
	 */
	private String User = GU.getUser();
	private String ActionType;
	private String good_id;
	// 用于接收“to_loc”
	private String to_loc;
	private String zbbh;
	private String str; 
	private String jstring;


	
	
	public ScThread(Handler instockHandler,int toPage, int type) {
		this.instockHandler = instockHandler;
		this.type = type;
		this.toPage = toPage;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	public  ScThread(Handler instockHandler,int type,Context context){
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}

	/**
	 * Sets good_id, the third argument of every Scstock call.
	 */
	public ScThread(Handler instockHandler,int type, String good_id,Context context){
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.good_id = good_id;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
	}
	
	public ScThread(Handler instockHandler, String zb,int type, Context context) {
		this.context = context;
		this.instockHandler = instockHandler;
		this.str = zb;
		cb_flag = GU.getIsRemember_zb();
		this.type = type;
		getActionType(type);
	}

	public ScThread(String jstring,Handler instockHandler,int type,Context context){
		this.instockHandler = instockHandler;
		this.context = context;
		this.type = type;
		this.jstring = jstring;
		cb_flag = GU.getIsRemember_zb();
		getActionType(type);
		
		
		
		
		
	}

	
	
	/**
	 * Unmatched types leave ActionType null.
	 */
	public void getActionType(int type){
		Log.i("Tag","MovingThread");
		switch(type){
		case  CHECKINSTOCK:
			ActionType = "downloaddata_for_login";
			break;
		case  MAKEINSTOCK:
			ActionType = "savedata";
			break;
		case  QUERYAVAILABLEBINNO:
			ActionType = "downloaddata_for_jhd";
			break;
		case MARKET:
			ActionType = "downloaddata_for_xs";
			break;
		case SAVEDATA:
			ActionType="savedata";
			break;
		case STOCKDATA:
			ActionType = "downloaddata_for_goods";
			break;
			
		}
	}
	
	
	
	


	@Override
	public void run() {
		Looper.prepare();
		Log.i("Tag", "MovingThread");
		Message mess = new Message();
		mess.arg1 = type;
		
		
		// All five branches make the same call; for example, 64 sends "downloaddata_for_xs" with
		// good_id, to_loc, 64 and toPage.
		if(type==CHECKINSTOCK){
			mess.obj = PDACommonM.Scstock( User, ActionType, good_id,to_loc, type, toPage);
			
		}else if(type==SAVEDATA){
			mess.obj =PDACommonM.Scstock(User, ActionType, good_id,to_loc,type, toPage);
			
		}else if (type == STOCKDATA){
			mess.obj = PDACommonM.Scstock(User, ActionType, good_id,to_loc,type, toPage);
			
		}else if(type==QUERYAVAILABLEBINNO){
			mess.obj = PDACommonM.Scstock(User, ActionType, good_id,to_loc,type, toPage);
			
		}else if(type==MARKET){
			mess.obj = PDACommonM.Scstock(User, ActionType, good_id,to_loc,type, toPage);
		}
		
		// MAKEINSTOCK (61) matches no branch, so its message carries a null obj.
		instockHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();	
	}


}
