/*
 * Synchronizes the device with a server from one button. The click first sends each category of
 * pending local records through ShancThread; replies go to shangchan, which marks that user's rows
 * as uploaded. After one second the local data is deleted and a download chain starts through
 * ScThread: users (60), then goods (66), XSD (64) and JHD (62). Each step in insotckHandler stores
 * rows through Fangfa and schedules the next step one second later. Each uploaded or downloaded
 * batch adds a date/table/count row to one of two ListViews. currentDate, the two lists and helper
 * are set up in onCreate before any click can run.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.Gengx;
import com.zalsafen.pda.listview.ListviewscAdapte;
import com.zalsafen.pda.listview.OutstockArticle;
import com.zalsafen.pda.thread.ScThread;
import com.zalsafen.pda.thread.ShancThread;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Download extends Activity {
	/**
	 * Both adapters are rebuilt each time a row is added to their list.
	 */
	ListviewscAdapte adaptesc,adaptexz;
	/**
	 * Local database helper; created at the end of onCreate and used by both handlers and the sync
	 * button.
	 */
	Fangfa helper;
	private ListView downloadListView;//下载的
	private ListView shangc;//上传的
	
	private LinearLayout title_back,title_other;
	private TextView  titletxt;
	private GlobaUtils GU = GlobaUtils.getInstance();
	private Context context = null;
	/**
	 * Formatted as yyyy-MM-dd once in onCreate, so every log row shows the date the screen was
	 * opened.
	 */
	private String currentDate;
	/**
	 * Backs the upload log list (shangc); downloadItems backs the download log list.
	 */
	List<Gengx> lissc=null;
	List<Gengx> downloadItems = null;
	//同步下载接口
	Handler insotckHandler=new Handler(){
		// Download chain handler: each code stores one table's rows, logs the count and, except
		// 62, starts the next request after one second. A non-ok status stops the chain at that
		// step.
		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			// Messages with a null payload are ignored; a reply without "status" or "data" throws
			// JSONException, which is caught and also ends the chain.
			if (msg.obj != null) {
				try {
					org.json.JSONObject result = new org.json.JSONObject(msg.obj.toString());
					String status = result.getString("status");
					switch(msg.arg1){
					case 60:
						if(status.equals("ok")){
							JSONArray array =result.getJSONArray("data");
									for(int i=0;i<array.length();i++){ 
										String user_id = array.getJSONObject(i).getString("user_id");
										String password = array.getJSONObject(i).getString("password");
										String mod_name = array.getJSONObject(i).getString("mod_name");

										helper.insertuset(user_id,password,mod_name,array.length());
									}
										initListAllPersons_xz(currentDate, "USER",array.length()+"");

										// Goods (code 66) are requested only after the user rows
										// are stored.
										new Handler().postDelayed(new Runnable() {
									    	public void run() {
									    		new Thread(new ScThread(insotckHandler ,66, Activity_Download.this)).start();
									    	}
									    }, 1000);
						}
						break;
						// Last step of the chain: JHD rows are stored and no further request is
						// made.
						case 62:
							if(status.equals("ok")){
								JSONArray array =result.getJSONArray("data");
								for(int i=0;i<array.length();i++){
									String JHDID = array.getJSONObject(i).getString("JHD_ID");
									String GOODSID = array.getJSONObject(i).getString("GOODS_ID");
									String GOODSNAME = array.getJSONObject(i).getString("GOODS_NAME");
									String GOODSCOLOR = array.getJSONObject(i).getString("GOODS_COLOR");
									String GOODSSIZE = array.getJSONObject(i).getString("GOODS_SIZE");
									String UNITPRICE = array.getJSONObject(i).getString("UNIT_PRICE");
									String QUANTITY = array.getJSONObject(i).getString("QUANTITY");
									String GOODSPIC = array.getJSONObject(i).getString("GOODS_PIC");

									helper.insertjhd(JHDID, GOODSID, GOODSNAME,GOODSCOLOR,GOODSSIZE,QUANTITY,UNITPRICE, array.length());
								}
								initListAllPersons_xz(currentDate, "JHD",array.length()+"");
							}
							// The toast is outside the status check, so it shows even when this
							// last step is not ok.
							Toast.makeText(Activity_Download.this,"同步成功",Toast.LENGTH_SHORT).show();
						break;
						case 64:
						//同步下载接口
						if(status.equals("ok")){
							JSONArray array =result.getJSONArray("data");
									for(int i=0;i<array.length();i++){
										String XSD_ID = array.getJSONObject(i).getString("XSD_ID");
										String XSD_GOODSID = array.getJSONObject(i).getString("GOODS_ID");
										String XSD_GOODSNAME = array.getJSONObject(i).getString("GOODS_NAME");
										String XSD_GOODSCOLOR = array.getJSONObject(i).getString("GOODS_COLOR");
										String XSD_GOODSSIZE = array.getJSONObject(i).getString("GOODS_SIZE");
										String XSD_UNITPRICE = array.getJSONObject(i).getString("UNIT_PRICE");
										String XSD_QUANTITY = array.getJSONObject(i).getString("QUANTITY");
										String XSD_GOODSPIC = array.getJSONObject(i).getString("GOODS_PIC");

										helper.insertxsd(XSD_ID, XSD_GOODSID, XSD_GOODSNAME,XSD_GOODSCOLOR,XSD_GOODSSIZE,XSD_QUANTITY,XSD_UNITPRICE, array.length());
									}
										initListAllPersons_xz(currentDate, "XSD",array.length()+"");
											// XSD done; JHD (code 62) follows one second later.
											new Handler().postDelayed(new Runnable() {
										    	public void run() {
										    		new Thread(new ScThread(insotckHandler , 62, Activity_Download.this)).start();
										    	}
										    }, 1000);


						}
						break;
					case 66:
						//同步下载接口
						if(status.equals("ok")){
							JSONArray array =result.getJSONArray("data");
									for(int i=0;i<array.length();i++){
										String GOODS_ID = array.getJSONObject(i).getString("GOODS_ID");
										String GOODS_NAME = array.getJSONObject(i).getString("GOODS_NAME");
										String GOODS_COLOR = array.getJSONObject(i).getString("GOODS_COLOR");
										String GOODS_SIZE = array.getJSONObject(i).getString("GOODS_SIZE");
										String UNIT_PRICE = array.getJSONObject(i).getString("UNIT_PRICE");
										String GOODS_PIC = array.getJSONObject(i).getString("GOODS_PIC");
										String JCB_ID = "654";
										if(JCB_ID.equals("")){
											JCB_ID = "1";
										}

										helper.insertgood_id(JCB_ID, GOODS_ID, GOODS_NAME,GOODS_COLOR,GOODS_SIZE,UNIT_PRICE, array.length());
									}
										initListAllPersons_xz(currentDate, "JCB",array.length()+"");
										// Goods done; XSD (code 64) follows one second later.
										new Handler().postDelayed(new Runnable() {
									    	public void run() {
									    		new Thread(new ScThread(insotckHandler , 64, Activity_Download.this)).start();
									    	}
									    }, 1000);

						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		}
	};
	//上传接口
	Handler shangchan=new Handler(){
		// Upload reply handler: an ok status marks the current user's rows as uploaded in the
		// table for that code (60 jh, 61 jhth, 62 xs, 64 instock, 65 xstd, 66 outstock). Any other
		// status leaves the flags as they were.
		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {
					org.json.JSONObject result = new org.json.JSONObject(msg.obj.toString());
					String status = result.getString("status");
					switch(msg.arg1){
					  case 60:
						if(status.equals("ok")){
							helper.jh_uploadflag(GU.getUser());
						}
					   break;
					  case 61:
						if(status.equals("ok")){
							helper.jhth_uploadflag(GU.getUser());
						}
					  break;
					  case 62:
						  if(status.equals("ok")){
							  helper.xs_uploadflag(GU.getUser());
						  }
					   break;
					  case 64:
						  if(status.equals("ok")){
							  helper.instock_uploadflag(GU.getUser());
						  }
					   break; 
					  case 65:
						   if(status.equals("ok")){
								helper.xstd_uploadflag(GU.getUser()); 
						   }
					  break;
					  case 66:
						   // Code 66 arrives once per outstock article thread, so this can run
						   // several times per sync.
						   if(status.equals("ok")){
								helper.outstock_uploadflag(GU.getUser()); 
						   }
					  break;
					}
				} catch (JSONException e) {					
					e.printStackTrace();
				}	
			} 
		}
	};
	
 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context=this;
		// 设置当前Activity界面布局
		setContentView(R.layout.activity_download);
		//监听器
		initListener();
		
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");      
		Date curDate = new Date(System.currentTimeMillis()); 
		currentDate = formatter.format(curDate);
		
		lissc=new ArrayList<Gengx>();
		downloadItems = new ArrayList<Gengx>();
		Intent intent=this.getIntent();
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));	
		downloadListView = (ListView) findViewById(R.id.bondDevices);
		shangc = (ListView) findViewById(R.id.unbondDevices);
			
		title_back = (LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					finish();
			}
		});
		// Created after initListener, which is fine because no click can be handled until onCreate
		// returns.
		helper=new Fangfa(Activity_Download.this);
	}
	 
	
	// 注册各个按钮的监听器
	private void initListener() {
		Button download_tb = (Button) findViewById(R.id.download_tb);
		download_tb.setOnClickListener(new View.OnClickListener() {//同步按钮
			@Override
			public void onClick(View v) {
				//验证上传是否有数据，有数据，调用上传功能
				//jh
				String jh_json = helper.upload_data_jh(GU.getUser());
				try {
					JSONObject resultjh = new org.json.JSONObject(jh_json);
					JSONArray jharray =resultjh.getJSONArray("data");
					// An empty "data" array serializes to "[]", so nothing is sent for an empty
					// category.
					if(!jharray.toString().equals("[]")){
						new Thread(new ShancThread(jh_json, shangchan ,60, Activity_Download.this)).start();

					}
					// Every later step uses the same 1000 ms delay on the main looper, so they run
					// in the order posted. Each catches and ignores its own exceptions, so one
					// failing category does not stop the others.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							//jhth 
							try {
								String jhth_json = helper.upload_data_jhth(GU.getUser());
								org.json.JSONObject resultjh = new org.json.JSONObject(jhth_json);
								JSONArray jhtharray =resultjh.getJSONArray("data");
								if(!jhtharray.toString().equals("[]")){
									new Thread(new ShancThread(jhth_json, shangchan ,61, Activity_Download.this)).start();
									initListAllPersons_sc(currentDate, "JHTH",jhtharray.length()+"");
								}


							} catch (Exception e) {
							}

						}
					}, 1000);
					new Handler().postDelayed(new Runnable() {
						public void run() {

							//xs 上传
							try {
								String xs_json = helper.upload_data_xs(GU.getUser());
								org.json.JSONObject resultjh = new org.json.JSONObject(xs_json);
								JSONArray xsarray =resultjh.getJSONArray("data");
								if(!xsarray.toString().equals("[]")){
									new Thread(new ShancThread(xs_json, shangchan ,62, Activity_Download.this)).start();
									initListAllPersons_sc(currentDate, "XS",xsarray.length()+"");
								}
							} catch (Exception e) {
							}
						}
					}, 1000);
					new Handler().postDelayed(new Runnable() {
						public void run() {

							try {
								String xstd_json = helper.upload_data_xstd(GU.getUser());
								org.json.JSONObject resultjh = new org.json.JSONObject(xstd_json);
								JSONArray xstdarray =resultjh.getJSONArray("data");
								if(!xstdarray.toString().equals("[]")){
									new Thread(new ShancThread(xstd_json, shangchan ,65, Activity_Download.this)).start();
									initListAllPersons_sc(currentDate, "XSTD",xstdarray.length()+"");
								}
							} catch (Exception e) {
							}
						}
					}, 1000);
					new Handler().postDelayed(new Runnable() {
						public void run() {

							try {
								String in_json = helper.upload_data_in(GU.getUser());
								org.json.JSONObject resultjh = new org.json.JSONObject(in_json);
								JSONArray inarray =resultjh.getJSONArray("data");
								if(!inarray.toString().equals("[]")){
									new Thread(new ShancThread(in_json, shangchan ,64, Activity_Download.this)).start();
									initListAllPersons_sc(currentDate, "INSTOCK",inarray.length()+"");
								}
							} catch (Exception e) {
							}
						}
					}, 1000);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								// Outstock data comes as articles; one upload thread is started
								// per article, and the log row counts articles.
								List<OutstockArticle> out_json = helper.upload_data_out(GU.getUser());
								if(!out_json.toString().equals("[]")){
									for(int i=0;i<out_json.size();i++){
										new Thread(new ShancThread(out_json.get(i).getName(),out_json.get(i).getJstring(), shangchan ,66,Activity_Download.this)).start();
									}
									initListAllPersons_sc(currentDate, "OUT",out_json.size()+"");
								}
							} catch (Exception e) {
							}
						}
					}, 1000);
					// Posted last, so every upload read above has already run on the main thread
					// before helper.delete clears local data; it then starts the download chain
					// with code 60.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							//下载数据
							helper.delete();
							helper.uploadflag(GU.getUser());
							new Thread(new ScThread(insotckHandler , 60, Activity_Download.this)).start();
						}
					}, 1000);

				} catch (JSONException e) {
					e.printStackTrace();  
				}

			}
		});
	}
	// 同步上传
	public void initListAllPersons_sc(String date,String table,String number)  
	{
		// Appends one log row and replaces the adapter with a new one over the whole list.
		lissc.add(new Gengx(date,table,number));
		adaptesc = new ListviewscAdapte(context,lissc);
		shangc.setAdapter(adaptesc);
	}
	// 同步下载
	public void initListAllPersons_xz(String date,String table,String number)
	{
		// Appends one download log row; like the upload log, it is never cleared while the screen
		// stays open.
		downloadItems.add(new Gengx(date,table,number));
		//设置适配器
		adaptexz = new ListviewscAdapte(context,downloadItems);
		downloadListView.setAdapter(adaptexz);
	}
	
}
