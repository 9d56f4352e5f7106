/*
 * Lets the user photograph a load for one label number, shows the saved photos in a grid, deletes
 * them on long press and uploads them. The label, carriage and load-type values come from the
 * launching intent and are shown in read-only fields. The label value also names the photo folder,
 * PDACommon.path + "loadtruck/" + bzbh, which the grid, deletion and upload all read. A result
 * with request code 1990 rebuilds the grid. Upload hands the folder and file names to
 * LoadTruckPhotoAsyncTask along with the handler, and a message with arg1 1 returns result 1992 to
 * the caller and closes the screen.
 */
package com.zalsafen.pda.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.pda.common.PDACommon;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.util.LoadTruckPhotoAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @see 装载照片
 */
 public class Activity_Load_Truck_Photo extends Activity implements View.OnClickListener{
	//日志标签
	private static final String Tag = "Activity_Load_Truck_Photo";
	//标签号
	private String bzbh;
	private EditText load_truck_photo_bzbh;
	//车厢号
	private String cch;
	private EditText load_truck_photo_cch;
	//装载类型
	private String zblx;
	private EditText load_truck_photo_zblx;
	
	//拍照
	private Button load_truck_photo_taking;
	//上传
	private Button load_truck_photo_upload;
	
	/**
	 * Every path in this class is built as PDACommon.path + MYPATH + "/" + bzbh, so the photos for
	 * label A1 live in ".../loadtruck/A1".
	 */
	private static final String MYPATH = "loadtruck"; //照片保存文件夹
	
    //GridView
  	private GridView load_truck_photo_gridview;
  	
  	@SuppressLint("HandlerLeak")
      private Handler handler = new Handler()
  	{
  		@Override
          public void handleMessage(Message msg)
          {
  			// The upload task is given this handler. Only arg1 == 1 acts: it returns result code
  			// 1992 with an empty intent and closes the screen. Any other value is ignored.
  			switch (msg.arg1) 
  			{
  			case 1:
  				Intent data = new Intent(); 
  		        setResult(1992, data); 
  				finish();
				break;
			default:
				break;
			}
          }
  	};
	
	/*
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("Tag", Tag);
		super.onCreate(savedInstanceState);
		//隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_load_truck_photo);
		addwidget();
	}
	
	/*
	 * 加载控件
	 */
	public void addwidget(){
		//获取上个页面传过来的值
		Intent intent = getIntent();
		// A missing extra leaves the field null, and a null bzbh turns the folder path into
		// ".../loadtruck/null".
		bzbh = intent.getStringExtra("bzbh");
		cch = intent.getStringExtra("cch");
		zblx = intent.getStringExtra("zblx");
		
		//车厢号
		load_truck_photo_cch = (EditText) findViewById(R.id.load_truck_photo_cch);
		//标签号
		load_truck_photo_bzbh = (EditText) findViewById(R.id.load_truck_photo_bzbh);
		//装载类型
		load_truck_photo_zblx = (EditText) findViewById(R.id.load_truck_photo_zblx);
		
		
		//拍照
		load_truck_photo_taking = (Button) findViewById(R.id.load_truck_photo_taking);
		//上传
		load_truck_photo_upload = (Button) findViewById(R.id.load_truck_photo_upload);
		
		//gridview
  		load_truck_photo_gridview = (GridView) findViewById(R.id.load_truck_photo_gridview);

		
		//绑定参数
		load_truck_photo_bzbh.setText(bzbh);
		load_truck_photo_cch.setText(cch);
		load_truck_photo_zblx.setText(zblx);
		
		//拍照
		load_truck_photo_taking.setOnClickListener(this);
		//照片上传
		load_truck_photo_upload.setOnClickListener(this);
		
		// The shared title bar's back area is routed to this class's onClick.
		TextView titletxt = (TextView) findViewById(R.id.title_txt);
		LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
		titletxt.setText(R.string.pz);
		title_back.setOnClickListener(this);
		
		//添加gridview
		addGridView();
	}

	/**
	 * 上传图片
	 */
	public void uploadPhoto(){
		try {
            /**获得图片文件夹名称**/
            String RecFileRootPath = PDACommon.path + MYPATH + "/" +bzbh+"/";
            // If this returns null, reading length throws a NullPointerException. The catch below
            // turns that into the T_upload tip.
            String[] PhotoName = PDAMethods.getImageNames(RecFileRootPath);
            /**判断是否有图片**/
            if (PhotoName.length > 0)
            {
                Log.e("RecFileRootPath",RecFileRootPath);
                LoadTruckPhotoAsyncTask async = new LoadTruckPhotoAsyncTask(
                        bzbh, //标签号
                        cch, //车厢号
                        PhotoName, //图片名
                        RecFileRootPath, //图片路径
                        Activity_Load_Truck_Photo.this, //当前Activity
                        handler);
                // The single argument "scm/sh_mf" is passed to the task. The upload runs
                // asynchronously, and its outcome reaches the activity only through the handler.
                async.execute(new String[]{"scm/sh_mf"});
                Runtime.getRuntime().gc();
            }
            else
            {
            	PDAMethods.tip(4, R.color.tip_alert, getResources().getString(R.string.T_Nophotos),
                        Activity_Load_Truck_Photo.this);
            }
        }
        catch (Exception e)
        {
        	// Only exceptions raised while listing files or starting the task land here. Errors
        	// inside the task's background work do not propagate back to this method.
        	PDAMethods.tip(4, R.color.tip_alert, getResources().getString(R.string.T_upload),
                    Activity_Load_Truck_Photo.this);
        }
	}
	
	/* 
	 *点击事件
	 */
	@Override
	public void onClick(View v) {
		// The title back area is registered with this listener and closes the screen.
		switch (v.getId()) {
		//拍照
		case R.id.load_truck_photo_taking:
			// Passes the label and folder name, plus two empty strings, to PDAMethods.taking. The
			// grid is refreshed later from onActivityResult.
			PDAMethods.taking(this, bzbh, "", "", MYPATH);
			break;
				
		//提交
		case R.id.load_truck_photo_upload:
			uploadPhoto();
			break;
		//返回
		case R.id.title_back:
			finish();
			break;
		
		default:
			break;
		}
	}
	
	 /*
     * 监听摄像头返回管理
     */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e("", "requestCode=" + requestCode);
        Log.e("", "resultCode=" + resultCode);
        // Request code 1990 reloads the grid whatever resultCode is, so a cancelled capture also
        // triggers a reload.
        switch (requestCode) {
		case 1990:
			addGridView();
			break;
		default:
			break;
		}
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	/*
	 * 加载照片
	 */
	public void addGridView(){
		//图片列表
  		List<String> photolist = new ArrayList<String>();
  		
		/**获得照片所有名称*/
       String[] Name =  PDAMethods.getImageNames(PDACommon.path + MYPATH + "/" +bzbh);
       // When the folder has no images, no new adapter is set, and the grid keeps whatever it
       // showed before.
       if (Name != null && Name.length > 0) {
    	   Log.e("path-149", Name.toString()); 
		   for (int i = 0; i < Name.length; i++) {
			   	// Each entry is a full file path, for example ".../loadtruck/A1/p1.jpg", which
			   	// both the adapter and deletion rely on.
			   	photolist.add(PDACommon.path + MYPATH + "/" +bzbh + "/" + Name[i].toString());
		   		Log.e("图片路径", PDACommon.path + MYPATH + "/" +bzbh + "/" + Name[i].toString());
		   }
		   if(photolist != null && photolist.size() >0){
			   ImageAdapter  adapter = new ImageAdapter(photolist, Activity_Load_Truck_Photo.this);
			   load_truck_photo_gridview.setAdapter(adapter);
			   
			   //长按删除照片
			   load_truck_photo_gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Passes the same list the adapter shows, so the long-pressed position maps
					// directly to the file path. Returning false marks the long press as not
					// consumed.
					DeleteImage(photolist, arg2);
					return false;
				}
			});
		   } 
		}
    }
	
	
	/**
	 * Asks for confirmation before deleting the photo at index i of paths, which must be a valid
	 * index. On confirm, if the file still exists, it is deleted, its entry is removed, and the
	 * grid is rebound. If the file is already gone, the list and grid stay as they are.
	 */
	public void DeleteImage(final List<String> paths, final int i)
    {
        String path = paths.get(i);
        final File file = new File(path);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_Load_Truck_Photo.this);
        alertDialog.setTitle("提示ʾ");
        alertDialog.setMessage(file.getName() + " " + "确定要删除么？");
        alertDialog.setPositiveButton("确定",
                                     new DialogInterface.OnClickListener()
                                     {
                                         public void onClick(DialogInterface dialog, int which)
                                         {
                                             // 删除文件
                                             File delfile = new File(file.getAbsolutePath());
                                             if (delfile.exists())
                                             {
                                                 Log.i("PATH", delfile.getAbsolutePath());
                                                 delfile.delete();
                                                 // Removes the entry by index, so i must still point
                                                 // at the same entry as when the dialog opened.
                                                 paths.remove(i);
                                                 // Building a fresh adapter over the shortened list
                                                 // makes the grid redraw without the removed photo.
                                                 ImageAdapter adapter = new ImageAdapter(paths, Activity_Load_Truck_Photo.this);
                                                 load_truck_photo_gridview.setAdapter(adapter);
                                             }
                                         }
                                     });
        alertDialog.setNegativeButton("取消",
                                     new DialogInterface.OnClickListener()
                                     {
                                         // Cancel does nothing beyond the dialog closing itself.
                                         public void onClick(DialogInterface dialog, int which)
                                         {
                                         }
                                     });
        alertDialog.show();
    }
	
	/**
     * 图片适配器
     */
    private class ImageAdapter extends BaseAdapter
    {
        private List<String> imageUrls;
        private Context context;
        /**
         * The screen width in pixels, read once when the adapter is built. Each thumbnail is
         * decoded at half this width.
         */
        private int width;

        public ImageAdapter(List<String> imageUrls, Context context)
        {
            this.imageUrls = imageUrls;
            this.context = context;
            WindowManager wm = ((Activity) context).getWindowManager();//获取屏幕管理器
            width = wm.getDefaultDisplay().getWidth();//获取宽度
        }

        public int getCount()
        {
            return imageUrls.size();
        }

        public Object getItem(int position)
        {
            return imageUrls.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;
            // Reuses the recycled cell when one is given, but the bitmap is decoded again on every
            // call because nothing is cached.
            if (convertView == null)
            {
                view = LayoutInflater.from(context).inflate(R.layout.accept_abnormal_image, null);
            }
            else
            {
                view = convertView;
            }
            Log.e("图片路径", imageUrls.get(position));
            // On a 720-pixel-wide screen, each photo is requested at 360 by 360.
            Bitmap PhotoBitmap = PDAMethods.convertToBitmap(imageUrls.get(position), width / 2, width / 2);
            ImageView image = (ImageView) view.findViewById(R.id.accept_abnormal_images);
            image.setImageBitmap(PhotoBitmap); 
            return view;
        }
    }
}
