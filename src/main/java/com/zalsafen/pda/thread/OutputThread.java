/*
 * Runs one outbound request on its own thread and hands the result back through a Handler. A
 * constructor stores the handler, the type and the inputs that type needs, and getActionType turns
 * the type into an action string. run makes one PDACommonM call and sends the result with the type
 * in arg1, so the receiver can tell the replies apart.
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
public class OutputThread implements Runnable {

	
	/**
	 * Type codes passed to the constructors and returned in Message.arg1: 60 selects the lookup
	 * and 61 the make request.
	 */
	public static final int CHECKOUTPUT=60;
	public static final int MAKEOUTPUT=61;
	
	
	
	
	public static final String Tag="MovingThread";
	
	private Handler outputHandler;
	private int type;	
	private Context context;
	private GlobaUtils GU = GlobaUtils.getInstance();	
	private int toPage=1;
	/**
	 * Read once from the GlobaUtils singleton when the object is built, not when run executes.
	 */
	private String User = GU.getUser();
	private String ActionType;

	// 用于接收“to_loc”
	private String to_loc;
	private String zbbh;
	private String str; 
	
	public OutputThread(Handler outputHandler,int toPage, int type) {
		this.outputHandler = outputHandler;
		this.toPage = toPage;
		this.type = type;		
		getActionType(type);
	}

	public  OutputThread(Handler outputHandler,int type,Context context){
		this.outputHandler = outputHandler;
		this.context = context;
		this.type = type;		
		getActionType(type);
	}

	public OutputThread(Handler outputHandler,String str,int type,Context context){
		this.context = context;
		this.outputHandler = outputHandler;
		this.str=str;
		this.type=type;
		getActionType(type);
		
		
		
		
		
	}

	
	
	/**
	 * A type other than 60 or 61 leaves ActionType null.
	 */
	public void getActionType(int type){
		Log.i("Tag","MovingThread");
		switch(type){
		case  CHECKOUTPUT:
			ActionType = "getdata_by_no";
			break;
			case  MAKEOUTPUT:
				ActionType = "make_output";	
				break;	
		}
	}
	
	
	
	


	@Override
	public void run() {
		// A Looper is prepared and quit after the one reply is sent, so loop() returns and this
		// thread ends.
		Looper.prepare();
		Log.i("Tag", "MovingThread");
		Message mess = new Message();
		mess.arg1 = type;
		
		
		// Every type other than CHECKOUTPUT takes the Make_Output path; for example, type 61 sends
		// str with the action "make_output".
		if(type==CHECKOUTPUT){
			mess.obj = PDACommonM.Output( User, ActionType,to_loc, type, toPage);
		}else{
			mess.obj =PDACommonM.Make_Output(str,User,ActionType);
		}
		outputHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();	
	}


}
