/*
 * A plain holder of three strings, read and written directly through public fields with no checks.
 */
package com.zalsafen.pda.listview;

/**
 * 销售单汇总行：销售单编号、总数量、总金额
 */
public class XsdArticle {
    public String XS_ID;//销售单编号
    public String QTY;//总数量
    public String AMOUNT;//总金额

    public XsdArticle(String XS_ID, String QTY, String AMOUNT) {
        this.XS_ID = XS_ID;
        this.QTY = QTY;
        this.AMOUNT = AMOUNT;
    }
}
