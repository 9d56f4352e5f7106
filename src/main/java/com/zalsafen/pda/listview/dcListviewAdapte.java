/*
 * Lists scanned barcodes, one row per Article showing only its original barcode. Each row has a
 * delete button that removes that Article from the caller's shared list and refreshes the list. It
 * then reports the removed barcode and its row position through the IEditorChange callback when
 * one is set. The row's views are kept in a tag holder and are rebound on every getView.
 */
package com.zalsafen.pda.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.phone.R;

import java.util.List;

/**
 * 数据采集列表适配器：每行只显示扫到的原始条码，行内“删除”按钮删除该行，
 * 删除后通过回调通知界面更新条数。
 */
public class dcListviewAdapte extends BaseAdapter {

    /**
     * The caller's list. Deleting here changes it directly.
     */
    private List<Article> list;
    //上下文
    private Context context;
    //回调接口
    private IEditorChange change;

    //构造函数
    public dcListviewAdapte(Context context, List<Article> list) {
        this.list = list;
        this.context = context;
    }

    //设置回调
    public void setChangeListenner(IEditorChange ch) {
        change = ch;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Article article = (Article) getItem(position);
        ItemViewCache Item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_dc, null);
            Item = new ItemViewCache();
            Item.ori_barcode = (TextView) convertView.findViewById(R.id.ori_barcode);
            Item.delete = (Button) convertView.findViewById(R.id.btn_delete);
            // A focusable button inside a ListView row stops the row from getting item clicks, so
            // focus is turned off.
            Item.delete.setFocusable(false);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        Item.ori_barcode.setText(article.getori_barcode());
        // Set again on every bind, because a reused row must delete the Article it now shows, not
        // the one it showed before.
        Item.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从共享列表删除该条码，上传时不再带上它
                list.remove(article);
                // Redraws the list with one row fewer.
                notifyDataSetChanged();
                if (change != null) {
                    // position is the row index at bind time, before the removal.
                    change.getText(article.getori_barcode(), position);
                }
            }
        });
        return convertView;
    }

    public class ItemViewCache {
        public TextView ori_barcode;
        public Button delete;
    }

}
