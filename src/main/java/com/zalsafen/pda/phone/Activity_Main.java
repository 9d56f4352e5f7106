/*
 * Shows the main menu as a grid of the modules the current user may use. The allowed module names
 * arrive as one comma-separated string: in local-data mode it comes straight from the local
 * database, otherwise from getmodThread through loadTruckHandler. getMainF filters the static
 * MainFunction arrays by that string, and loadmod binds the grid and routes each tap. onResume
 * sets PDACommonUrl.Path from the "Setting" preferences, storing a default on first run. The back
 * key must be pressed twice within two seconds to close the screen.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.adapter.MainGridAdapter;
import com.zalsafen.pda.bean.MainF;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.MainFunction;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.common.getmodThread;
import com.zalsafen.pda.listview.DatabaseHelper;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.ui.MainGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Main extends Activity{

	public static final String Tag = "MainActivity";
	private MainGridView main_gridview;
    private GlobaUtils GU=GlobaUtils.getInstance();
    private SharedPreferences setsp=null;
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
    private MyprogressDialog myDialog;
    private LinearLayout title_back;
    private LinearLayout title_other;    
    private TextView titletxt,versiontxt;
    public SharedPreferences sp=null;
    private List<MainF> listMainF;
    private String modname="";
    private String uid="";
    
    DatabaseHelper databaseHelper;
    Fangfa helper;
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.i("Tag",Activity_Main.Tag);
		
		super.onCreate(savedInstanceState);
		//不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// The user id is read before addWidget because getmod passes it to getmodThread when not
		// in local mode.
		this.uid=this.GU.getUser();
		
		addWidget();
	}
	public void addWidget() {
		//初始化加载进度框
    	myDialog = new MyprogressDialog(this);
		main_gridview = (MainGridView) this.findViewById(R.id.main_gridview); 
        this.titletxt=(TextView)findViewById(R.id.title_txt);
        this.versiontxt=(TextView)findViewById(R.id.versiontxt);        
        this.title_back = (LinearLayout)findViewById(R.id.title_back);
		this.title_back.setVisibility(View.INVISIBLE);
		this.titletxt.setText(R.string.app_name);
		this.versiontxt.setText("by "+this.getResources().getString(R.string.copyright)+"    "+this.getResources().getString(R.string.version)+": "+PDAMethods.getVersion(this));
		this.getmod();
		Toast.makeText(Activity_Main.this, "Activity_Main", Toast.LENGTH_SHORT).show();
				
	}	
	
	// 此处加载模块	
	public void loadmod(){
		listMainF = this.getMainF();

		MainGridAdapter _adapter = new MainGridAdapter(this,listMainF);
		main_gridview.setAdapter(_adapter);
		main_gridview.setSelector(R.drawable.main_function_selectedbg);
	
		// 条目点击监听器
		main_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				MainF main = listMainF.get(position);
				Class<?> cls = main.getClasses();
				// In local-data mode, every module opens directly and its title gets a "(本机)"
				// suffix; the scan screens also get their module tag and an empty document type.
				if(GU.getislocaldata()){
					Intent intent = new Intent(Activity_Main.this, cls);		
					intent.putExtra("titletxt",main.getName()+"(本机)");
					intent.putExtra("mobtag",main.getTag());
					intent.putExtra("djtype","");
					startActivity(intent);
				}else
				{
					String mobtag=main.getTag();
					// These four module tags go first to ActivitySelectTypeActivity with their
					// tag; every other module opens its own class with only the title.
					if(mobtag.equals("wlrk")||mobtag.equals("wlck")||mobtag.equals("cprk")||mobtag.equals("cpck"))
					{
						Intent intent = new Intent(Activity_Main.this, ActivitySelectTypeActivity.class);	
						intent.putExtra("titletxt",main.getName());
						intent.putExtra("mobtag",mobtag);
						startActivity(intent);
					}else
					{						
						Intent intent = new Intent(Activity_Main.this, cls);		
						intent.putExtra("titletxt",main.getName());
						startActivity(intent);
					}
				}
			}

		});
	}
	
	//加载模块
	public void getmod(){
		if(GU.getislocaldata()){
			databaseHelper = new DatabaseHelper(this);
			helper = new Fangfa(this);
			// Local mode reads the module names synchronously, so no progress dialog is shown and
			// the grid loads at once.
			this.modname=helper.query_mod_name(GU.getUser());
			
			this.loadmod();
		}else
		{
			// The dialog is dismissed in loadTruckHandler after the reply is handled.
			myDialog.MyDialogStart();
			new Thread(
					new getmodThread("SCM",this.uid,loadTruckHandler,this)
			).start();
		}
    	
    }
	/**
	 * 用于获取模块列表的handler
	 */
	@SuppressLint("HandlerLeak")
	Handler loadTruckHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.obj!=null){
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					// A status other than "ok", or any arg1 other than 9999999, leaves the grid
					// empty; only the dialog is dismissed.
					if (status.equals("ok")) {
						switch (msg.arg1) {
						case 9999999:
							JSONObject objectJson = strObject.getJSONArray("data").getJSONObject(0);
							modname = objectJson.getString("MOD_NAME");
							
							loadmod();
							
							
							break;
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				myDialog.MyDismiss();
			}
		};
	};
	
	
	@Override
	protected void onResume(){
		super.onResume();
		setsp=getSharedPreferences("Setting", MODE_PRIVATE);		
		String strIP=setsp.getString("ip_string", null);
		// With no stored ip_string, a default base URL is saved and used; running in onResume
		// means a changed setting takes effect whenever this screen returns.
		if(strIP==null){
			SharedPreferences.Editor editor = setsp.edit();  
			editor.putString("ip_string", "http://203.0.113.10:90/scm/");  
			editor.commit();
			PDACommonUrl.Path="http://203.0.113.10:90/scm/";
		}
		else
			PDACommonUrl.Path=strIP;
	}
	
	/**
     * 模块数据
     */
    public List<MainF> getMainF() {
    	List<MainF> listMainF = new ArrayList<MainF>();
    	if (MainFunction.Tags.length > 0) {
    		
    	// Tags, Names, Images, Types and classes are read at the same index i, so the five arrays
    	// must line up entry for entry.
    	for(int i=0;i<MainFunction.Tags.length;i++)
    	{
    		// Wrapping both sides in commas forces a whole-name match: with modname "AB,C", the
    		// name "C" matches ",AB,C," but "A" does not.
    		int idx =  ("," + modname + ",").indexOf("," + MainFunction.Names[i] + ",");
    		
    		if (idx >= 0) 
    		{
    			MainF main=new MainF();
    			main.setTag(MainFunction.Tags[i]);
    			main.setName(MainFunction.Names[i]);
    			main.setImage(MainFunction.Images[i]);
    			main.setType(MainFunction.Types[i]);
    			main.setClasses(MainFunction.classes[i]);

						
    			listMainF.add(main);						
    		}
    	}
    	} 
    	 	
    	return listMainF;
    }
    
    /**
     * Time of the last back press that showed the exit prompt; 0 means no such press yet.
     */
    private long exitTime = 0;
    
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;	
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				
				// The first press, or one more than 2000 ms after the last, shows the exit prompt
				// and the toast and records the time; a second press within 2000 ms finishes the
				// activity.
				if((System.currentTimeMillis() - exitTime) > 2000){  //System.currentTimeMillis()无论何时调用，肯定大于2000

					PDAMethods.exit(4,R.color.tip_alert,this.getResources().getString(R.string.exit),Activity_Main.this);
					
				    Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();                                
				    exitTime = System.currentTimeMillis();   
				} else {
				    finish();
				}
				ret = true;	
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret; 
	}
    
	
}
