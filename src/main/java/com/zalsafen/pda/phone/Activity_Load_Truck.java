/*
 * Runs the truck-loading screen. Pressing Enter in activity_load_truck_chdh sends request 20
 * through a background LoadTruckThread. loadTruckHandler writes the reply into the plate, count
 * and remark fields and keeps the totals and scanned counters in fields. Each Enter in
 * activity_load_truck_bzbh, or a nonzero spinner pick, sends request 21. The same handler then
 * bumps a counter and clears the form once both totals are met after a pallet-level request. Long
 * clicks open MipcaActivityCapture, and onActivityResult routes the scanned text back to a field
 * by request code.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.common.ZBLXCommon;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.LoadTruckThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装车模块
 * */
@SuppressLint("DefaultLocale")
public class Activity_Load_Truck extends Activity implements View.OnClickListener,View.OnKeyListener,View.OnLongClickListener{ 

	/**
	 * activity_load_truck_thcp, bhsl, xhsl and zysx are filled only from the request-20 reply;
	 * chdh, chdh_unit and bzbh are where the user types or scans input.
	 */
	private EditText activity_load_truck_chdh,activity_load_truck_thcp,activity_load_truck_chdh_unit, 
	activity_load_truck_bhsl,activity_load_truck_xhsl,activity_load_truck_bzbh, 
	activity_load_truck_zysx ;
	private LinearLayout title_back,title_other;
	private MyprogressDialog myDialog;
	
	/**
	 * Totals arrive as strings in the request-20 reply and stay null until then; the handler
	 * compares them with the counters as text.
	 */
	private String P_NUM,X_NUM;
	/**
	 * Counters start from the server's scanned counts and are then incremented locally for each
	 * non-pallet request-21 reply.
	 */
	private int SCANED_P_NUM,SCANED_X_NUM;
	/**
	 * Set true just before a pallet-level request 21 and cleared by the handler once that reply is
	 * processed.
	 */
	private boolean P_State=false;

	private TextView titletxt;
	private Button activity_load_truck_ysbzbh,activity_load_truck_wsbzbh,btn_loadtruck_hwyc;
	private Spinner activity_load_truck_zblx=null;  
	public static final String Tag="Activity_Load_Truck";
	private String SHR="";
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", Tag);
		// Both window settings must come before setContentView, since requestWindowFeature cannot
		// be applied after content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_truck);
		
