/*
 * Runs the material stock-in scanning screen. A barcode typed or scanned into the name field goes
 * through onKey, or through onLongClick and onActivityResult, to checkdata. checkdata asks the
 * server about the current sheet and fills the item fields, and it records each item's remaining
 * quantity in totalmap. The add button then adds the quantity to scanmap and appends an Article
 * row through initListAllPersons1. The title_other button joins every row into ids, and postData
 * submits them. getData and uploading start JhThread workers whose replies come back through
 * insotckHandler, keyed by the message code in arg1.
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.zalsafen.pda.listview.PaginationListView.OnLoadListener;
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
 * 这个是入库扫描类
 */
public class RKSMActivity extends Activity implements OnKeyListener, OnClickListener, View.OnLongClickListener,
        OnTouchListener, OnLoadListener {
    /**
     * Field showing the running total. The add button, handler code 66, getData and the list
     * editor callbacks all write to it, and a successful upload clears it.
     */
    public static EditText allmoney1;
    private LinearLayout title_back;
    /**
     * Set by the spinner listeners from persons1 and persons2 at the selected position.
     */
    private String selected, selected1;
    private List<Person> persons, persons1, persons2;
    private Spinner type, colour;
    private EditText name, price, number, total;
    private Button addition;
    private TextView titletxt;
    private ImageView ensure;
    private LinearLayout title_other;
    private TextView tv_bh;
    private TextView tv_xh;
    private TextView tv_pch;
    private TextView text_wlcw;
    private RadioButton rb_single;
    private RadioButton rb_double;
    private MyprogressDialog myDialog;
    private String[] goods_color, goods_size;

    public static final String Tag = "Activity_RKSM";
    /**
     * Shared singletons. GU supplies the user id, the local-data switch and the current-scan tag,
     * and BeepUtilsObj plays the numbered sounds and vibrations.
     */
    private GlobaUtils GU = GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
    private boolean isrunning = false;
    public ListView lView = null;
    public boolean show;
    /**
     * The next four fields, plus djtype, are copied from the launching Intent in onCreate;
     * sheet_id and that_party_id are sent with every submission.
     */
    String company_id;
    String smtype;
    String sheet_id;
    String that_party_id;
    private ListviewAdapte adapter = null;
    private ListviewBjAdapte adapterBj = null;
    /**
     * Rows shown in the ListView. initListAllPersons1 appends to it, and the submit loop,
     * uploading and uploadingjh read it back in order.
     */
    private List<Article> list;
    /**
     * Scratch buffers for uploading: each list row becomes an Info, and the Info list is wrapped
     * in an Info1 before Gson serializes it.
     */
    ArrayList<Info> list3;
    ArrayList<Info1> list4;
    Info info;
    Info1 info1;
    private String ids = "";
    SpinnerAdapte ColorAdapter;
    SpinnerAdapte SizeAdapter;
    Fangfa helper;
    int toPage = 1;
    /**
     * Current-item fields: checkdata, the handler and getData fill them, and the add button reads
     * them to build the next Article.
     */
    private String maker = "";
    private String GOODS_ID = "";
    private String GOODS_NAME = "";
    private String GOODS_COLOR = "";
    private String GOODS_SIZE = "";
    private double QTY = 0;
    private double ALLMONEY = 0;
    private double UNIT_PRICE = 0;
    private double AMOUNT = 0;
    private String PHOTO = "";
    /**
     * Raw text of the name field at the moment the add button is pressed, stored with the row and
     * sent as the last part of each ids segment.
     */
    private String ori_barcode = "";
    /**
     * getData tests scanned codes for this hyphen: codes that contain it take the multi-row path
     * (chaxu_jhd locally, message 66 over the network), others look up a single item.
     */
    private String dest = "-";
    private String maxNum = "0";
    private String maxNum2 = "0";
    private double pendingAmount = 0;
    /**
     * Set from the BARCODE of a checkdata row whose GOODS_ID is empty, and sent as "wlcw" by
     * postData.
     */
    private String thewlcw = "";
    private String OrderId = "";
    /**
     * Keyed by GOODS_ID. scanmap accumulates quantities added with the add button, and totalmap
     * holds YS_QTY minus SS_QTY from the latest checkdata reply, e.g. 10 and 4 give 6. onCreate
     * creates both maps again.
     */
    public static Map<String, Double> scanmap;
    public static Map<String, Double> totalmap;
    /**
     * Toggles between 0 and 1 in two-part mode; 1 means the first half has been read and the next
     * Enter supplies the second.
     */
    private int firstScan = 0;
    /**
     * Hold the first and second halves of a two-part scan until the confirmation dialog is built.
     */
    String strTemp1 = "", strTemp2 = "";
    private MyDialogHint myDialog2;
    /**
     * Intent extra that forms the title, chooses the checkdata action type and is sent as
     * wl_instocktype.
     */
    String djtype = "";
    /**
     * Candidate rows for the QRcodeCheck chooser when checkdata returns more than one item;
     * cleared before each fill.
     */
    List<EntityQRCheck> listqr = new ArrayList<EntityQRCheck>();
    QRcodeCheck qrckeck;
    EntityQRCheck entityqr;
    /**
     * Receives JhThread replies on the main thread. msg.obj is a JSON string with a "status"
     * field, and msg.arg1 is the code the request was started with.
     */
    @SuppressLint("HandlerLeak")
    Handler insotckHandler = new Handler() {

        @SuppressLint({"NewApi", "DefaultLocale"})
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                String status;
                try {
                    final JSONObject strObject = new JSONObject(msg.obj.toString());
                    status = strObject.getString("status");
                    // Codes 60 and 67 fill the form for one item. Code 66 appends every returned
                    // row to the list. Code 65 reports the upload started by uploading.
                    switch (msg.arg1) {
                        case 60:
                            if (status.equals("ok")) {
                                // Focus and select the whole quantity so the next typed value
                                // replaces it.
                                number.requestFocus();
                                number.setSelection(0, number.getText().length());
                                JSONArray strArray = strObject.getJSONArray("data");

                                // Each row overwrites price, GOODS_NAME and PHOTO, so when several
                                // rows arrive the last one is what the form shows.
                                for (int i = 0; i < strArray.length(); i++) {

                                    final String str1 = strArray.getJSONObject(i).getString("GOODS_COLOR");
                                    Spinner1(str1);
                                    final String str2 = strArray.getJSONObject(i).getString("GOODS_SIZE");
                                    Spinner2(str2);
                                    final String str3 = strArray.getJSONObject(i).getString("UNIT_PRICE");

                                    price.setText(str3);
                                    final String str4 = strArray.getJSONObject(i).getString("GOODS_NAME");
                                    final String str5 = strArray.getJSONObject(i).getString("GOODS_PIC");
                                    GOODS_NAME = str4;
                                    PHOTO = str5;
                                }

                            } else {
                                // 播放失败声音
                                BeepUtilsObj.playBeepSoundAndVibrate(RKSMActivity.this, 4);
                                name.requestFocus();
                                name.setText("");
                            }

                            break;
                        case 66:
                            // 根据条码检索
                            if (status.equals("ok")) {

                                // Each row is appended with an empty ori_barcode, and the total is
                                // the sum of QTY times UNIT_PRICE, e.g. 2 × 3.5 plus 1 × 4 shows
                                // 11.0.
                                JSONArray strArray = strObject.getJSONArray("data");
                                List<String> list7 = new ArrayList<String>();
                                for (int i = 0; i < strArray.length(); i++) {
                                    final String str1 = strArray.getJSONObject(i).getString("GOODS_ID");
                                    final String str2 = strArray.getJSONObject(i).getString("GOODS_NAME");
                                    final String str3 = strArray.getJSONObject(i).getString("GOODS_COLOR");
                                    final String str4 = strArray.getJSONObject(i).getString("GOODS_SIZE");

                                    final double str5 = Double.valueOf(strArray.getJSONObject(i).getString("QTY"));
                                    final double str6 = Double.valueOf(strArray.getJSONObject(i).getString("UNIT_PRICE"));
                                    final String str7 = strArray.getJSONObject(i).getString("GOODS_PIC");

                                    String str = "";

                                    initListAllPersons1(str1, str2, str3, str4, str5, str6, str7, str);
                                    double ally = str5 * str6;
                                    list7.add(ally + "");

                                }
                                // Sums the per-row products, which were stored as strings in
                                // list7, by parsing each one back.
                                double sd = 0;
                                for (int i = 0; i < list7.size(); i++) {
                                    sd += Double.parseDouble(list7.get(i));
                                    Log.v("activity", sd + "");
                                }

                                allmoney1.setText("" + sd);

                            } else {
                                // 播放失败声音
                                BeepUtilsObj.playBeepSoundAndVibrate(RKSMActivity.this, 4);
                            }
                            break;
                        case 65:
                            // On success the form, the spinner adapters, the list adapter and the
                            // total are reset, ready for the next receipt.
                            if (status.equals("ok")) {
                                // 播放成功声音
                                BeepUtilsObj.playBeepSoundAndVibrate(RKSMActivity.this, 13);
                                // 刷新数据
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
                                // 播放失败声音
                                BeepUtilsObj.playBeepSoundAndVibrate(RKSMActivity.this, 14);
                            }

                            break;
                        // Handled exactly like code 60; getData sends 67 for 13-character codes
                        // without a hyphen when it uses the network.
                        case 67:
                            if (status.equals("ok")) {
                                number.requestFocus();
                                number.setSelection(0, number.getText().length());
                                final JSONArray strArray = strObject.getJSONArray("data");

                                for (int i = 0; i < strArray.length(); i++) {

                                    final String str1 = strArray.getJSONObject(i).getString("GOODS_COLOR");
                                    Spinner1(str1);
                                    final String str2 = strArray.getJSONObject(i).getString("GOODS_SIZE");
                                    Spinner2(str2);
                                    final String str3 = strArray.getJSONObject(i).getString("UNIT_PRICE");

                                    price.setText(str3);
                                    final String str4 = strArray.getJSONObject(i).getString("GOODS_NAME");
                                    final String str5 = strArray.getJSONObject(i).getString("GOODS_PIC");
                                    GOODS_NAME = str4;
                                    PHOTO = str5;
                                }

                            } else {
                                // 播放失败声音
                                BeepUtilsObj.playBeepSoundAndVibrate(RKSMActivity.this, 4);
                                name.requestFocus();
                                name.setText("");
                            }

                            break;

                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
            // Reached after the switch completes or after a JSONException is caught, and also when
            // msg.obj is null, so the progress dialog closes for those replies.
            myDialog.MyDismiss();
        }
    };

    /**
     * Extras are read before addWidget because addWidget builds the title from djtype.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rksm);
         sheet_id = this.getIntent().getStringExtra("sheet_id");
         company_id = this.getIntent().getStringExtra("company_id");
         smtype = this.getIntent().getStringExtra("mobtag");
         that_party_id = this.getIntent().getStringExtra("that_party_id");
        djtype = this.getIntent().getStringExtra("djtype");
        // Keeps the soft keyboard hidden, since codes normally arrive as scanner keystrokes ending
        // with Enter.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ListviewAdapte.o = 8;
        helper = new Fangfa(RKSMActivity.this);
        addWidget();
        ensure.setVisibility(View.VISIBLE);
        // The maps are created again here, so quantities scanned on an earlier instance of this
        // screen do not carry over.
        totalmap = new HashMap<String, Double>();
        scanmap = new HashMap<String, Double>();
        myDialog = new MyprogressDialog(RKSMActivity.this);

        Toast.makeText(this, "RKSMActivity", 0).show();
    }

    // 添加组件
    public void addWidget() {
        myDialog = new MyprogressDialog(RKSMActivity.this);
        // Stores this screen's tag in the shared GlobaUtils instance and reads the current user
        // into maker.
        GU.setCurrentScan("Activity_RKSM");
        maker = GU.getUser();
        getIntent();

        // 初始化左控件
        Solidcolumn();
        // 尺码，色号默认选择第一项
        colour.setSelection(0);
        type.setSelection(0);

        titletxt.setText("物料入库-" + djtype);
        title_back.setOnClickListener(this);
        initListAllPersons();

        // Selection listeners copy the chosen entry's name into selected and selected1;
        // onNothingSelected falls back to the first entry while an item is still shown.
        colour.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selected = persons1.get(position).getPersonName().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (colour.getSelectedItem() != null) {
                    selected = persons1.get(0).getPersonName().toString();
                }

            }

        });
        type.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selected1 = persons2.get(position).getPersonName().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (type.getSelectedItem() != null) {
                    selected1 = persons2.get(0).getPersonName().toString();
                }

            }

        });
        // Collects the current item from the fields: GOODS_ID, size and colour come from the label
        // views that checkdata fills, and price and quantity come from the edit fields.
        addition.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ori_barcode = name.getText().toString();
                // 编号
                GOODS_ID = tv_bh.getText().toString();

                // 单价
                if (price.getText().toString().equals("")) {
                    UNIT_PRICE = 0;
                } else {
                    try {
                        UNIT_PRICE = Double.valueOf(price.getText().toString());
                    } catch (NumberFormatException e) {
                        UNIT_PRICE = 0;
                    }
                }
                // 应收数量
                if (number.getText().toString().equals("")) {
                    QTY = 0;
                } else {
                    try {
                        QTY = Double.valueOf(number.getText().toString());
                    } catch (NumberFormatException e) {
                        QTY = 0;
                    }
                }

                // 色号
                GOODS_COLOR = tv_pch.getText().toString();

                // 尺码
                GOODS_SIZE = tv_xh.getText().toString();
                // Only a non-zero quantity lets the row be added; for 0, including empty or
                // invalid text, the else branch beeps and asks for a scan first.
                if (GOODS_ID != null && QTY != 0) {
                    double alreadyscanqty = 0;

                    // For a GOODS_ID not yet in scanmap, get returns null and unboxing throws,
                    // which the empty catch absorbs, leaving 0.
                    try {
                        alreadyscanqty = scanmap.get(GOODS_ID);
                    } catch (Exception e) {
                    }
                    double canaddqty = 0;
                    // Likewise, with no totalmap entry for this id, canaddqty stays 0.
                    try {
                        canaddqty = totalmap.get(GOODS_ID) - alreadyscanqty;
                    } catch (Exception e) {
                    }
                    if (canaddqty >= QTY) {
                    } else {
                    }

                    // Adds this quantity to the running per-item count, e.g. 2 already scanned
                    // plus QTY 3 stores 5.0.
                    alreadyscanqty = alreadyscanqty + QTY;
                    scanmap.put(GOODS_ID, alreadyscanqty);
                    Toast.makeText(RKSMActivity.this, GOODS_ID + ":" + scanmap.get(GOODS_ID), Toast.LENGTH_SHORT).show();
                    // show() does not wait for an answer, so the beep and the row append below run
                    // at once. Both buttons then clear the form and put focus back on the scan
                    // field; "否" also hides the keyboard.
                    new AlertDialog.Builder(RKSMActivity.this).setTitle("提示").setMessage("是否扫描新的商品编码")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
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
                                        ColorAdapter.showInfo();
                                    }
                                    if (type.getSelectedItem() != null) {
                                        SizeAdapter.showInfo();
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
                                ColorAdapter.showInfo();
                            }
                            if (type.getSelectedItem() != null) {
                                SizeAdapter.showInfo();
                            }
                            name.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(title_back.getWindowToken(), 0);
                            dialog.dismiss();
                        }
                    }).show();

                    BeepUtilsObj.playBeepSoundAndVibrate(RKSMActivity.this, 7);

                    // The row stores UNIT_PRICE in the slot that initListAllPersons1 calls aMOUNT.
                    initListAllPersons1(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE, PHOTO,
                            ori_barcode);
                    // When the total field has text, this quantity is added to it, e.g. 5 and QTY
                    // 2 show 7.0. When the field is empty it shows this quantity alone.
                    if (!allmoney1.getText().toString().equals("")) {
                        ALLMONEY = Double.parseDouble(allmoney1.getText().toString());
                        ALLMONEY = QTY + ALLMONEY;
                        allmoney1.setText("" + ALLMONEY);
                    } else {
                        ALLMONEY = UNIT_PRICE * QTY;
                        allmoney1.setText("" + QTY);
                    }
                } else {
                    BeepUtilsObj.playBeepSoundAndVibrate(RKSMActivity.this, 8);
                    Toast.makeText(RKSMActivity.this, "请扫描条码后添加！", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // Recomputes the line amount whenever the price changes, e.g. 2.5 × 4 shows 10.0. If
        // either field is empty or unparsable, the amount field is blanked.
        price.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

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

        // Same recomputation driven by the quantity. A lone minus sign, the first character of a
        // negative quantity, leaves the amount blank rather than being parsed.
        number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!price.getText().toString().equals("") && !number.getText().toString().equals("")) {

                    if (!number.getText().toString().equals("-")) {
                        try {
                            QTY = Double.parseDouble(number.getText().toString());
                            UNIT_PRICE = Double.parseDouble(price.getText().toString());
                            AMOUNT = UNIT_PRICE * QTY;
                            total.setText("" + AMOUNT);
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
        number.setFocusableInTouchMode(true);

        // Enter on the scan field goes to onKey, and a long press goes to onLongClick, which opens
        // the camera scanner.
        name.setOnKeyListener(this);
        name.setOnLongClickListener(this);

        // Submit button. It needs at least one row view in the list, and it asks for confirmation
        // when text is still waiting in the scan field.
        title_other.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (lView.getChildCount() > 0) {
                    if (!name.getText().toString().equals("")) {
                        new AlertDialog.Builder(RKSMActivity.this).setTitle("提示").setMessage("有数据没添加确定要下一步吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirmed: the unadded code is dropped and the list is submitted as usual.
                                        name.setText("");
                                        // Clicks the button again, now with the scan field empty,
                                        // so the second pass takes the submit branch.
                                        title_other.performClick();

                                    }
                                }).setNegativeButton("取消", null).show();
                    } else {
                        // The dialog's running flag keeps a second tap from sending the same list
                        // twice while a request is pending; postData's callback dismisses the
                        // dialog.
                        myDialog.MyDialogStart();
                        if (!myDialog.getisrunning()) {
                            myDialog.setisrunning(true);
                            ids = "";
                            for (int i = 0; i < list.size(); i++) {
                                ids += list.get(i).getGOODS_ID() + "@" + list.get(i).getGOODS_COLOR() + "@"
                                        + list.get(i).getQTY() + "@" + list.get(i).getori_barcode()
                                        + ",";
                            }
                            postData();
                        }
                    }

                } else {
                    Toast.makeText(RKSMActivity.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    // 解锁编辑框
    private void Unlock() {
        // An InputFilter that returns null accepts every edit unchanged, so installing it as
        // price's only filter replaces any filter set on price before.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return null;
            }

        };
        price.setFilters(new InputFilter[]{filter});
    }

    // 初始化左控件
    public void Solidcolumn() {
        name = (EditText) findViewById(R.id.editText1);
        price = (EditText) findViewById(R.id.price_edit);
        number = (EditText) findViewById(R.id.quantity_edit);
        total = (EditText) findViewById(R.id.amount_edit);
        type = (Spinner) findViewById(R.id.spinner_type);
        colour = (Spinner) findViewById(R.id.spinner_colour);
        titletxt = (TextView) findViewById(R.id.title_txt);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        lView = (ListView) this.findViewById(R.id.listview);
        addition = (Button) this.findViewById(R.id.button1);
        ensure = (ImageView) this.findViewById(R.id.bottom_sure);
        title_other = (LinearLayout) this.findViewById(R.id.title_other);
        allmoney1 = (EditText) this.findViewById(R.id.allmoney);
        name.setInputType(InputType.TYPE_NULL);
        tv_bh = (TextView) this.findViewById(R.id.tv_bh_input);
        tv_xh = (TextView) this.findViewById(R.id.tv_gg_input);
        text_wlcw = (TextView) this.findViewById(R.id.text_wlcw);

        tv_pch = (TextView) this.findViewById(R.id.tv_pch_input);
        rb_single = (RadioButton) this.findViewById(R.id.rb_single);
        rb_double = (RadioButton) this.findViewById(R.id.rb_double);

    }

    public void Spinner1(String str1) {
    }

    public void Spinner2(String str2) {
    }

    /**
     * Starts with an empty row list bound to a fresh ListviewAdapte.
     */
    public void initListAllPersons() {
        list = new ArrayList<Article>();

        adapter = new ListviewAdapte(this, list);
        lView.setAdapter(adapter);
    }

    /**
     * Appends one Article and then builds a new adapter over the same list each time.
     * GU.getislocaldata chooses ListviewBjAdapte; otherwise ListviewAdapte is used.
     */
    public void initListAllPersons1(String gOODS_ID, String gOODS_NAME, String gOODS_COLOR, String gOODS_SIZE,
                                    double qTY, double aMOUNT, String photo, String ori_barcode) {
        if (lView.getChildCount() < 0) {
            list = new ArrayList<Article>();
        }
        list.add(new Article(gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, aMOUNT, photo, ori_barcode));
        if (GU.getislocaldata()) {
            adapterBj = new ListviewBjAdapte(this, list);
            adapterBj.setChangeListenner(new IEditorChange() {

                // When a row is edited in the list, the total field becomes the sum of every row's
                // QTY, e.g. quantities 2 and 3 show 5.0.
                @Override
                public void getText(String str, int num) {
                    List<String> list7 = new ArrayList<String>();
                    Log.v("activity22", list.size() + "ff" + num);

                    for (int i = 0; i < list.size(); i++) {

                        double ally = list.get(i).getQTY();

                        list7.add(ally + "");
                    }
                    double sd = 0;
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
            adapter.setChangeListenner(new IEditorChange() {

                @Override
                public void getText(String str, int num) {

                    List<String> list7 = new ArrayList<String>();
                    Log.v("activity22", list.size() + "ff" + num);

                    for (int i = 0; i < list.size(); i++) {

                        double ally = list.get(i).getQTY();

                        list7.add(ally + "");
                    }
                    double sd = 0;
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
     * Only the back area is handled here; it closes the screen without submitting.
     */
    @SuppressWarnings("static-access")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:

                finish();
                break;
        }
    }

    // 扫描返回数据
    @SuppressWarnings("static-access")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 4000:
                    name.setText("");
                    // 解决无法获取焦点的问题
                    name.setFocusable(true);
                    name.requestFocus();
                    name.setText(bundle.getString("result") == null ? "" : bundle.getString("result").trim());
                    checkdata(name.getText().toString());
                    break;
            }
        }
    }

    /**
     * A 13-character code and any other length go through the same two-way choice. With local
     * data, rows are read from helper directly; otherwise a JhThread reports back through
     * insotckHandler. Over the network the 13-character single-item lookup uses code 67 instead of
     * 60.
     */
    public void getData(String str) {

        if (str.toString().toCharArray().length == 13) {
            if (GU.getislocaldata()) {
                Log.v("ss", helper.chaxu_jhd(str.toString()).size() + "dafagdfg");
                // A code containing dest loads every matching row from the local store and shows
                // the sum of QTY × UNIT_PRICE, the same as handler code 66.
                if (indexOfString(str, dest)) {
                    List<Content> list_jh = helper.chaxu_jhd(str.toString());
                    List<String> list7 = new ArrayList<String>();
                    for (int i = 0; i < list_jh.size(); i++) {
                        final String str1 = list_jh.get(i).getGOODS_ID();
                        final String str2 = list_jh.get(i).getGOODS_NAME();
                        final String str3 = list_jh.get(i).getGOODS_COLOR();
                        final String str4 = list_jh.get(i).getGOODS_SIZE();
                        final double str5 = Double.valueOf(list_jh.get(i).getQTY());
                        final double str6 = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
                        final String str7 = list_jh.get(i).getPHOTO();
                        final String str8 = list_jh.get(i).getori_barcode();
                        initListAllPersons1(str1, str2, str3, str4, str5, str6, str7, str8);
                        Log.v("activity23", str1 + str2 + str3 + str4 + str5 + str6);
                        double ally = str5 * str6;
                        list7.add(ally + "");

                    }
                    Log.v("sda23", helper.chaxu_jhd(str).size() + "dsda");
                    double sd = 0;
                    for (int i = 0; i < list7.size(); i++) {
                        sd += Double.parseDouble(list7.get(i));
                        Log.v("activity", sd + "");
                    }

                    allmoney1.setText(sd + "");
                } else {
                    // A code without a hyphen looks up one item for the current user and fills the
                    // name and price; the quantity is focused and selected for typing.
                    number.requestFocus();
                    number.setSelection(0, number.getText().length());

                    Content list_good = helper.chaxu_good_id(str.toString(), GU.getUser());
                    final String str4 = list_good.getGOODS_NAME();
                    GOODS_NAME = str4;
                    final String str1 = list_good.getGOODS_COLOR();
                    Spinner1(str1);
                    final String str2 = list_good.getGOODS_SIZE();
                    Spinner2(str2);
                    final double str3 = list_good.getUNIT_PRICE();

                    price.setText(str3 + "");
                    GOODS_NAME = str4;
                    Log.v("ssew", str1 + str2 + str3 + str4);
                }
                // The local path closes the progress dialog itself, because no handler message
                // follows.
                myDialog.MyDismiss();
            } else {
                Log.v("sd00", "sda");
                if (indexOfString(str, dest)) {
                    // The network request sends the scan field's text rather than str.
                    new Thread(new JhThread(insotckHandler, 66, name.getText().toString(), this))
                            .start();
                } else {
                    new Thread(new JhThread(insotckHandler, 67, name.getText().toString(),
                            this))
                            .start();
                }
            }
        } else {
            if (GU.getislocaldata()) {
                Log.v("ss", helper.chaxu_jhd(str.toString()).size() + "dafagdfg");
                if (indexOfString(str, dest)) {
                    List<Content> list_jh = helper.chaxu_jhd(str.toString());
                    List<String> list7 = new ArrayList<String>();
                    for (int i = 0; i < list_jh.size(); i++) {
                        final String str1 = list_jh.get(i).getGOODS_ID();
                        final String str2 = list_jh.get(i).getGOODS_NAME();
                        final String str3 = list_jh.get(i).getGOODS_COLOR();
                        final String str4 = list_jh.get(i).getGOODS_SIZE();
                        final double str5 = Double.valueOf(list_jh.get(i).getQTY());
                        final double str6 = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
                        final String str7 = list_jh.get(i).getPHOTO();
                        final String str8 = list_jh.get(i).getori_barcode();
                        initListAllPersons1(str1, str2, str3, str4, str5, str6, str7, str8);
                        Log.v("activity23", str1 + str2 + str3 + str4 + str5 + str6);
                        double ally = str5 * str6;
                        list7.add(ally + "");

                    }

                    double sd = 0;
                    for (int i = 0; i < list7.size(); i++) {
                        sd += Double.parseDouble(list7.get(i));
                        Log.v("activity", sd + "");
                    }

                    allmoney1.setText(sd + "");
                } else {
                    number.requestFocus();
                    number.setSelection(0, number.getText().length());

                    Content list_good = helper.chaxu_good_id(str.toString(), GU.getUser());
                    final String str4 = list_good.getGOODS_NAME();
                    GOODS_NAME = str4;
                    final String str1 = list_good.getGOODS_COLOR();
                    Spinner1(str1);
                    final String str2 = list_good.getGOODS_SIZE();
                    Spinner2(str2);
                    final double str3 = list_good.getUNIT_PRICE();

                    price.setText(str3 + "");
                    GOODS_NAME = str4;
                    Log.v("ssew", str1 + str2 + str3 + str4);
                }
                myDialog.MyDismiss();
            } else {
                Log.v("sd00", "sda");
                if (indexOfString(str, dest)) {
                    new Thread(new JhThread(insotckHandler, 66, name.getText().toString(), this))
                            .start();
                } else {
                    new Thread(new JhThread(insotckHandler, 60, name.getText().toString(), this))
                            .start();
                }
            }
        }

    }

    /**
     * Required by OnLoadListener; this screen loads no further pages.
     */
    @Override
    public void onLoad() {
    }

    /**
     * Returning false leaves the touch unconsumed, so the view's own handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    /**
     * 在EditText被长按时会被调用到 这里，我们可以启动二维码识别的Activity
     */
    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MipcaActivityCapture.class);
        int requestCodeget = 0;
        switch (v.getId()) {
            case R.id.editText1:
                requestCodeget = 4000;
                break;
        }
        startActivityForResult(intent, requestCodeget);
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            int ind = v.getId();

            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (ind) {
                    case R.id.editText1:

                        String str = name.getText().toString().trim();
                        if (str != null && !str.equals("")) {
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
                            if (rb_double.isChecked() && firstScan == 1) {
                                strTemp1 = str;
                                Toast.makeText(RKSMActivity.this, "请扫描第二段条码", 0).show();
                                name.setFocusable(true);
                                name.setFocusableInTouchMode(true);
                                name.requestFocus();
                                name.setText("");
                            } else {
                                if (rb_double.isChecked()) {
                                    strTemp2 = str;
                                    firstScan = 0;
                                    myDialog2 = new MyDialogHint(this);
                                    myDialog2.setTitle("确认条码");
                                    myDialog2.setMessage("第一段:" + strTemp1 + "\n第二段:" + strTemp2);
                                    // The joined code is captured here because the halves are
                                    // cleared right after show(), before the user answers the
                                    // dialog.
                                    final String str1 = strTemp1 + "," + strTemp2;
                                    myDialog2.setYesOnclickListener("确定", new MyDialogHint.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            checkdata(str1);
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
                                } else {
                                    checkdata(str);
                                }
                            }
                        } else {
                            PDAMethods.errorDialog("请扫描",this);
                        }

                        // Enter key-down is consumed for every view using this listener, so it
                        // never reaches the default handling. Other keys fall through to return
                        // false.
                        return true;

                    default:
                        return true;
                }

            }
        } catch (Exception e) {
            // Exceptions thrown while handling the key are shown to the user in an error dialog
            // rather than crashing the screen.
            PDAMethods.errorDialog(e.getMessage(),this);
        }
        return false;
    }

    /**
     * Returns true when i occurs anywhere in t, e.g. ("12-3", "-") is true and ("123", "-") is
     * false.
     */
    public static boolean indexOfString(String t, String i) {
        boolean k = false;
        int l = t.indexOf(i);
        if (l != -1) {
            k = true;

        }
        return k;
    }

    // 商品入库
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

               info.ori_barcode = list.get(i).getori_barcode();
                list3.add(info);
            }
            Gson gson = new Gson();
            info1 = new Info1();
            info1.setData(list3);
            info1.setStatus("ok");
            String jsons = gson.toJson(info1);

            new Thread(new JhThread(jsons, insotckHandler, 65, this, GU.getIsRemember_zdrk()))
                    .start();
            name.requestFocus();
        }
    }

    // 入库数据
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

                helper.insert_jh(GU.getUser(), info.GOODS_ID, info.GOODS_COLOR, info.GOODS_SIZE, info.QTY + "",
                        info.UNIT_PRICE + "", "0");
            }
            name.requestFocus();
            BeepUtilsObj.playBeepSoundAndVibrate(RKSMActivity.this, 13);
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
        name.requestFocus();
        ((InputMethodManager) name.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 120) {
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.requestFocus();
            name.setText("");
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Submits the joined rows in ids, together with the sheet, user, party, stock-in type and
     * thewlcw, to the "scm/pda" endpoint with action wl_savedata_barId_in.
     */
    private void postData() {
        String path = PDACommonUrl.Path;

        System.out.println(PDACommonUrl.Path);

        JSONObject js = new JSONObject();
        try {
            js.put("actiontype", "wl_savedata_barId_in");
            js.put("sheet_id", sheet_id);
            js.put("user_id", GU.getUser());
            js.put("bar_id", ids);
            js.put("that_party_id", that_party_id);
            js.put("wl_instocktype", djtype);
            js.put("wlcw", thewlcw);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        NetUtils.getDataByJsonUrl(path + "scm/pda", js, this, new MessageListener() {

            @Override
            public void onMessageListener(String result) {
                if (result != null && !result.equals("")) {

                    List<Map<String, String>> mapList = new ArrayList<>();
                    JSONObject jsobj = null;
                    try {
                        jsobj = new JSONObject(result);
                        // Only "1" in the result field counts as success; success closes the
                        // screen, and any other value, or an empty reply, shows the failure toast.
                        boolean state = jsobj.getString("result").equals("1");

                        if (state == true) {

                            Toast.makeText(RKSMActivity.this, "提交成功", 0).show();

                            finish();
                            JSONArray jsobj1 = jsobj.getJSONArray("data");
                            jsobj1.length();
                        } else {
                            Toast.makeText(RKSMActivity.this, "提交失败", 0).show();


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                } else {

                    Toast.makeText(RKSMActivity.this, "提交失败", 0).show();
                }
                // Dismissing here also ends the running state set before submission, so the submit
                // button works again after a failure.
                myDialog.MyDismiss();
            }
        });
    }

    /**
     * 对比数据
     */
    public void checkdata(String str) {
        str = str == null ? "" : str.trim();
        String path = PDACommonUrl.Path;

        System.out.println(PDACommonUrl.Path);

        JSONObject js = new JSONObject();
        try {
            if (djtype.equals("采购入库")) {
                js.put("actiontype", "wl_instock_check_shd");
            } else if (djtype.equals("退料入库")) {
                js.put("actiontype", "wl_instock_check_lld");
            } else if (djtype.equals("换料入库")) {
                js.put("actiontype", "wl_instock_check_lld");
            }
            js.put("bar_id", str);
            js.put("sheet_id", sheet_id);
            js.put("user_id", GU.getUser());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        NetUtils.getDataByJsonUrl(path + "scm/pda", js, this, new MessageListener() {

            @Override
            public void onMessageListener(String result) {
                if (result != null && !result.equals("")) {

                    List<Map<String, String>> mapList = new ArrayList<>();
                    JSONObject jsobj = null;
                    try {
                        jsobj = new JSONObject(result);
                        String state = jsobj.getString("result");

                        // A result other than "1" means the code is not on this sheet; an empty
                        // reply does nothing.
                        if (state.equals("1") == true) {
                            // 如果接口调用成功，先把新的物品添加进map
                            JSONArray jsobj1 = jsobj.getJSONArray("data");
                            int length = jsobj1.length();
                            // No matching rows: sound 4 plays and the scan field is cleared for a
                            // new attempt.
                            if (length == 0) {
                                // 筛选数据为空 播放失败声音
                                BeepUtilsObj.playBeepSoundAndVibrate(RKSMActivity.this, 4);

                                name.setFocusable(true);
                                name.setFocusableInTouchMode(true);
                                name.requestFocus();
                                name.setText("");

                            } else if (length == 1) {

                                for (int i = 0; i < length; i++) {
                                    String GOODS_ID = jsobj1.getJSONObject(i).getString("GOODS_ID");
                                     // A row with an empty GOODS_ID carries only a BARCODE, which
                                     // becomes thewlcw and is shown in text_wlcw instead of
                                     // filling the item fields.
                                     if (GOODS_ID.equals("")) {
                                        String BARCODE = jsobj1.getJSONObject(i).getString("BARCODE");
                                        System.out.println(BARCODE);
                                         thewlcw=BARCODE;
                                         text_wlcw.setText(thewlcw);
                                    }
                                    else {
                                        String GOODS_COLOR = jsobj1.getJSONObject(i).getString("GOODS_COLOR");
                                        String GOODS_NAME1 = jsobj1.getJSONObject(i).getString("GOODS_NAME");
                                        String GOODS_SIZE = jsobj1.getJSONObject(i).getString("GOODS_SIZE");
                                        String QTY = jsobj1.getJSONObject(i).getString("QTY");
                                        String UNIT_PRICE = jsobj1.getJSONObject(i).getString("UNIT_PRICE");
                                        double ss=Double.valueOf(QTY).doubleValue();
                                        double ee=Double.valueOf(UNIT_PRICE).doubleValue();
                                        Spinner1(GOODS_COLOR);
                                        Spinner2(GOODS_SIZE);
                                        price.setText(UNIT_PRICE);
                                        GOODS_NAME = GOODS_NAME1;
                                        PHOTO = "";
                                         tv_bh.setText(GOODS_ID);
                                        tv_xh.setText(GOODS_SIZE);
                                         // The returned QTY goes into the quantity field and is
                                         // selected, so the add button can be pressed straight
                                         // away or the value typed over.
                                         number.setText(QTY);
                                        number.requestFocus();
                                        number.setSelection(0, number.getText().length());
                                        // Records how much of this item is still expected, e.g.
                                        // YS_QTY 10 and SS_QTY 4 store 6.0, replacing any earlier
                                        // value for the same GOODS_ID.
                                        totalmap.put(GOODS_ID,
                                                Double.valueOf(jsobj1.getJSONObject(i).getString("YS_QTY"))
                                                        - Double.valueOf(jsobj1.getJSONObject(i).getString("SS_QTY")));
                                    }
                                }
                                // Closes the two-part confirmation dialog if one was created.
                                if(myDialog2!=null){
                                    myDialog2.dismiss();
                                }
                            } else if (length > 1) {
                                // With several matches, each item row becomes a chooser entry and
                                // each BARCODE-only row sets thewlcw. The chooser's setdata fills
                                // the same fields as the single-row branch except the quantity.
                                listqr.clear();
                                for (int i = 0; i < length; i++) {
                                    String GOODS_ID = jsobj1.getJSONObject(i).getString("GOODS_ID");
                                    if (GOODS_ID.equals("")) {
                                        String BARCODE = jsobj1.getJSONObject(i).getString("BARCODE");
                                        System.out.println(BARCODE);
                                        thewlcw=BARCODE;
                                    }
                                    else {
                                        String GOODS_COLOR = jsobj1.getJSONObject(i).getString("GOODS_COLOR");
                                        String GOODS_NAME1 = jsobj1.getJSONObject(i).getString("GOODS_NAME");
                                        String GOODS_SIZE = jsobj1.getJSONObject(i).getString("GOODS_SIZE");
                                        String QTY = jsobj1.getJSONObject(i).getString("QTY");
                                        String UNIT_PRICE = jsobj1.getJSONObject(i).getString("UNIT_PRICE");
                                        entityqr = new EntityQRCheck(GOODS_ID, GOODS_COLOR, GOODS_NAME1, GOODS_SIZE, QTY, UNIT_PRICE);
                                        listqr.add(entityqr);
                                        totalmap.put(GOODS_ID,
                                                Double.valueOf(jsobj1.getJSONObject(i).getString("YS_QTY"))
                                                        - Double.valueOf(jsobj1.getJSONObject(i).getString("SS_QTY")));
                                    }
                                }
                                qrckeck = new QRcodeCheck(RKSMActivity.this, listqr, R.style.Dialog);
                                qrckeck.setDialogListener(new DialogListener() {

                                    @Override
                                    public void setdata(String GOODS_ID, String GOODS_COLOR, String GOODS_NAME1, String GOODS_SIZE, String QTY,
                                                        String UNIT_PRICE) {
                                        Spinner1(GOODS_COLOR);
                                        Spinner2(GOODS_SIZE);
                                        price.setText(UNIT_PRICE);
                                        GOODS_NAME = GOODS_NAME1;
                                        PHOTO = "";
                                        tv_bh.setText(GOODS_ID);
                                        tv_xh.setText(GOODS_SIZE);
                                    }
                                });
                                qrckeck.show();
                                if(myDialog2!=null){
                                    myDialog2.dismiss();
                                }
                            }


                        } else {

                            Toast.makeText(RKSMActivity.this, "该物品不在入库单内", 0).show();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }

            }
        });
    }

}
