/*
 * Creates and versions the SQLite file that CurrencyDaoImpl reads and writes. SQLiteOpenHelper
 * runs onCreate once, when the file does not yet exist, and onCreate builds the table from
 * CREATE_COLLECT. onUpgrade runs when DB_VERSION is higher than the version stored in the file.
 */
package cn.cb.tech.exchangeretecloud.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Currency类数据库Dao帮助类
 * 创建数据库表
 * <p>
 * 版本管理
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "sqlite";
    //定义数据库名
    private static final String DB_NAME = "currencys.db";
    //定义数据库版本
    private static final int DB_VERSION = 1;

    public static final String TB_COLLECT = "currency";

    public static final String _ID = "id";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_STAMP = "stamp";


    /**
     * Newest first: rows with the largest stamp come first, so stamp 2000 sorts before 1000.
     */
    public static final String ORDER_BY_STAMP=COLUMN_STAMP+" desc";

    public static final String DATE_FORMAT = "YYYY-MM-DD";
    /**
     * code is required, so an insert without it is refused. SQLite assigns id, and stamp holds
     * whatever integer the caller supplies.
     */
    public static final String CREATE_COLLECT = "create table " + TB_COLLECT +
            "("
            + _ID + " integer primary key autoincrement," +
            COLUMN_CODE + " text not null," +
            COLUMN_NAME + " text," +
            COLUMN_STAMP + " INTEGER)";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.e(TAG, "onCreate: SQLiteDatabase");
        sqLiteDatabase.execSQL(CREATE_COLLECT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.e(TAG, "onUpgrade: SQLiteDatabase  oldVersion==>" + oldVersion + "\tnewVersion==>" + newVersion);
    }
}
