/*
 * Saved device configuration. Every field starts as an empty string, so new MachineInfo() is the
 * blank state that SettingActivity saves on clear-data.
 */
package com.obteno.lifan.obdtool.core.domian;

import lombok.Data;

/**
 * 本机配置信息(fastjson保存)
 **/
@Data
public class MachineInfo {
    private String language = "";
    private String bluetoothName = "";
    private String bluetoothMac = "";
    private String standard = "";
    private String historyBluetoothMac = "";
    private String historyStandard = "";
    private String temperatureUnit = "";
    private String torqueUnit = "";
    private String horsepowerUnit = "";
    private String pressureUnit = "";
}
