/*
 * Records engine readings as CSV rows while recording is on. setReadEngine switches recording and
 * drops the current file. The first saveEngine call after that creates a new timestamped file in
 * the app's external engines directory and writes the ECU standard's CSV header before the row.
 * Later calls append one row each to the same file.
 */
package com.obteno.lifan.obdtool.services;

import com.obteno.lifan.obdtool.core.domian.ParamInfo;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 发动机数据流记录: 读数开启时把每次读到的参数写入CSV文件
 */
public class Engines {

    private static final Engines instance = new Engines();

    /** 无效数据标记 */
    private static final int NOT_AVAILABLE = -1;

    private boolean readEngine = false;
    private File engineFile;

    public static Engines getInstance() {
        return instance;
    }

    public boolean isReadEngine() {
        return readEngine;
    }

    public void setReadEngine(boolean readEngine) {
        this.readEngine = readEngine;
        engineFile = null;
    }

    public int getNotAvailable() {
        return NOT_AVAILABLE;
    }

    public boolean isNotAvailable(int value) {
        return value == NOT_AVAILABLE;
    }

    public File getEngineDir() {
        return CWMUtils.getContext().getExternalFilesDir("engines");
    }

    /** 已记录的CSV文件 */
    public List<File> getEngineFiles() {
        // listFiles returns null when the directory is missing or can't be read, and an empty list
        // is returned in that case.
        File[] files = getEngineDir().listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    /**
     * 记录一次读数, 元素实际为ParamInfo
     */
    public void saveEngine(String standard, List<String> parameters) {
        if (!readEngine) {
            return;
        }
        try {
            StringBuilder line = new StringBuilder();
            if (engineFile == null) {
                // Gives a name such as nationaliii_ followed by 14 digits of local time and .csv.
                String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                engineFile = new File(getEngineDir(), standard + "_" + time + ".csv");
                line.append(StandardUtils.getEcuStandard().getCsvHeader()).append("\n");
            }
            // A value that contains a comma, a quote or a newline is put in quotes with its own
            // quotes doubled, so a"b becomes "a""b"; (?s) lets the pattern match past a newline.
            for (Object parameter : parameters) {
                String value = ((ParamInfo) parameter).getValue();
                // 含逗号、引号或换行的值加引号
                line.append(value.matches("(?s).*[,\"\n].*") ? "\"" + value.replace("\"", "\"\"") + "\"" : value).append(",");
            }
            // Replaces the comma after the last value with the line end.
            line.setCharAt(line.length() - 1, '\n');
            // Opens the file in append mode and closes it after each row; any failure is only
            // logged, and that reading is lost.
            try (FileWriter writer = new FileWriter(engineFile, true)) {
                writer.write(line.toString());
            }
        } catch (Exception e) {
            Logger.e("记录发动机数据失败: ", e);
        }
    }
}
