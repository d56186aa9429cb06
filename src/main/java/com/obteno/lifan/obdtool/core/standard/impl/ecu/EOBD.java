/*
 * Speaks the EOBD diagnostic protocol over a Bluetooth link. It supplies request strings for the
 * handshake, fault reads, fault clearing, engine-parameter reads and freeze-frame reads, and turns
 * the upper-cased hex replies into results delivered through the BleLifanResponse callbacks.
 * notify is the entry point for raw replies: it splits off clear-fault echoes, classifies each
 * piece by regex against NotifyCommand, EngineSurpport and FrozenSurpport, and hands it to a
 * matching *Response method. Engine and freeze-frame reads are chains: each reply is stored in
 * engineInfoList or frozenInfoList under its enum index, and the next request is issued through
 * onNextRead until the last index triggers parsing of the whole map into ParamInfo values.
 * currentEngineIndex is shared between notify and the engine chain so that an error reply can be
 * filed under the slot being read.
 */
package com.obteno.lifan.obdtool.core.standard.impl.ecu;

import android.util.Log;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.FaultInfo;
import com.obteno.lifan.obdtool.core.domian.ParamInfo;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.core.helper.HexUtils;
import com.obteno.lifan.obdtool.core.helper.StringHelper;
import com.obteno.lifan.obdtool.core.helper.TypeHelper;
import com.obteno.lifan.obdtool.core.helper.ValidateHelper;
import com.obteno.lifan.obdtool.core.standard.BaseEcuStandard;
import com.obteno.lifan.obdtool.core.standard.enums.ecu.EcuFaultCode;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanResponse;
import com.obteno.lifan.obdtool.services.Engines;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.orhanobut.logger.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * reservedStr, clearReserved, checkErrorCommand and readDownTimeResponse are used here but not
 * declared, so they come from BaseEcuStandard. The two maps and currentEngineIndex keep their
 * contents across calls: entries are overwritten by index on each read sequence, and nothing in
 * this class clears the maps.
 */
public class EOBD extends BaseEcuStandard {

    private static final String TAG = "EOBD";
    /**
     * 序列ID
     */
    private static final long serialVersionUID = 8318931423216103116L;
    /**
     * 读取当前故障(闭环诊断)
     */
    private final int READ_CURRENT_FAULT_MSG = 0x01;
    /**
     * 读取历史故障(闭环诊断)
     */
    private final int READ_HISTORY_FAULT_MSG = 0x02;
    /**
     * 下线时间
     */
    private final String downTime = "8211F11A9937";
    /**
     * 回复出错的ECU指令
     */
    private final String errorECU = "^[A-Za-z0-9]{2}F1117F[A-Za-z0-9]{6}";
    /**
     * 读取发动机参数信息每条命令返回的集合
     */
    private Map<Integer, String> engineInfoList = Maps.newHashMap();
    /**
     * 读取冻结帧每条命令返回的集合
     */
    private Map<Integer, String> frozenInfoList = Maps.newHashMap();
    /**
     * 当前读取的集合下标
     */
    private int currentEngineIndex = 0;

    /**
     * Starts with empty reply maps and currentEngineIndex 0 from the field initializers.
     */
    public EOBD() {

    }

    /**
     * These are fixed settings reported to the base class: keep-alive on, a countdown interval of
     * 5000 and an engine read interval of 5500.
     */
    @Override
    public boolean isKeepHeart() {
        return true;
    }

    @Override
    public long getCountDownInterval() {
        return 5000L;
    }

    @Override
    public Integer getReadEngineIntervalTime() {
        return 5500;
    }

    /**
     * Separates a clear-history-fault echo from whatever else arrived in the same notification.
     * find locates the first match anywhere in the string, and that text goes first in the list.
     * replaceAll then removes every occurrence, and the remainder is added as one entry only if it
     * is non-empty. Example: an echo followed by a fault reply yields two entries, echo first. A
     * string with no echo yields itself alone, and a string that is only an echo yields one entry.
     */
    @Override
    public List<String> splitCommand(String command) {

        List<String> list = new ArrayList<>();

        Matcher cleanHistoryFault = Pattern.compile(NotifyCommand.CleanHistoryFault.getCommand()).matcher(command);
        if (cleanHistoryFault.find()) {
            list.add(cleanHistoryFault.group());
            command = command.replaceAll(NotifyCommand.CleanHistoryFault.getCommand(), "");
        }

        if (command.length() >= 1) {
            list.add(command);
        }

        return list;
    }

