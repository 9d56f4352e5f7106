/*
 * Menu screen for in-warehouse work. On start it asks the server for the list of stock types and
 * fills a spinner with a prompt entry followed by each ck_type_name. Choosing an entry sets ktype
 * to "cp" or "wl" depending on the entry's first character, or to "" for anything else. Each of
 * four buttons then opens another activity with ktype and a mobtag, and each shows a toast and
 * does nothing while ktype is empty. onCreate's order matters: addWidget assigns sp, which both
 * gettype and onclick use.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.adapter.entity.AdapterKuNei;
import com.lv.adapter.entity.EntityKuNei;
import com.lv.utils.httpUtils.MessageListener;
import com.lv.utils.httpUtils.NetUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.util.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 库内管理
 */
@SuppressWarnings("deprecation")
public class CuneManagementActivity extends Activity {
	/**
	 * Registered with globalUtils.setCurrentScan in addWidget.
	 */
	public static final String Tag = "Activity_CuneManagement";
	private GlobaUtils globalUtils = GlobaUtils.getInstance();
	private String maker = "";
	private LinearLayout title_back;

	TextView titletxt;
	private Button btn_wlbh, btn_rkdh, btn_pd, btn_beiliao;

	private MyDialog myDialog1;
	// 加载框
	private MyprogressDialog myDialog;
	// 页面跳转

