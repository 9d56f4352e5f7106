/*
 * Runs one fuzzy-search request off the calling thread and hands the result back through a
 * Handler. The constructor stores the query fields and picks the action string from the search
 * type. run() passes them to PDACommonM.GetDataBlur and posts a Message whose arg1 is the type and
 * whose obj is that result.
 */
package com.zalsafen.pda.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.PDACommonM;

public class BlurThread implements Runnable {
	private String User;
	private int type;
	private Handler blurHandler;
	private String ActionType;
	private static final String Tag = "ReceThread";
	private String po;
	private String stylenum;
	private String bh;
	private int toPage;

	public BlurThread(int type, String User, Handler blurHandler, String po,
			String stylenum, String bh, int toPage) {
		super();
		Log.v("Tag", Tag);
		this.type = type;
		this.blurHandler = blurHandler;
		this.User = User;
		this.po = po;
		this.stylenum = stylenum;
		this.bh = bh;
		this.toPage = toPage;
		// Maps each of the four SEARCH_ constants to its action string; any other type leaves
		// ActionType null, and that null goes to GetDataBlur as it is.
		switch (type) {
		case SEARCH_SH:
			ActionType = "blur_shlist";
			break;
		case SEARCH_INSTOCK:
			ActionType = "blur_instock";
			break;
		case SEARCH_CH:
			ActionType = "blur_chlist";
			break;
		case SEARCH_OUTSTOCK:
			ActionType = "blur_outstock";
			break;
		}
	}

	public static final int SEARCH_SH = 1201;
	public static final int SEARCH_INSTOCK = 1202;
	public static final int SEARCH_CH = 1203;
	public static final int SEARCH_OUTSTOCK = 1204;

	public void run() {
		// The looper is quit before Looper.loop(), so this thread ends once the message is sent.
		Looper.prepare();
		Message mess = new Message();
		mess.arg1 = type;
		mess.obj = PDACommonM.GetDataBlur(User, ActionType, po, stylenum, bh,
				toPage);
		blurHandler.sendMessage(mess);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
