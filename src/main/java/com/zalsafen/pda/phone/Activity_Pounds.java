/*
 * Weighing screen with two fields, a package code (bzbh) and a weight (kgs). Pressing Enter in
 * bzbh starts a PoundsThread with code 1118 to check it. Enter in kgs or the confirm button calls
 * PoundsSave, which starts a thread with code 1119 to save both values. handler reads msg.obj as
 * JSON text and msg.arg1 as the code. With status "ok", 1118 moves focus to kgs and 1119 clears
 * both fields and refocuses bzbh; any other status is shown in a dialog.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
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
import com.zalsafen.pda.thread.PoundsThread;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Pounds extends Activity implements View.OnKeyListener {
	private static final String Tag = "PoundsActivity";
	private TextView titletxt;
	private LinearLayout title_back, title_other;
	private EditText edit_pounds_bzbh, edit_pounds_kgs;

	private Button pounds_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.v("Tag", "PoundsActivity");

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pounds);

		addWidget();
	}

	public void addWidget() {

		edit_pounds_bzbh = (EditText) findViewById(R.id.edit_pounds_bzbh);
		edit_pounds_kgs = (EditText) findViewById(R.id.edit_pounds_kgs);

		pounds_confirm = (Button) findViewById(R.id.pounds_confirm);

		edit_pounds_bzbh.setOnKeyListener(this);
		edit_pounds_kgs.setOnKeyListener(this);

		titletxt = (TextView) findViewById(R.id.title_txt);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		titletxt.setText(R.string.R_pounds);

		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pounds_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PoundsSave();

			}
		});

	}

	/**
	 * Shared by both fields and switched on the view id; only an Enter key-down is acted on and
	 * then consumed, so other keys reach the EditText as usual.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean fal = false;

		String bzbh = edit_pounds_bzbh.getText().toString().trim();

		int ids = v.getId();
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (ids) {
			case R.id.edit_pounds_bzbh:
				// A blank code does not start a thread and shows an error dialog instead.
				if (!PDAMethods.isNull(bzbh)) {
					new Thread(new PoundsThread(Activity_Pounds.this, handler,
							1118, bzbh)).start();
				} else {
					PDAMethods.errorDialog("\ufffd\ufffd\ufffdb\ufffd\ufffd\u0316\ufffd\ufffd\ufffd\u0720\ufffd\ufffd\ufffd.", Activity_Pounds.this);
				}
				break;
			case R.id.edit_pounds_kgs:
				PoundsSave();
				break;
			default:
				break;
			}
			fal = true;
		}

		return fal;
	}

	// 称重信息
	public void PoundsSave() {
		String bzbh = edit_pounds_bzbh.getText().toString().trim();
		String kgs = edit_pounds_kgs.getText().toString().trim();

		// Both values must be non-blank before the save thread runs; otherwise an error dialog is
		// shown.
		if (!PDAMethods.isNull(bzbh) && !PDAMethods.isNull(kgs)) {
			new Thread(new PoundsThread(Activity_Pounds.this, handler,
					1119, bzbh, kgs)).start();
		} else {
			PDAMethods.errorDialog("\ufffd\ufffd\ufffdb\ufffd\ufffd\u0316/\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0720\ufffd\ufffd\ufffd.", Activity_Pounds.this);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A null or empty reply is dropped without a message, and a reply that is not valid
			// JSON only prints a stack trace.
			if (msg.obj != null && !msg.obj.toString().equals("")) {

				JSONObject obj;
				try {
					obj = new JSONObject(msg.obj.toString());
					String status = obj.getString("status");
					if (status.equals("ok")) {
						switch (msg.arg1) {
						case 1118:
							edit_pounds_kgs.requestFocus();
							break;
						case 1119:
							PDAMethods.errorDialog("\ufffd\ufffd\ufffd\ufffd\u0279\ufffd.",Activity_Pounds.this);
							edit_pounds_bzbh.setText("");
							edit_pounds_kgs.setText("");
							edit_pounds_bzbh.requestFocus();
							break;
						}

					} else {
						PDAMethods.errorDialog(status, Activity_Pounds.this);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

}
