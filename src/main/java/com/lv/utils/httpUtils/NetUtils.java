/*
 * Runs HTTP requests on new background threads and delivers their results and progress to caller
 * listeners on the main thread. The requests are text POSTs, JSON POSTs, GETs, file uploads and
 * file downloads. Most async entry points claim a free slot in a fixed 100-entry static listener
 * table, then start a thread that calls a blocking request method and posts a message whose what
 * code picks a branch in mHandler. Result branches call the listener and null the slot so it can
 * be reused. Progress arrives as a percentage string that the handler parses back to an int. The
 * synchronous JSON path uses one shared listener and mHandler_Syn instead of the table.
 */
package com.lv.utils.httpUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import com.zalsafen.pda.util.WebUtil;

/*
 * 网络请求工具类,建议用来处理HTTP请求
 */
public class NetUtils {

	private static final String TAG = "NetUtils";
	/**
	 * Used as the multipart boundary in Content-Type headers and to build the closing delimiter
	 * that is the only body of the empty multipart POSTs.
	 */
	private static final String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
	private static MessageListener messageListenerNet = null;
	private static DownloadListener downloadListenerNet = null;
	private static UploadListener uploadListenerNet = null;
	/**
	 * Single listener shared by every multi-file download; each downloadFileList call overwrites
	 * it and the what 7 branch clears it.
	 */
	private static DownloadListListener downloadListListenerNet = null;
	private static UploadListListener uploadListListenerNet = null;
	/**
	 * Slot tables: a null entry is free, and the entry's index travels in the messages so the
	 * handler can find the listener again; start methods fill entries and result branches clear
	 * them.
	 */
	private static MessageListener[] messageListenerNets = new MessageListener[100];
	private static DownloadListener[] downloadListenerNets = new DownloadListener[100];
	private static UploadListener[] uploadListenerNets = new UploadListener[100];
	private static UploadListListener[] uploadListListenerNets = new UploadListListener[100];
	static int uploadCompleteCount = 0;
	/**
	 * Finished-file counter for downloadFileList, raised under the NetUtils.class lock and reset
	 * to 0 by the what 7 branch.
	 */
	static int downloadCompleteCount = 0;
	/**
	 * Per-slot finished-file counters for uploadFileList, indexed like uploadListListenerNets and
	 * reset by the what 10 branch.
	 */
	private static int[] uploadCompleteCounts = new int[100];

