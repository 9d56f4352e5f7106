/*
 * A stock-move screen: a code entered or scanned into edit_moving_hwbh is sent on Enter to a
 * MovingThread as request 60, and the reply fills the rch, hwzt and mqwz fields. Enter in
 * edit_moving_sjcf, or tapping btn_moving with edit_moving_jycf filled, sends request 61 with the
 * hwbh value plus that target. Each worker reports back through movingHandler, where msg.arg1
 * carries the request code, and the handler closes the progress dialog the request opened. When
 * the stored spinner setting is non-zero, long-pressing either scan field opens the camera
 * scanner, and its result is written back into that field.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.MovingThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 移库;
 * */
@SuppressLint("HandlerLeak") 
public class Activity_Moving extends Activity implements OnClickListener,OnKeyListener,OnLongClickListener{
	private static final String Tag="Activity_Moving";
	
	private LinearLayout title_back,title_other;
	private TextView titletxt;
	
	/**
	 * Only hwbh, sjcf and jycf are read as input; rch, hwzt and mqwz are only filled from the
	 * code-60 reply and emptied by clearText.
	 */
	private EditText edit_moving_hwbh,edit_moving_rch,edit_moving_hwzt,edit_moving_mqwz,
	edit_moving_jycf,edit_moving_sjcf;
	private Button btn_moving;
	
	private MyprogressDialog myDialog;
	
