/*
 * Loads scan records for one loading number and type on a background thread and shows them in a
 * ListView. onStartScan inflates the layout into the given container, shows a progress dialog and
 * starts ScanByTypeThread, which reports back through scanHanlder. The handler parses the JSON
 * array into Scan rows, rebinds the adapter and dismisses the dialog. onStartScan(int) rebinds
 * rows already held without fetching again.
 */
package com.zalsafen.pda.m;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalsafen.pda.adapter.ScanAdapter;
import com.zalsafen.pda.bean.Scan;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.thread.ScanByTypeThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanByType {
	private Context context;
	private String LoadingNo;
	private int type;
	private ListView listview;
	private View view;
	private int layout;
	private LinearLayout linear;
	private List<Scan> listScan=null;
	private MyprogressDialog myDialog;
	public ScanByType(Context context,LinearLayout linear,int layout,int type,String LoadingNo)
	{
		this.context=context;
		this.layout=layout;
		this.linear=linear;
		this.type=type;
		this.LoadingNo=LoadingNo;
		myDialog=new MyprogressDialog(context);
		// Never cleared, so rows from each message are appended to rows from earlier scans.
		listScan=new ArrayList<Scan>();
	}
	public void onStartScan()
	{
		view=PDAMethods.getView(linear, layout, context);
		listview=(ListView)view.findViewById(R.id.scan_listview);
		myDialog.MyDialogStart();
		new Thread(new ScanByTypeThread(LoadingNo, type, scanHanlder, context)).start();
	}
	public void onStartScan(int state)
	{
		view=PDAMethods.getView(linear, layout, context);
		listview=(ListView)view.findViewById(R.id.scan_listview);
		// A zero or negative state leaves the newly inflated list without an adapter.
		if(state>0)
		{
			ScanAdapter adapter=new ScanAdapter(context,listScan);
			listview.setAdapter(adapter);
		}
	}
	/**
	 * Created in a field initializer, so it binds to the Looper of the thread that constructs
	 * ScanByType, and messages from the worker thread are handled on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler scanHanlder=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
		try {
			JSONArray strArray = new JSONArray(msg.obj.toString());
			// Codes 10 and 11 are handled the same way. Any other code adds no rows but still
			// reaches the dismiss below.
			switch (msg.arg1) {
			case 10:
				int counts=strArray.length();
				if(counts>0)
				{
				for(int i=0;i<counts;i++)
				{
					JSONObject strObject=strArray.getJSONObject(i);
					
					Scan scan=new Scan();
					scan.setReceivingNo(strObject.getString("ReceivingNo"));
					scan.setStatus(strObject.getString("Status"));
					
					listScan.add(scan);
				}
				}	
				ScanAdapter adapter=new ScanAdapter(context,listScan);
				listview.setAdapter(adapter);
				break;
			case 11:
				int count=strArray.length();
				if(count>0)
				{
				for(int i=0;i<count;i++)
				{
					JSONObject strObject=strArray.getJSONObject(i);
					
					Scan scan=new Scan();
					scan.setReceivingNo(strObject.getString("ReceivingNo"));
					scan.setStatus(strObject.getString("Status"));
					
					listScan.add(scan);
				}
				}
				ScanAdapter adapter2=new ScanAdapter(context,listScan);
				listview.setAdapter(adapter2);
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after every message, including one whose payload fails to parse, so any reply from
		// the thread closes the dialog.
		myDialog.MyDismiss();
		};
	};
}
