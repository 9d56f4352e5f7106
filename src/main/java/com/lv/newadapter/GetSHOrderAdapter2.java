package com.lv.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lv.newentity.GetSHOrderEntity2;
import com.zalsafen.pda.phone.R;

import java.util.List;

/**
 * Document-number list: each row shows the document id and, when present, its info. The list is
 * held by reference, so the activity refills it and calls notifyDataSetChanged. Rows have no
 * clickable children; the activity handles item clicks.
 */
public class GetSHOrderAdapter2 extends BaseAdapter {
    private List<GetSHOrderEntity2> list;
    private LayoutInflater lf;

    public GetSHOrderAdapter2(Context context, List<GetSHOrderEntity2> list) {
        this.list = list;
        this.lf = LayoutInflater.from(context);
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
        ViewHolder holder;
        if (convertView == null) {
            // This shares item_getshorder with GetSHOrderAdapter; text_name is hidden once here
            // and stays hidden on reuse, because nothing below shows it again.
            convertView = lf.inflate(R.layout.item_getshorder, parent, false);
            holder = new ViewHolder();
            holder.text_id = (TextView) convertView.findViewById(R.id.text_id);
            holder.text_info = (TextView) convertView.findViewById(R.id.text_info);
            // these rows carry no party name
            convertView.findViewById(R.id.text_name).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only id and info are set, because every recycled row still carries the previous entry's
        // values.
        GetSHOrderEntity2 entity = list.get(position);
        holder.text_id.setText(entity.getId());
        // rows built from the id alone have no info
        if (entity.getinfo() == null || entity.getinfo().equals("")) {
            holder.text_info.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because a recycled row may have been hidden for an entry
            // without info.
            holder.text_info.setVisibility(View.VISIBLE);
            holder.text_info.setText(entity.getinfo());
        }
        return convertView;
    }

    class ViewHolder {
        private TextView text_id;
        private TextView text_info;
    }

}
