/*
 * Shows a paged list of outbound plan IDs fetched in the background; tapping an entry copies its
 * ID into the input field, and two buttons pass that ID to other screens. addWidget starts the
 * first OutplanlistThread, whose reply reaches outplanHandler. The handler appends each
 * OutStockPlan_ID to strList, calls showView to create or refresh the adapter, and advances
 * toPage. When the list asks for more rows, onLoad requests page toPage. strList, adapter, toPage
 * and myDialog are shared by these steps, all on the main thread. A long press opens the scanner
 * screen; a double tap on the list only resets its tap counters.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.OutplanlistThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Debug extends Activity implements View.OnKeyListener,View.OnClickListener ,View.OnLongClickListener,View.OnTouchListener,PaginationListView.OnLoadListener {
	
	/**
	 * Registered with GlobaUtils as the current scan owner in addWidget.
	 */
	public final static String Tag = "Activity_Debug";
	
	private GlobaUtils  GU = GlobaUtils.getInstance();
	private LinearLayout  title_back,title_other;
	private TextView  titletxt;		
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	/**
	 * Accumulates plan IDs across every loaded page and is never cleared; the adapter holds this
	 * same list object.
	 */
	private List<String> strList = null;
	private EditText edit_outplanid;  
	//出库计划
	private PaginationListView listview_outplan;  
	private Button btn_shipmentmain_upc,btn_shipmentmain_bhsm;
	recelistAdapter adapter=null; 
	private MyprogressDialog myDialog;
	/**
	 * Next page to request; starts at 1 and only outplanHandler increments it.
	 */
	int toPage=1;
	private String maker = "";
	/**
	 * Tap count for double-tap detection on the list; onTouch and clear reset it.
	 */
	private int count = 0;   //点击了几次
	private long firstClick = 0, lastClick = 0;//第一次点击与上次点击时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Full screen and no title bar are set before setContentView, because requestWindowFeature
		// must run before any content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);				 	
		setContentView(R.layout.activity_debug);	
		addWidget();		
	}
 
	public void addWidget() {  
		
		// Created once here; outplanHandler dismisses it after every reply.
		myDialog = new MyprogressDialog(this); 
		GU.setCurrentScan(Tag);
		maker = GU.getUser() ;	
		
		edit_outplanid =  (EditText)findViewById(R.id.edit_outplanid);
		edit_outplanid.setOnLongClickListener(this);		
				
		btn_shipmentmain_upc = (Button)findViewById(R.id.btn_shipmentmain_upc);		
		btn_shipmentmain_upc.setOnClickListener(this);
		
		btn_shipmentmain_bhsm = (Button)findViewById(R.id.btn_shipmentmain_bhsm);		
		btn_shipmentmain_bhsm.setOnClickListener(this);
		
		//出库计划
		listview_outplan=(PaginationListView) findViewById(R.id.listview_outplan_list); 
		listview_outplan.setOnTouchListener(this);
		listview_outplan.setOnLoadListener(this);
		 
		title_back = (LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);		
		
		Intent intent=this.getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);	
		titletxt.setText(intent.getStringExtra("titletxt"));	
		
		strList = new ArrayList<String>();  
		// First page request; outplanHandler acts only on messages whose arg1 is 60.
		new Thread(new OutplanlistThread(this.outplanHandler,60,Activity_Debug.this)).start();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity__shipment__main, menu);
		return true;
	}
	
 

	@Override
	public void onClick(View v) {
		final Intent intent; 
		switch (v.getId()) { 
		case R.id.listview_outplan_list:
			PDAMethods.errorDialog("", Activity_Debug.this);
					
			break;
			
		case R.id.btn_shipmentmain_upc:
			
			// An empty plan ID beeps and shows an error instead of opening the UPC screen.
			if(PDAMethods.getEdit(edit_outplanid).equals("")){
				BeepUtilsObj.playBeepSoundAndVibrate(Activity_Debug.this,20); 	
				PDAMethods.errorDialog("请选择出货计划", Activity_Debug.this);
			}else{
				intent = new Intent();  
	        	intent.setClass(this, Activity_Shipment_upc.class); 
	        	intent.putExtra("outplan_id", PDAMethods.getEdit(edit_outplanid)); 
				// Request code 1; onActivityResult only logs the result.
				startActivityForResult(intent,1); 
			}
			
			
			break;
			
		case R.id.btn_shipmentmain_bhsm:
					
			// Unlike the UPC button, this one passes the field text without checking whether it is
			// empty.
			intent = new Intent();  
        	intent.setClass(this, Activity_Shipment_bh.class); 
        	intent.putExtra("outplan_id", PDAMethods.getEdit(edit_outplanid)); 
			startActivityForResult(intent,1);
			
			break;
	
		case R.id.title_back:
			finish();		
			break;		 
			
		}
	}
	
	//加载下一页
	@Override
	public void onLoad() {
		// postDelayed returns at once, so MyDismiss below runs before the delayed request starts;
		// outplanHandler dismisses the dialog again when the page arrives.
		myDialog.MyDialogStart();
		 new Handler().postDelayed(new Runnable() {
		    	public void run() {
		    				// Runs 100 ms later on the main thread and requests page toPage;
		    				// loadComplete is called right after the thread starts, not when its
		    				// reply arrives.
		    				new Thread(new OutplanlistThread(outplanHandler,toPage,60)).start();
		    				listview_outplan.loadComplete();	    				
		    	}
		      }, 100);
		myDialog.MyDismiss();
	
	}
	
	 
 
	//更新数据-显示列表	
	private void showView(){
		// The adapter is built once, together with the item click listener; later calls only tell
		// it the list changed.
		if(adapter == null) {			  
			adapter = new recelistAdapter(strList);
			listview_outplan.setAdapter(adapter);		    
			listview_outplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) { 
					String thestr = parent.getItemAtPosition(position).toString();		
					// Only the text before the first "~" goes into the field, so "P01~A" gives
					// "P01"; text without "~" is used whole.
					edit_outplanid.setText(thestr.split("~")[0]);
					
					edit_outplanid.requestFocus();
        			// Moves the cursor to the end of the copied ID.
        			edit_outplanid.setSelection(edit_outplanid.getText().length());
					
				}     
		    });
		}else {
			adapter.updateView(strList);
		}
	}
	
	/**
	 * list显示 条目
	 * */
	public class recelistAdapter extends BaseAdapter {
			/**
			 * Points at whatever list updateView last supplied; here that is always the activity's
			 * strList.
			 */
			public List<String> strList;
			private View view;
			private TextView  recelist_num,recelist_txt;  
			private ImageView recelist_img;

			public recelistAdapter(List<String> strList) {
				this.strList = strList;
			}

			public void updateView(List<String> strList2) {
				this.strList = strList2;
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				return strList.size();
			}

			@Override
			public Object getItem(int position) {
				return strList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			// list显示 条目
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {   
				// Reuses a recycled row when one is given and inflates scanlist_item only when
				// none is.
				if (convertView == null) { 
					view = LayoutInflater.from(Activity_Debug.this).inflate(R.layout.scanlist_item,null);
				} else {
					view = convertView;
				}
 
				recelist_num = (TextView)view.findViewById(R.id.scanlist_num);
				recelist_txt = (TextView)view.findViewById(R.id.scanlist_txt); 
				// The row number is 1-based: position 0 shows "1".
				recelist_num.setText(""+(position+1));
	 
				recelist_txt.setText(strList.get(position));
				recelist_img = (ImageView) view.findViewById(R.id.list_image);
				return view;
			}			
	}
	
	//出库计划
	Handler outplanHandler=new Handler(){
		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			// A null payload skips parsing, but the dialog is still dismissed below.
			if (msg.obj != null) {
				try {
					// A reply without "status" or "data" throws JSONException; it is caught, and
					// the list stays unchanged.
					org.json.JSONObject result = new org.json.JSONObject(msg.obj.toString());
					String status = result.getString("status");
					switch(msg.arg1){
						case 60:
							if(status.equals("ok")){
								JSONArray array =result.getJSONArray("data"); 
									for(int i=0;i<array.length();i++){   
										String Quantity = array.getJSONObject(i).getString("OutStockPlan_ID");  
										strList.add(Quantity);
									}   
									showView();
									// An empty page leaves toPage unchanged, so the next onLoad
									// asks for the same page again.
									if(array.length() > 0){
										toPage ++;
									}
							}else{
								// On a non-ok status the server's "Msg" text is shown in an error
								// dialog.
								String issueString = result.getString("Msg");
								PDAMethods.errorDialog(issueString, Activity_Debug.this);
							}							
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			} 
			// Runs for every message, including failed parses.
			myDialog.MyDismiss();
		}
	};  	
	
	  
	public void clearAllTxt(){			
	
	}
	
	//--查看是否存在
 	public boolean Checklist(List<String> list ,String userid){
 		// Scans the whole list without stopping early and returns true if any element equals
 		// userid; a null element throws NullPointerException.
 		boolean state=false;
 		for(int i=0;i<list.size();i++){
 			if(list.get(i).equals(userid)){
 				state=true;
 			}
 		}
    	return state;
 	}  
 	
 	/**
	 * 获得string集合中接
	 * @param list	
	 * @return
	 */
	public static  String getPKGlist(List<String> list){
		// Joins with a trailing comma, then cuts the last character: ["A","B"] becomes "A,B," and
		// then "A,B". An empty list makes substring(0,-1) throw, so callers need at least one
		// element.
		String result="";
		for(int i=0;i<list.size();i++){
			result += list.get(i) + ",";
		}
		return result.substring(0,result.length()-1);
	}
	
	@Override
	public boolean onLongClick(View view) {
		final Intent intent = new Intent() ;
  		// A long press on any view opens the scanner; both switch branches use request code 0.
  		intent.setClass(Activity_Debug.this, MipcaActivityCapture.class);
  		final int requestCode;
  		switch(view.getId()){ 
  		case R.id.edit_outplanid:
  			requestCode = 0; 
  		break; 
  		default:
  			requestCode = 0; 
  		break;
  		}
  		this.startActivityForResult(intent,requestCode);
		// Returning false does not consume the long click, so the view's own long-click handling
		// still runs.
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored; otherwise only the codes are logged, since the switch
		// has only a default branch.
		if (null != data) {
			data.getExtras(); 
			Log.e("","requestCode="+requestCode);
			Log.e("","resultCode="+resultCode);
			switch (requestCode) {
			default: 
			}; 
		}
	}

	//双击检测
	@Override
	public boolean onTouch(View arg0, MotionEvent event) { 
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {  
            // A touch more than 500 ms after the first tap starts a new count. For example, taps
            // at 0 ms and 300 ms reach count 2, but taps at 0 ms and 800 ms restart at count 1.
            if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
                count = 0;
            } 
            count++;

            if (count == 1) {
                firstClick = System.currentTimeMillis(); 
            } else if (count == 2) {
                lastClick = System.currentTimeMillis(); 
                // The double tap only resets the counters; nothing else happens.
                clear();
            }
        }
    	// Returning false lets the list still scroll and receive item clicks.
    	return false;
	}

	private void clear(){
		count = 0; 
    	firstClick = 0; 
    	lastClick = 0;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {  
		// Does not consume any key.
		return false;
	}
}
