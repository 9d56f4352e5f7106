/*
 * Stock query screen: it loads the warehouse list into a spinner, then pages through stock rows
 * for the entered goods code and chosen warehouse. Each request runs a KcThread on a new thread
 * with kccxHandler and a code: 67 for warehouses and 60 for stock pages. The handler switches on
 * msg.arg1 and fills shared state on the main thread: list1 and list2 for the spinner, list and
 * toPage for the results. A query starts from title_other at page 1, later pages come from the
 * list's onLoad, and a long press on the goods field fills it from the scanner.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.KcArticle;
import com.zalsafen.pda.listview.ListviewkcAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.KcThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存查询
 */
public class Activity_KCCX extends Activity implements View.OnKeyListener, View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener, PaginationListView.OnLoadListener{
	/**
	 * Registered through GU.setCurrentScan in addWidget.
	 */
	public static final String Tag = "Activity_KCCX";
	// title
	private LinearLayout title_back, title_other;
	private ImageView bottom_sure;
	private TextView titletxt;
	// show
	private EditText goods_id;
	private Spinner spinner_store;
	private PaginationListView listview;
	private List<String> strList = null;
	private List<KcArticle> list;
	// 取全局变量
	private GlobaUtils GU = GlobaUtils.getInstance();
	private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
	/**
	 * Static scratch strings, shared by all instances; str2 to str5 hold the name, color, size and
	 * quantity of the row being parsed.
	 */
	public static String str = null;
	public static String str2 = null;
	public static String str3 = null;
	public static String str4 = null;
	public static String str5 = null;
	public static String str6 = null;
	/**
	 * Page to request next: reset to 1 for a new query and advanced only after a page that returns
	 * rows.
	 */
	int toPage = 1;
	// store
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private String store;
	private String maker = "";

