/*
 * Drives a goods-entry screen: a scanned or typed goods code is looked up, either in a local store
 * or through a background BHThread request, and the result fills the name and the colour and size
 * spinners. The add button turns the current entry into a row of the list shown in the ListView,
 * and an import dialog can add checked rows from a fetched list. The upload action serializes
 * every row with Gson and sends it through another BHThread request. Every network reply comes
 * back on one Handler that branches on msg.arg1 and then dismisses the progress dialog.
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
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.zalsafen.pda.adapter.ListviewBhAdapte;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.define.Article_bh_list;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.Content;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.BHThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for keys, clicks, long clicks, touches and page loads; all of them work
 * on the shared widget fields set up in addWidget.
 */
public class Activity_BH_Apply extends Activity implements View.OnKeyListener,View.OnClickListener,View.OnLongClickListener,View.OnTouchListener, PaginationListView.OnLoadListener{

	public static final String Tag = "Activity_BH_Apply";
	
	private Spinner spinner_colour;
	private Spinner spinner_size;
	private EditText goods_id;
	private EditText quantity_edit;
	private TextView titletxt;
	//头部
	private LinearLayout title_back,title_other;
	private ImageView bottom_sure;
	private ListView listview;
	private MyprogressDialog myDialog;
	/**
	 * Process-wide singleton that supplies the logged-in user, the local-data flag and the
	 * current-scan tag used by this screen.
	 */
	private GlobaUtils GU = GlobaUtils.getInstance();  
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	//获取上游单据的集合
	private ArrayList<Article_bh_list> list_bh;
	private List<Article> list ;
	//获取出库扫码的list,内码
	private List<String>strList = null;
	private ArrayList<String> list2;
	ListviewAdapte adapter = null;
	
	/**
	 * Incremented after each non-empty reply of request 70.
	 */
	int toPage = 1;//商品
	//判断双击事件
	private long firstClick = 0;
	private long lastClick = 0;
	/**
	 * Taps counted within the current double-tap window; reset to 0 by clear() or when the window
	 * has expired.
	 */
	private int count = 0;
	//操作人
	private String maker = "";
	//确认发布按钮
	private Button button1;
	
	Fangfa helper;
	
