/*
 * Reads and writes strings in the private "obdtool" preferences, taking the context from
 * BaseApplication rather than CWMUtils.
 */
package com.obteno.lifan.obdtool.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.obteno.lifan.obdtool.framework.activity.BaseApplication;

/**
 * 本地配置读写(在CWMUtils.init之前也可用)
 */
public class SharedPreferenceHelper {
    private static final SharedPreferenceHelper INSTANCE = new SharedPreferenceHelper();

    public static SharedPreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return BaseApplication.getBaseApplicationContext().getSharedPreferences("obdtool", Context.MODE_PRIVATE);
    }

    public String readSharedPreference(String key, String def) {
        // def is returned when the key is absent.
        return preferences().getString(key, def);
    }

    public void writeSharedPreference(String key, String value) {
        // apply updates the in-memory copy at once and writes it to disk in the background.
        preferences().edit().putString(key, value).apply();
    }
}
