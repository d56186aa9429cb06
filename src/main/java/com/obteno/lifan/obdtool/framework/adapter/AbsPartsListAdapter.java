/*
 * Base list adapter that shows one title row per ActionInfo; subclasses supply the list through
 * getActionInfoList and decide in toAction what a tap does. The list is fetched again on each
 * count, item and view call, so it shows whatever the subclass returns at that moment.
 */
package com.obteno.lifan.obdtool.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.List;

public abstract class AbsPartsListAdapter extends BaseAdapter {

    private LayoutInflater mInflator;

    public AbsPartsListAdapter(Context context) {
        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return getActionInfoList().size();
    }

    @Override
    public Object getItem(int i) {
        return getActionInfoList().get(i);
    }

    /**
     * Ids are just positions, so they change when the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ActionInfo actionInfo = getActionInfoList().get(i);
        // A new row is inflated on each call; the recycled view passed in is not reused.
        View itemLayout = mInflator.inflate(R.layout.parts_item_list, null);
        TextView checkName = ButterKnife.findById(itemLayout, R.id.checkName);
        checkName.setText(actionInfo.getTitle());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAction(actionInfo);
            }
        });
        return itemLayout;
    }

    public abstract void toAction(ActionInfo actionInfo);

    public abstract List<ActionInfo> getActionInfoList();
}
