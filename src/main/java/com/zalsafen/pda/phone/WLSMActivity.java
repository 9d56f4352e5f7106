/*
 * Lets a handheld user scan goods barcodes, check each one against an order on the server, collect
 * the accepted lines in a list and submit them, in one of two modes picked by the "mobtag" extra
 * ("sj" or "beiliao"). A barcode typed or scanned into the name field goes from onKey (or the
 * capture result) to checkData. checkData's callback fills the detail fields, stock limits and
 * location list. The add button turns those fields into an Article in list, and the title_other
 * button hands list to post(), which finishes the activity when the server answers "1". getData
 * offers another lookup path through JhThread and insotckHandler, and the shared fields (GOODS_ID,
 * WLCW, maxNum, the static maps) carry state between these steps.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lv.utils.httpUtils.MessageListener;
import com.lv.utils.httpUtils.NetUtils;
import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.Content;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.ListviewBjAdapte;
import com.zalsafen.pda.listview.PaginationListView.OnLoadListener;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.JhThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;
import com.zalsafen.pda.util.MyDialogHint;
import com.zalsafen.pda.util.MyDialogHint.onNoOnclickListener;
import com.zalsafen.pda.util.MyDialogHint.onYesOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非色码PDA扫码录入
 */
public class WLSMActivity extends Activity implements OnKeyListener,OnClickListener,OnLongClickListener,OnTouchListener,OnLoadListener{
	/**
	 * Log tag, used by onRestart.
	 */
	public static final String Tag = "Activity_WLSM";
	/**
	 * Local store helper; getData reads lines and goods from it and uploadingjh writes lines into
	 * it.
	 */
	Fangfa helper;
	/**
	 * Rows built by uploading() before they are turned into JSON.
	 */
	ArrayList<Info> list3;
	ArrayList<Info1> list4;
	/**
	 * Order id from the "orderId" extra; checkData and post send it as instock_id ("sj") or ll_id
	 * ("beiliao").
	 */
	private String flag;
	/**
	 * Barcode input; Enter on it runs onKey and a long press opens the scanner.
	 */
	private EditText name;
	private EditText price;
	private EditText number;
	private EditText total;
	private Spinner colour;
	private Spinner type;
	private TextView titletxt;
	private LinearLayout title_back;
	public ListView lView = null;
	private ListviewAdapte adapter = null;
	private ListviewBjAdapte adapterBj = null;
	private Button addition;
	private ImageView ensure;
	private LinearLayout title_other;
	/**
	 * Running total shown under the list; the handler, the add button and the adapter change
	 * listeners all write it. Being static, it points at the view bound by the latest Solidcolumn
	 * call.
	 */
	public static EditText allmoney1;
	
	/**
	 * With rb_double checked, onKey joins two consecutive scans into one barcode.
	 */
	private RadioButton rb_single; //单码
	private RadioButton rb_double; //双码
	
	/**
	 * Progress dialog; its isrunning flag also keeps the submit button from starting a second post
	 * while one is pending.
	 */
	private MyprogressDialog myDialog;
	private MyDialogHint myDialog2;
	private LinearLayout lidetails;
	private LinearLayout commonui;
	//库位号
	private LinearLayout layout_cwh;
	//色码表格
	private TextView tv_bh;
	private TextView tv_xh;
	private TextView tv_pch;
	
	Info info;
	Info1 info1;
	Dialogwb dialogwb;
	public boolean show;
	
	/**
	 * Shared singleton giving the current user, the local-data flag and the current scan target.
	 */
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private boolean isrunning = false;
	private String[] goods_color;
	private String[] goods_size;
	private List<Person> persons;
	private List<Person> persons2;
	private List<Person> persons1;
	/**
	 * Lines backing the ListView; initListAllPersons1 appends to it, and post, uploading and
	 * uploadingjh read it.
	 */
	private List<Article> list;
	private String selected;
	private String selected1;
	SpinnerAdapte ColorAdapter;
	SpinnerAdapte SizeAdapter;
	
	
	int toPage = 1;// 页码
	private String maker=""; // 制单人
	
	/**
	 * GOODS_ID through PHOTO are filled by the lookups and read by the add button when it builds a
	 * line.
	 */
	private String GOODS_ID=""; // 物料编号
	private String GOODS_NAME=""; // 物料名称
	private String GOODS_COLOR=""; //颜色
	private String GOODS_SIZE=""; //尺寸
	private String CP_ID="";     //产品编号
	/**
	 * Storage location. checkData may set it to a raw "loc@qty,loc@qty" list, and the
	 * single-location branch or a dialog choice then narrows it to one location.
	 */
	private String WLCW="";     //物料库位
	private String extinfo="";     //附加信息
	private double QTY=0; // 数量
	private double ALLMONEY=0; //总金额
	private double UNIT_PRICE=0 ;// 单价
	private double AMOUNT=0 ; // AMOUNT 金额
	private String PHOTO=""; // 物料图片路径
	/**
	 * Substring that getData looks for to choose between loading many lines and looking up one
	 * goods item.
	 */
	private String dest = "-";
	private TextView tv_position;
	private TextView text_wlcw;
	/**
	 * Last location barcode scanned (a lookup row with an empty GOODS_ID).
	 */
	String thewlcw="";
	/**
	 * Stock limit, held as text; the number watcher compares entered quantities against it in
	 * "beiliao" mode. "0" stands for an empty or missing value.
	 */
	private String maxNum="0";
	/**
	 * Second limit in "beiliao" mode, taken from the lookup's YS_QTY.
	 */
	private String maxNum2="0";
	private double enteredQty =0;

	/**
	 * Entries of the form "储位：<loc>，数量：<qty>" built by checkData; the location row's click shows
	 * them again.
	 */
	ArrayList<String> wlcwList = new ArrayList<String>();
	private String mobtag="";
	private String type1="";

	/**
	 * In double-code mode this alternates 1 on the first scan and 0 on the second.
	 */
	private int firstScan = 0;
	String strTemp1 = "";
	String strTemp2 = "";

	/**
	 * Extra "ktype", sent as ck_type in every request.
	 */
	String ktype = "";
	
