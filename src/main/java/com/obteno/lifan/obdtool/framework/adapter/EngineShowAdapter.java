/*
 * Base adapter for the engine data stream: subclasses provide ParamInfo entries, each shown as a
 * description beside its value and unit, and a tap on a row hands that entry to toAction.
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
import com.obteno.lifan.obdtool.core.domian.ParamInfo;

import java.util.List;

/**
 * 发动机数据流展示
 */
public abstract class EngineShowAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflator;


    public EngineShowAdapter(Context context) {
        this.context = context;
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
        // A new row is made on each call; the view argument for recycling is ignored.
        View itemLayout = mInflator.inflate(R.layout.item_engine_list, null);
        TextView engineTitle = ButterKnife.findById(itemLayout, R.id.engine_title_view);
        TextView engineValue = ButterKnife.findById(itemLayout, R.id.engine_value_view);

        // Final so the click listener below can capture it.
        final ParamInfo paramInfo = getParamInfoList().get(i);
        // A null entry still yields a row, but that row keeps the layout's default text and has no
        // click handler.
        if (paramInfo == null) {
            return itemLayout;
        }
        engineTitle.setText(paramInfo.getDesc());
        // No separator between value and unit: 3000 with unit "rpm" reads 3000rpm.
        engineValue.setText(paramInfo.getValue() + paramInfo.getUnit());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAction(paramInfo);
            }
        });
        return itemLayout;
    }

    public abstract void toAction(ParamInfo paramInfo);

    public abstract List<ParamInfo> getParamInfoList();
}
