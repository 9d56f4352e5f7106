/*
 * Uploads a list of image files, one POST per file, to the scm/hwyc_mf endpoint. The
 * abnormal-goods report fields (supplier, count, remark, package number, reason, user) travel as
 * query parameters and the file as the raw body. A progress dialog covers the upload, and a toast
 * reports success if any one file was accepted.
 */
package com.zalsafen.pda.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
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

public class AbnormalAsyncTask extends AsyncTask<String, Integer, Boolean> {

	private String actiontype;
	private String[] FileName;

	private String RecFileRootPath;
	ProgressDialog dia;
	private Activity currentContext;
	/**
	 * REQUEST_URL is rebuilt from Url at the start of every file's request.
	 */
	private String Url, REQUEST_URL;
	private Handler handler;
	private String GYS;// 供應商編號
	private String YCXS;// 異常數
	private String BZ;// 備註
	private String RCH;// 入庫編號
	private String SHR;
	private String YCYY;
	private String BZBH;
	/**
	 * Used as the query parameter name under which RCH is sent.
	 */
	private String RCHstr;
	private String PIC_MAN;
	/**
	 * RCH and SHR are assigned to themselves, so they keep their default null; BZBH is the UPC
	 * (package number) and YCYY the abnormal reason. PO is accepted but not stored.
	 */
	public AbnormalAsyncTask(String UPC, String PO, String YCYY,String GYS,String YCXS,String BZ, String[] filename,
			String fileRootPath, Activity context, Handler handler,String actiontype,String RCHstr) {
		this.actiontype=actiontype;
		this.YCXS=YCXS;
		this.BZ=BZ;
		this.handler = handler;
		this.RCH=RCH;
		this.GYS=GYS;
	this.SHR=SHR	;
		this.YCYY=YCYY;
		this.BZBH=UPC;
		this.RCHstr=RCHstr;
	
		// The photographer name is read once, at construction, from the current user.
		PIC_MAN = PDAMethods.getUser(context);
		FileName = filename;
		RecFileRootPath = fileRootPath;
		currentContext = context;
			Url = PDACommonUrl.Path + "scm/hwyc_mf";

		Log.i("doInBackground", "\ufffd\ufffd\ufffd\uceaf\ufffd\ufffd");
	}

	@Override
	protected void onPreExecute() {
		// Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
		dia = ProgressDialog.show(currentContext, "", "\ufffd\u013c\ufffd\ufffd\u03c2\ufffd\ufffd\ufffd...");
	}

	@Override
	protected void onPostExecute(Boolean Result) {
		dia.dismiss();
		// Shown only when at least one upload was accepted by the server.
		if (Result) {
			Toast.makeText(currentContext, "\ufffd\u03c2\ufffd\ufffd\u0279\ufffd\ufffd\ufffd", 0).show();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Starts false and becomes true on the first accepted file. Later failures do not reset
		// it, and an empty FileName array sends nothing and returns false.
		Boolean result = false;
		for (int i = 0; i < FileName.length; i++) {
			Log.e("fileRootPath", "" + FileName[i]);

			try {
				// A fresh client is made for each file, so one file's failure does not affect the
				// next request.
				HttpClient httpclient = new DefaultHttpClient();
				httpclient.getParams().setParameter(
						CoreProtocolPNames.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);
				REQUEST_URL = Url;



				// Values are joined without percent-encoding, and BZBH is appended twice. For
				// example, RCHstr "RKBH" puts "&RKBH=" followed by RCH into the query.
				REQUEST_URL += "?actiontype=" + actiontype+"&"+RCHstr+"="+RCH+"&GYS="+GYS+"&YCYY="+YCYY+"&YCXS="+YCXS+"&BZ="+BZ+"&BZBH="+BZBH+ "&SHR="+SHR+"&PIC_URL="
						+ FileName[i] + "&PIC_MAN=" + PIC_MAN+"&BZBH="+BZBH;

				// replaceAll takes " " as a regex matching each single space, so "a b.jpg" becomes
				// "a%20b.jpg". Other reserved characters are sent unchanged.
				REQUEST_URL = REQUEST_URL.replaceAll(" ", "%20");
				Log.e("", "REQUEST_URL:" + REQUEST_URL);
				HttpPost httppost = new HttpPost(REQUEST_URL);
				// The root and the name are concatenated directly, so the root must end with a
				// separator, as in "/sdcard/pic/" + "a.jpg".
				File file = new File(RecFileRootPath + FileName[i]);
				FileEntity reqEntity = new FileEntity(file,
						"binary/octet-stream");
				httppost.setEntity(reqEntity);

				HttpResponse response = httpclient.execute(httppost);
				int statusCode = response.getStatusLine().getStatusCode();
				// Any status other than 200 counts as not accepted and leaves result unchanged.
				if (statusCode == 200) {
					HttpEntity resEntity = response.getEntity();

					if (resEntity != null) {
						String uploadResult = EntityUtils.toString(resEntity);
						// A body that is not JSON, or that has no "status" key, throws
						// JSONException, which the catch below reports as a toast.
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
						// Releases the response content once it has been read into uploadResult.
						resEntity.consumeContent();
					}
				}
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
		// The loop goes on after a failed file, so every file is tried once.
		return result;
	}

}