    /**
     * Each piece is classified in a fixed order, where the first matching branch wins and continue
     * moves on to the next piece. Empty input is rejected with code -1 before any splitting.
     */
    @Override
    public void notify(String command, BleLifanLongResponse notify) {
        //判断为空,或者长度小于0
        if (StringHelper.getInstance().isEmpty(command)) {
            notify.onError(-1, "字符串长度出错");
            return;
        }

        // Upper-casing is required because the reply patterns contain upper-case literals such as
        // F1, 7F and 410B, while EngineSurpport codes like 0b are written in lower case.
        command = command.toUpperCase();
        List<String> commands = splitCommand(command);

        for (String cmd : commands) {

            if (Strings.isNullOrEmpty(cmd)) {
                continue;
            }

            //处理返回的蓝牙命令
            if (checkErrorCommand(cmd, notify)) {
                // checkErrorCommand belongs to the base class. When it flags a piece, the caller
                // gets code -2 and that piece is dropped, but later pieces are still handled.
                Logger.e("校验和出错:返回串"  + command);
                notify.onError(-2, "校验和出错");
                continue;
            } else if (ValidateHelper.getInstance().match(NotifyCommand.ErrorNotify.getCommand(), cmd)) {
                // During an engine read, an error reply counts as the answer for the parameter
                // currently being requested. It is stored under currentEngineIndex and the chain
                // advances, so an unsupported parameter does not stall the sequence. The parsers
                // later recognise it through isErrorNotify and report not-available. Outside an
                // engine read the same reply becomes error -9.
                if (Engines.getInstance().isReadEngine()) {
                    Logger.e("读取当前发动机参数命令: 读取第" + currentEngineIndex + "条错误的命令" + cmd);
                    engineInfoList.put(currentEngineIndex, cmd);
                    // readPartEngineInfoResponse accepts this reply because the
                    // EngineSurpport.ErrorNotify entry makes isMatches true for the error layout,
                    // and the index passed here is the non-negative slot being read.
                    readPartEngineInfoResponse(currentEngineIndex, cmd, notify);
                    continue;
                } else {
                    notify.onError(-9, CWMUtils.getString(R.string.no_support_protocol));
                    continue;
                }
            } else if (ValidateHelper.getInstance().match(NotifyCommand.StartCommunication.getCommand(), cmd)) {
                Logger.e("启动通信,开始握手,返回串:" + command);
                // A handshake reply only triggers the callback here; startCommunicationResponse is
                // a separate path.
                notify.onStartCommunication();
                continue;
            } else if (cmd.matches(NotifyCommand.CleanHistoryFault.getCommand())) {
                Logger.e("清除历史故障,不处理,返回串:" + command);
                commands.remove(NotifyCommand.CleanHistoryFault.getCommand());
                continue;
            } else if (!NotifyCommand.validateCommand(cmd)) {

                if (cmd.equals(reservedStr)) {
                    Logger.e("和保留串相同,不处理(其它),返回串:" + cmd);
                    continue;
                } else if (command.length() >= 1) {
                    //组合两个返回串
                    cmd = reservedStr + cmd;
                    clearReserved();
                }
            }

            // From here on, full-string matches choose the handler. The NoRead patterns, which
            // require an all-zero payload, are tested before ReadCurrentFault and ReadHistoryFault
            // because those broader patterns would also match an empty fault reply.
            if (cmd.matches(NotifyCommand.ReadEngineInfo.getCommand())) {
                Logger.e("读取发动机参数命令,返回串:" + cmd);
                readEngineInfoResponse(cmd, notify);
                continue;
            } else if (cmd.matches(NotifyCommand.NoReadCurrentFault.getCommand())) {
                readNoCurrentFaultResponse(cmd, notify);
                continue;
            } else if (cmd.matches(NotifyCommand.ReadCurrentFault.getCommand())) {
                Logger.e("读取当前故障命令,返回串:" + cmd);
                readCurrentFaultResponse(cmd, notify);
                continue;
            } else if (cmd.matches(NotifyCommand.NoReadHistoryFault.getCommand())) {
                readNoHistoryFaultResponse(cmd, notify);
                continue;
            } else if (cmd.matches(NotifyCommand.ReadHistoryFault.getCommand())) {
                Logger.e("读取历史故障命令,返回串:" + cmd);
                readHistoryFaultResponse(cmd, notify);
                continue;
            } else if (EngineSurpport.isMatches(cmd)) {
                Logger.e("发动机参数命令返回串:" + cmd);
                // isMatches and getIndex walk the same patterns in the same order, so index is
                // only null when isMatches was false. An error-shaped piece reaching this point
                // gets -1 from the ErrorNotify entry, and readPartEngineInfoResponse ignores it.
                // The null guard returns from notify, so any remaining pieces would be dropped.
                Integer index = EngineSurpport.getIndex(cmd);
                if (index == null) return;
                engineInfoList.put(index, cmd);
                readPartEngineInfoResponse(index, cmd, notify);
                continue;
            } else if (cmd.matches(NotifyCommand.ReadFrozen.getCommand())) {
                Logger.e("读取冻结帧返回:" + cmd);
                readFreezeFrameResponse(cmd, notify);
                continue;
            } else if (FrozenSurpport.isMatches(cmd)) {
                Logger.e("冻结帧每条命令返回串:" + cmd);
                // The reply is stored under its FrozenSurpport index. readPartFreezeFrameResponse
                // then recomputes the same index from the reply itself rather than using a shared
                // counter.
                Integer index = FrozenSurpport.getIndex(cmd);
                if (index == null) return;
                frozenInfoList.put(index, cmd);
                readPartFreezeFrameResponse(cmd, notify);
                continue;
            } else if (cmd.matches(errorECU)) {
                //不支持读取冻结帧,发送广播给主页,关闭读取冻结帧参数
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.send.readfreezeframe.error");
                // A reply of the errorECU shape stops freeze-frame reading through an app-wide
                // broadcast instead of through the callback.
                continue;
            } else if (cmd.startsWith("8AF1115A99") || cmd.startsWith(downTime)) {
                // Replies starting with either prefix are handed to the base class's
                // readDownTimeResponse.
                readDownTimeResponse(cmd, notify);
                continue;
            } else {
                // Unclassified pieces are only logged; the caller receives no callback for them.
                Logger.e("读取当前故障命令(其它),返回串:" + cmd);
                Logger.e("其它串: " + cmd);
            }
        }
    }

    @Override
    public String startCommunicationCommand() {
        return Command.StartCommunication.getCommand();
    }

    @Override
    public String startCommunicationNotify() {
        return NotifyCommand.StartCommunication.getCommand();
    }

