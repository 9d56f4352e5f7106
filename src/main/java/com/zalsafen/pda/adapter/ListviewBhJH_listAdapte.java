/*
 * Reuses ListviewBh_listAdapte unchanged except for the title sent to the page opened on row
 * click.
 */
package com.zalsafen.pda.adapter;

import android.content.Context;

import com.zalsafen.pda.define.Article_bhlist;

import java.util.List;

/**
 * 补货单列表适配器（补货生成进货单）：与补货修改的列表相同，点击行打开该补货单的明细页面（非草拟状态时只读）。
 */
public class ListviewBhJH_listAdapte extends ListviewBh_listAdapte {

    //构造函数
    public ListviewBhJH_listAdapte(Context context, List<Article_bhlist> list) {
        super(context, list);
        // Set after super, replacing the default; it is read when a row is clicked.
        text = "补货单明细";
    }

}
