/*
 * Reads rows from the foods table into LocalFoodEntity lists, filtered by type_mode and, in some
 * methods, by sort_num and a title prefix. Every query method runs the same sequence: get a
 * database from the shared LocalDB helper, run a parameterised rawQuery, map each row with
 * getValue, close the cursor, then pass the database to closeDB. getInstance returns one lazily
 * created object, and all methods share its single LocalDB helper.
 */
package com.solbevio.code.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solbevio.mode.LocalFoodEntity;

import java.util.ArrayList;

public class LocalFoodDB {
	private LocalDB dbUtil = new LocalDB();
	private static LocalFoodDB instance;
	private static final String TABLE_NAME = "foods";

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static LocalFoodDB getInstance() {
		if (null == instance) {
			instance = new LocalFoodDB();
		}

		return instance;
	}

	public ArrayList<LocalFoodEntity> findCNfoods() {
		SQLiteDatabase db = dbUtil.getSQLiteDatabase();

		// There is no ORDER BY here, so rows come back in whatever order SQLite produces.
		String sql = "select * from " + TABLE_NAME + " where type_mode=0";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<LocalFoodEntity> list = new ArrayList<LocalFoodEntity>();
		while (cursor.moveToNext()) {
			LocalFoodEntity food = getValue(cursor);
			list.add(food);
		}
		// The cursor is closed first so that no open cursor remains when the database is handed to
		// closeDB.
		cursor.close();
		dbUtil.closeDB(db);
		return list;
	}

	public ArrayList<LocalFoodEntity> findCNfoods(int category) {
		SQLiteDatabase db = dbUtil.getSQLiteDatabase();

		String sql = "select * from " + TABLE_NAME
				+ " where type_mode=0 and sort_num=?";
		// The category int is bound as its decimal text, so 3 becomes "3" and is compared with
		// sort_num through the parameter rather than being joined into the SQL.
		Cursor cursor = db.rawQuery(sql, new String[] { category + "" });
		ArrayList<LocalFoodEntity> list = new ArrayList<LocalFoodEntity>();

		while (cursor.moveToNext()) {
			LocalFoodEntity food = getValue(cursor);
			list.add(food);
		}
		cursor.close();
		dbUtil.closeDB(db);
		return list;
	}

	public ArrayList<LocalFoodEntity> findCNfoods(String condition) {
		SQLiteDatabase db = dbUtil.getSQLiteDatabase();

		String sql = "select * from " + TABLE_NAME
				+ " where type_mode=0 and food_title like ?";
		Cursor cursor = db
				.rawQuery(sql, new String[] { condition + "%" });
		ArrayList<LocalFoodEntity> list = new ArrayList<LocalFoodEntity>();

		while (cursor.moveToNext()) {
			LocalFoodEntity food = getValue(cursor);
			list.add(food);
		}
		cursor.close();
		dbUtil.closeDB(db);
		return list;
	}

	public ArrayList<LocalFoodEntity> findENfoods() {
		SQLiteDatabase db = dbUtil.getSQLiteDatabase();

		String sql = "select * from " + TABLE_NAME + " where type_mode=1";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<LocalFoodEntity> list = new ArrayList<LocalFoodEntity>();

		while (cursor.moveToNext()) {
			LocalFoodEntity food = getValue(cursor);
			list.add(food);
		}
		cursor.close();
		dbUtil.closeDB(db);
		return list;
	}

	public ArrayList<LocalFoodEntity> findENfoods(String condition) {
		SQLiteDatabase db = dbUtil.getSQLiteDatabase();

		String sql = "select * from " + TABLE_NAME
				+ " where type_mode=1 and food_title like ?";
		Cursor cursor = db
				.rawQuery(sql, new String[] { condition + "%" });
		ArrayList<LocalFoodEntity> list = new ArrayList<LocalFoodEntity>();

		while (cursor.moveToNext()) {
			LocalFoodEntity food = getValue(cursor);
			list.add(food);
		}
		cursor.close();
		dbUtil.closeDB(db);
		return list;
	}

	public ArrayList<LocalFoodEntity> findDEfoods(String condition) {
		SQLiteDatabase db = dbUtil.getSQLiteDatabase();

		String sql = "select * from " + TABLE_NAME
				+ " where type_mode=2 and food_title like ?";
		Cursor cursor = db
				.rawQuery(sql, new String[] { condition + "%" });
		ArrayList<LocalFoodEntity> list = new ArrayList<LocalFoodEntity>();

		while (cursor.moveToNext()) {
			LocalFoodEntity food = getValue(cursor);
			list.add(food);
		}
		cursor.close();
		dbUtil.closeDB(db);
		return list;
	}

	public ArrayList<LocalFoodEntity> findENfoods(String condition, int category) {
		SQLiteDatabase db = dbUtil.getSQLiteDatabase();

		String sql = "select * from " + TABLE_NAME
				+ " where type_mode=1 and sort_num=? and food_title like ?";
		Cursor cursor = db.rawQuery(sql, new String[] { category + "",
				condition + "%" });
		ArrayList<LocalFoodEntity> list = new ArrayList<LocalFoodEntity>();

		while (cursor.moveToNext()) {
			LocalFoodEntity food = getValue(cursor);
			list.add(food);
		}
		cursor.close();
		dbUtil.closeDB(db);
		return list;
	}

	public ArrayList<LocalFoodEntity> findDEfoods(String condition, int category) {
		SQLiteDatabase db = dbUtil.getSQLiteDatabase();
		String sql;
		Cursor cursor;
		// category -1 means all categories
		if (category == -1) {
			// Sorting on upper(food_title) orders titles without regard to case, so "apple" comes
			// before "Banana" instead of uppercase titles sorting first.
			sql = "select * from " + TABLE_NAME
					+ " where type_mode=2 and food_title like ? order by upper(food_title)";
			cursor = db.rawQuery(sql, new String[] { condition + "%" });
		} else {
			sql = "select * from "
					+ TABLE_NAME
					+ " where type_mode=2 and sort_num=? and food_title like ? order by upper(food_title)";
			cursor = db.rawQuery(sql,
					new String[] { category + "", condition + "%" });
		}

		ArrayList<LocalFoodEntity> list = new ArrayList<LocalFoodEntity>();

		while (cursor.moveToNext()) {
			LocalFoodEntity food = getValue(cursor);
			list.add(food);
		}
		cursor.close();
		dbUtil.closeDB(db);
		return list;
	}

	/**
	 * Reads the current row by column position, not by name, so it relies on select * returning
	 * columns 0 to 15 in the order used here. Adding or reordering table columns would shift every
	 * field after the change.
	 */
	private LocalFoodEntity getValue(Cursor c) {
		LocalFoodEntity food = new LocalFoodEntity();
		food.setFood_id(c.getInt(0));

		food.setFood_num(c.getInt(1));
		food.setFood_title(c.getString(2));
		food.setFood_icon(c.getString(3));
		food.setSort_num(c.getInt(4));
		food.setKcal(c.getInt(5));
		food.setKj(c.getFloat(6));
		food.setProtein(c.getFloat(7));
		food.setFat(c.getFloat(8));
		food.setCarbohydrate(c.getFloat(9));
		food.setBread(c.getFloat(10));
		food.setFibre(c.getFloat(11));
		food.setCholesterol(c.getInt(12));
		food.setType_mode(c.getInt(13));
		food.setZdy_mode(c.getInt(14));
		food.setSign_user(c.getInt(15));
		return food;
	}

}
