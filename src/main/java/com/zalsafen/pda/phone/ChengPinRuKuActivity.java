/*
 * Lets a user enter goods into stock against one sheet: each scanned code is checked with the
 * server, the matching goods fill the form, and added quantities build a row list that is posted
 * as one string. Codes arrive as Enter in the scan field, optionally as a two-part scan joined by
 * a comma, or from the camera capture screen via request code 4000, and all of these reach
 * checkData. checkData sets maxNum and totalmap from the reply's YS_QTY; the add button then
 * checks the entered quantity against maxNum and the rows already listed, records it in scanmap
 * and appends an Article through initListAllPersons1. The submit area joins the rows into ids and
 * calls post, which finishes the activity when the server answers with result "1". getData,
 * uploading and uploadingjh go through the Fangfa helper or a JhThread, whose replies come back to
 * insotckHandler keyed by arg1.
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
import com.lv.newadapter.DialogListener;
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

public class ChengPinRuKuActivity extends Activity implements View.OnKeyListener,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
        PaginationListView.OnLoadListener {

    /**
     * Passed to GU.setCurrentScan in addWidget and used as the log tag in the price watcher's
     * limit check and in onRestart.
     */
    public static final String Tag = "Activity_CPRK";
    private TextView tv_position;
    /**
     * Last candidate built while parsing a multi-row checkData reply; each one is also appended to
     * listqr for the picker dialog.
     */
    EntityQRCheck entityqr;

    /**
     * Local database helper used by getData for lookups (chaxu_jhd, chaxu_good_id) and by
     * uploadingjh for inserts (insert_jh).
     */
    Fangfa helper;
    /* 按钮 */
    private ImageView ensure;
    /**
     * Tapping this header area runs the submit path: it builds ids from the row list and calls
     * post.
     */
    private LinearLayout title_other;

    /* 文本框 */
    private EditText name, price, number,
    total;

    /**
     * When rb_double is checked, onKey collects two scans before looking them up; otherwise each
     * scan is looked up at once.
     */
    private RadioButton rb_single, rb_double;
    /**
     * Static, so it can be reached without an instance; it shows a running total that different
     * paths fill differently, as noted where each one writes it.
     */
    public static EditText allmoney1;
    /* 列表 */
    private List<Article> list;
    // 标题
    private TextView titletxt;

    /* 下拉框 */
    private Spinner type, colour;
    private String[] goods_color, goods_size;
    /**
     * Colour name chosen in the colour spinner, taken from persons1 at the selected position.
     */
    private String selected;
    // 标题返回按钮
    private LinearLayout title_back;

    private Button addition;
    private String maker = "";

    // 商品编码
    private TextView tv_bh;
    // 商品型号
    private TextView tv_xh;

    // 颜色
    private TextView tv_pch;


    /**
     * Shows thecpcw, the BARCODE taken from a reply row that has an empty GOODS_ID.
     */
    private TextView text_wlcw;

    /**
     * Rebuilt by Spinner1 and Spinner2 on each lookup; showInfo is called on them when the form is
     * reset, each guarded by a non-null selected item.
     */
    SpinnerAdapte SizeAdapter, ColorAdapter;
    /**
     * persons1 backs the colour spinner and persons2 the size spinner; both are replaced
     * wholesale, together with their adapters, by Spinner1 and Spinner2.
     */
    private List<Person> persons, persons1, persons2;
    /**
     * Size name chosen in the size spinner, taken from persons2 at the selected position.
     */
    private String selected1;

    /**
     * 进度条
     */
    private MyprogressDialog myDialog;

    /**
     * Confirmation shown after the second half of a two-part scan; checkData's reply handlers
     * dismiss it when it is non-null.
     */
    private MyDialogHint myDialog2;
    // 全局变量
    private GlobaUtils GU = GlobaUtils.getInstance();
    // 提示音
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();

    /**
     * Largest quantity allowed for the goods now on the form, kept as text and parsed with
     * Double.valueOf at each check. checkData sets it from YS_QTY, falling back to "0" on null or
     * empty, so before any lookup every positive quantity is refused.
     */
    private String maxNum = "0";

    private String maxNum2 = "0";

    /**
     * Last value parsed from the quantity field by the price watcher's limit check.
     */
    private double enteredQty = 0;

    private boolean isrunning = false;

    private String title;

    private String flag;

    public boolean show;

    public ListView lView = null;

    private ListviewAdapte adapter = null;

    private ListviewBjAdapte adapterBj = null;

    int toPage = 1;

    /**
     * GOODS_ID, GOODS_COLOR and GOODS_SIZE are read from the code, colour and size labels when the
     * add button runs; GOODS_NAME and PHOTO are set by lookups and carried into the new row.
     */
    private String GOODS_ID = "";

    private String GOODS_NAME = "";

    private String GOODS_COLOR = "";

    private String GOODS_SIZE = "";

    /**
     * QTY, UNIT_PRICE and AMOUNT are shared between the two text watchers and the add button, so
     * each of them overwrites whatever the others last parsed.
     */
    private double QTY = 0;
    private double ALLMONEY = 0;

    private double UNIT_PRICE = 0;

    private double AMOUNT = 0;

    private String PHOTO = "";

    /**
     * Separator looked for by indexOfString in getData: a code containing it is loaded as a whole
     * list of rows rather than as one goods item.
     */
    private String dest = "-";

    /**
     * BARCODE from a checkData reply row whose GOODS_ID is empty; shown in text_wlcw and sent as
     * cpcw by post. It keeps its value across later scans until another such row arrives.
     */
    private String thecpcw = "";
    /**
     * info is reused as the scratch row in uploading and uploadingjh; list3 and info1 are used by
     * uploading to build the Gson payload.
     */
    ArrayList<Info> list3;
    Info info;
    ArrayList<Info1> list4;
    Info1 info1;

    // 双码扫描的第一段和第二段
    String strTemp1 = "", strTemp2 = "";

    /**
     * totalmap maps each GOODS_ID to the YS_QTY the server allowed, filled by checkData; scanmap
     * maps it to the sum of quantities added so far. Both are static but replaced by fresh maps in
     * each onCreate, and keyed by GOODS_ID only, so all colours and sizes of one goods share one
     * entry.
     */
    public static Map<String, Double> totalmap;
    public static Map<String, Double> scanmap;
    /**
     * Submit string built from the row list just before post: one "GOODS_ID@GOODS_COLOR@QTY,"
     * segment per row.
     */
    private String ids = "";
    /**
     * Two-part scan phase: 1 after the first half was read, 0 otherwise; onKey flips it on each
     * non-empty Enter while rb_double is checked.
     */
    private int firstScan = 0;
    /**
     * Taken from the intent; it selects the lookup actiontype in checkData, is shown in the title
     * and is sent as goods_instocktype by post.
     */
    String djtype = "";
    String sheet_id;
    String company_id;
    String that_party_id;
    /**
     * qrckeck and listqr form the pick-one dialog for codes that match more than one goods row;
     * listqr is cleared before each multi-row reply is parsed.
     */
    QRcodeCheck qrckeck;
    List<EntityQRCheck> listqr = new ArrayList<EntityQRCheck>();

    /**
     * Receives JhThread replies through the message queue: msg.obj is a JSON string whose status
     * decides success, and arg1 names the request. 60 and 67 fill the form from a single-goods
     * lookup, 65 resets the form after an upload, and 66 appends a list of rows.
     */
    @SuppressLint("HandlerLeak")
    Handler insotckHandler = new Handler() {
        @SuppressLint({ "NewApi", "DefaultLocale" })
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                try {
                    JSONObject strObject = new JSONObject(msg.obj.toString());
                    String status;
                    status = strObject.getString("status");
                    switch (msg.arg1) {
                        // Single-goods lookup: the quantity starts at 1 and is selected so the
                        // next keystroke replaces it. If data has several rows, each overwrites
                        // the spinners, price, name and photo, so the last row wins.
                        case 60:
                            if (status.equals("ok")) {
                                number.setText("1");
                                number.requestFocus();
                                number.setSelection(0, number.getText().length());
                                JSONArray strArray = strObject
                                        .getJSONArray("data");
                                for (int i = 0; i < strArray.length(); i++) {
                                    String str1 = strArray.getJSONObject(i)
                                            .getString("GOODS_COLOR");
                                    Spinner1(str1);
                                    String str2 = strArray.getJSONObject(i)
                                            .getString("GOODS_SIZE");
                                    Spinner2(str2);
                                    String str3 = strArray.getJSONObject(i)
                                            .getString("UNIT_PRICE");
                                    price.setText(str3);
                                    String str4 = strArray.getJSONObject(i)
                                            .getString("GOODS_NAME");
                                    String str5 = strArray.getJSONObject(i)
                                            .getString("GOODS_PIC");
                                    GOODS_NAME = str4;
                                    PHOTO = str5;

                                }

                            } else {
                                // Lookup refused: beep with pattern 4 and clear the scan field so
                                // a new code can be read.
                                BeepUtilsObj.playBeepSoundAndVibrate(
                                        ChengPinRuKuActivity.this, 4);
                                name.requestFocus();

                                name.setText("");
                            }
                            break;
                        case 65:
                            // Upload accepted: spinners, list adapter and form fields are reset
                            // and the running total cleared. adapter is whichever ListviewAdapte
                            // initListAllPersons1 built last.
                            if (status.equals("ok")) {
                                BeepUtilsObj.playBeepSoundAndVibrate(
                                        ChengPinRuKuActivity.this, 13);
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
                                BeepUtilsObj.playBeepSoundAndVibrate(
                                        ChengPinRuKuActivity.this, 14);
                            }
                            break;
                        case 66:
                            // A list of rows is appended one by one, and allmoney1 shows the sum
                            // of QTY times UNIT_PRICE; rows (2, 3.5) and (1, 10) show 17.0. Each
                            // line total is stored as text and parsed back before summing.
                            if (status.equals("ok")) {
                                JSONArray strArray = strObject.getJSONArray("data");
                                List<String> list7 = new ArrayList<String>();
                                double sd;
                                for (int i = 0; i < strArray.length(); i++) {
                                    String str = strArray.getJSONObject(i)
                                            .getString("GOODS_ID");
                                    String str1 = strArray.getJSONObject(i)
                                            .getString("GOODS_NAME");
                                    String str2 = strArray.getJSONObject(i)
                                            .getString("GOODS_COLOR");
                                    String str3 = strArray.getJSONObject(i)
                                            .getString("GOODS_SIZE");
                                    double str4 = Double.valueOf(strArray
                                            .getJSONObject(i).getString("QTY"));
                                    double str5 = Double.valueOf(strArray
                                            .getJSONObject(i).getString("UNIT_PRICE"));
                                    String str6 = strArray.getJSONObject(i)
                                            .getString("GOODS_PIC");
                                    initListAllPersons1(str, str1, str2, str3,
                                            str4, str5, str6);
                                    double ally = str4 * str5;
                                    list7.add(ally + "");
                                }
                                {
                                    sd = 0;
                                    for (int i = 0; i < list7.size(); i++) {
                                        sd += Double.parseDouble(list7.get(i));
                                        Log.v("activity", sd + "");
                                    }
                                    allmoney1.setText(sd + "");
                                }
                            } else {
                                BeepUtilsObj.playBeepSoundAndVibrate(
                                        ChengPinRuKuActivity.this, 4);
                            }
                            break;
                        // Same handling as 60; getData sends this code for single items whose code
                        // is exactly 13 characters long.
                        case 67:
                            if (status.equals("ok")) {
                                number.setText("1");
                                number.requestFocus();
                                number.setSelection(0, number.getText().length());
                                JSONArray strArray = strObject
                                        .getJSONArray("data");
                                for (int i = 0; i < strArray.length(); i++) {
                                    String str1 = strArray.getJSONObject(i)
                                            .getString("GOODS_COLOR");
                                    Spinner1(str1);
                                    String str2 = strArray.getJSONObject(i)
                                            .getString("GOODS_SIZE");
                                    Spinner2(str2);
                                    String str3 = strArray.getJSONObject(i)
                                            .getString("UNIT_PRICE");
                                    price.setText(str3);
                                    String str4 = strArray.getJSONObject(i)
                                            .getString("GOODS_NAME");
                                    String str5 = strArray.getJSONObject(i)
                                            .getString("GOODS_PIC");
                                    GOODS_NAME = str4;
                                    PHOTO = str5;

                                }

                            } else {
                                BeepUtilsObj.playBeepSoundAndVibrate(
                                        ChengPinRuKuActivity.this, 4);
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
            // Sits outside the null check and the try, so a null obj or a JSON error still closes
            // the progress dialog.
            myDialog.MyDismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView; Android rejects
        // requestWindowFeature once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cheng_pin_ru_ku);
        // The sheet, party and djtype extras are read before addWidget because addWidget puts
        // djtype into the title and checkData sends sheet_id.
        sheet_id = getIntent().getStringExtra("sheet_id");
        company_id = getIntent().getStringExtra("company_id");
        that_party_id = getIntent().getStringExtra("that_party_id");
        djtype = getIntent().getStringExtra("djtype");
        ListviewAdapte.o = 17;
        helper = new Fangfa(this);
        addWidget();  //引用控件
        ensure.setVisibility(View.VISIBLE);
        myDialog = new MyprogressDialog(this);
        // The maps are created after addWidget; they are first touched by a checkData reply or an
        // add click, both of which come later.
        totalmap = new HashMap<String, Double>();
        scanmap = new HashMap<String, Double>();
        Toast.makeText(this, "ChengPinRuKuActivity", Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds the views and installs the form's listeners: spinner selection, the add button, the
     * price and quantity watchers, the scan field's key and long-click handlers and the submit
     * area.
     */
    public void addWidget() {
        tv_position = (TextView) findViewById(R.id.tv_num_position);
        text_wlcw = (TextView) findViewById(R.id.text_wlcw);
        myDialog = new MyprogressDialog(this);
        // Registers Tag with GU as the current scan target and reads the user before any scan can
        // arrive.
        GU.setCurrentScan(Tag);
        maker = GU.getUser();
        // 获取对象
        Intent intent = getIntent();
        // Solidcolumn must run first: colour, type, titletxt and every other field used below stay
        // null until it binds them.
        Solidcolumn();
        colour.setSelection(0);
        type.setSelection(0);
        titletxt.setText("成品入库-"+djtype);
        title_back.setOnClickListener(this);

        //初始化列表
        initListAllPersons();
        // 颜色下拉框事件
        colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position, long id) {
                // position indexes persons1, which Spinner1 rebuilds together with the adapter, so
                // the list and the spinner always have the same length.
                selected = persons1.get(position).getPersonName()
                        .toString();
            }

            public void onNothingSelected(AdapterView<?> parent) {

                if (colour.getSelectedItem() != null) {
                    selected = persons1.get(0).getPersonName()
                            .toString();

                }
            }
        });
        // 尺码下拉框事件
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position,
                                       long id) {
                selected1 = persons2.get(position).getPersonName()
                        .toString();

            }

            public void onNothingSelected(AdapterView<?> parent) {
                if (type.getSelectedItem() != null) {
                    selected1 = persons2.get(0).getPersonName()
                            .toString();
                }
            }
        });
        // 添加按钮的监听器
        addition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new progress dialog is created for each click and replaces myDialog, the
                // reference the handler and post later dismiss.
                myDialog = new MyprogressDialog(ChengPinRuKuActivity.this);
                myDialog.MyDialogStart();
                // 获取商品ID
                GOODS_ID = tv_bh.getText()
                        .toString();

                // An empty price field is read as 0, and so is text Double.valueOf cannot parse,
                // such as "." or "-".
                if (price.getText().toString().equals("")) {
                    UNIT_PRICE = 0;
                } else {
                    try {
                        UNIT_PRICE = Double.valueOf(price.getText().toString());
                    } catch (NumberFormatException e) {
                        UNIT_PRICE = 0;
                    }
                }
                // Quantity follows the same rule as price: empty or unparseable text counts as 0,
                // which the QTY != 0 check below turns into the scan-first toast.
                if (number.getText().toString().equals("")) {
                    QTY = 0;
                } else {
                    try {
                        QTY = Double.valueOf(number.getText().toString());
                    } catch (NumberFormatException e) {
                        QTY = 0;
                    }
                }
                // 判断是否超出可入库数量

                if (QTY <= Double.valueOf(maxNum)) {
                    // Colour and size come from the labels checkData filled, not from the
                    // spinners, so a spinner choice does not change the row that is added.
                    GOODS_COLOR = tv_pch.getText().toString();
                    GOODS_SIZE = tv_xh.getText().toString();
                    if (GOODS_ID != null && !GOODS_ID.equals("") && QTY != 0) {
                        // scanmap.get returns null for goods not yet added; unboxing that null
                        // throws, the catch swallows it and the count stays 0.
                        double alreadyscanqty = 0;
                        try{
                            alreadyscanqty = scanmap.get(GOODS_ID);
                        }catch (Exception e)
                        {

                        }
                        double qty = 0;
                        try{
                            qty = totalmap.get(GOODS_ID) - alreadyscanqty;
                        }catch (Exception e)
                        {

                        }
                        // Quantity already in the list for this exact goods, colour and size.
                        double added = 0;
                        for (Article a : list) {
                            if (GOODS_ID.equals(a.getGOODS_ID()) && GOODS_COLOR.equals(a.getGOODS_COLOR()) && GOODS_SIZE.equals(a.getGOODS_SIZE())) {
                                added += a.getQTY();
                            }
                        }
                        // The limit covers the new quantity plus the rows already listed. With
                        // maxNum "10" and a listed row of 4 for the same goods, colour and size,
                        // entering 7 gives 11 and is refused here, while 6 gives exactly 10 and
                        // passes; a lone 12 is refused earlier by the outer check.
                        if (QTY + added > Double.valueOf(maxNum)) {
                            Toast.makeText(ChengPinRuKuActivity.this, "超出可入库数量！", Toast.LENGTH_SHORT).show();
                            myDialog.MyDismiss();
                            return;
                        }
                        // Only accepted additions reach scanmap; the sum is per GOODS_ID across
                        // all colours and sizes.
                        alreadyscanqty = alreadyscanqty + QTY;
                        scanmap.put(GOODS_ID, alreadyscanqty);
                        Toast.makeText(ChengPinRuKuActivity.this,GOODS_ID+":"+String.valueOf(scanmap.get(GOODS_ID)),Toast.LENGTH_SHORT).show();
                        // show() does not block, so the row below is added and the total updated
                        // before the user answers; both answers only clear the form, and the
                        // negative one also hides the keyboard.
                        new AlertDialog.Builder(ChengPinRuKuActivity.this).setTitle("提示")
                                .setMessage("是否扫描新的商品编码")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        tv_pch.setText("");
                                        tv_bh.setText("");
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
                                })
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        tv_pch.setText("");
                                        tv_bh.setText("");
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
                                        InputMethodManager imm = (InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE));
                                        imm.hideSoftInputFromWindow(title_back.getWindowToken(), 0); // 强制隐藏键盘
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                        BeepUtilsObj.playBeepSoundAndVibrate(ChengPinRuKuActivity.this, 7);
                        // Appends the row and sets a new adapter over the list, so the ListView
                        // redraws with it.
                        initListAllPersons1(GOODS_ID, GOODS_NAME
                                , GOODS_COLOR,
                                GOODS_SIZE, QTY, UNIT_PRICE, PHOTO);

                        // Here the field is treated as a running quantity total: with "3" showing
                        // and QTY 2 it becomes "5.0". When it is empty it shows QTY alone, while
                        // ALLMONEY keeps UNIT_PRICE times QTY.
                        if (!allmoney1.getText().toString().equals("")) {
                            {
                                ALLMONEY = Double.parseDouble(allmoney1.getText().toString());

                                ALLMONEY = QTY + ALLMONEY;
                                allmoney1.setText(ALLMONEY + "");
                            }
                        } else {
                            {
                                ALLMONEY = UNIT_PRICE * QTY;

                                allmoney1.setText(QTY + "");
                            }
                        }
                    } else {

                        // Reached when no goods code is on the form or the quantity is 0.
                        BeepUtilsObj.playBeepSoundAndVibrate(ChengPinRuKuActivity.this, 8);
                        Toast.makeText(ChengPinRuKuActivity.this, "请扫描条码后添加！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Quantity alone is above maxNum; no row is added and scanmap is left
                    // unchanged.
                    Toast.makeText(ChengPinRuKuActivity.this, "超出可入库数量！", Toast.LENGTH_SHORT).show();
                }
                myDialog.MyDismiss();
            }
        });
        // 单价输入框文本监听器
        price.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Recomputes the line amount as price times quantity, e.g. 2.5 and 4 give 10.0; an
            // empty or unparseable field clears the amount. It then runs the maxNum check on the
            // quantity field, so the check fires on every price change, including the
            // price.setText calls made by lookups.
            @Override
            public void afterTextChanged(Editable s) {
                if (!price.getText().toString().equals("") && !number.getText().toString().equals("")) {
                    try {
                        UNIT_PRICE = Double.parseDouble(price.getText().toString());

                        AMOUNT = UNIT_PRICE
                                * Double.parseDouble(number.getText().toString());

                        total.setText(AMOUNT + "");
                    } catch (NumberFormatException e) {
                        total.setText("");
                    }
                } else {
                    total.setText("");
                }
                // 修改的时候也做检查
                setResult1(number);

            }

            // Resets the quantity to "0" when it exceeds maxNum; that setText fires the quantity
            // watcher, which recomputes the amount. Empty or non-numeric quantity text throws
            // NumberFormatException, which is only logged.
            private void setResult1(EditText et1) {

                try {
                    enteredQty = Double.valueOf(et1.getText().toString());

                    Log.e(ChengPinRuKuActivity.Tag,"maxNum:" + maxNum + "=============================================");
                    Log.e(ChengPinRuKuActivity.Tag,"a:" + enteredQty + "=============================================");
                    if (enteredQty > Double.valueOf(maxNum)) {
                        Toast.makeText(ChengPinRuKuActivity.this, "超出可入库数量!",
                                Toast.LENGTH_SHORT).show();
                        et1.setText("0");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // 数量输入框文本监听器
        number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Mirrors the price watcher for quantity edits but has no maxNum check. A lone "-" is
            // caught before parsing and clears the amount, like any other unparseable text.
            @Override
            public void afterTextChanged(Editable s) {
                if (!price.getText().toString().equals("") && !number.getText().toString().equals("")) {
                    if (!number.getText().toString().equals("-")) {
                        try {
                            QTY = Double.parseDouble(number.getText().toString());

                            UNIT_PRICE = Double
                                    .parseDouble(price.getText().toString());
                            AMOUNT = UNIT_PRICE * QTY;

                            total.setText(AMOUNT + "");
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
        // Enter in the scan field goes to onKey and a long press to onLongClick, which opens the
        // camera capture screen.
        name.setOnKeyListener(this);
        name.setOnLongClickListener(this);
        // 下一页按钮监听器事件
        title_other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getChildCount counts the row views the ListView holds, so an empty list shows
                // the empty-list toast instead of submitting.
                if (lView.getChildCount() > 0) {
                    // Leftover text in the scan field means a code was scanned but not added, so
                    // the user confirms first.
                    if (!name.getText().toString().equals("")) {
                        new AlertDialog.Builder(ChengPinRuKuActivity.this)
                                .setTitle("提示")
                                .setMessage("有数据没添加确定要下一步吗？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // Confirmed: the unadded code is dropped and the list is submitted as usual.
                                                name.setText("");
                                                // Re-enters this listener; with the scan field now
                                                // empty it takes the submit branch below.
                                                title_other.performClick();


                                            }
                                        })
                                .setNegativeButton("取消", null).show();
                    } else {

                        // If the progress dialog reports it is not running, the flag is set and
                        // the list is submitted; otherwise the click only starts the dialog and
                        // nothing is sent.
                        myDialog.MyDialogStart();
                        if (!myDialog.getisrunning()) {
                            myDialog.setisrunning(true);
                            ids = "";
                            for (int i = 0; i < list.size(); i++) {

                                ids += list.get(i).getGOODS_ID() + "@"
                                        + list.get(i).getGOODS_COLOR() + "@"
                                        + list.get(i).getQTY() + ",";

                            }
                            post();
                        }
                    }
                } else {

                    Toast.makeText(ChengPinRuKuActivity.this, "列表为空，请添加！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replaces all filters on the price field with one whose filter returns null, which
     * InputFilter treats as keeping each edit as typed.
     */
    private void Unlock() {
        price.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                return null;
            }
        }});
    }

    /**
     * Binds the form's views by id; everything else in addWidget and the listeners relies on these
     * references.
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
        ensure = (ImageView) findViewById(R.id.bottom_sure);// 下一步
        title_other = (LinearLayout) findViewById(R.id.title_other);
        allmoney1 = (EditText) findViewById(R.id.allmoney);
        name.setInputType(InputType.TYPE_NULL); // 禁用软键盘
        // 编码
        tv_bh = (TextView) findViewById(R.id.tv_bh_input);
        // 规格型号
        tv_xh = (TextView) findViewById(R.id.tv_gg_input);
        // 颜色
        tv_pch = (TextView) findViewById(R.id.tv_pch_input);
        rb_single = (RadioButton)findViewById(R.id.rb_single);
        rb_double = (RadioButton)findViewById(R.id.rb_double);
    }

    // 颜色下拉列表
    public void Spinner1(String color) {
        Log.v("dsa", color);
        // Builds the colour spinner from a ";"-separated string, one Person per entry: "Red;Blue"
        // gives two items, a trailing ";" adds nothing since String.split drops trailing empty
        // strings, and an empty string gives one empty item.
        persons1 = new ArrayList<Person>();
        goods_color = color.split(";");
        Log.v("dsa", goods_color.length + "");
        for (int j = 0; j < goods_color.length; j++) {
            persons1.add(new Person(goods_color[j]));
        }
        ColorAdapter = new SpinnerAdapte(ChengPinRuKuActivity.this, persons1);
        colour.setAdapter(ColorAdapter);
    }

    // 尺码下拉列表
    public void Spinner2(String size) {
        // Same as Spinner1 for sizes, replacing persons2 and SizeAdapter together.
        persons2 = new ArrayList<Person>();
        goods_size = size.split(";");

        for (int k = 0; k < goods_size.length; k++) {
            persons2.add(new Person(goods_size[k]));
        }
        SizeAdapter = new SpinnerAdapte(ChengPinRuKuActivity.this, persons2);
        type.setAdapter(SizeAdapter);
    }

    // 为ListView准备数据
    public void initListAllPersons() {
        // Starts with an empty row list and a ListviewAdapte over it; addWidget calls this before
        // any row can be added.
        list = new ArrayList<Article>();
        adapter = new ListviewAdapte(this, list);
        lView.setAdapter(adapter);
    }

    // 向列表添加一行并重新设置适配器
    public void initListAllPersons1(String gOODS_ID, String gOODS_NAME,
                                    String gOODS_COLOR, String gOODS_SIZE,
                                    double qTY, double uNIT_PRICE, String pHOTO2) {
        if (lView.getChildCount() < 0) {
            list = new ArrayList<Article>();

        }
            // Each call appends one Article and sets a new adapter over the same list object, so
            // the rows already in it stay and the view redraws from the full list.
            list.add(new Article(gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, uNIT_PRICE,
                    pHOTO2));

        // GU.getislocaldata chooses ListviewBjAdapte or ListviewAdapte; both get the same
        // quantity-summing change listener.
        if (GU.getislocaldata()) {
            adapterBj = new ListviewBjAdapte(this, list);
            adapterBj.setChangeListenner(new IEditorChange() {

                // Called by the adapter on an edit; str and num only reach the log, because the
                // total is recomputed from every row's QTY. Rows of 2 and 3 show 5.0.
                @Override
                public void getText(String str, int num) {

                    double sd;
                    {
                        List<String> list7 = new ArrayList<String>();

                        Log.v("activity22", list.size() + "ff" + num);
                        for (int i = 0; i < list.size(); i++) {
                            double ally = list.get(i).getQTY();
                            list7.add(ally + "");
                        }
                        sd = 0;
                        for (int i = 0; i < list7.size(); i++) {
                            sd += Double.parseDouble(list7.get(i));
                            Log.v("activity", sd + "");
                        }
                        allmoney1.setText(sd + "");
                    }
                }
            });
            lView.setAdapter(adapterBj);
        } else {
            adapter = new ListviewAdapte(this, list);
            adapter.setChangeListenner(new IEditorChange() {

                @Override
                public void getText(String str, int num) {

                    double sd;
                    {
                        List<String> list7 = new ArrayList<String>();

                        Log.v("activity22", list.size() + "ff" + num);
                        for (int i = 0; i < list.size(); i++) {
                            double ally = list.get(i).getQTY();
                            list7.add(ally + "");
                        }
                        sd = 0;
                        for (int i = 0; i < list7.size(); i++) {
                            sd += Double.parseDouble(list7.get(i));
                            Log.v("activity", sd + "");
                        }
                        allmoney1.setText(sd + "");

                    }
                }
            });
            lView.setAdapter(adapter);
        }
    }

    /**
     * Only the back area is handled here; it closes the screen without submitting.
     */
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 4000, set by onLongClick for the scan field, is handled, and any
        // returned Intent is read whatever resultCode says. A null result becomes empty text and
        // the rest is trimmed before checkData.
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 4000: {
                    // Clearing first means the scan field ends up holding only the new code.
                    name.setText("");
                    name.setFocusable(true);
                    name.requestFocus();
                    name.setText(bundle.getString("result") == null ? "" : bundle
                            .getString("result").trim());
                    checkData(name.getText().toString());
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Asks the server which goods a code, or a "first,second" pair, belongs to on this sheet and
     * fills the form from the reply. The size of the data array decides the path: none clears the
     * field, one fills the form directly, more than one opens a picker. A row with an empty
     * GOODS_ID only sets thecpcw.
     */
    public void checkData(String ID) {
        final String s1 = (ID == null ? "" : ID.trim());

        System.out.println(PDACommonUrl.Path);
        JSONObject js = new JSONObject();
        try {
            // djtype picks the actiontype; for any other djtype no actiontype is put and the
            // request goes out without one.
            if (djtype.equals("采购入库")) {
                js.put("actiontype", "goods_instock_check_shd");
            } else if (djtype.equals("生产入库")) {
                js.put("actiontype", "goods_instock_check_tcd");
            } else if (djtype.equals("退货入库")) {
                js.put("actiontype", "goods_instock_check_thd");
            }
            js.put("bar_id", s1);
            js.put("sheet_id", sheet_id);
            js.put("user_id", GU.getUser());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", js, this,
                new MessageListener() {
                    @Override
                    public void onMessageListener(String result) {
                        // A null or empty reply is ignored: no toast, and the form stays as it
                        // was.
                        if (result != null && !result.equals("")) {
                            List<String> listStr = new ArrayList<String>();
                            try {
                                JSONObject jsobj = new JSONObject(result);
                                String state = jsobj.getString("result");
                                // result "1" means the code was accepted; any other value shows
                                // the toast saying the item does not belong to this dealer.
                                if(state.equals("1")){
                                JSONArray jsobj1 = jsobj.getJSONArray("data");
                                int length = jsobj1.length();
                                //判断有几行数据进行判断
                                if(length == 0){
                                    BeepUtilsObj.playBeepSoundAndVibrate(ChengPinRuKuActivity.this,
                                            4);
                                    name.setFocusable(true);
                                    name.setFocusableInTouchMode(true);
                                    name.requestFocus();
                                    name.setText("");
                                }else if (length == 1) {
                                    //获取值
                                    number.setText("1");
                                    number.requestFocus();
                                    number.setSelection(0, number.getText().length());
                                    // With one row, number is first set to 1 and then overwritten
                                    // with the row's QTY below; an empty-GOODS_ID row instead
                                    // keeps the 1.
                                    for (int i = 0; i < length; i++) {
                                        String GOODS_ID = jsobj1.getJSONObject(i).getString("GOODS_ID");
                                        if(GOODS_ID.equals("")) {
                                            String barcode = jsobj1.getJSONObject(i).getString("BARCODE");
                                            System.out.println(barcode);
                                            thecpcw = barcode;
                                            text_wlcw.setText(thecpcw);
                                            name.setFocusable(true);
                                            name.setFocusableInTouchMode(true);
                                            name.requestFocus();
                                            name.setText("");
                                        }else {
                                            String GOODS_COLOR = jsobj1.getJSONObject(i).getString("GOODS_COLOR");
                                            String GOODS_NAME1 = jsobj1.getJSONObject(i).getString("GOODS_NAME");
                                            String GOODS_SIZE = jsobj1.getJSONObject(i).getString("GOODS_SIZE");
                                            String QTY = jsobj1.getJSONObject(i).getString("QTY");
                                            String UNIT_PRICE = jsobj1.getJSONObject(i).getString("UNIT_PRICE");
                                            // maxNum is set before price.setText, so the price
                                            // watcher's limit check compares the quantity field
                                            // against this goods' YS_QTY.
                                            maxNum = jsobj1.getJSONObject(i).getString("YS_QTY");
                                            if (maxNum == null || maxNum.equals("")) {
                                                maxNum = "0";
                                            }
                                            double max = Double.valueOf(QTY);
                                            double uprice = Double.valueOf(UNIT_PRICE);
                                            Spinner1(GOODS_COLOR);
                                            Spinner2(GOODS_SIZE);
                                            price.setText(UNIT_PRICE);
                                            GOODS_NAME = GOODS_NAME1;
                                            PHOTO = "";
                                            tv_bh.setText(GOODS_ID);
                                            tv_xh.setText(GOODS_SIZE);
                                            tv_pch.setText(GOODS_COLOR);
                                            number.setText(QTY);
                                            number.requestFocus();
                                            number.setSelection(0, number.getText().length());
                                            // totalmap is not cleared between scans, so each goods
                                            // looked up adds or replaces its own entry.
                                            totalmap.put(GOODS_ID, Double.valueOf(maxNum));
                                        }
                                    }
                                    if (myDialog2 != null) {
                                        myDialog2.dismiss();
                                    }
                                    //>1
                                } else if(length > 1){
                                    // listqr holds only this reply's candidates, while totalmap
                                    // keeps every goods seen so far; the picker reads YS_QTY back
                                    // from totalmap.
                                    listqr.clear();
                                    number.setText("1");
                                    number.requestFocus();
                                    number.setSelection(0, number.getText().length());
                                    for (int i = 0; i < length; i++) {
                                        String GOODS_ID = jsobj1.getJSONObject(i).getString("GOODS_ID");
                                        if(GOODS_ID.equals("")) {
                                            String barcode = jsobj1.getJSONObject(i).getString("BARCODE");
                                            System.out.println(barcode);
                                            thecpcw = barcode;
                                            text_wlcw.setText(thecpcw);
                                            name.setFocusable(true);
                                            name.setFocusableInTouchMode(true);
                                            name.requestFocus();
                                            name.setText("");
                                        }else {
                                            //获取值
                                            String GOODS_COLOR = jsobj1.getJSONObject(i).getString("GOODS_COLOR");
                                            String GOODS_NAME1 = jsobj1.getJSONObject(i).getString("GOODS_NAME");
                                            String GOODS_SIZE = jsobj1.getJSONObject(i).getString("GOODS_SIZE");
                                            String QTY = jsobj1.getJSONObject(i).getString("QTY");
                                            String UNIT_PRICE = jsobj1.getJSONObject(i).getString("UNIT_PRICE");
                                            entityqr = new EntityQRCheck(GOODS_ID, GOODS_COLOR, GOODS_NAME1, GOODS_SIZE, QTY, UNIT_PRICE);
                                            listqr.add(entityqr);
                                            String YS_QTY = jsobj1.getJSONObject(i).getString("YS_QTY");
                                            if (YS_QTY == null || YS_QTY.equals("")) {
                                                YS_QTY = "0";
                                            }
                                            totalmap.put(GOODS_ID, Double.valueOf(YS_QTY));
                                        }

                                    }
                                    // With more than one match the user picks a row in a dialog.
                                    // setdata sets maxNum from the chosen goods' YS_QTY, then fills in
                                    // name, price, code, size and colour. It does not touch the quantity.
                                    qrckeck = new QRcodeCheck(ChengPinRuKuActivity.this, listqr, R.style.Dialog);
                                    qrckeck.setDialogListener(new DialogListener() {
                                        @Override
                                        public void setdata(String GOODS_ID,String GOODS_COLOR,String GOODS_NAME1, String GOODS_SIZE,String QTY,String UNIT_PRICE) {
                                            // 用所选商品填充界面
                                            maxNum = String.valueOf(totalmap.get(GOODS_ID));
                                            Spinner1(GOODS_COLOR);
                                            Spinner2(GOODS_SIZE);
                                            price.setText(UNIT_PRICE);
                                            GOODS_NAME = GOODS_NAME1;
                                            PHOTO = "";
                                            tv_bh.setText(GOODS_ID);
                                            tv_xh.setText(GOODS_SIZE);
                                            tv_pch.setText(GOODS_COLOR);
                                        }
                                    });
                                    qrckeck.show();
                                    if (myDialog2 != null) {
                                        myDialog2.dismiss();
                                    }
                                }
                                }else {
                                    Toast.makeText(ChengPinRuKuActivity.this,
                                            "该物品不属于该经销商", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Loads a code through the local helper or a JhThread, depending on GU.getislocaldata. A code
     * containing dest stands for a whole list of rows; otherwise it names one goods item. The two
     * halves differ only in the online message code for single items: 67 for a code of exactly 13
     * characters, 60 for any other length.
     */
    public void getData(String editxt) {
        // 判断是否为13位的条码，普通维护的条码
        if (editxt.toString().toCharArray().length == 13) {
            if (GU.getislocaldata()) {
                Log.v("ss", helper.chaxu_jhd(editxt.toString()).size() + "dafagdfg");
                // Local list: every row from chaxu_jhd is appended, and allmoney1 shows the sum of
                // QTY times UNIT_PRICE; rows (2, 3.5) and (1, 10) give 17.0.
                if (indexOfString(editxt, dest)) {
                    List<Content> list_jh = helper.chaxu_jhd(editxt.toString());

                    double sd;
                    {
                        List<String> list7 = new ArrayList<String>();
                        for (int i = 0; i < list_jh.size(); i++) {
                            String str = list_jh.get(i).getGOODS_ID();
                            String str1 = list_jh.get(i).getGOODS_NAME();
                            String str2 = list_jh.get(i).getGOODS_COLOR();
                            String str3 = list_jh.get(i).getGOODS_SIZE();
                            double str4 = Double.valueOf(list_jh.get(i).getQTY());
                            double str5 = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
                            String str6 = list_jh.get(i).getPHOTO();
                            initListAllPersons1(str, str1, str2, str3, str4, str5, str6);
                            Log.v("activity23", str + str1 + str2 + str3 + str4 + str5);

                            double ally = str4 * str5;
                            list7.add(ally + "");
                        }
                        Log.v("sda23", helper.chaxu_jhd(editxt).size() + "dsda");
                        {
                            sd = 0;
                            for (int i = 0; i < list7.size(); i++) {
                                sd += Double.parseDouble(list7.get(i));
                                Log.v("activity", sd + "");
                            }
                            allmoney1.setText(sd + "");
                        }
                    }
                } else {
                    number.setText("1");
                    number.requestFocus();
                    number.setSelection(0, number.getText().length());
                    // Local single item: the quantity starts at 1, and the spinners and price come
                    // from chaxu_good_id for this code and the current user.
                    Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
                    String str1;
                    {
                        String str4 = list_good.getGOODS_NAME();
                        GOODS_NAME = str4;
                        str1 = list_good.getGOODS_COLOR();
                        Spinner1(str1);
                        String str2 = list_good.getGOODS_SIZE();
                        Spinner2(str2);
                        double str3 = list_good.getUNIT_PRICE();

                        price.setText(str3 + "");
                        GOODS_NAME = str4;
                        Log.v("ssew", str1 + str2 + str3 + str4);
                    }
                }

                // Dismissed here because the local path sends no message to insotckHandler.
                myDialog.MyDismiss();

            } else {
                Log.v("sd00", "sda");
                if (indexOfString(editxt, dest)) {
                    // Online: the worker posts its reply to insotckHandler with arg1 66 for a
                    // list, and the handler dismisses the progress dialog.
                    new Thread(new JhThread(insotckHandler, 66, name
                            .getText().toString(), this)).start();
                } else {
                    new Thread(new JhThread(insotckHandler, 67, name.getText()
                            .toString(), this)).start();
                }
            }

        }
        else {
            // Same local handling as above, for codes of any length other than 13.
            if (GU.getislocaldata()) {
                Log.v("ss", helper.chaxu_jhd(editxt.toString()).size() + "dafagdfg");
                if (indexOfString(editxt, dest)) {
                    List<Content> list_jh = helper.chaxu_jhd(editxt.toString());

                    double sd;
                    {
                        List<String> list7 = new ArrayList<String>();
                        for (int i = 0; i < list_jh.size(); i++) {
                            String str = list_jh.get(i).getGOODS_ID();
                            String str1 = list_jh.get(i).getGOODS_NAME();
                            String str2 = list_jh.get(i).getGOODS_COLOR();
                            String str3 = list_jh.get(i).getGOODS_SIZE();
                            double str4 = Double.valueOf(list_jh.get(i).getQTY());
                            double str5 = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
                            String str6 = list_jh.get(i).getPHOTO();
                            initListAllPersons1(str, str1, str2, str3, str4, str5, str6);
                            Log.v("activity23", str + str1 + str2 + str3 + str4 + str5);

                            double ally = str4 * str5;
                            list7.add(ally + "");
                        }
                        {
                            sd = 0;
                            for (int i = 0; i < list7.size(); i++) {
                                sd += Double.parseDouble(list7.get(i));
                                Log.v("activity", sd + "");
                            }
                            allmoney1.setText(sd + "");
                        }
                    }
                } else {
                    number.setText("1");
                    number.requestFocus();
                    number.setSelection(0, number.getText().length());
                    Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
                    String str1;
                    {
                        String str4 = list_good.getGOODS_NAME();
                        GOODS_NAME = str4;
                        str1 = list_good.getGOODS_COLOR();
                        Spinner1(str1);
                        String str2 = list_good.getGOODS_SIZE();
                        Spinner2(str2);
                        double str3 = list_good.getUNIT_PRICE();

                        price.setText(str3 + "");
                        GOODS_NAME = str4;
                        Log.v("ssew", str1 + str2 + str3 + str4);
                    }
                }

                myDialog.MyDismiss();

            } else {
                Log.v("sd00", "sda");
                // Lists still use 66; single items of this length use 60, which the handler treats
                // exactly like 67.
                if (indexOfString(editxt, dest)) {
                    new Thread(new JhThread(insotckHandler, 66, name
                            .getText().toString(), this)).start();
                } else {
                    new Thread(new JhThread(insotckHandler, 60, name.getText()
                            .toString(), this)).start();
                }
            }

        }
    }

    /**
     * Required by PaginationListView.OnLoadListener; loading more rows does nothing on this
     * screen.
     */
    @Override
    public void onLoad() {

    }

    /**
     * Returns false so touches are not consumed and the view's normal handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Opens the camera capture screen. Only the scan field maps to request code 4000, which
     * onActivityResult handles; any other view starts it with 0 and its result is ignored. Returns
     * false, so the long press is reported as not consumed.
     */
    @Override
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

    /**
     * Handles Enter on the scan field. In single mode the code goes straight to checkData; in
     * double mode the first Enter stores strTemp1 and asks for the second part, and the second
     * stores strTemp2 and shows a confirmation whose OK sends both. Returns true for an Enter key
     * down, false for other keys and after an exception, which is shown in an error dialog.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            boolean result2 = true;
            int ids = v.getId();

            if (KeyEvent.KEYCODE_ENTER == keyCode
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (ids) {
                    case R.id.editText1:
                        String editxt = name.getText().toString().trim();
                        if (editxt != null && !editxt.equals("")) {
                            //输入的为非空字符串
                            if(rb_double.isChecked()){
                                // firstScan flips on each scan while double mode is on, so it is 1
                                // after the first part and 0 after the second; switching to single
                                // mode resets it to 0.
                                if(firstScan == 0){
                                    firstScan = firstScan + 1;
                                }else{
                                    firstScan = 0;
                                }
                            }else{
                                firstScan = 0;
                            }
                            Log.w("双被选中",String.valueOf(rb_double.isChecked()));
                            Log.w("是否",String.valueOf(firstScan));
                            if (rb_double.isChecked() && firstScan == 1) {
                                strTemp1 = editxt;
                                Toast.makeText(this, "请扫描第二段条码", Toast.LENGTH_SHORT).show();
                                name.setFocusable(true);
                                name.setFocusableInTouchMode(true);
                                name.requestFocus();
                                name.setText("");
                                return result2;
                            } else if (rb_double.isChecked()) {
                                strTemp2 = editxt;
                                firstScan = 0;
                                //双码扫描之后
                                myDialog2 = new MyDialogHint(this);
                                myDialog2.setTitle("确认条码");
                                myDialog2.setMessage("第一段:" + strTemp1 + "\n" + "第二段:" + strTemp2);
                                // Captured before strTemp1 and strTemp2 are cleared below, so the
                                // dialog still sends both parts. Example: parts "A1" and "B2" send
                                // "A1,B2".
                                final String str = strTemp1 + "," + strTemp2;
                                myDialog2.setYesOnclickListener("确定", new MyDialogHint.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        checkData(str);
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
                                return result2;
                            } else {
                                checkData(editxt);
                                return result2;
                            }
                        } else {
                            // An empty scan shows an error; with no break after this branch,
                            // control falls through to default, which returns true.
                            PDAMethods.errorDialog("请扫描", this);
                        }
                    default:
                        return result2;
                }

            }

        } catch (Exception e) {
            PDAMethods.errorDialog(e.getMessage(), this);
        }

        return false;
    }

    /**
     * True when dest occurs anywhere in src; an empty dest matches every src because indexOf
     * returns 0. With dest "-", "AB-12" gives true and "AB12" false.
     */
    public static boolean indexOfString(String src, String dest) {
        boolean flag = false;
        if (src.indexOf(dest) != -1) {
            flag = true;
        }
        return flag;
    }

    /**
     * Sends the whole list in one request: bar_id carries ids, together with the sheet, the party,
     * djtype and thecpcw. result "1" shows success and finishes the activity; any other reply,
     * including an empty one, shows failure and leaves the list in place.
     */
    public void post() {

        System.out.println(PDACommonUrl.Path);
        JSONObject js = new JSONObject();
        try {

            js.put("actiontype", "goods_savedata_barId_in");
            js.put("user_id", GU.getUser());
            js.put("bar_id", ids);
            js.put("sheet_id", sheet_id);
            js.put("that_party_id", that_party_id);
            js.put("goods_instocktype", djtype);
            js.put("cpcw", thecpcw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.getDataByJsonUrl_Syn(PDACommonUrl.Path + "scm/pda", js, this,
                new MessageListener() {
                    @Override
                    public void onMessageListener(String result) {
                        if (result != null && !result.equals("")) {
                            List<String> listStr = new ArrayList<String>();
                            try {
                                JSONObject jsobj = new JSONObject(result);
                                String st = jsobj.getString("result");
                                if (st.equals("1")) {
                                    Toast.makeText(ChengPinRuKuActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    Toast.makeText(ChengPinRuKuActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(ChengPinRuKuActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                        // Sits after the if and else, so the progress dialog closes on success, on
                        // failure and when the reply is not valid JSON.
                        myDialog.MyDismiss();
                    }
                });
    }

    /**
     * Serialises every row (code, colour, size, quantity, price) with Gson into an object whose
     * status is "ok" and hands it to a JhThread with code 65; insotckHandler then resets the form
     * on success. Nothing is sent when the ListView holds no row views.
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

    /**
     * Writes each row to the local database through insert_jh with "0" as the last argument, then
     * resets the form as handler code 65 does. It calls showInfo on adapterBj, which only
     * initListAllPersons1 sets, and only when local data is on.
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
                // 新的数据库

                helper.insert_jh(GU.getUser(),
                        info.GOODS_ID, info.GOODS_COLOR, info.GOODS_SIZE,
                        info.QTY + "", info.UNIT_PRICE + "", 0 + "");

            }

            name.requestFocus();

            BeepUtilsObj.playBeepSoundAndVibrate(ChengPinRuKuActivity.this, 13);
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

    /**
     * When the screen comes back to the front, e.g. after the capture activity, the scan field is
     * refocused and the soft keyboard toggled with HIDE_NOT_ALWAYS.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(ChengPinRuKuActivity.Tag,"start onRestart~~~");
        name.requestFocus();
        InputMethodManager imm = (InputMethodManager) name.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears and focuses the scan field so the next code is read into an empty field; every
        // key, this one included, still goes on to the default handling.
        if(keyCode == 120){// 扫描键
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.requestFocus();
            name.setText("");
        }

        return super.onKeyDown(keyCode, event);
    }



}
