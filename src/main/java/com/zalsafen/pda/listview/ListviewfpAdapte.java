/*
 * Shows receipt-preview lines in a ListView, one row per FpArticle with its name, quantity, unit
 * price and amount strings. The adapter keeps the caller's list by reference and does not copy it.
 * Rows the caller adds appear after notifyDataSetChanged, and showInfo empties that same list.
 * Each inflated row keeps its four text views in a tag holder, so the views are looked up only
 * once per row view.
 */
package com.zalsafen.pda.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsafen.pda.phone.R;

import java.util.List;

/**
 * 小票预览列表适配器：每行显示名称、数量、单价、总额；第一行是表头，原样显示
 */
public class ListviewfpAdapte extends BaseAdapter {

    /**
     * The caller's list object, read on every getCount and getView call.
     */
    private List<FpArticle> list;
    //上下文
    private Context context;

    //构造函数
    public ListviewfpAdapte(Context context, List<FpArticle> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FpArticle article = (FpArticle) getItem(position);
        ItemViewCache Item;
        // A null convertView means no row is free for reuse, so listview_fp is inflated and its
        // views are stored in the tag. A reused row takes its holder from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_fp, null);
            Item = new ItemViewCache();
            Item.gOODS_NAME = (TextView) convertView.findViewById(R.id.GOODS_NAME);
            Item.qTY = (TextView) convertView.findViewById(R.id.QTY);
            Item.uNIT_PRICE = (TextView) convertView.findViewById(R.id.UNIT_PRICE);
            Item.aMOUNT = (TextView) convertView.findViewById(R.id.AMOUNT);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        Item.gOODS_NAME.setText(article.getGOODS_NAME());
        Item.qTY.setText(article.getQTY());
        Item.uNIT_PRICE.setText(article.getUNIT_PRICE());
        Item.aMOUNT.setText(article.getAMOUNT());
        return convertView;
    }

    //清空行数据
    public void showInfo() {
        int i = 0;
        // 下标不动，每次删除第一行直到列表为空；调用方持有同一列表，也被清空
        while (i < list.size()) {
            list.remove(i);
        }
        // Makes the ListView redraw with zero rows.
        notifyDataSetChanged();
    }

    public class ItemViewCache {
        public TextView gOODS_NAME, qTY, uNIT_PRICE, aMOUNT;
    }

}
