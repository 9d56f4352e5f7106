/*
 * Runs a screen where a user builds a list of goods lines for a chosen target warehouse and sends
 * them as one request. At start a DBThread request with code 70 fetches warehouse ids and names
 * for spinner_db. Pressing Enter in the goods id field either looks the id up locally through
 * Fangfa or sends request 68, and the result fills the color and size spinners and the static
 * str2..str5 fields. The add button turns the current id, name, spinner choices and quantity into
 * an Article row. The top-right button serializes all rows with Gson and sends request 69, and
 * each DBThread reply is dispatched by dbHandler on msg.arg1.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.adapter.MyAdapter;
import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.listview.Content;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.listview.ListviewAdapte;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.listview.Person;
import com.zalsafen.pda.listview.SpinnerAdapte;
import com.zalsafen.pda.m.MyprogressDialog;
import com.zalsafen.pda.thread.DBThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_DB_Apply extends Activity implements OnKeyListener, OnClickListener, OnLongClickListener, OnTouchListener, PaginationListView.OnLoadListener
{

    public static final String Tag = "Activity_DB_Apply";
    private EditText goods_id;
    private Button button1;
    private EditText quantity_edit;

    /**
     * These are static, so every instance shares them and they outlive the activity; after reply
     * 70, str and str1 hold the last warehouse id and name in the data array.
     */
    public static String str = null;
    public static String str1 = null;

    /**
     * Goods name from the latest lookup, either reply 68 or the local path in getData; the add
     * button uses it as the row name.
     */
    public static String str2 = null;

    /**
     * Raw ';'-separated color string from the last reply 68, which Spinner splits into spinner
     * items.
     */
    public static String str3 = null;

    /**
     * Raw ';'-separated size string from the last reply 68, which Spinner1 splits.
     */
    public static String str4 = null;

    /**
     * GOODS_PIC of the last reply 68, passed as the photo argument of every row added afterwards.
     */
    public static String str5 = null;

    private List<String> strList = null;


    private TextView titletxt;
    ListviewAdapte adapter = null;
    private ListView listview;
    private Spinner spinner_colour;
    private Spinner spinner_size;
    private Spinner spinner_db;
    private String[] color;
    private String[] size;
    /**
     * Color name at the color spinner's current position; it stays null until the spinner first
     * reports a selection, and while null the add button refuses to add a row.
     */
    private String selected1;
    private String selected_db;
    /**
     * Warehouse id matching the spinner_db position; it is sent with both request 68 and request
     * 69.
     */
    private String selected_dbid;
    private String selected2;
    private boolean colorLoaded = false;
    private boolean sizeLoaded = false;
    private LinearLayout title_back;
    private LinearLayout title_other;
    SpinnerAdapte
            ColorAdapter,
            SizeAdapter;

    private ImageView bottom_sure;
    /**
     * persons is the list the color listener indexes by position; both Spinner and Spinner_db
     * replace it with a new list.
     */
    private List<Person> persons, persons1;
    private GlobaUtils GU = GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();
    /**
     * list1 holds warehouse names and list2 the matching ids, filled in the same loop so that
     * equal positions refer to the same warehouse.
     */
    private ArrayList<String> list1, list2;
    private String dbid;
    private PaginationListView listview_instock;
    private MyAdapter mAdapter;
    int toPage = 1;

    /**
     * Tap timestamps in milliseconds for the double-tap check in onTouch; 0 means no tap is
     * pending.
     */
    private long firstClick = 0, lastClick = 0;
    private String maker = "";
    /**
     * Rows added so far; it stays null until the first successful add, and each add rebuilds the
     * list adapter over it.
     */
    private List<Article> list;

    private List<Integer> listItemID = new ArrayList<Integer>();

    private int count = 0;
    private MyprogressDialog myDialog;//读取进度条
    private Map<String, String> map;
    private Info info;
    private Info1 info1;
    private ArrayList<Info> list3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.i("Tag", "Activity_DB_Apply");
        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_apply);
        helper = new Fangfa(this);
        ListviewAdapte.o = 6;
        titletxt = findViewById(R.id.title_txt);
        titletxt.setText("调拨申请");
        addWidget();
        // Started after addWidget because the reply handler writes to spinner_db and calls
        // myDialog, and addWidget creates both.
        new Thread(new DBThread(dbHandler, 70, this)).start();
        // TYPE_NULL keeps the soft keyboard from opening for this field, so ids arrive through key
        // events or the scanner result.
        goods_id.setInputType(InputType.TYPE_NULL);
    }

    public void addWidget()
    {
        myDialog = new MyprogressDialog(Activity_DB_Apply.this);
        GU.setCurrentScan("Activity_DB_Apply");
        // maker is passed as the User extra when a double tap opens SurveyList.
        maker = GU.getUser();
        Intent intent = getIntent();
        goods_id = findViewById(R.id.goods_id);
        bottom_sure = findViewById(R.id.bottom_sure);
        title_other = findViewById(R.id.title_other);
        bottom_sure.setVisibility(View.VISIBLE);
        quantity_edit = findViewById(R.id.quantity_edit);
        button1 = findViewById(R.id.button1);
        // A view keeps only one click listener, so the anonymous listener set on button1 further
        // down replaces this one.
        button1.setOnClickListener(this);

        spinner_colour = findViewById(R.id.spinner_colour);
        spinner_size = findViewById(R.id.spinner_type);
        spinner_db = findViewById(R.id.spinner_db);
        title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        listview = findViewById(R.id.listview);
        strList = new ArrayList<String>();
        goods_id.setOnKeyListener(this);
        goods_id.setOnLongClickListener(this);
        title_other.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getChildCount counts row views currently laid out, so at least one row must be
                // shown before upload; this also guarantees list is non-null when uploading reads
                // it.
                if (listview.getChildCount() > 0)
                {
                    // A non-empty goods id means an item was looked up but not yet added, so the
                    // dialog asks for confirmation before uploading without it.
                    if (!goods_id.getText().toString().equals(""))
                    {
                        new AlertDialog.Builder(Activity_DB_Apply.this).setTitle("提示").setMessage("有数据没添加确定要上传吗？").setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                uploading();
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                    else
                    {
                        new AlertDialog.Builder(Activity_DB_Apply.this).setTitle("提示").setMessage("确定要上传吗？").setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                uploading();
                            }
                        }).setNegativeButton("取消", null).show();
                    }

                }
                else
                {
                    Toast.makeText(Activity_DB_Apply.this, "列表为空，请添加！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        button1.setOnClickListener(new OnClickListener()
        {//显示到listview
            public void onClick(View v)
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(goods_id.getWindowToken(), 0);
                // name comes from str2, the last looked-up goods name, not from the typed id. id
                // is never null because getText().toString() always returns a string, so only an
                // empty goods id or quantity or a missing spinner choice stops the add.
                String id = goods_id.getText().toString(),
                        name = str2,
                        color = selected1,
                        type = selected2;
                Double
                        number = 0.0;
                if (quantity_edit.getText().toString().equals(""))
                {
                    number = 0.0;
                }
                else
                {
                    // Non-numeric input makes Double.valueOf throw NumberFormatException, which is
                    // treated as a quantity of 0.
                    try
                    {
                        number = Double.valueOf(quantity_edit.getText().toString());
                    }
                    catch (NumberFormatException e)
                    {
                        number = 0.0;
                    }
                }
                // For example, a quantity of "2.5" with both spinners chosen adds a row with 2.5,
                // while "0" or "abc" gives 0 and is rejected with the error beep and toast.
                if (id == null || id.equals("") || name == null || color == null || type == null || number == 0)
                {
                    BeepUtilsObj.playBeepSoundAndVibrate(Activity_DB_Apply.this, 8);
                    Toast.makeText(Activity_DB_Apply.this, "内容不能为空，添加失败！", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    BeepUtilsObj.playBeepSoundAndVibrate(Activity_DB_Apply.this, 7);
                    initListAllPersons1(id, name, color, type, number, str5);
                }
                // A spinner without an adapter has no selected item, so these checks also keep the
                // calls off ColorAdapter and SizeAdapter before the first lookup creates them.
                if (spinner_colour.getSelectedItem() != null)
                    ColorAdapter.showInfo();
                if (spinner_size.getSelectedItem() != null)
                    SizeAdapter.showInfo();

                // Both fields are cleared whether the row was added or rejected.
                quantity_edit.setText("");
                goods_id.setText("");
                quantity_edit.requestFocus();
            }
        });
        spinner_db.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes list2 directly because case 70 fills names and ids in the
                // same order; for example, position 2 selects the third CK_ID.
                selected_dbid = list2.get(position);
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
                selected_dbid = list2.get(0);
            }
        });
        spinner_colour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes persons, the list behind the adapter most recently set on a
                // spinner by Spinner or Spinner_db.
                selected1 = persons.get(position).getPersonName().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                if (spinner_colour.getSelectedItem() != null)
                    selected1 = persons.get(0).getPersonName().toString();
            }
        });
        spinner_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                selected2 = persons1.get(position).getPersonName().toString();
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
                if (spinner_colour.getSelectedItem() != null)
                    selected2 = persons1.get(0).getPersonName().toString();
            }
        });
    }

    /**
     * Wraps each warehouse name in a Person and installs a fresh adapter on spinner_db; case 70
     * calls it once per row received.
     */
    public void Spinner_db(List list)
    {
        persons = new ArrayList<Person>();
        for (int i = 0; i < list.size(); i++)
        {
            persons.add(new Person(list.get(i).toString()));
        }
        SpinnerAdapte myAdapter = new SpinnerAdapte(Activity_DB_Apply.this, persons);
        spinner_db.setAdapter(myAdapter);
        colorLoaded = true;
    }

    @Override
    public void onLoad()
    {
        myDialog.MyDialogStart();
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
            }
        }, 100);
        myDialog.MyDismiss();
    }

    /**
     * Appends one Article and then replaces the list adapter with a new one over the whole list,
     * so the change listener is installed again on every add.
     */
    public void initListAllPersons1(String gOODS_ID,
                                    String gOODS_NAME,
                                    String gOODS_COLOR,
                                    String gOODS_SIZE,
                                    double qTY,
                                    String photo)
    {
        if (list == null)
            list = new ArrayList<Article>();
        list.add(new Article(gOODS_ID,
                gOODS_NAME,
                gOODS_COLOR,
                gOODS_SIZE,
                qTY,
                photo));
        adapter = new ListviewAdapte(this, list);
        adapter.setChangeListenner(new IEditorChange()
        {
            @Override
            public void getText(String text, int num)
            {
                // Each time the adapter reports an edit, the listener recomputes QTY times
                // UNIT_PRICE for every row and sums them; rows of 2 x 10.0 and 1 x 5.5 give the
                // strings "20.0" and "5.5", and sd ends at 25.5. The total is kept only in the
                // local sd and written to the log.
                double sd = 0.000000;
                ArrayList<String> list7 = new ArrayList<>();
                Log.v("activity22",list.size()+"ff"+num);
                for (int i = 0; i < list.size(); i++)
                {
                    double ally = list.get(i).getQTY() * list.get(i).getUNIT_PRICE();
                    list7.add("" + ally);
                }
                for (int i = 0; i < list7.size(); i++)
                {
                    sd += Double.parseDouble(list7.get(i));
                    Log.v("activity", sd + "");
                }
            }
        });
        listview.setAdapter(adapter);
    }

    /**
     * Handles the back button, which finishes the activity, and the btn_outstock id; other ids do
     * nothing.
     */
    @Override
    public void onClick(View v)
    {
        int n = v.getId();
        switch (n)
        {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.btn_outstock:
                // Each entry is prepended with "~~X" after it, so ["a","b"] becomes "b~~Xa~~X";
                // the string equals "~~X" only when the list holds a single empty entry, which
                // shows the no-barcode dialog.
                String a = "";
                if (strList.size() > 0)
                {
                    for (int i = 0; i < strList.size(); i++)
                    {
                        a = strList.get(i) + "~~X" + a;
                    }
                    if (!a.equals("~~X"))
                    {
                        PDAMethods.errorDialog("开单成功", this);
                    }
                    else
                    {
                        PDAMethods.errorDialog("无开单条码", this);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives every DBThread reply: msg.obj is a JSON text with a "status" field, and msg.arg1 is
     * the request code given to the thread (68 goods lookup, 69 upload, 70 warehouse list).
     */
    Handler dbHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            JSONObject strObject;
            // A null reply skips all parsing but still reaches the dialog dismissal at the end.
            if (msg.obj != null)
            {
                try
                {
                    strObject = new JSONObject(msg.obj.toString());
                    // A reply without "status" throws JSONException here, so no case runs.
                    String status = strObject.getString("status");
                    switch (msg.arg1)
                    {
                        // Goods lookup reply: on success the quantity defaults to 1 and the name,
                        // color, size and picture are taken from the data rows.
                        case 68:

                            if (status.equals("ok"))
                            {
                                quantity_edit.setText("1");
                                quantity_edit.setSelection(quantity_edit.getText().length());
                                JSONArray strArray = strObject.getJSONArray("data");
                                // Each row overwrites str2..str5 and rebuilds both spinners, so
                                // with several rows the last one determines what is shown and
                                // added.
                                for (int i = 0; i < strArray.length(); i++)
                                {
                                    str2 = strArray.getJSONObject(i).getString("GOODS_NAME");
                                    str3 = strArray.getJSONObject(i).getString("GOODS_COLOR");
                                    Spinner(str3);
                                    str4 = strArray.getJSONObject(i).getString("GOODS_SIZE");
                                    str5 = strArray.getJSONObject(i).getString("GOODS_PIC");
                                    Spinner1(str4);

                                }
                                if (strArray.length() > 0)
                                {
                                    toPage++;
                                }
                            }
                            else
                            {
                                // On failure the goods id is cleared and focused, ready for the
                                // next scan.
                                BeepUtilsObj.playBeepSoundAndVibrate(Activity_DB_Apply.this, 4);
                                goods_id.requestFocus();
                                goods_id.setText("");
                            }
                            break;
                        // Warehouse list reply: builds list1 and list2 from CK_NAME and CK_ID.
                        case 70:

                            if (status.equals("ok"))
                            {
                                JSONArray strArray = strObject.getJSONArray("data");
                                list1 = new ArrayList<String>();
                                list2 = new ArrayList<String>();
                                for (int i = 0; i < strArray.length(); i++)
                                {
                                    str = strArray.getJSONObject(i).getString("CK_ID");
                                    str1 = strArray.getJSONObject(i).getString("CK_NAME");
                                    list1.add(str1);
                                    // Called inside the loop, so the spinner adapter is rebuilt
                                    // once per row with the list grown so far; after n rows the
                                    // last adapter holds all n names.
                                    Spinner_db(list1);
                                    list2.add(str);
                                }
                                if (strArray.length() > 0)
                                {
                                    toPage++;
                                }
                            }
                            else
                            {

                                // The failure text comes from the reply's "Msg" field; if that
                                // field is missing, getString throws and the catch below handles
                                // it.
                                PDAMethods.errorDialog(strObject.getString("Msg"), Activity_DB_Apply.this);
                            }
                            break;
                        // Upload reply: on success the adapters are refreshed and the input fields
                        // cleared; on failure only a beep signals it.
                        case 69:
                            // 更新开单列表:
                            if (status.equals("ok"))
                            {
                                BeepUtilsObj.playBeepSoundAndVibrate(Activity_DB_Apply.this, 13);
                                if (spinner_colour.getSelectedItem() != null)
                                    ColorAdapter.showInfo();
                                if (spinner_size.getSelectedItem() != null)
                                    SizeAdapter.showInfo();
                                adapter.showInfo();
                                quantity_edit.setText("");
                                goods_id.setText("");
                            }
                            else
                            {
                                BeepUtilsObj.playBeepSoundAndVibrate(Activity_DB_Apply.this, 14);
                            }
                    }
                }
                catch (JSONException e)
                {
                    // Parse errors are only printed, so the screen stays as it was apart from the
                    // dialog dismissal below.
                    e.printStackTrace();
                }
            }
            // Runs for every message, including null or unparsable replies.
            myDialog.MyDismiss();
        }

        private void clearText()
        {
        }

    };
    private String[] ck_name;
    Fangfa helper;


    /**
     * Splits the color string on ';' into spinner items, for example "Red;Blue;" gives two items
     * because String.split drops trailing empty strings, while an empty string gives one empty
     * item.
     */
    public void Spinner(String b)
    {
        persons = new ArrayList<Person>();

        color = b.split(";");
        for (int k = 0; k < color.length; k++)
        {
            persons.add(new Person(color[k]));
        }
        ColorAdapter = new SpinnerAdapte(Activity_DB_Apply.this, persons);
        spinner_colour.setAdapter(ColorAdapter);
        colorLoaded = true;
    }

    /**
     * Same as Spinner but for sizes, backed by persons1, which the size listener indexes.
     */
    public void Spinner1(String a)
    {
        persons1 = new ArrayList<Person>();

        size = a.split(";");
        for (int k = 0; k < size.length; k++)
        {
            persons1.add(new Person(size[k]));
        }
        SizeAdapter = new SpinnerAdapte(Activity_DB_Apply.this, persons1);
        spinner_size.setAdapter(SizeAdapter);
        sizeLoaded = true;
    }

    public void clearAllTxt()
    {
    }

    /**
     * Returns true if any entry equals a, scanning the whole list without stopping early; an empty
     * list gives false.
     */
    public boolean Checklist(List<String> list, String a)
    {
        boolean tmp = false;
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).equals(a)) tmp = true;
        }
        return tmp;
    }

    /**
     * Joins the entries with commas and removes the trailing one, so ["A","B"] builds "A,B," and
     * returns "A,B"; an empty list returns "" before the substring step, which would otherwise
     * fail.
     */
    public static String getPKGlist(List<String> list)
    {
        String tmp = "";
        for (int i = 0; i < list.size(); i++)
        {
            tmp += list.get(i) + ",";
        }
        if (tmp.length() == 0)
        {
            return tmp;
        }
        tmp = tmp.substring(0, tmp.length() - 1);
        return tmp;
    }

    /**
     * A long press on goods_id opens the scanner with request code 6000, and other views use 0;
     * returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onLongClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(this, MipcaActivityCapture.class);
        int requestCode = 0;
        switch (v.getId())
        {
            case R.id.goods_id:
                requestCode = 6000;
                break;
            default:
                break;
        }
        startActivityForResult(intent, requestCode);
        return false;
    }

    /**
     * data is null when the scanner returns without a result, so nothing changes. The scanned text
     * only fills the field, and a lookup still needs Enter, because setText does not fire onKey.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
        {
            Bundle bundle = data.getExtras();
            Log.e("", "requestCode=" + requestCode);
            Log.e("", "resultCode=" + resultCode);
            switch (requestCode)
            {
                case 6000:
                    goods_id.setText(bundle.getString("result"));
                    goods_id.setSelection(goods_id.getText().length());
                    break;
            }
        }
    }

    /**
     * Two ACTION_DOWN events within 500 ms open SurveyList. With taps at 1000 and 1300 ms the gap
     * is 300, so the list opens. With a second tap at 1700 ms the check at the top resets count,
     * and that tap becomes a new first tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500)
            {
                count = 0;
            }

            count++;
            if (count == 1)
            {
                firstClick = System.currentTimeMillis();
            }
            else if (count == 2)
            {
                lastClick = System.currentTimeMillis();
                if (lastClick - firstClick < 500)
                {
                    startActivity(new Intent(this, SurveyList.class).putExtra("type", 1745).putExtra("User", maker));
                }

                clear();
            }
        }
        return false;
    }

    /**
     * Resets the double-tap state so the next tap counts as a first tap.
     */
    private void clear()
    {
        count = 0;
        firstClick = 0;
        lastClick = 0;
    }

    /**
     * Handles only Enter key-down events; any Enter on a registered view is consumed by returning
     * true, and other keys fall through with false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        try
        {
            int ids = v.getId();

            if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN))
            {
                switch (ids)
                {
                    case R.id.goods_id:
                        Log.i("ll", "onkey");
                        // trim never returns null, so only the empty check matters; an id of only
                        // spaces counts as empty.
                        String editxt = goods_id.getText().toString().trim();
                        if (editxt == null || editxt.equals(""))
                        {// 说明是输入法回车
                            PDAMethods.errorDialog("请扫描", this);
                            return true;
                        }

                        getData(editxt);
                        return true;
                    default:
                        break;
                }
                return true;
            }
        }

        catch (Exception e)
        {
            // Any exception from the lookup, such as a NullPointerException, is shown as a dialog
            // with its message instead of ending the activity.
            PDAMethods.errorDialog(e.getMessage(), this);
        }
        return false;
    }

    /**
     * Chooses between a local lookup and a server request from the boolean extra "username", which
     * is false when the key is absent; if the intent has no extras, getExtras returns null, and
     * the resulting exception is caught in onKey.
     */
    private void getData(String editxt)
    {
        Intent intent = getIntent();
        if (intent.getExtras().getBoolean("username"))
        {
            quantity_edit.setText("1");
            quantity_edit.setSelection(quantity_edit.getText().length());

            // Local lookup by goods id and current user; its name, color and size fill str2 and
            // the two spinners the same way reply 68 does.
            Content list_good = helper.chaxu_good_id(editxt.toString(), GU.getUser());

            String goodsName = list_good.getGOODS_NAME();
            // The local path writes the name into str2, which the add button uses as the name.
            str2 = goodsName;
            String goodsColor = list_good.getGOODS_COLOR();
            Spinner(goodsColor);

            String goodsSize = list_good.getGOODS_SIZE();
            Spinner1(goodsSize);
            myDialog.MyDismiss();
        }
        else
        {
            // The server request sends the untrimmed field text, not editxt, along with the
            // selected warehouse id; the reply arrives as case 68.
            new Thread(new DBThread(dbHandler, 68, goods_id.getText().toString(), selected_dbid, this)).start();
        }
    }

    /**
     * Copies id, color, size, quantity and unit price of each row into Info objects; name and
     * photo are not part of the upload. It relies on list being non-null, which the row-count
     * check before the confirm dialog ensures.
     */
    public void uploading()
    {
        list3 = new ArrayList<Info>();
        for (int i = 0; i < list.size(); i++)
        {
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
        // The payload's status is always set to "ok" before Gson turns the whole Info1 into one
        // JSON string.
        info1.setStatus("ok");
        String jsons = gson.toJson(info1);
        // Sent together with selected_dbid; the result returns to dbHandler as case 69.
        new Thread(new DBThread(dbHandler, 69, jsons, this, selected_dbid)).start();
        goods_id.requestFocus();
        goods_id.setSelection(goods_id.getText().length());
    }

    /**
     * When the user returns from another screen, the goods id gets focus again, and
     * toggleSoftInput with HIDE_NOT_ALWAYS switches the soft keyboard's visibility.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        Log.e(Tag, "start onRestart~~~");
        goods_id.requestFocus();
        InputMethodManager imm = (InputMethodManager) goods_id.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key code 120 makes the goods id field focusable, focuses it and clears it, ready for a
        // new id.
        if (keyCode == 120)
        {
            goods_id.setFocusable(true);
            goods_id.setFocusableInTouchMode(true);
            goods_id.requestFocus();
            goods_id.setText("");
        }
        // The key is still passed to the default handling, so this branch does not consume it.
        return super.onKeyDown(keyCode, event);
    }
}
