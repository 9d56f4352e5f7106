/*
 * Plays scanner feedback sounds and vibration from a Service. The constructor loads twenty-one
 * short clips, one per SoundPool, and playBeepSoundAndVibrate picks a pool by an integer code,
 * plays it, then vibrates if enabled. updatePrefs reads the vibrate and beep preferences and, when
 * beeping is allowed, builds a separate MediaPlayer for a beep resource; onError rebuilds that
 * player through updatePrefs. The vibrate flag starts false, so updatePrefs must run before any
 * vibration happens, and close releases every pool and the player when the owning service is done.
 */
package com.mivevio.beep;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalsafen.pda.phone.R;

import java.io.Closeable;
import java.io.IOException;

/**
 * Manages beeps and vibrations for a {@link Service}.
 */
public class ServiceBeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        Closeable {

    /**
     * Set only by updatePrefs from the beep preference and the ringer mode; it decides whether a
     * MediaPlayer is built, while the pool clips play without consulting it.
     */
    private boolean playBeep;

    private static final String TAG = ServiceBeepManager.class.getSimpleName();

    /**
     * Applied to both channels of the MediaPlayer in buildMediaPlayer; the pool clips play at full
     * volume 1f instead.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Milliseconds passed to Vibrator.vibrate on each feedback call.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Stays null until updatePrefs finds beeping allowed, and becomes null again after close or
     * after a non-server error, when onError asks updatePrefs to rebuild it.
     */
    private MediaPlayer mediaPlayer;
    private boolean vibrate;
    /**
     * Despite its name this is the owning Service, used as the Context for loading resources,
     * reading default preferences and getting the audio and vibrator services.
     */
    private final Service activity;

    /**
     * Read with a default of true, so vibration is on unless the preference has been saved as
     * false.
     */
    public final String KEY_VIBRATE = "preferences_vibrate";
    public static final String KEY_PLAY_BEEP = "preferences_play_beep";
    /**
     * One pool per clip, numbered to match the codes accepted by playBeepSoundAndVibrate.
     */
    private SoundPool soundPool0;
    private SoundPool soundPool1;
    private SoundPool soundPool2;
    private SoundPool soundPool3;
    private SoundPool soundPool4;
    private SoundPool soundPool5;
    private SoundPool soundPool6;
    private SoundPool soundPool7;
    private SoundPool soundPool8;
    private SoundPool soundPool9;
    private SoundPool soundPool10;
    private SoundPool soundPool11;
    private SoundPool soundPool12;
    private SoundPool soundPool13;
    private SoundPool soundPool14;
    private SoundPool soundPool15;
    private SoundPool soundPool16;
    private SoundPool soundPool17;
    private SoundPool soundPool18;
    private SoundPool soundPool19;
    private SoundPool soundPool20;

    public ServiceBeepManager(Service activity) {
        this.activity = activity;
        mediaPlayer = null;
        // Each clip gets its own pool with up to 20 streams and sample-rate quality 5. That makes
        // 21 pools, all of which are released in close().
        soundPool0 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        // A pool's first loaded sample receives sound ID 1, which is why every play call uses ID
        // 1.
        soundPool0.load(activity, R.raw.logon, 1);

        soundPool1 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool1.load(activity, R.raw.scan_ok, 1);
        soundPool2 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool2.load(activity, R.raw.scan_err, 1);
        soundPool3 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool3.load(activity, R.raw.ding, 1);
        soundPool4 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool4.load(activity, R.raw.not_upc, 1);
        soundPool5 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool5.load(activity, R.raw.not_send, 1);
        soundPool6 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool6.load(activity, R.raw.already_scan_instock, 1);
        soundPool7 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool7.load(activity, R.raw.tjcg, 1);
        soundPool8 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool8.load(activity, R.raw.tjsb, 1);
        soundPool9 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool9.load(activity, R.raw.not_instock, 1);
        soundPool10 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool10.load(activity, R.raw.already_scan_outstock, 1);
        soundPool11 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool11.load(activity, R.raw.already_outstock, 1);
        soundPool12 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool12.load(activity, R.raw.reach_maxoutstock, 1);
        soundPool13 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool13.load(activity, R.raw.baocun_ok, 1);
        soundPool14 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool14.load(activity, R.raw.baocun_err, 1);
        soundPool15 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool15.load(activity, R.raw.isback, 1);
        soundPool16 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool16.load(activity, R.raw.logisticsconfirm, 1);
        soundPool17 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool17.load(activity, R.raw.error_factory, 1);
        soundPool18 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool18.load(activity, R.raw.not_in_outplan, 1);
        soundPool19 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool19.load(activity, R.raw.error_outplan, 1);
        soundPool20 = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        soundPool20.load(activity, R.raw.pls_select_outplan, 1);
    }

