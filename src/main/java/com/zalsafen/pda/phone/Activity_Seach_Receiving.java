/*
 * Looks up a receiving record from a scanned or typed code, shows its PO, style number, bh, ys and
 * ws values, then opens BlurList for the chosen PO. Pressing Enter in the scan field runs
 * CheckStr, and getData then shows the progress dialog and starts a SeachReceivingThread on a new
 * thread. That thread reports back through SeachReceivingHandler, which parses the JSON reply on
 * the UI thread, fills the fields or shows the error, and closes the dialog. A camera scan,
 * offered by long press when the "spinner" preference is non-zero, only writes its result into the
 * scan field; Enter still has to be pressed to look it up.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.SeachReceivingThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Seach_Receiving extends Activity implements View.OnKeyListener, View.OnClickListener,View.OnLongClickListener{
	public static final String Tag ="Activity_Seach_Receiving";
	/**
	 * Static, so it refers to the scan field of the most recently created instance of this
	 * activity.
	 */
	public static EditText edit_seach_receiving_upc;
	private Button btn_search_receving_sh,btn_search_receving_instock;
	private LinearLayout title_back,title_other;
	private EditText edit_seach_receiving_po,edit_seach_receiving_stylenum,edit_seach_receiving_bh,edit_seach_receiving_ws,edit_seach_receiving_ys;
	private TextView titletxt;
	private GlobaUtils GU = GlobaUtils.getInstance();
	/**
	 * User name read from GlobaUtils in addWidget; it is sent with every lookup and passed to
	 * BlurList as the "User" extra.
	 */
	private String maker = "";
	Activity_Receiving.recelistAdapter adapter = null;
	int toPage = 1;
	/**
	 * Shown by getData before the worker thread starts, and dismissed at the end of every message
	 * the handler receives.
	 */
	private MyprogressDialog myDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag","Activity_Seach_Receiving");
		super.onCreate(savedInstanceState);
		/** 隐藏电池栏和标题栏 **/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标头（抬头）；需要在之前setContetkView(R.layout.main)
		setContentView(R.layout.activity_seach_receiving); // 加载对应xml界面，并不代表就显示了
		// Must follow setContentView, because every findViewById call in addWidget needs the
		// inflated layout.
		this.addWidget();
	}
	public void addWidget(){
		myDialog = new MyprogressDialog(this);//正在加载查询数据
		edit_seach_receiving_upc = (EditText) findViewById(R.id.edit_seach_receiving_upc);

		edit_seach_receiving_po = (EditText) findViewById(R.id.edit_seach_receiving_po);
		edit_seach_receiving_stylenum = (EditText) findViewById(R.id.edit_seach_receiving_stylenum);
		edit_seach_receiving_bh = (EditText) findViewById(R.id.edit_seach_receiving_bh);
		edit_seach_receiving_ys = (EditText) findViewById(R.id.edit_seach_receiving_ys);
		edit_seach_receiving_ws = (EditText) findViewById(R.id.edit_seach_receiving_ws);

		btn_search_receving_sh = (Button) findViewById(R.id.btn_search_receving_sh);
		btn_search_receving_sh.setOnClickListener(this);
		btn_search_receving_instock = (Button) findViewById(R.id.btn_search_receving_instock);
		btn_search_receving_instock.setOnClickListener(this);


		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);

		Intent intent =getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));

		edit_seach_receiving_upc.setOnKeyListener(this);
		// Records this screen's name on the shared GlobaUtils instance.
		GU.setCurrentScan("Activity_Seach_Receiving");
		SharedPreferences mySharedPreferences= this.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		// The stored "spinner" value is 0 when never saved. With 0 the scan field goes to
		// PDAMethods.NoKeyboard; any other value enables the long-press camera scan instead.
		int type = mySharedPreferences.getInt("spinner", 0);
		if(type==0){
			Log.e("", "PDA No keyboard");
			PDAMethods.NoKeyboard(edit_seach_receiving_upc, this);
		}else{
			edit_seach_receiving_upc.setOnLongClickListener(this);
		}
		maker = GU.getUser();

	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int id = v.getId();
		// Only the key-down of Enter is handled, and it is consumed for any view this listener is
		// attached to. Other keys return false, so the field still receives them.
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (id) {
			case R.id.edit_seach_receiving_upc:
				CheckStr(edit_seach_receiving_upc,"请扫描");

				break;
			}
			return true;
		}
		return false;
	}
	/**
	 * Trims the field's text. If PDAMethods.isNull rejects it, for example a field holding only
	 * spaces, the tip is shown and the field refocused, and no lookup starts.
	 */
	public void CheckStr(EditText edit,String tip){
		String editxt=edit.getText().toString().trim();
		if(!PDAMethods.isNull(editxt)){
			getData(editxt);
		}else{
			PDAMethods.tip(4, R.color.tip_alert, tip, this);
			getfouts(edit);
		}
	}
	/**
	 * The dialog opens before the thread starts and only the handler closes it, so every reply has
	 * to arrive as a message.
	 */
	public void getData(String editxt) {
		myDialog.MyDialogStart();//正在加载查询数据
		new Thread(new SeachReceivingThread(editxt,maker,
				SeachReceivingHandler, 1)).start();
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and may set the text fields directly.
	 */
	@SuppressLint("HandlerLeak")
	Handler SeachReceivingHandler = new Handler() {
		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			// arg1 picks the reply kind: 1 fills all five fields, 2 refreshes only the ys and ws
			// values, and any other value just closes the dialog.
			switch (msg.arg1) {

			case 1:
				// A null payload skips parsing, but the dialog is still dismissed after the
				// switch.
				if (msg.obj != null) {

					try {
						JSONObject strObject = new JSONObject(msg.obj.toString());
						if(strObject.getString("status").equals("ok")){
							// Only the first element of "data" is used. An empty array throws
							// JSONException here, as does any missing key below.
							JSONObject objectJson = strObject.getJSONArray("data").getJSONObject(0);
							String PONum = objectJson.getString("PONum");
							String STYLENUM = objectJson.getString("STYLENUM");
							String ZBBH = objectJson.getString("ZBBH");
							String YS_NUM = objectJson.getString("YS_NUM");
							String WS_NUM = objectJson.getString("WS_NUM");

							// All five values are read before any field is written, so a reply
							// missing a key leaves every field unchanged.
							edit_seach_receiving_po.setText(PONum);
							edit_seach_receiving_stylenum.setText(STYLENUM);
							edit_seach_receiving_bh.setText(ZBBH);
							edit_seach_receiving_ys.setText(YS_NUM);
							edit_seach_receiving_ws.setText(WS_NUM);
						}else{
							// Any status other than "ok" is shown as the error text itself, and
							// the scan field is emptied and refocused for the next scan.
							PDAMethods.errorDialog(strObject.getString("status"), Activity_Seach_Receiving.this);
							edit_seach_receiving_upc.setText("");
							edit_seach_receiving_upc.requestFocus();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}


				}
				break;
			case 2:
				if (msg.obj != null) {
					try {
						JSONObject strObject = new JSONObject(msg.obj.toString());
						if(strObject.getString("status").equals("ok")){
							JSONObject objectJson = strObject.getJSONArray("data").getJSONObject(0);

							String YS_NUM = objectJson.getString("YS_NUM");
							String WS_NUM = objectJson.getString("WS_NUM");


							edit_seach_receiving_ys.setText(YS_NUM);
							edit_seach_receiving_ws.setText(WS_NUM);
						}else{
							PDAMethods.errorDialog(strObject.getString("status"), Activity_Seach_Receiving.this);
							edit_seach_receiving_upc.setText("");
							edit_seach_receiving_upc.requestFocus();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;

			}
			//关闭加载数据进度
			myDialog.MyDismiss();

		}
	};
	/**
	 * Clearing focus before requesting it makes the field gain focus anew; the select-all flag
	 * stays set for later focus gains.
	 */
	public void getfouts(EditText edit){
		edit.clearFocus();
		edit.requestFocus();
		edit.setSelectAllOnFocus(true);
	}
	/**
	 * Empties the scan field and all five result fields, then puts the cursor back in the scan
	 * field.
	 */
	public void cleartxt(){
		edit_seach_receiving_upc.setText("");
		edit_seach_receiving_po.setText("");
		edit_seach_receiving_stylenum.setText("");
		edit_seach_receiving_bh.setText("");
		edit_seach_receiving_ws.setText("");
		edit_seach_receiving_ys.setText("");

		edit_seach_receiving_upc.requestFocus();
	}
	@Override
	public void onClick(View v) {
		// Read on every click, including the back button, before the view id is checked.
		String po = PDAMethods.getEdit(edit_seach_receiving_po);
		String stylenum = PDAMethods.getEdit(edit_seach_receiving_stylenum);
		String bh = PDAMethods.getEdit(edit_seach_receiving_bh);
		switch (v.getId()) {
		case R.id.btn_search_receving_sh:
			// Only the PO is required; empty style number and bh values are passed on as they are.
			if(po.equals("") ){
				PDAMethods.errorDialog("查询条件不能为空" ,this);
			}else{
				// Both buttons open BlurList with the same extras and differ only in "type": 1201
				// here, 1202 for the in-stock button.
				Intent scanintent_recevi_in =new Intent(Activity_Seach_Receiving.this,BlurList.class).putExtra("type", 1201).putExtra("User", maker).putExtra("PO", po).putExtra("STYLENUM", stylenum).putExtra("BH", bh);
			startActivity(scanintent_recevi_in);
			}
			break;
		case R.id.btn_search_receving_instock:
			if(po.equals("") ){
				PDAMethods.errorDialog("查询条件不能为空" ,this);
			}else{
			Intent scanintent_recevi_out =new Intent(Activity_Seach_Receiving.this,BlurList.class).putExtra("type", 1202).putExtra("User", maker).putExtra("PO", po).putExtra("STYLENUM", stylenum).putExtra("BH", bh);
			startActivity(scanintent_recevi_out);
			}
			break;

		case R.id.title_back:
			this.finish();
			break;
		}

	}
	@Override
	public boolean onLongClick(View v) {
		//扫码逻辑
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int requestCode = 0;
		switch (v.getId()) {
			case R.id.edit_seach_receiving_upc:
				// Only the scan field gets request code 1000; any other view would start capture
				// with 0, which onActivityResult ignores.
				requestCode = 1000;
				break;
		}
		startActivityForResult(intent, requestCode);
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent is ignored; resultCode is only logged, never checked.
		if (data != null) {
			Bundle bundle = data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch (requestCode) {
				case 1000:// 扫描区域
					// Only fills the field; the lookup starts when Enter is pressed.
					edit_seach_receiving_upc.setText(bundle.getString("result"));



					break;
				default:
					break;
			}
		}
	}
}
