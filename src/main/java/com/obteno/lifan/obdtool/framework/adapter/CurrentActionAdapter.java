/*
 * Base adapter listing fault entries: subclasses return ShowFaultInfo objects from
 * getActionInfoList, and each row shows the code with a P in front as its title and the
 * explanation below it.
 */
package com.obteno.lifan.obdtool.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.ShowFaultInfo;

import java.util.List;

public abstract class CurrentActionAdapter extends BaseAdapter {

    private Context mContext;
    private static final String TAG = "CurrentActionAdapter";
    private LayoutInflater mInflator;

    public CurrentActionAdapter(Context context) {
        mContext = context;
        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Count and items are read from the subclass list on every call, so that list must not be
        // null.
        return getActionInfoList().size();
    }

    @Override
    public Object getItem(int i) {
        return getActionInfoList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShowFaultInfo showFaultInfo = getActionInfoList().get(i);
        // A fresh row is inflated on each call rather than reusing the view passed in.
        View itemLayout = mInflator.inflate(R.layout.item_current, null);
        TextView title = itemLayout.findViewById(R.id.itemDataTitle);
        TextView row = itemLayout.findViewById(R.id.itemDataRow);
        // The prefix is added here, so a code of 1234 shows as P1234.
        title.setText("P" + showFaultInfo.getCode());
        row.setText(showFaultInfo.getExplain());
        return itemLayout;
    }

    public abstract void toAction(ActionInfo actionInfo);

    public abstract List<ShowFaultInfo> getActionInfoList();
}
