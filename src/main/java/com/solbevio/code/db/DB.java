/*
 * Keeps one SQLiteOpenHelper per process for nutritionscale.db. onCreate builds nothing, so
 * callers create their tables through createTable. Each write method opens the writable database,
 * does its work and closes it, and the helper reopens it on the next call. The synchronized
 * methods share this instance's lock with any code that synchronizes on it.
 */
package com.solbevio.code.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbevio.code.util.LogUtil;

import java.util.ArrayList;

/**
 * 数据库操作
 */
public class DB extends SQLiteOpenHelper {
    public static final String TAG = "DB";
    public DB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    public static final String DB_NAME = "nutritionscale.db";
    public static final int DB_VERSION = 1;


    @Override
    public void onCreate(SQLiteDatabase db) {
    }


    /**
     * Runs the given DDL on the writable database and, unlike the other methods, leaves it open.
     */
    public void createTable(String createTable) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.i(TAG, "onUpgrade from " + oldVersion + " to " + newVersion);
    }

    private static DB instance;

    /**
     * Builds the shared helper lazily; the Context of the first call is kept and later ones are
     * ignored.
     */
    public static DB getInstance(Context context) {
        if (instance == null) {
            instance = new DB(context);
        }
        return instance;
    }


    /**
     * 插入content value集合的方法，适用于多条插入（事务）
     */
    public synchronized void insert(String tabelName, ArrayList<ContentValues> list) {
        // SQLiteDatabase.insert returns -1 for a failing row instead of throwing, so the loop goes
        // on and the other rows still commit in one transaction.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for (ContentValues contentValues : list) {
            db.insert(tabelName, null, contentValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        closeDB(db);
    }

    /**
     * 插入content value集合的方法，适用于单条插入
     *
     * @return 返回插入行
     */
    public synchronized long insert(String tabelName, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        long id = db.insert(tabelName, null, values);
        closeDB(db);
        // Holds the new row id, or -1 when the insert failed.
        return id;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDB(SQLiteDatabase db) {
        try {
            db.close();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 更新一条content value的数据
     */
    public synchronized int update(String tableName, ContentValues values,
                                   String whereClause, String[] whereArgs) {

        try {
            SQLiteDatabase db = getWritableDatabase();
            int row = db.update(tableName, values, whereClause, whereArgs);
            closeDB(db);
            return row;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // -1 marks an exception, whereas 0 means no row matched the where clause.
        return -1;
    }

    /**
     * 更新多条content value的数据（事务）
     *
     * @return false when an update threw and the batch was rolled back
     */
    public synchronized boolean update(String tableName, ArrayList<ContentValues> values,
                                    String whereClause, String[] whereArgs) {
        // Every item uses the same whereClause and whereArgs, so all of them update the same rows
        // and the values of the last item win.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            // The transaction ends and the connection closes even when an update throws.
            try {
                for (ContentValues contentValues : values) {
                    db.update(tableName, contentValues, whereClause, whereArgs);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                closeDB(db);
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return false;
    }


    /**
     * 删除语句
     */
    public synchronized int delete(String tableName, String whereClause,
                                   String[] whereArgs) {
        // A null whereClause deletes every row, which FoodDB.clear relies on. -1 is returned only
        // when delete throws.
        SQLiteDatabase db = getWritableDatabase();
        int t_return = -1;
        try {
            t_return = db.delete(tableName, whereClause, whereArgs);
            db.close();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return t_return;
    }


}
