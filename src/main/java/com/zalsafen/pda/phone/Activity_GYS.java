/*
 * Shows a form for viewing, editing or creating one supplier record: short name, full name,
 * address, contact and phone. When the "SupplierCode" extra is non-empty, onCreate locks the code
 * field and starts a GysThread with code 60, and the handler fills the form from the returned
 * "data" array. Saving goes through a confirm dialog on title_other. It checks that the short name
 * and the name are filled, wraps one record in an Info3 with status "ok", serializes it with Gson
 * and sends it with code 61 for an existing code or 64 otherwise. Every reply is a JSON object
 * whose "status" equal to "ok" triggers a toast, and each message received dismisses myDialog.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.GysThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several listener methods below (onTouch, onLoad, onKey) only return fixed results or do nothing
 * else.
 */
@SuppressWarnings("all")
public class Activity_GYS extends Activity implements View.OnKeyListener, View.OnClickListener,View.OnLongClickListener , View.OnTouchListener , PaginationListView.OnLoadListener{
	
	private Button addition;
	private TextView titletxt;
	private EditText bianma,jianc,gons,diz,lianxr,lianxdh;
	private LinearLayout title_back,title_other,bianma1;
	private ImageView bottom_sure;
	public static EditText allmoney1;
	/**
	 * Shared singleton that holds the current scan screen, the logged-in user and the local-data
	 * switch read in getData.
	 */
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private MyprogressDialog myDialog;
	public ListView lView = null;
	int toPage = 1;
	private String maker = "";
	private double ALLMONEY = 0.0;
	private double UNIT_PRICE = 0.0;
	private double AMOUNT = 0.0;
	private String PHOTO = "";
	private String dest = "-";
	public final static  String Tag = "Activity_JCZL";
	Fangfa helper;
	ArrayList<Info> list3;
	Info info;
	
	SpinnerAdapte SizeAdapter,ColorAdapter;
	
