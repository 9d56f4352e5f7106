/*
 * Shows Article_bh_list rows with goods id, name, colour, size and quantity, plus a check box
 * whose state goes into the row's flag through setFlag. Row views are reused, and their child
 * views are cached in an ItemViewCache kept in the tag. Each bind reads the check box state from
 * the flag and then attaches a new listener tied to the item being shown. This way a reused view
 * never carries another row's choice. showInfo empties the list shared with the caller.
 */
package com.zalsafen.pda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalsafen.pda.define.Article_bh_list;
import com.zalsafen.pda.phone.R;

import java.util.List;

/**
 * 补货申请选择商品的列表适配器：每行显示商品信息和一个勾选框，勾选状态写回该行的 flag
 */
public class ListviewBhAdapte extends BaseAdapter {

    /**
     * Same list object as the caller's, so flags set here and the clearing in showInfo are seen by
     * the caller.
     */
    private List<Article_bh_list> list;
    //上下文
    private Context context;

    //构造函数
    public ListviewBhAdapte(Context context, List<Article_bh_list> list) {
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
        // This local is the row item and hides the list field inside getView; the check-box
        // listener captures it.
        final Article_bh_list list = (Article_bh_list) getItem(position);
        ItemViewCache Item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_bh, null);
            Item = new ItemViewCache();
            Item.gOODS_ID = (TextView) convertView.findViewById(R.id.GOODS_ID);
            Item.gOODS_NAME = (TextView) convertView.findViewById(R.id.GOODS_NAME);
            Item.gOODS_COLOR = (TextView) convertView.findViewById(R.id.GOODS_COLOR);
            Item.gOODS_SIZE = (TextView) convertView.findViewById(R.id.GOODS_SIZE);
            Item.qTY = (TextView) convertView.findViewById(R.id.QTY);
            Item.select = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        Item.gOODS_ID.setText(list.GOODS_ID);
        Item.gOODS_NAME.setText(list.GOODS_NAME);
        Item.gOODS_COLOR.setText(list.GOODS_COLOR);
        Item.gOODS_SIZE.setText(list.GOODS_SIZE);
        Item.qTY.setText(list.QTY);
        // 先去掉旧监听再设置勾选状态，避免回收的行改到别的商品
        Item.select.setOnCheckedChangeListener(null);
        // Boolean.TRUE.equals shows the box unticked when the flag is null or false, and ticked
        // only when it is true.
        Item.select.setChecked(Boolean.TRUE.equals(list.getFlag()));
        // A new listener on every bind, capturing this row's item, so a tick always goes to the
        // row the view shows now.
        Item.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.setFlag(isChecked);
            }
        });
        return convertView;
    }

    //清空行数据
    public void showInfo() {
        int i = 0;
        // 下标不动，每次删除第一行直到列表为空；调用方持有同一列表，也被清空
        while (i < list.size()) {
            // The index stays 0, so each pass removes the current first row until the size reaches
            // 0.
            list.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Inner class, one per row view, kept in the view's tag.
     */
    public class ItemViewCache {
        public TextView gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY;
        public CheckBox select;
    }

}
