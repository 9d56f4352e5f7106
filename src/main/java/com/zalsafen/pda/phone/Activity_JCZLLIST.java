/*
 * Shows a list of goods fetched by a background worker, with buttons to go back, to open a
 * new-goods screen, and long-click scanning. onCreate binds the views, starts JczlListThread with
 * this activity's handler, then sets up the dialog and listeners. The handler runs on the main
 * thread and parses each JSON reply. An "ok" reply with arg1 60 is turned into Article_cx_list
 * rows and shown through a fresh adapter.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.pda.adapter.ListviewJczl_listAdapte;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.define.Article_cx_list;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.JczlListThread;
import com.zalsafen.pda.thread.JczlThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//商品列表
public class Activity_JCZLLIST extends Activity implements  View.OnKeyListener,View.OnClickListener,View.OnLongClickListener,View.OnTouchListener, PaginationListView.OnLoadListener {
	/**
	 * Registered with GlobaUtils as the current scan business when the screen is set up.
	 */
	public static final String Tag="Activity_JCZL";
	private TextView titletxt;
	private ImageView bottom_sure;
	private LinearLayout title_back,title_other;
	private List<Article_cx_list> list;
	private MyprogressDialog myDialog;//提示框进度条
	private GlobaUtils GU = GlobaUtils.getInstance(); // 全局变量
	
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance(); // 采用单例设计模式
	
	public ListView  lView=null;
	ListviewJczl_listAdapte adapte=null;
	private String nyr;
	int toPage=1;
	List<String> dataList=new ArrayList<String>();
	public boolean show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_cx_list);	
		// Views must be looked up before addWidget, which sets text and listeners on titletxt,
		// title_back and title_other.
		Solidcolumn();
		// The handler only acts on messages whose arg1 is 60. Because it was created on the main
		// thread, its messages run after onCreate returns, so myDialog exists by then.
		new Thread(new JczlListThread(insotckHandler,60,this)).start();
		addWidget(); // 界面相关控件初始化
	}

	
	
	/**
	 * @Title: addWidget
	 * @Description: 界面相关控件初始化
	 */
	public void addWidget() {

		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan(Tag); // 采用单例,保存当前扫描业务
		Intent intent = getIntent();
		titletxt.setText(intent.getStringExtra("titletxt"));
		title_back.setOnClickListener(this);
		title_other.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Activity_JCZLLIST.this,Activity_JCZL.class);
				// An empty goods_id with the title "新增商品" opens Activity_JCZL in add-new mode, not
				// for an existing item.
				intent.putExtra("goods_id", "");
				intent.putExtra("name", "新增商品");
				startActivity(intent);
			}		
		});
	}
	
	public void initListAllPersons() {
		list = new ArrayList<Article_cx_list>();
	}
	public void initListAllPersons1(List<Article_cx_list> list) {
		adapte = new ListviewJczl_listAdapte(this, list);
		lView.setAdapter(adapte);
	}
	@SuppressLint("HandlerLeak")
	Handler insotckHandler = new Handler() // 商品列表数据返回处理
	{
		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {

			// A reply with a null obj skips parsing but still reaches the dialog dismissal below.
			if (msg.obj != null) {
				try {
					// Malformed JSON or a missing "status" key throws JSONException, which is
					// caught. The list on screen then stays as it was.
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
								
					switch (msg.arg1) {
					case 60:						
						if (status.equals("ok")) {
							if(adapte!=null){
								adapte.showInfo();
							}
							
							JSONArray strArray = strObject.getJSONArray("data");
							// Each reply replaces the list rather than appending, so the screen
							// shows only the latest result set.
							list = new ArrayList<Article_cx_list>();
							for (int i = 0; i < strArray.length(); i++) {
								// getString throws if any row lacks GOODS_ID or GOODS_NAME. That
								// aborts the whole reply, so a partial list is never shown.
								String goodsId = strArray.getJSONObject(i).getString("GOODS_ID");
								String goodsName = strArray.getJSONObject(i).getString("GOODS_NAME");
								list.add(new Article_cx_list(goodsId, goodsName));
							}	
							// A new adapter is built for every successful reply instead of
							// refreshing the old one.
							initListAllPersons1(list);
												
						} else {
							Log.v("sd", "dafd");
						}						
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			myDialog.MyDismiss();
		}
	};
	
	public void Solidcolumn(){
		titletxt=(TextView)findViewById(R.id.title_txt);
		lView = (ListView) findViewById(R.id.listView_sj);
		title_back=(LinearLayout)findViewById(R.id.title_back);
		bottom_sure=(ImageView)findViewById(R.id.bottom_sure);
		title_other=(LinearLayout)findViewById(R.id.title_other);
	}

		

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			
			case R.id.title_back:
				finish();	
				break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			data.getExtras();
			switch (requestCode) {
				case 4000:									
					break;
			}
		}
	}
	public void getData(String editxt) {
		new Thread(new JczlThread(insotckHandler,61,this)).start();
	}
	@Override
	public void onLoad() {
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int requestCode = 0;
		// Views other than editText1 leave requestCode at 0. onActivityResult ignores that code.
		switch (v.getId()) {		
			case R.id.editText1:
				requestCode = 4000;	
				break;
		}
		startActivityForResult(intent, requestCode);
		return false;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			v.getId();
			// 拦截回车键按下
			if (66 == keyCode && event.getAction() == KeyEvent.ACTION_DOWN){
				return true;
			}
		} catch (Exception e) {
			PDAMethods.errorDialog(e.getMessage(), this);
		}
		return false;
	}
	
	/**
	 * Example: ("abc", "b") gives indexOf 1, so the result is true. A null src throws
	 * NullPointerException.
	 */
	public static boolean indexOfString(String src, String dest) {
		return (src.indexOf(dest) == (-1)) ? false : true;
	}
	

	
	

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("Activity_JCZL", "start onRestart~~~");		
	}
}
