/*
 * Drives an outbound stock scanning screen. A scanned code is looked up on the server by
 * checkData, and the reply fills the entry fields and sets the stock bound maxNum. The add button
 * checks the quantity against that bound and appends a row to list. The confirm button joins every
 * row into one string, which post sends along with the storage location held in thechuwei. The
 * mobtag extra picks between two sets of server action names for both lookup and submit. Per-item
 * stock from lookups is kept in totalmap and quantities already added in scanmap, both static and
 * recreated in onCreate. A lookup must come before an add, because the add reads the item id that
 * the lookup writes into tv_bh. A second path through getData starts worker threads that report
 * back through insotckHandler by message code.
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
 * Listens for keys, clicks and long clicks on its own views; onTouch returns false and onLoad has
 * an empty body.
 */
public class ChukuScanActivity extends Activity implements View.OnKeyListener,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, PaginationListView.OnLoadListener {
    /**
     * Registered with GU as the current scan screen and also used as the log tag.
     */
    public static final String Tag = "Activity_WLSM";
    private Button addition;
    private EditText number, total, name, price;
    private ImageView ensure;
    public boolean show;

    private String title;
    private String flag;
    private String goods_color[], goods_size[];
    EntityQRCheck entityqr;
    /**
     * Only rb_double is read; while it is checked, Enter presses on the scan field pair up into
     * two-part codes.
     */
    private RadioButton rb_single, rb_double;
    private LinearLayout title_back, title_other;
    private TextView titletxt;
    private Spinner type, colour;
    private MyprogressDialog myDialog;
    private MyDialogHint myDialog2;// 双段条码确认对话框
    private TextView tv_pch, tv_xh, tv_bh, text_wlcw, tv_position;

    private GlobaUtils GU = GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
    private boolean isrunning = false;
    Fangfa helper;
    private List<Person> persons, persons1, persons2;
    QRcodeCheck qrckeck;
    private List<Article> list;
    ArrayList<Info> list3;
    ArrayList<Info1> list4;
    Info info;
    Info1 info1;
    public ListView lView = null;
    private ListviewAdapte adapter = null;
    private ListviewBjAdapte adapterBj = null;
    private String selected, selected1;
    SpinnerAdapte ColorAdapter, SizeAdapter;
    /**
     * Storage location code, set when a lookup returns a row with an empty GOODS_ID. post sends it
     * under three keys, and it stays "" if no location was scanned.
     */
    String thechuwei = "";

    int toPage = 1;
    private String maker = "";
    private String company = "";
    private String sheet_id = "";
    private String GOODS_ID = "";
    private String GOODS_NAME = "";
    private String GOODS_COLOR = "";
    private String GOODS_SIZE = "";
    private double QTY = 0;// 商品数量
    private double ALLMONEY = 0;
    private double UNIT_PRICE = 0;// 单价
    private double AMOUNT = 0;// 商品数额

    private String PHOTO = "";
    /**
     * Text of the scan field at the moment a row is added; it becomes the row's last field and the
     * fourth part of that row's entry in ids.
     */
    private String ori_barcode = "";

    /**
     * Searched for by indexOfString in getData; a code containing "-" loads every matching row
     * into the list instead of filling the fields for one item.
     */
    private String dest = "-";
    /**
     * First and second halves of a two-part barcode in double mode; both are cleared once the
     * confirm dialog is shown.
     */
    String strTemp1 = "";
    String strTemp2 = "";
    private String extinfo = "";
    private String ids = "";
    /**
     * Toggles between 0 and 1 in double mode, so odd Enter presses store the first half and even
     * ones complete the pair.
     */
    private int firstScan = 0;
    String djtype = "";
    String mobtag = "";
    /**
     * Candidates for the picker when one code matches several items; cleared and refilled on each
     * such lookup.
     */
    List<EntityQRCheck> listqr = new ArrayList<EntityQRCheck>();
    /**
     * Static, so there is one field for the class, holding the view bound by the latest
     * Solidcolumn call.
     */
    public static EditText allmoney1;
    /**
     * Stock bound for the current item as text, "0" until a lookup sets it; both the add handler
     * and setResult1 parse it with Double.valueOf.
     */
    private String maxNum = "0";
    private String maxNum2 = "0";
    private double inputQty = 0;

    /**
     * Stock per GOODS_ID as last reported by a lookup; a later lookup of the same id overwrites
     * the entry.
     */
    public static Map<String, Double> totalmap;
    /**
     * Total quantity added so far per GOODS_ID, across all colours and sizes; an id with no entry
     * counts as 0.
     */
    public static Map<String, Double> scanmap;
    private Handler handler = new Handler();

