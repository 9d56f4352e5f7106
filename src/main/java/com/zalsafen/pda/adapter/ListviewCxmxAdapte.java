/*
 * Feeds a ListView with detail lines held as Article_cxmx items, one row per line showing goods
 * id, name, color, size, quantity and unit price as given, with no click handling. Rows reuse
 * inflated views through a holder kept in each view's tag, and showInfo empties the held list in
 * place and redraws.
 */
package com.zalsafen.pda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.listview.Article_cxmx;
import com.zalsafen.pda.phone.Activity_JH;
import com.zalsafen.pda.phone.R;

import java.util.List;

public class ListviewCxmxAdapte extends BaseAdapter {
    public static int o = 0;

    /**
     * Shared with the caller, since the constructor keeps the passed reference; it must not be
     * null because getCount reads its size.
     */
    private List<Article_cxmx> list;
    //上下文
    private Context context;
    //回调接口
    private IEditorChange change;
    public String num;
    Activity_JH activity_JH;
    //构造函数
    public ListviewCxmxAdapte(Context context, List<Article_cxmx> list) {
        this.list = list;
        this.context = context;
    }

    //设置回调
    public void setChangeListenner(IEditorChange ch) {
        change = ch;
    }

    @Override
    public int getCount() {
// 返回行数
        return list.size();
    }

    @Override
    public Object getItem(int position) {
// 返回当前行对象
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
// 返回当前行id
        return position;
    }

    ItemViewCache Item = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
// 显示模板关联
        final Article_cxmx list = (Article_cxmx) getItem(position);
        // A view is inflated and its six TextViews cached only when no recycled view is passed;
        // otherwise the holder comes from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_cxmx, null);
            Item = new ItemViewCache();
            Item.gOODS_ID = (TextView) convertView.findViewById(R.id.GOODS_ID);
            Item.gOODS_NAME = (TextView) convertView.findViewById(R.id.GOODS_NAME);
            Item.gOODS_COLOR = (TextView) convertView.findViewById(R.id.GOODS_COLOR);
            Item.gOODS_SIZE = (TextView) convertView.findViewById(R.id.GOODS_SIZE);
            Item.qTY = (TextView) convertView.findViewById(R.id.QTY);
            Item.uNIT_PRICE = (TextView) convertView.findViewById(R.id.UNIT_PRICE);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }

        Item.gOODS_ID.setText(list.GOODS_ID);
        Item.gOODS_NAME.setText(list.GOODS_NAME);
        Item.gOODS_COLOR.setText(list.GOODS_COLOR);
        Item.gOODS_SIZE.setText(list.GOODS_SIZE);
        Item.qTY.setText(list.QTY);
        Item.uNIT_PRICE.setText(list.UNIT_PRICE);

        return convertView;
    }

    //清空行数据
    public void showInfo() {
        int i = 0;
        // i stays 0, so the first element is removed until none remain.
        while (i < list.size()) {
            list.remove(i);
        }
        notifyDataSetChanged();
    }

    public class ItemViewCache {
        public TextView gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, uNIT_PRICE;

    }

    /**
     * PDACommonUrl.Path with each "/snsoft" replaced by "/snsoft2" through replaceAll, so a path
     * ending in "/snsoft/api" becomes "/snsoft2/api".
     */
    private String url = PDACommonUrl.Path.replaceAll("/snsoft", "/snsoft2");

}
