/*
 * Shared constants: return codes 1 to 3, the flag strings "Y", "N" and "T", preference key names,
 * display kinds, edit codes grouped by thousands (1000s receiving, 2000s load truck, 5000s moving,
 * 6000s location) and a local upload folder.
 */
package com.zalsafen.pda.common;

import android.os.Environment;

public class PDACommon {

    public static final int RVCODEONE = 1;
    public static final int RVCODETWO = 2;
    public static final int RVCODETHREE = 3;
    public static final String IPSTRING = "ip_string";
    public static final String APPIPSETTING = "Setting";
    public static final String VAILDY = "Y";
    public static final String VAILDN = "N";
    public static final String VAILDT = "T";

    /**
     * The four *SHOW kinds take the values 1 to 4 and are declared between the edit codes.
     */
    public static final int ALERTSHOW = 1;
    public static final int FORKLIFT_EDIT_SCAN = 3000;
    public static final int LOAD_TRUCK_EDIT_SCAN = 2000;
    public static final int LOAD_TRUCK_EDIT_PHOTO = 2001;
    public static final int LOAD_TRUCK_EDIT_CPH = 2002;
    public static final int LOAD_TRUCK_EDIT_BZBH = 2003;
    public static final int LOAD_TRUCK_EDIT_ZBLX = 2004;
    public static final int MOVING_EDIT_MOVING_PKG = 5000;
    public static final int MOVING_EDIT_MOVING_TO_LOC = 5001;
    public static final int LOCATION_EDIT_BATCH_LOCATION = 6000;
    public static final int LOCATION_EDIT_BATCH_LOCATION_BINNO = 6001;
    public static final int PALLETNO_SHIPPING_ABNORMAL = 4001;
    public static final int LOADINGNO_SHIPPING_ABNORMAL = 4000;
    public static final int CONFIRMSHOW = 2;
    public static final int INFOSHOW = 3;
    public static final int CUSTOMSHOW = 4;
    public static final int RELEASESCAN_EDIT = 7000;
    public static final int RECEIVING_EDIT_BZBH = 1000;
    public static final int RECEIVING_EDIT_ZL = 1001;
    public static final int RECEIVING_EDIT_HWGD = 1002;
    public static final int RECEIVING_EDIT_ZBLX = 1003;
    public static final int SHOWEXIT = 2500;
    public static final int SHOWTIME = 5000;
    public static final int RETURNPHOTOCODE = 1990;
    /**
     * Computed once, when the class is first loaded, from the external storage root. It ends with
     * a slash, so a file name can be appended directly, as in path + "a.jpg".
     */
    public static final String path = Environment
            .getExternalStorageDirectory().toString()
            + "/snsoft/upload_folder/WMS/PDA/";

}
