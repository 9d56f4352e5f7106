/*
 * Lets a handheld user build a list of goods and submit it as one outbound order. Pressing Enter
 * on a goods code looks it up, either through a local database helper or through an OutstockThread
 * whose JSON reply arrives in outsotckHandler; the result fills the colour and size spinners and
 * the static name field str. The add button builds an Article from those values, appends it to the
 * shared list and rebuilds the list adapter. The title_other button serialises the list with Gson
 * and either stores it locally or sends it with the chosen store id. GU.getislocaldata() picks
 * local or remote mode at each step, and the store spinner is filled once at start-up by the same
 * handler.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.Content;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.ListviewBjAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.OutstockThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for keys, clicks, long clicks, touches and list paging; onClick and
 * onLongClick branch on the view id.
 */
public class Activity_OUTSTOCK extends Activity implements View.OnKeyListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, PaginationListView.OnLoadListener {
	/**
	 *  OUTSTOCK
	 *  开单批量发货
	 */
	public static final String Tag = "Activity_OUTSTOCK";
	/**
	 * Shared singleton that supplies the current user and the local-data mode flag checked before
	 * every lookup and upload.
	 */
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private TextView titletxt;
	private ListView listview;
	/**
	 * Static, so the goods name from the latest lookup outlives this activity instance; the add
	 * button reads it and refuses to add while it is null.
	 */
	public static String str=null;
	public static String str4=null;
	private EditText goods_id, quantity_edit;
	private ImageView bottom_sure;
	private Button  button1;
	private LinearLayout title_back;
	private List<String> strList = null;
	ListviewAdapte adapter = null;
	ListviewBjAdapte adapterbj = null;

