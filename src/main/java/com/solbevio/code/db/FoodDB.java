/*
 * Stores weighed food entries in the cs_food table of the shared DB and reads them back by day,
 * meal and typeMode. The constructor creates the table if it is absent, so getInstance must run
 * before any query. Writes either go through DB's synchronized methods or lock the DB instance
 * directly, so they run one at a time. Rows map to and from FoodEntity through putContentValues
 * and getCursorValue.
 */
package com.solbevio.code.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solbevio.code.util.TimeUtil;
import com.solbevio.mode.FoodEntity;

import java.util.ArrayList;

/**
 * 食物数据操作
 */
public class FoodDB {
    public static String TABLE_NAME = "cs_food";
    private DB dbUtil ;
    /**
     * 初始化需要的表
     */
    public FoodDB(Context c) {
        dbUtil = DB.getInstance(c);
        createTable(c);
    }

    public static FoodDB instance;

    public static FoodDB getInstance(Context context) {
        if (instance == null) {
            instance = new FoodDB(context);
        }
        return instance;
    }

    /**
     * AUTOINCREMENT assigns id, which putContentValues never sets. The NOT NULL columns must have
     * a value on every insert.
     */
    private void createTable(Context context) {
        String createTable = "create table if not exists " +
                TABLE_NAME+ "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mealType INTEGER UNSIGNED NOT NULL," +
                "name varchar(64)," +
                "icon varchar(32)," +
                "weight INTEGER UNSIGNED NOT NULL," +
                "scaleWeight varchar(32)," +
                "displayUnit varchar(32)," +
                "calories INTEGER UNSIGNED NOT NULL," +
                "fat float," +
                "cholesterol INTEGER UNSIGNED NOT NULL," +
                "protein float," +
                "fiber float,"+
                "carbonhydrate float,"+
                "ts bigint NOT NULL," +
                "typeMode INTEGER UNSIGNED NOT NULL" +
                ")";
        dbUtil.createTable(createTable);
    }

    public void clear(){
         // A null where clause and null args remove every row in the table.
         dbUtil.delete(TABLE_NAME,null,null);
    }

    public void create(FoodEntity food) {
        // Locking dbUtil takes the same monitor as DB's synchronized methods, so this insert
        // cannot interleave with DB's insert, update or delete.
        synchronized (dbUtil) {
            SQLiteDatabase db = dbUtil.getWritableDatabase();
            // With CONFLICT_IGNORE, a row that breaks a constraint is skipped without error, and
            // the returned row id is discarded.
            db.insertWithOnConflict(TABLE_NAME, "_id", putContentValues(food), SQLiteDatabase.CONFLICT_IGNORE);
            db.close();
        }
    }

    public int remove(FoodEntity food) {
        return dbUtil.delete(TABLE_NAME, "id=?", new String[]{food.getId()+""});
    }

    /**
     * Passes typeMode 0 here, 1 in findENFoodsDay and 2 in findDEFoodsDay. The two values from
     * TimeUtil.parseTimeDay become the from and to bounds passed to find.
     */
    public ArrayList<FoodEntity> findCNFoodsDay(String ts , int mealType){
        long[] time = TimeUtil.parseTimeDay(ts);
        return find(time[0],time[1],mealType,0);
    }

    public ArrayList<FoodEntity> findENFoodsDay(String ts , int mealType){
        long[] time = TimeUtil.parseTimeDay(ts);
        return find(time[0],time[1],mealType,1);
    }

    public ArrayList<FoodEntity> findDEFoodsDay(String ts , int mealType){
        long[] time = TimeUtil.parseTimeDay(ts);
        return find(time[0],time[1],mealType,2);
    }


    public ArrayList<FoodEntity> find( long from, long to ,int mealType,int typeMode) {
        synchronized (dbUtil) {
            ArrayList<FoodEntity> t_data = new ArrayList<>();
            SQLiteDatabase db = dbUtil.getReadableDatabase();
            // from and to are longs concatenated into the SQL, while typeMode and mealType are
            // bound as strings. Both bounds are exclusive, so a ts equal to from or to is left
            // out.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where typeMode=? and mealType=? and ts>"
                            + from + " and ts<" + to +" order by ts asc",
                    new String[]{typeMode + "" , mealType+""});
            while (cursor.moveToNext()) {
                t_data.add(getCursorValue(cursor));
            }
            cursor.close();
            db.close();
            return t_data;
        }
    }

    /**
     * Put food to contentValues
     */
    private ContentValues putContentValues(FoodEntity food) {
        ContentValues content = new ContentValues();
        content.put("mealType", food.getMealType());
        content.put("name", food.getName());
        content.put("icon", food.getIcon());
        content.put("weight", food.getWeight());
        content.put("scaleWeight", food.getScaleWeight());
        content.put("displayUnit", food.getDisplayUnit());
        content.put("calories", food.getCalories());
        content.put("fat", food.getFat());
        content.put("cholesterol", food.getCholesterol());
        content.put("protein", food.getProtein());
        content.put("fiber", food.getFiber());
        content.put("carbonhydrate", food.getCarbonhydrate());
        content.put("ts", food.getTs());
        content.put("typeMode", food.getTypeMode());
        return content;
    }

    /**
     * get food data from cursor object
     */
    private FoodEntity getCursorValue(Cursor cursor) {
        // Reads columns by index and relies on select * returning them in the create order, id at
        // 0 through typeMode at 14. Adding a column anywhere but the end shifts every index after
        // it.
        FoodEntity food = new FoodEntity();
        food.setId(cursor.getInt(0));
        food.setMealType(cursor.getInt(1));
        food.setName(cursor.getString(2));
        food.setIcon(cursor.getString(3));
        food.setWeight(cursor.getInt(4));
        food.setScaleWeight(cursor.getString(5));
        food.setDisplayUnit(cursor.getString(6));
        food.setCalories(cursor.getInt(7));
        food.setFat(cursor.getFloat(8));
        food.setCholesterol(cursor.getInt(9));
        food.setProtein(cursor.getFloat(10));
        food.setFiber(cursor.getFloat(11));
        food.setCarbonhydrate(cursor.getFloat(12));
        food.setTs(cursor.getLong(13));
        food.setTypeMode(cursor.getInt(14));
        return food;
    }
}
