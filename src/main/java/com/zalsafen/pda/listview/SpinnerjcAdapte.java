/*
 * Adds nothing to SpinnerAdapte. The constructor only passes the context and the shared list to
 * it.
 */
package com.zalsafen.pda.listview;

import android.content.Context;

import java.util.List;

/**
 * 季节、品牌下拉框适配器，显示方式与 SpinnerAdapte 相同
 */
public class SpinnerjcAdapte extends SpinnerAdapte {

    public SpinnerjcAdapte(Context context, List<Person> list) {
        super(context, list);
    }

}
