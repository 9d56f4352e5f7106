/*
 * Shows the goods lines of one replenishment order and, when the order is a draft, uploads them
 * back. onCreate reads the title, BH_ID and STATUS extras, wires the submit button in addWidget,
 * then sends request 74 to load the lines. insotckHandler turns the 74 reply into a fresh list of
 * Article_bhxg and hands it to the adapter. uploading converts that list to Info_bh records,
 * serializes them with Gson and sends request 75; an ok reply to that request calls
 * adapte.showInfo().
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsafen.pda.adapter.ListviewBHZAdapte;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.define.Article_bhxg;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerjcAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.BHListThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_BHXG   extends Activity implements View.OnKeyListener ,View.OnClickListener,
	View.OnLongClickListener,View.OnTouchListener, PaginationListView.OnLoadListener
{
	public static final String Tag = "Activity_JCZL";
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private LinearLayout title_back,title_other;
	private TextView titletxt;
	private Spinner  supplier_cx;
	public  boolean  show;
	private List<Article_bhxg> list;
	public  ListView lView = null;
	ListviewBHZAdapte adapte = null;
	private List<Person> persons;
	int toPage = 1;
	private Button bottom_sure1;
	/**
	 * Filled from GU.getUser() in addWidget.
	 */
	private String maker="";
	private String bh_id;
	private Info_bh info;
	private Info1  info1;
	private ArrayList<Info_bh> list3;
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private String supplier_b;
	private String supplier_d;
	private MyprogressDialog myDialog;
	private List<Person> persons1;
	SpinnerjcAdapte JjAdapter;
	SpinnerjcAdapte Ppapter;
	InfoLei infoLei;
	private String nyr;
	private String store;
	/**
	 * The order status taken from the STATUS extra. Inside handleMessage a local variable named
	 * status holds the reply status and hides this field.
	 */
	private String status;
	Info2 info2;
	int  flag;
	List<String> dataList = new ArrayList<String>();
		 @Override
		  protected void onCreate(Bundle savedInstanceState) 
		  {
			 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN); 
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_bhxg);
				ListviewAdapte.o=8;
		    Solidcolumn();
		    // BH_ID selects which order request 74 loads. STATUS decides in addWidget whether
		    // uploading is allowed, and it must be present because equals is called on it.
		    Intent intent = getIntent();
		    titletxt.setText(intent.getStringExtra("text"));
		    title_back.setOnClickListener(this);
		    bh_id=intent.getStringExtra("BH_ID");
		    status=intent.getStringExtra("STATUS");
		    /** 添加主页面必需要的控件 * */
	        addWidget();
		    // Sent after addWidget, so myDialog exists. The reply runs on the main thread after
		    // onCreate returns.
		    new Thread(new BHListThread(insotckHandler, 74, this,bh_id)).start();
		  }
		 
		  public void addWidget()
		  {  
			myDialog = new MyprogressDialog(this);
			GU.setCurrentScan(Tag); 
			this.maker=GU.getUser();
			// Only an order whose status is exactly 草拟 gets an upload listener. Any other status
			// greys the button and attaches no listener, so tapping it does nothing.
			if(status.equals("草拟"))
			{
				bottom_sure1.setOnClickListener(new View.OnClickListener() 
				{     
					public void onClick(View v) 
					{       
					// The upload runs only after the user confirms; the negative button just
					// closes the dialog.
					new AlertDialog.Builder(Activity_BHXG.this)
			    	.setTitle("提示")
			    	 .setMessage("确定要上传吗？")                                     
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {     
			    	public void onClick(DialogInterface dialog, int which) 
			    	{     
			    	// uploading reads list, so it does nothing if the 74 reply has not yet arrived
			    	// and list is still null.
			    	uploading();  
			    	}     
			        }).setNegativeButton("取消", null).show();     
			    }     
			    });			
			}  
			else
			{
				bottom_sure1.setBackgroundResource(R.drawable.bgb);
				bottom_sure1.setTextColor(Color.parseColor("#999999"));
				Toast.makeText(this, "订单已经确认", Toast.LENGTH_SHORT).show();
			}
		  }  
		  /**
			 * 整单商品列表
			 */
			public void initListAllPersons() {
				this.list = new ArrayList<Article_bhxg>();
			}

			/** 刷新列表数据 * */
			public void initListAllPersons1(final List<Article_bhxg> list) {
				// The first load creates the adapter. Later loads pass the new list to updateView,
				// so the ListView keeps the same adapter.
				if (adapte == null) 
				{
					adapte = new ListviewBHZAdapte(this, list);
					lView.setAdapter(adapte);
				}
				else
				{
					adapte.updateView(list);
				}
				
			}
			/** 获取页面上的控件 * */
			public void Solidcolumn()
			{
				
				titletxt = (TextView) findViewById(R.id.title_txt);
				lView = (ListView)findViewById(R.id.listView_sj);
				title_back = (LinearLayout) findViewById(R.id.title_back);
				title_other = (LinearLayout) findViewById(R.id.title_other);
				bottom_sure1 = (Button) findViewById(R.id.bottom_sure1);
			}
			/**
			 * Created on the main thread, so replies are handled on the UI thread. msg.arg1 is the
			 * request code and msg.obj is the JSON reply text.
			 */
			@SuppressLint("HandlerLeak")
		  	Handler insotckHandler = new Handler()
			{
			    @SuppressLint({ "NewApi", "DefaultLocale" })
				@Override
			    public void handleMessage(Message msg)
			    {
			      if (msg.obj != null)
			      {
			        try
			        {
			        	
			          JSONObject strObject = new JSONObject(msg.obj.toString());
			          String status = strObject.getString("status");
			          switch (msg.arg1)
			          {
			          case 74:
			            if (status.equals("ok"))
			            {
			            	JSONArray strArray = strObject.getJSONArray("data");
			            	// Each ok reply replaces list with a new one, so uploading sends the
			            	// lines from the most recent load.
			            	list = new ArrayList<Article_bhxg>();
							for (int i = 0; i < strArray.length(); i++) {
								String BH_ID = strArray.getJSONObject(i).getString("BH_ID");
								String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
								String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
								String GOODS_COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String GOODS_SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
								String QTY = strArray.getJSONObject(i).getString("QTY");
								list.add(new Article_bhxg(BH_ID,GOODS_ID,GOODS_NAME,GOODS_COLOR,GOODS_SIZE,QTY));
							}
							initListAllPersons1(list);
						}
						else
						{
							Log.v("sd", "dafd");
						}
	                 break;
	                 
			          case 75:
			            	if (status.equals("ok"))
			            	{
			            		// adapte exists here because uploading returns early while list is
			            		// null, and list is set only by a 74 reply, which also creates the
			            		// adapter.
			            		adapte.showInfo();
			            		
			            	}
			            	else
			            	{
			            		Log.v("sd", "dafd");
			            	}
			              break;
			            default:
			            	
			            break;
			            }
			          }
			          catch (JSONException e)
			          {
			          e.printStackTrace();
			          }
			        }
			       	// Reached after every message, including null payloads and JSON parse
			       	// failures.
			       	myDialog.MyDismiss();
			    }
			  };
		  
		 /** 监听鼠标点击事件 * */
		@Override
		public void onClick(View v) {
			switch (v.getId())
			 {	
				 case R.id.title_back:
					 this.finish();
					 break;
				 default:
					 break;
			 }
		}
		/** 页面跳转监听返回事件 * */
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (data != null) {
				Bundle bundle = data.getExtras();// 获得返回的结果
				Log.e("", "requestCode="+requestCode);
				Log.e("", "resultCode="+resultCode);
				switch (requestCode) {
				default:
					break;
				}
			}
		}
		public void getData(String editxt) {
		}
		/** 上拉动态加载数据 * */
		@Override
		public void onLoad() {
			  // The posted Runnable has an empty body, and the dialog is dismissed in the same
			  // call that shows it.
			  myDialog.MyDialogStart();
			  new Handler().postDelayed(new Runnable() {
			   @Override
			   public void run() {
			  }
			  }, 100);
			  myDialog.MyDismiss();

		}
		/** 监听屏幕轻拍事件 * */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
		/** 监听长按事件**/
		@Override
		public boolean onLongClick(View v) {
			// Opens MipcaActivityCapture for a result. goods_id gets request code 4000 and any
			// other view gets 0. onActivityResult only logs the codes.
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);
			int requestCode = 0;
			switch (v.getId()) {
			case R.id.goods_id:
				requestCode = 4000;
				break;
			}
			startActivityForResult(intent, requestCode);
			return false;
		}
		/** 监听键盘回车事件 * */
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			try {
				v.getId();
				if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
					return true;
				}
			} catch (Exception e) {
				PDAMethods.errorDialog(e.getMessage(), this);
			}
			return false;
		}
		/** 判断String是否包含子串 * */
		public static boolean indexOfString(String src, String dest) 
		{
			boolean flag = false;

			if (src.indexOf(dest) != -1)
			{
				flag = true;
			}
			return flag;
		}
	  @Override
	  protected void onRestart()
	  {
		  super.onRestart();
		  Log.e(Tag, "start onRestart~~~");
	  }
	  /**
	   * Copies each loaded line field by field into an Info_bh, taking BH_ID from getDH_ID. It
	   * then wraps the records in an Info1 with status "ok", turns that into JSON with Gson and
	   * sends it as request 75. It returns without sending when no 74 reply has set list; an empty
	   * list still sends request 75.
	   */
	  public  void uploading()
		{
			if (list == null)
			{
				return;
			}
			this.list3= new ArrayList<Info_bh>();
			for(int i=0;i<list.size();i++)
			{
				// A new Info_bh for each line keeps the entries in list3 distinct, even though the
				// info field is reused.
				this.info =new 	Info_bh();
				this.info.BH_ID=list.get(i).getDH_ID();
				this.info.GOODS_ID=list.get(i).getGOODS_ID();
				this.info.GOODS_NAME=list.get(i).GOODS_NAME;
				this.info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
				this.info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
				this.info.QTY=list.get(i).getQTY();
				this.list3.add(info);
			}
			Gson gson=new Gson();
			this.info1=new Info1(); 
			info1.setData(list3);
			info1.setStatus("ok");
			String  jsons=gson.toJson(info1);
			new Thread(new BHListThread(insotckHandler, 75, jsons,this)).start();
		}

}
