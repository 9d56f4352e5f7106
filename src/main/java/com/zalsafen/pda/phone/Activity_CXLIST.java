/*
 * Shows a list of goods fetched in the background and lets the user start adding a new goods
 * entry. onCreate binds the views in Solidcolumn, starts a JczlListThread with code 60, then wires
 * listeners in addWidget. A code-60 reply in insotckHandler is parsed into Article_cx_list rows
 * (GOODS_ID, GOODS_NAME) and given to a new ListviewJczl_listAdapte. The title_other button opens
 * Activity_JCZL with an empty goods id. The key, long-press and touch callbacks are wired to the
 * views editText1 and other ids rather than doing work of their own.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.pda.adapter.ListviewJczl_listAdapte;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.define.Article_cx_list;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.JczlListThread;
import com.zalsafen.pda.thread.JczlThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_CXLIST extends Activity implements View.OnKeyListener,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,PaginationListView.OnLoadListener {
    /**
     * Used as the log tag in onRestart.
     */
    public static final String Tag = "Activity_JCZL";
    private ImageView bottom_sure;//确认
    public boolean show;
    private GlobaUtils GU  = GlobaUtils.getInstance();
    private BeepUtils  BeepUtilsObj = BeepUtils.getInstance();
    private LinearLayout title_back;//回退
    private LinearLayout title_other;
    private TextView titletxt;
    private String nyr;
    private MyprogressDialog myDialog;
    public ListView lView = null;
    ListviewJczl_listAdapte adapte=null;
    int toPage = 1;
    private List<Article_cx_list> list;
    List<String> dataList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before setContentView, which Android requires for
        // requestWindowFeature.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cx_list);
        // Views must be bound before addWidget sets the title and listeners on them. The handler's
        // reply cannot run until onCreate returns, so myDialog already exists when it is
        // dismissed.
        Solidcolumn();
        new Thread(new JczlListThread(insotckHandler, 60, this)).start();
        addWidget();
    }

    public void addWidget() {
        myDialog = new MyprogressDialog(this);
        GU.setCurrentScan("Activity_JCZL");
        Intent intent =getIntent();
        // The title text comes from the "titletxt" extra of the launching Intent.
        titletxt.setText(intent.getStringExtra("titletxt"));
        title_back.setOnClickListener(this);
        title_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Activity_CXLIST.this, Activity_JCZL.class);
                // An empty goods id opens Activity_JCZL for a new item.
                intent.putExtra("goods_id", "");
                intent.putExtra("name", "新增商品");
                startActivity(intent);
            }
        });
    }
    /**
     * Replaces list with an empty one without touching the adapter or the view.
     */
    public void initListAllPersons() {
        list = new ArrayList<Article_cx_list>();
    }
    /**
     * Each call builds a new adapter over the given list and attaches it, replacing the old one.
     */
    public void initListAllPersons1(List<Article_cx_list> list) {
        adapte = new ListviewJczl_listAdapte(this, list);
        lView.setAdapter(adapte);
    }

    public void Solidcolumn(){
        titletxt=(TextView)findViewById(R.id.title_txt);
        lView = (ListView)findViewById(R.id.listView_sj);
        title_back=(LinearLayout)findViewById(R.id.title_back);
        bottom_sure =(ImageView)findViewById(R.id.bottom_sure);
        title_other =(LinearLayout)findViewById(R.id.title_other);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; it closes the screen.
        switch (v.getId()){

            case R.id.title_back:
                finish();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (null != data) {
            bundle = data.getExtras();

            switch (requestCode) {
                case 4000:

                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak") Handler insotckHandler = new Handler() {
        @SuppressLint({ "NewApi", "DefaultLocale" })
        public void handleMessage(Message msg) {
            // A null reply skips parsing, but the dialog is still dismissed below.
            if (msg.obj != null) {
                try {
                    JSONObject strObject = new JSONObject(msg.obj.toString());
                    String status = strObject.getString("status");
                    // Only code 60 is acted on; code 61, used by getData, falls to default.
                    switch (msg.arg1) {
                        case 60:
                            if (status.equals("ok")) {
                                // On a reload the previous adapter's showInfo runs before the new
                                // list replaces it; on the first load no adapter exists yet.
                                if (adapte != null) {
                                    adapte.showInfo();}
                                JSONArray strArray = strObject.getJSONArray("data");
                                list =new ArrayList<Article_cx_list>();
                                for (int i = 0; i < strArray.length(); i++) {
                                    JSONObject job = strArray.getJSONObject(i);
                                    String goodsId = job.getString("GOODS_ID");
                                    String goodsName = job.getString("GOODS_NAME");
                                    list.add(new Article_cx_list( goodsId, goodsName));
                                }
                                initListAllPersons1(list);
                            } else {
                                Log.v("sd","dafd");
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks "status" or "data", ends here and leaves
                    // the current list shown.
                    e.printStackTrace();}
            }
            myDialog.MyDismiss();
        };
    };

    /**
     * The bid argument is not passed to the thread. The request uses code 61, which has no branch
     * in insotckHandler.
     */
    public void getData(String bid) {
        new Thread(new JczlThread(insotckHandler, 61,this)).start();
    }


    @Override
    public void onLoad() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the view itself.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent it = new Intent();
        it.setClass(Activity_CXLIST.this, MipcaActivityCapture.class);
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.editText1:
                // Only a long press on editText1 gets request code 4000; other views use 0.
                requestCode = 4000;
                break;

        }
        startActivityForResult(it, requestCode);

        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            int ids = v.getId();
            // Enter key-down is consumed for any view this listener is attached to, even though no
            // branch does any work.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (ids) {
                    case R.id.editText1:

                        break;
                    default:
                        break;
                }
                return true;
            } } catch (Exception e) {
                PDAMethods.errorDialog(e.getMessage(), this);}
        return false;
    }
    /**
     * Returns true when dest occurs anywhere in src. For example, ("ABC123", "C12") gives true,
     * and an empty dest is always found because indexOf returns 0.
     */
    public static boolean indexOfString(String src,String dest){
        if (src.indexOf(dest)!=-1) {
            return true;
        }else{
            return false ;  }}
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(Tag, "start onRestart~~~");

    }
}
