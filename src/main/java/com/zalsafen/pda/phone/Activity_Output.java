/*
 * An outbound-stock screen that loads pages of OutStock_ID values into a numbered list and submits
 * them all in one request. Loading and submitting both run on OutputThread workers that post JSON
 * replies to outputHandler, where msg.arg1 is 60 for a page of IDs and 61 for the submit. strList
 * is shared state: the handler appends each page to it, the adapter displays it, and btn_output
 * joins it into one "~~X"-separated string. Reaching the list end requests page toPage, and
 * double-tapping the list opens SurveyList for the current user.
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
import com.zalsafen.pda.thread.OutputThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 出库
 * 
 */
@SuppressLint("HandlerLeak") 
public class Activity_Output extends Activity implements OnKeyListener,OnClickListener,
OnLongClickListener,OnTouchListener,OnLoadListener{
	
	public static final String Tag="Activity_Output";
	private LinearLayout title_back,title_other;
	private TextView titletxt;
	private PaginationListView listview_output;
	private Button btn_output;
	
	/**
	 * Shared singletons; GU is told this screen is the current scan target and supplies the user
	 * name kept in maker.
	 */
	private GlobaUtils GU=GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj=BeepUtils.getInstance();
	
	private MyprogressDialog myDialog;
	
	/**
	 * Created in addWidget before the first request starts, so the handler has a list to append
	 * to.
	 */
	private List<String> strList=null;
	recelistAdapter adapter=null;
	
	/**
	 * The window feature is requested before setContentView, which Android requires for
	 * requestWindowFeature.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", Tag);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_output);
		addWidget();
	}
	
	public void addWidget(){
		myDialog =new MyprogressDialog(this);
		
		GU.setCurrentScan(Tag);
		maker=GU.getUser();
		
		Intent intent=getIntent();
		titletxt=(TextView)findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		
		title_back=(LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		
		listview_output=(PaginationListView)findViewById(R.id.listview_output);
		listview_output.setOnTouchListener(this);
		listview_output.setOnLoadListener(this);
		
		btn_output=(Button)findViewById(R.id.btn_output);
		btn_output.setOnClickListener(this);
		strList=new ArrayList<String>();
		// Loads the first page as soon as the views are ready; its reply arrives with arg1 set to
		// 60.
		new Thread(new OutputThread(outputHandler, 60, this)).start();
	}

	/**
	 * Runs on the main thread; the progress dialog is dismissed after each message, even when obj
	 * is null or the JSON throws JSONException.
	 */
	Handler outputHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			JSONObject strObject;
			if(msg.obj !=null){
				try {
					strObject =new JSONObject(msg.obj.toString());
					String status=strObject.getString("status");
					
					switch (msg.arg1){
					  case 60://初始化
						if(status.equals("ok")){
							JSONArray strArray=strObject.getJSONArray("data");
							
							// IDs are appended, so pages accumulate in strList rather than
							// replacing it.
							for(int i=0;i<strArray.length();i++){
								 String str=strArray.getJSONObject(i).getString("OutStock_ID");
								 strList.add(str);
							 }
							 showView();
						 
							//如条数大于0页面加1；
							if(strArray.length()>0){
								// toPage advances only when a page returned rows. Starting at 1, a
								// page with 20 rows moves it to 2, and an empty page leaves it at
								// 2 so the next load asks again.
								toPage++;
							}
						}else{
							PDAMethods.errorDialog(strObject.getString("Msg"),Activity_Output.this);
						}
						break;
					  case 61://开单
						if(status.equals("ok")){
							PDAMethods.errorDialog("开单成功",Activity_Output.this);
							clearText();
						}else{
							PDAMethods.errorDialog(strObject.getString("Msg"),Activity_Output.this);
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
			//加载完成
			myDialog.MyDismiss();
		}
		private void clearText() {
			
		}
	};
	
	/**
	 * Binds a list of strings to scanlist_item rows; updateView swaps in a list and calls
	 * notifyDataSetChanged so the ListView redraws.
	 */
	public class recelistAdapter extends BaseAdapter{
		private View view;
		private TextView recelist_num,recelist_txt;
		public List<String> strList;
		
		public recelistAdapter(List<String> strList){
			this.strList=strList;
		}
		
		public void updateView(List<String> strList){
			this.strList = strList;  
		    this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return strList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return strList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Reuses a recycled row when the ListView offers one and inflates scanlist_item only
			// otherwise.
			if(convertView==null){
				view=LayoutInflater.from(Activity_Output.this).inflate(R.layout.scanlist_item, null);
			}else{
				view=convertView;
			}
			recelist_num=(TextView)view.findViewById(R.id.scanlist_num);
			recelist_txt=(TextView)view.findViewById(R.id.scanlist_txt);
			
			// Rows are numbered from 1, so position 0 shows "1".
			recelist_num.setText((position+1)+"");
			recelist_txt.setText(strList.get(position));
			return view;
		}
		
	}
	
	/**
	 * Next page for onLoad to request; it starts at 1 and is raised by the code-60 branch of the
	 * handler.
	 */
	int toPage=1;
	/**
	 * Called by PaginationListView when more rows are wanted; after a 100 ms delay it starts a
	 * worker for toPage and ends the list's loading state.
	 */
	@Override
	public void onLoad() {
		myDialog.MyDialogStart();
		new Handler().postDelayed(new Runnable(){
	 	    @Override
	 	    public void run(){
	 	    	new Thread(new OutputThread(outputHandler, toPage, 60)).start();
	 	    	listview_output.loadComplete();
	 	    }
	 	}, 100);
		myDialog.MyDismiss();
	}
	
	/*
	 * 显示列表
	 */
	private void showView(){
		 // The same strList is passed every time, so the update branch serves only to trigger a
		 // redraw.
		 if(adapter==null){
			 adapter=new recelistAdapter(strList);
			 listview_output.setAdapter(adapter);
		 }else{
			 adapter.updateView(strList); 
		 } 
	}
	
	@Override
	public void onClick(View obj) {
		switch (obj.getId()) {
		case R.id.btn_output://开单
			String str="";
			// Builds the payload by prepending each ID followed by "~~X", which reverses the
			// order: ["A","B"] becomes "B~~XA~~X". An empty list sends nothing and shows no
			// message.
			if(strList.size()>0){
				for(int i=0;i<strList.size();i++){
					str=strList.get(i)+"~~X"+str;
				}
				
				// str is exactly "~~X" only when the list holds a single empty ID; in that case an
				// error dialog is shown and no request is sent.
				if(!str.equals("~~X")){
					new Thread(new OutputThread(outputHandler, str, 61, Activity_Output.this)).start();
				}else{
					PDAMethods.errorDialog("无开单条码",Activity_Output.this);
				}
			}
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}	

	public void clearAllTxt(){
		
	}
	
	/**
	 * Returns true if any element equals str; an empty list gives false.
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
	 * Joins the entries with commas and drops the trailing one: ["A","B"] gives "A,B," and then
	 * "A,B". An empty list returns "" unchanged.
	 */
	public static String getPKGlist(List<String> liststr){
		String str="";
		for(int i=0;i<liststr.size();i++){
			str=str+liststr.get(i)+",";
		}
		if(str.isEmpty()){
			return str;
		}
		return str.substring(0, str.length()-1);
	}
	
	@Override
	public boolean onKey(View obj, int key, KeyEvent event) {
		return false;
	}
	
	/**
	 * The scanner is opened with requestCode 0 whichever view was long-pressed.
	 */
	@Override
	public boolean onLongClick(View v) {
		int requestCode=0;
		Intent intent = new Intent();
		intent.setClass(Activity_Output.this, MipcaActivityCapture.class);
		
		switch (v.getId()) {
		 
		  }	
				
		startActivityForResult(intent, requestCode);
		return false;
	}
	
	/**
	 * Double-tap state for onTouch: times in milliseconds of the first and second down events, and
	 * how many downs fall in the current window.
	 */
	private long firstClick=0;
	private long lastClick=0;
	private int count=0;
	private String maker="";

	/**
	 * Opens SurveyList with type 1746 and maker after two ACTION_DOWN events less than 500 ms
	 * apart. Downs at 1000 and 1300 ms give a 300 ms gap, so it opens. A down at 1700 ms comes
	 * more than 500 ms after 1000, so count restarts and 1700 becomes the new first tap. Returning
	 * false lets the list still handle the touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(firstClick!=0 && System.currentTimeMillis()-firstClick > 500){  
				count=0;
			}
			count++;
			if(count==1){
				firstClick=System.currentTimeMillis();
			}else if (count == 2) {  
				lastClick = System.currentTimeMillis();  
				//两次点击小于500ms 也就是连续点击  
				if (lastClick - firstClick < 500) { 
					startActivity(new Intent(Activity_Output.this, SurveyList.class).putExtra("type",1746).putExtra("User", maker));  
				}  
				// The counters reset after every second tap, fast enough or not, so the next tap
				// begins a new pair.
				clear();
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	// 将计数重置 
	private void clear() {  
		count = 0;  
		firstClick = 0;  
		lastClick = 0;  
	}  
}
