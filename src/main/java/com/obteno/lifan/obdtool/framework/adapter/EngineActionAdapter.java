/*
 * Concrete adapter over a list passed in at construction, showing each ActionInfo as an icon and a
 * title; it attaches no click handlers of its own.
 */
package com.obteno.lifan.obdtool.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.List;

public class EngineActionAdapter extends BaseAdapter {

    private Context context;
    private List<ActionInfo> actionInfoList;
    private LayoutInflater mInflator;

    public EngineActionAdapter(Context context, List actionInfoList) {
        this.context = context;
        // The list reference is kept as given, so later changes to it show once the adapter is
        // refreshed. The raw List parameter is unchecked, so every element must be an ActionInfo
        // or getView fails with ClassCastException.
        this.actionInfoList = actionInfoList;
        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return actionInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return actionInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ActionInfo actionInfo = actionInfoList.get(i);
        View itemLayout = mInflator.inflate(R.layout.engine_item, null);
        ImageView itemImage = itemLayout.findViewById(R.id.itemIcon);
        TextView itemTitle = itemLayout.findViewById(R.id.itemData);
        // getIcon is used as a drawable resource id.
        itemImage.setImageResource(actionInfo.getIcon());
        itemTitle.setText(actionInfo.getTitle());
        return itemLayout;
    }

}
