/*
 * Shows and prints receipt data in one list that switches between a goods table (name, quantity,
 * price, total) and a list of sales orders. onCreate reads the "biaos" and "User" extras, shows
 * today's date and starts a ReceThread request with code 1645. receHandler parses the replies as
 * JSON keyed by msg.arg1, and the 1645 reply stores the store name and then calls chihua. With
 * "biaos" set to "1", chihua prints and shows the goods passed in the intent. With "2" it requests
 * the day's sales orders (code 1642); tapping an order fetches its goods (code 60) into the goods
 * table, which the day button then prints.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.FpArticle;
import com.zalsafen.pda.listview.ListviewfpAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.XsdArticle;
import com.zalsafen.pda.thread.ReceThread;
import com.zalsafen.pda.thread.TdThread;
import com.mivevio.pinter.activity.PrintActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceList extends Activity  implements View.OnClickListener, PaginationListView.OnLoadListener{
	private Button receconfirm,qux,day;
	private TextView riqi;
	private PaginationListView recelistview;
	private LinearLayout layout;
	private String nyr;
	private String User;
	private String dianm;
	private List<FpArticle> list;
	private int type;
	/**
	 * Six-space spacer placed between printed columns.
	 */
	private String konge="      ";
	/**
	 * Running total of line amounts; reply 60 and chihua add to it, and the day button resets it
	 * to zero before reprinting.
	 */
	double sum;
	String bianh;
	recelistAdapter adapter1 = null;
	ListviewfpAdapte adapter = null;
	/**
	 * Page number passed to every ReceThread; nothing in this class changes it from 1.
	 */
	int toPage = 1;
	private List<XsdArticle> strList = null;
	private List<Article> strList1 = null;
	private Bitmap btMap = null;
	/**
	 * Runs on the main thread and receives the ReceThread and TdThread results; msg.obj must be
	 * JSON text with a "status" field, and for codes 60 and 1642 any status other than "ok" leaves
	 * the screen unchanged.
	 */
	@SuppressLint("HandlerLeak")
	Handler receHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject jObject = null;
			Object listInfo =  msg.obj;
			try {
				if (null != listInfo) {
					jObject = new JSONObject(msg.obj.toString());
					String status = jObject.getString("status");
					switch (msg.arg1) {
					// Goods of one tapped sales order: the order list is emptied, a fresh goods
					// list starts with a header row at index 0, and the goods rows follow, which
					// is why the day button's print loop starts at index 1.
					case 60:
						if (status.equals("ok")) {
							adapter1.showInfo();
							list = new ArrayList<FpArticle>();
							JSONArray array = jObject.getJSONArray("data");
							initListAllPersons1( "名称",  "数量",  "单价",  "总额");       
							 Log.v("dh", array.length()+"");
							for (int i = 0; i < array.length(); i++) {
							 String name= array.getJSONObject(i).getString("GOODS_NAME");
							 String unit=array.getJSONObject(i).getString("PRICE");
							 String numb= array.getJSONObject(i).getString("QTY");
							 // The amount is quantity times price parsed from the reply strings,
							 // e.g. QTY "3" and PRICE "12.5" give 37.5; a non-numeric value throws
							 // NumberFormatException, which this handler does not catch.
							 double amoo = Double.valueOf(numb)*Double.valueOf(unit);
							 Log.v("dsf", name+numb+unit+amoo);
							 initListAllPersons1( name,  ""+numb,  ""+unit,  ""+amoo +"");  
							 sum =sum + amoo;
							 Log.v("dsf", name+numb+unit+amoo);}
							 // Both buttons act on the goods table, so they appear here and are
							 // hidden again when the order list is shown.
							 qux.setVisibility(View.VISIBLE);
							 day.setVisibility(View.VISIBLE);
							 
						}
						break;
					case 1642:
						if (status.equals("ok")) {
							JSONArray array = jObject.getJSONArray("data");
							// The three-argument overload adds to the order list, and the header
							// row goes through the same path as the data rows.
							initListAllPersons1("销售单编号","总金额","总数量");
		                     for (int i=0;i<array.length();i++)  
		                     {       
		                                String pay =  array.getJSONObject(i).getString("XSD_ID");        
		                                String bh= array.getJSONObject(i).getString("AMOUNT");
		                                String name= array.getJSONObject(i).getString("QTY");
		                                Log.v("dsf", pay+bh+name);
		                              // Arguments go in as XSD_ID, AMOUNT, QTY, and the overload
		                              // passes its second and third to XsdArticle in swapped
		                              // order.
		                              initListAllPersons1( pay,  bh,  name);       
		                     }  
		                     qux.setVisibility(View.GONE);
							 day.setVisibility(View.GONE);
						}
						break;
					case 1645:
						if (status.equals("ok")) {
							JSONArray array = jObject.getJSONArray("data");
	                     for (int i=0;i<array.length();i++)  
	                     {     
	                        // Each element overwrites dianm, so with several entries the last one
	                        // is kept, and an empty array leaves it null.
	                        dianm =    array.getJSONObject(i).getString("MD_NAME");
	                               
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
			// The receipt header needs the store name, so it is built once that reply is in,
			// whether or not the reply could be read.
			if (msg.arg1 == 1645) {
				chihua();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recemenu);
		bianh=getIntent().getStringExtra("biaos");
		User=getIntent().getStringExtra("User"); 
		riqi = (TextView) findViewById(R.id.riqi);
		receconfirm = (Button) findViewById(R.id.receconfirm);
		qux = (Button) findViewById(R.id.qux);
		day = (Button) findViewById(R.id.day); 
		recelistview = (PaginationListView) findViewById(R.id.recelistview);
		recelistview.setOnLoadListener(this);
		receconfirm.setOnClickListener(this);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		nyr = formatter.format(curDate);
		riqi.setText(nyr);
		layout=(LinearLayout) findViewById(R.id.exit_layout);
		
		// The store-name request goes first because chihua, which prints that name, runs only
		// after its reply.
		new Thread( new ReceThread(1645, User, receHandler,toPage)).start();
		qux.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-requests the sales orders for the date formatted in onCreate.
				new Thread( new ReceThread(1642,User, receHandler,toPage, nyr)).start();
				adapter.showInfo();
			}
		}); 
		day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset so the printed total covers only the rows being reprinted.
				sum = 0;
				PrintActivity.pl.printText(konge+konge + dianm+ "\r\n");     
				PrintActivity.pl.printText("\r\n");
				PrintActivity.pl.printText( "名称" +konge+ "数量"+konge+"单价"+konge+"总额" + "\r\n");
				PrintActivity.pl.printText("\r\n");  
				// row 0 is the header row
				for(int i=1;i<list.size();i++){
					String name = list.get(i).getGOODS_NAME();
					String unit = list.get(i).getUNIT_PRICE();
					String numb = list.get(i).getQTY();
					double amoo = Double.valueOf(list.get(i).getAMOUNT());
					Log.v("dsf", name+numb+unit+amoo);
					sum = sum +amoo;
					PrintActivity.pl.printText(name +konge+ numb+konge+unit+konge+amoo + "\r\n");  
				}PrintActivity.pl.printText("\r\n");     	
				PrintActivity.pl.printText("合计"+konge+konge+konge+konge+ sum + "\r\n");
			}
		}); 
				// Clicks on this layout only show a toast telling the user to tap outside the
				// window, so they are consumed and do not close the screen.
				layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(getApplicationContext(),
								"提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**
	 * Each call appends one row and then builds and installs a new adapter, so whichever overload
	 * ran last decides which layout the list shows.
	 */
	public void initListAllPersons1(String name, String bh, String xiangxi, String NUMB) {
		list.add(new FpArticle(name,bh,xiangxi, NUMB));
		adapter = new ListviewfpAdapte(this, list);
		recelistview.setAdapter(adapter);
	}
		/**
		 * Order-list counterpart; it needs strList to exist, which chihua creates in its "2"
		 * branch.
		 */
		public void initListAllPersons1(String name, String bh, String xiangxi) {
			strList.add(new XsdArticle(name,xiangxi,bh));
			adapter1 = new recelistAdapter(strList);
			recelistview.setAdapter(adapter1);
			
		}
	/**
	 * Any touch the activity itself receives, that is, one not consumed by a child view, closes
	 * the screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return true;
	}

	/**
	 * Only receconfirm is registered with this listener, so pressing it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			this.finish();
			break;
		}
	}
	private void showView() {
		if (adapter == null) {
			adapter1 = new recelistAdapter(strList);
			recelistview.setAdapter(adapter1);
		}		
	}
	/**
	 * Chooses the startup mode from the "biaos" extra; any value other than "1" or "2" leaves the
	 * list empty.
	 */
	public void chihua(){
		if(bianh.equals("1")){//一进来不要先去查询
			// The "list" extra must hold a serialized list of Article; each amount is QTY times
			// UNIT_PRICE, e.g. 2 × 15.0 gives 30.0, and is printed and shown row by row.
			strList1=(List<Article>) getIntent().getSerializableExtra("list");
			list = new ArrayList<FpArticle>();
			PrintActivity.pl.printText(konge+konge + dianm+ "\r\n");     
			PrintActivity.pl.printText("\r\n");
			PrintActivity.pl.printText( "名称" +konge+ "数量"+konge+"单价"+konge+"总额" + "\r\n");
			PrintActivity.pl.printText("\r\n");  
			initListAllPersons1( "名称",  "数量",  "单价",  "总额");       
			for(int i=0;i<strList1.size();i++){
				String name = strList1.get(i).getGOODS_NAME();
				double numb = strList1.get(i).getQTY();
				double unit = strList1.get(i).getUNIT_PRICE();
				double amoo = numb*unit;
				 Log.v("fg", name+numb+unit+amoo);
				PrintActivity.pl.printText(name +konge+ numb+konge+unit+konge+amoo + "\r\n");  				
				 
				initListAllPersons1(name, "" + numb, "" + unit, "" + amoo +"");  
				sum =sum + amoo;
			}
			PrintActivity.pl.printText("\r\n");     	
			PrintActivity.pl.printText("合计"+konge+konge+konge+konge+ sum + "\r\n");
		receconfirm.setVisibility(View.VISIBLE);
		}
		else if(bianh.equals("2")){
			strList = new ArrayList<XsdArticle>();
		// Waits one second before requesting the order list, after strList has been created so the
		// 1642 reply has a list to add to.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread(
						new ReceThread(1642,User,
								receHandler, toPage,nyr)).start();
			}
		}, 1000);
		}
	}
	/**
	 * Adapter for the sales-order list; its strList is the same object as the activity's, so
	 * changes made through either are seen by both.
	 */
	public class recelistAdapter extends BaseAdapter{
		List<XsdArticle>strList;
		private TextView recelist_anm,recelist_qty,recelist_xsd;
		private View view;
		public recelistAdapter(List<XsdArticle> strList) {
			this.strList = strList;
		}
		/**
		 * Removes index 0 until the list is empty, with each removal shifting the rest down, then
		 * refreshes; the activity's strList is emptied with it.
		 */
		public void showInfo() {
			int i = 0;
			while (i < strList.size()) {
				strList.remove(i);
			}
			this.notifyDataSetChanged();
		}
		public void updateView(List<XsdArticle> strList) {
			this.strList = strList;
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			
			return strList.size();
		}
		@Override
		public Object getItem(int position) {
			
			return strList.get(position);
		}
		@Override
		public long getItemId(int position) {
			
			return position;
		}
		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and their three text views are looked up again and filled
			// with XS_ID, QTY and AMOUNT in that order.
			final XsdArticle strList = (XsdArticle)getItem(i);
			if (convertView == null) {
				view = LayoutInflater.from(ReceList.this).inflate(
						R.layout.recelist_bianh, null);
			} else {
				view = convertView;
			}
			recelist_xsd = (TextView) view.findViewById(R.id.textView1);
			recelist_qty = (TextView) view.findViewById(R.id.textView2);
			recelist_anm = (TextView) view.findViewById(R.id.textView3);
			recelist_xsd.setText(strList.XS_ID);
			recelist_qty.setText(strList.QTY);
			recelist_anm.setText(strList.AMOUNT);
			// A fresh listener is set each time the row is bound, so a recycled row always opens
			// its current order; the TdThread reply comes back as code 60.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new Thread( new TdThread(receHandler,60,strList.XS_ID,ReceList.this)).start();
				}
			});
			return view;
		}
		
	}
	@Override
	public void onLoad() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 100);
		
	}
}
