package com.mivevio.helper.printer;

/**
 * 打印机连接: 蓝牙 (BtService) 或 网络 (WifiService), 由 PrinterClassFactory 创建.
 * The connection state goes to the first handler given to the factory (what =
 * MESSAGE_STATE_CHANGE, arg1 = STATE_*, obj = the PrinterClass itself); short notices for the
 * user (connection failed, lost) go to the second handler (what = MESSAGE_INFO, obj = the text).
 */
public interface PrinterClass {

    /**
     * The two what codes differ, so one handler could tell state changes from notices.
     */
    int MESSAGE_STATE_CHANGE = 1;
    int MESSAGE_INFO = 2;

    int STATE_NONE = 0;       // 未连接 (also after a failed or lost connection)
    int STATE_CONNECTING = 1; // 正在连接
    int STATE_CONNECTED = 2;  // 已连接

    /**
     * Chinese ESC/POS receipt printers take text in GBK.
     */
    String CHARSET = "GBK";

    /**
     * Connects in the background. Bluetooth takes the printer's MAC address, the network printer
     * "ip:port" (port 9100 when left out).
     */
    void connect(String address);

    /**
     * Closes the current connection; when one was open, the printer then reports STATE_NONE to the
     * state handler.
     */
    void disconnect();

    /**
     * Sends the text to the printer. Returns false when no printer is connected.
     */
    boolean printText(String text);
}
