/*
 * Base adapter for the ParamInfo entries from getParamInfoList, drawing each one as its
 * description above its value and unit; no click handler is attached to the rows.
 */
package com.obteno.lifan.obdtool.framework.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.ParamInfo;
import com.obteno.lifan.obdtool.core.enums.ecu.FrozenListEnums;

import java.util.List;

public abstract class BaseFrozenListAdapter extends BaseAdapter {

    private static final String TAG = "BaseFrozenListAdapter";

    private LayoutInflater mInflator;

    public BaseFrozenListAdapter(Context context) {
        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return getParamInfoList().size();
    }

    @Override
    public Object getItem(int i) {
        return getParamInfoList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated fresh each time, ignoring the recycled view argument.
        View itemLayout = mInflator.inflate(R.layout.item_frozen, null);
        TextView title = ButterKnife.findById(itemLayout, R.id.itemDataTitle);
        TextView row = ButterKnife.findById(itemLayout, R.id.itemDataRow);
        // Debug log of the display name for the entry's text; the string append turns a null name
        // into the text null, so Log.d always gets a String.
        Log.d("冻结帧单项",FrozenListEnums.getShowName(getParamInfoList().get(i).toString())+"");
        ParamInfo paramInfo = getParamInfoList().get(i);
        title.setText(paramInfo.getDesc());
        // Value and unit are joined with no separator, so 12.5 with unit "V" shows as 12.5V.
        row.setText(paramInfo.getValue() + paramInfo.getUnit());
        return itemLayout;
    }

    public abstract void toAction(ActionInfo actionInfo);

    public abstract List<ParamInfo> getParamInfoList();
}
