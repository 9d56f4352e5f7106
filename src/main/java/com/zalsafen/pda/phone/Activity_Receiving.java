/*
 * Runs the barcode receiving screen: a code typed or scanned into the box is looked up in the
 * background, and if the lookup succeeds it is received and added to an on-screen list of received
 * codes. Each background reply goes to ReceivingHandler, which picks its branch by msg.arg1: 1 is
 * the lookup reply, 2 is the receive reply and 5 is one page of already-received codes. The lookup
 * reply uses the code stored in lookupUpc plus fields from the reply to start the receive call.
 * strList is shared by the reply handler, the list adapter and the print button. toPage moves
 * forward only when a page comes back with rows. A double tap on the list opens SurveyList, and
 * the print button passes the received codes to ReceList.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.ReceivingThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;
import com.mivevio.pinter.activity.PrintMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listeners itself, so one onClick, onKey, onLongClick and onTouch serve every view
 * that addWidget wires to this.
 */
public class Activity_Receiving extends Activity implements
        View.OnKeyListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
        PaginationListView.OnLoadListener {

    /**
     * Tag:活动的TAG常量
     */
    public static final String Tag = "Activity_Receiving";
    // 网络工具类对象
    private GlobaUtils GU = GlobaUtils.getInstance();
    // 声音对象
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
    // listview的adapter
    recelistAdapter adapter = null;
    // 调用分页的page
    int toPage = 1;
    // 用户登录的信息
    public SharedPreferences sp = null;
    // 扫描数量
    private int scannum = 0;
    // spinner选中的类型
    private String zblx = "";
	
	/* 一些对象定义 */
    public static EditText edit_dis_upc;
    // 输入条码的框
    public static EditText edit_receiving_upc;
    // 返回按钮
    private LinearLayout title_back;
    private LinearLayout title_other;
    // 打印按钮
    private Button btn_receving_print;
    // 尾箱扫描按钮
    private Button btn_receving_wsupc;
    // 已入库UPC Listview
    private PaginationListView listview_receving_ysupc;
    // 进度条定义
    private MyprogressDialog myDialog;
    // 当前登录用户
    private String maker = "";
    // 是否保存开关
    private Boolean isRemember_ck = false;
    // listview的list
    private List<String> strList = null;
    //条码图片
    private Bitmap btMap = null;
    // 当前查询回复对应的条码
    private String lookupUpc = "";

    /**
     * @字段：handler
     * @描述：Handler对象
     */
    @SuppressLint("HandlerLeak")
    Handler ReceivingHandler = new Handler() {
        @Override
        @SuppressLint({"NewApi", "DefaultLocale"})
        public void handleMessage(Message msg) {
            // The cases match the last argument given to each ReceivingThread in this class: 1
            // from getData, 2 from the receive call and 5 from the list-page fetches.
            switch (msg.arg1) {
                case 1:
                    if (msg.obj != null) {
                        try {
                            // 转成JSON对象
                            JSONObject strObject = new JSONObject(msg.obj
                                    .toString());
                            // getString throws JSONException when "status" is missing, so a reply
                            // without it ends in the catch below, which only clears the box.
                            String status = strObject.getString("status");
                            // 成功
                            if (status.equals("ok")) {
                                // 直接取datas
                                JSONObject objectJson = strObject.getJSONArray(
                                        "data").getJSONObject(0);
                                // The code is the one this lookup was sent for, so editing the
                                // box before the lookup returns does not change what is received.
                                String S_UPC = lookupUpc;
                                // Every field read here must be present in the first "data" row,
                                // or getString throws and the receive call below is never started.
                                String PO = objectJson.getString("PONum");
                                String STYLENUM = objectJson
                                        .getString("STYLENUM");
                                String SIZE = objectJson.getString("SIZE");
                                String COLOR = objectJson.getString("COLOR");
                                String ZYSX = objectJson.getString("ZYSX");

                                myDialog.MyDialogStart();
                                // 判断是否尾箱
                                String isYuPack = strObject.getString("isYuPack");
                                // getString throws if "isYuPack" is absent, so a lookup reply
                                // without that key clears the box and starts no receive call; when
                                // present, only the one listed value adds an extra beep before
                                // receiving.
                                if (isYuPack != null && isYuPack.equals("条码是尾箱")) {
                                    BeepUtilsObj
                                            .playBeepSoundAndVibrate(
                                                    Activity_Receiving.this, 7);
                                }
                                // Starts the receive step with the user and remember flag read in
                                // addWidget; its reply returns through this handler as arg1 2.
                                new Thread(new ReceivingThread(S_UPC, PO, STYLENUM, SIZE, ZYSX, COLOR, maker, isRemember_ck, ReceivingHandler, 2)).start();
                            } else {
                                // Any non-ok status text is shown as a dialog; the chain below
                                // only picks a beep code for known statuses, so an unlisted status
                                // gets the dialog but no sound.
                                PDAMethods.errorDialog(strObject
                                        .getString("status"),
                                        Activity_Receiving.this);
                                if (status.equals("无此条码")) {
                                    BeepUtilsObj
                                            .playBeepSoundAndVibrate(Activity_Receiving
                                                    .this, 4);
                                } else if (status.equals("条码未发送")) {
                                    BeepUtilsObj
                                            .playBeepSoundAndVibrate(Activity_Receiving
                                                    .this, 5);
                                } else if (status.equals("条码已入库扫描")) {
                                    BeepUtilsObj
                                            .playBeepSoundAndVibrate(Activity_Receiving
                                                    .this, 6);
                                } else if (status.equals("条码已入库")) {
                                    BeepUtilsObj
                                            .playBeepSoundAndVibrate(Activity_Receiving
                                                    .this, 8);
                                } else if (status.equals("条码已出库扫描")) {
                                    BeepUtilsObj
                                            .playBeepSoundAndVibrate(Activity_Receiving
                                                    .this, 10);
                                } else if (status.equals("条码已出库")) {
                                    BeepUtilsObj
                                            .playBeepSoundAndVibrate(Activity_Receiving
                                                    .this, 11);
                                }
                                // Clearing after an error leaves the box empty and focused, ready
                                // for the next scan.
                                cleartxt();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply clears the box without a message, so the user
                            // simply scans again.
                            cleartxt();
                        }
                    }
                    break;
                // Reply to the receive call started in case 1.
                case 2:
                    if (msg.obj != null) {
                        try {
                            // 转成JSON对象
                            JSONObject strObject = new JSONObject(msg.obj
                                    .toString());
                            // 状态
                            String status = strObject.getString("status");
                            // 成功
                            if (status.equals("ok")) {
                                // The box is cleared before the list is updated, so the next scan
                                // can begin while the list refreshes.
                                cleartxt();
                                String str = strObject.getString("S_UPC");
                                // The code added to the list is the "S_UPC" returned by the
                                // server, not the text left in the box.
                                strList.add(str);
                                // New receipts are appended at the end, so they appear at the
                                // bottom of the numbered list.
                                showView();
                                // scannum counts successful receipts for the life of this activity
                                // instance.
                                scannum++;
                                PDAMethods.tip(4, R.color.tip_info, "扫描成功", Activity_Receiving.this);
                                BeepUtilsObj.playBeepSoundAndVibrate(Activity_Receiving.this, 1);

                            } else {
                                PDAMethods.errorDialog(strObject
                                        .getString("status"),
                                        Activity_Receiving.this);
                                if (status.equals("工厂错误")) {
                                    BeepUtilsObj
                                            .playBeepSoundAndVibrate(Activity_Receiving
                                                    .this, 17);
                                }
                                cleartxt();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cleartxt();
                        }
                    }
                    break;
                // An "ok" status shows a fixed success text through the error dialog; any other
                // status shows its own text; the box is cleared in both cases.
                case 4:
                    if (msg.obj != null) {
                        try {
                            // 转成JSON对象
                            JSONObject strObject = new JSONObject(msg.obj
                                    .toString());
                            // 状态
                            String status = strObject.getString("status");
                            // 成功
                            if (status.equals("ok")) {
                                PDAMethods
                                        .errorDialog("组板成功", Activity_Receiving.this);
                            } else {
                                PDAMethods.errorDialog(strObject
                                        .getString("status"),
                                        Activity_Receiving.this);
                            }
                            cleartxt();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cleartxt();
                        }
                    }
                    break;
                // One page of previously received codes, requested by addWidget and onLoad with
                // the current toPage.
                case 5:
                    if (msg.obj != null) {
                        try {
                            // 转成JSON对象
                            JSONObject strObject = new JSONObject(msg.obj
                                    .toString());
                            // 状态
                            String status = strObject.getString("status");
                            // 成功
                            if (status.equals("ok")) {
                                // A non-ok status leaves the list and toPage untouched and shows
                                // nothing.
                                JSONArray strArray = strObject
                                        .getJSONArray("data");
                                for (int i = 0; i < strArray.length(); i++) {
                                    String str = strArray.getJSONObject(i)
                                            .getString("S_UPC");
                                    strList.add(str);

                                }

                                showView();

                                // toPage advances only on a page with rows: if page 1 brings back
                                // 10 codes toPage becomes 2, and if page 2 is empty it stays 2, so
                                // the next onLoad asks for page 2 again.
                                if (strArray.length() > 0) {
                                    toPage++;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every arg1, including unmatched ones and null replies, so each reply ends
            // with the progress dialog dismissed.
            myDialog.MyDismiss();
        }
    };

    /**
     * 重写父类中的onCreate方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("Tag", Tag);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws; the
        // fullscreen flag is also set before the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acitivity_receiving);
        addWidget();
    }

    /**
     * Wires the views, picks the input mode from the saved "spinner" setting, reads the user, then
     * asks for the first page of received codes.
     */
    public void addWidget() {
        // 进度条
        myDialog = new MyprogressDialog(this);
        // 输入条码
        edit_receiving_upc = (EditText) findViewById(R.id.edit_receiving_upc);
        // 打印
        btn_receving_print = (Button) findViewById(R.id.btn_receving_print);
        btn_receving_print.setOnClickListener(this);
        // 尾箱扫描
        btn_receving_wsupc = (Button) findViewById(R.id.btn_receving_wsupc);
        btn_receving_wsupc.setOnClickListener(this);
        // 已接收listview
        listview_receving_ysupc = (PaginationListView) findViewById(R.id.listview_receving_ysupc);
        // The touch listener drives the double-tap in onTouch; the load listener drives onLoad
        // when the list wants more rows.
        listview_receving_ysupc.setOnTouchListener(this);
        listview_receving_ysupc.setOnLoadListener(this);

        // 返回
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        // 事件
        edit_receiving_upc.setOnKeyListener(this);
        // 设置为当前扫描页面
        GU.setCurrentScan(Tag);
        // 初始化用户信息，取数据、厂商等
        sp = getSharedPreferences("userinfo", 0);
        // Value 0 gives the box a plain click handler; any other value makes a long press open the
        // camera scanner in onLongClick.
        int type = sp.getInt("spinner", 0);
        if (type == 0) {
            Log.e("", "PDA No keyboard");
            edit_receiving_upc.setOnClickListener(this);
        } else {
            edit_receiving_upc.setOnLongClickListener(this);
        }

        // maker and isRemember_ck are read once here and reused by every receive, page and list
        // call later on.
        maker = GU.getUser();
        isRemember_ck = GU.getIsRemember_ck();

        // 获得listview数据
        strList = new ArrayList<String>();
        // strList must exist before this thread starts, because the arg1 5 reply appends to it.
        new Thread(new ReceivingThread(maker, ReceivingHandler, toPage, 5)).start();
    }

    /**
     * Called by PaginationListView when more rows are needed; the fetch goes out after 100 ms on
     * this thread's looper, and loadComplete is called right after the fetch starts, so the new
     * rows only show up later through arg1 5.
     */
    @Override
    public void onLoad() {
        myDialog.MyDialogStart();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Thread(new ReceivingThread(maker, ReceivingHandler, toPage, 5)).start();
                listview_receving_ysupc.loadComplete();
            }
        }, 100);
        myDialog.MyDismiss();
    }

    // 刷新listview
    private void showView() {
        // The first call creates the adapter on strList; later calls hand it the same list and
        // notify, so rows added by the handler become visible.
        if (adapter == null) {
            adapter = new recelistAdapter(strList);
            listview_receving_ysupc.setAdapter(adapter);
        } else {
            adapter.updateView(strList);
        }
    }

    /**
     * 重写父类中的onKey方法
     */
    @Override
    public boolean
    onKey(View v, int keyCode, KeyEvent event) {
        // Any exception while handling the key is shown as a dialog, and the method then returns
        // false.
        try {
            // 获得控件的Id
            int ids = v.getId();
            // 判断当点击事件为enter键时对操作的判断事件
            if (KeyEvent.KEYCODE_ENTER == keyCode
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only Enter key-down events reach here; returning true consumes them, and every
                // other key returns false so the box handles it normally.
                switch (ids) {
                    case R.id.edit_receiving_upc:
                        String editxt = edit_receiving_upc.getText()
                                .toString().trim();
                        // trim never returns null, so an empty or blank box is what leads here: it
                        // is cleared and a prompt is shown.
                        if (editxt == null || editxt.equals("")) {
                            cleartxt();
                            PDAMethods.errorDialog("请扫描", this);
                        } else {
                            getData(editxt);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        } catch (Exception ex) {
            PDAMethods.errorDialog(ex.getMessage(), this);
        }
        return false;
    }

    /**
     * Starts the lookup with a one-off Handler created on the calling thread, which records the
     * code and then calls ReceivingHandler directly, so lookupUpc is set before case 1 reads it.
     */
    public void getData(String editxt) {
        final String upc = editxt;
        new Thread(new ReceivingThread(editxt, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // upc is captured at call time, so text typed after Enter cannot change which code
                // is received.
                lookupUpc = upc;
                ReceivingHandler.handleMessage(msg);
            }
        }, 1)).start();
    }

    // 清空
    public void cleartxt() {
        // 清空
        edit_receiving_upc.setText("");
        edit_receiving_upc.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Runs on every click, before the switch below, including title back.
        PDAMethods.getEdit(edit_receiving_upc);
        switch (v.getId()) {
            case R.id.btn_receving_wsupc:
                // 1647 and 1645 are passed to ReceList as its "type" extra, which ReceList does not
                // read; it works by "biaos" ("2": the list, "1": print the passed "list").
                startActivity(new Intent(this, ReceList.class).putExtra("type", 1647).putExtra("User", maker).putExtra("biaos", "2"));
                break;
            case R.id.btn_receving_print:
                // isconn is a static flag on PrintMainActivity; while it is false nothing is
                // passed to the print list.
                if (PrintMainActivity.isconn == false) {
                    PDAMethods.errorDialog("打印机没有连接，请先设置打印机", this);
                }
                else {
                    // Builds one Article per received code in list order, with the code as both of
                    // its first two arguments.
                    ArrayList<Article> list = new ArrayList<Article>();
                    for (String upc : strList) {
                        list.add(new Article(upc, upc, "", "", 1, 0));
                    }
                    startActivity(new Intent(this, ReceList.class).putExtra("type", 1645).putExtra("User", maker).putExtra("biaos", "1").putExtra("list", list));
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /***
     * 当长按条码输入框的时候
     */
    @Override
    public boolean onLongClick(View v) {
        // Opens the camera scanner for a result; only the box gets request code 1000, and
        // returning false leaves the long press unconsumed.
        Intent intent = new Intent();
        intent.setClass(this, MipcaActivityCapture.class);
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.edit_receiving_upc:
                requestCode = 1000;
                break;
        }
        startActivityForResult(intent, requestCode);
        return false;
    }

    /***
     * 返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result fills the box but does not submit it; the user still presses Enter to
        // start the lookup.
        if (data != null) {
            Bundle bundle = data.getExtras();
            Log.e("", "requestCode=" + requestCode);
            Log.e("", "resultCode=" + resultCode);
            switch (requestCode) {
                case 1000:
                    edit_receiving_upc.setText(bundle.getString("result"));
                    break;
            }
        }
    }

    /**
     * Holds a reference to strList rather than a copy, so appends to that list show up after
     * notifyDataSetChanged.
     */
    public class recelistAdapter extends BaseAdapter {
        public List<String> strList;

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

        private View view;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; otherwise a new row is inflated with no
            // parent.
            if (convertView == null) {
                view = LayoutInflater.from(Activity_Receiving.this).inflate(
                        R.layout.scanlist_item, null);
            } else {
                view = convertView;
            }
            recelist_num = (TextView) view.findViewById(R.id.scanlist_num);
            recelist_txt = (TextView) view.findViewById(R.id.scanlist_txt);

            // Rows are numbered from 1, so position 0 shows "1".
            recelist_num.setText(position + 1 + "");
            recelist_txt.setText(strList.get(position));
            return view;
        }

        private TextView recelist_txt;// TXT
        private TextView recelist_num;// 序号
    }

    /**
     * Double-tap state for onTouch: presses counted so far and the times of the first and second
     * press in milliseconds.
     */
    private int count = 0;
    private long firstClick = 0;
    private long lastClick = 0;

    /**
     * Counts ACTION_DOWN events on the list; returning false lets the list still scroll and page
     * normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press more than 500 ms after the first one starts over: first press at 0
                // ms and next at 700 ms resets count, so 700 becomes the new first press.
                if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
                    count = 0;
                }
                count++;
                if (count == 1) {
                    firstClick = System.currentTimeMillis();
                } else if (count == 2) {
                    lastClick = System.currentTimeMillis();
                    // 双击打开列表
                    if (lastClick - firstClick < 500) {
                        // Second press within 500 ms: first at 0 ms and second at 300 ms gives
                        // 300, which is under 500, so SurveyList opens.
                        startActivity(new Intent(this, SurveyList.class).putExtra("type", 1740).putExtra("User", maker));
                    }
                    // Reset after any second press, whether or not it was fast enough, so every
                    // new double tap is timed from scratch.
                    clear();
                }
                break;
        }
        return false;
    }

    private void clear() {
        count = 0;
        firstClick = 0;
        lastClick = 0;
    }

}
