/*
 * Runs a pallet-shipping screen on a handheld device. On start it requests the list of pallets
 * waiting to ship. A pallet number that is typed, scanned or tapped in the list is looked up, and
 * its UPC, PO, style and quantity fields are filled. The confirm button reports the pallet as
 * shipped. Every request runs ShipmentBhThread on a new thread with ShipmentHandler, and the
 * handler's cases 1, 2 and 6 match the codes this class passes for lookup, confirm and list load.
 * The field strList is shared between cases 6 and 2, and each update sets a fresh recelistAdapter
 * on the list view.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.ShipmentBhThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Shipment_bh extends Activity implements
		View.OnKeyListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

	public final static String Tag = "Activity_Shipment_bh";

	private MyprogressDialog myDialog;
	/**
	 * This field and edit_shipment_upc are static, so they refer to the views of the most recently
	 * created instance. addWidget must assign them before any handler case or listener uses them.
	 */
	public static EditText edit_shipment_plt;

	public static EditText edit_shipment_upc;
	private EditText edit_shipment_stylenum, edit_shipment_qty;
	private EditText edit_shipment_po, edit_shipment_pcPerCtn,
			edit_shipment_totalPAC;

	private TextView titletxt;
	private Button btn_receving_confirm;
	private LinearLayout title_back, title_other;
	private ListView listview_bh_ysupc;

	public static boolean isScanOpen = false;
	public static boolean isStartOpen = false;
	private GlobaUtils GU = GlobaUtils.getInstance();
	/**
	 * Holds the pallet numbers shown in the list. It stays null until the first list-load or
	 * confirm reply, which is why case 2 checks for null before appending.
	 */
	private List<String> strList = null;

	private String maker = "";
	public SharedPreferences sp = null;

	/**
	 * Double-tap state for onTouch. clear() resets all three to zero after a second tap.
	 */
	private int count = 0;
	private long firstClick = 0, lastClick = 0; // 两次单击事件的Click值

	@SuppressLint("HandlerLeak")
	Handler ShipmentHandler = new Handler() {

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1: // 板号查询
				if (msg.obj != null) {
					JSONObject strObject;
					try {
						// A reply that is not valid JSON or has no "status" throws JSONException,
						// which is only printed, and the form is left as it was.
						strObject = new JSONObject(msg.obj.toString());
						String status = strObject.getString("status");
						if (status.equals("ok")) {
							JSONArray ysa = strObject.getJSONArray("data");
							// Only the first record of "data" is read. An empty array throws
							// JSONException, so the fields keep their previous values.
							JSONObject ysob = ysa.getJSONObject(0);
							String UPC = ysob.getString("UPC");
							String PONum = ysob.getString("PONum");
							String stylenum = ysob.getString("stylenum");
							String totalPAC = ysob.getString("totalPAC");
							String pcPerCtn = ysob.getString("pcPerCtn");
							String Qty = ysob.getString("Qty");

							edit_shipment_upc.setText(UPC);
							edit_shipment_po.setText(PONum);
							edit_shipment_stylenum.setText(stylenum);
							edit_shipment_totalPAC.setText(totalPAC);
							edit_shipment_pcPerCtn.setText(pcPerCtn);
							edit_shipment_qty.setText(Qty);
							edit_shipment_plt.requestFocus();
						} else {
							// For any status other than "ok", the status text itself is shown as
							// the error and every field is emptied, so the next scan starts from a
							// blank form.
							PDAMethods.errorDialog(
									strObject.getString("status"),
									Activity_Shipment_bh.this);
							edit_shipment_plt.setText("");
							edit_shipment_upc.setText("");
							edit_shipment_po.setText("");
							edit_shipment_stylenum.setText("");
							edit_shipment_qty.setText("");
							edit_shipment_pcPerCtn.setText("");
							edit_shipment_totalPAC.setText("");
							edit_shipment_plt.requestFocus();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case 2: // 回告出库完成
				if (msg.obj != null) {
					JSONObject strObject;
					try {
						strObject = new JSONObject(msg.obj.toString());
						String status = strObject.getString("status");
						if (status.equals("ok")) {
							PDAMethods.tip(4, R.color.tip_info, "出货成功",
									Activity_Shipment_bh.this);
							// Reads the pallet number before cleartxt() empties the field, so the
							// appended entry is the pallet that was just confirmed.
							String str = PDAMethods
									.getEdit(edit_shipment_plt);

							// This appends to the list loaded by case 6. If that reply has not
							// arrived yet, a new list is started here.
							if (strList == null) {
								strList = new ArrayList<String>();
							}
							strList.add(str);
							// Builds a new adapter over the same strList reference instead of
							// notifying the old adapter.
							recelistAdapter adapter = new recelistAdapter(
									strList);
							listview_bh_ysupc.setAdapter(adapter);
							
							cleartxt();
						}else {
							PDAMethods.errorDialog(
									strObject.getString("status"),
									Activity_Shipment_bh.this);
							cleartxt();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
				//查询待出板号
			case 6:
				if (msg.obj != null) {
					// The list is replaced before parsing. A non-"ok" status or a parse error
					// therefore leaves strList empty, while the list view keeps its earlier
					// adapter.
					strList = new ArrayList<String>();
					JSONObject strObject;
					try {
						strObject = new JSONObject(msg.obj.toString());
						String status = strObject.getString("status");
						if (status.equals("ok")) {
							JSONArray ysa = strObject.getJSONArray("data");
							for (int i = 0; i < ysa.length(); i++) {
								JSONObject ysob = ysa.getJSONObject(i);
								// Each ZBBH value becomes a list row. Tapping that row passes the
								// value to getData.
								String str = ysob.getString("ZBBH");
								strList.add(str);
							}
							recelistAdapter adapter = new recelistAdapter(strList);
							listview_bh_ysupc.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			myDialog.MyDismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", Tag);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, otherwise Android throws a runtime
		// exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_shipment_bh);
		addWidget();
	}

	public void addWidget() {
		myDialog = new MyprogressDialog(this);

		edit_shipment_plt = (EditText) findViewById(R.id.edit_shipment_plt);

		edit_shipment_upc = (EditText) findViewById(R.id.edit_shipment_upc);
		edit_shipment_po = (EditText) findViewById(R.id.edit_shipment_po);
		edit_shipment_stylenum = (EditText) findViewById(R.id.edit_shipment_stylenum);
		edit_shipment_qty = (EditText) findViewById(R.id.edit_shipment_qty);
		edit_shipment_pcPerCtn = (EditText) findViewById(R.id.edit_shipment_pcPerCtn);
		edit_shipment_totalPAC = (EditText) findViewById(R.id.edit_shipment_totalPAC);
		btn_receving_confirm = (Button) findViewById(R.id.btn_receving_confirm);
		btn_receving_confirm.setOnClickListener(this);

		titletxt = (TextView) findViewById(R.id.title_txt);
		title_back = (LinearLayout) findViewById(R.id.title_back);

		titletxt.setText(R.string.bhsm);
		title_back.setOnClickListener(this);
		edit_shipment_plt.setOnKeyListener(this);
		
		listview_bh_ysupc = (ListView)findViewById(R.id.listview_bh_ysupc);
		listview_bh_ysupc.setOnTouchListener(this);
		listview_bh_ysupc.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String zbbh = parent.getItemAtPosition(position).toString();
				getData(zbbh);
			}
			
		});
		sp = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

		// Records this screen's name through GlobaUtils.setCurrentScan.
		GU.setCurrentScan("Activity_Shipment_bh");

		// The "spinner" preference picks the input mode. Value 0, also the default when it is
		// unset, attaches the click listener to the pallet field, and onClick handles only the
		// confirm button and the back area. Any other value attaches the long-click listener,
		// which opens the camera scanner.
		int type = sp.getInt("spinner", 0);
		if (type == 0) {
			Log.e("", "PDA No keyboard");
			edit_shipment_plt.setOnClickListener(this);
		} else {
			edit_shipment_plt.setOnLongClickListener(this);
		}

		// The current user is the argument of the list-load request (code 6) and is later passed
		// to SurveyList.
		maker = GU.getUser();
		//加载板号列表
		new Thread(new ShipmentBhThread(maker, ShipmentHandler,
				6)).start();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Enter on key-down is consumed. Its key-up and every other key return false, so the
		// EditText still handles normal typing.
		boolean flag = false;
		int ids = v.getId();
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (ids) {
			case R.id.edit_shipment_plt:
				CheckStr(edit_shipment_plt, "请扫描板号");
				break;
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * Trims the text and asks PDAMethods.isNull whether it is empty. If so, the form is cleared
	 * and the tip is shown; otherwise a lookup starts.
	 */
	public void CheckStr(EditText edit, String tip) {
		String editxt = edit.getText().toString().trim();
		if (!PDAMethods.isNull(editxt)) {
			getData(editxt);
		} else {
			cleartxt();
			PDAMethods.tip(4, R.color.tip_alert, tip, Activity_Shipment_bh.this);
		}
	}

	/**
	 * Shows the progress dialog and starts lookup code 1. The handler dismisses the dialog when
	 * the reply arrives. Both the Enter key and list-row taps call this.
	 */
	public void getData(String editxt) {
		myDialog.MyDialogStart();
		new Thread(new ShipmentBhThread(editxt, ShipmentHandler, 1))
				.start();
	}

	public void cleartxt() {
		edit_shipment_plt.setText("");

		edit_shipment_upc.setText("");
		edit_shipment_po.setText("");
		edit_shipment_stylenum.setText("");
		edit_shipment_qty.setText("");
		edit_shipment_pcPerCtn.setText("");
		edit_shipment_totalPAC.setText("");
		edit_shipment_plt.requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_receving_confirm:
			// Sends the pallet field's current text as the shipment confirmation. Case 2 reads the
			// same field again when the reply comes back.
			String ZBBH = PDAMethods.getEdit(edit_shipment_plt);
			new Thread(new ShipmentBhThread(ZBBH, ShipmentHandler, 2))
					.start();
			break;
		case R.id.title_back:
			Activity_Shipment_bh.this.finish();
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		// requestcode stays 0 for any view other than the pallet field, and onActivityResult acts
		// only on 1000.
		int requestcode = 0;
		intent.setClass(Activity_Shipment_bh.this, MipcaActivityCapture.class);
		switch (v.getId()) {
		case R.id.edit_shipment_plt:
			requestcode = 1000;
			break;
		}
		startActivityForResult(intent, requestcode);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When no intent comes back, nothing changes. A scanned value only fills the pallet field;
		// no lookup starts until Enter is pressed.
		if (null != data) {
			Bundle bunde = data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch (requestCode) {
			case 1000:
				edit_shipment_plt.setText(bunde.getString("result"));
				break;
			}
		}

	}

	/**
	 * Keeps the given list by reference, so entries added to that same list show once the view
	 * redraws. Each row shows a 1-based index and the pallet number; for example, position 0 shows
	 * "1".
	 */
	public class recelistAdapter extends BaseAdapter {
		private View view;
		private TextView recelist_num;
		private TextView recelist_txt;
		public List<String> strList;

		public recelistAdapter(List<String> strList) {
			this.strList = strList;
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
			// Reuses convertView when one is supplied. The two TextViews are looked up again on
			// every call.
			if (convertView == null) {
				view = LayoutInflater.from(Activity_Shipment_bh.this).inflate(
						R.layout.scanlist_item, null);
			} else {
				view = convertView;
			}
			recelist_num = (TextView) view.findViewById(R.id.scanlist_num);
			recelist_txt = (TextView) view.findViewById(R.id.scanlist_txt);
			recelist_num.setText("" + (position + 1));
			recelist_txt.setText(strList.get(position));
			return view;
		}
	}

	
	@Override //双击打开SurveyList
	public boolean onTouch(View v, MotionEvent event) {
		// A first ACTION_DOWN records firstClick. If the next down comes more than 500 ms later,
		// count resets and that down becomes the new first tap. For example, downs at t=1000 and
		// t=1300 give count 2 and a 300 ms gap, so SurveyList opens. Downs at 1000 and 1700 reset
		// count, leaving count 1 and firstClick 1700.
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
				// 如果双击间隔在500ms以内
				if (lastClick - firstClick < 500) {
					// Opens SurveyList with a fixed "type" extra and the user taken from maker.
					Activity_Shipment_bh.this.startActivity(new Intent(
							Activity_Shipment_bh.this,
							SurveyList.class).putExtra("type",
							1742).putExtra("User",maker));
				}

				clear();

			}
		}
		// Returning false leaves the touch unconsumed, so the ListView still scrolls and fires
		// onItemClick. A double tap on a row therefore also runs that row's lookup.
		return false;
	}

	/**
	 * Resets the tap state after a second tap, so the third tap starts a new pair.
	 */
	private void clear() {
		count = 0;
		firstClick = 0;
		lastClick = 0;
	}
}