	Intent intent, intent1;
	private LinearLayout title_other;
	AdapterKuNei adapterk;
	EntityKuNei entity;
	// 数据类型
	List<EntityKuNei> listtype = new ArrayList<EntityKuNei>();
	// 下拉框
	Spinner sp;
	// 数据类型
	String type = "";
	// key
	String ktype = "";
	/**
	 * Backing list of the spinner. Index 0 is the prompt "请选择类型", added only when the server reply
	 * is non-empty. The spinner's positions index this list directly.
	 */
	List<String> liststring = new ArrayList<String>();
	ProgressDialog progressDialog;
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 设置为无标题
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cune_management);
		// 绑定布局文件
		this.addWidget();
		// initMethod must run before onclick, because the spinner listener changes btn_beiliao's
		// visibility and would fail if the button were not yet bound.
		initMethod();
		// Starts the type request; the spinner stays without an adapter until the reply callback
		// sets one.
		gettype();
		onclick();
		Toast.makeText(this, "CuneManagementActivity", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Binds the four buttons and gives each one a listener that checks ktype before starting its
	 * activity.
	 */
	public void initMethod() {
		btn_wlbh = (Button) findViewById(R.id.btn_wlbm);
		btn_rkdh = (Button) findViewById(R.id.btn_rkdh);
		btn_pd = (Button) findViewById(R.id.btn_pd);
		btn_beiliao = (Button) findViewById(R.id.btn_beiliao);
		// 入库单号
		btn_rkdh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ktype.equals("") || ktype == null) {
					Toast.makeText(CuneManagementActivity.this, "请选择类型",
							Toast.LENGTH_SHORT).show();
				} else {
					// Asks whether to work by inbound order. Yes opens StorageNoticeActivity with
					// type1 "byinstock"; No opens ScanStockInActivity with type1 "bycangwei". Both
					// carry mobtag "yc" and the current ktype, and both close the dialog after
					// starting the activity.
					myDialog1 = new MyDialog(CuneManagementActivity.this);
					myDialog1.setTitle("是否根据入仓单");
					myDialog1
							.setYesOnclickListener("是", new MyDialog.onYesOnclickListener() {
								@Override
								public void onYesClick() {
									Log.w("类型", ktype);
									intent1 = new Intent(
											CuneManagementActivity.this,
											StorageNoticeActivity.class);
									intent1.putExtra("mobtag", "yc");
									intent1.putExtra("type1", "byinstock");
									intent1.putExtra("ktype", ktype);
									startActivity(intent1);
									myDialog1.dismiss();
								}
							});
					myDialog1.setNoOnclickListener("否", new MyDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							Log.w("类型", ktype);
							intent = new Intent(CuneManagementActivity.this,
									ScanStockInActivity .class);
							intent.putExtra("mobtag", "yc");
							intent.putExtra("type1", "bycangwei");
							intent.putExtra("ktype", ktype);
							startActivity(intent);
							myDialog1.dismiss();
						}
					});
					myDialog1.show();
				}

			}
		});
		// 物料编码
		btn_wlbh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same empty-ktype guard as the other buttons. Empty here also covers the prompt
				// entry being selected.
				if (ktype.equals("")) {
					Toast.makeText(CuneManagementActivity.this, "请选择类型",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(CuneManagementActivity.this,
							StorageNoticeActivity.class);
					intent.putExtra("mobtag", "sj");
					intent.putExtra("ktype", ktype);
					startActivity(intent);
				}
			}
		});
		// 盘点
		btn_pd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ktype.equals("")) {
					Toast.makeText(CuneManagementActivity.this, "请选择类型",
							Toast.LENGTH_SHORT).show();
				} else {
					// Starts InventoryActivity with mobtag "pd" and the selected ktype.
					Intent intent = new Intent(CuneManagementActivity.this,
							InventoryActivity.class);
					intent.putExtra("mobtag", "pd");
					intent.putExtra("ktype", ktype);
					startActivity(intent);
				}
			}
		});
		// 备料
		btn_beiliao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ktype.equals("")) {
					Toast.makeText(CuneManagementActivity.this, "请选择类型",
							Toast.LENGTH_SHORT).show();
				} else {
					// Reachable only when ktype is "wl", since the spinner listener hides this
					// button for every other selection.
					Intent intent = new Intent(CuneManagementActivity.this,
							BeiliaoActivity.class);
					intent.putExtra("mobtag", "beiliao");
					intent.putExtra("ktype", ktype);
					startActivity(intent);
				}
			}
		});
	}

	private void onclick() {
		// Keeps ktype in step with the spinner selection. The buttons read ktype only when
		// clicked, so a later selection replaces the earlier value.
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				type = liststring.get(position).toString();
				((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
				// The type is chosen by the entry's first character. An entry starting with 成
				// gives "cp" and hides 备料. One starting with 物 gives "wl" and shows it. Anything
				// else, including the prompt at index 0, gives "" and hides it, so every button
				// refuses to proceed.
				if (type.startsWith("成")) {
					ktype = "cp";
					btn_beiliao.setVisibility(android.view.View.GONE);
				} else if (type.startsWith("物")) {
					ktype = "wl";
					btn_beiliao.setVisibility(android.view.View.VISIBLE);
				} else {
					ktype = "";
					btn_beiliao.setVisibility(android.view.View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 绑定布局文件的组件
	 * */
	public void addWidget() {
		// 查询中弹出框
		myDialog = new MyprogressDialog(this);
		// Records this screen as the current scan target in the shared GlobaUtils singleton.
		globalUtils.setCurrentScan(Tag);
		this.maker = globalUtils.getUser();
		this.getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText("库内管理");
		// 下拉框
		sp = (Spinner) findViewById(R.id.spinner);
		// 头部关闭按钮操作
		title_back = (LinearLayout) this.findViewById(R.id.title_back);// 标题左上角返回图标
		// The title bar's back area closes this screen.
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				finish();
			}
		});

	}

	// ///////////////////////////获取库类型///////////////////////////////////
	private void gettype() {
		// Indeterminate and not cancelable by the user; it is dismissed only in the reply
		// callback.
		progressDialog = ProgressDialog.show(CuneManagementActivity.this,
				"加载中...", "请稍后...", true, false);
		JSONObject json = new JSONObject();
		try {
			json.put("actiontype", "get_ck_type");
			json.put("user_id", globalUtils.getUser());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posts the JSON body {actiontype: "get_ck_type", user_id} to PDACommonUrl.Path +
		// "scm/pda" and handles the reply text in onMessageListener.
		NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", json,
				CuneManagementActivity.this, new MessageListener() {

					@Override
					public void onMessageListener(String msg) {
						try {
							// With a null or empty reply nothing is added and the spinner gets an
							// empty list. When "result" is not "1", only the prompt entry is
							// added.
							if (msg != null && !msg.equals("")) {
								liststring.add("请选择类型");
								JSONObject jsonObject = new JSONObject(msg);
								if (jsonObject.getString("result").equals("1")) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("data");
									for (int i = 0; i < jsonArray.length(); i++) {
										String ck_type_name = jsonArray
												.getJSONObject(i).getString(
														"ck_type_name");
										liststring.add(ck_type_name);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a JSONException, so the spinner shows whatever entries
						// were added before the failure, and the progress dialog is still
						// dismissed.
						adapter = new ArrayAdapter<String>(
								CuneManagementActivity.this,
								android.R.layout.simple_spinner_item,
								liststring);
						// 为适配器设置下拉列表下拉时的菜单样式。
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp.setAdapter(adapter);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}

					}
				});
	}

}
