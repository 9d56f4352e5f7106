package com.mivevio.pinter.activity;

import com.mivevio.helper.printer.PrinterClass;

/**
 * Holds the printer connected in PrintMainActivity (设置打印机); ReceList prints through it.
 */
public class PrintActivity {

    /**
     * Null until a printer is chosen, and replaced on every connect after the old one is
     * disconnected.
     */
    public static PrinterClass pl = null;
}
