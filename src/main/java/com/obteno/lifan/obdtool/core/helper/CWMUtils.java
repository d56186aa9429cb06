/*
 * Static holder of the application context that init sets. getContext, getString and
 * isServiceRunning all read that field, so init must run before any of them.
 */
package com.obteno.lifan.obdtool.core.helper;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 全局上下文工具
 */
public class CWMUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    /** 服务是否正在运行 */
    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // A service counts as running when its component class name equals the full name of
            // the given class.
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
