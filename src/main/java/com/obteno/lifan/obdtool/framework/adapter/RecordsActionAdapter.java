/*
 * Shows a fixed list of record actions passed in at construction, one records_item row of icon and
 * title per entry, without click handling. A new row is inflated on every getView call.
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

public class RecordsActionAdapter extends BaseAdapter {
    private List<ActionInfo> actionInfoList;
    private LayoutInflater mInflator;
    private Context context;


    /**
     * The raw List is kept by reference, not copied. Its elements must be ActionInfo, since
     * getView reads them as such, and changes to the list appear once the adapter is notified.
     */
    public RecordsActionAdapter(Context context, List actionInfoList) {
        this.context = context;
        this.actionInfoList=actionInfoList;
        this.mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return actionInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return actionInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionInfo actionInfo=actionInfoList.get(position);
        View view=this.mInflator.inflate(R.layout.records_item,null);
        ImageView iv=view.findViewById(R.id.itemIcon);
        TextView tv=view.findViewById(R.id.itemData);
        iv.setImageResource(actionInfo.getIcon());
        tv.setText(actionInfo.getTitle());

        return view;
    }
}
