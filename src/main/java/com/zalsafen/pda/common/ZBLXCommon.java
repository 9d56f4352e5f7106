/*
 * Supplies nine type codes as a fresh list of ZBLX beans.
 */
package com.zalsafen.pda.common;

import com.zalsafen.pda.bean.ZBLX;

import java.util.ArrayList;
import java.util.List;

public class ZBLXCommon {
    public static final String[] LOAD_ZBLXEN = {"PLAPLT", "IPPPLT", "IPPCWP", "PLYPLT", "PAPPLT", "BTSPLT",
            "BTWPLT", "BTBPLT", "OTHPLT"};

    public static final String[] LOAD_ZBLXCH = {"PLAPLT", "IPPPLT", "IPPCWP", "PLYPLT", "PAPPLT", "BTSPLT",
            "BTWPLT", "BTBPLT", "OTHPLT"};

    public static List<ZBLX> getZBLXlist() {
        List<ZBLX> zblxlist = new ArrayList<ZBLX>();
        // Both setters read LOAD_ZBLXCH. The two arrays hold the same nine codes, so each bean
        // gets identical CH and EN values, and each call builds a new list.
        for (int i = 0; i < LOAD_ZBLXCH.length; i++) {
            ZBLX zblx = new ZBLX();
            zblx.setZBLXCH(LOAD_ZBLXCH[i]);
            zblx.setZBLXEN(LOAD_ZBLXCH[i]);
            zblxlist.add(zblx);
        }
        return zblxlist;
    }
}
