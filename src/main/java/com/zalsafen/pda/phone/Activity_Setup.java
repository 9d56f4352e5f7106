/*
 * Lets the user choose two spinner values and three checkbox flags, and stores them. On opening,
 * the saved values are read back from the GlobaUtils singleton. Setup must run in order: addWidget
 * registers the checkbox listeners, initSpinner installs the adapters, then init restores the
 * stored state. Each widget listener copies its current value into a field, so the fields always
 * mirror the screen. Saving writes those fields to the "userinfo" SharedPreferences and to
 * GlobaUtils.
 */
package com.zalsafen.pda.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.common.BeepUtils;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.ZBLXCommon;
import com.zalsafen.pda.m.MyprogressDialog;

public class Activity_Setup extends Activity implements OnClickListener{
	
	private static final String Tag="Activity_Setup";
	private LinearLayout title_back;
	private LinearLayout title_other;
	private TextView titletxt;
	
	private Button btn_setup_save;
	private CheckBox cbRemember;
	private Spinner sp_setup_totalPAC;
	private Spinner sp_setup_zblx;
	
	private CheckBox cb_outstock;
	private CheckBox cb_instock;
	
	
	
	private MyprogressDialog myDialog;
	
    GlobaUtils GU=GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj=BeepUtils.getInstance();
    
    
    private SharedPreferences sp=null;

    
    /**
     * The three flags are written only by the checkbox listeners, so they follow whatever init or
     * the user sets on cbRemember, cb_outstock and cb_instock.
     */
    private Boolean isRemember_zb=false;
    private Boolean isRemember_ck=false;
    private Boolean isRemember_zdrk=false;
    
    /**
     * The index and text fields are set only by the spinner listeners; until a spinner reports a
     * selection they stay at 0 and the empty string, and those are the values a save would store.
     */
    private int index_zb=0;
    private int index_zblx=0;
    private String zblx="";
    private String totalpac="";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    Log.i("Tag", Tag);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitivity_setup);
		addWidget();
	}
	
	/**
	 * The checkbox listeners are attached before init calls setChecked, so the restored flags
	 * reach the isRemember fields through those same listeners.
	 */
	public void addWidget(){
	    myDialog=new MyprogressDialog(this);
	    Intent intent=getIntent();  	
		titletxt=(TextView)findViewById(R.id.title_txt);
		titletxt.setText(intent.getStringExtra("titletxt"));
		
		title_back=(LinearLayout)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		
		btn_setup_save=(Button)findViewById(R.id.btn_setup_save);
		btn_setup_save.setOnClickListener(this);
		
		cbRemember=(CheckBox)findViewById(R.id.cbRemember);
		cbRemember.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isRemember_zb=isChecked;
			}
		});

		cb_outstock=(CheckBox)findViewById(R.id.cb_outstock);
		cb_outstock.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isRemember_ck=isChecked;
			}
		});
		
		cb_instock=(CheckBox)findViewById(R.id.cb_instock);
		cb_instock.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isRemember_zdrk=isChecked;
			}
		});
		initSpinner();
		// init must follow initSpinner, because it compares stored indexes with the adapters' item
		// counts, and a spinner without an adapter has a count of zero.
		init();
		
	}
	
	
	public void initSpinner(){
		sp_setup_zblx=(Spinner)findViewById(R.id.sp_setup_zblx);
		
		// Both the item text and its position are recorded on selection; the position is what init
		// uses later to restore the choice.
		String[] mItems=ZBLXCommon.LOAD_ZBLXCH;
		
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,   
			    android.R.layout.simple_spinner_item, mItems);   
		_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		sp_setup_zblx.setAdapter(_Adapter);
		
		sp_setup_zblx.setOnItemSelectedListener(new OnItemSelectedListener(){  
            
		    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,  
		            long arg3) {      
		    	index_zblx=arg2;
		    	zblx=arg0.getItemAtPosition(arg2).toString();
		    }  
  
		    public void onNothingSelected(AdapterView<?> arg0) {  

		    }  
		}); 
		sp_setup_totalPAC=(Spinner)findViewById(R.id.sp_setup_totalPAC);
		// The total-PAC choices come from a string-array resource, while the zblx choices come
		// from ZBLXCommon.
		String[] sItems = getResources().getStringArray(R.array.responsibility_receving_totalPAC);   
		ArrayAdapter<String> s_Adapter = new ArrayAdapter<String>(this,   
			    android.R.layout.simple_spinner_item, sItems);   
		s_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		sp_setup_totalPAC.setAdapter(s_Adapter);
		
		sp_setup_totalPAC.setOnItemSelectedListener(new OnItemSelectedListener(){  
            
		    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,  
		            long arg3) {      
		    	index_zb=arg2;
		    	totalpac=arg0.getItemAtPosition(arg2).toString();
		    }  
  
		    public void onNothingSelected(AdapterView<?> arg0) {  

		    }  
		}); 				
	}
	
	public void init(){
		cbRemember.setChecked(GU.getIsRemember_zb());
		cb_outstock.setChecked(GU.getIsRemember_ck());
		cb_instock.setChecked(GU.getIsRemember_zdrk());
		
        // A stored index is applied only when it is below the item count. For example, a stored
        // index of 5 against 3 items leaves the spinner on its default first item instead of
        // failing.
        if(GU.getIndex_zb()<sp_setup_totalPAC.getCount())
        {
        	sp_setup_totalPAC.setSelection(GU.getIndex_zb());
        }
        if(GU.getIndex_zblx()<sp_setup_zblx.getCount())
        {
        	sp_setup_zblx.setSelection(GU.getIndex_zblx());
        }
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_back:
				finish();
			break;
			case R.id.btn_setup_save:
				// commit writes synchronously, so the preferences are on disk before the toast
				// appears. The key names here are the ones any reader of "userinfo" must use.
				sp = getSharedPreferences("userinfo", MODE_PRIVATE);
				Editor editor = sp.edit(); 
				editor.putBoolean("isRemember_zb",isRemember_zb);
				editor.putInt("index_zb", index_zb);
				editor.putString("totalpac", totalpac);
				
				editor.putInt("index_zblx", index_zblx);
				editor.putString("zblx", zblx);
				
				editor.putBoolean("isRemember_ck",isRemember_ck);
				editor.putBoolean("isRemember_zdrk",isRemember_zdrk);
				
				editor.commit();//提交修改
				
				
				// GlobaUtils is updated as well, so the running app sees the new settings without
				// reloading the preferences.
				GU.setIsRemember_zb(isRemember_zb);
				GU.setIndex_zb(index_zb);
				GU.setSp_totalpac(totalpac);
				
				GU.setIndex_zblx(index_zblx);
				GU.setSp_zblx(zblx);
				
				GU.setIsRemember_ck(isRemember_ck);
				GU.setIsRemember_zdrk(isRemember_zdrk);
				
				Toast.makeText(this, "保存成功", 2000).show();
			break;
		}
	}
	

	
}
