/*
 * Dialog-style screen for editing the server base URL kept under "ip_string" in the "Setting"
 * preferences. onCreate loads the URL, or seeds a default, shows it, and publishes it to
 * PDACommonUrl.Path and GlobaUtils. Confirm saves the edited value, and touching outside closes
 * the screen without saving.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonUrl;

public class Activity_LoginSetting extends Activity implements View.OnClickListener {

	GlobaUtils GU=GlobaUtils.getInstance();
	private EditText loginsetting_edit;
	private Button loginsetting_confirm;
	private LinearLayout layout;
	private SharedPreferences sp=null;
	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginsetting);
		loginsetting_confirm = (Button) this.findViewById(R.id.loginsetting_confirm);
		loginsetting_edit = (EditText) this.findViewById(R.id.loginsetting_edit);
		layout=(LinearLayout)this.findViewById(R.id.exit_layout);
		layout.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "请点击确认退出或窗口之外不作任何设置", Toast.LENGTH_SHORT).show();
			}
		});
		loginsetting_confirm.setOnClickListener(this);
		 // Mode 0 is MODE_PRIVATE.
		 sp=getSharedPreferences("Setting", 0);
		String strIP = sp.getString("ip_string", null);
		if(strIP==null){
			strIP="http://203.0.113.10:90/snsoft/";		
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("ip_string", strIP);
			editor.commit();
			
			// PDACommonUrl.Path receives the value as stored, while GU gets the slash-appended
			// copy below.
			PDACommonUrl.Path=strIP;
			loginsetting_edit.setText(strIP);
		}else{
			loginsetting_edit.setText(strIP);
			PDACommonUrl.Path=strIP;
		}
		if(! strIP.endsWith("/")){
			strIP+="/";
		}
		GU.setsnsoft_url(strIP);
	}
	
	/**
	 * 点击窗口之外时关闭，不保存设置
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginsetting_confirm:
			String ipstr = loginsetting_edit.getText().toString().trim().replace(" ", "");//去掉所有的空格；
			if(!ipstr.endsWith("/")){
				ipstr+="/";
			}
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("ip_string", ipstr);	
			editor.commit();
		
			PDACommonUrl.Path=ipstr;
		// The confirm case runs on into default, so every click finishes the activity.
		default:
			break;
		}
		this.finish();
	}

}
