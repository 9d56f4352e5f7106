/*
 * An Android screen for entering goods rows and uploading them as one batch. Pressing Enter in the
 * ID field (or scanning into it) runs getData, which may start a ThThread worker with code 60 or
 * 66; insotckHandler then switches on msg.arg1. A 60 reply fills the colour and size spinners,
 * price, name and photo. A 66 reply appends ready-made rows. The user types a quantity, and two
 * text watchers keep UNIT_PRICE, QTY and AMOUNT current. The add button reads those shared fields
 * to append an Article and grow the total in allmoney1. The upload button serializes all rows with
 * Gson and sends them with code 65.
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
import android.view.WindowManager;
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
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.ThThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_JHTH extends Activity implements View.OnKeyListener,
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
		PaginationListView.OnLoadListener {
	public static final String Tag = "Activity_JH";
	private MyprogressDialog myDialog;
	private Button addition;
	private EditText name, price, number, total;
	private List<Person> persons, persons1, persons2;
	private Spinner type, colour;
	private TextView titletxt;
	private LinearLayout title_back,  title_other;
	private ImageView ensure;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	public ListView lView = null;
	private ListviewAdapte adapter = null;
	private List<Article> list;
	/**
	 * selected and selected1 hold the chosen colour and size names. They stay null until a spinner
	 * reports a selection, and a null value blocks adding.
	 */
	private String maker = "",selected,selected1;
	private String   GOODS_ID = "", GOODS_NAME = "",  GOODS_COLOR = "",  GOODS_SIZE = "";
	/**
	 * These are shared between the two text watchers, the add button and initListAllPersons1. They
	 * keep their last values when the input fields are cleared.
	 */
	private double QTY =0.0, ALLMONEY=0.0, UNIT_PRICE=0.0, AMOUNT=0.0;
	private String PHOTO = "";
	private String[] goods_color, goods_size;
	/**
	 * Marker searched for in a typed ID; its presence decides which lookup getData runs.
	 */
	private String dest = "-";
