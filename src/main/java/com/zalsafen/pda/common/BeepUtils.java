/*
 * Forwards a beep type to the BeepUtilsMain service as the Intent extra "mytype". It is reached
 * through one lazily created instance, and its two methods differ only in their parameter type.
 */
package com.zalsafen.pda.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * 播放声音工具类
 */
public class BeepUtils {

    private static BeepUtils instance = null;

    private BeepUtils() {
        instance = this;
    }

    public static BeepUtils getInstance() {
        if (instance == null) {
            instance = new BeepUtils();
        }
        return instance;
    }

    /**
     * 播放声音
     */
    public synchronized void playBeepSoundAndVibrate(Context context, int type) {
        Intent intent = new Intent(context, BeepUtilsMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key "mytype" must match the one BeepUtilsMain reads, or the service falls back to
        // type 1.
        intent.putExtra("mytype", type);
        context.startService(intent);
    }

    public synchronized void playBeepSoundAndVibrateService(Service context, int type) {
        Intent intent = new Intent(context, BeepUtilsMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mytype", type);
        context.startService(intent);
    }


}
