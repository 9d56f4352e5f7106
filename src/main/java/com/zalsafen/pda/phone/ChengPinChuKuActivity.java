/*
 * Runs outbound shipping of finished goods against one document, whose sheet_id, company_id,
 * that_party_id and djtype arrive in the starting Intent. A scanned or typed code goes through
 * checkData to the server; the reply fills the entry fields and sets the stock limit (maxNum) and
 * the shippable limit (maxNum2). When a reply has several matches, the limits are set only after
 * the user picks one in a dialog. The add button checks the entered quantity against these limits
 * and appends an Article to the shared list, which the ListView adapter shows. The title_other
 * button joins every list line into ids, and post sends them to the server in one request. A
 * lookup must therefore come before any add.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lv.adapter.entity.EntityQRCheck;
import com.lv.newadapter.QRcodeCheck;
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
import com.zalsafen.pda.util.MyDialogHint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成品出库
 */
public class ChengPinChuKuActivity extends Activity implements View.OnKeyListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, PaginationListView.OnLoadListener {
	/**
	 * Registered with GU.setCurrentScan as this screen's scan key and also used as the log tag in
	 * onRestart.
	 */
	public static final String Tag = "Activity_CPCK";
	
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	private boolean isrunning = false;
	public ListView lView = null;
	private EditText name, number, total, price;
	private Spinner colour, type;
	private String[] goods_color, goods_size;
	private Button addition;
	private ImageView ensure;
	private LinearLayout title_back, title_other;
	/**
	 * Running total shown under the list. The add button and the adapters' change listeners write
	 * to it, and the local and network batch loads in getData and insotckHandler also set it.
	 */
	public static EditText allmoney1;

	private ListviewAdapte adapter = null;
	private ListviewBjAdapte adapterBj = null;
	private List<Article> list;
	private List<Person> persons;
	private List<Person> persons1;
	private List<Person> persons2;

	private TextView titletxt;

	/**
	 * list3 and info collect the list lines in uploading before Gson serialises them.
	 */
	ArrayList<Info> list3;
	ArrayList<Info1> list4;
	Info info;
	Info1 info1;

	/**
	 * INFO text from the most recent lookup row; when it is non-empty it is shown as a toast.
	 */
	private String extinfo = "";
	private MyprogressDialog myDialog;

	private String selected;
	private String selected1;
	int toPage = 1;
	private String maker = "";
	private String company = "";

	/**
	 * The current entry's values. The lookup fills GOODS_NAME and PHOTO, and the add button reads
	 * them when it builds the next Article.
	 */
	private String GOODS_ID = "";
	private String GOODS_NAME = "";
	private String GOODS_COLOR = "";
	private String GOODS_SIZE = "";
	private double QTY = 0.00;
	private double ALLMONEY = 0.00;
	private double UNIT_PRICE = 0.00;
	private double AMOUNT = 0.00;
	private String PHOTO = "";

	/**
	 * In getData, a code that contains this text takes the branch that adds every returned row to
	 * the list. Any other code only fills the entry fields.
	 */
	private String dest = "-";

	private TextView tv_bh,tv_xh,tv_pch,tv_position;
	/**
	 * Taken from the starting Intent. sheet_id goes with every lookup and submission, and
	 * that_party_id goes only with the submission.
	 */
	String sheet_id,company_id,that_party_id;
	private String flag;
	private String title;
	private RadioButton rb_single,rb_double;
	public boolean show;
	
	/**
	 * Chooses the lookup actiontype in checkData ("销售出库" or "委外出库"; any other value sends no
	 * actiontype). It is also shown in the title and sent as goods_outstocktype.
	 */
	String djtype = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, and addWidget must run after
		// it because it looks up views from that layout.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cheng_pin_chu_ku);
		sheet_id = this.getIntent().getStringExtra("sheet_id");
		company_id = this.getIntent().getStringExtra("company_id");
		that_party_id = this.getIntent().getStringExtra("that_party_id");
		djtype = this.getIntent().getStringExtra("djtype");
		/**
		 * o=16判断点击的哪个界面
		 */
		ListviewAdapte.o = 16;
		helper = new Fangfa(this);
		addWidget();
		myDialog = new MyprogressDialog(this);

		Toast.makeText(this, "ChengPinChuKuActivity", Toast.LENGTH_SHORT).show();
		
		// Both maps are static, so creating them here gives each new activity empty per-goods
		// totals.
		totalmap = new HashMap<String, Double>();
		scanmap = new HashMap<String, Double>();
		
		
		ensure.setVisibility(View.VISIBLE);
		
