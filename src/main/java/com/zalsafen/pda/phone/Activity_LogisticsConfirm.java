/*
 * Runs the load-confirmation screen. Pressing Enter in the order field starts a ConfirmThread, and
 * confirmHandler takes the reply and fills the hidden plate field and the scanned/total counters.
 * Each UPC entered with Enter then starts another thread. On success the handler raises the
 * scanned X count locally, and once both counts equal their totals it clears the form for the next
 * order. The two buttons open ScanList for the current order only after a plate has been loaded.
 * In keyboard mode, long-pressing a field opens the camera scanner, and onActivityResult writes
 * the scanned text back into that field.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.ConfirmThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class Activity_LogisticsConfirm extends Activity implements View.OnClickListener, View.OnKeyListener, View.OnLongClickListener {

	private LinearLayout title_back;
	public static final String Tag = "Activity_LogisticsConfirm";
	private LinearLayout title_other;    
    private TextView titletxt;
    private GlobaUtils GU=GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
    
	private MyprogressDialog myDialog;
    /**
     * Totals come from the server as strings and are parsed only when compared with the counters;
     * they stay null until a type 20 reply has been handled.
     */
    private String P_NUM,X_NUM;
    /**
     * Set from the type 20 reply; after that only SCANED_X_NUM changes, raised by one for each
     * successful UPC reply.
     */
    private int SCANED_P_NUM,SCANED_X_NUM;
    /**
     * activity_load_truck_thcp holds the plate number from the server, and both buttons check that
     * it is non-empty before opening ScanList.
     */
    private EditText activity_load_truck_output,    
    activity_load_truck_thcp, 
    activity_load_truck_plate,
    activity_load_truck_bhsl, 
    activity_load_truck_xhsl, 
    activity_load_truck_upc;
    
    private Button 
    activity_load_truck_ysbzbh, 
    activity_load_truck_wsbzbh;
    
     
    private ListView listview_receving_ysupc;
    /**
	 * 构造者ID
	 */
	private String maker="";
	
	private boolean P_State = false;
	private String SHR = "";
		
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	Log.i("Tag",Activity_LogisticsConfirm.Tag);
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_logisticsconfirm);
        addWidget();
    }
    
    public void addWidget(){
    	//初始化加载进度框
    	myDialog = new MyprogressDialog(this);
    	
		
		activity_load_truck_output = (EditText)this.findViewById(R.id.activity_load_truck_output);
		activity_load_truck_thcp = (EditText)this.findViewById(R.id.activity_load_truck_thcp);
		activity_load_truck_plate = (EditText)this.findViewById(R.id.activity_load_truck_plate);
		activity_load_truck_bhsl = (EditText)this.findViewById(R.id.activity_load_truck_bhsl);		
		activity_load_truck_xhsl = (EditText)this.findViewById(R.id.activity_load_truck_xhsl);
		activity_load_truck_upc = (EditText)this.findViewById(R.id.activity_load_truck_upc);
		activity_load_truck_ysbzbh = (Button)this.findViewById(R.id.activity_load_truck_ysbzbh);		
		activity_load_truck_wsbzbh = (Button)this.findViewById(R.id.activity_load_truck_wsbzbh);		
		listview_receving_ysupc = (ListView)this.findViewById(R.id.listview_receving_ysupc);		
		
    	Intent intent = this.getIntent();
        this.titletxt=(TextView)findViewById(R.id.title_txt);
        this.titletxt.setText(intent.getStringExtra("titletxt"));    	
        
        //返回键的设定
		this.title_back = (LinearLayout)findViewById(R.id.title_back);
		this.title_back.setOnClickListener(this);
		
		//按钮事件的设置
		activity_load_truck_ysbzbh.setOnClickListener(this);
		activity_load_truck_wsbzbh.setOnClickListener(this);
		
		//文本框事件的设置
		activity_load_truck_output.setOnKeyListener(this);
		activity_load_truck_plate.setOnKeyListener(this);
		activity_load_truck_upc.setOnKeyListener(this);		
		
		//用户名
		maker=this.GU.getUser();	
		  
		//PDA键盘
		SharedPreferences sp = this.getSharedPreferences("userinfo",MODE_PRIVATE);
		// A stored spinner value of 0 leaves long-press scanning off; any other value adds
		// long-press listeners so the camera scanner can fill the order, plate and UPC fields.
		int type=sp.getInt("spinner",0);
		if(type==0){
			Log.e("","PDA No keyboard");
			activity_load_truck_output.setOnClickListener(this);			
			}else{
				activity_load_truck_output.setOnLongClickListener(this);				
				activity_load_truck_plate.setOnLongClickListener(this);
				activity_load_truck_upc.setOnLongClickListener(this);
			}
		
		
		    	
    }  
    
    @Override
	public void onClick(View v) {
    	int id = v.getId();
				
    	// Read once before the switch; an empty value means no order reply has filled the plate
    	// yet, so both scan-list buttons show an error instead of opening.
    	String thcp = PDAMethods.getEdit(activity_load_truck_thcp);//获取hidden字段补货厂牌号
    	
		switch (id) {
		case R.id.activity_load_truck_ysbzbh:
			// Type 1642 and 1643 select which ScanList view opens; both pass the current order
			// number and the user from GlobaUtils.
			if (!PDAMethods.isNull(thcp)) {
				startActivity(new Intent(this, ScanList.class).putExtra("type", 1642)
						.putExtra("chdh", PDAMethods.getEdit(activity_load_truck_output))
						.putExtra("maker", maker));
			} else {
				PDAMethods.errorDialog(this.getResources().getString(R.string.T_cch), this);
			}
			break;
		case R.id.activity_load_truck_wsbzbh:
			if (!PDAMethods.isNull(thcp)) {
				startActivity(new Intent(this, ScanList.class).putExtra("type", 1643)
						.putExtra("chdh", PDAMethods.getEdit(activity_load_truck_output))
						.putExtra("maker", maker));
			} else {
				PDAMethods.errorDialog(this.getResources().getString(R.string.T_cch), this);
			}
			break;
			
		case R.id.title_back: 
	    	finish();   	
	    	break;  
		} 
	}
    /**
	 * 回车事件
	 */
	@SuppressLint({ "HandlerLeak", "DefaultLocale" })
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int ids = v.getId();
		boolean ret = false;		
		// Only the key-down of Enter acts, so each press starts at most one request, and returning
		// true consumes it before the EditText handles it.
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			ret = true;			
			switch (ids) {
			
			case R.id.activity_load_truck_output:
				// The order number is trimmed here, and a blank value does nothing at all; the
				// other branches show an error dialog instead.
				String chdh = PDAMethods.getEdit(activity_load_truck_output).trim();
				if (!PDAMethods.isNull(chdh)) {
					myDialog.MyDialogStart();
					new Thread(new ConfirmThread(chdh, 20, confirmHandler,this)).start();
				}
				break;
			case R.id.activity_load_truck_plate:
				String cch = PDAMethods.getEdit(activity_load_truck_output);//获取单号
				String xgcp = PDAMethods.getEdit(activity_load_truck_thcp);//获取厂牌从服务器得到的厂牌号
				if (!PDAMethods.isNull(cch)) {
					if (!PDAMethods.isNull(xgcp)) {
						String xgcps = PDAMethods.getEdit(activity_load_truck_plate);//获取厂牌输入框输入的厂牌号
						// The typed plate is compared case-insensitively with the one the server
						// returned, and only a mismatch is reported.
						if(xgcps.toLowerCase().equals(xgcp.toLowerCase())){
							
						}else{						
							PDAMethods.errorDialog(this.getResources().getString(R.string.cphcw), this);
								
						} 					
					} else {
						PDAMethods.errorDialog(this.getResources().getString(R.string.xgcpisnull), this);
					}
				} else {
					PDAMethods.errorDialog(this.getResources().getString(R.string.cchisnull), this);
				}
				break;
			case R.id.activity_load_truck_upc:
				String chdh1 = PDAMethods.getEdit(activity_load_truck_output);
				String s_upc = PDAMethods.getEdit(activity_load_truck_upc);
			
				// Both the UPC and the order number must be present; the progress dialog stays up
				// until confirmHandler dismisses it.
				if (!PDAMethods.isNull(s_upc) && !PDAMethods.isNull(chdh1) ) {
					myDialog.MyDialogStart();										
					new Thread(new ConfirmThread(chdh1,21,s_upc,maker,confirmHandler,this)).start();

				} else {
					PDAMethods.errorDialog(this.getResources().getString(R.string.T_loadtruck), this);
				}
				break;
			
			}
		}
		return ret;
	}
	
	/**
	 * 用于获取条码详细信息的hander
	 */
	@SuppressLint("HandlerLeak")
	Handler confirmHandler = new Handler() {
		// The reply text in msg.obj is parsed as JSON, and msg.arg1 selects the branch: 20 for an
		// order lookup and 21 for a UPC scan.
		public void handleMessage(Message msg) {			
				if(msg.obj!=null){	
					try {
				JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					// A status other than "ok" is shown as the error message itself and also
					// chooses the beep pattern for three known texts.
					if (status.equals("ok")) {
						switch (msg.arg1) {
						case 20:							
							// Only the first element of the data array is read, for the plate
							// number and the four counters.
							JSONObject objectJson = strObject.getJSONArray("data").getJSONObject(0);
							String PlateNumber = objectJson.getString("PlateNumber");
							
							P_NUM =  objectJson.getString("P_NUM");
							SCANED_P_NUM =  objectJson.getInt("SCANED_P_NUM");
							X_NUM =  objectJson.getString("X_NUM");
							SCANED_X_NUM =  objectJson.getInt("SCANED_X_NUM");
							activity_load_truck_thcp.setText(PlateNumber);
							activity_load_truck_bhsl.setText(SCANED_P_NUM+"/"+P_NUM);
							activity_load_truck_xhsl.setText(SCANED_X_NUM+"/"+X_NUM);
							
							activity_load_truck_upc.requestFocus();
							PDAMethods.getFocus(activity_load_truck_upc);
							
							break;
						case 21:					
							PDAMethods.getEdit(activity_load_truck_upc);
								// The counters are not re-read from the server. For example, with
								// P_NUM "2", SCANED_P_NUM 2, X_NUM "5" and SCANED_X_NUM 4, this
								// scan makes 5/5 and 2/2, so the form clears.
								SCANED_X_NUM = SCANED_X_NUM +1;
								activity_load_truck_bhsl.setText(SCANED_P_NUM+"/"+P_NUM);
								activity_load_truck_xhsl.setText(SCANED_X_NUM+"/"+X_NUM);
								// The null checks stop the comparison before any order has loaded;
								// otherwise the UPC field is emptied for the next scan.
								if(P_NUM != null && X_NUM != null && Integer.parseInt(P_NUM) == SCANED_P_NUM && Integer.parseInt(X_NUM) == SCANED_X_NUM){
									clearAllText();  
									activity_load_truck_output.requestFocus();
								}else{
									activity_load_truck_upc.setText("");
									PDAMethods.getFocus(activity_load_truck_upc);

								}
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_LogisticsConfirm.this,1);
							break;
						}
					
					} else {
						PDAMethods.errorDialog(status, Activity_LogisticsConfirm.this);	
				
						if(status.equals("条码已扫描"))
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_LogisticsConfirm.this,16);
						else if(status.equals("扫描失败"))
	    					BeepUtilsObj.playBeepSoundAndVibrate(Activity_LogisticsConfirm.this,2);
						else if(status.equals("无此条码"))
	    					BeepUtilsObj.playBeepSoundAndVibrate(Activity_LogisticsConfirm.this,4);
						
						activity_load_truck_upc.setText("");
						PDAMethods.getFocus(activity_load_truck_upc);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					
					activity_load_truck_upc.setText("");
					PDAMethods.getFocus(activity_load_truck_upc);
				}
				// Dismissed on success, on an error status and after a JSON failure alike, so the
				// dialog started in onKey closes.
				myDialog.MyDismiss();
			}
		};
	};
	/**
	 * 清除文本框
	 */
	public void clearAllText() {
		// Called once every count of the order is met; it empties every field, including the
		// hidden plate that the buttons check.
		activity_load_truck_output.setText("");
		activity_load_truck_thcp.setText("");
		activity_load_truck_plate.setText("");
		activity_load_truck_bhsl.setText("");
		activity_load_truck_xhsl.setText("");
		activity_load_truck_upc.setText("");
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
		Bundle bundle = data.getExtras();
		
		Log.e("","requestCode=" + requestCode);
		Log.e("","resultCode=" + resultCode);
		// Request codes match onLongClick: 2000 for the order field, 2002 for the plate and 2003
		// for the UPC, each filled from the "result" extra with the cursor moved to the end.
		switch (requestCode) {
		case 2000:
			activity_load_truck_output.setText(bundle.getString("result"));
			activity_load_truck_output.setSelection(activity_load_truck_output.getText().length());
			break;
		case 2001:
			
			activity_load_truck_upc.setText("");
			PDAMethods.getFocus(activity_load_truck_upc);
			break;
		case 2002:
			activity_load_truck_plate.setText(bundle.getString("result"));
			activity_load_truck_plate.setSelection(activity_load_truck_plate.getText().length());
			break;
		case 2003:
			activity_load_truck_upc.setText(bundle.getString("result"));
			activity_load_truck_upc.setSelection(activity_load_truck_upc.getText().length());
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
        intent.setClass(this, MipcaActivityCapture.class);
        // For any view not listed below, the request code stays 0 and matches no case in
        // onActivityResult.
        int requestCode=0;
		switch (v.getId()) {
		case R.id.activity_load_truck_output:
			requestCode = 2000;
			break;

		case R.id.activity_load_truck_plate:
			requestCode = 2002;
			break;
		case R.id.activity_load_truck_upc:
			requestCode = 2003;
			break;
		case R.id.activity_load_truck_zblx:
			requestCode = 2004;
			break;
		}
		startActivityForResult(intent, requestCode);
		return false;
	}
}
