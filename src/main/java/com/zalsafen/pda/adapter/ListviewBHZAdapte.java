/*
 * Binds a list of Article_bhxg rows to listview_bhxg row views, showing order number, name, colour
 * and size, with an editable quantity box. Each row view is created once and keeps an
 * ItemViewCache in its tag. The article field in that cache points at the row the view shows now.
 * The single TextWatcher made with the view writes typed text into that article. getView clears
 * article before filling the box and sets it again afterwards, so binding never writes into a row.
 */
package com.zalsafen.pda.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsafen.pda.define.Article_bhxg;
import com.zalsafen.pda.phone.R;

import java.util.List;

/**
 * 补货单明细列表适配器（补货修改）：每行显示单号、名称、颜色、尺码，
 * 数量可在行内修改并写回该行的 Article_bhxg，上传时即取修改后的数量。
 */
public class ListviewBHZAdapte extends BaseAdapter {

    /**
     * Held by reference, not copied; quantity edits go into these same objects, and showInfo
     * empties this list in place.
     */
    private List<Article_bhxg> list;
    //上下文
    private Context context;

    //构造函数
    public ListviewBHZAdapte(Context context, List<Article_bhxg> list) {
        this.list = list;
        this.context = context;
    }

    //刷新listview方法：按引用换成传入的列表
    public void updateView(List<Article_bhxg> cr) {
        // From here on edits and showInfo act on cr's objects; the list held before is no longer
        // touched.
        list = cr;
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
        Article_bhxg article = (Article_bhxg) getItem(position);
        final ItemViewCache Item;
        if (convertView == null) {
            // Only when no view can be reused: the child views are looked up once here and cached
            // in the tag, so a reused view skips findViewById.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_bhxg, null);
            Item = new ItemViewCache();
            Item.dh = (TextView) convertView.findViewById(R.id.dh);
            Item.name = (TextView) convertView.findViewById(R.id.name);
            Item.color = (TextView) convertView.findViewById(R.id.color);
            Item.size = (TextView) convertView.findViewById(R.id.size);
            Item.qty = (EditText) convertView.findViewById(R.id.et_qty);
            // 每个输入框只挂一个监听，写回持有者当前指向的行
            Item.qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 绑定数据时 article 为空，不回写
                    if (Item.article != null) {
                        // The quantity is stored as trimmed text with no parsing, so an empty or
                        // non-numeric entry is kept exactly as typed.
                        Item.article.setQTY(s.toString().trim());
                    }
                }
            });
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        // Clearing this first is what stops the setText below from firing the watcher into the row
        // the view showed before; for example, a view reused from row 0 for row 5 would otherwise
        // copy row 5's quantity into row 0.
        Item.article = null;
        Item.dh.setText(article.DH_ID);
        Item.name.setText(article.GOODS_NAME);
        Item.color.setText(article.GOODS_COLOR);
        Item.size.setText(article.GOODS_SIZE);
        Item.qty.setText(article.QTY);
        // Only from this point does typing in the box change this row's article.
        Item.article = article;
        return convertView;
    }

    //清空行数据
    public void showInfo() {
        int i = 0;
        // 下标不动，每次删除第一行直到列表为空；调用方持有同一列表，也被清空
        while (i < list.size()) {
            // On an empty list the loop does nothing, but the list is still refreshed.
            list.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Inner class, one per row view, kept in the view's tag between binds.
     */
    public class ItemViewCache {
        public TextView dh, name, color, size;
        public EditText qty;
        //当前绑定的行
        public Article_bhxg article;
    }

}
