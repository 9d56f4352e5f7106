/*
 * Feeds a ListView of suppliers held as Article_gys_list items, showing code, short name and full
 * name per row. Tapping a row opens Activity_GYS with that row's SupplierCode and a fixed
 * edit-supplier label in the name extra. insotckHandler parses JSON replies delivered as Messages,
 * with arg1 picking the case, into Article_cxmx items and shows them in a dialog through
 * ListviewCxmxAdapte. showInfo empties the held list in place and redraws.
 */
package com.zalsafen.pda.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.face.IEditorChange;
import com.zalsafen.pda.define.Article_gys_list;
import com.zalsafen.pda.listview.Article_cxmx;
import com.zalsafen.pda.phone.Activity_GYS;
import com.zalsafen.pda.phone.Activity_JH;
import com.zalsafen.pda.phone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListviewGys_listAdapte extends BaseAdapter {
    public static int o = 0;

    /**
     * Rows shown by the adapter. The constructor keeps the caller's reference, so both sides share
     * one list, and it must not be null because getCount and getView read it.
     */
    private List<Article_gys_list> list;
    //上下文
    private Context context;
    //回调接口
    private IEditorChange change;
    public String num;
    Activity_JH activity_JH;
    //构造函数
    public ListviewGys_listAdapte(Context context, List<Article_gys_list> list) {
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

    protected static final String LAYOUT_INFLATER_SERVICE = null;

    /**
     * Holder for the row being bound. It is reassigned on each getView call, so it only refers to
     * the current row while getView runs.
     */
    ItemViewCache Item = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
// 显示模板关联
        final Article_gys_list list = (Article_gys_list) getItem(position);
        // Only a null convertView triggers inflation and the three findViewById lookups. A
        // recycled view brings its holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_gys_list, null);
            Item = new ItemViewCache();
            Item.SupplierCode = (TextView) convertView.findViewById(R.id.SupplierCode);
            Item.SupplierShort = (TextView) convertView.findViewById(R.id.SupplierShort);
            Item.SupplierName = (TextView) convertView.findViewById(R.id.SupplierName);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        Item.SupplierCode.setText(list.SupplierCode);
        Item.SupplierShort.setText(list.SupplierShort);
        Item.SupplierName.setText(list.SupplierName);

        // The listener is replaced on every bind, so a recycled view opens the supplier it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Activity_GYS.class);//跳转到修改页面
                // Activity_GYS receives the supplier code under the SupplierCode key and the label
                // under the name key.
                intent.putExtra("SupplierCode", list.SupplierCode);
                intent.putExtra("name", "修改供应商");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    //清空行数据
    public void showInfo() {
        int i = 0;
        // Index i never moves, so each pass drops the current first row until the list is empty.
        // The same list object stays in place, so the caller sees it emptied too.
        while (i < list.size()) {
            list.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the three TextViews of one inflated row so recycling avoids repeated findViewById
     * calls.
     */
    public class ItemViewCache {
        public TextView SupplierCode, SupplierShort, SupplierName;

    }


    @SuppressLint("HandlerLeak")
    Handler insotckHandler = new Handler() {

        @SuppressLint({"NewApi", "DefaultLocale"})
        @Override
        public void handleMessage(Message msg) {
            // A null obj is ignored. Otherwise obj's string form must parse as a JSON object
            // holding status, or a JSONException skips to the catch and no dialog appears.
            if (msg.obj != null) {
                try {
                    JSONObject strObject = new JSONObject(msg.obj.toString());
                    String status = strObject.getString("status");
                    //明细查询返回后以对话框列表显示
                    switch (msg.arg1) {

                        case 64:
                            if (status.equals("ok")) {
                                // Every element of data needs GOODS_ID, GOODS_NAME, GOODS_COLOR,
                                // GOODS_SIZE, QTY and UNIT_PRICE; one absent key throws and no
                                // dialog is built. An empty array still opens a dialog with no
                                // rows.
                                JSONArray strArray = strObject.getJSONArray("data");
                                String GOODS_ID;
                                String GOODS_NAME;
                                String GOODS_COLOR;
                                String GOODS_SIZE;
                                String QTY;
                                String UNIT_PRICE;
                                List<Article_cxmx> list = new ArrayList<Article_cxmx>();
                                for (int a = 0; a < strArray.length(); a++) {
                                    GOODS_ID = strArray.getJSONObject(a).getString("GOODS_ID");
                                    GOODS_NAME = strArray.getJSONObject(a).getString("GOODS_NAME");
                                    GOODS_COLOR = strArray.getJSONObject(a).getString("GOODS_COLOR");
                                    GOODS_SIZE = strArray.getJSONObject(a).getString("GOODS_SIZE");
                                    QTY = strArray.getJSONObject(a).getString("QTY");
                                    UNIT_PRICE = strArray.getJSONObject(a).getString("UNIT_PRICE");
                                    list.add(new Article_cxmx(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE));
                                }
                                // The parsed rows are shown in the listView_jc list of the
                                // listview_list layout, wrapped in an AlertDialog built on the
                                // adapter's context.
                                View myView = LayoutInflater.from(context).inflate(R.layout.listview_list, null);
                                ListView myListView = (ListView) myView.findViewById(R.id.listView_jc);
                                ListviewCxmxAdapte myAdapte = new ListviewCxmxAdapte(context, list);
                                myListView.setAdapter(myAdapte);

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setView(myView);
                                builder.create().show();
                            } else {

                                // A status other than "ok" is logged only in this case.
                                Log.v("sd", "dafd");
                            }
                            break;
                        // Identical to case 64, except that a failed status is not logged.
                        case 65:
                            if (status.equals("ok")) {
                                JSONArray strArray = strObject.getJSONArray("data");
                                String GOODS_ID;
                                String GOODS_NAME;
                                String GOODS_COLOR;
                                String GOODS_SIZE;
                                String QTY;
                                String UNIT_PRICE;
                                List<Article_cxmx> list = new ArrayList<Article_cxmx>();
                                for (int a = 0; a < strArray.length(); a++) {
                                    GOODS_ID = strArray.getJSONObject(a).getString("GOODS_ID");
                                    GOODS_NAME = strArray.getJSONObject(a).getString("GOODS_NAME");
                                    GOODS_COLOR = strArray.getJSONObject(a).getString("GOODS_COLOR");
                                    GOODS_SIZE = strArray.getJSONObject(a).getString("GOODS_SIZE");
                                    QTY = strArray.getJSONObject(a).getString("QTY");
                                    UNIT_PRICE = strArray.getJSONObject(a).getString("UNIT_PRICE");
                                    list.add(new Article_cxmx(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE));
                                }
                                View myView = LayoutInflater.from(context).inflate(R.layout.listview_list, null);
                                ListView myListView = (ListView) myView.findViewById(R.id.listView_jc);
                                ListviewCxmxAdapte myAdapte = new ListviewCxmxAdapte(context, list);
                                myListView.setAdapter(myAdapte);

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setView(myView);
                                builder.create().show();
                            }
                            break;
                        // Identical to case 64, except that a failed status is not logged.
                        case 66:
                            if (status.equals("ok")) {
                                JSONArray strArray = strObject.getJSONArray("data");
                                String GOODS_ID;
                                String GOODS_NAME;
                                String GOODS_COLOR;
                                String GOODS_SIZE;
                                String QTY;
                                String UNIT_PRICE;
                                List<Article_cxmx> list = new ArrayList<Article_cxmx>();
                                for (int a = 0; a < strArray.length(); a++) {
                                    GOODS_ID = strArray.getJSONObject(a).getString("GOODS_ID");
                                    GOODS_NAME = strArray.getJSONObject(a).getString("GOODS_NAME");
                                    GOODS_COLOR = strArray.getJSONObject(a).getString("GOODS_COLOR");
                                    GOODS_SIZE = strArray.getJSONObject(a).getString("GOODS_SIZE");
                                    QTY = strArray.getJSONObject(a).getString("QTY");
                                    UNIT_PRICE = strArray.getJSONObject(a).getString("UNIT_PRICE");
                                    list.add(new Article_cxmx(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE));
                                }
                                View myView = LayoutInflater.from(context).inflate(R.layout.listview_list, null);
                                ListView myListView = (ListView) myView.findViewById(R.id.listView_jc);
                                ListviewCxmxAdapte myAdapte = new ListviewCxmxAdapte(context, list);
                                myListView.setAdapter(myAdapte);

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setView(myView);
                                builder.create().show();
                            }
                            break;
                        // Identical to case 64, except that a failed status is not logged.
                        case 67:
                            if (status.equals("ok")) {
                                JSONArray strArray = strObject.getJSONArray("data");
                                String GOODS_ID;
                                String GOODS_NAME;
                                String GOODS_COLOR;
                                String GOODS_SIZE;
                                String QTY;
                                String UNIT_PRICE;
                                List<Article_cxmx> list = new ArrayList<Article_cxmx>();
                                for (int a = 0; a < strArray.length(); a++) {
                                    GOODS_ID = strArray.getJSONObject(a).getString("GOODS_ID");
                                    GOODS_NAME = strArray.getJSONObject(a).getString("GOODS_NAME");
                                    GOODS_COLOR = strArray.getJSONObject(a).getString("GOODS_COLOR");
                                    GOODS_SIZE = strArray.getJSONObject(a).getString("GOODS_SIZE");
                                    QTY = strArray.getJSONObject(a).getString("QTY");
                                    UNIT_PRICE = strArray.getJSONObject(a).getString("UNIT_PRICE");
                                    list.add(new Article_cxmx(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE, QTY, UNIT_PRICE));
                                }
                                View myView = LayoutInflater.from(context).inflate(R.layout.listview_list, null);
                                ListView myListView = (ListView) myView.findViewById(R.id.listView_jc);
                                ListviewCxmxAdapte myAdapte = new ListviewCxmxAdapte(context, list);
                                myListView.setAdapter(myAdapte);

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setView(myView);
                                builder.create().show();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // Bad JSON, a missing status or a missing row field ends here with a stack
                    // trace and no dialog.
                    e.printStackTrace();
                }
            }
        }
    };

}
