/*
 * Shows an editable list of order lines fetched in the background and uploads edits as JSON.
 * onCreate binds the views, wires the listeners and starts a BHListThread request with code 74.
 * Every worker reports back through insotckHandler, which reads msg.arg1 to decide what to do. A
 * code 76 page appends rows to the shared list and advances toPage. uploading() serialises that
 * same list and sends it as code 75. myDialog is created in addWidget and is dismissed after each
 * handled message.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsafen.pda.adapter.ListviewCxAdapte;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article_cx;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.listview.SpinnerjcAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.BHListThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_BHHZ extends Activity implements View.OnKeyListener,
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, PaginationListView.OnLoadListener {
	
	public static final String Tag = "Activity_JCZL";
	
	/**
	 * 获取一些必须的全局对象
	 */
	private GlobaUtils GU = GlobaUtils.getInstance();
	/**
	 * The handler dismisses this dialog after every message, so addWidget must have created it
	 * before any worker thread replies.
	 */
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	
	
	private ImageView bottom_sure;
	private Button bottom_sure1;
	private LinearLayout title_back;
	private LinearLayout title_other;
	private TextView titletxt;
	public PaginationListView lView = null;
	ListviewCxAdapte adapte = null;
	/**
	 * Starts at 1 and is reset to 1 by the title_other click.
	 */
	int toPage = 1;
	private String maker = "";
	private Spinner spinner_store;
	 private Spinner supplier_cx;
	 private List<Person> persons;
	 private List<Person> persons1;
	 SpinnerjcAdapte JjAdapter;
	 SpinnerjcAdapte Ppapter;
	 private List<Article_cx> list;
 	private ArrayList<String> list1;
 	private ArrayList<String> list2;
	private String store;
	private String supplier_b;
	private String supplier_d;
	private String nyr;
	private MyprogressDialog  myDialog; 
	private ArrayList<Info_bh> list3;
	private Info_bh info;
	private String bh_id;
	private String status;
	private Info1 info1;
    Info2 info2;
    InfoLei infoLei;
    public boolean show;
    int flag;
    List<String> dataList=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag and requestWindowFeature must come before setContentView, because
		// window features cannot be requested once content is set.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bhhz);
		ListviewAdapte.o=8;
		
		
		// Binds the views first; titletxt and the listeners registered in addWidget would be null
		// otherwise.
		Solidcolumn();
		Intent intent=getIntent();
		
		titletxt.setText("补货单修改");
		title_back.setOnClickListener(this);
		bh_id=intent.getStringExtra("BH_ID");
		status=intent.getStringExtra("STATUS");
		addWidget();
		// Worker threads report back through insotckHandler; arg1 carries the request code, here
		// 74 with bh_id.
		new Thread(new BHListThread(insotckHandler,74,this,bh_id)).start();	
		
	}
	
	@SuppressLint("HandlerLeak")
	Handler insotckHandler = new Handler(){
		@SuppressLint({ "NewApi",  "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			// 消息处理
			if(msg.obj!= null){
				try {
					// msg.obj must be a JSON object with a "status" string; a parse failure falls
					// through to the catch and still dismisses the dialog.
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status=strObject.getString("status");
					switch (msg.arg1) {
					//修改补货单
					case 75:
						if(status.equals("ok"))
						{
							adapte.showInfo();
						}else{
							Log.v("sd", "dafd");
						}
						break;
						
					// A page of rows is appended to list, which must already hold a list; the
					// title_other click assigns a fresh one before sending code 76.
					case 76:
						if(status.equals("ok"))
						{
							JSONArray strArray = strObject.getJSONArray("data");
							for(int i=0; i<strArray.length(); i++){
					            String BH_ID = strArray.getJSONObject(i).getString("BH_ID");
					            String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
					            String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
					            String GOODS_COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
					            String GOODS_SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
					            String UNIT_PRICE = strArray.getJSONObject(i).getString("UNIT_PRICE");
					            String QTY = strArray.getJSONObject(i).getString("QTY");
					            // flag is appended as its decimal string, so a value of 0 becomes
					            // "0".
					            list.add(new Article_cx(BH_ID,GOODS_ID, GOODS_NAME,GOODS_COLOR,GOODS_SIZE,UNIT_PRICE, QTY,flag+""));
					        }
							initListAllPersons1(list);
							// An empty page leaves toPage unchanged, so a later request asks for
							// the same page again.
							if(strArray.length()>0){
								toPage++;
							}
						}
						break;
						
					case 74:
						// For code 74, only a non-"ok" status is acted on, and only by logging.
						if(!status.equals("ok"))
						{
							Log.v("sd", "dafd");
						}
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs even when msg.obj is null.
			myDialog.MyDismiss();
		}
	};
	
	
	public  void  addWidget(){
		myDialog=new MyprogressDialog(this);
		GU.setCurrentScan(Tag);
		maker = GU.getUser();
		
		spinner_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// The store is read from list2 at the spinner's index, so list2 must line up item
				// for item with the spinner's entries.
				store = list2.get(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected, it falls back to the first entry of list2.
				store = list2.get(0);
			}
		});
		
		
		
//		按所选门店重新加载列表
		title_other.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(adapte!=null){
					adapte.showInfo();
				}
				// Starting over: the list is replaced and the page is reset to 1, so the code 76
				// reply for the chosen store fills a fresh list.
				list = new ArrayList<Article_cx>();
				toPage =1 ;
				new Thread(new BHListThread(insotckHandler,76,Activity_BHHZ.this,store,toPage)).start();	
			}
		});
		
		
		
		
		
		//上传接口
		bottom_sure1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(Activity_BHHZ.this)
					.setTitle("提示")
					.setMessage("确定要上传吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					})
					.setNegativeButton("取消", null)
					.show();
			}
			
		});
        
	}
	public void  initListAllPersons(){
		list = new ArrayList<Article_cx>();
	}
	
	/**
	 * The first call creates the adapter and attaches it to lView; later calls pass the list to
	 * updateView instead of replacing the adapter.
	 */
	public void  initListAllPersons1(List<Article_cx> list){
        if(adapte==null){
        	adapte = new ListviewCxAdapte(this,list);
        	lView.setAdapter(adapte);
        }else{
        	adapte.updateView(list);
        }
	}
	
	public void  Solidcolumn(){
		spinner_store = (Spinner) findViewById(R.id.spinner_store);
		titletxt = (TextView) findViewById(R.id.title_txt);
		//动态加载listview
        lView=(PaginationListView)findViewById(R.id.listView_sj);
        //PaginationListView.OnLoadListener 实现自动加载事件
        lView.setOnLoadListener(this);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        bottom_sure = (ImageView) findViewById(R.id.bottom_sure);
        title_other = (LinearLayout) findViewById(R.id.title_other);
        bottom_sure1 = (Button) findViewById(R.id.bottom_sure1);
	}
	
	
	
	// 下拉列表装入门店名称
    public void Spinner_store(List<String> names){
    	persons =  new ArrayList<Person>();
        for(int i =0 ; i<names.size();i++){
        	persons.add(new Person(names.get(i).toString()));
		}
		// 创建适配器
        SpinnerAdapte myAdapter = new SpinnerAdapte(this, persons);
        spinner_store.setAdapter(myAdapter);
    }
	
	
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only title_back is routed here, via the listener set in onCreate.
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
	// 处理扫码返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null Intent comes back when the capture screen returns no data; nothing is done then.
		if (data == null) {

			// 说明未检测到扫码数据
		} else {
			data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch (requestCode) {
			default:
				break;
			}
		}
	}

	 public void getData(String editxt){
		 
	 }
	@Override
	//listview 自动加载回调
	public void onLoad() {
	    // The posted runnable is empty and the dismiss below runs right away, not after the 100 ms
	    // delay.
	    myDialog.MyDialogStart();
	    
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 100 ); 
		//用于隐藏dialog
		myDialog.MyDismiss();
	}
	
	
	//监听触摸屏事件
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch event unconsumed, so the view's normal handling
			// goes on.
			return false;
		}

		@Override
		public boolean onLongClick(View v) {
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);

			// Only a long press on goods_id uses request code 4000; any other view starts the
			// capture screen with code 0.
			int requestCode = 0;
			switch (v.getId()) {

			case R.id.goods_id:
				requestCode = 4000;
				break;
			}

			this.startActivityForResult(intent, requestCode);

			// Returning false reports the long press as not consumed.
			return false;
		}

		/* 监听键盘事件 */
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			try {
				v.getId();
				// Enter
				if ((KeyEvent.KEYCODE_ENTER == keyCode)
						&& KeyEvent.ACTION_DOWN == event.getAction()) {
					return true;
				}
			} catch (Exception e) {
				PDAMethods.errorDialog(e.getMessage(), this);
			}
			return false;
		}
		/**
		 * Returns true when dest occurs anywhere in src, e.g. ("abc", "bc") gives true; an empty
		 * dest gives true, since indexOf returns 0.
		 */
		public static boolean indexOfString(String src,String dest){
			boolean flag = false;
			if(src.indexOf(dest)!=-1){
				flag = true;
			}
			return flag;
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			Log.e(Tag,"start onRestart~~~");
		}
		
		/**
	     * 上传
	     * */
		public void uploading(){
			list3=new ArrayList<Info_bh>();
			// Each Article_cx is copied field by field into an Info_bh; UNIT_PRICE is not copied,
			// and BH_ID comes from getDH_ID.
			for(int i=0;i<list.size();i++){
				info=new Info_bh();
				info.BH_ID = list.get(i).getDH_ID();
				info.GOODS_ID = list.get(i).getGOODS_ID();
				info.GOODS_NAME = list.get(i).GOODS_NAME;
				info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
				info.GOODS_SIZE = list.get(i).getGOODS_SIZE();
				info.QTY = list.get(i).getQTY();
				list3.add(info);
			}
			Gson gson=new Gson();
			info1=new Info1();
			info1.setData(list3);
			info1.setStatus("ok");
			String jsons=gson.toJson(info1);
			// The reply arrives as code 75, which refreshes the adapter on an "ok" status; an
			// empty list still sends an empty data array.
			new Thread(new BHListThread(insotckHandler,75,jsons,this)).start();	
		}
}
