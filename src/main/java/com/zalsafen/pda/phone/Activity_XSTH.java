/*
 * An Android screen for building a list of goods lines from scanned codes, then saving the list to
 * a local store or sending it to a remote service. Enter on the scan field runs getData. It either
 * queries a local helper directly or starts a TdThread whose reply reaches outsotckHandler, tagged
 * by a request code in arg1. Lookups fill the colour and size spinners, the price and the
 * quantity, and the add button turns the form into a row. Rows live in the shared list, and the
 * allmoney field holds their money total. The upload button reads that list and either writes the
 * rows through the helper or serialises them with Gson for a request whose reply clears the form.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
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
import com.zalsafen.pda.adapter.MyAdapter;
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
import com.zalsafen.pda.thread.TdThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own key, click, long-click and touch listener, and it also receives
 * pagination loads. The fields below carry the state of the form being edited between lookups,
 * text watchers and the add button.
 */
public class Activity_XSTH extends Activity implements View.OnKeyListener,View.OnClickListener ,View.OnLongClickListener,View.OnTouchListener,PaginationListView.OnLoadListener {
	/**
	 * The shared global instance; getislocaldata() chooses between the local helper path and the
	 * remote TdThread path everywhere in this class.
	 */
	private GlobaUtils GU = GlobaUtils.getInstance();
	public static final String Tag = "Activity_XS";
	public static Map<String, Double> scanmap;
	public static Map<String, Double> totalmap;
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private LinearLayout title_back,title_other;
	private EditText name,price,quantity,amount;
	private TextView titletxt;
	private Spinner type;
	private Spinner colour;
	private List<String> strList = null; 
	private ListView lView = null;
	private ListviewAdapte adapter = null;
	ListviewBjAdapte adapterbj =null;
	private ImageView ensure;
	private Button addition;
	/**
	 * Colour and size picked in the spinners. They stay null until a spinner first reports a
	 * selection, and the add button rejects a line while either is null.
	 */
	private String selected,selected1;
	private String[] goods_color, goods_size;
	/**
	 * Backing lists for the colour and size spinners. Spinner1 and Spinner2 replace them on every
	 * lookup, and the selection listeners index into them by position.
	 */
	private List<Person> persons1,persons2;
	 private String GOODS_ID="";
	 /**
	  * Set by each lookup and read by the add button, which passes them into the new row. Each one
	  * keeps the previous item's value until a lookup overwrites it.
	  */
	 private String GOODS_NAME="";
	 private String GOODS_COLOR="";
	 private String GOODS_SIZE="";
	 /**
	  * Running money total, kept in step with the text of allmoney by the add button.
	  */
	 private double  ALLMONEY=0;
	 /**
	  * Shared by the add button and both text watchers. A watcher only updates these when its
	  * field parses, so clearing a field leaves the old number here.
	  */
	 private double QTY=0;
	 private double UNIT_PRICE=0;
	 private double AMOUNT=0;
	 private String PHOTO="";
	 /**
	  * Holds the running total as text. The add button parses it back into a number, and the
	  * list-change listeners and lookups overwrite it with a freshly summed value.
	  */
	 public static EditText allmoney;
	private MyprogressDialog myDialog;
	Info info;
	Info1 info1;
	ArrayList<Info> list3 ;
	 ArrayList<Info1> list4 ;
	SpinnerAdapte ColorAdapter;
	SpinnerAdapte SizeAdapter;
	/**
	 * Marker searched for in a scanned code. A code containing it loads several rows at once; any
	 * other code loads one item into the form.
	 */
	private String dest = "-";
	 /**
	  * The rows shown in the list view. Every adapter built in initListAllPersons1 wraps this same
	  * list object, and both upload methods read it.
	  */
	 private List<Article> list ;
	 Fangfa helper; 
	 int toPage = 1;
	 private MyAdapter mAdapter;
	 private String maker="";
	 /**
	  * Double-tap state for onTouch: the number of downs so far and the times of the first and
	  * second down, in milliseconds.
	  */
	 private int count=0;
	 private long firstClick=0; 
	 private long lastClick=0;
	 private 	List<Integer> listItemID=new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content, otherwise
		// Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xstd);
		helper=new Fangfa(Activity_XSTH.this);
		ListviewAdapte.o=4;
		addWidget(); 
		// TYPE_NULL keeps the soft keyboard from being requested for the scan field, while scanner
		// key events and setText still fill it.
		name.setInputType(InputType.TYPE_NULL);
		
	}

	/**
	 * Solidcolumn must run first, because every later line dereferences the views it looks up.
	 * After that the empty list gets its adapter and the listeners are wired.
	 */
	public void addWidget(){
		myDialog=new MyprogressDialog(this);	
        GU.setCurrentScan(Tag);
		maker=GU.getUser();
		 Solidcolumn(); 
		Intent intent = getIntent();
		titletxt.setText(intent.getStringExtra("titletxt"));
	    title_back.setOnClickListener(this);
	    // Creates the list before any row can be added, because initListAllPersons1 appends to it.
	    initListAllPersons();
		name.setOnKeyListener(this);
		name.setOnLongClickListener(this);
		lView.setOnTouchListener(this);
		 
		 // Each time a lookup calls Spinner1, a new adapter is set, and this listener then records
		 // the entry at the reported position.
		 colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()  {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {


			    selected = persons1.get(position).getPersonName().toString();
			 
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Falls back to the first colour, but only when the spinner still has a selected
				// item.
				if(colour.getSelectedItem() != null){
					selected = persons1.get(0).getPersonName().toString();
					 
				}
			}
		    });   
		 
		 
		 type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()  {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {


				  selected1 = persons2.get(position).getPersonName().toString();
			 
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if(type.getSelectedItem() != null){
					  selected1 = persons2.get(0).getPersonName().toString();
					 
				}
			}
		    }); 
		 
		 //添加按钮加入listview；
		 addition.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				// Hides the keyboard opened by the price field before the form is read and
				// cleared.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(price.getWindowToken(), 0);
			  // These locals shadow the fields of the same names. The row is built from the
			  // current field text and the spinner selections, while GOODS_NAME and PHOTO come
			  // from the fields set by the last lookup.
			  String GOODS_ID=name.getText().toString();
			  if(price.getText().toString().equals("")){
				  UNIT_PRICE=0; 
			  }else {
				  // Double.valueOf throws NumberFormatException on text such as "."; it is caught
				  // here and the price counts as 0, so the check below rejects the line.
				  try {
					  UNIT_PRICE=Double.valueOf(price.getText().toString());
				  } catch (NumberFormatException e) {
					  UNIT_PRICE=0;
				  }
			  }
			  if(quantity.getText().toString().equals("")){
				  QTY=0;
			  }else {
				  try {
					  QTY=Double.valueOf(quantity.getText().toString());
				  } catch (NumberFormatException e) {
					  QTY=0;
				  }
			  }
			  String GOODS_COLOR=selected;
			  String GOODS_SIZE=selected1;
			  // UNIT_PRICE or QTY equal to 0, including empty fields, rejects the line. GOODS_ID
			  // comes from getText().toString() and is never null, so an empty goods id is
			  // checked separately.
			  boolean added=false;
			  if(GOODS_ID==null||GOODS_ID.equals("")||UNIT_PRICE==0||GOODS_COLOR==null||GOODS_SIZE==null||QTY==0){
				  BeepUtilsObj.playBeepSoundAndVibrate(Activity_XSTH.this, 8);
				  Toast.makeText(Activity_XSTH.this, "内容不能为空，添加失败！", Toast.LENGTH_SHORT).show();
			  }else {
				  BeepUtilsObj.playBeepSoundAndVibrate(Activity_XSTH.this, 7);
				  initListAllPersons1(GOODS_ID,GOODS_NAME,GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE,PHOTO);
				  added=true;
			  }
			  // Example: with allmoney "38.5", a price of 12.0 and a quantity of 2.0, the total
			  // becomes 62.5. With an empty allmoney, the same line makes it "24.0".
			  if(added){
			  if(!allmoney.getText().toString().equals("")){
				  ALLMONEY=Double.parseDouble(allmoney.getText().toString());
				  // This adds only when the line above was accepted.
				  ALLMONEY=UNIT_PRICE*QTY+ALLMONEY;
				  allmoney.setText(""+ALLMONEY);
			  }else {
				  ALLMONEY=UNIT_PRICE*QTY;
				  allmoney.setText(""+ALLMONEY); 
			  }
			  }
			  // Each spinner adapter is only touched when its spinner has a selected item. Before
			  // the first lookup no adapter exists and the spinners have no items, so nothing is
			  // called.
			  if(colour.getSelectedItem() != null){
						ColorAdapter.showInfo();
					}
					if(type.getSelectedItem() != null){
						SizeAdapter.showInfo();
				 }
				 
					  // Clearing price and quantity fires their watchers, but both skip empty
					  // text, so UNIT_PRICE and QTY keep their old values until the next input.
					  // Focus returns to the scan field for the next code.
					  name.setText("") ;
					  price.setText("");
					  quantity.setText("");
					  amount.setText("");
					  name.requestFocus();
			}
		});
		 
		 price.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {
					
					// Recomputing only on non-empty text keeps parseDouble from receiving "". Any
					// other non-numeric text, such as ".", is ignored until it parses.
					if(!price.getText().toString().equals("")){
						  try {
							  UNIT_PRICE=Double.parseDouble(price.getText().toString());
						  } catch (NumberFormatException e) {
							  return;
						  }
						  // Uses the QTY last parsed by the quantity watcher. Example: price
						  // "12.5" with QTY 2.0 shows 25.0 in the amount field.
						  AMOUNT=UNIT_PRICE*QTY;
						  amount.setText(""+AMOUNT);
					  }
				}
			});
		 quantity.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {
					// Mirrors the price watcher, using the UNIT_PRICE last parsed there.
					if(!quantity.getText().toString().equals("")){
						  try {
							  QTY=Double.parseDouble(quantity.getText().toString());
						  } catch (NumberFormatException e) {
							  return;
						  }
						  AMOUNT=UNIT_PRICE*QTY;
						  amount.setText(""+AMOUNT);
					  }	
				}
			});
		 
		 
		 // Uploading needs at least one row on screen. If the scan field still holds text that was
		 // never added, the confirmation warns about it, and either way confirming picks the local
		 // or the remote upload.
		 title_other.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// getChildCount counts the child views currently laid out in the list view,
					// not the entries in list.
					if(lView.getChildCount()>0){
					if(!name.getText().toString().equals("")){
						 new AlertDialog.Builder(Activity_XSTH.this)
							.setTitle("提示")
							.setMessage("有数据没添加确定要上传吗？")
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									if(GU.getislocaldata()){
										uploadingxsth();
									}else {
										uploading();
									}
								}
							}).setNegativeButton("取消", null).show();
						}else {
							 new AlertDialog.Builder(Activity_XSTH.this)
								.setTitle("提示")
								.setMessage("确定要上传吗？")
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										if(GU.getislocaldata()){
											uploadingxsth();
										}else {
											uploading();
										}
									}
								}).setNegativeButton("取消", null).show();
							}
					}else {
						Toast toast=Toast.makeText(Activity_XSTH.this, "列表为空，请添加！", Toast.LENGTH_SHORT);
						toast.show();
						
					}
				}
			});
			 
	}	 
	// 填充column
		 public void Solidcolumn(){
			 name            = (EditText)findViewById(R.id.editText1);
			 price             = (EditText)findViewById(R.id.price_edit);
			 quantity           = (EditText)findViewById(R.id.quantity_edit);
			 amount             = (EditText)findViewById(R.id.amount_edit);
			 type        = (Spinner)findViewById(R.id.spinner_type);
			 colour         = (Spinner)findViewById(R.id.spinner_colour);
			 titletxt        = (TextView)findViewById(R.id.title_txt);
			 title_back      = (LinearLayout)findViewById(R.id.title_back);
			 lView           = (ListView)findViewById(R.id.listview);
			 addition        = (Button)findViewById(R.id.button1);
			  ensure           = (ImageView)findViewById(R.id.bottom_sure);
			 title_other	= (LinearLayout) findViewById(R.id.title_other);
			  allmoney			= (EditText) findViewById(R.id.allmoney1);
			ensure.setVisibility(View.VISIBLE);
		 }
		 //Spinner内容
		 public void Spinner1(String color){
		   Log.v("dsa", color);
          persons1 = new ArrayList<Person>(); 
          goods_color= color.split(";");
          Log.v("dsa", ""+goods_color.length);
          for (int j = 0; j <goods_color.length; j++) {
   	       	 persons1.add(new Person(goods_color[j]));
   		}
          // Setting a new adapter resets the spinner, which leads the selection listener to record
          // the colour anew.
          ColorAdapter    = new SpinnerAdapte(this, persons1);
          colour.setAdapter(ColorAdapter);

		 }
		 
		 /**
		  * Same as Spinner1, for sizes and the type spinner.
		  */
		 public void Spinner2(String size){
	     persons2 = new ArrayList<Person>();
		 goods_size = size.split(";");
	   	    for(int k=0;k<goods_size.length;k++){
	   	    	persons2.add(new Person(goods_size[k]));
	   	    }
	   	 SizeAdapter    = new SpinnerAdapte(this, persons2);
	     type.setAdapter(SizeAdapter);      
		 }
		 
		// 初始化空列表并设置到listview
		 public void initListAllPersons(){
		        list = new ArrayList<Article>();
		        adapter = new ListviewAdapte(Activity_XSTH.this, list);
		        lView.setAdapter(adapter); 
		    }
		 
		 //将商品信息加入listview，并在数量或单价修改时重新计算总金额
		 public void initListAllPersons1(String ide,String name,String color,String size,double qtye,double price,String photo){
			 if (lView.getChildCount()<0){
		        	list = new ArrayList<Article>();
				}
		        list.add(new Article(ide,name,color,size, qtye,price,photo));
		        if(GU.getislocaldata()){
		        	adapterbj = new ListviewBjAdapte(Activity_XSTH.this, list);
		        	// When the adapter reports an edit, the total is rebuilt from every row's
		        	// quantity times price rather than adjusted. Example: rows 3×4.0 and 1×2.5
		        	// give 12.0 and 2.5, so allmoney shows 14.5.
		        	adapterbj.setChangeListenner(new IEditorChange() {
						
						@Override
						public void getText(String text, int num) {
							ArrayList<String> list_all = new ArrayList<String>();
							Log.v("activity22", list.size()+"ff"+num);
							for(int i = 0;i<list.size();i++){
								double ally=((Article) list.get(i)).getQTY() * ((Article) list.get(i)).getUNIT_PRICE();
								list_all.add(ally+"");
							}
							double sd = 0;
							for(int i = 0;i<list_all.size();i++){
								sd +=  Double.parseDouble(list_all.get(i));
								Log.v("activity", sd+"");
							}
							allmoney.setText(sd+"");
						}
					});
		        	lView.setAdapter(adapterbj);
				}else {
					// Remote mode replaces the adapter field itself, so later showInfo calls reach
					// this latest instance.
					adapter = new ListviewAdapte(Activity_XSTH.this, list);
					adapter.setChangeListenner(new IEditorChange() {
						
						@Override
						public void getText(String text, int num) {
							ArrayList<String> list_all = new ArrayList<String>();
							Log.v("activity22", list.size()+"ff"+num);
							for(int i = 0;i<list.size();i++){
								double ally=((Article) list.get(i)).getQTY() * ((Article) list.get(i)).getUNIT_PRICE();
								list_all.add(ally+"");
							}
							double sd = 0;
							for(int i = 0;i<list_all.size();i++){
								sd +=  Double.parseDouble(list_all.get(i));
								Log.v("activity", sd+"");
							}
							allmoney.setText(sd+"");
						}
					});
		        	lView.setAdapter(adapter);
				}
		    }
		 
		    @Override
			public void onLoad() {
		        // MyDismiss runs straight after the delayed post in the same call, and the posted
		        // runnable does nothing, so the dialog is started and dismissed together.
		        myDialog.MyDialogStart();
		     	 Handler handler = new Handler();
				 handler.postDelayed(new Runnable() {
				 
					@Override
					public void run() {
					}
				}, 100);
		       
		        myDialog.MyDismiss();
		    }
		  @Override
			public void onClick(View v) {
				switch (v.getId()) {									
				 case R.id.btn_outstock://开单
						// Entries are prepended, each followed by "~~X". Example: ["A","B"] gives
						// "B~~XA~~X". The result equals "~~X" only for a single empty entry.
						String str = "";						
							if(strList.size()>0){
								for (int i = 0; i < strList.size(); i++) {
									str = strList.get(i) + "~~X" + str;
								}
								if (str.equals("~~X")) {
									PDAMethods.errorDialog("无开单条码", this);
								} else {
									new Thread(new TdThread(outsotckHandler, str, 61,  this)).start();
									PDAMethods.errorDialog("开单成功", this);
								}	
							}						
					break;
				 // Leaves the screen without saving the list.
				 case R.id.title_back://返回键点击事件
					 finish();
					 break;
				}
			}
			/**
			 * Created on the main thread, so replies posted by TdThread are handled there and can
			 * touch the views. msg.obj is JSON text with a "status" field, and arg1 names the
			 * request it answers. The progress dialog is dismissed after every message, including
			 * a null obj or a JSONException.
			 */
			Handler outsotckHandler = new Handler() {
				
				@Override
				public void handleMessage(Message msg) {
					if(msg.obj!=null){
					try {
						JSONObject strObject = new JSONObject(msg.obj.toString());
					 	String status = strObject.getString("status");	 	
	                    switch (msg.arg1) {	                        
	                        case 63:
	                        	if(status.equals("ok")){
		                            JSONArray strArray = strObject.getJSONArray("data");					                    
		                    		 if(strArray.length() != 0){
		                    			    
		                    			    // The quantity is set first so its watcher makes QTY
		                    			    // 1. The price text set next then fires the price
		                    			    // watcher, which fills the amount with price × 1.
		                    			    quantity.setText("1");
		                    			    quantity.setSelection(quantity.getText().length());
							                // Each data row overwrites the spinners, price, name
							                // and photo, so with several rows the last one is what
							                // the form shows.
							                for (int i = 0; i < strArray.length(); i++) {
							                	
							                		String GOODS_COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
													   Spinner1(GOODS_COLOR) ;
													String GOODS_SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
													   Spinner2(GOODS_SIZE) ;
												String UNIT_PRICE = strArray.getJSONObject(i).getString("UNIT_PRICE");
											 	 	price.setText(UNIT_PRICE);
											 	 	String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
											 	 	String PHOTO = strArray.getJSONObject(i).getString("GOODS_PIC");
											 	 	// Qualified with Activity_XSTH.this because the
											 	 	// locals of the same name shadow the fields.
											 	 	Activity_XSTH.this.GOODS_NAME=GOODS_NAME;
											 	 	Activity_XSTH.this.PHOTO=PHOTO;
							                	}	                			                
	    	                			}else {
	    	                				// An empty data array beeps and clears the scan field
	    	                				// so another code can be scanned.
	    	                				BeepUtilsObj.playBeepSoundAndVibrate(Activity_XSTH.this, 4);
											name.requestFocus();										
											name.setText("");
										}
	                        	}
	                            break;
	                        // Handled exactly as the reply to request 63.
	                        case 67:
	                        	if(status.equals("ok")){
		                            JSONArray strArray = strObject.getJSONArray("data");	                    				                    
		                    		 if(strArray.length() != 0){
		                    			
		                    			 quantity.setText("1");
		                    			 quantity.setSelection(quantity.getText().length());
		                    			 
							                for (int i = 0; i < strArray.length(); i++) {
							                	
							                	String GOODS_COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
												   Spinner1(GOODS_COLOR) ;
												String GOODS_SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
												   Spinner2(GOODS_SIZE) ;
												String UNIT_PRICE = strArray.getJSONObject(i).getString("UNIT_PRICE");
												   price.setText(UNIT_PRICE);	 										
											 	String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
											 	String PHOTO = strArray.getJSONObject(i).getString("GOODS_PIC");
											 	 Activity_XSTH.this.GOODS_NAME=GOODS_NAME;
											 	 Activity_XSTH.this.PHOTO=PHOTO;
							                }	                			                
	    	                			}else {
											BeepUtilsObj.playBeepSoundAndVibrate(Activity_XSTH.this, 4);
											name.requestFocus();										
											name.setText("");
										}
	                        	}
	                            break; 	                      
	                        // Reply to the remote upload. On "ok" the spinners, list adapter, form
	                        // fields and total are reset; any other status only beeps.
	                        case 64:
	                        	if(status.equals("ok")){
	                        		BeepUtilsObj.playBeepSoundAndVibrate(Activity_XSTH.this, 13);
										if(colour.getSelectedItem() != null){
											ColorAdapter.showInfo();
										}
										if(type.getSelectedItem() != null){
											SizeAdapter.showInfo();
									 }
									 adapter.showInfo();	
									  name.setText("") ;
									  price.setText("");
									  quantity.setText("");
									  amount.setText("");
									  allmoney.setText("");
	                        	}else {
	                        		BeepUtilsObj.playBeepSoundAndVibrate(Activity_XSTH.this, 14);
								}
	                            break;
	                        // Reply to a code containing the marker. Every returned row is
	                        // appended, and the total is then summed from scratch over the entire
	                        // list.
	                        case 60:
		                        if(status.equals("ok")){
		                            JSONArray strArray = strObject.getJSONArray("data");	                    				                    
		                    		 if(strArray.length() != 0){
		                    			
						                double sd = 0;
						                for (int i = 0; i < strArray.length(); i++) {
						                	
						                	String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
						                	String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
						                	String GOODS_COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
						                	String GOODS_SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
						                	double QTY=Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
						                	double UNIT_PRICE=Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
						                	String PHOTO = strArray.getJSONObject(i).getString("GOODS_PIC");
						                	 // Rows are appended to the existing list, not
						                	 // replacing it, and allmoney is then set to the total
						                	 // of the whole list.
						                	 initListAllPersons1(GOODS_ID,GOODS_NAME,GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE,PHOTO);
						                	}
						                
						                for(int i = 0;i<list.size();i++){
		    		    						sd +=  list.get(i).getQTY() * list.get(i).getUNIT_PRICE();
		    		    						Log.v("activity", sd+"");
		    		    					}
						                allmoney.setText(sd+"");
		    	                			}else {
		    	                				BeepUtilsObj.playBeepSoundAndVibrate(Activity_XSTH.this, 4);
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

				private void clearText() {
					
				}
			};
			
			
			/**
			 * Only Enter on key down reaches getData, with the scan text trimmed. An empty result
			 * shows an error dialog. Any Enter down is consumed; other keys return false, and any
			 * exception is shown in a dialog with its message.
			 */
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				try {
					int ids = v.getId();
					if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
						
						switch (ids) {						
						case R.id.editText1:				
								final String editxt = name.getText().toString().trim();
								if (editxt!=null &&!editxt.equals("")){
									getData(editxt);
								} else {
									PDAMethods.errorDialog("请扫描", this);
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

			/**
			 * A 13-character code differs from other lengths only on the remote path, where it
			 * sends request 67 instead of 63. Both branches take the same local path. Remote
			 * requests send the scan field's untrimmed text.
			 */
			private void getData(String editxt) {
				if(editxt.toString().toCharArray().length==13){
					 if(GU.getislocaldata()){
						// With the marker, every row returned by chaxu_xsd is appended and the
						// total recomputed. Without it, chaxu_good_id returns one record that
						// fills the form.
						if (indexOfString(editxt, dest)) {
							List<Content> list_xsd = helper.chaxu_xsd(editxt);
							for(int i=0;i<list_xsd.size();i++){
								String GOODS_ID=list_xsd.get(i).getGOODS_ID();
								String GOODS_NAME=list_xsd.get(i).getGOODS_NAME();
							    String GOODS_COLOR=list_xsd.get(i).getGOODS_COLOR();
							    String GOODS_SIZE=list_xsd.get(i).getGOODS_SIZE();
							    double QTY=Double.valueOf(list_xsd.get(i).getQTY());
							    double UNIT_PRICE=Double.valueOf(list_xsd.get(i).getUNIT_PRICE());
							    String PHOTO=list_xsd.get(i).getPHOTO();
							    initListAllPersons1(GOODS_ID,GOODS_NAME,GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE,PHOTO);
							    Log.v("activity23", GOODS_ID+GOODS_NAME+GOODS_COLOR+GOODS_SIZE+QTY+UNIT_PRICE);
							   }
							Log.v("sda23", list_xsd.size()+"dsda");
							double sd = 0;
		    					for(int i = 0;i<list.size();i++){
		    						sd +=  list.get(i).getQTY() * list.get(i).getUNIT_PRICE();
		    						Log.v("activity", sd+"");
		    					}
		    					// The total is summed over every row in the list, including rows
		    					// added before this document. Example: rows 2×15.0 and
		    					// 1×8.5 give 38.5.
		    					allmoney.setText(sd+"");
							  myDialog.MyDismiss();	
							}else {
								// The quantity is set to "1" before the price, so the price
								// watcher computes the amount as price × 1.
								quantity.setText("1");
								quantity.setSelection(quantity.getText().length());
								Content list_good = helper.chaxu_good_id(editxt.toString(),GU.getUser());
								String GOODS_NAME =list_good.getGOODS_NAME();
								this.GOODS_NAME=GOODS_NAME;
								String GOODS_COLOR=list_good.getGOODS_COLOR();
							     Spinner1(GOODS_COLOR);
							    String GOODS_SIZE=list_good.getGOODS_SIZE();
							    Spinner2(GOODS_SIZE);
							    double UNIT_PRICE= list_good.getUNIT_PRICE();
							    price.setText(UNIT_PRICE+"");
								// Set directly as well as by the price watcher, so the add button
								// sees this price even if the watcher's parse of the text fails.
								this.UNIT_PRICE=UNIT_PRICE;
								this.GOODS_NAME=GOODS_NAME;
								Log.v("ssew", GOODS_COLOR+GOODS_SIZE+UNIT_PRICE+GOODS_NAME);
								myDialog.MyDismiss();
							}
					}else {
						 if (indexOfString(editxt, dest)) {
							 // Remote replies arrive in outsotckHandler: request 60 for marker
							 // codes, and request 67 for other 13-character codes.
							 new Thread(new TdThread(outsotckHandler, 60, name.getText().toString(), this)).start();
							} else {
								 new Thread(new TdThread(outsotckHandler, 67, name.getText().toString(), this)).start();
							}
					}
				}else {
					 if(GU.getislocaldata()){
							if (indexOfString(editxt, dest)) {
								List<Content> list_xsd = helper.chaxu_xsd(editxt);
								for(int i=0;i<list_xsd.size();i++){
									String GOODS_ID=list_xsd.get(i).getGOODS_ID();
									String GOODS_NAME=list_xsd.get(i).getGOODS_NAME();
								    String GOODS_COLOR=list_xsd.get(i).getGOODS_COLOR();
								    String GOODS_SIZE=list_xsd.get(i).getGOODS_SIZE();
								    double QTY=Double.valueOf(list_xsd.get(i).getQTY());
								    double UNIT_PRICE=Double.valueOf(list_xsd.get(i).getUNIT_PRICE());
								    String PHOTO=list_xsd.get(i).getPHOTO();
								    initListAllPersons1(GOODS_ID,GOODS_NAME,GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE,PHOTO);
								    Log.v("activity23", GOODS_ID+GOODS_NAME+GOODS_COLOR+GOODS_SIZE+QTY+UNIT_PRICE);
								   }
									double sd = 0;
			    					for(int i = 0;i<list.size();i++){
			    						sd +=  list.get(i).getQTY() * list.get(i).getUNIT_PRICE();
			    						Log.v("activity", sd+"");
			    					}
			    					allmoney.setText(sd+"");
								  myDialog.MyDismiss();	
								}else {
									quantity.setText("1");
									quantity.setSelection(quantity.getText().length());
									Content list_good = helper.chaxu_good_id(editxt.toString(),GU.getUser());
									String GOODS_NAME =list_good.getGOODS_NAME();
									this.GOODS_NAME=GOODS_NAME;
									String GOODS_COLOR=list_good.getGOODS_COLOR();
								     Spinner1(GOODS_COLOR);
								    String GOODS_SIZE=list_good.getGOODS_SIZE();
								    Spinner2(GOODS_SIZE);
								    double UNIT_PRICE= list_good.getUNIT_PRICE();
								    price.setText(UNIT_PRICE+"");
									this.UNIT_PRICE=UNIT_PRICE;
									this.GOODS_NAME=GOODS_NAME;
									Log.v("ssew", GOODS_COLOR+GOODS_SIZE+UNIT_PRICE+GOODS_NAME);
									myDialog.MyDismiss();
								}
						}else {
							 if (indexOfString(editxt, dest)) {
								 new Thread(new TdThread(outsotckHandler, 60, name.getText().toString(), this)).start();
								} else {
									 new Thread(new TdThread(outsotckHandler, 63, name.getText().toString(), this)).start();
								}
						}
				}
			}

			public void clearAllTxt() {
			}
			/**
			 * Returns true if any element equals str. The loop scans the whole list without
			 * stopping early, and an empty list gives false.
			 */
			public boolean Checklist(List<String> strlist,String str){
				boolean state = false;
				for (int i = 0; i < strlist.size(); i++) {
					if(strlist.get(i).equals(str)){
						state = true ;
					}
				}
				return state ;
			}
			
			  /**
			   * Joins entries with commas, e.g. ["a","b"] gives "a,b". With an empty list,
			   * substring(0, -1) throws StringIndexOutOfBoundsException.
			   */
			  public static String getPKGlist(List<String> liststr) {	  			
			        String str = "";
			        for (int i = 0; i < liststr.size(); i++) {
			            str += liststr.get(i) + ",";
			        }
			        str = str.substring(0, str.length() - 1);
			        return str;
				}

			  //长按监听
			    @Override
				public boolean onLongClick(View v) {
			    	// A long press on the scan field opens the capture screen with request code
			    	// 6000; other views use 0. Returning false leaves the long click unconsumed.
			    	Intent intent = new Intent();
					intent.setClass(Activity_XSTH.this, MipcaActivityCapture.class);
			    	int head = 0;
					switch (v.getId()) {
					case R.id.editText1:
						 head = 6000;
						break;
					}
					startActivityForResult(intent, head);
					return false;
				}

			 

				@Override
				protected void onActivityResult(int requestCode, int resultCode,
						Intent data) {
					super.onActivityResult(requestCode, resultCode, data);
					// resultCode is not checked; any returned data is used. Putting the result in
					// the scan field does not start a lookup, because only an Enter key event
					// calls getData.
					if (data != null) {
						Bundle bundle = data.getExtras();//得到回传过来的数据bundle
			            Log.e("", "requestCode="+requestCode);
			            Log.e("", "resultCode="+resultCode);
				    	switch(requestCode){
				    		case 6000:	
				    			name.setText(bundle.getString("result"));
				    			name.setSelection(name.getText().length());
				    			break;
				    	  }
					}
				}

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 // Two downs within 500 ms open SurveyList. Example: downs at 1000 and 1300 ms
					 // differ by 300 ms, so it opens and the state is reset. A second down at 1700
					 // ms resets count first and starts a new pair. Returning false lets the list
					 // view still receive the touch.
					 if (event.getAction() == MotionEvent.ACTION_DOWN) {  
			               if(firstClick!=0 && System.currentTimeMillis()-firstClick>500){  
			                   count=0;  
			               }  
			                 count++;  
			               if(count==1){  
			                    firstClick=System.currentTimeMillis();  
			               }else if(count==2){  
			                    lastClick=System.currentTimeMillis();  
			               if(lastClick-firstClick<500){  
			                       startActivity(new Intent(Activity_XSTH.this,SurveyList.class)
			                       .putExtra("type", 1745)
			                       .putExtra("User", maker));
			                   }  
			                   clear();  
			               }  
			              }  
					return false;
				}
				private void clear() {  
			        count=0;  
			       firstClick=0;  
			        lastClick=0;  
			 }  
				/**
				 * True when dest occurs anywhere in src, as a plain String.indexOf check.
				 */
				public static boolean indexOfString( String src,String dest){
					boolean falg=false;
					if( src.indexOf(dest) !=-1){
						falg=true;
					}
					return falg;  
				}
				
				/**
				 * Copies the id, colour, size, quantity and price of each row into an Info, wraps
				 * the lot in an Info1 with status "ok" and sends the Gson JSON as request 64. The
				 * reply is handled in outsotckHandler, which clears the form.
				 */
				public  void uploading(){
					          
					   	     list3 = new ArrayList<Info>();
							   for(int i=0;i<list.size();i++){
								 info=new Info();
								 info.GOODS_ID=((Article) list.get(i)).getGOODS_ID();
								 info.GOODS_COLOR=((Article) list.get(i)).getGOODS_COLOR();
								 info.GOODS_SIZE=((Article) list.get(i)).getGOODS_SIZE();
								 info.QTY=((Article) list.get(i)).getQTY();
								 info.UNIT_PRICE=((Article) list.get(i)).getUNIT_PRICE();
								list3.add(info);
							       }
								Gson gson=new Gson();
								info1=new Info1();
								info1.setData(list3);
								info1.setStatus("ok");
								String jsons=gson.toJson(info1);
								new Thread(new TdThread(jsons, outsotckHandler, 64,  this)).start();
								 name.requestFocus();
				}
				/**
				 * Writes each row through helper.insert_xstd with the current user, its quantity
				 * as text and a last argument of "0"; the price is not written. The form and total
				 * are then cleared here, without waiting for a reply.
				 */
				public  void uploadingxsth(){
					 if(lView.getChildCount()>0){
								for(int i=0;i<list.size();i++){
									 info=new Info();
									 info.GOODS_ID=((Article) list.get(i)).getGOODS_ID();
									 info.GOODS_COLOR=((Article) list.get(i)).getGOODS_COLOR();
									 info.GOODS_SIZE=((Article) list.get(i)).getGOODS_SIZE();
									 info.QTY=((Article) list.get(i)).getQTY();
									 helper.insert_xstd(GU.getUser(),info.GOODS_ID ,info.GOODS_COLOR, info.GOODS_SIZE, ""+info.QTY,"0");
								       }
									name.requestFocus(); 
									BeepUtilsObj.playBeepSoundAndVibrate(Activity_XSTH.this, 13);
									if(colour.getSelectedItem() != null){
										ColorAdapter.showInfo();
									}
									if(type.getSelectedItem() != null){
										SizeAdapter.showInfo();
								 }
									 adapter.showInfo();	
									 name.setText("") ;
									 price.setText("");
									 quantity.setText("");
									 amount.setText("");
									 allmoney.setText("");
								}
					 }
				 
				@Override
			    protected void onRestart() {
			        super.onRestart();
			        Log.e(Tag, "start onRestart~~~");
			        // Returning to the screen refocuses the scan field and toggles the soft input
			        // with HIDE_NOT_ALWAYS.
			        name.requestFocus();
			        InputMethodManager imm = (InputMethodManager)name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) ;
			        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			    }  	
				@Override
				public boolean onKeyDown(int keyCode, KeyEvent event) {
					// Key code 120 makes the scan field focusable, focuses it and clears it. Every
					// key, this one included, is still passed to the superclass.
					if(keyCode == 120 ){
						 name.setFocusable(true);
						 name.setFocusableInTouchMode(true);
						 name.requestFocus();
						 name.setText("");
					}	
					return super.onKeyDown(keyCode, event);
				}
			}
