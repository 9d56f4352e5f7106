/*
 * Sends the login with user, password, device id, app version and phone type on a worker thread
 * and returns the result in Message.obj. arg1 is left at 0, unlike the other request threads,
 * which put their code there.
 */
package com.zalsafen.pda.thread;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalsafen.pda.common.PDACommonM;
import com.zalsafen.pda.common.PDAMethods;

/**
 * Runs the login request off the UI thread and posts the result to the given handler.
 */
public class LoginThread implements  Runnable {

    private  String user;
    private  String pass;
    private  Handler loginHanlder;
    private  String devToken;
    private  String version;
    private  String phonetype;

    public LoginThread(String user, String pass,String phonetype, Handler loginHanlder, Context context) {
        this.user = user;
        this.pass = pass;
        this.phonetype=phonetype;
        this.loginHanlder = loginHanlder;
        // Device id and version are read from the Context during construction, so the Context
        // itself is not kept.
        devToken= PDAMethods.getIMEI(context);
        // If the package lookup fails, the error is logged, version stays null and the login is
        // still sent with it.
        try {
            version=""+context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LoginActivity-LoginThread",e.toString());
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        Looper.prepare();

        Message mess = new Message();


        mess.obj = PDACommonM.login(user,pass,devToken,version,phonetype);
        loginHanlder.sendMessage(mess);
        Looper.myLooper().quit();

        Looper.loop();

    }
}
