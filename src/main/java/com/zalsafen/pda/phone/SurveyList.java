/*
 * Shows a list of survey rows fetched off the UI thread. onCreate reads a user and a numeric type
 * from the launching intent and starts a SurveyThread, which reports back through receHandler. The
 * handler parses the JSON reply, turns each entry of its data array into a map of five fields and
 * hands those maps to surveylistAdapter, which binds them to surveylist_item rows. A status other
 * than "ok" goes to PDAMethods.errorDialog instead. Touches that no view consumes, and clicks
 * routed to onClick, close the activity.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.thread.SurveyThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyList extends Activity implements View.OnClickListener {
	private ListView surveylistview;
	private LinearLayout layout;
	/**
	 * Rows of the latest reply. Every non-null message replaces this with a new empty list before
	 * parsing. A failed parse therefore leaves it empty while the adapter still shows the previous
	 * list.
	 */
	private List<Map<String, Object>> listItem;
	private Bitmap btMap = null;
	/**
	 * User and type are read from the intent in onCreate and passed unchanged to SurveyThread.
	 */
	private String User;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.surveymenu);

		User = this.getIntent().getStringExtra("User");
		// Without a "type" extra the default 1740 is used, which is the first code that
		// receHandler's switch handles.
		type = this.getIntent().getIntExtra("type", 1740);
		surveylistview = (ListView) findViewById(R.id.surveylistview);
		layout = (LinearLayout) findViewById(R.id.exit_layout);
		// The exit layout consumes its own clicks and only shows a toast, so taps on it never
		// reach onTouchEvent and do not close the activity.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
						Toast.LENGTH_SHORT).show();
			}
		});

		// The fetch runs on a plain background thread. Its result reaches the UI only through
		// receHandler, which was created on the main thread together with the activity.
		new Thread(new SurveyThread(type, User, receHandler)).start();
	}

	/**
	 * Activity.onTouchEvent runs only for touches that no view under it handled, such as taps
	 * outside the content. Any such event, including the first ACTION_DOWN, finishes the activity
	 * and is reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	/**
	 * Created as a field of the activity, so it is bound to the main thread's looper and
	 * handleMessage may update views directly.
	 */
	@SuppressLint("HandlerLeak")
	Handler receHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null obj is ignored entirely: the list is not changed and no dialog is shown.
			if (msg.obj != null) {
				try {
					listItem = new ArrayList<Map<String, Object>>();
					// A reply that is not valid JSON, or that lacks "status", throws a
					// JSONException that is only printed.
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					if (status.equals("ok")) {
						// Cases 1740 to 1746 all build the rows the same way. Any other arg1
						// leaves listItem empty and keeps whatever adapter was set before.
						switch (msg.arg1) {
						case 1740:
							// Each element must be an object with PONum, STYLENUM, UPC, Item and
							// TOTALPAC. getString throws on a missing key, which abandons the
							// whole reply, so rows added before that point are never shown.
							JSONArray strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("PONum", strArray.getJSONObject(i)
										.getString("PONum"));
								map.put("STYLENUM", strArray.getJSONObject(i)
										.getString("STYLENUM"));
								map.put("UPC", strArray.getJSONObject(i)
										.getString("UPC"));
								map.put("Item", strArray.getJSONObject(i)
										.getString("Item"));
								map.put("TOTALPAC", strArray.getJSONObject(i)
										.getString("TOTALPAC"));
								listItem.add(map);
							}
							// A fresh adapter wraps the new list, so the ListView rebuilds from
							// scratch on each reply.
							surveylistAdapter adapter1 = new surveylistAdapter(
									listItem);
							surveylistview.setAdapter(adapter1);
							break;
						case 1741:
							strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("PONum", strArray.getJSONObject(i)
										.getString("PONum"));
								map.put("STYLENUM", strArray.getJSONObject(i)
										.getString("STYLENUM"));
								map.put("UPC", strArray.getJSONObject(i)
										.getString("UPC"));
								map.put("Item", strArray.getJSONObject(i)
										.getString("Item"));
								map.put("TOTALPAC", strArray.getJSONObject(i)
										.getString("TOTALPAC"));
								listItem.add(map);
							}
							surveylistAdapter adapter2 = new surveylistAdapter(
									listItem);
							surveylistview.setAdapter(adapter2);
							break;
						case 1742:
							strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("PONum", strArray.getJSONObject(i)
										.getString("PONum"));
								map.put("STYLENUM", strArray.getJSONObject(i)
										.getString("STYLENUM"));
								map.put("UPC", strArray.getJSONObject(i)
										.getString("UPC"));
								map.put("Item", strArray.getJSONObject(i)
										.getString("Item"));
								map.put("TOTALPAC", strArray.getJSONObject(i)
										.getString("TOTALPAC"));
								listItem.add(map);
							}
							surveylistAdapter adapter3 = new surveylistAdapter(
									listItem);
							surveylistview.setAdapter(adapter3);
							break;
						case 1743:
							strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("PONum", strArray.getJSONObject(i)
										.getString("PONum"));
								map.put("STYLENUM", strArray.getJSONObject(i)
										.getString("STYLENUM"));
								map.put("UPC", strArray.getJSONObject(i)
										.getString("UPC"));
								map.put("Item", strArray.getJSONObject(i)
										.getString("Item"));
								map.put("TOTALPAC", strArray.getJSONObject(i)
										.getString("TOTALPAC"));
								listItem.add(map);
							}
							surveylistAdapter adapter4 = new surveylistAdapter(
									listItem);
							surveylistview.setAdapter(adapter4);
							break;
						case 1744:
							strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("PONum", strArray.getJSONObject(i)
										.getString("PONum"));
								map.put("STYLENUM", strArray.getJSONObject(i)
										.getString("STYLENUM"));
								map.put("UPC", strArray.getJSONObject(i)
										.getString("UPC"));
								map.put("Item", strArray.getJSONObject(i)
										.getString("Item"));
								map.put("TOTALPAC", strArray.getJSONObject(i)
										.getString("TOTALPAC"));
								listItem.add(map);
							}
							surveylistAdapter adapter5 = new surveylistAdapter(
									listItem);
							surveylistview.setAdapter(adapter5);
							break;
						case 1745:
							strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("PONum", strArray.getJSONObject(i)
										.getString("PONum"));
								map.put("STYLENUM", strArray.getJSONObject(i)
										.getString("STYLENUM"));
								map.put("UPC", strArray.getJSONObject(i)
										.getString("UPC"));
								map.put("Item", strArray.getJSONObject(i)
										.getString("Item"));
								map.put("TOTALPAC", strArray.getJSONObject(i)
										.getString("TOTALPAC"));
								listItem.add(map);
							}
							surveylistAdapter adapter6 = new surveylistAdapter(
									listItem);
							surveylistview.setAdapter(adapter6);
							break;
						case 1746:
							strArray = strObject.getJSONArray("data");
							for (int i = 0; i < strArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("PONum", strArray.getJSONObject(i)
										.getString("PONum"));
								map.put("STYLENUM", strArray.getJSONObject(i)
										.getString("STYLENUM"));
								map.put("UPC", strArray.getJSONObject(i)
										.getString("UPC"));
								map.put("Item", strArray.getJSONObject(i)
										.getString("Item"));
								map.put("TOTALPAC", strArray.getJSONObject(i)
										.getString("TOTALPAC"));
								listItem.add(map);
							}
							surveylistAdapter adapter7 = new surveylistAdapter(
									listItem);
							surveylistview.setAdapter(adapter7);
							break;
						}
					} else {
						// The status text itself is passed to the error dialog, and no list is
						// built.
						PDAMethods.errorDialog(status, SurveyList.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Adapter over a list of field maps. It keeps a reference to the list it is given, not a copy,
	 * and reads that list on every call.
	 */
	public class surveylistAdapter extends BaseAdapter {
		public List<Map<String, Object>> listItem;
		/**
		 * These fields and view hold only the widgets of the row bound most recently; each getView
		 * call overwrites them.
		 */
		private TextView survey_po, survey_style, survey_upc, survey_item,
				survey_totalpac;

		public surveylistAdapter(List<Map<String, Object>> listItem) {
			this.listItem = listItem;
		}

		public int getCount() {
			return listItem.size();
		}

		public Object getItem(int position) {
			return listItem.get(position);
		}

		public long getItemId(int position) {
			// The row index doubles as the id, so ids do not follow a row when the list is
			// replaced.
			return position;
		}

		private View view;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; only when there is none is a new row inflated.
			if (convertView == null) {
				view = LayoutInflater.from(SurveyList.this).inflate(
						R.layout.surveylist_item, null);
			} else {
				view = convertView;
			}
			// Child views are looked up again on every bind, whether the row is new or recycled.
			survey_po = (TextView) view.findViewById(R.id.survey_po);
			survey_style = (TextView) view.findViewById(R.id.survey_style);
			survey_upc = (TextView) view.findViewById(R.id.survey_upc);
			survey_item = (TextView) view.findViewById(R.id.survey_item);
			survey_totalpac = (TextView) view.findViewById(R.id.survey_totalpac);

			// Each key must be present in the map, or get returns null and toString throws. Rows
			// built by receHandler always carry all five keys.
			survey_po.setText(listItem.get(position).get("PONum").toString());
			survey_style.setText(listItem.get(position).get("STYLENUM")
					.toString());
			survey_upc.setText(listItem.get(position).get("UPC").toString());
			survey_item.setText(listItem.get(position).get("Item").toString());
			survey_totalpac.setText(listItem.get(position).get("TOTALPAC")
					.toString());
			return view;
		}
	}

	/**
	 * Every view id falls to the default branch, so any click delivered here closes the activity.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			finish();
			break;
		}
	}
}
