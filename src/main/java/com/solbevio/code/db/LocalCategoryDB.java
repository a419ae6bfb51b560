/*
 * Reads rows from the Category table in the LocalDB file, one query per type_mode, and maps each
 * row to a LocalCategoryEntity. Each call opens its own connection through LocalDB and closes it
 * once the cursor is done. LocalDB.copyDB must have placed the file first; otherwise
 * openOrCreateDatabase creates an empty file and the query fails on the missing table.
 */
package com.solbevio.code.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solbevio.mode.LocalCategoryEntity;

import java.util.ArrayList;

/**
 * 栏目数据操作
 */
public class LocalCategoryDB {
    private static final String TABLE_NAME = "Category";

    private LocalDB dbUtil = new LocalDB();
    private static LocalCategoryDB instance;

    public static LocalCategoryDB getInstance() {
        if (instance == null) {
            instance = new LocalCategoryDB();
        }
        return instance;
    }

    /**
     * 查询中文栏目
     */
    public ArrayList<LocalCategoryEntity> findCNCategory() {
        // No ORDER BY is given, so rows come back in SQLite's own order; findENCategory does the
        // same.
        SQLiteDatabase db = dbUtil.getSQLiteDatabase();
        Cursor cursor = db.rawQuery(
                "select * from " + TABLE_NAME + " where type_mode=0", null);
        ArrayList<LocalCategoryEntity> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(getValue(cursor));
        }
        cursor.close();
        dbUtil.closeDB(db);
        return list;
    }

    /**
     * 查询德文栏目
     */
    public ArrayList<LocalCategoryEntity> findEdCategory() {
        SQLiteDatabase db = dbUtil.getSQLiteDatabase();
        // upper() makes the sort by title ignore the case of ASCII letters.
        Cursor cursor = db.rawQuery(
                "select * from " + TABLE_NAME + " where type_mode=2 order by upper(sort_title)", null);
        ArrayList<LocalCategoryEntity> list = new ArrayList<>();
        // A built entry with sort_id and sort_num of -1 is placed ahead of the sorted rows, so
        // this list always holds at least one item.
        LocalCategoryEntity columnEntity = new LocalCategoryEntity();
        columnEntity.setSort_id(-1);
        columnEntity.setSort_num(-1);
        columnEntity.setType_mode(2);
        columnEntity.setSort_title("Alphabetisch sortiert");
        columnEntity.setSort_icon("/img/en_sort053.png");
        list.add(columnEntity);
        while (cursor.moveToNext()) {
            list.add(getValue(cursor));
        }
        cursor.close();
        dbUtil.closeDB(db);
        return list;
    }

    public ArrayList<LocalCategoryEntity> findENCategory() {
        SQLiteDatabase db = dbUtil.getSQLiteDatabase();
        Cursor cursor = db.rawQuery(
                "select * from " + TABLE_NAME + " where type_mode=1", null);
        ArrayList<LocalCategoryEntity> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(getValue(cursor));
        }
        cursor.close();
        dbUtil.closeDB(db);
        return list;
    }

    /**
     * get column data from cursor object
     */
    private LocalCategoryEntity getValue(Cursor cursor) {
        // Maps columns by position, assuming the table's column order is sort_id, sort_num,
        // sort_title, type_mode, sort_icon.
        LocalCategoryEntity column = new LocalCategoryEntity();
        column.setSort_id(cursor.getInt(0));
        column.setSort_num(cursor.getInt(1));
        column.setSort_title(cursor.getString(2));
        column.setType_mode(cursor.getInt(3));
        column.setSort_icon(cursor.getString(4));
        return column;
    }

}
