/*
 * Base for screens meant only for the ECU protocol: after the common setup, if the current
 * standard reports any other protocol type, it shows the protocol_fail toast and closes the
 * screen.
 */
package com.obteno.lifan.obdtool.framework.activity;

import android.os.Bundle;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.core.standard.enums.ProtocolType;
import com.obteno.lifan.obdtool.services.StandardUtils;

public abstract class BaseEcuAcitvity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!StandardUtils.getStandard().getProtocolType().equals(ProtocolType.ECU)) {
            ToastHelper.getInstance().show(getString(R.string.protocol_fail));
            // finish() only schedules closing, so code after super.onCreate in a subclass still
            // runs.
            finish();
        }
    }

}
