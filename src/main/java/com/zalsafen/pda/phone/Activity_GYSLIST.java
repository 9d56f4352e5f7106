/*
 * Shows a list of suppliers fetched in the background. onCreate binds the views, starts a
 * GysListThread with code 60 and then wires the title buttons. insotckHandler parses the JSON
 * reply into Article_gys_list entries and binds a fresh ListviewGys_listAdapte to lView. Starting
 * the thread before addWidget still works because the handler belongs to the main thread's looper,
 * so no reply is handled until onCreate returns and myDialog exists. The title_other button opens
 * Activity_GYS to add a supplier, and a long press opens the MipcaActivityCapture scanner for a
 * result.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.pda.adapter.ListviewGys_listAdapte;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.define.Article_gys_list;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.GysListThread;
import com.zalsafen.pda.thread.JczlThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商列表
 */
public class Activity_GYSLIST extends Activity implements OnKeyListener,OnClickListener,
        OnLongClickListener, OnTouchListener,
        PaginationListView.OnLoadListener {
    /**
     * Besides being passed to GU.setCurrentScan, this value is the log tag in onRestart.
     */
    public static final String Tag = "Activity_JCZL";
    private GlobaUtils GU = GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();

    private LinearLayout title_back, title_other;
    private ImageView bottom_sure;
    private TextView titletxt;
    private MyprogressDialog myDialog;

    //本系统的一些参数变量
    public boolean show;
    /**
     * Rebuilt on every successful code-60 reply, and that same list object is handed to the new
     * adapter.
     */
    private List<Article_gys_list> list;
    private String nyr;    //现在年月日
    //ListView 组件
    public ListView lView = null;
    /**
     * Stays null until the first successful reply and is replaced by each later one.
     */
    ListviewGys_listAdapte adapte = null;
    int toPage = 1;
    List<String> dataList = new ArrayList<String>();

    /**
     * 添加控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Solidcolumn must follow setContentView, because findViewById only finds views after the
        // layout is set.
        setContentView(R.layout.activity_gys_list);
        Solidcolumn();
        // The 60 here matches the case 60 branch in insotckHandler, which is the only branch that
        // fills the list.
        new Thread(new GysListThread(insotckHandler, 60, this)).start();
        addWidget();
    }


    public void addWidget() {
        myDialog = new MyprogressDialog(this);
        //设置当前的扫描页面是那个。用于自定义广播接收判断
        GU.setCurrentScan(Tag);

        Intent intent = getIntent();
        titletxt.setText(intent.getStringExtra("titletxt"));

        title_back.setOnClickListener(this);
        title_other.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_GYSLIST.this,Activity_GYS.class);
                intent.putExtra("SupplierCode","");
                intent.putExtra("name","新增供应商");
                startActivity(intent);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler insotckHandler = new Handler() {
        /* 接收消息 */
        @SuppressLint({"NewApi", "DefaultLocale"})
        @Override
        public void handleMessage(Message msg) {
            // A message with a null obj skips all parsing but still reaches MyDismiss below.
            if (msg.obj != null) {
                try {
                    JSONObject response = new JSONObject(msg.obj.toString());
                    // A missing "status" key throws JSONException, which skips the switch
                    // entirely.
                    String status = response.getString("status");
                    switch (msg.arg1) {
                        case 60:
                            if (status.equals("ok")) {
                                // Called on the adapter from the previous load before a new one
                                // replaces it.
                                if (adapte != null) {
                                    adapte.showInfo();
                                }
                                JSONArray dataArray = response.getJSONArray("data");
                                list = new ArrayList<>();
                                // Every element needs SupplierCode, SupplierShort and
                                // SupplierName. If any element lacks one, getString throws, the
                                // loop aborts, and the old adapter stays on screen. For example, a
                                // data array of two complete objects yields two entries and a new
                                // two-row adapter.
                                for (int i=0; i < dataArray.length(); i++){
                                    String SupplierCode = dataArray.getJSONObject(i).getString("SupplierCode");
                                    String SupplierShort = dataArray.getJSONObject(i).getString("SupplierShort");
                                    String SupplierName = dataArray.getJSONObject(i).getString("SupplierName");
                                    list.add(new Article_gys_list(SupplierCode,SupplierShort,SupplierName));
                                }

                                initListAllPersons1(list);
                            } else {
                                Log.v("sd", "dafd");
                            }
                            break;
                        case 61:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs for every arg1 value, and also after a JSONException has been caught and
            // printed.
            myDialog.MyDismiss();
        }

        ;
    };

    /**
     * 列表数据初始化
     */
    public void initListAllPersons() {
        list = new ArrayList<Article_gys_list>();
    }

    /**
     * The parameter hides the field of the same name, so the adapter gets exactly the list passed
     * in.
     */
    public void initListAllPersons1(List<Article_gys_list> list) {
        adapte = new ListviewGys_listAdapte(this, list);
        //为ListView绑定适配器
        lView.setAdapter(adapte);
    }

    /**
     * 控件
     */
    public void Solidcolumn() {
        this.titletxt = (TextView) findViewById(R.id.title_txt);
        lView = (ListView) findViewById(R.id.listView_sj);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        bottom_sure = (ImageView) findViewById(R.id.bottom_sure);
        title_other = (LinearLayout) findViewById(R.id.title_other);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result has no Intent data, nothing is read.
        if (data != null) {
            Bundle b = data.getExtras();
            switch (requestCode) {
                case 4000:
                    break;
                case 5000:
                    break;
            }

        }
    }

    public void getData(String editxt) {
        new Thread(new JczlThread(insotckHandler, 61, this)).start();
    }

    //键盘监听事件
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            int vid = v.getId();
            // Only an Enter key-down is consumed. Every other key, and the key-up, returns false
            // so the view handles it normally.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (vid) {

                }
                return true;
            }
        } catch (Exception e) {
            // Any exception is shown in an error dialog, and the key then falls through to return
            // false.
            PDAMethods.errorDialog(e.getMessage(), Activity_GYSLIST.this);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent openCameraIntent = new Intent();
        openCameraIntent.setClass(this, MipcaActivityCapture.class);
        // The request code is 0 unless the pressed view is editText1, which gets 4000, the code
        // onActivityResult checks for.
        int REQUEST_SCAN_CONTRACT_NO = 0;
        int vid = v.getId();
        switch (vid) {
            case R.id.editText1:
                REQUEST_SCAN_CONTRACT_NO = 4000;
                break;
        }

        startActivityForResult(openCameraIntent, REQUEST_SCAN_CONTRACT_NO);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * 判断数据是否存在
     *
     * @param String1 被查找的字符串
     * @param String2 要查找的字符串
     * @return String1 是否包含 String2
     */
    public static boolean indexOfString(String String1, String String2) {
        boolean flag = false;
        // Example: "ABC123" and "C1" give index 2, so the result is true. An empty String2 always
        // matches, since indexOf returns 0 for it.
        if (String1.indexOf(String2) != -1) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onLoad() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(Tag, "start onRestart~~~");
    }
}
