/*
 * Screen that launches two further activities, Activity_GKJHTH through gkjt_apply and
 * Activity_ZDJHTH through zdth_out, each taking the View of the click. Each one passes
 * GU.getislocaldata() under the extra "username". addWidget records Tag in the shared GlobaUtils
 * instance, reads the current user and sets the title from the incoming "titletxt" extra. The back
 * area closes the screen.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.m.MyprogressDialog;

public class Activity_JTH extends Activity {
	public static final String Tag = "Activity_DB";
	private LinearLayout title_back, title_other;
	private Button gkjt, zdth, db_out;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private String maker = "";
	TextView titletxt;

	private MyprogressDialog myDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jth);
		addWidget();

	}

	public void gkjt_apply(View v){

		Intent i = new Intent(this, Activity_GKJHTH.class);
		// The "username" extra carries the value of getislocaldata(), not getUser(); the other
		// launcher does the same.
		i.putExtra("username", GU.getislocaldata());
		startActivity(i);
	}

	public void zdth_out(View v){
		Intent i = new Intent(this, Activity_ZDJHTH.class);
		i.putExtra("username", GU.getislocaldata());
		startActivity(i);
	}

	public void addWidget(){
		myDialog=new MyprogressDialog(this);
		// Writes this screen's Tag into the GlobaUtils singleton, which is shared by every screen
		// that calls setCurrentScan.
		GU.setCurrentScan(Tag);
		maker = GU.getUser();
		Intent intent = this.getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		title_back = (LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				finish();
			}
		});

	}
	
}
