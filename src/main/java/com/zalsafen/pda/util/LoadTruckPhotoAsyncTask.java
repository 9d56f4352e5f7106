/*
 * Uploads truck-loading photos, one POST per file, to scm/sh_mf with the distribution number,
 * package number and user as query parameters and the file as the body. Unlike the other upload
 * tasks here, success means every file was accepted. The outcome goes back through the Handler as
 * arg1 1 for full success and 2 otherwise.
 */
package com.zalsafen.pda.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.common.PDAMethods;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LoadTruckPhotoAsyncTask extends AsyncTask<String, Integer, Boolean> {

	private Handler handler;
	private String[] FileName;
	private String RecFileRootPath;
	ProgressDialog dia;
	private Activity currentContext;
	private String Url, REQUEST_URL;
	private String CCH;// 配貨編號
	private String BZBH;// 裝箱編號
	/**
	 * Read from the current user at construction and sent with each file.
	 */
	private String PIC_MAN;
	public LoadTruckPhotoAsyncTask(String BZBH, String CCH, String[] filename,
			String fileRootPath, Activity context, Handler handler) {
		this.handler = handler;
		this.CCH = CCH;
		this.BZBH = BZBH;
		PIC_MAN = PDAMethods.getUser(context);
		FileName = filename;
		RecFileRootPath = fileRootPath;
		currentContext = context;
			Url = PDACommonUrl.Path + "scm/sh_mf";

		Log.i("doInBackground", "\ufffd\ufffd\ufffd\uceaf\ufffd\ufffd");
	}

	@Override
	protected void onPreExecute() {
		dia = ProgressDialog.show(currentContext, "", "\ufffd\u013c\ufffd\ufffd\u03c2\ufffd\ufffd\ufffd...");
	}

	@Override
	protected void onPostExecute(Boolean Result) {
		dia.dismiss();
		// This toast appears whatever the result; only the Handler message tells success from
		// failure.
		Toast.makeText(currentContext, "\ufffd\u03c2\ufffd\ufffd\u0279\ufffd\ufffd\ufffd", 0).show();
		// An empty file list gives result false and so arg1 2.
		Message mess = new Message();
		if (Result) {
			Log.e("doInBackground", "Result");
			mess.arg1 = 1;
		} else {
			mess.arg1 = 2;
		}
		handler.sendMessage(mess);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		Boolean result = false;
		// Counts accepted files. result is true only when this equals the file count, so 3 files
		// with 2 accepted gives false.
		int uploaded = 0;
		for (int i = 0; i < FileName.length; i++) {
			Log.e("fileRootPath", "" + FileName[i]);

			try {
				HttpClient httpclient = new DefaultHttpClient();
				httpclient.getParams().setParameter(
						CoreProtocolPNames.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);
				REQUEST_URL = Url;



				// The file name is not part of this query, so every file is posted to the same
				// URL.
				REQUEST_URL += "?actiontype=uploadpic&CCH=" + CCH + "&PIC_MAN=" + PIC_MAN
						+ "&BZBH=" + BZBH;

				// Each single space becomes %20. Other characters are not encoded.
				REQUEST_URL = REQUEST_URL.replaceAll(" ", "%20");
				HttpPost httppost = new HttpPost(REQUEST_URL);
				// fileRootPath must end with a separator, since the name is appended directly.
				File file = new File(RecFileRootPath + FileName[i]);
				FileEntity reqEntity = new FileEntity(file,
						"binary/octet-stream");
				httppost.setEntity(reqEntity);

				HttpResponse response = httpclient.execute(httppost);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					HttpEntity resEntity = response.getEntity();

					if (resEntity != null) {
						String uploadResult = EntityUtils.toString(resEntity);
						JSONObject UplaodResultObject = new JSONObject(
								uploadResult);
						String jsonData = UplaodResultObject.getString("status")
								.toString().trim();
						Log.i("doInBackground", "Return Json" + jsonData);
						if (jsonData.equals("ok")) {
							Log.i("AsyncTask", "Success");
							uploaded++;
							// Recomputed after each success. Because uploaded only grows, this
							// turns true only on the last acceptance, when every file has been
							// accepted.
							result = uploaded == FileName.length;
							
						} else {
							Log.i("AsyncTask", "Fails");
						}
						resEntity.consumeContent();
					}
				}
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
				// Log.e throws on a null message, so the message is first turned into a string.
				Log.e("", "" + e.getMessage());
				// Toast 只能在主线程显示
				final String message = e.getMessage();
				// The message is captured in a final local so the UI-thread Runnable can read it.
				currentContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(currentContext, message, 0).show();
					}
				});
				e.printStackTrace();
			}

		}
		return result;
	}

}
