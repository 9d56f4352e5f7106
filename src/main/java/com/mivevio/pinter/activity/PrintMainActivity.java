/*
 * Lets the user pick Bluetooth or network, enter an address and connect a receipt printer. The
 * connect button replaces the shared printer: it disconnects the old one, creates a new one
 * through PrinterClassFactory with this screen's two handlers, and starts the connection. The
 * state handler then keeps isconn and the status text in step, and for Bluetooth it saves the
 * address once connected. The info handler only shows toasts.
 */
package com.mivevio.pinter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivevio.helper.printer.PrinterClass;
import com.mivevio.helper.printer.PrinterClassFactory;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.phone.R;

/**
 * 设置打印机: choose Bluetooth or network, give the printer's address and connect. The connected
 * printer is kept in PrintActivity.pl, and isconn tells the selling screens whether they can print.
 */
public class PrintMainActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so it outlives this screen. It starts false and is set only by the state handler and
     * the connect button.
     */
    public static boolean isconn = false;

    private GlobaUtils GU = GlobaUtils.getInstance();
    private LinearLayout title_back;
    private TextView titletxt;
    private RadioGroup print_type;
    private EditText print_address;
    private Button print_connect;
    private TextView print_state;
    private int type = 0;// 连接方式: 0 蓝牙, 1 网络 (PrinterClassFactory)
    /**
     * Copied from the field at click time, so the status text shows the address being connected
     * even if the user edits the field.
     */
    private String address = "";// 正在连接/已连接的地址
    /**
     * Saved with address because type can change with the radio buttons while a connection is
     * under way.
     */
    private int conntype = 0;// 其连接方式

    /* 连接状态 */
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // a printer given up for a new one may still report its closing
            if (msg.what != PrinterClass.MESSAGE_STATE_CHANGE || msg.obj != PrintActivity.pl) {
                return;
            }
            switch (msg.arg1) {
                case PrinterClass.STATE_CONNECTING:
                    isconn = false;
                    print_state.setText("正在连接 " + address);
                    break;
                case PrinterClass.STATE_CONNECTED:
                    isconn = true;
                    print_state.setText("已连接 " + address);
                    if (conntype == 0) {
                        // 下次进入时显示上次连接的蓝牙打印机 (Activity_Login 读取)
                        GU.sethistory_bluetooth_address(address);
                        // Also written to the userinfo preferences so it lasts across restarts;
                        // commit writes synchronously on the main thread.
                        SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
                        editor.putString("history_bluetooth_address", address);
                        editor.commit();
                    }
                    break;
                case PrinterClass.STATE_NONE:
                    isconn = false;
                    print_state.setText("未连接");
                    break;
            }
        }
    };

    /* 提示信息 */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows any info text; this screen does not change state on these messages.
            if (msg.what == PrinterClass.MESSAGE_INFO && msg.obj != null) {
                Toast.makeText(PrintMainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_print_main);
        addWidget();
    }

    public void addWidget() {
        titletxt = (TextView) findViewById(R.id.title_txt);
        titletxt.setText(getIntent().getStringExtra("titletxt"));
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        print_type = (RadioGroup) findViewById(R.id.print_type);
        print_address = (EditText) findViewById(R.id.print_address);
        print_connect = (Button) findViewById(R.id.print_connect);
        print_connect.setOnClickListener(this);
        print_state = (TextView) findViewById(R.id.print_state);

        print_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                type = checkedId == R.id.print_type_wifi ? 1 : 0;
                showType();
            }
        });
        // Checking the Bluetooth button fires the listener only if it changes the selection, so
        // showType is also called directly.
        print_type.check(R.id.print_type_bt);
        showType();
        print_state.setText(isconn ? "已连接" : "未连接");
    }

    private void showType() {
        if (type == 0) {
            print_address.setHint("蓝牙地址, 如 00:11:22:AA:BB:CC");
            // Bluetooth prefills the last connected address; network always starts empty.
            print_address.setText(GU.gethistory_bluetooth_address());
        } else {
            print_address.setHint("IP:端口 (端口默认 9100)");
            print_address.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.print_connect:
                address = print_address.getText().toString().trim();
                if (address.equals("")) {
                    Toast.makeText(this, "请输入打印机地址", Toast.LENGTH_SHORT).show();
                    break;
                }
                // From API 31, Bluetooth links need the BLUETOOTH_CONNECT runtime permission, so
                // the click stops at the request.
                if (type == 0 && Build.VERSION.SDK_INT >= 31
                        && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // 允许后再点一次连接
                    requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
                    break;
                }
                // The old printer is disconnected before being replaced, so its socket does not
                // stay open.
                if (PrintActivity.pl != null) {
                    PrintActivity.pl.disconnect();
                }
                // Cleared at once rather than waiting for the old printer's STATE_NONE, which the
                // handler would drop as coming from a replaced printer.
                isconn = false;
                conntype = type;
                PrintActivity.pl = PrinterClassFactory.create(type, this, mhandler, handler);
                PrintActivity.pl.connect(address);
                break;
        }
    }
}
