/*
 * Login screen that restores saved preferences into the GlobaUtils singleton, then signs the user
 * in either locally through the Fangfa helper or remotely through LoginThread. LoginThread sends
 * its JSON reply to `handler`. On success both paths store the user in the "userinfo" preferences
 * and in GU, start Activity_Main and finish this activity. onCreate reads the package version
 * name, calls addWidget (which also runs initSpinner and then init) and starts an UpdateAppManager
 * check. A separate path, `loadTruckHandler`, parses a server version reply and offers to start
 * UpdateService when the server version is higher than the local one.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.utils.httpUtils.UpdateAppManager;
import com.main.update.UpdateService;
import com.main.update.getverThread;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.LoginThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Login extends Activity implements View.OnClickListener {
	private static final String Tag = "LoginActivity";
	GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private EditText userName, passWord;
	private Button login_btn;
	private ImageButton ip_setting;
	private CheckBox cb_remember_pwd,cb_local;
	private TextView verno;
	private SharedPreferences sp = null;
	private SharedPreferences setsp = null;
	private int spinnerIndex = 0;
	private Spinner mSpinner;
	private MyprogressDialog myDialog;
	private UpdateAppManager updateManager;
	/**
	 * Static, so the values are shared by every instance: addWidget sets localVersion,
	 * loadTruckHandler sets serverVersion, and checkVersion compares the two.
	 */
	public static double localVersion = 0, serverVersion = 0;
	public static String downloadDir = "snipsv7/";
	/**
	 * filename and APP_NAME are filled from the server version reply and passed as extras to
	 * UpdateService when the user accepts the update.
	 */
	String filename = "";
	String APP_NAME = "";
	private String thisVersionName="";
	Fangfa helper;
	/* 处理服务器返回的版本信息 */
	@SuppressLint("HandlerLeak")
	Handler loadTruckHandler = new Handler() {
		// Messages with a null obj are ignored. Only a reply whose status is "ok" and whose arg1
		// is 9999999 is parsed, and the first element of its "data" array supplies Version,
		// filename and APP_NAME. The progress dialog is dismissed after any non-null message, even
		// when the JSON fails to parse.
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					if (status.equals("ok")) {
						switch (msg.arg1) {
						case 9999999:
							JSONArray array = strObject.getJSONArray("data");
							JSONObject objectJson = array.getJSONObject(0);
							String verstr = objectJson.getString("Version");
							filename = objectJson.getString("filename");
							APP_NAME = objectJson.getString("APP_NAME");
							// Version must be a numeric string, for example "3.3" gives 3.3; a
							// NumberFormatException is not caught by the JSONException handler.
							serverVersion = Double.parseDouble(verstr);
							checkVersion();
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				myDialog.MyDismiss();
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONArray array;
			try {
				array = new JSONArray(msg.obj.toString());
				JSONObject json;
				json = array.getJSONObject(0);
				if (json != null) {
					try {
						if (json.toString().contains("rvcode")) {
							int state = json.getInt("rvcode");
							// rvcode 2 is success: the remember and local checkbox states are
							// saved, and then the server's user_id is recorded.
							if (state == 2) {
								boolean autoLogin = check();
								boolean islocaldata=check2();
								addSharedPreferences(autoLogin, userName
										.getText().toString().trim(), passWord
										.getText().toString().trim(),islocaldata);
								sp = Activity_Login.this.getSharedPreferences(
										"userinfo", MODE_PRIVATE);
								// An empty user_id leaves the user on this screen, because no
								// navigation happens; the button is still re-enabled below.
								if (!json.getString("user_id").equals("")) {
									SharedPreferences.Editor editor = sp.edit();
									// This write comes after addSharedPreferences, so user_id
									// overwrites the uname that the unchecked remember box just
									// cleared to null.
									editor.putString("uname", json
											.getString("user_id"));
									GU.setUser(json.getString("user_id"));
									GU.setislocaldata(check2());
									GU.setcom(json.getString("com"));
									editor.commit();
									Activity_Login.this
											.startActivity(new Intent(
													Activity_Login.this,
													Activity_Main.class));
									Activity_Login.this.finish();
								}
							} else if (state == 1 || state == 3) {
								PDAMethods.tip(4, R.color.alert, json
										.getString("rvmsg"),
										Activity_Login.this);
								
								
								Toast.makeText(
										Activity_Login.this,
										json.getString("rvmsg"),
										Toast.LENGTH_SHORT).show();
								
							}
						} else {
							// A reply without rvcode is reported with the unconnect string.
							PDAMethods.tip(4, R.color.alert,
									getResources().getString(R.string.unconnect),
									Activity_Login.this);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// This runs after either parse outcome, so the button disabled in onClick becomes
			// usable again.
			Activity_Login.this.login_btn.setEnabled(true);
			myDialog.MyDismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", Tag);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		try {
			// If lookup fails, thisVersionName keeps its empty default, and that empty value is
			// what checkupdate sends.
			thisVersionName=getVersionName();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		helper = new Fangfa(this);
		addWidget();
		checkupdate();
	}

	
	/**
	 * 获取本应用的版本信息
	 */
	private String getVersionName() throws Exception{
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		String version = packInfo.versionName;
		return version;
	}
	
	private void checkupdate() {
		// checkupdate passes the cus_id string resource, the current version name and "1" to
		// checkUpdateInfo.
		updateManager = new UpdateAppManager(Activity_Login.this);
		updateManager.checkUpdateInfo(
				getResources().getString(R.string.cus_id), thisVersionName,
				"1");
	}

	public void addWidget() {
		cb_remember_pwd = (CheckBox) this.findViewById(R.id.cb_remember_pwd);
		cb_local=(CheckBox) this.findViewById(R.id.cb_local);
		myDialog = new MyprogressDialog(Activity_Login.this);
		login_btn = (Button) this.findViewById(R.id.login_btn);
		userName = (EditText) this.findViewById(R.id.userName);
		passWord = (EditText) this.findViewById(R.id.passWord);
		ip_setting = (ImageButton) this.findViewById(R.id.ip_setting);
		verno = (TextView) this.findViewById(R.id.verno);
		ip_setting.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		/* 获取保存在userinfo文件中的用户信息 */
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		GU.sethistory_bluetooth_address(sp
				.getString("history_bluetooth_address", ""));
		GU.setIsRemember_zb(sp.getBoolean("isRemember_zb", false));
		GU.setIndex_zb(sp.getInt("index_zb", 0));
		GU.setSp_totalpac(sp.getString("totalpac", null));
		String totalpac = sp.getString("totalpac", null);// 总单
		GU.setIndex_zblx(sp.getInt("index_zblx", 0));
		GU.setSp_zblx(sp.getString("zblx", null));
		GU.setIsRemember_ck(sp.getBoolean("isRemember_ck", false));
		GU.setUser(sp.getString("uname", null));
		GU.setislocaldata(sp.getBoolean("islocaldata", false));
		GU.setIsRemember_zdrk(sp.getBoolean("isRemember_zdrk", false));
		
		// initSpinner must come before init, because init calls mSpinner.setSelection.
		initSpinner();
		init();
		// 获取存储的服务器地址
		setsp = getSharedPreferences("Setting", 0);
		String snsoft_url = setsp.getString("ip_string", null);
		// On first run no address is stored yet, so the default base URL is saved for later
		// sessions.
		if (snsoft_url == null) {
			snsoft_url = "http://203.0.113.10:90/snsoft/";
			SharedPreferences.Editor editor = setsp.edit();
			editor.putString("ip_string", snsoft_url);
			editor.commit();
		}
		// The trailing slash is added only to the in-memory copies given to GU and
		// PDACommonUrl.Path; the stored preference is left unchanged.
		if (!snsoft_url.endsWith("/")) {
			snsoft_url += "/";
		}
		GU.setsnsoft_url(snsoft_url);
		PDACommonUrl.Path = snsoft_url;

		// 手机客户端软件版本
		localVersion = Activity_Login.getAppVersionName(Activity_Login.this);
		verno.setText("Ver." + localVersion);

	}

	public void before_checkVersion() {
		// Starts getverThread, which reports back through loadTruckHandler.
		new Thread(new getverThread(getResources().getString(R.string.cus_id),
				loadTruckHandler, Activity_Login.this)).start();
	}

	public static double getAppVersionName(Context context) {
		double versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Only the text before the first comma is parsed, for example "3.2,build7" gives 3.2.
			// Any failure, such as a non-numeric name, is logged and the method returns 0.
			versionCode = Double.parseDouble(pi.versionName.split(",")[0]);
			if (versionCode == 0)
				return versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		System.out.println("当前应用的版本信息：" + versionCode);
		return versionCode;
	}

	public void checkVersion() {
		System.out.println("localVersion:" + localVersion);
		System.out.println("serverVersion:" + serverVersion);
		// The comparison is strict: equal versions show nothing, while local 3.2 against server
		// 3.3 opens the prompt.
		if (localVersion < serverVersion) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.")
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 开启更新服务UpdateService
							Intent updateIntent = new Intent(Activity_Login.this, UpdateService.class);
							updateIntent.putExtra("app_filename", filename);
							updateIntent.putExtra("app_name", APP_NAME);
							startService(updateIntent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 点"取消"按钮，关闭对话框
							dialog.dismiss();
						}
					});
			alert.create().show();
		}
		// The beep plays whether or not the dialog was shown.
		BeepUtilsObj.playBeepSoundAndVibrate(this, 0);
	}

	public void initSpinner() {
		mSpinner = (Spinner) this.findViewById(R.id.login_type_spinner);
		String[] mItems = getResources().getStringArray(R.array.pdatype);
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mItems);
		_Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(_Adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The stored position is used in onClick, where 0 maps to "PDA" and any other
				// position maps to "Phone".
				spinnerIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			String user = userName.getText().toString().trim();
			String pass = passWord.getText().toString().trim();
			// When the local box is checked, helper.cbaxu validates the credentials without any
			// network call, and an empty-string result counts as failure.
			if(check2()){
				if(helper.cbaxu(user, pass).equals("")){					
					Toast.makeText(Activity_Login.this, "登录失败",
							Toast.LENGTH_SHORT).show();
				}else{
					boolean autoLogin =check();
					boolean islocaldata=check2();
					addSharedPreferences(autoLogin, userName
							.getText().toString().trim(), passWord
							.getText().toString().trim(),islocaldata);
					sp = Activity_Login.this.getSharedPreferences(
							"userinfo", MODE_PRIVATE);
					sp.edit().putString("uname", user).commit();
					GU.setUser(user);
					GU.setislocaldata(check2());
					// com is cleared for local logins because there is no server reply to supply
					// it.
					GU.setcom("");
					PDAMethods.tip(4, R.color.alert, "本机登录成功", Activity_Login.this);
					startActivity(new Intent(this, Activity_Main.class));
					Activity_Login.this.finish();
				}
			}else{
				// CheckEdit returns false after showing a tip for the first empty field.
				if (CheckEdit(user, pass)) {
					// These values are read only for logging, and the password itself is masked.
					String uname = sp.getString("uname", null);
					String upswd = sp.getString("upswd", null);
					sp = Activity_Login.this.getSharedPreferences("userinfo",
							MODE_PRIVATE);
					if (uname == null || upswd == null) {

						Log.e("uname", "null");
						Log.e("upswd", "null");

					} else {
						Log.e("uname", sp.getString("uname", null));
						// 不记录密码明文
						Log.e("upswd", "******");
					}
					String s;
					if (spinnerIndex == 0) {
						s = "PDA";
					} else {
						s = "Phone";
					}
					// The dialog and the disabled button stay in place until `handler` processes
					// the reply.
					myDialog.MyDialogStart();
					login_btn.setEnabled(false);
					new Thread(new LoginThread(user, pass, s, handler,
							Activity_Login.this)).start();
				}
			}		
			break;
		case R.id.ip_setting:
			Activity_Login.this.startActivity(new Intent(
					Activity_Login.this, Activity_LoginSetting.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The user name is checked first, so when both fields are empty only the user prompt appears.
	 */
	private boolean CheckEdit(String user1, String pass1) {
		if (!PDAMethods.isNull(user1)) {
			if (!PDAMethods.isNull(pass1)) {
				return true;
			} else {
				PDAMethods.tip(4, R.color.alert, getResources().getString(
						R.string.T_pass), Activity_Login.this);
			}
		} else {
			PDAMethods.tip(4, R.color.alert, getResources().getString(
					R.string.T_user), Activity_Login.this);
		}
		return false;
	}

	/**
	 * check and check2 read the checkbox state at the moment they are called, not a cached value.
	 */
	private boolean check() {
		boolean state = false;
		state = cb_remember_pwd.isChecked() ? true : false;
		return state;
	}
	private boolean check2() {
		boolean state = false;
		state = cb_local.isChecked() ? true : false;
		return state;
	}
	private void init() {
		if (sp != null) {
			// The "auto" flag is written by addSharedPreferences only when the remember box was
			// checked at login.
			if (sp.getBoolean("auto", false)) {
				userName.setText(sp.getString("uname", null));
				passWord.setText(sp.getString("upswd", null));
				mSpinner.setSelection(sp.getInt("spinner", 0));
				cb_remember_pwd.setChecked(true);
			}
			if(sp.getBoolean("islocaldata", false)){
				cb_local.setChecked(true);
			}
			
		}

	}

	public void addSharedPreferences(boolean autoLogin, String name,
			String pswd,boolean islocaldata) {
		// The account name goes into the separate "User" preferences on every successful login,
		// whatever autoLogin is.
		getSharedPreferences("User", MODE_PRIVATE).edit().putString("Account", name).commit();
		if (autoLogin) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("uname", name);
			editor.putString("upswd", pswd);
			editor.putInt("spinner", spinnerIndex);
			editor.putBoolean("auto", true);
			if(islocaldata){
				editor.putBoolean("islocaldata", true);
			}else{
				editor.putBoolean("islocaldata", false);	
			}
			cb_remember_pwd.setChecked(true);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = sp.edit();
			// Clearing the stored name and password stops init from refilling the fields, while
			// the spinner index and the local flag are still saved.
			editor.putString("uname", null);
			editor.putString("upswd", null);
			editor.putInt("spinner", spinnerIndex);
			editor.putBoolean("auto", false);
			if(islocaldata){
				editor.putBoolean("islocaldata", true);
			}else{
				editor.putBoolean("islocaldata", false);	
			}
			editor.commit();
		}
	}
}
