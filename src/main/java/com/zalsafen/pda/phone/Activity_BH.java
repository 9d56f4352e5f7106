/*
 * Shows a menu of three buttons that open the apply, list and bh_jh list screens, and only a user
 * whose name starts with admin gets the third one made visible. onCreate wires the buttons and
 * runs the admin check. addWidget then registers the scan tag, sets the title from the titletxt
 * extra and makes the back area finish the screen.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.m.MyprogressDialog;

public class Activity_BH extends Activity {

	private Button bh_apply,bh_xg,bh_jh;
	private MyprogressDialog myDialog;
	/**
	 * Passed to GU.setCurrentScan in addWidget.
	 */
	public static final String Tag = "Activity_DB";

	private GlobaUtils GU = GlobaUtils.getInstance();
	private LinearLayout title_back,title_other;
	private String maker = "",user="";
	TextView titletxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bh);
		bh_apply=(Button) this.findViewById(R.id.bh_apply);
		bh_xg=(Button) this.findViewById(R.id.bh_xg);
		bh_jh=(Button) this.findViewById(R.id.bh_jh);
		maker=GU.getUser();
		bh_apply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_BH.this,Activity_BH_Apply.class);
				// The extra is named username but carries the value of GU.getislocaldata().
				intent.putExtra("username", GU.getislocaldata());
				startActivity(intent);
			}
		});
		
		bh_xg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_BH.this,Activity_BHLIST.class);
				startActivity(intent);
			}
		});
		Log.v("ssssssssssssssss",maker.length()+"");
		// The length check keeps substring(0, 5) in range: admin7 (6 chars) yields admin and shows
		// the button, while adm (3 chars) skips the check.
		if(maker.length()>4){
			user=maker.substring(0, 5);
			Log.v("ssssssssssssssss",user);
			if(user.equals("admin")){
				// Made visible only here; nothing in this class hides it again.
				bh_jh.setVisibility(View.VISIBLE);
			}
		}
		
		bh_jh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_BH.this,Activity_BHJHLIST.class);
				startActivity(intent);
			}
		});
		addWidget();
	}




	public void addWidget() {
		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan(Tag);
		// Reads the user again, after onCreate's admin check has already used the earlier value.
		this.maker = GU.getUser();
		Intent intent = getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

	}

}
