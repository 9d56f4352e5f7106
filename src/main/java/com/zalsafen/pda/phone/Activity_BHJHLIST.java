/*
 * Screen that loads a list of stores into a spinner, queries rows for the chosen store between two
 * dates, shows them in a list, and submits the IDs of flagged rows as one comma-joined string.
 * Each server call runs a BHListThread or JczlThread on a worker thread, and the reply comes back
 * through insotckHandler, which parses msg.obj as JSON and branches on msg.arg1: 73 for the store
 * list, 79 for query rows and 81 for the submit result. The spinner position indexes list1 (names)
 * and list2 (IDs) in parallel. The shared list of Article_bhlist rows is read by both the adapter
 * and the submit button.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.adapter.ListviewBhJH_listAdapte;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.define.Article_bhlist;
import com.zalsafen.pda.listview.PaginationListView.OnLoadListener;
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

public class Activity_BHJHLIST extends Activity implements OnKeyListener,
		OnClickListener, OnLongClickListener, OnTouchListener, OnLoadListener {
	public static final String Tag = "Activity_JCZL";

	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	public ListView lView = null;
	private MyprogressDialog myDialog;
	ListviewBhJH_listAdapte adapte = null;
	int toPage = 1;

	List<String> dataList = new ArrayList<String>();

	private TextView titletxt;
	private LinearLayout title_back,title_other;
	private ImageView bottom_sure;
	private Button bottom_sure1;

	private Spinner spinner_store;
	private List<Person> persons;

	private TextView ks,js;
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private String store;
	private String nyr;
	private List<Article_bhlist> list;
	/**
	 * This handler is created on the main thread, so replies from the worker threads run there and
	 * may touch views. A message with a null obj, or with JSON that fails to parse, skips the
	 * switch but still reaches MyDismiss at the end.
	 */
	@SuppressLint("HandlerLeak")
	Handler insotckHandler = new Handler() {
		@Override
		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {
			final Object obj = msg.obj;
			if (obj != null) {
				JSONObject strObject;
				try {
					strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					switch (msg.arg1) {
					case 73:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
					        list1=new ArrayList<String>();
					        list2=new ArrayList<String>();
					        // With more than one store, a blank entry goes at index 0 of both
					        // lists. For example, two stores give lists of size 3, and spinner
					        // position 0 then maps to an empty name and an empty ID.
					        if(strArray.length()>1){
					        	list1.add("");
					        	list2.add("");
					        }
							for (int i = 0; i < strArray.length(); i++) {
								String ckId = strArray.getJSONObject(i)
										.getString("CK_ID");
								String ckName = strArray.getJSONObject(i)
										.getString("CK_NAME");
								
						        list1.add(ckName);
						        list2.add(ckId);
								
							}
						
							// The list size counts the blank entry, so two or more stores enable
							// the spinner, and a single store leaves it disabled.
							Spinner_store(list1); 
							
						}
						break;
					case 79:
						if (status.equals("ok")) {

						
							// adapte stays null until the first query reply has built it, so the
							// check avoids calling showInfo before that.
							if(adapte!=null){
								adapte.showInfo();
							}
					          JSONArray strArray = strObject.getJSONArray("data");
					          for (int i = 0; i < strArray.length(); i++) {
									String bhId = strArray.getJSONObject(i)
											.getString("BH_ID");
									String makeDate = strArray.getJSONObject(i)
											.getString("MAKE_DATE");
									String bhStatus = strArray.getJSONObject(i)
											.getString("STATUS");
									 // Rows are appended to the shared list without clearing it,
									 // so a second query adds its rows after those of the first.
									 list.add(new Article_bhlist(bhId, makeDate, bhStatus,false));	
					          }
					          // A new adapter is built on every query reply, over the same list
					          // object that the submit button scans.
					          initListAllPersons1(list);							
							
						} else {
							Log.v("sd","dafd");
						}

					break;
                case 81:
						if (status.equals("ok")) {
							// A submit is only sent while list is non-empty, and list only gains
							// rows in case 79, which also creates adapte.
							adapte.showInfo();
							Toast.makeText(Activity_BHJHLIST.this, "cg",Toast.LENGTH_SHORT).show();	
						} else {
							Toast.makeText(Activity_BHJHLIST.this, "sb",Toast.LENGTH_SHORT).show();	
						}

					break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The dialog is dismissed for every message, whatever its code or outcome.
			myDialog.MyDismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must be called before setContentView, or Android throws, so both
		// window calls come before the layout is set.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bhjh_list);
		// The views are looked up first because addWidget and Spinner_store use them.
		Solidcolumn();
		// The reply to this store request is handled on the main thread only after onCreate
		// returns, and by then list and myDialog have been assigned.
		new Thread(new BHListThread(insotckHandler,
				73, this)).start();
		addWidget();	
		list=new ArrayList<Article_bhlist>();
	}

	public void addWidget() {
		myDialog = new MyprogressDialog((Activity) this);
		GU.setCurrentScan(Tag);
		getIntent();
		titletxt.setText("补货生成进货单");
		title_back.setOnClickListener(this);
		// Both date fields start as today's date in yyyy-MM-dd form. The local nyr hides the field
		// of the same name.
		SimpleDateFormat formatter_temp = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate_temp = new Date(System.currentTimeMillis());// 获取当前时间
		String nyr = formatter_temp.format(curDate_temp);
		ks.setText(nyr);
		js.setText(nyr);
		title_other.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The query sends the selected store ID together with the current text of both
				// date fields. store is still null if no spinner selection has fired yet.
				new Thread(new BHListThread(insotckHandler,
						79, Activity_BHJHLIST.this,store,ks.getText().toString(),js.getText().toString())).start();
			}
		});
		bottom_sure1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty list means there is nothing to submit, so the click does nothing.
				if (list.size() > 0) {
					String bh_zh="";
					// Only flagged rows are joined. For example, with IDs A, B and C where A and C
					// are flagged, the loop builds "A,C,".
					for(int i=0;i<list.size();i++){
						if(list.get(i).isFlag()){
							bh_zh+=list.get(i).BHD_ID+",";	
						}
						
					}
					if(!bh_zh.equals("")){
						 // This strips the trailing comma, so "A,C," becomes "A,C".
						 bh_zh=bh_zh.substring(0,bh_zh.length()-1);
						new Thread(new BHListThread(bh_zh,insotckHandler,
								81, Activity_BHJHLIST.this)).start();
					}else{
						Toast.makeText(Activity_BHJHLIST.this, "请选择单号",Toast.LENGTH_SHORT).show();	
					}
															
				}
			}
		});
		// Focus and click both open the picker, so it appears when the field gains focus and also
		// when it is tapped while it already has focus.
		ks.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 此处为得到焦点时的处理内容		
					Calendar c = Calendar.getInstance();  
		            new DatePickerDialog(Activity_BHJHLIST.this,  
		                    new DatePickerDialog.OnDateSetListener() {  
		                        @Override  
		                        public void onDateSet(DatePicker view, int year,  
		                                int monthOfYear, int dayOfMonth) { 
		                        	// monthOfYear is zero-based and nothing is padded, so month
		                        	// index 2 and day 5 end in "-3-5", unlike the padded
		                        	// yyyy-MM-dd text set at start.
		                        	ks.setText(year + "-" + (monthOfYear + 1) + "-"  
		                                    + dayOfMonth);  
		                              
		                        }  
		                    },  
		                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c  
		                            .get(Calendar.DAY_OF_MONTH)).show();  
				}
			}
		});
		ks.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
					Calendar c = Calendar.getInstance();  
		            new DatePickerDialog(Activity_BHJHLIST.this,  
		                    new DatePickerDialog.OnDateSetListener() {  
		                        @Override  
		                        public void onDateSet(DatePicker view, int year,  
		                                int monthOfYear, int dayOfMonth) { 
		                        	ks.setText(year + "-" + (monthOfYear + 1) + "-"  
		                                    + dayOfMonth);  
		                              
		                        }  
		                    },  
		                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c  
		                            .get(Calendar.DAY_OF_MONTH)).show();  
				
			}

		});
		// The same focus-and-click picker pair as ks, writing into js.
		js.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 此处为得到焦点时的处理内容		
					Calendar c = Calendar.getInstance();  
		            new DatePickerDialog(Activity_BHJHLIST.this,  
		                    new DatePickerDialog.OnDateSetListener() {  
		                        @Override  
		                        public void onDateSet(DatePicker view, int year,  
		                                int monthOfYear, int dayOfMonth) { 
		                        	js.setText(year + "-" + (monthOfYear + 1) + "-"  
		                                    + dayOfMonth);  
		                              
		                        }  
		                    },  
		                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c  
		                            .get(Calendar.DAY_OF_MONTH)).show();  
				}
			}
		});
		js.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
					Calendar c = Calendar.getInstance();  
		            new DatePickerDialog(Activity_BHJHLIST.this,  
		                    new DatePickerDialog.OnDateSetListener() {  
		                        @Override  
		                        public void onDateSet(DatePicker view, int year,  
		                                int monthOfYear, int dayOfMonth) { 
		                        	js.setText(year + "-" + (monthOfYear + 1) + "-"  
		                                    + dayOfMonth);  
		                              
		                        }  
		                    },  
		                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c  
		                            .get(Calendar.DAY_OF_MONTH)).show();  
				
			}

		});
		spinner_store.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list2 directly because list1 and list2 were filled in the same
				// order, blank entry included.
				store = list2.get(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// When there is more than one store, index 0 is the blank ID.
				store = list2.get(0);

			}

		});
	}

	/**
	 * This replaces the shared row list with an empty one, so submit sees no rows until the next
	 * query reply.
	 */
	public void initListAllPersons() {
	
		list = new ArrayList<Article_bhlist>();		
	}
	 /**
	  * The parameter hides the field. Callers pass the field itself, so the adapter and the submit
	  * button share one list.
	  */
	 public void initListAllPersons1(List<Article_bhlist> list) {
		 adapte = new ListviewBhJH_listAdapte(this, list);
		 lView.setAdapter(adapte);	         
		}
	public void Solidcolumn() {
		spinner_store = (Spinner) findViewById(R.id.spinner_store);
		titletxt = (TextView) findViewById(R.id.title_txt);
		ks=(TextView)findViewById(R.id.ks);
		js=(TextView)findViewById(R.id.js);
		lView = (ListView) findViewById(R.id.listView_sj);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		bottom_sure = (ImageView) findViewById(R.id.bottom_sure);
		title_other=(LinearLayout) findViewById(R.id.title_other);
		bottom_sure1 = (Button) findViewById(R.id.bottom_sure1);
	}

	// 用仓库名称填充仓库下拉框，只有一项时禁用
	public void Spinner_store(List<String> names) {
		// Both branches build the same adapter and differ only in whether the spinner is enabled.
		if (names.size() > 1) {
			persons = new ArrayList<Person>();
			for (int i = 0; i < names.size(); i++) {
				persons.add(new Person(names.get(i).toString()));
			}
			SpinnerAdapte myAdapter = new SpinnerAdapte(this, persons);
			spinner_store.setAdapter(myAdapter);
			spinner_store.setEnabled(true);
		} else {
			persons = new ArrayList<Person>();
			for (int i = 0; i < names.size(); i++) {
				persons.add(new Person(names.get(i).toString()));
			}
			SpinnerAdapte myAdapter = new SpinnerAdapte(this, persons);
			spinner_store.setAdapter(myAdapter);
			spinner_store.setEnabled(false);
		}

	}

	@Override
	public void onClick(View v) {
		// Only title_back is registered with this listener, and a tap on it closes the screen.
		switch (v.getId()) {
		// 返回
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			data.getExtras();

			switch (requestCode) {

			}
		}

	}

	/**
	 * editxt is not used. A reply with code 61 matches no case in insotckHandler, so it only
	 * reaches the dialog dismissal.
	 */
	public void getData(String editxt) {

		/** 线程 请求数据 **/

		new Thread(new JczlThread(insotckHandler, 61, this))
				.start();

	}

	

	@Override
	public void onLoad() {
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onLongClick(View v) {

		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int requestCode = 0;
		// editText1 gets request code 4000, and any other view gets 0.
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
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			v.getId();
			// Only the Enter key-down is consumed. Every other key, and the Enter key-up, falls
			// through to false.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
		} catch (Exception e) {
			// Any exception is shown in an error dialog instead of propagating to the view.
			PDAMethods.errorDialog(e.getMessage(), (Activity) this);
		}
		return false;
	}

	public static boolean indexOfString(String src, String dest) {

		boolean flag = false;

		// The method is true when dest occurs anywhere in src, for example ("abcd", "bc"). A null
		// src or dest throws NullPointerException.
		if (-1 != src.indexOf(dest)) {
			flag = true;
		}

		return flag;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The restart is logged under Tag at error level.
		Log.e(Tag, "start onRestart~~~");
	}
}