		// Each edit of the quantity runs setResult1, which resets the text to "0" when it exceeds
		// the stock limit.
		number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setResult1(number);
			}
		});
		
		
	
	}

	/**
	 * Solidcolumn must run first because every later line here uses the views it binds.
	 * initListAllPersons then gives lView an empty list before any line is added.
	 */
	public void addWidget() {
		tv_position=(TextView)findViewById(R.id.tv_num_position);
		text_wlcw = (TextView) findViewById(R.id.text_wlcw);
		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan(Tag);
		maker = GU.getUser();
		Intent intent = getIntent();
		Solidcolumn();
		
		colour.setSelection(0);
		type.setSelection(0);
		titletxt.setText("成品出库-" + djtype);
		title_back.setOnClickListener(this);
		initListAllPersons();

		colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the display name of the chosen colour entry in selected.
				selected = persons1.get(position).getPersonName().toString();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				if (colour.getSelectedItem() != null) {
					selected = persons1.get(0).getPersonName().toString();
				}
			}
		});

		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selected1 = persons2.get(position).getPersonName().toString();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				if (type.getSelectedItem() != null) {
					selected1 = persons2.get(0).getPersonName().toString();
				}
			}
		});
		/**
		 * 添加
		 */
		addition.setOnClickListener(new View.OnClickListener() {
			// The add button turns the entry fields into a list line. It parses price and
			// quantity, checks them against both limits, checks the total for the same goods, ID,
			// batch and size against stock, records the scan, appends the Article and clears the
			// fields.
			@Override
			public void onClick(View v) {
				myDialog = new MyprogressDialog(ChengPinChuKuActivity.this);
				myDialog.MyDialogStart();
					// tv_bh holds the goods ID written by the last lookup, so an empty value means
					// nothing has been looked up.
					GOODS_ID = tv_bh.getText().toString();
					// An empty price or quantity counts as 0, and so does text Double.valueOf
					// cannot parse, such as "." or "-".
					if (price.getText().toString().equals("")) {
						UNIT_PRICE = 0.00;
					} else {
						try {
							UNIT_PRICE = Double.valueOf(price.getText().toString());
						} catch (NumberFormatException e) {
							UNIT_PRICE = 0.00;
						}
					}

					if (number.getText().toString().equals("")) {
						QTY = 0.00;
					} else {
						try {
							QTY = Double.valueOf(number.getText().toString());
						} catch (NumberFormatException e) {
							QTY = 0.00;
						}
					}
					
					 // QTY must stay within both limits from the last lookup: maxNum
					 // is stock on hand and maxNum2 is the quantity still shippable on the
					 // document. If both are exceeded, both toasts show. Both limits start at "0",
					 // so nothing passes before a lookup.
					 if (QTY > Double.valueOf(maxNum) || QTY > Double.valueOf(maxNum2)){
						if (QTY > Double.valueOf(maxNum)) {
							Toast.makeText(ChengPinChuKuActivity.this, "超出库存数量！", Toast.LENGTH_SHORT).show();
						}
						if (QTY > Double.valueOf(maxNum2)) {
							Toast.makeText(ChengPinChuKuActivity.this, "超出发货单可发货数量！", Toast.LENGTH_SHORT).show();
						}
					}else{
						GOODS_COLOR = tv_pch.getText().toString();
						GOODS_SIZE = tv_xh.getText().toString();

						// A quantity of 0 covers an empty field, unparsable text, and the "0" that
						// setResult1 writes after an overflow.
						if (GOODS_ID == null || GOODS_ID.equals("") || QTY == 0) {
							BeepUtilsObj.playBeepSoundAndVibrate(ChengPinChuKuActivity.this, 8);
							Toast.makeText(ChengPinChuKuActivity.this, "请扫描条码后添加！", Toast.LENGTH_SHORT).show();

						} else {
							double alreadyscanqty = 0;
							double thetotalqty = 0;
							// A goods ID missing from the map makes get return null. Unboxing that
							// null throws, the exception is caught, and the value stays 0.
							try {
								alreadyscanqty = scanmap.get(GOODS_ID);
							} catch (Exception e1) {
								
							}
							try {
								thetotalqty = totalmap.get(GOODS_ID)-alreadyscanqty;
							} catch (Exception e) {
								
							}
							
							double added = 0;
							// Sums the quantities already in the list for the same ID, batch
							// (tv_pch) and size. For example, with maxNum "10", 6 already listed
							// and QTY 5, the sum 11 exceeds stock and the add is refused.
							for (Article a : list) {
								if (GOODS_ID.equals(a.getGOODS_ID()) && GOODS_COLOR.equals(a.getGOODS_COLOR()) && GOODS_SIZE.equals(a.getGOODS_SIZE())) {
									added += a.getQTY();
								}
							}
							if (QTY + added > Double.valueOf(maxNum)) {
								Toast.makeText(ChengPinChuKuActivity.this, "超出库存数量！", Toast.LENGTH_SHORT).show();
								myDialog.MyDismiss();
								// This early return dismisses the progress dialog itself, because
								// the MyDismiss call at the end of onClick is skipped.
								return;
							}
							// scanmap adds up the quantity per goods ID alone, across every batch
							// and size.
							alreadyscanqty+=QTY;					
							scanmap.put(GOODS_ID, alreadyscanqty);
							
							Toast.makeText(ChengPinChuKuActivity.this, GOODS_ID+":"+scanmap.get(GOODS_ID), Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(ChengPinChuKuActivity.this).setTitle("提示").setMessage("是否扫描新的商品编码").setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							}).setNegativeButton("否", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(title_back.getWindowToken(), 0);
								}
							}).show();
							BeepUtilsObj.playBeepSoundAndVibrate(ChengPinChuKuActivity.this, 7);
							
							// The unit price goes into the Article's amount parameter, the sixth
							// argument of initListAllPersons1.
							initListAllPersons1(GOODS_ID, GOODS_NAME,GOODS_COLOR, GOODS_SIZE, QTY,UNIT_PRICE, PHOTO);
							
							// The running field adds up quantities. For example, "3.0" plus QTY 2
							// gives "5.0". An empty field simply shows QTY.
							if (!allmoney1.getText().toString().equals("")) {
								ALLMONEY = Double.parseDouble(allmoney1.getText().toString());
								ALLMONEY = QTY + ALLMONEY;
								allmoney1.setText("" + ALLMONEY);
							} else {
								ALLMONEY = UNIT_PRICE * QTY;
								allmoney1.setText("" +QTY);
							}
							tv_pch.setText("");
							tv_bh.setText("");
							tv_xh.setText("");
							name.setText("");
							price.setText("");
							// Clearing the quantity runs setResult1 again with 0, which is never
							// above a stock limit of zero or more.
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
					}
				myDialog.MyDismiss();
			}
		});

		/**
		 * 单价的改变所引起的总额的变化
		 */
		price.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Total is price times quantity. For example, 2.5 and "4" give "10.0". Only price
				// edits start this watcher, and text that cannot be parsed blanks the total.
				if (!price.getText().toString().equals("") && !number.getText().toString().equals("")) {
					try {
						UNIT_PRICE = Double.parseDouble(price.getText().toString());
						AMOUNT = UNIT_PRICE * Double.parseDouble(number.getText().toString());
						total.setText("" + AMOUNT);
					} catch (NumberFormatException e) {
						total.setText("");
					}
				} else {
					total.setText("");
				}
			}
		});

		/**
		 * 监听键盘中的回车按键
		 */
		name.setOnKeyListener(this);
		name.setOnLongClickListener(this);
		/**
		 * 判断是否本地数据
		 */
		title_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lView.getChildCount() > 0) {
					if (!name.getText().toString().equals("")){
						new AlertDialog.Builder(ChengPinChuKuActivity.this).setTitle("提示").setMessage("有数据没添加确定要下一步吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirmed: the unadded code is dropped and the list is submitted as usual.
								name.setText("");
								// Clicking again now finds the code field empty, so it goes
								// straight to the submit branch.
								title_other.performClick();
							}

						}).setNegativeButton("取消", null).show();
					}else {			
						myDialog.MyDialogStart();
						// The running flag keeps repeated taps from sending the list more than
						// once.
						if (!myDialog.getisrunning()) {
							myDialog.setisrunning(true);
							ids = "";
							for (int i = 0; i < list.size(); i++) {
								String id = list.get(i).getGOODS_ID();
								String color = list.get(i).getGOODS_COLOR();
								double qty = list.get(i).getQTY();
								ids += id + "@" + color + "@" + qty + ",";
							}
							post();
						}
					}
				} else {
					Toast.makeText(ChengPinChuKuActivity.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 取消单价的输入限制
	 */
	private void Unlock() {
		// An InputFilter that returns null keeps the typed text unchanged. Setting this single
		// filter replaces any filters the price field had before.
		price.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				return null;

			}
		} });
	}

	/**
	 * 初始化控件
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
		allmoney1 = (EditText)findViewById(R.id.allmoney);
		// TYPE_NULL stops the soft keyboard from opening, so text reaches this field through key
		// events such as a scanner's input followed by Enter.
		name.setInputType(InputType.TYPE_NULL);
		tv_bh = (TextView)findViewById(R.id.tv_bh_input);
		tv_xh = (TextView)findViewById(R.id.tv_gg_input);
		tv_pch = (TextView)findViewById(R.id.tv_pch_input);
		rb_single = (RadioButton)findViewById(R.id.rb_single);
		rb_double = (RadioButton)findViewById(R.id.rb_double);
	}

	SpinnerAdapte ColorAdapter;
	SpinnerAdapte SizeAdapter;

	/**
	 * Lookups call Spinner1 and Spinner2 with the colour and size. Both bodies are empty, so the
	 * spinners stay as they are.
	 */
	public void Spinner1(String color) {
	}

	public void Spinner2(String size) {
	}

	/**
	 * Starts with an empty list and a ListviewAdapte bound to lView, so later adds have a list to
	 * append to.
	 */
	public void initListAllPersons() {
		list = new ArrayList<Article>();
		adapter = new ListviewAdapte(this, list);
		lView.setAdapter(adapter);
	}

	/**
	 * 添加条目
	 */
	public void initListAllPersons1(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR, String gOODS_SIZE, double qTY, double aMOUNT, String photo) {
		if (lView.getChildCount() < 0) {
			list = new ArrayList<Article>();
		}
		list.add(new Article(gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, aMOUNT, photo));
		if (GU.getislocaldata()) {
			adapterBj = new ListviewBjAdapte(this, list);
			adapterBj.setChangeListenner(new IEditorChange() {
				// When an adapter reports an edit, the handler sums QTY over every line and writes
				// the sum into allmoney1. Converting to a string and back does not change that
				// sum.
				@Override
				public void getText(String str, int num) {
					ArrayList<String> listss = new ArrayList<String>();
					Log.v("activity22", list.size() + "ff"+ num);

					for (int i = 0; i < list.size(); i++) {
						double anount = list.get(i).getQTY();
						String a = "" + anount;
						listss.add(a);
					}
					double allm = 0;
					for (int i = 0; i < listss.size(); i++) {
						allm += Double.parseDouble(listss.get(i));
						Log.v("activity", allm + "");
					}
					allmoney1.setText("" + allm);

				}
			});
			lView.setAdapter(adapterBj);
		} else {
			adapter = new ListviewAdapte(this, list);
			adapter.setChangeListenner(new IEditorChange() {
				@Override
				public void getText(String str, int num) {
					ArrayList<String> listss = new ArrayList<String>();
					Log.v("activity22", list.size() + "ff" + num);
					for (int i = 0; i < list.size(); i++) {
						double anount = list.get(i).getQTY();
						String a = "" + anount;
						listss.add(a);
					}
					double allm = 0;
					for (int i = 0; i < listss.size(); i++) {
						allm += Double.parseDouble(listss.get(i));
						Log.v("activity", allm + "");
					}
					allmoney1.setText("" + allm);

				}
			});
			lView.setAdapter(adapter);
		}
	}

	@Override
	public void onLoad() {
	}

	/**
	 * Only the back area is wired to this listener; it closes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		}
	}

	/**
	 * Opens the camera scanner. The code field uses request code 4000 so onActivityResult can
	 * route the result; any other view uses 0. Returning false leaves the long click unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int code = 0;
		switch (v.getId()) {
		case R.id.editText1:
			code = 4000;
			break;

		default:
			break;
		}
		startActivityForResult(intent, code);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When the scan is cancelled, data may be null and nothing happens. A result is trimmed,
		// written to the code field and looked up at once.
		if (null != data) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 4000:
				name.setText("");
				name.setFocusable(true);
				name.requestFocus();
				name.setText(bundle.getString("result") == null ? "" : bundle.getString("result").trim());
				checkData(name.getText().toString());
				break;
			}
		}
	}
	
	/**
	 * 按条码查询出库商品信息
	 */
	public void checkData(String ID) {
		// The trimmed code, or an empty string for null, is sent together with the document ID and
		// the user.
		String s1 = ID == null ? "" : ID.trim();
		
		System.out.println(PDACommonUrl.Path);
		JSONObject js = new JSONObject();
		try {
			if(djtype.equals("销售出库")){
				js.put("actiontype", "goods_outstock_check_fhd");
			}else if(djtype.equals("委外出库")){
				js.put("actiontype", "goods_outstock_check_wwht");
			}	
			js.put("bar_id", s1);
			js.put("sheet_id", sheet_id);
			js.put("user_id", GU.getUser());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 网络请求的方法
		NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", js, this, new MessageListener() {

			@Override
			public void onMessageListener(String result) {
				// An empty or null reply is ignored without a message, and a reply that cannot be
				// parsed is only printed. Anything other than result "1" gets the
				// not-for-this-dealer toast.
				if (result != null && !result.equals("")) {
					ArrayList<Content> listss = new ArrayList<Content>();
					try {
						JSONObject jsobj = new JSONObject(result);
						String restc = jsobj.getString("result");
						if(restc.equals("1")){
							
							JSONArray jsobj1 = jsobj.getJSONArray("data");
							
							int length = jsobj1.length();
							// No match: the device beeps and the code field is cleared for a new
							// scan.
							if(length == 0){
								BeepUtilsObj.playBeepSoundAndVibrate(ChengPinChuKuActivity.this, 4);
								name.setFocusable(true);
								name.setFocusableInTouchMode(true);
								name.requestFocus();
								name.setText("");
							}else if(length == 1){
								for (int i = 0; i < length; i++) {
									String GOODS_ID1 = jsobj1.getJSONObject(i).getString("GOODS_ID");
									// A row with an empty GOODS_ID holds a BARCODE value instead
									// of goods. It is kept in thecpcw, shown in text_wlcw and sent
									// with the submission as cpcw.
									if (GOODS_ID1.equals("")){
										String barcode1 = jsobj1.getJSONObject(i).getString("BARCODE");
										System.out.println(barcode1);
										thecpcw = barcode1;
										text_wlcw.setText(thecpcw);
										name.setFocusable(true);
										name.setFocusableInTouchMode(true);
										name.requestFocus();
										name.setText("");
									}else{
										String GOODS_COLOR1 = jsobj1.getJSONObject(i).getString("GOODS_COLOR");
										String GOODS_NAME1 = jsobj1.getJSONObject(i).getString("GOODS_NAME");
										String GOODS_SIZE1 = jsobj1.getJSONObject(i).getString("GOODS_SIZE");
										String QTY1 = jsobj1.getJSONObject(i).getString("QTY");
										String UNIT_PRICE1 = jsobj1.getJSONObject(i).getString("UNIT_PRICE");
										// The stock and shippable limits are taken only from a
										// single-match result; an empty or missing value becomes
										// "0", which blocks any quantity above zero. In the
										// multi-match branch they are set when an entry is picked.
										maxNum = jsobj1.getJSONObject(i).getString("stock_qty");
										maxNum2 = jsobj1.getJSONObject(i).getString("YS_QTY");
										extinfo = jsobj1.getJSONObject(i).getString("INFO");
										if(extinfo != null && !extinfo.equals("")){
											Toast.makeText(ChengPinChuKuActivity.this, extinfo, 3000).show();
										}
										if(maxNum == null || maxNum.equals("")){
											maxNum = "0";
										}
										if(maxNum2 == null || maxNum2.equals("")){
											maxNum2 = "0";
										}
										double PRICE1 = Double.valueOf(QTY1);
										double TOTALMONEY1 = Double.valueOf(UNIT_PRICE1);
										Spinner1(GOODS_COLOR1);
										Spinner2(GOODS_SIZE1);
										price.setText(UNIT_PRICE1);
										GOODS_NAME = GOODS_NAME1;
										PHOTO = "";
										tv_bh.setText(GOODS_ID1);
										tv_xh.setText(GOODS_SIZE1);
										tv_pch.setText(GOODS_COLOR1);
										// maxNum is assigned above before this line runs, so the
										// quantity watcher checks the new value against the new
										// stock limit.
										number.setText(QTY1);
										number.requestFocus();
										number.setSelection(0,  number.getText().length());
										
										// Records the stock for this goods ID. A multi-match pick
										// later reads its limit back from totalmap.
										totalmap.put(GOODS_ID1, Double.valueOf(maxNum));
									}
								}
								// Closes the two-part barcode confirmation dialog if one was
								// opened for this lookup.
								if(myDialog2!=null){
									myDialog2.dismiss();
								}
							}else if(length > 1){
								// The picker shows only this reply's matches, so the shared list
								// is emptied first.
								listqr.clear();
								number.setText("1");
								number.requestFocus();
								number.setSelection(0, number.getText().length());
								
								for (int i = 0; i < length; i++) {
									String GOODS_ID1 = jsobj1.getJSONObject(i).getString("GOODS_ID");
									if (GOODS_ID1.equals("")){
										String barcode1 = jsobj1.getJSONObject(i).getString("BARCODE");
										System.out.println(barcode1);
										thecpcw = barcode1;
										text_wlcw.setText(thecpcw);
										name.setFocusable(true);
										name.setFocusableInTouchMode(true);
										name.requestFocus();
										name.setText("");
									}else{
										String GOODS_COLOR1 = jsobj1.getJSONObject(i).getString("GOODS_COLOR");
										String GOODS_NAME1 = jsobj1.getJSONObject(i).getString("GOODS_NAME");
										String GOODS_SIZE1 = jsobj1.getJSONObject(i).getString("GOODS_SIZE");
										String QTY1 = jsobj1.getJSONObject(i).getString("QTY");
										String UNIT_PRICE1 = jsobj1.getJSONObject(i).getString("UNIT_PRICE");
										extinfo = jsobj1.getJSONObject(i).getString("INFO");
										if(extinfo != null && !extinfo.equals("")){
											Toast.makeText(ChengPinChuKuActivity.this, extinfo, 3000).show();
										}
										entityqr = new EntityQRCheck(GOODS_ID1, GOODS_COLOR1, GOODS_NAME1, GOODS_SIZE1, QTY1, UNIT_PRICE1);
										listqr.add(entityqr);
										String STOCK_QTY1 = jsobj1.getJSONObject(i).getString("stock_qty");
										if(STOCK_QTY1 == null || STOCK_QTY1.equals("")){
											STOCK_QTY1 = "0";
										}
										// Stock and YS_QTY are stored per goods ID. If two rows
										// share an ID, the later row overwrites the earlier one.
										totalmap.put(GOODS_ID1, Double.valueOf(STOCK_QTY1));
										ysmap.put(GOODS_ID1, jsobj1.getJSONObject(i).getString("YS_QTY"));
									}
								}
								qrckeck = new QRcodeCheck(ChengPinChuKuActivity.this, listqr, R.style.Dialog);
								qrckeck.setDialogListener(new com.lv.newadapter.DialogListener() {
									@Override
									public void setdata(String GOODS_ID1, String GOODS_COLOR1,
											String GOODS_NAME1, String GOODS_SIZE1, String QTY1,
											String UNIT_PRICE1) {
										// The limits come from the maps by the chosen ID. A stored
										// Double becomes text such as "12.0", and an empty or
										// missing YS_QTY becomes "0". Both are set before the
										// quantity text, so the watcher uses them.
										maxNum = String.valueOf(totalmap.get(GOODS_ID1));
										maxNum2 = ysmap.get(GOODS_ID1);
										if(maxNum2 == null || maxNum2.equals("")){
											maxNum2 = "0";
										}
										Spinner1(GOODS_COLOR1);
										Spinner2(GOODS_SIZE1);
										price.setText(UNIT_PRICE1);
										GOODS_NAME = GOODS_NAME1;
										PHOTO = "";
										tv_bh.setText(GOODS_ID1);
										tv_xh.setText(GOODS_SIZE1);
										tv_pch.setText(GOODS_COLOR1);
										number.setText(QTY1);
										number.requestFocus();
										number.setSelection(0,  number.getText().length());
									}
								});
								qrckeck.show();
								if(myDialog2!=null){
									myDialog2.dismiss();
								}
							}
							
						}else{
							Toast.makeText(ChengPinChuKuActivity.this, "该物品不属于该经销商", 0).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}		
	
	/**
	 * Both length branches act the same, except for the network request code a plain code sends:
	 * 67 for 13 characters and 60 otherwise. The handler treats both codes alike.
	 */
	public void getData(String editxt) {
		if (editxt.toString().toCharArray().length == 13) {
			if (GU.getislocaldata()) {
				Log.v("ss", (helper.chaxu_jhd(editxt.toString())).size() + "dafagdfg");
				// A code containing dest adds each local row and sets the total to the sum of
				// quantity times price. For example, 2 × 3.5 and 1 × 4 give 11.0.
				if (indexOfString(editxt, dest)) {
					List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
					ArrayList<String> listss = new ArrayList<String>();
					for (int i = 0; i < list_jh.size(); i++) {
						String goods_id = list_jh.get(i).getGOODS_ID();
						String goods_name = list_jh.get(i).getGOODS_NAME();
						String color = list_jh.get(i).getGOODS_COLOR();
						String size = list_jh.get(i).getGOODS_SIZE();
						double num = Double.valueOf(list_jh.get(i).getQTY());
						double price = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
						String photo = list_jh.get(i).getPHOTO();
						initListAllPersons1(goods_id, goods_name, color, size, num, price, photo);
						Log.v("activity23", goods_id + goods_name + color + size + num + price);
						double anount = num * price;
						String a = anount + "";
						listss.add(a);
					}
					Log.v("sda23", (helper.chaxu_jhd(editxt)).size() + "dsda");
					double allm = 0;
					for (int i = 0; i < listss.size(); i++) {
						allm += Double.parseDouble(listss.get(i));
						Log.v("activity", allm + "");
					}
					allmoney1.setText("" + allm);
				} else {
					// For a single goods code the quantity defaults to "1" and is selected, so the
					// next typed digit replaces it.
					number.setText("1");
					number.requestFocus();
					number.setSelection(0, number.getText().length());
					Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
					String GOODS_NAME1 = list_good.getGOODS_NAME();
					GOODS_NAME = GOODS_NAME1;
					String GOODS_COLOR1 = list_good.getGOODS_COLOR();
					Spinner1(GOODS_COLOR1);
					String GOODS_SIZE1 = list_good.getGOODS_SIZE();
					Spinner2(GOODS_SIZE1);
					double UNIT_PRICE1 = list_good.getUNIT_PRICE();
					price.setText(UNIT_PRICE1 + "");
					GOODS_NAME = GOODS_NAME1;
					Log.v("ssew", GOODS_COLOR1 + GOODS_SIZE1 + UNIT_PRICE1 + GOODS_NAME1);
				}
				myDialog.MyDismiss();
			} else {
				Log.v("sd00", "sda");

				if (indexOfString(editxt, dest)) {
					// insotckHandler dispatches on msg.arg1 with these same codes (66, 67, 60).
					new Thread(new JhThread(insotckHandler, 66, name.getText().toString(), this)).start();
				} else {
					new Thread(new JhThread(insotckHandler, 67, name.getText().toString(), this)).start();
				}
			}
		} else {
			if (GU.getislocaldata()) {
				Log.v("ss", (helper.chaxu_jhd(editxt.toString())).size() + "dafagdfg");
				if (indexOfString(editxt, dest)) {
					List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
					ArrayList<String> listss = new ArrayList<String>();
					for (int i = 0; i < list_jh.size(); i++) {
						String goods_id = list_jh.get(i).getGOODS_ID();
						String goods_name = list_jh.get(i).getGOODS_NAME();
						String color = list_jh.get(i).getGOODS_COLOR();
						String size = list_jh.get(i).getGOODS_SIZE();
						double num = Double.valueOf(list_jh.get(i).getQTY());
						double price = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
						String photo = list_jh.get(i).getPHOTO();
						initListAllPersons1(goods_id, goods_name, color, size, num, price, photo);
						Log.v("activity23", goods_id + goods_name + color + size + num + price);
						double anount = num * price;
						String a = anount + "";
						listss.add(a);
					}
					double allm = 0;
					for (int i = 0; i < listss.size(); i++) {
						allm += Double.parseDouble(listss.get(i));
						Log.v("activity", allm + "");
					}
					allmoney1.setText("" + allm);
				} else {
					number.setText("1");
					number.requestFocus();
					number.setSelection(0, number.getText().length());
					Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
					String GOODS_NAME1 = list_good.getGOODS_NAME();
					GOODS_NAME = GOODS_NAME1;
					String GOODS_COLOR1 = list_good.getGOODS_COLOR();
					Spinner1(GOODS_COLOR1);
					String GOODS_SIZE1 = list_good.getGOODS_SIZE();
					Spinner2(GOODS_SIZE1);
					double UNIT_PRICE1 = list_good.getUNIT_PRICE();
					price.setText(UNIT_PRICE1 + "");
					GOODS_NAME = GOODS_NAME1;
					Log.v("ssew", GOODS_COLOR1 + GOODS_SIZE1 + UNIT_PRICE1 + GOODS_NAME1);
				}
				myDialog.MyDismiss();
			} else {
				Log.v("sd00", "sda");

				if (indexOfString(editxt, dest)) {
					new Thread(new JhThread(insotckHandler, 66, name.getText().toString(), this)).start();
				} else {
					new Thread(new JhThread(insotckHandler, 60, name.getText().toString(), this)).start();
				}
			}
		}
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread and may touch
	 * views. msg.obj is a JSON reply with a "status" field. The progress dialog is dismissed after
	 * every message, even when obj is null.
	 */
	@SuppressLint("HandlerLeak")
	Handler insotckHandler = new Handler() {
		@SuppressLint("NewApi")
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					switch (msg.arg1) {

					case 60:
						if (status.equals("ok")) {

							number.setText("1");
							number.requestFocus();
							number.setSelection(0, number.getText().length());

							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								String GOODS_COLOR1 = strArray.getJSONObject(i).getString("GOODS_COLOR");
								Spinner1(GOODS_COLOR1);
								String GOODS_SIZE1 = strArray.getJSONObject(i).getString("GOODS_SIZE");
								Spinner2(GOODS_SIZE1);
								String UNIT_PRICE1 = strArray.getJSONObject(i).getString("UNIT_PRICE");
								price.setText(UNIT_PRICE1);
								String GOODS_NAME1 = strArray.getJSONObject(i).getString("GOODS_NAME");
								String PHOTO1 = strArray.getJSONObject(i).getString("GOODS_PIC");
								GOODS_NAME = GOODS_NAME1;
								PHOTO = PHOTO1;
							}
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(ChengPinChuKuActivity.this, 4);
							name.requestFocus();
							name.setText("");
						}
						break;

					// Reply to uploading. On "ok" the selections, list view and every entry field
					// are reset. Otherwise there is only a beep.
					case 65:
						if (status.equals("ok")) {
							BeepUtilsObj.playBeepSoundAndVibrate(ChengPinChuKuActivity.this, 13);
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
							BeepUtilsObj.playBeepSoundAndVibrate(ChengPinChuKuActivity.this, 14);
						}
						break;

					// Adds every returned row to the list. The total is the sum of quantity times
					// unit price, the same rule as the local branch of getData.
					case 66:
						if (status.equals("ok")) {

							JSONArray strArray = strObject.getJSONArray("data");
							ArrayList<String> listss = new ArrayList<String>();
							for (int i = 0; i < strArray.length(); i++) {
								String GOODS_ID1 = strArray.getJSONObject(i).getString("GOODS_ID");
								String GOODS_NAME1 = strArray.getJSONObject(i).getString("GOODS_NAME");
								String GOODS_COLOR1 = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String GOODS_SIZE1 = strArray.getJSONObject(i).getString("GOODS_SIZE");
								double QTY1 = Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
								double UNIT_PRICE1 = Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
								String PHOTO1 = strArray.getJSONObject(i).getString("GOODS_PIC");
								initListAllPersons1(GOODS_ID1, GOODS_NAME1, GOODS_COLOR1, GOODS_SIZE1, QTY1, UNIT_PRICE1, PHOTO1);
								double anount = QTY1 * UNIT_PRICE1;
								String a = anount + "";
								listss.add(a);
							}
							double allm = 0;
							for (int i = 0; i < listss.size(); i++) {
								allm += Double.parseDouble(listss.get(i));
								Log.v("activity", allm + "");
							}
							allmoney1.setText("" + allm);
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(ChengPinChuKuActivity.this, 4);
						}

						break;

					case 67:

						if (status.equals("ok")) {
							number.setText("1");
							number.requestFocus();
							number.setSelection(0, number.getText().length());
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								String GOODS_COLOR1 = strArray.getJSONObject(i).getString("GOODS_COLOR");
								Spinner1(GOODS_COLOR1);
								String GOODS_SIZE1 = strArray.getJSONObject(i).getString("GOODS_SIZE");
								Spinner2(GOODS_SIZE1);
								String UNIT_PRICE1 = strArray.getJSONObject(i).getString("UNIT_PRICE");
								price.setText(UNIT_PRICE1);
								String GOODS_NAME1 = strArray.getJSONObject(i).getString("GOODS_NAME");
								String PHOTO1 = strArray.getJSONObject(i).getString("GOODS_PIC");
								GOODS_NAME = GOODS_NAME1;
								PHOTO = PHOTO1;
							}
						} else {
							BeepUtilsObj.playBeepSoundAndVibrate(ChengPinChuKuActivity.this, 4);
							name.requestFocus();
							name.setText("");
						}
						break;

					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			myDialog.MyDismiss();
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Only Enter ACTION_DOWN is handled. For the code field it returns true, so the key does not
	 * also go to the default handling. Other keys return false, and an exception is shown in an
	 * error dialog.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.editText1:
					String editxt = name.getText().toString().trim();
					
					if (editxt == null || editxt.equals("")) {
						PDAMethods.errorDialog("请扫描", this);
					} else {
						// In double mode firstScan goes from 0 to 1 on the first part and back to
						// 0 on the second. Single mode keeps it at 0. For example, scans "X" and
						// then "Y" give one lookup of "X,Y".
						if(rb_double.isChecked()){
							if(firstScan == 0){
								++firstScan;
							}else{
								firstScan = 0;
							}
						}else{
							firstScan = 0;
						}
						Log.w("双被选中", String.valueOf(rb_double.isChecked()));
						Log.w("是否", String.valueOf(firstScan));
						if(rb_double.isChecked() && firstScan == 1){
							strTemp1 = editxt;
							Toast.makeText(this, "请扫描第二段条码", Toast.LENGTH_SHORT).show();
							name.setFocusable(true);
							name.setFocusableInTouchMode(true);
							name.requestFocus();
							name.setText("");
							return true;
						}else if(rb_double.isChecked()){
							strTemp2 = editxt;
							firstScan = 0;
							myDialog2 = new MyDialogHint(ChengPinChuKuActivity.this);
							myDialog2.setTitle("确认条码");
							myDialog2.setMessage("第一段:" + strTemp1 +"\n第二段:" + strTemp2);
							// The pair is copied into a final local because strTemp1 and strTemp2
							// are cleared right after show, before the user confirms.
							final String barcodePair = strTemp1 + "," + strTemp2;
							myDialog2.setYesOnclickListener("确定", new MyDialogHint.onYesOnclickListener() {
								@Override
								public void onYesClick() {
									checkData(barcodePair);
									myDialog2.dismiss();
								}
							});
							myDialog2.setNoOnclickListener("取消", new MyDialogHint.onNoOnclickListener() {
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
							strTemp1 = "";
							strTemp2 = "";
							return true;
						}else{
							checkData(editxt);
							return true;
						}
					}
					return true;
				default:
					return true;
				}
			}
		} catch (Exception e) {
			PDAMethods.errorDialog(e.getMessage(), this);
		}
		return false;
	}

	/**
	 * Returns true when src contains dest anywhere. An empty dest matches every src, because
	 * indexOf returns 0, and a null src throws.
	 */
	public static boolean indexOfString(String src, String dest) {
		boolean Check = false;
		int boo = src.indexOf(dest);
		if (boo != -1) {
			Check = true;
		}
		return Check;
	}

	String thecpcw = "";
	private TextView text_wlcw;
	
	EntityQRCheck entityqr;
	QRcodeCheck qrckeck;
	/**
	 * Shows a company and number entry dialog. The positive button only logs the company text, and
	 * neither value is stored.
	 */
	protected void showAddDialog() {// 弹出物流输入框

		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.activity_logistics_set, null);

		final EditText editTextName = (EditText) textEntryView.findViewById(R.id.editTextLogisCom);
		final EditText text = (EditText) textEntryView.findViewById(R.id.editTextLogisNo);

		AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
		ad1.setTitle("物流信息:");
		ad1.setIcon(android.R.drawable.ic_dialog_info);
		ad1.setView(textEntryView);

		ad1.setPositiveButton("是", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int i) {
				Log.i("111111", editTextName.getText().toString());
			}

		});
		ad1.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {

			}
		});
		ad1.show();
	}

	/**
	 * myDialog2 is the two-part confirmation dialog. A lookup closes it when a reply arrives, so
	 * it can close even if the user has not confirmed.
	 */
	private MyDialogHint myDialog2;
	String strTemp1="";
	String strTemp2="";
	/**
	 * Built by the submit button right before post reads it.
	 */
	private String ids = "";
	private int firstScan = 0;

	/**
	 * Sends the joined lines, the document, the other party, the outbound type and the stored
	 * BARCODE value from checkData. Result "1" closes the activity. Any other reply, or an empty
	 * one, shows a failure toast and keeps the list so it can be sent again.
	 */
	public void post() {
		System.out.println(PDACommonUrl.Path);
		JSONObject js = new JSONObject();
		try {
			js.put("actiontype", "goods_savedata_barId_out");
			js.put("user_id", GU.getUser());
			js.put("bar_id", ids);
			js.put("sheet_id", sheet_id);
			js.put("that_party_id", that_party_id);
			js.put("goods_outstocktype", djtype);
			js.put("cpcw", thecpcw);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 网络请求的方法
		NetUtils.getDataByJsonUrl_Syn(PDACommonUrl.Path + "scm/pda", js, this, new MessageListener() {

			@Override
			public void onMessageListener(String result) {
				try {
					if (result != null && !result.equals("")) {
						ArrayList<Content> listss = new ArrayList<Content>();
						try {
							JSONObject jsobj = new JSONObject(result);
							String restc = jsobj.getString("result");
							if(restc.equals("1")){
								Toast.makeText(ChengPinChuKuActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
								finish();
							}else{
								Toast.makeText(ChengPinChuKuActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(ChengPinChuKuActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}

				myDialog.MyDismiss();
			}
		});
	}

	/**
	 * Serialises the list lines as {data, status "ok"} and starts a JhThread with code 65. The
	 * handler's case 65 then clears the screen. Nothing is sent while the list view shows no rows.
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
			new Thread(new JhThread(jsons, insotckHandler, 65, this, GU.getIsRemember_zdrk())).start();
			name.requestFocus();

		}
	}

	Fangfa helper;

	/**
	 * Saves each list line to local storage through helper.insert_jh with a final argument of "0",
	 * then resets the views the same way case 65 does.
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
				Log.v("34", info.GOODS_ID + info.GOODS_COLOR + info.GOODS_SIZE + info.QTY + info.UNIT_PRICE);
				helper.insert_jh(GU.getUser(), info.GOODS_ID, info.GOODS_COLOR, info.GOODS_SIZE, "" + info.QTY, "" + info.UNIT_PRICE, "0");
			}
			name.requestFocus();
			BeepUtilsObj.playBeepSoundAndVibrate(ChengPinChuKuActivity.this, 13);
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
		// Returning to this screen puts focus back on the code field, ready for the next scan.
		name.requestFocus();
		InputMethodManager imm = (InputMethodManager) name.getContext().getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This key code clears the code field and focuses it. The event is still passed to the
		// default handling.
		if (keyCode == 120) {
			name.setFocusable(true);
			name.setFocusableInTouchMode(true);
			name.requestFocus();
			name.setText("");
		}
		return super.onKeyDown(keyCode, event);

	}

	
	private double enteredQty = 0;
	
	 /**
	  * Anything above maxNum, the stock from the last lookup, resets the quantity to
	  * "0". Empty text counts as 0. Unparsable text is only logged.
	  */
	 private void setResult1(EditText et1) {
		 try {

             if (et1.getText().toString().equals("")) {
                 enteredQty = 0.00;
             } else {
                 enteredQty = Double.valueOf(et1.getText().toString());
             }

			 // For example, with maxNum "5", typing 7 shows the toast and writes "0". That write
			 // runs the watcher again, and 0 does not exceed 5, so it stops.
			 if (enteredQty > Double.valueOf(maxNum) ) {
			 	Toast.makeText(this, "库存不足!!!", Toast.LENGTH_SHORT).show();
			 	et1.setText("0");
			}
			
		}catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
   }
	 
	
	private Handler handler = new Handler();
	
	/**
	 * Static and keyed by goods ID. scanmap holds the quantity added so far, and totalmap holds
	 * the stock from lookups.
	 */
	public static Map<String, Double> scanmap;
	public static Map<String, Double> totalmap;

	private String maxNum="0";
	private String maxNum2="0";
	/**
	 * YS_QTY text per goods ID from multi-match lookups. It is read when the user picks an entry.
	 */
	private Map<String, String> ysmap = new HashMap<String, String>();

	/**
	 * The matches shown in the picker dialog. The same list is reused and cleared for each
	 * multi-match reply.
	 */
	List<EntityQRCheck> listqr=new ArrayList<EntityQRCheck>();
}