	// 文本传输,用于请求大文本数据,返回参数为String
	public static void getDataByUrl(final String urlStr, final Context context,
			MessageListener messageListener) {
		// Claims the first free slot; each busy slot costs a 100 ms sleep on the calling thread.
		// With a null listener the test never passes, so all 100 passes sleep (about 10 s) and no
		// request starts.
		for (int i = 0; i < 100; i++) {
			if (messageListenerNets[i] == null && messageListener != null) {
				messageListenerNets[i] = messageListener;
				final int index = i;
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						String result = getStringByUrl(urlStr, context);
						// What 0 routes to the handler branch that reads the slot from msg.arg1,
						// so the index passed here must be the slot just claimed.
						SMNetUtils.sendMessage(mHandler, 0, index, result);
						try {
							// Runs after the message is posted, so it only keeps the worker alive
							// a second longer and does not delay the callback.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();
				break;
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	// 发送json 数据
	public static void getDataByJsonUrl(final String urlStr,
			final JSONObject json, final Context context,
			MessageListener messageListener) {
		for (int i = 0; i < 100; i++) {
			if (messageListenerNets[i] == null && messageListener != null) {
				messageListenerNets[i] = messageListener;
				final int index = i;
				Thread thread = new Thread() {
					// The flag belongs to this Thread object, and start calls run once, so the
					// guard passes on that first call.
					int flag = 0;

					public void run() {
						super.run();
						if (flag == 0){
							flag = 1;

							Log.i(TAG,
									"################################################################提交的json："
											+ json.toString());
							String result = uploadJSON(urlStr, json, context);
							// What 1 is handled like what 0: the listener in this slot is called
							// once and the slot is freed.
							SMNetUtils.sendMessage(mHandler, 1, index, result);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				};
				thread.start();
				break;
			} else {
				// On the main thread the scan does not wait, so a full table or a null listener
				// ends the loop at once with no request and no callback.
				try {
					// Unlike getDataByUrl, each busy slot waits 1000 ms off the main thread, so a
					// full table can block such a caller for about 100 seconds.
					if (Looper.myLooper() != Looper.getMainLooper()) {
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Listener for the synchronous path; while it is non-null a request is pending and further
	 * synchronous calls cannot register. mHandler_Syn clears it after the callback.
	 */
	private static MessageListener PublicmessageListener;

	// 同步发送json数据
	public static void getDataByJsonUrl_Syn(final String urlStr,
			final JSONObject json, final Context context,
			MessageListener messageListener) {

		boolean registered = false;
		// Tries 10 times with 10 ms pauses, about 100 ms in all, to claim the shared listener
		// before giving up.
		for (int i = 0; i < 10; i++) {
			if (PublicmessageListener == null && messageListener != null) {
				PublicmessageListener = messageListener;
				registered = true;

				break;
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (registered) {

			Thread thread = new Thread() {
				int flag = 0;

				@Override
				public void run() {
					super.run();

					Log.i("00",
							"==============================================================================================================flag："
									+ flag);

					if (flag == 0) {
						flag = 1;

						Log.i(TAG,
								"################################################################提交的json："
										+ json.toString());
						String result = uploadJSON(urlStr, json, context);
						// The method has already returned by now; the result still arrives later,
						// through mHandler_Syn branch 1, which also releases the shared listener.
						SMNetUtils.sendMessage(mHandler_Syn, 1, 0, result);

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			thread.start();

		} else {
			// Shown when the shared listener could not be claimed, that is, while an earlier
			// synchronous request is unanswered or when messageListener is null.
			Toast.makeText(context, "请求失败，请检查网络连接",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Claims a slot without checking the listener and without waiting. If all 100 slots are busy
	 * it returns without starting a request. The GET result is delivered as what 1.
	 */
	public static void getxinwenurl(final String urlStr, final Context context,
			MessageListener messageListener) {
		for (int i = 0; i < 100; i++) {
			if (messageListenerNets[i] == null) {
				messageListenerNets[i] = messageListener;
				final int index = i;
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						String result = getxinwen(urlStr, context);
						SMNetUtils.sendMessage(mHandler, 1, index, result);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();
				break;
			}
		}

	}

	/**
	 * Get请求，获得资讯返回字符串
	 */
	public static String getxinwen(String urlStr, Context context) {
		// Returns the body of a 200 response, or null when there is no network, the status is not
		// 200, or any exception is thrown.
		String result = null;
		if (!isConnect(context)) {
			return result;
		}
		try {

			URL url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			// 3 * 60 * 1000 = 180000 ms, a three-minute limit for both connecting and reading.
			urlConnection.setReadTimeout(3 * 60 * 1000);
			urlConnection.setConnectTimeout(3 * 60 * 1000);
			urlConnection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);
			int code = urlConnection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = urlConnection.getInputStream();
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				is.close();
				os.close();
				// Decodes with the platform default charset, whereas the POST helpers read UTF-8.
				result = new String(os.toByteArray());
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void getDataByJsonUrl2(final String urlStr,
			final String cusid, final Context context,
			MessageListener messageListener) {
		messageListenerNet = messageListener;
		for (int i = 0; i < 100; i++) {
			if (messageListenerNets[i] == null) {
				messageListenerNets[i] = messageListener;
				final int index = i;
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						// Sends the form pair cusid and actiontype=getver through WebUtil; the
						// string it returns is delivered as what 1.
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("cusid", cusid));
						params.add(new BasicNameValuePair("actiontype", "getver"));
						String result = WebUtil.getResultReuturnStr(urlStr,
								params);
						SMNetUtils.sendMessage(mHandler, 1, index, result);
					}
				};
				thread.start();
				break;
			}
		}
	}

	// ---------------------------------------------------上传----------------------------------------------------
	// 单文件上传
	public static void uplodFile(final String urlStr, final File uploadFile,
			final Context context,
			final Map<String, String> requestProperty, UploadListener uploadListener) {
		for (int i = 0; i < 100; i++) {
			if (uploadListenerNets[i] == null) {
				uploadListenerNets[i] = uploadListener;
				final int index = i;
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						String result = uploadFile(urlStr, uploadFile, 0,
								index, 3, context, requestProperty);
						// Handler branches 2 and 3 read the slot from msg.arg2, which is why the
						// slot index is passed after a 0 here.
						SMNetUtils.sendMessage(mHandler, 2, 0, index, result);

					}
				};
				thread.start();
				break;
			}
		}

	}

	// 多文件上传
	public static void uploadFileList(final String urlStr, final List<File> fileList,final Context context,
									  final Map<String, String> requestProperty,UploadListListener uploadListListener) {
		// Claims one slot for the whole list, then starts one thread per file at once. Each file
		// reports progress as what 8 and its result as what 9, both carrying the list slot and the
		// file index.
		for (int j = 0; j < 100; j++) {
			if (uploadListListenerNets[j] == null) {
				uploadListListenerNets[j] = uploadListListener;
				final int listIndex = j;
				final int size = fileList.size();
				for (int i = 0; i < size; i++) {
					final int index = i;
					Thread thread = new Thread() {
						@Override
						public void run() {
							super.run();
							String result = uploadFile(urlStr,
									fileList.get(index), listIndex, index, 8,
									context, requestProperty);

							SMNetUtils.sendMessage(mHandler, 9, listIndex,
									index, result);

							int done;
							synchronized (NetUtils.class) {
								// The increment is locked so exactly one thread sees done equal to
								// size; for 3 files the third thread to finish sees 3 and sends
								// the completion.
								done = ++uploadCompleteCounts[listIndex];
							}

							// The completion flag is the constant true whatever each upload
							// returned; per-file outcomes come only through what 9. With an empty
							// list no thread starts, so no completion arrives and the slot stays
							// taken.
							if (done == size) {
								SMNetUtils.sendObject(mHandler, 10, listIndex,
										index, true);
							}
						}
					};
					thread.start();
				}
				break;
			}
		}

	}

	// 单文件下载
	public static void downloadFile(final String urlStr, final File downloadFile,final Context context,DownloadListener downloadListener) {
		// Progress is sent as what 5 and the boolean result as what 4, both keyed by the claimed
		// slot in msg.arg1.
		for (int i = 0; i < 100; i++) {
			if (downloadListenerNets[i] == null) {
				downloadListenerNets[i] = downloadListener;
				final int index = i;
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						boolean result = downloadFile(urlStr, downloadFile,
								index, 5, context);

						SMNetUtils.sendObject(mHandler, 4, index, result);// 回传下载结果

					}
				};
				thread.start();
				break;
			}
		}
	}

	// 多文件下载
	public static void downloadFileList(final List<String> downloadFileUrlList,final List<File> fileList,final Context context,DownloadListListener downloadListListener) {
		downloadListListenerNet = downloadListListener;
		final int size = downloadFileUrlList.size();
		// A one-element array lets the anonymous threads clear a shared flag, since captured
		// locals must be final.
		final boolean[] allSucceeded = { true };
		for (int i = 0; i < size; i++) {
			final int index = i;
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					// fileList must hold at least as many entries as downloadFileUrlList, because
					// file index i is paired with URL index i.
					boolean result = downloadFile(downloadFileUrlList
							.get(index), fileList.get(index), index, 6, context);

					int done;
					boolean batchResult;
					synchronized (NetUtils.class) {
						if (!result) {
							allSucceeded[0] = false;
						}
						// For two files the first thread to finish gets 1 and the second gets 2,
						// which equals size and triggers what 7.
						done = ++downloadCompleteCount;
						batchResult = allSucceeded[0];
					}

					// The completion message is true only if every file of this call succeeded.
					if (done == size) {
						// The index of the last finisher is passed, but branch 7 uses only
						// msg.obj.
						SMNetUtils.sendObject(mHandler, 7, index, batchResult);// 回传下载结果

					}
				}
			};
			thread.start();
		}

	}

	// POST请求，返回文本结果
	private static String getStringByUrl(final String urlStr,Context context) {

		// Sends a multipart POST whose body is only the closing boundary, and returns the 200
		// response body or null.
		String result = null;
		if (!isConnect(context)) {
			return result;
		}

		try {
			StringBuilder sb = new StringBuilder();
			// The builder is empty, so headerInfo is zero bytes and nothing precedes endInfo.
			byte[] headerInfo = sb.toString().getBytes("UTF-8");
			byte[] endInfo = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
			System.out.println(sb.toString());
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(3 * 60 * 1000);
			conn.setReadTimeout(3 * 60 * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);
			conn.setDoOutput(true);
			// 添加头数据
			OutputStream out = conn.getOutputStream();
			out.write(headerInfo);
			out.write(endInfo);
			out.close();
			Log.i(TAG, "ResponseCode=" + conn.getResponseCode());
			// 判断请求是否成功
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "接收到返回值");
				String line;
				result = "";
				BufferedReader in = new BufferedReader(new InputStreamReader(
						conn.getInputStream(), "UTF-8"));
				while ((line = in.readLine()) != null) {
					// readLine strips line breaks, so a multi-line body comes back as its lines
					// joined with no separators.
					result += line;
				}
				Log.e(TAG, "result:" + result);
				return result;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * POSTs the JSON text as UTF-8 with Content-Type application/json. Returns the 200 response
	 * body with its line breaks removed, or null on no network, another status, or an IOException.
	 */
	public static String uploadJSON(final String urlStr,final JSONObject json,final Context context) {
		String result = null;
		if (!isConnect(context)) {
			return result;
		}
		boolean abc = false;

		if (!abc) {
			try {
				StringBuilder sb = new StringBuilder();
				byte[] jsonBytes = json.toString().getBytes("UTF-8");
				// Empty, so only the JSON bytes form the body.
				byte[] headerInfo = sb.toString().getBytes("UTF-8");

				URL url = new URL(urlStr);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(3 * 60 * 1000);
				conn.setReadTimeout(3 * 60 * 1000);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setDoOutput(true);

				Log.e(TAG, "jsonBytes大小：" + jsonBytes.length);
				// 添加头数据
				OutputStream out = conn.getOutputStream();
				out.write(headerInfo);
				out.write(jsonBytes);
				out.close();
				// 判断请求是否成功
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

					String line;
					result = "";
					BufferedReader in = new BufferedReader(
							new InputStreamReader(conn.getInputStream(),
									"UTF-8"));
					while ((line = in.readLine()) != null) {
						result += line;
					}
					Log.e(TAG, "result返回值:" + result);
					return result;

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 文件下载
	private static boolean downloadFile(final String urlString,
			final File file,final int index,final int what,Context context) {
		// POSTs an empty multipart body and buffers the whole response in memory, sending a
		// progress percentage per read chunk. It writes the file only after the stream ends and
		// returns true only once that write succeeds.
		boolean type = false;
		FileOutputStream fileOutputStreams;

		if (!isConnect(context)) {
			Log.i(TAG, "请求失败，请检查网络连接");
			return type;
		}
		try {
			StringBuilder sb = new StringBuilder();
			byte[] headerInfo = sb.toString().getBytes("UTF-8");
			byte[] endInfo = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
			System.out.println(sb.toString());
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);
			conn.setDoOutput(true);
			// 添加头数据
			OutputStream out = conn.getOutputStream();
			out.write(headerInfo);
			out.write(endInfo);
			out.close();
			// 判断请求是否成功
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				Log.i(TAG, "响应头：");

				// A missing Content-Length header makes Long.valueOf throw NumberFormatException,
				// caught below, so the method returns false.
				Long ContentLength = Long.valueOf(conn
						.getHeaderField("Content-Length"));

				// 获取返回数据
				Log.e(TAG, "接收到返回值");
				InputStream is = conn.getInputStream();

				ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				float rateOfProgress = 0;
				while ((len = is.read(buffer)) != -1) {
					outSteam.write(buffer, 0, len);
					rateOfProgress += len;
					// For Content-Length 4096, the first 1024-byte chunk gives 1024 / 4096 = 0.25,
					// reported as 25.
					float rate = rateOfProgress / ContentLength;
					int rateInt = (int) (rate * 100);
					SMNetUtils.sendMessage(mHandler, what, index, rateInt + "");
				}
				outSteam.close();
				is.close();
				// createNewFile throws an IOException when the parent directory does not exist; it
				// is caught below and the method returns false.
				if (!file.exists()) {
					file.createNewFile();
				}
				// Opening the stream truncates an existing file before the buffered bytes are
				// written.
				fileOutputStreams = new FileOutputStream(file);
				fileOutputStreams.write(outSteam.toByteArray());

				fileOutputStreams.close();

				type = true;
				return type;

			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return type;
	}

	// 文件上传,可附加请求头
	private static String uploadFile(final String urlStr, final File uploadFile,
			final int listIndex, final int index, final int what, Context context,
			final Map<String, String> requestProperty) {
		// Sends the raw file bytes as the POST body, not a multipart part, with the file name in
		// headers. Returns the 200 response body or null.
		String result = null;
		if (!isConnect(context)) {
			return result;
		}

		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			// A name with a malformed percent escape makes decode throw IllegalArgumentException,
			// caught below, so the method returns null.
			String filename = URLDecoder.decode(uploadFile.getName(), "UTF-8");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY+";"+"filename="+filename+";");
			conn.setRequestProperty("Content-Length",
					String.valueOf(uploadFile.length()));
			conn.setRequestProperty("filename", filename);
			// Applied after the defaults, so a caller entry with the same key replaces
			// Content-Type, Content-Length or filename.
			if(requestProperty != null){
				for (Map.Entry<String, String> entity : requestProperty.entrySet()) {
					conn.setRequestProperty(entity.getKey(), entity.getValue());
				}
			}
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			// 添加文件数据
			InputStream in = new FileInputStream(uploadFile);
			int len = 0;
			byte[] buf = new byte[1024];
			float rateOfProgress = 0;// 进度
			Long startTime = System.currentTimeMillis();
			Log.i(TAG, "开始时间：" + startTime);
			while ((len = in.read(buf)) != -1) {

				out.write(buf, 0, len);
				rateOfProgress += len;
				// For a 2048-byte file the first 1024-byte chunk gives 50. An empty file skips the
				// loop, so no division and no progress message occur.
				float rate = rateOfProgress / uploadFile.length();
				int rateInt = (int) (rate * 100);
				// The caller picks what: 3 for a single upload and 8 for list uploads.
				SMNetUtils.sendMessage(mHandler, what, listIndex,
						index, rateInt + "");
			}
			out.flush();
			Long endTime = System.currentTimeMillis();
			Log.i(TAG, "结束时间：" + endTime);
			Log.i(TAG, "耗时：" + (endTime - startTime));
			in.close();
			out.close();

			// 判断请求是否成功
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				String line;
				result = "";
				// 获取返回数据
				BufferedReader in1 = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				while ((line = in1.readLine()) != null) {
					result += line;
				}
				Log.e(TAG, "result:" + result);
				return result;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 判断是否有网络连接，有则返回true
	public static boolean isConnect(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		try {
			// Returns true only when an active network exists, reports connected and is in state
			// CONNECTED. Any exception is logged and yields false, including a null context or a
			// missing network-state permission.
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// 获取网络连接管理的对象
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					// 判断当前网络是否已经连接
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}

//	====================================更新UI等===================================================

	// 主线程回调分发
	static Handler mHandler = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so listener callbacks are on the UI thread. Every exception is
		// swallowed, so a null slot or a non-numeric progress string drops that message silently.
		public void handleMessage(Message msg) {
			try{

				super.handleMessage(msg);
				switch (msg.what) {
					case 0:// 文本请求结果
						// Result branches call the listener before clearing the slot; a listener
						// that starts a new request from the callback cannot reuse this slot until
						// the branch finishes.
						messageListenerNets[msg.arg1].onMessageListener(msg.obj != null ? msg.obj
								.toString() : null);
						messageListenerNets[msg.arg1] = null;
						break;
					case 1:// json提交结果
						messageListenerNets[msg.arg1].onMessageListener(msg.obj != null ? msg.obj.toString()
								: null);
						messageListenerNets[msg.arg1] = null;
						break;
					case 2:// 单文件上传结果
						uploadListenerNets[msg.arg2].onUploadMessage(msg.obj != null ? msg.obj
								.toString() : null);
						uploadListenerNets[msg.arg2] = null;
						break;
					case 3:// 单文件上传进度
						// Progress branches keep the slot, since more progress or the result still
						// follows.
						uploadListenerNets[msg.arg2].onUploadProgress(Integer
								.parseInt(msg.obj.toString()));
						break;
					case 4:// 单文件下载结果
						downloadListenerNets[msg.arg1].onDownloadCompleted((Boolean) msg.obj);
						downloadListenerNets[msg.arg1] = null;
						break;
					case 5:// 单文件下载进度
						if (downloadListenerNets[msg.arg1] != null) {
							downloadListenerNets[msg.arg1].onDownloadProgress(Integer
									.parseInt(msg.obj.toString()));
						}

						break;
					case 6:// 多文件下载进度
						if (downloadListListenerNet != null) {
							downloadListListenerNet.onDownloadProgress(msg.arg1, Integer
									.parseInt(msg.obj.toString()));
						}
						break;
					case 7:// 多文件下载结果

						// Clearing the counter here lets the next downloadFileList batch count
						// from zero.
						downloadListListenerNet.onDownloadCompleted((Boolean) msg.obj);
						downloadListListenerNet = null;
						downloadCompleteCount = 0;
						break;
					case 8:// 多文件上传进度
						uploadListListenerNets[msg.arg1].onUploadProgress(msg.arg2, Integer
								.parseInt(msg.obj.toString()));
						break;
					case 9:// 多文件上传单个结果
						uploadListListenerNets[msg.arg1].onUploadMessage(msg.arg2, msg.obj != null ? msg.obj
								.toString() : null);
						break;
					case 10:// 多文件上传全部完成
						uploadListListenerNets[msg.arg1].onUploadComplete((Boolean) msg.obj);
						uploadListListenerNets[msg.arg1] = null;
						uploadCompleteCounts[msg.arg1] = 0;
						break;
					default:
						break;
				}
			}catch(Exception e){

			}

		};
	};

	// 同步请求的主线程回调分发
	static Handler mHandler_Syn = new Handler(Looper.getMainLooper()) {
		// Same routing as mHandler for codes 2 to 10, but codes 0 and 1 go to the shared
		// synchronous listener; within this class only what 1 is posted here.
		public void handleMessage(Message msg) {
			try{
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:// 文本请求结果
						PublicmessageListener.onMessageListener(msg.obj != null ? msg.obj
								.toString() : null);
						PublicmessageListener = null;
						break;
					case 1:// json提交结果
						PublicmessageListener.onMessageListener(msg.obj != null ? msg.obj.toString()
								: null);
						// Freeing the shared listener here is what lets the next
						// getDataByJsonUrl_Syn call register.
						PublicmessageListener = null;
						break;
					case 2:// 单文件上传结果
						uploadListenerNets[msg.arg2].onUploadMessage(msg.obj != null ? msg.obj
								.toString() : null);
						uploadListenerNets[msg.arg2] = null;
						break;
					case 3:// 单文件上传进度
						uploadListenerNets[msg.arg2].onUploadProgress(Integer
								.parseInt(msg.obj.toString()));
						break;
					case 4:// 单文件下载结果
						downloadListenerNets[msg.arg1].onDownloadCompleted((Boolean) msg.obj);
						downloadListenerNets[msg.arg1] = null;
						break;
					case 5:// 单文件下载进度
						if (downloadListenerNets[msg.arg1] != null) {
							downloadListenerNets[msg.arg1].onDownloadProgress(Integer
									.parseInt(msg.obj.toString()));
						}

						break;
					case 6:// 多文件下载进度
						if (downloadListListenerNet != null) {
							downloadListListenerNet.onDownloadProgress(msg.arg1, Integer
									.parseInt(msg.obj.toString()));
						}
						break;
					case 7:// 多文件下载结果

						downloadListListenerNet.onDownloadCompleted((Boolean) msg.obj);
						downloadListListenerNet = null;
						downloadCompleteCount = 0;
						break;
					case 8:// 多文件上传进度
						uploadListListenerNets[msg.arg1].onUploadProgress(msg.arg2, Integer
								.parseInt(msg.obj.toString()));
						break;
					case 9:// 多文件上传单个结果
						uploadListListenerNets[msg.arg1].onUploadMessage(msg.arg2, msg.obj != null ? msg.obj
								.toString() : null);
						break;
					case 10:// 多文件上传全部完成
						uploadListListenerNets[msg.arg1].onUploadComplete((Boolean) msg.obj);
						uploadListListenerNets[msg.arg1] = null;
						uploadCompleteCounts[msg.arg1] = 0;
						break;
					default:
						break;
				}
			}catch(Exception e){

			}

		};
	};

//	====================================更新UI end===================================================

}
