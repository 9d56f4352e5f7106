/*
 * Fetches one kind of survey list for a user on a worker thread and posts it to a Handler. The
 * constructor maps the request code to a server action string. run() calls the matching PDACommonM
 * method with the user and that string, then sends the result in a Message whose arg1 is the code.
 */
package com.zalsafen.pda.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.PDACommonM;

public class SurveyThread implements Runnable{
private int type = 0;
public static final int SURVEY = 1740;
public static final int CHUPC_SURVEY = 1741;//出货srvey查询
public static final int CHBH_SURVEY = 1742;//出货srvey查询
public static final int BACKSTOCK = 1743;//退货srvey查询
public static final int Instock_SURVEY = 1744;
public static final int Outstock_SURVEY = 1745;
public static final int Output_SURVEY = 1746;
private static final String Tag = "SurveyThread";
private String ActionType = "";
private String User = "";
private Handler receHandler;

public SurveyThread(int type,String User,Handler receHandler){
     Log.v("Tag", "SurveyThread");
	 this.type = type;
	 this.receHandler = receHandler;
	 this.User = User;
	 // Each of the seven codes, 1740 to 1746, gets its own action string. Any other code leaves
	 // ActionType empty, and run() then calls nothing and sends a message whose obj is null.
	 switch(type){
	     case SURVEY:
	    	 ActionType = "getData_survey";
	    	 break;
	     case CHUPC_SURVEY:
	    	 ActionType = "getdata_chupc";
	    	 break;
	     case CHBH_SURVEY:
	    	 ActionType = "getdata_chbh";
	    	 break;
	     case BACKSTOCK:
	    	 ActionType = "getdata_backstock";
	    	 break;
	     case Instock_SURVEY:
	    	 ActionType = "getdata_instockupc";
	    	 break;
	     case Outstock_SURVEY:
	    	 ActionType = "getdata_outstockupc";
	    	 break;
	     case Output_SURVEY:
	    	 ActionType = "getdata_outputupc";
	    	 break; 
	 }
}
@Override
public void run() {
	Looper.prepare();
	Message mess = new Message();
	mess.arg1 = type;
	if(type == SURVEY){
		mess.obj = PDACommonM.CheckDataByUPC(User, ActionType);
	}else if(type == CHUPC_SURVEY){
		mess.obj = PDACommonM.GetDataByUPCSurvey(User, ActionType);
	}else if(type == CHBH_SURVEY){
		mess.obj = PDACommonM.GetDataByUPCSurvey(User, ActionType);
	}else if(type == BACKSTOCK){
		mess.obj = PDACommonM.CheckDataByBackStock(User, ActionType);
	}else if(type == Instock_SURVEY){
		mess.obj = PDACommonM.GetDataInstockByUPCSurvey(User, ActionType);
	}else if(type == Outstock_SURVEY){
		mess.obj = PDACommonM.GetDataOutstockByUPCSurvey(User,ActionType);
	}else if(type == Output_SURVEY){
		mess.obj = PDACommonM.GetDataOutputstockByUPCSurvey(User,ActionType);
	}
	receHandler.sendMessage(mess);
	// The Looper is quit before loop(), so loop() returns at once and this thread ends.
	Looper.myLooper().quit();
	Looper.loop();
}

}
