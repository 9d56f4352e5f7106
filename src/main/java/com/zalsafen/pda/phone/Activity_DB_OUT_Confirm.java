/*
 * Scans or receives a code into the db_out field and looks it up on a worker thread, listing the
 * returned goods rows; uploading later sends the same field text to the worker with a different
 * flag. Enter on db_out, or a result from MipcaActivityCapture followed by Enter, leads to
 * getData, which starts DBoutThread with flag 60. The title_other confirm dialog leads to
 * uploading, which starts it with flag 61. Both replies come back through dboutHandler, which
 * branches on msg.arg1. Rows build up in list and are shown through a ListviewAdapte that is
 * rebuilt on every added row, while the static goods fields hold the values of the last row
 * parsed.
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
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
import com.zalsafen.pda.listview.PaginationListView.OnLoadListener;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.DBoutThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_DB_OUT_Confirm extends Activity implements
		OnKeyListener, OnClickListener, OnLongClickListener,OnTouchListener, OnLoadListener {
	public static final String Tag = "Activity_BD_IN_Confirm";
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	/** listview适配器 **/
	ListviewAdapte adapter = null;
	private Button btn_outstock;
	private List<String> strList = null;
	private LinearLayout title_other;
	/** listview分页控件 **/
	private PaginationListView listview_outstock;
	/** 分页的页码 **/
	int toPage = 1;
	private List<Article> list;
	private TextView titletxt;
	private String maker = "";
	private LinearLayout title_back;
	private ImageView bottom_sure;
	private EditText db_out;
	private MyprogressDialog myDialog;
	private ListView listview;
	private MyAdapter mAdapter;
	private Info info;
	private Info1 info1;
	private ArrayList<Info> list3;

	/**
	 * Public static, so these are shared by every instance and overwritten with each row that
	 * dboutHandler parses.
	 */
	public static String goodsId = null;
	public static String goodsName = null;
	public static String goodsColor = null;
	public static String goodsSize = null;
	public static String qty = null;
	public static String goodsPic = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Tag", Tag);
		// requestWindowFeature must run before setContentView, or Android throws when the title
		// bar is removed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_db_out_confirm);

		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText("调出确认");

		// ListviewAdapte.o is static and shared, so the last screen to set it wins; Activity_DC
		// sets it to 12.
		ListviewAdapte.o = 6;
		addWidget();
		// TYPE_NULL keeps the soft keyboard from editing this field, so text comes from key
		// events, the capture result or setText.
		db_out.setInputType(InputType.TYPE_NULL);

	}

	public void addWidget() {
		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan("Activity_BD_IN_Confirm");
		maker = GU.getUser();
		getIntent();
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		db_out = (EditText) findViewById(R.id.db_out);
		bottom_sure = (ImageView) findViewById(R.id.bottom_sure);
		title_other = (LinearLayout) findViewById(R.id.title_other);
		bottom_sure.setVisibility(View.VISIBLE);
		strList = new ArrayList<String>();
		db_out.setOnKeyListener(this);
		db_out.setOnLongClickListener(this);

		title_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getChildCount counts the row views attached to the ListView, not the size of
				// list, so any visible row allows the upload.
				if (listview.getChildCount() > 0) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							Activity_DB_OUT_Confirm.this)
							.setTitle("提示")
							.setMessage("确定要上传吗？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											uploading();
										}
									}).setNegativeButton("取消", null);
					alertDialog.show();
				} else {
					Toast.makeText(Activity_DB_OUT_Confirm.this, "列表为空，请添加！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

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
			String barcodes = "";
			// Each entry is prepended with "~~X" after it, so ["a","b"] gives "b~~Xa~~X". A single
			// empty entry gives exactly "~~X", which takes the "no barcode" branch.
			if (strList.size() > 0) {
				for (int i = 0; i < strList.size(); i++) {
					barcodes = strList.get(i) + "~~X" + barcodes;
				}
				if (!barcodes.equals("~~X")) {
					PDAMethods
							.errorDialog(
									"开单成功",
									Activity_DB_OUT_Confirm.this);
				} else {
					PDAMethods.errorDialog("无开单条码",
							Activity_DB_OUT_Confirm.this);
				}

			}

			break;
		case R.id.title_back:
			finish();
			break;

		}

	}

	/**
	 * Appends one row to the lazily created list, then builds a new adapter over the whole list
	 * and sets it on the ListView, so every added row replaces the adapter.
	 */
	public void initListAllPersons1(String goodsId, String goodsName,
			String goodsColor, String goodsSize, Double qty, String goodsPic) {
		if (list == null) {
			list = new ArrayList<Article>();
		}
		Article art = new Article(goodsId, goodsName, goodsColor, goodsSize,
				qty, goodsPic);
		list.add(art);

		// 実例化ListviewAdapte(上下文,所需要加载的数据源)
		adapter = new ListviewAdapte(this, list);
		// 监听事件
		adapter.setChangeListenner(new IEditorChange() {
			// On each edit it sums QTY × UNIT_PRICE over all rows and logs the running total; for
			// example, rows 2×10.0 and 1×5.5 log 20.0, then 25.5.
			public void getText(String str, int num) {

				ArrayList<String> list7 = new ArrayList<String>();
				Log.v("activity22", list.size() + "ff" + num);
				for (int i = 0; i < list.size(); i++) {
					double sd = list.get(i).getQTY()
							* list.get(i).getUNIT_PRICE();
					list7.add(sd + "");
				}
				double sd = 0;
				for (int j = 0; j < list7.size(); j++) {
					sd = sd + Double.parseDouble(list7.get(j));
					Log.v("activity", sd + "");
				}
			}
		});
		listview.setAdapter(adapter);
	}

	public void clearAllTxt() {

	}

	/**
	 * Scans the whole list without stopping early and returns true if any entry equals STR; a null
	 * STR gives false, and a null entry throws.
	 */
	public boolean Checklist(List<String> strlist, String STR) {
		boolean state = false;
		for (int i = 0; i < strlist.size(); i++) {
			if (strlist.get(i).equals(STR)) {
				state = true;
			}
		}
		return state;
	}

	/**
	 * Joins the entries with commas and drops the final comma, so ["a","b"] gives "a,b". An empty
	 * list gives "".
	 */
	public static String getPKGlist(List<String> liststr) {
		String result = "";
		for (int i = 0; i < liststr.size(); i++) {
			result = result + liststr.get(i) + ",";
		}
		if (result.length() == 0) {
			return result;
		}
		return result.substring(0, result.length() - 1);
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int id = 0;
		switch (v.getId()) {

		case R.id.db_out:
			id = 6000;
			break;
		}
		startActivityForResult(intent, id);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scan result is applied whenever data is present, whatever resultCode is.
		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 6000:
				db_out.setText(bundle.getString("result"));
				db_out.setSelection(db_out.getText().length());// 将光标移至文字末尾
				break;
			}
		}
	}

	private int count = 0;// 计数器
	private long firstClick = 0;// 第一次点击时间
	private long lastClick = 0;// 最后一次点击时间
	private List<Integer> listItemID = new ArrayList<Integer>();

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
				// 两次点击小于500ms 也就是连续点击

				if (lastClick - firstClick < 500)
					;

				clear();// 清空记录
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
			// Every Enter ACTION_DOWN returns true, so the field never receives the newline; the
			// ACTION_UP event falls through to false.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				String editxt;
				switch (ids) {
				case R.id.db_out:
					editxt = db_out.getText().toString().trim();
					if (editxt != null && !editxt.equals("")) {
						getData(editxt);
					} else {
						PDAMethods.errorDialog("请扫描",
								Activity_DB_OUT_Confirm.this);
					}
					break;
				}
				return true;

			}

		} catch (Exception e) {
			PDAMethods.errorDialog(e.getMessage(), Activity_DB_OUT_Confirm.this);
		}

		return false;
	}

	private void getData(String editxt) {
		// Sends the field's current untrimmed text rather than the editxt argument. Flag 60 comes
		// back as msg.arg1, which selects the lookup branch in dboutHandler.
		new Thread(new DBoutThread(dboutHandler, // Handler
				db_out.getText().toString(), // 要解析的数据
				60, // 标识
				this)).start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, which
	 * is the main thread, so replies from DBoutThread can touch views here.
	 */
	Handler dboutHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					// A missing "status" throws JSONException, which skips both branches and goes
					// straight to the dialog dismissal.
					String status = strObject.getString("status");
					switch (msg.arg1) {
					case 60:
						// "data" is read before status is checked, so a reply without it throws
						// even when the status is not "ok".
						JSONArray strArray = strObject.getJSONArray("data");
						if (status.equals("ok")) {
							if (strArray.length() != 0) {
								for (int i = 0; i < strArray.length(); i++) {
									goodsId = strArray.getJSONObject(i)
											.getString("GOODS_ID");
									goodsName = strArray.getJSONObject(i)
											.getString("GOODS_NAME");
									goodsColor = strArray.getJSONObject(i)
											.getString("GOODS_COLOR");
									goodsSize = strArray.getJSONObject(i)
											.getString("GOODS_SIZE");
									qty = strArray.getJSONObject(i).getString(
											"QTY");
									goodsPic = strArray.getJSONObject(i)
											.getString("GOODS_PIC");
									// Double.valueOf throws NumberFormatException on a non-numeric
									// QTY; that exception is caught below.
									Double number = Double.valueOf(qty)
											.doubleValue();
									// If a later row has a non-numeric QTY, the
									// NumberFormatException ends the loop; rows already added stay
									// in the list.
									initListAllPersons1(goodsId, goodsName,
											goodsColor, goodsSize, number,
											goodsPic);
								}
							} else {
								BeepUtilsObj.playBeepSoundAndVibrate(
										Activity_DB_OUT_Confirm.this, 4);
								db_out.requestFocus();
								db_out.setText("");
							}

							if (strArray.length() > 0) {
								toPage++;
							}
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(
									Activity_DB_OUT_Confirm.this, 4);
						}

						break;
					case 61:
						if (status.equals("ok")) {
							BeepUtilsObj.playBeepSoundAndVibrate(
									Activity_DB_OUT_Confirm.this, 13);
							// adapter is only set once initListAllPersons1 has run, so this branch
							// relies on at least one row having been listed.
							adapter.showInfo();
							db_out.setText("");
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(
									Activity_DB_OUT_Confirm.this, 14);
						}

						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			myDialog.MyDismiss();
		};

		private void clearText() {
		}
	};

	public void uploading() {
		// Flag 61 routes the reply to the upload branch of dboutHandler; the payload is db_out's
		// current text, not the listed rows.
		new Thread(new DBoutThread(dboutHandler, // Handler
				db_out.getText().toString(), // 要解析的数据
				61, // 标识
				this)).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
		db_out.requestFocus();
		InputMethodManager imm = (InputMethodManager) db_out.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// For key code 120 the field is made focusable, focused and cleared, and the key then goes
		// on to the default handling.
		if (keyCode == 120) {
			db_out.setFocusable(true);
			db_out.setFocusableInTouchMode(true);
			db_out.requestFocus();
			db_out.setText("");
		}

		return super.onKeyDown(keyCode, event);
	}
}
