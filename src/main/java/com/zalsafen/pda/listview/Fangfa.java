/*
 * Keeps a handheld stock app's records in a local SQLite database, reached through a
 * DatabaseHelper created once in the constructor. Insert methods each add one row to one table,
 * and the goods, user and order-line tables are read back by key. The tables jh, gkjhth, xs, xsth,
 * instock and outstock carry a user_id and a text flag. The upload_data_* methods gather one
 * user's rows whose flag is '0', as a Gson JSON string or, for outstock, as a list. uploadflag
 * then sets flag to '1' on all of that user's rows in those six tables, so it must run after the
 * matching upload_data_* calls.
 */
package com.zalsafen.pda.listview;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.zalsafen.pda.phone.Info;
import com.zalsafen.pda.phone.Info1;

import java.util.ArrayList;
import java.util.List;

public class Fangfa {
	/**
	 * Source of every connection used below; each method opens its own SQLiteDatabase from it.
	 */
	DatabaseHelper databaseHelper;
	/**
	 * Each constant is a table name passed to query and insert, but the rawQuery, DROP, DELETE and
	 * UPDATE strings spell the table names inline, so renaming a constant does not change them.
	 */
	public static final String GOOD_ID ="good_id"; 
	public static final String XSD ="xsd"; 
	public static final String JHD ="jhd";
	public static final String JH ="jh";
	public static final String GKJHTH ="gkjhth";
	public static final String ZDJHTH ="zdjhth";
	public static final String XS ="xs";
	public static final String XSTH ="xsth";
	public static final String INSTOCK ="instock";
	public static final String OUTSTOCK ="outstock";
	public static final String USER ="user";
	public static final String BH ="bh"; 
	Jhshuju jhshuju;
	/**
	 * Replaced by a new ArrayList on every chaxu_jhd and chaxu_xsd call and returned as the
	 * result, so a list returned earlier is not changed by a later call.
	 */
	List<Content> list;
	Info info;
	/**
	 * Holds the wrapper built by the most recent upload_data_* call that returns JSON.
	 */
	Info1 info1;
	/**
	 * Rebuilt from scratch at the start of each JSON upload method, so rows from an earlier upload
	 * never carry over into the next one.
	 */
	ArrayList<Info> list3;
	public Fangfa(Context context) {

		 // Only builds the helper; no database is opened until a method asks for one.
		 databaseHelper=new DatabaseHelper(context);
		
		
	}
	//插入商品信息到good_id表单
	public void insertgood_id(String eam_code,String goods_id,String goods_name,String goods_color, 
			String goods_size,String unit_price,int num){
		SQLiteDatabase db =databaseHelper.getWritableDatabase();
		 Cursor c = db.query(GOOD_ID, null, null, null, null, null, null);
			ContentValues cv = new ContentValues();
			// Column names here must match the good_id table created in delete, and chaxu_good_id
			// later looks rows up by GOODS_ID or by EAN_CODE.
			cv.put("GOODS_ID", goods_id);
			cv.put("EAN_CODE", eam_code);
			cv.put("GOODS_NAME", goods_name);
			cv.put("GOODS_COLOR", goods_color);
			cv.put("GOODS_SIZE", goods_size);
			cv.put("UNIT_PRICE", unit_price);
			db.insert(GOOD_ID, null, cv);
			
			c.close();
			// Each insert closes the connection it opened, and the next call opens it again
			// through the helper.
			db.close();
	}
	//插入销售单信息到xsd表单
	public void insertxsd(String xsd,String goods_id,String goods_name,String goods_color, 
			String goods_size,String qty,String unit_price,int num){
		SQLiteDatabase db =databaseHelper.getWritableDatabase();
		 Cursor c = db.query(XSD, null, null, null, null, null, null);
			ContentValues cv = new ContentValues();
			// XS_ID groups the lines of one sales order, and chaxu_xsd reads them back by this
			// value. QTY and UNIT_PRICE are kept as text, but chaxu_xsd parses them with
			// Double.valueOf, so they must hold numeric text.
			cv.put("XS_ID", xsd);
			cv.put("GOODS_ID", goods_id);
			cv.put("GOODS_NAME", goods_name);
			cv.put("GOODS_COLOR", goods_color);
			cv.put("GOODS_SIZE", goods_size);
			cv.put("QTY", qty);
			cv.put("UNIT_PRICE", unit_price);
			db.insert(XSD, null, cv);
			
			c.close();
			db.close();
	}
	//插入进货单信息到jhd表单
	public void insertjhd(String jhd,String goods_id,String goods_name,String goods_color, 
			String goods_size,String qty,String unit_price,int num){
		SQLiteDatabase db =databaseHelper.getWritableDatabase();
		 Cursor c = db.query(JHD, null, null, null, null, null, null);
			ContentValues cv = new ContentValues();
			// JH_ID groups the lines of one order and is the key chaxu_jhd filters on. QTY and
			// UNIT_PRICE must be numeric text for that read to succeed.
			cv.put("JH_ID", jhd);
			cv.put("GOODS_ID", goods_id);
			cv.put("GOODS_NAME", goods_name);
			cv.put("GOODS_COLOR", goods_color);
			cv.put("GOODS_SIZE", goods_size);
			cv.put("QTY", qty);
			cv.put("UNIT_PRICE", unit_price);
			db.insert(JHD, null, cv);
			
			c.close();
			db.close();
	}
	//插入用户信息到user表单
		public void insertuset(String name,String password,String mod_name,int num){
			SQLiteDatabase db =databaseHelper.getWritableDatabase();
			 Cursor c = db.query(USER, null, null, null, null, null, null);
				ContentValues cv = new ContentValues();
				// The password is stored as given. cbaxu compares both name and pswd after
				// lowercasing them, so logins ignore case.
				cv.put("name", name);
				cv.put("pswd", password);
				cv.put("mod_name", mod_name);
				db.insert(USER, null, cv);
				
				c.close();
				db.close();
		}
//插入进货信息到jh表单
		public void insert_jh(String user_id,String goods_id, String goods_color,
				String goods_size, String qty,String unit_price,String flag){
			SQLiteDatabase db=	databaseHelper.getWritableDatabase();
			Cursor c= db.query(JH, null, null, null, null, null, null);
			ContentValues cv =new ContentValues();
			// user_id is stored as given. The upload and flag methods match it through LOWER, so
			// its case does not matter later.
			cv.put("user_id", user_id);
			cv.put("GOODS_ID", goods_id);
			cv.put("GOODS_COLOR", goods_color);
			cv.put("GOODS_SIZE", goods_size);
			cv.put("QTY", qty);
			cv.put("UNIT_PRICE", unit_price);
			// upload_data_jh picks only rows whose flag is '0', so a caller must pass "0" for the
			// row to be sent. QTY and UNIT_PRICE must parse as doubles, or that upload throws.
			cv.put("flag",flag);
			db.insert(JH, null, cv);
			c.close();
			db.close();
		}
	//插入进货退货信息到gkjhth表单
				public void insert_jhth(String user_id ,String goods_id, String goods_color,
						String goods_size, String qty,String flag) {
					SQLiteDatabase db=	databaseHelper.getWritableDatabase();
					Cursor c= db.query(GKJHTH, null, null, null, null, null, null);
					ContentValues cv =new ContentValues();
					// gkjhth rows have no price column. upload_data_jhth reads them back, and
					// jhth_uploadflag marks them.
					cv.put("user_id", user_id);
					cv.put("GOODS_ID", goods_id);
					cv.put("GOODS_COLOR", goods_color);
					cv.put("GOODS_SIZE", goods_size);
					cv.put("QTY", qty);
					cv.put("flag",flag);
					db.insert(GKJHTH, null, cv);
					c.close();
					db.close();
				}
				//插入进货退货信息到zdjhth表单
				public void insert_zdjhth(String user_id ,String goods_id, String goods_color,
						String goods_size, String qty,String flag) {
					SQLiteDatabase db=	databaseHelper.getWritableDatabase();
					Cursor c= db.query(ZDJHTH, null, null, null, null, null, null);
					ContentValues cv =new ContentValues();
					// Same columns as gkjhth but a separate table. deletebao empties it.
					cv.put("user_id", user_id);
					cv.put("GOODS_ID", goods_id);
					cv.put("GOODS_COLOR", goods_color);
					cv.put("GOODS_SIZE", goods_size);
					cv.put("QTY", qty);
					cv.put("flag",flag);
					db.insert(ZDJHTH, null, cv);
					c.close();
					db.close();
				}
				//销售信息到xs表单
				public void insert_xs(String user_id, String goods_id, String goods_color,
						String goods_size, String qty,String unit_price,String flag) {
					SQLiteDatabase db=	databaseHelper.getWritableDatabase();
					Cursor c= db.query(XS, null, null, null, null, null, null);
					ContentValues cv =new ContentValues();
					// Read back by upload_data_xs, which parses QTY and UNIT_PRICE as doubles, and
					// marked by xs_uploadflag.
					cv.put("user_id", user_id);
					cv.put("GOODS_ID", goods_id);
					cv.put("GOODS_COLOR", goods_color);
					cv.put("GOODS_SIZE", goods_size);
					cv.put("QTY", qty);
					cv.put("UNIT_PRICE", unit_price);
					cv.put("flag",flag);
					db.insert(XS, null, cv);
					c.close();
					db.close();
				}
				//销售退货信息到xsth表单
				public void insert_xstd(String user_id, String goods_id, String goods_color,
						String goods_size, String qty,String flag) {
					SQLiteDatabase db=	databaseHelper.getWritableDatabase();
					Cursor c= db.query(XSTH, null, null, null, null, null, null);
					ContentValues cv =new ContentValues();
					// Written to xsth and read back by upload_data_xstd, which parses QTY as a
					// double.
					cv.put("user_id", user_id);
					cv.put("GOODS_ID", goods_id);
					cv.put("GOODS_COLOR", goods_color);
					cv.put("GOODS_SIZE", goods_size);
					cv.put("QTY", qty);
					cv.put("flag",flag);
					db.insert(XSTH, null, cv);
					c.close();
					db.close();
				}
				//插入入库信息到instock 表单
				public void insert_in(String user_id, String goods_id, String goods_color,
						String goods_size, String qty,String flag) {
					SQLiteDatabase db=	databaseHelper.getWritableDatabase();
					Cursor c= db.query(INSTOCK, null, null, null, null, null, null);
					ContentValues cv =new ContentValues();
					// Read back by upload_data_in, which parses QTY as a double, and marked by
					// instock_uploadflag.
					cv.put("user_id", user_id);
					cv.put("GOODS_ID", goods_id);
					cv.put("GOODS_COLOR", goods_color);
					cv.put("GOODS_SIZE", goods_size);
					cv.put("QTY", qty);
					cv.put("flag",flag);
					db.insert(INSTOCK, null, cv);
					c.close();
					db.close();
				}
				//插入出库
				public void insert_out(String user_id, String jstring, String cd_id,String flag) {
					SQLiteDatabase db=	databaseHelper.getWritableDatabase();
					Cursor c= db.query(OUTSTOCK, null, null, null, null, null, null);
					ContentValues cv =new ContentValues();
					cv.put("user_id", user_id);
					// An outstock row holds one whole string in JSTRING plus the cd_id argument
					// under CK_ID, not one goods line. upload_data_out returns these two values as
					// pairs.
					cv.put("JSTRING", jstring);
					cv.put("CK_ID", cd_id);
					cv.put("flag",flag);
					db.insert(OUTSTOCK, null, cv);
					c.close();
					db.close();
				}
	//查询进货信息
	public void chaxugoods_id(String num){
		SQLiteDatabase db =databaseHelper.getWritableDatabase();
		// Reads every row of jh, whatever the user, and only writes the values to the log. The num
		// argument does not filter anything.
		Cursor c = db.query(JH, null, null, null, null, null, null);
		Log.v("sdwe", c.getCount()+"");
		while(c.moveToNext()){
			 String goods_id=c.getString(c.getColumnIndex("GOODS_ID"));
			 String goods_color=c.getString(c.getColumnIndex("GOODS_COLOR"));
			 String goods_size=c.getString(c.getColumnIndex("GOODS_SIZE"));
			 String qty=c.getString(c.getColumnIndex("QTY"));
			 String unit_price=c.getString(c.getColumnIndex("UNIT_PRICE"));
			 Log.v("34", goods_id+goods_color+goods_size+unit_price+qty);
		}
		c.close();
		db.close();
}
	public void chaxu(){
		Log.v("34", "dsa");
		SQLiteDatabase db =databaseHelper.getWritableDatabase();
		// Writes every user row's name and mod_name to the log.
		Cursor c = db.query(USER, null, null, null, null, null, null);
		Log.v("34", c.getCount()+"");
		while(c.moveToNext()){
			String  username =c.getString(c.getColumnIndex("name"));
			String  password =c.getString(c.getColumnIndex("pswd"));
			String mod_name=c.getString(c.getColumnIndex("mod_name"));
			// the password is read but kept out of the log
			Log.v("34", username+mod_name);
		}
		c.close();
		db.close();
	}
//查询用户密码所在的权限
	public String cbaxu(String name,String pswd){
		String  password="";
		Log.v("sds", name);
		SQLiteDatabase db =databaseHelper.getReadableDatabase();
		// Both sides are lowercased, so a stored Admin/Pass matches the input admin/PASS. SQLite's
		// built-in LOWER folds only ASCII letters, while toLowerCase also folds other letters, so
		// non-ASCII names may not match. A null name or pswd throws NullPointerException before
		// the query runs.
		Cursor cursor =	db.rawQuery("select * from user where LOWER(pswd) = ? and LOWER(name)=?", new String[]{pswd.toLowerCase(), name.toLowerCase()});
			Log.v("sds1", name);
			if(cursor.moveToFirst()){	
				// The result is "4" when at least one row matches and stays "" otherwise. The
				// value is fixed and is not read from the row.
				password="4";
			}
			Log.v("sds2", name);
		
			cursor.close();
			return password;
	}
	//登录成功查询用户名所在的权限
	public String query_mod_name(String name){
		String  mod_name="";
		Log.v("sds", name);
		SQLiteDatabase db =databaseHelper.getReadableDatabase();
		// The name is matched without regard to case. If several rows share a name, moveToFirst
		// takes whichever row the query returns first, and "" comes back when none matches.
		Cursor cursor =	db.rawQuery("select * from user where LOWER(name)=?", new String[]{name.toLowerCase()});
			if(cursor.moveToFirst()){	
				
				mod_name =cursor.getString(cursor.getColumnIndex("mod_name"));		
			}
			
		
			cursor.close();
			return mod_name;
	}
	//查询商品信息（商品名称，商品颜色，商品尺寸，单价）；13位按条码查询
		public  Content chaxu_good_id(String goods_id,String user_id){
			SQLiteDatabase db =databaseHelper.getReadableDatabase();
		   Log.v("ffff", goods_id);
			Cursor cursor =null;
			// The input length decides the lookup. A 13-character input such as "1234567890123" is
			// searched as EAN_CODE, and any other length, such as "A1001", as GOODS_ID.
			if(goods_id.toCharArray().length==13){
			 cursor =	db.rawQuery("select * from good_id where  EAN_CODE=?", new String[]{goods_id});
			}else{
				 cursor =	db.rawQuery("select * from good_id where GOODS_ID=?", new String[]{goods_id});
			}
			// When no row matches, the Content built here comes back without its setters called,
			// so the result is never null.
			Content user=new Content();
			if(cursor.moveToFirst()){	
				 String goods_name =cursor.getString(cursor.getColumnIndex("GOODS_NAME"));
				 String goods_color =cursor.getString(cursor.getColumnIndex("GOODS_COLOR"));
				 
				 String goods_size =cursor.getString(cursor.getColumnIndex("GOODS_SIZE"));
				 String unitprice=cursor.getString(cursor.getColumnIndex("UNIT_PRICE"));
				user.setGOODS_NAME(goods_name);
				user.setGOODS_COLOR(goods_color);
				user.setGOODS_SIZE(goods_size);
				// Double.valueOf throws NumberFormatException on non-numeric price text and
				// NullPointerException on a null price.
				user.setUNIT_PRICE(Double.valueOf(unitprice));
				
			}
		cursor.close();
			return user;
			
		}

