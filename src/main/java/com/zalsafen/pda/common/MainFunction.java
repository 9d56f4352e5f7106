/*
 * Declares numeric codes for the app's functions and the static arrays that describe its function
 * entries. Tags, Names, Images and classes each hold 21 entries and line up by position. One index
 * gives a short tag, a Chinese label, a drawable and an activity class. For example, index 0 is
 * "wlrk", "物料入库", R.drawable.instock and RKSMActivity.
 */
package com.zalsafen.pda.common;

import com.zalsafen.pda.phone.Activity_BH;
import com.zalsafen.pda.phone.Activity_CX;
import com.zalsafen.pda.phone.Activity_DB;
import com.zalsafen.pda.phone.Activity_DC;
import com.zalsafen.pda.phone.Activity_Download;
import com.zalsafen.pda.phone.Activity_GYSLIST;
import com.zalsafen.pda.phone.Activity_INSTOCK;
import com.zalsafen.pda.phone.Activity_JCZLLIST;
import com.zalsafen.pda.phone.Activity_JH;
import com.zalsafen.pda.phone.Activity_JTH;
import com.zalsafen.pda.phone.Activity_KCCX;
import com.zalsafen.pda.phone.Activity_OUTSTOCK;
import com.zalsafen.pda.phone.Activity_Setup;
import com.zalsafen.pda.phone.Activity_XS;
import com.zalsafen.pda.phone.Activity_XSTH;
import com.zalsafen.pda.phone.ChengPinChuKuActivity;
import com.zalsafen.pda.phone.ChengPinRuKuActivity;
import com.zalsafen.pda.phone.ChukuScanActivity;
import com.zalsafen.pda.phone.CuneManagementActivity;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.phone.RKSMActivity;
import com.mivevio.pinter.activity.PrintMainActivity;

public class MainFunction {

    /**
     * All these codes are distinct. The group from JH to BHSQ steps by 100, from 100 to 1100, and
     * BH_XG (19) sits among them with a small value.
     */
    public static final int RECEIVING = 1;
    public static final int LOADTRUCK = 2;

    public static final int SEACH_RECEIVING = 3;
    public static final int SEACH_LOADTRUCK = 4;

    public static final int MAKEINSTOCK = 5;
    public static final int MAKEOUTSTOCK = 6;
    public static final int ABNORMAL = 7;
    public static final int BACK2STOCK = 12;
    public static final int UPLOADDOWNLOAD = 8;
    public static final int SETPRINTER = 9;
    public static final int SETUP = 10;
    public static final int logistics_confirm = 11;


    public static final int KCCX = 15;
    public static final int CX = 18;
    public static final int DEBUG = 14;
    public static final int JCZL = 16;
    public static final int GYS = 17;
    public static final int OUTPUT = 13;

    public static final int cprk = 20;
    public static final int cpck = 21;
    public static final int dc = 22;


    public static final int JH = 100;
    public static final int JHTH = 200;
    public static final int XS = 300;
    public static final int XSTH = 400;
    public static final int INSTOCK = 500;
    public static final int OUTSTOCK = 600;
    public static final int DB = 700;
    public static final int BH_XG = 19;
    public static final int DB_IN = 800;
    public static final int DB_OUT = 900;
    public static final int DB_APPLY = 1000;


    public static final int BHSQ = 1100;
    public static final int rksm = 98;
    public static final int cksm = 99;

    public static final int KNCZ = 97;


    /**
     * Editing one of Tags, Names, Images or classes needs the same edit at the same index in the
     * other three, or the entries shift against each other. For example, index 13 is "KCCX",
     * "库存查询", R.drawable.print and Activity_KCCX.
     */
    public static String[] Tags = {"wlrk", "wlck", "cprk", "cpck", "JH", "JHTH", "KNCZ", "XS", "XSTH",
            "INSTOCK", "OUTSTOCK", "DB", "BHSQ", "KCCX", "CX", "JCZL", "GYS", "UploadDownload", "setPrinter", "setup", "dc"};
    public static String[] Names = {"物料入库", "物料出库", "成品入库", "成品出库", "进货", "退货", "库内操作", "销售", "退单",
            "入库", "出库", "调拨", "补货", "库存查询", "综合查询", "商品列表", "供应商列表", "上传/下载", "设置打印机", "参数设置", "数据采集"};
    public static int[] Images = {R.drawable.instock, R.drawable.outstock, R.drawable.instock, R.drawable.outstock, R.drawable.instock, R.drawable.outstock,
            R.drawable.outstock, R.drawable.receiving, R.drawable.loadtruck, R.drawable.upload, R.drawable.abnormal, R.drawable.upload,
            R.drawable.print, R.drawable.print, R.drawable.print, R.drawable.print, R.drawable.print, R.drawable.setup, R.drawable.receiving, R.drawable.setup, R.drawable.setup};

    /**
     * Types holds 23 codes, so it does not share the 21-entry indexing of the other arrays.
     */
    public static int[] Types = {rksm, cksm, cprk, cpck, JH, JHTH, XS, KNCZ, XSTH,
            INSTOCK, OUTSTOCK, DB, BHSQ, KCCX, CX, JCZL, GYS, SETPRINTER, SETUP, logistics_confirm, BACK2STOCK, DEBUG, dc};

    /**
     * Most entries are in the phone package. PrintMainActivity, at index 18 next to tag
     * "setPrinter", comes from the printer library.
     */
    public static Class<?>[] classes = new Class<?>[]{
            RKSMActivity.class, ChukuScanActivity.class, ChengPinRuKuActivity.class, ChengPinChuKuActivity.class, Activity_JH.class, Activity_JTH.class,
            CuneManagementActivity.class, Activity_XS.class, Activity_XSTH.class, Activity_INSTOCK.class,
            Activity_OUTSTOCK.class, Activity_DB.class, Activity_BH.class, Activity_KCCX.class, Activity_CX.class, Activity_JCZLLIST.class,
            Activity_GYSLIST.class, Activity_Download.class, PrintMainActivity.class, Activity_Setup.class, Activity_DC.class};


}
