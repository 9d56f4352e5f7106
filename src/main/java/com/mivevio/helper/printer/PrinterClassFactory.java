/*
 * Picks the printer connection by type code: 0 builds a BtService and 1 a WifiService, each given
 * the context and both handlers; any other code returns null, so callers must check.
 */
package com.mivevio.helper.printer;

import android.content.Context;
import android.os.Handler;

import com.mivevio.helper.printer.bt.BtService;
import com.mivevio.helper.printer.wifi.WifiService;

public class PrinterClassFactory {

    //连接方式类型: 0 蓝牙, 1 WiFi
    public static PrinterClass create(int type, Context _context, Handler _mhandler, Handler _handler) {
    	
        if (type == 0) {
            return new BtService(_context,_mhandler,_handler);
        }else if (type == 1) {
            return new WifiService(_context,_mhandler,_handler);
        }else {
            return null;
        }
    }
}