		addWidget();
	}
	/**添加控件*/
	public void addWidget() {
		// The dialog is started before every thread request and dismissed in loadTruckHandler.
		myDialog = new MyprogressDialog(this);
		activity_load_truck_chdh=(EditText)findViewById( R.id.activity_load_truck_chdh);
		activity_load_truck_thcp=(EditText)findViewById( R.id.activity_load_truck_thcp);
		activity_load_truck_chdh_unit=(EditText)findViewById( R.id.activity_load_truck_chdh_unit);
		activity_load_truck_bhsl=(EditText)findViewById( R.id.activity_load_truck_bhsl);
		activity_load_truck_xhsl=(EditText)findViewById( R.id.activity_load_truck_xhsl);
		activity_load_truck_bzbh=(EditText)findViewById( R.id.activity_load_truck_bzbh);
		activity_load_truck_zysx=(EditText)findViewById( R.id.activity_load_truck_zysx);
		activity_load_truck_zblx=(Spinner)findViewById( R.id.activity_load_truck_zblx);
		activity_load_truck_ysbzbh=(Button)findViewById( R.id.activity_load_truck_ysbzbh);
		activity_load_truck_wsbzbh=(Button)findViewById( R.id.activity_load_truck_wsbzbh);
		btn_loadtruck_hwyc=(Button)findViewById( R.id.btn_loadtruck_hwyc);
		Intent intent = getIntent();
		titletxt=(TextView)findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));//获取界面传过来的参数
		title_back=(LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		
		activity_load_truck_ysbzbh.setOnClickListener(this);
		activity_load_truck_wsbzbh.setOnClickListener(this);
		btn_loadtruck_hwyc.setOnClickListener(this);
		
		// The spinner gets the key listener too, so Enter on it is consumed by onKey's default
		// branch.
		activity_load_truck_chdh.setOnKeyListener(this);
		activity_load_truck_zblx.setOnKeyListener(this);
		activity_load_truck_chdh_unit.setOnKeyListener(this);
		activity_load_truck_bzbh.setOnKeyListener(this);

		/**
		 * 读取系统配置
		 * 如果有配置扫描枪设置为不可编辑EditText
		 */
		SharedPreferences sharedPreferences=getSharedPreferences("userinfo", MODE_PRIVATE);
		// A missing key reads as 0, so no-keyboard mode is the default until the setting is
		// stored.
		int spinners=sharedPreferences.getInt("spinner", 0);
		if(spinners==0){
			Log.e("", "PDA No keyboard");
			PDAMethods.NoKeyboard(activity_load_truck_chdh, this); //把输入框设置为不可编辑
			PDAMethods.NoKeyboard(activity_load_truck_chdh_unit, this);
			PDAMethods.NoKeyboard(activity_load_truck_bzbh, this);
		}else{//长按输入框打开扫码界面
			activity_load_truck_chdh.setOnLongClickListener(this);
			activity_load_truck_chdh_unit.setOnLongClickListener(this);
			activity_load_truck_bzbh.setOnLongClickListener(this);
		}

		addSpinner();
	}

	public void addSpinner(){
		// Display labels; the selected position indexes ZBLXCommon.LOAD_ZBLXEN in parallel, so
		// both arrays must keep the same order.
		String[] mItems =ZBLXCommon.LOAD_ZBLXCH;;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,  
				android.R.layout.simple_spinner_item, mItems);  
		// 设置下拉列表的风格  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		// 将adapter 添加到spinner中  
		activity_load_truck_zblx.setAdapter(adapter);
		// 添加Spinner事件监听  
		activity_load_truck_zblx.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 sends nothing, so the first entry acts as an empty choice, and the
				// reset in clearAllText triggers no request.
				if(position!=0){
					zblxs=position;
					String cph = PDAMethods.getEdit(activity_load_truck_chdh_unit);
					String chdh1 = PDAMethods.getEdit(activity_load_truck_chdh);
					String bzbh = PDAMethods.getEdit(activity_load_truck_bzbh);
					// All three fields must be filled; any empty one gives the same T_loadtruck
					// error and sends nothing.
					if (!PDAMethods.isNull(cph)) {
						if (!PDAMethods.isNull(bzbh)) {
							if (!PDAMethods.isNull(chdh1)) {
								// Pallet-level request: the type from LOAD_ZBLXEN goes in place of
								// a package code, so bzbh is blanked and P_State marks the reply
								// as pallet-level.
								String zblx=ZBLXCommon.LOAD_ZBLXEN[zblxs];
								bzbh = "";
								P_State = true;
								myDialog.MyDialogStart();
						        // Code 21 matches the case in loadTruckHandler that updates the
						        // counters.
						        new Thread(new LoadTruckThread(chdh1,21,bzbh,zblx,loadTruckHandler,Activity_Load_Truck.this)).start();
							}
							else {
								PDAMethods.errorDialog(getResources().getString(R.string.T_loadtruck),Activity_Load_Truck.this);
							}
						}else{
							PDAMethods.errorDialog(getResources().getString(R.string.T_loadtruck),Activity_Load_Truck.this);
						}
					}else{
						PDAMethods.errorDialog(getResources().getString(R.string.T_loadtruck),Activity_Load_Truck.this);
					}
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}  
		}));
	}
	/**
	 * Last nonzero spinner position; clearAllText sets it back to 0.
	 */
	private int zblxs=0;
	@Override
	public void onClick(View v) {
		// Both scan-list buttons require the plate filled by a request-20 reply; type 1642 or 1643
		// tells ScanList which list to show.
		String thcp=PDAMethods.getEdit(activity_load_truck_thcp);
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		case R.id.activity_load_truck_ysbzbh:// 已收
			if (!PDAMethods.isNull(thcp)) {
				startActivity(new Intent(this,ScanList.class)
						.putExtra("type", 1642)
						.putExtra("chdh",PDAMethods.getEdit(activity_load_truck_chdh)));
			}
			else{
				PDAMethods.errorDialog(getResources().getString(R.string.T_cch),this);
			}
			break;
		case R.id.activity_load_truck_wsbzbh:// 未收
			if (!PDAMethods.isNull(thcp)) {
				startActivity(new Intent(this,ScanList.class)
						.putExtra("type", 1643)
						.putExtra("chdh",PDAMethods.getEdit(activity_load_truck_chdh)));
			}
			else{
				PDAMethods.errorDialog(getResources().getString(R.string.T_cch),this);
			}
			break;	
		case R.id.btn_loadtruck_hwyc://货物遗存
			
			// Trimmed here, unlike the code read through getEdit; both must be non-empty before
			// the abnormal-goods screen opens.
			String rch = activity_load_truck_chdh.getText().toString().trim();//收货仓号
			String bzbh = PDAMethods.getEdit(activity_load_truck_bzbh);
			if(!PDAMethods.isNull(rch) && !PDAMethods.isNull(bzbh)){

				Intent intent = new Intent();
				intent.setClass(this, Activity_Shipping_abnormal.class);
				intent.putExtra("intentTag", "Activity_Load_Truck");
				intent.putExtra("intentBZBH", bzbh);
				intent.putExtra("intentRCH", rch);
				// SHR is only ever the empty initial value in the code shown.
				intent.putExtra("intentSHR", SHR);
				startActivity(intent);
				
			}else{
				PDAMethods.tip(4, R.color.tip_alert, "请先扫描出仓号和包装编号.", this);
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint({ "HandlerLeak", "DefaultLocale" })
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int ids=v.getId();
		String cph;
		String chdh;
		String bzbh;
		// Only Enter key-down is handled and consumed for every listened view; all other keys, and
		// the Enter key-up, return false and reach the view normally.
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (ids) {
			case R.id.activity_load_truck_chdh: //仓号
				chdh=PDAMethods.getEdit(activity_load_truck_chdh).trim();
				if(!PDAMethods.isNull(chdh)){
					myDialog.MyDialogStart();
					// Request 20 carries only the trimmed activity_load_truck_chdh value; its
					// reply fills the plate, counts and remark.
					new Thread(new LoadTruckThread(chdh,20,loadTruckHandler,this)).start();
				}
				break;
			case R.id.activity_load_truck_chdh_unit: //车牌号
				//验证车牌号是否一致
				cph=PDAMethods.getEdit(activity_load_truck_chdh);
				String xgcp=PDAMethods.getEdit(activity_load_truck_thcp);
				if(!PDAMethods.isNull(cph)){
					if(!PDAMethods.isNull(xgcp)){
						String xgcps=PDAMethods.getEdit(activity_load_truck_chdh_unit);
						// Case-insensitive match, so "abc123" equals "ABC123"; a mismatch only
						// shows cphcw and sends nothing.
						if(!xgcps.toLowerCase().equals(xgcp.toLowerCase())){
							PDAMethods.errorDialog(getResources().getString(R.string.cphcw), this);
						}
					}else{
						PDAMethods.errorDialog(getResources().getString(R.string.xgcpisnull),this);
					}
				}else{
					PDAMethods.errorDialog(getResources().getString(R.string.cchisnull), this);
				}	
				break;
			case R.id.activity_load_truck_bzbh://包装编号
				// activity_load_truck_chdh_unit is checked only for being non-empty here, not
				// compared with the plate again.
				cph=PDAMethods.getEdit(activity_load_truck_chdh_unit);
				chdh=PDAMethods.getEdit(activity_load_truck_chdh);
				bzbh=PDAMethods.getEdit(activity_load_truck_bzbh);
				if(!PDAMethods.isNull(cph)){
					if (!PDAMethods.isNull(bzbh)) {
						if(!PDAMethods.isNull(chdh)){
							String zblx="";
							// A code ending in PLT, e.g. "A01plt", is sent whole as zblx with an
							// empty bzbh and P_State set. Any other code goes as bzbh with an
							// empty zblx.
							if (bzbh.toUpperCase().endsWith("PLT")) {
								zblx=bzbh;
								bzbh="";
								P_State=true;
							}
							myDialog.MyDialogStart();
							new Thread(new LoadTruckThread(chdh,21,bzbh,zblx,loadTruckHandler,this)).start();
						}
						else {
							PDAMethods.errorDialog(getResources().getString(R.string.T_loadtruck),this);
						}
					} else{
						PDAMethods.errorDialog(getResources().getString(R.string.T_loadtruck),this);
					}
				}else{
					PDAMethods.errorDialog(getResources().getString(R.string.T_loadtruck),this);
				}
				break;

			default:
				break;
			}
			return true;
		}else {
			return false;
		}	
	}

	/**
	 * 处理从服务上获得数据
	 */
	@SuppressLint("HandlerLeak")
	Handler loadTruckHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {
					// Any status other than "ok" is shown as the error text itself.
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					if (status.equals("ok")) {
						JSONArray array; // 返回数组
						JSONObject objectJson;
						String REMARK = "";// 注意事项
						switch (msg.arg1) { //msg.arg1从页面传过来的参数
						case 20:// 查询仓号
							array = strObject.getJSONArray("data");
							// Only the first row is used; a missing key or empty array throws
							// JSONException, which is caught below, and the dialog is still
							// dismissed.
							objectJson = array.getJSONObject(0);
							String THCP_HK = objectJson.getString("THCP_HK"); // 车牌号
							P_NUM = objectJson.getString("P_NUM");
							SCANED_P_NUM=objectJson.getInt("SCANED_P_NUM");
							X_NUM = objectJson.getString("X_NUM");
							SCANED_X_NUM=objectJson.getInt("SCANED_X_NUM");
							REMARK = objectJson.getString("REMARK");
							
							activity_load_truck_thcp.setText(THCP_HK);
							// Shown as scanned/total, e.g. 3 and "10" give "3/10".
							activity_load_truck_bhsl.setText(SCANED_P_NUM+"/"+P_NUM);
							activity_load_truck_xhsl.setText(SCANED_X_NUM+"/"+X_NUM);
							activity_load_truck_zysx.setText(REMARK);
							break;
						case 21:// 包装编号
							String bzbh = PDAMethods
									.getEdit(activity_load_truck_bzbh);
							// P_State is true only for a pallet-level request (a PLT code or a
							// spinner pick); then the per-code counters are left alone and the
							// finish check waits for this reply.
							if(!P_State){
								// The code is read from the field at reply time; after
								// upper-casing, any P in it counts as P, e.g. "ab-p01" goes to
								// SCANED_P_NUM while "X001" goes to SCANED_X_NUM.
								if (bzbh.toUpperCase().contains("P"))
									SCANED_P_NUM++;
								else
									SCANED_X_NUM++;
							}

							activity_load_truck_bhsl.setText(SCANED_P_NUM+"/"+P_NUM);
							activity_load_truck_xhsl.setText(SCANED_X_NUM+"/"+X_NUM);
							//如果包装编号的量已经和总量一致则进入下一轮
							if (P_NUM != null && X_NUM != null && P_NUM.equals(SCANED_P_NUM +"")&&
									X_NUM.equals(SCANED_X_NUM+"")&&P_State) {
									clearAllText();
									activity_load_truck_chdh.requestFocus();
							}else{
								// After a pallet-level reply the code field is emptied; resetting
								// P_State makes the next single code count again.
								if(P_State){
									activity_load_truck_bzbh.setText("");
								}
								P_State=false;
								PDAMethods.getFocus(activity_load_truck_bzbh);
							}
							break;
						default:
							break;
						}
					} else {
						PDAMethods.errorDialog(status, Activity_Load_Truck.this);
					}

				} catch (JSONException e) {
					// Parse errors are only printed; the screen keeps its current values.
					e.printStackTrace();
				}
				// 关闭等待框
				myDialog.MyDismiss();
			}
		}
	};

	// 清空页面所有内容
	public void clearAllText() {
		// Rebuilding the adapter puts the spinner back on position 0 so that a new round starts
		// with no type selected.
		zblxs=0;
		addSpinner();
		activity_load_truck_chdh.setText("");
		activity_load_truck_thcp.setText("");
		activity_load_truck_chdh_unit.setText("");
		activity_load_truck_bhsl.setText("");
		activity_load_truck_xhsl.setText("");
		activity_load_truck_bzbh.setText("");
		activity_load_truck_zysx.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle=null;
		// Without result data nothing is filled, and super is not called.
		if(null!=data){
			bundle=data.getExtras();
			Log.e("",  "requestCode="+requestCode);
			Log.e("",  "resultCode="+resultCode);
			switch (requestCode) {
			case 2000:
				// The scanner's "result" extra goes into the field chosen by request code, and the
				// cursor moves to its end.
				activity_load_truck_chdh.setText(bundle.getString("result"));
				activity_load_truck_chdh.setSelection(activity_load_truck_chdh.getText().length());
				break;
			case 2002:
				activity_load_truck_chdh_unit.setText(bundle.getString("result"));
				activity_load_truck_chdh_unit.setSelection(activity_load_truck_chdh_unit.getText().length());
				break;
			case 2003:
				activity_load_truck_bzbh.setText(bundle.getString("result"));
				activity_load_truck_bzbh.setSelection(activity_load_truck_bzbh.getText().length());
				break;
			case 2001:
				// 2001 clears the code field and refocuses it, then falls into default, which only
				// breaks.
				activity_load_truck_bzbh.setText("");
				PDAMethods.getFocus(activity_load_truck_bzbh);
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		// Views not listed keep request code 0, which onActivityResult ignores; 2004 has no case
		// there either.
		int requestCode=0;
		switch (v.getId()) {
		case R.id.activity_load_truck_chdh:
			requestCode=2000;
			break;
		case R.id.activity_load_truck_chdh_unit:
			requestCode=2002;
			break;
		case R.id.activity_load_truck_bzbh:
			requestCode=2003;
			break;
		case R.id.activity_load_truck_zblx:
			requestCode=2004;
			break;
		default:
			break;
		}
		startActivityForResult(intent, requestCode);
		// Returning false reports the long click as not consumed.
		return false;
	}

}
