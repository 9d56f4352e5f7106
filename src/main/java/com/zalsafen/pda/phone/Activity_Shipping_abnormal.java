/*
 * Records a shipping exception for one package number: the user scans or types the number, presses
 * Enter to fill the PO and style fields from the server, takes photos into a per-package folder,
 * picks a responsibility and uploads the photos with the entered details. The field upc names that
 * folder, so the photo grid, the camera call and the upload all read or write the same directory.
 * Each background thread or upload task reports back through shippingabnormalHandler, which fills
 * fields or shows an error and closes the progress dialog that the caller opened.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsafen.pda.common.PDACommon;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.ReceivingThread;
import com.zalsafen.pda.thread.ShippingAbnormalThread;
import com.zalsafen.pda.ui.MainGridView;
import com.zalsafen.pda.ui.MipcaActivityCapture;
import com.zalsafen.pda.util.AbnormalAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货异常
 */
public class Activity_Shipping_abnormal extends Activity implements
		View.OnClickListener, View.OnKeyListener, View.OnLongClickListener {

	private static final String Tag = "Activity_Shipping_abnormal";
	private TextView titletxt;
	private LinearLayout title_back, title_other;
	private EditText activity_abnormal_upc, activity_abnormal_po,
			activity_abnormal_stylenum, activity_abnormal_ycxs,
			activity_abnormal_bz;
	private Button activity_abnormal_pz, activity_abnormal_sc;
	private Spinner activity_abnormal_spinner;
	/**
	 * Holds the text of the selected spinner item; it is sent as the responsibility in both the
	 * upload and the Enter-key submit.
	 */
	private String responsibility = "";
	private MainGridView activity_abnormal_gridview;
	/**
	 * Folder segment under PDACommon.path; photos for package "A1" live in PDACommon.path +
	 * "abnormal/A1/".
	 */
	private static final String MYPATH = "abnormal";
	private MyprogressDialog myDialog;

	private String upc = "";// 包装编号
	/**
	 * Chooses the document type in uploadPhoto; any value other than "Activity_Receiving" selects
	 * the spot-check values.
	 */
	private String fromTag = "";

	@SuppressLint("HandlerLeak")
	Handler shippingabnormalHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// When msg.obj is null nothing runs, so the progress dialog stays open.
			if (msg.obj != null) {
				JSONObject strObject = null;
				try {
					strObject = new JSONObject(msg.obj.toString());
					if (strObject.getString("status").equals("ok")) {
						switch (msg.arg1) {
						// Case 1 comes from the Enter lookup on the package box; only the first
						// element of data is used to fill PO and style.
						case 1:
							JSONArray mjaArray = strObject.getJSONArray("data");
							JSONObject objectJson = mjaArray.getJSONObject(0);
							String PO = objectJson.getString("PO");
							String STYLENUM = objectJson.getString("STYLENUM");
							activity_abnormal_po.setText(PO);
							activity_abnormal_stylenum.setText(STYLENUM);
							break;
						}
					} else {
						// A status other than "ok" shows the server's rvmsg text.
						PDAMethods.errorDialog(strObject.getString("rvmsg"),
								Activity_Shipping_abnormal.this);

					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// Runs after the catch as well, so a reply that fails to parse still closes the
				// dialog.
				myDialog.MyDismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", Tag);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView; Android rejects window features requested after content
		// is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_abnormal);
		addWidget();
	}

	public void addWidget() {

		myDialog = new MyprogressDialog(this);
		activity_abnormal_upc = (EditText) findViewById(R.id.activity_abnormal_upc);
		activity_abnormal_po = (EditText) findViewById(R.id.activity_abnormal_po);
		activity_abnormal_stylenum = (EditText) findViewById(R.id.activity_abnormal_stylenum);
		activity_abnormal_ycxs = (EditText) findViewById(R.id.activity_abnormal_ycxs);
		activity_abnormal_bz = (EditText) findViewById(R.id.activity_abnormal_bz);

		activity_abnormal_spinner = (Spinner) findViewById(R.id.activity_abnormal_spinner);
		activity_abnormal_gridview = (MainGridView) findViewById(R.id.activity_abnormal_gridview);

		activity_abnormal_pz = (Button) findViewById(R.id.activity_abnormal_pz);
		activity_abnormal_sc = (Button) findViewById(R.id.activity_abnormal_sc);

		Intent intent = this.getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		// 键盘类型为0时禁用软键盘
		SharedPreferences userSettings = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// Keyboard type from the "userinfo" preferences; a missing key counts as 0, the
		// no-soft-keyboard mode.
		int type = userSettings.getInt("spinner", 0);
		if (type == 0) {
			Log.e(Tag, "PDA No keyboard");
			PDAMethods.NoKeyboard(activity_abnormal_upc, this);
			PDAMethods.NoKeyboard(activity_abnormal_ycxs, this);
			PDAMethods.NoKeyboard(activity_abnormal_bz, this);
		} else {
			// Only with a soft keyboard does a long press on the package box open the scanner.
			activity_abnormal_upc.setOnLongClickListener(this);
		}
		activity_abnormal_upc.setOnKeyListener(this);
		activity_abnormal_bz.setOnKeyListener(this);
		activity_abnormal_pz.setOnClickListener(this);
		activity_abnormal_sc.setOnClickListener(this);
		initSpinner();
		// upc (the package number passed in by the caller) names the photo folder, so it must be
		// set before addGridView builds the path. It is replaced by the typed number whenever
		// the photo or upload button uses a different typed number.
		upc = intent.getStringExtra("intentBZBH");

		addGridView();
	}

	/**
	 * 初始化spinner
	 */
	public void initSpinner() {
		String[] mItems = getResources().getStringArray(
				R.array.responsibility_shipping_abnormal);
		// Preselects the first item so an upload without touching the spinner still sends a value;
		// the array must not be empty or this index throws.
		responsibility = mItems[0];
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mItems);
		_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity_abnormal_spinner.setAdapter(_Adapter);
		activity_abnormal_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						responsibility = parent.getItemAtPosition(position)
								.toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// The upc read here is a local value from the edit box, so the photo button checks the
		// typed number. The photo and upload buttons copy it into the upc field that uploadPhoto
		// and addGridView read.
		String upc = PDAMethods.getEdit(activity_abnormal_upc);
		String po = PDAMethods.getEdit(activity_abnormal_po);
		String stylenum = PDAMethods.getEdit(activity_abnormal_stylenum);
		switch (v.getId()) {
		case R.id.title_back/* 返回 */:
			finish();
			break;
		case R.id.activity_abnormal_pz:

			if (!PDAMethods.isNull(upc)) {
				this.upc = upc;
				// The folder for this package is set before the camera call, so the grid refreshed
				// on return reads the same directory.
				PDAMethods.taking(this, upc, po, stylenum, MYPATH);
			} else {
				PDAMethods.tip(4,
						R.color.tip_alert,
						getResources().getString(R.string.bzbhisnotnull), this);
			}

			break;
		case R.id.activity_abnormal_sc:
			String ycxs = PDAMethods.getEdit(activity_abnormal_ycxs);
			// Upload needs both a package number and an exception description; the PO and style
			// may be empty.
			if (PDAMethods.isNull(upc) || PDAMethods.isNull(ycxs)) {
				PDAMethods.errorDialog(
						getResources().getString(R.string.T_loadingNo), this);
			} else {
				this.upc = upc;
				uploadPhoto();
			}

			break;
		}
	}

	/**
	 * 上传照片
	 */
	public void uploadPhoto() {

		try {
			String actiontype;
			String RCHstr;
			// Receiving sends "hwyc" with "RCH"; any other origin sends "ch_hwyc" with "CCH".
			if (fromTag.equals("Activity_Receiving")) {
				actiontype = "hwyc";// 单据类型
				RCHstr = "RCH";
			} else {// 抽查
				actiontype = "ch_hwyc";
				RCHstr = "CCH";
			}
			String RecFileRootPath = PDACommon.path + MYPATH + "/" + upc + "/";
			String[] PhotoName = PDAMethods.getImageNames(RecFileRootPath);
			// 如果有图片则发送否则提示
			if (PhotoName.length > 0) {
				Log.e("RecFileRootPath", RecFileRootPath);
				// The task gets the handler so its reply goes through the same status check and
				// dialog dismissal as the other requests.
				AbnormalAsyncTask async = new AbnormalAsyncTask(upc,
						PDAMethods.getEdit(activity_abnormal_po),
						responsibility,
						PDAMethods.getEdit(activity_abnormal_stylenum),
						PDAMethods.getEdit(activity_abnormal_ycxs),
						PDAMethods.getEdit(activity_abnormal_bz), PhotoName,
						RecFileRootPath, this, shippingabnormalHandler,
						actiontype, RCHstr);
				async.execute("scm/hwyc_mf");
				System.gc();

			} else {

				PDAMethods.tip(4,
						R.color.tip_alert,
						getResources().getString(R.string.T_Nophotos), this);
			}
		} catch (Exception e) {
			// Any exception in building the path, listing images or starting the task ends here as
			// an upload-failed tip.
			PDAMethods.tip(4, R.color.tip_alert,
					getResources().getString(R.string.T_upload), this);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean handled = false;
		int ids = v.getId();
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the package and remark boxes have this listener, yet handled becomes true for
			// any Enter press, so Enter is consumed.
			switch (ids) {
			case R.id.activity_abnormal_upc:
				String upc = PDAMethods.getEdit(activity_abnormal_upc);
				if (!PDAMethods.isNull(upc)) {
					myDialog.MyDialogStart();
					// Request tag 1 makes the handler's case 1 fill PO and style from the reply.
					new Thread(new ReceivingThread(upc,
							shippingabnormalHandler, 1)).start();
				} else {

					PDAMethods.tip(4,
							R.color.tip_alert, getResources().getString(
									R.string.T_loadingNo), this);
				}

				break;
			case R.id.activity_abnormal_bz:
				// Switch cases share one scope, so this assigns the local upc declared in the case
				// above; the field upc, and so the photo folder, stays unchanged.
				upc = PDAMethods.getEdit(activity_abnormal_upc);
				String po = PDAMethods.getEdit(activity_abnormal_po);
				String stylenum = PDAMethods.getEdit(activity_abnormal_stylenum);
				String strycyy = responsibility;
				String strycxs = PDAMethods.getEdit(activity_abnormal_ycxs);
				String strbz = PDAMethods.getEdit(activity_abnormal_bz);

				myDialog.MyDialogStart();
				// Submits the record without photos, using the same fields as the upload plus the
				// fixed code 53.
				new Thread(new ShippingAbnormalThread(upc, po, stylenum,
						strycyy, strycxs, strbz, 53, shippingabnormalHandler,
						this)).start();
				break;

			}
			handled = true;
		}
		return handled;
	}

	/**
	 * 清空编辑框。
	 */

	public void clearAlltxt() {
		activity_abnormal_upc.setText("");
		activity_abnormal_po.setText("");
		activity_abnormal_stylenum.setText("");
		activity_abnormal_ycxs.setText("");
		activity_abnormal_bz.setText("");
		activity_abnormal_upc.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("", "requestCode=" + requestCode);
		Log.e("", "resultCode=" + resultCode);
		switch (requestCode) {
		case 1990:
			// 1990 rebuilds the grid from the folder of the current upc.
			addGridView();
			break;
		case 4000:
			if (data != null) {
				Bundle bundle = data.getExtras();
				// 4000 is the scanner result for the package box; the scanned text replaces the
				// box, and no lookup runs until Enter.
				activity_abnormal_upc.setText(bundle.getString("result"));
				// 光标移到末尾
				activity_abnormal_upc
						.setSelection(activity_abnormal_upc.getText().length());
			}
			break;

		}
	}

	@Override
	public boolean onLongClick(View v) {

		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		// An id that matches no case starts the scanner with request code 0, which
		// onActivityResult ignores.
		int requestCode = 0;
		switch (v.getId()) {
		case R.id.palletno_shipping_abnormal:

			requestCode = 4001;
			break;
		case R.id.activity_abnormal_upc:

			requestCode = 4000;
			break;
		}
		startActivityForResult(intent, requestCode);
		// Returning false leaves the long click unconsumed, so the view's own long-press handling
		// can also run.
		return false;
	}

	/**
	 * 添加图片到gridview上
	 */
	public void addGridView() {
		List<String> photolist = new ArrayList<String>();
		// Lists the images in the current package's folder and turns each name into a full path
		// for the adapter.
		String[] titles = PDAMethods.getImageNames(PDACommon.path + MYPATH
				+ "/" + upc);
		// With no images the grid keeps whatever adapter it had before.
		if (titles != null && titles.length > 0) {
			Log.e("path-149", titles.toString());
			for (int i = 0; i < titles.length; i++) {
				photolist.add(PDACommon.path + MYPATH + "/" + upc + "/"
						+ titles[i].toString());
				Log.e("图片路径", PDACommon.path + MYPATH + "/" + upc + "/"
						+ titles[i].toString());
			}
			if (photolist != null && photolist.size() > 0) {
				ImageAdapter adapter = new ImageAdapter(photolist, this);
				activity_abnormal_gridview.setAdapter(adapter);
				// 长按删除照片
				activity_abnormal_gridview
						.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
							@Override
							public boolean onItemLongClick(
									AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {

								// arg2 is the grid position, which matches the index in photolist
								// because the adapter shows that same list in order.
								DeleteImage(photolist, arg2);
								return false;
							}

						});
			}

		}
	}

	/**
	 * 删除照片
	 */
	public void DeleteImage(final List<String> paths, final int i) {
		// Asks before deleting; the file and its list entry are removed only on confirm.
		String path = paths.get(i);
		final File file = new File(path);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("提示\u02be");
		alertDialog.setMessage(file.getName() + " 确定要删除么？");
		alertDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						File delFile = new File(file.getAbsolutePath());
						// A file already gone leaves the list and grid untouched.
						if (delFile.exists()) {
							Log.i("PATH", delFile.getAbsolutePath());
							delFile.delete();
							// Removing from the shared list keeps later long-press positions
							// aligned; with three photos, deleting position 1 leaves two, indexed
							// 0 and 1.
							paths.remove(i);
							ImageAdapter adapter = new ImageAdapter(paths,
									Activity_Shipping_abnormal.this);
							activity_abnormal_gridview.setAdapter(adapter);
						}
					}
				});
		alertDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.show();
	}

	private class ImageAdapter extends BaseAdapter {
		private Context context;
		private List<String> imageUrls;
		/**
		 * Screen width in pixels, used to size each decoded image.
		 */
		private int width;

		public ImageAdapter(List<String> imageUrls, Context context) {
			this.imageUrls = imageUrls;
			this.context = context;
			WindowManager wm = ((Activity) context).getWindowManager();
			width = wm.getDefaultDisplay().getWidth();
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return imageUrls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.accept_abnormal_image, null);
			}

			Log.e("图片路径", imageUrls.get(position));
			// Each thumbnail is decoded to half the screen width square, e.g. 360 by 360 on a
			// 720-pixel display, and is decoded again each time the cell is shown.
			Bitmap bitmap = PDAMethods.convertToBitmap(
					imageUrls.get(position), width / 2, width / 2);
			ImageView image = (ImageView) view
					.findViewById(R.id.accept_abnormal_images);
			image.setImageBitmap(bitmap);

			return view;
		}
	}
}