	ArrayList<Info1> list4;
	private String SupplierCode;
	ArrayList<InfoGys> listInfogus;
	InfoGys infogys;
	ArrayList<InfoXgGys> listInfoxggus;
	InfoXgGys infoxggys;
	Info3 info3;
	
	
	/**
	 * Each message carries the code in arg1 and the JSON text in obj. myDialog.MyDismiss is called
	 * after every message, including a null obj or a parse failure.
	 */
	@SuppressLint("HandlerLeak")
	Handler insotckHandler = new Handler() {
		
		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					
					switch (msg.arg1) {
					case 60:
						if(status.equals("ok")){
							JSONArray stract = strObject.getJSONArray("data");
							// Each row overwrites the same fields, so when several rows come back
							// the last one stays on screen. The code field shows the requested
							// SupplierCode, not a value from the reply.
							for(int i = 0; i < stract.length(); i++){
								String str1 = stract.getJSONObject(i).getString("SupplierShort");
								String str2 = stract.getJSONObject(i).getString("SupplierName");
								String str3 = stract.getJSONObject(i).getString("ADDR");
								String str4 = stract.getJSONObject(i).getString("LXR");
								String str5 = stract.getJSONObject(i).getString("TEL");
								bianma.setText(SupplierCode);
								jianc.setText(str1);
								gons.setText(str2);
								diz.setText(str3);
								lianxr.setText(str4);
								lianxdh.setText(str5);
								
							}
							
						}
						
						break;
						
					case 61:
						if(status.equals("ok")){
							// The toast appears only for status "ok"; any other status shows
							// nothing.
							Toast.makeText(Activity_GYS.this, "修改成功", Toast.LENGTH_LONG).show();
						}
						break;
						
					case 64:
						if(status.equals("ok")){
							Toast.makeText(Activity_GYS.this, "保存成功", Toast.LENGTH_LONG).show();
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					
				}
			}
			myDialog.MyDismiss();
		}

	};
	
	
	

	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gys);
		
		// Assigns a static field, so the value stays for every later ListviewAdapte user.
		ListviewAdapte.o =8;
		
		// Views must be bound before the code below shows bianma1 or changes bianma.
		Solidcolumn();
		SupplierCode = getIntent().getStringExtra("SupplierCode");
		if(!SupplierCode.equals("")){
			// 0 is View.VISIBLE, which reveals the code row that is only needed for an existing
			// supplier.
			bianma1.setVisibility(0);
			bianma.setEnabled(false);
			bianma.setFocusable(false);
			new Thread(new GysThread(insotckHandler, 60, SupplierCode, this)).start();;
		}else{
			// With an empty code the form stays blank, a short toast is shown and saving takes the
			// code-64 path.
			Toast.makeText(this, "ddd", Toast.LENGTH_SHORT).show();
			
		}
		
		addWidget();
    }
	
	
	
	/**
     * 界面初始化
     */
    public void addWidget() {
    	myDialog = new MyprogressDialog(this);
    	// Registers this screen under the name "Activity_JCZL" as the current scan target in the
    	// shared singleton.
    	GU.setCurrentScan("Activity_JCZL");
		maker = GU.getUser();
		
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		titletxt.setText(name);
		
		title_back.setOnClickListener(this);
		title_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						new AlertDialog.Builder(Activity_GYS.this)
						.setTitle("提示")
						.setMessage("确定要保存吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								// Only the short name and the full name are required. Address,
								// contact and phone may be empty strings.
								if(jianc!=null && gons!=null && jianc.getText().length()>0 && gons.getText().length()>0){
								// An existing code sends an InfoXgGys through code 61. Otherwise
								// an InfoGys with differently cased field names goes through code
								// 64. Both are wrapped in a one-item list inside Info3.
								if(!SupplierCode.equals("")){
								listInfoxggus = new ArrayList<InfoXgGys>();
								infoxggys = new InfoXgGys();
								infoxggys.SupplierShort = jianc.getText().toString();
								infoxggys.SupplierName = gons.getText().toString();
								infoxggys.ADDR = diz.getText().toString();
								infoxggys.LXR = lianxr.getText().toString();
								infoxggys.TEL = lianxdh.getText().toString();
								listInfoxggus.add(infoxggys);
								Gson gson = new Gson();
								info3 = new Info3();
								info3.setData(listInfoxggus);
								info3.setStatus("ok");
								String jsons = gson.toJson(info3);
								// This GysThread constructor takes the JSON before the code,
								// unlike the fetch call in onCreate, which passes the code first
								// and then the supplier code.
								new Thread(new GysThread(insotckHandler,jsons ,61, Activity_GYS.this)).start();
								}else{
									listInfogus = new ArrayList<InfoGys>();
									infogys = new InfoGys();
									infogys.SUPPLIERSHORT = jianc.getText().toString();
									infogys.SUPPLIERNAME = gons.getText().toString();
									infogys.ADDR = diz.getText().toString();
									infogys.LXR = lianxr.getText().toString();
									infogys.TEL = lianxdh.getText().toString();
									listInfogus.add(infogys);
									Gson gson = new Gson();
									info3 = new Info3();
									info3.setData(listInfogus);
									info3.setStatus("ok");
									String jsons = gson.toJson(info3);
									new Thread(new GysThread(insotckHandler,jsons ,64, Activity_GYS.this)).start();
								}
							}else{
								Toast.makeText(Activity_GYS.this, "简称和供应商，不能为空", Toast.LENGTH_LONG).show();
							}
							}
						})
						.setNegativeButton("取消", null)
						.show();
				
				
			}
		});
	}
	
    private void initListAllPersons() {
    	
	}
	
    
    
   
	/**
     * 界面控件初始化
     */
    public void Solidcolumn(){
    	jianc = (EditText)findViewById(R.id.jianc);
    	gons = (EditText)findViewById(R.id.gons);
    	diz = (EditText)findViewById(R.id.diz);
    	lianxr = (EditText)findViewById(R.id.lianxr);
    	lianxdh = (EditText)findViewById(R.id.lianxdh);
    	bottom_sure = (ImageView)findViewById(R.id.bottom_sure);
    	title_other = (LinearLayout)findViewById(R.id.title_other);
    	titletxt = (TextView)findViewById(R.id.title_txt);
		title_back = (LinearLayout)findViewById(R.id.title_back);
    	
		bianma = (EditText)findViewById(R.id.bianma);
		bianma1 = (LinearLayout)findViewById(R.id.bianma1);
    	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;

     }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			data.getExtras();
			switch (requestCode) {
				case 4000:
					
					break;
			}
		}
	}

	/**
	 * Both indexOfString results are discarded. The only effect is dismissing myDialog when the
	 * shared singleton reports local data.
	 */
	public void getData(String editxt){
		Log.v("ss", "dafagdfg");
		if(GU.getislocaldata()){
			if(indexOfString(editxt, dest)){
			}
			myDialog.MyDismiss();
		}else {
			if(indexOfString(editxt, dest)){
			}
		}
	}

	/**
	 * Returns true when dest occurs anywhere in src. An empty dest matches every src, because
	 * indexOf("") returns 0.
	 */
	public static boolean indexOfString(String  src,  String dest) {
		boolean flag = false;
		if (src.indexOf(dest) != -1)
			flag = true;
		return flag;
	}

	@Override
	public void onLoad() {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}	
	

	@Override
	public boolean onLongClick(View v) {
			// editText1 gets request code 4000, and other views get 0. onActivityResult reads the
			// extras for 4000 but does nothing with them.
			Intent intent = new Intent();
			intent.setClass(Activity_GYS.this, MipcaActivityCapture.class);
			int requestCode = 0;
			switch (v.getId()) {
			case R.id.editText1:
				requestCode = 4000;
				break;
			}
			startActivityForResult(intent, requestCode);
			return false;
	
	}
	
	/**
	 * Consumes the ACTION_DOWN of Enter without any further action. Any exception is shown through
	 * errorDialog rather than thrown.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		
			try {
				int ids = v.getId();
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
					flag = true;
				}
			} catch (Exception e) {
				PDAMethods.errorDialog(e.getMessage(), this);
			}
		
		return flag;
	}
	
	public boolean show;
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("Activity_JCZL", "start onRestart~~~");
		
	}
	
}
