/*
 * Lets the user pick a supplier company or a hospital before opening a stock inbound or outbound
 * scan screen. onCreate reads the screen's mode from the intent extras, binds the views, then
 * getdata posts a request whose action type depends on mobtag and djtype and fills the shared list
 * behind AdapterSelectcompany. Tapping a row stores selectPosition, comid and comname and shows
 * the name in textcompany, and the title_other button then starts the scan activity that matches
 * mobtag. A scan result with request code 4000 is written into et_scan.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.adapter.entity.Entityselectcompany;
import com.lv.utils.httpUtils.MessageListener;
import com.lv.utils.httpUtils.NetUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySelectMob extends Activity implements View.OnLongClickListener {
	LinearLayout title_back;
	TextView title_txt;
	private EditText et_scan;
	private RadioGroup rdg;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	private ImageView bottom_sure;
	TextView textcompany;
	String title = "";
	String mobtag = "";
	String company = "";
	AdapterSelectcompany adapter;
	private List<Entityselectcompany> list = new ArrayList<Entityselectcompany>();
	private ListView id_myList;
	Entityselectcompany entity;
	/**
	 * Index of the highlighted row, -1 until the user taps one; getView compares each row position
	 * against it.
	 */
	private int selectPosition = -1;
	private LinearLayout title_other;
	String comid = "";
	String comname = "";
	String djtype = "";
	String btntext = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activity_select_mob);
		title = getIntent().getStringExtra("titletxt");
		mobtag = getIntent().getStringExtra("mobtag");
		djtype = getIntent().getStringExtra("djtype");
		Log.w("onCreate: ", mobtag);
		Log.w("onCreate: ", djtype);
		btntext = getIntent().getStringExtra("btntext");
		// Must be set before getdata runs, because the request body reads the user id from GU.
		GU = GlobaUtils.getInstance();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// init binds the views before getdata and onclick, which both use id_myList and the other
		// views it finds.
		init();
		getdata();
		onclick();
		Toast.makeText(this, "ActivitySelectMob", Toast.LENGTH_SHORT).show();

	}

	// 初始化
	private void init() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_txt = (TextView) findViewById(R.id.title_txt);
		et_scan = (EditText) findViewById(R.id.editText1);
		title_txt.setText(btntext);
		rdg = (RadioGroup) findViewById(R.id.radiogroup);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rb3 = (RadioButton) findViewById(R.id.rb3);
		rb4 = (RadioButton) findViewById(R.id.rb4);
		textcompany = (TextView) findViewById(R.id.textcompany);
		bottom_sure = (ImageView) findViewById(R.id.bottom_sure);
		title_other = (LinearLayout) findViewById(R.id.title_other);
		rdg.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
		id_myList = (ListView) findViewById(R.id.id_myList);
		bottom_sure.setVisibility(View.VISIBLE);
	}

	// 点击事件
	private void onclick() {
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 返回
				ActivitySelectMob.this.finish();
			}
		});
		id_myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Set before notifyDataSetChanged so the redraw moves the green highlight and
				// checked radio to the tapped row.
				selectPosition = position;
				adapter.notifyDataSetChanged();
				entity = list.get(position);
				// For hospital entries the id is the empty string set in getdata, so comid stays
				// empty for them.
				comid = entity.getCompany_id();
				comname = entity.getCompany_name();
				textcompany.setText(comname);
			}
		});
		title_other.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 下一步
				if (textcompany.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请选择",
							Toast.LENGTH_SHORT).show();
				} else {
					// Inbound tags open the material (wlrk) or finished-goods (cprk) inbound scan
					// screen with the company id as that_party_id. Tags other
					// than the four listed do nothing.
					if (mobtag.equals("wlrk") || mobtag.equals("cprk")) {
						Intent intent = new Intent(ActivitySelectMob.this,
								mobtag.equals("wlrk") ? RKSMActivity.class : ChengPinRuKuActivity.class);
						intent.putExtra("titletxt", title);
						intent.putExtra("that_party_id", comid);
						intent.putExtra("djtype", djtype);
						intent.putExtra("mobtag", mobtag);
						startActivity(intent);
					} else if (mobtag.equals("wlck") || mobtag.equals("cpck")) {
						Intent intent = new Intent(ActivitySelectMob.this,
								ChukuScanActivity.class);
						intent.putExtra("titletxt", title);
						// Hospital entries carry no id, so hospital outbound passes the name as
						// "company" and other outbound types pass the company id.
						if (djtype.equals("医院出库")) {
							intent.putExtra("company", comname);
						} else {
							intent.putExtra("company", comid);
						}
						intent.putExtra("djtype", djtype);
						intent.putExtra("mobtag", mobtag);
						startActivity(intent);
					}

				}
			}
		});
	}

	GlobaUtils GU;
	ProgressDialog progressDialog;

	// 获取公司或医院列表
	private void getdata() {
		progressDialog = ProgressDialog.show(ActivitySelectMob.this, "加载中...",
				"请稍后...", true, false);
		String actiontype = "";
		// Each mobtag maps to its own company query unless djtype is hospital outbound. Only cpck
		// with hospital outbound asks for hospitals. Any other combination, such as wlrk with
		// hospital outbound, leaves actiontype empty and sends it that way.
		if (mobtag.equals("wlrk" )&& !djtype.equals("医院出库")) {
			Log.w("getdata: ", "'1");
			actiontype = "wl_instock_getdata_company";
		} else if (mobtag.equals("wlck") && !djtype.equals("医院出库")) {
			Log.w("getdata: ", "'1");
			actiontype = "wl_outstock_getdata_company";
		} else if (mobtag.equals("cprk")&& !djtype.equals("医院出库")) {
			actiontype = "goods_instock_getdata_company";
		} else if (mobtag.equals("cpck")&& !djtype.equals("医院出库")) {
			actiontype = "goods_outstock_getdata_company";
		} else if (mobtag.equals("cpck")
				&& djtype.equals("医院出库")) {
			actiontype = "get_hospital";
		}
		JSONObject jsb = new JSONObject();
		try {
			jsb.put("actiontype", actiontype);
			// A failure while building the body is ignored and the request is still sent with
			// whatever fields were put.
			jsb.put("user_id", GU.getUser());
		} catch (Exception e1) {

		}
		NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", jsb, this,
				new MessageListener() {

					@Override
					public void onMessageListener(String result) {
						// A null or empty reply skips parsing but still reaches the adapter and
						// dialog code below.
						if (result != null && !result.equals("")) {
							JSONObject jsObject;
							try {
								jsObject = new JSONObject(result);
								// Only a "result" of "1" fills the list. Other values, a JSON
								// error or an empty data array leave the previous entries in
								// place.
								if (jsObject.getString("result").equals("1")) {
									JSONArray jsArray = jsObject
											.getJSONArray("data");
									int length = jsArray.length();
									if (length != 0) {
										// Cleared only when the new array has rows, so earlier
										// entries survive an empty reply.
										list.clear();
										for (int i = 0; i < length; i++) {
											if (djtype.equals("医院出库")) {
												String conpanyname = jsArray
														.getJSONObject(i)
														.getString(
																"hospital_name");
												// Hospital rows have an empty company id and only
												// the hospital_name as their label.
												entity = new Entityselectcompany(
														"", conpanyname);
												list.add(entity);
											} else {
												String conpanyid = jsArray
														.getJSONObject(i)
														.getString(
																"company_id");
												String conpanyname = jsArray
														.getJSONObject(i)
														.getString(
																"company_name");

												entity = new Entityselectcompany(
														conpanyid, conpanyname);
												list.add(entity);
											}

										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The adapter holds the same list object, so after the first response,
						// notifyDataSetChanged is enough to show the cleared and refilled entries.
						if (adapter == null) {
							adapter = new AdapterSelectcompany(
									ActivitySelectMob.this, list);
							id_myList.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Runs after every response, whether or not parsing succeeded, so the
						// modal loading dialog opened at the start of getdata is closed.
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_select_mob, menu);
		return true;
	}

	/*
	 * 重写onActivityResult方法 response 返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Bundle extras are read only when an intent came back. Only request code 4000 is handled,
		// and other codes are ignored.
		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 4000:// 扫描结果
				// The field is cleared and focused before the scanned value is written, so the
				// result replaces any earlier text.
				et_scan.setText("");
				et_scan.setFocusable(true);
				et_scan.requestFocus();
				et_scan.setText(bundle.getString("result"));
				break;
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		// Views other than editText1 start the capture screen with code 0, whose result
		// onActivityResult ignores.
		int requestCode = 0;
		switch (v.getId()) {
		case R.id.editText1:
			requestCode = 4000;
			break;
		}
		startActivityForResult(intent, requestCode);
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 120 focuses and clears the scan field to ready it for new input. Every key,
		// including this one, is still passed on to the default handling.
		if (keyCode == 120) {
			et_scan.setFocusable(true);
			et_scan.setFocusableInTouchMode(true);
			et_scan.requestFocus();
			et_scan.setText("");

		}
		return super.onKeyDown(keyCode, event);
	}

	// 监听事件 单选按钮
	private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			String temp = null;
			// Copies the label of whichever of the four buttons matches checkedId. If none
			// matches, temp stays null and company becomes null.
			if (rb1.getId() == checkedId) {
				temp = rb1.getText().toString(); // 得到选中按钮文字
			} else if (rb2.getId() == checkedId) {
				temp = rb2.getText().toString();
			} else if (rb3.getId() == checkedId) {
				temp = rb3.getText().toString();
			} else if (rb4.getId() == checkedId) {
				temp = rb4.getText().toString();
			}
			company = temp;
			// This overwrites any name shown from a list tap, but it leaves comid and comname
			// unchanged.
			textcompany.setText(company);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On coming back to this screen, focus returns to the scan field and the soft keyboard is
		// toggled with the HIDE_NOT_ALWAYS flag.
		et_scan.requestFocus();
		InputMethodManager m = (InputMethodManager) et_scan.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public class AdapterSelectcompany extends BaseAdapter {
		Context context;
		/**
		 * The constructor replaces this empty default with the caller's list, so the adapter and
		 * activity share one list.
		 */
		List<Entityselectcompany> list = new ArrayList<Entityselectcompany>();
		LayoutInflater mInflater;

		public AdapterSelectcompany(Context context,
				List<Entityselectcompany> list) {
			this.context = context;
			this.list = list;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, since entries have no stable numeric key.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Row views are recycled, so a new view is inflated and tagged with a ViewHolder only
			// when none is given to reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.itemselectcompany,
						parent, false);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.id_name);
				viewHolder.select = (RadioButton) convertView
						.findViewById(R.id.id_select);
				viewHolder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.name.setText(list.get(position).getCompany_name());
			// Both branches set the checked state and background, because a recycled view may
			// still show another row's highlight.
			if (selectPosition == position) {
				viewHolder.select.setChecked(true);
				viewHolder.layout.setBackgroundColor(Color.parseColor("#99FF99"));
			} else {
				viewHolder.select.setChecked(false);
				viewHolder.layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			return convertView;
		}

		/**
		 * Caches the row's name, radio and background layout so getView avoids repeated
		 * findViewById calls on reused rows.
		 */
		class ViewHolder {
			TextView name;
			RadioButton select;
			LinearLayout layout;
		}
	}

}
