/*
 * A single static, app-wide list of Activity objects; nothing here adds or removes entries.
 */
package com.obteno.lifan.obdtool.core.constants;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class CWMConstans {
    /** 已打开的Activity */
    public static List<Activity> activityList = new ArrayList<>();
}
