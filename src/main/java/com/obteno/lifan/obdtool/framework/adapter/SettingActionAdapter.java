/*
 * Builds a settings screen from a subclass-supplied list of ActionInfo, where each entry is either
 * a header or a setting row. getView picks the layout by getType(): type 0 gives a clickable row
 * showing the title and a value looked up through Machines by the entry's action. Any other type
 * gives a plain header title. Taps on setting rows hand the entry to toAction, while headers have
 * no listener.
 */
package com.obteno.lifan.obdtool.framework.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.services.Machines;

import java.util.List;

/**
 * 列表展示适配器.
 */
public abstract class SettingActionAdapter extends BaseAdapter {

    private final static String TAG = "SettingActionAdapter";
    private Context context;
    private LayoutInflater mInflator;

    public SettingActionAdapter(Context context) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new view and ignores the passed-in one. As a result, a recycled
        // setting row is never reused for a header or the other way round, even though
        // getViewTypeCount keeps its default single type.
        ViewHolder holder;
        ViewHeadHolder headHolder;
        final ActionInfo actionInfo = getActionInfoList().get(i);
         if(actionInfo.getType()==0){
             view = mInflator.inflate(R.layout.item_setting, null);
             holder = new ViewHolder();
             holder.actionTitle = view.findViewById(R.id.setting_action_name);
             holder.actionValue = view.findViewById(R.id.setting_action_value);
             view.setTag(holder);
             holder.actionTitle.setText(actionInfo.getTitle());
             // The value is fetched on every bind rather than cached, so redrawing the list shows
             // what Machines returns at that moment.
             holder.actionValue.setText(Machines.getLocalMachineParms(actionInfo.getAction()).toString());
             view.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     toAction(actionInfo);

                     Log.i(TAG, "onClick: " + actionInfo.toString());
                 }



             });
         }else {
             // Any non-zero type, such as 1, lands here, and header rows get no click listener.
             view = mInflator.inflate(R.layout.item_setting_header, null);
             headHolder=new ViewHeadHolder();
             headHolder.actionTitle = view.findViewById(R.id.setting_header_title);
             headHolder.actionTitle.setText(actionInfo.getTitle());
             view.setTag(headHolder);

         }

        return view;
    }

    class ViewHolder {
        TextView actionTitle;
        TextView actionValue;
    }
    class ViewHeadHolder {
        TextView actionTitle;

    }

    public abstract List<ActionInfo> getActionInfoList();


    public abstract void toAction(ActionInfo actionInfo);

}
