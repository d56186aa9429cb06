/*
 * Base adapter over two parallel string lists: getActionInfoList supplies keys whose display names
 * come from FrozenListEnums.getShowName, and getVlue supplies the value shown at the same index.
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
import com.obteno.lifan.obdtool.core.enums.ecu.FrozenListEnums;

import java.util.List;

public abstract class DetailInfoListAdapter extends BaseAdapter {

    private Context context;
    private static final String TAG = "DetailInfoListAdapter";
    private LayoutInflater mInflator;

    public DetailInfoListAdapter(Context context) {
        this.context = context;
        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from the key list alone, so getVlue must hold at least as many
        // entries or getView throws IndexOutOfBoundsException.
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
        // Inflated anew for each row, with the item_frozen layout that BaseFrozenListAdapter also
        // uses.
        View itemLayout = mInflator.inflate(R.layout.item_frozen, null);
        TextView title = itemLayout.findViewById(R.id.itemDataTitle);
        TextView row = itemLayout.findViewById(R.id.itemDataRow);
        title.setText(FrozenListEnums.getShowName(getActionInfoList().get(i).toString()));
        // Index i pairs this value with the key above; a null entry here throws
        // NullPointerException from toString.
        row.setText(getVlue().get(i).toString());
        return itemLayout;
    }

    public abstract void toAction(ActionInfo actionInfo);

    public abstract List<String> getActionInfoList();

    public abstract List<String> getVlue();
}
