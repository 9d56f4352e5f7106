/*
 * Lists inbound notices, each an instock_id with an INFO text, fetched from the server's scm/pda
 * endpoint and filtered by a scanned barcode. A query runs from three places: onStart with the
 * scan field's text, the Enter key in the scan field, and the result of the capture activity
 * opened by a long press. Every query clears the shared list at once, and the network reply
 * refills it. requestSeq ensures that only the reply to the newest query is used. mobtag picks
 * both the server action and the activity a tapped row opens: "sj" opens WLSMActivity, any other
 * value opens ScanStockInActivity.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.newadapter.GetSHOrderAdapter2;
import com.lv.newentity.GetSHOrderEntity2;
import com.lv.utils.httpUtils.MessageListener;
import com.lv.utils.httpUtils.NetUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//入库通知单
public class StorageNoticeActivity extends Activity implements OnLongClickListener,OnKeyListener {
	GetSHOrderAdapter2 adapter;
	GetSHOrderEntity2 entity;
	EditText et_scan;
	ListView listView;
	LinearLayout title_back;
	TextView title_txt;
	String title = "";
	String mobtag="";
	/**
	 * The adapter is built over this same instance, so it is only cleared and refilled, never
	 * reassigned.
	 */
	List<GetSHOrderEntity2> list = new ArrayList<GetSHOrderEntity2>();
	private GlobaUtils GU=GlobaUtils.getInstance();	
	String ktype="";
	/**
	 * Counts queries issued; it is read and written only on the main thread.
	 */
	private int requestSeq = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_storage_notice);
		// mobtag must be non-null, because equals is called on it both when building a query and
		// when a row is tapped.
		mobtag = this.getIntent().getStringExtra("mobtag");// 获取移动状态
		ktype=this.getIntent().getStringExtra("ktype");//流通 寄售传递过来的值，判断仓号
		init();
		Toast.makeText(this,"StorageNoticeActivity", Toast.LENGTH_SHORT).show();
		

		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent intent = new Intent();
				String OrderID = list.get(position).getId();
				if(mobtag.equals("sj")){
					intent.setClass(StorageNoticeActivity.this, WLSMActivity.class);
				}else
				{
					intent.setClass(StorageNoticeActivity.this, ScanStockInActivity.class);
					intent.putExtra("type1",
							"byinstock");
				}
				
				intent.putExtra("mobtag", mobtag);
				intent.putExtra("orderId", OrderID);
				intent.putExtra("ktype", ktype);
				startActivity(intent);

			}
		});
	}
	/**
	 * Runs a query each time the activity becomes visible, including on return from a child
	 * activity. The scan field is cleared after each query, so this usually queries with an empty
	 * barcode.
	 */
	protected void onStart() {
		Log.w("onStart: ", "onstart");		
		String scanrv = et_scan.getText().toString();// 获得EditText扫描的条码
		if (scanrv == null) {
			scanrv = "";
		}
		getorder(scanrv.trim());
		super.onStart();
	}

	private void init() {
		et_scan = (EditText) findViewById(R.id.editText1);
		title_back = (LinearLayout) this.findViewById(R.id.title_back);
		title_txt = (TextView) findViewById(R.id.title_txt);
		title_txt.setText("入库通知单");
		listView = (ListView) findViewById(R.id.getorderlistview);
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StorageNoticeActivity.this.finish();
			}
		});
		et_scan.setOnKeyListener(this);// 软键盘监听事件
		et_scan.setOnLongClickListener(this);
		// The field is not focusable until key code 120 arrives or a scan result is written, but
		// long press still opens the capture activity.
		et_scan.setFocusable(false);
		et_scan.setFocusableInTouchMode(false);

	}

	/**
	 * Clears the list at once and refills it when the reply to the latest query arrives; on any
	 * failure the list stays empty.
	 */
	private void getorder(String bar_id) {
		try {
			// Example: "KeyValue:AB12,x" becomes "AB12", and "KeyValue:AB12" with no comma also
			// becomes "AB12". If the text has "KeyValue" but not "KeyValue:", indexing [1] throws,
			// the exception is swallowed, and bar_id is sent as it was.
			if (bar_id.indexOf("KeyValue") >= 0) {

				bar_id = bar_id.split("KeyValue:")[1].split(",")[0];
			}
		} catch (Exception e) {
			
		}
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Each call takes the next number and the callback compares it with the latest. Example:
		// query A gets 1 and query B gets 2; if A's reply arrives after B was issued, 1 != 2 and
		// it is ignored.
		final int seq = ++requestSeq;
		JSONObject js = new JSONObject();
		try {
			if(mobtag.equals("sj")){
				js.put("actiontype", "shangjia_getdata_instockid");
			}else
			{
				js.put("actiontype", "yicang_getdata_instockid");
			}			
			js.put("bar_id", bar_id);
			js.put("user_id", GU.getUser());
			// The same ktype value is sent under both keys, cktype and ck_type.
			js.put("cktype", ktype);
			js.put("ck_type", ktype);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", js, this,
				new MessageListener() {

					@Override
					public void onMessageListener(String result) {
						// A reply to an older query, or an empty reply, is dropped.
						if(seq != requestSeq || result==null || result.equals("")){
							return;
						}
						try {							
							JSONObject jsobj = new JSONObject(result);
							// Only result "1" fills the list; any other result leaves it empty
							// without a message, but the adapter below is still refreshed.
							if (jsobj.getString("result").equals("1")) {
								JSONArray jsonArray = jsobj.getJSONArray("data");
								int length = jsonArray.length();
								if (length == 0) {
									Toast.makeText(StorageNoticeActivity.this,
											"无符合条件数据，请确认",
											Toast.LENGTH_SHORT).show();
								} else {
									for (int i = 0; i < length; i++) {
										// Each element needs instock_id and INFO. A missing key
										// throws JSONException, and the rows added before it stay
										// in the list.
										String id = jsonArray.getJSONObject(i)
												.getString("instock_id");
										String INFO = jsonArray.getJSONObject(i)
												.getString("INFO");
										entity = new GetSHOrderEntity2(id, INFO);
										list.add(entity);
									}										
								}						
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}	
						// The adapter is created on the first reply that passes the check, then
						// reused; later replies only notify it.
						if (adapter == null) {
							adapter = new GetSHOrderAdapter2(StorageNoticeActivity.this, list);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_get_ordertivity, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 返回扫描结果
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// 处理扫描结果（在界面上显示）
			Bundle bundle = data.getExtras();

			switch (requestCode) {
			// 4000 is the request code that onLongClick uses for the scan field. The scanned text
			// is shown in a toast, the field is cleared, and the trimmed text is queried.
			case 4000:
				et_scan.setText("");
				et_scan.setFocusable(true);
				et_scan.requestFocus();
				et_scan.setText(bundle.getString("result"));
				String scanrv = et_scan.getText().toString();// 获得EditText扫描的条码
				if (scanrv == null) {
					scanrv = "";
				}
				Toast.makeText(this, scanrv, Toast.LENGTH_SHORT).show();
				et_scan.setText("");
				getorder(scanrv.trim());				
				break;
			default:
				break;
			}
		}
	}

	public boolean onLongClick(View v) {

		Intent intent = new Intent();
		intent.setClass(StorageNoticeActivity.this, MipcaActivityCapture.class);
		// Only the scan field maps to 4000; any other view starts the capture with request code 0,
		// which onActivityResult ignores.
		int ids = 0;
		switch (v.getId()) {
		case R.id.editText1:
			ids = 4000;
			break;
		default:
			break;
		}
		startActivityForResult(intent, ids);
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 120 makes the scan field focusable, focuses it and clears it, so the next input
		// lands there. The event is always passed on to super.
		if (keyCode == 120) {
			et_scan.setFocusable(true);
			et_scan.setFocusableInTouchMode(true);
			et_scan.requestFocus();
			et_scan.setText("");

		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returns focus to the scan field and toggles the soft keyboard whenever the activity
		// restarts.
		et_scan.requestFocus();
		InputMethodManager imm = (InputMethodManager) et_scan.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, 2);
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			String scanrv = "";
			// Any Enter press is consumed by returning true, but only one on the scan field runs a
			// query. Other keys return false. An exception is shown in an error dialog.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.editText1:
					scanrv = et_scan.getText().toString();// 获得EditText扫描的条码
					if (scanrv == null) {
						scanrv = "";
					}
					et_scan.setText("");
					getorder(scanrv.trim());
					break;
				default:
					break;
				}
				return true;
			}
		} catch (Exception e) {

			PDAMethods.errorDialog(e.getMessage(), this);
		}
		return false;
	}
}
