/*
 * Lists outstock plan ids page by page and lets the user pick one to continue a shipment.
 * OutplanlistThread fetches each page and posts the JSON to outplanHandler, which appends the ids
 * to the shared strList and refreshes the list through showView. Tapping a row copies its id into
 * edit_outplanid. The upc button opens Activity_Shipment_upc only when that id is non-empty, while
 * the bh button opens Activity_Shipment_bh with whatever id is present. toPage moves forward only
 * after a page that returned rows.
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.zalsafen.pda.listview.PaginationListView.OnLoadListener;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.OutplanlistThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Shipment_Main extends Activity  implements OnKeyListener,
			OnClickListener,OnLongClickListener,OnTouchListener,OnLoadListener {
	
	public static final String Tag="Activity_Shipment_Main";
	
	private LinearLayout title_back;
	private LinearLayout title_other;
	private TextView titletxt;
		
	private EditText edit_outplanid  ;

	private Button btn_shipmentmain_upc;
	
	private Button btn_shipmentmain_bhsm;

	private PaginationListView listview_outplan;
	
	private MyprogressDialog myDialog;
	
	private GlobaUtils GU=GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj=BeepUtils.getInstance();
    
    /**
     * This list is shared by outplanHandler, which appends to it, and by the adapter, which
     * displays it; it keeps growing as more pages load.
     */
    private List<String> strList = null;
	recelistAdapter adapter=null;	
	
	/**
	 * Next page to request from onLoad; it starts at 1 and increases only in the handler.
	 */
	int toPage=1;
	private String maker="";	
	/**
	 * Double-tap state for onTouch: count is the number of taps in the current window, and
	 * firstClick is when that window began, with 0 meaning none.
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipment_main);
		addWidget();
	}

	public void addWidget(){
	    myDialog=new MyprogressDialog(this);
		GU.setCurrentScan("Activity_Shipment_Main");
		maker=GU.getUser();
		
		edit_outplanid =(EditText)findViewById(R.id.edit_outplanid);
		
		edit_outplanid.setOnLongClickListener(this);
		
		btn_shipmentmain_upc=(Button)findViewById(R.id.btn_shipmentmain_upc);
		btn_shipmentmain_upc.setOnClickListener(this);		
		btn_shipmentmain_bhsm=(Button)findViewById(R.id.btn_shipmentmain_bhsm);
		btn_shipmentmain_bhsm.setOnClickListener(this);
				
		listview_outplan=(PaginationListView)findViewById(R.id.listview_outplan_list);
		listview_outplan.setOnTouchListener(this);
		listview_outplan.setOnLoadListener(this);
		
		title_back=(LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);	
		
		Intent intent=getIntent();  	       
		titletxt=(TextView)findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		

					
		// The list must exist before the first load thread starts, because the handler appends to
		// it without a null check.
		strList =new ArrayList<String>();
		new Thread(new OutplanlistThread(outplanHandler,
				60,
				Activity_Shipment_Main.this)).start();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity__shipment__main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.listview_outplan_list:
				PDAMethods.errorDialog("", Activity_Shipment_Main.this);
				break;
			case R.id.btn_shipmentmain_upc:
				// An empty id blocks navigation to the upc screen with a beep and an error dialog.
				if(PDAMethods.getEdit(edit_outplanid).equals("")){
                    BeepUtilsObj.playBeepSoundAndVibrate(Activity_Shipment_Main.this,20);
                	PDAMethods.errorDialog("请选择出货计划",Activity_Shipment_Main.this);
				}
				else{
					Intent intent2 = new Intent();
					intent2.setClass(Activity_Shipment_Main.this,Activity_Shipment_upc.class);
					intent2.putExtra( "outplan_id",
							PDAMethods.getEdit(edit_outplanid));
					startActivityForResult(intent2,1);
				}
				break;
			case R.id.btn_shipmentmain_bhsm:
				Intent intent3 = new Intent();
				intent3.setClass(Activity_Shipment_Main.this,Activity_Shipment_bh.class);
				intent3.putExtra( "outplan_id",
						PDAMethods.getEdit(edit_outplanid));
				startActivityForResult(intent3,1);
				break;
				
			case R.id.title_back:
				finish();
				break;
			default:
				break;
		}		
		
	}	
	
	@Override
	public void onLoad() {		
		// The fetch starts 100 ms later on a new thread. Its rows arrive later through
		// outplanHandler, and loadComplete releases the list view's loading state.
		this.myDialog.MyDialogStart();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {				
				new Thread(new OutplanlistThread(outplanHandler,
						toPage,						
						60)).start();
				
				listview_outplan.loadComplete();
				
			}
		}, 100);
		myDialog.MyDismiss();
	}
	
	// Receives the pages of outstock plan ids loaded by OutplanlistThread
	Handler outplanHandler = new Handler() {

		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {					
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					switch (msg.arg1) {
					case 60:		
                         if(status.equals("ok")){
                             JSONArray strArray=strObject.getJSONArray("data");
                             for(int i=0;i<strArray.length();i++){
                            	 String str=strArray.getJSONObject(i).getString("OutStockPlan_ID");
                            	 strList.add(str);
                             }
							     showView();		
                                 if(strArray.length()>0){
									 toPage++;
								}
						   }
						   else{
								PDAMethods.errorDialog(strObject.getString("Msg"),Activity_Shipment_Main.this);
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
	 * The first call creates the adapter and the row-click listener. Later calls pass the same
	 * list back in and ask the adapter to redraw.
	 */
	private void showView() {	
		if(adapter==null){
			adapter=new recelistAdapter(strList);
			listview_outplan.setAdapter(adapter);	
			listview_outplan.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					String thestr=arg0.getItemAtPosition(arg2).toString();
					// Only the text before the first "~" is kept, so "P001~x" puts "P001" into the
					// edit box.
					edit_outplanid.setText(thestr.split("~")[0]);
					edit_outplanid.requestFocus();
					edit_outplanid.setSelection(edit_outplanid.getText().length());
				}
			});					
		}else{
			adapter.updateView(strList);
		}
	}
	public void clearAllTxt() {
	}
	
	/**
	 * Returns true if any element equals str. The loop always checks the whole list rather than
	 * stopping at the first match.
	 */
	public boolean Checklist(List<String> strlist,String str){
		boolean state=false;
		for(int i=0;i<strlist.size();i++){
			if(strlist.get(i).equals(str)){
				state=true;
			}
		}
		return state;		
	}
	
	
	/**
	 * Joins the items with commas, so ["A","B"] gives "A,B," and the trailing comma is then cut to
	 * give "A,B". An empty list returns "" before the cut, because substring would fail on a zero
	 * length.
	 */
	public static String getPKGlist(List<String> liststr){
		String str="";
		for(int i=0;i<liststr.size();i++){
			str = str+ liststr.get(i) + ",";
		}	
		if(str.length()==0){
			return str;
		}
		return str.substring(0, str.length()-1);
	}
	
	
	@Override
	public boolean onKey(View v, int requestCode, KeyEvent event) {				 
		return false;
	}
	
	/**
	 * Long-pressing the id box opens the capture screen with request code 0. Returning false
	 * leaves the long press unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this,MipcaActivityCapture.class);
		int requestCode = 0;
		v.getId();
		startActivityForResult(intent, requestCode);
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch (requestCode) {				
			default:
				break;
			}
		}
	}
	
	/**
	 * A second ACTION_DOWN within 500 ms of the first counts as a double tap and resets the state.
	 * For example, taps at 0 and 300 ms reach count 2 and clear it, while a tap at 700 ms restarts
	 * counting at 1. Returning false lets the list still scroll and receive item clicks.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch (event.getAction() )
	    {
	        case MotionEvent.ACTION_DOWN:
	            if(firstClick!=0&&System.currentTimeMillis()-firstClick>500)
	            {
	                count=0;
	            }
	            count++;
	            if(count==1)
	            {
	                firstClick=System.currentTimeMillis();
	            }
	            else if(count==2)//如果在500毫秒内 连点两次，那就判定为 双击。
	            {
	                lastClick=System.currentTimeMillis();
                	clear();
	            }
	            break;
	    }
	    return false;
	}
	
	private void clear()
	{
		count=0;
		firstClick=0;
		lastClick=0;
	}
		
	/**
	 * Shows each plan id with a 1-based row number and reuses recycled row views. It holds a
	 * reference to the list it is given rather than a copy.
	 */
	public class recelistAdapter extends BaseAdapter{
		
		public List<String> strList;		
		private TextView recelist_num;
		private TextView recelist_txt;	
		private ImageView recelist_img;		
		private View view;

		public recelistAdapter(List<String> strList) {
			super();
			this.strList = strList;
		}
		public void updateView(List<String> traArray) {
			this.strList = traArray;
			this.notifyDataSetChanged();
		}
		public int getCount() {
			return strList.size();
		}

		public Object getItem(int position) {
			return strList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView ==null){
				view = LayoutInflater.from(Activity_Shipment_Main.this).inflate(R.layout.scanlist_item, null);
			}else{
				view =convertView;
			}
			recelist_num =(TextView)view.findViewById(R.id.scanlist_num);
			recelist_txt = (TextView)view.findViewById(R.id.scanlist_txt);
			recelist_num.setText(""+ (position + 1));
			recelist_txt.setText(strList.get(position));
			recelist_img =(ImageView)view.findViewById(R.id.list_image);
			
			return view;
		}
		
	}
}
