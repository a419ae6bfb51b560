package com.solbevio.code.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 本地资讯资源
 */
public class LocalDB {


    public static boolean copyDB(Context context) {

        try {
            // 复制assets下info.db文件到本地应用files目录
            DB_PATH = context.getFilesDir().getPath() + "/";
            String path = DB_PATH + DB_NAME;
            File dbFile = new File(path);
            // Copies only when the file is absent, so an existing file is never refreshed from
            // assets. Both branches report true when the file is in place.
            if (!dbFile.exists()) {
                AssetManager am = context.getResources().getAssets();
                InputStream is = am.open("info.db");
                // openFileOutput writes into the app files directory, which DB_PATH now names. The
                // copy gets its name only once whole, so a copy cut short is made again next time.
                FileOutputStream fos = context.openFileOutput(DB_NAME + ".tmp", Context.MODE_PRIVATE);
                byte[] readBytes = new byte[1024 * 1024 * 1];
                int len = 0;
                while ((len = is.read(readBytes)) > 0) {
                    fos.write(readBytes, 0, len);
                }
                fos.close();
                is.close();
                return new File(path + ".tmp").renameTo(dbFile);
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // false means the copy threw.
        return false;
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
    }

    public static String DB_PATH = "/data/data/com.solbevio.nutritionscale/files/";
    public static final String DB_NAME = "nutritionscale1.db";
    public static final String PACKAGE_NAME = "com.solbevio.nutritionscale";

    public synchronized void closeDB(SQLiteDatabase tianxiaDB) {
        try {

            // Close failures are ignored.
            tianxiaDB.close();
        } catch (Exception e) {

        }
    }
}
