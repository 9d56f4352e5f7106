/*
 * Uploads product photos, one POST per file, with the UPC, picture type, PO, file name and user as
 * query parameters and the file as the raw body. The Type argument picks the endpoint. If any file
 * is accepted, a toast shows and the Handler receives arg1 1; otherwise the screen gets no
 * message.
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

public class PhotoAsyncTask extends AsyncTask<String, Integer, Boolean> {

	private int type;
	private String UPC;
	private String PO;
	private String stylenum;
	private String PIC_TYPE;
	private String[] FileName;
	private String RecFileRootPath;
	ProgressDialog dia;
	private Activity currentContext;
	private String Url, REQUEST_URL;
	private Handler handler;
	private String PIC_MAN;

	/**
	 * @param Type
	 *            不同的URL
	 */
	public PhotoAsyncTask(String UPC, String PO, String stylenum,
			String PIC_TYPE, String[] filename, String fileRootPath,
			Activity context, Handler handler, String Type) {
		this.UPC = UPC;
		this.PO = PO;
		this.stylenum = stylenum;
		this.handler = handler;
		this.PIC_TYPE = PIC_TYPE;
		PIC_MAN = PDAMethods.getUser(context);
		FileName = filename;
		RecFileRootPath = fileRootPath;
		currentContext = context;
		// Only "RCH" (scm/sh_mf) and "CCH" (scm/ch_mf) set Url.
		if (Type.equals("RCH")) {
			Url = PDACommonUrl.Path + "scm/sh_mf";
		} else if (Type.equals("CCH")) {
			Url = PDACommonUrl.Path + "scm/ch_mf";
		}
		Log.i("doInBackground", "构造函数");
	}

	@Override
	protected void onPreExecute() {
		// Shown on the UI thread before the uploads begin, and dismissed in onPostExecute.
		dia = ProgressDialog.show(currentContext, "", "文件上传中...");
	}

	@Override
	protected void onPostExecute(Boolean Result) {
		dia.dismiss();
		// Shown, and handed on to the screen as arg1 == 1, only when at least one upload was
		// accepted by the server.
		if (Result) {
			Toast.makeText(currentContext, "上传成功", 0).show();
			Message mess = new Message();
			mess.arg1 = 1;
			handler.sendMessage(mess);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Set true by the first file whose reply has status "ok". Later failures do not clear it,
		// and an empty list returns false.
		Boolean result = false;
		for (int i = 0; i < FileName.length; i++) {
			Log.e("fileRootPath", "" + FileName[i]);

			try {
				HttpClient httpclient = new DefaultHttpClient();
				httpclient.getParams().setParameter(
						CoreProtocolPNames.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);
				REQUEST_URL = Url;
			

				// For UPC "U1", PIC_TYPE "2", PO "P9" and file "a.jpg", the query is
				// "?actiontype=uploadpic&UPC=U1&PIC_TYPE=2&PO=P9&PIC_URL=a.jpg&PIC_MAN=" followed
				// by the user.
				REQUEST_URL += "?actiontype=uploadpic&UPC=" + UPC + "&PIC_TYPE="
						+ PIC_TYPE + "&PO=" + PO + "&PIC_URL=" + FileName[i]
						+ "&PIC_MAN=" + PIC_MAN;

				// Only spaces are escaped; other reserved characters in the values go out as they
				// are.
				REQUEST_URL = REQUEST_URL.replaceAll(" ", "%20");
				Log.e("URL", REQUEST_URL);
				HttpPost httppost = new HttpPost(REQUEST_URL);
				// The root and the name are concatenated directly, so the root needs a trailing
				// separator.
				File file = new File(RecFileRootPath + FileName[i]);
				FileEntity reqEntity = new FileEntity(file,
						"binary/octet-stream");
				httppost.setEntity(reqEntity);

				HttpResponse response = httpclient.execute(httppost);
				int statusCode = response.getStatusLine().getStatusCode();
				// A file counts as accepted only with HTTP 200 and a JSON body whose trimmed
				// "status" is "ok".
				if (statusCode == 200) {
					HttpEntity resEntity = response.getEntity();

					if (resEntity != null) {
						String uploadResult = EntityUtils.toString(resEntity);
						// Malformed JSON or a missing "status" key throws, and the catch below
						// shows the message as a toast.
						JSONObject UplaodResultObject = new JSONObject(
								uploadResult);
						String jsonData = UplaodResultObject.getString("status")
								.toString().trim();
						Log.i("doInBackground", "Return Json" + jsonData);
						if (jsonData.equals("ok")) {
							Log.i("AsyncTask", "Success");
							result = true;
						} else {
							Log.i("AsyncTask", "Fails");
						}
						resEntity.consumeContent();
					}
				}
				// Each file gets its own client, which is shut down once the response has been
				// read.
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
				Log.e("", "" + e.getMessage());
				// Toast 只能在主线程显示
				final String message = e.getMessage();
				currentContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(currentContext, message, 0).show();
					}
				});
				e.printStackTrace();
			}

		}
		// All files are tried once, whatever happened to earlier ones.
		return result;
	}

}
