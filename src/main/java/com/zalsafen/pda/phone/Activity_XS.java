/*
 * A sales-entry screen that turns scanned goods codes into an editable list of sale lines and then
 * submits that list. A code in the name field, on Enter, is looked up either in the local database
 * through helper or through an XsThread request. The reply fills the colour and size spinners and
 * the price, and sets quantity to 1. The add button checks the inputs, appends an Article to list
 * and raises the running money and quantity totals. Submitting either sends list as JSON (reply
 * code 64) or writes each row locally, then clears the inputs. Every thread reply returns through
 * outsotckHandler, which switches on msg.arg1.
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
import com.zalsafen.pda.thread.XsThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;
import com.mivevio.pinter.activity.PrintMainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wired in addWidget: onKey only on the name field, onLongClick on the name field and title_other,
 * onTouch on the list, and onClick on title_back; title_other's plain click has its own anonymous
 * listener.
 */
public class Activity_XS extends Activity implements View.OnKeyListener,
View.OnClickListener, View.OnLongClickListener,View.OnTouchListener,PaginationListView.OnLoadListener{
	public static final String Tag="Activity_XS";
	 private Spinner colour;
	 private Spinner type;
	 private ImageView ensure;
	 private LinearLayout title_other;
	 private Button addition;
  private LinearLayout title_back;
  private EditText name;
  public   static Map<String, Double> scanmap;
  public   static Map<String, Double> totalmap;
  private EditText price;
  private EditText quantity;
  private EditText amount;
  private String selected;//spinner选中的数据
  /**
   * Size name chosen in the size spinner, read from persons2 by position; it stays null until that
   * spinner selects an item, and null makes the add button reject the line.
   */
  private String selected1;
  SpinnerAdapte ColorAdapter;
  SpinnerAdapte SizeAdapter;
  private String[] goods_color;
  private String[] goods_size;
  /**
   * Running totals are kept only as text in these two fields; each add reads the text back, adds
   * to it and writes it again.
   */
  public static EditText allmoney;
  public static EditText allmoney_qty;
  private GlobaUtils GU = GlobaUtils.getInstance();
  private  BeepUtils BeepUtilsObj = BeepUtils.getInstance();
  private TextView titletxt;
  private List<String> strList=null;
	private ListView lView=null;				  
  private ListviewAdapte adapter = null;
  ListviewBjAdapte adapterbj=null;
  private List<Article> list;
  private MyAdapter mAdapter;
  private List<Person> persons1;
  private List<Person> persons2;
  private String GOODS_ID = "";
  /**
   * Set by the last lookup and attached to the next added line, since the inputs carry no name or
   * picture field.
   */
  private String GOODS_NAME="";
  private String GOODS_COLOR="";
  private String GOODS_SIZE="";
  /**
   * ALLMONEY, QTY, UNIT_PRICE and AMOUNT are shared by the add button and the two text watchers;
   * the watchers skip blank text, so clearing the fields leaves the last parsed values in place.
   */
  private double ALLMONEY=0;
  private double QTY=0;
  private double UNIT_PRICE=0;
  private double AMOUNT=0;
  private String PHOTO="";
  private String dest = "-";
  private MyprogressDialog myDialog;
  int toPage=1;
	private String maker="";
	private int count=0;
	/**
	 * count, firstClick and lastClick hold the double-tap state for onTouch; clear() resets all
	 * three.
	 */
	private long firstClick=0;
	private long lastClick=0;
	private List<Integer> listItemID = new ArrayList<Integer>();
Fangfa helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	// 设置无标题
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_xs);
	helper=new Fangfa(Activity_XS.this);
	ListviewAdapte.o=2;
	addWidget();
	// TYPE_NULL keeps the soft keyboard from opening on this field, so codes arrive as key events
	// from the scanner.
	name.setInputType(InputType.TYPE_NULL);
	}
  
