/*
 * Lists document headers fetched from the server for one document type and opens the matching scan
 * screen when a row is tapped. onCreate reads mobtag and djtype from the launching Intent, then
 * init wires the views and sets the title. Both must run before onStart, which binds the adapter
 * and fetches using the scan field's text. Fetches start three ways: Enter in the field, a result
 * from MipcaActivityCapture after a long press, and every onStart. All three go through getorder,
 * which clears the shared list and refills it from the server reply.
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

import com.lv.newadapter.GetSHOrderAdapter;
import com.lv.newentity.GetSHOrderEntity;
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

public class ActivityGetOrdertivity extends Activity implements
		View.OnLongClickListener, View.OnKeyListener {
	EditText et_scan;
	LinearLayout title_back;
	GetSHOrderEntity entity;
	TextView title_txt;
	String title="";
	String mobtag="";
	/**
	 * Supplies the user id sent with each order request.
	 */
	private GlobaUtils GU=GlobaUtils.getInstance();
	/**
	 * getorder clears and refills this same List object in place, so it stays the one bound to the
	 * adapter and read by item clicks.
	 */
	List<GetSHOrderEntity> list=new ArrayList<GetSHOrderEntity>();
	GetSHOrderAdapter adapter;
	 ListView listView;

	 String djtype="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		setContentView(R.layout.activity_activity_get_ordertivity);
		mobtag=getIntent().getStringExtra("mobtag");
		djtype=getIntent().getStringExtra("djtype");
		init();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// The position indexes the list the adapter displays, so the tapped row's ids come
				// straight from it.
				String sheet_id=list.get(position).getId();
				String company_id=list.get(position).getCompany_id();
				String that_party_id=list.get(position).getThat_party_id();
				// mobtag picks the next screen: wlrk, wlck, cprk and cpck each open their own scan
				// activity.
				if(mobtag.equals("wlrk")){
					intent.setClass(ActivityGetOrdertivity.this, RKSMActivity.class);
				}else if(mobtag.equals("wlck")){
					intent.setClass(ActivityGetOrdertivity.this, ChukuScanActivity.class);
				}else if(mobtag.equals("cprk")){
					intent.setClass(ActivityGetOrdertivity.this, ChengPinRuKuActivity.class);
				}else if (mobtag.equals("cpck")) {
					intent.setClass(ActivityGetOrdertivity.this, ChengPinChuKuActivity.class);	
				}
				
				intent.putExtra("sheet_id",sheet_id);
				intent.putExtra("mobtag",mobtag);
				intent.putExtra("company_id",company_id);
				intent.putExtra("that_party_id",that_party_id);
				// The company extra also carries that_party_id, so reading either key gives the
				// same value.
				intent.putExtra("company",that_party_id);
				intent.putExtra("djtype",djtype);
				startActivity(intent);
			}
		});
		
		
		Toast.makeText(this, "ActivityGetOrdertivity",Toast.LENGTH_SHORT).show();

	}
	
	@Override
	protected void onStart() {
		Log.w("onStart: ", "onstart");
		// The adapter is created on the first start and only refreshed on later starts.
		if (adapter == null) {
			adapter = new GetSHOrderAdapter(ActivityGetOrdertivity.this, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Fetches again on every start, including a return from a detail screen, using whatever
		// the field holds.
		String scanrv = et_scan.getText().toString();
		if(scanrv==null)
		{
			scanrv="";
		}
		getorder(scanrv.trim());
		super.onStart();
	}

	private void init() {
		Toast.makeText(this, "ActivityGetOrdertivity",Toast.LENGTH_SHORT).show();
		et_scan = (EditText) findViewById(R.id.editText1);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_txt = (TextView) findViewById(R.id.title_txt);
		// The title depends only on djtype. A djtype not listed here keeps the layout's own title
		// text.
		if(djtype.equals("采购入库"))
		{
			title_txt.setText("收货通知单");
		}
		else if (djtype.equals("退货入库")) {
			title_txt.setText("退货通知单");
		}
		else if (djtype.equals("退料入库")) {
			title_txt.setText("领料单");
		}
		else if (djtype.equals("换料入库")) {
			title_txt.setText("领料单");
		}
		else if (djtype.equals("领料出库")) {
			title_txt.setText("领料单");
		}
		else if (djtype.equals("退换货出库")) {
			title_txt.setText("退换货通知单");
		}
		else if (djtype.equals("委外出库")) {
			title_txt.setText("委外合同");
		}
		else if (djtype.equals("采购入库")) {
			title_txt.setText("收货通知单");
		}
		else if (djtype.equals("生产入库")) {
			title_txt.setText("投产单");
		}
		else if (djtype.equals("销售出库")) {
			title_txt.setText("发货通知单");
		}
		else if (djtype.equals("委外出库")) {
			title_txt.setText("委外合同");
		}
		else if (djtype.equals("换货出库")) {
			title_txt.setText("换货通知单");
		}
		
		listView=(ListView) findViewById(R.id.getorderlistview);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The field starts unfocusable, and only the SysRq key in onKeyDown makes it focusable. A
		// long press opens the camera scanner instead.
		et_scan.setOnKeyListener(this);
		et_scan.setOnLongClickListener(this);
		et_scan.setFocusable(false);
		et_scan.setFocusableInTouchMode(false);
	}

	private void getorder(String bar_id) {
		try {
			// Keeps the value between "KeyValue:" and the next comma, so "KeyValue:A123,x" gives
			// "A123". If the marker has no colon, index 1 is out of range and the catch leaves
			// bar_id as given.
			if (bar_id.indexOf("KeyValue") >= 0) {
				bar_id = bar_id.split("KeyValue:")[1].split(",")[0];
			}
		} catch (Exception e1) {
		}
		
		Toast.makeText(this, "获取" + bar_id, Toast.LENGTH_SHORT).show();
		// Old rows are dropped and the adapter is refreshed before the request, so the list shows
		// empty while waiting.
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		JSONObject js=new JSONObject();
		try {
			// The first matching branch wins. 采购入库 with mobtag wlrk sends wl_instock_getdata_shd,
			// while the same djtype with any other mobtag falls through to
			// goods_instock_getdata_shd. 委外出库 splits on wlck the same way. A djtype that matches
			// no branch sends no actiontype.
			if(djtype.equals("采购入库")&&mobtag.equals("wlrk"))
			{
				js.put("actiontype","wl_instock_getdata_shd");
			}
			else if (djtype.equals("退货入库")) {
				js.put("actiontype","goods_instock_getdata_thd");
			}
			else if (djtype.equals("换料入库")) {
				js.put("actiontype","wl_instock_getdata_lld");
			}
			else if (djtype.equals("退料入库")) {
				js.put("actiontype","wl_instock_getdata_lld");
			}
			else if (djtype.equals("领料出库")) {
				js.put("actiontype","wl_outstock_getdata_lld");
			}
			else if (djtype.equals("退货出库")||djtype.equals("退换货出库")) {
				js.put("actiontype","outstock_getdata_po");
			}
			else if (djtype.equals("换货出库")) {
				js.put("actiontype","outstock_getdata_po");
			}
			else if (djtype.equals("委外出库")&&mobtag.equals("wlck")) {
				js.put("actiontype","wl_outstock_getdata_wwht");
			}
			//成品
			else if (djtype.equals("采购入库")) {
				js.put("actiontype","goods_instock_getdata_shd");
			}
			else if (djtype.equals("生产入库")) {
				js.put("actiontype","goods_instock_getdata_tcd");
			}
			else if (djtype.equals("销售出库")) {
				js.put("actiontype","goods_outstock_getdata_fhd");
			}
			else if (djtype.equals("委外出库")) {
				js.put("actiontype","goods_outstock_getdata_wwht");
			}
			
			js.put("user_id",GU.getUser());
			js.put("bar_id",bar_id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		NetUtils.getDataByJsonUrl(PDACommonUrl.Path+"scm/pda", js,
				ActivityGetOrdertivity.this, new MessageListener() {

					@Override
					public void onMessageListener(String result) {
						if (!result.equals("") && result != null) {
							List<String> datalist = new ArrayList<String>();
							try {
								JSONObject jsobj = new JSONObject(result);
								// Only a result of "1" counts as success. Each row needs every key
								// read below; a missing key throws into the catch, and rows
								// already added stay in the list.
								if (jsobj.getString("result").equals("1")) {
									JSONArray jsonArray = jsobj.getJSONArray("data");
									int length=jsonArray.length();
									if(length==0)
									{
										Toast.makeText(ActivityGetOrdertivity.this,"无符合条件数据，请确认",Toast.LENGTH_SHORT).show();
									}else {
										for(int i=0;i<length;i++){
											String sheet_id=jsonArray.getJSONObject(i).getString("sheet_id");
											String company_id=jsonArray.getJSONObject(i).getString("company_id");
											String that_party_id=jsonArray.getJSONObject(i).getString("that_party_id");
											String company_name=jsonArray.getJSONObject(i).getString("company_name");
											String that_party_name=jsonArray.getJSONObject(i).getString("that_party_name");
											String info=jsonArray.getJSONObject(i).getString("INFO");
											entity=new GetSHOrderEntity(sheet_id, company_id, that_party_id, company_name, that_party_name, info);
											list.add(entity);
										}
									}
								} else {
									Toast.makeText(ActivityGetOrdertivity.this,"获取失败",Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Runs after success, failure or a parse error alike, so the view
							// always matches what the list now holds.
							if (adapter == null) {
								adapter = new GetSHOrderAdapter(ActivityGetOrdertivity.this,list);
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
		getMenuInflater().inflate(R.menu.activity_get_ordertivity, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			// 4000 is the request code onLongClick uses for the scan field; results for any other
			// code are ignored.
			case 4000:
				/* 清除输入框内容 */
				et_scan.setText("");
				et_scan.setFocusable(true);
				et_scan.requestFocus();

				Log.i("",
						"################################################################："
								+ bundle.getString("result"));
				String scanrv = bundle.getString("result");// 扫二维码
				if(scanrv==null)
				{
					scanrv="";
				}
				// The field is emptied before the fetch; the scanned text is passed on only in
				// scanrv.
				et_scan.setText("");
				getorder(scanrv.trim());
				break;
			default:
				break;
			}
		}

	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(ActivityGetOrdertivity.this, MipcaActivityCapture.class);
		// Only the scan field gets 4000. Other views launch the scanner with 0, whose result
		// onActivityResult ignores.
		int requestCode = 0;
		switch (v.getId()) {
		case R.id.editText1:
			requestCode = 4000;
			break;
		default:
			break;
		}
		startActivityForResult(intent, requestCode);
		// Returning false reports the long press as not consumed.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The SysRq key makes the field focusable and empties it so fresh input can arrive; the
		// event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_SYSRQ) {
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
		// When the user returns to this screen, the field takes focus and the soft keyboard is
		// toggled with HIDE_NOT_ALWAYS.
		et_scan.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) et_scan
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			// Only Enter on key-down is handled. It returns true even from a view other than the
			// scan field, while key-up and other keys fall through to false.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.editText1:
					/* 回车事件发生时执行的动作 */
					String scanrv = et_scan.getText().toString();
					if(scanrv==null)
					{
						scanrv="";
					}
					Log.i("",
							"################################################################："
									+ scanrv);
					getorder(scanrv.trim());
					// Cleared after the fetch starts so the next scan arrives in an empty field.
					et_scan.setText("");
					break;
				}
				return true;
			}
		} catch (Exception e) {
			// Any exception is shown in an error dialog, and the key is then reported as
			// unhandled.
			PDAMethods.errorDialog(e.getMessage(), ActivityGetOrdertivity.this);
		}
		return false;
	}

}
