/*
 * Dialog-style activity that checks a truck for a loading in two steps: the plate first, then the
 * dock. Pressing Enter in the plate field starts LoadTruckThread with CHECKPLATENO. Pressing Enter
 * in the dock field starts it with BINDDOCKID when operation is "0" and with CHECKDOCKID
 * otherwise. dialogHanlder reads the reply's first element. "Rows" 1 means success and moves focus
 * on or closes the dialog, 0 shows the server's Msg, and -1 opens Activity_Lock. LoadingNo,
 * operation and palletno come from the intent and are passed into each thread.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.thread.LoadTruckThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 检查配单
 * 
 * 
 */

public class Dialog_LoadTruck extends Activity implements View.OnKeyListener {
	/**
	 * The dock field starts disabled and is enabled only after a successful plate reply, so the
	 * plate must be accepted first.
	 */
	private EditText dialog_dock, dialog_plate; // 门号 车牌号码
	private String LoadingNo, operation, palletno;
	/**
	 * Result code returned to the caller when an arg1 23 reply reports success.
	 */
	public final static int STATETYPE = 10000;

	@SuppressLint("HandlerLeak")
	Handler dialogHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null reply obj is shown as a connection tip, not as an error dialog.
			if (null != msg.obj) {
				try {
					// The reply is parsed as a JSON array and only element 0 is used. A missing
					// "Rows" or "Msg" throws and is caught below, leaving the screen as it was.
					JSONArray strArray = new JSONArray(msg.obj.toString());
					JSONObject strObject = strArray.getJSONObject(0);
					String row = strObject.getString("Rows");
					// Rows values other than "1", "0" and "-1" fall through every branch and
					// change nothing.
					switch (msg.arg1) {
					case 22:
						if (row.equals("1")) {
							finish();
						} else if (row.equals("0")) {
							dialog_dock.requestFocus();
							PDAMethods.errorDialog(strObject.getString("Msg"),
									Dialog_LoadTruck.this);
						} else if (row.equals("-1")) {
							// Activity_Lock receives the server Msg, the LoadingNo and the current
							// plate text. This dialog stays open underneath.
							startActivity(new Intent(Dialog_LoadTruck.this,
									Activity_Lock.class).putExtra("ErrorDesc",
									strObject.getString("Msg")).putExtra(
									"LoadingNo", LoadingNo).putExtra("ScanNO",
									dialog_plate.getText().toString().trim()));
						}
						break;
					case 23:
						if (row.equals("1")) {
							Intent aintent = new Intent(
									Dialog_LoadTruck.this,
									Activity_Load_Truck.class);
							// The intent only carries the result to the caller. setResult must
							// come before finish for the caller to receive code 10000.
							setResult(STATETYPE, aintent);
							finish();
						} else if (row.equals("0")) {
							dialog_dock.requestFocus();
							PDAMethods.errorDialog(strObject.getString("Msg"),
									Dialog_LoadTruck.this);
						} else if (row.equals("-1")) {
							startActivity(new Intent(Dialog_LoadTruck.this,
									Activity_Lock.class).putExtra("ErrorDesc",
									strObject.getString("Msg")).putExtra(
									"LoadingNo", LoadingNo).putExtra("ScanNO",
									dialog_plate.getText().toString().trim()));
						}
						break;
					case 24:// 扫描 车牌
						if (row.equals("1")) {
							// After a successful plate check the plate is locked and input moves
							// to the dock field.
							dialog_plate.setEnabled(false);
							dialog_dock.setEnabled(true);
							dialog_dock.requestFocus();
						} else if (row.equals("0")) {
							dialog_plate.requestFocus();
							PDAMethods.errorDialog(strObject.getString("Msg"),
									Dialog_LoadTruck.this);
						} else if (row.equals("-1")) {
							startActivity(new Intent(Dialog_LoadTruck.this,
									Activity_Lock.class).putExtra("ErrorDesc",
									strObject.getString("Msg")).putExtra(
									"LoadingNo", LoadingNo).putExtra("ScanNO",
									dialog_plate.getText().toString().trim()));
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				PDAMethods.tip(4, R.color.tip_alert,
						getResources().getString(R.string.unconnect),
						Dialog_LoadTruck.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_checkpd);
		Intent intent = getIntent();
		LoadingNo = intent.getStringExtra("LoadingNo");
		operation = intent.getStringExtra("operation");
		palletno = intent.getStringExtra("palletno");
		addWidget();
	}

	/**
	 * 绑定布局文件的组件
	 * */
	public void addWidget() {

		dialog_dock = (EditText) findViewById(R.id.dialog_dock);
		dialog_plate = (EditText) findViewById(R.id.dialog_plate);
		dialog_dock.setEnabled(false);
		dialog_dock.setOnKeyListener(this);
		dialog_plate.setOnKeyListener(this);

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Set to true for any Enter key-down, so the key is consumed even when the field is empty
		// and nothing is sent.
		boolean bRet = false;
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.dialog_plate:
				String plate = dialog_plate.getText().toString().trim();
				// An empty entry is ignored: no thread starts and focus stays where it is.
				if (PDAMethods.isNull(plate)) {

				} else {
					new Thread(new LoadTruckThread(LoadingNo, LoadTruckThread.CHECKPLATENO, plate, palletno, dialogHanlder, this)).start();
				}
				break;
			case R.id.dialog_dock:
				String dock = dialog_dock.getText().toString().trim();
				if (PDAMethods.isNull(dock)) {

				} else {
					// operation "0" binds the dock to the loading; any other value only checks it.
					if (operation.equals("0")) {
						new Thread(new LoadTruckThread(LoadingNo, LoadTruckThread.BINDDOCKID, dock, palletno, dialogHanlder, this)).start();
					} else {
						new Thread(new LoadTruckThread(LoadingNo, LoadTruckThread.CHECKDOCKID, dock, palletno, dialogHanlder, this)).start();
					}
				}
				break;
			}
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Consumes only the first Back key-down (repeat count 0), so Back does not close the dialog.
	 * Repeats and other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
