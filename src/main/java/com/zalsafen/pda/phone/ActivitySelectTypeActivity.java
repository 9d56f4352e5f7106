/*
 * Lets the user pick a stock document type for one of four stock flows, chosen by the mobtag
 * extra, and hands the choice to a follow-up screen. onCreate reads the extras. init then sets the
 * title and the partner button from mobtag, onclick wires the listeners, and getdjtype asks the
 * server for the type list and fills the spinner. The spinner listener stores the chosen text in
 * djtype and relabels or hides the two buttons. Both buttons forward title, mobtag and djtype, and
 * the partner button also passes its own label.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.utils.httpUtils.MessageListener;
import com.lv.utils.httpUtils.NetUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.PDACommonUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySelectTypeActivity extends Activity
{
	LinearLayout title_back;
	TextView title_txt;
	Spinner sp;
	Button btn_gongyingshang, btn_djtype;
	/**
	 * title and mobtag come from the launching intent; mobtag is compared against wlrk, wlck, cprk
	 * and cpck to pick the labels, the request action and the JSON field parsed.
	 */
	String title = "", mobtag = "";
	private GlobaUtils GU = GlobaUtils.getInstance();
	ArrayAdapter<String> adapter;
	/**
	 * Spinner entries: a placeholder first, then one type per server record; the list is appended
	 * to and never cleared, and getdjtype runs once per activity.
	 */
	List<String> listtype = new ArrayList<String>();
	/**
	 * Text of the current spinner choice; stays empty until the spinner reports its first
	 * selection.
	 */
	String djtype = "";
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.activity_activity_select_type );
		title = getIntent( ).getStringExtra( "titletxt" );
		mobtag = getIntent( ).getStringExtra( "mobtag" );
		init( );
		onclick( );
		// The listener is set before the adapter exists, so the selection made when getdjtype
		// calls sp.setAdapter already reaches it.
		getdjtype( );
	}
	private void init( )
	{
		title_back = (LinearLayout) findViewById( R.id.title_back );
		title_txt = (TextView) findViewById( R.id.title_txt );
		sp = (Spinner) findViewById( R.id.spinner );
		Toast.makeText( ActivitySelectTypeActivity.this, "ActivitySelectTypeActivity", Toast.LENGTH_SHORT ).show( );
		btn_gongyingshang = (Button) findViewById( R.id.btn_gongyingshang );
		btn_djtype = (Button) findViewById( R.id.btn_djtype );
		if ( mobtag.equals( "wlrk" ) )
		{
			title_txt.setText( "物料入库" );
			btn_gongyingshang.setText( "供应商" );
			// 0 is View.VISIBLE; of the four flows, only the wlck branch leaves the partner button
			// untouched.
			btn_gongyingshang.setVisibility( 0 );
		}
		else if ( mobtag.equals( "wlck" ) )
		{
			title_txt.setText( "物料出库" );
		}
		else if ( mobtag.equals( "cprk" ) )
		{
			title_txt.setText( "成品入库" );
			btn_gongyingshang.setText( "供应商" );
			btn_gongyingshang.setVisibility( 0 );
		}
		else if ( mobtag.equals( "cpck" ) )
		{
			title_txt.setText( "成品出库" );
			// These two fixed company codes get the customer label; any other company gets the
			// dealer label.
			if ( GU.getcom( ).equals( "hk171022-0001" ) || GU.getcom( ).equals( "20180118-0001" ) )
			{
				btn_gongyingshang.setText( "客  户" );
			}
			else
			{
				btn_gongyingshang.setText( "经销商" );
			}
			btn_gongyingshang.setVisibility( 0 );
		}

	}
	private void onclick( )
	{
		sp.setOnItemSelectedListener( new OnItemSelectedListener( ) {

			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
			{
				// position indexes listtype, which backs the adapter, so position 0 yields the
				// placeholder text.
				djtype = listtype.get( position ).toString( );
				// The cast holds for the platform simple_spinner_item row set in getdjtype, which
				// is a single TextView.
				TextView tv = (TextView) view;
				tv.setGravity( Gravity.CENTER_HORIZONTAL );
				// Each branch sets only some of the two buttons, so a type without a branch, or a
				// button a branch leaves alone, keeps its state from the previous selection or
				// from init.
				if ( djtype.equals( "采购入库" ) )
				{
					btn_djtype.setText( "收货通知单" );
					btn_djtype.setVisibility( 0 );
				}
				else if ( djtype.equals( "退货入库" ) )
				{
					btn_djtype.setText( "退货通知单" );
					btn_djtype.setVisibility( 0 );
				}
				else if ( djtype.equals( "退料入库" ) )
				{
					btn_djtype.setText( "领料单" );
					btn_djtype.setVisibility( 0 );
				}
				else if ( djtype.equals( "换料入库" ) )
				{
					btn_djtype.setText( "领料单" );
					btn_djtype.setVisibility( 0 );
				}
				else if ( djtype.equals( "领料出库" ) )
				{
					btn_djtype.setText( "领料单" );
					btn_djtype.setVisibility( 0 );
				}
				else if ( djtype.equals( "换货出库" ) )
				{
					// 8 is View.GONE, which removes the document button from the layout; these
					// types show only the partner button, labelled for suppliers.
					btn_djtype.setVisibility( 8 );
					btn_gongyingshang.setVisibility( 0 );
					btn_gongyingshang.setText( "供应商" );
				}
				else if ( djtype.equals( "退货出库" ) )
				{
					btn_djtype.setVisibility( 8 );
					btn_gongyingshang.setVisibility( 0 );
					btn_gongyingshang.setText( "供应商" );
				}
				else if ( djtype.equals( "委外出库" ) )
				{
					btn_djtype.setText( "委外合同" );
					btn_djtype.setVisibility( 0 );
				}
				else if ( djtype.equals( "采购入库" ) )
				{
					btn_djtype.setText( "收货通知单" );
					btn_djtype.setVisibility( 0 );
				}
				else if ( djtype.equals( "生产入库" ) )
				{
					btn_djtype.setText( "投产单" );
					btn_djtype.setVisibility( 0 );
				}
				else if ( djtype.equals( "销售出库" ) )
				{
					btn_gongyingshang.setText( "经销商" );
					btn_djtype.setText( "发货通知单" );
					btn_djtype.setVisibility( 0 );
				}
				else if ( djtype.equals( "委外出库" ) )
				{
					btn_gongyingshang.setText( "经销商" );
					btn_djtype.setText( "委外合同" );
					btn_djtype.setVisibility( 0 );
					btn_gongyingshang.setVisibility( 0 );
				}
				else if ( djtype.equals( "医院出库" ) )
				{
					btn_gongyingshang.setText( "医院" );
					btn_gongyingshang.setVisibility( 0 );
					btn_djtype.setVisibility( 8 );
				}
			}

			public void onNothingSelected( AdapterView<?> parent )
			{
			}
		} );
		title_back.setOnClickListener( new OnClickListener( ) {

			@Override
			public void onClick( View view )
			{
				finish( );
			}
		} );

		btn_gongyingshang.setOnClickListener( new OnClickListener( ) {

			@Override
			public void onClick( View view )
			{
				// Forwarding is refused only while the placeholder is chosen; the button's text
				// goes along so the next screen gets the partner kind that was shown.
				if ( djtype.equals( "请选择类型" ) )
					Toast.makeText( ActivitySelectTypeActivity.this, "请选择类型", Toast.LENGTH_SHORT ).show( );
				else
				{
					Intent it = new Intent( ActivitySelectTypeActivity.this, ActivitySelectMob.class );
					it.putExtra( "titletxt", title );
					it.putExtra( "mobtag", mobtag );
					it.putExtra( "btntext", btn_gongyingshang.getText( ).toString( ) );
					it.putExtra( "djtype", djtype );
					startActivity( it );
				}
			}
		} );

		btn_djtype.setOnClickListener( new OnClickListener( ) {

			@Override
			public void onClick( View view )
			{
				Intent it = new Intent( ActivitySelectTypeActivity.this, ActivityGetOrdertivity.class );
				it.putExtra( "titletxt", title );
				it.putExtra( "mobtag", mobtag );
				it.putExtra( "djtype", djtype );
				startActivity( it );
			}
		} );
	}

	private void getdjtype( )
	{
		// Indeterminate and not cancelable, so the screen stays blocked until the reply callback
		// dismisses it.
		progressDialog = ProgressDialog.show( ActivitySelectTypeActivity.this, "加载中...", "请稍后...", true, false );
		JSONObject json = new JSONObject( );
		String actiontype = "";
		// An unmatched mobtag leaves actiontype empty, and the request is still sent.
		if ( mobtag.equals( "wlrk" ) )
		{
			actiontype = "wl_getinstocktype";
		}
		else if ( mobtag.equals( "wlck" ) )
		{

			actiontype = "wl_getoutstocktype";
		}
		else if ( mobtag.equals( "cprk" ) )
		{
			actiontype = "goods_getinstocktype";
		}
		else if ( mobtag.equals( "cpck" ) )
		{
			actiontype = "goods_getoutstocktype";
		}
		try
		{
			json.put( "actiontype", actiontype );
			json.put( "user_id", GU.getUser( ) );
		}
		catch ( JSONException e2 )
		{
			e2.printStackTrace( );
		}
		// Posts the action and user id to the scm/pda endpoint; onMessageListener receives the
		// reply as a string, which may be null or empty.
		NetUtils.getDataByJsonUrl( PDACommonUrl.Path + "scm/pda", json, ActivitySelectTypeActivity.this, new MessageListener( ) {

			public void onMessageListener( String entityString )
			{
				if ( null != entityString && !( entityString.equals( "" ) ) )
				{

					try
					{
						JSONObject jsonObject = new JSONObject( entityString );
						// Only result "1" adds entries; any other result leaves listtype as it
						// was, and the spinner is still bound below, possibly to an empty list.
						if ( jsonObject.getString( "result" ).equals( "1" ) )
						{
							String stocktype = "";
							JSONArray jsonArray = jsonObject.getJSONArray( "data" );
							listtype.add( "请选择类型" );
							// Example: for wlck with data [{outstocktype:"A"},{outstocktype:"B"}]
							// the list becomes placeholder, A, B; in-stock flows read instocktype
							// and out-stock flows read outstocktype.
							for ( int i = 0; i < jsonArray.length( ); i++ )
							{
								if ( mobtag.equals( "wlrk" ) )
								{
									stocktype = jsonArray.getJSONObject( i ).getString( "instocktype" );
								}
								else if ( mobtag.equals( "wlck" ) )
								{
									stocktype = jsonArray.getJSONObject( i ).getString( "outstocktype" );
								}
								else if ( mobtag.equals( "cprk" ) )
								{
									stocktype = jsonArray.getJSONObject( i ).getString( "instocktype" );
								}
								else if ( mobtag.equals( "cpck" ) )
								{
									stocktype = jsonArray.getJSONObject( i ).getString( "outstocktype" );
								}
								listtype.add( stocktype );
							}
						}
					}
					catch ( JSONException e )
					{
						// A malformed record ends the loop, keeps the entries added so far, and
						// the adapter is still set below.
						e.printStackTrace( );
					}
					adapter = new ArrayAdapter<String>( ActivitySelectTypeActivity.this, android.R.layout.simple_spinner_item, listtype );
					adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
					sp.setAdapter( adapter );
				}
				// The dialog is dismissed for every reply, a null or empty one included.
				if ( progressDialog != null )
				{
					progressDialog.dismiss( );
				}
			}

		} );
	}
	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater( ).inflate( R.menu.activity_select_type, menu );
		// Returning true lets the inflated menu be shown.
		return true;
	}
}
