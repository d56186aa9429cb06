/*
 * Shared base for the app's activities: on create it titles the action bar, turns on the up arrow
 * and records the activity in CWMConstans.activityList, and pressing the up arrow finishes the
 * screen. Layouts set through setContentView are bound with ButterKnife, and every base context is
 * wrapped by LanguagesManager so the chosen language applies.
 */
package com.obteno.lifan.obdtool.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.constants.CWMConstans;
import com.hjq.language.LanguagesManager;

public abstract class BaseAppActivity extends AppCompatActivity {

    protected ActionBar actionBar;

    protected Context mContext;

    protected static String TAG = "BaseAppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        mContext = this;
        // getSupportActionBar returns null when the theme has no action bar, so the title and
        // options are skipped then.
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_title);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
        Log.d(TAG, "onCreate: "+getSupportActionBar());
        // 记录Activity
        CWMConstans.activityList.add(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView so the views it looks up already exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguagesManager.attach(newBase));
    }
}
