/*
 * Runs the release scan screen: the user enters a code by keyboard or camera and submits it
 * together with the entry chosen in a spinner. Pressing Enter in the box only picks the spinner
 * entry from the code's first character and does not submit. Submit starts a ReleaseScanThread
 * with the trimmed text, the selected spinner text and reply code 80, and releaseHandler reads the
 * reply. The reply is a JSON array whose first object carries "Rows" and "Msg"; a Rows value of 1
 * means success and clears the box.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.thread.ReleaseScanThread;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 放行扫描页面
 *
 */
@SuppressLint({"DefaultLocale", "HandlerLeak"})
public class Activity_ReleaseScan extends Activity implements View.OnKeyListener,
        View.OnClickListener, View.OnLongClickListener {

    // TAG
    private static final String Tag = "Activity_ReleaseScan";

    private TextView title_txt;
    private LinearLayout title_back;
    private LinearLayout title_other;
    private EditText releasescan_edit;
    private Spinner releasescan_spinner;
    private Button releasescan_submit;

    // First-character markers that onKey compares against after upper-casing.
    private final String one = "1";
    private final String letterA = "A";
    // Set to the first array item before any selection happens, so a submit with the spinner
    // untouched still sends a value.
    private String releasescan_spinnerStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("Tag", Tag);

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_releasescan);
        addWidget();

    }

    /***
     * 获取控件对象
     */
    public void addWidget() {
        // 输入框
        releasescan_edit = (EditText) findViewById(R.id.releasescan_edit);
        releasescan_edit.setOnKeyListener(this);
        // spinner
        releasescan_spinner = (Spinner) findViewById(R.id.releasescan_spinner);
        // button
        releasescan_submit = (Button) findViewById(R.id.releasescan_submit);
        releasescan_submit.setOnClickListener(this);
        // title
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText(getResources().getString(R.string.releasescan));
        // 返回
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        // 读取键盘类型设置
        SharedPreferences sp = getSharedPreferences("userinfo", 0);
        // Setting 0 hands the box to PDAMethods.NoKeyboard; any other value lets a long press open
        // the camera scanner.
        int type = sp.getInt("spinner", 0);
        if (type == 0) {
            Log.e("", "PDA No keyboard");
            PDAMethods.NoKeyboard(releasescan_edit, this);
        } else {
            releasescan_edit.setOnLongClickListener(this);
        }

        // 获取数据源
        String[] mItems = getResources().getStringArray(R.array.release_spinner);
        releasescan_spinnerStr = mItems[0];
        ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems);
        _Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        releasescan_spinner.setAdapter(_Adapter);

        // Keeps releasescan_spinnerStr in step with the spinner, including selections made in code
        // by onKey.
        releasescan_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String stringsRow = parent.getItemAtPosition(position).toString();
                releasescan_spinnerStr = stringsRow;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /***
     * 监听提交放行状态
     */
    @Override
    public void onClick(View v) {
        // An empty trimmed text shows a tip and starts nothing; otherwise the reply comes back to
        // releaseHandler as arg1 80.
        switch (v.getId()) {
            case R.id.releasescan_submit:
                String edit = releasescan_edit.getText().toString().trim();
                if (!PDAMethods.isNull(edit)) {
                    new Thread(new ReleaseScanThread(edit, releasescan_spinnerStr, releaseHandler, 80, this)).start();
                } else {
                    PDAMethods.tip(4, R.color.tip_info,
                            getResources().getString(R.string.t_data), this);
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 重写onKey方法
     */
    @SuppressLint("DefaultLocale")
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 获得控件的Id
        int ids = v.getId();
        // 判断当点击事件为enter键时对操作的判断事件
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A code starting with "1" or "a"/"A" selects entry 1, anything else entry 0: "a123"
            // becomes "A" and selects 1, "B9" selects 0. An empty box changes nothing.
            switch (ids) {
                case R.id.releasescan_edit:
                    String text = releasescan_edit.getText().toString().trim();
                    if (text.isEmpty()) {
                        break;
                    }
                    String edit = text.substring(0, 1).toUpperCase();
                    if (edit.equals(one) || edit.equals(letterA)) {
                        releasescan_spinner.setSelection(1);
                    } else {
                        releasescan_spinner.setSelection(0);
                    }
                    break;
            }
        }
        // Always false, so Enter still reaches the box and the submit button stays the only way to
        // send.
        return false;
    }

    /***
     * 当长按条码输入框的时候
     */
    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MipcaActivityCapture.class);
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.releasescan_edit:
                // Only the box gets request code 7000, which onActivityResult matches.
                requestCode = 7000;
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
        if (data != null) {
            Bundle bundle = data.getExtras();
            Log.e("", "requestCode=" + requestCode);
            Log.e("", "resultCode=" + resultCode);
            switch (requestCode) {
                case 7000:
                    // The scanned text replaces the box contents with the cursor at the end; it is
                    // not submitted automatically.
                    releasescan_edit.setText(bundle.getString("result"));
                    releasescan_edit.setSelection(releasescan_edit.getText().length());
                    break;
            }
        }
    }

    /**
     * @字段：releaseHandler
     * @描述：release服务的Handler
     */
    Handler releaseHandler = new Handler() {

        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            // Only reply code 80, sent by the submit in onClick, is handled.
            switch (msg.arg1) {
                case 80:
                    if (msg.obj != null) {
                        try {
                            // An empty array or a missing "Rows" throws JSONException, which is
                            // only logged, so the user sees nothing.
                            JSONArray strArray = new JSONArray(msg.obj.toString());
                            JSONObject strObject = strArray.getJSONObject(0);
                            // 状态
                            int Rows = strObject.getInt("Rows");
                            // 成功
                            if (Rows == 1) {
                                PDAMethods.tip(4, R.color.tip_info, strObject.getString("Msg"),
                                        Activity_ReleaseScan.this);
                                // 清空内容
                                releasescan_edit.setText("");
                                PDAMethods.getFocus(releasescan_edit);
                            } else {
                                PDAMethods.errorDialog(strObject.getString("Msg"), Activity_ReleaseScan.this);
                                releasescan_edit.requestFocus();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
