/*
 * Reads and writes currency rows in the table DBHelper defines, mapping between Currency objects
 * and columns. The constructor opens one writable database, and every method shares it until
 * closeDF closes it; the object must not be used after that. Inserts stamp each row with the
 * current time, and selectAll returns rows newest first by that stamp.
 */
package cn.cb.tech.exchangeretecloud.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.cb.tech.exchangeretecloud.bean.Currency;
import cn.cb.tech.exchangeretecloud.dao.DBHelper;
import cn.cb.tech.exchangeretecloud.dao.ICurrencyDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现类
 * <p>
 */
public class CurrencyDaoImpl implements ICurrencyDao {

    private final SQLiteDatabase db;

    public CurrencyDaoImpl(Context context) {
        DBHelper helper = new DBHelper(context);
        // getWritableDatabase may trigger DBHelper.onCreate on first use, creating the table
        // before any query runs.
        db = helper.getWritableDatabase();
    }

    @Override
    public boolean insertCurrency(Currency currency) {
        try {
            //从ContentValues中获取数据，而ContentValues中的数据又是由Currency转化来的
            // insert reports a refused row as -1 rather than throwing.
            if (db.insert(DBHelper.TB_COLLECT, null, transformContentValues(currency)) == -1) {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean deleteCurrencyById(long id) {
        try {
            // The bound argument keeps the id out of the SQL text. execSQL reports no row count,
            // so a missing id still returns true.
            db.execSQL("delete from "+DBHelper.TB_COLLECT+" where "+ DBHelper._ID+" =?", new Object[]{id});
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    @Override
    public boolean deleteCurrencyByCode(String code) {
        try {
            // Same as deleting by id, but matches code, removing every row with that code.
            db.execSQL("delete from "+DBHelper.TB_COLLECT+" where "+ DBHelper.COLUMN_CODE+" =?", new Object[]{code});
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean update(Currency currency) {
        try {
            // Changes only code and name; stamp keeps its insert time, so the row's position in
            // selectAll does not move.
            db.execSQL("update " + DBHelper.TB_COLLECT + " set "
                            + DBHelper.COLUMN_CODE + "=?,"
                            + DBHelper.COLUMN_NAME + "=? where "
                            + DBHelper._ID + "=?",
                    new Object[]{currency.code,currency.name, currency.id});
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public List<Currency> selectAll() {
        List<Currency> currencyList = new ArrayList<>();
        Cursor c = null;
        try {
            // Reads all columns, sorted by stamp descending; an exception partway through the loop
            // returns the rows read so far.
            c = db.query(DBHelper.TB_COLLECT, null, null, null, null, null, DBHelper.ORDER_BY_STAMP);
            if (c == null) {
                return currencyList;
            }
            while (c.moveToNext()) {
                Currency currency = cursor2Currency(c);
                currencyList.add(currency);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path where it was opened, including exceptions.
            if (c != null) {
                c.close();
            }
        }
        return currencyList;
    }

    @Override
    public Currency selectById(long id) {
        // Returns null when no row has this id.
        Cursor cursor= db.rawQuery("select * from "+DBHelper.TB_COLLECT+" where "+DBHelper._ID+"=?",new String[]{String.valueOf(id)});
        Currency currency = null;
        // 游标初始位于第一行之前，需先移动到结果行
        if (cursor.moveToFirst()) {
            currency = cursor2Currency(cursor);
        }
        cursor.close();
        return  currency;
    }

    @Override
    public void closeDF() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Copies id, code and name only; stamp is not read back.
     */
    private Currency cursor2Currency(Cursor c) {
        Currency currency = new Currency();
        currency.id = c.getLong(c.getColumnIndex(DBHelper._ID));
        currency.code = c.getString(c.getColumnIndex(DBHelper.COLUMN_CODE));
        currency.name = c.getString(c.getColumnIndex(DBHelper.COLUMN_NAME));
        return currency;
    }

    /**
     * id is left out so SQLite assigns it. stamp is set here in milliseconds, so two inserts one
     * second apart differ by about 1000.
     */
    public static ContentValues transformContentValues(Currency currency) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_CODE, currency.code);
        values.put(DBHelper.COLUMN_NAME, currency.name);
        values.put(DBHelper.COLUMN_STAMP, System.currentTimeMillis());
        return values;
    }


}
