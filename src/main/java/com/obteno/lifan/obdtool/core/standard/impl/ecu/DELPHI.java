/*
 * Builds request frames for one ECU protocol as hex strings and parses the hex notification text
 * that comes back over Bluetooth, reporting results through BleLifanResponse and
 * BleLifanLongResponse callbacks. notify is the entry point: it upper-cases the incoming text,
 * splits it into known status tokens plus one remaining payload, and dispatches each piece by
 * pattern to a read...Response method. A payload frame shorter than its expected length is stored
 * through the base class's setReservedStr, and the caller is asked for the next notification. When
 * a fragment that matches no known pattern arrives, notify puts that stored text in front of it
 * and clears the store before dispatching again. Engine data is decoded byte by byte into
 * ParamInfo values, fault frames into a FaultInfo of codes and explanations, and version and name
 * frames into text.
 */
package com.obteno.lifan.obdtool.core.standard.impl.ecu;

import android.util.Log;
import android.widget.Toast;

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
import com.obteno.lifan.obdtool.framework.activity.BaseApplication;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DELPHI extends BaseEcuStandard {
    private static final String TAG = "DELPHI";
    private static final long serialVersionUID = -208754338316737916L;
    /**
     * Number of data bytes in an engine-information frame; it sets both the minimum length checked
     * in readEngineInfoResponse and how many bytes analyticEngineInfoParameter reads.
     */
    private final int engineParamLength;


    public DELPHI() {
        this.engineParamLength = 19;
    }

    @Override
    public String getName() {
        return StandardEnums.DELPHI.getValue();
    }

    /**
     * Pulls each known status token out of the text in a fixed order (check error, send error,
     * start, wait, clear history, no freeze frame), so the result lists tokens in that order, not
     * in the order they appeared. Each token found is added once and every occurrence is removed
     * with replaceAll, which treats the token text as a regex. Example: "83F111C1E98FBE81F1117E01"
     * gives the start token then the wait token, with nothing left over.
     */
    @Override
    public List<String> splitCommand(String commandPart) {
        List<String> commands = new ArrayList<>();
        if(commandPart.contains(NotifyCommand.CheckError.getCommand())){
            commands.add(NotifyCommand.CheckError.getCommand());
            commandPart = commandPart.replaceAll(NotifyCommand.CheckError.getCommand(),"");
        }
        if(commandPart.contains(NotifyCommand.SendError.getCommand())){
            commands.add(NotifyCommand.SendError.getCommand());
            commandPart = commandPart.replaceAll(NotifyCommand.SendError.getCommand(),"");
        }
        if(commandPart.contains(NotifyCommand.StartCommunication.getCommand())){
            commands.add(NotifyCommand.StartCommunication.getCommand());
            commandPart = commandPart.replaceAll(NotifyCommand.StartCommunication.getCommand(),"");
        }
        if(commandPart.contains(NotifyCommand.WaitCommunication.getCommand())){
            commands.add(NotifyCommand.WaitCommunication.getCommand());
            commandPart = commandPart.replaceAll(NotifyCommand.WaitCommunication.getCommand(),"");
        }
        if(commandPart.contains(NotifyCommand.CleanHistoryFault.getCommand())){
            commands.add(NotifyCommand.CleanHistoryFault.getCommand());
            commandPart = commandPart.replaceAll(NotifyCommand.CleanHistoryFault.getCommand(),"");
        }
        if(commandPart.contains(NotifyCommand.NoFreezeFrame.getCommand())){
            commands.add(NotifyCommand.NoFreezeFrame.getCommand());
            commandPart = commandPart.replaceAll(NotifyCommand.NoFreezeFrame.getCommand(),"");
        }
        // A remainder of even one character is kept, so a partial frame reaches notify as its own
        // item.
        if(commandPart.length()>=1){
            commands.add(commandPart);

        }
        return commands;
    }

    /**
     * Empty text is reported as error -1 and nothing else runs. The text is upper-cased so the
     * upper-case literals and prefixes below compare equal, then each piece from splitCommand is
     * handled in turn; an error on one piece does not stop the loop over the others.
     */
    @Override
    public void notify(String notify, BleLifanLongResponse response) {
        Log.d("delphi协议导入成功","yes");
        //判断是不是空的
        if (StringHelper.getInstance().isEmpty(notify)) {
            response.onError(-1, "字符串长度出错");
            return;
        }
        notify = notify.toUpperCase();
        List<String> notifys = splitCommand(notify);
        Logger.e("notify: "+notifys);
        for (String item : notifys) {
            //收到命令校验和出错
            if (checkErrorCommand(item, response)) {
                Logger.e("校验和出错:"+"返回串" + notify);
                response.onError(-2, "校验和出错");
            }
            //收到发送错误
            else if (item.matches(this.sendErrorCommand())) {
                Logger.e("发送出错:"+"返回串" + notify);
                response.onError(-2, "发送出错");
            }
            //收到启动通信
            else if (item.equals(NotifyCommand.StartCommunication.getCommand())) {
                // A start acknowledgement fires the handshake callback directly; nothing is
                // parsed.
                Logger.e("启动通信,开始握手,"+"返回串:"+notify);
                //启动通信
                response.onStartCommunication();
            }
            //收到待机通讯
            else if (item.equals(NotifyCommand.WaitCommunication.getCommand())) {
                // Standby acknowledgements are only logged and produce no callback.
                Logger.e("待机握手,不处理,"+"返回串:"+notify);
            }
            //清除历史故障
            else if (item.matches(NotifyCommand.CleanHistoryFault.getCommand())) {
                Logger.e("清除历史故障,不处理,"+"返回串:"+notify);
                // The toast is the only feedback for a cleared history; no response callback is
                // invoked here.
                Toast.makeText(BaseApplication.getBaseApplicationContext(), CWMUtils.getString(R.string.clear_fault_successfull), Toast.LENGTH_LONG).show();
                //清楚历史故障成功
                notifys.remove(NotifyCommand.CleanHistoryFault.getCommand());
            }
            //无冻结帧
            else if (item.matches(NotifyCommand.NoFreezeFrame.getCommand())) {
                // A no-freeze-frame reply is only logged and produces no callback.
                Logger.e("无冻结帧时,不处理,"+"返回串:"+notify);
                notifys.remove(NotifyCommand.NoFreezeFrame.getCommand());
            } else {
                // Text that matches no known notification pattern is treated as the tail of a
                // frame stored earlier through setReservedStr.
                if (!NotifyCommand.validateCommand(item)) {
                    //与保留串相同时不处理
                    if (item.equals(reservedStr)) {
                        // A fragment equal to the stored text is treated as a repeat and skipped,
                        // leaving the stored text in place.
                        Logger.e("和保留串相同,不处理(其它),"+"返回串:"+item);
                        continue;
                    } else {
                        if (notify.length() >= 1) {
                            // Rebuilds the full frame by putting the stored head in front of this
                            // tail, then clears the store so it is not prepended again; the joined
                            // text goes through the same pattern tests as a complete frame.
                            item = reservedStr + item;
                            clearReserved();
                        }
                    }
                }

                //读取软件版本
                if (item.matches(NotifyCommand.ReadSoftVersion.getCommand())) {
                    // Both known frames and rebuilt frames are dispatched by pattern in this
                    // order, and the first match wins.
                    Logger.e("读取软件版本,"+"返回串:"+item);
                    readSoftVersionResponse(item, response);
                    //读取硬件版本
                } else if (item.matches(NotifyCommand.ReadHardVersion.getCommand())) {
                    Logger.e("读取硬件版本,"+"返回串:"+item);
                    readHardVersionResponse(item, response);
                } // 读取发动机当前参数命令
                else if (item.matches(NotifyCommand.ReadEngineInfo.getCommand())) {
                    Logger.e("读取发动机参数命令,"+"返回串:"+item);
                    readEngineInfoResponse(item, response);
                } //无当前故障
                else if (item.matches(NotifyCommand.NoReadCurrentFault.getCommand())) {
                    // The zero-count fault pattern is tested before the general fault pattern
                    // because a frame such as xxF1115800yy matches both; sent to
                    // readCurrentFaultResponse it would deliver a null fault result instead of the
                    // two no-fault actions.
                    readNoCurrentFaultResponse(item, response);
                    Logger.e("其它串: "+item);
                } //读当前故障
                else if (item.matches(NotifyCommand.ReadCurrentFault.getCommand())) {
                    Logger.e("读取当前故障命令,"+"返回串:"+item);
                    readCurrentFaultResponse(item, response);
                    Logger.e("其它串: "+item);
                } else if (item.matches(NotifyCommand.ReadHistoryFault.getCommand())) {
                    Logger.e("读取历史故障命令,"+"返回串:"+item);
                    readHistoryFaultResponse(item, response);
                    Logger.e("其它串: "+item);

                } else if (item.matches(NotifyCommand.ReadFreezeFrame.getCommand())) {
                    Logger.e("读取冻结帧时命令,"+"返回串:"+item);
                    readFreezeFrameResponse(item, response);
                    Logger.e("其它串: "+item);

                }//判断是不是零件检测
                else if (StringHelper.getInstance().subString(item, 0, 8).matches("8311F130") && StringHelper.getInstance().subString(item, 10, 2).matches("01")) {
                    // Frames with this fixed prefix are told apart by characters 10-11: 01 routes
                    // here and 00 to readOutCheckResponse, which is tested only after the 8411F130
                    // prefix.
                    readPartsCheckResponse(item, response);
                }//判断是不是设置零件检测
                else if (StringHelper.getInstance().subString(item, 0, 8).matches("8411F130")) {
                    // Frames starting with 8411F130 go to the set-parts handler whatever their
                    // remaining bytes.
                    readSetPartsCheckResponse(item, response);
                }//判断是不是出厂状态
                else if (StringHelper.getInstance().subString(item, 0, 8).matches("8311F130") && StringHelper.getInstance().subString(item, 10, 2).matches("00")) {
                    readOutCheckResponse(item, response);
                }
                //判断是不是读取系统名称
                else if (StringHelper.getInstance().subString(item, 0, 12).matches(Command.SystemName.getCommand())) {
                    // System name, parts code and power-off replies are recognised by their first
                    // 12 characters compared with the text of the matching outgoing Command
                    // constant.
                    Log.d(TAG, "读取系统名称" + item);
                    readSystemNameResponse(item, response);
                }//判断是不是读取零件代码
                else if (StringHelper.getInstance().subString(item, 0, 12).matches(Command.PartsCode.getCommand())) {
                    Log.d(TAG, "读取零件代码" + item);
                    readPartsCodeResponse(item, response);
                }//判断是不是读取ECU断电复位的响应
                else if (StringHelper.getInstance().subString(item, 0, 12).matches(Command.PowerOff.getCommand())) {
                    Log.d(TAG, "ECU复位成功" + item);
                    readECUPowerOffResponse(item, response);
                }else{
                    // Anything still unmatched is only logged.
                    Logger.e("读取当前故障命令(其它),"+"返回串:"+item);
                    Logger.e("其它串: "+item);

                }
            }
        }
    }


    /**
     * Exact, case-sensitive comparison with the check-error token; the response argument is not
     * consulted.
     */
    @Override
    public boolean checkErrorCommand(String notify, BleLifanLongResponse response) {
        return NotifyCommand.CheckError.getCommand().equals(notify);
    }

    /**
     * notify uses the returned text as a regex through String.matches.
     */
    @Override
    public String sendErrorCommand() {
        return NotifyCommand.SendError.getCommand();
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
     * The whole notification must match the start acknowledgement; onStartCommunication fires only
     * when a response is supplied, and any other text reports error -1.
     */
    @Override
    public void startCommunicationResponse(String notify, BleLifanResponse response) {
        if (notify.matches(NotifyCommand.StartCommunication.getCommand())) {
            if(response!= null){
                response.onStartCommunication();
            }
        } else {
            response.onError(-1, "蓝牙串解析失败");
        }
    }

    @Override
    public String waitCommunicationCommand() {
        return Command.WaitCommunication.getCommand();
    }

    @Override
    public String waitCommunicationNotify() {
        return NotifyCommand.WaitCommunication.getCommand();
    }

    /**
     * Uses exact equality with the standby token; on success the action carries that token as its
     * payload, otherwise error -1 is reported.
     */
    @Override
    public void waitCommunicationResponse(String notify, BleLifanResponse response) {
        if (notify.equals(NotifyCommand.WaitCommunication.getCommand())) {
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.success.waitcommunicationbtn", NotifyCommand.WaitCommunication.getCommand());
            }
        } else {
            response.onError(-1, "蓝牙串解析失败");
        }
    }

    @Override
    public String readCurrentFaultCommand() {
        return Command.ReadCurrentFault.getCommand();
    }

    /**
     * On a valid zero-count fault frame, sends two success actions with null payloads, one for
     * current and one for history faults, so both report that there is nothing to list. An invalid
     * frame reports -3, and an exception reports -1 when a response is present.
     */
    @Override
    protected void readNoCurrentFaultResponse(String notify, BleLifanLongResponse response) {
        try {
            boolean isValid = ValidateHelper.getInstance().match(NotifyCommand.NoReadCurrentFault.getCommand(), notify);
            if (isValid) {
               response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault", null);
               response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault", null);
            }else{
                response.onError(-3, "蓝牙串解析失败3");
            }
        } catch (Exception e) {
            Logger.e("蓝牙串解析失败5: ",e);
            if(response != null){
                response.onError(-1, "蓝牙串解析失败5");
            }
        }
    }

    /**
     * Frame layout as read here: characters 8-9 hold the fault count n in hex, and each fault
     * takes 3 bytes (6 characters) from character 10, of which the first 4 characters are kept as
     * the code. The expected length is 2 + 10 + 6n; for example n = 2 needs 24 characters and
     * yields codes from characters 10-13 and 16-19.
     */
    @Override
    public void readCurrentFaultResponse(String notify, BleLifanLongResponse response) {
        Logger.e("readCurrentFaultResponse: "+notify);
        try {
            boolean isValid = notify.matches(NotifyCommand.ReadCurrentFault.getCommand());
            if (!isValid) {
                response.onError(-3, "蓝牙串解析失败2");
                return;
            }
            //获取故障数量
            String hexN = StringHelper.getInstance().subString(notify, 8, 2);
            Logger.e("readCurrentFaultResponse: "+hexN);
            int n = HexUtils.getInstance().hexadecimalToDecimalism(hexN);
            Logger.e("readCurrentFaultResponse2: "+n);
            if (n >= 0) {
                int index = 10;
                int validLen = 2 + index + (n) * 3 * 2;
                Logger.e("校验长度n为: " + n);
                Logger.e("校验长度为: " + validLen);
                Logger.e("校验真正长度为: " + notify.length());
                // A short frame is stored through setReservedStr and onNextNotify asks for more;
                // notify joins the next unrecognised fragment onto it and routes the full text
                // back here.
                if (notify.length() < validLen) {
                    //To reserver notify for saving data...
                    setReservedStr(notify);
                    if (response != null) {
                        Logger.e("Reserved: "+reservedStr);
                        response.onNextNotify(notify);
                    }
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    //获取数字DTC
                    String hex = StringHelper.getInstance().subString(notify, index + (6 * i), 4);
                    Logger.e("readCurrentFaultResponse: "+hex);
                    list.add(hex);
                }
                Logger.e("读取当前故障命令: " + list.toString());
                // analyticParameter turns the codes into one FaultInfo; with n = 0 that result is
                // null.
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault", analyticParameter(list));
            } else {
                response.onError(-2, "蓝牙串解析失败");
            }
        } catch (Exception e) {
            if(response != null){
                response.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    @Override
    public String readHistoryFaultCommand() {
        return Command.ReadHistoryFault.getCommand();
    }

    /**
     * Same layout, length rule and parsing as readCurrentFaultResponse; only the success action
     * name differs.
     */
    @Override
    public void readHistoryFaultResponse(String notify, BleLifanLongResponse response) {
        try {
            boolean isValid = notify.matches(NotifyCommand.ReadHistoryFault.getCommand());
            if (!isValid) {
                response.onError(-3, "蓝牙串解析失败");
                return;
            }
            //获取故障数量
            String hexN = StringHelper.getInstance().subString(notify, 8, 2);
            Logger.e("readCurrentFaultResponse: "+hexN);
            int n = HexUtils.getInstance().hexadecimalToDecimalism(hexN);
            Logger.e("readCurrentFaultResponse2: "+n);
            if (n >= 0) {
                int index = 10;
                int validLen = 2 + index + (n) * 3 * 2;
                Logger.e("校验长度n为: " + n);
                Logger.e("校验长度为: " + validLen);
                Logger.e("校验真正长度为: " + notify.length());
                if (notify.length() < validLen) {
                    //To reserver notify for saving data...
                    setReservedStr(notify);
                    if (response != null) {
                        Logger.e("Reserved: "+reservedStr);
                        response.onNextNotify(notify);
                    }
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    //获取数字DTC
                    String hex = StringHelper.getInstance().subString(notify, index + (6 * i), 4);
                    Logger.e("readCurrentFaultResponse: "+hex);
                    list.add(hex);
                }
                Logger.e("读取当前故障命令: " + list.toString());
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault", analyticParameter(list));
            } else {
                response.onError(-2, "蓝牙串解析失败");
            }
        } catch (Exception e) {
            if(response != null){
                response.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    @Override
    public String cleanHistoryFaultCommand() {
        return Command.CleanHistoryFault.getCommand();
    }

    /**
     * Reports success only when the frame matches the clear-history pattern and a response is
     * present; otherwise error -1 is sent if there is a response.
     */
    @Override
    public void cleanHistoryFaultResponse(String notify, BleLifanResponse response) {
        if (notify.matches(NotifyCommand.CleanHistoryFault.getCommand()) && response != null) {
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault", notify);
            return;
        }
        if (response != null) {
            response.onError(-1, "蓝牙串解析失败");
        }
    }

    @Override
    public String readEngineInfoCommand() {
        return Command.ReadEngineInfo.getCommand();
    }

    /**
     * Needs 2 + 10 + 2 × 19 = 50 characters before parsing; a shorter frame is stored through
     * setReservedStr and onNextNotify requests the rest. A parse that yields no parameters reports
     * -1 with its own message, and an exception reports -1 with the generic message.
     */
    @Override
    public void readEngineInfoResponse(String notify, BleLifanLongResponse response) {
        try {
            boolean isValid = notify.matches(NotifyCommand.ReadEngineInfo.getCommand());
            if (!isValid) {
                response.onError(-3, "蓝牙串解析失败");
                return;
            }
            int n = this.engineParamLength;
            Logger.e("readCurrentFaultResponse2: "+n);
            int index = 10;
            int validLen = 2 + index + (n) * 2;
            Logger.e("校验长度为: " + validLen);
            Logger.e("校验真正长度为: " + notify.length());
            if (notify.length() < validLen) {
                //To reserver notify for saving data...
                setReservedStr(notify);
                if (response != null) {
                    Logger.e("Reserved: "+reservedStr);
                    response.onNextNotify(notify);
                    return;
                }
            }
            List<ParamInfo> params = analyticEngineInfoParameter(notify,null);
            if(params != null && params.size() >0){
                Logger.e("读取当前发动机参数命令: " + params.toString());
                if(response != null){
                    response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo", params);
                }
            }else{
                if(response != null){
                    response.onError(-1, "读取当前发动机参数故障");
                }
            }
        } catch (Exception e) {
            if(response != null){
                response.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    @Override
    public List<ParamInfo> analyticEngineInfoParameter(String info) {
        return analyticEngineInfoParameter(info,null);
    }

    @Override
    public List<ParamInfo> analyticEngineInfoParameter(String info, String engineStatus) {
        List<ParamInfo> params = Lists.newArrayList();
        try {
            Map<Integer, String> items = Maps.newHashMap();
            for (int i = 0; i < this.engineParamLength; i++) {
                // Byte i occupies characters 10 + 2i and 11 + 2i, so byte 18 ends at character 47.
                String val = StringHelper.getInstance().subString(info, 10 + (0 + i * 2), 2);
                Logger.e("readCurrentFaultResponse: "+val);
                items.put(i, val);
            }

            //这里项目中约定19为有效数字

            if (items.size() < this.engineParamLength) {
                return params;
            }
            //engineSpeed 0
            int en = HexUtils.getInstance().hexadecimalToDecimalism(items.get(0));
            // Engine speed is byte 0 times 50; for example 0x20 = 32 gives 1600.
            double input = en * 50;
            //保留2位小数
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("engineSpeed", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.engine_speed), "rpm"));
            //ignitionAdvance 1
            int ign = HexUtils.getInstance().hexadecimalToDecimalism(items.get(1));
            // Byte 1 = 100 gives 40 - 100 / 5 = 20.
            input = 40 - (ign / 5.0);
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("ignitionAdvance", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.ignition_advance_angle), "°"));

            //throttleValve 2
            int t = HexUtils.getInstance().hexadecimalToDecimalism(items.get(2));
            input = t;
            // Byte 2 = 0x80 = 128 gives 128 / 2.56 = 50.0.
            input /= 2.56;
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("throttleValve", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.throttle_opening), "%"));

            //intakePressure 3
            try {
                int ip = HexUtils.getInstance().hexadecimalToDecimalism(items.get(3));
                input = ip;
                // Byte 3 = 100 gives 100 / 2.304 + 10.556 = 53.9588, rounded to 53.96.
                input /= 2.304;
                input += 10.556;
                input *= 100;
                input = Math.round(input);
                input /= 100;
            } catch (Exception e) {
                return params;
            }
            params.add(new ParamInfo("intakePressure", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.intake_pressure), "kpa"));


            //airTemerature 4
            input = this.tempreture(items.get(4));
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("airTemperature", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.air_temperature), "℃"));

            //waterTemperature 5
            input = this.tempreture(items.get(5));
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("waterTemperature", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.water_temperature), "℃"));

            //fuelInjection 6 7
            int fuelInjection = HexUtils.getInstance().hexadecimalToDecimalism(items.get(6)) * 256 + HexUtils.getInstance().hexadecimalToDecimalism(items.get(7));
            input = fuelInjection / 1000.0;
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("fuelInjection", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.fuelinjection_time), "ms"));

            //voltage 8
            int volt = HexUtils.getInstance().hexadecimalToDecimalism(items.get(8));
            input = volt;
            // Byte 8 = 160 gives 160 × 23 / 307.2 = 11.979, rounded to 11.98.
            input *= 23;
            input /= 307.2;
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("voltage", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.battery_voltage), "V"));


            //oxygen 9
            int oxygen = HexUtils.getInstance().hexadecimalToDecimalism(items.get(9));
            input = oxygen;
            // Byte 9 = 64 gives 64 / 51.2 = 1.25.
            input /= 51.2;
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("oxygen", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.oxygensensor), "V"));
            //opening 10
            int opening = HexUtils.getInstance().hexadecimalToDecimalism(items.get(10));
            // Byte 10 times 3; for example 20 gives 60.0.
            input = opening * 3;
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("opening", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.idle_valve_opening), "°"));

            //barometric 11
            int barometric = HexUtils.getInstance().hexadecimalToDecimalism(items.get(11));
            input = barometric;
            // The same scaling as intake pressure, applied to byte 11.
            input /= 2.304;
            input += 10.556;
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("barometric", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.barometric), "Kpa"));

            //idling 13
            int idling = HexUtils.getInstance().hexadecimalToDecimalism(items.get(13));
            // Byte 13 times 10; for example 80 gives 800.
            input = idling * 10;
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("idling", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.target_idling), "rpm"));

            //correction 14
            int correction = HexUtils.getInstance().hexadecimalToDecimalism(items.get(14));
            // Centred on 128: byte 14 = 192 gives (192 - 128) / 128 = 0.5, and 64 gives -0.5.
            input = (correction - 128) / 128.0;
            input *= 100;
            try {
                input = Math.round(input);
            } catch (Exception e) {
                return params;
            }
            input /= 100;
            params.add(new ParamInfo("correction", TypeHelper.getInstance().doubleToString(input), CWMUtils.getString(R.string.correction), "rpm"));
            //frequency 15
            int frequency = HexUtils.getInstance().hexadecimalToDecimalism(items.get(15));
            // Byte 15 is passed through unscaled and without a unit.
            params.add(new ParamInfo("frequency", TypeHelper.getInstance().doubleToString(frequency), CWMUtils.getString(R.string.frequency)));

            //runtime 16 17 18
            String hexTime = items.get(16) + items.get(17) + items.get(18);
            // Bytes 16-18 are joined into one six-digit hex number, then integer-divided by 60
            // before Math.round, so the remainder is dropped; 000E10 = 3600 gives 60, and so does
            // 3659.
            int time = HexUtils.getInstance().hexadecimalToDecimalism(hexTime);
            time = Math.round(time / 60);
            params.add(new ParamInfo("runtime", TypeHelper.getInstance().intToString(time), CWMUtils.getString(R.string.runtime), "s"));
        } catch (Exception e) {

        }

        return params;
    }

    @Override
    public String getCsvHeader() {
        // The column order must stay aligned with the order in which analyticEngineInfoParameter
        // adds entries; both have 15 items.
        return CWMUtils.getString(R.string.engine_speed) + "," + CWMUtils.getString(R.string.ignition_advance_angle) + "," +
                CWMUtils.getString(R.string.throttle_opening) + "," + CWMUtils.getString(R.string.intake_pressure) + "," + CWMUtils.getString(R.string.air_temperature) + "," +
                CWMUtils.getString(R.string.water_temperature) + "," + CWMUtils.getString(R.string.fuelinjection_time) + "," + CWMUtils.getString(R.string.battery_voltage) + "," +
                CWMUtils.getString(R.string.oxygensensor) + "," + CWMUtils.getString(R.string.idle_valve_opening) + "," +
                CWMUtils.getString(R.string.barometric) + "," + CWMUtils.getString(R.string.target_idling) + "," + CWMUtils.getString(R.string.correction) + "," +
                CWMUtils.getString(R.string.frequency) + "," + CWMUtils.getString(R.string.runtime);
    }

    @Override
    public String readSoftVersionCommand() {
        return Command.ReadSoftVersion.getCommand();
    }

    /**
     * Requires at least 32 characters, and shorter frames are stored while more is requested.
     * Characters 10-29 (ten bytes) are joined in order and passed to HexUtils.convertHexToString;
     * a frame failing the pattern reports -1, and an exception reports -3.
     */
    @Override
    public void readSoftVersionResponse(String notify, BleLifanLongResponse response) {
        try {
            Logger.e("readSoftVersionResponse: " + notify);
            boolean isValid = notify.matches(NotifyCommand.ReadSoftVersion.getCommand());
            if (isValid) {
                int minLen = 32;
                if(notify.length() < minLen){
                    setReservedStr(notify);
                    if(response != null){
                        Logger.e("Reserved: "+reservedStr);
                        response.onNextNotify(notify);
                    }
                    return;
                }
                // The ten two-character pieces are contiguous, so together they equal the 20
                // characters starting at character 10.
                String hexVersion = StringHelper.getInstance().subString(notify, 10, 2) + StringHelper.getInstance().subString(notify, 12, 2) +
                        StringHelper.getInstance().subString(notify, 14, 2) + StringHelper.getInstance().subString(notify, 16, 2) +
                        StringHelper.getInstance().subString(notify, 18, 2) + StringHelper.getInstance().subString(notify, 20, 2) +
                        StringHelper.getInstance().subString(notify, 22, 2) + StringHelper.getInstance().subString(notify, 24, 2) +
                        StringHelper.getInstance().subString(notify, 26, 2) + StringHelper.getInstance().subString(notify, 28, 2);
                String softVersion = HexUtils.getInstance().convertHexToString(hexVersion);

                if (response != null) {
                    response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion", softVersion);
                }

            } else {
                if (response != null) {
                    response.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("readSoftVersionResponse: " + notify);
            }
        } catch (Exception e) {
            Logger.e("解析软件版本发生错误: ",e);
            response.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * Same flow as readSoftVersionResponse, with a 20-character minimum and five bytes taken from
     * characters 10-19.
     */
    @Override
    public void readHardVersionResponse(String notify, BleLifanLongResponse response) {
        try {
            Logger.e("readHardVersionResponse: " + notify);
            boolean isValid = notify.matches(NotifyCommand.ReadHardVersion.getCommand());
            if (isValid) {
                int minLen = 20;
                if(notify.length() < minLen){
                    setReservedStr(notify);
                    if(response != null ){
                        Logger.e("Reserved: "+reservedStr);
                        response.onNextNotify(notify);
                    }
                    return;
                }
                String hexVersion = StringHelper.getInstance().subString(notify, 10, 2) + StringHelper.getInstance().subString(notify, 12, 2) +
                        StringHelper.getInstance().subString(notify, 14, 2) + StringHelper.getInstance().subString(notify, 16, 2) +
                        StringHelper.getInstance().subString(notify, 18, 2);
                String hardVersion = HexUtils.getInstance().convertHexToString(hexVersion);
                if (response != null) {
                    response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion", hardVersion);
                }
            } else {
                if (response != null) {
                    response.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("readHardVersionResponse: " + notify);
            }
        } catch (Exception e) {
            Logger.e("解析硬件版本发生错误: ",e);
            response.onError(-3, "蓝牙串解析失败");
        }

    }

    @Override
    public String readHardVersionCommand() {
        return "";
    }

    /**
     * Forwards the raw frame under the check-parts action without parsing it.
     */
    @Override
    public void readPartsCheckResponse(String notify, BleLifanLongResponse response) {
        if (response != null) {
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts", notify);
        }

    }

    /**
     * Set-parts replies use the same action as read-parts replies, so the action alone does not
     * distinguish them; only the forwarded frame does.
     */
    @Override
    public void readSetPartsCheckResponse(String notify, BleLifanLongResponse response) {
        if (response != null) {
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts", notify);
        }
    }

    /**
     * Forwards the raw frame unparsed under its own action.
     */
    @Override
    public void readOutCheckResponse(String notify, BleLifanLongResponse response) {
        if (response != null) {
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts", notify);
        }
    }

    @Override
    public String readSystemName() {
        return Command.SystemName.getCommand();
    }

    /**
     * Takes 12 characters (six bytes) from character 22 and converts them with convertHexToString;
     * no length or pattern check is made here, because notify already routed the frame by its
     * first 12 characters.
     */
    @Override
    public void readSystemNameResponse(String notify, BleLifanLongResponse response) {
        String systemNameHex = StringHelper.getInstance().subString(notify, 22, 12);
        String systemName = HexUtils.getInstance().convertHexToString(systemNameHex);
        if (response != null) {
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.systemname", systemName);
        }
    }

    @Override
    public String readPartsCode() {
        return Command.PartsCode.getCommand();
    }

    /**
     * Same as readSystemNameResponse, but with 20 characters (ten bytes) from character 22.
     */
    @Override
    public void readPartsCodeResponse(String notify, BleLifanLongResponse response) {
        String partsCodeHex = StringHelper.getInstance().subString(notify, 22, 20);
        String partsCode = HexUtils.getInstance().convertHexToString(partsCodeHex);
        if (response != null) {
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.partscode", partsCode);
        }
    }

    @Override
    public String readECUPowerOff() {
        return Command.PowerOff.getCommand();
    }

    /**
     * Compares characters 12-21 with the PowerOff notification text and shows a success or failure
     * toast; no callback is made on the response.
     */
    @Override
    public void readECUPowerOffResponse(String notify, BleLifanLongResponse response) {
        String reply = StringHelper.getInstance().subString(notify, 12, 10);
        if (reply.equals(NotifyCommand.PowerOff.getCommand())) {
            Toast.makeText(BaseApplication.getBaseApplicationContext(), BaseApplication.getBaseApplicationContext().getString(R.string.power_outage_reset_success), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(BaseApplication.getBaseApplicationContext(), BaseApplication.getBaseApplicationContext().getString(R.string.power_outage_reset_fail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins the codes and their EcuFaultCode explanations into two comma-separated strings in
     * matching order, skipping empty codes, and wraps them in a FaultInfo tagged with the
     * NationalIV index. For example, codes 0105 and 0300 give "0105,0300" plus two explanations.
     * An empty list or any exception returns null.
     */
    public FaultInfo analyticParameter(List<String> faultCodes) {
        try {
            if (faultCodes.size() <= 0) {
                return null;
            }
            StringBuilder codeBuilder = new StringBuilder();
            StringBuilder explainBuilder = new StringBuilder();
            for (String faultCode : faultCodes) {
                if (StringHelper.getInstance().isEmpty(faultCode)) {
                    continue;
                }
                // Each entry is written with a leading comma and the first comma is cut off
                // afterwards, so the first item needs no special case.
                codeBuilder.append(MessageFormat.format(",{0}", faultCode));
                String explain = EcuFaultCode.getExplain(faultCode);
                explainBuilder.append(MessageFormat.format(",{0}", explain));
            }
            if (codeBuilder.length() >= 1) {
                codeBuilder.delete(0, 1);
            }
            if (explainBuilder.length() >= 1) {
                explainBuilder.delete(0, 1);
            }
            return new FaultInfo(StandardEnums.NationalIV.getIndex(), codeBuilder.toString(), explainBuilder.toString());
        } catch (Exception ex) {
            return null;
        }
    }

    //温度换算
    public double tempreture(String hex) {
        // Maps a 0..255 byte to degrees by linear interpolation inside one segment: start and end
        // bound the raw range, hi and lo are the temperatures at start and end, and higher raw
        // values give lower temperatures. For example, 100 falls in 84..103 with 65..55, so (65 -
        // 55) × (103 - 100) / 19 = 1.578, formatted to 1.6, giving 56.6.
        int num = HexUtils.getInstance().hexadecimalToDecimalism(hex);
        DecimalFormat df = new DecimalFormat("0.0");
        // Outside 0..255 none of the ranges applies and every bound stays 0.
        int hi = 0, lo = 0, end = 0, start = 0;
        if (0 <= num && num < 6) {
            hi = 250;
            lo = 200;
            end = 6;
            start = 0;
        }
        if (6 <= num && num < 14) {
            hi = 200;
            lo = 150;
            end = 14;
            start = 6;
        }
        if (14 <= num && num < 21) {
            hi = 150;
            lo = 130;
            end = 21;
            start = 14;
        }
        if (21 <= num && num < 29) {
            hi = 130;
            lo = 115;
            end = 29;
            start = 21;
        }
        if (29 <= num && num < 44) {
            hi = 115;
            lo = 95;
            end = 44;
            start = 29;
        }
        if (44 <= num && num < 68) {
            hi = 95;
            lo = 75;
            end = 68;
            start = 44;
        }
        if (68 <= num && num < 84) {
            hi = 75;
            lo = 65;
            end = 84;
            start = 68;
        }
        if (84 <= num && num < 103) {
            hi = 65;
            lo = 55;
            end = 103;
            start = 84;
        }
        if (103 <= num && num < 124) {
            hi = 55;
            lo = 45;
            end = 124;
            start = 103;
        }
        if (124 <= num && num < 158) {
            hi = 45;
            lo = 30;
            end = 158;
            start = 124;
        }
        if (158 <= num && num < 191) {
            hi = 30;
            lo = 15;
            end = 191;
            start = 158;
        }
        if (191 <= num && num < 209) {
            hi = 15;
            lo = 5;
            end = 209;
            start = 191;
        }
        if (209 <= num && num < 224) {
            hi = 5;
            lo = -5;
            end = 224;
            start = 209;
        }
        if (224 <= num && num < 235) {
            hi = -5;
            lo = -15;
            end = 235;
            start = 224;
        }
        if (235 <= num && num < 242) {
            hi = -15;
            lo = -25;
            end = 242;
            start = 235;
        }
        // The last range includes 255, so 255 maps exactly to -40.
        if (242 <= num && num <= 255) {
            hi = -25;
            lo = -40;
            end = 255;
            start = 242;
        }
        // (hi - lo) × (end - num) is integer arithmetic and only the division is float; the result
        // is rounded to one decimal by DecimalFormat and parsed back before lo is added.
        float temp = (hi - lo) * (end - num) / (float) (end - start);
        return lo + Double.parseDouble(df.format(temp));
    }

    //海拔换算
    public static double altitude(double num) {
        // Maps a reading to altitude by linear interpolation over segments, and values above 203
        // give 0. Below 100 the segment runs linearly from 0 to 5000, so 50 gives 2500, and 100
        // gives 5000 in the next segment, keeping the curve continuous. For example, 150 in
        // 141..152 gives (3000 - 2500) × (152 - 150) / 11 + 2500 = 2590.9.
        if (num > 203) {
            return 0;
        }
        int hi = 0, end = 0, lo = 0, start = 0;
        if (num < 100) {
            hi = 5000;
            end = 0;
            lo = 0;
            start = 100;

        }
        if (100 <= num && num < 111) {
            hi = 5000;
            end = 111;
            lo = 4500;
            start = 100;
        }
        if (111 <= num && num < 117) {
            hi = 4500;
            end = 117;
            lo = 4250;
            start = 111;
        }
        if (117 <= num && num < 130) {
            hi = 4250;
            end = 130;
            lo = 3500;
            start = 117;
        }
        if (130 <= num && num < 141) {
            hi = 3500;
            end = 141;
            lo = 3000;
            start = 130;
        }
        if (141 <= num && num < 152) {
            hi = 3000;
            end = 152;
            lo = 2500;
            start = 141;
        }
        if (152 <= num && num < 161) {

            hi = 2500;
            end = 161;
            lo = 2000;
            start = 152;
        }
        if (161 <= num && num < 173) {
            hi = 2000;
            end = 173;
            lo = 1500;
            start = 161;
        }
        if (173 <= num && num < 183) {
            hi = 1500;
            end = 183;
            lo = 1000;
            start = 173;
        }
        if (183 <= num && num < 198) {
            hi = 1000;
            end = 198;
            lo = 200;
            start = 183;
        }
        if (198 <= num && num <= 203) {
            hi = 200;
            end = 203;
            lo = 0;
            start = 198;
        }
        return (float) (hi - lo) * (end - num) * 1.0 / (end - start) + lo;
    }

    /**
     * Outgoing request frames as hex text, returned by the command methods above. The setters
     * change a shared enum constant for the whole process, and SystemName and ReadSystemName carry
     * the same text.
     */
    enum Command {
        StartCommunication(1, "8111F18104"),//启动通信
        StopCommunucation(2, "8111F18205"),//停止通信
        ReadCurrentFault(3, "8411F1180000009E"),//读取当前故障
        ReadHistoryFault(4, "8411F1180100009F"),//读取历史故障
        ReadEngineInfo(5, "8211F12101A6"),//读取发动机参数信息
        ReadSystemName(6, "8211F11A9735"),//读取系统信息
        ReadSoftVersion(7, "8211F11A9432"),//读取软件版本
        ReadPartsCode(8, "8211F11A9E"),//读取零件代码
        CleanHistoryFault(9, "8311F114000099"),//清除历史故障
        WaitCommunication(10, "8111F13EC1"),//待机通信命令
        PowerOff(11, "8211F1119025"),//ECU断电复位
        SystemName(12, "8211F11A9735"),//读取系统名称
        PartsCode(13, "8211F11A9F3D");//读取零件代码

        private int index;
        private String command;

        Command(int index, String cmd) {
            this.index = index;
            this.command = cmd;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }


        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }


    }

    /**
     * Expected reply texts: some are exact literals compared with equals, and others are regexes
     * used with String.matches, which must match the whole text. Declaration order matters to
     * validateCommand, which stops at the first match.
     */
    enum NotifyCommand {
        CheckError(-1, "82F1117F10H0C"),//校验和出错
        SendError(-2, "037FEA006C"),//发送出错
        StartCommunication(1, "83F111C1E98FBE"),//启动通信
        NoReadCurrentFault(2, "[A-Fa-f0-9]{2}(F1115800)[A-Fa-f0-9]{2}"),//未读取到当前故障
        ReadCurrentFault(2, "[A-Fa-f0-9]{2}(F11158)[A-Fa-f0-9]+"),//读取当前故障
        ReadHistoryFault(3, "[A-Fa-f0-9]{2}(F11158)[A-Fa-f0-9]+"),//读取历史故障
        ReadEngineInfo(4, "^(95F1116101)[A-Fa-f0-9]+"),//读取发动机参数信息
        ReadSoftVersion(5, "^(89F1115A94)[A-Fa-f0-9]+"),//读取软件版本
        ReadHardVersion(6, "^(87F1115A93)[A-Fa-f0-9]+"),//读取硬件版本
        CleanHistoryFault(7, "^(83F1115400)[A-Fa-f0-9]{4}"),//清除历史故障
        WaitCommunication(8, "81F1117E01"),//待机通信命令
        ReadFreezeFrame(9, "^(92F1115201)[A-Fa-f0-9]+"),//冻结帧时的故障码
        NoFreezeFrame(10, "^(85F1115201000000)[A-Fa-f0-9]{2}"),//无冻结帧
        PowerOff(11, "81F11151D4"),//ECU断电复位
        SystemName(12, "88F1115A97"),//读取系统名称
        PartsCode(13, "8CF1115A9F");//读取零件代码


        private static String TAG = "NotifyCommand";
        private int index;
        private String command;

        NotifyCommand(int index, String cmd) {
            this.index = index;
            this.command = cmd;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }


        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        /**
         * 判断是否是已有的返回命令
         */
        public static boolean validateCommand(String text) {
            // Returns true when the text fully matches any constant's text taken as a regex,
            // trying constants in declaration order; notify treats a false result as a fragment to
            // join onto the stored text.
            for (NotifyCommand notifyCommand : NotifyCommand.values()) {
                if (text.matches(notifyCommand.command)) {
                    Logger.e("验证通过: " + notifyCommand.command);
                    return true;
                }
            }
            return false;
        }

    }
}
