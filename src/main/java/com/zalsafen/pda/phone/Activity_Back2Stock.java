/*
 * Runs a scan-and-return screen that posts each barcode to the server and lists the codes already
 * handled for the current user. Every request runs as a Back2StockThread built with a mode number:
 * 3 loads the existing list at start-up, 1 looks up a scanned code, and 2 posts the looked-up
 * S_UPC together with maker. Each reply lands in Back2StockHandler on the UI thread, which
 * branches on msg.arg1 with the same numbers. A successful mode-1 reply starts mode 2, and a
 * successful mode-2 reply appends the code to strList and redraws the list. Codes come from a
 * hardware scanner's Enter key or, when the keyboard setting is nonzero, from a long-press camera
 * scan that fills the field.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.Back2StockThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 出仓回仓
 */
public class Activity_Back2Stock extends Activity implements View.OnKeyListener,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    public static final String Tag = "Activity_Back2Stock";
    private GlobaUtils GU  = GlobaUtils.getInstance();
    private BeepUtils  BeepUtilsObj = BeepUtils.getInstance();
    public static EditText edit_back2stock_upc;
    private ListView listview_back2stock_ysupc;
    private MyprogressDialog myDialog;
    /**
     * Only showView uses this field; the handler branches build their own local adapters instead.
     */
    recelistAdapter adapter=null;
    int toPage = 1;
    public SharedPreferences sp=null;
    /**
     * Incremented once per successful mode-2 reply; it counts the codes scanned in this session,
     * not the ones loaded at start-up.
     */
    private int scannum=0;
    private String zblx="";
    /**
     * Filled from GU.getUser() in addWidget. It is sent with the mode-3 load and every mode-2
     * post, and passed to SurveyList as "User".
     */
    private  String maker="";
    private Boolean cb_flag=false;
    /**
     * Starts empty and is replaced when the arg1 == 3 reply arrives.
     */
    private List<String> strList=new ArrayList<String>();


    private LinearLayout title_back;
    private LinearLayout title_other;
    private TextView titletxt;



    private Bitmap btMap = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("Tag", "Activity_Back2Stock");
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android throws, so the window
        // flags are set first.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acitivity_back2stock);

        // addWidget looks up views by id, so it can only run after the layout is set.
        addWidget();}

    public void addWidget() {
        myDialog = new MyprogressDialog(this);
        Intent intent =getIntent();
        titletxt=(TextView)findViewById(R.id.title_txt);
        titletxt.setText(intent.getStringExtra("titletxt"));
        edit_back2stock_upc =(EditText) findViewById(R.id.edit_back2stock_upc);
        listview_back2stock_ysupc =(ListView) findViewById(R.id.listview_back2stock_ysupc);
        listview_back2stock_ysupc.setOnTouchListener(this);

        title_back=(LinearLayout)findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        edit_back2stock_upc.setOnKeyListener(this);
        // Records this screen's name in the shared GlobaUtils singleton.
        GU.setCurrentScan("Activity_Back2Stock");

        sp = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        // The "spinner" preference defaults to 0 when absent. At 0 a tap on the field only calls
        // PDAMethods.getEdit, while any other value makes a long press open the camera scanner.
        int type = sp.getInt("spinner", 0);
        if (type == 0) {
            Log.e("", "PDA No keyboard");
            edit_back2stock_upc.setOnClickListener(this);
        }else{
            edit_back2stock_upc.setOnLongClickListener(this);
        }
        maker=GU.getUser();
        // Mode 3 loads the user's existing codes; the reply is handled by case 3 and fills the
        // list before any scan.
        new Thread(new Back2StockThread(maker,Back2StockHandler,3)).start();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            int ids = v.getId();
            // Only the key-down of Enter is acted on and consumed, so the field gets no newline
            // and the matching key-up falls through to return false.
            if (KeyEvent.KEYCODE_ENTER == keyCode
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (ids) {
                case R.id.edit_back2stock_upc: {
                    String editxt = edit_back2stock_upc.getText().toString().trim();
                    // After trim the text is never null, so the real check is for an empty or
                    // whitespace-only scan, which clears the field and shows an error instead of
                    // sending a request.
                    if (editxt != null && !editxt.equals("")) {
                        getData(editxt);
                        } else {
                        cleartxt();
                        PDAMethods.errorDialog("请扫描", this);
                    }
                    break;
                }
                default:
                    break;
                }

                return true;

            }
        } catch (Exception e) {
            // Any failure while handling the key is shown as a dialog, and the event is then
            // reported as not consumed.
            PDAMethods.errorDialog(e.getMessage(), this);
        }
        return false;
    }

    public void getData(String editxt) {
        // Mode-1 lookup. No progress dialog is shown here; only the follow-up mode-2 post starts
        // one.
        new Thread(new Back2StockThread(editxt, Back2StockHandler, 1)).start();
    }

    @SuppressLint("HandlerLeak")
    Handler Back2StockHandler = new Handler() {
        @SuppressLint({ "NewApi", "DefaultLocale" })
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    if (msg.obj != null) {
                        try {
                            JSONObject strObject = new JSONObject(msg.obj.toString());
                            String status = strObject.getString("status");
                            if (status.equals("ok")) {
                                JSONArray strArray = strObject.getJSONArray("data");
                                // Only the first row of "data" is used. An empty array makes
                                // getJSONObject(0) throw JSONException, which the catch below
                                // handles by clearing the field.
                                JSONObject job = strArray.getJSONObject(0);
                                String S_UPC =job.getString("S_UPC");
                                //继续进行网络连接
                                myDialog.MyDialogStart();
                                new Thread(new Back2StockThread(S_UPC,maker,
                                        Back2StockHandler, 2)).start();

                            }else{
                                // The server's status text is shown as the error message. The
                                // known statuses below each pick a different beep pattern number,
                                // and any other status shows the dialog without a beep.
                                PDAMethods.errorDialog(strObject.getString("status"), Activity_Back2Stock.this);
                                if(status.equals("无此条码")){
                                    BeepUtilsObj.playBeepSoundAndVibrate(Activity_Back2Stock.this,4);
                                }else if(status.equals("该条码已出仓")){
                                    BeepUtilsObj.playBeepSoundAndVibrate(Activity_Back2Stock.this,9);
                                }else if(status.equals("该条码已入仓")){
                                    BeepUtilsObj.playBeepSoundAndVibrate(Activity_Back2Stock.this,10);
                                }else if(status.equals("该条码已扫描")){
                                    BeepUtilsObj.playBeepSoundAndVibrate(Activity_Back2Stock.this,5);
                                }else if(status.equals("载货清单已开")){
                                    BeepUtilsObj.playBeepSoundAndVibrate(Activity_Back2Stock.this,15);
                                }
                                // The field is cleared after every failure so the next scan starts
                                // empty.
                                cleartxt();}
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cleartxt();
                        }
                    }
                    break;
                case 2:
                    if (msg.obj != null) {
                        try {
                            JSONObject strObject = new JSONObject(msg.obj.toString());
                            String sta = strObject.getString("status");
                            if(sta.equals("ok")){
                                cleartxt();

                                String upc=strObject.getString("S_UPC");
                                // The new code is appended to the list loaded at start-up. For
                                // example, with 3 loaded codes a success gives 4 rows, and the new
                                // one shows as number 4.
                                strList.add(upc);
                                //修改页面
                                recelistAdapter adapter = new recelistAdapter(strList);
                                // A new adapter is built over the same list on every success,
                                // rather than calling updateView.
                                listview_back2stock_ysupc.setAdapter(adapter);
                                scannum++;
                                PDAMethods.tip(4, R.color.tip_info, "扫描成功", Activity_Back2Stock.this);
                                BeepUtilsObj.playBeepSoundAndVibrate(Activity_Back2Stock.this,1);
                            }else{
                                PDAMethods.errorDialog(strObject.getString("status"), Activity_Back2Stock.this);
                                cleartxt();}
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cleartxt();
                        }
                    }
                    break;
                case 3:
                    if (msg.obj != null) {
                        try {

                            // A fresh list is made for every load. If the status is not "ok", no
                            // adapter is set and the list view keeps showing its previous adapter.
                            strList = new ArrayList<String>();
                            JSONObject strObject = new JSONObject(msg.obj.toString());
                            if (strObject.getString("status").equals("ok")) {
                                JSONArray strArray = strObject.getJSONArray("data");
                                for (int i = 0; i < strArray.length(); i++) {
                                    JSONObject job = strArray.getJSONObject(i);
                                    String upc = job.getString("S_UPC");

                                    strList.add(upc);
                                }
                                recelistAdapter adapter = new recelistAdapter(strList);
                                listview_back2stock_ysupc.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
            // This runs for every message, including null replies and modes 1 and 3, where no
            // dialog was started; it closes the dialog opened before a mode-2 post.
            myDialog.MyDismiss();
        };
    };

    /**
     * Builds the field adapter on first use, then only swaps its list and notifies.
     */
    private void showView() {
        if (adapter == null) {
            adapter = new recelistAdapter(strList);
            listview_back2stock_ysupc.setAdapter(adapter);

        }else{
            adapter.updateView(strList);
        }

    }

    /**
     * Shows each code with a 1-based row number.
     */
    public class recelistAdapter extends BaseAdapter {
        /**
         * The constructor stores the caller's list itself, not a copy, so adds made through the
         * activity's strList appear the next time the view is redrawn.
         */
        public List<String> strList;
        /**
         * These view fields are scratch space, overwritten on every getView call.
         */
        private View view;
        private TextView recelist_num;
        private TextView recelist_txt;

        public recelistAdapter(List<String> strList) {
            this.strList = strList;

        }

        public void updateView(List<String> strList) {
            this.strList = strList;
            // notifyDataSetChanged makes the ListView ask for its rows again with the new list.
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

            // A recycled row view is reused when offered, so inflation happens only for rows that
            // have none yet.
            if (convertView == null) {
                view = LayoutInflater.from(Activity_Back2Stock.this).inflate(
                        R.layout.scanlist_item, null);

            } else {
                view = convertView;
            }
            recelist_num = (TextView) view.findViewById(R.id.scanlist_num);
            recelist_txt = (TextView) view.findViewById(R.id.scanlist_txt);

            // Position 0 shows as "1".
            recelist_num.setText((position+1) + "");
            recelist_txt.setText(strList.get(position) );

            return view;
        }

    }

    /**
     * Clears the field and gives it focus again so the next scan goes straight into it.
     */
    public void cleartxt() {
        edit_back2stock_upc.setText("");
        edit_back2stock_upc.requestFocus();

    }

    @Override
    public void onClick(View v) {
        // This runs before the switch, for every click, including the back button.
        PDAMethods.getEdit(edit_back2stock_upc);
        switch (v.getId()){

            case R.id.title_back:
            finish();

            break;
                default:
            break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        Intent it = new Intent();
        it.setClass(Activity_Back2Stock.this, MipcaActivityCapture.class);
        // A long press on the barcode field uses request code 1000; any other view falls back to
        // 0.
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.edit_back2stock_upc:
                requestCode = 1000;
                break;
        }
        startActivityForResult(it, requestCode);
        // Returning false leaves the long press unconsumed.
        return false;
    }
    /**
     * Only request code 1000 is handled, and only when a result Intent came back. The scanned text
     * is placed in the field, but no lookup starts until Enter is pressed.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (null != data) {
            bundle = data.getExtras();
            Log.e("", "requestCode=" + requestCode);
            Log.e("", "resultCode=" + resultCode);
            switch (requestCode) {
                case 1000:
                    edit_back2stock_upc.setText(bundle.getString("result"));

                    break;
            }
        }
    }
    /**
     * Double-tap state: the time of the first and second touch and how many touches are in the
     * current pair.
     */
    private long  firstClick  = 0 ;
    private long  lastClick   = 0 ;
    private int count = 0 ;
    // Two touches within 500 ms open the survey list
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch more than 500 ms after the first one starts a new pair. For example, touches
            // at 0 ms and 600 ms reset the count, and the 600 ms touch becomes the new first
            // touch.
            if(firstClick != 0 && System.currentTimeMillis() - firstClick > 500){
                count = 0 ;
            }
            count ++ ;
            if(count == 1){
                firstClick = System.currentTimeMillis();
            }else if (count == 2) {
                lastClick = System.currentTimeMillis() ;
                // Touches at 0 ms and 300 ms give a gap of 300 < 500, so SurveyList opens with
                // type 1743 and the current user.
                if (lastClick - firstClick < 500) {
                    startActivity(new Intent(Activity_Back2Stock.this, SurveyList.class).putExtra("type", 1743).putExtra("User", maker));
                }
                // The state is reset after every second touch, whether or not the survey opened.
                clear();
            }
        }
        // Returning false leaves the touch to the ListView, so scrolling still works.
        return false;
    }
    private void clear(){
        count       = 0 ;
        firstClick  = 0 ;
        lastClick   = 0 ;

    }
    }