	private MyprogressDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		Log.i("Tag", "Activity_KCCX");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kccx);
		// Solidcolumn must run before addWidget, which uses titletxt, spinner_store and
		// title_other found here; list must exist before any page result is appended.
		Solidcolumn();
		list = new ArrayList<KcArticle>();
		addWidget();
		// TYPE_NULL stops the soft keyboard from opening for this field, so text arrives from key
		// events or the scan result.
		goods_id.setInputType(InputType.TYPE_NULL);
	}

	public void addWidget(){
		myDialog = new MyprogressDialog(this);
		GU.setCurrentScan(Tag);
		maker = GU.getUser();
		Intent intent=this.getIntent();
		titletxt.setText(intent.getStringExtra("titletxt"));

		// Asynchronous warehouse request; the spinner is filled only when the code 67 result
		// reaches kccxHandler.
		new Thread(new KcThread(kccxHandler, 67, Activity_KCCX.this)).start();
		spinner_store.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// Example: two warehouses with ids 1 and 2 give list2 = ["", "1", "2"], so picking
				// position 2 sets store to "2", and position 0 gives "".
				store = list2.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){
        // Falls back to the first entry of list2, which is the blank id when there is more than
        // one warehouse.
        store = list2.get(0);
			}
		});
		title_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
        if(adapter != null) adapter.showInfo();
				// A new query always restarts at page 1 with the current goods text and store.
				toPage = 1;
				new Thread(new KcThread(kccxHandler, toPage, goods_id.getText().toString(), store, 60, Activity_KCCX.this)).start();
			}
		});
	}

	public void Solidcolumn(){
		titletxt = (TextView)findViewById(R.id.title_txt);
		title_back = (LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		listview = (PaginationListView)findViewById(R.id.listview);
		listview.setOnLoadListener(this);
		goods_id = (EditText)findViewById(R.id.goods_id);
    spinner_store = (Spinner)findViewById(R.id.cx);
		bottom_sure = (ImageView)findViewById(R.id.bottom_sure);
		title_other = (LinearLayout)findViewById(R.id.title_other);
		bottom_sure.setVisibility(View.VISIBLE);
		goods_id.setOnKeyListener(this);// 按键监听
		goods_id.setOnLongClickListener(this);// 选择长按操作
	}

	/** 处理仓库与库存查询结果 */
	@SuppressLint("HandlerLeak")
	Handler kccxHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// A message with no payload skips parsing but still reaches the dialog dismissal at
			// the end.
			if(msg.obj != null){
				try{
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					switch(msg.arg1){
						case 67:// 绑定仓库
							if(status.equals("ok")){
								JSONArray strArray = strObject.getJSONArray("data");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
								// With more than one warehouse, a blank first entry goes into both
								// lists so they stay aligned. With exactly one there is no blank,
								// and Spinner_store disables the spinner.
								if(strArray.length()>1){
                  list1.add("");
                  list2.add("");
								}
								for(int i = 0; i < strArray.length(); i++){
									String ckId = strArray.getJSONObject(i).getString("CK_ID");
									String ckName = strArray.getJSONObject(i).getString("CK_NAME");
									list1.add(ckName);
									list2.add(ckId);
								}
                Spinner_store(list1);
							}
							break;
						case 60: // 库存查询
							if(status.equals("ok")){
								try{
									JSONArray strArray = strObject.getJSONArray("data");
									Log.v("ddddd", strArray.length() + "");
									// Rows are appended to list, never replaced, so each page adds
									// to what is already shown.
									if(strArray.length() != 0){
										for(int i = 0; i < strArray.length(); i++){
											str2 = strArray.getJSONObject(i).getString("GOODS_NAME");
											str3 = strArray.getJSONObject(i).getString("GOODS_COLOR");
											str4 = strArray.getJSONObject(i).getString("GOODS_SIZE");
											str5 = strArray.getJSONObject(i).getString("QTY");
											list.add(new KcArticle(str2, str3, str4, str5));
										}
									}
									initListAllPersons1();
									// An empty page leaves toPage unchanged, so the next onLoad
									// asks for the same page again.
									if(strArray.length() > 0){
										toPage = toPage + 1;
									}
								}catch(Exception e){
								}
							}else{
								// A status other than "ok" plays beep type 4, then refocuses and
								// clears the goods field for the next scan.
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_KCCX.this, 4);
								goods_id.requestFocus();
								goods_id.setText("");
							}
							break;
						case 61:
							// Code 61 plays beep 13 and clears the field on "ok"; any other status
							// plays beep 14.
							if(status.equals("ok")){
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_KCCX.this, 13);
								goods_id.setText("");
							}else{
								BeepUtilsObj.playBeepSoundAndVibrate(Activity_KCCX.this, 14);
							}
							break;
						default:
							break;
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			// Runs for every message, whatever the branch or parse outcome, so a dialog started by
			// onLoad is closed when any result arrives.
			myDialog.MyDismiss();
		}
	};

  /**
   * Both branches build the same Person adapter from the names. The only difference is that the
   * spinner stays enabled only when there is more than one entry.
   */
  public void Spinner_store(List<String> names){
    if(names.size() > 1){
      persons = new ArrayList<Person>();
      for(int i = 0; i < names.size(); i++){
        persons.add(new Person(names.get(i).toString()));
      }
      SpinnerAdapte myAdapter = new SpinnerAdapte(this, persons);
      spinner_store.setAdapter(myAdapter);
      spinner_store.setEnabled(true);
    }else{
      persons = new ArrayList<Person>();
      for(int i = 0; i < names.size(); i++){
        persons.add(new Person(names.get(i).toString()));
      }
      SpinnerAdapte myAdapter = new SpinnerAdapte(this, persons);
      spinner_store.setAdapter(myAdapter);
      spinner_store.setEnabled(false);
    }
  }

	//有数据的情况
	ListviewkcAdapte adapter = null;
	/**
	 * The adapter is created on the first result. Later calls hand the same list to updateView
	 * instead of building a new adapter.
	 */
	public void initListAllPersons1(){
		if(adapter == null){
			adapter = new ListviewkcAdapte(this, list);
			listview.setAdapter(adapter);
		}else{
			adapter.updateView(list);
		}
	}

	public void clearAllTxt(){
	}

  @Override
	public void onLoad(){
		myDialog.MyDialogStart();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run(){
				new Thread(new KcThread(kccxHandler, toPage, goods_id.getText().toString(), store, 60, Activity_KCCX.this)).start();
				listview.loadComplete();
			}
		}, 100);
		myDialog.MyDismiss();
	}

	/** 手机返回监听 */
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.btn_outstock:
				if(strList.size() > 0){
					for(int i = 0; i < strList.size(); i++){
						str = strList.get(i) + "~~X" + str;
					}
					if(!str.equals("~~X")){
						PDAMethods.errorDialog("开单成功", this);
					}else{
						PDAMethods.errorDialog("无开单条码", this);
					}
				}
				break;
			// The title back area is registered with this listener in Solidcolumn and closes the
			// screen.
			case R.id.title_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Scans the whole list without stopping early; it returns true if any element equals str, and
	 * false for an empty list.
	 */
	public boolean Checklist(List<String> strlist, String str){
		boolean state = false;
		for(int i = 0; i < strlist.size(); i++){
			if(strlist.get(i).equals(str)){
				state = true;
			}
		}
		return state;
	}

	private List<Person> persons;
	private List<Person> persons1;

	/** 以逗号拼接列表 */
	public static String getPKGlist(List<String> liststr){
		String result = "";
		for(int i = 0; i < liststr.size(); i++){
			result += (liststr.get(i) + ",");
		}
		result = result.substring(0, result.length() - 1);
		return result;
	}


	@Override
	public boolean onLongClick(View v){
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		int RequestCode = 0;
		switch(v.getId()){
			case R.id.goods_id:
				RequestCode = 6000;
				break;
			default:
				break;
		}
		this.startActivityForResult(intent, RequestCode);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Null data is ignored, but resultCode is not checked. Any returned data for 6000 writes
		// its "result" extra into the field and moves the cursor to the end.
		if(data != null){
			Bundle bundle = data.getExtras();
			Log.e("", "requestCode=" + requestCode);
			Log.e("", "resultCode=" + resultCode);
			switch(requestCode){
				case 6000:
					goods_id.setText(bundle.getString("result"));
					goods_id.setSelection(goods_id.getText().length());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Double-tap state for onTouch: taps counted so far and the times of the first and second
	 * ACTION_DOWN, in milliseconds.
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event){
		if(MotionEvent.ACTION_DOWN == event.getAction()){
			// Example: a first tap at 1000 sets firstClick. A tap at 1300 is within 500 ms and
			// opens SurveyList; a tap at 1700 resets count here and becomes a new first tap.
			if(firstClick != 0 && System.currentTimeMillis() - firstClick > 500){
				count = 0;
			}
			count++;
			if(count == 1){
				firstClick = System.currentTimeMillis();
			}else if(count == 2){
				lastClick = System.currentTimeMillis();
				if(lastClick - firstClick < 500){// 双击事件
					startActivity(new Intent(Activity_KCCX.this, SurveyList.class).putExtra("type", 1745).putExtra("User", maker));
				}
				// The state is reset after every second tap, whether or not it was fast enough to
				// count as a double tap.
				clear();
			}
		}
		// Returning false lets the view's other touch handling still receive the event.
		return false;
	}

	private void clear(){
		count = 0;
		firstClick = 0;
		lastClick = 0;
	}

	/** 软键盘事件实现 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event){
		try{
			int ids = v.getId();
			// Only an ENTER key-down is consumed: non-blank trimmed text goes to getData, and
			// blank text shows a prompt to scan. All other keys return false.
			if(KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN){
				switch(ids){
					case R.id.goods_id:
						Log.i("ll", "onkey");
						String editxt = goods_id.getText().toString().trim();
						if(editxt != null && !editxt.equals("")){
							getData(editxt);
						}else{
							PDAMethods.errorDialog("请扫描", this);
						}
						break;
					default:
						break;
				}
				return true;
			}
		}catch(Exception e){
			// Any exception is shown in an error dialog, and the key is then reported as not
			// handled.
			PDAMethods.errorDialog(e.getMessage(), this);
		}
		return false;
	}

	private void getData(String editxt){
	}

	@Override
	protected void onRestart(){
		super.onRestart();
		Log.e("Activity_KCCX", "start onRestart~~~");
		// When the user returns to this screen, focus goes back to the goods field.
		// toggleSoftInput flips the keyboard's current shown or hidden state.
		goods_id.requestFocus();
		InputMethodManager imm = (InputMethodManager) goods_id.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// 按键120时清空并聚焦商品输入框
		if(keyCode == 120){
			goods_id.setFocusable(true);
			goods_id.setFocusableInTouchMode(true);
			goods_id.requestFocus();
			goods_id.setText("");
		}
		// Passing the key to super keeps the default handling, such as back, for every key code
		// including 120.
		return super.onKeyDown(keyCode, event);
	}
}
