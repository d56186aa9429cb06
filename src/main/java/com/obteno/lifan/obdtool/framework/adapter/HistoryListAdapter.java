/*
 * Base adapter that lists the files from getActionInfoList by name, while subclasses handle
 * sharing and deletion. Rows are recycled through the view passed in, with a ViewHolder in the
 * view's tag caching the row's three child views. Tapping the row or the share icon calls
 * shareAction, and the delete icon calls deleteAction.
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

import com.obteno.lifan.obdtool.R;

import java.io.File;
import java.util.List;

public abstract class HistoryListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflator;
    private static final String TAG = "HistoryListAdapter";

    public HistoryListAdapter(Context context) {
        mContext = context;
        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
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
        ViewHolder viewHolder = null;
        View itemLayout = view;
        // Only a brand-new row is inflated and has its views looked up; a recycled row reuses the
        // holder stored in its tag, which assumes every row passed back was built by this method.
        if (view == null) {
            itemLayout = mInflator.inflate(R.layout.item_history, null);
            viewHolder = new ViewHolder();
            viewHolder.fileName = ButterKnife.findById(itemLayout, R.id.fileName);
            viewHolder.shareButton = ButterKnife.findById(itemLayout, R.id.shareButton);
            viewHolder.deleteButton = ButterKnife.findById(itemLayout, R.id.deleteButton);
            itemLayout.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemLayout.getTag();
        }
        // Final so the listeners below capture the file for this position.
        final File file = getActionInfoList().get(i);
        // A null or missing file blanks the row and removes all three listeners, since a recycled
        // row would otherwise keep the previous file's actions.
        if (file == null || !file.exists()) {
            viewHolder.fileName.setText("");
            viewHolder.deleteButton.setOnClickListener(null);
            itemLayout.setOnClickListener(null);
            viewHolder.shareButton.setOnClickListener(null);
            return itemLayout;
        }
        String fileName = file.getName();
        viewHolder.fileName.setText(fileName);
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAction(file);
            }
        });
        // Tapping anywhere on the row shares the file, just like the share icon.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAction(file);
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAction(file);
            }
        });
        return itemLayout;
    }

    public abstract void shareAction(File file);

    protected abstract void deleteAction(File file);

    public abstract List<File> getActionInfoList();

    /**
     * Holds the child views of one row so that recycled rows skip findById.
     */
    static class ViewHolder {
        TextView fileName;
        ImageView shareButton;
        ImageView deleteButton;
    }
}
