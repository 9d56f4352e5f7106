/*
 * Runs a stock-in screen where a goods code is scanned or typed, looked up, and collected into a
 * list for upload. The lookup either reads the local database through helper, or starts an
 * InstockThread whose reply comes back to insotckHandler; either way it fills the name, the colour
 * and size spinners and a quantity of 1. button1 appends an Article to list, and title_other
 * uploads the whole list, either as Gson JSON through InstockThread or row by row into the local
 * database. The static str, the fields selected and selected1 and the spinner selections carry the
 * looked-up item into the add step, so a lookup must run before an item can be added.
 * GU.getislocaldata() chooses between the local and remote path at each step.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.Content;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.ListviewBjAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.PaginationListView.OnLoadListener;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.InstockThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_INSTOCK extends Activity implements OnKeyListener,
		OnClickListener, OnLongClickListener, OnTouchListener, OnLoadListener {
	public static final String Tag = "Activity_INSTOCK";
	/**
	 * Rows added by button1. The list is created lazily in initListAllPersons1, so it stays null
	 * until the first add.
	 */
	private List<Article> list;
	/**
	 * Colour options rebuilt by Spinner on every lookup. The spinner listener indexes this list by
	 * position, so it must be the same list that ColorAdapter was built from.
	 */
	private List<Person> persons;
	/**
	 * Size options, rebuilt by Spinner1 and indexed by position in the same way as persons.
	 */
	private List<Person> persons1;
	private ImageView bottom_sure;
	private EditText goods_id, quantity_edit;
	private LinearLayout title_other;
	private ListView listview;
	private PaginationListView listview_instock;
	/**
	 * Shared GlobaUtils instance that supplies the user name and the local-data flag read
	 * throughout this class.
	 */
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private Button button1;
	private Spinner spinner_colour, spinner_size;
	private LinearLayout title_back;
	/**
	 * Colour name chosen in spinner_colour. It stays null until the spinner reports a selection,
	 * and button1 refuses to add while it is null.
	 */
	private String selected;
	/**
	 * Size name chosen in spinner_size, with the same null rule as selected.
	 */
	private String selected1;
	private String[] color;
	private String[] size;
	private List<String> strList = null;
	private TextView titletxt;
	ListviewAdapte adapter = null;
	ListviewBjAdapte adapterbj = null;
	SpinnerAdapte ColorAdapter;
	SpinnerAdapte SizeAdapter;
	int toPage = 1;
	private String maker = "";
	private Info1 info1;
	private Info info;
	/**
	 * Picture value taken from a remote lookup reply. The local lookup path does not assign it, so
	 * after a local lookup it keeps its earlier value.
	 */
	private String PHOTO = "";
	/**
	 * Goods name of the latest lookup. Because it is static, it is shared by every instance of
	 * this class.
	 */
	public static String str = null;
	public static String str4 = null;
	/**
	 * Rows converted for upload; uploading builds a new list on each call.
	 */
	private ArrayList<Info> list3;
	Fangfa helper;

	/**
	 * Tap counter, together with firstClick and lastClick, used by onTouch to detect a double tap
	 * on the list.
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;

	private MyprogressDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform requires window features to be requested before setContentView runs.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instock);

		helper = new Fangfa(this);

		ListviewAdapte.o = 6;

		addWidget();
		// With TYPE_NULL the soft keyboard does not edit goods_id, so codes arrive as key events,
		// which onKey acts on when Enter is pressed.
		goods_id.setInputType(InputType.TYPE_NULL);

	}

	public void addWidget() {
		myDialog = new MyprogressDialog(this);

		GU.setCurrentScan(Tag);
		// User name, later passed to SurveyList when the list is double-tapped.
		maker = GU.getUser();

		Intent intent = getIntent();

		titletxt = (TextView) findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));

		goods_id = (EditText) findViewById(R.id.goods_id);

		bottom_sure = (ImageView) findViewById(R.id.bottom_sure);

		title_other = (LinearLayout) findViewById(R.id.title_other);
		bottom_sure.setVisibility(View.VISIBLE);

		quantity_edit = (EditText) findViewById(R.id.quantity_edit);

		button1 = (Button) findViewById(R.id.button1);

		spinner_colour = (Spinner) findViewById(R.id.spinner_colour);
		spinner_size = (Spinner) findViewById(R.id.spinner_type);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		strList = new ArrayList<String>();

		goods_id.setOnKeyListener(this);
		goods_id.setOnLongClickListener(this);
		listview.setOnTouchListener(this);

		title_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getChildCount counts the row views on screen, and any added Article makes it at
				// least 1, so an empty list is refused before list is read.
				if (listview.getChildCount() > 0) {

					// Text still in goods_id means a scanned code has not been added yet, so the
					// prompt warns about it. Both confirm paths then upload the same way.
					if (goods_id.getText().toString().equals("") == false) {
						new AlertDialog.Builder(Activity_INSTOCK.this)
								.setTitle("提示").setMessage("有数据没添加确定要上传吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The local flag picks the upload: uploadingin
												// writes rows to the database, while uploading sends
												// JSON to the server.
												if (GU.getislocaldata()) {
													uploadingin();
												} else {
													uploading();
												}
											}
										}).setNegativeButton("取消", null).show();
					} else {
						new AlertDialog.Builder(Activity_INSTOCK.this)
								.setTitle("提示").setMessage("确定要上传吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (GU.getislocaldata()) {
													uploadingin();
												} else {
													uploading();// 获取adapte数值上传服务器
												}
											}
										}).setNegativeButton("取消", null).show();
					}
				} else {
					Toast.makeText(Activity_INSTOCK.this, "列表为空，请添加！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(goods_id.getWindowToken(), 0);

				String id = goods_id.getText().toString();
				String name = str;
				String color = selected;
				String type = selected1;
				Double number = 0.0;

				if (quantity_edit.getText().toString().equals("")) {
					number = 0.0;
				} else {
					// Text that is not a number counts as 0, so it is refused below.
					try {
						number = Double.valueOf(quantity_edit.getText().toString());
					} catch (NumberFormatException e) {
						number = 0.0;
					}
				}

				// Name, colour and size stay null until a lookup has run, so an item can only be
				// added after a successful scan. An empty goods field is refused, because a failed
				// lookup or a cleared form empties it. A quantity of 0, which is also what an empty
				// field gives, is refused as well.
				if (id == null || id.trim().equals("") || name == null || color == null
						|| type == null || number == 0) {

					BeepUtilsObj.playBeepSoundAndVibrate(
							Activity_INSTOCK.this, 8);
					Toast.makeText(Activity_INSTOCK.this, "内容不能为空，添加失败！",
							Toast.LENGTH_SHORT).show();
				} else {
					// The dialog does not block, so the beep and the add below run at once,
					// whatever the answer. Choosing "是" clears the form for a new scan. Choosing
					// "否" keeps the fields, so the same item can be added again.
					new AlertDialog.Builder(Activity_INSTOCK.this)
							.setTitle("提示")
							.setMessage("是否扫描新的商品编码")
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// A selected item also means Spinner has run, so
											// ColorAdapter is no longer null here.
											if (spinner_colour
													.getSelectedItem() != null) {
												ColorAdapter.showInfo();
											}
											if (spinner_size
													.getSelectedItem() != null) {
												SizeAdapter.showInfo();
											}
											quantity_edit.setText("");
											goods_id.setText("");
											goods_id.requestFocus();
										}
									}).setNegativeButton("否", null).show();
					BeepUtilsObj
							.playBeepSoundAndVibrate(Activity_INSTOCK.this, 7);
					initListAllPersons1(id, name, color, type, number, PHOTO);

				}
			}

		});

		spinner_colour
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int pos, long id) {
						// pos indexes persons, the same list handed to ColorAdapter, so positions
						// line up.
						selected = persons.get(pos).getPersonName().toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						if (spinner_colour.getSelectedItem() != null) {
							selected = persons.get(0).getPersonName().toString();
						}
					}

				});
		spinner_size.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				selected1 = persons1.get(pos).getPersonName().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (spinner_size.getSelectedItem() != null) {
					selected1 = persons1.get(0).getPersonName().toString();
				}
			}
		});

	}

	/**
	 * Handles replies posted by InstockThread; arg1 carries the request code that the thread was
	 * started with. msg.obj is parsed as JSON with a "status" field. A JSONException, for example
	 * when "status" is missing, is printed and skipped. The progress dialog is then dismissed in
	 * every case, including when obj is null.
	 */
	Handler insotckHandler = new Handler() {
		@Override
		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {
			JSONObject strObject = null;
			if (msg.obj != null) {
				try {
					strObject = new JSONObject(msg.obj.toString());
					JSONArray strArray = null;
					String status = strObject.getString("status");
					switch (msg.arg1) {

					// Reply to a lookup of a code whose length is not 13 (see getData). If data
					// holds several entries, each one overwrites str, PHOTO and both spinners, so
					// the last entry wins. If data is empty, only the quantity is set to 1.
					case 60:
						if (status.equals("ok")) {
							strArray = strObject.getJSONArray("data");
							Log.v("sd", "" + strArray.length());
							quantity_edit.setText("1");
							quantity_edit.setSelection(quantity_edit.getText()
									.length());
							for (int i = 0; i < strArray.length(); i++) {
								str = strArray.getJSONObject(i)
										.getString("GOODS_NAME");

								String color = strArray.getJSONObject(i)
										.getString("GOODS_COLOR");
								Spinner(color);
								String size = strArray.getJSONObject(i)
										.getString("GOODS_SIZE");
								String pic = strArray.getJSONObject(i)
										.getString("GOODS_PIC");

								Spinner1(size);
								PHOTO = pic;
							}
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(
									Activity_INSTOCK.this, 4);
							goods_id.requestFocus();
							goods_id.setText("");
						}
						break;

					// Reply to the upload sent by uploading. On "ok" it resets the spinners, calls
					// showInfo on adapter, the remote-mode adapter, and clears both inputs.
					case 63:
						if (status.equals("ok")) {
							BeepUtilsObj.playBeepSoundAndVibrate(
									Activity_INSTOCK.this, 13);
							if (spinner_colour.getSelectedItem() != null) {
								ColorAdapter.showInfo();
							}
							if (spinner_size.getSelectedItem() != null) {
								SizeAdapter.showInfo();
							}
							adapter.showInfo();
							quantity_edit.setText("");
							goods_id.setText("");
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(
									Activity_INSTOCK.this, 14);
						}
						break;
					// Same handling as request 60; getData uses this code for 13-character codes.
					case 65:

						if (status.equals("ok")) {
							strArray = strObject.getJSONArray("data");
							Log.v("sd", "" + strArray.length());
							quantity_edit.setText("1");
							quantity_edit.setSelection(quantity_edit.getText()
									.length());
							for (int i = 0; i < strArray.length(); i++) {
								str = strArray.getJSONObject(i)
										.getString("GOODS_NAME");

								String color = strArray.getJSONObject(i)
										.getString("GOODS_COLOR");
								Spinner(color);
								String size = strArray.getJSONObject(i)
										.getString("GOODS_SIZE");
								String pic = strArray.getJSONObject(i)
										.getString("GOODS_PIC");

								Spinner1(size);
								PHOTO = pic;
							}
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(
									Activity_INSTOCK.this, 4);
							goods_id.requestFocus();
							goods_id.setText("");
						}
						break;
					default:
						break;
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			myDialog.MyDismiss();
		}
	};

	/**
	 * Splits the colour text on ";" into spinner options; for example "Red;Blue" gives two
	 * options. An empty string still yields one empty option, because split returns a one-element
	 * array. A new adapter replaces the old one on every call.
	 */
	public void Spinner(String colorText) {
		persons = new ArrayList<Person>();
		color = colorText.split(";");
		for (int k = 0; k < color.length; k++) {
			Person p1 = new Person(color[k]);
			persons.add(p1);

		}

		ColorAdapter = new SpinnerAdapte(this, persons);
		spinner_colour.setAdapter(ColorAdapter);
	}

	/**
	 * Builds the size options from ";"-separated text, in the same way as Spinner does for
	 * colours.
	 */
	public void Spinner1(String sizeText) {
		persons1 = new ArrayList<Person>();
		size = sizeText.split(";");
		for (int k = 0; k < size.length; k++) {
			Person p2 = new Person(size[k]);
			persons1.add(p2);
		}
		SizeAdapter = new SpinnerAdapte(this, persons1);
		spinner_size.setAdapter(SizeAdapter);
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

	/**
	 * Appends one row, then builds a new adapter over the whole list, so every row is redrawn.
	 * Local mode uses ListviewBjAdapte in adapterbj, which uploadingin relies on. Remote mode uses
	 * adapter, which the reply to request 63 relies on.
	 */
	public void initListAllPersons1(String goodsId, String goodsName, String goodsColor, String goodsSize,
			double qty, String photo) {
		if (list == null) {
			list = new ArrayList<Article>();
		}
		Article p;

		p = new Article(goodsId, goodsName, goodsColor, goodsSize, qty, photo);
		list.add(p);

		if (GU.getislocaldata()) {
			adapterbj = new ListviewBjAdapte(Activity_INSTOCK.this, list);
			adapterbj.setChangeListenner(new IEditorChange() {

				@Override
				public void getText(String text, int num) {
					ArrayList<String> sa = new ArrayList<String>();
					Log.v("activity22", list.size() + "ff" + num);
					double amount;
					for (int sd = 0; sd < list.size(); sd++) {
						amount = list.get(sd).getQTY()
								* list.get(sd).getUNIT_PRICE();

						sa.add("" + amount);
					}
					double total = 0;
					for (int j = 0; j < sa.size(); j++) {
						total = total + Double.parseDouble(sa.get(j));
						Log.v("activity", "" + total);
					}
				}
			});
			listview.setAdapter(adapterbj);
		} else {
			adapter = new ListviewAdapte(Activity_INSTOCK.this, list);
			adapter.setChangeListenner(new IEditorChange() {

				@Override
				public void getText(String text, int num) {
					ArrayList<String> sa = new ArrayList<String>();
					Log.v("activity22", list.size() + "ff" + num);
					double amount;
					for (int sd = 0; sd < list.size(); sd++) {
						amount = list.get(sd).getQTY()
								* list.get(sd).getUNIT_PRICE();

						sa.add("" + amount);
					}
					double total = 0;
					for (int j = 0; j < sa.size(); j++) {
						total = total + Double.parseDouble(sa.get(j));
						Log.v("activity", "" + total);
					}
				}
			});
			listview.setAdapter(adapter);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_instock:
			String barcodes = "";
			if (strList.size() > 0) {
				for (int i = 0; i < strList.size(); i++) {
					// Prepends each code, so for ["A","B"] the string goes "A~~X", then
					// "B~~XA~~X". A single empty code gives exactly "~~X", which the check below
					// rejects.
					barcodes = strList.get(i) + "~~X" + barcodes;
				}

				if (!barcodes.equals("~~X")) {
					new Thread(new InstockThread(insotckHandler, barcodes,
							61, this)).start();
					PDAMethods.errorDialog("开单成功", this);
				} else {
					PDAMethods.errorDialog("无开单条码", this);
				}
			}
			break;
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	public void clearAllTxt() {

	}

	/**
	 * 判断列表中是否包含该字符串
	 */
	public boolean Checklist(List<String> strlist, String str) {
		boolean state = false;
		for (int i = 0; i < strlist.size(); i++) {
			if (strlist.get(i).equals(str)) {
				state = true;
			}
		}
		return state;
	}

	/**
	 * Joins the entries with commas, then drops the trailing comma: ["a","b"] gives "a,b," and
	 * then "a,b". An empty list makes substring(0, -1) throw StringIndexOutOfBoundsException.
	 */
	public static String getPKGlist(List<String> pkgList) {
		String pkg_list = "";
		for (int i = 0; i < pkgList.size(); i++) {
			pkg_list += pkgList.get(i) + ",";
		}
		return pkg_list.substring(0, pkg_list.length() - 1);
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int requestCode = 0;
		switch (v.getId()) {
		case R.id.goods_id:
			// onActivityResult acts only on request code 6000; any other view starts the capture
			// activity with code 0, and its result is ignored.
			requestCode = 6000;
			break;
		default:
			break;
		}

		startActivityForResult(intent, requestCode);
		// Returning false leaves the long click unconsumed, so default long-press handling can
		// still follow.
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
			case 6000:

				// Placing the scanned code in the field does not start a lookup; Enter must still
				// be pressed so that onKey calls getData.
				goods_id.setText(bundle.getString("result"));
				goods_id.setSelection(goods_id.getText().length());

				break;
			}
		}
	}

	/**
	 * Two ACTION_DOWN events within 500 ms open SurveyList. For example, taps at 1000 and 1300 ms
	 * give 300 < 500, so it opens. Taps at 1000 and 1700 ms instead reset count, because 700 >
	 * 500, and the second tap becomes a new first tap. Returning false lets the list still handle
	 * the touch.
	 */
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
					startActivity(new Intent(this, SurveyList.class).putExtra(
							"type", 1744).putExtra(
							"User", maker));
				}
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
			// Only the Enter key-down is acted on. Returning true consumes it, so the Enter does
			// not reach the field as input.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {

				switch (ids) {
				case R.id.goods_id:
					Log.i("ll", "onkey");
					String editxt = goods_id.getText().toString().trim();

					if (!(editxt == null || editxt.equals(""))) {
						getData(editxt);
					} else {
						PDAMethods.errorDialog("请扫描", this);
					}
					break;

				default:
					break;

				}
				return true;
			}
		} catch (Exception e) {
			// Any exception raised during the lookup is shown to the user as a dialog instead of
			// propagating.
			PDAMethods.errorDialog(e.getMessage(), this);
		}
		return false;
	}

	private void getData(String editxt) {
		// Counts characters. A 13-character code is sent with request 65 and any other length with
		// request 60. Both local branches are identical.
		if (editxt.toString().toCharArray().length == 13) {
			if (GU.getislocaldata()) {
				Log.i("ll3", "getData_INSTOCK");

				// Local lookup for the current user. It fills the name and the spinners directly,
				// with no handler round trip.
				Content list_good = helper.chaxu_good_id(editxt.toString(),
						GU.getUser());
				String goods = list_good.getGOODS_NAME();

				str = goods;
				String colorText = list_good.getGOODS_COLOR();
				Spinner(colorText);

				String sizeText = list_good.getGOODS_SIZE();
				Spinner1(sizeText);
				quantity_edit.setText("1");
				quantity_edit.setSelection(quantity_edit.getText().length());

				myDialog.MyDismiss();
			} else {
				Log.i("ll4", "getData_INSTOCK");

				// The remote path sends goods_id's untrimmed text, while the local path uses the
				// trimmed editxt.
				new Thread(new InstockThread(insotckHandler, 65, goods_id.getText()
						.toString(), this)).start();
			}
		} else {
			if (GU.getislocaldata()) {
				Log.i("ll3", "getData_INSTOCK");

				Content list_good = helper.chaxu_good_id(editxt.toString(),
						GU.getUser());
				String goods = list_good.getGOODS_NAME();

				str = goods;
				String colorText = list_good.getGOODS_COLOR();
				Spinner(colorText);

				String sizeText = list_good.getGOODS_SIZE();
				Spinner1(sizeText);
				quantity_edit.setText("1");
				quantity_edit.setSelection(quantity_edit.getText().length());

				myDialog.MyDismiss();
			} else {
				Log.i("ll4", "getData_INSTOCK");
				new Thread(new InstockThread(insotckHandler, 60, goods_id.getText()
						.toString(), this))
						.start();
			}
		}
		Log.i("ll", "getData_INSTOCK");
	}

	/**
	 * Copies each row's id, colour, size, quantity and unit price into an Info, then wraps them in
	 * an Info1 with status "ok". Gson serialises the result, which is sent with request 63; the
	 * reply is handled by that case in insotckHandler. list is non-null here because title_other
	 * checks for rows first.
	 */
	public void uploading() {
		list3 = new ArrayList<Info>();
		for (int i = 0; i < list.size(); i++) {
			info = new Info();
			info.GOODS_ID = list.get(i).getGOODS_ID();
			info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
			info.GOODS_SIZE = list.get(i).getGOODS_SIZE();
			info.QTY = list.get(i).getQTY();
			info.UNIT_PRICE = list.get(i).getUNIT_PRICE();
			list3.add(info);
		}

		Gson gson = new Gson();
		info1 = new Info1();
		info1.setData(list3);
		info1.setStatus("ok");
		String jsons = gson.toJson(info1);

		new Thread(new InstockThread(insotckHandler, jsons,
				63, this)).start();
		goods_id.requestFocus();
		goods_id.setSelection(goods_id.getText().length());
	}

	/**
	 * Inserts each row into the local database for the current user; unit price is not passed. The
	 * form is then reset the same way the reply to request 63 resets it, using adapterbj, which
	 * exists only in local mode.
	 */
	public void uploadingin() {

		for (int i = 0; i < list.size(); i++) {
			info = new Info();
			info.GOODS_ID = list.get(i).getGOODS_ID();
			info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
			info.GOODS_SIZE = list.get(i).getGOODS_SIZE();
			info.QTY = list.get(i).getQTY();

			helper.insert_in(GU.getUser(), info.GOODS_ID, info.GOODS_COLOR,
					info.GOODS_SIZE, info.QTY + "", "0");
		}

		BeepUtilsObj.playBeepSoundAndVibrate(Activity_INSTOCK.this, 13);
		if (spinner_colour.getSelectedItem() != null) {
			ColorAdapter.showInfo();
		}
		if (spinner_size.getSelectedItem() != null) {
			SizeAdapter.showInfo();
		}
		adapterbj.showInfo();
		quantity_edit.setText("");
		goods_id.setText("");
		goods_id.requestFocus();
		goods_id.setSelection(goods_id.getText().length());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
		// Focus returns to goods_id so that scanning can resume after another screen was shown.
		goods_id.requestFocus();

		InputMethodManager imm = (InputMethodManager) goods_id.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 0x000000078) {
			// For this key code, goods_id becomes focusable and is cleared, so the next scan
			// starts empty. The event is then passed on to the default handling.
			goods_id.setFocusable(true);
			goods_id.setFocusableInTouchMode(true);
			goods_id.requestFocus();
			goods_id.setText("");

		}
		return super.onKeyDown(keyCode, event);
	}

}