	private MyprogressDialog myDialog;
	int toPage = 1;// 当前页面
	/**
	 * User name from GU, passed to SurveyList when the list is double-tapped.
	 */
	private String maker="";
	/**
	 * Picture value from the latest remote lookup; a local lookup leaves it unchanged, so it keeps
	 * whatever an earlier remote lookup set.
	 */
	private String PHOTO;
	private String[] size;
	private Spinner spinner_colour,spinner_store;
	private Spinner spinner_size;
	Fangfa helper;
	private LinearLayout title_other;
	private List<Person> persons;
	SpinnerAdapte ColorAdapter;
	SpinnerAdapte SizeAdapter;
	private String[] color;
	/**
	 * Colour and size names kept current by the two spinner listeners; the add button needs both
	 * to be non-null.
	 */
	private String selected;
	private String selected1;
	private List<Person> persons1;
	/**
	 * CK_ID taken from list2 at the store spinner's position; it is sent with a remote upload and
	 * saved with a local record.
	 */
	private String store;
	private  Info info;
	private  Info1 info1;
	private  ArrayList<Info> list3;
	/**
	 * Parallel lists filled from the same data element at each index, names in list1 and ids in
	 * list2, so a spinner position maps a shown name to its id.
	 */
	private  ArrayList<String>list1;
	private  ArrayList<String>list2;
	/**
	 * Double-tap state for onTouch; clear() puts all three back to zero.
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag","Activity_OUTSTOCK");
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outstock);
		helper = new Fangfa(this);
		ListviewAdapte.o=6;
		addWidget();// 调用实例化页面元素函数

		Log.v("ddddddd", (new ArrayList<Object>().toString()));
		// Requests the store list (code 66) at start-up; the reply in outsotckHandler fills
		// spinner_store.
		new Thread(new OutstockThread(outsotckHandler, 66, this)).start();
		// TYPE_NULL keeps the soft keyboard from opening on goods_id, so codes arrive from a
		// scanner, the capture screen or key events.
		goods_id.setInputType(EditorInfo.TYPE_NULL);
	}

	public void addWidget() {
		
		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan("Activity_OUTSTOCK");
		maker= GU.getUser();
		Intent intent=getIntent();
		titletxt=(TextView)findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		goods_id=(EditText)findViewById(R.id.goods_id);
		quantity_edit =(EditText)findViewById(R.id.quantity_edit);

		bottom_sure = (ImageView)findViewById(R.id.bottom_sure);
		title_other = (LinearLayout)findViewById(R.id.title_other);
		bottom_sure.setVisibility(View.VISIBLE);
		bottom_sure.setOnClickListener(this);

		button1 =(Button)findViewById(R.id.button1);
		// Replaced by the anonymous listener set further down; a view keeps only the last click
		// listener given to it.
		button1.setOnClickListener(this);
		spinner_colour=(Spinner)findViewById(R.id.spinner_colour);
		spinner_store=(Spinner)findViewById(R.id.spinner_store);
		spinner_size=(Spinner)findViewById(R.id.spinner_type);
	
		title_back = (LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);

		listview=(ListView)findViewById(R.id.listview);
		strList = new ArrayList<String>();
		
		goods_id.setOnKeyListener(this);
		goods_id.setOnLongClickListener(this);
		listview.setOnTouchListener(this);
		// Uploads only when the list view shows at least one row. Non-empty goods_id text triggers
		// a stronger warning, since that code may not have been added yet. Local mode saves the
		// order through uploadingout, otherwise uploading sends it.
		title_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listview.getChildCount()>0){
					if (!goods_id.getText().toString().equals("")) {
						new AlertDialog.Builder(Activity_OUTSTOCK.this)
						.setTitle("提示").setMessage("有数据没添加确定要上传吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (GU.getislocaldata()) {
									uploadingout();
								} else {
									uploading();
								}

							}
						}).setNegativeButton("取消", null).show();
					}else {

						new AlertDialog.Builder(Activity_OUTSTOCK.this)
						.setTitle("提示").setMessage("确定要上传吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								if (GU.getislocaldata()) {
									uploadingout();
								} else {
									uploading();
								}
							}
						}).setNegativeButton("取消", null).show();

					}
				}else{
					Toast.makeText(Activity_OUTSTOCK.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		button1.setOnClickListener(new View.OnClickListener() {	
			
			
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(goods_id.getWindowToken(), 0);

				// The name, colour and size come from the last lookup (str) and the spinner
				// selections, not from the code itself, so they belong to whichever code was last
				// looked up.
				String id = goods_id.getText().toString();
				String name = str;
				String color =selected;
				String type =selected1;
				Double price = 0.0;
				Double number;
				if (quantity_edit.getText().toString().equals("")) {
					number=0.0;
				} else {
					// Only whole numbers are accepted; the field's keyboard enters digits only.
					number = (double) Integer.parseInt(quantity_edit.getText()
							.toString());
				}
				// An item is added only when a goods id, a name from the last lookup, a colour, a
				// size and a non-zero quantity are all present; an empty goods_id is not accepted.
				if (id != null && !id.equals("") && name != null && color != null && type != null && number!=0) {
					
					
					
					
				
				
				
				// The dialog does not block: the item below is added at once whatever the answer.
				// Choosing yes only calls showInfo on the colour and size adapters when they have
				// a selection, clears both fields and refocuses goods_id for the next scan.
				new AlertDialog.Builder(Activity_OUTSTOCK.this)
				.setTitle("提示").setMessage("是否扫描新的商品编码")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						
						if (spinner_colour.getSelectedItem() != null) {
							
							ColorAdapter.showInfo();
							
						}
						
						if (spinner_size.getSelectedItem() != null) {
							
							SizeAdapter.showInfo();
							
						}
						quantity_edit.setText("");
						goods_id.setText("");
					goods_id.requestFocus();

					}
				}).setNegativeButton("否", null).show();

					

					
					BeepUtilsObj.playBeepSoundAndVibrate(Activity_OUTSTOCK.this, 7);

					// The Article gets the id, name, colour, size and quantity plus PHOTO from the
					// last remote lookup; the local price variable is not passed.
					initListAllPersons1(id, name, color, type, number,PHOTO);

				} else {
					BeepUtilsObj.playBeepSoundAndVibrate(Activity_OUTSTOCK.this, 8);
					Toast.makeText(Activity_OUTSTOCK.this, "内容不能为空，添加失败！",
							Toast.LENGTH_SHORT).show();

				}

			}
		});
		// Colour names are read by position from persons, which Spinner() fills before it sets the
		// adapter, so positions match the shown items.
		spinner_colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()  
		{  
		        
		            public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
		            {  
		            	selected = persons.get(position).getPersonName().toString();
		            	
		            }  
		             
		            //没有选中时的处理  
		            public void onNothingSelected(AdapterView<?> parent) 
		            { 
		            	if (spinner_colour.getSelectedItem() != null) {
		            		selected=persons.get(0).getPersonName().toString();
		            		
		            	}  
		            	
		              
		            }			       
		}); 		
		
		// Same pattern for sizes, reading persons1, which Spinner1() fills before setting its
		// adapter.
		spinner_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()  
		{  
		        
		            public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
		            {  
		            	selected1 = persons1.get(position).getPersonName().toString();
		            	
		            }  
		             
		            //没有选中时的处理  
		            public void onNothingSelected(AdapterView<?> parent) 
		            { 
		            	if (spinner_size.getSelectedItem() != null) {
		            		selected1=persons1.get(0).getPersonName().toString();
		            		
		            	}  
		            	
		              
		            }			       
		});
		spinner_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
			{
				// Keeps the id from list2, not the shown name, because both lists share indexes.
				store= list2.get(position);

			}

			//没有选中时的处理
			public void onNothingSelected(AdapterView<?> parent)
			{
				if (spinner_colour.getSelectedItem() != null) {
					store= list2.get(0);
				}


			}
		});
		
		
	}

	/**
	 * Splits a ';'-separated list into one spinner entry each, e.g. "Red;Blue" gives two items; an
	 * empty string gives one empty item, because String.split returns the whole input when no
	 * separator is found.
	 */
	public void Spinner(String colors) {
		persons = new ArrayList<Person>();
		color=colors.split(";");
		for (int k = 0; k < color.length; k++) {
					persons.add(new Person(color[k]));
				}
		
		ColorAdapter=new SpinnerAdapte(Activity_OUTSTOCK.this,persons);
		spinner_colour.setAdapter(ColorAdapter);
		
	}

