/*
 * Provides static read and write access to the stored machine settings (language, Bluetooth
 * device, protocol standard, display units and Bluetooth history) by delegating to the same-named
 * class in the data package, which is why that class is written fully qualified. The methods that
 * change a setting load the current MachineInfo through getLocalMachine, change one or two fields
 * and write the whole object back through saveMachine. Because getLocalMachine never returns null,
 * callers chain getters on it directly, and most update methods catch exceptions and report
 * failure as false.
 */
package com.obteno.lifan.obdtool.services;

import android.util.Log;

import com.obteno.lifan.obdtool.core.domian.MachineInfo;
import com.obteno.lifan.obdtool.core.enums.LanguageEnums;
import com.obteno.lifan.obdtool.core.enums.MachineEnums;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.core.helper.StringHelper;
import com.orhanobut.logger.Logger;

public class Machines {

    private static final String TAG = "Machines";

    /**
     * Returns the stored MachineInfo and never null. If the data layer has no record, a default
     * MachineInfo is saved and read back once; if that still yields null or anything throws, a new
     * unsaved MachineInfo is returned, so changes to it persist only when passed to saveMachine.
     */
    public static MachineInfo getLocalMachine() {
        MachineInfo result = null;
        try {
            result = com.obteno.lifan.obdtool.data.Machines.getLocalMachine();
            if (result == null) {
                saveMachine(new MachineInfo());
                result = com.obteno.lifan.obdtool.data.Machines.getLocalMachine();
            }
            if (result == null) {
                result = new MachineInfo();
            }
        } catch (Exception e) {
            // Exceptions are swallowed without logging; the caller just receives a default object.
            if (result == null) {
                result = new MachineInfo();
            }
        } finally {
            if (result == null) {
                result = new MachineInfo();
            }
        }
        return result;
    }

    /**
     * Returns the current Bluetooth MAC, or an empty string when StringHelper treats the stored
     * value as empty.
     */
    public static String getMac() {
        MachineInfo machineInfo = Machines.getLocalMachine();
        String mac = "";
        if (machineInfo != null && !StringHelper.getInstance()
                                                .isEmpty(machineInfo.getBluetoothMac())) {
            mac = machineInfo.getBluetoothMac();
        }
        return mac;
    }

    /**
     * Same empty-string fallback as getMac, applied to the MAC saved by updateBluetoothHistory.
     */
    public static String getHistoryMac() {
        MachineInfo machineInfo = Machines.getLocalMachine();
        String mac = "";
        if (machineInfo != null && !StringHelper.getInstance()
                                                .isEmpty(machineInfo.getHistoryBluetoothMac())) {
            mac = machineInfo.getHistoryBluetoothMac();
        }
        return mac;
    }

    /**
     * Returns the standard saved alongside the Bluetooth history, or an empty string when that
     * value is empty.
     */
    public static String getHistoryStandard() {
        MachineInfo machineInfo = Machines.getLocalMachine();
        String standard = "";
        if (machineInfo != null && !StringHelper.getInstance()
                                                .isEmpty(machineInfo.getHistoryStandard())) {
            standard = machineInfo.getHistoryStandard();
        }
        return standard;
    }

    /**
     * This setter has no try/catch of its own, but failures inside saveMachine still come back as
     * false because saveMachine catches them.
     */
    public static boolean setMachineLanguage(String language) {
        MachineInfo mi = getLocalMachine();
        mi.setLanguage(language);
        return saveMachine(mi);
    }

    /**
     * A null argument is replaced by a fresh default MachineInfo before writing; any exception
     * from the data layer is logged and turned into false.
     */
    public static boolean saveMachine(MachineInfo machineInfo) {
        try {
            if (machineInfo == null) {
                machineInfo = new MachineInfo();
            }
            return com.obteno.lifan.obdtool.data.Machines.saveMachine(machineInfo);
        } catch (Exception e) {
            Logger.e("保存机器配置: ", e);
        }
        return false;
    }

