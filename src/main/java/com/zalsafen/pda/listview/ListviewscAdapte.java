/*
 * Shows sync records in a ListView, one row per Gengx with its time, table name and count strings.
 * The adapter reads the caller's list directly and has no method to change it. New or removed
 * records appear only after the caller changes that list and calls notifyDataSetChanged.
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
 * 同步记录列表适配器：每行显示同步时间、表名和条数
 */
public class ListviewscAdapte extends BaseAdapter {

    /**
     * The caller's list, never copied or changed here.
     */
    private List<Gengx> list;
    //上下文
    private Context context;

    //构造函数
    public ListviewscAdapte(Context context, List<Gengx> list) {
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
        Gengx gengx = (Gengx) getItem(position);
        ItemViewCache Item;
        // When no row is free for reuse, listview_sc is inflated and its three text views are
        // stored in the tag. A reused row takes them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_sc, null);
            Item = new ItemViewCache();
            Item.shijian = (TextView) convertView.findViewById(R.id.shijian);
            Item.biaoming = (TextView) convertView.findViewById(R.id.biaoming);
            Item.jtsj = (TextView) convertView.findViewById(R.id.jtsj);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        Item.shijian.setText(gengx.getShijian());
        Item.biaoming.setText(gengx.getBiaoming());
        Item.jtsj.setText(gengx.getJtsj());
        return convertView;
    }

    public class ItemViewCache {
        public TextView shijian, biaoming, jtsj;
    }

}
