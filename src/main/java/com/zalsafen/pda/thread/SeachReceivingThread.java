/*
 * Looks up receiving records on a worker thread, either by a scanned code or by po, style number
 * and bh. The two constructors fill one set of fields or the other, and CheckActionType maps the
 * type to an action string. run calls the matching overload of GetDataBySeachReceiving and sends
 * the result with the type in arg1.
 */
package com.zalsafen.pda.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

/**
 * 查询收货线程
 *          
 */
public class SeachReceivingThread implements Runnable{
	
	/**
	 * Only 1 and 2 have action strings; 3 and 4 leave actiontype null.
	 */
	public static final int GETUPC=1;
	public static final int GETDATA=2;
	public static final int GETSTYLENUM=3;
	public static final int GETBH=4;
	
	private Handler seachreceivingHandler;
	private String maker;
	private String s_upc;
	private String po;
	private String stylenum;
	private String bh;
	private int type;
	private String actiontype;
	
	public SeachReceivingThread(String s_upc,String maker,Handler seachreceivingHandler,int type){
		this.s_upc=s_upc;
		this.maker=maker;
		this.type=type;
		this.seachreceivingHandler=seachreceivingHandler;
		CheckActionType(type);
	}
	
	public SeachReceivingThread(String po,String stylenum,String bh,String maker,Handler seachreceivingHandler,int type){
		this.po=po;
		this.stylenum=stylenum;
		this.bh=bh;
		this.maker=maker;
		this.type=type;
		this.seachreceivingHandler=seachreceivingHandler;
		CheckActionType(type);
	}
	
	/**
	 * An unmatched type leaves actiontype null, and that null is then sent as the action.
	 */
	private void CheckActionType(int type){
		switch(type){
		case GETUPC:
			actiontype="getdata_by_instock";
			break;
		case GETDATA:
			actiontype="getdata";
			break;
		}
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Message mess =new Message();
		mess.arg1 = type;	

		if(type==GETUPC){
			mess.obj=PDACommonM.GetDataBySeachReceiving(s_upc,maker,actiontype);
			
		}else{
			// Every type other than GETUPC uses the po, stylenum and bh overload; for example,
			// type 2 sends them with "getdata".
			mess.obj=PDACommonM.GetDataBySeachReceiving(po,stylenum,bh,maker,actiontype);
		}
		
		// The looper is quit before loop(), so the thread ends after replying.
		seachreceivingHandler.sendMessage(mess);			
		Looper.myLooper().quit();
		
		Looper.loop();	
	
	}

}
