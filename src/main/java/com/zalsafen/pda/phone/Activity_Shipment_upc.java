/*
 * Runs a shipment barcode-scanning screen: a scanned or typed code is checked against the server
 * in two steps and, once confirmed, appended to a paged list of codes already scanned. Requests
 * run on background ShipmentUpcThread instances whose replies reach ShipmentUpcHandler, where
 * msg.arg1 picks the step: 1 for the lookup, 2 for the confirmation, 5 for a page of the scanned
 * list. strList is shared by the handler and the recelistAdapter. Scanning is refused until the
 * launching Intent supplies a non-empty outplan_id.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.ShipmentUpcThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Shipment_upc extends Activity implements View.OnKeyListener,
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, PaginationListView.OnLoadListener {
	/**
	 * Also registered with GU in addWidget as the current scan window.
	 */
	public static final String Tag = "Activity_Shipment_upc";
    private GlobaUtils GU = GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private LinearLayout title_back;
	public static EditText edit_shipment_upc;
	private TextView titletxt;
	private PaginationListView listview_shipment_ysupc;
	recelistAdapter adapter = null;
	/**
	 * Next page of the scanned list to request; starts at 1 and rises only when a returned page
	 * has rows, so an empty page leaves it unchanged for the next load.
	 */
	int toPage = 1;// 开始页
	private List<String> strList = null;
	public SharedPreferences sp = null;
	private String maker = "";
	/**
	 * Double-tap state for onTouch, reset by clear().
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;
	private LinearLayout title_other;
	/**
	 * Shipment plan taken from the launching Intent; while empty, CheckStr rejects every scan.
	 */
	private String outplan_id="";
	private MyprogressDialog myDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", "Activity_Shipment_upc");
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shipment_upc);
		addWidget();
	}

	public void addWidget() {
		myDialog = new MyprogressDialog(this);
		edit_shipment_upc = (EditText) findViewById(R.id.edit_shipment_upc);
		titletxt = (TextView) findViewById(R.id.title_txt);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		titletxt.setText(R.string.upcsm);
		title_back.setOnClickListener(this);
		edit_shipment_upc.setOnKeyListener(this);
		listview_shipment_ysupc = (PaginationListView) findViewById(R.id.listview_shipment_ysupc);
		listview_shipment_ysupc.setOnTouchListener(this);
        listview_shipment_ysupc.setOnLoadListener(this); // 设置到底部自动加载监听器

		GU.setCurrentScan(Tag); // 记录当前窗口对象
		sp = getSharedPreferences("userinfo", 0);
		// The stored spinner value picks the input wiring: 0 (logged as no keyboard) gets a click
		// listener, any other value gets a long click that opens the camera scanner.
		int type = sp.getInt("spinner", 0);
		if (type == 0) {
			Log.e("", "PDA No keyboard");
			edit_shipment_upc.setOnClickListener(this);
		} else {
			edit_shipment_upc.setOnLongClickListener(this);
		}
		maker = GU.getUser();
		outplan_id=getIntent().getStringExtra("outplan_id");
		if(outplan_id.equals("")){
			BeepUtilsObj.playBeepSoundAndVibrate(this, 20);
		}else{
			//如果当前有主计划单据，则提示用户
			PDAMethods.errorDialog("当前出货计划：" + outplan_id, this);
		}
		// The list must exist before the first page request, because the handler's list case
		// appends into it.
		strList = new ArrayList<String>();
		new Thread(new ShipmentUpcThread(maker,
				ShipmentUpcHandler, toPage, 5)).start();
	}
	//滚动到底部自动加载接口方法
	@Override
	public void onLoad() {
		myDialog.MyDialogStart();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				new Thread(new ShipmentUpcThread(maker,
						ShipmentUpcHandler, toPage, 5)).start();
				listview_shipment_ysupc.loadComplete();
			}
		}, 100); // 延时100毫秒
		myDialog.MyDismiss();
	}

	/**
	 * The first call creates the adapter and binds it; later calls pass the same list back and
	 * only trigger a refresh.
	 */
	private void showView() {
		if (adapter == null) {
			adapter = new recelistAdapter(strList);
			listview_shipment_ysupc.setAdapter(adapter);
		} else {
			adapter.updateView(strList);
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int ids = v.getId();
		boolean flag = false;
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (ids) {
			case R.id.edit_shipment_upc:
				CheckStr(edit_shipment_upc, "请扫描");
				break;
			default:
				break;
			}
			flag = true;
		}
		return flag;
	}

	/*
	 * 校验输出的字符串是否正确
	 */
	public void CheckStr(EditText edit, String tip) {
		String editxt = edit.getText().toString().trim();
		if(outplan_id.equals("")){
			BeepUtilsObj.playBeepSoundAndVibrate(this, 20);

			PDAMethods.errorDialog("请先选择出货计划", this);
			cleartxt();
			return;
		}
		if (!PDAMethods.isNull(editxt)) {
			getData(editxt);
		} else {
			cleartxt();
			PDAMethods.tip(4, R.color.tip_alert, tip, this);
			return;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler ShipmentUpcHandler = new Handler() {
		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			// arg1 tells which request this reply answers.
			switch (msg.arg1) {
			case 1:
				if (msg.obj != null) {
					try {
						JSONObject strObject = new JSONObject(msg.obj
								.toString());
						String status = strObject.getString("status");
						if (status.equals("ok")) {
							// Only the first data row is read.
							JSONObject strArray = strObject
									.getJSONArray("data")
									.getJSONObject(0);
							String str = strArray.getString("S_UPC");
							String theoutplanid=strArray.getString("outplan_id");
							// Example: with screen plan A and a barcode belonging to plan B, the
							// dialog shows both plans and the field clears without a confirmation
							// request.
							if(theoutplanid.equals(outplan_id)){
								// The confirmation sends the S_UPC returned by the server, not the
								// raw field text.
								new Thread(new ShipmentUpcThread(str, maker,
										ShipmentUpcHandler, 2)).start();
							}else{
								PDAMethods.errorDialog(
										strObject.getString("status") +"【"+outplan_id +"】,当前扫描【"+theoutplanid +"】", Activity_Shipment_upc.this);
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_Shipment_upc.this, 19);
								cleartxt();
							}
						} else {
							PDAMethods.errorDialog(
									strObject.getString("status"), Activity_Shipment_upc.this);
							// Each known failure status has its own beep code; other statuses only
							// show the dialog.
							if (status.equals("无此条码")) {
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_Shipment_upc.this, 5);
							}else if(status.equals("条码未入库")){
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_Shipment_upc.this, 9);
							}
							else if(status.equals("条码已出库扫描")){
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_Shipment_upc.this, 10);
							}
							else if(status.equals("条码已出库")){
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_Shipment_upc.this, 11);
							}
							else if(status.equals("超出可出数量")){
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_Shipment_upc.this, 12);
							}

							else if(status.equals("未排出货计划")){
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_Shipment_upc.this, 18);
							}
							cleartxt();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:// 确认扫秒成功
				if (msg.obj != null) {
					try {
						JSONObject strObject = new JSONObject(msg.obj
								.toString());
						String status = strObject.getString("status");
						if (status.equals("ok")) {
							String str = strObject.getString("S_UPC");
							// Appended at the end, so the newly confirmed code follows the rows
							// already loaded.
							strList.add(str);
							showView();
							cleartxt();
							PDAMethods.tip(4, R.color.tip_info, "扫描成功",
									Activity_Shipment_upc.this);
							BeepUtilsObj.playBeepSoundAndVibrate(Activity_Shipment_upc.this, 1);
						} else {
							PDAMethods.errorDialog(
									strObject.getString("status"), Activity_Shipment_upc.this);
							cleartxt();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 5:
				// 已扫描列表
				if (msg.obj != null) {
					try {
						JSONObject strObject = new JSONObject(msg.obj
								.toString());
						if (strObject.getString("status").equals("ok")) {
							JSONArray strArray = strObject
									.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								String str = strArray.getJSONObject(i)
										.getString("CHUPC");
								strList.add(str);
							}
							showView();
							// Example: pages 1 and 2 returning rows leave toPage at 3; if page 3
							// is empty it stays 3.
							if (strArray.length() > 0) {
								toPage = toPage + 1;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			// Runs after every message, including an unknown arg1, ending the progress shown by
			// getData.
			myDialog.MyDismiss();

		}

	};

	public void getData(String editxt) {
		// The dialog stays up until the handler dismisses it.
		myDialog.MyDialogStart();
		new Thread(new ShipmentUpcThread(editxt, ShipmentUpcHandler, 1)).start();
	}

	/**
	 * Holds a reference to the activity's list rather than its own copy, so appends show after
	 * notifyDataSetChanged.
	 */
	public class recelistAdapter extends BaseAdapter {
		public List<String> strList;
		private TextView recelist_num;
		private TextView recelist_txt;
		private ImageView recelist_img;
		private View view;

		public recelistAdapter(List<String> strList) {
			this.strList = strList;
		}

		public void updateView(List<String> strList) {
			this.strList = strList;
			notifyDataSetChanged();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles convertView when given and inflates a new row only otherwise.
			if (convertView == null) {
				view = LayoutInflater.from(Activity_Shipment_upc.this).inflate(
						R.layout.scanlist_item, null);
			} else {
				view = convertView;
			}
			recelist_num = (TextView) view.findViewById(R.id.scanlist_num);
			recelist_txt = (TextView) view.findViewById(R.id.scanlist_txt);
			// Evaluates left to right, so position 0 becomes 1 before the string conversion and
			// the row shows "1".
			recelist_num.setText(position + 1 + "");
			recelist_txt.setText(strList.get(position));
			recelist_img = (ImageView) view.findViewById(R.id.list_image);
			return view;
		}

	}

	public void cleartxt() {
		edit_shipment_upc.setText("");
		// Refocusing sends the next scan into the field.
		edit_shipment_upc.requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}

	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent2 = new Intent();
		intent2.setClass(this, MipcaActivityCapture.class);
		int requestCode = 0;
		switch (v.getId()) {
		case R.id.edit_shipment_upc:
			requestCode = 1000;
			break;
		}
		startActivityForResult(intent2, requestCode);
		return false;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch (requestCode) {
			case 1000:
				edit_shipment_upc.setText(bundle.getString("result"));
				break;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (firstClick != 0
					&& System.currentTimeMillis() - firstClick > 500) {
				count = 0;
			}
			count++;
			if (count == 1) {
				firstClick = System.currentTimeMillis();
			} else if (count == 2) {
				lastClick = System.currentTimeMillis();
				if (lastClick - firstClick < 500) {
					startActivity(new Intent(Activity_Shipment_upc.this,
							SurveyList.class).putExtra("type",
							1741).putExtra("User",
							maker));

				}
				// Reset after every second tap, whether or not it opened the screen.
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

}
