/*
 * Assigns PartsActivity's list and result text views from the layout by id, and clears them again
 * in unbind. Both lookups are required, so a missing id fails the binding.
 */
package com.obteno.lifan.obdtool.activity.abs.parts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class PartsActivity_ViewBinding implements Unbinder {
    private PartsActivity target;

    public PartsActivity_ViewBinding(PartsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PartsActivity_ViewBinding(PartsActivity target, View source) {
        this.target = target;

        target.partsListView = Utils.findRequiredViewAsType(source, R.id.absPartsList, "field 'partsListView'", ListView.class);
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.absPartsResult, "field 'resultTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PartsActivity target = this.target;
        // A null target means unbind already ran; throwing stops a double clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.partsListView = null;
        target.resultTv = null;
    }
}
