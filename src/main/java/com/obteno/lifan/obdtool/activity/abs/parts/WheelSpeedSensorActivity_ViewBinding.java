/*
 * Binds the four speed TextViews of WheelSpeedSensorActivity by id from a view tree and clears
 * them again on unbind.
 */
package com.obteno.lifan.obdtool.activity.abs.parts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class WheelSpeedSensorActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null so that a second call can be detected.
     */
    private WheelSpeedSensorActivity target;

    public WheelSpeedSensorActivity_ViewBinding(WheelSpeedSensorActivity target) {
        // Uses the activity window's decor view as the root, so the whole window's layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public WheelSpeedSensorActivity_ViewBinding(WheelSpeedSensorActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view is not a
        // TextView, so a layout mismatch fails here instead of at first use.
        target.frontWheelMaxSpeedTv = Utils.findRequiredViewAsType(source, R.id.frontWheelMaxSpeedTv, "field 'frontWheelMaxSpeedTv'", TextView.class);
        target.frontWheelMinSpeedTv = Utils.findRequiredViewAsType(source, R.id.frontWheelMinSpeedTv, "field 'frontWheelMinSpeedTv'", TextView.class);
        target.rearWheelMaxSpeedTv = Utils.findRequiredViewAsType(source, R.id.rearWheelMaxSpeedTv, "field 'rearWheelMaxSpeedTv'", TextView.class);
        target.rearWheelMinSpeedTv = Utils.findRequiredViewAsType(source, R.id.rearWheelMinSpeedTv, "field 'rearWheelMinSpeedTv'", TextView.class);
    }

    @Override
    public void unbind() {
        WheelSpeedSensorActivity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.frontWheelMaxSpeedTv = null;
        target.frontWheelMinSpeedTv = null;
        target.rearWheelMaxSpeedTv = null;
        target.rearWheelMinSpeedTv = null;
    }
}