public void addWidget(){
	myDialog=new MyprogressDialog(this);
  // Solidcolumn has to run before any listener is attached, because it is what assigns the view
  // fields used below.
  GU.setCurrentScan(Tag);
  maker=GU.getUser();
  Solidcolumn();
   Intent intent=getIntent();
  titletxt.setText(intent.getStringExtra("titletxt"));
  title_back.setOnClickListener(this);
  	// Starts with an empty list and the plain adapter; the adapter is replaced on each later add.
  	initListAllPersons();
  	name.setOnKeyListener(this);//按键监听
	name.setOnLongClickListener(this);
	title_other.setOnLongClickListener(this);
	lView.setOnTouchListener(this);
	colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
         @Override  
         public void onItemSelected(AdapterView<?> parent, View view, int position,  
                 long id) {
        	 // persons1 and the spinner's adapter are both built in Spinner1, so a position here
        	 // indexes the same entry.
        	 selected=persons1.get(position).getPersonName().toString();
         }  
  
         @Override  
         public void onNothingSelected(AdapterView<?> parent) {
        	 // Falls back to the first entry while the spinner still reports a selected item.
        	 if(colour.getSelectedItem()!=null){
        	 selected=persons1.get(0).getPersonName().toString();
        	 }
         }  
     }); 
  	type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
        @Override  
        public void onItemSelected(AdapterView<?> parent, View view, int position,  
                long id) {
       	 selected1=persons2.get(position).getPersonName().toString();
        }  
 
        @Override  
        public void onNothingSelected(AdapterView<?> parent) { 	
       	 if(type.getSelectedItem()!=null){
       	 selected1=persons2.get(0).getPersonName().toString();
       	 }
    	
        }  
    });   
	// Validates the inputs, appends one line and updates both totals; on failure nothing is added
	// and the inputs stay as typed.
	addition.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(price.getWindowToken(), 0);// 隐藏软件盘
		  // This local GOODS_ID hides the field of the same name; the field keeps its empty value.
		  String GOODS_ID =name.getText().toString();
		  if(price.getText().toString().equals("")){
			 UNIT_PRICE =  0;
		  }else{
			  try {
		  UNIT_PRICE =  Double.valueOf(price.getText().toString());
			  } catch (NumberFormatException e) {
				 UNIT_PRICE =  0;
			  }
		  }
		  if(quantity.getText().toString().equals("")){
			  QTY =  0;
		  }else{
			  try {
		  QTY =  Double.valueOf(quantity.getText().toString());
			  } catch (NumberFormatException e) {
				  QTY =  0;
			  }
		  }
		 String GOODS_COLOR= selected;
		 String GOODS_SIZE=selected1;
		 // Blank or unparsable (such as ".") price or quantity fields were turned into 0 above, so
		 // such a field rejects the line here just as an explicit zero does.
		 if(GOODS_ID==null||GOODS_ID.equals("")||UNIT_PRICE==0||GOODS_COLOR==null||GOODS_SIZE==null||QTY==0){
			 BeepUtilsObj.playBeepSoundAndVibrate(Activity_XS.this, 8);
			   Toast.makeText( Activity_XS.this, "内容不能为空，添加失败！", Toast.LENGTH_SHORT).show();
		 }else{
			 BeepUtilsObj.playBeepSoundAndVibrate(Activity_XS.this, 7);
			 // The unit price goes into the parameter named amount, which holds the unit price at
			 // every call site.
			 initListAllPersons1(GOODS_ID, GOODS_NAME,GOODS_COLOR, GOODS_SIZE,QTY,UNIT_PRICE,PHOTO);
		
		  
		  // Example: total text "10.0", price 2.5 and quantity 4 give 10.0 + 2.5 * 4 = 20.0,
		  // written back as "20.0".
		  if(!allmoney.getText().toString().equals("")){
			  ALLMONEY=Double.parseDouble(allmoney.getText().toString());
			  ALLMONEY=UNIT_PRICE*QTY+ALLMONEY;
			  allmoney.setText(""+ALLMONEY);
		  }else{
			  ALLMONEY=UNIT_PRICE*QTY;
			  allmoney.setText(""+ALLMONEY);
		  }
		  
		  if(!allmoney_qty.getText().toString().equals("")){
			  double qty=Double.parseDouble(allmoney_qty.getText().toString());
			  Log.w("数量", String.valueOf(qty));
			  qty=QTY+qty;
			  allmoney_qty.setText(""+qty);
		  }else{
			  allmoney_qty.setText(""+QTY);
		  }
	      if(colour.getSelectedItem()!=null){
	      ColorAdapter.showInfo();
	      }
	      if(type.getSelectedItem()!=null){
	      SizeAdapter.showInfo();
	      }
	      // Clearing and refocusing the name field readies it for the next scan; clearing price
	      // and quantity does not reset UNIT_PRICE or QTY, because the watchers skip blank text.
	      name.setText("");
	      price.setText("");
	      quantity.setText("");
	      amount.setText("");
	      name.requestFocus();
		 }
	}
});
	price.addTextChangedListener(new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
		int count) {
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
		int after) {
		}
		
		// Recomputes the line amount from the new price and the last parsed QTY; for example price
		// 3 with quantity 2 shows "6.0". Unparsable text leaves every value as it was.
		public void afterTextChanged(Editable s) {
			  if(!price.getText().toString().equals("")){
				  try {
					  UNIT_PRICE=Double.parseDouble(price.getText().toString());
					  AMOUNT=UNIT_PRICE*QTY;
					 amount.setText(""+AMOUNT);
				  } catch (NumberFormatException e) {
				  }
			  }
		}
     });
	quantity.addTextChangedListener(new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
		int count) {
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
		int after) {
		}
		
		// This mirrors the price watcher: every non-blank edit that parses (not a lone ".")
		// recomputes AMOUNT from the stored UNIT_PRICE.
		public void afterTextChanged(Editable s) {
			if(!quantity.getText().toString().equals("")){
				  try {
			  QTY=Double.parseDouble(quantity.getText().toString());
			  AMOUNT=UNIT_PRICE*QTY;
			  amount.setText(""+AMOUNT);
				  } catch (NumberFormatException e) {
				  }
			}
		}
	});
	
	// Submits only when the list view has rows; a non-empty name field gets a warning that a
	// scanned item was not added yet.
	title_other.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {	
			    if(lView.getChildCount()>0){
				 if(!name.getText().toString().equals("")){
					 new AlertDialog.Builder(Activity_XS.this)
						.setTitle("提示")
						.setMessage("有数据没添加确定要上传吗？")
						.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog,
						    int which) {
						    	// Local mode writes rows to the device database; otherwise they go
						    	// to the server and the reply arrives as code 64.
						    	if(GU.getislocaldata()){
						    		uploadingxs();
						    	}else{
						    		uploading();
						    	}
						    }
						}).setNegativeButton("取消", null).show();
			    }else{
			    	new AlertDialog.Builder(Activity_XS.this)
					.setTitle("提示")
					.setMessage("确定要上传吗？")
					.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog,
					    int which) {
					    	Log.v("sd", ""+String.valueOf(list));
					    	if(GU.getislocaldata()){
					    		uploadingxs();
					    	}else{
					    		uploading();
					    	}
					    }
					}).setNegativeButton("取消", null).show();
			    }
				
			  
			    }else{
			    	 // Duration 0 is Toast.LENGTH_SHORT.
			    	 Toast.makeText( Activity_XS.this, "列表为空，请添加！",
					            0).show();
			    }
		}
	});
}

	/**
	 * Binds every view field from the layout; the confirm image is made visible here.
	 */
	public void Solidcolumn(){
  name= (EditText) this.findViewById(R.id.editText1);
  price= (EditText) this.findViewById(R.id.price_edit);
  quantity= (EditText) this.findViewById(R.id.quantity_edit);
  amount= (EditText) this.findViewById(R.id.amount_edit);
  type=(Spinner) this.findViewById(R.id.spinner_type);
  colour=(Spinner) this.findViewById(R.id.spinner_colour);
  titletxt = (TextView) findViewById(R.id.title_txt);
  title_back = (LinearLayout) findViewById(R.id.title_back);
  lView = (ListView) findViewById(R.id.listview);
  addition= (Button) this.findViewById(R.id.button1);
  ensure= (ImageView) this.findViewById(R.id.bottom_sure);
  title_other= (LinearLayout) this.findViewById(R.id.title_other);
  allmoney=(EditText) findViewById(R.id.allmoney1);
  allmoney_qty=(EditText) findViewById(R.id.allmoney_qty);
  ensure.setVisibility(View.VISIBLE);
	}
	
	public void Spinner1(String color){
      Log.v("dsa",color);
  	  persons1 = new ArrayList<Person>();  	
    	// Colours arrive as one ';'-separated string, so "Red;Blue" gives two entries;
    	// String.split drops trailing empty pieces, so "Red;" gives one.
    	goods_color=color.split(";");
    	Log.v("dsa",goods_color.length+"");
    	for(int j=0;j<goods_color.length;j++){
    		persons1.add(new Person(goods_color[j]));
    	}
    	ColorAdapter = new SpinnerAdapte(this, persons1);
		colour.setAdapter(ColorAdapter);	
	}
	/**
	 * Same as Spinner1 for sizes; a new adapter and persons2 list replace the old ones on every
	 * lookup.
	 */
	public void Spinner2(String size){
		  persons2 = new ArrayList<Person>();
      	goods_size=size.split(";");
  	   for(int k=0;k<goods_size.length;k++){
    		persons2.add(new Person(goods_size[k]));
   		  }
      	SizeAdapter = new SpinnerAdapte(this, persons2);
    		type.setAdapter(SizeAdapter);
	}
	 public void initListAllPersons() {
		 list= new ArrayList<Article>();
	      adapter = new ListviewAdapte(this, list);
	      lView.setAdapter(adapter);
	  }
	 
	 /**
	  * Appends one line and rebuilds the list view's adapter around the same list, choosing the
	  * local-mode adapter when local data is on.
	  */
	 public void initListAllPersons1(String s,String s1,String s2,String s3,double qty,double amount,String photo) {
		 if(lView.getChildCount()<0){
		 list= new ArrayList<Article>();	}
		 list.add(new Article(s,s1, s2, s3,qty,amount,photo));
		 if(GU.getislocaldata()){
			   adapterbj = new ListviewBjAdapte(this, list);
		 // Callback the adapter can invoke; it recomputes both totals from every row as quantity
		 // times unit price.
		 adapterbj.setChangeListenner(new IEditorChange() {
			    @Override
			   public void getText(String str,int num) {
				  // z_qty is an int, so each += casts the running sum back to int: rows of 1.5 and
				  // 1.5 go 0 to 1 to 2, not 3.
				  int z_qty=0;
				   ArrayList<String> list7 = new ArrayList<String>( );
				   Log.v("activity22", list.size()+"ff"+num);
				   for(int i=0;i <list.size();i++){
				     double ally=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
				     list7.add(ally+"");
				     z_qty+=list.get(i).getQTY();
				   }
				  double sd=0;
				   for(int i=0;i<list7.size();i++){
			           sd+=Double.parseDouble(list7.get(i));
			           Log.v("activity",sd+"");
				   }
				   allmoney.setText(""+sd);
				   allmoney_qty.setText(""+z_qty);
			}
			});
		 lView.setAdapter(adapterbj);
		 }else{
			 // Server mode recomputes only the money total; the quantity total is left as it was.
			 adapter = new ListviewAdapte(this, list);
			 adapter.setChangeListenner(new IEditorChange() {
				    @Override
				   public void getText(String str,int num) {
					   ArrayList<String> list7 = new ArrayList<String>( );
					   Log.v("activity22", list.size()+"ff"+num);
					   for(int i=0;i <list.size();i++){
					     double ally=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
					     list7.add(ally+"");
					   }
					  double sd=0;
					   for(int i=0;i<list7.size();i++){
				           sd+=Double.parseDouble(list7.get(i));
				           Log.v("activity",sd+"");
					   }
					   allmoney.setText(""+sd);
				}
				      });
			         lView.setAdapter(adapter);
		 }
	 }
	
	  /**
	   * Shows and dismisses the progress dialog within the same call.
	   */
	  public void onLoad() {
			myDialog.MyDialogStart();
			new Handler().postDelayed(new Runnable() {
	      @Override
	      public void run() {
	      }
	 }, 100);  
			myDialog.MyDismiss();
	  }
	  /**
	   * Handles the back title (finish) and the out-stock button.
	   */
	  public void onClick(View v) {
	      switch (v.getId()) {
	               case R.id.btn_outstock:
		        	   String str = "";
		    		   if (strList.size() > 0) {
		    			for (int i = 0; i < strList.size(); i++) {
		    				// Each code is put in front of the string built so far, so ["A","B"]
		    				// gives "A~~X" and then "B~~XA~~X".
		    				str = strList.get(i) + "~~X" + str;
		    			} 		    			
		    			// The string equals "~~X" only when the list holds one empty code.
		    			if(str.equals("~~X")){
							PDAMethods.errorDialog("无开单条码",this);
						}
		    			// 执行开单操作
		    			else {
		    				// The success dialog is shown right after the thread starts, before
		    				// any reply reaches the handler.
		    				new Thread(new XsThread(outsotckHandler, str, 61, this)).start();
							PDAMethods.errorDialog("开单成功",this);
		    			}; 
		    		} break;
	                case R.id.title_back:
	                	finish();
			        	break;
	      }
	  }
	  /** 返回信息处理方法* */
	  @SuppressLint("HandlerLeak")
	  Handler outsotckHandler = new Handler() {
			// Parses msg.obj as JSON with a "status" field and branches on msg.arg1, the request
			// code given to XsThread; a JSONException is only printed.
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if(msg.obj!=null){
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					
					switch (msg.arg1) {
					case 60:// 显示码单详细信息
							if (status.equals("ok")) {
								JSONArray strArray= strObject.getJSONArray("data");					
								// Each returned row is appended to the list, and the money total
								// is computed over the whole list, earlier rows included.
								for(int i=0;i <strArray.length();i++){
								String str=strArray.getJSONObject(i).getString("GOODS_ID");
								String str1=strArray.getJSONObject(i).getString("GOODS_NAME");
								String str2=strArray.getJSONObject(i).getString("GOODS_COLOR");
								String str3=strArray.getJSONObject(i).getString("GOODS_SIZE");
	                            double str4=Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
								double str5=Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
								String str6=strArray.getJSONObject(i).getString("GOODS_PIC");
								initListAllPersons1(str, str1,str2, str3,str4,str5,str6);
								}
							    double sd=0;
								 for(int i=0;i<list.size();i++){
							           sd += list.get(i).getQTY() * list.get(i).getUNIT_PRICE();
							           Log.v("activity",sd+"");
								   }
								 allmoney.setText(""+sd);
				
							} 
						break;
					case 63: // 显示码单详细信息
						if (status.equals("ok")) {
							// Quantity is set to 1 before the price so the price watcher computes
							// amount as price times 1.
							quantity.setText("1");
							quantity.setSelection(quantity.getText().length());
							JSONArray strArray= strObject.getJSONArray("data");
						// With several rows in data, each row overwrites the previous one, so the
						// last row sets the spinners, price, name and picture.
						for(int i=0;i <strArray.length();i++){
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
						}
				} else {
					// A failed lookup beeps and clears the name field for a new scan.
					BeepUtilsObj.playBeepSoundAndVibrate(
							 	Activity_XS.this, 4);
					name.requestFocus();		
					name.setText("");
				}
		  break;
					case 64: //保存
						// After a successful save the inputs and both totals are cleared, but list
						// still holds the rows, which are passed on if a receipt is printed.
						if (status.equals("ok")) {
							 	BeepUtilsObj.playBeepSoundAndVibrate(
							 			Activity_XS.this, 13);									 
							    if(colour.getSelectedItem()!=null){
							      ColorAdapter.showInfo();
							      }
							      if(type.getSelectedItem()!=null){
							      SizeAdapter.showInfo();
							      }
								 name.setText("");
							      price.setText("");
							      quantity.setText("");
							      amount.setText("");
							      allmoney.setText("");
							      allmoney_qty.setText("");
							      // Asks whether to print; printing needs
							      // PrintMainActivity.isconn, otherwise an error dialog is shown
							      // instead.
							      new AlertDialog.Builder(Activity_XS.this)
							      .setTitle("提示")
							      .setMessage("是否打印小票？")
                                  .setPositiveButton("确定",
							      new DialogInterface.OnClickListener() {
							    	      public void onClick(
										 DialogInterface dialog,int which) {
										 if (!PrintMainActivity.isconn) {
									    	  PDAMethods.errorDialog("打印机没有连接，请先设置打印机", Activity_XS.this);
									     adapter.showInfo();
									    if(adapterbj!=null){
									    	adapterbj.showInfo();
									    }
								   } else {
									  // Passes the whole list with biaos "1"; a long click on
									  // title_other opens the same screen with biaos "2".
									  startActivity(new Intent(Activity_XS.this,ReceList.class).putExtra("type", 1645).putExtra("User",maker).putExtra("biaos", "1").putExtra(
											  "list", (Serializable)list));
									    adapter.showInfo();
									    if(adapterbj!=null){
									    	adapterbj.showInfo();
									    }
								}
						}
					}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,
				    int which) {
				    	 adapter.showInfo();			 										    	
				    }
				}).show();
					} else {
							 	BeepUtilsObj.playBeepSoundAndVibrate(
							 			Activity_XS.this, 4);
							
					 }
		  break;
					// Same handling as code 63; getData sends 67 for 13-character codes and 63 for
					// the rest.
					case 67: // 显示码单详细信息
						if (status.equals("ok")) {
							quantity.setText("1");
							quantity.setSelection(quantity.getText().length());
							JSONArray strArray= strObject.getJSONArray("data");
						for(int i=0;i <strArray.length();i++){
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
						}
				} else {
					BeepUtilsObj.playBeepSoundAndVibrate(
							 	Activity_XS.this, 4);
					name.requestFocus();		
					name.setText("");
				}
		  break;
	   }
	       }catch (JSONException e) {
				e.printStackTrace();
			}				
				}
			// Runs after every message, including one with a null obj, so the progress dialog
			// never stays open after a reply.
			myDialog.MyDismiss();
	     }
		};
	  /**
	   * Only Enter key-down on the name field starts a lookup, and a blank trimmed code shows an
	   * error dialog instead; any Enter key-down is consumed, and any exception, including one
	   * from getData, becomes an error dialog.
	   */
	  @Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	   try {
	    int ids = v.getId();
	    if (KeyEvent.KEYCODE_ENTER == keyCode	&& event.getAction() == KeyEvent.ACTION_DOWN) {
	         switch (ids) {	         
	         case R.id.editText1:				// 单号
	        	 String editxt1 = name.getText().toString().trim();
	          if ( editxt1 == null || editxt1.equals("")) {
	     PDAMethods.errorDialog("请扫描",this);
	          } else {
	        	  getData(editxt1);
	          }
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
	 * Both branches take the same local path; they differ only in the request code sent to the
	 * server, 67 for exactly 13 characters and 63 otherwise.
	 */
	private void getData(String str) {
		if(str.toString().toCharArray().length==13){
	 		   if(GU.getislocaldata()){
	 			   quantity.setText("1");
					quantity.setSelection(quantity.getText().length());
	 			   // Local lookup by code and current user; it sets quantity first, so the price
	 			   // set afterwards yields amount = price times 1.
	 			   Content list_good=helper.chaxu_good_id(str.toString(), GU.getUser());
	 			   String str4=list_good.getGOODS_NAME();
	 			   GOODS_NAME=str4;
	 			      String str1=list_good.getGOODS_COLOR();
	 							Spinner1(str1);
	 							 String str2=list_good.getGOODS_SIZE();
	 							Spinner2(str2);
	 							
	 							 double str3=list_good.getUNIT_PRICE();
	 							price.setText(str3+"");
	 							
	 							 GOODS_NAME=str4;
	 							Log.v("ssew", str1+str2+str3+str4);
	 							myDialog.MyDismiss();
	 		
	 }else{
	 				  // The request carries the untrimmed field text, not the trimmed str passed
	 				  // in.
	 				  new Thread(new XsThread(outsotckHandler,67, name.getText()
	 					.toString(), this)).start();	 	
	 }
	 	} else {
		    /**使用本地数据时读取本地的数据*/
	     if(GU.getislocaldata()){
	    	 quantity.setText("1");
				quantity.setSelection(quantity.getText().length());
	    	 Content list_good=helper.chaxu_good_id(str.toString(), GU.getUser());
	    	 String str4=list_good.getGOODS_NAME();
	    	 GOODS_NAME=str4;
	    	 String str1=list_good.getGOODS_COLOR();
				Spinner1(str1);
				 String str2=list_good.getGOODS_SIZE();
				Spinner2(str2);
				
				 double str3=list_good.getUNIT_PRICE();
				price.setText(str3+"");
				
				 GOODS_NAME=str4;
				Log.v("ssew", str1+str2+str3+str4);
				myDialog.MyDismiss();
			
	     }else{
	   		 new Thread(new XsThread(outsotckHandler,63, name.getText()
					.toString(), this)).start();
	     }
	  }
	  }

	public void clearAllTxt(){
	}

	/**
	 * Returns true if any element equals str; the loop scans the whole list even after a match.
	 */
	public boolean Checklist(List<String> strlist,String str){
		  boolean state=false;
		  for(int i=0;i<strlist.size();i++){
		   if(strlist.get(i).equals(str)){
		    state= true;}
		    }	  
		  return state;
	}
	/**
	 * Joins the elements with commas, and the final substring drops the trailing comma: ["a","b"]
	 * gives "a,b,".substring(0,3), which is "a,b". liststr must be non-empty, since an empty list
	 * leads to substring(0, -1), which throws StringIndexOutOfBoundsException.
	 */
	public static String getPKGlist(List<String> liststr){
        String str="";
    for(int i=0;i<liststr.size();i++){

     str+=liststr.get(i)+",";

    }
    return str.substring(0, str.length()-1);
   }
	/**
	 * A long press on the name field opens the camera scanner, whose result comes back in
	 * onActivityResult; a long press on title_other opens the receipt list.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.editText1:
			 Intent intent = new Intent();		
		   	 intent.setClass(this, MipcaActivityCapture.class);  	
		   	 int requestCode = 6000;
		   	 startActivityForResult(intent,requestCode);
			break;
		case R.id.title_other:
			startActivity(new Intent(this,ReceList.class).putExtra("type", 1645).putExtra("User",maker).putExtra("biaos", "2").putExtra(
					  "list", (Serializable)list));
			break;

		default:
			break;
		}
		// Returning false lets the normal click handling run after a long press.
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// Skipped when no result data comes back.
		if(data!=null){
    	Bundle bundle = data.getExtras();	
    	// 记录日志	
    	Log.e("","requestCode="+requestCode);	
    	Log.e("","resultCode="+resultCode);	
    	switch (requestCode) {	
    	case 6000:
    		// Only fills the field; the lookup still needs Enter through onKey.
    		name.setText(bundle.getString("result"));	
    		name.setSelection(name.getText().length());
    		break;	
    	}	
		}
	}
	/**
	 * Counts finger-downs on the list to detect a double tap within 500 ms, which opens
	 * SurveyList.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(firstClick!=0){
				// A gap over 500 ms restarts the count, so taps at 0 and 700 ms leave count at 1
				// with firstClick at 700.
				if(System.currentTimeMillis()-firstClick>500){
					count=0;
				}
			}
			count++;
			if(count==1){
				firstClick=System.currentTimeMillis();
			}else if(count==2){
				lastClick=System.currentTimeMillis();
				 // Taps at 0 and 300 ms give 300 < 500 and open the survey list; a gap of exactly
				 // 500 passes the reset but fails this test.
				 if(lastClick-firstClick<500){
					startActivity(new Intent(this,SurveyList.class).putExtra("type", 1745).putExtra("User",maker));
				}
				clear();
			}
		}
		// Returning false leaves the touch to the list, so scrolling still works.
		return false;
	}
	private void clear() {
		count=0;
		firstClick=0;
		lastClick=0;
	}
	/**
	 * True when dest occurs anywhere in src.
	 */
	public static boolean indexOfString(String src,String dest){
		boolean flag = false;
		if(src.indexOf(dest) != -1)flag = true;
		return flag;
	}
	/**
	 * Payload objects built by uploading and uploadingxs, kept as fields between calls.
	 */
	ArrayList<Info> list3;
	ArrayList<Info1> list4;
	Info info;
	Info1 info1;
	/**上传数据到服务器*/
	public void uploading(){
		// Each row carries id, colour, size, quantity and unit price; name and picture are not
		// sent. The status "ok" wraps the rows before Gson serializes them.
		list3=new ArrayList<Info>();	
		for(int i=0;i <list.size();i++){
		  info = new Info();//new一个相应的实例对象
		  info.GOODS_ID=list.get(i).getGOODS_ID();
		  info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
		  info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
		  info.QTY=list.get(i).getQTY();
		  info.UNIT_PRICE=list.get(i).getUNIT_PRICE();
		  list3.add(info);
  
	   }
		Gson gson = new Gson();
		info1 = new Info1();
		info1.setData(list3);
		info1.setStatus("ok");
		String jsons = gson.toJson(info1);
		// The server reply comes back to outsotckHandler as code 64, which clears the inputs and
		// offers printing.
		new Thread(new XsThread(jsons, outsotckHandler,64, this)).start();
		 name.requestFocus();
	}
	/**保存数据到本地*/
	public void uploadingxs(){
		// Runs only when the list view has rows; list itself is kept, so the rows stay after
		// saving.
		if(lView.getChildCount()>0){
		for(int i=0;i <list.size();i++){
		  info = new Info();//new一个相应的实例对象
		  info.GOODS_ID=list.get(i).getGOODS_ID();
		  info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
		  info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
		  info.QTY=list.get(i).getQTY();
		  info.UNIT_PRICE=list.get(i).getUNIT_PRICE();
		// Quantity and price are stored as text, with "0" as the last argument.
		helper.insert_xs(GU.getUser(), info.GOODS_ID, info.GOODS_COLOR, info.GOODS_SIZE, info.QTY+"", info.UNIT_PRICE+"", "0");
		
	   }
		name.requestFocus();
		BeepUtilsObj.playBeepSoundAndVibrate(
				 			Activity_XS.this, 13);	
		 if(colour.getSelectedItem()!=null){
		      ColorAdapter.showInfo();
		      }
		      if(type.getSelectedItem()!=null){
		      SizeAdapter.showInfo();
		      }
		     adapterbj.showInfo();
			 name.setText("");
		      price.setText("");
		      quantity.setText("");
		      amount.setText("");
		      allmoney.setText("");
		      allmoney_qty.setText("");
		}	
	}


	/**
	 * On return to this screen, focus goes back to the name field and the soft keyboard is toggled
	 * with HIDE_NOT_ALWAYS.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
		  name.requestFocus();         
	      InputMethodManager m = (InputMethodManager) name.getContext()
	        .getSystemService(Activity_XS.this.INPUT_METHOD_SERVICE);     

	    	m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Key code 120 refocuses and clears the name field; every key, including that one, is still
	 * passed on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	if(keyCode==120) {
		name.setFocusable(true);
		name.setFocusableInTouchMode(true);
		name.requestFocus();
		name.setText("");
	}
	return super.onKeyDown(keyCode, event);
	}	
}
