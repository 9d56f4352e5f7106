/*
 * Lists material-requisition bills from the server for a bill number and opens WLSMActivity for
 * the bill the user taps, passing on mobtag and ktype. A query runs in onStart, on Enter in the
 * scan box and on a scanner result; each reads the box, clears it and calls getorder with the
 * trimmed text. getorder empties the shared list, posts a request and fills the list from the
 * reply, and requestSeq makes sure only the newest reply updates the list. The scan box is kept
 * unfocusable until key code 120 arrives, so touches do not raise a keyboard.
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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

/**
 * 给配货单备料
 */
public class BeiliaoActivity extends Activity implements View.OnLongClickListener,
		View.OnKeyListener {
	EditText et_scan;
	LinearLayout title_back;
	TextView title_txt;
	ListView listView;
	String title = "";
	String mobtag = "";

	/**
	 * Shared with the adapter; getorder clears and refills this same list instead of replacing it.
	 */
	List<GetSHOrderEntity2> list = new ArrayList<GetSHOrderEntity2>();
	private GlobaUtils GU = GlobaUtils.getInstance();
	GetSHOrderAdapter2 adapter;
	GetSHOrderEntity2 entity;
	String ktype = "";
	/**
	 * Counts getorder calls; each reply compares its own number with this to drop stale responses.
	 */
	private int requestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity的TitileBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_storage_notice);

		mobtag = getIntent().getStringExtra("mobtag");
		ktype = getIntent().getStringExtra("ktype");

		init();

		Toast.makeText(this, "BeiliaoActivity", 0).show();
		// 列表单击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			
				Intent intent = new Intent();
				// The position indexes list directly because the adapter shows that list in order.
				String OrderID = list.get(arg2).getId();
				intent.setClass(BeiliaoActivity.this, WLSMActivity.class);
				intent.putExtra("orderId", OrderID);
				intent.putExtra("mobtag", mobtag);
				intent.putExtra("ktype", ktype);
				startActivity(intent);

			}
		});
	}

	@Override
	protected void onStart() {
		Log.w("onStart: ", "onstart");

		// 单号关键字
		String scanrv = et_scan.getText().toString();
		if (scanrv == null) {
			scanrv = "";
		}
		et_scan.setText("");

		Log.e("debug: ", "================================3:" + scanrv
				+ "####################");
		this.getorder(scanrv.trim());

		super.onStart();

	}

	private void init() {
		// 扫描配货单号输入框
		et_scan = (EditText) findViewById(R.id.editText1);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_txt = (TextView) findViewById(R.id.title_txt);
		title_txt.setText("领料单");
		listView = (ListView) findViewById(R.id.getorderlistview);
		// 设置返回
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//键盘事件监听.
		et_scan.setOnKeyListener(this);

		et_scan.setOnLongClickListener(this);
		// 设置文本框不可获取焦点
		et_scan.setFocusable(false);
		et_scan.setFocusableInTouchMode(false);

	}

	private void getorder(String bar_id) {

		// 从扫描内容中取出KeyValue对应的单号
		try {
			// A scan holding a "KeyValue:" field is reduced to that field's value:
			// "Type:X,KeyValue:LL9,D" gives "LL9". If the colon is missing the index throws, the
			// error is swallowed and bar_id is used unchanged.
			if (bar_id.indexOf("KeyValue") >= 0) {
				bar_id = bar_id.split("KeyValue:")[1].split(",")[0];
			}
		} catch (Exception e1) {
		}

		// Clears old rows right away so the list never shows results from an earlier bill while
		// waiting.
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Example: scans one and two give seq 1 and 2; if reply 1 arrives after scan two, seq 1 no
		// longer equals requestSeq and it is dropped.
		final int seq = ++requestSeq;
		
		Log.e("debug: ", "================================0:"
				+ bar_id + "####################");
		JSONObject js = new JSONObject();
		
		try {
			js.put("actiontype", "beiliao_getdata_lld");
			js.put("user_id", GU.getUser());
			js.put("bar_id", bar_id);
			// Both keys carry the same ktype value.
			js.put("cktype", ktype);
			js.put("ck_type", ktype);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", js, this,
				new MessageListener() {

					@Override
					public void onMessageListener(String result) {
						if (seq != requestSeq) {
							return;
						}
						// A null or empty result is skipped.
						if (result != null && !result.equals("")) {

							try {
								JSONObject jsobj = new JSONObject(result);
								// 返回结果
								if (jsobj.getString("result").equals("1")) {
									// 返回数据
									JSONArray jsonArray = jsobj
											.getJSONArray("data");
									int length = jsonArray.length();
									if (length != 0) {
										for (int i = 0; i < length; i++) {

											// Each row holds only the ll_id; that id becomes the
											// orderId passed on tap.
											String id = jsonArray
													.getJSONObject(i).getString(
															"ll_id");

											entity = new GetSHOrderEntity2(id);
											list.add(entity);

										}
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// The adapter is created on the first reply and then only notified,
							// since it holds the same list object.
							if (adapter == null) {
								adapter = new GetSHOrderAdapter2(
										BeiliaoActivity.this,
										list);
								listView.setAdapter(adapter);
							} else {

								adapter.notifyDataSetChanged();
							}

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 4000:// 扫码返回

				// The scanned text goes through the box and is cleared again, matching the Enter
				// path before the query.
				et_scan.setText("");
				et_scan.setFocusable(true);
				et_scan.requestFocus();
				et_scan.setText(bundle.getString("result"));
				Log.e("debug: ", "================================1:"
						+ bundle.getString("result") + "####################");
				// 单号关键字
				String scanrv = et_scan.getText().toString();
				if (scanrv == null) {
					scanrv = "";
				}
				et_scan.setText("");
				this.getorder(scanrv.trim());
				break;
			default:
				break;

			}
		}
	}

	// 长按事件进入扫码界面。
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int requestCode = 0;
		switch (v.getId()) {
		case R.id.editText1:// 单号框
			requestCode = 4000;
			break;

		}

		// With any other view the scanner starts with request code 0, which onActivityResult
		// ignores.
		startActivityForResult(intent, requestCode);
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// 此处用于扫描枪扫描时焦点丢失
		if (keyCode == 120) {
			// Makes the box focusable and empty so the input that follows key code 120 lands in
			// it.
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
		et_scan.requestFocus();

		InputMethodManager imm = (InputMethodManager)et_scan.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard with HIDE_NOT_ALWAYS after focusing the box on return to this
		// screen.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			
			int ids = v.getId();
			
			// Any Enter press-down returns true and so is consumed; other keys return false for
			// normal handling.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.editText1:

					// 单号关键字
					String scanrv = et_scan.getText().toString();

					Log.e("debug: ", "================================2:"
							+ scanrv + "####################");
					if (scanrv == null) {
						scanrv = "";
					}
					
					et_scan.setText("");
					// 通过关键字查询主档信息

					this.getorder(scanrv.trim());
					
					break;
				}

				return true;
			}
			
		} catch (Exception e) {
			// Any exception while reading the box or starting the query is shown in an error
			// dialog, and the key is then reported as not handled.
			PDAMethods.errorDialog(e.getMessage(), this);
			
		}

		return false;
	}

}
