/*
 * Calls PDACommonM.getMod with cusid, uid and the action "getmod", and hands the result to the
 * caller's Handler as a Message's obj.
 */
package com.zalsafen.pda.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class getmodThread implements Runnable {

    private String cusid;
    private String uid;
    private String actiontype;
    private SharedPreferences sp;
    private Context context;
    private Handler loadtruckHandler;
    private int type;


    public getmodThread(String cusid, String uid, Handler loadtruckHandler, Context context) {
        super();
        this.cusid = cusid;
        this.uid = uid;
        this.context = context;
        this.loadtruckHandler = loadtruckHandler;
        this.actiontype = "getmod";


    }

    /**
     * Must run on a thread that has no Looper, such as a new Thread, since Looper.prepare throws
     * if one exists. Calling run() directly on the main thread therefore fails.
     */
    @Override
    public void run() {
        // Looper.loop returns once the quit posted after the message has run, so this thread ends.
        Looper.prepare();
        Message mess = new Message();
        mess.arg1 = 9999999;
        mess.obj = PDACommonM.getMod(this.cusid, this.uid, this.actiontype);
        System.out.println(mess.obj);

        // The Handler runs the message on its own Looper's thread, so the result is processed
        // there, not on this worker.
        this.loadtruckHandler.sendMessage(mess);
        final Looper looper = Looper.myLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                looper.quit();
            }
        });
        Looper.loop();
    }

}
