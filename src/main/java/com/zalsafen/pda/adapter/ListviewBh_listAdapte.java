/*
 * Shows Article_bhlist rows with order number, date and status, plus a check box whose state goes
 * into the row's flag. A click on a row starts Activity_BHXG with three extras: text, BH_ID and
 * STATUS. Views are reused through ItemViewCache. Both listeners are replaced on each bind and
 * capture the item being shown, so a reused view never acts on the row it showed before. The title
 * in text is protected, so a subclass constructor can change it for every click.
 */
package com.zalsafen.pda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalsafen.pda.define.Article_bhlist;
import com.zalsafen.pda.phone.Activity_BHXG;
import com.zalsafen.pda.phone.R;

import java.util.List;

/**
 * 补货单列表适配器（补货修改）：每行显示单号、日期、状态和勾选框，勾选状态写回该行的 flag；
 * 点击行打开该补货单的修改页面。
 */
public class ListviewBh_listAdapte extends BaseAdapter {

    /**
     * Same list object as the caller's; showInfo empties it in place.
     */
    private List<Article_bhlist> list;
    //上下文
    private Context context;
    //行点击打开的页面标题
    protected String text = "补货单修改";

    //构造函数
    public ListviewBh_listAdapte(Context context, List<Article_bhlist> list) {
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
        // This local is the row item and hides the list field; both listeners capture it.
        final Article_bhlist list = (Article_bhlist) getItem(position);
        ItemViewCache Item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_bh_list, null);
            Item = new ItemViewCache();
            Item.bhd_id = (TextView) convertView.findViewById(R.id.bhd_id);
            Item.make_date = (TextView) convertView.findViewById(R.id.make_date);
            Item.status = (TextView) convertView.findViewById(R.id.status);
            Item.select = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        Item.bhd_id.setText(list.BHD_ID);
        Item.make_date.setText(list.MAKE_DATE);
        Item.status.setText(list.STATUS);
        // 先去掉旧监听再设置勾选状态，避免回收的行改到别的单据
        Item.select.setOnCheckedChangeListener(null);
        // Set while no listener is attached, so restoring the state does not call setFlag.
        Item.select.setChecked(list.isFlag());
        Item.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.setFlag(isChecked);
            }
        });

        // 每次绑定重新设置，点击打开本行的补货单
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Activity_BHXG.class);//跳转到修改页面
                intent.putExtra("text", text);
                // The extra key is BH_ID but its value is the row's BHD_ID.
                intent.putExtra("BH_ID", list.BHD_ID);
                intent.putExtra("STATUS", list.STATUS);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    //清空行数据
    public void showInfo() {
        int i = 0;
        // 下标不动，每次删除第一行直到列表为空；调用方持有同一列表，也被清空
        while (i < list.size()) {
            // The index stays 0, so each pass removes the first row until none is left.
            list.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Inner class, one per row view, kept in the tag.
     */
    public class ItemViewCache {
        public TextView bhd_id, make_date, status;
        public CheckBox select;
    }

}
