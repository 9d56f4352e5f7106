/*
 * Implements PrinterClass over a plain TCP socket. Every connect, disconnect and write is queued
 * on one single-thread executor. They therefore run one at a time in call order, and only that
 * thread touches socket and out. state is the only field read elsewhere: printText checks it on
 * the caller's thread, which is why it is volatile.
 */
package com.mivevio.helper.printer.wifi;

import android.content.Context;
import android.os.Handler;

import com.mivevio.helper.printer.PrinterClass;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络打印机: a TCP socket to a receipt printer on the network, "ip:port" (port 9100 when left
 * out). Connecting and writing run on one worker thread, in the order they were asked for, so
 * printText may be called from the UI thread.
 */
public class WifiService implements PrinterClass {

    private static final int DEFAULT_PORT = 9100;
    private static final int CONNECT_TIMEOUT = 5000;

    private final Context context;
    private final Handler mhandler; // 连接状态
    private final Handler handler;  // 提示信息
    /**
     * One core thread, one max thread and an unbounded queue: tasks never run in parallel and are
     * never rejected for lack of room.
     */
    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private Socket socket;
    private OutputStream out;
    private volatile int state = STATE_NONE;

    public WifiService(Context context, Handler mhandler, Handler handler) {
        this.context = context;
        this.mhandler = mhandler;
        this.handler = handler;
        // the worker thread ends when idle, so a dropped WifiService leaves no thread behind
        worker.allowCoreThreadTimeOut(true);
    }

    private void setState(int state) {
        this.state = state;
        mhandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1, this).sendToTarget();
    }

    private void info(String text) {
        handler.obtainMessage(MESSAGE_INFO, text).sendToTarget();
    }

    @Override
    public void connect(final String address) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Any previous socket is closed without posting STATE_NONE; the next message sent
                // is CONNECTING.
                closeSocket();
                setState(STATE_CONNECTING);
                Socket s = new Socket();
                try {
                    String host = address.trim();
                    int port = DEFAULT_PORT;
                    int i = host.lastIndexOf(':');
                    if (i > 0) {
                        port = Integer.parseInt(host.substring(i + 1).trim());
                        host = host.substring(0, i).trim();
                    }
                    s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
                    socket = s;
                    out = s.getOutputStream();
                    setState(STATE_CONNECTED);
                } catch (Exception e) {
                    try {
                        s.close();
                    } catch (IOException e1) {
                    }
                    setState(STATE_NONE);
                    info("网络打印机连接失败: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void disconnect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Posts STATE_NONE only when a socket was actually open. Queued behind a pending
                // connect, it closes the socket that connect just opened.
                if (closeSocket()) {
                    setState(STATE_NONE);
                }
            }
        });
    }

    /**
     * Worker thread only. Returns true when a socket was open.
     */
    private boolean closeSocket() {
        if (socket == null) {
            return false;
        }
        try {
            socket.close();
        } catch (IOException e) {
        }
        socket = null;
        out = null;
        return true;
    }

    @Override
    public boolean printText(String text) {
        // Checked on the caller's thread, so a print asked for while connecting is refused rather
        // than queued.
        if (state != STATE_CONNECTED) {
            return false;
        }
        final byte[] data;
        try {
            data = text.getBytes(CHARSET);
        } catch (IOException e) {
            return false;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // out can be null by now if a disconnect or a failed write ran earlier in the
                // queue; the data is then dropped.
                if (out == null) {
                    return;
                }
                try {
                    out.write(data);
                    out.flush();
                } catch (IOException e) {
                    closeSocket();
                    setState(STATE_NONE);
                    info("网络打印机连接已断开");
                }
            }
        });
        // true means the data was queued. A later write failure shows up only through the state
        // and info handlers.
        return true;
    }
}