	/**
	 * Static, so the values outlive this activity: str and str1 come from reply 70, while str2 to
	 * str5 hold the name, colours, sizes and picture of the last looked-up goods.
	 */
	public static String str,str1,str2,str3,str4,str5;
	/**
	 * Colour chosen in spinner_colour; stays null until a lookup has filled the spinner and an
	 * item is selected.
	 */
	private String selected1;
	private String[] color1;
	private List<Person> persons;
	private List<Person> persons1;
	SpinnerAdapte BHAdapter;
	SpinnerAdapte ColorAdapter;
	SpinnerAdapte SizeAdapter;
	private String selected2;
	private String[] size1;
	private ArrayList<Info> list3;
	private Info info;
	private Info1 info1;
	/**
	 * Import dialog most recently shown by reply 80; its submit button dismisses whichever dialog
	 * this field holds at that moment.
	 */
	AlertDialog alertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", Tag);
		// Window flags and requestWindowFeature must come before setContentView, or the framework
		// rejects the feature request.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bh_apply);
		helper = new Fangfa(this);
		ListviewAdapte.o= 6;
		addWidget();
		// Runs after addWidget because goods_id is only assigned there; TYPE_NULL keeps the soft
		// keyboard closed so the code arrives as key events, which onKey handles.
		goods_id.setInputType(InputType.TYPE_NULL);
	}
	/**
	 * 创建各个控件
	 */
	public void addWidget(){
		//登入线程连接框构造器
		myDialog = new MyprogressDialog(this);
		// Marks this screen as the current scan target in the shared GlobaUtils state.
		GU.setCurrentScan(Tag);
		maker = GU.getUser();
		getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		goods_id = (EditText) findViewById(R.id.goods_id);
		bottom_sure = (ImageView) findViewById(R.id.bottom_sure);
		title_other = (LinearLayout) findViewById(R.id.title_other);
		bottom_sure.setVisibility(View.VISIBLE);
		quantity_edit = (EditText)findViewById(R.id.quantity_edit);
		button1 = (Button)findViewById(R.id.button1);
		// A View keeps only one click listener, so the anonymous listener set on button1 further
		// down replaces this one.
		button1.setOnClickListener(this);
		spinner_colour = (Spinner)findViewById(R.id.spinner_colour);
		spinner_size = (Spinner)findViewById(R.id.spinner_type);
		title_back = (LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		title_other = (LinearLayout)findViewById(R.id.title_other);
		// title_other uploads (listener below); the import of sales lines (80) has its own button.
		findViewById(R.id.btn_import).setOnClickListener(this);
		
		listview = (ListView) findViewById(R.id.listview);
		strList = new ArrayList<String>();	
		goods_id.setOnKeyListener(this);
		goods_id.setOnLongClickListener(this);
		
		title_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getChildCount counts the row views currently attached to the ListView, so zero
				// means nothing has been added yet.
				if (listview.getChildCount()>0) {
					// Text still in goods_id means a code was scanned but not added, so the
					// confirmation warns about it; both confirm buttons call uploading().
					if (!goods_id.getText().toString().equals("")) {
						new AlertDialog.Builder(Activity_BH_Apply.this)
		        		.setTitle("提示")
		        		.setMessage("有数据没添加确定要上传吗？")
		        		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		        	         @Override
		        	         public void onClick(DialogInterface dialog, int which) {
		        	        	 uploading();
		        	         }})
		        		 .setNegativeButton("取消", null).show();
					}else{
						new AlertDialog.Builder(Activity_BH_Apply.this)
		        		.setTitle("提示")
		        		.setMessage("确定要上传吗？")
		        		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		        	         @Override
		        	         public void onClick(DialogInterface dialog, int which) {
		        	        	 uploading();
		        	         }})
		        		 .setNegativeButton("取消", null).show();
					}
				}else{
					Toast.makeText(Activity_BH_Apply.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
		
		
		//设置点击确认发布的监听事件
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides any soft keyboard opened by quantity_edit before the entry is validated.
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity_BH_Apply.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(goods_id.getWindowToken(), 0);

				String id = goods_id.getText().toString();
				String name = str2;
				String color = selected1;
				String type = selected2;
				Double number=0.00;
				if(quantity_edit.getText().toString().equals("")){
					// A blank quantity becomes 0, which the check below treats as missing;
					// non-numeric text is also taken as 0 and so rejected the same way.
					number = 0.00;
				}else{
					try {
						// For example, "2.5" gives 2.5, while "abc" throws and falls back to 0,
						// which is rejected below.
						number= Double.valueOf(quantity_edit.getText().toString());
					} catch (NumberFormatException e) {
						number = 0.00;
					}
				}
			// id comes from getText().toString() and so is never null; an empty code is rejected.
			// name, color and type stay null until the first lookup fills str2 and both spinners
			// select an item.
			if (id==null||id.equals("")||name==null||color==null||type==null||number==0) {
				
				BeepUtilsObj.playBeepSoundAndVibrate(Activity_BH_Apply.this, 8);
				Toast.makeText(Activity_BH_Apply.this, "内容不能为空，添加失败！", Toast.LENGTH_SHORT).show();
			}else{
				BeepUtilsObj.playBeepSoundAndVibrate(Activity_BH_Apply.this, 7);
					
					// str5 is the picture from the last network lookup; after a local lookup it
					// still holds whatever an earlier reply stored.
					initListAllPersons1(id,name,color,type,number,str5);
				
			}
				
			
				
			// Runs whether or not the row was added, so a rejected entry is cleared as well; the
			// null checks skip spinners that have no data yet.
			if (spinner_colour.getSelectedItem()!=null) {
				ColorAdapter.showInfo();	
			}
			if (spinner_size.getSelectedItem()!=null) {
				SizeAdapter.showInfo();
			}
			
			quantity_edit.setText("");
			goods_id.setText("");
			goods_id.requestFocus();
			}
		});
		
		spinner_colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
			  
			  @Override  
			  public void onItemSelected(AdapterView<?> parent, View view,   
			         int position, long id) {  
			    
				  // position indexes persons, the list that Spinner() built for the current
				  // adapter.
				  selected1 = persons.get(position).getPersonName().toString(); 
			  }  
			  
			  @Override  
			  public void onNothingSelected(AdapterView<?> parent) {  
				  // Falls back to the first colour only while the spinner still reports a selected
				  // item.
				  if (spinner_colour.getSelectedItem()!=null) {
					 selected1 = persons.get(0).getPersonName().toString();  
				}
			    
			  }  
			});
		
		spinner_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
			  
			  @Override  
			  public void onItemSelected(AdapterView<?> parent, View view,   
			         int position, long id) {  
			    
				  // Same scheme as the colour spinner, reading from persons1.
				  selected2 = persons1.get(position).getPersonName().toString();  
			  }  
			  
			  @Override  
			  public void onNothingSelected(AdapterView<?> parent) {
				  if (spinner_size.getSelectedItem()!=null) {
					  selected2 = persons1.get(0).getPersonName().toString(); 
				}
				  
			    
			  }  
			});
	}
	/**
	 * Created on the UI thread, so handleMessage runs there and may touch widgets; the BHThread
	 * workers post their JSON replies here.
	 */
	Handler bhHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A null reply skips the parsing but still reaches MyDismiss at the end.
			if(msg.obj!=null){
				 JSONObject strObject;
				try {
					strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					// arg1 is the request code passed to BHThread: 80 import, 68 goods lookup, 70
					// list with CK_ID and CK_NAME, 69 upload.
					switch(msg.arg1){
					case 80:
						if(status.equals("ok")){
							JSONArray strArray = strObject.getJSONArray("data");
							// This local list shadows the list_bh field; the submit listener reads
							// the local one, whose Flag values are changed through
							// ListviewBhAdapte.
							final ArrayList<Article_bh_list> list_bh = new ArrayList<Article_bh_list>();
						    	 for (int i = 0; i < strArray.length(); i++) {
						    		 String GOODS_ID =strArray.getJSONObject(i).getString("GOODS_ID");
						    		 String GOODS_NAME =strArray.getJSONObject(i).getString("GOODS_NAME");
						    		 String GOODS_COLOR =strArray.getJSONObject(i).getString("GOODS_COLOR");
						    		 String GOODS_SIZE =strArray.getJSONObject(i).getString("GOODS_SIZE");
						    		 String QTY =strArray.getJSONObject(i).getString("QTY");
						    		 list_bh.add(new Article_bh_list(GOODS_ID,GOODS_NAME,GOODS_COLOR,GOODS_SIZE,QTY,false));
						    	 }
						    	 
									    	 //加载listView的视图
									    	 View layout = LayoutInflater.from(Activity_BH_Apply.this).inflate(R.layout.listview_list, null);
									    	 //实例化控件
									         ListView myListView = (ListView) layout.findViewById(R.id.listView_jc);
									         Button submit = (Button) layout.findViewById(R.id.button1);
									         
									         
									         final ListviewBhAdapte listviewBhAdapte = new ListviewBhAdapte(Activity_BH_Apply.this, list_bh);
									         
									        
									         //加载listView
									        myListView.setAdapter(listviewBhAdapte);
									        
									        //按钮点击事件
									        submit.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													// Only rows whose flag is true are appended, each
													// through initListAllPersons1 with an empty picture.
													for (int i = 0; i < list_bh.size(); i++) {
														if(list_bh.get(i).getFlag()==true){
															String id = list_bh.get(i).getGOODS_ID();
															String name = list_bh.get(i).getGOODS_NAME();
												    		String color = list_bh.get(i).getGOODS_COLOR();
												    		String size = list_bh.get(i).getGOODS_SIZE();
												    		String qty = list_bh.get(i).getQTY();
												    		// Double.valueOf throws NumberFormatException when
												    		// QTY is not numeric text, and no handler here
												    		// catches it.
												    		initListAllPersons1(id,name,color,size,Double.valueOf(qty),"");
														}
														
													}
													listviewBhAdapte.showInfo();
									                alertDialog.dismiss();
												}
											});
									       
									         AlertDialog.Builder builder_jc = new AlertDialog.Builder(Activity_BH_Apply.this);
									         builder_jc.setView(layout);
									         alertDialog = builder_jc.create();
									         alertDialog.show();
									       //修改布局宽高
							        		WindowManager.LayoutParams params =alertDialog.getWindow().getAttributes();
							        		 // The size in pixels is written through getAttributes
							        		 // after show(), once the dialog window has been
							        		 // created.
							        		 params.width=600;
								        			params.height=800;
								        			 alertDialog.getWindow().setAttributes(params);
								        		
					    	 
						}else{
							PDAMethods.errorDialog(strObject.getString("Msg"), Activity_BH_Apply.this);
						}
						break;
					case 68:
						if(status.equals("ok")){
							//设置数量的默认值
							quantity_edit.setText("1");
							quantity_edit.setSelection(quantity_edit.getText().length());
							JSONArray strArray = strObject.getJSONArray("data");
							// Each array element overwrites str2 to str5 and rebuilds both
							// spinners, so with several elements the last one wins.
							for (int i = 0; i < strArray.length(); i++) {
								str2 =strArray.getJSONObject(i).getString("GOODS_NAME");
								str3 =strArray.getJSONObject(i).getString("GOODS_COLOR");
								//动态获取spinner控件的值
								Spinner(str3);
								str4 =strArray.getJSONObject(i).getString("GOODS_SIZE");
								str5 =strArray.getJSONObject(i).getString("GOODS_PIC");
								//动态获取spinner控件的值
								Spinner1(str4);
							}
						}else{
							//扫码失败语音
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_BH_Apply.this, 4);
							goods_id .requestFocus();
							goods_id.setText("");
						}
						break;
					case 70:
						if(status.equals("ok")){
							JSONArray strArray = strObject.getJSONArray("data");
							// A fresh list on every reply, so earlier pages are not kept; str and
							// str1 end with the last element's values.
							list2 = new ArrayList<String>();
							for (int i = 0; i < strArray.length(); i++) {
								str = strArray.getJSONObject(i).getString("CK_ID");
								str1 = strArray.getJSONObject(i).getString("CK_NAME");

								list2.add(str);
								
									
										
							}
							// Moves to the next page only when this reply returned at least one
							// element.
							if(strArray.length()>0){

								toPage++;
							}
						}else{
							PDAMethods.errorDialog(strObject.getString("Msg"), Activity_BH_Apply.this);
						}
						break;
					case 69:
						if(status.equals("ok")){
							// On success the spinners and text fields are cleared;
							// adapter.showInfo() requires a row to have been added, as the upload
							// action ensures before sending.
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_BH_Apply.this, 13);
							
							//清空文本输入框',动态获取spinner控件
							if (spinner_colour.getSelectedItem()!=null) {
								ColorAdapter.showInfo();	
							}
							if (spinner_size.getSelectedItem()!=null) {
								SizeAdapter.showInfo();
							}
							adapter.showInfo();
							
							quantity_edit.setText("");
							goods_id.setText("");
						}else{
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_BH_Apply.this, 14);
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs after every reply, including one that fails to parse, so the progress dialog
			// never stays open.
			myDialog.MyDismiss();
			
		}
	};
	
	/**
	 * Opens the progress dialog and dismisses it at once; the Runnable posted for 100 ms later
	 * does nothing.
	 */
	@Override
	public void onLoad() {
		//打开进度提示框
		myDialog.MyDialogStart();
		//处理加载事件
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
			}
		}, 100);
		myDialog.MyDismiss();
	}
	
	//添加商品到列表并刷新
	public void initListAllPersons1(String goodsId,String goodsName,String goodsColor,String goodsSize,double qty,String photo) {  
		// The list is created on the first add and then reused, so rows accumulate until the
		// activity ends.
		if (list==null) {
			list = new ArrayList<Article>();
		}
	    
	        list.add(new Article(goodsId, goodsName, goodsColor, goodsSize, qty, photo));  
	    
		// A new adapter is built on every add and set on the ListView, which redraws the whole
		// list.
		adapter = new ListviewAdapte(this,list);
		adapter.setChangeListenner(new IEditorChange() {
			
			@Override
			public void getText(String price, int position) {
				ArrayList<String> list7 = new ArrayList<String>(); 
				Log.v("activity22", list.size()+"ff"+position);
				for(int i = 0;i<list.size();i++){
					 // Sums quantity times unit price over all rows and only logs it; for example,
					 // rows of 2 at 3.5 and 1 at 4 log 7.0 and then 11.0.
					 double ally = list.get(i).getQTY()*list.get(i).getUNIT_PRICE();
					list7.add(""+ally);
				} 
				double sd = 0;		
				for(int i = 0; i<list7.size();i++){
				sd += Double.parseDouble(list7.get(i));
				Log.v("activity", sd+"");

				}
			}
		});
		listview.setAdapter(adapter);
    
}  
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_import:
			// Request 80 fetches the import list; its reply opens the selection dialog.
			new Thread(new BHThread(bhHandler,80,Activity_BH_Apply.this)).start();

			break;
		case R.id.btn_outstock:
			
				String result = "";
				if (strList.size()>0) {
					for(int i = 0; i < strList.size(); i++)   
					{  
						// Each item is prepended, so ["A","B"] builds "A~~X" and then "B~~XA~~X".
						result = strList.get(i)+"~~"+"X"+result;  
					    } 
					// result equals "~~X" only for a single empty item, which is reported as
					// having no barcode.
					if (!result.equals("~~X")) {
						PDAMethods.errorDialog("开单成功", this);
						
					}else{
						PDAMethods.errorDialog("无开单条码", this);
					}
				
				}
			
			break;	
		
		}

	}

	/**
	 * Replaces the colour list and adapter; the item listener then sets selected1 from the new
	 * persons.
	 */
	public void Spinner(String colors){
		//为spinner赋值
		persons = new ArrayList<Person>();
		// For example, "Red;Blue" gives two entries; split drops trailing empty strings, so "Red;"
		// gives one, and a null argument throws NullPointerException.
		color1 = colors.split(";");
		for (int k = 0; k < color1.length; k++) {
			persons.add(new Person(color1[k]));
		}
		
		 ColorAdapter = new SpinnerAdapte(this,  
		  persons);  
		  
		  spinner_colour.setAdapter(ColorAdapter);
	}
	/**
	 * Size counterpart of Spinner(), feeding persons1 and selected2.
	 */
	public void Spinner1(String sizes){
		persons1 = new ArrayList<Person>();
		size1 = sizes.split(";");
		for (int k = 0; k < size1.length; k++) {
			persons1.add(new Person(size1[k]));
		}
		
		  SizeAdapter = new SpinnerAdapte(this,  
		  persons1);  
		  spinner_size.setAdapter(SizeAdapter);  
	}
	public void clearAllTxt(){
		
	}
	/**
	 * Scans the whole list without stopping early and returns true if any element equals item; a
	 * null element throws NullPointerException.
	 */
	public boolean Checklist(List<String> list,String item)
	{
		boolean state =false;
		for(int i=0; i < list.size(); i++)
		{
			if(list.get(i).equals(item))
			{
				state =true;
			}
		}
		return state;
		
	}
	/**
	 * 组织出库的PKG提交列表
	 * @param liststr
	 */
	public static String getPKGlist(List<String>liststr){
		String result="";
		for(int i = 0; i < liststr.size(); i++)   
		{  

		    result = result+ liststr.get(i)+  ",";  
		} 
		// Drops the trailing comma, so ["a","b"] gives "a,b"; an empty list gives an end index of
		// -1 and throws StringIndexOutOfBoundsException.
		return result.substring(0,result.length()-1);
	}
	
	
	/**
	 * 长按启动扫码模块
	 */
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
        intent.setClass(this, MipcaActivityCapture.class);
        // Views other than goods_id keep request code 0, which onActivityResult ignores.
        int requestCode = 0;
		switch (v.getId()) {
		case R.id.goods_id:
					
					requestCode = 6000;
				break;
			
		}
		startActivityForResult(intent, requestCode);
		// Returning false leaves the long click unconsumed, so other long-click handling still
		// runs.
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked; any returned Intent with request 6000 copies its
		// "result" extra into goods_id.
		if (data!=null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			
			case 6000:
				goods_id.setText(bundle.getString("result"));
				goods_id.setSelection(goods_id.getText().length());
				
				break;
			
			}
			
		}
	}
	/**
	 * 双击打开SurveyList
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {  
			
			  // A first tap older than 500 ms starts a new count, for example taps at 0 and 700 ms
			  // count as two separate first taps.
			  if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {  
		            count = 0;  
		        }  

		        count++;  
		        if (count == 1) {  
		            firstClick = System.currentTimeMillis();  
		           
		        } else if (count == 2) { 		        	
		            lastClick = System.currentTimeMillis();  
		            //两次点击小于500ms 也就是连续点击  
		            if (lastClick - firstClick < 500) {  
		            	// Two taps 300 ms apart open SurveyList with type 1745 and the current
		            	// user; clear() then resets the counters either way.
		            	startActivity(new Intent(this, SurveyList.class).putExtra("type", 1745).putExtra("User", maker));
		            } 
		           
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
		try{
			int ids = v.getId();
            // Only the Enter key-down is acted on; returning true consumes it so the field does
            // not handle Enter itself.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {//判断键盘事件
            	switch (ids) {
            	case R.id.goods_id:
            		String editxt = goods_id.getText().toString().trim();
    				if(editxt!=null&&!editxt.equals("")){
    					getData(editxt);
    				}else{ 
    					PDAMethods.errorDialog("请扫描", this);
    				}
            		break;
            	}

                return true;
            }  
		}catch (Exception e) {  
            // Any exception from the lookup is shown to the user instead of ending the activity.
            PDAMethods.errorDialog(e.getMessage(), this);  
        }  
		
        return false;
	}
	//固定数据查询方法
private void getData(String editxt){
	// Codes of exactly 13 characters and codes of any other length go through the same steps.
	if (editxt.toString().toCharArray().length==13) {
		if(GU.getislocaldata()){
			 //设置数量的默认值
			quantity_edit.setText("1");
			quantity_edit.setSelection(quantity_edit.getText().length());
			 // In local mode the lookup runs on the UI thread and fills the fields at once,
			 // without the handler.
			 Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
			 String name = list_good.getGOODS_NAME();
			 str2=name;
			 String colors = list_good.getGOODS_COLOR();
			 //动态获取spinner控件的值
				Spinner(colors);
				 String sizes = list_good.getGOODS_SIZE();;
				//动态获取spinner控件的值
				Spinner1(sizes);
				myDialog.MyDismiss();
		}else{
			// Sends the untrimmed field text, while the emptiness check above used the trimmed
			// text.
			new Thread(new BHThread(bhHandler,goods_id.getText().toString(),68,this)).start();
		}
	
	}else{
		if(GU.getislocaldata()){
				 //设置数量的默认值
				quantity_edit.setText("1");
				quantity_edit.setSelection(quantity_edit.getText().length());
				 Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
				 String name = list_good.getGOODS_NAME();
				 str2=name;
				 String colors = list_good.getGOODS_COLOR();
				 //动态获取spinner控件的值
				Spinner(colors);
				 String sizes = list_good.getGOODS_SIZE();
				 //动态获取spinner控件的值
				Spinner1(sizes);
				myDialog.MyDismiss();
		}else{
			new Thread(new BHThread(bhHandler,goods_id.getText().toString(),68,this)).start();
		}
	}
}


/**
 * Must only run once list holds rows; the title_other listener checks the ListView child count
 * before asking.
 */