    /**
     * Maps a settings menu name to the value shown beside it: the language's display name, the
     * Bluetooth device name, the standard's title or a unit string. When the name matches no
     * MachineEnums entry, or one outside the handled cases, the menu name itself is returned.
     */
    public static Object getLocalMachineParms(String menuName) {
        Object parm = menuName;
        MachineInfo mi = getLocalMachine();
        if (mi == null) {
            return parm;
        }
        MachineEnums machineEnums = MachineEnums.getMachineEnums(menuName);
        if (machineEnums == null) {
            return parm;
        }
        switch (machineEnums) {
            case Language:
                Log.d(TAG, "toAction: 语言选择");
                parm = LanguageEnums.getName(mi.getLanguage());
                break;
            case Bluetooth:
                Log.d(TAG, "toAction2: 蓝牙");
                parm = mi.getBluetoothName();
                break;
            case Standard:
                Log.d(TAG, "toAction: 协议");
                parm = StandardEnums.getTitle(mi.getStandard());
                break;
            case TemperatureUnit:
                Log.d(TAG, "toAction: 温度单位");
                parm = mi.getTemperatureUnit();
                break;
            case TorqueUnit:
                Log.d(TAG, "toAction: 扭矩单位");
                parm = mi.getTorqueUnit();
                break;
            case HorsepowerUnit:
                Log.d(TAG, "toAction: 马力单位");
                parm = mi.getHorsepowerUnit();
                break;
            case PressureUnit:
                Log.d(TAG, "toAction: 压力单位");
                parm = mi.getPressureUnit();
                break;
            default:
                Logger.e("toAction: 当前动作无效");
                break;
        }
        return parm;
    }

    public static boolean updateMachineTimeUnit(int index) {
        return true;
    }

    /**
     * Falls back to the simplified Chinese value only when reading throws; a stored null or empty
     * language is returned as is.
     */
    public static String getLanguage() {
        try {
            return getLocalMachine().getLanguage();
        } catch (Exception e) {
            Logger.e("获取机器语言: ", e);
            return LanguageEnums.SIMPLIFIED_CHINESE.getValue();
        }
    }

    /**
     * StandardUtils.init relies on this value, so a failed read here selects the National III
     * protocol.
     */
    public static String getStandard() {
        try {
            Logger.e("获取机器的协议成功: " + getLocalMachine().getStandard());
            return getLocalMachine().getStandard();
        } catch (Exception e) {
            Logger.e("获取机器的协议失败: ", e);
            return StandardEnums.NationalIII.getValue();
        }
    }

    public static boolean updateTemperature(String unit) {
        try {
            MachineInfo mi = getLocalMachine();
            mi.setTemperatureUnit(unit);
            return saveMachine(mi);
        } catch (Exception e) {
            Logger.e("更新温度单位: ", e);
            return false;
        }
    }

    public static boolean updateTorque(String unit) {
        try {
            MachineInfo mi = getLocalMachine();
            mi.setTorqueUnit(unit);
            return saveMachine(mi);
        } catch (Exception e) {
            Logger.e("更新扭矩单位: ", e);
            return false;
        }
    }

    public static boolean updateBluetooth(String name, String mac) {
        try {
            MachineInfo mi = getLocalMachine();
            mi.setBluetoothName(name);
            mi.setBluetoothMac(mac);
            return saveMachine(mi);
        } catch (Exception e) {
            Logger.e("更新蓝牙: ", e);
            return false;
        }
    }

    /**
     * Copies the current Bluetooth MAC and standard into the history fields, so getHistoryMac and
     * getHistoryStandard later return this pairing; failures return false without logging.
     */
    public static boolean updateBluetoothHistory() {
        try {
            MachineInfo mi = getLocalMachine();
            return updateBluetoothHistory(mi.getBluetoothMac(), mi.getStandard());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean updateBluetoothHistory(String mac, String standard) {
        try {
            MachineInfo mi = getLocalMachine();
            mi.setHistoryBluetoothMac(mac);
            mi.setHistoryStandard(standard);
            return saveMachine(mi);
        } catch (Exception e) {
            Logger.e("更新蓝牙: ", e);
            return false;
        }
    }

    /**
     * Only persists the name; the cached protocol object is rebuilt only when
     * StandardUtils.updateStandard is used instead.
     */
    public static boolean updateStandard(String standardEnums) {
        try {
            MachineInfo mi = getLocalMachine();
            mi.setStandard(standardEnums);
            return saveMachine(mi);
        } catch (Exception e) {
            Logger.e("更新协议: ", e);
            return false;
        }
    }

    public static boolean updateHorsePower(String unit) {
        try {
            MachineInfo mi = getLocalMachine();
            mi.setHorsepowerUnit(unit);
            return saveMachine(mi);
        } catch (Exception e) {
            Logger.e("更新马力单位: ", e);
            return false;
        }
    }

    public static boolean updatePressure(String unit) {
        try {
            MachineInfo mi = getLocalMachine();
            mi.setPressureUnit(unit);
            return saveMachine(mi);
        } catch (Exception e) {
            Logger.e("更新压力单位: ", e);
            return false;
        }
    }
}
