/*
 * Shows a titled list of Article items handed over by the starting activity, with a back area that
 * finishes the activity. onCreate hides the title bar, keeps the soft keyboard hidden, then calls
 * initView, which binds the views, reads the "list" extra and attaches a ListviewAdapte built over
 * it.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.ListviewAdapte;

import java.util.ArrayList;
import java.util.List;

//扫描单号时，显示的仓号界面
public class ScanWarehouseActivity extends Activity {
ListviewAdapte adapter = null;
private TextView titleName;
private LinearLayout backLayout;
private List<Article> list;
private ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scan_warehouse);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		initView();
	}

	public void initView() {
		ListviewAdapte.o = 7;
		titleName = (TextView) findViewById(R.id.title_txt);
		backLayout = (LinearLayout) findViewById(R.id.title_back);
		listview = (ListView) findViewById(R.id.listview);

		titleName.setText("仓位扫描");
		backLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScanWarehouseActivity.this.finish();
			}
		});
		//接收activity传过来的list值
		list = new ArrayList<Article>();
		// Precondition: the intent must carry "list" as a serializable ArrayList of Article,
		// because the next line calls size() on it and a missing extra throws a
		// NullPointerException.
		list = (ArrayList<Article>) getIntent().getSerializableExtra("list");
		Log.d("传过来的list大小", String.valueOf(list.size()));
		adapter = new ListviewAdapte(ScanWarehouseActivity.this, list);
		listview.setAdapter(adapter);
	}
}
