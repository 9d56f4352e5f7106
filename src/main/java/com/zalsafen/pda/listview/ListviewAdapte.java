/*
 * Binds Article rows to listview_item views: id, name, colour, size, quantity, price, storage
 * location and photo. The static mode o, which ListviewBjAdapte also reads, decides on each bind
 * whether the price column shows. bindPhoto and bindDelete are protected so the editable subclass
 * reuses them. A delete removes the row from the caller's list, refreshes the list, and then calls
 * the IEditorChange listener with "0" and the row's position. showInfo empties the same list.
 */
package com.zalsafen.pda.listview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.thread.ImgHandle;

import java.util.List;

/**
 * 商品明细列表适配器（在线模式）：每行显示编号、名称、颜色、尺码、数量、单价、货位和图片，
 * 行内“删除”按钮从列表中删除该行后通过回调通知界面重新合计。
 */
public class ListviewAdapte extends BaseAdapter {
    /**
     * 当前界面的模式，由各界面在建适配器前设置（1进货 2销售 3退货 4退单 5整单退货
     * 6入库/出库/调拨等无价格明细 7/20仓位扫描 8 10 13 15 16 17扫码 12数据采集）。
     * 6 和 12 的行没有价格，不显示单价列。
     */
    public static int o = 0;

    /**
     * Shared with the caller and read by subclasses; deletes and showInfo change it in place.
     */
    protected List<Article> list;
    //上下文
    protected Context context;
    //回调接口
    protected IEditorChange change;

    //构造函数
    public ListviewAdapte(Context context, List<Article> list) {
        this.list = list;
        this.context = context;
    }

    //设置回调
    public void setChangeListenner(IEditorChange ch) {
        // Holds one listener; a later call replaces the earlier one.
        change = ch;
    }

    @Override
    public int getCount() {
        // 列表可能来自 Intent 参数而为空对象，此时没有行
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Article article = (Article) getItem(position);
        ItemViewCache Item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item, null);
            Item = new ItemViewCache();
            Item.photo = (ImageView) convertView.findViewById(R.id.photo);
            Item.gOODS_ID = (TextView) convertView.findViewById(R.id.GOODS_ID);
            Item.gOODS_NAME = (TextView) convertView.findViewById(R.id.GOODS_NAME);
            Item.gOODS_COLOR = (TextView) convertView.findViewById(R.id.GOODS_COLOR);
            Item.gOODS_SIZE = (TextView) convertView.findViewById(R.id.GOODS_SIZE);
            Item.qTY = (TextView) convertView.findViewById(R.id.QTY);
            Item.uNIT_PRICE = (TextView) convertView.findViewById(R.id.UNIT_PRICE);
            Item.wLCW = (TextView) convertView.findViewById(R.id.WLCW);
            Item.delete = (Button) convertView.findViewById(R.id.btn_delete);
            // 按钮不抢焦点，扫码输入框保持焦点
            Item.delete.setFocusable(false);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        Item.gOODS_ID.setText(article.getGOODS_ID());
        Item.gOODS_NAME.setText(article.getGOODS_NAME());
        Item.gOODS_COLOR.setText(article.getGOODS_COLOR());
        Item.gOODS_SIZE.setText(article.getGOODS_SIZE());
        Item.qTY.setText(String.valueOf(article.getQTY()));
        //无价格的模式不显示单价
        if (o == 6 || o == 12) {
            Item.uNIT_PRICE.setVisibility(View.GONE);
        } else {
            Item.uNIT_PRICE.setVisibility(View.VISIBLE);
            Item.uNIT_PRICE.setText(String.valueOf(article.getUNIT_PRICE()));
        }
        //货位：有值时显示
        if (article.WLCW != null && !article.WLCW.equals("")) {
            Item.wLCW.setVisibility(View.VISIBLE);
            Item.wLCW.setText(article.WLCW);
        } else {
            Item.wLCW.setVisibility(View.GONE);
        }
        bindPhoto(Item.photo, article.PHOTO);

        bindDelete(Item.delete, article, position);
        return convertView;
    }

    //行内“删除”按钮
    protected void bindDelete(Button delete, final Article article, final int position) {
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先从共享列表删除该行并刷新，再回调界面重新合计
                list.remove(article);
                notifyDataSetChanged();
                if (change != null) {
                    // position is the index at bind time; the listener gets "0" as the text, the
                    // same call shape as an edit.
                    change.getText("0", position);
                }
            }
        });
    }

    //商品图片：图片链接为 http 地址时加载，否则隐藏
    protected void bindPhoto(ImageView photo, String url) {
        // Cleared first so a reused view does not show the previous row's image while the new one
        // loads.
        photo.setImageDrawable(null);
        // An http prefix also matches https; loading needs an Activity because ImgHandle is built
        // from one.
        if (url != null && url.startsWith("http") && context instanceof Activity) {
            photo.setVisibility(View.VISIBLE);
            new ImgHandle((Activity) context).loadImg(url, R.id.photo, photo);
        } else {
            photo.setVisibility(View.GONE);
        }
    }

    //清空行数据
    public void showInfo() {
        int i = 0;
        // 下标不动，每次删除第一行直到列表为空；调用方持有同一列表，也被清空
        while (i < list.size()) {
            // The index stays 0; each pass drops the first row.
            list.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Inner class, one per row view, kept in the tag.
     */
    public class ItemViewCache {
        public ImageView photo;
        public TextView gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, qTY, uNIT_PRICE, wLCW;
        public Button delete;
    }

}
