/*
 * Holds one line for updating a 调入 document. Every value, including unit price, quantity and flag,
 * is a string; the constructor sets all eight fields, and the setters replace them one at a time.
 */
package com.zalsafen.pda.listview;

/**
 * 更新调入
 * 
 *
 */
public class Article_cx {

    public String DH_ID;
    public String GOODS_ID;//商品id
    public String GOODS_NAME;//商品名称
    public String GOODS_COLOR;//商品颜色
    public String QTY;//数量
    public String GOODS_SIZE;//尺码
    /**
     * Price is a string here, unlike the double in Article, so any arithmetic needs it parsed
     * first.
     */
    public String UNIT_PRICE;//单价

    /**
     * Free-form string; nothing in this class limits its values.
     */
    public String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDH_ID() {
        return DH_ID;
    }

    public void setDH_ID(String dH_ID) {
        DH_ID = dH_ID;
    }

    public String getGOODS_ID() {
        return GOODS_ID;
    }

    public void setGOODS_ID(String gOODS_ID) {
        GOODS_ID = gOODS_ID;
    }

    public String getGOODS_NAME() {
        return GOODS_NAME;
    }

    public void setGOODS_NAME(String gOODS_NAME) {
        GOODS_NAME = gOODS_NAME;
    }

    public String getGOODS_COLOR() {
        return GOODS_COLOR;
    }

    public void setGOODS_COLOR(String gOODS_COLOR) {
        GOODS_COLOR = gOODS_COLOR;
    }

    public String getGOODS_SIZE() {
        return GOODS_SIZE;
    }

    public void setGOODS_SIZE(String gOODS_SIZE) {
        GOODS_SIZE = gOODS_SIZE;
    }

    public String getUNIT_PRICE() {
        return UNIT_PRICE;
    }

    public void setUNIT_PRICE(String uNIT_PRICE) {
        UNIT_PRICE = uNIT_PRICE;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String qTY) {
        QTY = qTY;
    }

    /**
     * Order is id, goods id, name, color, size, then UNIT_PRICE before QTY, then flag. Because all
     * eight are strings, swapping two arguments compiles without complaint, so callers must keep
     * this order.
     */
    public Article_cx(String DH_ID, String GOODS_ID, String GOODS_NAME,
                      String GOODS_COLOR,String GOODS_SIZE,
                      String UNIT_PRICE, String QTY, String flag
    ) {
        super();
        this.DH_ID = DH_ID;
        this.GOODS_ID = GOODS_ID;
        this.GOODS_NAME = GOODS_NAME;
        this.GOODS_COLOR = GOODS_COLOR;
        this.QTY = QTY;
        this.GOODS_SIZE = GOODS_SIZE;
        this.UNIT_PRICE = UNIT_PRICE;
        this.flag = flag;
    }
}
