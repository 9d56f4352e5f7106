/*
 * Android screen for creating a new goods record or editing an existing one. It talks to a server
 * through JczlThread workers, whose JSON replies come back to insotckHandler on the main thread.
 * The goods_id intent extra picks the mode: empty starts request 67 to fill the supplier spinner,
 * otherwise request 68 loads the item and locks its number fields. Choosing a supplier stores the
 * last three characters of its code in supplier_b, and the item-number check (61) then sets
 * bianhao to that prefix followed by a six-digit number. Saving serializes the form with Gson and
 * sends it as request 65 for a new item or 6 for an edit, and every reply dismisses the progress
 * dialog.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SelectAddPopupWindow;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.listview.SpinnerjcAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.JczlThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_JCZL extends Activity implements View.OnKeyListener,
		View.OnClickListener,View.OnLongClickListener,View.OnTouchListener,PaginationListView.OnLoadListener{

	/**
	 * Also registered as the current scan target through GlobaUtils in addWidget.
	 */
	public final static String Tag = "Activity_JCZL";
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	public ListView lView;
	int toPage = 1;
	private LinearLayout title_back;
	private ImageView bottom_sure;
	private LinearLayout title_other;
	private TextView titletxt;
	private String maker = "";
	private EditText clientele_number;
	/**
	 * Empty for a new item, otherwise the item to load and edit; it also decides whether a save is
	 * sent as request 6 or 65.
	 */
	private String goods_id;
	public boolean show;
	SelectAddPopupWindow menuWindow2;
	private MyprogressDialog myDialog;
	/**
	 * Supplier codes from reply 67, index-aligned with list2, so one spinner position selects both
	 * code and name.
	 */
	private ArrayList<String> list1;
	/**
	 * Supplier short names in the same order as list1; these are what the spinner shows.
	 */
	private ArrayList<String> list2;
	private Spinner supplier;
	SpinnerjcAdapte JjAdapter;
	SpinnerjcAdapte Ppapter;
	private EditText bianhao;
	private EditText mengc;
	private EditText pinm;
	private Button pinm1;
	private EditText jijie;
	private EditText fen_n;
	private EditText enama;
	private EditText guig;
	private EditText yans;
	private EditText kuas;
	private EditText danj;
	private EditText jyls;
	Info info;
	InfoLei infoLei;
	Info2 info2;
	public static EditText allmoney1;
	private String selectedPp;
	private String selectedJj;
	private List<Person> jj_name;
	/**
	 * Toggled by each focus change of clientele_number; it starts false, so the first focus gain
	 * only sets it and the following loss sends the check.
	 */
	@SuppressWarnings("unused")
	private Boolean flag = false;
	Fangfa helper;
	ArrayList<Info> list3;
	ArrayList<Info1>list4;
	ArrayList<InfoLei> listInfoei;
	private List<Person> pp_name;
	/**
	 * Short name of the selected supplier.
	 */
	private String supplier_d;
	/**
	 * Last three characters of the selected supplier's code, used as the prefix of the item number
	 * built in reply 61; null until a supplier with a non-empty code is selected.
	 */
	private String supplier_b;
	private TextView gys;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fullscreen and no-title are requested before setContentView, because window features
		// cannot be requested after content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jczl);
		ListviewAdapte.o=8;
		// Views are bound before the goods_id branch, which already touches supplier, gys and the
		// number fields.
		Solidcolumn();
		Intent intent = getIntent();
		goods_id = intent.getStringExtra("goods_id");
		// In edit mode the supplier spinner is replaced by the gys label and both number fields
		// are locked, so the loaded item number cannot be changed.
		if (!goods_id.equals("")) {
			new Thread(new JczlThread(insotckHandler, 68, goods_id,
					Activity_JCZL.this)).start();
			supplier.setVisibility(View.GONE);
			gys.setVisibility(View.VISIBLE);
			clientele_number.setEnabled(false);
			clientele_number.setFocusable(false);
			bianhao.setEnabled(false);
			bianhao.setFocusable(false);
		}else{
			new Thread(new JczlThread(insotckHandler, 67, this)).start();
		}
		// addWidget creates myDialog after the request thread starts; this is still in time
		// because insotckHandler runs on the main thread and cannot handle a reply until onCreate
		// returns.
		addWidget();
	}
	public void addWidget() {

		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan(Tag);
		maker = GU.getUser();
		Intent intent = Activity_JCZL.this.getIntent();
		titletxt.setText(intent.getStringExtra("name"));
		title_back.setOnClickListener(this);
		supplier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes the last three characters of the code at the same position: for code
				// SUP012 the length is 6, so indexes 3 to 5 give 012. A code shorter than three
				// characters is used whole. supplier_b is set inside the loop, so a null or empty
				// code clears bianhao but leaves supplier_b at its earlier value.
				supplier_d = list2.get(position);
				String lll = "";
				if (list1.get(position) != null&&!"".equals(list1.get(position)))
					for (int i = 0; i < list1.get(position).length(); i++) {
						Log.v("11111",	(list1.get(position).length() - 3) + "----" + i);
						if ((list1.get(position).length() - 3) <= i)
							lll = lll
									+ list1.get(position).charAt(i);
						supplier_b=lll;
					}
				 bianhao.setText(lll);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Same suffix rule as onItemSelected, applied to the first supplier.
				supplier_d = list2.get(0);
				String lll = "";
				if (list1.get(0) != null&&!"".equals(list1.get(0)))
					for (int i = 0; i < list1.get(0).length(); i++) {
						Log.v("11111", (list1.get(0).length() - 3) + "----" + i);
						if ((list1.get(0).length() - 3) <= i)
							lll = lll + list1.get(0).charAt(i);
						supplier_b=lll;
					}
				 bianhao.setText(lll);

			}
		});
		clientele_number
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// every second focus change triggers the item number check
						if (flag) {
							String editxt = clientele_number.getText()
									.toString();
							// Sends the typed number as request 61; the handler reports whether it
							// exists and otherwise builds bianhao from it.
							new Thread(new JczlThread(insotckHandler,
									editxt, 61, Activity_JCZL.this))
									.start();
							flag = false;
						} else {
							flag = true;
						}
					}
				});
		title_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Only these five fields are required; the others may be saved empty.
					if (!bianhao.getText().toString().equals("")
							&& !yans.getText().toString().equals("")
							&& !guig.getText().toString().equals("")
							&& !danj.getText().toString().equals("")
							&& !jyls.getText().toString().equals("")) {
						new AlertDialog.Builder(Activity_JCZL.this)
								.setTitle("提示").setMessage("确定要保存吗？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// In local-data mode the confirmation does nothing and no
										// request is sent.
										if (!GU.getislocaldata()) {
											listInfoei=new ArrayList<InfoLei>();
											infoLei=new InfoLei();
											infoLei.GOODS_ID=bianhao.getText().toString();
											infoLei.GOODS_NAME=mengc.getText().toString();
											infoLei.PINPAI=pinm.getText().toString();
											infoLei.JIJIE=jijie.getText().toString();
											infoLei.GOODS_TYPE=fen_n.getText().toString();
											infoLei.EAN_CODE=enama.getText().toString();
											infoLei.GOODS_SIZE=guig.getText().toString();
											infoLei.GOODS_COLOR=yans.getText().toString();
											infoLei.GOODS_STYLE=kuas.getText().toString();
											infoLei.PRICE=danj.getText().toString();
											infoLei.JYLSJ=jyls.getText().toString();
											// The payload is an Info2 with status ok and a
											// one-element data list holding the form as InfoLei;
											// danj goes out as PRICE, although reply 68 fills it
											// from CBJ.
											listInfoei.add(infoLei);
											Gson gson =new Gson();
											info2=new Info2();
											info2.setData(listInfoei);
											info2.setStatus("ok");
											String jsons=gson.toJson(info2);
									if (!goods_id.equals("")) {
										// 06 is an octal literal equal to 6, so the reply is
										// handled by case 6 in insotckHandler, together with 65.
										new Thread(new JczlThread(insotckHandler,jsons,06,Activity_JCZL.this)).start();
									} else {
										new Thread(new JczlThread(
												insotckHandler,jsons, 65,Activity_JCZL.this)).start();
									}
												}
										}
								}).setNegativeButton("取消", null).show();
					} else {
						Toast.makeText(
								Activity_JCZL.this,
								"编号,规格，颜色，单价，建议零售价,不能为空",
								Toast.LENGTH_LONG).show();
					}
				}
		});
	}
	public void uploadImage2(Activity context, int y) {
		// Shows menuWindow2 at the top right of the window, y pixels down; the pinm view only
		// supplies the window to attach to.
		menuWindow2.showAtLocation(findViewById(R.id.pinm),Gravity.TOP | Gravity.RIGHT, 0, y);
	}
	public void Solidcolumn() {
		clientele_number = (EditText) findViewById(R.id.clientele_number);
		supplier = (Spinner) findViewById(R.id.supplier);
		bianhao = (EditText) findViewById(R.id.bianhao);
		mengc = (EditText) findViewById(R.id.mengc);
		pinm = (EditText) findViewById(R.id.pinm);
		jijie = (EditText) findViewById(R.id.jijie);
		fen_n = (EditText) findViewById(R.id.fen_n);
		enama = (EditText) findViewById(R.id.ean_m);
		guig = (EditText) findViewById(R.id.guig);
		yans = (EditText) findViewById(R.id.yans);
		kuas = (EditText) findViewById(R.id.kuans);
		danj = (EditText) findViewById(R.id.danj);
		jyls = (EditText) findViewById(R.id.jyls);
		bottom_sure = (ImageView) findViewById(R.id.bottom_sure);
		title_other = (LinearLayout) findViewById(R.id.title_other);
		titletxt = (TextView) findViewById(R.id.title_txt);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		gys = (TextView) findViewById(R.id.gys);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			Activity_JCZL.this.finish();
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler insotckHandler = new Handler() {
		@Override
		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {
			// A null obj skips parsing but still dismisses the dialog below; a reply without
			// status throws JSONException, which is only printed.
			if (msg.obj != null) {
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					// arg1 selects the request: 61 checks an item number, 67 loads suppliers, 65
					// saves a new item, 6 saves an edited item, and 68 loads an existing item.
					switch (msg.arg1) {
					case 61:
						// Status ok means the number is already taken; any other status means it
						// is free.
						if (status.equals("ok")) {
							Toast.makeText(Activity_JCZL.this, "货号已经存在", Toast.LENGTH_SHORT).show();
						} else {
							String lll = clientele_number.getText().toString();
							bianhao.getText().toString();

							Log.v("111112", "" + lll.length());
							// bianhao becomes supplier_b plus exactly six digits. With supplier_b
							// 012, input 45 gets 6 - 2 = 4 zeros and yields 012000045, while input
							// 12345678 keeps its last six, 345678, and yields 012345678.
							if (lll.length() < 6) {
								String aaaaaaa = "";
								for (int k = 6; k - lll.length() > 0; k--) {
									aaaaaaa += "0";
									Log.v("111113", aaaaaaa);
								}
								Log.v("111114", aaaaaaa);
								bianhao.setText(supplier_b
										+ aaaaaaa + lll);
							} else if (lll.length() == 6) {
								bianhao.setText(supplier_b
										+ lll);
							} else {
								String lastSix = "";
								for (int k = 0; k < lll.length(); k++) {
									if ((lll.length() - 6) <= k)
										lastSix = lastSix + lll.charAt(k);
								}
								bianhao.setText(supplier_b
										+ lastSix);
							}
							Toast.makeText(Activity_JCZL.this, "货号可以使用", Toast.LENGTH_SHORT).show();
						}
						break;
					case 67:
						if (status.equals("ok")) {
							// list1 and list2 are rebuilt together, so their indexes stay aligned
							// for the spinner listener.
							JSONArray strArray = strObject.getJSONArray("data");
							list1 = new ArrayList<String>();
							list2 = new ArrayList<String>();
							for (int i = 0; i < strArray.length(); i++) {
								// 循环显示在列表中
								String supCode = strArray.getJSONObject(i).getString("SupplierCode");
								String suppName = strArray.getJSONObject(i).getString("SupplierShort");

								list1.add(supCode);
								list2.add(suppName);
							}
							// Setting the adapter makes the spinner select its first entry, which
							// normally fires onItemSelected and fills bianhao with that supplier's
							// suffix.
							Spinner_store(list2);
						} else {
							Log.v("sd","dafd");
						}
						break;
					case 6:
					case 65:
						if (status.equals("ok")) {
							Toast.makeText(Activity_JCZL.this, "保存成功", Toast.LENGTH_SHORT).show();
							// On success the item fields are cleared for the next entry;
							// clientele_number and the supplier selection keep their values.
							bianhao.setText("");
							mengc.setText("");
							pinm.setText("");
							jijie.setText("");
							fen_n.setText("");
							enama.setText("");
							guig.setText("");
							yans.setText("");
							kuas.setText("");
							danj.setText("");
							jyls.setText("");
						} else {
							Toast.makeText(Activity_JCZL.this, "保存失败", Toast.LENGTH_SHORT).show();
						}
						break;
					case 68:
						if (status.equals("ok")) {
							JSONArray strArray = strObject.getJSONArray("data");
							// Each record overwrites every field, so with several records the last
							// one is shown.
							for (int i = 0; i < strArray.length(); i++) {

								String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
								String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
								String PINPAI = strArray.getJSONObject(i).getString("PINPAI");
								String JIJIE = strArray.getJSONObject(i).getString("JIJIE");
								String GOODS_TYPE = strArray.getJSONObject(i).getString("GOODS_TYPE");
								String EAN_CODE = strArray.getJSONObject(i).getString("EAN_CODE");
								String GOODS_SIZE = strArray.getJSONObject(i).getString("GOODS_SIZE");
								String GOODS_COLOR = strArray.getJSONObject(i).getString("GOODS_COLOR");
								String GOODS_STYLE = strArray.getJSONObject(i).getString("GOODS_STYLE");
								String CBJ = strArray.getJSONObject(i).getString("CBJ");
								String JYLSJ = strArray.getJSONObject(i).getString("JYLSJ");
								String SupplierName = strArray.getJSONObject(i).getString("SupplierName");

								String client_number = "";
								// clientele_number gets the last six characters of GOODS_ID, the
								// reverse of the prefix-plus-six-digit rule in case 61; an ID of
								// six or fewer characters is copied whole.
								for (int j = 0; j < GOODS_ID.length(); j++) {
									if ((GOODS_ID.length() - 6) <= j)
										client_number = client_number + GOODS_ID.charAt(j);
								}
								bianhao.setText(GOODS_ID);
								mengc.setText(GOODS_NAME);
								pinm.setText(PINPAI);
								jijie.setText(JIJIE);
								fen_n.setText(GOODS_TYPE);
								enama.setText(EAN_CODE);
								guig.setText(GOODS_SIZE);
								yans.setText(GOODS_COLOR);
								kuas.setText(GOODS_STYLE);
								danj.setText(CBJ);
								jyls.setText(JYLSJ);
								clientele_number.setText(client_number);
								gys.setText(SupplierName);
							}
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs for every message, including a null obj and unlisted arg1 values.
			myDialog.MyDismiss();
		}

	};

	
	/**
	 * Wraps each name in a Person so SpinnerAdapte can display it; positions match list1 and
	 * list2.
	 */
	public void Spinner_store(List<String> jj_name) {
		persons = new ArrayList<Person>();
		for (int i = 0; i < jj_name.size(); i++) {
			// 填充数据集
			persons.add(new Person(jj_name.get(i).toString()));
		}
		SpinnerAdapte myAdapter = new SpinnerAdapte(this, persons);
		supplier.setAdapter(myAdapter);
	}
	
	private List<Person> persons;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			data.getExtras();
			switch (requestCode) {
			default:
				break;
			}
		}
	}
	public void getData(String editxt) {
			// Starts request 61 on a worker thread through the constructor that takes no text; the
			// reply goes to case 61 of insotckHandler.
			new Thread(new JczlThread(insotckHandler, 61, Activity_JCZL.this)).start();

	}

	/**
	 * 列表加载更多回调
	 */
	@Override
	public void onLoad() {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * 长按事件
	 */
	@Override
	public boolean onLongClick(View v) {
		// editText1 opens the scanner with request code 4000, and any other view with 0; returning
		// false leaves the long press unconsumed.
		int requestCode = 0;
		Intent intent = new Intent();
		intent.setClass(Activity_JCZL.this,MipcaActivityCapture.class);
		switch (v.getId()) {
		case R.id.editText1:
			requestCode = 4000;
			break;
		default:
			break;
		}
		startActivityForResult(intent, requestCode);
		return false;
	}

	/**
	 * 键盘输入事件
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			// 扫描枪事件
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (ids) {
				case R.id.clientele_number:
					String editxt = clientele_number.getText().toString().trim();
					// Input that is empty after trimming shows an error dialog instead of sending
					// the check.
					if (editxt == null || editxt.equals("")) {
						PDAMethods.errorDialog("请输入客户号",this);
					} else {
						getData(editxt);
					}
					break;
				default:
					break;
				}
				// Any Enter key-down is consumed, even on views the switch ignores; other keys
				// fall through to false.
				return true;
			}
		} catch (Exception e) {
			// Any exception while handling the key is shown in an error dialog, and the key is
			// then not consumed.
			PDAMethods.errorDialog(e.getMessage(),this);
		}
		return false;
	}

	/**
	 * True when str2 occurs anywhere in str; an empty str2 always matches, because indexOf returns
	 * 0 for it.
	 */
	public static boolean indexOfString(String str, String str2) {
		boolean f = false;
		if (str.indexOf(str2) != -1) {
			f = true;
		}
		return f;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(Tag, "start onRestart~~~");
	}
}
