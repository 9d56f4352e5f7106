/*
 * Feeds a ListView of document rows held as Article_cx items. Each row shows document number,
 * goods, color, size and quantity, plus unit price and a computed amount unless the row's flag is
 * "4". Tapping a row whose flag is not "4" starts a CxThread on a new thread, picking the query
 * type from the flag and passing insotckHandler. That handler reads Messages whose arg1 selects a
 * case and whose obj holds a JSON reply, then turns a successful reply into Article_cxmx items
 * shown in a dialog through ListviewCxmxAdapte. updateView swaps in a new list and showInfo
 * empties the current one, both calling notifyDataSetChanged so the view redraws.
 */
package com.zalsafen.pda.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import com.zalsafen.pda.listview.Article_cx;
import com.zalsafen.pda.listview.Article_cxmx;
import com.zalsafen.pda.phone.Activity_JH;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.thread.CxThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListviewCxAdapte extends BaseAdapter {
    public static int o = 0;

    /**
     * Rows shown by the adapter. getCount, getItem and getView all read it, so it must not be
     * null. The constructor stores the caller's reference as is, so the caller and the adapter
     * share one list.
     */
    private List<Article_cx> list;
    //上下文
    private Context context;
    //回调接口
    private IEditorChange change;
    public String num;
    Activity_JH activity_JH;
    //构造函数
    public ListviewCxAdapte(Context context, List<Article_cx> list) {
        this.list = list;
        this.context = context;
    }

    //刷新listview方法
    public void updateView(List<Article_cx> cr) {
        // Replaces the reference instead of copying the rows, so later changes the caller makes to
        // cr appear after the next notifyDataSetChanged.
        list = cr;
        notifyDataSetChanged();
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
     * Holder for the row being bound. It is an adapter field reassigned on every getView call, so
     * it only refers to the current row while getView runs.
     */
    ItemViewCache Item = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
// 显示模板关联
        final Article_cx list = (Article_cx) getItem(position);
        // A null convertView means no recycled view is available, so the layout is inflated and
        // its TextViews are looked up once and kept in the tag. A recycled view takes its holder
        // from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_cx, null);
            Item = new ItemViewCache();
            Item.dh = (TextView) convertView.findViewById(R.id.dh);
            Item.name = (TextView) convertView.findViewById(R.id.name);
            Item.color = (TextView) convertView.findViewById(R.id.color);
            Item.size = (TextView) convertView.findViewById(R.id.size);
            Item.qty = (TextView) convertView.findViewById(R.id.qty);
            Item.unit_price = (TextView) convertView.findViewById(R.id.unit_price);
            Item.je = (TextView) convertView.findViewById(R.id.je);
            convertView.setTag(Item);
        } else {
            Item = (ItemViewCache) convertView.getTag();
        }
        Item.dh.setText(list.DH_ID);
        Item.name.setText(list.GOODS_NAME);
        Item.color.setText(list.GOODS_COLOR);
        Item.size.setText(list.GOODS_SIZE);
        Item.qty.setText(list.QTY);
        //标志为4时不显示价格
        if (list.flag.equals("4")) {
            Item.unit_price.setVisibility(View.GONE);
            Item.je.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE because a recycled view may come from a flag "4"
            // row that had these two fields hidden.
            Item.unit_price.setVisibility(View.VISIBLE);
            Item.je.setVisibility(View.VISIBLE);
            // The amount is the quantity times the unit price.
            Item.unit_price.setText(list.UNIT_PRICE);
            // Both strings are parsed as doubles, so QTY "3" with UNIT_PRICE "2.5" shows "7.5",
            // and "3" with "2" shows "6.0". A value that is not a number throws
            // NumberFormatException while the row is drawn.
            Item.je.setText(String.valueOf(Double.valueOf(list.QTY) * Double.valueOf(list.UNIT_PRICE)));
        }

        //点击行查询单据明细(补货行没有明细)
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag doubles as an index into this array: "0" selects JHD_ID, "1" XSD_ID,
                // "2" XSTDD_ID and "3" DBD_ID.
                int[] types = {CxThread.JHD_ID, CxThread.XSD_ID, CxThread.XSTDD_ID, CxThread.DBD_ID};
                if (!list.flag.equals("4")) {
                    // Flag "4" is filtered out above. Any other value outside 0 to 3 throws
                    // ArrayIndexOutOfBoundsException, and a non-numeric one throws
                    // NumberFormatException. The query runs on its own thread and gets
                    // insotckHandler, the document number and the context.
                    new Thread(new CxThread(insotckHandler, types[Integer.parseInt(list.flag)], list.DH_ID, context)).start();
                }
            }
        });

        return convertView;
    }

    //清空行数据
    public void showInfo() {
        int i = 0;
        // Index i stays 0, so each pass removes the current first element until the list is empty,
        // and an empty list skips the loop. The list object itself is kept, so any other holder of
        // it sees it emptied.
        while (i < list.size()) {
            list.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the seven TextViews of one inflated row so a recycled view needs no new findViewById
     * calls.
     */
    public class ItemViewCache {
        public TextView dh, name, color, size, qty, unit_price, je;

    }


    @SuppressLint("HandlerLeak")
    Handler insotckHandler = new Handler() {

        @SuppressLint({"NewApi", "DefaultLocale"})
        @Override
        public void handleMessage(Message msg) {
            // Messages with a null obj are ignored. Otherwise obj's string form must be a JSON
            // object with a status field, or a JSONException is thrown and caught below and
            // nothing is shown.
            if (msg.obj != null) {
                try {
                    JSONObject strObject = new JSONObject(msg.obj.toString());
                    String status = strObject.getString("status");
                    //明细查询返回后以对话框列表显示
                    switch (msg.arg1) {

                        case 64:
                            if (status.equals("ok")) {
                                // Each element of data must carry GOODS_ID, GOODS_NAME,
                                // GOODS_COLOR, GOODS_SIZE, QTY and UNIT_PRICE. One missing key
                                // throws and drops the whole dialog. An empty data array still
                                // shows a dialog with an empty list.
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
                                // The detail rows go into a ListView inflated from listview_list,
                                // which is then wrapped in an AlertDialog built on the adapter's
                                // context.
                                View myView = LayoutInflater.from(context).inflate(R.layout.listview_list, null);
                                ListView myListView = (ListView) myView.findViewById(R.id.listView_jc);
                                ListviewCxmxAdapte myAdapte = new ListviewCxmxAdapte(context, list);
                                myListView.setAdapter(myAdapte);

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setView(myView);
                                builder.create().show();
                            } else {

                                // Only this case logs when status is not "ok". The other three
                                // cases ignore such a reply silently.
                                Log.v("sd", "dafd");
                            }
                            break;
                        // Same parsing and dialog as case 64, but a status other than "ok" is not
                        // logged.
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
                        // Same parsing and dialog as case 64, without the log on failure.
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
                        // Same parsing and dialog as case 64, without the log on failure.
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
                    // A malformed reply, a missing status or a missing field ends here with a
                    // stack trace and no dialog.
                    e.printStackTrace();
                }
            }
        }
    };

}