		//查询同一用户是否存在同一商品编号的记录
		// The goods table is shared by all users and has no user_id column, so, as in
		// chaxu_good_id, only the goods id is matched.
		public boolean cbaxusjds(String goods_id,String user_id){
			SQLiteDatabase db =databaseHelper.getReadableDatabase();
		
			boolean  falg=false;
			 Cursor cursor =	db.rawQuery("select * from good_id where GOODS_ID=?", new String[]{goods_id});
				// Any matching row gives true, and duplicate rows give the same result.
				if(cursor.moveToFirst()){	
					
					falg =true;
					
				}
			cursor.close();
				return falg;
				
			}	
				//上传进货单记录
			public String upload_data_jh(String user_id){
				
				 list3=new ArrayList<Info>();
				SQLiteDatabase db =databaseHelper.getReadableDatabase();
				// The flag is stored as text, so it is compared with '0'. Rows already marked '1'
				// by jh_uploadflag are left out.
				Cursor  cursor =	db.rawQuery("select * from jh where flag='0' and LOWER(user_id)=?", new String[]{user_id.toLowerCase()});
			
				while(cursor.moveToNext()){
					 String goods_id =cursor.getString(cursor.getColumnIndex("GOODS_ID"));
					 String goods_color =cursor.getString(cursor.getColumnIndex("GOODS_COLOR"));
					 
					 String goods_size =cursor.getString(cursor.getColumnIndex("GOODS_SIZE"));
					 String qty2=cursor.getString(cursor.getColumnIndex("QTY"));
					 String unitprice=cursor.getString(cursor.getColumnIndex("UNIT_PRICE"));
					
					Info info=new Info();
					info.GOODS_ID=goods_id;
					info.GOODS_COLOR=goods_color;
					info.GOODS_SIZE=goods_size;
					 // A QTY or UNIT_PRICE that is not numeric throws NumberFormatException and
					 // ends the whole upload.
					 info.QTY=Double.parseDouble(qty2);
					 info.UNIT_PRICE=Double.parseDouble(unitprice);
					 list3.add(info);
						
					}
				Gson gson=new Gson();
				 info1 =new Info1();
				info1.setData(list3);
				info1.setStatus("ok");
				// With no matching rows the JSON still comes back, holding an empty data list and
				// status "ok".
				String jsons=gson.toJson(info1);
				cursor.close();
				return jsons;
			}
			//上传进货退货单记录
			public String upload_data_jhth(String user_id){
				
				 list3=new ArrayList<Info>();
				SQLiteDatabase db =databaseHelper.getReadableDatabase();
				// Works like upload_data_jh but on gkjhth. No price is read, so each Info's
				// UNIT_PRICE is left unset.
				Cursor  cursor =	db.rawQuery("select * from gkjhth where flag='0' and LOWER(user_id)=?", new String[]{user_id.toLowerCase()});
			
				while(cursor.moveToNext()){
					 String goods_id =cursor.getString(cursor.getColumnIndex("GOODS_ID"));
					 String goods_color =cursor.getString(cursor.getColumnIndex("GOODS_COLOR"));
					 
					 String goods_size =cursor.getString(cursor.getColumnIndex("GOODS_SIZE"));
					 String qty2=cursor.getString(cursor.getColumnIndex("QTY"));
					
					Info info=new Info();
					info.GOODS_ID=goods_id;
					info.GOODS_COLOR=goods_color;
					info.GOODS_SIZE=goods_size;
					 info.QTY=Double.parseDouble(qty2);
					 list3.add(info);
						
					}
				Gson gson=new Gson();
				 info1 =new Info1();
				info1.setData(list3);
				info1.setStatus("ok");
				String jsons=gson.toJson(info1);
				cursor.close();
				return jsons;
			}
	//上传销售信息
			public String upload_data_xs(String user_id){
				
				 list3=new ArrayList<Info>();
				SQLiteDatabase db =databaseHelper.getReadableDatabase();
				// Works like upload_data_jh but on xs, with QTY and UNIT_PRICE both parsed as
				// doubles.
				Cursor  cursor =	db.rawQuery("select * from xs where flag='0' and LOWER(user_id)=?", new String[]{user_id.toLowerCase()});
			
				while(cursor.moveToNext()){
					 String goods_id =cursor.getString(cursor.getColumnIndex("GOODS_ID"));
					 String goods_color =cursor.getString(cursor.getColumnIndex("GOODS_COLOR"));
					 
					 String goods_size =cursor.getString(cursor.getColumnIndex("GOODS_SIZE"));
					 String qty2=cursor.getString(cursor.getColumnIndex("QTY"));
					 String unitprice=cursor.getString(cursor.getColumnIndex("UNIT_PRICE"));
					
					Info info=new Info();
					info.GOODS_ID=goods_id;
					info.GOODS_COLOR=goods_color;
					info.GOODS_SIZE=goods_size;
					 info.QTY=Double.parseDouble(qty2);
					 info.UNIT_PRICE=Double.parseDouble(unitprice);
					 list3.add(info);
						
					}
				Gson gson=new Gson();
				 info1 =new Info1();
				info1.setData(list3);
				info1.setStatus("ok");
				String jsons=gson.toJson(info1);
				cursor.close();
				return jsons;
			}
			//上传销售退货信息
			public String upload_data_xstd(String user_id){
				
				 list3=new ArrayList<Info>();
				SQLiteDatabase db =databaseHelper.getReadableDatabase();
				// Works like upload_data_jhth but on xsth, with QTY as the only number parsed.
				Cursor  cursor =	db.rawQuery("select * from xsth where flag='0' and LOWER(user_id)=?", new String[]{user_id.toLowerCase()});
			
				while(cursor.moveToNext()){
					 String goods_id =cursor.getString(cursor.getColumnIndex("GOODS_ID"));
					 String goods_color =cursor.getString(cursor.getColumnIndex("GOODS_COLOR"));
					 
					 String goods_size =cursor.getString(cursor.getColumnIndex("GOODS_SIZE"));
					 String qty2=cursor.getString(cursor.getColumnIndex("QTY"));
					
					Info info=new Info();
					info.GOODS_ID=goods_id;
					info.GOODS_COLOR=goods_color;
					info.GOODS_SIZE=goods_size;
					 info.QTY=Double.parseDouble(qty2);
					 list3.add(info);
						
					}
				Gson gson=new Gson();
				 info1 =new Info1();
				info1.setData(list3);
				info1.setStatus("ok");
				String jsons=gson.toJson(info1);
				cursor.close();
				return jsons;
			}
			//上传入库信息
			public String upload_data_in(String user_id){
				
				 list3=new ArrayList<Info>();
				SQLiteDatabase db =databaseHelper.getReadableDatabase();
				// Works like upload_data_jhth but on instock, with QTY as the only number parsed.
				Cursor  cursor =	db.rawQuery("select * from instock where flag='0' and LOWER(user_id)=?", new String[]{user_id.toLowerCase()});
			
				while(cursor.moveToNext()){
					 String goods_id =cursor.getString(cursor.getColumnIndex("GOODS_ID"));
					 String goods_color =cursor.getString(cursor.getColumnIndex("GOODS_COLOR"));
					 
					 String goods_size =cursor.getString(cursor.getColumnIndex("GOODS_SIZE"));
					 String qty2=cursor.getString(cursor.getColumnIndex("QTY"));
					
					Info info=new Info();
					info.GOODS_ID=goods_id;
					info.GOODS_COLOR=goods_color;
					info.GOODS_SIZE=goods_size;
					 info.QTY=Double.parseDouble(qty2);
					 list3.add(info);
					
					}
				Gson gson=new Gson();
				 info1 =new Info1();
				info1.setData(list3);
				info1.setStatus("ok");
				String jsons=gson.toJson(info1);
				cursor.close();
				return jsons;
			}
			//上传出库信息
			public List<OutstockArticle> upload_data_out(String user_id){
				// Unlike the other upload methods, this returns the rows as objects, not JSON. An
				// empty list means no unsent outstock rows for this user.
				List<OutstockArticle> list =new ArrayList<OutstockArticle>();
			
						 SQLiteDatabase db =databaseHelper.getReadableDatabase();
						Cursor  cursor =	db.rawQuery("select * from outstock where flag='0' and LOWER(user_id)=?", new String[]{user_id.toLowerCase()});

							 while(cursor.moveToNext()){
								 String jstring =cursor.getString(cursor.getColumnIndex("JSTRING"));
								 String CK_ID =cursor.getString(cursor.getColumnIndex("CK_ID"));
								// Each element pairs the stored JSTRING text with its CK_ID, in
								// cursor order.
								list.add(new OutstockArticle(jstring, CK_ID));
							 }
							
							return list;
							}
	//删除数据库表并重新建表
					public void delete(){
						// Drops and recreates jhd, xsd, good_id and user, so every goods,
						// order-line and user row is lost.
						SQLiteDatabase db =	databaseHelper.getReadableDatabase();
						
				  String sql1="DROP TABLE jhd";
						 String sql2="DROP TABLE xsd";
						 String sql3="DROP TABLE good_id";
						 String sql4="DROP TABLE user";
						  // DROP TABLE has no IF EXISTS. If a table is missing, execSQL throws at
						  // that statement, leaving earlier tables dropped and none recreated.
						  db.execSQL(sql1);
						  db.execSQL(sql2);
						  db.execSQL(sql3);
						  db.execSQL(sql4);
						  // These column lists must keep matching the names used by insertxsd,
						  // insertjhd, insertuset and insertgood_id and by the queries that read
						  // them.
						  String sql10="create table xsd(id integer primary key autoincrement,XS_ID varchar(100),GOODS_ID varchar(100),GOODS_NAME vstvhst(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),UNIT_PRICE varchar(100))";
							 String sql11="create table jhd(id integer primary key autoincrement,JH_ID varchar(100),GOODS_ID varchar(100),GOODS_NAME vstvhst(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),UNIT_PRICE varchar(100))";
					         String sql12="create table user(id integer primary key autoincrement,name varchar(100),pswd varchar(100),mod_name varchar(1000))";
					         String sql13="create table good_id(id integer primary key autoincrement,GOODS_ID varchar(100),EAN_CODE varchar(100),GOODS_NAME vstvhst(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),UNIT_PRICE varchar(100))";
					         
					         db.execSQL(sql10);
					         db.execSQL(sql11);
							 db.execSQL(sql12);
							 db.execSQL(sql13);
						  
					
					}
					//删除保存进、销、出库
						public void deletebao(){
							// Empties all seven transaction tables but keeps their structure. Rows
							// of every user go, including any still flagged '0'.
							SQLiteDatabase db =databaseHelper.getReadableDatabase();
							
					  String sql1="DELETE FROM jh";
					  String sql2="DELETE FROM gkjhth";
					  String sql3="DELETE FROM zdjhth";
					  String sql4="DELETE FROM xs";
					  String sql5="DELETE FROM xsth";
					  String sql6="DELETE FROM instock";
					  String sql7="DELETE FROM outstock";
							 
							       db.execSQL(sql1);
							       db.execSQL(sql2);
							       db.execSQL(sql3);
									db.execSQL(sql4);
									db.execSQL(sql5);
									db.execSQL(sql6);
									db.execSQL(sql7);
							      
							
						}
						//改变标志
						public void jh_uploadflag(String user_id){
							// Marks every jh row of this user, not only those returned by the last
							// upload_data_jh, and matches user_id without regard to case.
							SQLiteDatabase db =databaseHelper.getReadableDatabase();
							String sql1= "update jh set flag='1' where LOWER(user_id)=?";
							db.execSQL(sql1, new Object[]{user_id.toLowerCase()});
						}
						public void jhth_uploadflag(String user_id){
							SQLiteDatabase db =databaseHelper.getReadableDatabase();
							String sql1= "update gkjhth set flag='1' where LOWER(user_id)=?";
							db.execSQL(sql1, new Object[]{user_id.toLowerCase()});
						}
						public void xs_uploadflag(String user_id){
							SQLiteDatabase db =databaseHelper.getReadableDatabase();
							String sql1= "update xs set flag='1' where LOWER(user_id)=?";
							db.execSQL(sql1, new Object[]{user_id.toLowerCase()});
						}
						public void xstd_uploadflag(String user_id){
							SQLiteDatabase db =databaseHelper.getReadableDatabase();
							String sql1= "update xsth set flag='1' where LOWER(user_id)=?";
							db.execSQL(sql1, new Object[]{user_id.toLowerCase()});
						}
						public void instock_uploadflag(String user_id){
							SQLiteDatabase db =databaseHelper.getReadableDatabase();
							String sql1= "update instock set flag='1' where LOWER(user_id)=?";
							db.execSQL(sql1, new Object[]{user_id.toLowerCase()});
						}
						public void outstock_uploadflag(String user_id){
							SQLiteDatabase db =databaseHelper.getReadableDatabase();
							String sql1= "update outstock set flag='1' where LOWER(user_id)=?";
							db.execSQL(sql1, new Object[]{user_id.toLowerCase()});
						}
						//改变上传标志
						public void uploadflag(String user_id){
							// The six updates run as separate statements, not in one transaction.
							// If one throws, the tables before it stay marked and the ones after
							// it do not.
							jh_uploadflag(user_id);
							jhth_uploadflag(user_id);
							xs_uploadflag(user_id);
							xstd_uploadflag(user_id);
							instock_uploadflag(user_id);
							outstock_uploadflag(user_id);
						}
						//查询进货单和订单
						public List<Content> chaxu_jhd(String goods_id ){
							
							SQLiteDatabase db =databaseHelper.getReadableDatabase();
						 // The argument is compared with JH_ID, so callers pass an order id.
						 Cursor	cursor =db.rawQuery("select * from jhd where JH_ID=?", new String[]{goods_id});
						 Log.v("dsd", "dsds");
							list=new ArrayList<Content>();
							while(cursor.moveToNext()){
								Log.v("dsd2", "dsds");
								String gd_id=cursor.getString(cursor.getColumnIndex("GOODS_ID"));
								String goods_name=cursor.getString(cursor.getColumnIndex("GOODS_NAME"));
								 String goods_color=cursor.getString(cursor.getColumnIndex("GOODS_COLOR"));
								 String goods_size=cursor.getString(cursor.getColumnIndex("GOODS_SIZE"));
								 String qty=cursor.getString(cursor.getColumnIndex("QTY"));
								 String unit_price=cursor.getString(cursor.getColumnIndex("UNIT_PRICE"));
								 // QTY and UNIT_PRICE are parsed with Double.valueOf, so one
								 // non-numeric line throws and no list is returned.
								 list.add(new Content(gd_id,goods_name,goods_color, goods_size, Double.valueOf(qty), Double.valueOf(unit_price)));
								
							      }
						cursor.close();
							return list;
						}
						//查询销售单（读取xsd表单）
						public List<Content> chaxu_xsd(String goods_id ){
							
							SQLiteDatabase db =databaseHelper.getReadableDatabase();
						 // The argument is compared with XS_ID, and the lines come back in cursor
						 // order.
						 Cursor	cursor =db.rawQuery("select * from xsd where XS_ID=?", new String[]{goods_id});
						
							list=new ArrayList<Content>();
							while(cursor.moveToNext()){
								
								String gd_id=cursor.getString(cursor.getColumnIndex("GOODS_ID"));
								String goods_name=cursor.getString(cursor.getColumnIndex("GOODS_NAME"));
								 String goods_color=cursor.getString(cursor.getColumnIndex("GOODS_COLOR"));
								 String goods_size=cursor.getString(cursor.getColumnIndex("GOODS_SIZE"));
								 String qty=cursor.getString(cursor.getColumnIndex("QTY"));
								 String unit_price=cursor.getString(cursor.getColumnIndex("UNIT_PRICE"));
								 // As in chaxu_jhd, a non-numeric QTY or UNIT_PRICE throws and no
								 // list is returned.
								 list.add(new Content(gd_id,goods_name,goods_color, goods_size, Double.valueOf(qty), Double.valueOf(unit_price)));
								
							      }
						cursor.close();
							return list;
						}
}
