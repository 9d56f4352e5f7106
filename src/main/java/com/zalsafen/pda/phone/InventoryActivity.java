/*
 * Runs the stock-count (盘点) scan screen. A scanned or typed code is checked against the server,
 * the item's details fill the form, the user adds the item to an on-screen list, and the list is
 * finally sent together with a storage position. Codes arrive in two ways: the Enter key on the
 * barcode field (onKey), optionally joined from two scans in double mode, or a camera scan started
 * by a long press and returned in onActivityResult. Both ways lead to checkData, which fills
 * tv_xh, tv_pch, price, tv_position and tv_details; the add button then copies these into the
 * shared Article list, and initListAllPersons1 rebinds an adapter over it. The title_other button
 * joins the list into ids and calls post(), which needs tv_position filled. getData, uploading and
 * uploadingjh take a second route, through JhThread workers or the local Fangfa helper, with
 * worker replies delivered to insotckHandler by message code.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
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
 * 盘点扫码界面
 *
 */

public class InventoryActivity extends Activity implements View.OnKeyListener,
        android.view.View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, PaginationListView.OnLoadListener {

    /**
     * Passed to GU.setCurrentScan in addWidget and used as the log tag in onRestart.
     */
    public static final String Tag = "Activity_inventory";
    /************************************************************************************************************************************************/// UI
    private List<Person> persons;
    private List<Person> persons1;
    private List<Person> persons2;
    public static Map<String, Double> scanmap;
    public static Map<String, Double> totalmap;
    private Spinner colour;
    private Spinner type;
    private TextView titletxt;
    private LinearLayout title_back;
    private LinearLayout title_other;
    private EditText name;    // 需要输入的ID，ID也可以来自鼠标扫描枪
    private EditText price;    // 需要输入的单价
    private EditText number;    // 数量
    private EditText total;    // 金额
    private Button addition;
    private List<Article> list;
    private ImageView ensure;
    /**
     * Running total shown under the list. The add button, the adapters' change listeners, getData
     * and insotckHandler write it, and the upload paths clear it back to "".
     */
    public static EditText allmoney1;
    private TextView tv_bh, tv_xh, tv_pch;
    private RadioButton rb_single, rb_double;
    private Button hideOrShow;
    private LinearLayout lidetails;
    private RelativeLayout re_details;
    private TextView tv_details;
    /**
     * Holds a storage position barcode set by checkData (or cleared by it); post() refuses to
     * submit while it is empty.
     */
    private TextView tv_position;
    public boolean show;


    /* 公共变量区域 */
    private GlobaUtils GU = GlobaUtils.getInstance();    //全局公共变量，请随时使用获取其中的变量值
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();        //声音震动工具类

    /************************************************************************************************************************************************/// 商品列表信息展示listView
    public ListView lView                       = null;
    private ListviewAdapte adapter              = null;
    private ListviewBjAdapte adapterBj              = null;

    /**
     * Progress dialog. addWidget creates one and post() replaces it with a fresh one;
     * insotckHandler dismisses it after every message, and post's callback dismisses it after
     * every reply.
     */
    private MyprogressDialog myDialog;
    /**
     * Confirmation dialog for double-scan mode, rebuilt on each second scan in onKey.
     */
    private MyDialogHint myDialog2;

    /************************************************************************************************************************************************/// 商品属性变量

    int toPage=1;
    private String maker="";
    private String company="";
    private String GOODS_ID="";						//商品编号
    private String GOODS_NAME="";
    private String GOODS_COLOR="";					//颜色
    private String GOODS_SIZE="";						//尺寸
    private double QTY=0;							//数量
    private double ALLMONEY=0;						//金额
    private double UNIT_PRICE=0;					//单价
    private double AMOUNT=0;						//小计
    /**
     * Picture reference for the next Article: checkData sets it to "", and handler cases 60 and 67
     * set it from GOODS_PIC.
     */
    private String PHOTO="";								//图片
    /**
     * Separator tested with indexOfString in getData: codes containing it are looked up as a list
     * (chaxu_jhd or worker code 66), other codes as a single goods record.
     */
    private String dest = "-";
    String strTemp1 = "";// ID前缀
    String strTemp2 = "";// 相对于ID前缀的补全
    private String ids="";//提交的条码串

    private String title;                //界面标题
    private String flag;
    private String[] goods_color;
    private String[] goods_size;
    SpinnerAdapte SizeAdapter;
    SpinnerAdapte ColorAdapter;
    private String selected;
    private String selected1;

    private LinearLayout cwh;
    private LinearLayout layout_cwh;
    private LinearLayout commonui;
    /**
     * Double-scan toggle: 0 means the next scan is a first segment, 1 means a first segment is
     * stored in strTemp1 and the next scan completes the code.
     */
    private int firstScan = 0;
    Info1 info1;
    Info info;
    ArrayList<Info> list3;
    ArrayList<Info1> list4;

    Fangfa helper;
    /**
     * Read from the launching intent. Only "wl" and "cp" select an actiontype in checkData and
     * post(); any other value leaves actiontype empty.
     */
    String ktype="";
    String mobtag="";




    /**
     * 主方法入口函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inventory);
        Intent intent=getIntent();
        // Read before initView because checkData and post() branch on ktype as soon as the first
        // scan or submit happens.
        ktype=intent.getStringExtra("ktype");
        mobtag=intent.getStringExtra("mobtag");
        initView();
        Toast.makeText(InventoryActivity.this, "InventoryActivity", 0).show();
    }



    /**
     * addWidget must run first, since it binds ensure and the layouts used below; the extra views
     * are then made visible and the content area gets a 200 px bottom margin so the details panel
     * does not cover it.
     */
    public void initView(){
        ListviewAdapte.o=15;
        helper=new Fangfa(this);
        addWidget();
        tv_details=(TextView)findViewById(R.id.tv_details);
        tv_details.setVisibility(View.VISIBLE);
        layout_cwh=(LinearLayout)findViewById(R.id.layout_cwh);
        layout_cwh.setVisibility(View.VISIBLE);
        commonui=(LinearLayout)findViewById(R.id.licontent);
        lidetails=(LinearLayout)findViewById(R.id.li_details);
        lidetails .setVisibility(View.VISIBLE);
        // setMargins takes pixels; setLayoutParams is called again so the new margin is applied to
        // the view.
        FrameLayout.LayoutParams lp =(FrameLayout.LayoutParams) commonui.getLayoutParams();
        lp.setMargins(0, 0, 0, 200);
        commonui.setLayoutParams(lp);
        ensure.setVisibility(View.VISIBLE);
    }
    /**
     * 加载元素UI
     */
    public void addWidget(){

        tv_position=(TextView)findViewById(R.id.tv_position);
        myDialog = new MyprogressDialog(this);
        GU.setCurrentScan(Tag);//设置当前扫码界面
        maker=GU.getUser();
        getIntent();

        // Binds all widgets, so it has to come before any setSelection, listener or adapter call
        // below.
        Solidcolumn();//绑定界面控件
        colour.setSelection(0);
        type.setSelection(0);
        titletxt.setText("盘点扫码");
        title_back.setOnClickListener(this);//返回，重载OnClick事件
        // Creates the empty Article list and its adapter before the add button can append to it.
        initListAllPersons();		//初始化扫码列表

        re_details.setVisibility(View.VISIBLE);


        // Remembers the name of the chosen entry of persons1 in selected; when nothing is selected
        // but an item exists, the first entry is used.
        colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selected = persons1.get(position).getPersonName().toString();
            }
            public void onNothingSelected(AdapterView<?> parent) {
                if (colour.getSelectedItem() != null) {
                    selected = persons1.get(0).getPersonName().toString();
                }
            }
        });
        // Same rule for the second spinner, stored in selected1 from persons2.
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selected1 = persons2.get(position).getPersonName().toString();
            }
            public void onNothingSelected(AdapterView<?> parent) {
                if (type.getSelectedItem() != null) {
                    selected1 = persons2.get(0).getPersonName().toString();
                }
            }
        });























        /**
         *添加按钮：把当前扫码的商品加入列表
         */
        addition.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The goods id is taken from tv_xh, which checkData filled from the server reply,
                // not from the raw scan text in name.
                GOODS_ID=tv_xh.getText().toString();
                // 输入框为空时按0处理
                if(price.getText().toString().equals("")){
                    UNIT_PRICE=0;
                }else{
                    // Text that does not parse, such as "abc" or a lone "-", is treated as 0 like
                    // empty input.
                    try{
                        UNIT_PRICE=Double.valueOf(price.getText().toString());
                    }catch(NumberFormatException e){
                        UNIT_PRICE=0;
                    }
                }
                if(number.getText().toString().equals("")){
                    QTY=0;
                }else{
                    try{
                        QTY=Double.valueOf(number.getText().toString());
                    }catch(NumberFormatException e){
                        QTY=0;
                    }
                }

                GOODS_COLOR=tv_pch.getText().toString();
                GOODS_SIZE=tv_xh.getText().toString();
                // An item is added only with a non-zero quantity and text still in the barcode
                // field; e.g. quantity "0" or an empty field leads to the else branch. A negative
                // quantity such as "-1" passes.
                if((GOODS_ID!=null)&&(QTY!=0)&&(!name.getText().toString().isEmpty())){
                    // The dialog does not block: the beep, the list append and the total update
                    // below run at once, before the user answers.
                    new AlertDialog.Builder(InventoryActivity.this)
                            .setTitle("提示")
                            .setMessage("是否扫描新的商品编码")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Either answer clears the whole form and returns focus to the
                                    // barcode field for the next scan.
                                    tv_pch.setText("");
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
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    tv_pch.setText("");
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
                                    // The "否" answer also hides the soft keyboard, using
                                    // title_back's window token since any view of the window will
                                    // do.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(title_back.getWindowToken(), 0);
                                    dialog.dismiss();
                                }
                            }).show();

                    BeepUtilsObj.playBeepSoundAndVibrate(InventoryActivity.this,7);
                    // The unit price is passed in the sixth slot, the one named aMOUNT, so each
                    // Article stores the unit price there.
                    initListAllPersons1(GOODS_ID,GOODS_NAME,GOODS_COLOR,GOODS_SIZE,QTY,UNIT_PRICE,PHOTO);
                    // The displayed total adds the quantity: e.g. "3.0" shown and QTY 2 gives
                    // "5.0".
                    if(!allmoney1.getText().toString().equals("")){
                        ALLMONEY=Double.parseDouble(allmoney1.getText().toString());
                        ALLMONEY=QTY+ALLMONEY;
                        allmoney1.setText(""+ALLMONEY);
                    }else{
                        // With an empty total field, ALLMONEY keeps UNIT_PRICE*QTY while the field
                        // itself shows QTY, e.g. "2.0".
                        ALLMONEY=UNIT_PRICE*QTY;
                        allmoney1.setText(""+QTY);
                    }



                }else{
                    // Rejected add: beep code 8 and a toast asking for a scan first.
                    BeepUtilsObj.playBeepSoundAndVibrate(InventoryActivity.this,8);
                    Toast.makeText(InventoryActivity.this,"请扫描条码后添加！", Toast.LENGTH_SHORT).show();
                }

            }
        });



        /*
         *添加单价监听后的自动金额计算
         */
        price.addTextChangedListener(new TextWatcher() {
            // 用户输入之后执行的方法
            public void afterTextChanged(Editable s) {
                // Recomputes the line amount whenever the price changes; e.g. price "2.5" and
                // quantity "4" give total "10.0", and either field empty clears the total.
                if (price.getText().toString().equals("") || number.getText().toString().equals("")) {
                    total.setText("");
                } else {
                    try{
                        UNIT_PRICE = Double.parseDouble(price.getText().toString());
                        AMOUNT=UNIT_PRICE*Double.parseDouble(number.getText().toString());
                        total.setText(""+AMOUNT);
                    }catch(NumberFormatException e){
                        total.setText("");
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });



        /*
         *添加数量监听后的自动金额计算
         */
        number.addTextChangedListener(new TextWatcher() {
            // 用户输入之后执行的方法
            public void afterTextChanged(Editable s) {
                if (price.getText().toString().equals("") || number.getText().toString().equals("")) {
                    total.setText("");
                } else{
                    // A lone "-" is the start of a negative quantity, so the total is cleared
                    // instead of attempting a parse.
                    if(!number.getText().toString().equals("-")) {
                        try{
                            QTY = Double.parseDouble(number.getText().toString());
                            UNIT_PRICE = Double.parseDouble(price.getText().toString());
                            AMOUNT = UNIT_PRICE * QTY;
                            total.setText("" + AMOUNT);
                        }catch(NumberFormatException e){
                            total.setText("");
                        }
                    }else{
                        total.setText("");
                    }
                }
            }



            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }



            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });














        // Enter on the barcode field goes to onKey, and a long press goes to onLongClick, which
        // opens the camera scanner.
        name.setOnKeyListener(this);
        name.setOnLongClickListener(this);


        /************************************************************************************************************************************************/// 添加事件代码

        title_other.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // getChildCount counts the rows currently laid out in the ListView, so an empty
                // list gives 0 and shows the "list empty" toast.
                if(lView.getChildCount()>0){

                    // Text still in the barcode field counts as an item not yet added. After
                    // confirming, the list is submitted by post() as well.
                    if(!name.getText().toString().equals("")){

                        new AlertDialog.Builder(InventoryActivity.this).setTitle("提示").setMessage("有数据没添加确定要下一步吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                        // Confirmed: the unadded code is dropped and the list is submitted as usual.
                                        name.setText("");
                                        // Re-enters this same handler; name is now empty, so the
                                        // else branch builds ids and calls post().
                                        title_other.performClick();


                                    }
                                }).setNegativeButton("取消", null).show();

                    }else{
                        // Reset first so that a second submit attempt does not append the rows
                        // twice.
                        ids="";
                        for (int i=0;i<list.size();i++){
                            ids = ids+list.get(i).getGOODS_ID()+"@"+list.get(i).getGOODS_COLOR()
                                    +"@"+list.get(i).getQTY()+",";
                        }
                        post();

                    }


                    }else{
                    Toast.makeText(InventoryActivity.this,"列表为空，请添加！", Toast.LENGTH_SHORT).show();
                    }


            }
        });


        hideOrShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles the details panel; the button text names the next action, and the
                // content's bottom margin follows (150 px when shown, 0 when hidden).
                if(hideOrShow.getText().toString().equals("显示")){
                    hideOrShow.setText("隐藏");
                    lidetails.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams lp =(FrameLayout.LayoutParams) commonui.getLayoutParams();
                    lp.setMargins(0, 0, 0, 150);
                }else{
                    hideOrShow.setText("显示");
                    lidetails.setVisibility(View.GONE);
                    FrameLayout.LayoutParams lp =(FrameLayout.LayoutParams) commonui.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                }
            }
        });




    }





