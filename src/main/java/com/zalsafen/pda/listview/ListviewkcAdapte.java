/*
 * Shows stock-query results in a ListView, one row per KcArticle with its name, colour, size and
 * quantity strings. The adapter starts with the caller's list, and updateView can swap in a new
 * one. Every later getCount, getView and showInfo call uses whichever list was set last. Row views
 * are reused through a tag holder, so the four text views are looked up only once per inflated
 * row.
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
 * 库存查询结果列表适配器：每行显示名称、颜色、尺码和库存数量
 */
public class ListviewkcAdapte extends BaseAdapter {

    /**
     * Replaced by reference in updateView. After that the list passed to the constructor is no
     * longer read.
     */
    private List<KcArticle> list;
    //上下文
    private Context context;

    //构造函数
    public ListviewkcAdapte(Context context, List<KcArticle> list) {
        this.list = list;
        this.context = context;
    }

    //刷新listview方法：按引用换成传入的列表，保留滚动位置
    public void updateView(List<KcArticle> cr) {
        // After this call showInfo empties cr, not the list passed to the constructor.
        list = cr;
        // The ListView keeps its scroll offset and only rebinds the visible rows from the new
        // list.
        notifyDataSetChanged();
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
        KcArticle article = (KcArticle) getItem(position);
        ItemViewCache Item;
        // No row is free for reuse, so listview_kc is inflated and its four views are stored in
        // the tag. A reused row takes them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_kc, null);
            Item = new ItemViewCache();
            Item.gOODS_NAME = (TextView) convertView.findViewById(R.id.GOODS_NAME);
            Item.gOODS_COLOR = (TextView) convertView.findViewById(R.id.GOODS_COLOR);
            Item.gOODS_SIZE = (TextView) convertView.findViewById(R.id.GOODS_SIZE);
            Item.qTY = (TextView) convertView.findViewById(R.id.QTY);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        Item.gOODS_NAME.setText(article.getGOODS_NAME());
        Item.gOODS_COLOR.setText(article.getGOODS_COLOR());
        Item.gOODS_SIZE.setText(article.getGOODS_SIZE());
        Item.qTY.setText(article.getQTY());
        return convertView;
    }

    //清空行数据
    public void showInfo() {
        int i = 0;
        // 下标不动，每次删除第一行直到列表为空；调用方持有同一列表，也被清空
        while (i < list.size()) {
            list.remove(i);
        }
        // The ListView redraws with no rows.
        notifyDataSetChanged();
    }

    public class ItemViewCache {
        public TextView gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY;
    }

}
