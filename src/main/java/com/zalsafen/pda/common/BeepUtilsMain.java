/*
 * A started-only service that plays a beep for the type carried in each start Intent.
 */
package com.zalsafen.pda.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mivevio.beep.ServiceBeepManager;

public class BeepUtilsMain extends Service {
    private ServiceBeepManager beepManager;
    GlobaUtils GU = GlobaUtils.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();

        beepManager = new ServiceBeepManager(this);
        beepManager.updatePrefs();
        try {
            // This pause blocks the main thread for one second before onStart can run, which
            // delays the first beep.
            Thread.sleep(1000);
        } catch (Exception ee) {

        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        try {
            super.onStart(intent, startId);
            // A null Intent throws here, and the catch swallows the error, so no beep is played.
            int mytype = intent.getIntExtra("mytype", 1);
            beepManager.playBeepSoundAndVibrate(mytype);
        } catch (Exception ee) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

}