    @SuppressLint("HandlerLeak")
    Handler insotckHandler = new Handler() {
        @SuppressLint({ "NewApi", "DefaultLocale" })
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.obj != null) {
                    JSONObject strObject = new JSONObject(msg.obj.toString());
                    String status = strObject.getString("status");
                    switch (msg.arg1) {
                        // Each data row overwrites price, GOODS_NAME and PHOTO, so with several
                        // rows the last one wins. The quantity is preset to 1 and fully selected,
                        // so the next digits typed replace it. A failed status sounds beep pattern
                        // 4 and clears the scan field for a new code.
                        case 60:
                            if (status.equals("ok")) {
                                number.setText("1");
                                number.requestFocus();
                                number.setSelection(0, number.getText().length());
                                JSONArray strArray = strObject.getJSONArray("data");
                                for (int i = 0; i < strArray.length(); i++) {
                                    String str1 = strArray.getJSONObject(i).getString("GOODS_COLOR");
                                    Spinner1(str1);
                                    String str2 = strArray.getJSONObject(i).getString("GOODS_SIZE");
                                    Spinner2(str2);
                                    String str3 = strArray.getJSONObject(i).getString("UNIT_PRICE");
                                    price.setText(str3);
                                    String str4 = strArray.getJSONObject(i).getString("GOODS_NAME");
                                    String str5 = strArray.getJSONObject(i).getString("GOODS_PIC");
                                    GOODS_NAME = str4;
                                    PHOTO = str5;
                                }

                            } else {

                                BeepUtilsObj.playBeepSoundAndVibrate(ChukuScanActivity.this, 4);
                                name.requestFocus();
                                name.setText("");
                            }
                            break;
                        // Upload accepted: the spinner and list adapters refresh, and every entry
                        // field plus the running total is emptied. Any other status only beeps.
                        case 65:
                            if (status.equals("ok")) {
                                BeepUtilsObj.playBeepSoundAndVibrate(ChukuScanActivity.this, 13);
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
                                BeepUtilsObj.playBeepSoundAndVibrate(ChukuScanActivity.this, 14);
                            }
                            break;
                        // Every returned row is appended to the list, and the total shown is the
                        // sum of quantity × unit price. For rows (2, 3.5) and (1, 10) the loop
                        // gives 7.0 + 10.0 = 17.0.
                        case 66:
                            if (status.equals("ok")) {
                                JSONArray strArray = strObject.getJSONArray("data");
                                ArrayList<String> list7 = new ArrayList<String>();

                                for (int i = 0; i < strArray.length(); i++) {
                                    String str = strArray.getJSONObject(i).getString("GOODS_ID");
                                    String str1 = strArray.getJSONObject(i).getString("GOODS_NAME");
                                    String str2 = strArray.getJSONObject(i).getString("GOODS_COLOR");
                                    String str3 = strArray.getJSONObject(i).getString("GOODS_SIZE");
                                    double str4 = Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
                                    double str5 = Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
                                    String str6 = strArray.getJSONObject(i).getString("GOODS_PIC");
                                    String str7 = "";
                                    initListAllPersons1(str, str1, str2, str3, str4, str5, str6, str7);
                                    double ally = str4 * str5;
                                    list7.add(ally + "");

                                }

                                // The products were stored as strings and are parsed back here.
                                // Java's double-to-string form parses back to the same value, so
                                // the sum is the same as adding the doubles directly.
                                double sd = 0.00;
                                for (int i = 0; i < list7.size(); i++) {
                                    sd += Double.parseDouble(list7.get(i));
                                    Log.v("activity", sd + "");
                                }
                                allmoney1.setText(sd + "");
                            } else {
                                BeepUtilsObj.playBeepSoundAndVibrate(ChukuScanActivity.this, 4);
                            }
                            break;
                        // Same handling as code 60; getData uses this code for 13-character codes
                        // without "-".
                        case 67:
                            if (status.equals("ok")) {
                                number.setText("1");
                                number.requestFocus();
                                number.setSelection(0, number.getText().length());
                                JSONArray strArray = strObject.getJSONArray("data");
                                for (int i = 0; i < strArray.length(); i++) {
                                    String str1 = strArray.getJSONObject(i).getString("GOODS_COLOR");
                                    Spinner1(str1);
                                    String str2 = strArray.getJSONObject(i).getString("GOODS_SIZE");
                                    Spinner2(str2);
                                    String str3 = strArray.getJSONObject(i).getString("UNIT_PRICE");
                                    price.setText(str3);
                                    String str4 = strArray.getJSONObject(i).getString("GOODS_NAME");
                                    String str5 = strArray.getJSONObject(i).getString("GOODS_PIC");
                                    GOODS_NAME = str4;
                                    PHOTO = str5;
                                }

                            } else {

                                BeepUtilsObj.playBeepSoundAndVibrate(ChukuScanActivity.this, 4);
                                name.requestFocus();
                                name.setText("");
                            }
                            break;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the switch for every message, including a failed status or a
            // JSONException caught above.
            myDialog.MyDismiss();// 提示语

        }
    };

