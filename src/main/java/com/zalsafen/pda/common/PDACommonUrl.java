/*
 * Server endpoint paths, relative to a base URL. Path holds that base and, unlike the other
 * fields, is not final, so it can be replaced at run time. DEFAULTPATH keeps the built-in value.
 */
package com.zalsafen.pda.common;

/**
 * 请求网络的常量值
 */
public class PDACommonUrl {


    public static final String NewRUku = "scm/pda";
    public static final String OUTPUT = "scm/output_mf";

    public static final String OUTPLAN = "scm/outplan_mf";
    public static final String SEACHRECEIVING = "scm/shcx_mf";
    public static final String SEACHSHIPMENT = "scm/chcx_mf";
    /**
     * Starts with a slash and names a text file, unlike the scm/ and app/ action paths.
     */
    public static final String UPDATETXT = "/logistics_folder/pdascan.txt";


    public static final String getmod = "app/getmod_act";
    public static final String LOGIN = "scm/aflogin";

    public static final String xs_act = "scm/xs";
    public static final String xstd_act = "scm/xstd";
    public static final String jh_act = "scm/jh";
    public static final String jhth_act = "scm/jhth";

    public static final String instock_act = "scm/instock";
    public static final String outstock_act = "scm/outstock";
    public static final String db_act = "scm/db";
    public static final String bh_act = "scm/buhuo";

    public static final String basicinfo_act = "scm/scm_basicinfo";
    public static final String localdata_scm = "scm/localdata_scm";

    public static final String getver = "app/getver_act";


    /**
     * A bare key with no scm/ or app/ prefix.
     */
    public static final String locddara_com = "locddara_com";

    /**
     * The base ends with a slash and the action paths have none at the start, so Path + LOGIN
     * gives the base followed by scm/aflogin.
     */
    public static String Path = "http://203.0.113.10:90/snsoft/";
    public static final String DEFAULTPATH = "http://203.0.113.10:90/snsoft/";


    public static final String RECEIVINGSCAN = "scm/sh_mf";
    public static final String LOADTRUCK = "scm/ch_mf";
    public static final String BACKSTOCK = "scm/back_mf";
    public static final String CONFIRMSTOCK = "scm/confirm_mf";
    public static final String INSTOCK = "scm/instock_mf";
    public static final String OUTSTOCK = "scm/outstock_mf";//出库
    public static final String POUNDS = "api/weight_act";
    public static final String HWYC = "scm/hwyc_mf";
    public static final String HUBMOVEBINNO = "api/cw_move_act";
}
