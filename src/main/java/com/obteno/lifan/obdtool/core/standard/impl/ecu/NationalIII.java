/*
 * Translates between an ECU diagnostic protocol carried as hex strings over Bluetooth and the
 * app's domain objects. Request strings come from the Command enum. Incoming notifications enter
 * notify, which splits them with splitCommand and classifies each piece against the NotifyCommand
 * fixed strings and patterns. It then hands fault, engine-parameter and version replies to
 * dedicated parsers that report back through the BleLifanLongResponse callbacks. A current-fault
 * reply shorter than its declared length is kept in the inherited reserved string and prepended to
 * the next unrecognised piece, so its fragments must be processed in arrival order.
 */
package com.obteno.lifan.obdtool.core.standard.impl.ecu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.activity.ecu.manual.ManualActivity;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.FaultInfo;
import com.obteno.lifan.obdtool.core.domian.ParamInfo;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.core.helper.DateHelper;
import com.obteno.lifan.obdtool.core.helper.HexUtils;
import com.obteno.lifan.obdtool.core.helper.StringHelper;
import com.obteno.lifan.obdtool.core.helper.TypeHelper;
import com.obteno.lifan.obdtool.core.standard.BaseEcuStandard;
import com.obteno.lifan.obdtool.core.standard.enums.ecu.EcuFaultCode;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanResponse;
import com.obteno.lifan.obdtool.framework.activity.BaseApplication;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Protocol handler that adds a manual home action and implements every request/response pair
 * declared by the base standard for this ECU variant.
 */
public class NationalIII extends BaseEcuStandard {
    private static final long serialVersionUID = -5684413655430432255L;

    private final static String TAG = "NationalIII";

    /**
     * 发动机参数个数
     */
    private final int engineParamLength = 15;

    /**
     * Converts one hex byte to degrees by piecewise-linear interpolation over fixed bands, where a
     * band's start maps to hi and the value falls toward lo as the byte nears end. For example,
     * raw 30 falls in [20,43): 35 * (43-30) / 23 = 19.78, formatted to 19.8, plus 95 gives 114.8.
     * Higher raw values always give lower temperatures.
     */
    private static double tempreture(String msg) {
        int hex = HexUtils.getInstance().hexadecimalToDecimalism(msg);
        // Locale.ROOT forces '.' as the decimal separator, so the formatted text can be read back
        // by Double.parseDouble on devices whose locale uses a comma.
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        //hi/lo: 区间起点/终点对应的温度, start/end: 区间起点/终点的原始值
        int hi = 0;
        int lo = 0;
        int start = 0;
        int end = 0;
        if (hex >= 0 && hex < 19) {
            hi = 200;
            lo = 150;
            start = 0;
            end = 19;
        }
        if (hex >= 19 && hex < 20) {
            hi = 150;
            lo = 130;
            start = 19;
            end = 20;
        }
        if (hex >= 20 && hex < 43) {
            hi = 130;
            lo = 95;
            start = 20;
            end = 43;
        }
        if (hex >= 43 && hex < 68) {
            hi = 95;
            lo = 75;
            start = 43;
            end = 68;
        }
        if (hex >= 68 && hex < 83) {
            hi = 75;
            lo = 65;
            start = 68;
            end = 83;
        }
        if (hex >= 83 && hex < 103) {
            hi = 65;
            lo = 55;
            start = 83;
            end = 103;
        }
        if (hex >= 103 && hex < 124) {
            hi = 55;
            lo = 45;
            start = 103;
            end = 124;
        }
        if (hex >= 124 && hex < 140) {
            hi = 45;
            lo = 35;
            start = 124;
            end = 140;
        }
        if (hex >= 140 && hex < 180) {
            hi = 35;
            lo = 20;
            start = 140;
            end = 180;
        }
        if (hex >= 180 && hex < 198) {
            hi = 20;
            lo = 10;
            start = 180;
            end = 198;
        }
        if (hex >= 198 && hex < 220) {
            hi = 10;
            lo = -5;
            start = 198;
            end = 220;
        }
        if (hex >= 220 && hex < 241) {
            hi = -5;
            lo = -30;
            start = 220;
            end = 241;
        }
        if (hex >= 241 && hex <= 255) {
            hi = -30;
            lo = -255;
            start = 241;
            end = 255;
        }
        // The interpolated offset is computed in float, rounded to one decimal by the formatter,
        // and parsed back before lo is added. As a result the returned value carries at most one
        // decimal place whenever lo is an integer.
        double returntemp = Double.parseDouble(decimalFormat.format((float) (hi - lo) * (end - hex) / (end - start)));
        return returntemp + lo;
    }

