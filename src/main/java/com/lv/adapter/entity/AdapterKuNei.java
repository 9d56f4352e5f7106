/*
 * Feeds a list of EntityKuNei to a spinner and shows each entry's type name. The closed spinner
 * and its drop-down list share one binder, which differs only in the platform layout it inflates.
 * The list is kept by reference, so changes to it show after notifyDataSetChanged.
 */
package com.lv.adapter.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter for the storage types: each entry shows the type name, and getItem gives the
 * EntityKuNei so its type code can be read.
 */
public class AdapterKuNei extends BaseAdapter {
    private List<EntityKuNei> list;
    private Context context;

    public AdapterKuNei(Context context, List<EntityKuNei> list) {
        this.context = context;
        this.list = list;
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
        // Ids are just positions, so they do not stay with an entry if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Inflates only when there is no recycled view. Both platform spinner layouts hold a TextView
     * with id text1, so one lookup serves either.
     */
    private View bindView(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(list.get(position).getCk_type_name());
        return convertView;
    }

}
