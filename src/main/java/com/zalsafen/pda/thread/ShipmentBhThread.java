/*
 * Reads or saves shipment data for a given plt value on a worker thread and returns the result to
 * a Handler. The constructor stores the value and turns the request code into a server action
 * string. run() sends that pair to one of two PDACommonM calls and delivers the return in a
 * Message tagged with the code in arg1.
 */
package com.zalsafen.pda.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

public class ShipmentBhThread implements Runnable{
	private Handler shipmentbhHandler;
    public static final int GETBH = 1;//获取主单资料
    public static final int SAVEDATA = 2; //提交单据
    public static final int CHECKPALLETSIZE = 3;//托盘检查
    public static final int SAVEBINNO = 4;
    public static final int GETFOUTS = 5; //获取出货资料
    public static final int CHECKANDSAVE = 5;
    public static final int GETYSBH = 6; //获取装柜单号资料
    private String po = "";
    private String num = "";
    private String stylenum = "";
    private String plt = "";
    private int type = 0; //检查方式
    private String actiontype;
	public ShipmentBhThread(String plt,Handler shipmentbhHandler,int type){
		super();
		this.plt = plt;
		this.type = type;
		this.shipmentbhHandler = shipmentbhHandler;
		CheckActionType(type);
	}
	
	/**
	 * Only GETBH, SAVEDATA and GETYSBH are given an action string; any other code leaves
	 * actiontype unassigned.
	 */
	private void CheckActionType(int type){
	      switch(type){
	         case GETBH:
	        	 actiontype = "getdata_by_bh";//获取主单资料
	            break;
	         case SAVEDATA:
	        	 actiontype = "savedata_by_bh";//提交单据
	            break;
	         case GETYSBH:
	        	 actiontype = "getbhlist";//查询装柜单号
	            break;
	         default:
	            
	      }
	    }
	
	@Override
	public void run() {
		Looper.prepare();
		Message mess = new Message();
		mess.arg1 = type;
		// GETBH and GETYSBH are both reads through CheckDataByShipment and differ only in their
		// action string. Every other code, SAVEDATA included, goes through SaveDataByShipment.
		if (type == GETBH) {
			mess.obj = PDACommonM.CheckDataByShipment(plt, actiontype);
	    } else if (type == GETYSBH) {
	    	mess.obj = PDACommonM.CheckDataByShipment(plt, actiontype);
	    }else {
			mess.obj = PDACommonM.SaveDataByShipment(plt, actiontype);
		}
		shipmentbhHandler.sendMessage(mess);
		// The Looper is quit before loop(), so loop() returns and this thread ends after the send.
		Looper.myLooper().quit();
		Looper.loop();
		
	}

}