	@SuppressLint("HandlerLeak")
	Handler insotckHandler = new Handler() {
		@Override
		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {
			// A null reply skips parsing, but the dialog is still dismissed below.
			if (msg.obj != null) {
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					switch (msg.arg1) {
					// Fills price, name and photo from each row. With several rows each one
					// overwrites the last, so the last row wins.
					case 60:
						if (status.equals("ok")) {
							// Selects all of the quantity text so the next digit typed replaces
							// it.
							number.setSelection(0, number.getText().length());
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								String str1 = strArray.getJSONObject(i).getString("GOODS_COLOR");
								Spinner1(str1);
								String str2 = strArray.getJSONObject(i).getString("GOODS_SIZE");
								Spinner2(str2);
								String str3 = strArray.getJSONObject(i).getString("UNIT_PRICE");
								price.setText(str3);
								String str4 = strArray.getJSONObject(i).getString("GOODS_NAME");
								String str5 = strArray.getJSONObject(i).getString("GOODS_PIC");
								if (mobtag.equals("beiliao")) {
									CP_ID = strArray.getJSONObject(i).getString("CP_ID");
									WLCW = strArray.getJSONObject(i).getString("WLCW");
								}
								GOODS_NAME = str4;
								PHOTO = str5;
							}
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(WLSMActivity.this, 4);
							name.requestFocus();
							name.setText("");
						}
						break;
					// Reply to uploading(): on success it refreshes the adapters and clears every
					// input and the total.
					case 65:
						if (status.equals("ok")) {
							BeepUtilsObj.playBeepSoundAndVibrate(WLSMActivity.this, 13);
							if (colour.getSelectedItem() != null) {
								ColorAdapter.showInfo();
							}
							if (type.getSelectedItem() != null) {
								SizeAdapter.showInfo();
							}
							adapter.showInfo();
							name.setText("");
							price.setText("");
							number.setText("");
							total.setText("");
							allmoney1.setText("");
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(WLSMActivity.this, 14);
						}
						break;
					// Each row becomes a list line, and the total is the sum of quantity times
					// price. For example, rows (2, 3.5) and (1, 4) give 7.0 + 4.0, shown as
					// "11.0".
					case 66:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							List<String> amounts = new ArrayList<String>();
							for (int i = 0; i < strArray.length(); i++) {
								String str = strArray.getJSONObject(i).getString("GOODS_ID");
								String str1 = strArray.getJSONObject(i).getString("GOODS_NAME");
								String str2 = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String str3 = strArray.getJSONObject(i).getString("GOODS_SIZE");
								double str4 = Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
								double str5 = Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
								String str6 = strArray.getJSONObject(i).getString("GOODS_PIC");
								String str7 = "";
								String str8 = "";
								if (mobtag.equals("beiliao")) {
									str7 = strArray.getJSONObject(i).getString("CP_ID");
									str8 = strArray.getJSONObject(i).getString("WLCW");
								}
								initListAllPersons1(str, str1, str2, str3, str4, str5, str6, str7, str8);
								double ally = str4 * str5;
								amounts.add(ally + "");
							}
							double sd = 0;
							for (int i = 0; i < amounts.size(); i++) {
								sd += Double.parseDouble(amounts.get(i));
								Log.v("activity", sd + "");
							}
							allmoney1.setText("" + sd);
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(WLSMActivity.this, 4);
						}
						break;
					// Handles the 13-character lookup exactly like case 60.
					case 67:
						if (status.equals("ok")) {
							number.setSelection(0, number.getText().length());
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								String str1 = strArray.getJSONObject(i).getString("GOODS_COLOR");
								Spinner1(str1);
								String str2 = strArray.getJSONObject(i).getString("GOODS_SIZE");
								Spinner2(str2);
								String str3 = strArray.getJSONObject(i).getString("UNIT_PRICE");
								price.setText(str3);
								String str4 = strArray.getJSONObject(i).getString("GOODS_NAME");
								String str5 = strArray.getJSONObject(i).getString("GOODS_PIC");
								if (mobtag.equals("beiliao")) {
									CP_ID = strArray.getJSONObject(i).getString("CP_ID");
									WLCW = strArray.getJSONObject(i).getString("WLCW");
								}
								GOODS_NAME = str4;
								PHOTO = str5;
							}
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(WLSMActivity.this, 4);
							name.requestFocus();
							name.setText("");
						}
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Dismisses the progress dialog whatever the reply was.
			myDialog.MyDismiss();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; Android rejects it once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wlsm);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// ktype and mobtag are read before addWidget because addWidget branches on mobtag.
		ktype = this.getIntent() .getStringExtra("ktype");
		mobtag = this.getIntent().getStringExtra("mobtag");
		ListviewAdapte.o = 6;
		helper = new Fangfa(WLSMActivity.this);
		addWidget();
		Intent intent = this.getIntent();
		// flag is only used by later requests, so reading it after addWidget is enough.
		flag = intent.getStringExtra("orderId");// 0副料制单ID
		type1 = intent.getStringExtra("type1");
		ensure.setVisibility(View.VISIBLE);
		// This dialog replaces the one addWidget created.
		myDialog = new MyprogressDialog(this);
		// Both maps are static and are recreated here, so any previous instance's counts are
		// dropped.
		totalmap = new HashMap<String,Double>();
		scanmap = new HashMap<String,Double>();
		Toast.makeText(this, "WLSMActivity", Toast.LENGTH_SHORT).show();

	}
	/**
	 * 添加控件
	 */
	public void addWidget() {
		// tv_position shows the chosen or scanned location; post sends its text as "chuwei".
		tv_position = (TextView)findViewById(R.id.tv_position);
		text_wlcw = (TextView)findViewById(R.id.text_wlcw);
		myDialog = new MyprogressDialog(this);
		// Registers this screen as the current scan target in the shared singleton.
		GU.setCurrentScan("Activity_WLSM");	//赋值当前活动
		maker =GU.getUser();
		Intent intent = this.getIntent();
		// Binds every view first; the listeners set up below depend on those fields.
		Solidcolumn();
		colour.setSelection(0);
		type.setSelection(0);
	

		// Sets the title for the mode; for any other mobtag the layout's title stays.
		if(mobtag.equals("sj")){
			titletxt.setText("上架扫码");
		}else if(mobtag.equals("beiliao")){
			titletxt.setText("备料扫码");
		}
		title_back.setOnClickListener(this);
		// Creates the empty list and adapter before any line can be added.
		initListAllPersons();
		// 监听颜色,尺寸下拉框
		colour.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View arg1,
					int position, long arg3) {
				selected = persons1.get(position).getPersonName().toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				if (colour.getSelectedItem() != null) {
					selected = persons1.get(0).getPersonName().toString();
				}
			}
		});

		type.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				selected1 = persons2.get(position).getPersonName().toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				if (type.getSelectedItem() != null) {
					selected1 = persons2.get(0).getPersonName().toString();
				}
			}
		});
		// Reopens the location picker, but only when the last lookup produced location entries.
		layout_cwh.setOnClickListener(new OnClickListener(){

			// Parses a picked entry. For "储位：A1，数量：5", splitting on "，数量：" gives "储位：A1", and
			// splitting that on "储位：" gives ["", "A1"], so WLCW becomes "A1". Unlike the listener
			// in checkData, this one leaves the quantity and maxNum unchanged.
			DialogListener dialogListener4 = new DialogListener() {
				@Override
				public void getdata(String data) {
					if(data.split("数量：").length>1){
						if(data.split("，数量：")[0].split("储位：").length>1){
							WLCW=data.split("，数量：")[0].split("储位：")[1];
							tv_position.setText(WLCW);
						}
						number.requestFocus();
						number.setSelection(0,number.getText().length());
					}
				}
			};
			
			@Override
			public void onClick(View v) {
				if(wlcwList.size()>0){
					dialogwb = new Dialogwb(WLSMActivity.this,wlcwList,dialogListener4,"此物料当前库存");
					dialogwb.show();
				}
			}
			
		});
		// 点击添加到listview
		addition.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				
				
				// The goods id comes from the read-only detail field that checkData filled, not
				// from the barcode input.
				GOODS_ID = tv_bh.getText().toString(); //物料ID
				
				// An empty or unparsable price or quantity counts as 0.
				if(price.getText().toString().equals("")){ //单价
					UNIT_PRICE = 0;
				}else{
					try{
						UNIT_PRICE = Double.valueOf(price.getText().toString());
					}catch(NumberFormatException e){
						UNIT_PRICE = 0;
					}
				}
				
				if(number.getText().toString().equals("")){ // 数量
					QTY =0;
				}else{
					try{
						QTY =  Double.valueOf(number.getText().toString()); 
					}catch(NumberFormatException e){
						QTY =0;
					}
				}
				
				//色号
				GOODS_COLOR = tv_pch.getText().toString();
				//尺码
				GOODS_SIZE = tv_xh.getText().toString();
				
				// Refuses the line when no goods has been looked up or the quantity is 0.
				if(GOODS_ID == null|| GOODS_ID.equals("")||QTY==0){
					BeepUtilsObj.playBeepSoundAndVibrate(WLSMActivity.this, 8);
					Toast.makeText(WLSMActivity.this, "请扫描条码后添加！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				
				// scanmap.get returns null for an id not added yet. Unboxing that null to double
				// throws, and the empty catch leaves the value at 0.
				double qtytoadd = 0;
				double scanedqty = 0;
				double qtytoadd1 = 0;
				try{
					scanedqty = scanmap.get(GOODS_ID);
				}catch(Exception ex){
							
				}
				try{
					qtytoadd = totalmap.get(GOODS_ID);
					qtytoadd1 = qtytoadd - scanedqty;
				}catch(Exception ex){
							
				}
				if(!(qtytoadd1>=QTY)){
				}
				
				
				
				// Adds this quantity to the id's running count; for example, 3 already added plus
				// QTY 2 stores 5.0.
				double scanedqty1 = scanedqty + QTY;
				scanmap.put(GOODS_ID, scanedqty1);
				Toast.makeText(WLSMActivity.this, GOODS_ID+":"+String.valueOf(scanmap.get(GOODS_ID)), Toast.LENGTH_SHORT).show();
				
				// show() does not block, so the beep and the list update below run at once, before
				// the user chooses; both choices only clear the inputs.
				new AlertDialog.Builder(WLSMActivity.this)  
				.setTitle("提示")  
				.setMessage("是否扫描新的商品编码")  
				.setPositiveButton("是", new DialogInterface.OnClickListener() { 
					@Override  
					public void onClick(DialogInterface dialog, int which) { 
						
						tv_pch.setText("");
						tv_bh.setText("");
						tv_xh.setText("");
						name.setText("");
						price.setText("");
						number.setText("");
						total.setText("");
						
						if (colour.getSelectedItem() != null) {
							ColorAdapter.showInfo();
						}
						if (type.getSelectedItem() != null) {
							SizeAdapter.showInfo();
						}
						name.requestFocus();
					} 
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					// Same reset as "是", but it also hides the soft keyboard, using title_back's
					// window token.
					@Override  
					public void onClick(DialogInterface dialog, int which) { 
						
						tv_pch.setText("");
						tv_bh.setText("");
						tv_xh.setText("");
						
						name.setText("");
						price.setText("");
						number.setText("");
						total.setText("");
						
						if (colour.getSelectedItem() != null) {
							ColorAdapter.showInfo();
						}
						if (type.getSelectedItem() != null) {
							SizeAdapter.showInfo();
						}
						
						// 选择否后关闭软键盘
						name.requestFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(title_back.getWindowToken(), 0);
						
						dialog.dismiss();
						
					} 
				}).show();

				BeepUtilsObj.playBeepSoundAndVibrate(WLSMActivity.this, 7);
				
				// Appends the line using the name, photo, CP_ID and WLCW left by the last lookup.
				initListAllPersons1(GOODS_ID, GOODS_NAME, GOODS_COLOR,
						GOODS_SIZE, QTY, UNIT_PRICE, PHOTO,CP_ID,WLCW);
				
				// 累计总数量
				if(!(allmoney1.getText().toString().equals(""))){
					ALLMONEY = Double.parseDouble(allmoney1.getText().toString());
					ALLMONEY = QTY*1 + ALLMONEY;
					allmoney1.setText(ALLMONEY+"");
				}else{
					ALLMONEY =UNIT_PRICE* QTY;
					allmoney1.setText(QTY+"");
				}
			}
		});

		// 单价
		price.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(price.getText().toString().equals("") || number.getText().toString().equals("")){
					total.setText("");
					return;
				}
				try{
					UNIT_PRICE = Double.parseDouble(price.getText().toString());
					AMOUNT = UNIT_PRICE * Double.parseDouble(number.getText().toString());
					total.setText(AMOUNT + "");
				}catch(NumberFormatException e){
					total.setText("");
				}
			}
		});
		// 数量调用计算金额
		number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(price.getText().toString().equals("") || number.getText().toString().equals("")){
					total.setText("");
				}else{
					// A lone minus sign, as typed before a negative number, only clears the total.
					if(number.getText().toString().equals("-")){
						total.setText("");
						return;
					}

					// Any other non-numeric text, such as "1.2.3" or ".", makes parseDouble throw, and
					// the catch clears the total.
					try{
						QTY =  Double.parseDouble(number.getText().toString()); 
						UNIT_PRICE = Double.parseDouble(price.getText().toString());
						AMOUNT = UNIT_PRICE * QTY;
						total.setText(AMOUNT + "");
					}catch(NumberFormatException e){
						total.setText("");
					}
				}
				
				// Caps the quantity in "beiliao" mode. setText("0") runs this watcher again, which
				// sets the shared enteredQty to 0. For example, with maxNum "10", maxNum2 "6" and
				// an input of 12, the first check fires and the nested pass leaves enteredQty at
				// 0, so the second check stays silent.
				if(mobtag.equals("beiliao")){
					if(number.getText().toString().equals("")){ // 数量
						enteredQty =0;
					}else{
						try{
							enteredQty =  Double.valueOf(number.getText().toString()); 
						}catch(NumberFormatException e){
							enteredQty =0;
						}
					}
					
					if(enteredQty>Double.valueOf(maxNum)){
						Toast.makeText(WLSMActivity.this, "超出库存数【"+maxNum+"】!!!", Toast.LENGTH_SHORT).show();
						number.setText("0");
					}
					if(enteredQty>Double.valueOf(maxNum2)){
						Toast.makeText(WLSMActivity.this, "已有备料，超出可备料数量【"+maxNum2+"】!!!", Toast.LENGTH_SHORT).show();
						number.setText("0");
					}
				}
			}
		});
		// 回车键校验条码
		name.setOnKeyListener(this);
		// 长按输入框打开扫码界面
		name.setOnLongClickListener(this);
		// 上传服务器的方法
		title_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!(lView.getChildCount() > 0)) {
					Toast.makeText(WLSMActivity.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(mobtag.equals("sj")){
					if(!name.getText().toString().equals("")){
						new AlertDialog.Builder(WLSMActivity.this)  
						.setTitle("提示")  
						.setMessage("有数据没添加确定要下一步吗？")  
						.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
							@Override  
							public void onClick(DialogInterface dialog, int which) {     
								if(tv_position.getText().toString().equals("")){
									Toast.makeText(WLSMActivity.this, "请扫描库位", Toast.LENGTH_SHORT).show();
									return;
								}
								
								// The isrunning flag lets only one post start until its callback
								// dismisses the dialog.
								if (!myDialog.getisrunning()) {
									myDialog.setisrunning(true);
									post();
								}
							}  
						})  
						.setNegativeButton("取消", null)  
						.show();
					}else{
						if(tv_position.getText().toString().equals("")){
							Toast.makeText(WLSMActivity.this, "请扫描库位", Toast.LENGTH_SHORT).show();
							return;
						}
					myDialog.MyDialogStart();
					if (!myDialog.getisrunning()) {
						myDialog.setisrunning(true);
						post();
						}
					}
				}else if(mobtag.equals("beiliao")){
					if(!name.getText().toString().equals("")){
						new AlertDialog.Builder(WLSMActivity.this)  
						.setTitle("提示")  
						.setMessage("有数据没添加确定要下一步吗？")  
						.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
							@Override  
							public void onClick(DialogInterface dialog, int which) {     
								if (!myDialog.getisrunning()) {
									myDialog.setisrunning(true);
									post();
								}
							}  
						})  
						.setNegativeButton("取消", null)  
						.show();
					}else{
					myDialog.MyDialogStart();
					if (!myDialog.getisrunning()) {
						myDialog.setisrunning(true);
						post();
						}
					}
				}

			}
		});

	}

	private void Unlock() {

		// Replaces all of price's filters with one whose null return accepts every edit unchanged.
		price.setFilters(new InputFilter[] { new InputFilter() {

					@Override
					public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {
						return null;
					}
				} });

	}

	/**
	 * Binds the views and fixes layout details that the rest of the activity relies on.
	 */
	public void Solidcolumn() {
		name = (EditText) findViewById(R.id.editText1);
		price = (EditText) findViewById(R.id.price_edit);
		number = (EditText) findViewById(R.id.quantity_edit);
		total = (EditText) findViewById(R.id.amount_edit);
		type = (Spinner) findViewById(R.id.spinner_type);
		colour = (Spinner) findViewById(R.id.spinner_colour);
		titletxt = (TextView) findViewById(R.id.title_txt);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		lView = (ListView) findViewById(R.id.listview);
		addition = (Button) findViewById(R.id.button1);
		ensure = (ImageView) findViewById(R.id.bottom_sure);
		title_other = (LinearLayout) findViewById(R.id.title_other);
		allmoney1 = (EditText) findViewById(R.id.allmoney);

		// 去掉软键盘
		name.setInputType(InputType.TYPE_NULL);
		
		layout_cwh = (LinearLayout)findViewById(R.id.layout_cwh);
		layout_cwh.setVisibility(View.VISIBLE);
		
		tv_bh = (TextView)findViewById(R.id.tv_bh_input);
		tv_xh = (TextView)findViewById(R.id.tv_gg_input);
		tv_pch = (TextView)findViewById(R.id.tv_pch_input);
		
		rb_single = (RadioButton)findViewById(R.id.rb_single);
		rb_double = (RadioButton)findViewById(R.id.rb_double);
		
		commonui = (LinearLayout)findViewById(R.id.licontent);
		lidetails = (LinearLayout)findViewById(R.id.li_details);
		lidetails.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams  lp= (FrameLayout.LayoutParams)commonui.getLayoutParams();
		// setMargins takes pixels, so this bottom margin of 50 px does not scale with screen
		// density.
		lp.setMargins(0, 0, 0, 50);

	
		// The detail fields cannot take focus, so Enter and scanner input keep going to the
		// barcode field.
		tv_bh.setFocusable(false);
		tv_xh.setFocusable(false);
		tv_pch.setFocusable(false);
		
		commonui.setLayoutParams(lp);
		
	}
	
	public void Spinner1(String color){
				
	}
	public void Spinner2(String size){
		
	}
	/**
	 * 添加ListView中全部的Item内容
	 */
	public void initListAllPersons() {
		list = new ArrayList<Article>();
		adapter = new ListviewAdapte(WLSMActivity.this, list);
		lView.setAdapter(adapter);
	}

	/**
	 * 通过新添加的Item重新绘制ListView
	 */
	public void initListAllPersons1(String gOODS_ID, String gOODS_NAME,
			String gOODS_COLOR, String gOODS_SIZE, double qTY,
			double aMOUNT,String photo,String CP_ID,String WLCW) {

		if (lView.getChildCount() < 0) {
			list = new ArrayList<Article>();
		}

		list.add(new Article( gOODS_ID,  gOODS_NAME,  gOODS_COLOR,
				 gOODS_SIZE,  qTY,  aMOUNT,photo,CP_ID,WLCW));
		// Under the local-data flag the list uses ListviewBjAdapte, and only then is adapterBj
		// assigned, which uploadingjh needs.
		if(GU.getislocaldata()){
			adapterBj = new ListviewBjAdapte(WLSMActivity.this,list);
			// When a row is edited, the total is rebuilt as the sum of all line quantities, e.g. 2
			// and 3.5 show "5.5". The local list shadows the field, hence WLSMActivity.this.list.
			adapterBj.setChangeListenner(new IEditorChange() {					
				@Override
				public void getText(String str,int num) {	
					List<String> list = new ArrayList<String>();
					Log.v("activity22", WLSMActivity.this.list.size()+"ff"+num);
					for (int i = 0;i < WLSMActivity.this.list.size(); i++) {
						double ally = WLSMActivity.this.list.get(i).getQTY() ;					
						list.add(ally + "");
					}
					double sd = 0; 
					for (int i = 0; i < list.size(); i++) {			
						sd += Double.parseDouble(list.get(i));	
						Log.v("activity", sd +"");
					}
					allmoney1.setText(""+ sd);
				}
			});
			lView.setAdapter(adapterBj);
		}else{
			adapter = new ListviewAdapte(WLSMActivity.this,list);
			adapter.setChangeListenner(new IEditorChange() {					
				@Override
				public void getText(String str,int num) {	
					List<String> list = new ArrayList<String>();
					Log.v("activity22", WLSMActivity.this.list.size()+"ff"+num);
					for (int i = 0;i < WLSMActivity.this.list.size(); i++) {
						double ally = WLSMActivity.this.list.get(i).getQTY() ;					
						list.add(ally + "");
					}
					double sd = 0; 
					for (int i = 0; i < list.size(); i++) {			
						sd += Double.parseDouble(list.get(i));	
						Log.v("activity", sd +"");
					}
					allmoney1.setText(""+ sd);
				}
			});
			lView.setAdapter(adapter);
		}
		
	}

	/**
	 * The back area is the only view registered here; it closes the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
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
		Bundle bundle = null;
		if (data != null) {
			bundle = data.getExtras();
			switch (requestCode) {
			// The trimmed scan result is placed in the barcode field and checked as if typed.
			case 4000:
				name.setText("");
				name.setFocusable(true);
				name.requestFocus();
				name.setText(bundle.getString("result") == null ? "" : bundle
						.getString("result").trim());

				checkData(name.getText().toString());
				break;
			}
		}
	}

	/**
	 * Sends the barcode to the server for the current mode and handles the reply asynchronously. A
	 * row with an empty GOODS_ID is a location barcode; any other row fills the detail fields, the
	 * limits and the location choices.
	 */
	public void checkData(String ID) {
		
		String s1  ;
		// A null id is sent as an empty bar_id.
		if(ID == null){
			s1= "";
		}else{
			s1 = ID.trim();
		}
		
		
		JSONObject js = new JSONObject();
		try {
			if(mobtag.equals("sj")){
				js.put("actiontype", "shangjia_check_instock_barcode");
				js.put("bar_id", s1);
				js.put("instock_id", flag);
				js.put("user_id", GU.getUser());
				js.put("ck_type", ktype);
			}else if(mobtag.equals("beiliao")){
				js.put("actiontype", "beiliao_check_lld_mfid");
				js.put("bar_id", s1);
				js.put("ll_id", flag);
				js.put("user_id", GU.getUser());
				js.put("ck_type", ktype);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", js,this,new MessageListener() {
			@Override
			public void onMessageListener(String result) {
				if (result != null && !result.equals("")) {
					try {
						JSONObject jsobj = new JSONObject(result);
						String state = jsobj.getString("result");
						// Any result other than "1" means the barcode is not on this order.
						if (state.equals("1")) {
							JSONArray dataArray = jsobj.getJSONArray("data");
							int length = dataArray.length();
							// An empty data array clears the barcode field and refocuses it for
							// the next scan.
							if (length == 0) {
								BeepUtilsObj.playBeepSoundAndVibrate(WLSMActivity.this, 4);
								name.setFocusable(true);
								name.setFocusableInTouchMode(true);
								name.requestFocus();
								name.setText("");
							} else {
								for (int i = 0; i < length; i++) {
									JSONObject item = dataArray.getJSONObject(i);
									String GOODS_ID = item.getString("GOODS_ID");
									// A location barcode only sets the location and clears the
									// input, then moves on to the next row.
									if(GOODS_ID.equals("")){
										// 扫描到的是库位条码
										String barcode = item.getString("BARCODE");
										System.out.println(barcode);
										tv_position.setText(barcode);
										thewlcw = barcode;
										
										name.setFocusable(true);
										name.setFocusableInTouchMode(true);
										name.requestFocus();
										name.setText("");
										continue;
									}
									
									
									String GOODS_COLOR = item.getString("GOODS_COLOR");
									String GOODS_NAME1 = item.getString("GOODS_NAME");
									String GOODS_SIZE = item.getString("GOODS_SIZE");
									String QTY = item.getString("QTY");
									String UNIT_PRICE = item.getString("UNIT_PRICE");
									if(mobtag.equals("beiliao")){
										CP_ID = item.getString("CP_ID");
										WLCW = item.getString("WLCW");
										maxNum = item.getString("stock_qty");
										maxNum2 = item.getString("YS_QTY");
									}
									// In "sj" mode the limits are not read, so they keep earlier
									// values or fall back to "0".
									if(maxNum==null||maxNum.equals("")){
										maxNum="0";
									}
									if(maxNum2==null||maxNum2.equals("")){
										maxNum2="0";
									}
									
									// Shows any extra message the server attached to the row.
									extinfo = item.getString("INFO");
									if(extinfo!=null&&!extinfo.equals("")){
										Toast.makeText(WLSMActivity.this, extinfo, Toast.LENGTH_SHORT).show();
									}
									
									// Shows the raw WLCW text; a choice from the location dialog
									// later replaces it.
									if(mobtag.equals("beiliao")){
										tv_position.setText(WLCW);
									}
									
									double qty = Double.valueOf(QTY);
									double up = Double.valueOf(UNIT_PRICE);
									Spinner1(GOODS_COLOR);
									Spinner2(GOODS_SIZE);
									price.setText(UNIT_PRICE);
									GOODS_NAME = GOODS_NAME1;
									PHOTO = "";
									// maxNum and maxNum2 are set before this, so the number
									// watcher checks the new quantity against this row's limits.
									number.setText(QTY);
									
									tv_bh.setText(GOODS_ID);
									tv_xh.setText(GOODS_SIZE);
									tv_pch.setText(GOODS_COLOR);
									
									// Remembers the quantity the server returned for this goods,
									// which the add button reads.
									totalmap.put(GOODS_ID, Double.valueOf(item.getString("QTY")));
									
									// Picking "储位：B2，数量：3" sets maxNum and the quantity to "3" and
									// WLCW to "B2".
									DialogListener dialogListener4 = new DialogListener() {
										@Override
										public void getdata(String data) {
											if(data.split("数量：").length>1){
												if(data.split("，数量：")[0].split("储位：").length>1){
													maxNum = data.split("，数量：")[1];
													number.setText(maxNum);
													WLCW=data.split("，数量：")[0].split("储位：")[1];
													tv_position.setText(WLCW);
												}
												number.requestFocus();
												number.setSelection(0,number.getText().length());
											}
										}
									};
									// Rebuilt for every goods row, so the location row's click
									// shows the latest row's locations.
									wlcwList.clear();
									// split drops trailing empty parts. "A1@5,B2@3," gives two
									// parts and opens the picker, while "A1@5," gives one part, so
									// the else branch sets maxNum and the quantity to "5" and WLCW
									// to "A1".
									String[] wlcws = WLCW.split(",");
									Log.v("WLCW", WLCW+"==========================================");
									if(wlcws.length>1){
										for(int y=0;y<wlcws.length;y++){
											if(wlcws[y].equals(""))
												continue;
											if(wlcws[y].split("@").length>1){
												String thewlcwinfo = "";
												thewlcwinfo+= "储位："+wlcws[y].split("@")[0]+"，数量："+wlcws[y].split("@")[1];
												wlcwList.add(thewlcwinfo);
											}
										}
										if(wlcwList.size()>0){
											dialogwb = new Dialogwb(WLSMActivity.this,wlcwList,dialogListener4,"此物料当前库存");
											dialogwb.show();
										}
									}else{
										Log.v("WLCW", WLCW+"*******************************************");
										if(WLCW.split("@").length>1){
											maxNum = WLCW.split("@")[1];
											number.setText(WLCW.split("@")[1]);
											WLCW=WLCW.split("@")[0];
										}
										number.requestFocus();
										number.setSelection(0,number.getText().length());
										Log.v("WLCW", WLCW+"+++++++++++++++++++++++++++++++++++++++++++++++++");
									}
								}
							}
						}else{
							Toast.makeText(WLSMActivity.this, "该产品不在单据内",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 获取手机输入的条码
	 */
	public void getData(String editxt) {
			// The length of the character array equals the string length. Thirteen characters
			// choose request 67 instead of 60 when online; the offline paths are the same for both
			// lengths.
			if (editxt.toString().toCharArray().length == 13) {
				if(GU.getislocaldata()){
					Log.v("ss",helper.chaxu_jhd(editxt.toString()).size()+"dafagdfg");
					if(indexOfString(editxt, dest)){
					//判断到有“-”的条码就去离线本地加载
						List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
						List<String> list = new ArrayList<String>();
						for (int i = 0; i < list_jh.size(); i++) {
							 String str =list_jh.get(i).getGOODS_ID();
							 String str1 =list_jh.get(i).getGOODS_NAME();
					 		 String str2 =list_jh.get(i).getGOODS_COLOR();
							 String str3 =list_jh.get(i).getGOODS_SIZE();
					 		 double str4 =Double.valueOf(list_jh.get(i).getQTY());
							 double str5=Double.valueOf(list_jh.get(i).getUNIT_PRICE());
							 String str6 =list_jh.get(i).getPHOTO();
							 String str7 =list_jh.get(i).getCP_ID();
							 String str8 =list_jh.get(i).getWLCW();
							 initListAllPersons1(str,str1,str2,str3,str4,str5,str6,str7,str8);
							 Log.v("activity23", str+""+str1+""+str2+""+str3+""+str4+""+str5+"");
							double ally = str4 * str5;
							list.add(ally + "");
						}
						Log.v("sda23", helper.chaxu_jhd(editxt).size()+"dsda");
						double sd = 0; 
						for (int i = 0; i < list.size(); i++) {			
							sd += Double.parseDouble(list.get(i));	
							Log.v("activity", sd +"");
						}
						allmoney1.setText(""+ sd);

					}else{
						
						number.setSelection(0,number.getText().length());
						// Looks up one goods item for the current user and fills the price and
						// name from it.
						Content list_good =helper.chaxu_good_id(editxt.toString(),GU.getUser());
						String str = list_good.getGOODS_NAME();
						GOODS_NAME=str;
						 String str1 =list_good.getGOODS_COLOR();
						 Spinner1(str1);
						 String str2 =list_good.getGOODS_SIZE();
						 Spinner2(str2);
						 double str3 =list_good.getUNIT_PRICE();
						 price.setText(str3+"");
						 GOODS_NAME=str;
						Log.v("ssew",str1+""+str2+""+str3+""+str+"");
						
					}
					myDialog.MyDismiss();
				}else{
					Log.v("sd00", "sda");
					if(indexOfString(editxt, dest)){
						//判断到有“-”的条码就去离线本地加载
						new Thread(new JhThread(insotckHandler,
								66, name.getText().toString(),this)).start();
					}else{
						new Thread(new JhThread(insotckHandler,
								67, name.getText().toString(),this)).start();
					}
				}
			} else {
				if(GU.getislocaldata()){
					Log.v("ss",helper.chaxu_jhd(editxt.toString()).size()+"dafagdfg");
					if(indexOfString(editxt, dest)){
					//判断到有“-”的条码就去离线本地加载
						List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
						List<String> list = new ArrayList<String>();
						for (int i = 0; i < list_jh.size(); i++) {
							 String str =list_jh.get(i).getGOODS_ID();
							 String str1 =list_jh.get(i).getGOODS_NAME();
					 		 String str2 =list_jh.get(i).getGOODS_COLOR();
							 String str3 =list_jh.get(i).getGOODS_SIZE();
					 		 double str4 =Double.valueOf(list_jh.get(i).getQTY());
							 double str5=Double.valueOf(list_jh.get(i).getUNIT_PRICE());
							 String str6 =list_jh.get(i).getPHOTO();
							 String str7 =list_jh.get(i).getCP_ID();
							 String str8 =list_jh.get(i).getWLCW();
							 initListAllPersons1(str,str1,str2,str3,str4,str5,str6,str7,str8);
							 Log.v("activity23", str+""+str1+""+str2+""+str3+""+str4+""+str5+"");
							double ally = str4 * str5;
							list.add(ally + "");
						}
						double sd = 0; 
						for (int i = 0; i < list.size(); i++) {			
							sd += Double.parseDouble(list.get(i));	
							Log.v("activity", sd +"");
						}
						allmoney1.setText(""+ sd);

					}else{
						
						number.setSelection(0,number.getText().length());
						Content list_good =helper.chaxu_good_id(editxt.toString(),GU.getUser());
						String str = list_good.getGOODS_NAME();
						GOODS_NAME=str;
						 String str1 =list_good.getGOODS_COLOR();
						 Spinner1(str1);
						 String str2 =list_good.getGOODS_SIZE();
						 Spinner2(str2);
						 double str3 =list_good.getUNIT_PRICE();
						 price.setText(str3+"");
						 GOODS_NAME=str;
						Log.v("ssew",str1+""+str2+""+str3+""+str+"");
						
					}
					myDialog.MyDismiss();
				}else{
					Log.v("sd00", "sda");
					if(indexOfString(editxt, dest)){
						//判断到有“-”的条码就去离线本地加载
						new Thread(new JhThread(insotckHandler,
								66, name.getText().toString(),this)).start();
					}else{
						new Thread(new JhThread(insotckHandler,
								60, name.getText().toString(),this)).start();
					}
				}
			}
			
	}
	@Override
	public void onLoad() {
		
	
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false leaves touch events to the view's normal handling.
		return false;
	}
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();  
		intent.setClass(this, MipcaActivityCapture.class);
		int requestCode =0;
		switch (v.getId()) {
		case R.id.editText1:
			requestCode = 4000;
			break;
		default:
			break;
		}
		startActivityForResult(intent, requestCode);  

		// false leaves the long click unconsumed.
		return false;
	}

	/**
	 * 输入框回车后校验条码
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	try{
		int ids = v.getId();
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (ids) {
			case R.id.editText1:
				String editxt = name.getText().toString().trim();
				
				if(editxt==null||editxt.equals("")){
					PDAMethods.errorDialog("请扫描",this);
					break;
				}
				
				// Example in double-code mode: scanning "AB" moves firstScan to 1 and stores "AB".
				// Scanning "CD" moves it back to 0, so the else-if branch offers "ABCD" for
				// confirmation.
				if(rb_double.isChecked()){
					if(firstScan == 0){
						firstScan++;
					}else{
						firstScan = 0;
					}
				}else{
					firstScan = 0;
				}
				
				if (rb_double.isChecked() && (firstScan == 1)) {
					strTemp1 =editxt;
					Toast.makeText(this, "请扫描第二段条码", Toast.LENGTH_SHORT).show();
					
					name.setFocusable(true);
					name.setFocusableInTouchMode(true);
					name.requestFocus();
					name.setText("");
					break;
				}else if (rb_double.isChecked() ) {
					strTemp2 =editxt;
					firstScan = 0;
					
					myDialog2 = new MyDialogHint(this);
					myDialog2.setTitle("确认条码");					
					myDialog2.setMessage("第一段:" + strTemp1+"\n第二段:" + strTemp2);
					// The joined code is captured here because strTemp1 and strTemp2 are cleared
					// right after the dialog is shown, before the user answers.
					final String str = strTemp1 + strTemp2;
					myDialog2.setYesOnclickListener("确定", new onYesOnclickListener() {
						@Override
						public void onYesClick() {
							checkData(str);
							myDialog2.dismiss();
						}
					});
					myDialog2.setNoOnclickListener("取消", new onNoOnclickListener() {
						@Override
						public void onNoClick() {
							myDialog2.dismiss();
							name.setFocusable(true);
							name.setFocusableInTouchMode(true);
							name.requestFocus();
							name.setText("");
						}
					});
					myDialog2.show();
					strTemp1 = "";
					strTemp2 = "";
					break;
				}
				
				
				checkData(editxt);
			
				break;
			
			}
			// Consumes Enter key-down in any case; other keys and key-ups return false.
			return true;
		}
	}catch(Exception ex){
		// Any error raised while handling the key is shown to the user, and the key counts as not
		// handled.
		PDAMethods.errorDialog(ex.getMessage(),this);
			return false;
		}
		return false;
	}
	
	/**
	 * 判断src中是否包含dest
	 */
	public static boolean indexOfString(String src, String dest) {
		boolean flag = false;
		if (src.indexOf(dest) != -1) {
			flag = true;
		}
		return flag;
	}
	
	public void post() {
		
		String ids = "";
		
		for (int i = 0; i < list.size(); i++) {
			ids += list.get(i).getGOODS_ID() + "@" +
					list.get(i).getGOODS_COLOR() + "@" +
					list.get(i).getQTY() + "@" +
					list.get(i).getCP_ID() + "@" +
					list.get(i).getWLCW() +	",";
		}
		JSONObject js = new JSONObject();
		try {
			if(mobtag.equals("sj")){
				js.put("actiontype", "shangjia_by_instockid");
				js.put("chuwei", tv_position.getText().toString());
				js.put("instock_id", flag);
				js.put("ck_type", ktype);
				js.put("instock_detail_id", ids);
				js.put("user_id", GU.getUser());
			}else if(mobtag.equals("beiliao")){
				js.put("actiontype", "save_beiliao");
				js.put("chuwei", tv_position.getText().toString());
				js.put("ll_id", flag);
				js.put("ck_type", ktype);
				js.put("bar_id", ids);
				js.put("user_id", GU.getUser());
			}
			Log.v("fffffffffffffffffff", ids + "====================================");
			
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		NetUtils.getDataByJsonUrl_Syn(PDACommonUrl.Path + "scm/pda", js,this,new MessageListener() {
			@Override
			public void onMessageListener(String result) {
				if (result != null && !result.equals("")) {
					try {
						JSONObject jsobj = new JSONObject(result);
						String state = jsobj.getString("result");
						// Result "1" closes the screen; anything else keeps the list so the user
						// can retry.
						if (state.equals("1")) {
							Toast.makeText(
									WLSMActivity.this,
									"提交成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(
									WLSMActivity.this,
									"提交失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				// Dismissed for every reply, including an empty or unparsable one.
				myDialog.MyDismiss();
			}
		});
	}
	/**
	 * 新增提交方法
	 */
	public void uploading() {
		list3 = new ArrayList<Info>();
		// The visible row count decides whether anything is sent at all.
		if (lView.getChildCount() > 0) {
			// 分别去获取每一条数据中的物料ID,颜色,尺码,数量,单价
			Log.v("fffffffffffffffffff", list.size()+"");
			for (int i = 0; i < list.size(); i++) {
				info = new Info();
				info.GOODS_ID = list.get(i).getGOODS_ID();
				info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
				info.GOODS_SIZE = list.get(i).getGOODS_SIZE();
				info.QTY = list.get(i).getQTY();
				info.UNIT_PRICE = list.get(i).getUNIT_PRICE();
				list3.add(info);
			}
			// 通过Gson将数据转换成JSON字符串
			Gson gson = new Gson();
			info1 = new Info1();
			info1.setData(list3);
			info1.setStatus("ok");
			String jsons = gson.toJson(info1);
			new Thread(new JhThread(jsons, insotckHandler, 65,
					this,GU.getIsRemember_zdrk())).start();
			name.requestFocus();
		}
	}

	/**
	 * 离线提交方法
	 */
	public void uploadingjh() {
		if (lView.getChildCount() > 0) {
			// 分别去获取每一条数据中的物料ID,颜色,尺码,数量,单价
			for (int i = 0; i < list.size(); i++) {
				info = new Info();
				info.GOODS_ID = list.get(i).getGOODS_ID();
				info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
				info.GOODS_SIZE = list.get(i).getGOODS_SIZE();
				info.QTY = list.get(i).getQTY();
				info.UNIT_PRICE = list.get(i).getUNIT_PRICE();
				Log.v("34", info.GOODS_ID +""+ info.GOODS_COLOR+""+ info.GOODS_SIZE +""+ info.QTY+""+ info.UNIT_PRICE+"");
				helper.insert_jh(GU.getUser(), info.GOODS_ID, info.GOODS_COLOR, info.GOODS_SIZE, info.QTY+"", info.UNIT_PRICE+"", "0");
			}
			name.requestFocus();
			BeepUtilsObj.playBeepSoundAndVibrate(WLSMActivity.this, 13);
			if (colour.getSelectedItem() != null) {
				ColorAdapter.showInfo();
			}
			if (type.getSelectedItem() != null) {
				SizeAdapter.showInfo();
			}
			adapterBj.showInfo();;
			name.setText("");
			price.setText("");
			number.setText("");
			total.setText("");
			allmoney1.setText("");
		}
	}

	@Override
	protected void onRestart() {
		// Returning to the screen puts focus back on the barcode field and toggles the soft
		// keyboard with HIDE_NOT_ALWAYS.
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
		name.requestFocus();
	
		InputMethodManager imm = (InputMethodManager) name.getContext()
				.getSystemService(
						WLSMActivity.this.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 扫描键按下时清空并聚焦条码输入框
		if (keyCode == 120) {
			name.setFocusable(true);
			name.setFocusableInTouchMode(true);
			name.requestFocus();
			name.setText("");
		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Per goods id, the quantity the last lookup returned; set in checkData and read by the add
	 * button.
	 */
	public static Map<String,Double> totalmap;
	/**
	 * Per goods id, the total quantity added to the list so far in this screen.
	 */
	public static Map<String,Double> scanmap;
	
		
}
