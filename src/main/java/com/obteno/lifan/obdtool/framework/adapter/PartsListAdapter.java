/*
 * Lists parts check entries by name, leaving the data and the tap response to a subclass. getView
 * inflates a new parts_item_list row on each call, sets its TextView to the PartsCodeInfo name,
 * and makes a tap pass that entry to toAction. getCount, getItem and getView all go through
 * getActionInfoList, so it should return the same list across one layout pass, or an index can
 * fall out of range.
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
import com.obteno.lifan.obdtool.core.domian.parts.PartsCodeInfo;

import java.util.List;

public abstract class PartsListAdapter extends BaseAdapter{

    private LayoutInflater mInflator;
    private Context mContext = null;

    public PartsListAdapter(Context context) {
        this.mContext = context;
        this.mInflator = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * 每个item的显示数量
     *
     * @return
     */
    @Override
    public int getCount() {
        return getActionInfoList().size();
    }

    /**
     * 获取某个item的数据
     *
     * @param i
     * @return
     */
    @Override
    public Object getItem(int i) {
        return getActionInfoList().get(i);
    }

    /**
     * 获取某个item的Id
     *
     * @param i
     * @return
     */
    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change if entries are inserted or reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final PartsCodeInfo actionInfo=getActionInfoList().get(i);

        view=this.mInflator.inflate(R.layout.parts_item_list,null);
        TextView tv=ButterKnife.findById(view,R.id.checkName);
        tv.setText(actionInfo.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAction(actionInfo);
            }
        });
        return view;
    }

    public  abstract List<PartsCodeInfo> getActionInfoList();

    public abstract void toAction(PartsCodeInfo partsCodeInfo);
}
