/*
 * Runs a scan-and-enter screen that looks up a scanned code and lets the user build a list of item
 * rows. The lookup goes either to a local helper database or to a JhThread background request, and
 * the result fills the color and size spinners and the price. Text watchers keep QTY, UNIT_PRICE
 * and AMOUNT in step with the fields, and the add button checks them and appends an Article to the
 * shared list shown in the ListView. insotckHandler receives thread replies and switches on
 * msg.arg1, whose cases 60, 65, 66 and 67 match the numbers this class passes to JhThread.
 * Uploading either writes each row into the local database or sends all rows as JSON, chosen by
 * GlobaUtils.getislocaldata().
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
import com.zalsafen.pda.thread.JhThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_JH extends Activity implements OnKeyListener,OnClickListener,OnLongClickListener ,OnTouchListener,PaginationListView.OnLoadListener{

	public static final String Tag="Activity_JH";
	private EditText name;
	private EditText price;
	private EditText number;
	private EditText total;
	private Button addition;
	private ImageView ensure;
	private Spinner type;
	private Spinner colour;
	private TextView titletxt;
	private LinearLayout title_back,title_other;
	private String[] goods_size,goods_color;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj=BeepUtils.getInstance();
	public ListView lView = null;
	private ListviewAdapte adapter=null;
	private ListviewBjAdapte adapterBj=null;
	private String selected;
	private String selected1;
	SpinnerAdapte ColorAdapter;
	SpinnerAdapte SizeAdapter;
	/**
	 * Static, so the field outlives this instance and is replaced each time Solidcolumn runs. It
	 * shows a running figure that the add button, the row-change listeners, getData and the 66
	 * reply each rewrite.
	 */
	public static EditText allmoney1;
	public static Map<String, Double> totalmap;
	public static Map<String, Double> scanmap;
	
	private List<Person> persons;
	private List<Person> persons1;
	private List<Person> persons2;
	private List<Article> list;
	private MyprogressDialog myDialog;
	public boolean show;
	int toPage=1;
	Info info;
	Info1 info1;
	ArrayList<Info> list3;
	ArrayList<Info1> list4;
	Fangfa helper;
	private String maker ="";
	/**
	 * GOODS_NAME is set by every single-item lookup and PHOTO only by the server replies. Both are
	 * carried into the next row added, though neither is shown in a field.
	 */
	private String GOODS_ID="";
	private String GOODS_NAME="";
	private String GOODS_COLOR="";
	private String GOODS_SIZE="";
	/**
	 * Shared by the text watchers and the add button. The watchers keep UNIT_PRICE, QTY and AMOUNT
	 * current, while the add button re-parses price and quantity but uses AMOUNT as the watchers
	 * last left it.
	 */
	private double QTY=0;
	private double ALLMONEY=0;
	private double UNIT_PRICE=0;
	private double AMOUNT=0;
	private String PHOTO="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before super.onCreate and setContentView add
		// content, because the window rejects feature requests after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jh);
		getWindow().setSoftInputMode(
		   	 WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ListviewAdapte.o=1;
		helper=new Fangfa(this);
		// addWidget runs after setContentView because it looks up views from the inflated layout.
		addWidget();
	}
	/**
	 * Marker searched for in scanned codes. A code containing "-" is loaded as several rows; any
	 * other code fills the form for a single item.
	 */
	private String dest="-";
	public void addWidget() {
		myDialog=new MyprogressDialog(this);
	    GU.setCurrentScan("Activity_JH");
	    maker=GlobaUtils.getInstance().getUser();
	    Intent intent = getIntent();
	    // Views are looked up first, because the spinners, title and list set up next would
	    // otherwise be null.
	    Solidcolumn();
		colour.setSelection(0);
		type.setSelection(0);
		titletxt.setText(intent.getStringExtra("titletxt"));
		title_back.setOnClickListener(this);
		initListAllPersons();
	    colour.setOnItemSelectedListener(new OnItemSelectedListener() {
	    	 @Override
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	                // The chosen text is kept in selected so the add button can read the color
	                // directly. The position matches persons1 because Spinner1 builds the adapter
	                // from that list.
	                selected =persons1.get(position).getPersonName().toString();
	                
	            }

	            @Override
	            public void onNothingSelected(AdapterView<?> parent) {
	                // Falls back to the first color only when the spinner still reports a selected
	                // item.
	                if(colour.getSelectedItem()!=null){
	                	selected =persons1.get(0).getPersonName().toString();
				}
	            }
	        });
	    
	    type.setOnItemSelectedListener(new OnItemSelectedListener() {
	    	 @Override
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	                // Same as for color, reading sizes from persons2 as built in Spinner2.
	                selected1 =persons2.get(position).getPersonName().toString();
	            }

	            @Override
	            public void onNothingSelected(AdapterView<?> parent) {
	                if(type.getSelectedItem()!=null){
	                	selected1=persons2.get(0).getPersonName().toString();
				}
	            }
	        });
	    
	    addition.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				GOODS_ID=name.getText().toString();
				//价格框为空时单价按0处理
				if(price.getText().toString().equals("")){
					UNIT_PRICE=0;
				}else{
					try{
						UNIT_PRICE=Double.valueOf(price.getText().toString());
					}catch(NumberFormatException e){
						UNIT_PRICE=0;
					}
				}
				
				// Blank or unparsable input counts as 0, which the check below rejects, just as
				// for price.
				if(number.getText().toString().equals("")){
					QTY=0;
				}else{
					try{
						QTY=Double.valueOf(number.getText().toString());	
					}catch(NumberFormatException e){
						QTY=0;
					}
				}
				
				GOODS_COLOR=selected;
				
				GOODS_SIZE=selected1;
				
				// Every field must be filled, the price must be above 0 and the quantity nonzero.
				// AMOUNT is not recomputed here, so it reflects the watchers: price 12.5 and
				// number 2 leave AMOUNT 25.0. A negative quantity passes this check.
				if(GOODS_ID==null||GOODS_ID.equals("")||UNIT_PRICE<=0||GOODS_COLOR==null||GOODS_SIZE==null||QTY==0
						||AMOUNT==0){
					BeepUtilsObj.playBeepSoundAndVibrate(Activity_JH.this,8);
					Toast.makeText(Activity_JH.this, "内容有误，添加失败！", Toast.LENGTH_SHORT).show();
					return;
			    }else{
			    	// show() returns at once, so the row below is appended before the user
			    	// answers. The dialog only decides whether the form is cleared for another
			    	// code.
			    	new AlertDialog.Builder(Activity_JH.this)
					.setTitle("提示").setMessage("是否扫描新的商品编码").setPositiveButton("是", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							name.setText("");
							price.setText("");
							number.setText("");
							total.setText("");
							// showInfo is called on an adapter only when its spinner has a
							// selection, which also means the adapter has been created.
							if(colour.getSelectedItem()!=null){
								ColorAdapter.showInfo();
							}
							if(type.getSelectedItem()!=null){
								SizeAdapter.showInfo();
							}
							name.requestFocus();
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							InputMethodManager imm = (InputMethodManager)
                             			getSystemService(Context.INPUT_METHOD_SERVICE);
                     //隐藏软键
                     	imm.hideSoftInputFromWindow(title_back.getWindowToken(), 0);
                     	dialog.dismiss();
						}
					}).show();
					BeepUtilsObj.playBeepSoundAndVibrate(Activity_JH.this,7);
				    // The sixth argument is the unit price, stored through the parameter named
				    // aMOUNT.
				    initListAllPersons1(GOODS_ID,GOODS_NAME,GOODS_COLOR,GOODS_SIZE,QTY,UNIT_PRICE,PHOTO);
			    }

				// Reached only after a successful add, since a failed check returns earlier. A
				// non-empty total has QTY added, so "3.0" plus 2 gives "5.0". An empty total is
				// set to QTY, while ALLMONEY keeps UNIT_PRICE*QTY without being shown.
				if(!allmoney1.getText().toString().equals("")){
					ALLMONEY = Double.parseDouble(allmoney1.getText().toString());
					ALLMONEY =QTY+ALLMONEY;
					allmoney1.setText(""+ALLMONEY);
				}else{
					ALLMONEY = UNIT_PRICE*QTY;
					allmoney1.setText(""+QTY);
				}
			}
	    });
	    
	    price.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes only when both fields hold text. A failed parse or a blank field
				// clears the total rather than leaving a stale amount.
				if(!price.getText().toString().equals("")&&!number.getText().toString().equals("")){
					try{
						UNIT_PRICE=Double.parseDouble(price.getText().toString());
						AMOUNT=UNIT_PRICE*Double.parseDouble(number.getText().toString());
						total.setText(""+AMOUNT);
					}catch(NumberFormatException e){
						total.setText("");
					}
				}else{
					total.setText("");
				}
			}
		});
	    
	    number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!price.getText().toString().equals("")&&!number.getText().toString().equals("")){
				// A lone "-" is what the user types before a negative quantity, so it clears the
				// total instead of being parsed.
				if(!number.getText().toString().equals("-")){
					try{
						QTY=Double.parseDouble(number.getText().toString());
						UNIT_PRICE=Double.parseDouble(price.getText().toString());
						AMOUNT=UNIT_PRICE*QTY;
						total.setText(""+AMOUNT);
					}catch(NumberFormatException e){
						total.setText("");
					}
				}else{
					total.setText("");
				}
				}else{
					total.setText("");
				}
			}
		});
	    
	    // Enter on the code field starts a lookup, and a long press opens the scanner.
	    name.setOnKeyListener(this);		
		name.setOnLongClickListener(this);
		// The upload button needs at least one visible row in the list. If the code field still
		// holds text, a scanned item has not been added yet, so a different confirm message is
		// shown before uploading.
		title_other.setOnClickListener(new OnClickListener() {
//			上传
			@Override
			public void onClick(View v) {
				//判断是否添加数据在上传
				if (lView.getChildCount()>0) {
					//判断编号是否添加
					if(!name.getText().toString().equals("")){
						new AlertDialog.Builder(Activity_JH.this)
						.setTitle("提示").setMessage("有数据没添加确定要上传吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Local mode writes the rows to the helper database; otherwise
								// they are sent to the server.
								if (GlobaUtils.getInstance().getislocaldata()) {
									uploadingjh();
								}else {
									uploading();
								}
							}
						}).setNegativeButton("取消", null).show();
	}else{
		new AlertDialog.Builder(Activity_JH.this).setTitle("提示").setMessage("确定要上传吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (GlobaUtils.getInstance().getislocaldata()) {
					uploadingjh();
				}else {
					uploading();
				}
			}
		}).setNegativeButton("取消", null).show();
	}
	}else{
		Toast.makeText(Activity_JH.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
	}
			}
		});
	}
	
	/**
	 * Installs one filter that returns null, which Android treats as accepting every edit
	 * unchanged, in place of any filters the price field had.
	 */
	private void Unlock(){
		price.setFilters(new InputFilter[] {  
			    new InputFilter()  
			    {  
			        @Override  
			        public CharSequence filter(CharSequence source,  
			     		   int start, int end, Spanned dest, int dstart, int dend) {  
			    	     return null;  
			     	   }
			     } 
			});  
		
	}

	public void Solidcolumn() {
		name=(EditText)findViewById(R.id.editText1);
		price=(EditText)findViewById(R.id.price_edit);
		number=(EditText)findViewById(R.id.quantity_edit);
		total=(EditText)findViewById(R.id.amount_edit);
		type=(Spinner)findViewById(R.id.spinner_type);
		colour=(Spinner)findViewById(R.id.spinner_colour);
		titletxt=(TextView)findViewById(R.id.title_txt);
		title_back=(LinearLayout)findViewById(R.id.title_back);
		lView=(ListView) findViewById(R.id.listview);
		addition=(Button)findViewById(R.id.button1);
		ensure=(ImageView)findViewById(R.id.bottom_sure);
		title_other=(LinearLayout)findViewById(R.id.title_other);
		allmoney1=(EditText)findViewById(R.id.allmoney);
		//不弹出系统输入键盘
		name.setInputType(InputType.TYPE_NULL);
		ensure.setVisibility(View.VISIBLE);
	}
	/**
	 * Rebuilds the color spinner from a ";"-separated string, so "Red;Blue" gives two entries.
	 * Each call replaces persons1 and ColorAdapter, and the listener reads selected from the new
	 * list.
	 */
	public void Spinner1(String color){
		Log.v("dsa",color);
		persons1 = new ArrayList<Person>();
				goods_color=color.split(";");
				Log.v("dsa",goods_color.length+"");
				for(int j=0;j<goods_color.length;j++){
					persons1.add(new Person(goods_color[j]));
				}
				ColorAdapter=new SpinnerAdapte(this, persons1);
				colour.setAdapter(ColorAdapter);
	}
	
	/**
	 * Same as Spinner1 for sizes, replacing persons2 and SizeAdapter.
	 */
	public void Spinner2(String size){
		persons2 = new ArrayList<Person>();
		goods_size=size.split(";");
		for(int k=0;k<goods_size.length;k++){
			persons2.add(new Person(goods_size[k]));
		}
		SizeAdapter=new SpinnerAdapte(this, persons2);
		type.setAdapter(SizeAdapter);
	}
	
	/**
	 * Starts with an empty row list; initListAllPersons1 later appends to this same list.
	 */
	public void initListAllPersons() {
		list = new ArrayList<Article>();
		adapter = new ListviewAdapte(this, list);
		lView.setAdapter(adapter);
	}
	
	/**
	 * Appends one row to list, then builds a fresh adapter over the whole list and sets it on the
	 * ListView, so every add redraws all rows.
	 */
	public void initListAllPersons1(String gOODS_ID, String gOODS_NAME,
			String gOODS_COLOR, String gOODS_SIZE, double qTY,
			double aMOUNT,String photo) {
		if (lView.getChildCount()<0) {
			list = new ArrayList<Article>();
		}
		list.add(new Article(gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, aMOUNT, photo));
		// Local mode uses ListviewBjAdapte, which uploadingjh later reaches through adapterBj. The
		// other branch replaces adapter, which the 65 reply uses.
		if (GlobaUtils.getInstance().getislocaldata()) {
			adapterBj = new ListviewBjAdapte(this, list);
			adapterBj.setChangeListenner(new IEditorChange() {
				@Override
				public void getText(String str,int num) {
					// Called by the adapter when a row changes. It totals the QTY of every row
					// into allmoney1, so rows with 2 and 3 give "5.0"; num is only logged.
					ArrayList<String> list7=new ArrayList<String>();
					double c = 0.00;
					Log.v("activity22",list.size()+"ff"+num);
					for (int i=0;i<list.size();i++) {
						double ally=list.get(i).getQTY();
						String ss=ally+"";
						list7.add(ss);
					}
					for(int i = 0; i<list7.size();i++){
					    double num2;
					    num2 = Double.parseDouble(list7.get(i));
					    c+=num2;
					    Log.v("activity",c+"");
					}
					allmoney1.setText(c+"");
				}

			});
			lView.setAdapter(adapterBj);
		}else{
			adapter = new ListviewAdapte(this, list);
			adapter.setChangeListenner(new IEditorChange() {
				@Override
				public void getText(String str,int num) {
					// Same quantity totaling as the local adapter's listener.
					ArrayList<String> list7=new ArrayList<String>();
					double c = 0.00;
					Log.v("activity22",list.size()+"ff"+num);
					for (int i=0;i<list.size();i++) {
						double ally=list.get(i).getQTY();
						String ss=ally+"";
						list7.add(ss);
					}
					for(int i = 0; i<list7.size();i++){
					    double num2;
					    num2 = Double.parseDouble(list7.get(i));
					    c+=num2;
					    Log.v("activity",c+"");
					}
					allmoney1.setText(c+"");
				}

			});
			lView.setAdapter(adapter);
		}
	}

	@Override
	public void onLoad() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area closes the screen.
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult( 
            int requestCode, int resultCode,Intent data) { 
		 super.onActivityResult(requestCode, resultCode, data);
		 // A cancelled scan returns no data, so nothing changes. Request 4000 is the one
		 // onLongClick uses for the code field.
		 if(data!=null){
		        Bundle bundle=data.getExtras(); 
		 switch (requestCode) { 
		   	 case 4000 : 
		   		name.setText("");
				name.setFocusable(true);
				name.requestFocus();
		   		// The scanned text replaces the field and is looked up at once, as if Enter had
		   		// been pressed.
		   		name.setText(bundle.getString("result"));
		   		getData(name.getText().toString());  	 
		   		 break; 
		   	 }
		   }
		 }
	
	public void getData(String editxt){	


		// Codes of exactly 13 characters and other codes follow the same local path. They differ
		// only in the server request: 67 for 13 characters and 60 otherwise, while codes with "-"
		// use 66 in both.
		if(editxt.toString().toCharArray().length==13){
			if(GlobaUtils.getInstance().getislocaldata()){
				Log.v("ss",helper.chaxu_jhd(editxt.toString()).size()+"dafagdfg");
				// Codes containing "-" load every row chaxu_jhd returns into the list and set
				// allmoney1 to the sum of qty times unit price. For example, rows (2, 10.0) and
				// (1, 5.5) give "25.5".
				if(indexOfString(editxt, dest)){
				 	List<Content>	list_jh=helper.chaxu_jhd(editxt.toString());
					ArrayList<String> list7=new ArrayList<String>();
					for (int i = 0; i < list_jh.size(); i++) {
						String goodsId=list_jh.get(i).getGOODS_ID();
						String goodsName=list_jh.get(i).getGOODS_NAME();
						String goodsColor=list_jh.get(i).getGOODS_COLOR();
						String goodsSize=list_jh.get(i).getGOODS_SIZE();
						double qty = Double.valueOf(list_jh.get(i).getQTY());
						double unitPrice = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
						String photo=list_jh.get(i).getPHOTO();
						initListAllPersons1(goodsId,goodsName,goodsColor,goodsSize,qty,unitPrice,photo);
						Log.v("activity23",goodsId+goodsName+goodsColor+goodsSize+qty+unitPrice+"");

						double ally=qty*unitPrice;
						String ss=ally+"";
						list7.add(ss);
							}
				Log.v("sda23",helper.chaxu_jhd(editxt).size()+"dsda");
						double c = 0.00;
						for(int i = 0; i<list7.size();i++){
						    double num2;
						    num2 = Double.parseDouble(list7.get(i));
						    c+=num2;
						    Log.v("activity",c+"");
						}
						allmoney1.setText(c+"");
				}else{
					// Number is set to 1 before price, so the price watcher sees both fields
					// filled and sets total. A unit price of 30.0 gives "30.0".
					number.setText("1");
					number.setSelection(number.getText().length());//将光标移至文字末尾
					Content list_good=helper.chaxu_good_id(editxt.toString(),GlobaUtils.getInstance().getUser());
					String goodsName=list_good.getGOODS_NAME();//商品名称
					GOODS_NAME=goodsName;
					String goodsColor=list_good.getGOODS_COLOR();
					Spinner1(goodsColor);//商品颜色
					String goodsSize=list_good.getGOODS_SIZE();
					Spinner2(goodsSize);//商品尺码
					double unitPrice=list_good.getUNIT_PRICE();//商品单价
					price.setText(unitPrice+"");
					Log.v("ssew",goodsColor+goodsSize+unitPrice+goodsName);
				}
				
				// Local lookups dismiss the dialog here; server lookups leave that to the handler.
				myDialog.MyDismiss();
				
			}else{//没有选择保存到本地，从服务器去取数据
				Log.v("sd00","sda");
				if(indexOfString(editxt, dest)){
					// The thread gets the field's raw text, not the trimmed editxt passed in.
					new Thread(new JhThread(insotckHandler,66,name.getText().toString(),Activity_JH.this)).start();
				}else{
					new Thread(new JhThread(insotckHandler,67,name.getText().toString(),Activity_JH.this)).start();
				}
			}
		}else{//编号长度不为13


			if(GlobaUtils.getInstance().getislocaldata()){
				Log.v("ss",helper.chaxu_jhd(editxt.toString()).size()+"dafagdfg");
				if(indexOfString(editxt, dest)){
				 	List<Content>	list_jh=helper.chaxu_jhd(editxt.toString());
					ArrayList<String> list7=new ArrayList<String>();
					for (int i = 0; i < list_jh.size(); i++) {
						String goodsId=list_jh.get(i).getGOODS_ID();
						String goodsName=list_jh.get(i).getGOODS_NAME();
						String goodsColor=list_jh.get(i).getGOODS_COLOR();
						String goodsSize=list_jh.get(i).getGOODS_SIZE();
						double qty = Double.valueOf(list_jh.get(i).getQTY());
						double unitPrice = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
						String photo=list_jh.get(i).getPHOTO();
						initListAllPersons1(goodsId,goodsName,goodsColor,goodsSize,qty,unitPrice,photo);
						Log.v("activity23",goodsId+goodsName+goodsColor+goodsSize+qty+unitPrice+"");

						double ally=qty*unitPrice;
						String ss=ally+"";
						list7.add(ss);
					}
						double c = 0.00;
						for(int i = 0; i<list7.size();i++){
						    double num2;
						    num2 = Double.parseDouble(list7.get(i));
						    c+=num2;
						    Log.v("activity",c+"");
						}
						allmoney1.setText(c+"");
				}else{
					number.setText("1");
					number.setSelection(number.getText().length());//将光标移至文字末尾
					Content list_good=helper.chaxu_good_id(editxt.toString(),GlobaUtils.getInstance().getUser());
					String goodsName=list_good.getGOODS_NAME();//商品名称
					GOODS_NAME=goodsName;
					String goodsColor=list_good.getGOODS_COLOR();
					Spinner1(goodsColor);//商品颜色
					String goodsSize=list_good.getGOODS_SIZE();
					Spinner2(goodsSize);//商品尺码
					double unitPrice=list_good.getUNIT_PRICE();//商品单价
					price.setText(unitPrice+"");
					Log.v("ssew",goodsColor+goodsSize+unitPrice+goodsName);
					
		
				}
				
				myDialog.MyDismiss();
				
			}else{//没有选择保存到本地，从服务器去取数据
				Log.v("sd00","sda");
				if(indexOfString(editxt, dest)){
					new Thread(new JhThread(insotckHandler,66,name.getText().toString(),Activity_JH.this)).start();
				}else{
					// Codes without "-" of any length other than 13 use request 60, which the
					// handler treats the same as 67.
					new Thread(new JhThread(insotckHandler,60,name.getText().toString(),Activity_JH.this)).start();
				}
			}
		
		}

	
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}
	/**
	 * Opens the scanner. Only the code field maps to request 4000; any other view uses 0, whose
	 * result onActivityResult ignores. Returning false leaves the long click unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int f = 0;
		switch(v.getId()){
		case R.id.editText1:
			f = 4000;
	}
		startActivityForResult(intent, f);
		return false;
	}

	/**
	 * Created during construction on the main thread, so it handles JhThread replies there and can
	 * update views.
	 */
	Handler insotckHandler=new Handler(){
		@Override
		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {
			// A null reply skips parsing but still reaches the dismiss at the end. A JSON error is
			// printed and likewise ends with the dismiss.
			if(msg.obj!=null){
				try {
		 			JSONObject strObject = new JSONObject(msg.obj.toString());
					final String status = strObject.getString("status");
					switch (msg.arg1) {
					case 60:
						if(status.equals("ok")){
							number.setText("1");
							number.setSelection(number.getText().length());//将光标移至文字末尾
							JSONArray strArray=strObject.getJSONArray("data");
							// Each data element refills the spinners, price, name and photo, so
							// with several elements the last one stays.
							for(int i=0;i<strArray.length();i++){
								String str1=strArray.getJSONObject(i).getString("GOODS_COLOR");
								Spinner1(str1);//商品颜色
								String str2=strArray.getJSONObject(i).getString("GOODS_SIZE");
								Spinner2(str2);//商品尺码
								String str3=strArray.getJSONObject(i).getString("UNIT_PRICE");
								price.setText(str3);
								String str4=strArray.getJSONObject(i).getString("GOODS_NAME");
								String str5=strArray.getJSONObject(i).getString("GOODS_PIC");
								GOODS_NAME=str4;
								PHOTO=str5;//图片链接
							}
						}else{
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_JH.this,4);
							
							name.requestFocus();
							name.setText("");
						}
						
						break;
					case 67:
						if(status.equals("ok")){
							number.setText("1");
							number.setSelection(number.getText().length());//将光标移至文字末尾
							JSONArray strArray=strObject.getJSONArray("data");
							for(int i=0;i<strArray.length();i++){
								String str1=strArray.getJSONObject(i).getString("GOODS_COLOR");
								Spinner1(str1);//商品颜色
								String str2=strArray.getJSONObject(i).getString("GOODS_SIZE");
								Spinner2(str2);//商品尺码
								String str3=strArray.getJSONObject(i).getString("UNIT_PRICE");
								price.setText(str3);
								String str4=strArray.getJSONObject(i).getString("GOODS_NAME");
								String str5=strArray.getJSONObject(i).getString("GOODS_PIC");
								GOODS_NAME=str4;
								PHOTO=str5;//图片链接
							}
						}else{
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_JH.this,4);
							name.requestFocus();
							name.setText("");
						}
						break;
					case 65:
						// Reply to uploading. On success the form and total are cleared and
						// showInfo is called on the adapters; on failure only a beep sounds and
						// the list is left as it is.
						if(status.equals("ok")){
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_JH.this,13);
							if(colour.getSelectedItem()!=null){
								ColorAdapter.showInfo();
							}
							if(type.getSelectedItem()!=null){
								SizeAdapter.showInfo();
							}
							adapter.showInfo();
							name.setText("");
							price.setText("");
							number.setText("");
							total.setText("");
							allmoney1.setText("");
						}else{
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_JH.this,14);
						}
						break;
					// Same row loading as the local "-" path: each element is appended, and
					// allmoney1 gets the sum of qty times unit price.
					case 66:
						if(status.equals("ok")){
				 			JSONArray strArray=strObject.getJSONArray("data");
				 			ArrayList<String> list7=new ArrayList<String>();
				 			for(int i=0;i<strArray.length();i++){
				 				String goodsId=strArray.getJSONObject(i).getString("GOODS_ID");
				 				String goodsName=strArray.getJSONObject(i).getString("GOODS_NAME");
				 				String goodsColor=strArray.getJSONObject(i).getString("GOODS_COLOR");
				 				String goodsSize=strArray.getJSONObject(i).getString("GOODS_SIZE");
				 				double qty = Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
				 				double unitPrice = Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
				 				String photo=strArray.getJSONObject(i).getString("GOODS_PIC");
				 				initListAllPersons1(goodsId,goodsName,goodsColor,goodsSize,qty,unitPrice,photo);
				 				double ally=qty*unitPrice;
				 				String ss=ally+"";
				 				list7.add(ss);
				 			}

				 			double c = 0.00;
							for(int i = 0; i<list7.size();i++){
							    double num2;
							    num2 = Double.parseDouble(list7.get(i));
							    c+=num2;
							    Log.v("activity",c+"");
							}
							allmoney1.setText(c+"");
						}else{
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_JH.this,4);
						}
						break;
					default:
						break;
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			myDialog.MyDismiss();
		};
	};
	/**
	 * True when src contains dest, so ("AB-1", "-") is true and ("AB1", "-") is false. src must
	 * not be null.
	 */
	public static boolean indexOfString(String src, String dest) {  
        boolean flag = false;  
        if (src.indexOf(dest) != -1) {  
           flag = true;  
        }  
       return flag;  
    } 
	
	/**
	 * Runs only when the ListView shows at least one row. Every row in list is copied into an
	 * Info, and the batch is wrapped in an Info1 with status "ok" before Gson turns it into JSON.
	 */
	public void uploading(){
		list3= new ArrayList<Info>();
		if (lView.getChildCount()>0) {
			Log.v("fffffffffffffffffff",list.size()+"");
			for(int i=0;i<list.size();i++){
				
				info = new Info();
				info.GOODS_ID=list.get(i).getGOODS_ID();
				info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
				info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
				info.QTY=list.get(i).getQTY();
				info.UNIT_PRICE=list.get(i).getUNIT_PRICE();
				list3.add(info);
			}
			Gson gson = new Gson();
			info1= new Info1();
			info1.setData(list3);
			info1.setStatus("ok");
			String jsons=gson.toJson(info1);
			// Request 65 is the one whose reply case 65 of insotckHandler handles.
			new Thread(new JhThread(jsons,insotckHandler,65,this,GU.getIsRemember_zdrk())).start();
			name.requestFocus();
		}		
	}
	
	/**
	 * Local counterpart of uploading: each row is written through helper.insert_jh with the
	 * current user and a trailing "0", then the form and total are reset.
	 */
	public void uploadingjh(){
		if (lView.getChildCount()>0) {
			for(int i=0;i<list.size();i++){
				
				info = new Info();
				info.GOODS_ID=list.get(i).getGOODS_ID();
				info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
				info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
				info.QTY=list.get(i).getQTY();
				info.UNIT_PRICE=list.get(i).getUNIT_PRICE();
				Log.v("34",info.GOODS_ID+info.GOODS_COLOR+info.GOODS_SIZE+info.QTY+info.UNIT_PRICE);
				helper.insert_jh(GlobaUtils.getInstance().getUser(),info.GOODS_ID,info.GOODS_COLOR,info.GOODS_SIZE,info.QTY+"",info.UNIT_PRICE+"","0");
			}
			name.requestFocus();
			BeepUtilsObj.playBeepSoundAndVibrate(this,13);
			if(colour.getSelectedItem()!=null){
				ColorAdapter.showInfo();
			}
			if(type.getSelectedItem()!=null){
				SizeAdapter.showInfo();
			}
			adapterBj.showInfo();
			
			name.setText("");
			price.setText("");
			number.setText("");
			total.setText("");
			allmoney1.setText("");	
		}
	
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
		// On returning to the screen, the code field takes focus again and the soft keyboard is
		// toggled with HIDE_NOT_ALWAYS.
		name.requestFocus();
		((InputMethodManager)name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			// Only Enter key-down is handled, and it is consumed for any view using this listener;
			// other keys return false. Any exception is shown in an error dialog.
			if(keyCode== KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
				
				switch (ids) {
				
				case R.id.editText1:
					String editxt = name.getText().toString().trim();
					
					// An empty or blank code prompts for a scan instead of running a lookup.
					if(editxt==null || editxt.equals("")){
						PDAMethods.errorDialog("请扫描", this);
					}else{
						getData(editxt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		} catch (Exception e) {
			PDAMethods.errorDialog(e.getMessage(), this);
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 120 clears and focuses the code field for the next scan; the event is still
		// passed to the superclass.
		if(keyCode==120){
			
			name.setFocusable(true);
			name.setFocusableInTouchMode(true);
			name.requestFocus();
			name.setText("");
		}
		return super.onKeyDown(keyCode, event);
	}
}
