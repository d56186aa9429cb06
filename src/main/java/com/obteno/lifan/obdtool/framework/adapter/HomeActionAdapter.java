/*
 * Shows the home-screen actions as rows with an icon and a title. The subclass supplies the list
 * through getActionInfoList and handles taps in toAction. getCount and getView both read
 * getActionInfoList, so it should return the same list between calls, or an index can fall out of
 * range. getView reuses rows through a ViewHolder kept in the view's tag.
 */
package com.obteno.lifan.obdtool.framework.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.List;

/**
 * 首页面列表展示适配器.
 */
public abstract class HomeActionAdapter extends BaseAdapter {

    private final static String TAG = "HomeActionAdapter";
    private Context context;
    private LayoutInflater mInflator;

    public HomeActionAdapter(Context context) {
        this.context = context;
        this.mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * 获取某个item的Id
     *
     * @param i
     * @return
     */
    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids stay stable only while the list order stays
        // the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in the tag avoids repeating the findViewById lookups.
        if (view == null) {
            view = mInflator.inflate(R.layout.item_action, null);
            holder = new ViewHolder();
            holder.actionIcon = view.findViewById(R.id.action_icon);
            holder.actionTitle = view.findViewById(R.id.action_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ActionInfo actionInfo = getActionInfoList().get(i);
        holder.actionIcon.setImageResource(actionInfo.getIcon());
        holder.actionTitle.setText(actionInfo.getTitle());

        // The listener is set on every bind, not just when the row is inflated, so a recycled row
        // always reports the item it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAction(actionInfo);
                Log.i(TAG, "onClick: " + actionInfo.toString());
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView actionIcon;
        TextView actionTitle;
    }

    public abstract List<ActionInfo> getActionInfoList();


    public abstract void toAction(ActionInfo actionInfo);

}
