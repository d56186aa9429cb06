/*
 * Binds ABSActivity's actionList field to the ListView with id list and clears it again on unbind.
 */
package com.obteno.lifan.obdtool.activity.abs.physical;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class ABSActivity_ViewBinding implements Unbinder {
    private ABSActivity target;

    public ABSActivity_ViewBinding(ABSActivity target) {
        // Searches from the activity window's decor view, so the whole content layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    public ABSActivity_ViewBinding(ABSActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view is not a ListView.
        target.actionList = Utils.findRequiredViewAsType(source, R.id.list, "field 'actionList'", ListView.class);
    }

    @Override
    public void unbind() {
        ABSActivity target = this.target;
        // Throws on a second unbind, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionList = null;
    }
}
