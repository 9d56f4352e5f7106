/*
 * Runs a warehouse relocation screen. The user scans goods and storage-location barcodes, builds a
 * list of goods lines, and submits a move from a source location to a destination location. A scan
 * reaches checkData either by Enter on the scan field or through the camera capture result. The
 * server reply either fills the detail fields with a goods record or asks whether a location
 * barcode is the source or the destination. The add button turns the detail fields into an Article
 * in the shared list, rebuilds the list adapter and updates the running quantity in allmoney1; the
 * header action validates both locations and calls post, which closes the screen on success.
 * Lookups and uploads started on JhThread workers report back through insotckHandler, keyed by the
 * arg1 codes 60, 65, 66 and 67.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lv.utils.httpUtils.MessageListener;
import com.lv.utils.httpUtils.NetUtils;
import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.Content;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.ListviewBjAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.JhThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;
import com.zalsafen.pda.util.MyDialog;
import com.zalsafen.pda.util.MyDialogHint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanStockInActivity extends Activity implements View.OnKeyListener,
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, PaginationListView.OnLoadListener {
	/**
	 * Registered with GlobaUtils.setCurrentScan in addWidget and used as the log tag in onRestart.
	 */
	public static final String Tag = "Activity_YC";
	/**
	 * Static reference to the total field. It shows the running total of the list and is rewritten
	 * by the add button, by the adapter change listeners and by handler cases 65 and 66. The add
	 * button also reads it back to accumulate.
	 */
	public static EditText allmoney1;
	public static Map<String, Double> scanmap;
	public static Map<String, Double> totalmap;
	/**
	 * Shared singleton that supplies the current user, the local-data switch that picks the
	 * adapter and lookup source, and the remember flag passed to uploads.
	 */
	private GlobaUtils globalUtils = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	/**
	 * name is the scan input; price, number and total are detail fields, and the text watchers
	 * keep total equal to price × number.
	 */
	private EditText name, price, number, total;
	SpinnerAdapte ColorAdapter;
	SpinnerAdapte SizeAdapter;
	private LinearLayout title_back;
	private TextView titleName;
	private LinearLayout backLayout;
	private ImageView ensure;
	private LinearLayout title_other;
	private Button addition;
	private String[] goods_color;
	private String[] goods_size;
	private RadioButton rb_single, rb_double;
	private LinearLayout layout_cwh;// 层位号布局
	private TextView tv_bh, tv_xh, tv_pch;// 编号，规格，批次号
	public ListView lView = null;
	// 分页的查询适配器
	private ListviewAdapte adapter = null;
	/**
	 * Used instead of adapter when globalUtils.getislocaldata() is true; uploadingjh resets the
	 * list view through it.
	 */
	private ListviewBjAdapte adapterBj = null;
	public boolean show;

	Info info;
	Info1 info1;
	ArrayList<Info> list3;
	ArrayList<Info1> list4;
	private List<Person> persons;
	private List<Person> persons1;
	private List<Person> persons2;
	/**
	 * The goods lines the user has built. It backs whichever adapter initListAllPersons1 installed
	 * last, and post, uploading and uploadingjh read their lines from it.
	 */
	private List<Article> list;
	Fangfa helper;
	/**
	 * Mode from the "type1" extra. With "bycangwei", checkData looks up goods and post sends the
	 * listed goods; with "byinstock", checkData checks scans against the order in flag. Any other
	 * value takes post's order branch.
	 */
	private String type1 = "";
	int toPage = 1;
	private String maker = "";
	private String GOODS_ID = "";
	private String GOODS_NAME = "";
	private String GOODS_COLOR = "";
	private String GOODS_SIZE = "";
	/**
	 * Hold whatever was parsed most recently; the add button and both text watchers overwrite
	 * them.
	 */
	private double QTY = 0;
	private double ALLMONEY = 0;
	private double UNIT_PRICE = 0;
	private double AMOUNT = 0;
	/**
	 * Picture reference of the last looked-up goods, passed into the next Article; checkData
	 * resets it to "".
	 */
	private String PHOTO = "";
	private Spinner colour, type;
	private String selected, selected1;
	/**
	 * Searched for by indexOfString; in getData a code containing "-" loads a whole list instead
	 * of a single goods record.
	 */
	private String dest = "-";
	/**
	 * The "orderId" extra; checkData (byinstock) and post (order branch) send it as instock_id.
	 */
	private String flag = "";
	/**
	 * Two-part scan state for rb_double: 0 means the next Enter is the first half, 1 means the
	 * first half is held in strTemp1.
	 */
	private int firstScan = 0;
	String strTemp1 = "";
	String strTemp2 = "";
	/**
	 * The "ktype" extra, sent as ck_type with every checkData and post request.
	 */
	String ktype = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scan_stock_in);
		// Starts with the soft keyboard hidden, so scanner key events go to the scan field without
		// the keyboard covering the form.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Views are looked up only after setContentView. The extras below are kept in fields that
		// checkData and post read at request time, not at setup.
		initView();
		flag = getIntent().getStringExtra("orderId");
		type1 = getIntent().getStringExtra("type1");
		ktype = getIntent().getStringExtra("ktype");
		// Sets a static field on ListviewAdapte before addWidget builds the first adapter.
		ListviewAdapte.o=10;
		helper = new Fangfa(this);
		addWidget();
		ensure.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Dismissed at the end of every handler message and after the local lookups in getData.
	 */
	private MyprogressDialog myDialog;
	/**
	 * Solidcolumn must run first, because every later line uses the views it finds. The title set
	 * here replaces the one from initView because both refer to R.id.title_txt. Registering this
	 * as title_back's click listener replaces the listener from initView, and both end in finish.
	 */
	public void addWidget() {
		myDialog = new MyprogressDialog(this);
		globalUtils.setCurrentScan(ScanStockInActivity.Tag);
		maker = globalUtils.getUser();
		getIntent();
		Solidcolumn();
		colour.setSelection(0);
		type.setSelection(0);
		titletxt.setText("移仓扫码");
		title_back.setOnClickListener(this);
		// Installs an empty list and adapter, so list exists before the first add appends to it.
		initListAllPersons();
		colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
				// Takes the entry at the same position in persons1, so that list must be in the
				// spinner's item order.
				selected = persons1.get(position).getPersonName().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				if (colour.getSelectedItem() != null)
					selected = persons1.get(0).getPersonName().toString();
			}
		});
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
				selected1 = persons2.get(position).getPersonName().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				if (type.getSelectedItem() != null)
					selected1 = persons2.get(0).getPersonName().toString();

			}
		});

		// Add button: builds a list line from the detail fields (number from tv_bh, size from
		// tv_xh, batch from tv_pch), then clears the form.
		addition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GOODS_ID = tv_bh.getText().toString();
				// An empty or non-numeric price counts as 0. The quantity below is parsed the same
				// way, so "" or "abc" gives 0.
				if (price.getText().toString().equals("")) {
					UNIT_PRICE = 0;
				} else {
					try {
						UNIT_PRICE = Double
								.valueOf(price.getText().toString());
					} catch (NumberFormatException e) {
						UNIT_PRICE = 0;
					}
				}

				if (number.getText().toString().equals("")) {
					QTY = 0;
				} else {
					try {
						QTY = Double
								.valueOf(number.getText().toString());
					} catch (NumberFormatException e) {
						QTY = 0;
					}
				}
				GOODS_COLOR = tv_pch.getText().toString();
				GOODS_SIZE = tv_xh.getText().toString();
						
				// In practice the add is refused when the quantity parses to 0, for example an
				// empty field, "0" or "abc".
				if (GOODS_ID == null || QTY == 0) {
					BeepUtilsObj.playBeepSoundAndVibrate(ScanStockInActivity.this, 8);
					Toast.makeText(ScanStockInActivity.this, "请扫描条码后添加！", 0).show();
				} else {
					// Both buttons clear the detail fields and refocus the scan field; "否" also
					// hides the keyboard. show() returns at once, so the line is added and the
					// total updated below before the user answers.
					new AlertDialog.Builder(ScanStockInActivity.this).setTitle("提示").setMessage("是否扫描新的商品编码")
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									tv_pch.setText("");
									tv_xh.setText("");
									name.setText("");
									price.setText("");
									number.setText("");
									total.setText("");
									if (colour.getSelectedItem() != null) {
										ColorAdapter.showInfo();
									}
									if (type.getSelectedItem() != null) {
										SizeAdapter.showInfo();
									}
									name.requestFocus();
								}
							}).setNegativeButton("否", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									tv_pch.setText("");
									tv_xh.setText("");
									name.setText("");
									price.setText("");
									number.setText("");
									total.setText("");
									if (colour.getSelectedItem() != null) {
										ColorAdapter.showInfo();
									}
									if (type.getSelectedItem() != null) {
										SizeAdapter.showInfo();
									}
									name.requestFocus();
									InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				                    imm.hideSoftInputFromWindow(title_back.getWindowToken(), 0);
									dialog.dismiss();
								}
							}).show();
					BeepUtilsObj.playBeepSoundAndVibrate(ScanStockInActivity.this, 7);
					// GOODS_NAME and PHOTO are not read from the form; they come from the last
					// lookup, either handler case 60/67 or checkData.
					initListAllPersons1(GOODS_ID, GOODS_NAME, GOODS_COLOR,
							GOODS_SIZE, QTY, UNIT_PRICE, PHOTO);
					// Running quantity. If allmoney1 shows "3.0" and QTY is 2, it becomes "5.0".
					// If it is empty, only QTY is shown, for example "2.0". parseDouble throws if
					// the field holds non-numeric text.
					if (!allmoney1.getText().toString().equals("")) {
						ALLMONEY = Double.parseDouble(allmoney1.getText()
								.toString());
						ALLMONEY = QTY + ALLMONEY;
						allmoney1.setText("" + ALLMONEY);
					} else {
						ALLMONEY = UNIT_PRICE * QTY;
						allmoney1.setText("" + QTY);
					}
				}
			}
		});
		price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes total only when both fields hold numbers. For example, price "2.5"
				// and number "4" give "10.0". An empty or unparsable value clears total.
				if (!price.getText().toString().equals("")
						&& !number.getText().toString().equals("")) {
					try {
						UNIT_PRICE = Double.parseDouble(price.getText()
								.toString());
						AMOUNT = UNIT_PRICE
								* Double.parseDouble(number.getText().toString());
						total.setText("" + AMOUNT);
					} catch (NumberFormatException e) {
						total.setText("");
					}
				} else {
					total.setText("");
				}
			}

		});
		number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (!price.getText().toString().equals("")
						&& !number.getText().toString().equals("")) {
					// A lone "-" typed as the start of a negative quantity counts as incomplete,
					// so total is cleared instead of parsing it.
					if (!number.getText().toString().equals("-")) {
						try {
							QTY = Double.parseDouble(number
									.getText().toString());
							UNIT_PRICE = Double.parseDouble(price.getText()
									.toString());
							AMOUNT = UNIT_PRICE * QTY;
							total.setText("" + AMOUNT);
						} catch (NumberFormatException e) {
							total.setText("");
						}
					} else {
						total.setText("");
					}
				} else {
					total.setText("");
				}
			}

		});
		// Enter on the scan field goes to onKey, and a long press goes to onLongClick, which opens
		// the camera capture.
		name.setOnKeyListener(this);
		name.setOnLongClickListener(this);
		
			title_other.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// getChildCount counts the rows the list view has laid out, so at least one
					// visible line is required before submitting.
					if (lView.getChildCount() > 0) {
						// Scan text that was never added triggers a confirmation before
						// submitting.
						if(!name.getText().toString().equals("")){
							new AlertDialog.Builder(ScanStockInActivity.this).setTitle("提示").setMessage("有数据没添加确定要下一步吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Confirmed path: first rejects a non-empty source equal to
									// the destination, then rejects an empty source or
									// destination, then posts.
									if (!num_position.getText().toString().trim().equals("")&&num_position.getText().toString().trim().equals(num_new_position.getText().toString().trim()))  {
										Toast.makeText(ScanStockInActivity.this, "新仓位和原仓位一致,请重新扫描仓位", 0).show();	
									}
										else {
										if (num_position.getText().toString().trim().equals("")||num_new_position.getText().toString().trim().equals("")) {
											Toast.makeText(ScanStockInActivity.this, "新仓位或原仓位不能为空", 0).show();
										}
										else {
										post();
									}
									}
								}
							}).setNegativeButton("取消", null).show();
						} else {
							// Equality is tested here without an emptiness guard. With both
							// locations empty, the "same location" toast appears rather than the
							// "cannot be empty" one.
							if (num_position.getText().toString().trim().equals(num_new_position.getText().toString().trim())) {
								Toast.makeText(ScanStockInActivity.this, "新仓位和原仓位一致,请重新扫描仓位", 0).show();	
							}
							else {
								if (num_position.getText().toString().trim().equals("")||num_new_position.getText().toString().trim().equals("")) {
									Toast.makeText(ScanStockInActivity.this, "新仓位或原仓位不能为空", 0).show();
								} else {
							post();
							}
							}
						}
					} else {
						Toast.makeText(ScanStockInActivity.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
					}
				}
			});
		
	}
	/**
	 * Source and destination location barcodes. They are filled only through the location dialog
	 * in checkData, and post sends them as s_chuwei and d_chuwei.
	 */
	private TextView num_position,num_new_position;//原仓位，新仓位

	public void initView() {
		num_position = (TextView) findViewById(R.id.tv_num_position);
		num_new_position = (TextView) findViewById(R.id.tv_new_num_position);
		titleName = (TextView) findViewById(R.id.title_txt);
		backLayout = (LinearLayout) findViewById(R.id.title_back);
		titleName.setText("移仓");
		// addWidget replaces this listener, since R.id.title_back is the same view as title_back.
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Installs a pass-through filter on price: returning null from filter keeps typed text
	 * unchanged. setFilters replaces any filters the field had.
	 */
	private void Unlock() {
		InputFilter[] filters = { new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
				return null;
			}
		} };
		price.setFilters(filters);
	}

	/**
	 * Looks up every form view that addWidget, the handler and the callbacks depend on. TYPE_NULL
	 * on the scan field keeps the soft keyboard from opening for it.
	 */
	public void Solidcolumn() {
		name = (EditText) findViewById(R.id.editText1);
		price = (EditText) findViewById(R.id.price_edit);
		number = (EditText) findViewById(R.id.quantity_edit);
		total = (EditText) findViewById(R.id.amount_edit);

		type = (Spinner) findViewById(R.id.spinner_type);
		colour = (Spinner) findViewById(R.id.spinner_colour);
		titletxt = (TextView) findViewById(R.id.title_txt);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		lView = (ListView) findViewById(R.id.listview);
		addition = (Button) findViewById(R.id.button1);
		ensure = (ImageView) findViewById(R.id.bottom_sure);
		title_other = (LinearLayout) findViewById(R.id.title_other);
		allmoney1 = (EditText) findViewById(R.id.allmoney);
		name.setInputType(InputType.TYPE_NULL);
		tv_bh = (TextView) findViewById(R.id.tv_bh_input);
		tv_xh = (TextView) findViewById(R.id.tv_gg_input);
		tv_pch = (TextView) findViewById(R.id.tv_pch_input);
		layout_cwh = (LinearLayout) findViewById(R.id.layout_cw);
		layout_cwh.setVisibility(View.VISIBLE);
		rb_single = (RadioButton) findViewById(R.id.rb_single);
		rb_double = (RadioButton) findViewById(R.id.rb_double);
		commonui = (LinearLayout) findViewById(R.id.licontent);
		lidetails = (LinearLayout) findViewById(R.id.li_details);
		lidetails.setVisibility(View.VISIBLE);
		// The cast requires commonui to sit in a FrameLayout. The 50-pixel bottom margin takes
		// effect only through the setLayoutParams call after it.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) commonui.getLayoutParams();
		lp.setMargins(0, 0, 0, 50);
		commonui.setLayoutParams(lp);// 使layout更改生效
	}

	public void Spinner1(String seleString) {
	}

	public void Spinner2(String seleString) {
	}

	public void initListAllPersons() {
		list = new ArrayList<Article>();
		adapter = new ListviewAdapte(this, list);
		lView.setAdapter(adapter);
	}

	/**
	 * Appends one Article to list, then builds a fresh adapter over the same list and attaches it,
	 * so each add redraws the whole list. adapter or adapterBj ends up as the newest adapter,
	 * which later resets call showInfo on.
	 */
	public void initListAllPersons1(String GOODS_ID, String GOODS_NAME,
			String GOODS_COLOR, String GOODS_SIZE, double QTY,
			double UNIT_PRICE, String PHOTO) {
		if (lView.getChildCount() < 0) {
			list = new ArrayList<Article>();
		}
		list.add(new Article(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE,
				QTY, UNIT_PRICE, PHOTO));
		// In local-data mode the list uses ListviewBjAdapte, and uploadingjh later resets through
		// adapterBj.
		if (globalUtils.getislocaldata()) {
			adapterBj = new ListviewBjAdapte(this, list);
			adapterBj.setChangeListenner(new IEditorChange() {
				@Override
				public void getText(String str, int priority) {
					ArrayList<String> QTYlist = new ArrayList<String>();
					Log.v("activity22", list.size() + "ff" + priority);
					for (int i = 0; i < list.size(); i++) {
						double QTY = list.get(i).getQTY();
						QTYlist.add(QTY + "");
					}
					double allnumber = 0;
					for (int i = 0; i < QTYlist.size(); i++) {
						allnumber = allnumber + Double.parseDouble(QTYlist.get(i));
						Log.v("activity", allnumber + "");
					}
					allmoney1.setText(allnumber + "");
				}
			});
			lView.setAdapter(adapterBj);
		}else{
			adapter = new ListviewAdapte(this, list);
			adapter.setChangeListenner(new IEditorChange() {
				@Override
				public void getText(String str, int priority) {
					ArrayList<String> QTYlist = new ArrayList<String>();
					Log.v("activity22", list.size() + "ff" + priority);
					for (int i = 0; i < list.size(); i++) {
						double QTY = list.get(i).getQTY();
						QTYlist.add(QTY + "");
					}
					double allnumber = 0;
					for (int i = 0; i < QTYlist.size(); i++) {
						allnumber = allnumber + Double.parseDouble(QTYlist.get(i));
						Log.v("activity", allnumber + "");
					}
					allmoney1.setText(allnumber + "");
				}
			});
			lView.setAdapter(adapter);
		}
	}

	@Override
	// 点击事件处理方法
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		}
	}

	@Override
	// 获得返回值
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle;
		if (data != null) {
			bundle = data.getExtras();
		} else {
			return;
		}
		String scanResult;
		switch (requestCode) {
		case 4000:
			name.setText("");
			name.setFocusable(true);
			name.requestFocus();
			scanResult = bundle.getString("result");
			name.setText(scanResult);
			checkData(name.getText().toString());
			break;
		default:
			break;
		}
	}