	/**
	 * The window feature is requested before setContentView, because Android rejects
	 * requestWindowFeature once content has been added.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag",Tag);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitivity_moving);
		addWidget();
	}
	
	/**
	 * Must run after setContentView, since every findViewById here resolves against that layout.
	 */
	public void addWidget(){
		myDialog =new MyprogressDialog(this);
		
		edit_moving_hwbh=(EditText)findViewById(R.id.edit_moving_hwbh);
		edit_moving_rch=(EditText)findViewById(R.id.edit_moving_rch);
		edit_moving_hwzt=(EditText)findViewById(R.id.edit_moving_hwzt);
		edit_moving_mqwz=(EditText)findViewById(R.id.edit_moving_mqwz);
		edit_moving_jycf=(EditText)findViewById(R.id.edit_moving_jycf);
		edit_moving_sjcf=(EditText)findViewById(R.id.edit_moving_sjcf);
		btn_moving=(Button)findViewById(R.id.btn_moving);
		
		//标题
		title_back=(LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		
		Intent intent=getIntent();
		titletxt=(TextView)findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		
		edit_moving_hwbh.setOnKeyListener(this);
		edit_moving_sjcf.setOnKeyListener(this);
		btn_moving.setOnClickListener(this);
		
		// The "spinner" int picks the input mode: 0, which is also the default when it is unset,
		// suppresses the soft keyboard on the two scan fields, and any other value wires
		// long-press to the camera scanner instead.
		SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		int type=userinfo.getInt("spinner", 0);
		if(type==0){
			Log.e("", "PDA No keyboard");
			PDAMethods.NoKeyboard(edit_moving_hwbh, this);
			PDAMethods.NoKeyboard(edit_moving_sjcf, this);
		}else{
			edit_moving_hwbh.setOnLongClickListener(this);
			edit_moving_sjcf.setOnLongClickListener(this);
		}
	}
	
	/**
	 * Runs on the main thread, so it can update views directly; msg.obj must hold JSON text with a
	 * "status" field and, when status is not "ok", a "Msg" field.
	 */
	Handler movingHandler=new Handler(){
		@Override
		@SuppressLint("NewApi") 
		public void handleMessage(Message msg) {
			JSONObject strObject,objectStr;
			
			// The dialog is dismissed after this block even when obj is null or parsing throws
			// JSONException, so a failed request still releases the screen.
			if(msg.obj !=null){
				try {
					strObject =new JSONObject(msg.obj.toString());
					String status=strObject.getString("status");
					switch (msg.arg1){
					case 60://初始化
						if(status.equals("ok")){
							// Only the first element of "data" is used; its RCH, HWZT and MQWZ
							// values go into the matching fields.
							objectStr=strObject.getJSONArray("data").getJSONObject(0);
							String RCH=objectStr.getString("RCH");
							String HWZT=objectStr.getString("HWZT");
							String MQWZ=objectStr.getString("MQWZ");
							
							edit_moving_rch.setText(RCH);
							edit_moving_hwzt.setText(HWZT);
							edit_moving_mqwz.setText(MQWZ);
						}else{
							PDAMethods.errorDialog(strObject.getString("Msg"),Activity_Moving.this);
						}
						break;
					case 61://执行移库
						if(status.equals("ok")){
							// A successful move resets the form for the next item.
							clearText();
						}else{
							PDAMethods.errorDialog(strObject.getString("Msg"),Activity_Moving.this);
						}
						break;						
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
			//加载完成
			myDialog.MyDismiss();
		}
	};

	/**
	 * Acts only on Enter key-down and returns true to consume it; key-up and other keys return
	 * false and get default handling.
	 */
	@Override
	public boolean onKey(View obj, int key, KeyEvent event) {
		if (KeyEvent.KEYCODE_ENTER == key	&& event.getAction() == KeyEvent.ACTION_DOWN) {
			String StrPKG,StrToLoc;
			int ids=obj.getId();
			switch (ids) {
			case R.id.edit_moving_hwbh://货位
				//包装单
				StrPKG=PDAMethods.getEdit(edit_moving_hwbh);
				if(!PDAMethods.isNull(StrPKG)){
						myDialog.MyDialogStart();
						// The second argument is null because request 60 needs only the hwbh
						// value.
						new Thread(new MovingThread(movingHandler,StrPKG,null, 60,Activity_Moving.this)).start();
				}else{
					PDAMethods.errorDialog(getResources().getString(R.string.T_pkg),Activity_Moving.this);
				}				
				break;
			case  R.id.edit_moving_sjcf://实际货位
				// Both fields are required, and hwbh is checked first, so an empty hwbh reports
				// T_pkg even when sjcf is filled.
				StrPKG=PDAMethods.getEdit(edit_moving_hwbh);
				StrToLoc=PDAMethods.getEdit(edit_moving_sjcf);
				
				if(!PDAMethods.isNull(StrPKG)){
					if(!PDAMethods.isNull(StrToLoc)){
						myDialog.MyDialogStart();
						new Thread(new MovingThread(movingHandler,StrPKG,StrToLoc, 61,Activity_Moving.this)).start();
					}else{
						PDAMethods.errorDialog(getResources().getString(R.string.T_to_loc),Activity_Moving.this);
					}
				}else{
					PDAMethods.errorDialog(getResources().getString(R.string.T_pkg),Activity_Moving.this);
				}
				break;
			default:
				break;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * btn_moving sends the same request 61 as Enter in sjcf, but takes the target from
	 * edit_moving_jycf.
	 */
	@Override
	public void onClick(View obj) {
		switch (obj.getId()) {
		    case R.id.btn_moving:
		    	String StrPKG=PDAMethods.getEdit(edit_moving_hwbh);
		    	String jycf=PDAMethods.getEdit(edit_moving_jycf);
		    	
		    	if(!PDAMethods.isNull(StrPKG)){
		    		if(!PDAMethods.isNull(jycf)){
		    			myDialog.MyDialogStart();
		    			new Thread(new MovingThread(movingHandler,StrPKG,jycf, 61,Activity_Moving.this)).start();
		    		}else{
		    			PDAMethods.errorDialog(getResources().getString(R.string.t_data),Activity_Moving.this);
		    		}
		    	}else{
		    		PDAMethods.errorDialog(getResources().getString(R.string.T_pkg),Activity_Moving.this);
		    	}		  	
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/*
	 * 清除数据
	 * */
	public void clearText(){
		// Empties all six fields, including those filled from the code-60 reply, then puts focus
		// back on hwbh for the next scan.
		edit_moving_hwbh.setText("");
		edit_moving_rch.setText("");
		edit_moving_hwzt.setText("");
		edit_moving_mqwz.setText("");
		edit_moving_jycf.setText("");
		edit_moving_sjcf.setText("");
		//焦点;
		edit_moving_hwbh.requestFocus();
	}

	/**
	 * requestCode 5000 or 5001 tells onActivityResult which field to fill; returning false leaves
	 * the long press unconsumed.
	 */
	@Override
	public boolean onLongClick(View obj) {
		int requestCode=0;
		Intent intent = new Intent();
		intent.setClass(Activity_Moving.this, MipcaActivityCapture.class);
		
		switch (obj.getId()) {		  
		  case R.id.edit_moving_hwbh:
			  requestCode=5000;
			  break;
		  case R.id.edit_moving_sjcf:
			  requestCode=5001;
			  break;
		  }	
				
		startActivityForResult(intent, requestCode);
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A null result Intent is ignored; otherwise the "result" extra goes into the field chosen
		// by requestCode and the cursor moves to its end.
		if (data!=null) {
			Bundle bundle = data.getExtras();
			//显示扫描到的内容
			Log.e("", "requestCode="+requestCode);
			Log.e("", "resultCode="+resultCode);
			
			switch (requestCode) {
			case 5000://货位编号
				edit_moving_hwbh.setText(bundle.getString("result"));
				edit_moving_hwbh.setSelection(edit_moving_hwbh.getText().length());
				break;
			case 5001://仓位
				edit_moving_sjcf.setText(bundle.getString("result"));
				edit_moving_sjcf.setSelection(edit_moving_sjcf.getText().length());
				break;
			default:
				break;
			}
		}
	  }
}
