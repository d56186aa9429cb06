/*
 * Lists the record categories from RecordsActionEnums, and when one is tapped shows the files
 * returned by Engines in a second list. The tapped category only changes the action bar title;
 * every category loads the same file list. Each file can be shared as text/csv through a
 * FileProvider URI or deleted, and after a delete the list reloads.
 */
package com.obteno.lifan.obdtool.activity.ecu.records;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.enums.ecu.RecordsActionEnums;
import com.obteno.lifan.obdtool.framework.activity.BaseEcuAcitvity;
import com.obteno.lifan.obdtool.framework.adapter.HistoryListAdapter;
import com.obteno.lifan.obdtool.framework.adapter.RecordsActionAdapter;
import com.obteno.lifan.obdtool.services.Engines;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录: 数据流读取时记录的CSV文件
 */
public class HistoryRecordsActivity extends BaseEcuAcitvity {
    /**
     * Shows the categories; tapping one fills historyList.
     */
    ListView recordsList;
    ListView historyList;

    /**
     * Empty until the first category tap. showFiles then replaces the reference rather than
     * changing this list.
     */
    private List<File> fileList = new ArrayList<>();
    private HistoryListAdapter historyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_records);
        initUi();
    }

    private void initUi() {
        actionBar.setTitle(R.string.main_history);
        recordsList.setAdapter(new RecordsActionAdapter(mContext, RecordsActionEnums.getActionList()));
        recordsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionInfo actionInfo = (ActionInfo) parent.getItemAtPosition(position);
                Logger.e("历史记录: " + actionInfo.toString());
                actionBar.setTitle(actionInfo.getTitle());
                // The list is reloaded on every tap, so files added since the last tap appear.
                showFiles();
            }
        });
        historyListAdapter = new HistoryListAdapter(mContext) {
            @Override
            public void shareAction(File file) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/csv");
                // The authority is the package name plus ".fileprovider"; FileProvider throws
                // IllegalArgumentException if the file lies outside the paths configured for that
                // authority.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", file));
                // Grants the receiving app read access to the content URI; without it, the target
                // cannot open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, file.getName()));
            }

            @Override
            protected void deleteAction(File file) {
                // The delete result is only logged; the list reloads either way, so a failed
                // delete leaves the file shown.
                Logger.e("删除记录: " + file.getName() + " " + file.delete());
                showFiles();
            }

            @Override
            public List<File> getActionInfoList() {
                return fileList;
            }
        };
        historyList.setAdapter(historyListAdapter);
    }

    private void showFiles() {
        // The adapter reads the list through getActionInfoList, so swapping the reference and then
        // notifying is enough to refresh it.
        fileList = Engines.getInstance().getEngineFiles();
        historyListAdapter.notifyDataSetChanged();
    }
}
