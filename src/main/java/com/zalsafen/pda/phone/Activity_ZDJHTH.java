/*
 * Builds a list of goods to return to head office and then sends that list over the network or
 * stores it in the local database. A code typed or scanned into the code field goes through onKey
 * to getData. getData either looks the code up itself through the Fangfa helper or starts a
 * ThThread whose reply arrives in insotckHandler. A lookup fills the colour and size spinners, the
 * price and a quantity of 1, and the add button turns those inputs into a row. A code containing
 * "-" instead loads a whole set of rows at once. The boolean intent extra "username" picks local
 * storage or network for both lookups and the final upload.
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import com.zalsafen.pda.thread.ThThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_ZDJHTH extends Activity implements View.OnKeyListener,
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, PaginationListView.OnLoadListener {
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();

	public final static String Tag = Activity_ZDJHTH.class.getSimpleName();
	public ListView lView = null;
	private ListviewAdapte adapter = null;
	ListviewBjAdapte adapterbj = null;
	int toPage = 1;
	private LinearLayout title_back, title_other;
	private TextView titletxt;
	SpinnerAdapte ColorAdapter, SizeAdapter;
	private List<Person> persons, persons1, persons2;
	private EditText name, price, number,total;
	private Spinner type, colour;
	private Button addition;
	private ImageView ensure;

	private String maker = "";
	public static EditText allmoney1;
	private String GOODS_ID = "";
	private String GOODS_NAME = "";
	private String GOODS_COLOR = "";
	private String GOODS_SIZE = "";
	/**
	 * These values are shared by the two text watchers, the add button and the lookup reply, so
	 * whichever of them ran last decides what the next added row contains.
	 */
	private double QTY = 0;
	private double ALLMONEY = 0;
	private double UNIT_PRICE = 0;
	private double AMOUNT = 0;
	/**
	 * Set only from a network lookup reply and attached to the next row added by hand; local
	 * lookups leave the previous value in place.
	 */
	private String PHOTO="";
	Info info;
	Info1 info1;
	ArrayList<Info> list3;
	ArrayList<Info1> list4;
	Fangfa helper;
	private String selected;
	private String selected1;
	private String[] goods_color, goods_size;
	private MyprogressDialog myDialog;
	public static Map<String, Double> scanmap,totalmap;
	/**
	 * Backing rows for the list view; the adapters, the total recomputation and both upload paths
	 * all read this same list.
	 */
	private List<Article> list;
	/**
	 * Marker tested with indexOfString: codes containing it load a list of rows, while codes
	 * without it look up a single goods item.
	 */
	private String dest="-";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jhth);
		helper = new Fangfa(this);
		ListviewAdapte.o = 5;
		addWidget();
		// Input type 0 is TYPE_NULL, so the soft keyboard does not edit this field and its text
		// arrives from key events or from the capture result.
		name.setInputType(0);  
		
	}

	/**
	 * Solidcolumn has to run first, because every listener set up below refers to the views it
	 * binds.
	 */
	public void addWidget() {
		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan(Tag);
		maker = GU.getUser();
		Intent intent = getIntent();
		Solidcolumn();
		colour.setSelection(0);
		type.setSelection(0);
		intent = getIntent();
		// getExtras() must be non-null here. The same "username" flag is read again when uploading
		// and in getData to choose the local path or the network path.
		if (intent.getExtras().getBoolean("username")) {
			titletxt.setText("退回总店(本机)");
		} else {
			titletxt.setText("退回总店");
		}
		title_back.setOnClickListener(this);
		initListAllPersons();
		colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// persons1 and persons2 are rebuilt by Spinner1/Spinner2 on every lookup, so the
				// position always indexes the list behind the adapter that is currently set.
				selected = persons1.get(position).getPersonName().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (colour.getSelectedItem() != null) {
					selected = persons1.get(0).getPersonName().toString();
				}
			}
		});
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selected1 = persons2.get(position).getPersonName().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (type.getSelectedItem() != null) {
					selected1 = persons2.get(0).getPersonName().toString();
				}
			}
		});

		// Validates the current inputs, appends one row and adds price times quantity to the
		// running total field.
		addition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(price.getWindowToken(), 0);
				String GOODS_ID = name.getText().toString();


				// An empty or unparsable price becomes 0, and 0 fails the check below, so bad text
				// rejects the row and never throws.
				if (price.getText().toString().equals("")) {
					UNIT_PRICE = 0;
				} else {
					try {
						UNIT_PRICE = Double
								.valueOf(price.getText().toString());
					} catch (NumberFormatException e) {
						UNIT_PRICE = 0;
					}
				}
				if (number.getText().toString().equals("")) {
					QTY = 0;
				} else {
					try {
						QTY = Double.valueOf(number.getText().toString());
					} catch (NumberFormatException e) {
						QTY = 0;
					}
				}
				String GOODS_COLOR =selected;
				String GOODS_SIZE =selected1;
				// AMOUNT comes from the text watchers, not from this click. It stays at its last
				// computed value, so a row is only accepted if price times quantity was positive
				// when either field last held a parsable number.
				if (GOODS_ID == null || GOODS_ID.equals("") || UNIT_PRICE <= 0 || GOODS_COLOR == null
						|| GOODS_SIZE == null || QTY <= 0 || AMOUNT <=0) {
					BeepUtilsObj.playBeepSoundAndVibrate(Activity_ZDJHTH.this, 8);
					Toast.makeText(Activity_ZDJHTH.this, "内容有误，添加失败！", 0)
							.show();
					return;
				} else {
					// The dialog does not block. The row is added right after show(), and choosing
					// "是" only clears the inputs for the next scan.
					new AlertDialog.Builder(Activity_ZDJHTH.this)
							.setTitle("提示")
							.setMessage("是否扫描新的商品编码")
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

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
									}).setNegativeButton("否", null).show();
					BeepUtilsObj.playBeepSoundAndVibrate(Activity_ZDJHTH.this, 7);
					initListAllPersons1(GOODS_ID, GOODS_NAME, GOODS_COLOR,
							GOODS_SIZE, QTY, UNIT_PRICE,PHOTO);
				}
				// The running total is accumulated when the field already has text; when it is
				// empty, it starts from this line.
				if (!allmoney1.getText().toString().equals("")) {
					ALLMONEY = Double.parseDouble(allmoney1.getText().toString());
					ALLMONEY = UNIT_PRICE*QTY+ALLMONEY;
					allmoney1.setText(ALLMONEY+"");
				}else{
					ALLMONEY =UNIT_PRICE*QTY;
					allmoney1.setText(ALLMONEY+"");
				}
			}

		});

		// Example: price "12.5" with quantity "2" sets AMOUNT to 25.0 and the total field to
		// "25.0". Text that cannot be parsed leaves AMOUNT and the field unchanged.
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
				if (!price.getText().toString().equals("")) {
					try {
						UNIT_PRICE = Double.parseDouble(price.getText()
								.toString());
						// An empty quantity field counts as zero.
						AMOUNT = number.getText().toString().equals("") ? 0 : UNIT_PRICE
								* Double
										.parseDouble(number.getText().toString());
						total.setText(AMOUNT+"");
					} catch (NumberFormatException e) {
					}
				}
			}
		});
		// Uses the UNIT_PRICE last stored by the price watcher or by a click, not the text now in
		// the price field.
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
				if (!number.getText().toString().equals("")) {
					try {
						QTY = Double.parseDouble(number.getText()
								.toString());
						AMOUNT = UNIT_PRICE * QTY;
						total.setText(AMOUNT+"");
					} catch (NumberFormatException e) {
					}
				}

			}
		});
		name.setOnKeyListener(this);
		name.setOnLongClickListener(this);

		title_other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getChildCount counts the row views the list currently has, not the entries in
				// list, so an empty list view stops the upload here.
				if (lView.getChildCount() > 0) {
					if (!name.getText().toString().equals("")) {
						new AlertDialog.Builder(Activity_ZDJHTH.this)
								.setTitle("提示")
								.setMessage("有数据没添加确定要上传吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = getIntent();
												if (intent.getExtras().getBoolean(
														"username")) {
													// Local mode writes the rows through the helper;
													// otherwise they are posted as JSON and the reply is
													// handled in case 65.
													uploadingzdjhth();
												} else {
													uploading();
												}
											}

										}).setNegativeButton("取消", null).show();
					} else {
						new AlertDialog.Builder(Activity_ZDJHTH.this)
								.setTitle("提示")
								.setMessage("确定要上传吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = getIntent();
												if (intent.getExtras().getBoolean(
														"username")) {
													uploadingzdjhth();
												} else {
													uploading();
												}

											}

										}).setNegativeButton("取消", null).show();
					}
				} else {
					Toast.makeText(Activity_ZDJHTH.this, "列表为空，请添加！", 0).show();
				}
			}

		});

	}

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
		allmoney1=(EditText)findViewById(R.id.allmoney);
		ensure.setVisibility(View.VISIBLE);

	}

	/**
	 * Splits a ";"-separated value into spinner items. For example, "A;B;" gives two items because
	 * trailing empty parts are dropped, and "" gives one empty item.
	 */
	public void Spinner1(String color) {
		Log.v("dsa", color);
		persons1 = new ArrayList<Person>();
		goods_color = color.split(";");
		Log.v("dsa", goods_color.length + "");
		for (int j = 0; j < goods_color.length; j++)
			persons1.add(new Person(goods_color[j]));
		ColorAdapter = new SpinnerAdapte(this, persons1);
		colour.setAdapter(ColorAdapter);
	};

	public void Spinner2(String size) {
		persons2 = new ArrayList<Person>();
		goods_size = size.split(";");
		for (int k = 0; k < goods_size.length; k++)
			persons2.add(new Person(goods_size[k]));
		SizeAdapter = new SpinnerAdapte(this, persons2);
		type.setAdapter(SizeAdapter);
	};

	/**
	 * Gives the view an empty list and adapter; rows added later go into this same list object.
	 */
	public void initListAllPersons() {
		list = new ArrayList<Article>();
		adapter = new ListviewAdapte(this, list);
		lView.setAdapter(adapter);
	};

	/**
	 * Appends one row and replaces the list view's adapter, so the view is redrawn from the whole
	 * list.
	 */
	public void initListAllPersons1(String GOODS_ID, String D_NAME,
			String GOODS_COLOR, String GOODS_SIZE, double C_QTY, double UNIT_PRICET,String photo) {
		// getChildCount is never negative, so the list is never replaced here and rows keep
		// accumulating.
		if (!(lView.getChildCount() >= 0)) {
			list = new ArrayList<Article>();
		}
		list.add(new Article(GOODS_ID, D_NAME, GOODS_COLOR, GOODS_SIZE, C_QTY,
				UNIT_PRICET,photo));
		// The adapter type depends on the global local-data flag; the total listener is the same
		// in both branches.
		if (GU.getislocaldata()==true) {
			    	adapterbj = new ListviewBjAdapte(this, list);
					// When the adapter reports an edit, the total is recomputed from scratch as
					// the sum of QTY × UNIT_PRICE over every row. For example, rows 2 × 5.0 and 1
					// × 3.0 show "13.0".
					adapterbj.setChangeListenner(new IEditorChange() {
			            @Override
			            public void getText(String str,int num) {
			    			double sd = 0;
			    			 ArrayList<String> list7=new ArrayList<String>();
			    			 Log.v("activity22", list.size()+"ff"+num);
			    				for(int i=0;i<list.size();i++){
			    					double ally=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
			    					list7.add(ally+"");
			    					
			    				};

			    			
			    			for(int i=0;i<list7.size();i++){
			    				sd+=Double.parseDouble(list7.get(i));
			    				Log.v("activity", sd+"");
			    			}
			    			allmoney1.setText(sd+"");
			            }
			        });
					lView.setAdapter(adapterbj);
		}else{
				adapter = new ListviewAdapte(this, list);
				adapter.setChangeListenner(new IEditorChange() {
		            @Override
		            public void getText(String str,int num) {
		    			double sd = 0;
		    			 ArrayList<String> list7=new ArrayList<String>();
		    			 Log.v("activity22", list.size()+"ff"+num);
		    				for(int i=0;i<list.size();i++){
		    					double ally=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
		    					list7.add(ally+"");
		    					
		    				};

		    			
		    			for(int i=0;i<list7.size();i++){
		    				sd+=Double.parseDouble(list7.get(i));
		    				Log.v("activity", sd+"");
		    			}
		    			allmoney1.setText(sd+"");
		    			
		    				
		            }
		        });
				lView.setAdapter(adapter);
		}
	};

	private void showView() {
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_back:
			this.finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Only request code 4000, sent by onLongClick for the code field, is handled; the scanned text
	 * replaces the field and the cursor moves to its end.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 4000:
				name.setText(bundle.getString("result"));
				name.setSelection(name.getText().length());
				break;

			}
		}
	}

	/**
	 * Codes of exactly 13 characters and codes of other lengths take the same steps. They differ
	 * only in the request code for a single-goods network lookup, 67 versus 60, and the handler
	 * treats those two alike.
	 */
	public void getData(String editxt) {

		if (((editxt.toString().toCharArray()).length == 13)) {
			Intent intent = getIntent();
			if (intent.getExtras().getBoolean("username")) {
				// A local code containing "-" loads every matching row from the helper and adds
				// each one at once, with no spinner or add-button step.
				if(indexOfString(editxt,dest)){
					 double sd = 0;
					List<Content> list_jhd= helper.chaxu_jhd(editxt);
				      int i=0;
					for(i=0;i<list_jhd.size();i++){
						String Goods_id=list_jhd.get(i).getGOODS_ID();				
						String Goods_name= list_jhd.get(i).getGOODS_NAME();	
						String Goods_color= list_jhd.get(i).getGOODS_COLOR();	
						String Goods_size= list_jhd.get(i).getGOODS_SIZE();	
						double qty= Double.valueOf(list_jhd.get(i).getQTY());	
						double UNIT_PRICES = Double.valueOf(list_jhd.get(i).getUNIT_PRICE());
						String PHOTOS = list_jhd.get(i).getPHOTO();
							initListAllPersons1(Goods_id, Goods_name, Goods_color,
								Goods_size, qty, UNIT_PRICES,PHOTOS);	
							   Log.v("activity23", Goods_id+Goods_name+Goods_color+Goods_size+qty+UNIT_PRICES);
					}	
					// Every row is added through initListAllPersons1, whose change listener shows
					// the total for the whole list. The sum computed here also covers the whole
					// list, earlier rows included.
					for(i=0;i<list.size();i++){
    					sd+=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
    					Log.v("activity", sd+"");
					}
					allmoney1.setText(sd+"");
				}else{
				// For a single local item, quantity defaults to 1 and the spinners and price come
				// from the helper's record; the user still presses the add button to create the
				// row.
				number.setText("1");
				number.setSelection(number.getText().length());
				Content list_goods= helper.chaxu_good_id(editxt,GU.getUser());
				String Goods_name= list_goods.getGOODS_NAME();	
				GOODS_NAME=Goods_name;
				String Goods_color= list_goods.getGOODS_COLOR();	
				Spinner1(Goods_color);
				String Goods_size= list_goods.getGOODS_SIZE();	
				Spinner2(Goods_size);
				double UNIT_PRICES = list_goods.getUNIT_PRICE();
				price.setText(UNIT_PRICES + "");
				GOODS_NAME=Goods_name;	
				 Log.v("ssew", Goods_color+Goods_size+UNIT_PRICES+Goods_name);
				myDialog.MyDismiss();
				}
			}else{
				// A network lookup runs off the UI thread, and its JSON reply comes back through
				// insotckHandler with the request code in arg1.
				if(!indexOfString(editxt,dest)){
				new Thread(new ThThread(insotckHandler, 67, name.getText().toString(), this))
				.start();
				}else{
				new Thread(new ThThread(insotckHandler, name.getText().toString(),
							66, this)).start();
				}
			}
		}else{
		    Intent intent = getIntent();
			if (intent.getExtras().getBoolean("username")) {
				if(indexOfString(editxt,dest)){
					 double sd = 0;
					List<Content> list_jhd= helper.chaxu_jhd(editxt);
				      int i=0;
					for(i=0;i<list_jhd.size();i++){
						String Goods_id=list_jhd.get(i).getGOODS_ID();				
						String Goods_name= list_jhd.get(i).getGOODS_NAME();	
						String Goods_color= list_jhd.get(i).getGOODS_COLOR();	
						String Goods_size= list_jhd.get(i).getGOODS_SIZE();	
						double qty= Double.valueOf(list_jhd.get(i).getQTY());	
						double UNIT_PRICES = Double.valueOf(list_jhd.get(i).getUNIT_PRICE());	
						String PHOTOS = list_jhd.get(i).getPHOTO();
						initListAllPersons1(Goods_id, Goods_name, Goods_color,
								Goods_size, qty, UNIT_PRICES,PHOTOS);	
							   Log.v("activity23", Goods_id+Goods_name+Goods_color+Goods_size+qty+UNIT_PRICES);
					}	
					for(i=0;i<list.size();i++){
    					sd+=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
    					Log.v("activity", sd+"");
					}
					allmoney1.setText(sd+"");
				}else{
				number.setText("1");
				number.setSelection(number.getText().length());
				Content list_goods= helper.chaxu_good_id(editxt,GU.getUser());
				String Goods_name= list_goods.getGOODS_NAME();	
				GOODS_NAME=Goods_name;
				String Goods_color= list_goods.getGOODS_COLOR();	
				Spinner1(Goods_color);
				String Goods_size= list_goods.getGOODS_SIZE();	
				Spinner2(Goods_size);
				double UNIT_PRICES = list_goods.getUNIT_PRICE();
				price.setText(UNIT_PRICES + "");
				GOODS_NAME=Goods_name;	
				 Log.v("ssew", Goods_color+Goods_size+UNIT_PRICES+Goods_name);
				myDialog.MyDismiss();
				}
				}else{
					if(!indexOfString(editxt,dest)){
						new Thread(new ThThread(insotckHandler, 60, name.getText().toString(), this))
							.start();
					}else{
						new Thread(new ThThread(insotckHandler, name.getText().toString(),
								66, this)).start();
					}
				}
		
		}
	}

	/**
	 * Returns false so touch events keep their default handling.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on the code field opens the capture screen; any other view is sent with
		// request code 0, which onActivityResult ignores.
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

	@Override
	public void onLoad() {

	}

	/**
	 * Reacts only to Enter on key-down. Any exception from the lookup, including a failed parse of
	 * the helper's values, is shown in an error dialog instead of being thrown.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.editText1:
					String editxt = name.getText().toString().trim();
					if (editxt == null || editxt.equals("")) {
						PDAMethods.errorDialog("请扫描", this);
						return true;
					}

					getData(editxt);
					break;
				}

				// Enter key-downs are consumed for every view this listener is attached to, so the
				// field does not insert a line break.
				return true;
			}

		

		} catch (Exception e) {
			PDAMethods.errorDialog(e.getMessage(), this);
		}
		return false;
	}
	/**
	 * A plain substring test: it is true when dest occurs anywhere in src.
	 */
	public static boolean indexOfString(String src, String dest) {
	    boolean flag = false;
	    if (src.indexOf(dest) != -1) {
	        flag = true;
	    }
	    return flag;
	}

