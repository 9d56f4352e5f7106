/*
 * Blocks work on a shipment until a user enters credentials to unlock it. Startup reads ScanNO and
 * LoadingNo from the intent and starts an UnlockThread in SHIPPINGLOCK mode for the shipment. The
 * button starts a second UnlockThread in UNLOCK mode with ScanNO and the entered user and
 * password. Both threads report back through lockHandler, which parses JSON from msg.obj and acts
 * on arg1. The back key is swallowed, and the only finish call is for arg1 30 with Rows equal to
 * 1.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.DatabaseHelper;
import com.zalsafen.pda.thread.UnlockThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see 解锁
 */
public class Activity_Lock extends Activity implements View.OnClickListener{
	//日志标签
	private static final String Tag = "Activity_Lock";
	
    private String ErrorDesc;
    private String ScanNO;
    private String LoadingNo;
    private SQLiteDatabase db;
    private DatabaseHelper helper;
	
	//取消锁
	private Button lock_btn;
	private EditText lock_user;
	private EditText lock_pass;
	
	/*
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", Tag);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		addWidget();
	}
	
	/**
	 * 加载视图
	 */
	public void addWidget(){
		Intent intent = getIntent();
        ErrorDesc = intent.getStringExtra("ErrorDesc");
        ScanNO = intent.getStringExtra("ScanNO");
        LoadingNo = intent.getStringExtra("LoadingNo");
        //单号
    	LoadingNo = getIntent().getStringExtra("LoadingNo");
    	
    	//用户名
        lock_user = (EditText) findViewById(R.id.lock_user);
        //密码
        lock_pass = (EditText) findViewById(R.id.lock_pass);
        //提交
        lock_btn = (Button) findViewById(R.id.lock_btn);
        lock_btn.setOnClickListener(this);
        
        //获取操作员
        new Thread(new UnlockThread(LoadingNo, UnlockThread.SHIPPINGLOCK, lockHandler, Activity_Lock.this)).start();
	}
	
	/**
	 *操作
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lock_btn:
			
			// Both trimmed fields are checked with PDAMethods.isNull. If either check fails, a tip
			// is shown and no thread is started.
			final String strUser = lock_user.getText().toString().trim();
			String strPass = lock_pass.getText().toString().trim();
			
			if(PDAMethods.isNull(strUser) || PDAMethods.isNull(strPass)){
				PDAMethods.tip(4, R.color.alert, getResources().getString(R.string.T_lock_check), Activity_Lock.this);
				return;
			}
			
			//解锁
    		new Thread(new UnlockThread(LoadingNo, UnlockThread.UNLOCK, lockHandler, Activity_Lock.this, ScanNO, strPass, strUser)).start();
			
			break;

		default:
			break;
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes the first back press, so the user cannot leave this way. Repeated key events
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)// 屏蔽返回键
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
	//定义一个handler，以便做其他操作	
	@SuppressLint("HandlerLeak")
	Handler lockHandler = new Handler() {
    	// The handler is created during construction on the main thread, so its messages run there
    	// and can touch views.
    	public void handleMessage(Message msg) {
			try { 
				//判断是否有获取到值，同时做回馈
				Object obj = msg.obj;
				if(obj != null){
					// status and Rows are read before the switch, so a reply missing either key
					// throws a JSONException. That exception is only printed, and the message is
					// ignored for every arg1.
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					int row = strObject.getInt("Rows");
					
					//得到的信息
					switch (msg.arg1) {
					
					case 30:
						// Exactly one affected row closes the screen. Any other count shows the
						// server's Msg text and keeps the screen open.
						if(row == 1){
							finish();
						}else{
							PDAMethods.tip(4, R.color.alert, strObject.getString("Msg"), Activity_Lock.this);
						}
						break;
					case 31:
						//判断状态
    					if(status.equals("ok")){
    						JSONArray strArray = strObject.getJSONArray("data");
    						for(int  i = 0;  i<strArray.length();  i++){
    							//操作用户代码  密码  部门
    							String users = strArray.getJSONObject(i).getString("usre_id");
    							String pass = strArray.getJSONObject(i).getString("password");
    							String dept = strArray.getJSONObject(i).getString("mod_name");
    						}
    					}
						break;
					default:
						break;
					}
				}
			} catch (JSONException e) {  
				e.printStackTrace(); 
			}
		}
    };
}
