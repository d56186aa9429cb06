/*
 * Shows actions as rows with an optional icon and a title. The list and the tap response come from
 * a subclass through getActionInfoList and toAction. Each getView call inflates a new item_list
 * row, loads the icon with Glide, and wires a click that passes the row's ActionInfo to toAction.
 */
package com.obteno.lifan.obdtool.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.List;

/**
 * 列表展示适配器.
 */
public abstract class ListActionAdapter extends BaseAdapter {

    private LayoutInflater mInflator;
    private Context mContext;


    public ListActionAdapter(Context context) {
        this.mContext = context;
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
        // Reads from getActionInfoList on every call, so it follows whatever list the subclass
        // returns at that moment.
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

        final ActionInfo actionInfo=getActionInfoList().get(i);

        view=this.mInflator.inflate(R.layout.item_list,null);
        ImageView iv=ButterKnife.findById(view,R.id.itemIcon);
        TextView tv=ButterKnife.findById(view,R.id.itemData);

        // An icon id below 1 means no icon; for example, getIcon() returning 0 hides the image.
        // Because the row is freshly inflated, the visible case needs no reset.
        if(actionInfo.getIcon()<1){

            iv.setVisibility(View.GONE);
        }else{

            // Glide loads the drawable resource id asynchronously, tied to the lifecycle of this
            // Context.
            Glide.with(mContext).load(actionInfo.getIcon()).into(iv);
        }

        tv.setText(actionInfo.getTitle());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 toAction(actionInfo);
            }
        });
        return view;
    }

    public abstract List<ActionInfo>  getActionInfoList();


    public abstract void  toAction(ActionInfo actionInfo);
}
