/*
 * Shows the barcodes returned for one query as a numbered list, in a window that closes on a touch
 * outside its views or on the confirm button. onCreate reads chdh, maker and type from the intent
 * and starts a ScanThread on a new thread, giving it those values and comfirmHandler. The handler
 * runs on the main thread: it parses msg.obj as JSON and, when msg.arg1 is one of its two accepted
 * codes, fills strList with each S_UPC value and binds a new scanlistAdapter to the list view.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.thread.ScanThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描明细
 */
public class ScanList extends Activity implements OnClickListener {
	private ListView scanlistview;
	private Button scanconfirm;
	private List<String> strList = null;

	// PDA变量
	private String chdh, maker;// 查询传入条件
	private int type;
	
	//关闭列表事件监听
	private LinearLayout layout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.scanmenu);
		chdh = this.getIntent().getStringExtra("chdh");
		maker = this.getIntent().getStringExtra("maker");
		// When the intent has no "type" extra, type defaults to 1643; it is passed unchanged to
		// ScanThread.
		type = this.getIntent().getIntExtra("type", 1643);
		scanconfirm = (Button) findViewById(R.id.scanconfirm);
		scanlistview = (ListView) findViewById(R.id.scanlistview);
		layout=(LinearLayout) findViewById(R.id.exit_layout);
		// A click on exit_layout only shows a hint toast and does not close the window; closing
		// comes from onTouchEvent or the confirm button.
		layout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}
		});

		// 事件监听
		scanconfirm.setOnClickListener(this);
		new Thread(new ScanThread(type, chdh, maker, comfirmHandler)).start();
	}

	@SuppressLint("HandlerLeak")
	Handler comfirmHandler = new Handler() {
		// A null msg.obj is ignored. strList is replaced with a new empty list before parsing, so
		// a parse error or an unmatched msg.arg1 binds no adapter. Any status other than "ok" is
		// shown in an error dialog.
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {
					strList = new ArrayList<String>();
					JSONObject strObject = new JSONObject(msg.obj.toString());
					String status = strObject.getString("status");
					if (status.equals("ok")) {
						switch (msg.arg1) {
						case 1642:
						case 1643:
							JSONArray strArray = strObject
									.getJSONArray("data");
							// Every element must have an S_UPC key; a missing key throws
							// JSONException, which is caught below, so no adapter is set for that
							// reply.
							for (int i = 0; i < strArray.length(); i++) {
								strList.add(strArray.getJSONObject(i)
										.getString("S_UPC"));
							}
							scanlistAdapter adapter = new scanlistAdapter(
									strList);
							scanlistview.setAdapter(adapter); // 设置该数据
							break;
						}
					} else {
						PDAMethods.errorDialog(status, ScanList.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
	};

	// 点击触摸时关闭窗体
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach this method, and any such event, a press
		// included, ends the activity.
		this.finish();
		return true;
	}

	/**
	 * scanconfirm is the only view registered with this listener, and every id falls to default,
	 * so the button always closes the window.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			this.finish();
		}
	}

	// 自定义的适配器
	public class scanlistAdapter extends BaseAdapter {
		/**
		 * Holds the list passed to the constructor, not a copy.
		 */
		public List<String> strList;
		private View view;
		/** 条码合并条数 */
		private TextView scanlist_num;
		/** 条码 */
		private TextView scanlist_txt;

		public scanlistAdapter(List<String> strList) {
			this.strList = strList;
		}

		// 获取listview的长度
		public int getCount() {
			return strList.size();
		}

		// 与position相关联的对象
		public Object getItem(int position) {
			return strList.get(position);
		}

		// 与position相关联的id
		public long getItemId(int position) {
			return position;
		}

		// 每一个子条目
		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is reused when the list view offers one. The view and TextView fields
			// are overwritten on every call, so after drawing they point at the last row drawn.
			if (convertView == null) {
				// 获取每一项
				view = LayoutInflater.from(ScanList.this).inflate(
						R.layout.scanlist_item, null);
			} else {
				view = convertView;
			}
			// 获取布局中的控件
			scanlist_num = (TextView) view.findViewById(R.id.scanlist_num);// 条码合并条数
			scanlist_txt = (TextView) view.findViewById(R.id.scanlist_txt);// 条码

			// 将布局中的控件和数据联系起来
			scanlist_num.setText(position + 1 + "");
			scanlist_txt.setText(strList.get(position));
			return view;
		}
	}
}
