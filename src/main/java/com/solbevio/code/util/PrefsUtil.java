/*
 * Keeps app state, privacy-agreement consent and arbitrary typed values in one private
 * SharedPreferences file. The constructor opens that file and an editor into static fields. The
 * static getValue and setValue therefore only act after some instance exists, and until then they
 * return the default or do nothing. Every write commits at once on the shared editor.
 * isOpenAppFirst reads back the state key that setAppOpened writes.
 */
package com.solbevio.code.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PrefsUtil {
    public final static String TAG = "PrefsUtil";
    protected Context context;

    // 默认Preference名称
    public final static String SP_NAME = "solbevio";
    /**
     * Static and shared by all instances, and reassigned by every constructor call.
     */
    public static SharedPreferences sprefer;
    public static SharedPreferences.Editor sp_edit;

    // app的使用状态
    private final static String KEY_APP_STATE = "cur_app_state";
    // 默认状态
    public final static int STATE_DEFAULT = 0;
    // 已打开过应用
    public final static int STATE_OPEN_APP_FIRST = 1;

    public PrefsUtil(Context context) {
        this.context = context;
        // Each construction replaces the static preferences and editor, and the static helpers use
        // whichever were opened last.
        sprefer = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp_edit = sprefer.edit();
    }

    /**
     * Created on the first getInstance call; later calls ignore their context and return this same
     * object.
     */
    private static PrefsUtil instance;

    public static PrefsUtil getInstance(Context context) {
        if (instance == null)
            instance = new PrefsUtil(context);

        return instance;
    }

    /**
     * Looks up this package's info with flags 0; PackageManager throws NameNotFoundException if
     * the package is not found.
     */
    public String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // 获取当前应用的包信息
        PackageInfo packInfo = packageManager.getPackageInfo(
                context.getPackageName(), 0);
        return packInfo.versionName;
    }

    public int getAppstate() {
        // STATE_DEFAULT is also returned when nothing was saved or the preferences are not open
        // yet.
        int result = STATE_DEFAULT;
        if (null != sprefer) {
            result = sprefer.getInt(PrefsUtil.KEY_APP_STATE,
                    PrefsUtil.STATE_DEFAULT);
        }
        return result;
    }

    public void setAppstate(int value) {
        if (null != sp_edit) {
            sp_edit.putInt(KEY_APP_STATE, value);
            // commit writes synchronously, blocking the caller until the file is saved.
            sp_edit.commit();
        }
    }

    public boolean isOpenAppFirst() {
        // True until any nonzero state is stored, so STATE_OPEN_APP_FIRST or any other nonzero
        // value counts as opened.
        return getAppstate() == STATE_DEFAULT ? true : false;
    }

    public void setAppOpened() {
        setAppstate(STATE_OPEN_APP_FIRST);
    }

    /**
     * 隐私政策状态
     */
    public  void setPrivacyAgreementStatus(boolean value) {
        if (null != sp_edit) {
            sp_edit.putBoolean("PrivacyAgreementStatus", value);

            sp_edit.commit();
        }
    }
    /**
     * 获取隐私协议状态
     */
    public boolean getPrivacyAgreementStatus() {
        boolean privacyAgreementStatus = false;
        if (null != sprefer) {
            // A missing key reads as not agreed.
            privacyAgreementStatus = sprefer.getBoolean("PrivacyAgreementStatus", false);
        }
        return privacyAgreementStatus;
    }

    /**
     * 获取SharedPrefs中的值
     */
    public static Object getValue(String key, Object defvalue) {
        Object object = defvalue;
        if (null != sprefer) {
            // The runtime type of defvalue picks the getter, so a null or unsupported default
            // comes back unchanged. Reading a key stored under another type throws
            // ClassCastException.
            if (defvalue instanceof Integer)
                object = sprefer.getInt(key, (Integer) defvalue);
            else if (defvalue instanceof String)
                object = sprefer.getString(key, (String) defvalue);
            else if (defvalue instanceof Long)
                object = sprefer.getLong(key, (Long) defvalue);
            else if (defvalue instanceof Float)
                object = sprefer.getFloat(key, (Float) defvalue);
            else if (defvalue instanceof Boolean)
                object = sprefer.getBoolean(key, (Boolean) defvalue);
        }
        return object;
    }

    /**
     * 保存值至SharedPrefs中
     */
    public static void setValue(String key, Object value) {
        if (null != sp_edit) {
            // Unsupported types such as Double or null are skipped, yet commit still runs.
            if (value instanceof Integer)
                sp_edit.putInt(key, (Integer) value);
            else if (value instanceof String)
                sp_edit.putString(key, (String) value);
            else if (value instanceof Long)
                sp_edit.putLong(key, (Long) value);
            else if (value instanceof Float)
                sp_edit.putFloat(key, (Float) value);
            else if (value instanceof Boolean)
                sp_edit.putBoolean(key, (Boolean) value);
            sp_edit.commit();
        }
    }

    /**
     * 移除某字段
     */
    public void clearValue(String key) {
        if (null != sp_edit) {
            // Removing an absent key changes nothing, but the commit still happens.
            sp_edit.remove(key);
            sp_edit.commit();
        }
    }

}
