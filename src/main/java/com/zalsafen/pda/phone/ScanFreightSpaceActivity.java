/*
 * Lets the user scan a storage-location code and submit a goods list, passed in through the
 * "goodsList" extra, as stocked at that location. onCreate builds the views and shows the goods
 * through ListviewAdapte. The title_other button checks that the trimmed scan starts with "ck"
 * before postData sends one JSON request through NetUtils. A reply whose "result" is "1" closes
 * the screen; any other parsed reply shows a failure toast, and a null or empty one shows a
 * network-failure toast.
 */
package com.zalsafen.pda.phone;

import com.zalsafen.pda.common.PDACommonUrl;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.utils.httpUtils.MessageListener;
import com.lv.utils.httpUtils.NetUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.ListviewAdapte;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描仓位
 * */
public class ScanFreightSpaceActivity extends Activity {

	private EditText et_freight;
	private ImageView ensure;
	private LinearLayout  title_other;
	private ListviewAdapte adapter = null;
	public ListView lView = null;
	private List<Article> list;
	private LinearLayout title_back;
	private TextView titletxt;
	private GlobaUtils GU = GlobaUtils.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scan_freight_space);
		
		initView();
		// This static field is set before initListAllPersons creates the adapter, so it is in
		// place when the list first binds.
		ListviewAdapte.o = 20;
		list = (List<Article>) getIntent().getSerializableExtra("goodsList");
		initListAllPersons();
	}

	/**
	 * 加载UI控件
	 */
	public void initView() {
		et_freight = (EditText) findViewById(R.id.editText1);
		ensure = (ImageView) findViewById(R.id.bottom_sure);
		title_other=(LinearLayout)findViewById(R.id.title_other);
		lView = (ListView) findViewById(R.id.listview);
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText("扫描仓位");
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
		title_other.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(et_freight.getText().toString().trim().startsWith("ck")){
				 postData();
				}else{
					// Duration 0 is Toast.LENGTH_SHORT, and nothing is sent for a scan that is not
					// a location code.
					Toast.makeText(ScanFreightSpaceActivity.this, "扫描条码不是仓位码", 0).show();
				}
			}
		});
	}
	/**
	 * 设置适配器的
	 */
	public void initListAllPersons() {
		
		adapter = new ListviewAdapte(this, list);
		lView.setAdapter(adapter);
	}
	/**
	 * 提交数据
	 * */
	
	public void postData(){
		final JSONObject js = new JSONObject();
		try {
			js.put("actiontype", "shangjia_by_goodsid");
			js.put("instock_id", "");
			js.put("user_id", GU.getUser());
			// goods_id is one flat array with seven entries per article in this order: name, id,
			// color, size, quantity, unit price, location; two articles give 14 entries.
			JSONArray goods_id = new JSONArray();
			for(int i=0;i<list.size();i++){
				goods_id.put(list.get(i).getGOODS_NAME());
				goods_id.put(list.get(i).getGOODS_ID());
				goods_id.put(list.get(i).getGOODS_COLOR());
				goods_id.put(list.get(i).getGOODS_SIZE());
				goods_id.put(list.get(i).getQTY());
				goods_id.put(list.get(i).getUNIT_PRICE());
				goods_id.put(et_freight.getText().toString().trim());
			}
			js.put("goods_id", goods_id);
			// The location also goes separately as chuwei, the same trimmed text that is repeated
			// in every article's block.
			js.put("chuwei", et_freight.getText().toString().trim());
			
		} catch (JSONException e) {
			// If building fails, the request is still sent with whatever was put before the
			// exception.
			e.printStackTrace();
		}
		NetUtils.getDataByJsonUrl(PDACommonUrl.Path + PDACommonUrl.NewRUku, js, this, new MessageListener() {
			
			@Override
			public void onMessageListener(String result) {
				// Runs as the NetUtils callback; the reply must be JSON with a "result" field,
				// otherwise the exception is only printed and no toast appears.
				if(result != null && !(result.equals(""))){
					try {
						JSONObject jo = new JSONObject(result);
						String rr = jo.getString("result");
						if(rr.equals("1")){
							Toast.makeText(ScanFreightSpaceActivity.this, "提交成功", 0).show();
							finish();
						}else{
							Toast.makeText(ScanFreightSpaceActivity.this, "提交失败", 0).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}else{
					Toast.makeText(ScanFreightSpaceActivity.this, "网络故障", 0).show();
				}
			}
		});
	}
	
	/**
	 * Key code 120 clears and focuses the location field so the next scan replaces the old code,
	 * and the key is still passed on to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 120) {
			et_freight.setText("");
			et_freight.setFocusable(true);
			et_freight.setFocusableInTouchMode(true);
			et_freight.requestFocus();
		}
		
		return super.onKeyDown(keyCode, event);
	}

}