    /**
     * Maps a raw barometric reading to metres by interpolating within fixed bands, in the same
     * hi/lo/start/end scheme as tempreture but in double arithmetic. For example, 120 lies in
     * [117,130): 750 * (130-120) / 13 + 3500 is about 4076.92. Inputs above 203 return 0 straight
     * away.
     */
    public static double altitude(double temp) {
        if (temp > 203)
            return 0;
        //hi/lo: 区间起点/终点对应的海拔, start/end: 区间起点/终点的原始值
        int hi = 0;
        int lo = 0;
        int start = 0;
        int end = 0;
        if (temp < 100) {
            hi = 5000;
            start = 100;
        }
        if (temp >= 100 && temp < 111) {
            hi = 5000;
            lo = 4500;
            start = 100;
            end = 111;
        }
        if (temp >= 111 && temp < 117) {
            hi = 4500;
            lo = 4250;
            start = 111;
            end = 117;
        }
        if (temp >= 117 && temp < 130) {
            hi = 4250;
            lo = 3500;
            start = 117;
            end = 130;
        }
        if (temp >= 130 && temp < 141) {
            hi = 3500;
            lo = 3000;
            start = 130;
            end = 141;
        }
        if (temp >= 141 && temp < 152) {
            hi = 3000;
            lo = 2500;
            start = 141;
            end = 152;
        }
        if (temp >= 152 && temp < 161) {
            hi = 2500;
            lo = 2000;
            start = 152;
            end = 161;
        }
        if (temp >= 161 && temp < 173) {
            hi = 2000;
            lo = 1500;
            start = 161;
            end = 173;
        }
        if (temp >= 173 && temp < 183) {
            hi = 1500;
            lo = 1000;
            start = 173;
            end = 183;
        }
        if (temp >= 183 && temp < 198) {
            hi = 1000;
            lo = 200;
            start = 183;
            end = 198;
        }
        // This last band is closed at 203 so the boundary value gives lo, which is 0, matching the
        // early return for larger inputs.
        if (temp >= 198 && temp <= 203) {
            hi = 200;
            lo = 0;
            start = 198;
            end = 203;
        }
        return (hi - lo) * (end - temp) / (end - start) + lo;
    }

    @Override
    public String getName() {
        return StandardEnums.NationalIII.getValue();
    }

    /**
     * Builds the action list lazily. The parent call is expected to create homeActionList, and the
     * manual entry is appended only on that first build, because later calls find the list
     * non-null and return it unchanged.
     */
    @Override
    public List<ActionInfo> getHomeActionList() {
        if (homeActionList == null) {
            super.getHomeActionList();
            homeActionList.add(new ActionInfo("manual", R.string.main_manual, R.mipmap.action_manual));
        }
        return homeActionList;
    }

    /**
     * Opens ManualActivity for the "manual" action added in getHomeActionList and passes every
     * other action to the parent. A null action is ignored.
     */
    @Override
    public void toAction(ActionInfo action, Context context) {
        if (action == null)
            return;
        if ("manual".equals(action.getAction())) {
            context.startActivity(new Intent(context, ManualActivity.class));
            Log.d(TAG, "toAction: 处理系统体检");
        } else {
            super.toAction(action, context);
        }
    }

    /**
     * Pulls each fixed notification string out of a combined notification. Each string found is
     * added once, in the order checked, and every occurrence is removed; whatever text remains is
     * appended last as a single element. For example, "017E7F0258005A" yields ["017E7F",
     * "0258005A"]. An input consisting only of known strings leaves no remainder element.
     */
    @Override
    public List<String> splitCommand(String s) {
        List<String> result = new ArrayList<>();
        if (s.contains(NotifyCommand.CheckError.getCommand())) {
            result.add(NotifyCommand.CheckError.getCommand());
            s = s.replaceAll(NotifyCommand.CheckError.getCommand(), "");
        }
        if (s.contains(NotifyCommand.SendError.getCommand())) {
            result.add(NotifyCommand.SendError.getCommand());
            s = s.replaceAll(NotifyCommand.SendError.getCommand(), "");
        }
        if (s.contains(NotifyCommand.StartCommunication.getCommand())) {
            result.add(NotifyCommand.StartCommunication.getCommand());
            s = s.replaceAll(NotifyCommand.StartCommunication.getCommand(), "");
        }
        if (s.contains(NotifyCommand.WaitCommunication.getCommand())) {
            result.add(NotifyCommand.WaitCommunication.getCommand());
            s = s.replaceAll(NotifyCommand.WaitCommunication.getCommand(), "");
        }
        if (s.contains(NotifyCommand.CleanHistoryFault.getCommand())) {
            result.add(NotifyCommand.CleanHistoryFault.getCommand());
            s = s.replaceAll(NotifyCommand.CleanHistoryFault.getCommand(), "");
        }
        // Only a non-empty remainder is added, so an input that was entirely fixed strings does
        // not produce an empty command.
        if (s.length() >= 1) {
            result.add(s);
        }
        return result;
    }

