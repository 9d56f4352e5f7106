/*
 * Implements PrinterClass over a Bluetooth RFCOMM socket. connect first tears down any earlier
 * link, then a worker thread opens the socket. The connectThread field names the one attempt still
 * wanted, and pending holds that attempt's socket so disconnect can close it and break a blocking
 * connect. Every shared field is read and written under the object's lock. Every state change is
 * posted to the state handler with this instance as obj, so listeners can ignore stale services.
 */
package com.mivevio.helper.printer.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.mivevio.helper.printer.PrinterClass;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙打印机: Bluetooth SPP (RFCOMM) connection to a paired receipt printer.
 */
public class BtService implements PrinterClass {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    private final Handler mhandler; // 连接状态
    private final Handler handler;  // 提示信息
    private final BluetoothAdapter adapter;
    private BluetoothSocket socket;
    private BluetoothSocket pending;
    private Thread connectThread;
    private OutputStream out;
    private int state = STATE_NONE;

    public BtService(Context context, Handler mhandler, Handler handler) {
        this.context = context;
        this.mhandler = mhandler;
        this.handler = handler;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    private synchronized void setState(int state) {
        this.state = state;
        mhandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1, this).sendToTarget();
    }

    private void info(String text) {
        handler.obtainMessage(MESSAGE_INFO, text).sendToTarget();
    }

    @Override
    public void connect(final String address) {
        // Cancelling the old attempt first makes it see a different connectThread, so it exits
        // without posting its own failure.
        disconnect();
        setState(STATE_CONNECTING);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket s = null;
                try {
                    if (adapter == null) {
                        throw new IOException("本机没有蓝牙");
                    }
                    if (!adapter.isEnabled()) {
                        throw new IOException("蓝牙未打开");
                    }
                    BluetoothDevice device = adapter.getRemoteDevice(address);
                    s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Checked before storing the socket: a disconnect or a newer connect in
                    // between clears or replaces connectThread, and this attempt then ends here as
                    // canceled.
                    synchronized (BtService.this) {
                        if (connectThread != Thread.currentThread()) {
                            throw new IOException("canceled");
                        }
                        pending = s;
                    }
                    // Blocks until the link is up, or throws when disconnect closes the pending
                    // socket.
                    s.connect();
                    synchronized (BtService.this) {
                        if (connectThread != Thread.currentThread()) {
                            throw new IOException("canceled");
                        }
                        connectThread = null;
                        pending = null;
                        socket = s;
                        out = s.getOutputStream();
                        setState(STATE_CONNECTED);
                    }
                } catch (Exception e) {
                    if (s != null) {
                        try {
                            s.close();
                        } catch (IOException e1) {
                        }
                    }
                    synchronized (BtService.this) {
                        // A canceled attempt returns quietly, because whoever canceled it has
                        // already posted STATE_NONE.
                        if (connectThread != Thread.currentThread()) {
                            return;
                        }
                        connectThread = null;
                        pending = null;
                    }
                    setState(STATE_NONE);
                    info("蓝牙打印机连接失败: " + e.getMessage());
                }
            }
        });
        // Stored under the lock before start, so the thread's first check already sees itself as
        // the current attempt.
        synchronized (this) {
            connectThread = t;
        }
        t.start();
    }

    @Override
    public synchronized void disconnect() {
        // An attempt in progress and an open socket are handled separately, so each posts its own
        // STATE_NONE.
        if (connectThread != null) {
            connectThread = null;
            if (pending != null) {
                try {
                    pending.close();
                } catch (IOException e) {
                }
                pending = null;
            }
            setState(STATE_NONE);
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
            out = null;
            setState(STATE_NONE);
        }
    }

    @Override
    public synchronized boolean printText(String text) {
        if (state != STATE_CONNECTED || out == null) {
            return false;
        }
        try {
            // Writing under the lock keeps a concurrent disconnect from closing the stream
            // mid-write.
            out.write(text.getBytes(CHARSET));
            out.flush();
            return true;
        } catch (IOException e) {
            // A failed write is treated as a lost link: the socket is closed and the user is told.
            disconnect();
            info("蓝牙打印机连接已断开");
            return false;
        }
    }
}
