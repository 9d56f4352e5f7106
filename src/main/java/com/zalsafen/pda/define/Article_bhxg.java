/*
 * Carries one row of the 报货单 query-and-edit list; every field is a public string that the
 * constructor fills and that setters or direct assignment can change.
 */
package com.zalsafen.pda.define;

/**
 * 报货单 查询修改 列表对象
 *
 */
public class Article_bhxg {

    public String DH_ID;
    public String GOODS_ID;//商品id
    public String GOODS_NAME;//商品名称
    public String GOODS_COLOR;//商品颜色
    public String QTY;//数量
    /**
     * Size is text like every other column, including QTY, so any numeric use needs parsing first.
     */
    public String GOODS_SIZE;

    /**
     * The constructor never sets this, so it stays null until setFlag is called or the field is
     * assigned.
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

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String qTY) {
        QTY = qTY;
    }

    /**
     * Parameters shadow the fields, which is why each assignment uses this. The order is id, goods
     * id, name, color, size, quantity, and six strings in a row can be swapped without a compile
     * error.
     */
    public Article_bhxg(String DH_ID, String GOODS_ID, String GOODS_NAME,
                        String GOODS_COLOR, String GOODS_SIZE,
                        String QTY
    ) {
        super();
        this.DH_ID = DH_ID;
        this.GOODS_ID = GOODS_ID;
        this.GOODS_NAME = GOODS_NAME;
        this.GOODS_COLOR = GOODS_COLOR;
        this.QTY = QTY;
        this.GOODS_SIZE = GOODS_SIZE;
    }

}
