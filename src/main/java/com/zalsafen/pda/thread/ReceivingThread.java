/*
 * Runs one receiving request on a worker thread. It can scan a code (1), save a scanned item with
 * its details (2), save a bin number (4) or fetch a paged list (5). A constructor sets the fields
 * the type needs and CheckActionType maps the type to an action string; run calls the matching
 * PDACommonM method and sends the result to receivingHandler with the type in arg1.
 */
package com.zalsafen.pda.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

/**
 * 收货线程
 *
 */
public class ReceivingThread implements Runnable{

	
	/**
	 * Type codes; the same ints come back as arg1 of the reply.
	 */
	public static final int GETUPC=1;
	public static final int SAVEDATA=2;
	public static final int SAVEBINNO=4;
	public static final int GETYSUPC=5;
	
	private Handler receivingHandler;
	private String str;
	private String po;
	private String stylenum;
	private String size;
	private String zysx;
	private String color;
	private String maker;
	/**
	 * Boxed, so every constructor except the ten-argument one leaves it null.
	 */
	private Boolean isRemember_ck;
	private String zblx;
	private String actiontype;
	private int type;
	private int toPage;

	
	
	
	public ReceivingThread(String str,Handler receivingHandler,int type){
		this.str=str;
		this.type=type;
		this.receivingHandler=receivingHandler;	
		CheckActionType(type);	
	}

	/**
	 * Used with GETYSUPC, whose list call sends toPage.
	 */
	public ReceivingThread(String str,Handler receivingHandler,int toPage,int type){
		
		this.str=str;
		this.type=type;
		this.toPage = toPage;
		this.receivingHandler=receivingHandler;	
		CheckActionType(type);	 
	}
	
	/**
	 * Fills the item details that SAVEDATA sends.
	 */
	public ReceivingThread(String str,String po,String stylenum,String size,String zysx,String color,String maker,Boolean isRemember_ck,Handler receivingHandler,int type){
		this.str=str;
		this.po=po;
		this.stylenum=stylenum;
		this.size=size;
		this.zysx=zysx;
		this.color=color;
		this.maker=maker;
		this.isRemember_ck=isRemember_ck;
		this.type=type;
		this.receivingHandler=receivingHandler;	
		CheckActionType(type);
		
		
	}
	
	
	/**
	 * Other types leave actiontype null.
	 */
	private void CheckActionType(int type){
		switch(type){
		case GETUPC:
			actiontype="getdata_by_no";
			break;
		case SAVEDATA:
			actiontype="savedata";
			break;
		case GETYSUPC:
			actiontype="getyslist";
			break;
		case SAVEBINNO:	
			actiontype="savebinno";
			break;
		}
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Message mess =new Message();
		mess.arg1 = type;		
		
		if(type==GETUPC){
			mess.obj=PDACommonM.CheckDataByScan(str,actiontype);
			
			
		}else if(type==SAVEDATA){
			mess.obj=PDACommonM.SaveDataByScan(str,po,stylenum,size,zblx,zysx,color,maker,isRemember_ck,actiontype);
			
		}
		else if(type==GETYSUPC){
	    mess.obj=PDACommonM.CheckDataByYSUPC(str,actiontype, toPage);
		}
		else if(type==SAVEBINNO){
			mess.obj=PDACommonM.SaveDataByBinno(str,actiontype);
			}
		// A type with no branch still sends a message, with a null obj.
		receivingHandler.sendMessage(mess);			
		
		Looper.myLooper().quit();
		Looper.loop();		
	
	}

}