    /**
     * Re-reads preferences on each call, so changed settings or ringer mode take effect only the
     * next time it runs. The player is created once and kept while non-null; if buildMediaPlayer
     * fails it returns null and the next call tries again.
     */
    public synchronized void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        playBeep = shouldBeep(prefs, activity);
        vibrate = prefs.getBoolean(KEY_VIBRATE, true);
        if (playBeep && mediaPlayer == null) {
            mediaPlayer = buildMediaPlayer(activity);
        }
    }

    /**
     * 0 logon 开机提示音
     * 1 扫描成功
     * 2 扫描失败
     * 3 提示音
     * 4 条码不在订单中
     * 5 该订单未传送
     * 6 该订单已在仓库内
     * 7 提交成功
     * 8 提交失败
     * 9 订单号不在库中
     * 10 该订单已扫描成出库
     * 11 该订单已出库
     * 12已达到最大出库数
     * 13已保存
     * 14保存失败
     * 15待处理单
     * 16物流确认
     * 17无法判别 不是订单和包裹
     * 18 在该出发地未找到此出库单 订单不在出库计划中
     * 19 此出库单在选择的出发地（已...）
     * <p>
     * 20 请选择出发地
     */
    public synchronized void playBeepSoundAndVibrate(int mytype) {
        // Codes 0 to 20 each select the pool of the same number, played with left and right volume
        // 1, priority 0, no loop and normal rate; for example code 7 plays soundPool7, loaded from
        // R.raw.tjcg. Any other code plays nothing but still reaches the vibrate step.
        if (mytype == 0) {
            soundPool0.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 1) {
            soundPool1.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 2) {
            soundPool2.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 3) {
            soundPool3.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 4) {
            soundPool4.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 5) {
            soundPool5.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 6) {
            soundPool6.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 7) {
            soundPool7.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 8) {
            soundPool8.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 9) {
            soundPool9.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 10) {
            soundPool10.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 11) {
            soundPool11.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 12) {
            soundPool12.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 13) {
            soundPool13.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 14) {
            soundPool14.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 15) {
            soundPool15.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 16) {
            soundPool16.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 17) {
            soundPool17.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 18) {
            soundPool18.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 19) {
            soundPool19.play(1, 1f, 1f, 0, 0, 1f);
        } else if (mytype == 20) {
            soundPool20.play(1, 1f, 1f, 0, 0, 1f);
        }
        if (playBeep && mediaPlayer != null) {
        }
        // Vibration follows every call, unmatched codes included, whenever the flag last read by
        // updatePrefs is true.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private static boolean shouldBeep(SharedPreferences prefs, Context activity) {
        // Defaults to true when the key has never been saved.
        boolean shouldPlayBeep = prefs.getBoolean(KEY_PLAY_BEEP, true);
        if (shouldPlayBeep) {
            // See if sound settings overrides this
            AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // Silent or vibrate ringer modes turn beeping off even when the preference is on; for
            // example a phone set to vibrate makes this return false.
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                shouldPlayBeep = false;
            }
        }
        return shouldPlayBeep;
    }

    private MediaPlayer buildMediaPlayer(Context activity) {
        // The player is fully configured before prepare; on IOException the half-built player is
        // released and null is returned, leaving the mediaPlayer field null.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // Closed in the finally block whether setDataSource succeeds or throws.
                file.close();
            }
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            mediaPlayer.release();
            return null;
        }
    }

    // When the beep has finished playing, rewind to queue up another one.
    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // A server-died error leaves the current player in place; any other error releases it,
        // clears the field and lets updatePrefs build a fresh one if beeping is still allowed.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // nothing to do when the media server died
        } else {
            // possibly media player error, so release and recreate
            mp.release();
            mediaPlayer = null;
            updatePrefs();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public synchronized void close() {

        // The beep player and all sound pools are released here, and calling close again is harmless.
        for (SoundPool pool : new SoundPool[]{soundPool0, soundPool1, soundPool2, soundPool3, soundPool4,
                soundPool5, soundPool6, soundPool7, soundPool8, soundPool9, soundPool10, soundPool11,
                soundPool12, soundPool13, soundPool14, soundPool15, soundPool16, soundPool17,
                soundPool18, soundPool19, soundPool20}) {
            // Released pools can no longer play, so playBeepSoundAndVibrate must not be called
            // after close.
            pool.release();
        }
        // The null check covers a player that was never built or was already released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
