/*
 * Shows a dialog with the info_layer style and layout and a fixed message over a transparent
 * background. Unlike MyprogressDialog, it keeps the default cancel behaviour and tracks no running
 * state. MyDismiss closes the latest dialog built and does nothing before the first MyDialogStart.
 */
package com.zalsafen.pda.m;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalsafen.pda.phone.R;

public class info_layer {
	private Context context;	
	private Dialog progressDialog;
	public info_layer(Context context)
	{
		this.context=context;
	}
	
	public void MyDialogStart()
	{
			progressDialog=new Dialog(context,
	                R.style.info_layer);	
			progressDialog.setContentView(R.layout.info_layer);
			progressDialog.getWindow().setBackgroundDrawableResource(
			                android.R.color.transparent);				
					
					TextView msg = (TextView) progressDialog
			                .findViewById(R.id.id_tv_loadingmsg);
			        msg.setText(context.getResources().getString(R.string.T_dialog));
			        progressDialog.show();
		
	}
	
	public void MyDismiss()
	{
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}

}
