/*
 * Looks up a shipment record from a scanned or typed code, fills the PO, style number, bh, ys and
 * ws fields, and opens BlurList for that PO. Enter in the scan field goes through CheckStr to
 * getData. getData opens the progress dialog and runs a SeachShipmentThread on a new thread, which
 * posts its JSON reply to SeachShipmentHandler on the UI thread. The handler writes the values or
 * shows the error, then closes the dialog. When the "spinner" preference is non-zero, a long press
 * starts camera capture whose result is only placed in the scan field.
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
import com.zalsafen.pda.thread.SeachShipmentThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Seach_Shipment extends Activity implements View.OnKeyListener, View.OnClickListener,View.OnLongClickListener{
	public static final String Tag ="Activity_Seach_Shipment";
	/**
	 * Static, so it holds the scan field of whichever instance of this activity was created last.
	 */
	public static EditText edit_seach_shipment_upc;
	private Button btn_search_shipment_ch,btn_search_shipment_outstock;
	private LinearLayout title_back;
	private EditText edit_seach_shipment_po,edit_seach_shipment_stylenum,edit_seach_shipment_bh,edit_seach_shipment_ws,edit_seach_shipment_ys;
	private TextView titletxt;
	private GlobaUtils GU = GlobaUtils.getInstance();
	/**
	 * Filled from GlobaUtils in addWidget; it goes to the worker thread and to BlurList as "User".
	 */
	private String maker = "";
	private Activity_Receiving.recelistAdapter adapter = null;
	int toPage = 1;
	/**
	 * getData opens it and the handler closes it after every message, whatever the reply.
	 */
	private MyprogressDialog myDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag","Activity_Seach_Shipment");
		super.onCreate(savedInstanceState);
		/** 隐藏电池栏和标题栏 **/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标头（抬头）；需要在之前setContetkView(R.layout.main)
		setContentView(R.layout.activity_seach_shipment); // 加载对应xml界面，并不代表就显示了
		// Runs after setContentView so the findViewById lookups find the inflated views.
		this.addWidget();
	}
	public void addWidget(){
		myDialog = new MyprogressDialog(this);//正在加载查询数据
		edit_seach_shipment_upc = (EditText) findViewById(R.id.edit_seach_shipment_upc);

		edit_seach_shipment_po = (EditText) findViewById(R.id.edit_seach_shipment_po);
		edit_seach_shipment_stylenum = (EditText) findViewById(R.id.edit_seach_shipment_stylenum);
		edit_seach_shipment_bh = (EditText) findViewById(R.id.edit_seach_shipment_bh);
		edit_seach_shipment_ys = (EditText) findViewById(R.id.edit_seach_shipment_ys);
		edit_seach_shipment_ws = (EditText) findViewById(R.id.edit_seach_shipment_ws);

		btn_search_shipment_ch = (Button) findViewById(R.id.btn_search_shipment_ch);
		btn_search_shipment_ch.setOnClickListener(this);
		btn_search_shipment_outstock = (Button) findViewById(R.id.btn_search_shipment_outstock);
		btn_search_shipment_outstock.setOnClickListener(this);


		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);

		Intent intent =getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));

		edit_seach_shipment_upc.setOnKeyListener(this);
		// Stores this screen's name on the shared GlobaUtils instance.
		GU.setCurrentScan("Activity_Seach_Shipment");
		SharedPreferences mySharedPreferences= this.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		// A missing preference reads as 0, which gives the scan field to PDAMethods.NoKeyboard; a
		// non-zero value turns on long-press camera scanning instead.
		int type = mySharedPreferences.getInt("spinner", 0);
		if(type==0){
			Log.e("", "PDA No keyboard");
			PDAMethods.NoKeyboard(edit_seach_shipment_upc, this);
		}else{
			edit_seach_shipment_upc.setOnLongClickListener(this);
		}

		maker = GU.getUser();
	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int id = v.getId();
		// Acts only on the Enter key-down, which it consumes; other keys return false and reach
		// the field normally.
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (id) {
			case R.id.edit_seach_shipment_upc:
				CheckStr(edit_seach_shipment_upc,"请扫描");
				break;
			}
			return true;
		}
		return false;
	}
	/**
	 * Whitespace around the code is trimmed first. Text that PDAMethods.isNull rejects shows the
	 * tip and refocuses the field instead of querying.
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
	 * The dialog is opened here, but only the handler closes it once the thread posts a message.
	 */
	public void getData(String editxt) {
		myDialog.MyDialogStart();//正在加载查询数据
		new Thread(new SeachShipmentThread(editxt,maker,
				SeachShipmentHandler, 1)).start();
	}
	/**
	 * Built during activity construction on the main thread, so its messages are handled on the UI
	 * thread where views can be changed.
	 */
	@SuppressLint("HandlerLeak")
	Handler SeachShipmentHandler = new Handler() {
		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			// arg1 = 1 fills all five fields, 2 updates only ys and ws; other values only close
			// the dialog.
			switch (msg.arg1) {

			case 1:
				// With no payload nothing is parsed, but the dialog is still closed after the
				// switch.
				if (msg.obj != null) {
					try {
						JSONObject strObject = new JSONObject(msg.obj.toString());
						if(strObject.getString("status").equals("ok")){
							// Takes the first "data" element only; an empty array or any absent
							// key throws JSONException.
							JSONObject objectJson = strObject.getJSONArray("data").getJSONObject(0);
							// The shipment reply names the PO key "PO", while the receiving screen
							// reads "PONum".
							String PONum = objectJson.getString("PO");
							String STYLENUM = objectJson.getString("STYLENUM");
							String ZBBH = objectJson.getString("ZBBH");
							String YS_NUM = objectJson.getString("YS_NUM");
							String WS_NUM = objectJson.getString("WS_NUM");

							// Every value is read before the first write, so a failed read changes
							// no field.
							edit_seach_shipment_po.setText(PONum);
							edit_seach_shipment_stylenum.setText(STYLENUM);
							edit_seach_shipment_bh.setText(ZBBH);
							edit_seach_shipment_ys.setText(YS_NUM);
							edit_seach_shipment_ws.setText(WS_NUM);
						}else{
							// The status text itself is shown as the error, and the scan field is
							// cleared and refocused.
							PDAMethods.errorDialog(strObject.getString("status"), Activity_Seach_Shipment.this);
							edit_seach_shipment_upc.setText("");
							edit_seach_shipment_upc.requestFocus();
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


							edit_seach_shipment_ys.setText(YS_NUM);
							edit_seach_shipment_ws.setText(WS_NUM);
						}else{
							PDAMethods.errorDialog(strObject.getString("status"), Activity_Seach_Shipment.this);
							edit_seach_shipment_upc.setText("");
							edit_seach_shipment_upc.requestFocus();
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
	 * Drops and regains focus so the field is focused again; select-all stays on for later focus
	 * gains.
	 */
	public void getfouts(EditText edit){
		edit.clearFocus();
		edit.requestFocus();
		edit.setSelectAllOnFocus(true);
	}
	/**
	 * Blanks the scan field and every result field, then returns focus to the scan field.
	 */
	public void cleartxt(){
		edit_seach_shipment_upc.setText("");
		edit_seach_shipment_po.setText("");
		edit_seach_shipment_stylenum.setText("");
		edit_seach_shipment_bh.setText("");
		edit_seach_shipment_ws.setText("");
		edit_seach_shipment_ys.setText("");

		edit_seach_shipment_upc.requestFocus();
	}
	@Override
	public void onClick(View v) {
		PDAMethods.getEdit(edit_seach_shipment_upc);
		// These values are read for any click, the back button included.
		String po = PDAMethods.getEdit(edit_seach_shipment_po);
		String stylenum = PDAMethods.getEdit(edit_seach_shipment_stylenum);
		String bh = PDAMethods.getEdit(edit_seach_shipment_bh);
		switch (v.getId()) {
		case R.id.btn_search_shipment_ch:
			// A PO is required; style number and bh may be empty and are passed through unchanged.
			if(po.equals("") ){
				PDAMethods.errorDialog("查询条件不能为空" ,this);
			}else{
			// "type" is 1203 for this button and 1204 for the out-stock button; the other extras
			// are identical.
			Intent scanintent_class =new Intent(Activity_Seach_Shipment.this,BlurList.class).putExtra("type", 1203).putExtra("User", maker).putExtra("PO", po).putExtra("STYLENUM", stylenum).putExtra("BH", bh);
			startActivity(scanintent_class);
			}
			break;
		case R.id.btn_search_shipment_outstock:
			if(po.equals("") ){
				PDAMethods.errorDialog("查询条件不能为空" ,this);
			}else{
			Intent scanintent_out =new Intent(Activity_Seach_Shipment.this,BlurList.class).putExtra("type", 1204).putExtra("User", maker).putExtra("PO", po).putExtra("STYLENUM", stylenum).putExtra("BH", bh);
			startActivity(scanintent_out);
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
			case R.id.edit_seach_shipment_upc:
				// Request code 1000 marks the scan field; any other view would use 0, which
				// onActivityResult ignores.
				requestCode = 1000;
				break;
		}
		startActivityForResult(intent, requestCode);
		// The long click is not consumed.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a result intent nothing happens; resultCode is logged but not tested.
		if (data != null) {
			Bundle bundle = data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch (requestCode) {
				case 1000:// 扫描区域
					// Writes the scanned text only; pressing Enter starts the lookup.
					edit_seach_shipment_upc.setText(bundle.getString("result"));
					break;
				default:
					break;
			}
		}
	}
}
