/*
 * Checks a scanned number or records a shipping exception on a worker thread, returning the server
 * result to a Handler with the request code in arg1. The long constructor carries the PO,
 * STYLENUM, YCYY, YCXS and BZ values that SAVAABNORMAL sends; the short one carries only the
 * scanned UPC.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class ShippingAbnormalThread implements Runnable{
        private String UPC = "";
        private String actiontype;
        private static final String Tag = "ShippingAbnormalThread";
        private String PO;
        private String YCXS;
        private String YCYY;
		private String BZ;
		private String User;
		private String STYLENUM;
		public static final int CHECKBZBH = 0x0032;
		public static final int CHECKRCH = 0x0033;
		public static final int SAVAABNORMAL = 0x0035;
		private GlobaUtils GU = GlobaUtils.getInstance();
		private Handler shippingabnormalHandler;
		private int type = 0;
		private Context context;
		private String GYS;
		public ShippingAbnormalThread(int type,String UPC,Handler shippingabnormalHandler,Context context) {
			this.type = type;
			this.context = context;
			this.shippingabnormalHandler = shippingabnormalHandler;
			this.UPC = UPC;
			getActionType(type);
		}
		
		public ShippingAbnormalThread(String UPC,String PO,String STYLENUM,String YCYY,String YCXS,String BZ,int type,Handler shippingabnormalHandler,Context context) {
			this.UPC = UPC;
			this.PO = PO;
			this.STYLENUM = STYLENUM;
			this.YCYY = YCYY;
			this.YCXS = YCXS;
			this.BZ = BZ;
			this.type = type;
			this.context = context;
			this.shippingabnormalHandler = shippingabnormalHandler;
			getActionType(type);
		}

		/**
		 * Besides setting actiontype, this also reloads User from GlobaUtils and logs it. Because
		 * run() calls this method again, the user logged is the one current when the thread runs,
		 * not when it was built.
		 */
		public void getActionType(int type) {
			Log.i("Tag", "ShippingAbnormalThread");
			switch(type){
			case CHECKBZBH:
				actiontype = "CheckLoadingNo";
				break;
			case CHECKRCH:
				actiontype = "getdata_by_no";
				break;
			case SAVAABNORMAL:
				actiontype = "hwyc";
				break;
			}
			User = GU.getUser();
			Log.e("", "Scan by " + User);
		}
		@Override
		public void run() {
			Looper.prepare();
			getActionType(type);
			Message mess = new Message();
			mess.arg1 = type;
			if(type == CHECKRCH){
				mess.obj = PDACommonM.CheckNo(UPC,actiontype);
			}else if(type == SAVAABNORMAL){
				mess.obj = PDACommonM.SavaAbnormal(UPC,PO,STYLENUM,YCYY,YCXS,BZ, actiontype);
			}
				// quit() runs before loop(), so loop() finds its queue already quitting and
				// returns at once; the worker exits right after the message is queued.
				shippingabnormalHandler.sendMessage(mess);
				Looper.myLooper().quit();
				Looper.loop();
		}
       
}