    /**
     * Reads the extras before addWidget, because addWidget reads mobtag to set the title. If the
     * mobtag extra is missing, mobtag is null and the equals call in addWidget throws. sheet_id
     * falls back to "" when absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chuku_scan);
        company = getIntent().getStringExtra("company");// 获取传递过来的经销商id
        sheet_id = getIntent().getExtras().getString("sheet_id", "");// 单据号(按单据出库时)
        djtype = getIntent().getStringExtra("djtype");// 单据类型
        mobtag = getIntent().getStringExtra("mobtag");// 出库类别标识
        // Sets a static field on ListviewAdapte before addWidget builds the first adapter.
        ListviewAdapte.o = 13;
        helper = new Fangfa(this);
        addWidget();
        // Replaces the progress dialog that addWidget already created.
        myDialog = new MyprogressDialog(this);
        // The maps are created after addWidget. This works because they are first read in click
        // and network callbacks, which run after onCreate returns.
        totalmap = new HashMap<String, Double>();
        scanmap = new HashMap<String, Double>();

        ensure.setVisibility(View.VISIBLE);
        Toast.makeText(this, "ChukuScanActivity", Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds the views through Solidcolumn first, since every later step uses them. It then sets
     * the title, builds the empty list and installs all listeners.
     */
    public void addWidget() {
        tv_position = (TextView) this.findViewById(R.id.tv_num_position);
        text_wlcw = (TextView) this.findViewById(R.id.text_wlcw);// 显示仓位的TextView
        myDialog = new MyprogressDialog(ChukuScanActivity.this);

        GU.setCurrentScan(Tag);// 设置当前扫描界面
        maker = GU.getUser();

        getIntent();
        Solidcolumn();
        colour.setSelection(0);
        type.setSelection(0);
        // Only "wlck" and "cpck" set a title; any other value keeps the layout's text.
        if (mobtag.equals("wlck")) {
            titletxt.setText("物料出库-" + djtype);
        } else if (mobtag.equals("cpck")) {
            titletxt.setText("成品出库-" + djtype);
        }
        title_back.setOnClickListener(this);

        initListAllPersons();

        // Keeps selected in step with the colour spinner by reading persons1 at the chosen
        // position; the size listener below does the same with persons2 and selected1.
        colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected = persons1.get(position).getPersonName().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (colour.getSelectedItem() != null)
                    selected = persons1.get(0).getPersonName().toString();
            }
        });
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected1 = persons2.get(position).getPersonName().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (type.getSelectedItem() != null)
                    selected1 = persons2.get(0).getPersonName().toString();
            }
        });
        // Add handler: parses price and quantity, checks the total against the stock bound and
        // records the quantity in scanmap. It then appends the row and asks whether to scan a new
        // code.
        addition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ori_barcode = name.getText().toString();
                GOODS_ID = tv_bh.getText().toString();

                if (price.getText().toString().equals("")) {
                    UNIT_PRICE = 0;
                } else {
                    // Text like "." or "-" that Double.valueOf cannot parse is turned into 0, like
                    // an empty field.
                    try {
                        UNIT_PRICE = Double.valueOf(price.getText().toString());
                    } catch (NumberFormatException e) {
                        UNIT_PRICE = 0;
                    }
                }

                if (number.getText().toString().equals("")) {
                    QTY = 0;
                } else {
                    try {
                        QTY = Double.valueOf(number.getText().toString());
                    } catch (NumberFormatException e) {
                        QTY = 0;
                    }
                }

                GOODS_COLOR = tv_pch.getText().toString();
                GOODS_SIZE = tv_xh.getText().toString();

                // Needs a goods id filled in by a lookup and a quantity other than 0; a negative
                // quantity also passes this test. Otherwise it sounds beep pattern 8 and prompts
                // the user to scan first.
                if (GOODS_ID != null && !GOODS_ID.equals("") && QTY != 0) {
                    // For an id not added yet, scanmap.get returns null. The NullPointerException
                    // from doubleValue is swallowed, so earliernum stays 0.
                    double earliernum = 0.00;
                    try {
                        earliernum = scanmap.get(GOODS_ID).doubleValue();
                    } catch (Exception ex) {
                    }
                    double totalnum = 0.00;
                    try {
                        totalnum = totalmap.get(GOODS_ID).doubleValue() - earliernum;
                    } catch (Exception ex) {
                    }
                    // Sums the quantities of rows already in the list with the same id, colour and
                    // size. With maxNum "10" and a matching row of 4, a new 7 gives 11 > 10 and is
                    // refused, while 6 gives exactly 10 and is accepted.
                    double added = 0;
                    for (Article a : list) {
                        if (GOODS_ID.equals(a.getGOODS_ID()) && GOODS_COLOR.equals(a.getGOODS_COLOR()) && GOODS_SIZE.equals(a.getGOODS_SIZE())) {
                            added += a.getQTY();
                        }
                    }
                    if (QTY + added > Double.valueOf(maxNum)) {
                        Toast.makeText(ChukuScanActivity.this, "库存不足!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // scanmap is keyed by id alone, so quantities for different colours or sizes
                    // of one id add together here. Adding 2 and then 3 for the same id stores 5.0.
                    earliernum += QTY;

                    scanmap.put(GOODS_ID, earliernum);
                    Toast.makeText(ChukuScanActivity.this, GOODS_ID + ":" + String.valueOf(scanmap.get(GOODS_ID)), Toast.LENGTH_SHORT).show();

                    // The dialog does not block, so the row is appended and the total updated
                    // before the user answers. Both buttons clear the fields and refocus the scan
                    // field; "否" also hides the soft keyboard and dismisses the dialog explicitly.
                    new AlertDialog.Builder(ChukuScanActivity.this).setTitle("提示").setMessage("是否扫描新的商品编码").setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tv_pch.setText("");
                            tv_bh.setText("");
                            tv_xh.setText("");
                            name.setText("");
                            price.setText("");
                            number.setText("");
                            total.setText("");
                            if (colour.getSelectedItem() != null) {
                                ColorAdapter.showInfo(); // 初始化状态
                            }
                            if (type.getSelectedItem() != null) {
                                SizeAdapter.showInfo(); // 初始化状态
                            }

                            name.requestFocus();
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tv_pch.setText("");
                            tv_bh.setText("");
                            tv_xh.setText("");

                            name.setText("");
                            price.setText("");
                            number.setText("");
                            total.setText("");

                            if (colour.getSelectedItem() != null) {
                                ColorAdapter.showInfo(); // 初始化状态
                            }
                            if (type.getSelectedItem() != null) {
                                SizeAdapter.showInfo(); // 初始化状态
                            }
                            name.requestFocus();

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // 强制隐藏键盘
                            imm.hideSoftInputFromWindow(title_back.getWindowToken(), 0);
                            dialog.dismiss();

                        }
                    }).show();
                    BeepUtilsObj.playBeepSoundAndVibrate(ChukuScanActivity.this, 7);
                    // GOODS_NAME and PHOTO come from the last lookup, not from any field on
                    // screen.
                    initListAllPersons1(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE, PHOTO, ori_barcode);

                    // Here the field accumulates quantities: "3.0" plus a quantity of 2 shows
                    // "5.0". When the field is empty it starts at this row's quantity.
                    if (!allmoney1.getText().toString().equals("")) {
                        ALLMONEY = Double.parseDouble(allmoney1.getText().toString());
                        ALLMONEY = QTY + ALLMONEY;
                        allmoney1.setText("" + ALLMONEY);
                    } else {
                        ALLMONEY = UNIT_PRICE * QTY;
                        allmoney1.setText("" + QTY);
                    }
                } else {

                    BeepUtilsObj.playBeepSoundAndVibrate(ChukuScanActivity.this, 8);
                    Toast.makeText(ChukuScanActivity.this, "请扫描条码后添加！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Only price edits recompute total here; the quantity watcher below calls setResult1 and
        // does not touch total.
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Keeps total = price × quantity while both fields are non-empty. For example, 2.5
                // × 4 gives 10.0. A partial number such as "." clears the total.
                if (!price.getText().toString().equals("") && !number.getText().toString().equals("")) {
                    try {
                        UNIT_PRICE = Double.parseDouble(price.getText().toString());
                        AMOUNT = UNIT_PRICE * Double.parseDouble(number.getText().toString());
                        total.setText(AMOUNT + "");
                    } catch (NumberFormatException e) {
                        total.setText("");
                    }
                } else {
                    total.setText("");
                }
            }
        });
        // Every quantity change, including those made through setText after a lookup, is checked
        // against maxNum.
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // When setResult1 resets the field to "0", this watcher fires again with 0. That
                // passes unless maxNum is negative, so the reset does not repeat.
                setResult1(number);
            }
        });
        // 扫描条码回车事件
        name.setOnKeyListener(this);
        // A long press opens the camera scanner, whose result comes back through onActivityResult
        // with request code 4000.
        name.setOnLongClickListener(this);
        //确定
        title_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getChildCount counts the row views attached to the ListView, so it is above 0
                // once at least one row is on screen.
                if (lView.getChildCount() > 0) {
                    // Text left in the scan field means a scanned item was not added. The user
                    // must confirm, and then the list is posted the same way.
                    if (!name.getText().toString().equals("")) {

                        new AlertDialog.Builder(ChukuScanActivity.this).setTitle("提示").setMessage("有数据没添加确定要下一步吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirmed: the unadded code is dropped and the list is submitted as usual.
                                name.setText("");
                                title_other.performClick();
                            }
                        }).setNegativeButton("取消", null).show();
                    } else {
                        // The running flag on myDialog is read and then set, so the rows are
                        // joined and posted only when the flag was clear. post's callback later
                        // calls MyDismiss.
                        myDialog.MyDialogStart();
                        if (!myDialog.getisrunning()) {
                            myDialog.setisrunning(true);
                            ids = "";
                            // Each row becomes id@colour@quantity@barcode followed by a comma,
                            // including after the last row. A row with id A1, colour red and
                            // barcode X yields A1@red@, its quantity, then @X, and an empty colour
                            // leaves that field blank, as in A1@@.
                            for (int i = 0; i < list.size(); i++) {
                                ids = ids + list.get(i).getGOODS_ID() + "@" + list.get(i).getGOODS_COLOR() + "@" + list.get(i).getQTY() + "@" + list.get(i).getori_barcode() + ",";
                            }
                            post();
                        }
                    }
                } else {
                    Toast.makeText(ChukuScanActivity.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Replaces any filters on price with one that returns null. Under the InputFilter contract,
     * that keeps every edit as typed.
     */
    private void Unlock() {
        price.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return null;
            }
        } });
    }

    // 绑定界面控件
    public void Solidcolumn() {
        name = (EditText) findViewById(R.id.editText1);
        price = (EditText) findViewById(R.id.price_edit);
        number = (EditText) findViewById(R.id.quantity_edit);
        total = (EditText) findViewById(R.id.amount_edit);
        type = (Spinner) findViewById(R.id.spinner_type);
        colour = (Spinner) findViewById(R.id.spinner_colour);
        titletxt = (TextView) this.findViewById(R.id.title_txt);
        title_back = (LinearLayout) this.findViewById(R.id.title_back);

        lView = (ListView) this.findViewById(R.id.listview);
        addition = (Button) this.findViewById(R.id.button1);
        ensure = (ImageView) this.findViewById(R.id.bottom_sure);
        title_other = (LinearLayout) this.findViewById(R.id.title_other);
        allmoney1 = (EditText) this.findViewById(R.id.allmoney);

        // TYPE_NULL stops the soft keyboard from offering text entry for the scan field. Text
        // still reaches it through key events and setText, and onKey handles Enter.
        name.setInputType(InputType.TYPE_NULL);

        tv_bh = (TextView) this.findViewById(R.id.tv_bh_input);
        tv_xh = (TextView) this.findViewById(R.id.tv_gg_input);
        tv_pch = (TextView) this.findViewById(R.id.tv_pch_input);
        rb_single = (RadioButton) this.findViewById(R.id.rb_single);
        rb_double = (RadioButton) this.findViewById(R.id.rb_double);
    }

    public void Spinner1(String color) {

    }

    public void Spinner2(String size) {

    }

    /**
     * Gives the ListView a fresh empty list and adapter; initListAllPersons1 later appends to this
     * same list.
     */
    public void initListAllPersons() {
        list = new ArrayList<Article>();
        adapter = new ListviewAdapte(this, list);
        lView.setAdapter(adapter);
    }

    // 向列表添加一条记录并刷新Listview
    public void initListAllPersons1(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR, String gOODS_SIZE, double qTY, double aMOUNT, String photo, String ori_barcode) {
        if (lView.getChildCount() < 0) {
            list = new ArrayList<Article>();
        }

        // Appends to the shared list, then builds a new adapter over it on every call, which
        // redraws all rows. In local-data mode the ListviewBjAdapte is used instead.
        list.add(new Article(gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, aMOUNT, photo, ori_barcode));
        if (GU.getislocaldata()) {
            adapterBj = new ListviewBjAdapte(this, list);
            // When a row is edited, the adapter calls back and allmoney1 is recomputed as the sum
            // of all row quantities; rows of 2 and 3.5 show 5.5.
            adapterBj.setChangeListenner(new IEditorChange() {

                @Override
                public void getText(String str, int num) {
                    ArrayList<String> list7 = new ArrayList<String>();
                    Log.v("activity22", list.size() + "ff" + num);
                    for (int i = 0; i < list.size(); i++) {
                        double ally = list.get(i).getQTY();
                        list7.add(ally + "");
                    }

                    double sd = 0.00;
                    for (int i = 0; i < list7.size(); i++) {
                        sd += Double.parseDouble(list7.get(i));
                        Log.v("activity", sd + "");
                    }
                    allmoney1.setText(sd + "");

                }
            });
            lView.setAdapter(adapterBj);
        } else {
            adapter = new ListviewAdapte(this, list);
            // Same recomputation as the local-data branch, for the plain adapter.
            adapter.setChangeListenner(new IEditorChange() {

                @Override
                public void getText(String str, int num) {
                    ArrayList<String> list7 = new ArrayList<String>();
                    Log.v("activity22", list.size() + "ff" + num);
                    for (int i = 0; i < list.size(); i++) {
                        double ally = list.get(i).getQTY();
                        list7.add(ally + "");
                    }

                    double sd = 0.00;
                    for (int i = 0; i < list7.size(); i++) {
                        sd += Double.parseDouble(list7.get(i));
                        Log.v("activity", sd + "");
                    }
                    allmoney1.setText(sd + "");
                }
            });
            lView.setAdapter(adapter);
        }

    }

    /**
     * Only the back area is registered with this listener; a click there closes the screen without
     * submitting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:// 退出
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned Intent the scan field is left as it was; resultCode is not checked.
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 4000:// 物料二维码扫描
                    name.setText("");
                    name.setFocusable(true);
                    name.requestFocus();
                    // A missing "result" extra becomes "", which checkData then sends as an empty
                    // bar_id.
                    name.setText(bundle.getString("result") == null ? "" : bundle.getString("result").trim());
                    checkData(name.getText().toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the code to the server together with the dealer, user and sheet ids. A reply whose
     * "result" is "1" carries a data array, handled by its length: none, one, or several matches.
     * An unrecognised mobtag sends an empty actiontype.
     */
    public void checkData(String ID) {
        ID = ID == null ? "" : ID.trim();
        String actiontype = "";
        if (mobtag.equals("wlck")) {
            actiontype = "wl_outstock_check_company_barcode";
        } else if (mobtag.equals("cpck")) {
            actiontype = "goods_outstock_check_company_barcode";
        }

        JSONObject js = new JSONObject();
        try {
            js.put("actiontype", actiontype);// 动作标识
            js.put("bar_id", ID);
            js.put("that_party_id", company);
            js.put("user_id", GU.getUser());
            js.put("sheet_id", sheet_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", js, this, new MessageListener() {
            @Override
            public void onMessageListener(String result) {

                // The null test runs first, so a null result is ignored like an empty one.
                if (result == null || result.equals("")) {

                } else {
                    List<EntityQRCheck> listQR = new ArrayList<EntityQRCheck>();

                    try {
                        JSONObject jsobj = new JSONObject(result);
                        // Success is read from "result" here, not from "status" as in
                        // insotckHandler. A missing key throws a JSONException, which is caught
                        // and only printed.
                        String state = jsobj.getString("result");
                        if (state.equals("1")) {
                            JSONArray jsobj1 = jsobj.getJSONArray("data");
                            int length = jsobj1.length();
                            Log.v("ss", length + "********************************************************************************" + result);

                            // No match: beep pattern 4, then the scan field is cleared and
                            // refocused for the next code.
                            if (length == 0) {

                                BeepUtilsObj.playBeepSoundAndVibrate(ChukuScanActivity.this, 4);
                                name.setFocusable(true);
                                name.setFocusableInTouchMode(true);
                                name.requestFocus();
                                name.setText("");

                            } else if (length == 1) {
                                for (int i = 0; i < length; i++) {
                                    String GOODS_ID = jsobj1.getJSONObject(i).getString("GOODS_ID");
                                    // An empty GOODS_ID marks the code as a storage location. It
                                    // is kept in thechuwei, shown in text_wlcw and sent with the
                                    // later submit.
                                    if (GOODS_ID.equals("")) {
                                        String barcode = jsobj1.getJSONObject(i).getString("BARCODE");
                                        System.out.println(barcode);
                                        thechuwei = barcode;
                                        text_wlcw.setText(thechuwei);

                                        name.setFocusable(true);
                                        name.setFocusableInTouchMode(true);
                                        //设置扫描二维码可编辑焦点
                                        name.requestFocus();
                                        name.setText("");
                                    } else {
                                        String GOODS_COLOR = jsobj1.getJSONObject(i).getString("GOODS_COLOR");
                                        String GOODS_NAME = jsobj1.getJSONObject(i).getString("GOODS_NAME");
                                        String GOODS_SIZE = jsobj1.getJSONObject(i).getString("GOODS_SIZE");
                                        String QTY = jsobj1.getJSONObject(i).getString("QTY");
                                        String UNIT_PRICE = jsobj1.getJSONObject(i).getString("UNIT_PRICE");
                                        extinfo = jsobj1.getJSONObject(i).getString("INFO");
                                        if (extinfo != null && !extinfo.equals("")) {
                                            Toast.makeText(ChukuScanActivity.this, extinfo, 3000).show();
                                        }
                                        // maxNum is set before the quantity is written below, so
                                        // the quantity watcher checks against this item's stock
                                        // rather than the previous item's.
                                        maxNum = jsobj1.getJSONObject(i).getString("stock_qty");
                                        if (maxNum == null || maxNum.equals("")) {
                                            maxNum = "0";
                                        }
                                        Log.v("ss", maxNum + "********************************************************************************" + result);

                                        double Qty = Double.valueOf(QTY);// 数量
                                        double UnitPrice = Double.valueOf(UNIT_PRICE);// 零售价
                                        Spinner1(GOODS_COLOR);
                                        Spinner2(GOODS_SIZE);
                                        price.setText(UNIT_PRICE);
                                        ChukuScanActivity.this.GOODS_NAME = GOODS_NAME;
                                        PHOTO = "";

                                        tv_bh.setText(GOODS_ID);
                                        tv_xh.setText(GOODS_SIZE);
                                        tv_pch.setText(GOODS_COLOR);
                                        // Writing the server quantity fires setResult1; if it
                                        // exceeds maxNum, the field is reset to "0".
                                        number.setText(QTY);
                                        number.requestFocus();// 获取焦点
                                        number.setSelection(0, number.getText().length());// 选中整个文本

                                        // An empty stock_qty is recorded as 0, the same bound
                                        // as maxNum.
                                        totalmap.put(GOODS_ID, Double.valueOf(maxNum));

                                        // Closes the two-part confirm dialog once the combined
                                        // code has resolved to an item.
                                        if (myDialog2 != null) {
                                            myDialog2.dismiss();
                                        }

                                    }
                                }
                            } else if (length > 1) {
                                // For several matches, stock is recorded for every candidate; the
                                // chosen one's stock becomes maxNum in the picker's callback.
                                listqr.clear();
                                for (int i = 0; i < length; i++) {
                                    String GOODS_ID = jsobj1.getJSONObject(i).getString("GOODS_ID");
                                    // A location row in a multi-row reply is handled as in the
                                    // single-row case; only rows with a goods id become picker
                                    // candidates.
                                    if (GOODS_ID.equals("")) {
                                        String barcode = jsobj1.getJSONObject(i).getString("BARCODE");
                                        System.out.println(barcode);
                                        thechuwei = barcode;
                                        text_wlcw.setText(thechuwei);
                                        name.setFocusable(true);
                                        name.setFocusableInTouchMode(true);
                                        //设置扫描二维码可编辑焦点
                                        name.requestFocus();
                                        name.setText("");
                                    } else {
                                        String GOODS_COLOR = jsobj1.getJSONObject(i).getString("GOODS_COLOR");
                                        String GOODS_NAME = jsobj1.getJSONObject(i).getString("GOODS_NAME");
                                        String GOODS_SIZE = jsobj1.getJSONObject(i).getString("GOODS_SIZE");
                                        String QTY = jsobj1.getJSONObject(i).getString("QTY");
                                        String UNIT_PRICE = jsobj1.getJSONObject(i).getString("UNIT_PRICE");
                                        extinfo = jsobj1.getJSONObject(i).getString("INFO");
                                        if (extinfo != null && !extinfo.equals("")) {
                                            Toast.makeText(ChukuScanActivity.this, extinfo, 3000).show();
                                        }
                                        number.setText("1");// 数量
                                        number.requestFocus();
                                        number.setSelection(0, number.getText().length());// 选中整个文本

                                        entityqr = new EntityQRCheck(GOODS_ID, GOODS_COLOR, GOODS_NAME, GOODS_SIZE, QTY, UNIT_PRICE);
                                        listqr.add(entityqr);

                                        String STOCK_QTY = jsobj1.getJSONObject(i).getString("stock_qty");
                                        if (STOCK_QTY == null || STOCK_QTY.equals("")) {
                                            STOCK_QTY = "0";
                                        }
                                        totalmap.put(GOODS_ID, Double.valueOf(STOCK_QTY));

                                    }
                                }

                                // The picker shows listqr. When the user picks one, setdata fills
                                // the same fields as the single-match branch.
                                qrckeck = new QRcodeCheck(ChukuScanActivity.this, listqr, R.style.Dialog);
                                qrckeck.setDialogListener(new com.lv.newadapter.DialogListener() {
                                    @Override
                                    public void setdata(String GOODS_ID, String GOODS_COLOR, String GOODS_NAME, String GOODS_SIZE, String QTY, String UNIT_PRICE) {
                                        // totalmap was filled for every candidate above, so the
                                        // chosen id's stock becomes the bound before the quantity
                                        // is written and checked.
                                        maxNum = String.valueOf(totalmap.get(GOODS_ID));
                                        Spinner1(GOODS_COLOR);
                                        Spinner2(GOODS_SIZE);
                                        price.setText(UNIT_PRICE);
                                        ChukuScanActivity.this.GOODS_NAME = GOODS_NAME;
                                        PHOTO = "";
                                        tv_bh.setText(GOODS_ID);
                                        tv_xh.setText(GOODS_SIZE);
                                        tv_pch.setText(GOODS_COLOR);
                                        number.setText(QTY);
                                        number.requestFocus();// 获取焦点
                                        number.setSelection(0, number.getText().length());// 选中整个文本
                                    }

                                });
                                qrckeck.show();
                                if (myDialog2 != null) {
                                    myDialog2.dismiss();
                                }
                            }
                        } else {
                            // Shown for any "result" other than "1".
                            Toast.makeText(ChukuScanActivity.this, "该产品不属于该经销商", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Looks up a code either locally through helper or remotely through a JhThread, whose reply
     * arrives in insotckHandler. A code containing "-" loads every matching row into the list; any
     * other code fills the entry fields for one item. The two length branches differ only in the
     * remote message code for codes without "-": 67 for 13 characters, 60 otherwise.
     */
    public void getData(String editxt) {
        // The char array length equals the string's length in UTF-16 units.
        if (editxt.toString().toCharArray().length == 13) {
            if (GU.getislocaldata()) {
                Log.v("ss", helper.chaxu_jhd(editxt.toString()).size() + "dafagdfg");
                if (indexOfString(editxt, dest)) {
                    // Each stored row is appended, and the total is set to the sum of quantity ×
                    // unit price, as in handler case 66.
                    List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
                    ArrayList<String> list7 = new ArrayList<String>();
                    for (int i = 0; i < list_jh.size(); i++) {
                        String str = list_jh.get(i).getGOODS_ID();
                        String str1 = list_jh.get(i).getGOODS_NAME();
                        String str2 = list_jh.get(i).getGOODS_COLOR();
                        String str3 = list_jh.get(i).getGOODS_SIZE();
                        double str4 = Double.valueOf(list_jh.get(i).getQTY());
                        double str5 = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
                        String str6 = list_jh.get(i).getPHOTO();
                        String str7 = list_jh.get(i).getori_barcode();
                        initListAllPersons1(str, str1, str2, str3, str4, str5, str6, str7);
                        Log.v("activity23", str + str1 + str2 + str3 + str4 + str5);
                        double ally = str4 * str5;
                        list7.add(ally + "");
                    }
                    Log.v("sda23", helper.chaxu_jhd(editxt).size() + "dsda");
                    double sd = 0.00;
                    for (int i = 0; i < list7.size(); i++) {
                        sd += Double.parseDouble(list7.get(i));
                        Log.v("activity", sd + "");
                    }
                    allmoney1.setText(sd + "");
                } else {
                    number.setText("1");
                    number.requestFocus();
                    number.setSelection(0, number.getText().length());// 选中整个文本

                    // Fills the fields from the stored item for this code and the current user,
                    // with the quantity preset to 1.
                    Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
                    String str4 = list_good.getGOODS_NAME();
                    GOODS_NAME = str4;
                    String str1 = list_good.getGOODS_COLOR();
                    Spinner1(str1);
                    String str2 = list_good.getGOODS_SIZE();
                    Spinner2(str2);
                    double str3 = list_good.getUNIT_PRICE();
                    price.setText(str3 + "");
                    GOODS_NAME = str4;
                    Log.v("ssew", str1 + str2 + str3 + str4);
                }
                myDialog.MyDismiss();// 提示语
            } else {
                Log.v("sd00", "sda");
                if (indexOfString(editxt, dest)) {
                    // The worker receives the scan field's current text rather than editxt.
                    Thread wThread = new Thread(new JhThread(insotckHandler, 66, name.getText().toString(), ChukuScanActivity.this));
                    wThread.start();
                } else {
                    Thread wThread = new Thread(new JhThread(insotckHandler, 67, name.getText().toString(), ChukuScanActivity.this));
                    wThread.start();
                }

            }
        } else {
            if (GU.getislocaldata()) {
                Log.v("ss", helper.chaxu_jhd(editxt.toString()).size() + "dafagdfg");
                if (indexOfString(editxt, dest)) {
                    List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
                    ArrayList<String> list7 = new ArrayList<String>();
                    for (int i = 0; i < list_jh.size(); i++) {
                        String str = list_jh.get(i).getGOODS_ID();
                        String str1 = list_jh.get(i).getGOODS_NAME();
                        String str2 = list_jh.get(i).getGOODS_COLOR();
                        String str3 = list_jh.get(i).getGOODS_SIZE();
                        double str4 = Double.valueOf(list_jh.get(i).getQTY());
                        double str5 = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
                        String str6 = list_jh.get(i).getPHOTO();
                        String str7 = list_jh.get(i).getori_barcode();
                        initListAllPersons1(str, str1, str2, str3, str4, str5, str6, str7);
                        Log.v("activity23", str + str1 + str2 + str3 + str4 + str5);
                        double ally = str4 * str5;
                        list7.add(ally + "");
                    }

                    double sd = 0.00;
                    for (int i = 0; i < list7.size(); i++) {
                        sd += Double.parseDouble(list7.get(i));
                        Log.v("activity", sd + "");
                    }
                    allmoney1.setText(sd + "");
                } else {
                    number.setText("1");
                    number.requestFocus();
                    number.setSelection(0, number.getText().length());// 选中整个文本

                    Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
                    String str4 = list_good.getGOODS_NAME();
                    GOODS_NAME = str4;
                    String str1 = list_good.getGOODS_COLOR();
                    Spinner1(str1);
                    String str2 = list_good.getGOODS_SIZE();
                    Spinner2(str2);
                    double str3 = list_good.getUNIT_PRICE();
                    price.setText(str3 + "");
                    GOODS_NAME = str4;
                    Log.v("ssew", str1 + str2 + str3 + str4);
                }
                myDialog.MyDismiss();// 提示语
            } else {
                Log.v("sd00", "sda");
                if (indexOfString(editxt, dest)) {
                    Thread wThread = new Thread(new JhThread(insotckHandler, 66, name.getText().toString(), ChukuScanActivity.this));
                    wThread.start();
                } else {
                    Thread wThread = new Thread(new JhThread(insotckHandler, 60, name.getText().toString(), ChukuScanActivity.this));
                    wThread.start();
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

    /**
     * Only editText1 registers this listener and gets code 4000. Returning false leaves the long
     * press unconsumed, so the view's default long-press handling still runs.
     */
    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent();
        intent.setClass(ChukuScanActivity.this, MipcaActivityCapture.class);
        int requestCode = 0;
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
     * Only the down event of Enter is handled and consumed; the matching up event and other keys
     * return false and pass on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            int ids = v.getId();
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (ids) {
                    case R.id.editText1:
                        // 处理扫描事件
                        final String editxt = name.getText().toString().trim();
                        // editxt comes from a trimmed string, so only the empty test can match; an
                        // empty scan opens an error dialog.
                        if (editxt == null || editxt.equals("")) {
                            PDAMethods.errorDialog("请扫描", ChukuScanActivity.this);
                            break;
                        }

                        // In double mode, the first Enter sets firstScan to 1 and stores the first
                        // half. The second sets it back to 0 and falls through to the pair dialog.
                        // Single mode always resets it to 0, so switching double mode on starts a
                        // fresh pair.
                        if (rb_double.isChecked()) {
                            if (firstScan == 0) {
                                firstScan++;
                            } else {
                                firstScan = 0;
                            }
                        } else {
                            firstScan = 0;
                        }
                        Log.w("双被选中", String.valueOf(rb_double.isChecked()));
                        Log.w("是否", String.valueOf(firstScan));
                        if (rb_double.isChecked() && firstScan == 1) { //选中并且是第一次扫描
                            strTemp1 = editxt;
                            Toast.makeText(this, "请扫描第二段条码", Toast.LENGTH_SHORT).show();
                            name.setFocusable(true);
                            name.setFocusableInTouchMode(true);
                            //设置扫描二维码可编辑焦点
                            name.requestFocus();
                            name.setText("");
                            break;
                        }
                        //双段扫描的第二段
                        if (rb_double.isChecked()) {
                            strTemp2 = editxt;
                            firstScan = 0;
                            myDialog2 = new MyDialogHint(ChukuScanActivity.this);
                            myDialog2.setTitle("确认条码");
                            myDialog2.setMessage("第一段:" + strTemp1 + "\n" + "第二段:" + strTemp2);
                            // The halves are joined with a comma, so "AB1" and "CD2" give
                            // "AB1,CD2", sent as one bar_id. The joined string is captured here,
                            // so clearing strTemp1 and strTemp2 below leaves it unchanged.
                            final String str = strTemp1 + "," + strTemp2;
                            myDialog2.setYesOnclickListener("确定", new MyDialogHint.onYesOnclickListener() {

                                @Override
                                public void onYesClick() {
                                    // checkData also calls myDialog2.dismiss when the lookup
                                    // resolves to an item.
                                    checkData(str);
                                    myDialog2.dismiss();


                                }
                            });
                            myDialog2.setNoOnclickListener("取消", new MyDialogHint.onNoOnclickListener() {

                                @Override
                                public void onNoClick() {

                                    // Cancel drops both halves and readies the field for a new
                                    // first half; firstScan is already 0.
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
                            break;
                        }
                        //扫描条码查询信息
                        checkData(editxt);

                        break;
                    default:
                        break;
                }
                return true;
            }
        } catch (Exception ex) {
            // Any exception while handling the key shows its message in a dialog, and the key is
            // reported as not handled.
            PDAMethods.errorDialog(ex.getMessage(), ChukuScanActivity.this);
        }
        return false;
    }

    /**
     * Returns true when dest occurs anywhere in src, so "A-12" with "-" gives true. An empty dest
     * matches any src, because indexOf("") returns 0.
     */
    public static boolean indexOfString(String src, String dest) {
        boolean flag = false;
        if (src.indexOf(dest) == -1) {
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Shows a two-field dialog; "是" logs the first field's text, and neither button stores
     * anything.
     */
    protected void showAddDialog() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.activity_logistics_set, null);
        EditText editTextName = (EditText) textEntryView.findViewById(R.id.editTextLogisCom);
        EditText text = (EditText) textEntryView.findViewById(R.id.editTextLogisNo);
        final AlertDialog.Builder ad1 = new android.app.AlertDialog.Builder(this);
        ad1.setTitle("物流信息:");
        ad1.setIcon(android.R.drawable.ic_dialog_info);
        ad1.setView(textEntryView);
        ad1.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Log.i("111111", editTextName.getText().toString());
            }
        });
        ad1.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        ad1.show();
    }

    // 联网数据上传
    public void post() {
        System.out.println(PDACommonUrl.Path);

        JSONObject js = new JSONObject();

        // An unrecognised mobtag sends an empty actiontype.
        String actiontype = "";
        if (mobtag.equals("wlck")) {
            actiontype = "wl_savedata_barId_out";
        } else if (mobtag.equals("cpck")) {
            actiontype = "goods_savedata_barId_out";
        }

        try {
            js.put("actiontype", actiontype);// 动作标识
            js.put("user_id", GU.getUser());// 制单人
            js.put("bar_id", ids);// 物料编码+颜色+数量+原始条码
            js.put("that_party_id", company);// 经销商ID
            js.put("sheet_id", sheet_id);
            // djtype is sent under two keys and thechuwei under three, each with identical values.
            js.put("wl_outstocktype", djtype);
            js.put("goods_outstocktype", djtype);
            js.put("wlcw", thechuwei);// 仓位序号
            js.put("cpcw", thechuwei);// 仓位序号
            js.put("chuwei", thechuwei);// 仓位

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtils.getDataByJsonUrl_Syn(PDACommonUrl.Path + "scm/pda", js, this, new MessageListener() {
            @Override
            public void onMessageListener(String result) {
                // A null or empty result shows the failure toast.
                if (result == null || result.equals("")) {

                    Toast.makeText(ChukuScanActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsobj = new JSONObject(result);
                        String state = jsobj.getString("result");
                        // Only a "result" of "1" closes the screen; on any other reply the list
                        // stays, so it can be sent again.
                        if (state.equals("1")) {
                            Toast.makeText(ChukuScanActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChukuScanActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every reply, including one that threw a JSONException above.
                myDialog.MyDismiss();// 提示语
            }
        });
    }

    /**
     * Copies each row into an Info, wraps the list in an Info1 with status "ok" and serialises it
     * with Gson. The JSON goes to a JhThread under code 65, and handler case 65 clears the screen
     * on success. Nothing happens when no row view is attached.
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
            // 生成JSON数据
            String jsons = gson.toJson(info1);
            // The last argument passes the value of GU.getIsRemember_zdrk to the worker.
            Thread wThread = new Thread(new JhThread(jsons, insotckHandler, 65, ChukuScanActivity.this, GU.getIsRemember_zdrk()));
            wThread.start();
            name.requestFocus();
        }
    }

    /**
     * Writes each row to the local store through helper.insert_jh, passing quantity and price as
     * text and "0" last. It then clears the form as handler case 65 does, using adapterBj, which
     * only the local-data branch of initListAllPersons1 creates.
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
            BeepUtilsObj.playBeepSoundAndVibrate(this, 13);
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
        // On returning to this screen the scan field takes focus, and toggleSoftInput with
        // HIDE_NOT_ALWAYS toggles the soft keyboard.
        name.requestFocus();
        InputMethodManager imm = (InputMethodManager) name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A key with code 120 refocuses and clears the scan field; the event still goes on to the
        // default handling.
        if (keyCode == 120) {

            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            //设置扫描二维码可编辑焦点
            name.requestFocus();
            name.setText("");

        }

        return super.onKeyDown(keyCode, event);
    }

    /*
     * 校验输入数量是否超过库存
     */
    private void setResult1(EditText et1)
    {
        try {

            // Empty or non-numeric text throws a NumberFormatException, which is caught, so no
            // check happens. With maxNum "5", typing 6 shows the shortage toast and resets the
            // field to "0".
            inputQty = Double.valueOf(et1.getText().toString());
            Log.e(Tag, "maxNum:" + maxNum + "=============================================");
            Log.e(Tag, "a:" + inputQty + "=============================================");

            if (inputQty > Double.valueOf(maxNum)) {
                Toast.makeText(this, "库存不足!", Toast.LENGTH_SHORT).show();
                et1.setText("0");

            }

        } catch (NumberFormatException e) {

            e.printStackTrace();
        }

    }
}
