/*
 * Lists Scan records, one row per record; each row's TextView shows only the record's receiving
 * number.
 */
package com.zalsafen.pda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsafen.pda.bean.Scan;
import com.zalsafen.pda.phone.R;

import java.util.List;

public class ScanAdapter extends BaseAdapter{
	
	private List<Scan> listscan = null;
	private Context context;
	 
	public ScanAdapter(Context context, List<Scan> listfolder){
		this.context = context;
		 this.listscan = listfolder;  
		 
	}

	public int getCount() {
		return listscan.size();
	}

	public Object getItem(int position) {
		return listscan.get(position);
	}

	/**
	 * Ids are plain positions, so they shift when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		// A recycled row is reused as it is; its text is always reset below, so no stale number
		// stays in it.
		if(convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.m_scanbytype_item, null);
		}
		else{ 
			view = convertView;
		}
		TextView filename = (TextView) view.findViewById(R.id.scan_receivingNo);
		filename.setText(listscan.get(position).getReceivingNo());
		return view;
	}
	

}
