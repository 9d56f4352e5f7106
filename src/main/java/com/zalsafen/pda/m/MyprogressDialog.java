/*
 * Wraps an Android Dialog that shows a fixed loading message over a transparent background and
 * cannot be closed by touching outside it or pressing back. MyDialogStart builds and shows a new
 * dialog on every call, and MyDismiss closes only the latest one. The isrunning flag is reset to
 * false when the dialog is shown, cancelled or dismissed, and callers can set it through
 * setisrunning.
 */
package com.zalsafen.pda.m;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zalsafen.pda.phone.R;

public class MyprogressDialog {
	private Context context;	
	private Dialog progressDialog;
	/**
	 * Only setisrunning ever sets this to true; showing, cancelling and dismissing all clear it.
	 */
	private boolean isrunning=false;
	public MyprogressDialog(Context context)
	{
		this.context=context;
	}
	
	public void MyDialogStart()
	{
			progressDialog=new Dialog(context,
	                R.style.progress_dialog);	
			progressDialog.setContentView(R.layout.progress);
			progressDialog.getWindow().setBackgroundDrawableResource(
			                android.R.color.transparent);				
					progressDialog.setCanceledOnTouchOutside(false);	
		            progressDialog.setCancelable(false);
					
					TextView msg = (TextView) progressDialog
			                .findViewById(R.id.id_tv_loadingmsg);
			        msg.setText(context.getResources().getString(R.string.T_dialog));
			        
			        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {	
						@Override
						public void onCancel(DialogInterface dialog) {
							isrunning=false;
							
						}
					});
			        
			        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {	
						@Override
						public void onDismiss(DialogInterface dialog) {
							isrunning=false;
							
						}
					});
			        
			        isrunning=false;					
			        progressDialog.show();
		
	}
	
	public void MyDismiss()
	{
		// Makes a call before the first MyDialogStart do nothing.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}

	public boolean getisrunning()
	{
		return isrunning;
	}
	public void setisrunning(boolean isrunning)
	{
		this.isrunning=isrunning;
	}
}
