/*
 * Looks up or submits shipment data for a scanned UPC on a worker thread and posts the outcome to
 * a Handler, with the request code in arg1. The three constructors cover three call shapes: the
 * UPC alone, the UPC with a page number, and the UPC with a maker value. run() picks the
 * PDACommonM call by type and sends its return as the message object.
 */
package com.zalsafen.pda.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

public class ShipmentUpcThread implements Runnable{
	private Handler shipmentupcHandler;
    public static final int GETDATA = 1;//获取主单资料
    public static final int SAVEDATA = 2; //提交单据
    public static final int CHECKPALLETSIZE = 3;//托盘检查
    public static final int SAVEBINNO = 4;
    public static final int GETCHUPC = 5; //箱单资料
    /**
     * toPage is set only by the (upc, handler, toPage, type) constructor and read only for
     * GETCHUPC; with the other constructors it keeps the int default 0.
     */
    private int toPage;
    private String upc = "";
    private int type = 0; //检查方式
    private String actiontype;
    private String maker;
	public ShipmentUpcThread(String upc,Handler shipmentupcHandler,int type){
		super();
		this.upc = upc;
		this.type = type;
		this.shipmentupcHandler = shipmentupcHandler;
		CheckActionType(type);
	}
	
	public ShipmentUpcThread(String upc,Handler shipmentupcHandler ,int toPage,int type){
		super();
		this.upc = upc;
		this.type = type;
		this.toPage = toPage;
		this.shipmentupcHandler = shipmentupcHandler;
		CheckActionType(type);
	}
	
	public ShipmentUpcThread(String upc,String maker,Handler shipmentupcHandler,int type){
		super();
		this.upc = upc;
		this.maker = maker;
		this.type = type;
		this.shipmentupcHandler = shipmentupcHandler;
		CheckActionType(type);
	}
	
	private void CheckActionType(int type){
	      switch(type){
	         case GETDATA:
	        	 actiontype = "getdata_by_upc";//获取主单资料
	            break;
	         case SAVEDATA:
	        	 actiontype = "savedata_by_upc";//提交单据
	            break;
	         case GETCHUPC:
	        	 actiontype = "getchlist";
	            break;
	         default:
	            
	      }
	    }
	
	@Override
	public void run() {
		Looper.prepare();
		Message mess = new Message();
		mess.arg1 = type;
		// GETDATA and the else branch use two different CheckDataByShipmentUPC overloads. The else
		// branch, which SAVEDATA and any unlisted code reach, also passes maker, and maker is set
		// only by the (upc, maker, handler, type) constructor.
		if (type == GETDATA) {
			mess.obj = PDACommonM.CheckDataByShipmentUPC(upc, actiontype);
	    } else if (type == GETCHUPC) {
	    	mess.obj = PDACommonM.CheckDataByCHUPC(upc, actiontype,toPage);
	    }else {
			mess.obj = PDACommonM.CheckDataByShipmentUPC(upc,maker, actiontype);
		}
		shipmentupcHandler.sendMessage(mess);
		// The Looper is quit before loop(), so loop() returns at once and the thread ends.
		Looper.myLooper().quit();
		Looper.loop();
		
	}

}