// 将单价的EditText框解锁的方法
    private void Unlock(){
        // Replaces every input filter on the price field with one that returns null, which keeps
        // all typed text unchanged, so any earlier restriction is lifted.
        price.setFilters(new InputFilter[]{new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                return null;
            }
        }});
    }



    /**
     * 绑定界面控件
     */
    public void Solidcolumn() {
        // Looks up every widget used by the listeners. The ids must exist in activity_inventory,
        // or the later calls fail on null.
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
        ensure = (ImageView) findViewById(R.id.bottom_sure);
        title_other=(LinearLayout)findViewById(R.id.title_other);
        allmoney1=(EditText)findViewById(R.id.allmoney);

        // TYPE_NULL keeps the soft keyboard from editing the barcode field, so codes come in as
        // key events (ending with Enter) or as the camera scan result.
        name.setInputType(InputType.TYPE_NULL);
        tv_bh=(TextView)findViewById(R.id.tv_bh_input);
        tv_xh=(TextView)findViewById(R.id.tv_gg_input);
        tv_pch=(TextView)findViewById(R.id.tv_pch_input);
        rb_single=(RadioButton)findViewById(R.id.rb_single);
        rb_double=(RadioButton)findViewById(R.id.rb_double);
        hideOrShow=(Button)findViewById(R.id.btn_hideOrShow);
        re_details=(RelativeLayout)findViewById(R.id.re_details);
    }



    public void Spinner1(String color){
    }


    public void Spinner2(String size){
    }


    /**
     * 初始化扫码列表
     */
    public void initListAllPersons() {
        // Starts a new empty list with a plain ListviewAdapte; initListAllPersons1 later appends
        // to this same list.
        list =new ArrayList<Article>();
        adapter = new ListviewAdapte(this, list);     //显示 ListviewAdapte.java
        lView.setAdapter(adapter);



    }

    /**
     * Appends one Article to list and then builds a fresh adapter over the whole list on every
     * call, attaching it to lView. Which adapter is built depends on GU.getislocaldata().
     */
    public void initListAllPersons1(String gOODS_ID, String gOODS_NAME, String
            gOODS_COLOR, String gOODS_SIZE, double
                                             qTY, double aMOUNT, String photo) {
        if( lView.getChildCount()<0 ){
            list=new ArrayList<Article>();
        }
        // list is shared with the adapters, the submit loop and the upload methods, so an append
        // here shows up in all of them.
        list.add(new Article(gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, aMOUNT, photo));

        // When GU.getislocaldata() is true the editable ListviewBjAdapte is used and adapterBj is
        // set; otherwise adapter is replaced. uploadingjh calls adapterBj and handler case 65
        // calls adapter.
        if (GU.getislocaldata()) {

            adapterBj = new ListviewBjAdapte(this, list);
            // After an edit in a row, the total is recomputed as the sum of every row's QTY, e.g.
            // rows with 2.0 and 1.5 give "3.5"; the edited text and position are only logged.
            adapterBj.setChangeListenner(new IEditorChange() {
                @Override
                public void getText(String str,int p) {
                    ArrayList<String> s=new ArrayList<String>();
                    Log.v("activity22",list.size()+"ff"+p);
                    for (int i=0;i<list.size();i++){
                        double aa=(list.get(i).getQTY());
                        s.add(aa+"");
                    }
                    double value=0;
                    for(int j=0;j<s.size();j++){
                        value +=Double.parseDouble(s.get(j));
                        Log.v("activity",value+"");
                    }
                    allmoney1.setText(""+value);
                }
            });
            lView.setAdapter(adapterBj);
        } else {
            adapter = new ListviewAdapte(this, list);     //显示 ListviewAdapte. java
            // Same quantity-sum listener as the local branch, attached to the plain adapter.
            adapter.setChangeListenner(new IEditorChange() {
                @Override
                public void getText(String str,int p) {
                    ArrayList<String> s=new ArrayList<String>();
                    Log.v("activity22",list.size()+"ff"+p);
                    for (int i=0;i<list.size();i++){
                        double aa=(list.get(i).getQTY());
                        s.add(aa+"");
                    }
                    double value=0;
                    for(int j=0;j<s.size();j++){
                        value +=Double.parseDouble(s.get(j));
                        Log.v("activity",value+"");
                    }
                    allmoney1.setText(""+value);
                }
            });
            lView.setAdapter(adapter);

        }

    }


    /**
     * Only title_back uses the activity as its click listener; the other buttons have their own
     * anonymous listeners.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }




    /**
     * 扫码结果处理
     */

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent nothing changes and the barcode field keeps its current text.
        if(data!=null){
            Bundle bundle = data.getExtras();
            switch(requestCode){
                // 4000 is the request code onLongClick uses for the barcode field, so only camera
                // scans started from it are handled here.
                case 4000:
                    name.setText("");
                    name.setFocusable(true);
                    //获取焦点
                    name.requestFocus();
                    // The field is cleared and focused first, then filled with the scanner's
                    // "result" extra and checked exactly like an Enter-key scan.
                    name.setText(bundle.getString("result"));
                    checkData(name.getText().toString());
                    break;


            }
        }


    }


    /**
     * Sends the code to PDACommonUrl.Path + "scm/pda" with an actiontype picked by ktype. The
     * reply fills the form asynchronously through the listener. A reply row with an empty GOODS_ID
     * is a position barcode; any other row is goods data.
     */
    public void checkData(String ID){

        System.out.println(PDACommonUrl.Path);
        JSONObject js=new JSONObject();
        String actiontype="";
        if(ktype.equals("wl")){
            actiontype="wl_pandian_check_barcode";
        }else if(ktype.equals("cp")){
            actiontype="goods_pandian_check_barcode";
        }

        try {
            js.put("actiontype", actiontype);
            js.put("bar_id", ID);
            js.put("that_party_id", "");
            js.put("user_id",GU.getUser());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs in the background and onMessageListener receives the raw reply text;
        // nothing below runs until that reply arrives.
        NetUtils.getDataByJsonUrl(PDACommonUrl.Path + "scm/pda", js, this, new MessageListener() {

            @Override
            public void onMessageListener(String result) {
                // A null or empty reply is ignored, leaving the form as it was.
                if(result==null||result.equals("")){}else{//如果返回代码不为空
                    ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String,String>>();
                    try
                    {
                        JSONObject resultJson ;


                        resultJson = new JSONObject(result);
                        String state=resultJson.getString("result");
                        // "1" means the code was recognised; any other value shows the "not this
                        // dealer's item" toast.
                        if(state.equals("1")){
                            JSONArray dataArray = resultJson.getJSONArray("data");
                            int length= dataArray.length();
                            // Recognised but no rows: beep code 4, then the field is cleared and
                            // refocused for the next scan.
                            if(length==0){
                                BeepUtilsObj.playBeepSoundAndVibrate(InventoryActivity.this,4);
                                name.setFocusable(true);
                                name.setFocusableInTouchMode(true);
                                name.requestFocus();
                                name.setText("");
                            }else{
                                // Quantity is preset to 1 and fully selected, so a following scan
                                // or keystroke replaces it and the add button already has a
                                // non-zero quantity.
                                number.setText("1");
                                number.requestFocus();
                                number.setSelection(0,number.getText().length());

                                for(int i=0;i<length;i++){
                                    String GOODS_ID=dataArray.getJSONObject(i).getString("GOODS_ID");

                                    // A row with an empty GOODS_ID sets the position from BARCODE
                                    // and clears the scan field, leaving the goods fields
                                    // untouched; this is how a position is scanned before or
                                    // between goods.
                                    if(GOODS_ID.equals("")){
                                        String barcode=dataArray.getJSONObject(i).getString("BARCODE");
                                        System.out.println(barcode);
                                        tv_position.setText(barcode);
                                          name.setText("");
                                    }else{

                                        // For goods rows the fields are overwritten per row, so
                                        // with several rows the last one is what stays on screen.
                                        String cangweiid=dataArray.getJSONObject(i).getString("BARCODE");
                                        String info=dataArray.getJSONObject(i).getString("INFO");
                                        String GOODS_COLOR=dataArray.getJSONObject(i).getString("GOODS_COLOR");
                                        String GOODS_NAME=dataArray.getJSONObject(i).getString("GOODS_NAME");
                                        String GOODS_SIZE=dataArray.getJSONObject(i).getString("GOODS_SIZE");
                                        String QTY=dataArray.getJSONObject(i).getString("QTY");
                                        String UNIT_PRICE=dataArray.getJSONObject(i).getString("UNIT_PRICE");

                                        double qty=Double.valueOf(QTY);
                                        double unit_price=Double.valueOf(UNIT_PRICE);

                                        Spinner1(GOODS_COLOR);
                                        Spinner2(GOODS_SIZE);
                                        price.setText(UNIT_PRICE);

                                        // The explicit InventoryActivity.this is needed because
                                        // the local GOODS_NAME shadows the field; without it the
                                        // name would never reach the add button.
                                        InventoryActivity.this.GOODS_NAME=GOODS_NAME;
                                        PHOTO="";
                                        // The add button later reads tv_xh as GOODS_ID and
                                        // GOODS_SIZE and tv_pch as GOODS_COLOR.
                                        tv_xh.setText(GOODS_ID);
                                        tv_pch.setText(GOODS_COLOR);
                                        tv_position.setText(cangweiid);
                                        tv_details.setText(info);
                                    }
                                }

                            }


                        }else{

                            Toast.makeText(InventoryActivity.this,"该物品不属于该经销商",Toast.LENGTH_SHORT).show();

                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }


                }
            }
        });
    }
    /**
     * Alternative lookup for a typed or scanned code. When GU.getislocaldata() is true it reads
     * the Fangfa helper directly; otherwise it starts a JhThread whose reply reaches
     * insotckHandler. The 13-character branch and the other branch differ only in the worker code
     * for a single-goods lookup (67 or 60).
     */
    public void getData(String editxt) {


        if(editxt.toString().toCharArray().length==13) {
            // Local mode: no network, the helper's query result is used at once and the progress
            // dialog is dismissed at the end.
            if (GU.getislocaldata()) {

                Log.v("ss", helper.chaxu_jhd(editxt.toString()).size() + "dafagdfg");
                // A code containing dest loads every row returned by chaxu_jhd into the list.
                if (indexOfString(editxt, dest)) {
                    List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
                    ArrayList<String> s = new ArrayList<String>();
                    for (int i = 0; i < list_jh.size(); i++) {
                        String gOODS_ID = list_jh.get(i).getGOODS_ID();
                        String gOODS_NAME = list_jh.get(i).getGOODS_NAME();
                        String gOODS_COLOR = list_jh.get(i).getGOODS_COLOR();
                        String gOODS_SIZE = list_jh.get(i).getGOODS_SIZE();
                        double qTY = Double.valueOf(list_jh.get(i).getQTY());
                        double uNIT_PRICE = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
                        String PHOTO = list_jh.get(i).getPHOTO();
                        this.initListAllPersons1(gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, uNIT_PRICE, PHOTO);
                        Log.v("activity23", gOODS_ID + gOODS_NAME + gOODS_COLOR + gOODS_SIZE + qTY + uNIT_PRICE);
                        // Unlike the add button, this total is money: e.g. rows 2×5.0 and 1×3.0
                        // sum to "13.0".
                        double aa = qTY * uNIT_PRICE;
                        s.add(aa + "");
                    }
                    Log.v("sda23", helper.chaxu_jhd(editxt).size() + "dsda");
                    double value = 0;
                    for (int j = 0; j < s.size(); j++) {
                        value += Double.parseDouble(s.get(j));
                        Log.v("activity", value + "");
                    }
                    allmoney1.setText(value + "");
                } else {
                    // A plain goods code only prefills the form (quantity 1, price, name) through
                    // chaxu_good_id for the current user; the user still presses add.
                    number.setText("1");
                    number.setSelection(number.getText().length());
                    Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
                    String gOODS_NAME = list_good.getGOODS_NAME();
                    GOODS_NAME = gOODS_NAME;
                    String gOODS_COLOR = list_good.getGOODS_COLOR();
                    Spinner1(gOODS_COLOR);
                    String gOODS_SIZE = list_good.getGOODS_SIZE();
                    this.Spinner2(gOODS_SIZE);
                    double uNIT_PRICE = list_good.getUNIT_PRICE();
                    price.setText(uNIT_PRICE + "");


                    GOODS_NAME = gOODS_NAME;
                    Log.v("ssew", gOODS_COLOR + gOODS_SIZE + uNIT_PRICE + gOODS_NAME);
                }
                myDialog.MyDismiss();

            } else {


                Log.v("sd00", "sda");
                if (indexOfString(editxt, dest)) {
                    // The worker gets the handler and a message code, 66 for a list lookup and 67
                    // for a 13-character single lookup, and its result is processed in
                    // insotckHandler.
                    new Thread(new JhThread(insotckHandler, 66, name.getText().toString(), this)).start();
                } else {
                    new Thread(new JhThread(insotckHandler, 67, name.getText().toString(), this)).start();
                }
            }


        }else{
            // Same as the 13-character branch, except that a remote single lookup uses worker code
            // 60.
            if (GU.getislocaldata()) {

                Log.v("ss", helper.chaxu_jhd(editxt.toString()).size() + "dafagdfg");
                if (indexOfString(editxt, dest)) {
                    List<Content> list_jh = helper.chaxu_jhd(editxt.toString());
                    ArrayList<String> s = new ArrayList<String>();
                    for (int i = 0; i < list_jh.size(); i++) {
                        String gOODS_ID = list_jh.get(i).getGOODS_ID();
                        String gOODS_NAME = list_jh.get(i).getGOODS_NAME();
                        String gOODS_COLOR = list_jh.get(i).getGOODS_COLOR();
                        String gOODS_SIZE = list_jh.get(i).getGOODS_SIZE();
                        double qTY = Double.valueOf(list_jh.get(i).getQTY());
                        double uNIT_PRICE = Double.valueOf(list_jh.get(i).getUNIT_PRICE());
                        String PHOTO = list_jh.get(i).getPHOTO();
                        this.initListAllPersons1(gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, uNIT_PRICE, PHOTO);
                        Log.v("activity23", gOODS_ID + gOODS_NAME + gOODS_COLOR + gOODS_SIZE + qTY + uNIT_PRICE);
                        double aa = qTY * uNIT_PRICE;
                        s.add(aa + "");
                    }
                    double value = 0;
                    for (int j = 0; j < s.size(); j++) {
                        value += Double.parseDouble(s.get(j));
                        Log.v("activity", value + "");
                    }
                    allmoney1.setText(value + "");
                } else {
                    number.setText("1");
                    number.setSelection(number.getText().length());
                    Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());
                    String gOODS_NAME = list_good.getGOODS_NAME();
                    GOODS_NAME = gOODS_NAME;
                    String gOODS_COLOR = list_good.getGOODS_COLOR();
                    Spinner1(gOODS_COLOR);
                    String gOODS_SIZE = list_good.getGOODS_SIZE();
                    this.Spinner2(gOODS_SIZE);
                    double uNIT_PRICE = list_good.getUNIT_PRICE();
                    price.setText(uNIT_PRICE + "");


                    GOODS_NAME = gOODS_NAME;
                    Log.v("ssew", gOODS_COLOR + gOODS_SIZE + uNIT_PRICE + gOODS_NAME);
                }
                myDialog.MyDismiss();

            } else {


                Log.v("sd00", "sda");
                if (indexOfString(editxt, dest)) {
                    new Thread(new JhThread(insotckHandler, 66, name.getText().toString(), this)).start();
                } else {
                    new Thread(new JhThread(insotckHandler, 60, name.getText().toString(), this)).start();
                }
            }


        }

    }

    /**
     * Required by PaginationListView.OnLoadListener; loading more pages does nothing here.
     */
    @Override
    public void onLoad() {

    }




    /**
     * Returning false leaves every touch to the view's normal handling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Opens MipcaActivityCapture for a result; the barcode field uses request code 4000, which
     * onActivityResult checks, and any other view gets 0.
     */
    public boolean onLongClick(View v) {

        Intent intent = new Intent();
        intent.setClass(InventoryActivity.this, MipcaActivityCapture.class);
        int requestCode=0;

        switch(v.getId()){
            case R.id.editText1:
                requestCode=4000;
                break;

        }

        startActivityForResult(intent, requestCode);
        // Returning false means the long press is not consumed, so the view's own long-click
        // behaviour still runs.
        return false;
    }

    /**
     * Handles the scanner's Enter on the barcode field. An empty code shows an error; in double
     * mode two scans are joined and confirmed first; otherwise the code goes straight to
     * checkData.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {

            boolean handled=true;

            // 66 is KeyEvent.KEYCODE_ENTER; acting only on ACTION_DOWN keeps the key release from
            // triggering a second check.
            if (66==keyCode && event.getAction()==KeyEvent.ACTION_DOWN){
                switch(v.getId()){

                    case R.id.editText1:

                        // Trimmed so that stray spaces around a scanned code do not reach the
                        // server.
                        String editxt= name.getText().toString().trim();
                        // 条码不能为空
                        if (editxt==null||editxt.equals("")) {
                            PDAMethods.errorDialog("请扫描", this);
                            return handled;
                        }

                // Trace in double mode: first scan 0→1 (stores the segment), second scan 1→0
                // (completes the code). With single mode the counter is forced to 0 so a later
                // switch to double starts clean.
                if (rb_double.isChecked()) {
                    // 第一次扫描标识，处理功能:1、开启双被状态，第一次扫描标志:0，0表示第一次扫描
                    if (firstScan == 0) {
                        firstScan = firstScan + 1;
                    } else {
                        firstScan = 0;
                    }
                } else {
                    firstScan = 0;
                }
                Log.w("双被选中", String.valueOf(rb_double.isChecked()));
                Log.w("是否", String.valueOf(firstScan));
                // First segment: stored in strTemp1 and the field cleared for the second scan,
                // with no server call yet.
                if (rb_double.isChecked() && firstScan == 1) {
                    strTemp1 = editxt;
                    Toast.makeText(this, "请扫描第二段条码", Toast.LENGTH_SHORT).show();
                    name.setFocusable(true);
                    name.setFocusableInTouchMode(true);
                    name.requestFocus();
                    name.setText("");
                    return handled;
                }
                // 到此说明不是首次扫描
                if (rb_double.isChecked()) {
                    // Second segment: both parts are shown for confirmation and joined only if the
                    // user confirms.
                    strTemp2 = editxt;
                    firstScan = 0;
                    myDialog2 =new MyDialogHint(this);
                    myDialog2.setTitle("确认条码");
                    myDialog2.setMessage("第一段:" + strTemp1 + "\n第二段:"+ strTemp2);
                    // f is captured before strTemp1 and strTemp2 are cleared below, so the confirm
                    // listener still checks the joined code, e.g. "AB12" + "3456" → "AB123456".
                    final  String f=strTemp1+strTemp2;
                    // 设置确定按钮监听器，实现事件，参数1：按钮名称，参数2：按钮事件
                    myDialog2.setYesOnclickListener("确定", new MyDialogHint.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            checkData(f);
                            myDialog2.dismiss();
                        }
                    });
                    //下面的参数1：按钮的名称，参数2：按钮的Listener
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
                    // Cleared right after show() because show() does not wait for the user; the
                    // dialog relies on f instead.
                    strTemp1 = "";
                    strTemp2 = "";
                    return handled;
                }

                // Single mode: the scanned code is checked directly.
                checkData(editxt);

                        return  handled;

                    // Enter on any other view is still reported as handled.
                    default:
                        return handled;

                }
            }

        } catch (Exception ex) {

            // Any exception during handling, such as from the widgets, is shown in an error dialog
            // instead of crashing the screen.
            PDAMethods.errorDialog(ex.getMessage(), this);
        }
        // Keys other than Enter, and failed handling, return false so the view processes them
        // normally.
        return false;

    }


    /**
     * True when dest occurs anywhere in src, e.g. ("A-1", "-") → true and ("A1", "-") → false.
     */
    public static boolean indexOfString(String src, String dest) {

        boolean flag = false;

        if (src.indexOf(dest) != -1) {

            flag = true;

        }

        return flag;

    }


    /**
     * Submits the joined ids for the scanned position. The actiontype and the position key ("wlcw"
     * or "cpcw") follow ktype. A reply "result" of "1" closes the screen; any other reply shows a
     * failure toast and keeps the data.
     */
    public void post() {
    myDialog = new MyprogressDialog(this);
    myDialog.MyDialogStart();
    JSONObject js=new JSONObject();
    String actiontype="";
        String chuw=tv_position.getText().toString();
        // Without a position nothing is sent; the dialog is closed and the user is asked to scan a
        // position.
        if(!chuw.equals("")) {
            try {
                    if (ktype.equals("wl")) {
                        actiontype = "wl_pandian_savedata";
                        js.put("wlcw",chuw);
                    } else if (ktype.equals("cp")) {
                         actiontype = "goods_pandian_savedata";
                        js.put("cpcw",chuw);
                    }
                js.put("actiontype", actiontype);
                js.put("user_id", GU.getUser());
                js.put("bar_id", ids);
                js.put("that_party_id", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress dialog stays up until this callback runs.
            NetUtils.getDataByJsonUrl_Syn(PDACommonUrl.Path + "scm/pda", js, this, new MessageListener() {

                @Override
                public void onMessageListener(String result) {
                    if (result == null || result.equals("")) {
                        Toast.makeText(InventoryActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    } else {//如果返回代码不为空
                        ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();
                        try {
                            JSONObject resultJson;
                            resultJson = new JSONObject(result);
                            String state = resultJson.getString("result");
                            // On success the activity finishes, so the scanned list is discarded
                            // along with the screen.
                            if (state.equals("1")) {
                                Toast.makeText(InventoryActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(InventoryActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Dismissed after every reply, including failure and unparsable replies,
                    // because it sits after the try block.
                    myDialog.MyDismiss();
                }
            });
        }else{
            myDialog.MyDismiss();
            Toast.makeText(this, "请扫描储位！",Toast.LENGTH_SHORT).show();
        }





    }

    /**
     * Serialises the list rows into Info objects wrapped in an Info1 with status "ok" and hands
     * the JSON to a JhThread with code 65; the reply is handled in insotckHandler.
     */
    public void uploading() {
        list3=new ArrayList<Info>();
        // As with submit, an empty ListView sends nothing.
        if(lView.getChildCount()>0){
            Log.v("fffffffffffffffffff",""+list.size());
            for(int i=0;i<list.size();i++){
                info=new Info();
                info.GOODS_ID=list.get(i).getGOODS_ID();
                info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
                info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
                info.QTY=list.get(i).getQTY();
                info.UNIT_PRICE=list.get(i).getUNIT_PRICE();
                list3.add(info);
            }
            // Gson turns the Info1 object into the JSON text the worker sends.
            Gson gson = new Gson();
            info1=new Info1();
            info1.setData(list3);
            info1.setStatus("ok");
            String jsons=gson.toJson(info1);
            new Thread(new JhThread(jsons, insotckHandler, 65, this,GU.getIsRemember_zdrk())).start();
            name.requestFocus();
        }
    }

    /*离线本地接口*/
    public void uploadingjh() {
        // Offline variant: writes each list row into local storage through helper.insert_jh for
        // the current user and then clears the form at once, without waiting for any reply.
        if(lView.getChildCount()>0){

            for(int i=0;i<list.size();i++){
                info=new Info();
                info.GOODS_ID=list.get(i).getGOODS_ID();
                info.GOODS_COLOR=list.get(i).getGOODS_COLOR();
                info.GOODS_SIZE=list.get(i).getGOODS_SIZE();
                info.QTY=list.get(i).getQTY();
                info.UNIT_PRICE=list.get(i).getUNIT_PRICE();
                Log.v("34",info.GOODS_ID+info.GOODS_COLOR+info.GOODS_SIZE+info.QTY+info.UNIT_PRICE);
                // Quantity and price are stored as text, and each row is written with "0" as its
                // last value.
                helper.insert_jh(GU.getUser(),info.GOODS_ID,info.GOODS_COLOR,info.GOODS_SIZE,""+info.QTY,""+info.UNIT_PRICE,"0");

            }

            name.requestFocus();
            // Beep code 13 is also the one case 65 uses after a successful online upload.
            BeepUtilsObj.playBeepSoundAndVibrate(this,13);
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
     * 处理后台线程返回的数据
     */
    @SuppressLint("HandlerLeak")
    Handler insotckHandler = new Handler() {
        // The Handler is created while the activity object is built on the main thread, so it uses
        // the main looper and handleMessage may update views directly. msg.arg1 carries the code
        // given to JhThread and msg.obj the JSON reply with a "status" field.
        @Override
        @SuppressLint({ "NewApi", "DefaultLocale" })
        public void handleMessage(android.os.Message msg) {

            // A null reply skips parsing, but the progress dialog is still dismissed at the end.
            if (msg.obj != null) {
                try {
                    JSONObject response = new JSONObject(
                            msg.obj.toString());

                    /*get status value*/
                    String  status  =   response.getString("status");
                    switch(msg.arg1)
                    {
                        // Reply to a list lookup from getData: every row is appended to the list
                        // and the total becomes the sum of qty×price; any other status beeps code
                        // 4.
                        case 66:
                            if(status.equals("ok")){
                                JSONArray data = response.getJSONArray("data");

                                ArrayList<String> s=new ArrayList<String>();
                                for (int i=0;i<data.length();i++){
                                    String gOODS_ID = data.getJSONObject(i).getString("GOODS_ID");
                                    String gOODS_NAME = data.getJSONObject(i).getString("GOODS_NAME");
                                    String gOODS_COLOR = data.getJSONObject(i).getString("GOODS_COLOR");
                                    String gOODS_SIZE = data.getJSONObject(i).getString("GOODS_SIZE");
                                    double qTY = Double.valueOf(data.getJSONObject(i).getString("QTY"));
                                    double uNIT_PRICE = Double.valueOf(data.getJSONObject(i).getString("UNIT_PRICE"));
                                    String PHOTO = data.getJSONObject(i).getString("GOODS_PIC");
                                    initListAllPersons1(gOODS_ID,gOODS_NAME,gOODS_COLOR,gOODS_SIZE,qTY,uNIT_PRICE,PHOTO);

                                        double aa=qTY*uNIT_PRICE;
                                        s.add(aa+"");

                                }
                                double value=0;
                                for(int j=0;j<s.size();j++){
                                    value +=Double.parseDouble(s.get(j));
                                    Log.v("activity",value+"");
                                }
                                allmoney1.setText(""+value);

                            }else{
                                BeepUtilsObj.playBeepSoundAndVibrate(InventoryActivity.this, 4);
                            }
                            break;

                        // Reply to a single lookup from getData: quantity is set to 1 and the
                        // price, name and picture are taken from the rows, the last row winning;
                        // failure beeps and clears the field.
                        case 60:

                            if(status.equals("ok")){
                                number.setText("1");
                                number.setSelection(number.getText().length());
                                JSONArray data = response.getJSONArray("data");
                                for (int i=0;i<data.length();i++){
                                    String GOODS_COLO = data.getJSONObject(i).getString("GOODS_COLOR");
                                    Spinner1(GOODS_COLO);
                                    String GOODS_SIZE = data.getJSONObject(i).getString("GOODS_SIZE");
                                    Spinner2(GOODS_SIZE);
                                    String UNIT_PRIC = data.getJSONObject(i).getString("UNIT_PRICE");
                                    price.setText(UNIT_PRIC);


                                    String fhoto = data.getJSONObject(i).getString("GOODS_PIC");
                                    String gOODS_NAME=data.getJSONObject(i).getString("GOODS_NAME");
                                    GOODS_NAME=gOODS_NAME;
                                    PHOTO=fhoto;

                                }
                            }else{
                                BeepUtilsObj.playBeepSoundAndVibrate(InventoryActivity.this,4);
                                name.requestFocus();
                                name.setText("");
                            }
                            break;


                        // Reply to uploading(): on "ok" the form and total are cleared for the
                        // next count; failure only beeps code 14 and keeps everything for a retry.
                        case 65:
                            if(status.equals("ok")){
                                BeepUtilsObj.playBeepSoundAndVibrate(InventoryActivity.this,13);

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
                            }else{
                                BeepUtilsObj.playBeepSoundAndVibrate(InventoryActivity.this,14);
                            }
                            break;
                        // Same handling as case 60; it is the code getData uses for 13-character
                        // codes.
                        case 67:

                            if(status.equals("ok")){
                                number.setText("1");
                                number.setSelection(number.getText().length());
                                JSONArray data = response.getJSONArray("data");
                                for (int i=0;i<data.length();i++){
                                    String GOODS_COLO = data.getJSONObject(i).getString("GOODS_COLOR");
                                    Spinner1(GOODS_COLO);
                                    String GOODS_SIZE = data.getJSONObject(i).getString("GOODS_SIZE");
                                    Spinner2(GOODS_SIZE);
                                    String UNIT_PRIC = data.getJSONObject(i).getString("UNIT_PRICE");
                                    price.setText(UNIT_PRIC);


                                    String fhoto = data.getJSONObject(i).getString("GOODS_PIC");
                                    String gOODS_NAME=data.getJSONObject(i).getString("GOODS_NAME");
                                    GOODS_NAME=gOODS_NAME;
                                    PHOTO=fhoto;

                                }
                            }else{
                                BeepUtilsObj.playBeepSoundAndVibrate(InventoryActivity.this,4);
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
            // Runs for every message, including unknown codes and JSON errors, so the progress
            // dialog always closes.
            myDialog.MyDismiss();
        }
    };


    /**
     * When returning from another activity, such as the camera scanner, focus goes back to the
     * barcode field and the soft keyboard is toggled with the HIDE_NOT_ALWAYS flag.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(Tag, "start onRestart~~~");
        name.requestFocus();
        InputMethodManager imm = ((InputMethodManager) name.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Key code 120 clears the barcode field and gives it focus so a new scan starts clean; the
     * event is still passed on to the default handling.
     */
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        if (keyCode == 120) {
            name.setFocusable(true);
            //设置可触摸
            name.setFocusableInTouchMode(true);
            //获取焦点
            name.requestFocus();
            //清空数据
            name.setText("");

        }
        return super.onKeyDown(keyCode, event);
    }
}
