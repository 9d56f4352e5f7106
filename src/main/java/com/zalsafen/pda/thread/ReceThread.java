/*
 * Issues one receiving-list request per thread for six type codes, 1642 to 1647. The constructors
 * store the type, the handler, the string passed as str (used as the user) and paging values, and
 * getActionType maps the type to an action string. run picks a PDACommonM call by type, sends its
 * return value to receHandler with the type in arg1, and then ends its Looper.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.PDACommonM;

/**
 * 
 * 用于接收单开启的线程
 * 
 */
public class ReceThread implements Runnable{

	private static final String Tag = "ReceThread";
	
	/**
	 * Codes returned in arg1. CKBH has an action string but no branch in run, so its message
	 * carries a null obj.
	 */
	public static final int WZUPC = 1642; // 网站UPC客户补货
	public static final int CHUPC = 1643;
	public static final int CKBH = 1644;  // 找出单号
	public static final int YZBH = 1645;  // 一致
	public static final int YSUPC = 1646; //  未开始 UPC分货
	public static final int WSUPC = 1647; //  网站UPC客户补货
	
	private Handler receHandler;	
	private String User;
	private int type;
	private int toPage;
	private String xsd;
	private String shij;
	// 用于接收“to_loc”
	private String to_loc;
	private String ActionType;
	
	/**
	 * The only constructor that sets shij, which the WZUPC call sends.
	 */
	public ReceThread(int type , String str ,Handler receHandler,int toPage, String shij){

		Log.v("Tag", "ReceThread");
		this.type = type;
		this.receHandler = receHandler;
		this.User = str;
		this.toPage=toPage;
		this.shij = shij;
		getActionType(type);
	}
	public ReceThread(int type , String str ,Handler receHandler,int toPage){
		
		Log.v("Tag", "ReceThread");
		this.type = type;
		this.receHandler = receHandler;
		this.User = str;
		this.toPage=toPage;
		this.shij=shij;		
		getActionType(type);
	}
	
	
	
	/**
	 * No page is set here, so toPage stays 0. The context is not stored.
	 */
	public ReceThread(Handler handler,int type,String str,Context context){
		this.User = str;
		this.receHandler=handler;
		this.type=type;
		this.xsd = xsd;
		getActionType(type);		
	}
	
	public void getActionType(int type){
		
		switch(type){
		case  WZUPC:
			ActionType = "getdata_by_xsdh";
			break;
		case  CHUPC:
			ActionType = "getchlist";
			break;
		case  CKBH:
			ActionType = "getbhlist";
			break;
		case  YZBH:
			ActionType = "getdata_by_mendian";
			break;
		case  YSUPC:
			ActionType = "getyslist";
			break;
		case  WSUPC:
			ActionType = "getwslist";
			break;			
		}
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Message mess =new Message();
		mess.arg1 = type;
		
		if(type==WZUPC){
			mess.obj = PDACommonM. DangtDataByUPC(User, ActionType, shij);
			
		}else if(type==YSUPC){
			mess.obj = PDACommonM.Xstdstock(User, ActionType,xsd, to_loc, type, toPage);
			
			
		}else if(type==CHUPC){			
			// CHUPC always asks for page 1, whatever toPage holds.
			mess.obj = PDACommonM.CheckDataByCHUPC(User,ActionType,1);
		}else if(type==WSUPC){
			// WSUPC passes the action first and the user last, unlike the other calls.
			mess.obj = PDACommonM.GetDataByWSUPC(ActionType,toPage,User);
		}
		else if(type==YZBH){
            
			mess.obj =PDACommonM.DianmDataByUPC(User,ActionType);
		}

		receHandler.sendMessage(mess);			
		
		Looper.myLooper().quit();
		Looper.loop();	
}}