SpinnerAdapte ColorAdapter,SizeAdapter;
    /**
     * Static handle to the grand-total field, assigned in Solidcolumn.
     */
    public static EditText allmoney1;
	 Fangfa helper;
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
		     // requestWindowFeature must come before setContentView, or the platform throws, so
		     // the window setup precedes inflating the layout.
		     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_jhth);
			helper = new Fangfa(this);
			ListviewAdapte.o=3;
			addWidget();
		}

	 public void addWidget() {
			myDialog = new MyprogressDialog(this);
			GU.setCurrentScan("Activity_JH");
			maker = GU.getUser();
			Intent intent = this.getIntent();
			// Solidcolumn must run first, because every listener registered below dereferences the
			// view fields it assigns.
			Solidcolumn();
			colour.setSelection(0);
			type.setSelection(0);
			titletxt.setText(intent.getStringExtra("titletxt"));
			title_back.setOnClickListener(this);
			initListAllPersons();
			colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				// persons1 is replaced by Spinner1 on each lookup, so the position always indexes
				// the list currently backing the colour spinner.
				public void onItemSelected(AdapterView<?> parent, View v, int position,
						long id) {
					selected = persons1.get(position).getPersonName()
							.toString();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
					if (colour.getSelectedItem() != null) {
						selected = persons1.get(0)
								.getPersonName().toString();
					}
				}
			});
			type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View v, int position,
						long id) {
					selected1 = persons2.get(position).getPersonName()
							.toString();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
					if (type.getSelectedItem() != null) {
							selected1 = persons2.get(0)
									.getPersonName().toString();
						

					}
				}
			});
			addition.setOnClickListener(new View.OnClickListener() {
				

				public void onClick(View v) {
					// Hides the keyboard so the list and total stay visible after a row is added.
					InputMethodManager imm = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);  
		      //    隐藏软键盘      
		         
		           
					imm.hideSoftInputFromWindow(price.getWindowToken(), 0);
					String GOODS_ID=name.getText().toString();
					// A blank or unparseable price becomes 0, and the check below then rejects the
					// row.
					if(price.getText().toString().equals("")){
						UNIT_PRICE= 0;
					}
					else{
						try {
							UNIT_PRICE=Double.valueOf(price.getText().toString());
						} catch (NumberFormatException e) {
							UNIT_PRICE= 0;
						}
					}
					if(number.getText().toString().equals("")){
						QTY= 0;
					}
					else{
						try {
							QTY=Double.valueOf(number.getText().toString());
						} catch (NumberFormatException e) {
							QTY= 0;
						}
					}
					// These locals shadow the same-named fields. GOODS_NAME and PHOTO, by
					// contrast, come from the fields the last 60 reply filled in.
					String GOODS_COLOR=selected;
					String GOODS_SIZE=selected1;
					boolean added = false;
					// AMOUNT is not recomputed here; it is the last product the text watchers
					// computed. For example, price "abc" gives UNIT_PRICE 0, so the row is
					// rejected with sound 8 and a "content is wrong" toast.
					if (GOODS_ID == null || GOODS_ID.equals("") || UNIT_PRICE <=0|| GOODS_COLOR == null || GOODS_SIZE== null || QTY<= 0
							|| AMOUNT <= 0) {
						//红色警告
						BeepUtilsObj.playBeepSoundAndVibrate(
								Activity_JHTH.this, 8);
						Toast.makeText(Activity_JHTH.this, "内容有误，添加失败！",
								Toast.LENGTH_SHORT).show();
					} else {
						//加绿灯音频
						BeepUtilsObj.playBeepSoundAndVibrate(
								Activity_JHTH.this, 7);
						initListAllPersons1(GOODS_ID,GOODS_NAME,GOODS_COLOR,GOODS_SIZE,QTY,UNIT_PRICE,PHOTO);
						added = true;
					}
					// The total is a running sum. With 5.0 already shown, a price of 2.5 and a
					// quantity of 4 make it 2.5*4+5.0 = 15.0. This is skipped when the row was
					// rejected above.
					if(added && !allmoney1.getText().toString().equals("")){
						ALLMONEY= Double.parseDouble(allmoney1.getText().toString());
						ALLMONEY=UNIT_PRICE*QTY+ALLMONEY;
						allmoney1.setText("" + ALLMONEY);
					}else if(added){
						ALLMONEY=(double)(UNIT_PRICE*QTY);
						allmoney1.setText("" + AMOUNT);
					}
					
					// Clearing fires the watchers, but they act only on non-empty text, so the
					// shared price, quantity and amount values survive until the next entry.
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
			});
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
					// AMOUNT is refreshed only when both fields hold numbers. For example, price 3
					// and quantity 2 show 6.0; a parse failure leaves the previous values.
					if (!price.getText().toString().equals("")) {
						try {
							UNIT_PRICE = Double.parseDouble(price.getText().toString());
							if (!number.getText().toString().equals("")) {
								AMOUNT = UNIT_PRICE * Double.parseDouble(number.getText().toString());
								total.setText("" + AMOUNT);
							}
						} catch (NumberFormatException e) {
						}
					}
						
				}
			});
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
							QTY = Double.parseDouble(number.getText().toString());
							// Uses the last parsed UNIT_PRICE rather than reading the price field.
							// On a fresh screen with no price yet, any quantity gives 0.0.
							AMOUNT = UNIT_PRICE * QTY;
							total.setText("" + AMOUNT);
						} catch (NumberFormatException e) {
						}
					}
					
				}
			});
			name.setOnKeyListener(this);
			name.setOnLongClickListener(this);
			title_other.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// getChildCount counts only the rows currently laid out, so an empty list
					// shows the "list is empty, please add" toast instead of a confirmation.
					if (lView.getChildCount()>0) {
						// Non-empty ID text means a scanned item was not added, so the dialog
						// warns about it before confirming the upload; both confirmations call
						// uploading.
						if (!name.getText().toString().equals("")) {
							new AlertDialog.Builder(Activity_JHTH.this).setTitle("提示")
									.setMessage("有数据没添加确定要上传吗？")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													
												uploading();
						                          										}
											}).setNegativeButton("取消", null).show();
						}else{
							new AlertDialog.Builder(Activity_JHTH.this).setTitle("提示")
							.setMessage("确定要上传吗？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
												uploading();
		                                						}
									}).setNegativeButton("取消", null).show();

						}
						
					}
					else{
						Toast.makeText(Activity_JHTH.this, "列表为空，请添加！",
								Toast.LENGTH_SHORT).show();
					}
			}});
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
			allmoney1= (EditText) findViewById(R.id.allmoney);
		}
		
		public void Spinner1(String color){
			Log.v("dsa", color);
			persons1 = new ArrayList<Person>();
			// String.split drops trailing empty pieces. "Red;Blue;" yields two entries, while an
			// empty string yields one empty entry.
			goods_color = color.split(";");
			Log.v("dsa",""+ goods_color.length);
			for (int j = 0; j < goods_color.length; j++) {
				persons1.add(new Person(goods_color[j]));
			}
			// A new adapter replaces the old one, and ColorAdapter keeps it so the add and upload
			// paths can call showInfo on it.
			ColorAdapter = new SpinnerAdapte(
					this, persons1);
			colour.setAdapter(ColorAdapter);
			}
		
		public void Spinner2(String size){
			persons2 = new ArrayList<Person>();
			goods_size = size.split(";");
			for (int k = 0; k < goods_size.length; k++) {
				persons2.add(new Person(goods_size[k]));
			}
			SizeAdapter = new SpinnerAdapte(
					Activity_JHTH.this, persons2);
			type.setAdapter(SizeAdapter);
		}
		
		public void initListAllPersons() {
			// Starts with an empty row list bound to the list view; initListAllPersons1 appends to
			// this same list.
			list = new ArrayList<Article>();

			adapter = new ListviewAdapte(this, list);
			lView.setAdapter(adapter);
		}
		public void initListAllPersons1(String GOODS_ID,String GOODS_NAME,String GOODS_COLOR,String GOODS_SIZE, double QTY,double UNIT_PRICE,String PHOTO) {
			
			if (lView.getChildCount() < 0) {
				list = new ArrayList<Article>();
			}
			// Each row is appended to the shared list, and then a fresh adapter is built and
			// rebound, so the view always reflects the whole list.
			list.add(new Article( GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE, PHOTO));
			adapter = new ListviewAdapte(this, list);
			adapter.setChangeListenner(new IEditorChange() {

				@Override
				public void getText(String str, int position) {
					
					// When the adapter reports an edit, the total is rebuilt from every row as QTY
					// times UNIT_PRICE, replacing the running sum. For example, rows 2 x 3.0 and 1
					// x 4.5 give 10.5.
					ArrayList<String> list7 = new ArrayList<String>();
					Log.v("activity22", list.size()+"ff"+position);
					for (int i = 0; i < list.size(); i++) {
							 double ally=((list.get(i).getQTY())*(list.get(i).getUNIT_PRICE()));
						 list7.add(ally+"");}
					double sd=0;			
						 for (int l = 0; l < list7.size(); l++) {
							 sd=sd+Double.parseDouble(list7.get(l));
							 Log.v("activity", sd+"");	
							}

						allmoney1.setText(sd+"");	
					

					}

			});
			lView.setAdapter(adapter);
		}

		private void showView() {
		
		}
		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			
			default:
				break;
			}
		}

		/**
		 * Request 4000 comes from a long press on the ID field. The scanned "result" is placed
		 * there with the cursor at its end, and no lookup runs until Enter is pressed.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if(data != null){   
			     Bundle bundle=data.getExtras();   
			     switch (requestCode) {
				 case 4000:
					 name.setText(bundle.getString("result"));
					 name.setSelection(name.getText().length());
					break;
				
				}
			}	
	}
		

	public void getData(String editxt){
		Intent intent = this.getIntent();
		// When the launching intent's "username" flag is true, no server lookup happens. An ID
		// without the marker just gets quantity 1, preselected for overtyping. A missing extras
		// bundle throws here, and onKey's catch turns that into an error dialog.
		if (intent.getExtras().getBoolean("username")) {
			if (indexOfString(editxt, dest)) {
				Log.v("ds","sda");
				
			} else {
				number.setText("1");
				number.requestFocus();
				number.setSelection(0, number.getText().length());
							
 myDialog.MyDismiss();
			}
		} else {
			Log.v("sd00","sda");
			if (!indexOfString(editxt, dest)) {
				// Without the marker, this looks up item details with code 60. With it, the
				// code-66 call passes the ID before the code and returns complete rows.
				new Thread(new ThThread(insotckHandler, 60, name.getText()
						.toString(),this)).start(); 
			} else {

					new Thread(new ThThread(insotckHandler, name.getText()
							.toString(), 66,this)).start();
				
			}
		}
	
	}
	@Override
	public void onLoad() {

		
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {

		
		return false;
	}

	/**
	 * Long-pressing the ID field opens the scanner with request 4000; any other view would get
	 * request 0. Returning false leaves the long click unconsumed.
	 */
	@Override
	public boolean onLongClick(View arg0) {

		Intent intent = new Intent();
		
		int j=0;
		intent.setClass(this, MipcaActivityCapture.class);
		switch (arg0.getId()) {
		case R.id.editText1:
			 j=4000;
			break;
		
		default:
			break;
		}

		startActivityForResult(intent,j);
		return false;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		try {
			int ids = v.getId();
			int key = keyCode;// 需要监听的按键--这里是'Enter'键
			/*
			 * 当监听到的键与要监听的键一致时，并且event(取消一次按Enter的2次click事件 ) 如果两条同时成立则
			 * 为true
			 */
			if (KeyEvent.KEYCODE_ENTER == key
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.editText1:
					String editxt = name.getText().toString().trim();
					// trim never returns null, so only an empty or all-space ID reaches the
					// "please scan" dialog.
					if ((editxt != null) && !(editxt.equals(""))) {
							getData(editxt);
						
					} else {
						PDAMethods.errorDialog("请扫描", this);
					}
					break;
	
				}
				return true;
			}
		} catch (Exception ex) {
			PDAMethods.errorDialog(ex.getMessage(), this);
		}
		return false;

	}
	
	/**
	 * Plain substring test. For example, with dest "-", "A-01" gives true and "A01" gives false.
	 */
	public static boolean indexOfString(String src, String dest) {
		boolean flag = false;
		if (-1 != src.indexOf(dest)) {
			flag = true;
		}
		return flag;
	}
	
	ArrayList<Info> list3;
	Info info;
	Info1 info1;
	/**
	 * Only ID, colour, size, quantity and price are sent for each row. The batch is wrapped with
	 * status "ok" and sent with code 65, but only when the list view shows rows.
	 */
	public void uploading() {
		list3 = new ArrayList<Info>();
		if (lView.getChildCount() >0) {
			for (int i = 0; i < list.size(); i++) {
			    info=new Info();
				info.GOODS_ID = list.get(i).getGOODS_ID();
				info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
				info.GOODS_SIZE = list.get(i).getGOODS_SIZE();
				info.QTY = list.get(i).getQTY();
				info.UNIT_PRICE = list.get(i).getUNIT_PRICE();
				list3.add(info);
			}
			Gson gson=new Gson();
			info1= new Info1();
			info1.setData(list3);
			info1.setStatus("ok");
			String jsons=gson.toJson(info1);
				new Thread(new ThThread(jsons,
						insotckHandler, 65,Activity_JHTH.this)).start();
				name.requestFocus();
		}
		
	}
	
	/**
	 * Created on the main thread as a field initializer, so replies are handled there and may
	 * touch views directly.
	 */
	Handler insotckHandler = new Handler() {
		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			// Every reply must be a JSON object with a "status" key. A JSONException is only
			// printed, and the dialog is dismissed afterwards in all cases, including a null
			// reply.
			if (msg.obj != null) {

				JSONObject strObject;
				try {
					strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					switch (msg.arg1) {
				
					
					case 60:
						if (status.equals("ok")) {
							Log.v("aaa","23");
							JSONArray strArray = strObject.getJSONArray("data");
							if (strArray.length() != 0) {
								
								           		number.setText("1");
												number.requestFocus();
												number.setSelection(0, number.getText().length());
								// Every element overwrites the spinners, price, name and photo, so
								// the last element wins. Setting price also fires the price
								// watcher, which recomputes AMOUNT.
								for (int i = 0; i < strArray.length(); i++) {
									String str1=strArray.getJSONObject(i).getString("GOODS_COLOR");
									Spinner1(str1);
									String str2=strArray.getJSONObject(i).getString("GOODS_SIZE");
									Spinner2(str2);
									String str3=strArray.getJSONObject(i).getString("UNIT_PRICE");
									price.setText(str3);
									String str4=strArray.getJSONObject(i).getString("GOODS_NAME");
                                    String str5=strArray.getJSONObject(i).getString("GOODS_PIC");
                                    GOODS_NAME=str4;
                                    PHOTO=str5;
                                    Log.v("aaa","25");
								}

								} else {
									// An empty data array means the ID matched nothing, so a
									// warning sound plays and the field is cleared for a new scan.
									Log.v("aaa","24");
									BeepUtilsObj.playBeepSoundAndVibrate(
											Activity_JHTH.this, 4);
									name.requestFocus();
									name.setText("");
							}
						
						}
						break;
					case 65:
						if (status.equals("ok")) {
							// After an accepted upload, the spinners and list are reset and every
							// input, including the grand total, is cleared.
							BeepUtilsObj
									.playBeepSoundAndVibrate(
											Activity_JHTH.this, 13);
							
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
						// falls through to case 66
					case 66:
						if (status.equals("ok")) {
							

							JSONArray strArray = strObject.getJSONArray("data");
							if (strArray.length() != 0) {
								ArrayList<String> list7 = new ArrayList<String>();
								// Each returned row is appended to the list, but the total is the
								// sum of this reply's rows alone. For example, rows 2 x 3.0 and 1
								// x 4.5 set the total field to 10.5.
								for (int i = 0; i < strArray.length(); i++) {
									String str1=strArray.getJSONObject(i).getString("GOODS_ID");
									
                                    String str2=strArray.getJSONObject(i).getString("GOODS_NAME");
                                    String str3=strArray.getJSONObject(i).getString("GOODS_COLOR");
                                    String str4=strArray.getJSONObject(i).getString("GOODS_SIZE");
                                    double str5=Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
                                    double str6=Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
                                    String str7=strArray.getJSONObject(i).getString("GOODS_PIC");
                                    initListAllPersons1(str1,str2,str3,str4,str5,str6,str7);
                                    double ally=str5*str6;
                                    list7.add(ally+"");
								}
								double sd=0;			
								 for (int l = 0; l < list7.size(); l++) {
									 sd=sd+Double.parseDouble(list7.get(l));
									 Log.v("activity", sd+"");	
									}

								allmoney1.setText(""+sd);	
							

							} else {
									BeepUtilsObj.playBeepSoundAndVibrate(
											Activity_JHTH.this, 4);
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
	@Override
    protected void onRestart() {
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
		// On returning to the screen, focus goes back to the ID field, and the soft keyboard is
		// toggled so scanning or typing can resume.
		name.requestFocus();
		
		((InputMethodManager) ((name.getContext()).getSystemService("input_method"))).toggleSoftInput(0, 2);
	}
	
}
