/*
 * Shows a list of EntityQRCheck rows in a dialog and reports the row the user taps. The
 * constructor stores the data and calls init. init inflates the qrcheck layout, binds a
 * DialogLvAdapter over the same list and installs a click handler. That handler passes the tapped
 * row's six fields to the DialogListener and then closes the dialog. The caller, the dialog and
 * the adapter all hold one list object.
 */
package com.lv.newadapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lv.adapter.entity.EntityQRCheck;
import com.zalsafen.pda.phone.R;

import java.util.ArrayList;
import java.util.List;

public class QRcodeCheck extends Dialog {
	Context context;
	ListView listview;
	DialogListener listener;
	DialogLvAdapter adapter;
	List<EntityQRCheck> list = new ArrayList<EntityQRCheck>();

	public QRcodeCheck(Context context, List<EntityQRCheck> data, int themeId) {
		super(context, themeId);
		this.context = context;
		list = data;
		// init must run after list is assigned, because it hands that list to the adapter.
		init();
		
	}

	/**
	 * Set this before the user can tap a row, because the click handler calls the listener
	 * directly.
	 */
	public void setDialogListener(DialogListener listener) {
		this.listener = listener;

	}

	/**
	 * Adapter over the dialog's list that writes GOODS_ID and GOODS_NAME into each itemqrcheck1
	 * row.
	 */
	class DialogLvAdapter extends BaseAdapter {
		private List<EntityQRCheck> list1 = new ArrayList<EntityQRCheck>();
		private LayoutInflater lf;

		public DialogLvAdapter(Context context, List<EntityQRCheck> list1) {
			this.list1 = list1;
			this.lf = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids shift whenever the list changes.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// a fresh row is inflated every time; the holder is never stored as a tag
			if (true) {
				holder = new ViewHolder();
				convertView = lf.inflate(R.layout.itemqrcheck1, null);
				holder.text_id = (TextView) convertView
						.findViewById(R.id.text_id);
				holder.text_name = (TextView) convertView
						.findViewById(R.id.text_name);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text_id.setText(list1.get(position).getGOODS_ID());
			holder.text_name.setText(list1.get(position).getGOODS_NAME());
			return convertView;
		}

		class ViewHolder {
			private TextView text_id;
			private TextView text_name;
		}

	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.qrcheck, null);
		listview = (ListView) view.findViewById(R.id.listview_qritem);
		adapter = new DialogLvAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the same list the adapter draws from, so it matches the row
				// that was tapped.
				String GOODS_ID = list.get(position).getGOODS_ID();
				String GOODS_COLOR = list.get(position).getGOODS_COLOR();
				String GOODS_NAME = list.get(position).getGOODS_NAME();
				String GOODS_SIZE = list.get(position).getGOODS_SIZE();
				String QTY = list.get(position).getQTY();
				String UNIT_PRICE = list.get(position).getUNIT_PRICE();
				listener.setdata(GOODS_ID, GOODS_COLOR, GOODS_NAME, GOODS_SIZE,
						QTY, UNIT_PRICE);
				// Closing right after the callback means each opening of the dialog yields at most
				// one selection.
				QRcodeCheck.this.dismiss();
			}
		});

		setContentView(view);
	}

}