	/**
	 * Same split for sizes, e.g. "S;M;L" gives three entries; the adapter is replaced on every
	 * lookup.
	 */
	public void Spinner1(String sizes) {
		persons1 = new ArrayList<Person>();
		size = sizes.split(";");
		for (int k = 0; k < size.length; k++) {
			persons1.add(new Person(size[k]));
		}
		SizeAdapter = new SpinnerAdapte(Activity_OUTSTOCK.this, persons1);
		spinner_size.setAdapter(SizeAdapter);
	}

	/**
	 * Wraps each store name from list1 in a Person so it can use the same SpinnerAdapte as colour
	 * and size.
	 */
	public void Spinner_store(List<String>storenames) {
		persons = new ArrayList<Person>();
		for(int i=0;i<storenames.size();i++){
			persons.add(new Person(storenames.get(i).toString()));
		}
		SpinnerAdapte myAdapter=new SpinnerAdapte(Activity_OUTSTOCK.this,persons);
		spinner_store.setAdapter(myAdapter);

	}



	private List<Article> list;

	/**
	 * Appends one line to list, creating the list on first use. On every call it then builds a
	 * fresh adapter over the whole list: the ListviewBjAdapte in local mode, ListviewAdapte
	 * otherwise. uploadingout later calls showInfo on adapterbj, and handler case 63 calls it on
	 * adapter.
	 */
	public void initListAllPersons1(String GOODS_ID, String GOODS_NAME,
			String GOODS_COLOR, String GOODS_SIZE, double QTY,String photo) {
		if (list == null) {
			list = new ArrayList<Article>();
		}
		
		list.add(new Article(GOODS_ID,GOODS_NAME, GOODS_COLOR, GOODS_SIZE, 
				QTY,photo));
		
		if(GU.getislocaldata()){
			adapterbj = new ListviewBjAdapte(Activity_OUTSTOCK.this, list);
			adapterbj.setChangeListenner(new IEditorChange() 
			{

	            // Called by the adapter when a row changes. It sums QTY times UNIT_PRICE over
	            // every line, e.g. 2 × 15.0 plus 1 × 8.0 gives 38.0, and only logs the running
	            // total.
	            @Override
	            public void getText(String text,int num)
	            {
	            	double d = 0;
	            	ArrayList<String> list7=new ArrayList<String>();
	            	Log.v("activity22", list.size()+"ff"+num);
	            	for(int i=0;i<list.size();i++){
	            		Double a=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
	            		list7.add(""+a);
	            		
	            	}

	            	for(int j=0;j<list7.size();j++){
	            		d+=Double.parseDouble(list7.get(j));

	            		Log.v("activity", ""+d);
	            	}
	            }

	        });
			listview.setAdapter(adapterbj);
		}else{
			adapter = new ListviewAdapte(Activity_OUTSTOCK.this, list);
			adapter.setChangeListenner(new IEditorChange() 
			{

	            // Same total as the local-mode listener, for the remote-mode adapter.
	            @Override
	            public void getText(String text,int num)
	            {
	            	double d = 0;
	            	ArrayList<String> list7=new ArrayList<String>();
	            	Log.v("activity22", list.size()+"ff"+num);
	            	for(int i=0;i<list.size();i++){
	            		Double a=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
	            		list7.add(""+a);

	            	}

	            	for(int j=0;j<list7.size();j++){
	            		d+=Double.parseDouble(list7.get(j));

	            		Log.v("activity", ""+d);
	            	}
	            }

	        });
			listview.setAdapter(adapter);
			}

	}

	

