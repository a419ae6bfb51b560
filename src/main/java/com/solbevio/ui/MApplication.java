/*
 * Runs once per process start: pre-initialises the Umeng SDK, then copies the local database on a
 * ThreadUtil background thread.
 */
package com.solbevio.ui;

import android.app.Application;

import com.solbevio.btlib.util.ThreadUtil;
import com.solbevio.code.db.LocalDB;
import com.umeng.commonsdk.UMConfigure;

public class MApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng");
        // The copy runs off the main thread, so startup is not blocked, but early database reads
        // may run before it ends.
        ThreadUtil.executeThread(new Runnable() {
            @Override
            public void run() {
                LocalDB.copyDB(MApplication.this);
            }
        });
    }
}
