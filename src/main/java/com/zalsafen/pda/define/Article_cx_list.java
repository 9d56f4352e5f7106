/*
 * Holds one goods row: two public strings, set only by the constructor.
 */
package com.zalsafen.pda.define;

/**
 * 商品列表行：商品编号和名称
 *
 */
public class Article_cx_list {

    public String GOODS_ID;
    public String GOODS_NAME;

    public Article_cx_list(String gOODS_ID, String gOODS_NAME) {
        super();
        GOODS_ID = gOODS_ID;
        GOODS_NAME = gOODS_NAME;
    }

}
