/*
 * Uses the parent's rows and delete button, but with the listview_item_bj layout and the quantity
 * in an EditText. This class's own ItemViewCache hides the parent's and also records the bound
 * article and position. The one TextWatcher per view parses the text to a double and stores it
 * with setQTY. It then reports the trimmed text and the recorded position to the change listener.
 * As in the parent, article is cleared while the box is filled, so binding neither writes into a
 * row nor fires the callback. Photo and delete use the parent's methods.
 */
package com.zalsafen.pda.listview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsafen.pda.phone.R;

import java.util.List;

/**
 * 可编辑的商品明细列表适配器（本机模式）：数量可在行内修改，修改后写回该行的 Article，
 * 再通过回调通知界面重新合计；行内“删除”按钮删除该行。
 */
public class ListviewBjAdapte extends ListviewAdapte {

    //构造函数
    public ListviewBjAdapte(Context context, List<Article> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Obtained before the view branch; it is only given to the cache after the text is set.
        final Article article = (Article) getItem(position);
        final ItemViewCache Item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_bj, null);
            Item = new ItemViewCache();
            Item.photo = (ImageView) convertView.findViewById(R.id.photo);
            Item.gOODS_ID = (TextView) convertView.findViewById(R.id.GOODS_ID);
            Item.gOODS_NAME = (TextView) convertView.findViewById(R.id.GOODS_NAME);
            Item.gOODS_COLOR = (TextView) convertView.findViewById(R.id.GOODS_COLOR);
            Item.gOODS_SIZE = (TextView) convertView.findViewById(R.id.GOODS_SIZE);
            Item.uNIT_PRICE = (TextView) convertView.findViewById(R.id.UNIT_PRICE);
            Item.qTY = (EditText) convertView.findViewById(R.id.et_qty);
            Item.delete = (Button) convertView.findViewById(R.id.btn_delete);
            // Not focusable, for the same reason as in the parent: the button must not take focus.
            Item.delete.setFocusable(false);
            // 每个输入框只挂一个监听，写回持有者当前指向的行
            Item.qTY.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 绑定数据时 article 为空，不回写
                    if (Item.article == null) {
                        return;
                    }
                    // Trimmed once; the same string is parsed and passed to the callback.
                    String text = s.toString().trim();
                    double qty;
                    try {
                        // For example "3" gives 3.0, while "" or "abc" throws and gives 0, but the
                        // callback still gets the text as typed.
                        qty = Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                        // 空或不完整的输入按 0 计
                        qty = 0;
                    }
                    Item.article.setQTY(qty);
                    if (change != null) {
                        // Uses the recorded position rather than a captured one, because the
                        // watcher is made once per view and the position changes on each bind.
                        change.getText(text, Item.position);
                    }
                }
            });
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        // With article null, the setText further down returns early in the watcher, so it neither
        // overwrites the old row nor calls the listener.
        Item.article = null;
        // Updated on every bind so the watcher and the callback report the row shown now.
        Item.position = position;
        Item.gOODS_ID.setText(article.getGOODS_ID());
        Item.gOODS_NAME.setText(article.getGOODS_NAME());
        Item.gOODS_COLOR.setText(article.getGOODS_COLOR());
        Item.gOODS_SIZE.setText(article.getGOODS_SIZE());
        //无价格的模式不显示单价
        if (ListviewAdapte.o == 6 || ListviewAdapte.o == 12) {
            Item.uNIT_PRICE.setVisibility(View.GONE);
        } else {
            Item.uNIT_PRICE.setVisibility(View.VISIBLE);
            Item.uNIT_PRICE.setText(String.valueOf(article.getUNIT_PRICE()));
        }
        // The box shows String.valueOf of the stored quantity, and the watcher ignores this
        // change.
        Item.qTY.setText(String.valueOf(article.getQTY()));
        // From here on, typing updates this article and notifies the listener.
        Item.article = article;
        bindPhoto(Item.photo, article.PHOTO);

        bindDelete(Item.delete, article, position);
        return convertView;
    }

    /**
     * Hides the parent's ItemViewCache; tags set in this getView hold this type.
     */
    public class ItemViewCache {
        public ImageView photo;
        public TextView gOODS_ID, gOODS_NAME, gOODS_COLOR, gOODS_SIZE, uNIT_PRICE;
        public EditText qTY;
        public Button delete;
        //当前绑定的行及其位置
        public Article article;
        /**
         * Index given to the last bind; passed to the listener on each edit.
         */
        public int position;
    }

}
