/*
 * Acts as a menu screen whose three buttons open the apply, inbound-confirm and outbound-confirm
 * screens. Only the apply screen is passed an extra, "username", taken from GU.getislocaldata()
 * rather than the user name. addWidget then sets the title from the launching Intent, records the
 * screen name and current user in GlobaUtils, and makes the back area close the screen.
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

public class Activity_DB extends Activity {
	public static final String Tag = "Activity_DB";
	private LinearLayout title_back;
	private LinearLayout title_other;
	TextView titletxt;
	private Button db_in, db_apply, db_out;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private MyprogressDialog myDialog;
	private String maker = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_db);
		db_apply = (Button) findViewById(R.id.db_apply);
		db_in = (Button) findViewById(R.id.db_in);
		db_out = (Button) findViewById(R.id.db_out);
		db_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Activity_DB.this, Activity_DB_Apply.class);
				// This value comes from GU.getislocaldata(), not GU.getUser().
				intent.putExtra("username", GU.getislocaldata());
				startActivity(intent);

			}
		});
		db_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Activity_DB.this, Activity_DB_IN_Confirm.class);
				startActivity(intent);
			}
		});
		db_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Activity_DB.this, Activity_DB_OUT_Confirm.class);
				startActivity(intent);
			}
		});

		// Runs after setContentView because it looks up the title views by id.
		addWidget();

	}

	public void addWidget() {
		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan("Activity_DB");
		// Kept in a field here, while the buttons start their screens without it.
		maker = GU.getUser();
		Intent intent = getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes only this screen, returning to the one that started it.
				Activity_DB.this.finish();
			}
		});

	}
}
