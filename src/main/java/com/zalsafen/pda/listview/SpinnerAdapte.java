/*
 * Feeds a Spinner with Person names. The Spinner uses getView for its closed state and
 * getDropDownView for the open list. Both go through bindView with the platform's simple spinner
 * layouts. showInfo empties the caller's list, which the adapter holds by reference.
 */
package com.zalsafen.pda.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉框适配器：每项显示 Person 的名称（颜色、尺码、仓库等）。
 * 持有调用方的列表引用，调用方按下拉框位置取同一列表中的 Person。
 */
public class SpinnerAdapte extends BaseAdapter {

    private List<Person> list;
    //上下文
    private Context context;

    //构造函数
    public SpinnerAdapte(Context context, List<Person> list) {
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
        // Closed Spinner: the platform's one-line item layout.
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Open drop-down: the platform's taller item layout.
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Reuses convertView when given, otherwise inflates the layout against the parent without
     * attaching it. In both platform layouts the text view has id text1.
     */
    private View bindView(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(list.get(position).getPersonName());
        return convertView;
    }

    //清空下拉数据
    public void showInfo() {
        int i = 0;
        // 下标不动，每次删除第一项，直到列表为空；调用方的列表同时被清空
        while (i < list.size()) {
            list.remove(i);
        }
        // The Spinner redraws with no entries.
        notifyDataSetChanged();
    }

}
