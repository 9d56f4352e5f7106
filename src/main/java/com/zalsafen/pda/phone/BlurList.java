/*
 * Shows a scrolling list of strings fetched page by page by a background BlurThread, and closes on
 * any touch the list does not handle. onCreate reads the query values from the intent and starts
 * page 1. The thread's JSON reply arrives in blurHandler. It appends one field of each "data"
 * element to strList, refreshes the adapter through showView, and advances toPage only when the
 * page was non-empty. When PaginationListView asks for more through onLoad, the next page is
 * requested, and the shared loading flag keeps a second request from starting while one is still
 * waiting for its reply.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.thread.BlurThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlurList extends Activity implements View.OnClickListener,
		PaginationListView.OnLoadListener {
	private LinearLayout layout;
	private recelistAdapter adapter = null;
	private Button receconfirm;
	private PaginationListView recelistview;
	/**
	 * Next page number handed to BlurThread. It starts at 1 and is incremented only when a reply
	 * brought at least one item, so after an empty page the next onLoad asks for the same page
	 * again.
	 */
	int toPage=1;
	/** True while a BlurThread request is waiting for its reply. */
	private boolean loading = false;
	/**
	 * Collects the items of every page in arrival order, with no duplicate filtering. The adapter
	 * is given this same list, so appended items appear after notifyDataSetChanged.
	 */
	private List<String> strList = null;
	private Bitmap btMap = null;
	private String User;
	private String po;
	private String stylenum;
	private String bh;
	private int type;
	@SuppressLint("HandlerLeak")
	Handler blurHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cleared before anything else, on every reply, including a null obj or JSON that
			// fails to parse, so that a later onLoad can start a new request.
			loading = false;
			if (msg.obj != null) {
				JSONObject strObject;
				try {
					strObject = new JSONObject(msg.obj.toString());
					// getString throws JSONException when "status" is missing; the outer catch
					// then drops the reply without adding items. Any status other than "ok" is
					// shown as-is in an error dialog.
					String status = strObject.getString("status");
					if (status.equals("ok")) {
						JSONArray strArray = null;
						// The reply's arg1 chooses which field is read from each element of
						// "data": 1201 and 1203 read S_UPC, 1202 reads InStock_ID, 1204 reads
						// OutStock_ID. Any other value adds nothing.
						switch (msg.arg1) {
						case 1201:
							if (msg.obj != null) {
								try {
									if (status.equals("ok")) {
										strArray = strObject
												.getJSONArray("data");
										for (int i = 0; i < strArray.length(); i++) {
											String str = strArray
													.getJSONObject(i).getString(
															"S_UPC");
											// If an element lacks the field, JSONException ends
											// the loop. Items added before it stay in strList, but
											// showView and the toPage increment are skipped for
											// this reply.
											strList.add(str);
										}
										showView();
										// For example, page 1 returning 20 rows moves toPage to 2.
										// Page 2 returning 0 rows leaves it at 2.
										if (strArray.length()>0) {
											toPage++;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							break;
						case 1202:
							if (msg.obj != null) {
								try {
									if (status.equals("ok")) {
										strArray = strObject
												.getJSONArray("data");
										for (int i = 0; i < strArray.length(); i++) {
											String str = strArray
													.getJSONObject(i)
													.getString("InStock_ID");
											strList.add(str);
										}
										showView();
										if (strArray.length()>0) {
											toPage++;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							break;
						case 1203:
							if (msg.obj != null) {
								try {
									if (status.equals("ok")) {
										strArray = strObject
												.getJSONArray("data");
										for (int i = 0; i < strArray.length(); i++) {
											String str = strArray
													.getJSONObject(i).getString(
															"S_UPC");
											strList.add(str);
										}
										showView();
										if (strArray.length()>0) {
											toPage++;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							break;
						case 1204:
							if (msg.obj != null) {
								try {
									if (status.equals("ok")) {
										strArray = strObject
												.getJSONArray("data");
										for (int i = 0; i < strArray.length(); i++) {
											String str = strArray
													.getJSONObject(i)
													.getString("OutStock_ID");
											strList.add(str);
										}
										showView();
										if (strArray.length()>0) {
											toPage++;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							break;
						}
					} else {
						PDAMethods.errorDialog(status, BlurList.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recemenu);
		User = getIntent().getStringExtra("User");
		po = getIntent().getStringExtra("PO");
		stylenum = getIntent().getStringExtra("STYLENUM");
		bh = getIntent().getStringExtra("BH");
		// type is passed unchanged to BlurThread; the default applies only when the intent carries
		// no "type" extra.
		type = getIntent().getIntExtra("type", 1642);
		receconfirm = (Button) findViewById(R.id.receconfirm);
		recelistview = (PaginationListView) this.findViewById(R.id.recelistview);
		recelistview.setOnLoadListener(this);
		layout = (LinearLayout) findViewById(R.id.exit_layout);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
						Toast.LENGTH_SHORT).show();
			}
		});
		receconfirm.setOnClickListener(this);

		strList = new ArrayList<String>();
		// Set before the first thread starts, so an onLoad that fires before page 1 arrives does
		// not send a duplicate request.
		loading = true;
		new Thread(new BlurThread(type, User, blurHandler, po, stylenum,bh,toPage)).start();

	}

	/**
	 * Receives only touches that no child view consumed, such as those outside the list, and
	 * closes the screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			this.finish();

		}
	}

	/**
	 * The first call creates the adapter and binds it to the list view. Later calls hand over the
	 * same strList and trigger a redraw.
	 */
	private void showView() {
		if (adapter == null) {
			adapter = new recelistAdapter(strList);
			recelistview.setAdapter(adapter);
		} else {
			adapter.updateView(strList);
		}
	}

	/**
	 * Each row shows a 1-based row number and the string at that position.
	 */
	public class recelistAdapter extends BaseAdapter {

		private TextView recelist_num;
		private TextView recelist_txt;
		public List<String> strList;
		private View view;

		public recelistAdapter(List<String> strList) {
			this.strList = strList;
		}

		public void updateView(List<String> strList) {
			this.strList = strList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return strList.size();
		}

		@Override
		public Object getItem(int position) {
			return strList.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given, and otherwise inflates a new one without
			// a parent.
			if (convertView == null) {
				view = LayoutInflater.from(BlurList.this).inflate(
						R.layout.recelist_item, null);
			} else {
				view = convertView;
			}
			recelist_num = (TextView) view.findViewById(R.id.recelist_num);
			recelist_txt = (TextView) view.findViewById(R.id.recelist_txt);
			// Evaluated left to right: position + 1 is added as numbers and then turned into text,
			// so position 0 shows "1".
			recelist_num.setText(position + 1 + "");
			recelist_txt.setText(strList.get(position));
			return view;
		}

	}

	/**
	 * After a 100 ms delay starts the next page with the current toPage, unless a previous request
	 * is still waiting for its reply, and marks loading done at once, without waiting for the reply.
	 */
	@Override
	public void onLoad() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!loading) {
					loading = true;
					new Thread(new BlurThread(type, User, blurHandler, po, stylenum,bh,toPage)).start();
				}
				// Called whether or not a request was started, so the list's loading footer ends
				// after 100 ms rather than when the reply arrives.
				recelistview.loadComplete();
			}
		}, 100);
	}
}
