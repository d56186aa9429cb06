/*
 * Test screen that shows the most recently modified file among Engines' engine files: its name, a
 * newline, then its whole content read as UTF-8. With no files it shows the nothing text; a read
 * error is logged and shows read_fail.
 */
package com.obteno.lifan.obdtool.activity.test;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.framework.activity.BaseAppActivity;
import com.obteno.lifan.obdtool.services.Engines;
import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 测试: 显示最近一次记录的发动机数据CSV文件
 */
public class CsvActivity extends BaseAppActivity {
    @BindView(R.id.csvText)
    TextView csvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csv);
        actionBar.setTitle(R.string.records_curve);
        File latest = null;
        for (File file : Engines.getInstance().getEngineFiles()) {
            // The strict > keeps the earlier-listed file when two share a modification time.
            if (latest == null || file.lastModified() > latest.lastModified()) {
                latest = file;
            }
        }
        if (latest == null) {
            csvText.setText(R.string.nothing);
            return;
        }
        try {
            // The whole file is read into one string before it is displayed.
            csvText.setText(latest.getName() + "\n" + Files.asCharSource(latest, Charsets.UTF_8).read());
        } catch (Exception e) {
            Logger.e("读取CSV文件失败: ", e);
            csvText.setText(R.string.read_fail);
        }
    }
}