    /**
     * Entry point for raw notification text. It upper-cases the text so that the exact equals
     * checks against the upper-case fixed strings work, splits it, and dispatches each piece in
     * order. Fixed replies are handled inline; everything else goes to the pattern-based parsers
     * below.
     */
    @Override
    public void notify(String result, BleLifanLongResponse response) {
        // An empty notification is reported as error -1 and nothing is dispatched.
        if (StringHelper.getInstance().isEmpty(result)) {
            response.onError(-1, "字符串长度出错");
            return;
        }
        result = result.toUpperCase();
        List<String> resultCommands = splitCommand(result);
        Logger.e("notifyNationalIII: " + resultCommands);
        for (String command : resultCommands) {
            // Transport-level replies are checked before the data branches, so an error string is
            // reported even when it arrived together with data in one notification.
            if (checkErrorCommand(command, response)) {
                Logger.e("校验和出错:返回串" + result);
                response.onError(-2, "校验和出错");
            } else if (command.matches(sendErrorCommand())) {
                Logger.e("发送出错:返回串" + result);
                response.onError(-2, "发送出错");
            } else if (command.equals(NotifyCommand.StartCommunication.getCommand())) {
                Logger.e("启动通信,开始握手,返回串:" + result);
                response.onStartCommunication();
            } else if (command.equals(NotifyCommand.WaitCommunication.getCommand())) {
                Logger.e("待机握手,不处理,返回串:" + result);
            } else if (command.equals(NotifyCommand.CleanHistoryFault.getCommand())) {
                Logger.e("清除历史故障,不处理,返回串:" + result);
                Toast.makeText(BaseApplication.getBaseApplicationContext(), CWMUtils.getString(R.string.clear_fault_successfull), Toast.LENGTH_LONG).show();
            } else {
                // A piece that matches no known pattern is treated as the tail of an earlier
                // fragment held in reservedStr.
                if (!NotifyCommand.validateCommand(command)) { //如果命令不合法
                    // Returning here ends the whole loop, so any pieces after one equal to the
                    // reserved string are not processed in this call.
                    if (command.equals(reservedStr)) {    //是保留串,不处理
                        Logger.e("和保留串相同,不处理(其它),返回串:" + command);
                        return;
                    }
                    if (result.length() >= 1) {
                        // The stored fragment is joined in front and the store is cleared, so the
                        // rebuilt string can now match a data pattern and be length-checked again.
                        command = reservedStr + command;          //保留串作为新的校验参数
                        clearReserved();
                    }
                }
                if (command.matches(NotifyCommand.ReadSoftVersion.getCommand())) {
                    Logger.e("读取软件版本,返回串:" + command);
                    readSoftVersionResponse(command, response);
                } else if (command.matches(NotifyCommand.ReadHardVersion.getCommand())) {
                    Logger.e("读取硬件版本,返回串:" + command);
                    readHardVersionResponse(command, response);
                } else if (command.matches(NotifyCommand.ReadEngineInfo.getCommand())) {
                    Logger.e("读取发动机参数命令,返回串:" + command);
                    readEngineInfoResponse(command, response);
                } else if (command.equals(NotifyCommand.NoReadCurrentFault.getCommand())) {
                    Logger.e("读取当前故障命令,返回串:" + command);
                    readNoCurrentFaultResponse(command, response);
                    Logger.e("其它串: " + command);
                } else if (command.matches(NotifyCommand.ReadCurrentFault.getCommand())) {
                    Logger.e("读取当前故障命令,返回串:" + command);
                    readCurrentFaultResponse(command, response);
                    Logger.e("其它串: " + command);
                } else if (command.matches(NotifyCommand.ReadHistoryFault.getCommand())) {
                    Logger.e("读取历史故障命令,返回串:" + command);
                    readCurrentFaultResponse(command, response);
                    Logger.e("其它串: " + command);
                } else {
                    Logger.e("读取当前故障命令(其它),返回串:" + command);
                    Logger.e("其它串: " + command);
                }
            }
        }


    }

    /**
     * An error is signalled only by an exact match with the CheckError string; the response
     * argument is not used.
     */
    @Override
    public boolean checkErrorCommand(String result, BleLifanLongResponse response) {
        return NotifyCommand.CheckError.getCommand().equals(result);
    }

