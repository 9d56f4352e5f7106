/*
 * Shows a search screen for stock records of five kinds (purchase, sales, sales returns, transfer
 * requests and restock requests), filtered by store, goods code and a date range. On creation it
 * binds the views, wires the listeners and starts a CxThread with code 71, whose reply fills the
 * store spinner. The search button and the paging list each start a CxThread with a code chosen
 * from the kind spinner's position. Replies arrive on insotckHandler, which parses the JSON,
 * appends rows to the shared list, refreshes the adapter and advances toPage. The goods code can
 * be typed, or scanned through a capture screen opened by a long press, which returns its result
 * under request code 4000.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.adapter.ListviewCxAdapte;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article_cx;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.PaginationListView.OnLoadListener;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.listview.SpinnerjcAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.CxThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_CX extends Activity implements OnKeyListener,
		OnClickListener,OnLongClickListener,OnTouchListener,OnLoadListener{

	/**
	 * Solidcolumn must run before addWidget, because addWidget sets text and listeners on the
	 * views it looks up. The code 71 request starts last, so its reply finds myDialog and the
	 * store spinner already built; the handler calls myDialog.MyDismiss() on every message.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or
		// the platform throws.
		this.requestWindowFeature(1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cx);
		ListviewAdapte.o = 8;
		Solidcolumn();
		addWidget();
		// Input type 0 (TYPE_NULL) keeps the soft keyboard closed, so the goods code comes from
		// hardware keys or from the scan result.
		goods_id.setInputType(0);
		// Code 71 is one of the codes the handler's switch on msg.arg1 handles; that branch fills
		// list1 and list2 and rebuilds the store spinner.
		new Thread(new CxThread(insotckHandler, 71,  Activity_CX.this)).start();
	}

	public static final String Tag = "Activity_JCZL";
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	/****-----控件-----*/
	private EditText goods_id;
	private ImageView bottom_sure;
	private LinearLayout title_back,title_other;
	private TextView titletxt;
	public PaginationListView lView = null;
	ListviewCxAdapte adapte = null;

	/**
	 * Holds the rows on display. A search click replaces it with an empty list, and each reply
	 * page appends to it before the adapter is refreshed.
	 */
	private List<Article_cx> list;
	private List<Person> persons1;
    private Spinner supplier_cx;
	private TextView ks;
	private TextView js;
	private String supplier_b;
	private String supplier_d;
    private MyprogressDialog myDialog;
	private List<Person> persons;
	private Spinner spinner_store;

	SpinnerjcAdapte Ppapter;
	SpinnerjcAdapte JjAdapter;
	Info info;
	Info2 info2;
	/**
	 * Position of the selected kind in the getData() labels, 0 to 4. It picks the request code
	 * (0→60, 1→61, 2→62, 3→63, 4→70) and is copied into every parsed row.
	 */
	int  flag;
	InfoLei  infoLei;
	/**
	 * Page number sent with the next request. A search click and a kind change reset it to 1, and
	 * only a non-empty reply page moves it forward.
	 */
	int toPage=1;
	private String maker = "";
	/**
	 * Id of the chosen store, read from list2 at the spinner position and sent with every search
	 * and page request.
	 */
	private String store; 
	private TextView number;
	private TextView shop_name;
	private String nyr;
	List<String> dataList = new ArrayList<String>();
	/**
	 * list1 holds store names for the spinner and list2 the matching ids at the same indexes, so a
	 * spinner position can be turned into an id.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	//处理查询结果与仓库列表
		@SuppressLint("HandlerLeak")
		Handler insotckHandler = new Handler(){
			@SuppressLint({ "NewApi", "DefaultLocale" })
			public void handleMessage(Message msg) {
				// When msg.obj is null, parsing is skipped but the dialog is still dismissed at
				// the end.
				if(msg.obj != null){			
				try {
					// A reply that cannot be parsed or has no "status" key throws JSONException.
					// The catch below then skips the rest of the switch, but the dismiss after it
					// still runs.
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
				
					switch (msg.arg1) {
					
						/*进货信息*/
					case 60:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {

								String jhd_id = strArray.getJSONObject(i).getString("JHD_ID");
								String goods_id = strArray.getJSONObject(i).getString("GOODS_ID");
								String goods_name = strArray.getJSONObject(i).getString("GOODS_NAME");
								String goods_color = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String goods_size = strArray.getJSONObject(i).getString("GOODS_SIZE");
								String unit_price = strArray.getJSONObject(i).getString("UNIT_PRICE");
								String qty = strArray.getJSONObject(i).getString("QTY");

								// flag + "" stamps each row with the kind index current when the
								// reply is handled, not when the request was sent.
								list.add(new Article_cx(jhd_id,goods_id,goods_name,goods_color,goods_size,
										unit_price,qty,flag + ""));
							}
							// The whole accumulated list is handed over, so the adapter shows
							// every page loaded since the last search, not only this one.
							initListAllPersons1(list);
							// The page advances only when rows came back. Example: page 1 returns
							// 20 rows, so toPage becomes 2 and the next onLoad asks for page 2; an
							// empty page leaves toPage unchanged, so the next load asks for the
							// same page again.
							if (strArray.length() > 0) {
								toPage++;
							}
						} else {
							Log.v("sd", "dafd");
						}
						break;
						/*销售信息*/

					case 61:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {

								// Parsed the same way as code 60, but the record id is read from
								// XSD_ID.
								String xsd_id = strArray.getJSONObject(i).getString("XSD_ID");
								String goods_id = strArray.getJSONObject(i).getString("GOODS_ID");
								String goods_name = strArray.getJSONObject(i).getString("GOODS_NAME");
								String goods_color = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String goods_size = strArray.getJSONObject(i).getString("GOODS_SIZE");
								String unit_price = strArray.getJSONObject(i).getString("UNIT_PRICE");
								String qty = strArray.getJSONObject(i).getString("QTY");

								list.add(new Article_cx(xsd_id,goods_id,goods_name,goods_color,goods_size,
										unit_price,qty,flag + ""));
							}
							initListAllPersons1(list);
							if (strArray.length() > 0) {
								toPage++;
							}
						}
						break;
						/*销售退货*/
					case 62:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {

								// Same row layout as the other kinds, with the record id taken
								// from XSTHD_ID.
								String xsthd_id = strArray.getJSONObject(i).getString("XSTHD_ID");
								String goods_id = strArray.getJSONObject(i).getString("GOODS_ID");
								String goods_name = strArray.getJSONObject(i).getString("GOODS_NAME");
								String goods_color = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String goods_size = strArray.getJSONObject(i).getString("GOODS_SIZE");
								String unit_price = strArray.getJSONObject(i).getString("UNIT_PRICE");
								String qty = strArray.getJSONObject(i).getString("QTY");

								list.add(new Article_cx(xsthd_id,goods_id,goods_name,goods_color,goods_size,
										unit_price,qty,flag + ""));
							}
							initListAllPersons1(list);
							if (strArray.length() > 0) {
								toPage++;
							}
						}
						break;
						/*调拔信息*/
					case 63:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {

								// Same row layout, with the record id taken from DBD_ID.
								String dbd_id = strArray.getJSONObject(i).getString("DBD_ID");
								String goods_id = strArray.getJSONObject(i).getString("GOODS_ID");
								String goods_name = strArray.getJSONObject(i).getString("GOODS_NAME");
								String goods_color = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String goods_size = strArray.getJSONObject(i).getString("GOODS_SIZE");
								String unit_price = strArray.getJSONObject(i).getString("UNIT_PRICE");
								String qty = strArray.getJSONObject(i).getString("QTY");

								list.add(new Article_cx(dbd_id,goods_id,goods_name,goods_color,goods_size,
										unit_price,qty,flag + ""));
							}
							initListAllPersons1(list);
							if (strArray.length() > 0) {
								toPage++;
							}
						}
						break;
						/*补货单信息*/
					case 70:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {

								// Same row layout, with the record id taken from BH_ID.
								String bh_id = strArray.getJSONObject(i).getString("BH_ID");
								String goods_id = strArray.getJSONObject(i).getString("GOODS_ID");
								String goods_name = strArray.getJSONObject(i).getString("GOODS_NAME");
								String goods_color = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String goods_size = strArray.getJSONObject(i).getString("GOODS_SIZE");
								String unit_price = strArray.getJSONObject(i).getString("UNIT_PRICE");
								String qty = strArray.getJSONObject(i).getString("QTY");

								list.add(new Article_cx(bh_id,goods_id,goods_name,goods_color,goods_size,
										unit_price,qty,flag + ""));
							}
							initListAllPersons1(list);
							if (strArray.length() > 0) {
								toPage++;
							}
						}
						break;
					case 71:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							// Both lists are rebuilt together so their indexes stay aligned for
							// the store listener.
							list1 = new ArrayList<String>();
							list2=new ArrayList<String>();
							// A blank leading entry is added only when there is more than one
							// store. Example: three stores give list1 ["", A, B, C], and choosing
							// the blank sends an empty store id. A single store gives ["A"] alone.
							if (strArray.length() > 1) {
								list1.add("");
								list2.add("");
							}
							for (int i = 0; i < strArray.length(); i++) {
								String ck_id = strArray.getJSONObject(i).getString(
										"CK_ID");
								String ck_name = strArray.getJSONObject(i).getString(
										"CK_NAME");
								list1.add(ck_name);
								list2.add(ck_id);
							}
							Spinner_store(list1);
						}
						break;
	
					case 69:// 仓库信息
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							list1 = new ArrayList<String>();
							list2=new ArrayList<String>();
							// Unlike code 71, this branch always adds the blank entry, even for a
							// single store.
							list1.add("");
							list2.add("");
							for (int i = 0; i < strArray.length(); i++) {
								String store_id = strArray.getJSONObject(i).getString(
										"CK_ID");
								String store_name = strArray.getJSONObject(i).getString(
										"CK_NAME");
								list1.add(store_name);
								list2.add(store_id);
							}
							Spinner_store(list1);
						}
						break;

					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				myDialog.MyDismiss();
			}
		};
		
		/**
		 * The order of these labels fixes the spinner positions that flag is compared against: 0
		 * is purchase and 4 is restock request.
		 */
		private List<String> getData() {
			List<String> dataList = new ArrayList<String>();
			dataList.add("进货");
			dataList.add("销售");
			dataList.add("销售退单");
			dataList.add("调拨申请");
			dataList.add("补货申请");
			return dataList;
		}
		
	public void addWidget() {
        myDialog = new MyprogressDialog(this);
		GU.setCurrentScan("Activity_JCZL");
		maker = GU.getUser();
	    
		Intent it = this.getIntent();
		titletxt.setText(it.getStringExtra("titletxt"));
		title_back.setOnClickListener(this);
		persons1 = new ArrayList<Person>();	
		// Each label is wrapped in a Person in the same order, so spinner positions match the
		// getData() indexes.
		for (int i = 0; i < getData().size(); i++) {
			this.persons1.add(new Person(getData().get(i).toString()));
		}
		// Both dates start as the current day in yyyy-MM-dd form.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String nyr = formatter.format(curDate);
		ks.setText(nyr);
		js.setText(nyr);
		SpinnerAdapte Adapter = new SpinnerAdapte(this, persons1);
		supplier_cx.setAdapter(Adapter);
		supplier_cx.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Changing the kind restarts paging, but the rows already shown stay until the
				// next search click replaces list.
				toPage=1;
				Toast.makeText(Activity_CX.this, ""+position, Toast.LENGTH_SHORT).show();
				flag=position;
				// Restock requests (position 4) hide the number and shop name columns. Every other
				// kind shows them and re-enables the store spinner, even if Spinner_store disabled
				// it.
				if(flag==4){
					number.setVisibility(View.GONE);
					shop_name.setVisibility(View.GONE);
					
				}else{
					number.setVisibility(View.VISIBLE);
					shop_name.setVisibility(View.VISIBLE);
					spinner_store.setEnabled(true);
					
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if(adapte != null){
					adapte.updateView(list);
				}
				
				number.setVisibility(View.VISIBLE);
				shop_name.setVisibility(View.VISIBLE);
				toPage=1;
				// With nothing selected, the kind falls back to index 1, which maps to code 61.
				flag=1;
			}
		});
		ks.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
		    		Calendar c = Calendar.getInstance();
					// The dialog opens on the current day. The chosen date replaces the text only
					// when the user confirms.
					new DatePickerDialog(Activity_CX.this, new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, hence the +1. The result is not zero-padded,
						// so month index 2 and day 5 give "-3-5", unlike the padded initial text.
						ks.setText(year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth);
						
					}}

					, c.get(Calendar.YEAR),
							c.get(Calendar.MONTH),
							c.get(Calendar.DAY_OF_MONTH)).show();
				}
				
			}
		});
		
		// A click also opens the picker, so the date can be changed again while the field already
		// has focus.
		ks.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(Activity_CX.this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					ks.setText(year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth);
					
				}}

				, c.get(Calendar.YEAR),
						c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH)).show();
			}
			});
		
		js.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
		    		Calendar c = Calendar.getInstance();
					new DatePickerDialog(Activity_CX.this, new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						js.setText(year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth);
						
					}}

					, c.get(Calendar.YEAR),
							c.get(Calendar.MONTH),
							c.get(Calendar.DAY_OF_MONTH)).show();
				}
				
			}
		});
		
		js.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(Activity_CX.this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					js.setText(year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth);
					
				}}

				, c.get(Calendar.YEAR),
						c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH)).show();
			}
			});	
		spinner_store.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// This relies on list2 being index-aligned with the names in the adapter; a blank
				// entry at position 0 yields an empty id.
				store = list2.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				store = list2.get(0);
			}
		});
		title_other.setOnClickListener(new OnClickListener() {
			   
			@Override
			public void onClick(View v) {
				if(adapte != null){
					adapte.showInfo();
				};
				// A fresh list drops earlier rows, and toPage is set back to 1 before it is
				// captured into the request below.
				list = new ArrayList<Article_cx>();	
				toPage=1;
			// Each kind sends the store id, the trimmed-free goods field text, the start and end
			// date text, and page 1. A flag outside 0 to 4 sends nothing.
			if(flag==0){
				number.setVisibility(View.VISIBLE);
				shop_name.setVisibility(View.VISIBLE);
				new Thread(
						new  CxThread(insotckHandler, 60, Activity_CX.this,
								store,
								goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
								)).start();
			}else if(flag==1){
				number.setVisibility(View.VISIBLE);
				shop_name.setVisibility(View.VISIBLE);
				new Thread(
						new  CxThread(insotckHandler, 61, Activity_CX.this,
								store,
								goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
								)).start();
			}else if(flag==2){
				number.setVisibility(View.VISIBLE);
				shop_name.setVisibility(View.VISIBLE);
				new Thread(
						new  CxThread(insotckHandler, 62, Activity_CX.this,
								store,
								goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
								)).start();
			}else if(flag==3){
				number.setVisibility(View.VISIBLE);
				shop_name.setVisibility(View.VISIBLE);
				new Thread(
						new  CxThread(insotckHandler, 63, Activity_CX.this,
								store,
								goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
								)).start();
			}else if(flag==4){
				number.setVisibility(View.GONE);
				shop_name.setVisibility(View.GONE);
				new Thread(
						new  CxThread(insotckHandler, 70, Activity_CX.this,
								store,
								goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
								)).start();
			}

			}});
		}
	
	public void initListAllPersons() {
		list = new ArrayList<Article_cx>();	
	}	
	
	/**
	 * The first call creates the adapter and attaches it to lView. Later calls hand the list to
	 * the same adapter, so the scroll position and the listener setup are kept.
	 */
	public void initListAllPersons1(List<Article_cx> list) {
		 if (adapte == null) {
		   adapte = new ListviewCxAdapte(this, list);
		   lView.setAdapter(adapte);
		  } else {
		   adapte.updateView(list);
		  }
	}

	/**
	 * goods_id gets the key and long-click listeners here, and lView reports scroll-to-end through
	 * onLoad.
	 */
	public void Solidcolumn(){
		
		number = (TextView) findViewById(R.id.number);
		shop_name = (TextView) findViewById(R.id.shop_name);
		supplier_cx = (Spinner) findViewById(R.id.cx);
		spinner_store = (Spinner) findViewById(R.id.spinner_store);
		titletxt = (TextView) findViewById(R.id.title_txt);
		ks=(TextView) findViewById(R.id.ks);
		js=(TextView) findViewById(R.id.js);
		lView = (PaginationListView) findViewById(R.id.listView_sj);
		lView.setOnLoadListener(this);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		bottom_sure = (ImageView) findViewById(R.id.bottom_sure);
		title_other = (LinearLayout) findViewById(R.id.title_other);
		
	    goods_id = (EditText) findViewById(R.id.goods_id);
		goods_id.setOnKeyListener(this);
		goods_id.setOnLongClickListener(this);

		
	}
	
	/**
	 * With one entry or none the spinner is filled but disabled, so its only value stays selected.
	 * With more than one entry it is enabled.
	 */
	public void Spinner_store(List<String> list1){
		if (list1.size() <= 1) {
			persons = new ArrayList<Person>();
			for (int i = 0; i < list1.size(); i++) {
				persons.add(new Person(list1.get(i).toString()));
			}
			SpinnerAdapte myAdapter = new SpinnerAdapte(Activity_CX.this, persons);
			spinner_store.setAdapter(myAdapter);
			spinner_store.setEnabled(false);
		} else {
			persons = new ArrayList<Person>();
			for (int i = 0; i < list1.size(); i++) {
				persons.add(new Person(list1.get(i).toString()));
			}
			SpinnerAdapte myAdapter = new SpinnerAdapte(Activity_CX.this, persons);
			spinner_store.setAdapter(myAdapter);
			spinner_store.setEnabled(true);
			
		}
		
	}
	/**
	 * Only the back area is registered here; it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back://返回
			finish();
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null intent, such as when the capture screen returns no data, leaves the goods field
		// untouched.
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);

			switch (requestCode) {
			case 4000:// 扫码返回的商品号
				// The scanned text goes into the goods field, and the cursor moves to its end so
				// further key input appends to it.
				goods_id.setText(bundle.getString("result"));
				goods_id.setSelection(goods_id.getText().length());
				break;
			default:
				break;
			}
		}
	}

	public void getData(String editxt) {
	}

	@Override
	public void onLoad() {
		        
		        // The dialog is shown, then dismissed right after the delayed task is posted, so
		        // it is not tied to the request finishing.
		        myDialog.MyDialogStart();
		        
				// 延迟100毫秒后加载下一页
				Handler handler = new Handler();
				// The Handler is created on the main thread, so run executes on the UI thread
				// after 100 ms and sends the toPage value current at that moment.
				handler.postDelayed(new Runnable() {// 开始执行
					public void run() {
						
						// Each kind sends the same request code as the search click does.
						if(flag==0){
							new Thread(
									new  CxThread(insotckHandler, 60, Activity_CX.this,
											store,
											goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
											)).start();
						}else if(flag==1){
							new Thread(
									new  CxThread(insotckHandler, 61, Activity_CX.this,
											store,
											goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
											)).start();
						}else if(flag==2){
							new Thread(
									new  CxThread(insotckHandler, 62, Activity_CX.this,
											store,
											goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
											)).start();
						}else if(flag==3){
							new Thread(
									new  CxThread(insotckHandler, 63, Activity_CX.this,
											store,
											goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
											)).start();
						}else if(flag==4){
							new Thread(
									new  CxThread(insotckHandler, 70, Activity_CX.this,
											store,
											goods_id.getText().toString(),ks.getText().toString(),js.getText().toString(),toPage
											)).start();
						}
						
						// The list is told loading finished as soon as the request thread starts;
						// the rows arrive later through insotckHandler.
						lView.loadComplete();
					}

				}, 100);
				myDialog.MyDismiss();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * A long press on the goods field opens the capture screen with request code 4000, which
	 * onActivityResult uses to route the scanned result. Returning false lets the normal
	 * long-click handling also run.
	 */
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int id = 0;
		switch (v.getId()) {
		case R.id.goods_id:
			id = 4000;
			break;
		default:
			break;
		}
		this.startActivityForResult(intent, id);

		return false;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.goods_id:
					String editxt = goods_id.getText().toString().trim();
					// The text is trimmed first, so input made only of spaces counts as empty and
					// shows the error dialog.
					if (editxt != null && !editxt.equals("")) {
						getData(editxt);
					} else {
						PDAMethods.errorDialog("请输入客户号", Activity_CX.this);// 弹框出错
					}
					break;
				default:
					break;
				}
				return true;
			}
			return false;
		} catch (Exception er) {
			PDAMethods.errorDialog(er.getMessage(), Activity_CX.this);
		}
		return false;
	}

	/**
	 * Returns true when SubString occurs anywhere in MainString. Example: "ABC" with "B" gives
	 * index 1, so the result is true.
	 */
	public static boolean indexOfString(String MainString, String SubString) {
		boolean b = false;
		if (MainString.indexOf(SubString) == -1) {

		} else {
			b = true;
		}
		return b;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 120 moves focus to the goods field and clears it for a new entry. The key still
		// passes on to the default handling.
		if (keyCode == 120) {
			goods_id.setFocusable(true);
			goods_id.setFocusableInTouchMode(true);
			goods_id.requestFocus();
			goods_id.setText("");
		}
		return super.onKeyDown(keyCode, event);
	}

}
