/*
 * Shows a title-less pick-list dialog, 80% of the screen wide, whose rows show each item's
 * toString text. The constructor stores the context, list, listener and title, then builds
 * everything in init, so the dialog is ready as soon as it is constructed. The inner adapter
 * shares the same list object. Tapping a row dismisses the dialog before handing that row's text
 * to the listener through getdata.
 */
package com.zalsafen.pda.phone;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Dialogwb extends Dialog {

	private Context thiscontext;
	Dlalogadapter adapter;

	List list = new ArrayList();
	/**
	 * Holds the text of the last tapped row and stays empty until a row is chosen.
	 */
	String data = "";
	String title = "";
	DialogListener dialogListener = null;

	public Dialogwb(Context context, List objectList,
			DialogListener value, String value1) {
		super(context);
		thiscontext = context;
		list = objectList;
		dialogListener = value;
		title = value1;
		init();

	}

	private void init() {

		View view = LayoutInflater.from(thiscontext).inflate(
				R.layout.dialogwb, null);
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(view);
		ListView listview = (ListView) view.findViewById(R.id.listviewdialog);
		TextView texttitle = (TextView) view.findViewById(R.id.dialogtitle);
		texttitle.setText(title);

		adapter = new Dlalogadapter(this.thiscontext, list);
		listview.setAdapter(adapter);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = thiscontext.getResources().getDisplayMetrics();
		// Only the width is changed; for example, a 720-pixel-wide screen gives 576 pixels, with
		// the cast dropping any fraction.
		lp.width = (int) (d.widthPixels * 0.8);
		dialogWindow.setAttributes(lp);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
				// The row's text is captured first and the listener is called after dismiss, so it
				// gets the value as the dialog closes; a null listener would throw here.
				data = list.get(position).toString();
				dismiss();
				dialogListener.getdata(data);
			}

		});

	}

	class Dlalogadapter extends BaseAdapter {
		List list1 = new ArrayList();
		LayoutInflater lf;

		/**
		 * Keeps a reference to the caller's list rather than a copy, so the dialog and the adapter
		 * read the same items.
		 */
		public Dlalogadapter(Context context, List list) {
			this.list1 = list;
			lf = LayoutInflater.from(context);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// a fresh row is inflated every time; recycled views carry no holder tag
			if (true) {
				holder = new ViewHolder();
				convertView = lf.inflate(R.layout.item, null);
				holder.textname = (TextView) convertView.findViewById(R.id.textname);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any element type works, since the row only shows its toString result.
			holder.textname.setText(list1.get(position).toString());

			return convertView;
		}

		class ViewHolder {
			private TextView textname;

		}

	}

}
