package com.main.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalsafen.pda.common.PDACommonM;

/**
 * Fetches the app version from the server (app/getver_act) off the main thread and posts the
 * reply to the handler with arg1 9999999, as getmodThread does for the module list.
 */
public class getverThread implements Runnable {

    private String cusid;
    private String actiontype;
    private Context context;
    private Handler handler;

    public getverThread(String cusid, Handler handler, Context context) {
        super();
        this.cusid = cusid;
        this.handler = handler;
        this.context = context;
        this.actiontype = "getver";
    }

    @Override
    public void run() {
        Message mess = new Message();
        // The shared handler tells this reply apart from other results by 9999999, so the value
        // must match the one it checks.
        mess.arg1 = 9999999;
        mess.obj = PDACommonM.getVer(this.cusid, this.actiontype);
        this.handler.sendMessage(mess);
    }

}
