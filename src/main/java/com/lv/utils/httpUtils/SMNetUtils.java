package com.lv.utils.httpUtils;

import android.os.Handler;
import android.os.Message;

/**
 * Posts NetUtils' results and progress from the worker threads to its main-thread handlers.
 * what selects the handler case, arg1/arg2 the listener slot, obj the result.
 */
public class SMNetUtils {

    /**
     * Single-slot form. The slot goes into both arg1 and arg2: most handler cases read the slot
     * from arg1, while single-file upload (case 2) reads it from arg2.
     */
    public static void sendMessage(Handler handler, int what, int arg, String obj) {
        send(handler, what, arg, arg, obj);
    }

    /**
     * Two-slot form, for handler cases where arg1 and arg2 carry different values.
     */
    public static void sendMessage(Handler handler, int what, int arg1, int arg2, String obj) {
        send(handler, what, arg1, arg2, obj);
    }

    /** Same as sendMessage(Handler, int, int, String), for results that are not text. */
    public static void sendObject(Handler handler, int what, int arg, Object obj) {
        send(handler, what, arg, arg, obj);
    }

    public static void sendObject(Handler handler, int what, int arg1, int arg2, Object obj) {
        send(handler, what, arg1, arg2, obj);
    }

    /**
     * The handler must not be null. Messages come from its pool and are handled on its own looper
     * thread, in the order they were sent.
     */
    private static void send(Handler handler, int what, int arg1, int arg2, Object obj) {
        Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessage(msg);
    }
}
