/*
 * Splash screen that fades its layout in over two seconds and then opens Activity_Login. A
 * background thread sleeps for those two seconds, then sends an empty message. The handler,
 * created on the main thread as a field, receives it and calls goToMainUI there.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

public class Activity_Launcher extends Activity {
	private LinearLayout llytSplash;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			goToMainUI();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);

		llytSplash = (LinearLayout) findViewById(R.id.llyt_splash);

		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(2000);
		llytSplash.startAnimation(aa);
		// App全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Sleeping on a separate thread keeps the main thread free to run the fade animation.
		new Thread(){
			public void run(){
				super.run();
				try{
					sleep(2000);
					handler.sendEmptyMessage(0);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void goToMainUI(){
		Intent intent = new Intent(Activity_Launcher.this, Activity_Login.class);
		startActivity(intent);
		// finish removes the splash from the back stack, so pressing back on the login screen does
		// not return here.
		finish();
	}

}
