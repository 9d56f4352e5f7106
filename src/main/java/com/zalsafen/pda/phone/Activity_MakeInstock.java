/*
 * Shows a paged list of codes loaded by background JhThread requests and lets the user submit all
 * of them as one order. Worker threads post JSON answers to insotckHandler, where msg.arg1 selects
 * the request: 60 appends each entry's S_UPC to strList and refreshes the list, and 61 reports the
 * result of creating the order. strList is the shared state: the handler fills it, recelistAdapter
 * shows it, and onClick joins it with "~~X" for request 61. Reaching the end of the list calls
 * onLoad for the next page, and a double tap on the list opens SurveyList with type 1744.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.PaginationListView.OnLoadListener;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.JhThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_MakeInstock extends Activity implements OnKeyListener,
		OnClickListener,  OnLongClickListener,OnTouchListener,OnLoadListener{
	public static final String Tag = "Activity_Instock"; 
	private MyprogressDialog myDialog;
	
	private LinearLayout title_back,title_other;
    private PaginationListView listview_instock;
    private TextView titletxt;
    private Button btn_instock;
    private GlobaUtils GU = GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	/**
	 * Codes received from the server, in arrival order. The adapter, the submit button and paging
	 * all read this one list, which addWidget creates before the first request is started.
	 */
	private List<String> strList = null;
	recelistAdapter adapter = null;
	/**
	 * Next page that onLoad asks for. It starts at 1 and moves forward only after a non-empty page
	 * arrives.
	 */
	int toPage = 1;
	private String maker="";
    /**
     * count, firstClick and lastClick hold the double-tap state for onTouch, and clear sets all
     * three back to 0.
     */
    private int count = 0;
    private long firstClick = 0;
    private long lastClick = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", Tag);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature to be called before setContentView, so the title
		// bar is removed before the layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_makeinstock);
		addWidget();
		
	}
	public void addWidget() {
		myDialog = new MyprogressDialog(this);
		// Records this screen's Tag in the shared GlobaUtils instance. maker keeps the user passed
		// to SurveyList by onTouch.
		GU.setCurrentScan(Tag);
		maker = GU.getUser();
		Intent intent=this.getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		listview_instock= (PaginationListView) findViewById(R.id.listview_instock);
	    listview_instock.setOnTouchListener(this);
	    listview_instock.setOnLoadListener(this);
		strList=new ArrayList<String>();
		btn_instock= (Button) findViewById(R.id.btn_instock);
		btn_instock.setOnClickListener(this);
		// Starts the first load with request code 60. Its answer reaches insotckHandler on the
		// main thread.
		new Thread(new JhThread(insotckHandler,60,this)).start();
	}
	
	@Override
	public void onLoad() {
		// The dialog is shown and dismissed in the same call, because the posted Runnable only
		// runs about 100 ms later. The handler also dismisses it on each answer.
		myDialog.MyDialogStart();
		new Handler().postDelayed(new Runnable() { 
		    @Override
		    public void run() {
		    	 //数据访问
		    	new Thread(new JhThread(insotckHandler,toPage,60)).start();
		    	// loadComplete runs as soon as the thread is started, not when the page reaches
		    	// the handler.
		    	listview_instock.loadComplete();//加载成功
		    }
		}, 100);

		myDialog.MyDismiss();

	}
	Handler insotckHandler = new Handler() {
		@Override
		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {
			// A null obj skips parsing but still dismisses the dialog below. A missing "status",
			// "data", "S_UPC" or "Msg" key raises a JSONException, which is only printed.
			if (msg.obj != null) {
				JSONObject strObject;
				try {
					strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					switch (msg.arg1) {
					case 60:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								// Entries are appended without any duplicate check, so a code
								// returned twice is listed twice.
								String str = strArray.getJSONObject(i).getString("S_UPC");
								strList.add(str);
							}
							showView();
							// Example: with toPage at 1, a page of 5 codes raises it to 2, so the
							// next onLoad asks for page 2. An empty page leaves it at 1, so the
							// same page is requested again.
							if( strArray.length()>0){
							toPage=toPage+1;
							}
						} else {
							PDAMethods.errorDialog(strObject.getString("Msg"), Activity_MakeInstock.this);
						}
						break;
					case 61:
						if (status.equals("ok")) {
							PDAMethods.errorDialog("开单成功", Activity_MakeInstock.this);
							clearText();
						} else {
							PDAMethods.errorDialog(strObject.getString("Msg"),
									Activity_MakeInstock.this);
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
	
	private void showView() {
		// The adapter is built once and holds the same strList reference, so later calls only
		// trigger notifyDataSetChanged through updateView.
		if (adapter == null) {
			adapter = new recelistAdapter(strList);
			listview_instock.setAdapter(adapter);
		} else {
			adapter.updateView(strList);
		}
	}

	public class recelistAdapter extends BaseAdapter {
		private View view;
		public List<String> strList;
		private TextView recelist_num, recelist_txt;
		public  recelistAdapter(List<String> strList) {
			super();
			this.strList = strList;
		}
		public void updateView(List<String>strList) {
			this.strList = strList;
			notifyDataSetChanged();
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

		/**
		 * Reuses convertView when one is given. The row number is position+1, so position 0 shows
		 * "1".
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				view = LayoutInflater.from(Activity_MakeInstock.this).inflate(
						R.layout.scanlist_item, null);
			} else {
				view = convertView;
			}
			recelist_num = (TextView) view.findViewById(R.id.scanlist_num);
			recelist_txt = (TextView) view.findViewById(R.id.scanlist_txt);
			recelist_num.setText(""+ (position+1));
			recelist_txt.setText(strList.get(position));
			return view;
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_instock:
			//开单
			String str="";
			// Each code goes in front of the string followed by "~~X", so ["A","B"] becomes
			// "B~~XA~~X". An empty list sends nothing and shows nothing. The string equals "~~X"
			// only when the list holds a single empty code, and that case shows the no-codes
			// dialog.
			if(strList.size()>0){
				for(int i=0;i<strList.size();i++)
				{
					str=strList.get(i)+"~~X"+str;
				}
				if(!str.equals("~~X")){
					// Success or failure is shown by the handler once request 61 has answered.
					new Thread(new JhThread(insotckHandler, str,61,this)).start();
				}
				else{
					PDAMethods.errorDialog("无开单条码", Activity_MakeInstock.this);
				}
			}
			
			break;

		case R.id.title_back:
			finish();
			break;
		}
	}
	public void clearAllTxt() {

	}
	/**
	 * Returns true if any element equals str. The whole list is scanned every time, even after a
	 * match.
	 */
	public boolean Checklist(List<String> strlist, String str) {
		boolean state = false;
		for (int i = 0; i < strlist.size(); i++) {
			if (strlist.get(i).equals(str)) {
				state = true;
			}
		}
		return state;
	}
	/**
	 * The list must not be empty: with no elements str is "", and substring(0, -1) throws
	 * StringIndexOutOfBoundsException. Example: ["A","B"] builds "A,B," and returns "A,B".
	 */
	public static String getPKGlist(List<String> liststr) {
		String str = "";
		for (int i = 0; i < liststr.size(); i++) {
			str = str + liststr.get(i) + ",";
		}
		return str.substring(0, str.length() - 1);
	}
	/**
	 * Always returns false, so key events are never consumed here.
	 */
	@Override
	public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(Activity_MakeInstock.this, MipcaActivityCapture.class);
		int type = 0;
		int mytype  = v.getId();
		// Opens MipcaActivityCapture with request code 0, and its result comes back through
		// onActivityResult.
		this.startActivityForResult(intent, type);
		return false;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When data is returned, only the request and result codes are logged. Case 0 takes no
		// further action.
		if (data != null) {
			Bundle localBundle = data.getExtras();
			Log.e("","requestCode="+requestCode);
			Log.e("","resultCode="+resultCode);
			switch (requestCode) {
			case 0: {
				
			}
				break;
			
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {  
	        case MotionEvent.ACTION_DOWN:{  
	                 
	                // Example: taps at 1000 ms and 1300 ms are 300 ms apart, which is under 500,
	                // so the second tap opens SurveyList. For taps at 1000 and 1700, count is
	                // reset before the second tap, so it becomes a new first tap at 1700.
	                if(firstClick!=0&&System.currentTimeMillis()-firstClick>500){  
	                    count =0;  
	                }  
	                count++;  
	                if(count==1){  
	                    firstClick =System.currentTimeMillis();  
	                }else if(count==2){  
	                     lastClick = System.currentTimeMillis();  
	                    //两次点击小于500ms 也就是连续点击  
	                    if(lastClick - firstClick< 500){  
	                        
	                        startActivity(new Intent(Activity_MakeInstock.this,SurveyList.class).putExtra("type", 1744).putExtra("User", maker));
	                        
	                    } 
	                    // The counters reset after every second tap, whether or not SurveyList was
	                    // opened.
	                    clear();
	                }  
	                  
	            }  
	        // ACTION_DOWN has no break, so it continues into this case, which only breaks.
	        case MotionEvent.ACTION_UP:{  
	           
	            break;  
	        }  
	        case MotionEvent.ACTION_CANCEL: {  
	           
	            break;  
	        }  
	    }  
	    // Returning false leaves the touch unconsumed, so the list still scrolls and can trigger
	    // onLoad.
	    return false;

	}
	private void clear() {  
        count =0;  
        firstClick =0;  
        lastClick =0;  
    }

}