    /**
     * Returns a regular expression, which notify applies with matches to recognise any send-error
     * reply regardless of its last three bytes.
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
     * Succeeds only on an exact match with the start-communication notification, passing that
     * string back along with the success action key.
     */
    @Override
    public void startCommunicationResponse(String result, BleLifanResponse response) {
        if (result.equals(NotifyCommand.StartCommunication.getCommand())) {
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.success.startcommunicationbtn", NotifyCommand.StartCommunication.getCommand());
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
     * Uses matches with a pattern that has no metacharacters, so in effect this requires the exact
     * wait-communication string.
     */
    @Override
    public void waitCommunicationResponse(String result, BleLifanResponse response) {
        if (result.matches(NotifyCommand.WaitCommunication.getCommand())) {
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
     * Handles the empty-fault reply by reporting success with a null payload on both the
     * current-fault and the history-fault action keys. Listeners on either key therefore learn
     * there is nothing to show from this one reply.
     */
    @Override
    public void readNoCurrentFaultResponse(String result, BleLifanLongResponse response) {
        try {
            if (!result.matches(NotifyCommand.NoReadCurrentFault.getCommand())) { //如果命令不合法
                response.onError(-3, "蓝牙串解析失败");
                return;
            }
            //处理当前及历史故障
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault", null);
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault", null);
        } catch (Exception e) {
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    /**
     * Parses a current-fault reply. The two-character field at offset 4 gives the fault count n,
     * and the full reply must be n*10 + 8 characters long. Each fault takes a 10-character slot
     * starting at offset 8, and only the first two characters of each slot are kept as the code.
     * For example, n = 2 needs 28 characters, and the codes are read at offsets 8 and 18.
     */
    @Override
    public void readCurrentFaultResponse(String result, BleLifanLongResponse response) {
        Logger.e("readCurrentFaultResponse: " + result);
        try {
            if (!result.matches(NotifyCommand.ReadCurrentFault.getCommand())) { //如果命令不合法
                response.onError(-3, "蓝牙串解析失败");
                return;
            }
            String str = StringHelper.getInstance().subString(result, 4, 2);
            Logger.e("readCurrentFaultResponse: " + str);
            int nStringLength = HexUtils.getInstance().hexadecimalToDecimalism(str);
            Logger.e("readCurrentFaultResponse2: " + nStringLength);
            // Rejects a negative count, which would otherwise give a negative expected length and
            // make the loop below silently skip.
            if (nStringLength < 0) {
                response.onError(-2, "蓝牙串解析失败");
                return;
            }
            int resLen = (nStringLength * 5) * 2 + 2 + 6;    //命令长度:每个故障占5个字节(10个字符)
            Logger.e("校验长度n为: " + nStringLength);
            Logger.e("校验长度为: " + resLen);
            Logger.e("校验真正长度为: " + result.length());
            // The reply is incomplete. It is stored as the reserved fragment so that notify can
            // prepend it to the next unmatched piece, and onNextNotify tells the caller that more
            // data is expected.
            if (result.length() < resLen) {
                //将当前串存储起来
                if (response != null) {
                    setReservedStr(result);
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(result);
                }
                return;
            }
            List<String> faultCodeList = new ArrayList<>();
            for (int i = 0; i < nStringLength; i++) {
                String codeHex = StringHelper.getInstance().subString(result, (10 * i) + 6 + 2, 2);
                Logger.e("readCurrentFaultResponse: " + codeHex);
                faultCodeList.add(codeHex);
            }
            Logger.e("读取当前故障命令: " + faultCodeList.toString());
            // The collected codes are joined and explained by analyticParameter. If that returns
            // null, the null is passed on as the success payload.
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault", analyticParameter(faultCodeList));
        } catch (Exception e) {
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    @Override
    public String readHistoryFaultCommand() {
        return Command.ReadHistoryFault.getCommand();
    }

    /**
     * Same layout and length rule as readCurrentFaultResponse, reported under the history-fault
     * key. The difference is that a short reply only triggers onNextNotify and is not stored as a
     * reserved fragment, so it is not joined with the next piece.
     */
    @Override
    public void readHistoryFaultResponse(String result, BleLifanLongResponse response) {
        try {
            if (!result.matches(NotifyCommand.ReadHistoryFault.getCommand())) { //如果命令不合法
                response.onError(-3, "蓝牙串解析失败");
                return;
            }
            String str = StringHelper.getInstance().subString(result, 4, 2);
            Logger.e("readCurrentFaultResponse: " + str);
            int nStringLength = HexUtils.getInstance().hexadecimalToDecimalism(str);
            Logger.e("readCurrentFaultResponse2: " + nStringLength);
            if (nStringLength < 0) {
                response.onError(-2, "蓝牙串解析失败");
                return;
            }
            int resLen = (nStringLength * 5) * 2 + 2 + 6;    //命令长度:每个故障占5个字节(10个字符)
            Logger.e("校验长度为: " + resLen);
            Logger.e("校验真正长度为: " + result.length());
            if (result.length() < resLen) {
                if (response != null) {
                    response.onNextNotify(result);
                }
                return;
            }
            List<String> faultCodeList = new ArrayList<>();
            for (int i = 0; i < nStringLength; i++) {
                String codeHex = StringHelper.getInstance().subString(result, (10 * i) + 6 + 2, 2);
                Logger.e("readCurrentFaultResponse: " + codeHex);
                faultCodeList.add(codeHex);
            }
            Logger.e("读取当前故障命令: " + faultCodeList.toString());
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault", analyticParameter(faultCodeList));
        } catch (Exception e) {
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    @Override
    public String cleanHistoryFaultCommand() {
        return Command.CleanHistoryFault.getCommand();
    }

    /**
     * A null response is routed into the first branch, so the else branch, which calls the
     * response, is never reached with null.
     */
    @Override
    public void cleanHistoryFaultResponse(String result, BleLifanResponse response) {
        if (result.matches(NotifyCommand.CleanHistoryFault.getCommand()) || response == null) {
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault", result);
            }
        } else {
            response.onError(-1, "蓝牙串解析失败");
        }
    }

    @Override
    public String readEngineInfoCommand() {
        return Command.ReadEngineInfo.getCommand();
    }

    /**
     * Parses an engine-info reply once it is at least 36 characters long; shorter replies only
     * trigger onNextNotify. A null or empty parameter list is reported as an engine-parameter
     * error, and any exception is reported as a parse failure.
     */
    @Override
    public void readEngineInfoResponse(String result, BleLifanLongResponse response) {
        try {
            if (!result.matches(NotifyCommand.ReadEngineInfo.getCommand())) { //如果命令不合法
                response.onError(-3, "蓝牙串解析失败");
                return;
            }
            int resLen = 36;
            Logger.e("readCurrentFaultResponse2: " + engineParamLength);
            Logger.e("校验长度为: " + resLen);
            Logger.e("校验真正长度为: " + result.length());
            if (result.length() < resLen) {
                if (response != null) {
                    response.onNextNotify(result);
                }
                return;
            }

            List<ParamInfo> params = analyticEngineInfoParameter(result);
            if (params != null && params.size() > 0) {
                Logger.e("读取当前发动机参数命令: " + params.toString());
                if (response != null) {
                    response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo", params);
                }
            } else {
                if (response != null) {
                    response.onError(-1, "读取当前发动机参数故障");
                }
            }
        } catch (Exception e) {
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    /**
     * Convenience overload with no group name.
     */
    @Override
    public List<ParamInfo> analyticEngineInfoParameter(String result) {
        return analyticEngineInfoParameter(result, null);
    }

    @Override
    public List<ParamInfo> analyticEngineInfoParameter(String result, String groupName) {
        try {
            Map<Integer, String> map = Maps.newHashMap();
            for (int i = 0; i < engineParamLength; i++) {
                String strHex = StringHelper.getInstance().subString(result, 4 + (i * 2), 2);
                Logger.e("readCurrentFaultResponse: " + strHex);
                map.put(i, strHex);
            }
            return analyticEngineInfoParameter(map, groupName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes the 15 positional bytes into display parameters. Most values are multiplied by 100,
     * rounded and divided by 100.0, which leaves two decimal places. The entries are added in the
     * same order as the columns in getCsvHeader. On an exception the list built so far is
     * returned, so callers may receive fewer entries.
     */
    @Override
    public List<ParamInfo> analyticEngineInfoParameter(Map<Integer, String> param, String groupName) {
        List<ParamInfo> data = Lists.newArrayList();
        try {
            // Fewer than 15 entries means at least one position would be missing, so null is
            // returned before any decoding.
            if (param.size() < engineParamLength) {
                return null;
            }
            double temp = 0;
            //解析数据
            int n = HexUtils.getInstance().hexadecimalToDecimalism(param.get(0)) * 50;
            data.add(new ParamInfo("engineSpeed", TypeHelper.getInstance().doubleToString(n), CWMUtils.getString(R.string.engine_speed), "rpm"));

            // Throttle opening is raw / 2.56, so raw 128 gives 50.0 %.
            temp = HexUtils.getInstance().hexadecimalToDecimalism(param.get(1)) / 2.56 * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("throttleValve", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.throttle_opening), "%"));

            // Bytes 2 and 3 form a big-endian 16-bit value. For example, high 1 and low 44 give
            // 300, which becomes 0.3 ms after dividing by 1000 and rounding.
            int fuelInjection = HexUtils.getInstance().hexadecimalToDecimalism(param.get(2)) * 256 + HexUtils.getInstance().hexadecimalToDecimalism(param.get(3));
            temp = fuelInjection / 1000.0 * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("fuelInjection", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.fuelinjection_time), "ms"));

            // Ignition advance decreases with the raw value: 60 - raw / 4, so raw 200 gives 10.
            temp = (60 - HexUtils.getInstance().hexadecimalToDecimalism(param.get(4)) / 4.0) * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("ignitionAdvance", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.ignition_advance_angle), "°"));

            temp = HexUtils.getInstance().hexadecimalToDecimalism(param.get(5)) * 23.0 / 307.2 * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("voltage", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.battery_voltage), "V"));

            temp = HexUtils.getInstance().hexadecimalToDecimalism(param.get(6)) / 51.2 * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("oxygen", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.oxygensensor), "V"));

            temp = (HexUtils.getInstance().hexadecimalToDecimalism(param.get(7)) / 2.034 + 10.556) * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("intakePressure", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.intake_pressure), "kpa"));

            temp = tempreture(param.get(8)) * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("airTemperature", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.air_temperature), "℃"));

            temp = tempreture(param.get(9)) * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("waterTemperature", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.water_temperature), "℃"));