	@Override
	public void onLoad() {
		myDialog.MyDialogStart();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 100);
		myDialog.MyDismiss();
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_outstock:
			// Builds the code string by putting each entry in front of what came before, so
			// ["A","B"] gives "B~~XA~~X".
			String codes = "";
			if (strList.size() > 0) {
				for (int i = 0; i < strList.size(); i++) {
					codes = strList.get(i) + "~~X" + codes;
				}
				// Only a single empty entry yields exactly "~~X". That case shows the no-codes
				// message instead of starting request 61.
				if (!codes.equals("~~X")) {
					new Thread(new OutstockThread(outsotckHandler, codes, 61, this))
							.start();
					// The success dialog appears as soon as the thread starts, before any reply
					// comes back.
					PDAMethods.errorDialog("开单成功", Activity_OUTSTOCK.this);

				} else {
					PDAMethods.errorDialog("无开单条码", Activity_OUTSTOCK.this);
				}
			}
			break;			
		case R.id.title_back:
			finish();
			break;
		}
	}

	// 处理接收消息
	@SuppressLint({ "NewApi", "DefaultLocale" })
	Handler outsotckHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null) {
				JSONObject strObject;
				try {
					// If obj is not JSON or has no status, the JSONException is printed and no
					// branch runs, but the dialog below is still dismissed.
					strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					switch (msg.arg1) {

					// Reads every element of data in turn, so when several come back, the
					// spinners, str and PHOTO end up with the last one.
					case 60:
						if (status.equals("ok")) {// 接收信息成功
							// Quantity defaults to 1, with the cursor at the end so a typed digit
							// follows it.
							quantity_edit.setText( "1");
							quantity_edit.setSelection(quantity_edit.getText().length());
							JSONArray strArray = strObject.getJSONArray("data");

							for (int i = 0; i < strArray.length(); i++) {
								str = strArray.getJSONObject(i).getString(
										"GOODS_NAME");
								String colors = strArray.getJSONObject(i).getString("GOODS_COLOR");		
								Spinner(colors);								
								String sizes = strArray.getJSONObject(i).getString("GOODS_SIZE");
								String pic= strArray.getJSONObject(i).getString("GOODS_PIC");
								Spinner1(sizes);
								PHOTO= pic;
							}

						} else {
							// A failed lookup beeps and empties goods_id so the next scan starts
							// clean.
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_OUTSTOCK.this, 4);
							goods_id.requestFocus();
							goods_id.setText("");
						}
						break;
					// Handled exactly like 60; getData sends 65 for codes of 13 characters.
					case 65:
						
						if (status.equals("ok")) {// 接收信息成功
							quantity_edit.setText( "1");
							quantity_edit.setSelection(quantity_edit.getText().length());
							JSONArray strArray = strObject.getJSONArray("data");

							for (int i = 0; i < strArray.length(); i++) {
								str = strArray.getJSONObject(i).getString(
										"GOODS_NAME");
								String colors = strArray.getJSONObject(i).getString("GOODS_COLOR");		
								Spinner(colors);								
								String sizes = strArray.getJSONObject(i).getString("GOODS_SIZE");
								String pic= strArray.getJSONObject(i).getString("GOODS_PIC");
								Spinner1(sizes);
								PHOTO= pic;
							}

						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_OUTSTOCK.this, 4);
							goods_id.requestFocus();
							goods_id.setText("");
						}
						break;
					case 66:

						if (status.equals("ok")) {// 接收信息成功
							JSONArray strArray = strObject.getJSONArray("data");
							 // Both lists are created anew on each reply, so a repeated store
							 // request leaves no old entries behind.
							 list1=new ArrayList<String>();
							 list2=new ArrayList<String>();
							for (int i = 0; i < strArray.length(); i++) {
								String storeid = strArray.getJSONObject(i).getString(
										"CK_ID");
								String storename = strArray.getJSONObject(i).getString(
										"CK_NAME");
								list1.add(storename);
								list2.add(storeid);
								
							}
							Spinner_store(list1);
						} else {

							BeepUtilsObj.playBeepSoundAndVibrate(Activity_OUTSTOCK.this, 14);

						}

						break;

					case 63:

					if (status.equals("ok")) {// 接收信息成功
						// On success the returned outstock_id is shown in a dialog after the entry
						// fields are cleared; adapter is the remote-mode adapter built by
						// initListAllPersons1.
						String id = strObject.getString("outstock_id");
						BeepUtilsObj.playBeepSoundAndVibrate(Activity_OUTSTOCK.this, 13);
						if (spinner_colour.getSelectedItem() != null) {
							ColorAdapter.showInfo();
						}

						if (spinner_size.getSelectedItem() != null) {
							SizeAdapter.showInfo();

						}
						adapter.showInfo();
						quantity_edit.setText("");
						goods_id.setText("");
						new AlertDialog.Builder(Activity_OUTSTOCK.this).setTitle("生成的出库单号").setMessage(id)
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}
							).setNegativeButton("取消", null).show();


					}else{

						BeepUtilsObj.playBeepSoundAndVibrate(Activity_OUTSTOCK.this, 14);
					}

					break;
					
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs after every message, including one with no obj, so each request path ends the
			// progress dialog.
			myDialog.MyDismiss();
		}
	
	};


	private void clearText(){
	}
	public void clearAllTxt() {
	}

	
	/**
	 * 匹配条码是否已经存在
	 * 
	 * @param strlist
	 * @return
	 */
	public boolean Checklist(List<String> strlist, String value) {

		// True when any entry equals value, checked with equals; the loop goes through the whole
		// list even after a match, and an empty list gives false.
		boolean state = false;
		for (int i = 0; i < strlist.size(); i++) {
			if (strlist.get(i).equals(value)) {
				state = true;
			}
		}
		return state;
	}

	/**
	 * Joins with commas and drops the last character, e.g. ["A","B"] gives "A,B". The list must be
	 * non-empty, since an empty one makes substring(0, -1) throw StringIndexOutOfBoundsException.
	 */
	public static String getPKGlist(List<String> liststr) {
		String result = "";
		for (int i = 0; i < liststr.size(); i++) {
			result = result + liststr.get(i) + ",";
		}
		return result.substring(0, result.length() - 1);

	}

	@Override
	public boolean onLongClick(View v) {

		// Opens MipcaActivityCapture for a camera scan. goods_id is the only view registered for
		// long clicks here, and it gets request code 6000 so onActivityResult knows where to put
		// the result.
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int requestCode = 00000;
		switch (v.getId()) {
		case R.id.goods_id:
			requestCode = 6000;
			break;
		
		default:
			break;
		}
		startActivityForResult(intent, requestCode);
		// Returning false reports the long click as not consumed.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the capture screen closes without a result intent; resultCode is only
		// logged, not checked.
		if (data != null) {
			Bundle bundle = data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch (requestCode) {
			case 6000:

				// Only fills goods_id; the lookup still needs Enter on the field to run getData.
				goods_id.setText(bundle.getString("result"));
				goods_id.setSelection(goods_id.getText().length());		
				break;
				
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Two ACTION_DOWN events less than 500 ms apart open SurveyList. For example, taps at 1000
		// and 1300 ms give 300 and launch it. A second tap at 1700 ms is more than 500 after the
		// first, so count restarts and 1700 becomes the new first tap.
		if (event.getAction() == MotionEvent.ACTION_DOWN) { // 双击事件
			if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
				count = 0;
			}
			count++;
			if (count == 1) {
				firstClick = System.currentTimeMillis();
			} else if (count == 2) {
				lastClick = System.currentTimeMillis();

				if (lastClick - firstClick < 500)// 判断是否是双击
													
				{
					startActivity(new Intent(Activity_OUTSTOCK.this,	SurveyList.class).putExtra("type",1745).putExtra("User",maker));
									}

				// Resets after every second tap, whether or not it launched, so a third tap starts
				// a new pair.
				clear();
			}
		}
		return false;
	}

	private void clear() {
		count = 0;
		firstClick = 0;
		lastClick = 0;
	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				
				case R.id.goods_id:// 回车keyCode=66

					String editxt = goods_id.getText().toString().trim();
					if (editxt != null && !editxt.equals("")) {
						Log.v("pppppp", "dd");
						getData(editxt);

					} else {
						PDAMethods.errorDialog("请扫描", Activity_OUTSTOCK.this);
					}
				
					break;

				}
				// Consumes every Enter key-down on a view using this listener; other keys and
				// key-up events return false and go on to default handling.
				return true;
			}
		} catch (Exception e) {

			PDAMethods.errorDialog(e.getMessage(), Activity_OUTSTOCK.this);
		}
		return false;
	}
	/**
	 * Codes of exactly 13 characters use request code 65, others use 60, and both reach the same
	 * handler branch. In local mode the helper lookup fills the name and spinners at once, without
	 * a thread or handler message.
	 */
	private void getData(String editxt){
		if(editxt.toString().toCharArray().length==13){
			
			if (GU.getislocaldata()) {
				Log.v("ll3", "getData_OUTSTOCK");

				quantity_edit.setText( "1");
				quantity_edit.setSelection(quantity_edit.getText().length());
				// The Content returned here is used directly; an exception from it or its getters
				// reaches onKey's catch and is shown as a dialog.
				Content list_good = helper.chaxu_good_id(editxt.toString(),GU.getUser());
				String name = list_good.getGOODS_NAME();
				str=name;		
				String colors = list_good.getGOODS_COLOR();
				Spinner(colors);		
				String sizes = list_good.getGOODS_SIZE();
				Spinner1(sizes);
				myDialog.MyDismiss();
			}else {
				Log.v("ll2", "getData_OUTSTOCK");
				new Thread(new OutstockThread(outsotckHandler, 65, goods_id
						.getText().toString(), this)).start();
			}
		}else{
			
			if (GU.getislocaldata()) {
				Log.v("ll3", "getData_OUTSTOCK");

				quantity_edit.setText( "1");
				quantity_edit.setSelection(quantity_edit.getText().length());
				Content list_good = helper.chaxu_good_id(editxt.toString(),GU.getUser());
				String name = list_good.getGOODS_NAME();
				str=name;		
				String colors = list_good.getGOODS_COLOR();
				Spinner(colors);		
				String sizes = list_good.getGOODS_SIZE();
				Spinner1(sizes);
				myDialog.MyDismiss();
			}else {
				Log.v("ll2", "getData_OUTSTOCK");
				new Thread(new OutstockThread(outsotckHandler, 60, goods_id
						.getText().toString(), this)).start();
			}

		}	

	}
	
	/**
	 * Copies id, colour, size and quantity of each line, dropping name and photo, into Info
	 * objects. These are wrapped in an Info1 with status "ok" and sent as Gson JSON with the
	 * chosen store as request 63. Reaching it through title_other means the list view has rows, so
	 * list is non-null.
	 */
	public void uploading() {
		list3 = new ArrayList<Info>();
		for (int i = 0; i < list.size(); i++) {
			
			
			info = new Info();
			info.GOODS_ID = list.get(i).getGOODS_ID();
			info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
			info.GOODS_SIZE = list.get(i).getGOODS_SIZE();			
			info.QTY = list.get(i).getQTY();
			list3.add(info);
		}
		Gson gson = new Gson();
		info1=new Info1();
		info1.setData(list3);
		info1.setStatus("ok");
		String jsons = gson.toJson(info1);
		new Thread(new OutstockThread(store,outsotckHandler,jsons,63, Activity_OUTSTOCK.this)).start();
		goods_id.requestFocus();
		goods_id.setSelection(goods_id.getText().length());
	}
	
	/**
	 * Builds the same payload but saves it through helper.insert_out with the user, the store and
	 * "0" instead of sending it. The screen is reset straight away because no reply message
	 * follows.
	 */
	public void uploadingout() {
		list3 = new ArrayList<Info>();
		for (int i = 0; i < list.size(); i++) {
			
			
			info = new Info();
			info.GOODS_ID = list.get(i).getGOODS_ID();
			info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
			info.GOODS_SIZE = list.get(i).getGOODS_SIZE();			
			info.QTY = list.get(i).getQTY();
			list3.add(info);
		}
		Gson gson = new Gson();
		info1=new Info1();
		info1.setData(list3);
		info1.setStatus("ok");
		String jsons = gson.toJson(info1);
		helper.insert_out(GU.getUser(), jsons,store,"0");
		BeepUtilsObj.playBeepSoundAndVibrate(Activity_OUTSTOCK.this, 13);
		if (spinner_colour.getSelectedItem() != null) {
			ColorAdapter.showInfo();
		}

		if (spinner_size.getSelectedItem() != null) {
			SizeAdapter.showInfo();

		}
		// adapterbj exists here because local mode builds that adapter in initListAllPersons1.
		adapterbj.showInfo();
		quantity_edit.setText("");
		goods_id.setText("");
		goods_id.requestFocus();
		goods_id.setSelection(goods_id.getText().length());
		
	}
	

	@Override
	protected void onRestart()
	{
		super.onRestart();
		Log.e("Activity_OUTSTOCK", "start onRestart~~~");
		// Coming back to this screen, such as from the capture screen or SurveyList, returns focus
		// to goods_id and toggles the soft keyboard.
		goods_id.requestFocus();
		InputMethodManager imm = (InputMethodManager)goods_id.getContext().getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}		

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 120 empties goods_id and gives it focus, ready for a new code. The event still
		// goes on to the default handling.
		if (keyCode == 120) {

			goods_id.setFocusable(true);
			goods_id.setFocusableInTouchMode(true);
			goods_id.requestFocus();
			goods_id.setText("");
		}
		return super.onKeyDown(keyCode, event);
	}


	
	
}
