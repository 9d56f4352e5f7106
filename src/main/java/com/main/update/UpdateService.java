/*
 * Downloads an app package in the background while a notification tracks its progress, then opens
 * the package installer on it. onStartCommand fills in default names, posts the notification and
 * starts a worker thread. The worker runs download, updates the same notification to done or
 * failed, calls install on success and finally stops the service for this start. The notification
 * manager and builder are shared fields: the main thread sets them up, then the worker uses them.
 */
package com.main.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.phone.Activity_Login;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本: started by Activity_Login.checkVersion with the extras "app_filename" and
 * "app_name". Downloads PDACommonUrl.Path + "app/update/" + app_filename (next to
 * app/getver_act, where the version came from) into the app's external files dir under
 * Activity_Login.downloadDir, shows the progress in a notification, then hands the file to the
 * package installer.
 */
public class UpdateService extends Service {

    private static final String CHANNEL_ID = "update";
    private static final int NOTIFY_ID = 9999;

    private NotificationManager notificationManager;
    private Notification.Builder builder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Missing or empty extras fall back: the file name to app-release.apk, and the title to
        // the file name.
        String app_filename = intent.getStringExtra("app_filename");
        String app_name = intent.getStringExtra("app_name");
        if (app_filename == null || app_filename.equals("")) {
            app_filename = "app-release.apk";
        }
        if (app_name == null || app_name.equals("")) {
            app_name = app_filename;
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification is shown only through a channel, so one is created before the
        // builder is bound to it.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "软件更新",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(app_name)
                .setContentText("正在下载")
                .setProgress(100, 0, false)
                .setOngoing(true);
        // Every later notify uses this one fixed id, so it replaces this notification instead of
        // adding another.
        notificationManager.notify(NOTIFY_ID, builder.build());

        final String url = PDACommonUrl.Path + "app/update/" + app_filename;
        final File apkFile = new File(new File(getExternalFilesDir(null), Activity_Login.downloadDir), app_filename);
        // The network work runs on its own thread because onStartCommand runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, apkFile);
                // The bar is removed and the notification made dismissable before the final state
                // is shown.
                builder.setOngoing(false).setProgress(0, 0, false);
                if (ok) {
                    builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("下载完成");
                    notificationManager.notify(NOTIFY_ID, builder.build());
                    install(apkFile);
                } else {
                    builder.setSmallIcon(android.R.drawable.stat_notify_error).setContentText("下载失败,请稍候再试");
                    notificationManager.notify(NOTIFY_ID, builder.build());
                }
                // stopSelf with this start's id stops the service only if no newer start request
                // has arrived since.
                stopSelf(startId);
            }
        }).start();
        // Not sticky: if the process is killed, the download is not restarted.
        return START_NOT_STICKY;
    }

    private boolean download(String url, File apkFile) {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            apkFile.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            // Any status other than 200 counts as failure, and no file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length. The fileLength > 0 check
            // then turns this into a download with no percentage updates.
            long fileLength = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long readedLength = 0;
            int lastProgress = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                readedLength += len;
                if (fileLength > 0) {
                    // Computed in long so the product cannot overflow. For example, 1,000,000 of
                    // 20,000,000 bytes gives 100,000,000 / 20,000,000 = 5, which reaches
                    // lastProgress + 5 from 0 and posts an update.
                    int progress = (int) (readedLength * 100 / fileLength);
                    // 每 5% 更新一次通知
                    if (progress >= lastProgress + 5) {
                        lastProgress = progress;
                        builder.setProgress(100, progress, false).setContentText("正在下载 " + progress + "%");
                        notificationManager.notify(NOTIFY_ID, builder.build());
                    }
                }
            }
            out.flush();
            // An empty body with a 200 status is still reported as failure.
            return readedLength > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing errors are ignored because the result is already decided; disconnect runs
            // either way.
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (Exception e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed because startActivity is called from a Service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // e.g. a file:// Uri refused on Android 7+ without a FileProvider: say where the file is
            builder.setContentText("下载完成: " + apkFile.getPath());
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
    }
}