@SuppressLint("HandlerLeak")
Handler insotckHandler = new Handler() {
		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {
			if(msg.obj!=null){
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					switch(msg.arg1){
					// Goods lookup for a barcode that is not 13 characters long. It fills price
					// and stores GOODS_NAME and PHOTO, and with several entries the last one wins.
					// On failure it beeps and clears the scan field for a rescan.
					case 60:
						if(status.equals("ok")){
							number.setSelection(number.getText().length());
							JSONArray strArray=strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								String COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
								Spinner1(COLOR);
								String SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
								Spinner2(SIZE);
								String UNIT_PRICE =strArray.getJSONObject(i).getString("UNIT_PRICE");
								price.setText(UNIT_PRICE);
								String GOODS_NAME =strArray.getJSONObject(i).getString("GOODS_NAME");
								String PHOTO =strArray.getJSONObject(i).getString("GOODS_PIC");
								ScanStockInActivity.this.GOODS_NAME=GOODS_NAME;
								ScanStockInActivity.this.PHOTO=PHOTO;
							}
						}else{
							BeepUtilsObj.playBeepSoundAndVibrate(ScanStockInActivity.this, 4);
							name.requestFocus();
							name.setText("");
						}
						break;
					// Reply to uploading. On "ok" it resets the spinners, list view, detail fields
					// and total; otherwise it only plays the failure beep.
					case 65:
						if (status.equals("ok")) {
							BeepUtilsObj.playBeepSoundAndVibrate(ScanStockInActivity.this, 13);
							if (colour.getSelectedItem() != null) {
								ColorAdapter.showInfo();
							}
							if (type.getSelectedItem() != null) {
								SizeAdapter.showInfo();
							}
							adapter.showInfo();
							name.setText("");
							price.setText("");
							number.setText("");
							total.setText("");
							allmoney1.setText("");
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(ScanStockInActivity.this, 14);
						}
						break;
					// Whole-list load for a code containing "-". Each entry is added as a line,
					// and the total becomes the sum of quantity × price. For example, 2 × 3.5 plus
					// 1 × 4.0 gives "11.0", unlike the quantity-only sum used by the add button.
					case 66:
						if(status.equals("ok")){
							JSONArray strArray=strObject.getJSONArray("data");
							ArrayList<String> QTYlist=new ArrayList<String>(); 
							for(int i=0;i<strArray.length();i++){
								String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
								String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
								String GOODS_COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String GOODS_SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
								// Double.valueOf throws NumberFormatException on non-numeric text,
								// and the JSONException handler below does not catch it.
								double QTY = Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
								double UNIT_PRICE = Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
								String PHOTO = strArray.getJSONObject(i).getString("GOODS_PIC");
								initListAllPersons1(GOODS_ID,GOODS_NAME,GOODS_COLOR,GOODS_SIZE,QTY,UNIT_PRICE,PHOTO);
								double a=QTY * UNIT_PRICE;
								QTYlist.add(a+"");
							}
							double allnumber = 0;
				            for (int i = 0; i < QTYlist.size(); i++) {
				            	allnumber = allnumber + Double.parseDouble(QTYlist.get(i));
				                Log.v("activity", allnumber + "");
				            }
				            allmoney1.setText(allnumber + "");
						}else{
							BeepUtilsObj.playBeepSoundAndVibrate(ScanStockInActivity.this, 4);
						}
						break;
					// Same as case 60, but for a 13-character barcode, and the quantity is preset
					// to "1". Once price is filled, the price watcher already shows total = price
					// × 1.
					case 67:
						if(status.equals("ok")){
							number.setText("1");
							number.setSelection(number.getText().length());
							JSONArray strArray=strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								String COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
								Spinner1(COLOR);
								String SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
								Spinner2(SIZE);
								String UNIT_PRICE =strArray.getJSONObject(i).getString("UNIT_PRICE");
								price.setText(UNIT_PRICE);
								String GOODS_NAME =strArray.getJSONObject(i).getString("GOODS_NAME");
								String PHOTO =strArray.getJSONObject(i).getString("GOODS_PIC");
								ScanStockInActivity.this.GOODS_NAME=GOODS_NAME;
								ScanStockInActivity.this.PHOTO=PHOTO;
							}
						}else{
							BeepUtilsObj.playBeepSoundAndVibrate(ScanStockInActivity.this, 4);
							name.requestFocus();
							name.setText("");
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
	/**
	 * Routes a scanned code: one containing "-" is a list code, anything else a single barcode. In
	 * local-data mode both are answered at once from helper's database. Otherwise a JhThread is
	 * started with code 66 for lists, 67 for 13-character barcodes and 60 for other lengths, and
	 * insotckHandler finishes the work. The two outer branches differ only in that last code.
	 */
	public void getData(String editxt){

		// toCharArray().length counts UTF-16 chars, so a 13-digit code gives 13.
		if (editxt.toString().toCharArray().length == 13) {
			if(globalUtils.getislocaldata()){
				
				Log.v("ss", helper.chaxu_jhd(editxt.toString()).size()+"dafagdfg");
				// Local list load: each stored line is added, and the total is the sum of quantity
				// × price, as in handler case 66.
				if (indexOfString(editxt, dest)) {
					List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
					ArrayList<String> QTYlist = new ArrayList<String>();
					for (int i = 0; i < list_jh.size(); i++) {
						String GOODS_ID = list_jh.get(i).getGOODS_ID();
						String GOODS_NAME = list_jh.get(i).getGOODS_NAME();
						String GOODS_COLOR = list_jh.get(i).getGOODS_COLOR();
						String GOODS_SIZE = list_jh.get(i).getGOODS_SIZE();
						double QTY = Double.valueOf(list_jh.get(i).getQTY());
						double UNIT_PRICE = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
						String PHOTO = list_jh.get(i).getPHOTO();
						initListAllPersons1(GOODS_ID, GOODS_NAME, GOODS_COLOR,
								GOODS_SIZE, QTY, UNIT_PRICE, PHOTO);
			                Log.v("activity23", GOODS_ID + GOODS_NAME + GOODS_COLOR
			                        + GOODS_SIZE + QTY + UNIT_PRICE);
			                double a = QTY * UNIT_PRICE;
			                QTYlist.add(a + "");
					}
					Log.v("sda23", helper.chaxu_jhd(editxt).size()+"dsda");
		            double allnumber = 0;
		            for (int i = 0; i < QTYlist.size(); i++) {
		                allnumber = allnumber + Double.parseDouble(QTYlist.get(i));
		                Log.v("activity", allnumber + "");
		            }
		            allmoney1.setText(allnumber + "");
				} else {
					number.setSelection(number.getText().length());
					// Local single lookup: fills price and stores GOODS_NAME, but leaves the
					// quantity as typed.
					Content list_good = helper.chaxu_good_id(editxt.toString(), globalUtils.getUser());
					String goodsName=list_good.getGOODS_NAME();
					GOODS_NAME =goodsName;
					String goodsColor=list_good.getGOODS_COLOR();
					Spinner1(goodsColor);
					String goodsSize=list_good.getGOODS_SIZE();
					Spinner2(goodsSize);
					double goodGOODS_PRICE=list_good.getUNIT_PRICE();
					price.setText(goodGOODS_PRICE+"");
					GOODS_NAME=goodsName;
					Log.v("ssew", goodsColor+goodsSize+goodGOODS_PRICE+goodsName);
				}					
				
				myDialog.MyDismiss();
			}else{
				Log.v("sd00", "sda");
				if (indexOfString(editxt,dest)) {
					// The worker receives the scan field's current text, not editxt.
					new Thread(new JhThread(insotckHandler, 66,name.getText().toString(), this)).start();
				}
				else{
					new Thread(new JhThread(insotckHandler, 67, name.getText().toString(), this)).start();
				}
				
			}
		}
		else {
			if(globalUtils.getislocaldata()){
				
				Log.v("ss", helper.chaxu_jhd(editxt.toString()).size()+"dafagdfg");
				if (indexOfString(editxt, dest)) {
					List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
					ArrayList<String> QTYlist = new ArrayList<String>();
					for (int i = 0; i < list_jh.size(); i++) {
						String GOODS_ID = list_jh.get(i).getGOODS_ID();
						String GOODS_NAME = list_jh.get(i).getGOODS_NAME();
						String GOODS_COLOR = list_jh.get(i).getGOODS_COLOR();
						String GOODS_SIZE = list_jh.get(i).getGOODS_SIZE();
						double QTY = Double.valueOf(list_jh.get(i).getQTY());
						double UNIT_PRICE = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
						String PHOTO = list_jh.get(i).getPHOTO();
						initListAllPersons1(GOODS_ID, GOODS_NAME, GOODS_COLOR,
								GOODS_SIZE, QTY, UNIT_PRICE, PHOTO);
			                Log.v("activity23", GOODS_ID + GOODS_NAME + GOODS_COLOR
			                        + GOODS_SIZE + QTY + UNIT_PRICE);
			                double a = QTY * UNIT_PRICE;
			                QTYlist.add(a + "");
					}
		            double allnumber = 0;
		            for (int i = 0; i < QTYlist.size(); i++) {
		                allnumber = allnumber + Double.parseDouble(QTYlist.get(i));
		                Log.v("activity", allnumber + "");
		            }
		            allmoney1.setText(allnumber + "");
				} else {
					number.setSelection(number.getText().length());
					Content list_good = helper.chaxu_good_id(editxt.toString(), globalUtils.getUser());
					String goodsName=list_good.getGOODS_NAME();
					GOODS_NAME =goodsName;
					String goodsColor=list_good.getGOODS_COLOR();
					Spinner1(goodsColor);
					String goodsSize=list_good.getGOODS_SIZE();
					Spinner2(goodsSize);
					double goodGOODS_PRICE=list_good.getUNIT_PRICE();
					price.setText(goodGOODS_PRICE+"");
					GOODS_NAME=goodsName;
					Log.v("ssew", goodsColor+goodsSize+goodGOODS_PRICE+goodsName);
				}					
				
				myDialog.MyDismiss();
			}else{
				Log.v("sd00", "sda");
				if (indexOfString(editxt,dest)) {
					new Thread(new JhThread(insotckHandler, 66,name.getText().toString(), this)).start();
				}
				else{
					new Thread(new JhThread(insotckHandler, 60, name.getText().toString(), this)).start();
				}
				
			}
		}
	
	}

	@Override
	public void onLoad() {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	//长按调用摄像头扫码
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int requestCode = 0;
		switch (v.getId()) {
		case R.id.editText1:
			requestCode = 4000;
			break;
		}
		startActivityForResult(intent, requestCode);
		return false;
	}

	@Override
	// 回车事件处理方法
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			boolean consumed = true;
			int ids = v.getId();
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.editText1:
					String editxt = name.getText().toString().trim();
					if (null != editxt && !editxt.equals("")) {
						// With rb_double checked, firstScan alternates 0 → 1 → 0 on each Enter;
						// unchecking it resets the state to 0.
						if (rb_double.isChecked()) {
							if (firstScan == 0)
								firstScan += 1;
							else
								firstScan = 0;
						} else {
							firstScan = 0;
						}
						Log.w("双被选中", String.valueOf(rb_double.isChecked()));
						Log.w("是否", String.valueOf(firstScan));
						// First half: it is stored and the field is cleared for the second scan.
						// break leaves the switch, so the method still returns true.
						if (rb_double.isChecked() && firstScan == 1) {
							strTemp1 = editxt;
							Toast.makeText(ScanStockInActivity.this, "请扫描第二段条码", 0).show();
							name.setFocusable(true);
							name.setFocusableInTouchMode(true);
							name.requestFocus();
							name.setText("");
							break;
						} else if (rb_double.isChecked()) {
							strTemp2 = editxt;
							firstScan = 0;
							myDialog2 = new MyDialogHint(ScanStockInActivity.this);
							myDialog2.setTitle("确认条码");
							myDialog2.setMessage("第一段:" + strTemp1 + "\n" + "第二段:" + strTemp2);
							final String fullCode = strTemp1 + strTemp2;
							myDialog2.setYesOnclickListener("确定",
									new MyDialogHint.onYesOnclickListener() {
										@Override
										public void onYesClick() {
											checkData(fullCode);
											myDialog2.dismiss();
										}
									});
							myDialog2.setNoOnclickListener("取消",
									new MyDialogHint.onNoOnclickListener() {
										@Override
										public void onNoClick() {
											myDialog2.dismiss();
											name.setFocusable(true);
											name.setFocusableInTouchMode(true);
											name.requestFocus();
											name.setText("");
										}
									});
							myDialog2.show();
							// The temp halves are cleared right after show, but fullCode was
							// captured as a final local, so the confirm button still sends the
							// joined code.
							strTemp1 = "";
							strTemp2 = "";
						} else {
							checkData(editxt);
						}
					}

					else {
						PDAMethods.errorDialog("请扫描UPC", ScanStockInActivity.this);
					}
					break;
				}
				// Returns true only for Enter key-down. Key-up and other keys return false, so the
				// view still handles them.
				return consumed;
			}
		} catch (Exception e) {
			// Any exception during handling is shown to the user through errorDialog instead of
			// propagating.
			PDAMethods.errorDialog(e.getMessage(), ScanStockInActivity.this);
		}
		return false;
	}

	/**
	 * Returns true when dest occurs anywhere in src. For example, ("A-01", "-") gives true and
	 * ("A01", "-") gives false. A null src throws.
	 */
	public static boolean indexOfString(String src, String dest) {
		boolean flag = false;
		if (src.indexOf(dest) != -1) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Copies every line of list into Info objects, wraps them in Info1 with status "ok", and
	 * serializes it with Gson for a JhThread upload. The reply arrives in insotckHandler as code
	 * 65.
	 */
	public void uploading() {
		list3 = new ArrayList<Info>();
		if (lView.getChildCount() > 0) {
			Log.v("fffffffffffffffffff", list.size() + "");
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
			new Thread(new JhThread(jsons, insotckHandler, 65,this, globalUtils.getIsRemember_zdrk())).start();
			name.requestFocus();
		}
	}

	/**
	 * Local-data counterpart of uploading. It writes each line to helper's database under the
	 * current user with "0" as the last value, then resets the form and total the way handler case
	 * 65 does.
	 */
	public void uploadingjh() {

		if (lView.getChildCount() > 0) {
			for (int i = 0; i < list.size(); i++) {
				info = new Info();
				info.GOODS_ID = list.get(i).getGOODS_ID();
				info.GOODS_COLOR = list.get(i).getGOODS_COLOR();
				info.GOODS_SIZE = list.get(i).getGOODS_SIZE();
				info.QTY = list.get(i).getQTY();
				info.UNIT_PRICE = list.get(i).getUNIT_PRICE();
				Log.v("34", info.GOODS_ID + info.GOODS_COLOR
						+ info.GOODS_SIZE + info.QTY
						+ info.UNIT_PRICE);
				helper.insert_jh(globalUtils.getUser(), info.GOODS_ID,
						info.GOODS_COLOR, info.GOODS_SIZE,
						info.QTY + "", info.UNIT_PRICE + "", 0 + "");

			}

			name.requestFocus();

			BeepUtilsObj.playBeepSoundAndVibrate(ScanStockInActivity.this, 13);
			if (colour.getSelectedItem() != null) {
				ColorAdapter.showInfo();
			}
			if (type.getSelectedItem() != null) {
				SizeAdapter.showInfo();
			}

			adapterBj.showInfo();
			name.setText("");
			price.setText("");
			number.setText("");
			total.setText("");
			allmoney1.setText("");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
		name.requestFocus();
		InputMethodManager imm = (InputMethodManager) name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void judgeType() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 120) {
			name.setFocusable(true);
			name.setFocusableInTouchMode(true);
			name.requestFocus();
			name.setText("");
		}
		return super.onKeyDown(keyCode, event);
	}
	public void post(){
		String ids="";
		if (num_position.getText().toString().equals("")) {
			Toast.makeText(ScanStockInActivity.this, "请扫描源储位", Toast.LENGTH_SHORT).show();
		} else {
			if (num_new_position.getText().toString().equals("")) {
				Toast.makeText(ScanStockInActivity.this, "请扫描目标储位", Toast.LENGTH_SHORT).show();
			} else {
				for (int j = 0; j < list.size(); j++) {
					ids+=list.get(j).getGOODS_ID() + "@" + list.get(j).getGOODS_COLOR() + "@" + list.get(j).getQTY() +",";
		        }
				JSONObject js=new JSONObject();
				try {
					// In "bycangwei" mode the goods list is sent; otherwise the order id from flag
					// is sent and ids is built but not used.
					if (type1.equals("bycangwei")) {
						js.put("user_id", globalUtils.getUser());
						js.put("actiontype", "yicang_by_cangwei");
				        js.put("s_chuwei", num_position.getText().toString());
				        js.put("d_chuwei", num_new_position.getText().toString());
				        js.put("goods_id", ids);
				        js.put("ck_type", ktype);
					}else {
						js.put("user_id", globalUtils.getUser());
						js.put("actiontype", "yicang_by_instockid");
				        js.put("s_chuwei", num_position.getText().toString());
				        js.put("d_chuwei", num_new_position.getText().toString());
				        js.put("instock_id", flag);
				        js.put("ck_type", ktype);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// On result "1" it shows success and finishes the screen. Any other value shows
				// failure and keeps the list for another attempt. Unparsable JSON is only printed.
				NetUtils.getDataByJsonUrl_Syn(PDACommonUrl.Path + "scm/pda", js, this, new MessageListener() {							
					@Override
					public void onMessageListener(String result) {	
						// A null or empty result is skipped.
						if(result!=null && !result.equals("")){
							ArrayList<String> list = new ArrayList<String>();
							try {
								JSONObject jsobj = new JSONObject(result);
								String state=jsobj.getString("result");
								if (state.equals("1")) {
									Toast.makeText(ScanStockInActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
									finish();
								}else{
									Toast.makeText(ScanStockInActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
								} 
									
								
							} catch (JSONException e) {
								e.printStackTrace();
							}					
						}
						}
				});
				
			}
		}
	}
	/**
	 * The last location barcode from checkData. The dialog buttons read it when clicked, so with
	 * several location entries in one reply, every dialog writes the last one stored.
	 */
	private String barcode; 
	private MyDialogHint myDialog2;
	private MyDialog selectPositionDialog;
	private LinearLayout commonui;
	private LinearLayout lidetails;
	private TextView titletxt;

	/**
	 * Sends the scan to the server and fills the form from the reply. An entry with an empty
	 * GOODS_ID is a location barcode, which opens the source or destination dialog. Any other
	 * entry fills the detail fields for the add button. A result other than "1" shows a toast.
	 */
	public void checkData(String ID) {
		JSONObject js=new JSONObject();
		Log.w("类型", type1);
		try {
			
			// If type1 is neither value, the request carries only ck_type and user_id.
			if (type1.equals("bycangwei")) {
				js.put("actiontype", "yicang_getdata_goodsid");
				js.put("bar_id", ID);
			}else if (type1.equals("byinstock")) {
				js.put("actiontype", "yicang_check_instock_barcode");
				js.put("bar_id", ID);
				js.put("instock_id", flag);
			}
			js.put("ck_type", ktype);
			js.put("user_id", globalUtils.getUser());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", js, this, new MessageListener() {							
			@Override
			public void onMessageListener(String result) {	
				if(result!=null && !result.equals("")){
					ArrayList<String> list = new ArrayList<String>();
					try {
						JSONObject jsobj = new JSONObject(result);
						String state=jsobj.getString("result");
						if (state.equals("1")) {
							JSONArray jsobj1=jsobj.getJSONArray("data");
							int length=jsobj1.length();
							// An empty data array beeps and clears the scan field, so the next
							// scan starts fresh.
							if (length == 0) {
								BeepUtilsObj.playBeepSoundAndVibrate(ScanStockInActivity.this, 4);
								name.setFocusable(true);
								name.setFocusableInTouchMode(true);
								name.requestFocus();
								name.setText("");
							} else {
								for (int i = 0; i < length; i++) {
									String GOODS_ID=jsobj1.getJSONObject(i).getString("GOODS_ID");
									// 无商品编号时返回的是仓位条码，由用户选择原仓位或新仓位
									if (GOODS_ID.equals("")) {
										barcode = jsobj1.getJSONObject(i).getString("BARCODE");
										selectPositionDialog = new MyDialog(ScanStockInActivity.this);
										selectPositionDialog.setTitle("仓位类型");
										selectPositionDialog.setNoOnclickListener("原仓位",
												new MyDialog.onNoOnclickListener() {
													@Override
													public void onNoClick() {
														// "原仓位" stores the barcode as the source location
														// and clears the scan field.
														num_position.setText(barcode);
														selectPositionDialog.dismiss();
														name.setText("");
													}
												});
										selectPositionDialog.setYesOnclickListener("新仓位",
												new MyDialog.onYesOnclickListener() {
													@Override
													public void onYesClick() {
														
														// "新仓位" stores the barcode as the destination
														// location.
														num_new_position.setText(barcode);
														selectPositionDialog.dismiss();
														name.setText("");
													}
												});
										selectPositionDialog.show();
									} else {
										String GOODS_COLOR=jsobj1.getJSONObject(i).getString("GOODS_COLOR");
										// Kept in the field because the add button passes
										// GOODS_NAME into the next Article.
										GOODS_NAME=jsobj1.getJSONObject(i).getString("GOODS_NAME");
										String GOODS_SIZE=jsobj1.getJSONObject(i).getString("GOODS_SIZE");
										String QTY=jsobj1.getJSONObject(i).getString("QTY");
										String UNIT_PRICE=jsobj1.getJSONObject(i).getString("UNIT_PRICE");
										// The parsed values are discarded. These calls only throw
										// NumberFormatException on non-numeric text, which the
										// JSONException handler does not catch.
										Double.valueOf(QTY).doubleValue();
										Double.valueOf(UNIT_PRICE).doubleValue();
										Spinner1(GOODS_COLOR);
										Spinner2(GOODS_SIZE);
										price.setText(UNIT_PRICE);
										// Cleared so that a picture from an earlier lookup is not
										// attached to this line.
										PHOTO="";
										// The goods number goes to tv_bh and the size to tv_xh.
										tv_bh.setText(GOODS_ID);
										tv_xh.setText(GOODS_SIZE);
										// The batch field is cleared here, and the add button
										// copies it into the line's GOODS_COLOR, which post then
										// sends.
										tv_pch.setText("");
									}
								}
							}
						}	else{
							// Shown for any result other than "1"; the form is left as it was.
							Toast.makeText(ScanStockInActivity.this, "该物品不在入库单内", Toast.LENGTH_SHORT).show();
						}  
							
						
					} catch (JSONException e) {
						e.printStackTrace();
					}					
				}
				}
		});
	}
}
