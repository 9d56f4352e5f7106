/*
 * Shows the photos saved under the folder for the current upc (PDACommon.path + "Photo/" + upc) in
 * a grid, and lets the user take more, delete one by long-pressing it, or upload them all. The
 * upc, po, stylenum and type values come from the launching Intent. addwidget binds the views and
 * builds the first grid, and addGridView rebuilds it after request code 1990 returns. An upload
 * hands the folder, file names, fields and chosen type to PhotoAsyncTask together with handler.
 * When handler gets a message with arg1 == 1, it returns result 1991 and closes the screen.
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsafen.pda.common.PDACommon;
import com.zalsafen.pda.common.PDAMethods;
import com.zalsafen.pda.util.PhotoAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Activity_Photo extends Activity implements View.OnClickListener {
	private static final String Tag = "Activity_Photo";
	private static final String MYPATH = "Photo";
	/**
	 * Copied from the Intent extras in addwidget; upc also names the photo subfolder used for
	 * listing, uploading and deleting.
	 */
	private String upc, po, stylenum, type;
	private String[] mItems;
	/**
	 * Type label sent with the upload; onItemSelected keeps it in step with the spinner position.
	 */
	private String spinnerType = "";
	private GridView photo_gridview;
	private Spinner photo_spinnerbytype;
	private EditText photo_upc, photo_po, photo_stylenum;
	private Button photo_taking, photo_upload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.v("Tag", "Activity_Photo");

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature must run before setContentView, or Android throws when the window
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_photo);
		addwidget();
	}

	/**
	 * Reads the Intent extras, shows them in the three fields, wires the buttons, the back bar and
	 * the type spinner, then builds the grid from disk.
	 */
	public void addwidget() {
		Intent intent = getIntent();
		upc = intent.getStringExtra("upc");
		po = intent.getStringExtra("po");
		stylenum = intent.getStringExtra("stylenum");
		type = intent.getStringExtra("type");

		photo_upc = (EditText) findViewById(R.id.photo_upc);
		photo_po = (EditText) findViewById(R.id.photo_po);
		photo_stylenum = (EditText) findViewById(R.id.photo_stylenum);

		photo_spinnerbytype = (Spinner) findViewById(R.id.photo_spinnerbytype);
		photo_taking = (Button) findViewById(R.id.photo_taking);
		photo_upload = (Button) findViewById(R.id.photo_upload);
		photo_gridview = (GridView) findViewById(R.id.photo_gridview);

		photo_upc.setText(upc);
		photo_po.setText(po);
		photo_stylenum.setText(stylenum);
		photo_taking.setOnClickListener(this);
		photo_upload.setOnClickListener(this);

		TextView titletxt = (TextView) findViewById(R.id.title_txt);
		LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
		titletxt.setText(R.string.pz);
		title_back.setOnClickListener(this);

		mItems = getResources().getStringArray(R.array.bytype);
		// Seeded with the first entry so an upload has a type even if no selection callback has
		// run yet.
		spinnerType = mItems[0];
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mItems);
		_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		photo_spinnerbytype.setAdapter(_Adapter);
		photo_spinnerbytype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				spinnerType = mItems[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		addGridView();
	}

	// 程序跳转
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				Intent data = new Intent();
				setResult(1991, data);
				finish();
			}
		}
	};

	/**
	 * Lists the upc folder and, if it holds any images, starts PhotoAsyncTask with the path
	 * "scm/sh_mf"; otherwise it shows the no-photos tip. Any exception on this path shows the
	 * upload tip instead.
	 */
	public void uploadPhoto() {
		try {
			// Ends in a slash so the task can join the folder and each file name directly.
			String RecFileRootPath = PDACommon.path + MYPATH + "/" + upc + "/";
			String[] PhotoName = PDAMethods.getImageNames(RecFileRootPath);

			if (PhotoName.length > 0) {
				Log.e("RecFileRootPath", RecFileRootPath);
				PhotoAsyncTask async = new PhotoAsyncTask(
						upc, po, stylenum, spinnerType, PhotoName,
						RecFileRootPath, this, handler, type);
				async.execute("scm/sh_mf");
				Runtime.getRuntime().gc();
			} else {
				// 没有照片
				PDAMethods.tip(4, R.color.tip_alert,
						getResources().getString(R.string.T_Nophotos),
						Activity_Photo.this);
			}

		} catch (Exception e) {
			PDAMethods.tip(4, R.color.tip_alert,
					getResources().getString(R.string.T_upload),
					Activity_Photo.this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.photo_taking:
			PDAMethods.taking(this, upc, po, stylenum, MYPATH);
			break;
		case R.id.photo_upload:
			uploadPhoto();
			break;

		default:
			break;
		}
	}

	/**
	 * Only request code 1990 is handled, and it rebuilds the grid whatever resultCode says.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("", "requestCode=" + requestCode);
		Log.e("", "resultCode=" + resultCode);
		switch (requestCode) {
		case 1990:
			/* 取得图片数据 */
			addGridView();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Turns each file name into a full path and shows the paths through ImageAdapter. The same
	 * list is captured by the long-click listener and changed by DeleteImage, so the grid and the
	 * list stay in step. If the folder has no images, the old adapter is left in place.
	 */
	public void addGridView() {

		final List<String> photolist = new ArrayList<String>();

		String[] titles = PDAMethods.getImageNames(PDACommon.path + MYPATH
				+ "/" + upc);

		if (titles != null && titles.length > 0) {
			Log.e("path-149", titles.toString());
			for (int i = 0; i < titles.length; i++) {
				photolist.add(PDACommon.path + MYPATH + "/" + upc + "/"
						+ titles[i].toString());
				Log.e("图片路径", PDACommon.path + MYPATH + "/" + upc + "/"
						+ titles[i].toString());
			}

			if (photolist != null && photolist.size() > 0) {

				ImageAdapter adapter = new ImageAdapter(photolist,Activity_Photo.this);

				photo_gridview.setAdapter(adapter);
				photo_gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						DeleteImage(photolist, position);
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
			}
		}
	}

	/**
	 * Asks for confirmation and, on OK, deletes the file at paths[i] only if it still exists,
	 * removes that entry from the shared list and sets a new adapter on it. Cancel does nothing.
	 */
	public void DeleteImage(final List<String> paths, final int i) {
		String path = paths.get(i);
		final File file = new File(path);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("提示ʾ");
		alertDialog.setMessage(file.getName() + " 确定要删除么？");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				File delFile = new File(file.getAbsolutePath());
				if (delFile.exists()) {
					Log.i("PATH", delFile.getAbsolutePath());
					delFile.delete();
					paths.remove(i);
					ImageAdapter adapter = new ImageAdapter(paths,Activity_Photo.this);
					photo_gridview.setAdapter(adapter);
				}
			}
		});
		alertDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
		alertDialog.show();
	}

	/**
	 * Grid adapter over full file paths, which loads each image from disk as its cell is drawn.
	 */
	private class ImageAdapter extends BaseAdapter {

		private List<String> imageUrls;
		private Context context;
		private int width;

		public ImageAdapter(List<String> imageUrls, Context context) {
			this.imageUrls = imageUrls;
			this.context = context;
			WindowManager wm = ((Activity) context).getWindowManager();
			// Read once when the adapter is made; each cell bitmap is decoded to about half this
			// width in both sizes, e.g. a 720-pixel screen gives 360 by 360.
			width = wm.getDefaultDisplay().getWidth();
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return imageUrls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a layout only when there is no view to reuse, but decodes the bitmap again
			// on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.accept_abnormal_image, null);
			}
			Log.e("图片路径", imageUrls.get(position));
			Bitmap bitmap = PDAMethods.convertToBitmap(imageUrls.get(position),
					width / 2, width / 2);
			ImageView image = (ImageView) convertView.findViewById(R.id.accept_abnormal_images);
			image.setImageBitmap(bitmap);
			return convertView;
		}
	}
}
