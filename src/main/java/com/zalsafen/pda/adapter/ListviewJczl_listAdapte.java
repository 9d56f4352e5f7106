/*
 * Binds a list of Article_cx_list records to rows that show the goods id and name. Tapping a row
 * opens Activity_JCZL for that row's GOODS_ID. insotckHandler takes JSON replies whose arg1 is 64
 * to 67 and, when status is ok, turns the data array into Article_cxmx records shown through a
 * ListviewCxmxAdapte in a dialog. showInfo empties the backing list in place and refreshes the
 * view, so the caller's list object, which the constructor stores by reference, is emptied too.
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
import com.zalsafen.pda.define.Article_cx_list;
import com.zalsafen.pda.listview.Article_cxmx;
import com.zalsafen.pda.phone.Activity_JCZL;
import com.zalsafen.pda.phone.Activity_JH;
import com.zalsafen.pda.phone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListviewJczl_listAdapte extends BaseAdapter {
	/**
	 * Held by reference, so changes the caller makes, and showInfo's removals, appear in the view
	 * after notifyDataSetChanged.
	 */
	private List<Article_cx_list> list;
	private Context context;
	private IEditorChange change;
	/**
	 * Holder for the row being bound; it is reassigned on every getView call, so it only means
	 * something during that call.
	 */
	ItemViewCache Item = null;
	public static int o = 0;
	public String num;
	Activity_JH activity_JH;

	protected static final String LAYOUT_INFLATER_SERVICE = null;

	public void setChangeListenner(IEditorChange ch) {
		change = ch;
	}

	public ListviewJczl_listAdapte(Context context, List<Article_cx_list> list) {
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Ids are plain positions, so they shift whenever items are removed or inserted.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// This local hides the list field; it is final so the click listener below captures this
		// row's record.
		final Article_cx_list list = (Article_cx_list) getItem(position);
		// A new row inflates the layout once and caches its two TextViews in the tag; recycled
		// rows reuse the cached views and skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_cx_list, null);
			Item = new ItemViewCache();
			Item.goods_id = (TextView) convertView
					.findViewById(R.id.goods_id);
			Item.goods_name = (TextView) convertView
			.findViewById(R.id.goods_name);
			convertView.setTag(Item);
		} else {
			Item = (ItemViewCache) convertView.getTag();
		}
		Item.goods_id.setText(list.GOODS_ID);
		Item.goods_name.setText(list.GOODS_NAME);
		
		// A fresh listener is set on every bind, replacing the one left from the row's previous
		// item, so a recycled view always opens the record it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The edit screen receives the goods id plus a fixed title string under the name
				// extra.
				Intent intent = new Intent(context, Activity_JCZL.class);
				intent.putExtra("goods_id", list.GOODS_ID);
				intent.putExtra("name", "修改商品");
				context.startActivity(intent);
				
			}
		});
		
		return convertView;
	}

	public class ItemViewCache {
		public TextView goods_id;
		public TextView goods_name;

	}

	@SuppressLint("HandlerLeak")
	Handler insotckHandler = new Handler() {
		@Override
		@SuppressLint({ "NewApi", "DefaultLocale" })
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				try {
					JSONObject strObject = new JSONObject(msg.obj.toString());
					// getString throws JSONException when status is absent, which lands in the
					// catch below and shows nothing.
					String status = strObject.getString("status");
					
					// arg1 tells which list request this response belongs to
					switch(msg.arg1){
					// Cases 64 to 67 run the same code: data must be an array of objects with all
					// six fields, and one missing field aborts the whole reply through
					// JSONException.
					case 64:
						 if(status.equals("ok")){
				    		  JSONArray strArray = strObject.getJSONArray("data");
				    		  // Records are built in array order, so the dialog lists them as
				    		  // received; an empty data array still opens a dialog with an empty
				    		  // list.
				    		  List<Article_cxmx> list1 = new ArrayList<Article_cxmx>();
				    		  for(int i = 0 ; i < strArray.length();i++){
				    			  String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
								  String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
								  String GOODS_COLOR= strArray.getJSONObject(i).getString("GOODS_COLOR");
								  String GOODS_SIZE= strArray.getJSONObject(i).getString("GOODS_SIZE");
								  String QTY= strArray.getJSONObject(i).getString("QTY");
								  String UNIT_PRICE= strArray.getJSONObject(i).getString("UNIT_PRICE");
								  list1.add(
										new Article_cxmx(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE,QTY,UNIT_PRICE)
									);
							}

				    		  // The inflated layout must hold a ListView with id listView_jc, or
				    		  // the setAdapter call fails; the dialog gets only this view, with no
				    		  // title or buttons.
				    		  View layout = LayoutInflater.from(context).inflate(R.layout.listview_list, null);
				    		  ListView myListView = (ListView) layout.findViewById(R.id.listView_jc);
				    		  ListviewCxmxAdapte adapter = new ListviewCxmxAdapte(context, list1);
				    		  myListView.setAdapter(adapter);
				    	
				    		  // AlertDialog needs a context that can host a window, such as an
				    		  // Activity; the dialog is created and shown at once.
				    		  AlertDialog.Builder builder = new AlertDialog.Builder(context);
				    		  builder.setView(layout);

				    		  builder.create().show();
				    		  
				    	  }else{
				    		  // Only case 64 logs a non-ok status; the other cases drop it without
				    		  // any output.
				    		  Log.v("sd", "dafd");
				    	  }
						  break;
					case 65:
						 if(status.equals("ok")){
				    		  JSONArray strArray = strObject.getJSONArray("data");
				    		  List<Article_cxmx> list1 = new ArrayList<Article_cxmx>();
				    		  for(int i = 0 ; i < strArray.length();i++){
				    			  String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
								  String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
								  String GOODS_COLOR= strArray.getJSONObject(i).getString("GOODS_COLOR");
								  String GOODS_SIZE= strArray.getJSONObject(i).getString("GOODS_SIZE");
								  String QTY= strArray.getJSONObject(i).getString("QTY");
								  String UNIT_PRICE= strArray.getJSONObject(i).getString("UNIT_PRICE");
								  list1.add(
										new Article_cxmx(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE,QTY,UNIT_PRICE)
									);
							}

				    		  View layout = LayoutInflater.from(context).inflate(R.layout.listview_list, null);
				    		  ListView myListView = (ListView) layout.findViewById(R.id.listView_jc);
				    		  ListviewCxmxAdapte adapter = new ListviewCxmxAdapte(context, list1);
				    		  myListView.setAdapter(adapter);
				    	
				    		  AlertDialog.Builder builder = new AlertDialog.Builder(context);
				    		  builder.setView(layout);

				    		  builder.create().show();
				    		  
				    	  }
						 break;
						 
					case 66:
						 if(status.equals("ok")){
				    		  JSONArray strArray = strObject.getJSONArray("data");
				    		  List<Article_cxmx> list1 = new ArrayList<Article_cxmx>();
				    		  for(int i = 0 ; i < strArray.length();i++){
				    			  String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
								  String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
								  String GOODS_COLOR= strArray.getJSONObject(i).getString("GOODS_COLOR");
								  String GOODS_SIZE= strArray.getJSONObject(i).getString("GOODS_SIZE");
								  String QTY= strArray.getJSONObject(i).getString("QTY");
								  String UNIT_PRICE= strArray.getJSONObject(i).getString("UNIT_PRICE");
								  list1.add(
										new Article_cxmx(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE,QTY,UNIT_PRICE)
									);
							}

				    		  View layout = LayoutInflater.from(context).inflate(R.layout.listview_list, null);
				    		  ListView myListView = (ListView) layout.findViewById(R.id.listView_jc);
				    		  ListviewCxmxAdapte adapter = new ListviewCxmxAdapte(context, list1);
				    		  myListView.setAdapter(adapter);
				    	
				    		  AlertDialog.Builder builder = new AlertDialog.Builder(context);
				    		  builder.setView(layout);

				    		  builder.create().show();
				    		  
				    	  }
						 break;
						 
					case 67:
						 if(status.equals("ok")){
				    		  JSONArray strArray = strObject.getJSONArray("data");
				    		  List<Article_cxmx> list1 = new ArrayList<Article_cxmx>();
				    		  for(int i = 0 ; i < strArray.length();i++){
				    			  String GOODS_ID = strArray.getJSONObject(i).getString("GOODS_ID");
								  String GOODS_NAME = strArray.getJSONObject(i).getString("GOODS_NAME");
								  String GOODS_COLOR= strArray.getJSONObject(i).getString("GOODS_COLOR");
								  String GOODS_SIZE= strArray.getJSONObject(i).getString("GOODS_SIZE");
								  String QTY= strArray.getJSONObject(i).getString("QTY");
								  String UNIT_PRICE= strArray.getJSONObject(i).getString("UNIT_PRICE");
								  list1.add(
										new Article_cxmx(GOODS_ID, GOODS_NAME, GOODS_COLOR, GOODS_SIZE,QTY,UNIT_PRICE)
									);
							}

				    		  View layout = LayoutInflater.from(context).inflate(R.layout.listview_list, null);
				    		  ListView myListView = (ListView) layout.findViewById(R.id.listView_jc);
				    		  ListviewCxmxAdapte adapter = new ListviewCxmxAdapte(context, list1);
				    		  myListView.setAdapter(adapter);
				    	
				    		  AlertDialog.Builder builder = new AlertDialog.Builder(context);
				    		  builder.setView(layout);

				    		  builder.create().show();
				    		  
				    	  }
						 break;
					}
					
					
	
				} catch (JSONException e) {
					// Malformed JSON or a missing key only prints a stack trace; no dialog or
					// message reaches the user.
					e.printStackTrace();
				}
			}

		}
	};


	/**
	 * i stays 0, so each pass removes the current first element until the size is 0; for example,
	 * three items take three removals. Observers are then notified so the ListView redraws empty.
	 */
	public void showInfo() {
		int i = 0;
		while (i < list.size()) {
			list.remove(i);
		}
		this.notifyDataSetChanged();
	}

}