public void uploading(){
	list3 = new ArrayList<Info>();
	
	// Copies id, colour, size and quantity of every row; the name and picture are not sent.
	for (int i = 0; i < list.size(); i++) {
		 info = new Info();
		info.GOODS_ID = list.get(i).getGOODS_ID();
		info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
		info.GOODS_SIZE = list.get(i).getGOODS_SIZE();
		info.QTY = list.get(i).getQTY();
		list3.add(info);
	}
	Gson gson = new Gson();
	 info1 = new 		Info1();
	info1.setData(list3);
	info1.setStatus("ok");
	 String jsons = gson.toJson(info1);
	 //数据交由线程对象处理
		new Thread(new BHThread(bhHandler,69,jsons,this)).start();
		goods_id.requestFocus();
		goods_id.setSelection(goods_id.length());
}




	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("Activity_BH_Apply", "start onRestart~~~");
		
		goods_id.requestFocus();
		
        InputMethodManager imm = (InputMethodManager) goods_id.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // toggleSoftInput flips the keyboard's state, with HIDE_NOT_ALWAYS so a keyboard the user
        // opened explicitly is not hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 重新启动扫码头
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Key code 120 makes goods_id focusable, focuses it and clears it; the event is still
		// passed to super.
		if(keyCode == 120){  
			goods_id.setFocusable(true);    
			goods_id.setFocusableInTouchMode(true);
			goods_id.requestFocus();
			goods_id.setText("");
        }  
		
		return super.onKeyDown(keyCode, event);
	}
}