    /**
     * The success payload is the StartCommunication pattern string itself, not the reply text.
     */
    @Override
    public void startCommunicationResponse(String command, BleLifanResponse notify) {
        if (!command.matches(NotifyCommand.StartCommunication.getCommand())) {
            notify.onError(-1, "蓝牙串解析失败");
        } else {

            if (notify != null) {
                notify.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.success.startcommunicationbtn",
                        NotifyCommand.StartCommunication.getCommand());
            }
        }
    }

    /**
     * No separate wait reply is defined. Waiting re-sends the start command, and the wait response
     * does nothing.
     */
    @Override
    public String waitCommunicationNotify() {
        return "";
    }

    @Override
    public String waitCommunicationCommand() {
        return startCommunicationCommand();
    }

    @Override
    public void waitCommunicationResponse(String command, BleLifanResponse notify) {

    }

    @Override
    public String readCurrentFaultCommand() {
        return Command.ReadCurrentFault.getCommand();
    }

    /**
     * notify calls this only after the NoReadCurrentFault pattern has matched, so the else branch
     * is the normal path. It sends a success broadcast with a null payload, meaning there are no
     * current faults. Exceptions, such as a null command, are reported as -1.
     */
    @Override
    protected void readNoCurrentFaultResponse(String command, BleLifanLongResponse notify) {

        try {
            if (!command.matches(NotifyCommand.NoReadCurrentFault.getCommand())) {
                notify.onError(-3, "蓝牙串解析失败3");
            } else {
                //发送无当前故障广播
                notify.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault", null);
            }
        } catch (Exception e) {
            Logger.e("蓝牙串解析失败5: ", e);
            if (notify != null) {
                notify.onError(-1, "蓝牙串解析失败5");
            }
        }
    }

    /**
     * Turns a current-fault reply into a FaultInfo. Codes go into a HashSet, so duplicates
     * collapse and their order in the result does not follow the reply.
     */
    @Override
    public void readCurrentFaultResponse(String command, BleLifanLongResponse notify) {

        try {
            if (!command.matches(NotifyCommand.ReadCurrentFault.getCommand())) {
                notify.onError(-1, "没有想要的命令");
            }

            Set<String> faultCodeList = Sets.newHashSet();
            //EC07800001EE 传值切割
            String faultCodeStr = command.substring(8, command.length() - 2);
            int length = faultCodeStr.length();
            // The payload is read in four-character codes and reading stops at the first 0000.
            // Example: payload 012304560000 gives the codes 0123 and 0456.
            for (int index = 0; index < length; index += 4) {

                String faultCode = StringHelper.getInstance().subString(faultCodeStr, index, 4);
                if ("0000".equals(faultCode)) {
                    break;
                }
                faultCodeList.add(faultCode);
            }

            // analyticParameter returns null for an empty set, so the payload can be null.
            notify.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault",
                    analyticParameter(faultCodeList));

        } catch (Exception e) {
            if (notify != null) {
                notify.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    @Override
    public String readHistoryFaultCommand() {
        return Command.ReadHistoryFault.getCommand();
    }

    /**
     * Same scheme as readNoCurrentFaultResponse, for the history pattern, which has 43 where the
     * current-fault pattern has 47.
     */
    @Override
    protected void readNoHistoryFaultResponse(String command, BleLifanLongResponse notify) {
        try {
            if (!command.matches(NotifyCommand.NoReadHistoryFault.getCommand())) {
                notify.onError(-3, "蓝牙串解析失败3");
            } else {
                //发送无历史故障广播
                notify.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault", null);
            }
        } catch (Exception e) {
            Logger.e("蓝牙串解析失败5: ", e);
            if (notify != null) {
                notify.onError(-1, "蓝牙串解析失败5");
            }
        }
    }

    /**
     * 读取历史故障返回数据处理
     * @param command 返回的字符串
     */
    @Override
    public void readHistoryFaultResponse(String command, BleLifanLongResponse notify) {

        try {
            // A non-matching reply returns right after reporting -3. Parsing then follows the
            // current-fault steps: eight leading and two trailing characters are removed, and
            // four-character codes are collected into a set until 0000.
            if (!command.matches(NotifyCommand.ReadHistoryFault.getCommand())) {
                notify.onError(-3, "蓝牙串解析失败");
                return;
            }

            //EC07800001EE 传值切割
            String faultCodeStr = command.substring(8, command.length() - 2);
            Set<String> faultCodeList = Sets.newHashSet();

            int length = faultCodeStr.length();
            for (int index = 0; index < length; index += 4) {

                String faultCode = StringHelper.getInstance().subString(faultCodeStr, index, 4);
                if ("0000".equals(faultCode)) {
                    break;
                }
                faultCodeList.add(faultCode);
            }

            notify.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault",
                    analyticParameter(faultCodeList));

        } catch (Exception e) {
            if (notify != null) {
                notify.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    @Override
    public String cleanHistoryFaultCommand() {
        return Command.CleanHistoryFault.getCommand();
    }

    /**
     * On success the reply string itself is echoed as the payload. A null notify is tolerated on
     * both branches.
     */
    @Override
    public void cleanHistoryFaultResponse(String command, BleLifanResponse notify) {

        if (command.matches(NotifyCommand.CleanHistoryFault.getCommand())) {
            if (notify != null) {
                notify.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault", command);
            }
        } else {
            if (notify != null) {
                notify.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    @Override
    public String readEngineInfoCommand() {
        return Command.ReadEngineInfo.getCommand();
    }

    /**
     * The reply to the initial engine request is not parsed. It only starts the parameter chain at
     * slot 0.
     */
    @Override
    public void readEngineInfoResponse(String command, BleLifanLongResponse notify) {
        if (!command.matches(NotifyCommand.ReadEngineInfo.getCommand())) {
            notify.onError(-3, "蓝牙串解析失败");
        } else {
            readPartEngineInfo(notify);
        }
    }

    /**
     * Advances the engine chain. Only replies in an EngineSurpport layout with a non-negative
     * index are accepted. Slot 10 (SurpportOBDType) is the last one: currentEngineIndex returns to
     * 0, and the whole engineInfoList is parsed and broadcast, or error -1 is sent if no
     * parameters came out. Any other slot i moves to i+1. For example, a reply for slot 4 (speed)
     * triggers the slot-5 ignition request.
     */
    public void readPartEngineInfoResponse(Integer index, String response, BleLifanLongResponse notify) {

        if (!EngineSurpport.isMatches(response)) {
            return;
        }

        if (index == null || index < 0) {
            return;
        }

        if (EngineSurpport.SurpportOBDType.getIndex().equals(index)) {
            //归零
            currentEngineIndex = 0;

            // The map is parsed as a whole, and the parser returns whatever entries it built
            // before any exception.
            List<ParamInfo> params = analyticEngineInfoParameter(engineInfoList);
            Log.d("冻结帧每条命令返回串冻结帧测试", params.toString());
            if (params != null && params.size() > 0) {
                Logger.e("读取当前发动机参数命令: " + params.toString());
                if (notify != null) {
                    notify.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo", params);
                }
            } else if (notify != null) {
                notify.onError(-1, "读取当前发动机参数故障");
            }

        } else {
            Logger.e("读取当前发动机参数命令: 读取第" + response);
            Logger.e("读取当前发动机参数命令: 读取第" + index + "条命令");
            // currentEngineIndex has to move before the request goes out, because notify files an
            // error reply to that request under this index.
            currentEngineIndex = index + 1;
            Logger.e("读取当前发动机参数命令: 读取第" + "currentEngineIndex" + currentEngineIndex);
            readPartEngineInfo(currentEngineIndex, notify);
        }
    }

    /**
     * 读取发动机 水温,进气压力,发动机转速,点火提前角,空气温度,节气门开度,氧传感器位置,故障灯状态,失火缸号
     *
     * @param notify 蓝牙返回接口
     */
    private void readPartEngineInfo(BleLifanLongResponse notify) {
        //从第一条命令开始读取
        readPartEngineInfo(0, notify);
    }

    /**
     * Looks up the request for the given slot. An index with no entry (11 or above) or an empty
     * command (the ErrorNotify entry at -1) ends the chain with only a log line and no callback.
     * Otherwise onNextRead hands the request to the caller to send.
     */
    private void readPartEngineInfo(Integer index, BleLifanLongResponse notify) {

        //读取发动机参数每条命令返回串读取命令
        String command = EngineSurpport.getCommand(index);

        if (Strings.isNullOrEmpty(command)) {
            Logger.e("发动机参数每条命令返回串读取命令,不支持的条数: " + index);
            return;
        }

        Logger.e("发动机参数每条命令返回串读取命令: " + command);
        notify.onNextRead(command);
    }

    /**
     * 根据发动机参数解析返回的参数
     *
     * @param codeList 发动机参数
     * @return 返回解析后的参数
     */
    @Override
    public List<ParamInfo> analyticEngineInfoParameter(Map<Integer, String> codeList, String param) {

        // Reads slots by EngineSurpport index: 0 lamp, 1 both cylinder bytes, 2 water temperature,
        // 3 intake pressure, 4 speed, 5 ignition, 6 air temperature, 7 throttle, 8 oxygen
        // position, 9 oxygen voltage, 10 OBD type. Numeric values are rounded to two decimals with
        // Math.round(x*100)/100. The twelve entries follow the getCsvHeader columns in order. Any
        // exception stops the build, and the list returned holds what was added so far.
        List<ParamInfo> list = Lists.newArrayList();

        try {
            Log.d("codeList列表", codeList.toString());
            int faultLamp = faultlight(codeList.get(0));//故障灯
            int cylinder = cylinder(codeList.get(1));
            int cylinder2 = cylinder2(codeList.get(1));

            //水温
            double water = Math.round(engineTemperature(codeList.get(2)) * 100);//发动机温度
            // Example: raw byte 0x7B gives 123-40 = 83. Rounding yields 8300, and 83.0 is passed
            // to doubleToString.
            String waterTemperature = TypeHelper.getInstance().doubleToString(water / 100.0);
            String waterTemperatureTitle = CWMUtils.getString(R.string.water_temperature);
            list.add(new ParamInfo("waterTemperature",
                    waterTemperature, waterTemperatureTitle, "℃"));

            //进气压力
            double pae = Math.round(pressure(codeList.get(3), 10) * 100);
            // Pressure is the raw byte in kPa: 0x64 gives 100.
            String intakePressure = TypeHelper.getInstance().doubleToString(pae / 100.0);
            String intakePressureTitle = CWMUtils.getString(R.string.intake_pressure);
            list.add(new ParamInfo("intakePressure", intakePressure,
                    intakePressureTitle, "kpa"));

            //发动机转速
            int engineSpeed = engineSpeed(codeList.get(4), 10);//发动机转速
            // Example: data bytes 1AF8 give 6904/4 = 1726 rpm.
            String engineSpeedText = TypeHelper.getInstance().doubleToString(engineSpeed);
            String engineSpeedTitle = CWMUtils.getString(R.string.engine_speed);
            list.add(new ParamInfo("engineSpeed", engineSpeedText,
                    engineSpeedTitle, "rpm"));

            //点火提前角
            double ignitionAdvance1 = Math.round(ignition(codeList.get(5), 10) * 100);//点火提前角
            // Example: byte 0x90 gives (144-128)/2 = 8 degrees, and bytes below 0x80 give negative
            // angles.
            double ignitionAdvance = ignitionAdvance1 / 100.0;
            String ignitionAdvanceText = TypeHelper.getInstance().doubleToString(ignitionAdvance);
            String ignitionAdvanceTitle = CWMUtils.getString(R.string.ignition_advance_angle);
            list.add(new ParamInfo("ignitionAdvance", ignitionAdvanceText,
                    ignitionAdvanceTitle, "°"));

            //空气温度
            double airTemperature1 = Math.round(engineTemperature(codeList.get(6)) * 100);
            // Air temperature reuses engineTemperature, so it follows the same A-40 rule and reads
            // the same byte position.
            double airTemperature = airTemperature1 / 100.0;
            String airTemperatureText = TypeHelper.getInstance().doubleToString(airTemperature);
            String airTemperatureTitle = CWMUtils.getString(R.string.air_temperature);
            list.add(new ParamInfo("airTemperature", airTemperatureText,
                    airTemperatureTitle, "℃"));

            //节气门开度
            double throttleValve1 = Math.round(throttleOpen(codeList.get(7), 10) * 100);//节气门开度
            // Example: byte 0x80 gives 12800/255 = 50.196. Rounding yields 5020, and 50.2 is
            // shown.
            double throttleValve = throttleValve1 / 100;
            String throttleValveText = TypeHelper.getInstance().doubleToString(throttleValve);
            String throttleValveTitle = CWMUtils.getString(R.string.throttle_opening);
            list.add(new ParamInfo("throttleValve", throttleValveText,
                    throttleValveTitle, "%"));

            //氧传感器位置
            String oxygenPosition = oxygenPosition(codeList.get(8));//氧传感器位置

            //氧传感器电压
            double oxygenVoltage = Math.round(voltage(codeList.get(9)) * 100);//氧传感器电压
            // Example: byte 0x5A gives 90/200 = 0.45 V.
            double vol = oxygenVoltage / 100.0;
            String oxygenVoltageText = TypeHelper.getInstance().doubleToString(vol);
            String oxygenVoltageTitle = CWMUtils.getString(R.string.oxygensensor);
            list.add(new ParamInfo("oxygen", oxygenVoltageText,
                    oxygenVoltageTitle, "V"));

            //OBD支持命令
            String obdCommand = obdCommand(codeList.get(10));

            //故障灯状态
            if (Engines.getInstance().isNotAvailable(faultLamp)) {
                String faultLampTitle = CWMUtils.getString(R.string.falut_light);
                list.add(new ParamInfo("falutlight", "N/A", faultLampTitle));

            } else {
                String faultLampText = TypeHelper.getInstance().intToString(faultLamp);
                String faultLampTitle = CWMUtils.getString(R.string.falut_light);
                list.add(new ParamInfo("falutlight", faultLampText, faultLampTitle,
                        ""));
            }

            //失火汽缸
            if (Engines.getInstance().isNotAvailable(cylinder)) {
                String cylinderTitle = CWMUtils.getString(R.string.cylinder);
                list.add(new ParamInfo("cylinder", "N/A", cylinderTitle));
            } else {
                // The cylinder value holds a string resource id chosen by the Cylinder enum,
                // resolved to text here.
                String cylinderText = CWMUtils.getString(cylinder);
                String cylinderTitle = CWMUtils.getString(R.string.cylinder);
                list.add(new ParamInfo("cylinder", cylinderText, cylinderTitle));
            }

            //失火汽缸
            if (Engines.getInstance().isNotAvailable(cylinder2)) {
                String cylinderTitle2 = CWMUtils.getString(R.string.cylinder2);
                list.add(new ParamInfo("cylinder2", "N/A", cylinderTitle2));
            } else {
                String cylinderText2 = CWMUtils.getString(cylinder2);
                String cylinderTitle2 = CWMUtils.getString(R.string.cylinder2);
                list.add(new ParamInfo("cylinder2", cylinderText2, cylinderTitle2));
            }

            //氧传感器位置
            String oxygenPositionTitle = CWMUtils.getString(R.string.oxygen_position);
            // The position text is N/A for an error reply, 未知 when no bit is set, or the positions
            // joined by newlines.
            list.add(new ParamInfo("oxygenPosition", oxygenPosition, oxygenPositionTitle,
                    ""));

            //OBD支持命令
            String obdTitle = CWMUtils.getString(R.string.obd_command);
            list.add(new ParamInfo("obdCommand", obdCommand,
                    obdTitle, ""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    @Override
    public String getName() {
        return StandardEnums.EOBD.getValue();
    }

    /**
     * 获取CSV标题头
     *
     * @return 返回CSV标题头
     */
    @Override
    public String getCsvHeader() {
        // Produces twelve comma-separated titles in the same order as the ParamInfo list from
        // analyticEngineInfoParameter. Changing the order of one requires the same change in the
        // other.
        StringBuilder builder = new StringBuilder();

        builder.append(CWMUtils.getString(R.string.water_temperature)).append(",");
        builder.append(CWMUtils.getString(R.string.intake_pressure)).append(",");
        builder.append(CWMUtils.getString(R.string.engine_speed)).append(",");
        builder.append(CWMUtils.getString(R.string.ignition_advance_angle)).append(",");
        builder.append(CWMUtils.getString(R.string.air_temperature)).append(",");
        builder.append(CWMUtils.getString(R.string.throttle_opening)).append(",");
        builder.append(CWMUtils.getString(R.string.oxygensensor)).append(",");
        builder.append(CWMUtils.getString(R.string.falut_light)).append(",");
        builder.append(CWMUtils.getString(R.string.cylinder)).append(",");
        builder.append(CWMUtils.getString(R.string.cylinder2)).append(",");
        builder.append(CWMUtils.getString(R.string.oxygen_position)).append(",");
        builder.append(CWMUtils.getString(R.string.obd_command));

        return builder.toString();
    }

    @Override
    public String readFreezeFrameCommand() {
        return Command.ReadFrozen.getCommand();
    }

    /**
     * A non-matching reply is dropped without any callback. A match starts the freeze-frame chain
     * at slot 0.
     */
    @Override
    public void readFreezeFrameResponse(String command, BleLifanLongResponse notify) {
        if (!command.matches(NotifyCommand.ReadFrozen.getCommand())) {
            return;
        }
        readPartFreezeFrame(notify);
    }

    /**
     * 根据冻结帧参数解析返回的参数
     *
     * @param codeList 冻结帧参数
     * @return 返回解析后的参数
     */
    @Override
    public List<ParamInfo> analyticFreezeFrameParameter(Map<Integer, String> codeList) {
        // Slots follow FrozenSurpport indices: 0 stored fault code, 1 water temperature, 2
        // pressure, 3 speed, 4 ignition, 5 air temperature, 6 throttle. The byte formulas match
        // the engine parse, except that water temperature is not rounded here. Any exception
        // returns null instead of a partial list.
        try {
            List<ParamInfo> list = Lists.newArrayList();

            String faultCodeText;

            faultCodeText = getFaultCodeList(codeList.get(0));
            list.add(new ParamInfo("faultCodeList", faultCodeText,
                    CWMUtils.getString(R.string.frozen_twelve), ""));

            //发动机温度
            double engineTemperature = engineTemperature(codeList.get(1));//发动机温度
            String engineTemperatureText = TypeHelper.getInstance().doubleToString(engineTemperature);
            String engineTemperatureTitle = CWMUtils.getString(R.string.water_temperature);
            list.add(new ParamInfo("waterTemperature",
                    engineTemperatureText, engineTemperatureTitle, "℃"));

            //大气压力
            double pae = Math.round(pressure(codeList.get(2), 10) * 100);//大气压力
            String paeText = TypeHelper.getInstance().doubleToString(pae / 100.0);
            String paeTitle = CWMUtils.getString(R.string.barometric);
            list.add(new ParamInfo("barometric", paeText, paeTitle,
                    "Kpa"));

            //发动机转速
            int engineSpeed = engineSpeed(codeList.get(3), 10);//发动机转速
            String engineSpeedText = TypeHelper.getInstance().doubleToString(engineSpeed);
            String engineSpeedTitle = CWMUtils.getString(R.string.engine_speed);
            list.add(new ParamInfo("engineSpeed",
                    engineSpeedText, engineSpeedTitle, "rpm"));

            //点火提前角
            double ignitionAdvance = Math.round(ignition(codeList.get(4), 10) * 100) / 100.0;//点火提前角
            String ignitionAdvanceText = TypeHelper.getInstance().doubleToString(ignitionAdvance);
            String ignitionAdvanceTitle = CWMUtils.getString(R.string.ignition_advance_angle);
            list.add(new ParamInfo("ignitionAdvance",
                    ignitionAdvanceText, ignitionAdvanceTitle, "°"));

            //空气温度
            double airTemperature = Math.round(engineTemperature(codeList.get(5)) * 100) / 100.0;//空气温度
            String airTemperatureText = TypeHelper.getInstance().doubleToString(airTemperature);
            String airTemperatureTitle = CWMUtils.getString(R.string.air_temperature);
            list.add(new ParamInfo("airTemperature", airTemperatureText,
                    airTemperatureTitle, "℃"));

            //节气门开度
            double throttleValve = Math.round(throttleOpen(codeList.get(6), 10) * 100) / 100.0;//节气门开度
            String throttleValveText = TypeHelper.getInstance().doubleToString(throttleValve);
            String throttleValveTitle = CWMUtils.getString(R.string.throttle_opening);
            list.add(new ParamInfo("throttleValve", throttleValveText,
                    throttleValveTitle, "%"));

            return list.size() >= 1 ? list : null;

        } catch (Exception e) {
            Logger.e("解析冻结帧: ", e);
            return null;
        }
    }

    private void readPartFreezeFrame(BleLifanLongResponse notify) {
        readPartFreezeFrame(0, notify);
    }

    /**
     * FrozenSurpport.getCommand returns an empty string rather than null for an unknown index.
     * isNullOrEmpty covers both forms and ends the chain with a log line.
     */
    private void readPartFreezeFrame(Integer index, BleLifanLongResponse notify) {

        String command = FrozenSurpport.getCommand(index);

        if (Strings.isNullOrEmpty(command)) {
            Logger.e("冻结帧每条命令返回串读取命令,不支持的条数: " + index);
            return;
        }

        Logger.e("冻结帧每条命令返回串读取命令: " + command);
        notify.onNextRead(command);
    }

    /**
     * No shared counter is used here; the slot comes from the reply itself. Slot 6 (ThrottleOpen)
     * ends the chain, and the collected frozenInfoList is parsed and broadcast; that list is null
     * if parsing threw. Any other slot requests index+1. For example, a reply for slot 2 triggers
     * the slot-3 speed request.
     */
    public void readPartFreezeFrameResponse(String command, BleLifanLongResponse notify) {

        if (!FrozenSurpport.isMatches(command)) {
            return;
        }

        Integer index = FrozenSurpport.getIndex(command);

        if (index == null) return;
        if (FrozenSurpport.ThrottleOpen.getIndex().equals(index)) {

            List<ParamInfo> list = analyticFreezeFrameParameter(frozenInfoList);
            Log.d("冻结帧每条命令返回串冻结帧测试", list.toString());
            if (notify != null) {
                notify.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readfreezeframe", list);
            }
        } else {
            readPartFreezeFrame(index + 1, notify);
        }
    }

    /**
     * Builds one FaultInfo that holds the codes and their EcuFaultCode explanations as two
     * parallel comma-joined strings. Blank codes are skipped. An empty set or an exception returns
     * null.
     */
    public FaultInfo analyticParameter(Set<String> faultCodeList) {

        try {
            if (faultCodeList.size() <= 0) {
                return null;
            }

            StringBuilder codeBuilder = new StringBuilder();
            StringBuilder explainBuilder = new StringBuilder();

            for (String faultCode : faultCodeList) {
                if (StringHelper.getInstance().isEmpty(faultCode)) {
                    continue;
                }

                String explain = EcuFaultCode.getExplain(faultCode);
                // Each item is written with a leading comma, so that the first comma alone can be
                // cut afterwards. Example: codes 0123 and 0456 give ",0123,0456", which becomes
                // "0123,0456", in HashSet order.
                codeBuilder.append(MessageFormat.format(",{0}", faultCode));
                explainBuilder.append(MessageFormat.format(",{0}", explain));
            }

            if (codeBuilder.length() >= 1) {
                codeBuilder.delete(0, 1);
            }

            if (explainBuilder.length() >= 1) {
                explainBuilder.delete(0, 1);
            }

            //解析结果
            //1.故障码(逗号分割)
            //2.故障码解析(逗号分割)
            return new FaultInfo(StandardEnums.EOBD.getIndex(), codeBuilder.toString(), explainBuilder.toString());
        } catch (Exception e) {
            Logger.e("解析发动机参数: ", e);
            return null;
        }
    }

    /**
     * 解析故障灯状态
     */
    private int faultlight(String faultLamp) {
        // Reads the data byte at offset 10, which comes right after the ten-character header that
        // the FaultLamp pattern places before its data, and clears its top bit. 0x83 = 131 becomes
        // 3, and 0x03 stays 3. There is no error-reply check here, and a parse failure leaves 0.
        int faultState = 0;
        try {
            //取第10位起的两个字符
            faultState = HexUtils.getInstance().hexadecimalToDecimalism(
                    StringHelper.getInstance().subString(faultLamp, 10, 2));
            Logger.e("解析故障灯状态1: " + faultLamp);
            Logger.e("解析故障灯状态2: " + faultState);
            if (faultState >= 128) {
                faultState = faultState - 128;
            }
            Logger.e("解析故障灯状态3: " + faultState);
        } catch (Exception e) {
            Logger.e("解析故障灯状态: ", e);
        }
        return faultState;
    }

    /**
     * Maps a character position in the 8-digit binary string to a string resource id; positions 0
     * to 2 all share R.string.unused. getValue returns 0 for positions outside 0 to 7.
     */
    @AllArgsConstructor
    enum Cylinder {

        State1(7, R.string.openloop_notenteringtheclosedloop),
        State2(6, R.string.closed_loop),
        State3(5, R.string.openring_forworkingcondition),
        State4(4, R.string.openthering_forfailure),
        State5(3, R.string.closedloop_butoxygensensorfailure),
        State6(2, R.string.unused),
        State7(1, R.string.unused),
        State8(0, R.string.unused);

        @Getter
        private int index;
        @Getter
        private int value;

        public static int getValue(int index) {
            for (Cylinder cylinder : values()) {
                if (cylinder.getIndex() == index) {
                    return cylinder.value;
                }
            }
            return 0;
        }
    }

    /**
     * 解析汽缸状态(第10位起的一个字节)
     * 取最后一个为1的位, 返回对应状态的字符串资源
     */
    private int cylinder(String cylinder) {

        // Offset 10 is the first data byte after the 4103 header. The binary string is scanned
        // left to right and the last 1 wins, so the rightmost set bit decides. Example: 02 is
        // 00000010, with its last 1 at position 6, which gives State2, closed loop. Both 00 and 80
        // end at position 0, which maps to the unused resource. Error replies return Engines'
        // not-available value.
        int value = 0;
        try {
            if (isErrorNotify(cylinder)) {
                return Engines.getInstance().getNotAvailable();
            }

            cylinder = StringHelper.getInstance().subString(cylinder, 10, 2);
            String binary = HexUtils.getInstance().hexadecimalToBinary(cylinder, 8);
            char[] chars = binary.toCharArray();
            for (int index = 0, length = chars.length; index < length; index++) {

                String bit = StringHelper.getInstance().subString(binary, index, 1);
                if ("1".equals(bit)) {
                    value = index;
                }
            }

            value = Cylinder.getValue(value);

        } catch (Exception e) {
            Logger.e("解析汽缸状态: ", e);
        }

        return value;
    }

    /**
     * 解析第二组汽缸状态(第12位起的一个字节)
     * 取最后一个为1的位, 返回对应状态的字符串资源
     */
    private int cylinder2(String cylinder) {

        // Same scan as cylinder, on the second data byte at offset 12, which is two characters
        // after the first.
        int value = 0;
        try {
            if (isErrorNotify(cylinder)) {
                return Engines.getInstance().getNotAvailable();
            }

            cylinder = StringHelper.getInstance().subString(cylinder, 12, 2);
            String binary = HexUtils.getInstance().hexadecimalToBinary(cylinder, 8);
            char[] chars = binary.toCharArray();
            for (int index = 0, length = chars.length; index < length; index++) {

                String bit = StringHelper.getInstance().subString(binary, index, 1);
                if ("1".equals(bit)) {
                    value = index;
                }
            }

            value = Cylinder.getValue(value);

        } catch (Exception e) {
            Logger.e("解析汽缸状态: ", e);
        }

        return value;
    }

    /**
     * 解析氧传感器安装位置(第10位起的一个字节)
     * 每个为1的位对应一个氧传感器位置
     * <p>
     * 返回拼接好的字符串
     */
    public String oxygenPosition(String oxygenPosition) {

        // Every set bit adds its OxygenPosition text, in left-to-right order, separated by
        // newlines. Example: 03 is 00000011, with bits at positions 6 and 7, which gives "Bank
        // 1,Sensor 2" followed by "Bank 1,Sensor 1". If an exception occurs, the text built so far
        // is returned.
        StringBuilder builder = new StringBuilder();

        try {
            if (isErrorNotify(oxygenPosition)) {
                return "N/A";
            }

            Logger.e("解析氧传感器安装位置: " + oxygenPosition);

            oxygenPosition = StringHelper.getInstance().subString(oxygenPosition, 10, 2);
            String binary = HexUtils.getInstance().hexadecimalToBinary(oxygenPosition, 8);

            Logger.e("解析氧传感器安装位置: " + binary);
            char[] chars = binary.toCharArray();
            for (int index = 0, length = chars.length; index < length; index++) {

                String bit = StringHelper.getInstance().subString(binary, index, 1);
                if ("1".equals(bit)) {
                    if (builder.length() >= 1){
                        builder.append("\n");
                    }
                    builder.append(OxygenPosition.getValue(index));
                }
            }

            if ("".equals(builder.toString())) {
                builder = new StringBuilder("未知");
            }

        } catch (Exception e) {
            Logger.e("解析氧传感器安装位置: ", e);
        }

        return builder.toString();
    }

    /**
     * Position 7, the rightmost character, is Bank 1 sensor 1, counting down to position 0 for
     * Bank 2 sensor 4. getValue returns an empty string for any other position.
     */
    @AllArgsConstructor
    enum OxygenPosition {

        position1(7, "Bank 1,Sensor 1,upstream"),
        position2(6, "Bank 1,Sensor 2,downsream"),
        position3(5, "Bank 1,Sensor 3 not RB-typical"),
        position4(4, "Bank 1,Sensor 4 not RB-typical"),
        position5(3, "Bank 2,Sensor 1 upstream"),
        position6(2, "Bank 2,Sensor 2 downsream"),
        position7(1, "Bank 2,Sensor 3 not RB-typical"),
        position8(0, "Bank 2,Sensor 4 not RB-typical");

        @Getter
        private int index;
        @Getter
        private String value;

        public static String getValue(int index) {
            for (OxygenPosition oxygenPosition : values()) {
                if (oxygenPosition.getIndex() == index) {
                    return oxygenPosition.value;
                }
            }
            return "";
        }
    }

    /**
     * Only a reply that matches the FrozenCode pattern yields a code: the four characters at
     * offset 12, right after the twelve-character header that ends in 420200. Anything else,
     * including null, which throws inside matches, gives the nothing resource.
     */
    private String getFaultCodeList(String faultCode) {
        try {
            if (faultCode.matches(FrozenSurpport.FrozenCode.getNotifyCommand())) {
                return StringHelper.getInstance().subString(faultCode, 12, 4);
            }
        } catch (Exception e) {
            return CWMUtils.getString(R.string.nothing);
        }
        return CWMUtils.getString(R.string.nothing);
    }

    private double engineTemperature(String engineTemperature) {

        // Reads the byte just before the final two characters, which for the 14-character reply
        // that the EngineTemperature pattern requires is offset 10. celsius starts at 40, so a
        // failure before the conversion returns 40 rather than 0.
        double celsius = 40;
        Logger.e("解析发动机温度返回的串:" + engineTemperature);
        try {
            if (isErrorNotify(engineTemperature)) {
                return Engines.getInstance().getNotAvailable();
            }

            engineTemperature = StringHelper.getInstance().subString(engineTemperature,
                    engineTemperature.length() - 4, 2);

            //十六进制转十进制
            celsius = HexUtils.getInstance().hexadecimalToDecimalism(engineTemperature);

            //当前温度 = 当前温度 - 40℃
            celsius -= 40;
            return celsius;
        } catch (Exception e) {
            Logger.e("解析发动机温度返回的串: ", e);
            return celsius;
        }
    }

    private double pressure(String pressure, int mask) {

        // Takes the byte before the final two characters and returns it unchanged as the pressure
        // value. A failure returns 0.0.
        double result = 0.0;

        try {

            if (isErrorNotify(pressure)) {
                return Engines.getInstance().getNotAvailable();
            }

            pressure = StringHelper.getInstance().subString(pressure, pressure.length() - 4, 2);

            result += HexUtils.getInstance().hexadecimalToDecimalism(pressure);

            return result;
        } catch (Exception e) {
            Logger.e("解析大气压力返回的串: ", e);
            return result;
        }
    }

    private int engineSpeed(String engineSpeed, int mask) {

        // The two data bytes sit before the final two characters, hence offset length-6 and length
        // 4. The value is (256A+B)/4, converted to int by TypeHelper. A failure before the hex
        // parse returns 0.
        double speed = 0.0;

        Logger.e("解析发动机转速返回的串: " + engineSpeed);

        try {

            if (isErrorNotify(engineSpeed)) {
                return Engines.getInstance().getNotAvailable();
            }
            engineSpeed = StringHelper.getInstance().subString(engineSpeed, engineSpeed.length() - 6, 4);


            speed = HexUtils.getInstance().hexadecimalToDecimalism(engineSpeed);
            speed = speed / 4;

            return TypeHelper.getInstance().doubleToInt(speed);
        } catch (Exception e) {
            Logger.e("解析发动机转速返回的串: ", e);
            return TypeHelper.getInstance().doubleToInt(speed);
        }
    }

    private double ignition(String ignition, int mask) {
        // Computes (A-128)/2 from the byte before the final two characters. Example: 0x80 gives 0
        // and 0x70 gives -8. A failure returns 0.0.
        double angle = 0.0;
        try {

            if (isErrorNotify(ignition)) {
                return Engines.getInstance().getNotAvailable();
            }

            ignition = StringHelper.getInstance().subString(ignition, ignition.length() - 4, 2);

            angle = HexUtils.getInstance().hexadecimalToDecimalism(ignition) - 128;
            angle = angle / 2;

            return angle;

        } catch (Exception e) {
            Logger.e("解析点火提前角返回的串: ", e);
            return angle;
        }
    }

    /**
     * 空气温度 基本单位 ℃ 0x0F
     * 当前温度 = A - 40
     */
    public double airTemperature(String temperature, int mask) {

        // Uses the same byte and the same A-40 formula as engineTemperature, but falls back to 0.0
        // on failure instead of 40.
        double result = 0.0;

        try {

            if (isErrorNotify(temperature)) {
                return Engines.getInstance().getNotAvailable();
            }

            temperature = StringHelper.getInstance().subString(temperature, temperature.length() - 4, 2);
            result = HexUtils.getInstance().hexadecimalToDecimalism(temperature) - 40;

            return result;
        } catch (Exception e) {
            Logger.e("解析空气温度返回的串: ", e);
            return result;
        }
    }

    private double throttleOpen(String open, int mask) {
        // The null-or-empty check throws into the catch block, so empty input returns 0.0 with a
        // log line. Values run from 0 for byte 00 to 100 for byte FF.
        double result = 0.0;
        try {
            if (isErrorNotify(open)) {
                return Engines.getInstance().getNotAvailable();
            }

            if (Strings.isNullOrEmpty(open)) {
                throw new IllegalArgumentException("参数为空");
            }

            open = StringHelper.getInstance().subString(open, open.length() - 4, 2);

            result = HexUtils.getInstance().hexadecimalToDecimalism(open);

            result = result * 100 / 255;

            return result;

        } catch (Exception e) {
            Logger.e("解析节气门开度返回的串: ", e);
            return result;
        }
    }

    /**
     * 氧传感器电压
     */
    private double voltage(String voltage) {
        // The reply carries two data bytes, and only the first, at length-6, is used, divided by
        // 200. A byte of FF gives the top value of 1.275 V.
        double result = 0.0;

        try {
            if (isErrorNotify(voltage)) {
                return Engines.getInstance().getNotAvailable();
            }

            voltage = StringHelper.getInstance().subString(voltage,
                    voltage.length() - 6, 2);
            result = HexUtils.getInstance().hexadecimalToDecimalism(voltage);
            result /= 200.0f;
        } catch (Exception e) {
            Logger.e("解析电压信号返回的串: ", e);
        }
        return result;
    }

    /**
     * Maps the byte before the final two characters through the switch. Matching is on upper-case
     * text, which notify ensures. 00 gives an empty string, any unlisted value such as 12 or FF
     * falls to the default label, and error replies show N/A.
     */
    private String obdCommand(String obdCommand) {
        String result = "";
        try {
            if (isErrorNotify(obdCommand)) {
                return "N/A";
            }

            obdCommand = StringHelper.getInstance().subString(obdCommand, obdCommand.length() - 4, 2);

            switch (obdCommand) {
                case "00":
                    result = "";
                    break;
                case "01":
                    result = "OBD II";
                    break;
                case "02":
                    result = "OBD (Federal EPA)";
                    break;
                case "03":
                    result = "OBD and OBD II";
                    break;
                case "04":
                    result = "OBD I";
                    break;
                case "05":
                    result = "Not OBD compliant";
                    break;
                case "06":
                    result = "EOBD";
                    break;
                case "07":
                    result = "EOBD and OBD II";
                    break;
                case "08":
                    result = "EOBD and OBD";
                    break;
                case "09":
                    result = "EOBD, OBD and OBD II";
                    break;
                case "0A":
                    result = "JOBD";
                    break;
                case "0B":
                    result = "JOBD and OBDII";
                    break;
                case "0C":
                    result = "JOBD and EOBD";
                    break;
                case "0D":
                    result = "JOBD EOBD and OBD II";
                    break;
                case "0E":
                    result = "Heavy duty vehicles (EURO IV) B1";
                    break;
                case "0F":
                    result = "Heavy duty vehicles (EURO V) B2";
                    break;
                case "10":
                    result = "Heavy duty vehicles (EURO EEC) C (gas engine)";
                    break;
                case "11":
                    result = "Engine manufacture diagnostics(EMD)";
                    break;
                default:
                    result = "ISO/SAE reservedStr";
                    break;
            }

        } catch (Exception e) {
            Logger.e("解析电压信号返回的串: ", e);
        }

        return result;
    }

    /**
     * Reply patterns, mostly tested with String.matches, so the whole string must fit. The index
     * numbers only label entries, with 21 and 31 used for the no-fault variants. Those two NoRead
     * patterns are exact: a header, the 47 or 43 byte, twelve zeros and two final characters.
     */
    enum NotifyCommand {

        ErrorNotify(0, "^[A-Fa-f0-9]{6}7F[A-Fa-f0-9]+"),
        StartCommunication(1, "^[A-Fa-f0-9]{2}(F1[A-Za-z0-9]{2}C1)[A-Fa-f0-9]+"),

        NoReadCurrentFault(21, "^[A-Fa-f0-9]{2}F1[A-Za-z0-9]{2}47000000000000[A-Fa-f0-9]{2}"),
        ReadCurrentFault(2, "^[A-Fa-f0-9]{2}(F1[A-Za-z0-9]{2}47)[A-Fa-f0-9]+"),

        NoReadHistoryFault(31, "^[A-Fa-f0-9]{2}F1[A-Za-z0-9]{2}43000000000000[A-Fa-f0-9]{2}"),
        ReadHistoryFault(3, "^[A-Fa-f0-9]{2}(F1[A-Za-z0-9]{2}43)[A-Fa-f0-9]+"),

        ReadEngineInfo(4, "^[A-Fa-f0-9]{2}(F1[A-Za-z0-9]{2}4100)[A-Fa-f0-9]{10}"),

        CleanHistoryFault(5, "81F1[A-Za-z0-9]{2}44C7"),

        ReadFrozen(6, "^[A-Fa-f0-9]{2}(F1[A-Za-z0-9]{2}4200)[A-Fa-f0-9]{12}"),
        ;

        @Getter
        private int index;
        @Getter
        private String command;

        NotifyCommand(int index, String command) {
            this.index = index;
            this.command = command;
        }

        /**
         * Returns true when cmd fully matches any entry, checked in declaration order; notify uses
         * a false result to decide whether to join the piece with reservedStr.
         */
        public static boolean validateCommand(String cmd) {

            for (NotifyCommand notifyCommand : values()) {

                if (cmd.matches(notifyCommand.getCommand())) {
                    Logger.e("验证通过: " + notifyCommand.getCommand());
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Request strings sent to the ECU. Indices 1 to 6 correspond to the NotifyCommand entries with
     * the same names.
     */
    enum Command {

        StartCommunication(1, "C133F18166"),

        ReadCurrentFault(2, "C133F107EC"),
        ReadHistoryFault(3, "C133F103E8"),
        ReadEngineInfo(4, "C233F10100E7"),
        CleanHistoryFault(5, "C133F104E9"),
        ReadFrozen(6, "C233F10200E8"),
        OxygenSensor(7, "C233F10500EB"),
        BoardMonitoring(8, "C233F10600EC"),
        NC(9, "C233F10800EE"),
        VehicleInformation(10, "C233F10900EF"),
        ;

        @Getter
        @Setter
        private int index;
        @Getter
        @Setter
        private String command;

        Command(int index, String command) {
            this.index = index;
            this.command = command;
        }
    }

    /**
     * Defines the engine read chain. index is both the request order and the key in
     * engineInfoList. command is the request, and notifyCommand is the reply pattern, whose fixed
     * suffix length sets where the parsers find data: {4} means one data byte plus two final
     * characters, and {6} means two data bytes plus two. A new parameter needs the next index, and
     * the end-of-chain test on SurpportOBDType has to move to it.
     */
    enum EngineSurpport {

        //需要增加命令返回串全部用这一个枚举实现,程序根据命令下标index增加不同的命令读取,如下面顺序读取发动机参数信息
        ErrorNotify(-1, "00", "", "^[A-Fa-f0-9]{6}7F[A-Fa-f0-9]+"),

        /**
         * ErrorNotify comes first, with index -1 and an empty command. As a result isMatches
         * accepts error replies, getIndex maps them to -1, and getCommand(-1) yields no request.
         */
        FaultLamp(0, "01", "C233F10101E8", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}4101)[A-Za-z0-9]+"),
        Cylinder(1, "03", "C233F10103EA", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}4103)[A-Za-z0-9]+"),

        EngineTemperature(2, "05", "C233F10105EC", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}4105)[A-Za-z0-9]{4}"),//水温
        Pressure(3, "0b", "C233F1010BF2", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}410B)[A-Za-z0-9]{4}"),//进气压力 0x0B
        EngineSpeed(4, "0c", "C233F1010CF3", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}410C)[A-Za-z0-9]{6}"),//发动机转速
        Ignition(5, "0e", "C233F1010EF5", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}410E)[A-Za-z0-9]{4}"),//点火提前角
        AirTemperature(6, "0f", "C233F1010FF6", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}410F)[A-Za-z0-9]{4}"),//空气温度
        ThrottleOpen(7, "11", "C233F10111F8", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}4111)[A-Za-z0-9]{4}"),
        OxygenSensorPosition(8, "13", "C233F10113FA", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}4113)[A-Za-z0-9]{4}"),
        OxygenSensorVoltage(9, "14", "C233F10114FB", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}4114)[A-Za-z0-9]{6}"),
        SurpportOBDType(10, "1c", "C233F1011C03", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}411C)[A-Za-z0-9]{4}"),
        ;

        @Getter
        private Integer index;
        @Getter
        private String code;
        @Getter
        private String command;
        @Getter
        private String notifyCommand;

        EngineSurpport(Integer index, String code, String command, String notifyCommand) {
            this.index = index;
            this.code = code;
            this.command = command;
            this.notifyCommand = notifyCommand;
        }

        /**
         * Returns null when no entry has the given index.
         */
        public static String getCommand(Integer index) {

            for (EngineSurpport surpport : values()) {

                if (surpport.getIndex().equals(index)) {
                    return surpport.getCommand();
                }
            }
            return null;
        }

        public static boolean isMatches(String command) {

            if (Strings.isNullOrEmpty(command)) {
                return false;
            }

            EngineSurpport[] surpports = values();

            for (EngineSurpport surpport : surpports) {
                if (command.matches(surpport.getNotifyCommand())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the index of the first matching entry in declaration order, so an error-shaped
         * reply gets -1 from ErrorNotify before any parameter entry is tried.
         */
        public static Integer getIndex(String command) {

            if (!Strings.isNullOrEmpty(command)) {

                EngineSurpport[] surpports = values();

                for (EngineSurpport surpport : surpports) {
                    if (command.matches(surpport.getNotifyCommand())) {
                        return surpport.getIndex();
                    }
                }
            }

            return null;
        }
    }

    /**
     * Defines the freeze-frame chain in the same way, ending at ThrottleOpen (index 6). The
     * twelve-character header here ends in 42xx00, so the data starts at offset 12. Having no
     * error entry, error-shaped replies are rejected by isMatches.
     */
    enum FrozenSurpport {

        //需要增加命令返回串全部用这一个枚举实现,程序根据命令下标index增加不同的命令读取,如下面顺序读取冻结帧参数信息
        FrozenCode(0, "02", "C333F1020200EB", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}420200)[A-Za-z0-9]+"),

        EngineTemperature(1, "05", "C333F1020500EE", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}420500)[A-Za-z0-9]{4}"),
        Pressure(2, "0B", "C333F1020B00F4", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}420B00)[A-Za-z0-9]{4}"),
        EngineSpeed(3, "0C", "C333F1020C00F5", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}420C00)[A-Za-z0-9]{6}"),
        Ignition(4, "0E", "C333F1020E00F7", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}420E00)[A-Za-z0-9]{4}"),
        AirTemperature(5, "0F", "C333F1020F00F8", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}420F00)[A-Za-z0-9]{4}"),
        ThrottleOpen(6, "11", "C333F1021100FA", "^[A-Za-z0-9]{2}(F1[A-Za-z0-9]{2}421100)[A-Za-z0-9]{4}"),
        ;

        @Getter
        private Integer index;
        @Getter
        private String code;
        @Getter
        private String command;
        @Getter
        private String notifyCommand;

        FrozenSurpport(Integer index, String code, String command, String notifyCommand) {
            this.index = index;
            this.code = code;
            this.command = command;
            this.notifyCommand = notifyCommand;
        }

        public static String getCommand(Integer index) {

            for (FrozenSurpport surpport : values()) {

                if (surpport.getIndex().equals(index)) {
                    return surpport.getCommand();
                }
            }
            return "";
        }

        public static boolean isMatches(String command) {

            if (Strings.isNullOrEmpty(command)) {
                return false;
            }

            FrozenSurpport[] surpports = values();

            for (FrozenSurpport surpport : surpports) {
                if (command.matches(surpport.getNotifyCommand())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the index of the first matching entry, or null for an empty string or no match.
         */
        public static Integer getIndex(String command) {

            if (!Strings.isNullOrEmpty(command)) {

                FrozenSurpport[] surpports = values();

                for (FrozenSurpport surpport : surpports) {

                    if (command.matches(surpport.getNotifyCommand())) {

                        return surpport.getIndex();
                    }
                }
            }

            return null;
        }
    }

    /**
     * Delegates to ValidateHelper with the ErrorNotify pattern, and any exception counts as not an
     * error. Most parameter parsers call this first, so a negative reply yields N/A or Engines'
     * not-available value instead of a decoded byte.
     */
    public boolean isErrorNotify(String command) {

        try {
            return ValidateHelper.getInstance().match(NotifyCommand.ErrorNotify.getCommand(), command);
        } catch (Exception e) {
            Logger.e("是否是错误代码", e);
            return false;
        }
    }

    /**
     * Prints the two characters at offset 10 of a sample reply, the same slice that faultlight and
     * cylinder read.
     */
    public static void main(String[] args) {

        System.out.println(StringHelper.getInstance().subString("84F1114103AABB", 10, 2));
    }

}
