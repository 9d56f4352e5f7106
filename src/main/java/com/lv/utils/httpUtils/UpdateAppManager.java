/*
 * Checks a server for a newer app build, offers it in a dialog, downloads the APK to external
 * storage and hands it to the system installer. checkUpdateInfo sends a getver request through
 * NetUtils. Its callback fills the version fields and, for type "1" with a higher server version,
 * opens the notice dialog. Accepting opens the progress dialog, which starts downloadApp on a
 * background thread that reports back through handler. installApp passes the file on only when its
 * signing certificates match those of the running app. The mustupdate flag, read by both dialogs,
 * disables their cancel buttons when it equals "true".
 */
package com.lv.utils.httpUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.phone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppManager {

	boolean  showMsg;
	TextView updatemsg;
	String des = "";
	/**
	 * Prefix shown above UpdateInfo in the notice dialog.
	 */
	private String message = "更新内容:"  ;
	private String spec = "";
	private String errorMsg = "";
	String  Version="";
	String  APP_NAME="";
	String  UpdateDate="";
	String  UpdateInfo="";
	String  Remark="";
	String android_2;

	String apkname = "";
	String filename="";
	/**
	 * Both dialogs keep their cancel button enabled unless this is exactly "true". Other spellings
	 * such as "True" leave it enabled.
	 */
	String mustupdate="false";
	private FlikerProgressBar progressBar;
	private Dialog dialog;
	/**
	 * Only the download dialog's cancel button sets this, and nothing clears it, so it stays true
	 * for the rest of this instance's life.
	 */
	private boolean isCancel; 
	/**
	 * Written by the download thread and read by handler on UPDARE_TOKEN; it is a 0–100 percentage
	 * when the content length is known.
	 */
	private int curProgress;

	/**
	 * Message codes for handler: progress, install and failure. Only the fact that they differ
	 * matters.
	 */
	private static final int UPDARE_TOKEN = 41;
	private static final int INSTALL_TOKEN = 49;
	private static final int MSG_TOKEN = 51;
	private final Context context;
	private Dialog dialog0;

	private static final String FILE_SEPARATOR = "/";

	/**
	 * Built once when the class loads, from the external storage root followed by autoupdate/.
	 */
	private static final String FILE_PATH = Environment
			.getExternalStorageDirectory()
			+ FILE_SEPARATOR
			+ "autoupdate" + FILE_SEPARATOR;

	/**
	 * Every download writes to this one fixed name, whatever filename the server gave, so each
	 * download overwrites the one before.
	 */
	private static final String FILE_NAME = FILE_PATH + "app-release.apk";

	public UpdateAppManager(Context context) {
		this.context = context;
	}

	/**
	 * cusid goes into the request body, and thisVersionName must parse as a number. Type "1"
	 * prompts when the server version is higher. "0" or any other value only stores the fetched
	 * fields. Both versions are parsed before type is checked, so a bad version shows the failure
	 * toast even for "0".
	 */
	public void checkUpdateInfo(String cusid,
			final String thisVersionName, final String type) {
		JSONObject jsobj = new JSONObject();
		try {
			// If a put fails, only the trace is printed and the request is sent anyway.
			jsobj.put("actiontype", "getver");
			jsobj.put("cusid", cusid);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		NetUtils.getDataByJsonUrl(
				PDACommonUrl.Path + PDACommonUrl.getver, jsobj,
				context, new MessageListener() {

					@Override
					public void onMessageListener(String message) {
						if (message == null || message.equals("")) {
							Toast_lv.getToast(context, "获取版本失败");
							return;
						}

						try {

							JSONObject jsonObject = new JSONObject(message);

							// Only the first element of data is read; a missing key or an empty
							// array raises JSONException and shows the failure toast.
							if (jsonObject.getString("status").equals("ok")) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");

								Version = jsonArray.getJSONObject(0).getString(
										"Version");
								APP_NAME = jsonArray.getJSONObject(0)
										.getString("APP_NAME");
								filename = jsonArray.getJSONObject(0)
										.getString("filename");
								UpdateDate = jsonArray.getJSONObject(0)
										.getString("UpdateDate");
								UpdateInfo = jsonArray.getJSONObject(0)
										.getString("UpdateInfo");
								Remark = jsonArray.getJSONObject(0).getString(
										"Remark");
								mustupdate = jsonArray.getJSONObject(0).getString(
										"mustupdate");
								// An empty filename falls back to app-release.apk in the download
								// URL.
								if(filename.equals("")) filename="app-release.apk";
									
								// Versions are compared as doubles, so "1.10" parses to 1.1 and is
								// lower than "1.9". A non-numeric value throws
								// NumberFormatException, which is reported as a failed fetch.
								double Version_d=0.0;
								if(Version ==null||Version.equals("")) Version_d=0.0;
								else  Version_d = Double.valueOf(Version);

								double thisVersionName_d = Double
										.valueOf(thisVersionName);
								if(type.equals("0")){
									
									return;
								}
								if (type.equals("1") ) {
									
									// Example: server "2.1" against local "2.0" gives 2.1 > 2.0
									// and opens the notice; an equal or lower version does
									// nothing.
									if(Version_d > thisVersionName_d)showNoticeDialog();
								}
							} else {
								Toast_lv.getToast(context, "获取版本失败");
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast_lv.getToast(context, "获取版本失败");
						} catch (NumberFormatException e) {
							e.printStackTrace();
							Toast_lv.getToast(context, "获取版本失败");
						}

					}
				});
	}

	/**
	 * Builds a notice from the updatemanager layout showing the prefix and UpdateInfo. The
	 * positive button moves on to the download dialog and the negative one just closes the notice.
	 */
	private void showNoticeDialog() {

		
		View view=LayoutInflater.from(context).inflate(R.layout.updatemanager, null);
		AlertDialog.Builder builder0 = new AlertDialog.Builder(context);
		builder0.setView(view);
		builder0.setTitle("软件版本更新");
		builder0.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				});
		builder0.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});


		    updatemsg=(TextView) view.findViewById(R.id.updatemsg);
			updatemsg.setText(message+"\n"+UpdateInfo);
		
		dialog0 = builder0.create();
		dialog0.show();
		dialog0.setCanceledOnTouchOutside(false);
		dialog0.setCancelable(false);
		// AlertDialog buttons exist only once the dialog is shown, so this lookup has to come
		// after dialog0.show().
		Button cancelbtn0 =  ( (AlertDialog)dialog0).getButton(AlertDialog.BUTTON_NEGATIVE);
		if(mustupdate.equals("true")) cancelbtn0.setEnabled(false);
		else cancelbtn0.setEnabled(true);
	}

	/**
	 * Opens the progress dialog and starts the download right away. Its negative button only sets
	 * isCancel, which the download loop checks after each read.
	 */
	private void showDownloadDialog() {
		
		View view=LayoutInflater.from(context).inflate(R.layout.progressbar, null);
		progressBar =(FlikerProgressBar) view.findViewById(R.id.progressBar11);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		builder.setView(view);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						     dialog.dismiss();
							 isCancel = true;
					}
				});

		dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		Button cancelbtn =  ( (AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
		if(mustupdate.equals("true")) cancelbtn.setEnabled(false);
		else cancelbtn.setEnabled(true);
		downloadApp();
	}

	/**
	 * Streams PDACommonUrl.Path plus app/update/ plus filename into FILE_NAME on a new thread. It
	 * posts UPDARE_TOKEN for each chunk, INSTALL_TOKEN when the file is complete and MSG_TOKEN on
	 * any exception.
	 */
	private void downloadApp() {
		new Thread(new Runnable() {
			@Override
			public void run() {   
				URL url;
				InputStream in = null;
				FileOutputStream out = null;
				HttpURLConnection conn = null;
				try {
					String urls=PDACommonUrl.Path + "app/update/"+filename;
					url = new URL(urls);

					conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// If the content length is unknown (-1), progress goes negative and the
					// install waits for the end of the stream.
					long fileLength = conn.getContentLength();
					in = conn.getInputStream(); 

					File filePath = new File(FILE_PATH);
					if (!filePath.exists()){
						// mkdir creates only the last directory level, so the external storage
						// root must already exist.
						filePath.mkdir(); 
					}
					out = new FileOutputStream(new File(FILE_NAME));
					byte[] buffer = new byte[1024];
					long readedLength = 0;
					int len;
					while ((len = in.read(buffer)) != -1) {
						// Cancel is checked after a read, so the chunk just read is dropped, the
						// partial file stays on disk and no install is posted.
						if (isCancel) {
							break;
						}
						out.write(buffer, 0, len);
						readedLength += len;
						// Example: 51200 of 102400 bytes gives 0.5 * 100 = 50; the float cast
						// avoids integer division to zero.
						curProgress = (int) (((float) readedLength / fileLength) * 100);
						handler.sendEmptyMessage(UPDARE_TOKEN);
						// When the length is known, the loop stops as soon as every byte is read,
						// without waiting for the end of the stream.
						if (fileLength > 0 && readedLength >= fileLength){ 
							dialog.dismiss();
							handler.sendEmptyMessage(INSTALL_TOKEN);
							break;
						}
					} 
					out.flush();
					// Unknown length: the install is posted once the stream ends, unless the user
					// cancelled.
					if (fileLength <= 0 && !isCancel) {
						dialog.dismiss();
						handler.sendEmptyMessage(INSTALL_TOKEN);
					}
				} catch (Exception e) {
					e.printStackTrace();
					errorMsg = "下载失败,请稍候再试";
					handler.sendEmptyMessage(MSG_TOKEN);
				} finally {
					// Both streams are closed and the connection released on every path: success,
					// cancel and failure.
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						} 
					}
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (conn != null) {
						conn.disconnect();
					}
				}

			}
		}).start();
	}

	/**
	 * Runs on the main thread through handler. It returns silently if the file is absent. If the
	 * signers differ, it deletes the file and shows the failure toast; otherwise it opens the file
	 * with the package-archive MIME type.
	 */
	private void installApp() {
		File appFile = new File(FILE_NAME);
		if (!appFile.exists()){
			return;
		}
		if (!hasSameSigner(appFile)) {
			appFile.delete();
			Toast_lv.getToast(context, "下载失败,请稍候再试");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + appFile.toString()),"application/vnd.android.package-archive");  
		context.startActivity(intent);
	}

	/**
	 * Returns true only when the archive and the installed app each report at least one signature
	 * and the two sets are equal. The HashSet comparison ignores order and duplicates, and any
	 * lookup failure yields false.
	 */
	private boolean hasSameSigner(File appFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(appFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// runs on the main thread: progress updates, install start and closing the dialog after a failed download
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDARE_TOKEN:
				// progressBar is set in showDownloadDialog before downloadApp starts, so it exists
				// before the first progress message.
				progressBar.setProgress(curProgress);
				break;
			case INSTALL_TOKEN:
				installApp();
				break;
			case MSG_TOKEN:
				try {
					// Any exception from dismiss is printed and ignored so that it cannot escape
					// the main-thread handler.
					dialog.dismiss();
				} catch (Exception e) {
					System.out.print(e.getMessage());
				} 
				break;
			default:
				break;
			}
		}
	};

}
