/*
 * Holds process-wide app state in one lazily created instance, each value behind a plain getter
 * and setter. The state includes the current-scan screen name, scanner and Bluetooth flags and
 * addresses, remembered selections, the user and a server URL. AfterScanService reads the
 * current-scan name to route scanner input. Two helpers fetch a URL with HTTP GET and drain a
 * stream into bytes.
 */
package com.zalsafen.pda.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GlobaUtils {


    /**
     * The constructor is private, so getInstance is the only way to obtain the instance.
     */
    private static GlobaUtils instance = null;
    private String snsoft_url = "";



    /**
     * Starts empty, so AfterScanService routes scans to no screen until something sets this.
     */
    private String current_scan = "";
    /**
     * These Boolean wrappers are read through boolean getters and written through boolean setters,
     * so they never hold null.
     */
    private Boolean isScanOpen = false;
    private Boolean isStartOpen = false;
    private String history_bluetooth_address = "";
    private String bluetooth_address = "";
    private Boolean bluetooth_conn = false;


    /**
     * The isRemember_* getters and setters use Boolean, so a null passed in comes back as null.
     * Unboxing that null in a caller throws NullPointerException.
     */
    private Boolean isRemember_zb = false;
    private int index_zb = 0;
    private String sp_totalpac = "";
    private int index_zblx = 0;
    private String sp_zblx = "";
    private String setTotalpac = "";
    private String setZblx = "";
    private Boolean isRemember_ck = false;
    private Boolean islocaldata = false;
    private String user = "";
    private String com = "";
    private Boolean isRemember_zdrk = false;

    private GlobaUtils() {
        instance = this;
    }

    public static GlobaUtils getInstance() {
        if (instance == null) {
            instance = new GlobaUtils();
        }
        return instance;
    }

    public String getCurrentScan() {
        return this.current_scan;
    }

    public void setCurrentScan(String cs) {
        this.current_scan = cs;
    }

    public boolean getisScanOpen() {
        return this.isScanOpen;
    }

    public void setisScanOpen(boolean is) {
        this.isScanOpen = is;
    }

    public boolean getisStartOpen() {
        return this.isStartOpen;
    }

    public void setisStartOpen(boolean is) {
        this.isStartOpen = is;
    }

    public boolean getbluetooth_conn() {
        return this.bluetooth_conn;
    }

    public void setbluetooth_conn(boolean is) {
        this.bluetooth_conn = is;
    }


    public String getbluetooth_address() {
        return this.bluetooth_address;
    }

    public void setbluetooth_address(String ba) {
        this.bluetooth_address = ba;
    }

    public String gethistory_bluetooth_address() {
        return this.history_bluetooth_address;
    }

    public void sethistory_bluetooth_address(String ba) {
        this.history_bluetooth_address = ba;
    }

    public String getSetTotalpac() {
        return setTotalpac;
    }

    public void setSetTotalpac(String setTotalpac) {
        this.setTotalpac = setTotalpac;
    }

    public String getSetZblx() {
        return setZblx;
    }

    public void setSetZblx(String setZblx) {
        this.setZblx = setZblx;
    }

    public Boolean getIsRemember_zb() {
        return isRemember_zb;
    }

    public void setIsRemember_zb(Boolean isRemember) {
        this.isRemember_zb = isRemember;
    }

    public Boolean getIsRemember_ck() {
        return isRemember_ck;
    }

    public void setIsRemember_ck(Boolean isRemember) {
        this.isRemember_ck = isRemember;
    }


    public int getIndex_zb() {
        return index_zb;
    }

    public void setIndex_zb(int index_zb) {
        this.index_zb = index_zb;
    }

    public String getSp_totalpac() {
        return sp_totalpac;
    }

    public void setSp_totalpac(String sp_totalpac) {
        this.sp_totalpac = sp_totalpac;
    }

    public int getIndex_zblx() {
        return index_zblx;
    }

    public void setIndex_zblx(int index_zblx) {
        this.index_zblx = index_zblx;
    }

    public String getSp_zblx() {
        return sp_zblx;
    }

    public void setSp_zblx(String sp_zblx) {
        this.sp_zblx = sp_zblx;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Boolean getIsRemember_zdrk() {
        return isRemember_zdrk;
    }

    public void setIsRemember_zdrk(Boolean isRemember_zdrk) {
        this.isRemember_zdrk = isRemember_zdrk;
    }

    public String getsnsoft_url() {
        return snsoft_url;
    }

    public void setsnsoft_url(String cs) {
        this.snsoft_url = cs;
    }

    public String getcom() {
        return com;
    }

    public void setcom(String cs) {
        this.com = cs;
    }

    /**
     * 获取网络图片
     *
     * @param path
     * @return
     * @throws Exception
     */
    public byte[] getImage(String path) throws Exception {
        // Sends a GET with a 5-second connect timeout and returns the body bytes when the status
        // is 200.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // With the standard HttpURLConnection, getInputStream already throws IOException for
        // statuses of 400 and up. The null return is therefore reached only for other non-200
        // codes such as 204, and exceptions pass to the caller.
        InputStream inStream = conn.getInputStream();
        if (conn.getResponseCode() == 200) {
            return readStream(inStream);
        }
        return null;

    }

    public boolean getislocaldata() {
        return islocaldata;
    }

    public void setislocaldata(boolean islocaldata) {
        this.islocaldata = islocaldata;
    }

    /**
     * 得到图片字节流 数组大小
     */
    public byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Reads chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte body
        // may arrive as 1024, 1024 and 452. An empty stream yields an empty array.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        // The caller's stream is closed here too, so it must not be reused after this returns.
        inStream.close();
        return outStream.toByteArray();
    }


}
