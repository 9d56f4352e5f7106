/*
 * Runs the customer-return entry screen: a code typed or scanned into the entry field is looked
 * up, the item's colours, sizes and price fill the form, and the add button appends a row to the
 * list and adds it to the running total in allmoney1. Whether the starting intent's boolean extra
 * "username" is set picks the path at every stage: lookups and uploads go through helper (a
 * Fangfa) when it is set, and otherwise through a ThThread worker whose replies reach
 * insotckHandler tagged by msg.arg1. The text watchers, the add button and the reply handler all
 * share list and the QTY, UNIT_PRICE, AMOUNT, GOODS_NAME and PHOTO fields. So a lookup has to fill
 * the form before an add can pass its checks.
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

/**
 * @note: 顾客退货
 *
 */

public class Activity_GKJHTH extends Activity implements View.OnKeyListener,View.OnClickListener,View.OnLongClickListener,View.OnTouchListener,PaginationListView.OnLoadListener{
	public static final String Tag = "Activity_GKJHTH";
    /**
     * Static, so every instance of this screen shares one reference, and it points at the total
     * field of whichever instance last ran Solidcolumn.
     */
    public static EditText allmoney1;
    public static Map<String, Double> scanmap;
    public static Map<String, Double> totalmap;
    private LinearLayout title_back;
    private LinearLayout title_other;
    private TextView titletxt;
    private GlobaUtils globalUtils = GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
    private Button addition;
    private EditText name,price,number,total;
    private Spinner colour; 
    private Spinner type;
    private ImageView ensure; 
    /**
     * Colour and size options parsed from the last lookup; the spinner listeners index into these
     * by position, so they must be rebuilt together with their adapters.
     */
    private List<Person> persons1; 
    private List<Person> persons2; 
    private String[] goods_color; 
    private String[] goods_size; 
    /**
     * Colour and size last picked in the spinners; both stay null until a lookup fills a spinner,
     * and the add button rejects a row while either is null.
     */
    private String selected,selected1; 
    SpinnerAdapte ColorAdapter;
    SpinnerAdapte SizeAdapter;
    public ListView lView = null;
    private List<Article> list; 
    private MyprogressDialog myDialog;
    private ListviewAdapte adapter = null;
    ListviewBjAdapte adapterbj =null;
    int toPage = 1;
    Fangfa helper;
    private String maker = "";
    private String GOODS_NAME="";
    private String GOODS_SIZE="";
    /**
     * Quantity, unit price and line amount shared by the text watchers and the add button; AMOUNT
     * is written only by the watchers.
     */
    private double QTY=0;
    private double ALLMONEY = 0;
    private double UNIT_PRICE=0;
    private double AMOUNT=0;
    /**
     * Name and photo from the last lookup, carried into the next row added by the button; they are
     * not cleared when the form is reset.
     */
    private String PHOTO="";
    /**
     * Marker searched for in an entered code; indexOfString uses it to tell a document number from
     * a single item code.
     */
    private String dest = "-";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gkjhth);
        helper = new Fangfa(this);
        ListviewAdapte.o=3;
        addWidget();
        // TYPE_NULL keeps the soft keyboard from opening for the code field, so codes arrive from
        // scanner key events or the capture screen.
        name.setInputType(InputType.TYPE_NULL);
	}
	@SuppressWarnings("deprecation")
	public void addWidget() {
		myDialog = new MyprogressDialog(Activity_GKJHTH.this);
		globalUtils.setCurrentScan("Activity_GKJHTH");
		maker = globalUtils.getUser();	
		getIntent();
		Solidcolumn();
		colour.setSelection(0);
		type.setSelection(0);
		Intent intent11 = getIntent(); 
		// getExtras() must not be null here, so the screen has to be started with extras; a
		// missing "username" reads as false and gives the remote title and path.
		if(intent11.getExtras().getBoolean("username")){
			titletxt.setText("顾客退货(本机)" );
			
		}else {
			titletxt.setText("顾客退货" );
		}
		title_back.setOnClickListener(this);
		// Starts with an empty list and a plain ListviewAdapte so the list view has an adapter
		// before the first row is added.
		initListAllPersons();
		colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
            // The position indexes persons1, which Spinner1 rebuilds together with the adapter, so
            // the two stay the same length.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
            	 selected =persons1.get(position).getPersonName().toString();  
            }  
  
            public void onNothingSelected(AdapterView<?> parent) {  
            	if (colour.getSelectedItem() != null) {
            	selected = persons1.get(0).getPersonName().toString();  
            	}
            }  
        });
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
            	 selected1 =persons2.get(position).getPersonName().toString();  
            } 
  
            public void onNothingSelected(AdapterView<?> parent) {  
            	if (type.getSelectedItem() != null) {
            	selected1 = persons2.get(0).getPersonName().toString();  
            	}
            }  
        });
        // Reads the form, checks it and adds one row. Whether or not the row passes, the fields
        // are then cleared and focus goes back to the code field.
        addition.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//添加list for普通
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(price.getWindowToken(), 0);
				// Empty or unparsable price and quantity text falls back to 0, which the check
				// below then rejects; for example, a quantity of "abc" gives QTY 0 and a failed
				// add.
				String GOODS_ID=name.getText().toString();
				if(price.getText().toString().equals("")){
					UNIT_PRICE=0;
				}else {
					try {
						UNIT_PRICE=Double.valueOf(price.getText().toString());
					} catch (NumberFormatException e) {
						UNIT_PRICE=0;
					}
				}
				if(number.getText().toString().equals("")){
					QTY=0;
				}else {
					try {
						QTY=Double.valueOf(number.getText().toString());
					} catch (NumberFormatException e) {
						QTY=0;
					}
				}
				String GOODS_COLOR=selected;
				String GOODS_SIZE=selected1;
				// AMOUNT is set only by the price and quantity watchers, so an add right after a
				// reset can fail on a stale zero, or pass on a stale value from the last item.
				// An empty code is rejected by this test as well.
				if(GOODS_ID==null || GOODS_ID.equals("") || UNIT_PRICE<=0 || GOODS_COLOR==null || GOODS_SIZE==null ||QTY<=0||AMOUNT<=0){
					BeepUtilsObj.playBeepSoundAndVibrate(Activity_GKJHTH.this, 8);
					Toast.makeText(Activity_GKJHTH.this, "内容有误，添加失败！", 0).show();
				}else {
					BeepUtilsObj.playBeepSoundAndVibrate(Activity_GKJHTH.this, 7);
					initListAllPersons1(GOODS_ID, GOODS_NAME,GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE,PHOTO);
					// This total runs only for a line that passed validation. Example: a price of
					// 12.5 and a quantity of 2 add 25 to a shown 100, giving 125.
					if(!allmoney1.getText().toString().equals("")){
						ALLMONEY=Double.parseDouble(allmoney1.getText().toString());
						ALLMONEY=UNIT_PRICE*QTY+ALLMONEY;
						allmoney1.setText(""+ALLMONEY);
					}else {
						ALLMONEY=UNIT_PRICE*QTY;
						allmoney1.setText(""+ALLMONEY);
					}
				}
				// Clearing price and number fires both watchers, but each returns early on empty
				// text, so AMOUNT keeps its last value.
				name.setText("");
				price.setText("");
				number.setText("");
				total.setText("");
				// showInfo is only called on an adapter whose spinner has a selection, which skips
				// the case where no lookup has filled the spinners yet.
				if (colour.getSelectedItem() != null) {
					ColorAdapter.showInfo();
				}
				if (type.getSelectedItem() != null) {
					SizeAdapter.showInfo();
				}
				name.requestFocus();
			}

        });
        // Recomputes the line amount whenever the price changes and both fields hold text.
        // Example: price 12.5 with quantity 2 sets AMOUNT to 25.0 and shows "25.0".
        price.addTextChangedListener(new TextWatcher() { 
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            } 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            } 
            @Override
            public void afterTextChanged(Editable s) {
            	if(!number.getText().toString().equals("") && !price.getText().toString().equals("")) {
                    // parseDouble throws on text such as "." or "-". Input like that is left
                    // alone until it forms a number.
                    try {
                        UNIT_PRICE=Double.parseDouble(price.getText().toString());
                        AMOUNT=UNIT_PRICE*Double.parseDouble(number.getText().toString());
                        total.setText(""+AMOUNT);
                    } catch (NumberFormatException e) {
                    }
            	}
            }
        });
        number.addTextChangedListener(new TextWatcher() { 
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            } 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            } 
            @Override
            public void afterTextChanged(Editable s) {
            	// Mirror of the price watcher, also storing QTY; a lookup sets number to "1"
            	// first, so the price watcher produces the amount once the price arrives.
            	if(!price.getText().toString().equals("")&&!number.getText().toString().equals("")) {
                    try {
                        QTY=Double.parseDouble(number.getText().toString());
                        UNIT_PRICE=Double.parseDouble(price.getText().toString());
                        AMOUNT=UNIT_PRICE*QTY;
                        total.setText(""+AMOUNT);
                    } catch (NumberFormatException e) {
                    }
            	}
            }
        });
		name.setOnKeyListener(this);
		name.setOnLongClickListener(this);
        // Upload button: it acts only when the list view shows at least one row, asks for
        // confirmation, and warns when the code field still holds text that was never added.
        title_other.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	if(lView.getChildCount()>0){
            		if (!name.getText().toString().equals("")) {
             		   new AlertDialog.Builder(Activity_GKJHTH.this).setTitle("提示").setMessage("有数据没添加确定要上传吗？").
             		   setPositiveButton
       		               (
       		                "确定",
       		                new DialogInterface.OnClickListener()
       		                {
       		                    @Override
       		                    public void onClick(DialogInterface dialog, int which)
       		                    {
       		                    	// The same "username" extra chooses between writing rows
       		                    	// through helper and sending them as JSON through ThThread.
       		                    	Intent intent11 = getIntent(); 
       		            			if(intent11.getExtras().getBoolean("username")){
       		            				uploadinggkjhth();
       		            			}else {
       		            				uploading();
       		            			}
       		                    }
       		                }
       		               ).setNegativeButton("取消", null).show();
             	   }else {
             		   new AlertDialog.Builder(Activity_GKJHTH.this).setTitle("提示").setMessage("确定要上传吗？").
             		   setPositiveButton
       		               (
       		                "确定",
       		                new DialogInterface.OnClickListener()
       		                {
       		                    @Override
       		                    public void onClick(DialogInterface dialog, int which)
       		                    {
       		                    	Intent intent11 = getIntent(); 
       		            			if(intent11.getExtras().getBoolean("username")){
       		            				uploadinggkjhth();
       		            			}else {
       		            				uploading();
       		            			}
       		                    }
       		                }
       		               ).setNegativeButton("取消", null).show();
             	   }
            	}else {
            		Toast.makeText(Activity_GKJHTH.this, "列表为空，请添加！", 0).show();
            	}
            } 
          });  
    }
	/**
	 * Looks up every view used by the screen and makes the confirm image visible; it must run
	 * before any other method touches these fields.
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
		ensure.setVisibility(View.VISIBLE);
	}
	//颜色赋值
	public void Spinner1(String color){
	    Log.v("dsa", color);
	    // Splits the colour text on ";" into one spinner entry per part. For example, "red;blue"
	    // gives two entries, and setting the new adapter fires the selection listener, which sets
	    // selected.
	    persons1 = new ArrayList<Person>();
		goods_color = color.split(";");
		Log.v("dsa", goods_color.length+"");
		for (int j = 0; j < goods_color.length; j++) {
			persons1.add(new Person(goods_color[j]));
		}
		ColorAdapter = new SpinnerAdapte(this, persons1);
		colour.setAdapter(ColorAdapter);
	}
	//尺寸赋值
	public void Spinner2(String size){
		// Same split for sizes into persons2 and SizeAdapter, which drive selected1 through the
		// type spinner's listener.
		persons2 = new ArrayList<Person>();
		goods_size = size.split(";");
		for (int k = 0; k < goods_size.length; k++) {
			persons2.add(new Person(goods_size[k]));
		}
		SizeAdapter = new SpinnerAdapte(Activity_GKJHTH.this, persons2);
		type.setAdapter(SizeAdapter);
	}
	/**
	 * Resets the backing list to empty and attaches a fresh ListviewAdapte to the list view.
	 */
	public void initListAllPersons() {
		list = new ArrayList<Article>();
		adapter = new ListviewAdapte(this, list);
		lView.setAdapter(adapter);
	}
	/**
	 * Appends one Article to list and then builds a new adapter over the whole list, so the view
	 * always shows every row. At every call site shown, the sixth argument receives the unit
	 * price.
	 */
	public void initListAllPersons1(String gOODS_ID,String gOODS_NAME,String gOODS_COLOR,String gOODS_SIZE, double qTY,double aMOUNT, String photo) 
	{
		if(lView.getChildCount()<0){
			list = new ArrayList<Article>();
		}
		list.add(new Article(gOODS_ID,gOODS_NAME,gOODS_COLOR, gOODS_SIZE, qTY, aMOUNT, photo));
		// globalUtils.getislocaldata() chooses ListviewBjAdapte or ListviewAdapte; the edit
		// listener is the same in both branches.
		if(globalUtils.getislocaldata()){
			adapterbj = new ListviewBjAdapte(Activity_GKJHTH.this, list);
	    	adapterbj.setChangeListenner(new IEditorChange() {
				@Override
				public void getText(String str, int num) {
		    		// Called by the adapter after a row edit, it recomputes the total over the
		    		// whole list as the sum of QTY times UNIT_PRICE. Example: rows 2×10 and 3×5
		    		// give 35.0.
		    		ArrayList<String> list7 = new ArrayList<String>();
		    		Log.v("activity22", list.size()+"ff"+num);
		            for(int i=0;i<list.size();i++)
		            {
		            	double ally =list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
		            	list7.add(""+ally);
		            }
		            double sd = 0;
		    		for(int i =0; i< list7.size(); i++){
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
				public void getText(String str, int num) {
		    		ArrayList<String> list7 = new ArrayList<String>();
		    		Log.v("activity22", list.size()+"ff"+num);
		            for(int i=0;i<list.size();i++)
		            {
		            	double ally =list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
		            	list7.add(""+ally);
		            }
		            double sd = 0;
		    		for(int i =0; i< list7.size(); i++){
		    			sd+=Double.parseDouble(list7.get(i));
		    			Log.v("activity", sd+"");    
		    		}
		    		allmoney1.setText(sd+"");
				}
			});
	    	lView.setAdapter(adapter);
		}
		
	}
	/**
	 * Only the back area is routed here; it closes the screen without uploading, and rows in list
	 * are lost.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			Activity_GKJHTH.this.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Request code 4000 matches the one onLongClick sets for the code field. The scanned "result"
	 * is only placed in the field; pressing Enter is what looks it up.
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
			default:
				break;
			}
		}
	}
	/**
	 * Sorts an entered code into one of four lookups. Exactly 13 characters is treated as a
	 * barcode, any other length as an item number, and a "-" anywhere as a document number.
	 * Locally, helper answers at once; remotely, ThThread is started with code 67 for a barcode,
	 * 60 for an item number or 66 for a document, and insotckHandler handles the reply.
	 */
	public void getData(String editxt){
		if(editxt.toString().toCharArray().length==13){
			Intent intent11 = getIntent(); 
			if(intent11.getExtras().getBoolean("username")){
				// A "-" in the entry marks a document number. All of its lines are added to the
				// list, and the shown total becomes the sum of QTY times UNIT_PRICE over the whole
				// list, earlier rows included.
				if(indexOfString(editxt, dest)){
					List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
					for(int i=0;i<list_jh.size();i++){
						String GOODS_ID=list_jh.get(i).getGOODS_ID();
						String GOODS_NAME=list_jh.get(i).getGOODS_NAME();
						String GOODS_COLOR=list_jh.get(i).getGOODS_COLOR();
						String GOODS_SIZE=list_jh.get(i).getGOODS_SIZE();
						double QTY=Double.valueOf(list_jh.get(i).getQTY());
						double UNIT_PRICE=Double.valueOf(list_jh.get(i).getUNIT_PRICE());
						String PHOTO=list_jh.get(i).getPHOTO();
						initListAllPersons1(GOODS_ID, GOODS_NAME,GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE,PHOTO);
						Log.v("activity23", GOODS_ID+GOODS_NAME+GOODS_COLOR+GOODS_SIZE+QTY+UNIT_PRICE);
					}
					Log.v("sda23", list_jh.size()+"dsda");
					double sd = 0;
		    		for(int i =0; i< list.size(); i++){
		    			sd+=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
		    			Log.v("activity", sd+"");    
		    		}
		    		allmoney1.setText(sd+"");
				}else {
					// Setting number to "1" before the price means the price watcher computes the
					// amount. For example, a price of 35.0 makes total "35.0".
					number.setText("1");
					number.setSelection(number.getText().length());
					Content list_good = helper.chaxu_good_id(editxt.toString(),globalUtils.getUser());
					String GOODS_NAME= list_good.getGOODS_NAME();
					this.GOODS_NAME=GOODS_NAME;
					String color =list_good.getGOODS_COLOR();
					Spinner1(color);
					String size =list_good.getGOODS_SIZE();
					Spinner2(size);
					double price1=list_good.getUNIT_PRICE();
					price.setText(price1+"");
					this.GOODS_NAME=GOODS_NAME;
					Log.v("ssew", color+size+price1+GOODS_NAME);
					myDialog.MyDismiss();
				}
			}else {
				if(!indexOfString(editxt, dest)){
					// Two argument orders are used: code before text for the single-item lookups
					// (60, 67), and text before code for the document lookup (66).
					new Thread(new ThThread(insotckHandler, 67, name.getText().toString(), this)).start();
				}else {
					new Thread(new ThThread(insotckHandler, name.getText().toString(), 66, this)).start();
				}
			}
			
		}else {
			//货号录入
			Intent intent11 = getIntent(); 
			if(intent11.getExtras().getBoolean("username")){
				if(indexOfString(editxt, dest)){
					List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
					for(int i=0;i<list_jh.size();i++){
						String GOODS_ID=list_jh.get(i).getGOODS_ID();
						String GOODS_NAME=list_jh.get(i).getGOODS_NAME();
						String GOODS_COLOR=list_jh.get(i).getGOODS_COLOR();
						String GOODS_SIZE=list_jh.get(i).getGOODS_SIZE();
						double QTY=Double.valueOf(list_jh.get(i).getQTY());
						double UNIT_PRICE=Double.valueOf(list_jh.get(i).getUNIT_PRICE());
						String PHOTO=list_jh.get(i).getPHOTO();
						initListAllPersons1(GOODS_ID, GOODS_NAME,GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE,PHOTO);
						Log.v("activity23", GOODS_ID+GOODS_NAME+GOODS_COLOR+GOODS_SIZE+QTY+UNIT_PRICE);
					}
					double sd = 0;
		    		for(int i =0; i< list.size(); i++){
		    			sd+=list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
		    			Log.v("activity", sd+"");    
		    		}
		    		allmoney1.setText(sd+"");
				}else {
					number.setText("1");
					number.setSelection(number.getText().length());
					Content list_good = helper.chaxu_good_id(editxt.toString(),globalUtils.getUser());
					String GOODS_NAME= list_good.getGOODS_NAME();
					this.GOODS_NAME=GOODS_NAME;
					String color =list_good.getGOODS_COLOR();
					Spinner1(color);
					String size =list_good.getGOODS_SIZE();
					Spinner2(size);
					double price1=list_good.getUNIT_PRICE();
					price.setText(price1+"");
					this.GOODS_NAME=GOODS_NAME;
					Log.v("ssew", color+size+price1+GOODS_NAME);
					myDialog.MyDismiss();
				}
			}else {
				if (!indexOfString(editxt, dest)){
					new Thread(new ThThread(insotckHandler, 60, name.getText().toString(), this)).start();
				}else {
					new Thread(new ThThread(insotckHandler, name.getText().toString(), 66, this)).start();
				}
			}
		}
	}
	/**
	 * Returns false, so touches are never consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	/**
	 * Opens MipcaActivityCapture for a result; only the code field gets 4000, so only its result
	 * is read back in onActivityResult.
	 */
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int requstCode = 0;
		switch (v.getId()) {
		case R.id.editText1:
			requstCode = 4000;
			break;
		default:
			break;
		}
		startActivityForResult(intent, requstCode);
		return false;
	}
	/**
	 * Enter key-down on the code field runs getData with the trimmed text, or shows an error
	 * dialog when it is empty. Any Enter key-down returns true, which stops further handling. An
	 * exception thrown by a lookup is caught here, and its message is shown in an error dialog.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.editText1:
					String editxt = name.getText().toString().trim();//扫描的条码
					if (editxt != null && !editxt.equals("")) {
						getData(editxt);
					} else {
						PDAMethods.errorDialog("请扫描", Activity_GKJHTH.this);
					}
					break;
				default:
					break;
				}
				return true;
			}
		} catch (Exception e) {
			PDAMethods.errorDialog(e.getMessage(), Activity_GKJHTH.this);
		}
		return false;
	}
	/**
	 * True when dest occurs anywhere in src. For example, "A-1" contains "-" and gives true, while
	 * "A1" gives false. A null src throws NullPointerException.
	 */
	public static boolean indexOfString(String src,String dest){
		 boolean flag=false;
		 if(src.indexOf(dest)!=-1)//则表示有-
		 {
		  flag=true;
		}
		return flag;   	
	}
	/**
	 * Required by PaginationListView.OnLoadListener; nothing is loaded.
	 */
	@Override
	public void onLoad() {
		
	}
	/**
	 * Working objects for uploading: list3 collects one Info per row and info1 wraps them for
	 * Gson.
	 */
	ArrayList<Info> list3;
	ArrayList<Info1> list4;
	Info info;
	Info1 info1;
	/**
	 * Remote upload: each row becomes an Info with its quantity negated, so QTY 2 is sent as -2.0.
	 * The wrapper's status is set to "ok", and the JSON goes to ThThread with code 65. The form is
	 * cleared only when insotckHandler sees an "ok" reply.
	 */
	public void uploading(){
		list3 = new ArrayList<Info>();
		if(lView.getChildCount()>0){  //判断Listview里是否有数据，有就去实现上传
			for(int i=0;i<list.size();i++){
				info = new Info();
				info.GOODS_ID=list.get(i).getGOODS_ID();//货号
				info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
				info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
				info.QTY=-list.get(i).getQTY();
				list3.add(info);
				Log.v("wu", info.QTY+"");
			}
			Gson gson = new Gson();
			info1 = new Info1();
			info1.setData(list3);
			info1.setStatus("ok");
			String jsons=gson.toJson(info1);
			new Thread(new ThThread(jsons, insotckHandler, 65, this)).start();
			name.requestFocus();
		}
	}
	/**
	 * Local upload: each row is written through helper.insert_jhth with its quantity as text, not
	 * negated, and "0" as the last argument. The form and total are cleared straight away.
	 * adapterbj must already exist, which holds once a row has been added while getislocaldata()
	 * was true.
	 */
	public void uploadinggkjhth(){
		if(lView.getChildCount()>0){  //判断Listview里是否有数据，有就去实现上传
			for(int i=0;i<list.size();i++){
				info = new Info();
				info.GOODS_ID=list.get(i).getGOODS_ID();//货号
				info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
				info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
				info.QTY=list.get(i).getQTY();
				helper.insert_jhth(globalUtils.getUser(), info.GOODS_ID, info.GOODS_COLOR, info.GOODS_SIZE, info.QTY+"", "0");
			}
			name.requestFocus();
			BeepUtilsObj.playBeepSoundAndVibrate(Activity_GKJHTH.this, 13);
			if (colour.getSelectedItem() != null) {
				ColorAdapter.showInfo();
			}
			if (type.getSelectedItem() != null) {
				SizeAdapter.showInfo();
			}
			adapterbj.showInfo();
			name.setText("");
			price.setText("");
			number.setText("");
			total.setText("");
			allmoney1.setText("");
		}
	}
	/**
	 * Runs on the main thread for ThThread replies. It parses msg.obj as JSON, reads "status" and
	 * branches on msg.arg1. A missing key throws JSONException, which is only printed. The
	 * progress dialog is dismissed after every message, including one with a null obj.
	 */
	@SuppressLint("HandlerLeak") Handler insotckHandler = new Handler() { 
		    @SuppressLint({ "NewApi", "DefaultLocale" }) 
		    @Override 
		    public void handleMessage(Message msg) { 
		   if (msg.obj != null) {
		    try {
		     JSONObject strObject = new JSONObject(msg.obj.toString());
		     // 传过来的json对象
		     String status = strObject.getString("status");
		     switch (msg.arg1) {
             // Item-number reply: each element of "data" replaces the spinners, price, name and
             // photo, so with several elements the last one wins. An empty array gives a beep and
             // clears the code field.
             case 60: //扫码/手录
            	 if (status.equals("ok")) {
            		 Log.v("aaa", "23");
	     			JSONArray strArray = strObject.getJSONArray("data"); 
	     			if(strArray.length()!=0){
	     			number.setText("1");
	     			number.requestFocus();
	     			number.setSelection(0, number.getText().length());
		     			for(int i=0;i<strArray.length();i++){
		     				String color = strArray.getJSONObject(i).getString("GOODS_COLOR");
		     				Spinner1(color);
		     				String size = strArray.getJSONObject(i).getString("GOODS_SIZE");
		     				Spinner2(size);
		     				String price1 = strArray.getJSONObject(i).getString("UNIT_PRICE");
		     				price.setText(price1);
		     				String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
		     				String PHOTO = strArray.getJSONObject(i).getString("GOODS_PIC");
		     				Activity_GKJHTH.this.GOODS_NAME=GOODS_NAME;
		     				Activity_GKJHTH.this.PHOTO=PHOTO;
		     				Log.v("aaa", "25");
		     			}
	     			}else {
	     				Log.v("aaa", "24");
						BeepUtilsObj.playBeepSoundAndVibrate(Activity_GKJHTH.this, 4);
	     				name.requestFocus();
	     				name.setText("");
	     			}
            	 }
            	 break;
             // Upload reply: on "ok" the form and total are cleared. After the fall-through, an
             // empty "data" array also gives a beep and clears the code field.
             case 65: // 上传
            	 if (status.equals("ok")) {
            		 BeepUtilsObj.playBeepSoundAndVibrate(Activity_GKJHTH.this, 13);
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
            	 // 不中断，继续执行 case 66 的处理
		      case 66: //货号
		    	  if (status.equals("ok")) {
		     			JSONArray strArray = strObject.getJSONArray("data"); 
	     				if(strArray.length()!=0){
			    	       ArrayList<String> list7 = new ArrayList<String>();
			     		   for(int i=0;i<strArray.length();i++){
		     				   String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
		     				   String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
		     				   String GOODS_COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
		     				   String GOODS_SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
		     				   double QTY = Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
		     				   double UNIT_PRICE = Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
		     				   String PHOTO = strArray.getJSONObject(i).getString("GOODS_PIC");
		     				   initListAllPersons1(GOODS_ID, GOODS_NAME,GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE,PHOTO);
		     				   double ally =QTY*UNIT_PRICE;
			     			   list7.add(""+ally);
		     			   }
		                   double sd = 0;
			     		   for(int i =0; i< list7.size(); i++){
			     			   sd+=Double.parseDouble(list7.get(i));
			     			   Log.v("activity", sd+"");    
			     		   }
			     		   allmoney1.setText(sd+"");
		     		   }else {
		     				BeepUtilsObj.playBeepSoundAndVibrate(Activity_GKJHTH.this, 4);
		     				name.requestFocus();
		     				name.setText("");
	     		    }
		         }
		    	  break;
             // Barcode reply, handled the same way as code 60.
             case 67://条码扫码
            	 if (status.equals("ok")) {
            		 Log.v("aaa", "23");
	     			JSONArray strArray = strObject.getJSONArray("data"); 
	     			if(strArray.length()!=0){
	     			number.setText("1");
	     			number.requestFocus();
	     			number.setSelection(0, number.getText().length());
		     			for(int i=0;i<strArray.length();i++){
		     				String color = strArray.getJSONObject(i).getString("GOODS_COLOR");
		     				Spinner1(color);
		     				String size = strArray.getJSONObject(i).getString("GOODS_SIZE");
		     				Spinner2(size);
		     				String price1 = strArray.getJSONObject(i).getString("UNIT_PRICE");
		     				price.setText(price1);
		     				String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
		     				String PHOTO = strArray.getJSONObject(i).getString("GOODS_PIC");
		     				Activity_GKJHTH.this.GOODS_NAME=GOODS_NAME;
		     				Activity_GKJHTH.this.PHOTO=PHOTO;
		     				Log.v("aaa", "25");
		     			}
	     			}else {
	     				Log.v("aaa", "24");
						BeepUtilsObj.playBeepSoundAndVibrate(Activity_GKJHTH.this, 4);
	     				name.requestFocus();
	     				name.setText("");
	     			}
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
		   * When the user returns to the screen, focus goes back to the code field, and
		   * toggleSoftInput with HIDE_NOT_ALWAYS switches the soft keyboard's visibility.
		   */
		  @Override
		    protected void onRestart() {
		        super.onRestart();
		        Log.e(Tag, "start onRestart~~~");
		        name.requestFocus();
		        InputMethodManager imm = (InputMethodManager) 
		        name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		   imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 

		        
		    }
		  
		  /**
		   * For key code 120 this makes the code field focusable, focuses it and clears it. The
		   * event is still passed to the superclass, so the default handling also runs.
		   */
		  @Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == 120) {
					name.setFocusable(true);
					name.setFocusableInTouchMode(true);
					name.requestFocus();
					name.setText("");
				}
				return super.onKeyDown(keyCode, event);
			}
}
