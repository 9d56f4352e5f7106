/*
 * An immutable pair of the JSON string to upload and the warehouse code. Both are set once in the
 * constructor.
 */
package com.zalsafen.pda.listview;

/**
 * 本机出库记录（outstock 表）：上传用的 JSON 串和仓库编码
 */
public class OutstockArticle {
    private String jstring;//上传的json数据
    private String name;//仓库编码 CK_ID

    public OutstockArticle(String jstring, String name) {
        this.jstring = jstring;
        this.name = name;
    }

    public String getJstring() {
        return jstring;
    }

    public String getName() {
        return name;
    }
}
