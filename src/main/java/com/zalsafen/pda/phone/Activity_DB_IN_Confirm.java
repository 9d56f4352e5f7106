/*
 * Runs a transfer-in confirmation screen ("调入确认") where a code is typed or scanned into db_in and
 * checked against a server, and the matching goods are listed before upload. Pressing Enter in the
 * field starts a DBinThread with request type 60, and dbinHandler turns the JSON reply into
 * Article rows that feed a fresh ListviewAdapte. Confirming through title_other starts the same
 * thread with type 61, and the handler beeps to report the result. A long press opens
 * MipcaActivityCapture, and its result (request 6000) is written back into the field. The static
 * str..str6 fields keep the last parsed row and are shared by every instance of this class.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.adapter.MyAdapter;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.DBinThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_DB_IN_Confirm extends Activity implements View.OnKeyListener,
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
		PaginationListView.OnLoadListener {
	public static final String Tag = "Activity_BD_IN_Confirm";
	/**
	 * These six statics are overwritten on each row parsed by the handler, so afterwards they hold
	 * only the last row's goods id, name, colour, size, quantity and picture.
	 */
	public static String str = null;
	public static String str2 = null;
	public static String str3 = null;
	public static String str4 = null;
	public static String str5 = null;
	public static String str6 = null;
	private Info info;
	private Info1 info1;
	private ImageView bottom_sure;
	private Button btn_outstock; // 开单
	private EditText db_in;

	private LinearLayout title_back, title_other;
	private TextView titletxt;// 标题
	private List<Article> list;
	private ListView listview;
	private MyAdapter mAdapter;
	private ArrayList<Info> list3;

	private PaginationListView listview_outstock;

	private GlobaUtils GU = GlobaUtils.getInstance();// 获取全局变量
	private MyprogressDialog myDialog;
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	ListviewAdapte adapter = null;// listview的adapter实例
	private List<String> strList = null;
	/**
	 * Starts at 1 and is incremented only after an "ok" reply that returned at least one row.
	 */
	int toPage = 1;// 调入查询到第几页
	private String maker = "";
	// 双击结束 相关变量
	private int count = 0;
	/**
	 * Time of the first tap in a double-tap pair, in milliseconds; 0 means no tap is pending.
	 */
	private long firstClick = 0;
	private long lastClick = 0;
	private List<Integer> listItemID = new ArrayList<Integer>();
	
	/*****************
	 * 接受 handler消息
	 **********************/

	Handler dbinHandler = new Handler() {
		// The reply in msg.obj must be JSON with a "status" key, and arg1 chooses how it is
		// handled. JSON errors and bad quantities are caught and only logged. The progress dialog
		// is dismissed on every path, including when msg.obj is null.
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null) {
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");

					switch (msg.arg1) {
					case 60:
						// The "data" array is read before the status check, so a reply with no
						// "data" throws and is caught without touching the list.
						JSONArray strArray = strObject.getJSONArray("data");
						if (status.equals("ok")) {
							if (strArray.length() != 0) {
								for (int i = 0; i < strArray.length(); i++) {
									str = strArray.getJSONObject(i).getString("GOODS_ID"); //货号
									str2 =strArray.getJSONObject(i).getString("GOODS_NAME");//名称
									str3 = strArray.getJSONObject(i).getString("GOODS_COLOR");//颜色
									str4 =strArray.getJSONObject(i).getString("GOODS_SIZE");//尺寸
									str5 =strArray.getJSONObject(i).getString("QTY");//数量
									str6 =strArray.getJSONObject(i).getString("GOODS_PIC");//图片
									
									// QTY arrives as a string; a value that is not a number throws
									// NumberFormatException, which is caught below.
									Double number = Double.valueOf(str5).doubleValue();
									initListAllPersons1(str, str2, str3, str4,number, str6);
								}
							} else {
								// An "ok" reply with no rows means the code matched nothing. It
								// beeps with sound 4 and clears the field for the next scan.
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_DB_IN_Confirm.this, 4);
								db_in.requestFocus();
								db_in.setText("");
							}

							if (strArray.length() > 0)
								toPage++;
						}

						break;

					case 61:
						// Type 61 is the upload reply: "ok" plays sound 13, calls showInfo on the
						// adapter and clears the field, and any other status plays sound 14.
						if (status.equals("ok")) {
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_DB_IN_Confirm.this, 13);
							adapter.showInfo();
							db_in.setText("");
						}

						else{
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_DB_IN_Confirm.this, 14);}

						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}

			myDialog.MyDismiss();
		}

		private void clearText() {
			
		}
	};

	/*****************
	 * 初始 化变量
	 **********************/
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", "Activity_BD_IN_Confirm");
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_db_in_confirm);
		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText("调入确认");
		ListviewAdapte.o=6;
		addWidget();
		// TYPE_NULL stops the field from opening a soft keyboard for editing, so text arrives from
		// key events such as a scanner's Enter.
		db_in.setInputType(InputType.TYPE_NULL);
	}

	/*****************
	 * 初始 化控件
	 **********************/
	public void addWidget() {
		myDialog = new MyprogressDialog(this);
		// Records this screen's Tag as the current scan target in the shared GlobaUtils singleton.
		GU.setCurrentScan(Tag);
		maker = GU.getUser();
		getIntent();
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);
		db_in = (EditText) findViewById(R.id.db_in);

		bottom_sure = (ImageView) findViewById(R.id.bottom_sure);
		title_other = (LinearLayout) findViewById(R.id.title_other);
		bottom_sure.setVisibility(View.VISIBLE);
		strList = new ArrayList<String>();

		db_in.setOnKeyListener(this);
		db_in.setOnLongClickListener(this);
		title_other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getChildCount counts the row views the ListView has created, so an empty adapter
				// shows the toast instead of the upload dialog.
				if (listview.getChildCount() > 0) {
					new AlertDialog.Builder(Activity_DB_IN_Confirm.this)
							.setTitle("提示")
							.setMessage("确定要上传吗？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											uploading();
										}
									}).setNegativeButton("取消", null).show();
				} else {
					Toast.makeText(Activity_DB_IN_Confirm.this, "列表为空，请添加！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});



	}


	/*****************
	 * 上拉 加载数据
	 **********************/
	@Override
	public void onLoad() {
		myDialog.MyDialogStart();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

			}

		}, 100);
		myDialog.MyDismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_outstock:
			if (strList.size() > 0) {
				for (int i = 0; i < strList.size(); i++) {
					// Each code is put in front of the shared static str with "~~X" between them,
					// so the last entry in strList ends up first.
					str = strList.get(i) + "~~X" + str;
				}
				if (!str.equals("~~X")) {
					PDAMethods.errorDialog("开单成功", this);
				} else
					PDAMethods.errorDialog("无开单条码", this);
			} 
			break;
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	/*****************
	 * 加载 ListView
	 **********************/
	public void initListAllPersons1(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR, String gOODS_SIZE, Double qTY, String photo) {
		// The list is created on first use and only grows. Each call builds a new adapter over the
		// whole list and sets it on the ListView again.
		if (list == null)
			list = new ArrayList<Article>();
		list.add(new Article(gOODS_ID, gOODS_NAME, gOODS_COLOR,gOODS_SIZE, qTY, photo));
		adapter = new ListviewAdapte(this, list);
		adapter.setChangeListenner(new IEditorChange() {

			@Override
			public void getText(String sdsss, int n) {
				// Multiplies QTY by UNIT_PRICE for each row, then adds the products up through
				// their string form. With rows (2, 3.5) and (1, 4.0) the sum is 11.0, and it is
				// only logged.
				ArrayList<String> L = new ArrayList<String>();
				Log.v("activity22", "" + list.size()+"ff"+n);
				for (int i = 0; i < list.size(); i++) {
					double s = (list.get(i).getQTY())
							* (list.get(i).getUNIT_PRICE());
					L.add(s + "");

				}
				double sd = 0.0;
				for (int i = 0; i < L.size(); i++) {

					sd += Double.parseDouble(L.get(i));
					Log.v("activity", sd + "");
				}
			}

		});
		listview.setAdapter(adapter);
	}

	public void clearAllTxt() {

	}

	// 检查已添加码的list 看是否匹配 相同则为真
	public boolean Checklist(List<String> list, String pkg) {
		boolean state = false;
		// The loop does not stop at the first match, so duplicates in the list give the same true
		// result.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(pkg))
				state = true;
		}
		return state;
	}

	// 拼装 list 已逗号分开成字符串
	public static String getPKGlist(List<String> list) {
		String By1 = "";

		for (int i = 0; i < list.size(); i++) {

			By1 += list.get(i) + ",";

		}
		// The list must not be empty: a non-empty list such as ["a","b"] builds "a,b," and the
		// last comma is cut to give "a,b", but an empty one leaves length 0 and substring(0, -1)
		// throws.
		By1 = By1.substring(0, By1.length() - 1);
		return By1;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		// Only db_in maps to request 6000. Any other view opens the scanner with code 0, and
		// onActivityResult ignores that code.
		int requestCode = 0;
		switch (v.getId()) {
		case R.id.db_in:
			requestCode = 6000;
			break;

		}
		startActivityForResult(intent, requestCode);

		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null Intent, as when the scanner returns without data, skips the update.
		if (data != null) {
			Bundle bundle = data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch (requestCode) {
			// 如果是直接从EditText获取值
			case 6000:
				// Only fills the field and puts the cursor at the end; no query runs until Enter
				// is pressed.
				db_in.setText(bundle.getString("result")); // 将扫描得到的结果，直接填充值EditText中
				db_in.setSelection(db_in.getText().length());
				break;
		

			}

		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Two ACTION_DOWNs less than 500 ms apart open SurveyList. Taps at 1000 and 1300 differ by
		// 300 and open it. Taps at 1000 and 1700 differ by 700, so count resets and 1700 becomes
		// the new first tap.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (firstClick != 0
					&& System.currentTimeMillis() - firstClick > 500)
				count = 0;
			count++;
			if (count == 1) {
				firstClick = System.currentTimeMillis();
			} else if (count == 2) {
				lastClick = System.currentTimeMillis();
				if (lastClick - firstClick < 500) {
					startActivity(new Intent(this, SurveyList.class).putExtra(
							"type", 1745).putExtra("User", maker));

				}
				// Resets the state after any second tap, whether or not it was fast enough to open
				// SurveyList.
				clear();
			}
		}
		return false;
	}

	private void clear() {
		count = 0;
		firstClick = 0;
		lastClick = 0;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {

			int ids = v.getId();

			// Only the Enter key-down is handled. It returns true for any view it reaches, so that
			// key-down is consumed, while other keys and Enter's key-up return false.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {

				case R.id.db_in:
					Log.i("ll","onkey");
					String editxt = db_in.getText().toString().trim();
					if (editxt == null || editxt.equals(""))
						PDAMethods.errorDialog("请扫描", this);
					else
						getData(editxt);
					break;

				}
				return true;
			}
		} catch (Exception e) {
			PDAMethods.errorDialog(e.getMessage(), this);
		}
		return false;
	}

	private void getData(String editxt) {
		// Sends db_in's current text again, untrimmed, rather than the editxt argument, and the
		// reply arrives in dbinHandler case 60.
		new Thread(new DBinThread(dbinHandler, db_in.getText().toString(),
				60, this)).start();
	}

	public void uploading() {
		// Uploads with the field's current text as type 61, and the outcome is reported in
		// dbinHandler case 61.
		new Thread(new DBinThread(dbinHandler, db_in.getText().toString(),
				61, this)).start();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
		db_in.requestFocus();
		InputMethodManager imm = (InputMethodManager) db_in.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state, so it may show or hide the keyboard.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示或者隐藏 输入法
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		// Key code 120 makes the field focusable, focuses it and clears it for a new scan. The
		// event is still passed to super.
		case 120:

			db_in.setFocusable(true);
			db_in.setFocusableInTouchMode(true);
			db_in.requestFocus();
			db_in.setText("");
			break;

		}
		return super.onKeyDown(keyCode, event);

	}

}
