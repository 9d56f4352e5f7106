/*
 * Runs one truck-loading request on a worker thread and posts the result to a Handler with the
 * code in arg1. A constructor stores chdh and the code, plus bzbh and zblx for the longer form.
 * CheckActionType then sets the action string and reads the user. run sends CHDH to loadTruck and
 * every other code to uploadTruck.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonM;

public class LoadTruckThread implements Runnable {
    private Context context;
    private SharedPreferences sp;
    private int type;
    private Handler loadtruckHandler;
    private String chdh;
    private String actiontype;
    private String bzbh;
    private String User;
    private String zblx = "";

    private GlobaUtils GU = GlobaUtils.getInstance();

    public static final int CHDH = 20;
    public static final int SCANBZBH = 21;
    public static final int BINDDOCKID = 22;
    public static final int CHECKDOCKID = 23;
    public static final int CHECKPLATENO = 24;
    public static final int UPDATELOADTRUCKFLAG = 25;
    public static final int PALLETEND = 26;
    public static final int LOADINGEND = 27;

    public LoadTruckThread(String chdh, int type, String bzbh, String zblx,
                           Handler loadtruckHandler, Context context) {
        this.chdh = chdh;
        this.context = context;
        this.loadtruckHandler = loadtruckHandler;
        this.bzbh = bzbh;
        this.type = type;
        this.zblx = zblx;
        CheckActionType(type);

    }

    /**
     * With this constructor bzbh is null and zblx stays the empty string, and both are passed on
     * to uploadTruck for any code other than CHDH.
     */
    public LoadTruckThread(String chdh, int type, Handler loadtruckHandler,
                           Context context) {
        this.chdh = chdh;
        this.context = context;
        this.loadtruckHandler = loadtruckHandler;
        this.type = type;
        CheckActionType(type);
    }

    /**
     * UPDATELOADTRUCKFLAG, PALLETEND and LOADINGEND have no case, so they reach uploadTruck with a
     * null actiontype.
     */
    private void CheckActionType(int type) {
        switch (type) {

            case CHDH:
                actiontype = "getdata_by_no";
                break;
            case SCANBZBH:
                actiontype = "scanbzbh";
                break;
            case BINDDOCKID:
                actiontype = "BindDockID";
                break;
            case CHECKDOCKID:
                actiontype = "CheckDockID";
                break;
            case CHECKPLATENO:
                actiontype = "CheckPlateNo";
                break;

        }
        // Read here rather than in a field initializer, so both constructors take the user at
        // construction time.
        User= GU.getUser();

    }

    @Override
    public void run() {
        Looper.prepare();

        Message mess = new Message();
        mess.arg1 = type;
        if (type == CHDH) {


            mess.obj = PDACommonM.loadTruck(chdh, actiontype, type);

        } else {

            mess.obj = PDACommonM.uploadTruck(chdh, bzbh, zblx,actiontype, type, User);


        }


        loadtruckHandler.sendMessage(mess);

        // Nothing is queued on this thread's own looper, so loop returns at once and the thread
        // ends.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
