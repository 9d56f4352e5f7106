/*
 * Feeds a grid-style AdapterView with MainF entries; each cell shows the entry's image resource as
 * its background and the entry's name as text.
 */
package com.zalsafen.pda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsafen.pda.bean.MainF;
import com.zalsafen.pda.phone.R;

import java.util.List;

public class MainGridAdapter extends BaseAdapter{
	
	private List<MainF> listMainF;
	private Context context;
	
	public MainGridAdapter(Context context,List<MainF> listMainF){
		 this.context = context;
		 this.listMainF = listMainF;
	}

	@Override
	public int getCount() {
		return listMainF.size();
	}

	@Override
	public Object getItem(int position) {
		return listMainF.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled cell is passed in; the views are looked up again on every
		// bind, so a recycled cell is fully overwritten with this position's image and name.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_grid_item, null);
		}
		
		ImageView image = (ImageView) convertView.findViewById(R.id.main_image);
		TextView text = (TextView)convertView.findViewById(R.id.main_text);
		MainF main = listMainF.get(position);
		
		// setBackgroundResource takes an int resource id, so getImage must supply one; an id of 0
		// removes the background.
		image.setBackgroundResource(main.getImage());
		text.setText(main.getName());
		return convertView;
		
	}

}