/**
 * Runs on the UI thread for every ThThread reply. A missing or non-JSON status is caught, and the
 * progress dialog is dismissed in every case.
 */
Handler insotckHandler = new Handler() {
	@SuppressLint({ "NewApi", "DefaultLocale" })
	@Override
	public void handleMessage(Message msg) {
		
		String result = null;
		if (msg.obj != null) {
			JSONObject strObject = null;
			JSONArray strArray = null;
			try {
				strObject = new JSONObject(msg.obj.toString());
				result = strObject.getString("status");

				// arg1 is the request code passed when the thread was started: 60/67 are
				// single-goods lookups, 66 is a multi-row lookup, and 65 is the upload.
				switch (msg.arg1) {
				case 60:
				case 67:


					if (result.equals("ok")) {
						Log.v("aaa" ,"23");
						strArray = strObject.getJSONArray("data");
						if (strArray.length() !=0) {
							number.setText("1");
							number.requestFocus();
							number.setSelection(0,number.getText().length());;
							// Each element overwrites the spinners, price, name and photo, so with
							// several elements the values of the last one remain.
							for(int i=0 ;i<strArray.length();i++){
								String Goods_color= strArray.getJSONObject(i)
										.getString("GOODS_COLOR");
								Spinner1(Goods_color);
								String Goods_size= strArray.getJSONObject(i)
										.getString("GOODS_SIZE");
								Spinner2(Goods_size);
								String f1 = strArray.getJSONObject(i).getString("UNIT_PRICE");
								price.setText(f1 + "");
								String GOODS_NAMES = strArray.getJSONObject(i).getString("GOODS_NAME");
								String PHOTOS = strArray.getJSONObject(i).getString("GOODS_PIC");
								GOODS_NAME=GOODS_NAMES;
								PHOTO = PHOTOS;
								 Log.v("aaa" ,"25");
								};
									
									
						} else {
							 Log.v("aaa" ,"24");
							 BeepUtilsObj.playBeepSoundAndVibrate(Activity_ZDJHTH.this,4);
							name.requestFocus();
							name.setText("");
						}
						}
					
					break;
				// A successful upload resets the spinners, the list adapter and all input fields,
				// including the running total.
				case 65:
					if (result.equals("ok")) {
						BeepUtilsObj.playBeepSoundAndVibrate(Activity_ZDJHTH.this,13);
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

					}
					// falls through: the upload reply is then read as a goods list too
				case 66:
					// Each returned row is added, and the total is then recomputed over the whole
					// list, so rows already present are counted as well.
					if (result.equals("ok")) {
						strArray = strObject.getJSONArray("data");
						if (strArray.length() !=0) {
						 double sd = 0;
						for(int i=0;i<strArray.length();i++){
						
							String Goods_id=strArray.getJSONObject(i).getString("GOODS_ID");
							String Goods_name=strArray.getJSONObject(i).getString("GOODS_NAME");
							String Goods_color=strArray.getJSONObject(i).getString("GOODS_COLOR");
							String Goods_size= strArray.getJSONObject(i)
									.getString("GOODS_SIZE");
							double qty= Double.valueOf(strArray.getJSONObject(i)
									.getString("QTY"));
							double UNIT_PRICES = Double.valueOf(strArray.getJSONObject(i)
									.getString("UNIT_PRICE"));	
							String PHOTOS = strArray.getJSONObject(i).getString("GOODS_PIC");
						initListAllPersons1(Goods_id, Goods_name, Goods_color,
								Goods_size, qty, UNIT_PRICES,PHOTOS);
						}
						for(int i=0;i<list.size();i++){
						sd+=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
						Log.v("activity", sd+"");}
						allmoney1.setText(sd+"");
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_ZDJHTH.this,4);
							name.requestFocus();
							name.setText("");
						}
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

/**
 * Sends only id, colour, size and quantity for each row, wrapped in an Info1 with status "ok";
 * unit prices are not included in the JSON.
 */
public void uploading() {
	list3 = new ArrayList<Info>();

	if (lView.getChildCount() > 0) {

		for (int i = 0; i < list.size(); i++) {
			info = new Info();
			info.GOODS_ID=list.get(i).getGOODS_ID();
			info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
			info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
			info.QTY=list.get(i).getQTY();
			list3.add(info);
		}
	
		Gson gson = new Gson();
		info1 = new Info1();
		info1.setData(list3);
		info1.setStatus("ok");
		String jsons = gson.toJson(info1);

		// The reply returns with arg1 65, and the list is only cleared there, after the server
		// answers "ok".
		new Thread(new ThThread(jsons,insotckHandler, 65,Activity_ZDJHTH.this)).start();

		name.requestFocus();


	}
};

/**
 * Local counterpart of uploading: it writes each row through the helper with the current user and
 * "0" as the last argument, then clears the screen without waiting for any reply.
 */
public void uploadingzdjhth() {
	if (lView.getChildCount() > 0) {
		for (int i = 0; i < list.size(); i++) {
			info = new Info();
			info.GOODS_ID=list.get(i).getGOODS_ID();
			info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
			info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
			info.QTY=list.get(i).getQTY();
			helper.insert_jhth(GU.getUser(),info.GOODS_ID,info.GOODS_COLOR,info.GOODS_SIZE,info.QTY+"","0");
		}
		name.requestFocus();
		BeepUtilsObj.playBeepSoundAndVibrate(Activity_ZDJHTH.this,13);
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

	}
};

/**
 * When the screen comes back to the front, focus returns to the code field and the soft keyboard
 * is toggled.
 */
@Override
protected void onRestart() {
	super.onRestart();
	Log.e(Tag, "start onRestart~~~");
	name.requestFocus();
	InputMethodManager imm = (InputMethodManager) name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
	imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Key code 120 makes the code field focusable, focuses it and clears it; all keys still reach
	// the default handling afterwards.
	if (keyCode == 120) {
		name.setFocusable(true);
		name.setFocusableInTouchMode(true);
		name.requestFocus();
		name.setText("");
		}

	
	return super.onKeyDown(keyCode, event);
}



}
