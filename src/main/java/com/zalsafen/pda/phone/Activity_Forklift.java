/*
 * Runs the forklift loading screen, where one scan field first takes a loading number and then
 * package numbers. Pressing Enter in edit_scan starts a ForkiftThread on a background thread with
 * code 40 when LoadingNo is still empty, or code 41 with the loading number and package once it is
 * set. Replies come back through ForkliftHandler, which reads the first JSON object's "Rows" value
 * to fill the fields, show a message, open Activity_Lock or reset the screen. The unscanned and
 * scanned lists are drawn into bottom_layout by ScanByType with types 10 and 11. Camera scanning
 * comes back into edit_scan through request code 3000.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.m.ScanByType;
import com.zalsafen.pda.thread.ForkiftThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Forklift extends Activity implements View.OnKeyListener, View.OnClickListener, View.OnLongClickListener {
	private LinearLayout title_other, title_back, bottom_layout;
	private TextView titletxt;
	private Button btn_unscan_list, btn_scan_list;
	private EditText ScanPKG, LoadingNo, edit_shp, edit_scan;
	private TextView TotalPkgs, leftPkgs;
	private final static String Tag = "Activity_Forklift";

	/**
	 * Created during construction on the main thread, so replies are handled there and may touch
	 * views. Cases 40 and 41 match the codes onKey passes to ForkiftThread. A null obj is ignored,
	 * and a JSONException is only printed, so the screen stays as it was.
	 */
	@SuppressLint("HandlerLeak")
	Handler ForkliftHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {
					switch (msg.arg1) {
					// Loading-number reply. Here Rows is compared as a string, while case 41 reads
					// it as an int.
					case 40:
						JSONArray strArray = new JSONArray(msg.obj.toString());
						JSONObject strObject1 = strArray.getJSONObject(0);
						String row = strObject1.getString("Rows");
						if (row.equals("1")) {
							LoadingNo.setText(edit_scan.getText().toString().trim());
							String TotalPkgsStr = strObject1.getString("TotalPkgs");
							String LeftPkgsStr = strObject1.getString("LeftPkgs");
							String TotalShpStr = strObject1.getString("TotalShp");
							String LeftShpStr = strObject1.getString("LeftShp");
							// Shipments are shown as left over total, so LeftShp 3 and TotalShp 5
							// show "3/5".
							String Strshp = LeftShpStr + "/" + TotalShpStr;
							edit_shp.setText(Strshp);
							leftPkgs.setText(getResources().getString(R.string.Pkgs) + LeftPkgsStr);
							TotalPkgs.setText(getResources().getString(R.string.TotalPkgs) + TotalPkgsStr);
							addUnScan(0);
							PDAMethods.getFocus(edit_scan); 
						} else if (row.equals("0") || row.equals("-2")) {
							PDAMethods.errorDialog(strObject1.getString("Msg"), Activity_Forklift.this);
							PDAMethods.NoKey(edit_scan, Activity_Forklift.this);
						} else if (row.equals("-1")) {
							startActivity(new Intent(Activity_Forklift.this, Activity_Lock.class).putExtra("ErrorDesc",
									strObject1.getString("Msg")).putExtra("ScanNO",
									edit_scan.getText().toString().trim()).putExtra("LoadingNo", edit_scan.getText().toString().trim()));
						}
						break;
					case 41:
						// Runs before the reply is parsed, so the unscanned list is refreshed even
						// when the JSON turns out to be malformed.
						addUnScan(0);
						JSONArray strArray1 = new JSONArray(msg.obj.toString());
						JSONObject strObject = strArray1.getJSONObject(0);
						int i = strObject.getInt("Rows");
						if (i == 1) {
							ScanPKG.setText(edit_scan.getText().toString().trim());
							PDAMethods.getFocus(edit_scan); 
							PDAMethods.tip(4, R.color.tip_info, strObject.getString("Msg"), Activity_Forklift.this);
							PDAMethods.getFocus(edit_scan); 
						} else if (i == 0) {
							PDAMethods.errorDialog(strObject.getString("Msg"), Activity_Forklift.this);
							PDAMethods.NoKey(edit_scan, Activity_Forklift.this);
						} else if (i == -1) {
							startActivity(new Intent(Activity_Forklift.this, Activity_Lock.class).putExtra("ErrorDesc",
									strObject.getString("Msg")).putExtra("ScanNO",
									edit_scan.getText().toString().trim()).putExtra("LoadingNo", PDAMethods.getEdit(LoadingNo)));
						} else if (i == 2) {
							// A Rows value of 2 resets the whole screen, and clearAllText then
							// reopens the list in mode 1.
							clearAllText();
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", "Activity_Forklift");
		// The fullscreen flag and the no-title feature are requested before setContentView,
		// because window features can't be requested after the content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forkilft);
		addWidget();
	}

	/**
	 * 界面初始化
	 */
	private void addWidget() {
		TotalPkgs = (TextView) findViewById(R.id.TotalPkgs);
		leftPkgs = (TextView) findViewById(R.id.leftPkgs);
		titletxt = (TextView) findViewById(R.id.title_txt);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		btn_unscan_list = (Button) findViewById(R.id.btn_unscan_list);
		btn_scan_list = (Button) findViewById(R.id.btn_scan_list);
		ScanPKG = (EditText) findViewById(R.id.ScanPKG);
		LoadingNo = (EditText) findViewById(R.id.LoadingNo);
		edit_scan = (EditText) findViewById(R.id.edit_scan);
		edit_shp = (EditText) findViewById(R.id.edit_shp);
		titletxt.setText(R.string.forklift);
		title_back.setOnClickListener(this);
		btn_unscan_list.setOnClickListener(this);
		btn_scan_list.setOnClickListener(this);
		edit_scan.setOnKeyListener(this);
		// A stored "spinner" value of 0 turns off the soft keyboard on edit_scan. Any other value
		// leaves it on and adds long-press camera scanning instead.
		SharedPreferences sp=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		int type=sp.getInt("spinner", 0);
		if (type==0) {
			Log.e("","PDA No keyboard");
			PDAMethods.NoKeyboard(edit_scan, this);
		}else {
			edit_scan.setOnLongClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_unscan_list:
			addUnScan(0);
			break;
		case R.id.btn_scan_list:
			addScan();
			break;
		case R.id.title_back:
			this.finish();
			break;
		}
	}

	/**
	 * Mode 1 always builds a type-10 ScanByType and calls onStartScan(mode), even with an empty
	 * loading number. Other modes need a loading number. With an empty one, mode 0 shows the
	 * T_truck tip and any other mode does nothing.
	 */
	public void addUnScan(int mode) { 
		String LoadingNoStr = PDAMethods.getEdit(LoadingNo);
		if (mode == 1) { 
			ScanByType scan = new ScanByType(this, bottom_layout,
					R.layout.m_scanbytype, 10, LoadingNoStr); 
			scan.onStartScan(mode);
		} else if (!PDAMethods.isNull(LoadingNoStr)) {
			ScanByType scan = new ScanByType(this, bottom_layout,
					R.layout.m_scanbytype, 10, LoadingNoStr);
			scan.onStartScan();
		} else if (mode == 0)
			PDAMethods.tip(4, R.color.tip_alert, getResources().getString(R.string.T_truck), this);
	}

	/**
	 * Shows the scanned list as ScanByType type 11, which needs a loading number the same way
	 * addUnScan mode 0 does.
	 */
	public void addScan() {
		String LoadingNoStr = PDAMethods.getEdit(LoadingNo);
		if (!PDAMethods.isNull(LoadingNoStr)) {
			ScanByType scan = new ScanByType(this, bottom_layout,
					R.layout.m_scanbytype, 11, LoadingNoStr);
			scan.onStartScan();
		} else
			PDAMethods.tip(4, R.color.tip_alert, getResources().getString(R.string.T_truck), this);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		int ids = v.getId();
		// Only the ACTION_DOWN of Enter is acted on and consumed, so each key press sends at most
		// one request. Every other key falls through with false.
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == 0) {
			switch (ids) {
			case R.id.edit_scan:
				String loadingNoStr = PDAMethods.getEdit(LoadingNo);
				String edit = PDAMethods.getEdit(edit_scan);
				// With no loading number yet, the entered text is sent as one (code 40). Once a
				// loading number is set, the text is sent as a package under it (code 41).
				if (PDAMethods.isNull(loadingNoStr)) {
					if (!PDAMethods.isNull(edit)) {
						new Thread(new ForkiftThread(edit, 40, "", ForkliftHandler,
								this)).start();
					} else {
						PDAMethods.tip(4, R.color.tip_alert, getResources().getString(R.string.T_truck), this);
					}
				} else if (!PDAMethods.isNull(edit)) {
					new Thread(new ForkiftThread(loadingNoStr, 41, edit, ForkliftHandler,
							this)).start();
				} else {
					PDAMethods.tip(4, R.color.tip_alert, getResources().getString(R.string.T_pkg), this);
				}
				break;
			}
			flag = true;
		}
		return flag;
	}
	/**
	 * 清空所有字
	 */
	public void clearAllText() {
		edit_scan.setText("");
		edit_shp.setText("");
		LoadingNo.setText("");
		ScanPKG.setText("");
		leftPkgs.setText(getResources().getString(R.string.Pkgs));
		TotalPkgs.setText(getResources().getString(R.string.TotalPkgs));
		addUnScan(1);
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(Activity_Forklift.this, MipcaActivityCapture.class);
		// edit_scan gets request code 3000. Any other view keeps 0, which onActivityResult
		// ignores. Returning false leaves the long click unconsumed.
		int requestCode = 0;
		switch (v.getId()) {
		case R.id.edit_scan:
			requestCode = 3000;
			break;
		}
		startActivityForResult(intent, requestCode);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When no result data comes back, the fields stay unchanged.
		if (null != data) {
			Bundle bundle = data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch (requestCode) {
			case 3000:
				// The scan result only fills the field and moves the cursor to the end; it is sent
				// when Enter is pressed.
				edit_scan.setText(bundle.getString("result"));
				edit_scan.setSelection(edit_scan.getText().length());
				break;
			}
		}
	}
}
