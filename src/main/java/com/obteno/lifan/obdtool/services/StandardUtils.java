/*
 * Creates the protocol implementation for each supported standard and keeps the current one in the
 * static BaseApplication.baseStandard field. The cache is filled lazily: getStandard() calls init,
 * which reads the standard name stored by Machines and maps it through StandardEnums to a new
 * instance. updateStandard writes the new name first and then rebuilds the cache from what was
 * stored. The typed getters cast the cached object to the ECU, meter or ABS base type and turn a
 * failed cast into ProtocolFailException.
 */
package com.obteno.lifan.obdtool.services;

import com.obteno.lifan.obdtool.core.domian.MachineInfo;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.core.exption.ProtocolFailException;
import com.obteno.lifan.obdtool.core.standard.BaseABSStandard;
import com.obteno.lifan.obdtool.core.standard.BaseEcuStandard;
import com.obteno.lifan.obdtool.core.standard.BaseMeterStandard;
import com.obteno.lifan.obdtool.core.standard.BaseStandard;
import com.obteno.lifan.obdtool.core.standard.impl.abs.BosABS;
import com.obteno.lifan.obdtool.core.standard.impl.ecu.DELPHI;
import com.obteno.lifan.obdtool.core.standard.impl.ecu.EOBD;
import com.obteno.lifan.obdtool.core.standard.impl.ecu.NationalIII;
import com.obteno.lifan.obdtool.core.standard.impl.ecu.NationalIV;
import com.obteno.lifan.obdtool.core.standard.impl.ecu.UAES;
import com.obteno.lifan.obdtool.core.standard.impl.meter.DefaultMeter;
import com.obteno.lifan.obdtool.framework.activity.BaseApplication;
import com.orhanobut.logger.Logger;

public class StandardUtils {

    private static final String TAG = "StandardUtils";


    /**
     * Once set, the cached object is reused until updateStandard replaces it; the machine record
     * read below only feeds the log line.
     */
    public static BaseStandard getStandard(){
        if (BaseApplication.baseStandard == null) {
            BaseApplication.baseStandard = init();
        }
        MachineInfo machineInfo = Machines.getLocalMachine();
        Logger.e("Machines 参数: " + machineInfo.toString());
        return BaseApplication.baseStandard;
    }
    /**
     * 获取协议标准
     */
    public static BaseStandard getStandard(String name){
        return getStandard(StandardEnums.getStandardEnums(name));
    }
    /**
     * Returns a new instance on every call; standards not listed fall back to NationalIV, whereas
     * a failed read in Machines.getStandard yields NationalIII. A null argument makes the switch
     * throw NullPointerException.
     */
    public static BaseStandard getStandard(StandardEnums standardEnums){
        BaseStandard baseStandard;
        switch (standardEnums) {
            case NationalIII:
                // 国三
                baseStandard = new NationalIII();
                break;
            case NationalIV:
                // 国四
                baseStandard = new NationalIV();
                break;
            case EOBD:
                // EOBD
                baseStandard = new EOBD();
                break;
            case DELPHI:
                // 电喷
                baseStandard = new DELPHI();
                break;
            case UAES:
                // 电喷
                baseStandard = new UAES();
                break;
            case ABS:
                // bos abs
                baseStandard = new BosABS();
                break;
            case METER:
                // meter
                baseStandard = new DefaultMeter();
                break;
            default:
                baseStandard = new NationalIV();
                break;
        }
        return baseStandard;
    }

    /**
     * 获取ECU协议标准
     */
    public static BaseEcuStandard getEcuStandard() throws ProtocolFailException {
        // If the cached object is not a BaseEcuStandard the cast throws; that, like any exception
        // from getStandard, is rethrown as ProtocolFailException.
        try{
            return (BaseEcuStandard)getStandard();
        }catch (Exception e){
            Logger.e("强制转ecu失败: ",e);
            throw new ProtocolFailException("协议异常");
        }
    }
    public static BaseMeterStandard getMeterStandard() throws ProtocolFailException {
        try{
            return (BaseMeterStandard)getStandard();
        }catch (Exception e){
            Logger.e("强制转ecu失败: ",e);
            throw new ProtocolFailException("协议异常");
        }
    }
    public static BaseABSStandard getAbsStandard() throws ProtocolFailException {
        try{
            return (BaseABSStandard)getStandard();
        }catch (Exception e){
            Logger.e("强制转ecu失败: ",e);
            throw new ProtocolFailException("协议异常");
        }
    }

    /**
     * 通过当前选择的协议名称判断是那个协议
     */
    public static BaseStandard init() {
        // Builds a new instance without touching the cache; callers decide whether to store it.
        String standardName = Machines.getStandard();
        Logger.e("当前协议名称: "+standardName);
        return getStandard(standardName);
    }
    /**
     * 更新协议
     */
    public static boolean updateStandard(String standard) {
        try {
            // Saving comes first so init below reads back the new name; if saving fails, the
            // cached protocol is left as it was and false is returned.
            boolean result = Machines.updateStandard(standard);
            if(result){
                BaseApplication.baseStandard = init();
                Logger.e("协议修改成功,当前协议名称: "+getStandard().getName());
                return true;
            }
        } catch (Exception e) {
            Logger.e("协议修改失败: ",e);
        }
        return false;
    }
}
