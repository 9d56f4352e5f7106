/*
 * Shows replenishment orders for a chosen store and date range and submits the checked ones.
 * onCreate binds the views, sends request 73 through BHListThread to fetch the stores, and wires
 * the listeners in addWidget. Every reply comes back to insotckHandler, keyed by msg.arg1: 73
 * fills the store spinner and the parallel name and id lists, 72 refills list and the adapter, and
 * 78 reports the result of a submit. The spinner selection sets store, and the ks and js text
 * views hold the start and end dates that a tap on title_other sends with request 72.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.adapter.ListviewBh_listAdapte;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.define.Article_bhlist;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.BHListThread;
import com.zalsafen.pda.thread.JczlThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_BHLIST   extends Activity implements View.OnKeyListener ,View.OnClickListener,
	View.OnLongClickListener,View.OnTouchListener, PaginationListView.OnLoadListener
{
	/**
	 * Tag is registered with GU as the current scan target in addWidget and is also the log tag in
	 * onRestart.
	 */
	public static final String Tag = "Activity_JCZL";
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private LinearLayout title_back,title_other;
	private TextView titletxt;
	private Spinner spinner_store;
	public  boolean  show;
	public  ListView lView = null;
	ListviewBh_listAdapte adapte = null;
	private TextView ks;
	private TextView js;
	/**
	 * Holds the CK_ID from list2 at the spinner's selected index. It stays null until the spinner
	 * reports a selection, and the blank leading entry gives an empty id.
	 */
	private String store;
	private Button bottom_sure;
	private ImageView bottom_sure1;
	int toPage = 1;
	private MyprogressDialog myDialog;
	List<String> dataList = new ArrayList<String>();
	/**
	 * list1 holds the store names shown in the spinner and list2 the matching CK_ID at the same
	 * index. Both get a leading empty entry when the reply has more than one store, which keeps
	 * the indexes aligned.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private List<Person> persons;
	private String nyr;
	@Override
	  protected void onCreate(Bundle savedInstanceState) 
	  {
		// The window flags and the no-title feature are set before super.onCreate and
		// setContentView, because requestWindowFeature must be called before any content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    // 设定主页面布局
	    setContentView(R.layout.activity_bh_list);
	    // Must run before addWidget, which calls methods on the views looked up here.
	    Solidcolumn();
	    // Request 73 fetches the store list. The reply is handled on the main thread only after
	    // onCreate returns, so list and myDialog, which are set later in this method, already
	    // exist when insotckHandler runs.
	    new Thread(new BHListThread(this.insotckHandler, 73, this)).start();
	     
	    // list must be non-null before the bottom button or a 72 reply reads it.
	    this.list = new ArrayList<Article_bhlist>();
	    /** 添加主页面必需要的控件 * */
	    addWidget();
	  }
	 
	  public void addWidget()
	  {  
		 myDialog = new MyprogressDialog(this);
		GU.setCurrentScan(Tag);
		Intent intent = getIntent();
		 titletxt.setText("补货修改");
		 title_back.setOnClickListener(this);
		 // Both date fields start as today in zero-padded yyyy-MM-dd form. Dates picked later are
		 // written without padding.
		 SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd");     
			java.util.Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
			String   nyr   =   formatter.format(curDate);
		 ks.setText(nyr);
		 js.setText(nyr);
		 // A tap on title_other sends query 72 for the chosen store and dates.
		 title_other.setOnClickListener(new View.OnClickListener() {
			 @Override
			    public void onClick(View arg0) {
			    	  // The store and the date texts are read at tap time, so the query uses
			    	  // whatever the spinner and the pickers last set.
			    	  new Thread(new BHListThread(insotckHandler, 72, Activity_BHLIST.this,store,ks.getText().toString(),js.getText().toString())).start();    	
			    }
		 });
		 // The bottom button collects the BHD_ID of every checked row into a comma list and sends
		 // it as request 78.
		 bottom_sure.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 String bh_zh="";
				 // With an empty list the tap does nothing, not even the toast.
				 if(list.size()>0)
				 {
					 for(int i=0;i<list.size();i++)
					 {
						if(list.get(i).isFlag())
						{
							bh_zh +=list.get(i).BHD_ID+",";
						}
					 }
					 if(!bh_zh.equals(""))
					 {
						 // Drops the trailing comma. For example, checked IDs 11 and 14 build
						 // "11,14," and this leaves "11,14".
						 bh_zh=bh_zh.substring(0,bh_zh.length()-1);
						 new Thread(new BHListThread(bh_zh,insotckHandler, 78, Activity_BHLIST.this)).start();
					 }
					 else
					 {
						Toast.makeText(Activity_BHLIST.this, "请选择单号", Toast.LENGTH_SHORT).show();
					 }
		    }
			        	
			     }
		 });
		 // The start-date picker opens both on focus and on click, so the first tap that gives
		 // focus still shows a dialog. It always opens at today, not at the date already in ks.
		 ks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			 public void onFocusChange(View v, boolean hasFocus) {
				 if (hasFocus) {
					 Calendar c = Calendar.getInstance();  
		       		  new DatePickerDialog(Activity_BHLIST.this,  
		        		    new DatePickerDialog.OnDateSetListener() {  
		        		        public void onDateSet(DatePicker view,int year, int monthOfYear,int dayOfMonth) {  
		        		        	// monthOfYear is zero-based, hence the +1. Month index 2 with
		        		        	// day 5 writes the year followed by -3-5, without zero
		        		        	// padding.
		        		        	ks.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth); 
		        		       }  
		       		    }  
		        		    , c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();  
				    }
			    }
		 });
		 ks.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	Calendar c = Calendar.getInstance();  
		       		  new DatePickerDialog(Activity_BHLIST.this,  
		        		    new DatePickerDialog.OnDateSetListener() {  
		        		        public void onDateSet(DatePicker view,int year, int monthOfYear,int dayOfMonth) {  
		        		        	ks.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth); 
		        		       }  
		       		    }  
		        		    , c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();  			      
			}
		 });
		 
			// Same focus and click picker pair as for ks, but it writes the end date into js.
			js.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				 public void onFocusChange(View v, boolean hasFocus) {
					 if (hasFocus) {
						 Calendar c = Calendar.getInstance();  
			       		  new DatePickerDialog(Activity_BHLIST.this,  
			        		    new DatePickerDialog.OnDateSetListener() {  
			        		        public void onDateSet(DatePicker view,int year, int monthOfYear,int dayOfMonth) {  
			        		        	js.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth); 
			        		        	
			        		       }  
			       		    }  
			        		    , c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();  
			       		  
					    }
				    }
			 });
			js.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				    	Calendar c = Calendar.getInstance();  
			       		  new DatePickerDialog(Activity_BHLIST.this,  
			        		    new DatePickerDialog.OnDateSetListener() {  
			        		        public void onDateSet(DatePicker view,int year, int monthOfYear,int dayOfMonth) {  
			        		        	js.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth); 
			        		        	
			        		       }  
			       		    }  
			        		    , c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();  			      
				}
			 });
			spinner_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	            @Override
	            public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
	            	// Index i maps straight into list2 because Spinner_store builds the spinner
	            	// items from list1 in the same order. Example: with stores A and B, list2 is
	            	// ["", idA, idB], so choosing position 2 sets store to idB.
	            	store = list2.get(i);
	            	
	            }
	            @Override
	            public void onNothingSelected(AdapterView<?> arg0) {
	            	// Falls back to list2's first entry, which is the blank id when there are
	            	// several stores.
	            	store = list2.get(0);
	            }
	        }); 
	  }
	  /**
		 * 整单商品列表
		 */
		public void initListAllPersons() {
			this.list = new ArrayList<Article_bhlist>();
		}
		private List<Article_bhlist> list;
		/** 刷新列表数据 * */
		public void initListAllPersons1(final List<Article_bhlist> list) {
			// A new adapter is built on every refresh instead of being updated. The bottom button
			// reads the flags from the list field, which is the same list passed in here by the 72
			// handler.
			adapte = new ListviewBh_listAdapte(this, list);
			lView.setAdapter(adapte);
			
		}
		/** 获取页面上的控件 * */
		public void Solidcolumn()
		{ 
			spinner_store = (Spinner) findViewById(R.id.spinner_store);
			
			titletxt = (TextView) findViewById(R.id.title_txt);
			ks = (TextView) findViewById(R.id.ks);
			js = (TextView) findViewById(R.id.js);
			
			lView = (ListView) this.findViewById(R.id.listView_sj);
			title_back = (LinearLayout) findViewById(R.id.title_back);
			bottom_sure = (Button) findViewById(R.id.bottom_sure1);
			bottom_sure1 = (ImageView) findViewById(R.id.bottom_sure);
			title_other = (LinearLayout) findViewById(R.id.title_other);
			// The ImageView with id bottom_sure is shown here; the Button under id bottom_sure1
			// submits the checked rows.
			bottom_sure1.setVisibility(View.VISIBLE);
			
		}
		/**
		 * Created on the main thread, so this Handler runs every worker-thread reply on the UI
		 * thread. msg.arg1 carries the request code and msg.obj the JSON reply text. A reply
		 * without a "status" key raises JSONException, which is only printed.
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
		          case 73:
		            if (status.equals("ok"))
		            {
		            	 JSONArray strArray = strObject.getJSONArray("data");
						 list1 = new ArrayList<String>();
						 list2 = new ArrayList<String>();
						 // The blank first entry is added only when there is more than one store,
						 // letting the user pick none. With a single store, that store is the only
						 // entry and Spinner_store disables the spinner.
						 if(strArray.length()>1)
						 {
							 list1.add("");
							 list2.add("");
						 }
						for (int i = 0; i < strArray.length(); i++) {
							String CK_ID = strArray.getJSONObject(i).getString("CK_ID");
							String CK_NAME = strArray.getJSONObject(i).getString("CK_NAME");
							list1.add(CK_NAME);
							list2.add(CK_ID);
						}
						 Spinner_store(list1);
					}
					break;
		          case 72:
		            if (status.equals("ok"))
		            {
		            	// adapte is null until the first successful 72 reply, hence the check.
		            	if(adapte!=null)
		            	{
		            		adapte.showInfo();
		            	}
		            	JSONArray strArray = strObject.getJSONArray("data");
						for (int i = 0; i < strArray.length(); i++) {
							String BH_ID = strArray.getJSONObject(i).getString("BH_ID");
							String MAKE_DATE = strArray.getJSONObject(i).getString("MAKE_DATE");
							String STATUS = strArray.getJSONObject(i).getString("STATUS");
						    // adapte.showInfo() above emptied the list, so only this query's rows
						    // are shown; every row starts unchecked.
						    list.add(new Article_bhlist(BH_ID,MAKE_DATE,STATUS,false));
						}
						initListAllPersons1(list);
					}
					else
					{
						Log.v("sd", "dafd");
					}
                 break;
		          case 78:
		            	// Only the reply status decides which toast is shown; the order list is
		            	// not reloaded after a submit.
		            	if (status.equals("ok"))
		            	{
		            		Toast.makeText(Activity_BHLIST.this, "成功", Toast.LENGTH_SHORT).show();
		            		
		            	}
		            	else
		            	{
		            		Toast.makeText(Activity_BHLIST.this, "失败", Toast.LENGTH_SHORT).show();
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
		       	// Reached after every message, including null payloads and JSON parse failures, so
		       	// the progress dialog is dismissed in each of those cases.
		       	myDialog.MyDismiss();
		    }
		  };
		  /**
		   * Wraps each name in a Person for SpinnerAdapte. With more than one item the spinner is
		   * enabled; with one item or none it is disabled, so a single store cannot be changed.
		   */
		  public void Spinner_store(List<String>  items)
			{
			
				if(items.size()>1)
				  	 {
				  		 this.persons = new ArrayList<Person>();
				      	 for(int i=0;i<items.size();i++)
				      	 {
				      		 this.persons.add(new Person(items.get(i).toString()));
				      	 }
				      	 SpinnerAdapte myAdapter = new SpinnerAdapte(this, persons);
				      	 spinner_store.setAdapter(myAdapter);
				      	 spinner_store.setEnabled(true);
				  	 }
				     else
				     {
				    	 this.persons = new ArrayList<Person>();
				      	 for(int i=0;i<items.size();i++)
				      	 {
				      		 this.persons.add(new Person(items.get(i).toString()));
				      	 }
				      	 SpinnerAdapte myAdapter = new SpinnerAdapte(this, persons);
				      	 spinner_store.setAdapter(myAdapter);
				      	 spinner_store.setEnabled(false);
				     } 
				}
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
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (data != null) {
				Bundle bundle = data.getExtras();// 获得返回的结果
				switch (requestCode) {
				default:
					break;
				}
			}
		}
		/**
		 * Request 61 has no case in insotckHandler, so its reply only dismisses the progress
		 * dialog. The editxt argument is not used.
		 */
		public void getData(String editxt) {
			new Thread(new JczlThread(insotckHandler, 61, this)).start();
		}
		/** 上拉动态加载数据 * */
		@Override
		public void onLoad() {

		}
		/** 监听屏幕轻拍事件 * */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
		/** 监听长按事件**/
		@Override
		public boolean onLongClick(View v) {
			// Opens MipcaActivityCapture for a result. editText1 gets request code 4000 and any
			// other view gets 0. onActivityResult has no case for any code, so the result is
			// dropped.
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);
			int requestCode = 0;
			switch (v.getId()) {
			case R.id.editText1:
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
	 

}