            temp = HexUtils.getInstance().hexadecimalToDecimalism(param.get(10)) * 3 * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("opening", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.idle_valve_opening), "°"));

            // The first adaptive value is held back and added at the end, so that the adaptive
            // entries follow barometric pressure and altitude in the list.
            temp = (HexUtils.getInstance().hexadecimalToDecimalism(param.get(11)) - 1) * 100;
            temp = Math.round(temp) / 100.0d;
            double adaptive1 = temp;

            temp = (HexUtils.getInstance().hexadecimalToDecimalism(param.get(12)) / 2.304 + 10.556) * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("barometric", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.barometric), "Kpa"));

            // Altitude is derived from the same byte 12 as barometric pressure, using the raw
            // integer and not the converted kPa value.
            temp = altitude(HexUtils.getInstance().hexadecimalToDecimalism(param.get(12))) * 100;
            temp = Math.round(temp) / 100.0d;
            data.add(new ParamInfo("altitude", TypeHelper.getInstance().doubleToString(temp), CWMUtils.getString(R.string.altitude), "m"));

            // Bytes 13 and 14 are centred on 128: raw 192 gives (192 - 128) / 128 * 100 = 50,
            // which becomes 0.5 after the rounding division.
            temp = (HexUtils.getInstance().hexadecimalToDecimalism(param.get(13)) - 128) / 128.0 * 100;
            temp = Math.round(temp) / 100.0d;
            double adaptive2 = temp;

            temp = (HexUtils.getInstance().hexadecimalToDecimalism(param.get(14)) - 128) / 128.0 * 100;
            temp = Math.round(temp) / 100.0d;
            double adaptive3 = temp;

            data.add(new ParamInfo("adaptive1", TypeHelper.getInstance().doubleToString(adaptive1), CWMUtils.getString(R.string.adaptive1)));
            data.add(new ParamInfo("adaptive2", TypeHelper.getInstance().doubleToString(adaptive2), CWMUtils.getString(R.string.adaptive2)));
            data.add(new ParamInfo("adaptive3", TypeHelper.getInstance().doubleToString(adaptive3), CWMUtils.getString(R.string.adaptive3)));
            return data;
        } catch (Exception e) {
            Logger.e("解析发动机参数: ", e);
        }
        return data;
    }

    /**
     * Builds one comma-separated header line whose column order matches the entry order produced
     * by analyticEngineInfoParameter, so exported rows line up with their titles.
     */
    @Override
    public String getCsvHeader() {
        StringBuilder stringBuffer = new StringBuilder();
        return stringBuffer.append(CWMUtils.getString(R.string.engine_speed))
                .append(",")
                .append(CWMUtils.getString(R.string.throttle_opening))
                .append(",")
                .append(CWMUtils.getString(R.string.fuelinjection_time))
                .append(",")
                .append(CWMUtils.getString(R.string.ignition_advance_angle))
                .append(",")
                .append(CWMUtils.getString(R.string.battery_voltage))
                .append(",")
                .append(CWMUtils.getString(R.string.oxygensensor))
                .append(",")
                .append(CWMUtils.getString(R.string.intake_pressure))
                .append(",")
                .append(CWMUtils.getString(R.string.air_temperature))
                .append(",")
                .append(CWMUtils.getString(R.string.water_temperature))
                .append(",")
                .append(CWMUtils.getString(R.string.idle_valve_opening))
                .append(",")
                .append(CWMUtils.getString(R.string.barometric))
                .append(",")
                .append(CWMUtils.getString(R.string.altitude))
                .append(",")
                .append(CWMUtils.getString(R.string.adaptive1))
                .append(",")
                .append(CWMUtils.getString(R.string.adaptive2))
                .append(",")
                .append(CWMUtils.getString(R.string.adaptive3))
                .toString();
    }

    @Override
    public String readSoftVersionCommand() {
        return Command.ReadSoftVersion.getCommand();
    }

    /**
     * Builds a software version string. It takes the byte at offset 6 and the first three
     * characters of its binary form, which select a Displacement title. It also takes the byte at
     * offset 8, and the byte at offset 10 as a count of quarters added to a fixed base date. The
     * result is "L" + title + byte6 + byte8 + the first six digits of the dashless date. The
     * pattern check is not repeated here, because notify has already matched it.
     */
    @Override
    public void readSoftVersionResponse(String result, BleLifanLongResponse response) {
        try {
            Logger.e("readSoftVersionResponse: " + result);
            int resLen = 14;
            // Anything shorter than 14 characters cannot contain the field at offset 10 plus its
            // trailing characters, and is rejected with error -2.
            if (result.length() < resLen) {
                response.onError(-2, "蓝牙串解析失败");
                return;
            }
            String str = StringHelper.getInstance().subString(result, 6, 2);
            String binary = HexUtils.getInstance().hexadecimalToBinary(str);
            String displacementBits = StringHelper.getInstance().subString(binary, 0, 3);
            String title = Displacement.getTitle(displacementBits);
            String str4 = StringHelper.getInstance().subString(result, 8, 2);
            String quarterHex = StringHelper.getInstance().subString(result, 10, 2);
            int quarters = HexUtils.getInstance().hexadecimalToDecimalism(quarterHex);
            String dateStr = DateHelper.getInstance().addQuarter("2015-03-01", quarters).replace("-", "");
            String yearStr = StringHelper.getInstance().subString(dateStr, 0, 6);
            String version = "L"+title + str + str4 + yearStr;
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion", version);
            }
        } catch (Exception e) {
            Logger.e("解析软件版本发生错误: ", e);
            response.onError(-3, "蓝牙串解析失败");
        }
    }

    @Override
    public String readHardVersionCommand() {
        return Command.ReadHardVersion.getCommand();
    }

    /**
     * Builds a hardware version string: "L", then D or S according to the test of the offset-6
     * byte against mask 80, then W or F according to the test against mask 40, then the bytes at
     * offsets 6, 8 and 10.
     */
    @Override
    public void readHardVersionResponse(String result, BleLifanLongResponse response) {
        try {
            Logger.e("readSoftVersionResponse: " + result);
            if (!result.matches(NotifyCommand.ReadHardVersion.getCommand())) { //如果命令不合法
                if (response != null) {
                    response.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("readSoftVersionResponse: " + result);
                return;
            }
            int resLen = 14;
            if (result.length() < resLen) {
                response.onError(-2, "蓝牙串解析失败");
                return;
            }
            String prefix = "L";
            String str = StringHelper.getInstance().subString(result, 6, 2);
            if (HexUtils.getInstance().hexadecimalShiftoperation(str, "80") >= 1) {
                prefix +="D";
            } else {
                prefix +="S";
            }
            if (HexUtils.getInstance().hexadecimalShiftoperation(str, "40") >= 1) {
                prefix +="W";
            } else {
                prefix +="F";
            }
            String version = prefix + str + StringHelper.getInstance().subString(result, 8, 2)
                    + StringHelper.getInstance().subString(result, 10, 2);
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion", version);
            }
        } catch (Exception e) {
            Logger.e("解析软件版本发生错误: ", e);
            if (response != null) {
                response.onError(-3, "蓝牙串解析失败");
            }
        }
    }

    /**
     * Joins the fault codes and their explanations into two comma-separated strings and wraps them
     * in a FaultInfo tagged with this standard's index. For example, ["12", "34"] gives codes
     * "12,34". Empty codes are skipped, an empty list returns null, and an exception is logged and
     * also returns null.
     */
    public FaultInfo analyticParameter(List<String> faultCodes) {
        try {
            if (faultCodes.size() <= 0) {
                return null;
            }
            StringBuilder stringBuffer = new StringBuilder();
            StringBuilder explainBuffer = new StringBuilder();
            for (String faultCode : faultCodes) {
                if (StringHelper.getInstance().isEmpty(faultCode)) {
                    continue;
                }
                //解析数据
                stringBuffer.append(MessageFormat.format(",{0}", faultCode));
                explainBuffer.append(MessageFormat.format(",{0}", EcuFaultCode.getExplain(faultCode)));
            }
            if (stringBuffer.length() >= 1) {
                stringBuffer.delete(0, 1);
            }
            if (explainBuffer.length() >= 1) {
                explainBuffer.delete(0, 1);
            }
            return new FaultInfo(StandardEnums.NationalIII.getIndex(), stringBuffer.toString(), explainBuffer.toString());
        } catch (Exception e) {
            Logger.e("解析发动机参数: ", e);
        }
        return null;
    }

    /**
     * Request strings written to the ECU, one per operation; the index is only carried along and
     * is not used for lookup here.
     */
    enum Command {
        StartCommunication(1, "8311F18106"),

        ReadCurrentFault(2, "0218001A"),
        ReadHistoryFault(3, "0218011B"),
        ReadEngineInfo(4, "05230002810CB7"),
        ReadSoftVersion(5, "021A94B0"),
        ReadHardVersion(6, "021A93AF"),
        CleanHistoryFault(7, "011415"),

        WaitCommunication(8, "013E3F");

        private int index;
        private String command;

        Command(int index, String command) {
            this.index = index;
            this.command = command;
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
     * Maps a three-character bit string to a title used in the software version. Covering all
     * eight combinations of three bits means every well-formed input has an entry.
     */
    enum Displacement {
        One(1, "000", "110"),
        Two(2, "001", "125"),
        Three(3, "010", "150"),
        Four(4, "011", "175"),
        Five(5, "100", "200"),
        Six(6, "101", "250"),
        Seven(7, "110", "400"),
        Eight(8, "111", "600");

        private int index;
        private String value;
        private String title;

        Displacement(int index, String value, String title) {
            this.index = index;
            this.value = value;
            this.title = title;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the title whose bit string equals the input, or One's title when nothing
         * matches, so the version string always gets a title.
         */
        public static String getTitle(String value) {
            for (Displacement displacement : Displacement.values()) {
                if (displacement.getValue().equals(value)) {
                    return displacement.getTitle();
                }
            }
            return Displacement.One.getTitle();
        }

    }

    /**
     * Expected notification strings. Some are literal strings compared with equals, others are
     * regular expressions applied with matches. Both kinds are valid regexes, so validateCommand
     * can test them all in the same way. Because matches needs the whole string to match, the
     * leading "^" anchors are redundant but harmless.
     */
    enum NotifyCommand {
        CheckError(-1, "037FE30065"),
        SendError(-2, "037F[A-Fa-f0-9]{6}"),
        StartCommunication(1, "05F111C1EF8F46"),

        /**
         * The no-fault strings for current and history faults are identical, so one reply stands
         * for both; readNoCurrentFaultResponse reports both keys for this reason.
         */
        NoReadCurrentFault(21, "0258005A"),
        ReadCurrentFault(2, "^[A-Fa-f0-9]{2}58[A-Fa-f0-9]+"),

        NoReadHistoryFault(31, "0258005A"),
        ReadHistoryFault(3, "^[A-Fa-f0-9]{2}58[A-Fa-f0-9]+"),

        /**
         * Engine-info replies are recognised by their first two bytes followed by any hex
         * characters; the length is checked separately in readEngineInfoResponse.
         */
        ReadEngineInfo(4, "^(1063)[A-Fa-f0-9]+"),
        ReadSoftVersion(5, "^(055A94)[A-Fa-f0-9]+"),
        ReadHardVersion(6, "^(055A93)[A-Fa-f0-9]+"),
        CleanHistoryFault(7, "03541581ED"),

        WaitCommunication(8, "017E7F");

        private static String TAG = "NotionalIII";

        private int index;
        private String command;

        NotifyCommand(int index, String command) {
            this.index = index;
            this.command = command;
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
         * Returns true when the whole command matches any entry's string or pattern, checked in
         * declaration order. notify uses a false result to decide that a piece is a fragment which
         * needs the reserved prefix.
         */
        public static boolean validateCommand(String command) {
            for (NotifyCommand enums : NotifyCommand.values()) {
                if (command.matches(enums.getCommand())) {
                    Logger.e("验证通过: " + enums.getCommand());
                    return true;
                }
            }
            return false;
        }

    }
}
