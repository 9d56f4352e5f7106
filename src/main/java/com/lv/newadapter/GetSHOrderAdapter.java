package com.lv.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lv.newentity.GetSHOrderEntity;
import com.zalsafen.pda.phone.R;

import java.util.List;

/**
 * Source-document list: each row shows the sheet id, the other party's name and the document
 * info. The list is held by reference, so the activity refills it and calls
 * notifyDataSetChanged. Rows have no clickable children; the activity handles item clicks.
 */
public class GetSHOrderAdapter extends BaseAdapter {
    private List<GetSHOrderEntity> list;
    private LayoutInflater lf;

    public GetSHOrderAdapter(Context context, List<GetSHOrderEntity> list) {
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
        // The position is the id, and the list is refilled in place, so an id does not follow the
        // same entity across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the three lookups happen only for a new row; a recycled row brings its
        // holder in the tag.
        if (convertView == null) {
            convertView = lf.inflate(R.layout.item_getshorder, parent, false);
            holder = new ViewHolder();
            holder.text_id = (TextView) convertView.findViewById(R.id.text_id);
            holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            holder.text_info = (TextView) convertView.findViewById(R.id.text_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, since a recycled row still shows the values of its
        // previous position.
        GetSHOrderEntity entity = list.get(position);
        holder.text_id.setText(entity.getId());
        holder.text_name.setText(entity.getThat_party_name());
        // info is null when the row was built without it
        holder.text_info.setText(entity.getinfo() == null ? "" : entity.getinfo());
        return convertView;
    }

    class ViewHolder {
        private TextView text_id;
        private TextView text_name;
        private TextView text_info;
    }

}
