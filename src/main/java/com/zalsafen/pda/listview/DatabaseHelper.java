/*
 * Creates and versions a local SQLite database of eleven tables: users, a goods catalogue, several
 * goods line tables keyed by user_id and GOODS_ID with a flag column, an outstock table holding
 * one JSTRING payload per CK_ID, and xsd and jhd detail rows keyed by XS_ID and JH_ID.
 * SQLiteOpenHelper calls onCreate when the database file does not yet exist, and calls onUpgrade
 * when the requested version is higher than the stored one. onUpgrade drops every table and
 * rebuilds it through onCreate, so stored rows do not survive a version change.
 */
package com.zalsafen.pda.listview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Description:数据库文件管理类
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Default file name, used only by the constructor that takes just a Context.
	 */
	private static final String DATABASE_NAME = "SCM.db";
	/**
	 * Raising this makes the one-argument constructor trigger onUpgrade on existing databases,
	 * which empties every table.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String BOOK_ID = "book_id";
	public static final String BOOK_NAME = "book_name";
	public static final String BOOK_AUTHOR = "book_author";
	public static final String USER = "user";
	public static final String BH = "bh";
	/**
	 * From JH through JHD, each constant equals a table name created in onCreate, as USER does, so
	 * callers can use these instead of string literals.
	 */
	public static final String JH = "jh";
	public static final String GKJHTH = "gkjhth";
	public static final String ZDJHTH = "zdjhth";
	public static final String XS = "xs";
	public static final String XSTH = "xsth";
	public static final String INSTOCK = "instock";
	public static final String OUTSTOCK = "outstock";
	public static final String GOOD_ID = "good_id";
	public static final String XSD = "xsd";
	public static final String JHD = "jhd";
	/**
	 * Log tag for the creation message.
	 */
	private static final String SWORD = "SWORD";
	private static final String TABLE_NAME = "books_table";
	/**
	 * Used by the constructors that take a dbName; it is separate from DATABASE_VERSION, so
	 * raising only one leaves the other constructors at the old version.
	 */
	private static final int VERSION = 1;
	// 构造方法
	public DatabaseHelper(Context context, String dbName,
			SQLiteDatabase.CursorFactory factory, int version) {
		// A different dbName opens a separate file with its own copy of the schema; a null factory
		// gives the default cursors.
		super(context, dbName, factory, version);
	}

	// 创建此引用的缺省数据库
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DatabaseHelper(Context context, String dbName) {
		// Chains to the three-argument constructor with VERSION, which then passes a null cursor
		// factory.
		this(context, dbName, VERSION);
	}

	public DatabaseHelper(Context context, String dbName, int version) {
		this(context, dbName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Edits here reach only newly created files; existing databases get the new schema only
		// after a version bump runs onUpgrade.
		Log.i(SWORD, "create a Database");
		// create table;建立数据表
		String sql2 = "create table user(id integer primary key autoincrement,name varchar(100),pswd varchar(100),mod_name varchar(1000))";
		// good_id is the catalogue: goods id, EAN barcode, name, colour, size and unit price, each
		// stored as text.
		String sql1 = "create table good_id(id integer primary key autoincrement,GOODS_ID varchar(100),EAN_CODE varchar(100),GOODS_NAME vstvhst(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),UNIT_PRICE varchar(100))";
		// jh, xs and xsth share this layout of user_id, goods, QTY, UNIT_PRICE and flag; gkjhth,
		// zdjhth and instock have the same layout without UNIT_PRICE.
		String sql3 = "create table jh(id integer primary key autoincrement,user_id barchar(100),GOODS_ID varchar(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),UNIT_PRICE varchar(100),flag varchar(100))";
		String sql4 = "create table gkjhth(id integer primary key autoincrement,user_id barchar(100),GOODS_ID varchar(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),flag varchar(100))";
		String sql5 = "create table zdjhth(id integer primary key autoincrement,user_id barchar(100),GOODS_ID varchar(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),flag varchar(100))";
		String sql6 = "create table xs(id integer primary key autoincrement,user_id barchar(100),GOODS_ID varchar(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),UNIT_PRICE varchar(100),flag varchar(100))";
		String sql7 = "create table xsth(id integer primary key autoincrement,user_id barchar(100),GOODS_ID varchar(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),UNIT_PRICE varchar(100),flag varchar(100))";
		String sql8 = "create table instock(id integer primary key autoincrement,user_id barchar(100),GOODS_ID varchar(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),flag varchar(100))";
		// outstock holds a whole payload in JSTRING against a CK_ID instead of per-goods columns.
		String sql9 = "create table outstock(id integer primary key autoincrement,user_id barchar(100),JSTRING varchar(100000),CK_ID varchar(100),flag varchar(100))";
		// xsd and jhd rows point back through XS_ID and JH_ID, carry GOODS_NAME, and have no
		// user_id or flag.
		String sql10 = "create table xsd(id integer primary key autoincrement,XS_ID varchar(100),GOODS_ID varchar(100),GOODS_NAME vstvhst(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),UNIT_PRICE varchar(100))";
		String sql11 = "create table jhd(id integer primary key autoincrement,JH_ID varchar(100),GOODS_ID varchar(100),GOODS_NAME vstvhst(100),GOODS_COLOR varchar(100),GOODS_SIZE varchar(100),QTY vstvhst(100),UNIT_PRICE varchar(100))";
		// The run order differs from the variable numbering, which causes no problem because no
		// table references another.
		db.execSQL(sql2);
		db.execSQL(sql1);
		db.execSQL(sql3);
		db.execSQL(sql4);
		db.execSQL(sql5);
		db.execSQL(sql6);
		db.execSQL(sql7);
		db.execSQL(sql8);
		db.execSQL(sql9);
		db.execSQL(sql10);
		db.execSQL(sql11);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Each table that onCreate builds is listed here, and IF EXISTS keeps a missing table from
		// aborting the upgrade.
		String sql = "DROP TABLE IF EXISTS good_id";
		String sql1 = "DROP TABLE IF EXISTS user";
		String sql2 = "DROP TABLE IF EXISTS jh";
		String sql3 = "DROP TABLE IF EXISTS gkjhth";
		String sql4 = "DROP TABLE IF EXISTS zdjhth";
		String sql5 = "DROP TABLE IF EXISTS xs";
		String sql6 = "DROP TABLE IF EXISTS xsth";
		String sql7 = "DROP TABLE IF EXISTS instock";
		String sql8 = "DROP TABLE IF EXISTS outstock";
		String sql9 = "DROP TABLE IF EXISTS xsd";
		String sql10 = "DROP TABLE IF EXISTS jhd";
		db.execSQL(sql);
		db.execSQL(sql1);
		db.execSQL(sql2);
		db.execSQL(sql3);
		db.execSQL(sql4);
		db.execSQL(sql5);
		db.execSQL(sql6);
		db.execSQL(sql7);
		db.execSQL(sql8);
		db.execSQL(sql9);
		db.execSQL(sql10);
		// Recreates the tables empty, because no rows are copied across the upgrade.
		onCreate(db);
	}

}
