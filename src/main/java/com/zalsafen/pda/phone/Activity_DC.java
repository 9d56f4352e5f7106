/*
 * Collects scanned barcodes into a list, without duplicates, and uploads them with a remark in one
 * JSON request. Solidcolumn must bind the views and initListAllPersons must create list before any
 * scan is handled, which is the order addWidget uses. A code arrives by Enter on editText1 or from
 * MipcaActivityCapture (request 4000) and goes to checkData. checkData rejects empty or repeated
 * codes, appends an Article and shows the row count in allmoney1. The title_other click joins
 * every ori_barcode into ids, and post() sends it with actiontype "dcsave" to PDACommonUrl.Path +
 * "scm/pda"; a "1" result closes the screen.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.utils.httpUtils.MessageListener;
import com.lv.utils.httpUtils.NetUtils;
import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView.OnLoadListener;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.dcListviewAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_DC extends Activity implements OnKeyListener,OnClickListener, OnLongClickListener, OnTouchListener, OnLoadListener {
	public static final String Tag = "Activity_WLSM";
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	public ListView lView = null;
	private dcListviewAdapte adapter = null;
	int toPage = 1;
	private LinearLayout title_back;
	private EditText name;
	private EditText price;// 单价
	private EditText number;// 数量
	private EditText  remark,total;// 合计
	private Spinner  type,colour;
	private MyprogressDialog myDialog;
	private String maker = "";
	private LinearLayout title_other;// 上传
	private List<Person> persons;
	private double QTY = 0;
	private String ori_barcode ="";
	private double amount = 0.00;
	private ImageView ensure;
	private String ids = "";
	private TextView titletxt;// 标题
	private List<Article> list ;
	ArrayList<Info> list3;
	ArrayList<Info1> list4;
	Fangfa helper ;
	Info info;
	Info1 info1;
	public boolean show;

	public static Map<String, Double> totalmap;
	public static Map<String, Double> scanmap;
	/**
	 * Being static, this holds the view of the most recently created screen, since each
	 * Solidcolumn call rebinds it.
	 */
	public static EditText allmoney1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which is the point where
		// Android stops accepting window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dc);
		// ListviewAdapte.o is static, so this overrides the value 6 set by Activity_DB_OUT_Confirm
		// for whichever screen was created last.
		ListviewAdapte.o = 12;
		helper = new Fangfa(this);
		addWidget();
		Toast.makeText(this, "Activity_DC", Toast.LENGTH_SHORT).show();
		ensure.setVisibility(View.VISIBLE);


	}

	public void addWidget() {
		// 加载加载框
		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan("Activity_WLSM");
		maker = GU.getUser();
		getIntent();
		// Solidcolumn must come first, because every following line uses views it binds.
		// initListAllPersons must run before any scan so that checkData finds a list.
		Solidcolumn();
		titletxt.setText("数据采集");
		title_back.setOnClickListener(this);
		initListAllPersons();
		name.setOnKeyListener(this);
		name.setOnLongClickListener(this);
		title_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lView.getChildCount() > 0) {
					// A new dialog replaces the field on each upload, and post's callback
					// dismisses whichever dialog the field holds when the reply arrives.
					myDialog = new MyprogressDialog(Activity_DC.this);
					myDialog.MyDialogStart();
					ids = "";
					// Every code gets a trailing comma, so codes A and B give "A,B,"; unlike
					// getPKGlist, the final comma is kept.
					for (int i = 0; i < list.size(); i++) {
						ids = ids + list.get(i).getori_barcode() +",";
					}
					post();
				}else{
					Toast.makeText(Activity_DC.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	// 添加一些控件
	public void Solidcolumn() {
		name = (EditText) findViewById(R.id.editText1);
		remark = (EditText) findViewById(R.id.remark);
		titletxt = (TextView) findViewById(R.id.title_txt);// title-填充名称
		title_back = (LinearLayout) findViewById(R.id.title_back);// title-上一层控件
		lView = (ListView) findViewById(R.id.listview);// 点数盘点listview
		ensure = (ImageView) findViewById(R.id.bottom_sure);
		title_other = (LinearLayout) findViewById(R.id.title_other);// 上传
		allmoney1 = (EditText) findViewById(R.id.allmoney);// 总金额
		// TYPE_NULL keeps the soft keyboard from editing the field, so codes arrive as key events
		// or from the capture result.
		name.setInputType(InputType.TYPE_NULL);

	}

	public void initListAllPersons() {
				 list= new ArrayList<Article>(); 
				adapter = new dcListviewAdapte(this, list);
				lView.setAdapter(adapter);
	}

	public void initListAllPersons1(String ori_barcode) {
		// A child count cannot be below zero, so the list from initListAllPersons is kept and each
		// call appends to it. The adapter is rebuilt over the whole list every time.
		if(lView.getChildCount()<0){
		 list= new ArrayList<Article>(); }
		 Article art = new Article(ori_barcode);
		 list.add(art);
		adapter = new dcListviewAdapte(this, list);
		//监听事件
		adapter.setChangeListenner(new IEditorChange() {
			public void getText(String str, int num) {
				// Shows the number of listed codes, not a money total.
				allmoney1.setText(list.size()+"");
			}
		});
		lView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

			
		default:
			break;
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			int ids = v.getId();
			// Consumes only the Enter ACTION_DOWN event; the matching ACTION_UP returns false.
			if (keyCode == event.KEYCODE_ENTER&& event.getAction() == KeyEvent.ACTION_DOWN) {
				String editxt;
				switch (ids) {
				case R.id.editText1:
					editxt = name.getText().toString().trim();
					if (editxt != null && !editxt.equals("")) {
						checkData(editxt);
					} else {
						PDAMethods.errorDialog("请扫描", Activity_DC.this);
					}
					break;
				default:
					break;
				}
				return true;
			}
		} catch (Exception e) {
			PDAMethods.errorDialog(e.getMessage(), Activity_DC.this);
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int id = 0;
		switch (v.getId()) {
		// 4000 links this launch to the matching branch in onActivityResult; other views launch
		// with 0.
		case R.id.editText1:
			id = 4000;
			break;
		}
		startActivityForResult(intent, id);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 4000:
				// The field is cleared and focused before the result is written, and checkData
				// then reads the code back from the field.
				name.setText("");
				name.setFocusable(true);
				name.requestFocus();
				name.setText(bundle.getString("result"));
				checkData((name.getText().toString()));
				break;
			}
		}
	}

	// 条码检查

	public void checkData(String ID) {
		// The code is read from the name field, not from the ID argument.
		ori_barcode = name.getText().toString();
		if (!ori_barcode.equals("")) {
			name.setText("");
			name.requestFocus();
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any view's window token identifies this window, so title_back's token is enough to
			// hide the keyboard.
			imm.hideSoftInputFromWindow(title_back.getWindowToken(),
					0);
			 boolean isok = true; 
			 // Linear duplicate check: with list [A, B], scanning B shows "已存在此条码" and adds
			 // nothing.
			 for (int i = 0; i < list.size(); i++) { 
				 if (list.get(i).getori_barcode().equals(ori_barcode)) { 
					 isok = false; break; 
				 }
	            }  
				 if (isok) {
					 BeepUtilsObj.playBeepSoundAndVibrate( this, 7);
					 initListAllPersons1(ori_barcode); 
					 allmoney1.setText(list.size()+""); 
				 }else{ Toast.makeText(Activity_DC.this, "已存在此条码",Toast.LENGTH_SHORT).show();
			} 
		} else {
			Toast.makeText(this, "请扫描", Toast.LENGTH_SHORT).show();
		}
	}
	

	@Override
	public void onLoad() {

	}

	/**
	 * indexOf treats regex as literal text, so indexOfString("a.b", ".") is true. A null str
	 * throws.
	 */
	public static boolean indexOfString(String str, String regex) {
		boolean bool;
		if (str.indexOf(regex) != -1) {
			bool = true;
		} else {
			bool = false;
		}
		return bool;
	}

	/**
	 * 调用接口
	 * **/
	public void post() {
		String actiontype = "dcsave";
		JSONObject js = new JSONObject();
		try {
			js.put("actiontype", actiontype);
			js.put("user_id", GU.getUser());
			js.put("bar_id", ids);
			js.put("remark", remark.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply counts as success only when "result" is the string "1". Any other value or an
		// empty reply shows the failure toast. A malformed reply or a missing key only prints the
		// stack trace, and the dialog is dismissed in every case.
		NetUtils.getDataByJsonUrl_Syn(PDACommonUrl.Path + "scm/pda", js, this,
				new MessageListener() {

					@Override
					public void onMessageListener(String result) {
						if (result != null && !result.equals("")) {
							ArrayList<String> list = new ArrayList<String>();
							try {
								JSONObject obj = new JSONObject(result);
								String res = obj.getString("result");
								if (res.equals("1")) {
									Toast.makeText(Activity_DC.this, "提交成功",
											Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(Activity_DC.this, "提交失败",
											Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {

								e.printStackTrace();
							}
						} else {
							Toast.makeText(Activity_DC.this, "提交失败",
									Toast.LENGTH_SHORT).show();
						}
						myDialog.MyDismiss();
					}
				});
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("Activity_WLSM", "start onRestart~~~");
			// Each return to the screen starts with an empty, focused scan field.
			name.setText("");
			name.requestFocus();
				
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
				
		// For key code 120 the scan field is made focusable, focused and cleared before the
		// default key handling runs.
		if (keyCode == 120) {
			name.setFocusable(true);
			name.setFocusableInTouchMode(true);
			name.requestFocus();
			name.setText("");
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
