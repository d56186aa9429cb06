/*
 * Supplies the request strings for one ECU standard and parses the hex reply strings passed to
 * notify, reporting results through BleLifanLongResponse or BleLifanResponse callbacks. notify
 * uppercases incoming text, splits it with splitCommand into known fixed replies plus one
 * remaining chunk, and routes each piece to a read...Response parser. A parser that gets a frame
 * shorter than its expected length saves it with setReservedStr and calls onNextNotify; notify
 * later puts that saved text in front of the next unrecognized chunk. Engine and freeze-frame
 * parsers turn two-character hex fields into ParamInfo values using fixed scale formulas and the
 * piecewise tempreture and altitude tables. The Command enum holds request strings, and
 * NotifyCommand holds reply literals and regex patterns used for matching.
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
import com.obteno.lifan.obdtool.core.domian.parts.PartsCodeInfo;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds on BaseEcuStandard and uses its reservedStr, setReservedStr, clearReserved and
 * homeActionList. The overrides below fill in that base contract for this standard's request and
 * reply strings.
 */
public class NationalIV extends BaseEcuStandard {
    private static final long serialVersionUID = 8133589257907517613L;
    private static final String TAG = "NationalIV";

    //发动机数据长度
    private final int engineParamLength = 19;

    private String startCommunication;

    /**
     * Has two roles. readDownTimeCommand returns it as the request. notify and
     * readDownTimeResponse compare the first 12 characters of a reply with it to detect a reply
     * that begins with this same string.
     */
    private String downTime;

    /**
     * 初始化一些标志位
     */
    public NationalIV() {
        startCommunication = "";
        downTime = "8211F11A9937";
    }

    /**
     * 获取标准名称
     *
     * @return 标准名称
     */
    @Override
    public String getName() {
        // analyticParameter uses the index of this same StandardEnums entry to tag each FaultInfo
        // it builds.
        return StandardEnums.NationalIV.getValue();
    }

    /**
     * 获取首页列表
     *
     * @return 首页列表
     */
    @Override
    public List<ActionInfo> getHomeActionList() {
        // The list is built lazily. super.getHomeActionList() is relied on to create and fill
        // homeActionList, and then the manual entry is appended. Later calls see a non-null list
        // and return it unchanged, so the manual entry is added only once.
        if (homeActionList == null) {
            super.getHomeActionList();
            homeActionList.add(new ActionInfo("manual", R.string.main_manual, R.mipmap.action_manual));
        }

        return homeActionList;
    }

    /**
     * 转到用户选择的操作页面
     *
     * @param action  操作
     * @param context 上下文
     */
    @Override
    public void toAction(ActionInfo action, Context context) {
        // A null action is ignored here and is not forwarded to the base class.
        if (action == null) {
            return;
        }

        // Only the manual action id is handled here, by opening ManualActivity. Every other id
        // goes to BaseEcuStandard.toAction.
        if ("manual".equals(action.getAction())) {
            context.startActivity(new Intent(context, ManualActivity.class));
            Log.d(TAG, "toAction: 处理系统体检");
        } else {
            super.toAction(action, context);
        }
    }

    /**
     * 拆分指令
     *
     * @param data
     * @return
     */
    @Override
    public List<String> splitCommand(String data) {
        // Pulls each known fixed reply out of a notification that may hold several frames joined
        // together. List order follows the order of these checks, not the position in data. For
        // example, engine data followed by 83F111C1E98FBE gives [83F111C1E98FBE, engine data].
        // contains detects each literal and replaceAll strips every copy, but only one copy is
        // added to the list.
        List<String> notifyCommandList = new ArrayList<>();

        if (data.contains(NotifyCommand.CheckError.getCommand())) {
            notifyCommandList.add(NotifyCommand.CheckError.getCommand());
            // replaceAll reads its argument as a regex. These literals contain only letters and
            // digits, so each one matches only itself.
            data = data.replaceAll(NotifyCommand.CheckError.getCommand(), "");
        }

        if (data.contains(NotifyCommand.SendError.getCommand())) {
            notifyCommandList.add(NotifyCommand.SendError.getCommand());
            data = data.replaceAll(NotifyCommand.SendError.getCommand(), "");
        }

        if (data.contains(NotifyCommand.StartCommunication.getCommand())) {
            notifyCommandList.add(NotifyCommand.StartCommunication.getCommand());
            data = data.replaceAll(NotifyCommand.StartCommunication.getCommand(), "");
        }

        if (data.contains(NotifyCommand.WaitCommunication.getCommand())) {
            notifyCommandList.add(NotifyCommand.WaitCommunication.getCommand());
            data = data.replaceAll(NotifyCommand.WaitCommunication.getCommand(), "");
        }

        // CleanHistoryFault is a real pattern: a fixed prefix followed by four hex characters.
        // find locates it, and group() adds the text actually matched, not the pattern, to the
        // list.
        Matcher cleanHistoryFault = Pattern.compile(NotifyCommand.CleanHistoryFault.getCommand()).matcher(data);
        if (cleanHistoryFault.find()) {
            notifyCommandList.add(cleanHistoryFault.group());
            data = data.replaceAll(NotifyCommand.CleanHistoryFault.getCommand(), "");
        }

        if (data.contains(NotifyCommand.NoFreezeFrame.getCommand())) {
            notifyCommandList.add(NotifyCommand.NoFreezeFrame.getCommand());
            data = data.replaceAll(NotifyCommand.NoFreezeFrame.getCommand(), "");
        }

        // Whatever is left after the fixed replies are removed is passed on as one chunk. An empty
        // remainder adds nothing, so input made only of known replies, or empty input, gives no
        // ordinary command.
        if (data.length() >= 1) {
            //普通命令
            notifyCommandList.add(data);
        }

        return notifyCommandList;
    }

    /**
     * 蓝牙返回结果处理
     *
     * @param result   返回结果字符串
     * @param response 响应
     */
    @Override
    public void notify(String result, BleLifanLongResponse response) {
        // Empty input is reported as error -1 and processing stops before any splitting.
        if (StringHelper.getInstance().isEmpty(result)) {
            response.onError(-1, "字符串长度出错");
            return;
        }

        // Uppercasing lets lowercase hex replies match the uppercase literals and the uppercase
        // fixed parts of the NotifyCommand patterns, such as F11158.
        String totalResult = result.toUpperCase();
        List<String> list = splitCommand(totalResult);
        Logger.e("notify: " + list);

        //一条命令一条命令处理
        for (String data : list) {
            // The first six branches handle the control replies split out by splitCommand. Each
            // ends with continue, so those pieces never reach the data parsers further down.
            if (checkErrorCommand(data, response)) {
                Logger.e("校验和出错:返回串" + totalResult);
                if (response != null) {
                    response.onError(-2, "校验和出错");
                }
                continue;
            } else if (data.matches(sendErrorCommand())) {
                Logger.e("发送出错:返回串" + totalResult);
                if (response != null) {
                    response.onError(-2, "发送出错");
                }
                continue;
            } else if (data.equals(NotifyCommand.StartCommunication.getCommand())) {

                Logger.e("启动通信,开始握手,返回串:" + totalResult);
                if (response != null) {
                    response.onStartCommunication();
                }
                continue;

            } else if (data.matches(NotifyCommand.WaitCommunication.getCommand())) {
                //待机握手确认
                Logger.e("待机握手,不处理,返回串:" + totalResult);
                continue;
            } else if (data.matches(NotifyCommand.CleanHistoryFault.getCommand())) {
                //清除历史故障确认
                Logger.e("清除历史故障,不处理,返回串:" + totalResult);
                // The clear-history success toast is shown directly on the application context.
                // notify does not call cleanHistoryFaultResponse for this reply.
                Toast.makeText(BaseApplication.getBaseApplicationContext(), CWMUtils.getString(R.string.clear_fault_successfull), Toast.LENGTH_LONG).show();
                //删除字符串
                list.remove(NotifyCommand.CleanHistoryFault.getCommand());
                continue;
            } else if (data.equals(NotifyCommand.NoFreezeFrame.getCommand())) {
                //无冻结帧时返回
                Logger.e("无冻结帧时,不处理,返回串:" + totalResult);
                // A no-freeze-frame reply goes to readNoFreezeFrameResponse, which reports a
                // success event with null data.
                readNoFreezeFrameResponse(data, response);
                continue;
            } else if (!NotifyCommand.validateCommand(data)) {

                if (data.equals(reservedStr)) {
                    Logger.e("和保留串相同,不处理(其它),返回串:" + data);
                    continue;
                } else {
                    if (totalResult.length() >= 1) {
                        //如果校验不正确,则执行此操作
                        data = reservedStr + data;
                        clearReserved();//清空
                    }
                }
            }

            // Most branches below use String.matches, which requires the whole piece to fit the
            // pattern. A frame with extra trailing text therefore drops through to the later
            // prefix checks or to onNextNotify. ReadSoftVersion is tested through
            // ValidateHelper.match instead.
            if (ValidateHelper.getInstance().match(NotifyCommand.ReadSoftVersion.getCommand(), data)) {
                Logger.e("读取软件版本,返回串:" + data);
                readSoftVersionResponse(data, response);
            } else if (data.matches(NotifyCommand.ReadHardVersion.getCommand())) {
                Logger.e("读取硬件版本,返回串:" + data);
                readHardVersionResponse(data, response);
            } else if (data.matches(NotifyCommand.ReadEngineInfo.getCommand())) {
                Logger.e("读取发动机参数命令,返回串:" + data);
                readEngineInfoResponse(data, response);
            } else if (data.equals(NotifyCommand.NoReadCurrentFault.getCommand())) {
                readNoCurrentFaultResponse(data, response);
            } else if (data.matches(NotifyCommand.ReadCurrentFault.getCommand())) {
                Logger.e("读取当前故障命令,返回串:" + data);
                readCurrentFaultResponse(data, response);
                Logger.e("读取当前故障命令,其它串: " + data);
            } else if (data.matches(NotifyCommand.ReadHistoryFault.getCommand())) {
                Logger.e("读取历史故障命令,返回串:" + data);
                readHistoryFaultResponse(data, response);
                Logger.e("读取历史故障命令,其它串: " + data);
            } else if (data.matches(NotifyCommand.ReadFreezeFrame.getCommand())) {
                Logger.e("读取冻结帧时命令,返回串:" + data);
                readFreezeFrameResponse(data, response);
                Logger.e("读取冻结帧时命令,其它串: " + data);
            } else if (data.startsWith("8AF1115A99")//下电时间
                    || StringHelper.getInstance().subString(data, 0, 12).equals(downTime)) {
                // Reached when the piece starts with 8AF1115A99 or when its first 12 characters
                // equal downTime. readDownTimeResponse makes the same test to choose where the
                // data starts.
                readDownTimeResponse(data, response);
            } else if (data.startsWith("84F11170")) {
                //零部件检测04读取
                String type = StringHelper.getInstance().subString(data, 10, 2);
                // The two characters at offset 10 choose the handler: 01 goes to
                // readPartsCheckResponse, 07 to readSetPartsCheckResponse and 00 to
                // readOutCheckResponse. Any other value produces no callback at all.
                if ("01".equals(type)) {
                    //8411F13086 01100 3C0200FFBB3C0100421111111111111
                    readPartsCheckResponse(data, response);
                } else if ("07".equals(type)) {
                    //8411F13086 07
                    readSetPartsCheckResponse(data, response);
                } else if ("00".equals(type)) {
                    //8411F13086 00
                    readOutCheckResponse(data, response);
                }
            } else if (data.startsWith("8411F130")) {
                // A piece starting with 8411F130 is reported as a set-parts result whatever
                // follows the prefix.
                readSetPartsCheckResponse(data, response);
            } else if (data.startsWith("8311F130") && "00".equals(StringHelper.getInstance().subString(data, 10, 2))) {
                // An 8311F130 piece counts as an exit reply only when offset 10 holds 00. Other
                // 8311F130 pieces fall to onNextNotify.
                readOutCheckResponse(data, response);
            } else {
                // Anything still unmatched is handed raw to the caller through onNextNotify. This
                // includes a fragment that was just prefixed with saved text but still fits no
                // parser.
                if (response != null) {
                    response.onNextNotify(data);
                }
                Logger.e("读取当前故障命令(其它),返回串:" + data);
                Logger.e("读取当前故障命令(其它),其它串: " + data);
            }
        }
    }

    /**
     * 检测一条指令是否错误(校验和不对)
     *
     * @param result   指令
     * @param response 事件
     * @return 检测是否正确
     */
    @Override
    public boolean checkErrorCommand(String result, BleLifanLongResponse response) {
        // Exact comparison with the CheckError literal; the response argument is not consulted.
        return NotifyCommand.CheckError.getCommand().equals(result);
    }

    /**
     * 获取发送异常指令
     *
     * @return 指令
     */
    @Override
    public String sendErrorCommand() {
        // notify applies this string with String.matches, so it acts as a pattern. Being only
        // letters and digits, it matches only itself.
        return NotifyCommand.SendError.getCommand();
    }

    /**
     * 开始握手(请求)
     *
     * @return 请求的指令
     */
    @Override
    public String startCommunicationCommand() {
        // Paired with startCommunicationNotify: this is the request, and the NotifyCommand
        // StartCommunication literal is the reply that notify and startCommunicationResponse
        // expect.
        return Command.StartCommunication.getCommand();
    }

    /**
     * (返回)开始握手
     *
     * @return 返回的指令
     */
    @Override
    public String startCommunicationNotify() {
        return NotifyCommand.StartCommunication.getCommand();
    }

    /**
     * 开始握手(解析)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void startCommunicationResponse(String result, BleLifanResponse response) {
        // Only the exact handshake reply leads to onSuccess, whose payload is the literal itself.
        // Any other text is reported as error -1.
        if (result.equals(NotifyCommand.StartCommunication.getCommand())) {
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.success.startcommunicationbtn"
                        , NotifyCommand.StartCommunication.getCommand());
            }
        } else {
            response.onError(-1, "蓝牙串解析失败1");
        }
    }

    /**
     * 待机通信
     *
     * @return 请求指令
     */
    @Override
    public String waitCommunicationCommand() {
        // Paired with waitCommunicationNotify, which returns the reply literal that
        // waitCommunicationResponse checks for.
        return Command.WaitCommunication.getCommand();
    }

    /**
     * 蓝牙回复待机通信的指令
     *
     * @return
     */
    @Override
    public String waitCommunicationNotify() {
        return NotifyCommand.WaitCommunication.getCommand();
    }

    /**
     * 待机通信返回(解析)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void waitCommunicationResponse(String result, BleLifanResponse response) {
        // matches is used, but the pattern is a plain literal, so only that exact reply succeeds.
        // The success payload is the literal, not result.
        if (result.matches(NotifyCommand.WaitCommunication.getCommand())) {
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.success.waitcommunicationbtn"
                        , NotifyCommand.WaitCommunication.getCommand());
            }
        } else {
            response.onError(-1, "蓝牙串解析失败2");
        }
    }

    /**
     * 读取当前故障指令
     *
     * @return 返回指令
     */
    @Override
    public String readCurrentFaultCommand() {
        return Command.ReadCurrentFault.getCommand();
    }

    /**
     * 回复的无当前故障
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    protected void readNoCurrentFaultResponse(String result, BleLifanLongResponse response) {
        try {
            // A valid no-fault reply fires two success events in a row, one for the current fault
            // list and one for the history list, both with null data.
            if (!result.matches(NotifyCommand.NoReadCurrentFault.getCommand())) {
                response.onError(-3, "蓝牙串解析失败3");
                return;
            }

            //返回事件(无当前故障)
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault", null);
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault", null);
        } catch (Exception ex) {
            Logger.e("蓝牙串解析失败5: ", ex);
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败5");
            }
        }
    }

    /**
     * 读取当前故障返回(解析)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void readCurrentFaultResponse(String result, BleLifanLongResponse response) {
        // Shares its layout with readHistoryFaultResponse: a hex count at offset 8, then 6
        // characters per entry from offset 10, then 2 trailing characters.
        Logger.e("readCurrentFaultResponse: " + result);
        try {
            // The pattern accepts any length after F11158, so short fragments pass this check.
            // They are held back by the length check further down.
            if (!result.matches(NotifyCommand.ReadCurrentFault.getCommand())) {
                response.onError(-3, "蓝牙串解析失败3");
                return;
            }

            //1.校验读出发送长度
            String hex = StringHelper.getInstance().subString(result, 8, 2);
            Logger.e("readCurrentFaultResponse: " + hex);
            // The two characters at offset 8 are read as the hex entry count. A negative
            // conversion result is reported as error -2.
            int length = HexUtils.getInstance().hexadecimalToDecimalism(hex);
            Logger.e("readCurrentFaultResponse2: " + length);

            if (length < 0) {
                response.onError(-2, "蓝牙串解析失败4");
                return;
            }

            // Expected length is 10 header characters, 6 per entry and 2 trailing characters. With
            // count 03 that is 3 * 6 + 10 + 2 = 30. A shorter string is saved with setReservedStr
            // and passed on through onNextNotify, so notify can join it with the next piece.
            int realLength = (length * 3 * 2) + 10 + 2;
            Logger.e("校验长度n为: " + length);
            Logger.e("校验长度为: " + realLength);
            Logger.e("校验真正长度为: " + result.length());

            if (result.length() < realLength) {
                setReservedStr(result);

                //返回事件
                if (response != null) {
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(result);
                }
                return;
            }

            //数据读取
            List<String> readList = new ArrayList<>();

            // Each entry occupies 6 characters, but only the first 4 are kept as the code. Entry i
            // starts at 10 + 6 * i, so entries start at 10, 16, 22, and characters 14-15 and 20-21
            // are skipped. A count of zero gives an empty list, which analyticParameter turns into
            // null.
            for (int i = 0; i < length; i++) {
                String realResult = StringHelper.getInstance().subString(result, 10 + 6 * i, 4);
                Logger.e("readCurrentFaultResponse: " + realResult);
                readList.add(realResult);
            }

            Logger.e("读取当前故障命令: " + readList.toString());

            //返回事件
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault", analyticParameter(readList));
            return;
        } catch (Exception ex) {
            Logger.e("蓝牙串解析失败5: ", ex);
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败5");
            }
        }
    }

    /**
     * 读取当前历史故障指令
     *
     * @return 读取指令
     */
    @Override
    public String readHistoryFaultCommand() {
        return Command.ReadHistoryFault.getCommand();
    }

    /**
     * 读取历史故障指令(解析)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void readHistoryFaultResponse(String result, BleLifanLongResponse response) {
        // Uses the same layout and length rule as readCurrentFaultResponse: 10 + 6 * count + 2
        // characters, with 4-character codes taken at 10 + 6 * i. Only the success event name and
        // the error texts differ.
        try {
            if (!result.matches(NotifyCommand.ReadHistoryFault.getCommand())) {
                response.onError(-3, "蓝牙串解析失败6");
                return;
            }

            //1.校验读出发送长度
            String hex = StringHelper.getInstance().subString(result, 8, 2);
            Logger.e("readCurrentFaultResponse: " + hex);
            int length = HexUtils.getInstance().hexadecimalToDecimalism(hex);
            Logger.e("readCurrentFaultResponse2: " + length);

            if (length < 0) {
                response.onError(-2, "蓝牙串解析失败7");
                return;
            }

            int realLength = (length * 3 * 2) + 10 + 2;
            Logger.e("校验长度n为: " + length);
            Logger.e("校验长度为: " + realLength);
            Logger.e("校验真正长度为: " + result.length());

            if (result.length() < realLength) {
                setReservedStr(result);

                //返回事件
                if (response != null) {
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(result);
                }
                return;
            }

            //数据读取
            List<String> readList = new ArrayList<>();

            for (int i = 0; i < length; i++) {
                String realResult = StringHelper.getInstance().subString(result, 10 + 6 * i, 4);
                Logger.e("readCurrentFaultResponse: " + realResult);
                readList.add(realResult);
            }

            Logger.e("读取当前故障命令: " + readList.toString());

            //返回事件
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault", analyticParameter(readList));
            return;
        } catch (Exception ex) {
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败8");
            }
        }
    }

    /**
     * 清除历史故障指令(请求)
     *
     * @return 清除指令
     */
    @Override
    public String cleanHistoryFaultCommand() {
        return Command.CleanHistoryFault.getCommand();
    }

    /**
     * 清除历史故障指令(返回)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void cleanHistoryFaultResponse(String result, BleLifanResponse response) {
        // The pattern needs the 83F1115400 prefix plus exactly four hex characters. When response
        // is null, nothing happens on either path.
        if (result.matches(NotifyCommand.CleanHistoryFault.getCommand())) {
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault", result);
                return;
            }
        } else if (response != null) {
            response.onError(-1, "蓝牙串解析失败9");
        }
    }

    /**
     * 读取当前发动机参数
     *
     * @return 指令
     */
    @Override
    public String readEngineInfoCommand() {
        return Command.ReadEngineInfo.getCommand();
    }

    /**
     * 读取当前发动机参数返回(解析)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void readEngineInfoResponse(String result, BleLifanLongResponse response) {
        try {
            Logger.e("监测系统标志位: " + result);
            // ReadEngineInfo requires 95F11161 followed by exactly 42 letters or digits, so a
            // matching reply is 50 characters long.
            if (!result.matches(NotifyCommand.ReadEngineInfo.getCommand())) {
                response.onError(-3, "蓝牙串解析失败10");
                return;
            }

            //1.校验长度
            int length = engineParamLength;
            Logger.e("readCurrentFaultResponse2: " + length);

            // realLength is 19 fields * 2 + 10 = 48 characters, counting from the start of the
            // reply.
            int realLength = (length * 2) + 10;
            Logger.e("校验长度为: " + realLength);
            Logger.e("校验真正长度为: " + result.length());

            if (result.length() < realLength) {
                setReservedStr(result);

                //返回事件
                if (response != null) {
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(result);
                    return;
                }
            }

            //解析读取发动机参数标志位
            String hex = StringHelper.getInstance().subString(result, 8, 2);

            // The two characters at offset 8, right after the 8-character prefix, are passed as
            // the type flag. In analyticEngineInfoParameter this flag changes the idle valve value
            // and its unit.
            List<ParamInfo> realResponseList = analyticEngineInfoParameter(result, hex);

            // The string overload returns null when it catches an exception or gets fewer than 19
            // fields. An empty list is treated the same way, and both are reported as error -1.
            if (realResponseList == null || realResponseList.size() <= 0) {
                if (response != null) {
                    response.onError(-1, "读取当前发动机参数故障");
                }
                return;
            }

            //读取当前发动机参数
            Logger.e("读取当前发动机参数命令: " + realResponseList.toString());

            //返回事件
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo"
                        , realResponseList);
            }
        } catch (Exception ex) {
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败11");
            }
        }
    }

    /**
     * 解析发动机参数
     *
     * @param result 发动机参数指令
     * @param type   标志位
     * @return 解析好的参数
     */
    @Override
    public List<ParamInfo> analyticEngineInfoParameter(String result, String type) {
        // Cuts 19 two-character fields starting at offset 10 into a map keyed 0 to 18. Key i
        // covers characters 10 + 2 * i and 11 + 2 * i, so field 18 ends at character 47. Any
        // exception gives null.
        try {
            Map<Integer, String> dataList = Maps.newHashMap();

            //读取指令
            for (int i = 0; i < engineParamLength; i++) {
                String hex = StringHelper.getInstance().subString(result, 10 + 2 * i, 2);
                Logger.e("readCurrentFaultResponse: " + hex);
                dataList.put(i, hex);
            }

            return analyticEngineInfoParameter(dataList, type);
        } catch (Exception ex) {
            Logger.e("发动机参数解析: ", ex);
            return null;
        }
    }

    /**
     * 解析发动机参数
     *
     * @param dataList 发动机参数
     * @param type     标志位
     * @return 解析好的参数
     */
    @Override
    public List<ParamInfo> analyticEngineInfoParameter(Map<Integer, String> dataList, String type) {
        // Fewer than 19 entries returns null. Otherwise each field is converted and appended in a
        // fixed order that getCsvHeader mirrors column by column. If a conversion throws, the
        // catch keeps whatever was added so far and returns that partial list.
        List<ParamInfo> realList = Lists.newArrayList();

        try {
            if (dataList.size() < engineParamLength) {
                return null;
            }

            //读取指令
            int engineSpeed = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(0)) * 50;

            // Field 0 times 50 gives rpm; for example 10 hex = 16 becomes 800.
            realList.add(new ParamInfo("engineSpeed"
                    , TypeHelper.getInstance().doubleToString(engineSpeed)
                    , CWMUtils.getString(R.string.engine_speed), "rpm"));

            int hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(1));

            // Field 1 is 60 minus a quarter of the value, rounded to two decimals: 28 hex = 40
            // gives 60 - 10 = 50.0.
            double ignitionAdvance = 60.00 - (hex * 1.0 / 4);
            ignitionAdvance = ((double) Math.round(ignitionAdvance * 100) / 100);
            realList.add(new ParamInfo("ignitionAdvance"
                    , TypeHelper.getInstance().doubleToString(ignitionAdvance)
                    , CWMUtils.getString(R.string.ignition_advance_angle), "°"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(2));

            // Field 2 is divided by 2.56, so 80 hex = 128 gives 50.0.
            double throttleValve = hex * 1.0 / 2.56;
            throttleValve = ((double) Math.round(throttleValve * 100) / 100);
            realList.add(new ParamInfo("throttleValve"
                    , TypeHelper.getInstance().doubleToString(throttleValve),
                    CWMUtils.getString(R.string.throttle_opening), "%"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(3));

            // Field 3 is 10.556 + value / 2.304: 64 hex = 100 gives 10.556 + 43.4028 = 53.9588,
            // rounded to 53.96.
            double intakePressure = 10.556 + (hex * 1.0 / 2.304);
            intakePressure = ((double) Math.round(intakePressure * 100) / 100);
            realList.add(new ParamInfo("intakePressure"
                    , TypeHelper.getInstance().doubleToString(intakePressure)
                    , CWMUtils.getString(R.string.intake_pressure), "kpa"));

            // Fields 4 and 5 both go through the tempreture lookup and are then rounded to two
            // decimals.
            double airTemperature = ((double) Math.round(tempreture(dataList.get(4)) * 100) / 100);
            realList.add(new ParamInfo("airTemperature"
                    , TypeHelper.getInstance().doubleToString(airTemperature)
                    , CWMUtils.getString(R.string.air_temperature), "℃"));

            double waterTemperature = ((double) Math.round(tempreture(dataList.get(5)) * 100) / 100);
            realList.add(new ParamInfo("waterTemperature"
                    , TypeHelper.getInstance().doubleToString(waterTemperature)
                    , CWMUtils.getString(R.string.water_temperature), "℃"));

            // Fields 6 and 7 form one 16-bit value, high byte first: 07 and D0 give 7 * 256 + 208
            // = 2000.
            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(6)) * 256
                    + HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(7));

            // The net effect is the value divided by 1000 and rounded to hundredths: 2000 becomes
            // 200 after the multiply, rounds to 200, and ends as 2.0.
            double fuelInjection = ((double) hex / 1000) * 100;
            fuelInjection = ((double) Math.round(fuelInjection) / 100);
            realList.add(new ParamInfo("fuelInjection"
                    , TypeHelper.getInstance().doubleToString(fuelInjection)
                    , CWMUtils.getString(R.string.fuelinjection_time), "ms"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(8));

            // Field 8 is scaled by 23 / 307.2 and rounded to two decimals: A0 hex = 160 gives
            // 11.979..., stored as 11.98.
            double voltage = (((double) hex) * 23 / 307.2) * 100;
            voltage = ((double) Math.round(voltage) / 100);
            realList.add(new ParamInfo("voltage"
                    , TypeHelper.getInstance().doubleToString(voltage)
                    , CWMUtils.getString(R.string.battery_voltage), "V"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(9));

            // Field 9 is divided by 51.2: 20 hex = 32 gives 0.625, and Math.round(62.5) = 63 makes
            // it 0.63.
            double oxygen = (hex * 1.00 / 51.2) * 100;
            oxygen = ((double) Math.round(oxygen) / 100);
            realList.add(new ParamInfo("oxygen"
                    , TypeHelper.getInstance().doubleToString(oxygen)
                    , CWMUtils.getString(R.string.oxygensensor), "V"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(10));

            // Multiplying by 100 and then dividing the rounded value by 100 leaves the integer
            // field value unchanged.
            double opening = ((double) hex) * 100;
            opening = ((double) Math.round(opening) / 100);

            // Type 02 or 00 triples the value and switches the unit from Step to °; for example, a
            // field value of 20 becomes 60 °.
            if ("02".equals(type) || "00".equals(type)) {
                opening = opening * 3;
            }

            realList.add(new ParamInfo("opening"
                    , TypeHelper.getInstance().doubleToString(opening)
                    , CWMUtils.getString(R.string.idle_valve_opening)
                    , "02".equals(type) || "00".equals(type) ? "°" : "Step"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(11));

            // Field 11 uses the same formula as field 3.
            double barometric = 10.556 + (hex * 1.0 / 2.304);
            barometric = ((double) Math.round(barometric * 100) / 100);
            realList.add(new ParamInfo("barometric"
                    , TypeHelper.getInstance().doubleToString(barometric)
                    , CWMUtils.getString(R.string.barometric), "Kpa"));

            // Altitude is derived from the same field 11 through the altitude table, then
            // converted with TypeHelper.doubleToInt.
            int altitude = TypeHelper.getInstance()
                    .doubleToInt(altitude(HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(11))));
            realList.add(new ParamInfo("altitude"
                    , TypeHelper.getInstance().intToString(altitude)
                    , CWMUtils.getString(R.string.altitude), "m"));

            //系统状态位
            Logger.e(String.format("监测系统标志位0: %s", dataList.toString()));
            Logger.e("监测系统标志位: " + dataList.get(12));
            // Field 12 becomes a bit string that getSystemParamInfoList reads at the end. Its
            // entries are appended last, after all numeric values.
            String statusBits = HexUtils.getInstance().hexadecimalToBinary(dataList.get(12));
            Logger.e("监测系统标志位1: " + statusBits);

            Logger.e("监测系统标志位,我是分隔线=================================================");

            // Field 13 times 10; for example 96 hex = 150 gives 1500.
            int idling = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(13)) * 10;
            realList.add(new ParamInfo("idling"
                    , TypeHelper.getInstance().intToString(idling)
                    , CWMUtils.getString(R.string.target_idling), "rpm"));

            // Field 14 is centered on 128: 90 hex = 144 gives 16 / 128 * 100 = 12.5, which
            // Math.round makes 13.
            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(14)) - 128;

            double correction = (hex * 1.00 / 128) * 100;
            correction = ((double) Math.round(correction));

            // Field 15 is used as read, with no scaling.
            int frequency = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(15));

            // Fields 16 to 18 are joined into one 6-character hex string and read as a single
            // number: 00, 0E and 10 give 000E10 = 3600.
            String runtimeHex = dataList.get(16) + dataList.get(17) + dataList.get(18);
            int runtime = HexUtils.getInstance().hexadecimalToDecimalism(runtimeHex);
            Logger.e("运行时间: " + runtimeHex);

            // correction, frequency and runtime are computed earlier but appended only after
            // target idling. This keeps the list in step with the column order of getCsvHeader.
            realList.add(new ParamInfo("correction"
                    , TypeHelper.getInstance().doubleToString(correction)
                    , CWMUtils.getString(R.string.correction), "%"));

            realList.add(new ParamInfo("frequency"
                    , TypeHelper.getInstance().doubleToString(frequency)
                    , CWMUtils.getString(R.string.frequency)));

            realList.add(new ParamInfo("runtime"
                    , TypeHelper.getInstance().intToString(runtime)
                    , CWMUtils.getString(R.string.runtime), "s"));

            //系统状态位递增
            realList.addAll(getSystemParamInfoList(statusBits));
        } catch (Exception ex) {
            Logger.e("发动机参数解析: ", ex);
        }

        return realList;
    }

    /**
     * 转换CSV文件的头部
     *
     * @return
     */
    @Override
    public String getCsvHeader() {
        // Column order must follow the order in which analyticEngineInfoParameter appends its
        // entries, with the six status entries last. Adding or moving a parameter there means
        // changing this header in the same way.
        return CWMUtils.getString(R.string.engine_speed) + ","
                + CWMUtils.getString(R.string.ignition_advance_angle) + ","
                + CWMUtils.getString(R.string.throttle_opening) + ","
                + CWMUtils.getString(R.string.intake_pressure) + ","
                + CWMUtils.getString(R.string.air_temperature) + ","
                + CWMUtils.getString(R.string.water_temperature) + ","
                + CWMUtils.getString(R.string.fuelinjection_time) + ","
                + CWMUtils.getString(R.string.battery_voltage) + ","
                + CWMUtils.getString(R.string.oxygensensor) + ","
                + CWMUtils.getString(R.string.idle_valve_opening) + ","
                + CWMUtils.getString(R.string.barometric) + ","
                + CWMUtils.getString(R.string.altitude) + ","
                + CWMUtils.getString(R.string.target_idling) + ","
                + CWMUtils.getString(R.string.correction) + ","
                + CWMUtils.getString(R.string.frequency) + ","
                + CWMUtils.getString(R.string.runtime) + ","
                + CWMUtils.getString(R.string.fan_state) + ","
                + CWMUtils.getString(R.string.oil_pump_state) + ","
                + CWMUtils.getString(R.string.idle_state) + ","
                + CWMUtils.getString(R.string.engine_state) + ","
                + CWMUtils.getString(R.string.self_learning) + ","
                + CWMUtils.getString(R.string.first_load);
    }

    /**
     * 读取软件版本(指令)
     *
     * @return 指令
     */
    @Override
    public String readSoftVersionCommand() {
        return Command.ReadSoftVersion.getCommand();
    }

    /**
     * 读取软件版本(解析)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void readSoftVersionResponse(String result, BleLifanLongResponse response) {
        try {
            Logger.e("readSoftVersionResponse: " + result);
            // ReadSoftVersion accepts any two hex characters, then F1115A94, then exactly 16 hex
            // characters, so a matching reply is 26 characters long.
            if (!result.matches(NotifyCommand.ReadSoftVersion.getCommand())) {
                if (response != null) {
                    response.onError(-1, "蓝牙串解析失败12");
                }

                Logger.e("readSoftVersionResponse: " + result);
                return;
            }

            //1.校验长度
            int realLength = 26;

            if (result.length() < realLength) {
                setReservedStr(result);

                //返回事件
                if (response != null) {
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(result);
                }
            }

            //版本号
            String soft = StringHelper.getInstance().subString(result, 10, 2)
                    + StringHelper.getInstance().subString(result, 12, 2)
                    + StringHelper.getInstance().subString(result, 14, 2)
                    + StringHelper.getInstance().subString(result, 16, 2)
                    + StringHelper.getInstance().subString(result, 18, 2)
                    + StringHelper.getInstance().subString(result, 20, 2)
                    + StringHelper.getInstance().subString(result, 22, 2);

            // The seven two-character fields at offsets 10 through 22 are joined into 14 hex
            // characters and turned into text by HexUtils.convertHexToString. Characters 24 and 25
            // are not included.
            String softVersion = HexUtils.getInstance().convertHexToString(soft);

            //返回事件(软件版本)
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion",
                        softVersion);
            }
            return;
        } catch (Exception ex) {
            Logger.e("解析软件版本发生错误: ", ex);
            if (response != null) {
                response.onError(-3, "蓝牙串解析失败13");
            }
        }
    }

    /**
     * 读取硬件版本(指令)
     *
     * @return 指令
     */
    @Override
    public String readHardVersionCommand() {
        return Command.ReadHardVersion.getCommand();
    }

    /**
     * 读取硬件版本(解析)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void readHardVersionResponse(String result, BleLifanLongResponse response) {
        try {
            Logger.e("readHardVersionResponse: " + result);
            // ReadHardVersion is 87F1115A93 plus exactly 12 hex characters, 22 in all, which is
            // the realLength checked further down.
            if (!result.matches(NotifyCommand.ReadHardVersion.getCommand())) {
                if (response != null) {
                    response.onError(-1, "蓝牙串解析失败14");
                }

                Logger.e("readHardVersionResponse: " + result);
                return;
            }

            //1.校验长度
            int realLength = 22;

            if (result.length() < realLength) {
                setReservedStr(result);

                //返回事件
                if (response != null) {
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(result);
                }
            }

            //版本号
            String hard = StringHelper.getInstance().subString(result, 10, 2)
                    + StringHelper.getInstance().subString(result, 12, 2)
                    + StringHelper.getInstance().subString(result, 14, 2)
                    + StringHelper.getInstance().subString(result, 16, 2)
                    + StringHelper.getInstance().subString(result, 18, 2);

            // Five fields at offsets 10 to 18 give 10 hex characters for the version text.
            // Characters 20 and 21 are left out.
            String hardVersion = HexUtils.getInstance().convertHexToString(hard);

            //返回事件(硬件版本)
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion", hardVersion);
            }
            return;
        } catch (Exception ex) {
            Logger.e("解析硬件版本发生错误: ", ex);
            if (response != null) {
                response.onError(-3, "蓝牙串解析失败15");
            }
        }
    }

    /**
     * 获取读取冻结帧指令
     *
     * @return 指令
     */
    @Override
    public String readFreezeFrameCommand() {
        // Its reply is parsed by readFreezeFrameResponse, or by readNoFreezeFrameResponse when the
        // NoFreezeFrame literal comes back.
        return Command.FreezeFrameCommand.getCommand();
    }

    //无冻结帧时返回
    public void readNoFreezeFrameResponse(String result, BleLifanLongResponse response) {
        try {
            // Succeeds only on the exact no-freeze-frame literal, and reports null as the data.
            if (!result.equals(NotifyCommand.NoFreezeFrame.getCommand())) {
                response.onError(-3, "蓝牙串解析失败16");
                return;
            }

            //返回事件
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfreezeframe", null);
        } catch (Exception ex) {
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败17");
            }
        }
    }

    /**
     * 获取读取冻结帧返回结果(解析)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void readFreezeFrameResponse(String result, BleLifanLongResponse response) {
        try {
            // ReadFreezeFrame is 92F1115201 plus exactly 34 hex characters, so a matching reply
            // has the 44 characters that realLength asks for.
            if (!result.matches(NotifyCommand.ReadFreezeFrame.getCommand())) {
                response.onError(-3, "蓝牙串解析失败16");
                return;
            }

            //1.校验长度
            int length = 13;
            Logger.e("readCurrentFaultResponse2: " + (length));

            int realLength = 44;
            Logger.e("校验长度为: " + realLength);
            Logger.e("校验真正长度为: " + result.length());

            if (result.length() < realLength) {
                setReservedStr(result);

                //返回事件
                if (response != null) {
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(result);
                    return;
                }
            }

            // Thirteen fields are read from offset 10, with key i covering characters 10 + 2 * i.
            // They end at character 35, so characters 36 to 43 are not read.
            Map<Integer, String> dataList = Maps.newHashMap();

            //读取指令
            for (int i = 0; i < length; i++) {
                String hex = StringHelper.getInstance().subString(result, 10 + 2 * i, 2);
                Logger.e("readCurrentFaultResponse: " + hex);
                dataList.put(i, hex);
            }

            List<ParamInfo> realResponseList = analyticFreezeFrameParameter(dataList);

            // null from analyticFreezeFrameParameter, caused by too few fields or an exception,
            // becomes error -1. Otherwise the list is sent as the freeze-frame event.
            if (realResponseList == null) {
                if (response != null) {
                    response.onError(-1, "读取当前发动机冻结帧");
                }
            } else {
                //读取当前发动机冻结帧
                Logger.e("读取当前发动机冻结帧命令: " + realResponseList.toString());

                //返回事件
                if (response != null) {
                    response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readfreezeframe", realResponseList);
                }
            }
        } catch (Exception ex) {
            if (response != null) {
                response.onError(-1, "蓝牙串解析失败17");
            }
        }
    }

    /**
     * 解析冻结帧值
     *
     * @param dataList 原始字符串数组
     * @return 解析完成的的冻结帧值
     */
    @Override
    public List<ParamInfo> analyticFreezeFrameParameter(Map<Integer, String> dataList) {
        try {
            List<ParamInfo> realList = null;
            if (dataList.size() < 13) {
                return null;
            }

            realList = Lists.newArrayList();

            // Fields 0 and 1 are joined into the 4-character fault code, stored as
            // code-explanation using EcuFaultCode.getExplain.
            String realFaultCode = dataList.get(0) + dataList.get(1);

            String faultCode = realFaultCode + "-"
                    + EcuFaultCode.getExplain(realFaultCode);
            realList.add(new ParamInfo("faultCode", faultCode,
                    CWMUtils.getString(R.string.falut_code)));

            //读取指令
            int engineSpeed = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(2)) * 50;

            // Fields 2 to 11 use the same conversions as engine fields 0 to 9: speed, advance,
            // throttle, intake pressure, two temperatures, 16-bit injection time, voltage and
            // oxygen. No idle valve, barometric, altitude or later engine values appear here.
            realList.add(new ParamInfo("engineSpeed"
                    , TypeHelper.getInstance().doubleToString(engineSpeed)
                    , CWMUtils.getString(R.string.engine_speed), "rpm"));

            int hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(3));

            double ignitionAdvance = 60.00 - (hex * 1.0 / 4);
            ignitionAdvance = ((double) Math.round(ignitionAdvance * 100) / 100);
            realList.add(new ParamInfo("ignitionAdvance"
                    , TypeHelper.getInstance().doubleToString(ignitionAdvance)
                    , CWMUtils.getString(R.string.ignition_advance_angle), "°"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(4));

            double throttleValve = hex * 1.0 / 2.56;
            throttleValve = ((double) Math.round(throttleValve * 100) / 100);
            realList.add(new ParamInfo("throttleValve"
                    , TypeHelper.getInstance().doubleToString(throttleValve),
                    CWMUtils.getString(R.string.throttle_opening), "%"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(5));

            double intakePressure = 10.556 + (hex * 1.0 / 2.304);
            intakePressure = ((double) Math.round(intakePressure * 100) / 100);
            realList.add(new ParamInfo("intakePressure"
                    , TypeHelper.getInstance().doubleToString(intakePressure)
                    , CWMUtils.getString(R.string.intake_pressure), "kpa"));

            double airTemperature = ((double) Math.round(tempreture(dataList.get(6)) * 100) / 100);
            realList.add(new ParamInfo("airTemperature"
                    , TypeHelper.getInstance().doubleToString(airTemperature)
                    , CWMUtils.getString(R.string.air_temperature), "℃"));

            double waterTemperature = ((double) Math.round(tempreture(dataList.get(7)) * 100) / 100);
            realList.add(new ParamInfo("waterTemperature"
                    , TypeHelper.getInstance().doubleToString(waterTemperature)
                    , CWMUtils.getString(R.string.water_temperature), "℃"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(8)) * 256
                    + HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(9));

            double fuelInjection = ((double) hex / 1000) * 100;
            fuelInjection = ((double) Math.round(fuelInjection) / 100);
            realList.add(new ParamInfo("fuelInjection"
                    , TypeHelper.getInstance().doubleToString(fuelInjection)
                    , CWMUtils.getString(R.string.fuelinjection_time), "ms"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(10));

            double voltage = (((double) hex) * 23 / 307.2) * 100;
            voltage = ((double) Math.round(voltage) / 100);
            realList.add(new ParamInfo("voltage"
                    , TypeHelper.getInstance().doubleToString(voltage)
                    , CWMUtils.getString(R.string.battery_voltage), "V"));

            hex = HexUtils.getInstance().hexadecimalToDecimalism(dataList.get(11));

            double oxygen = (hex * 1.00 / 51.2) * 100;
            oxygen = ((double) Math.round(oxygen) / 100);
            realList.add(new ParamInfo("oxygen"
                    , TypeHelper.getInstance().doubleToString(oxygen)
                    , CWMUtils.getString(R.string.oxygensensor), "V"));

            //系统状态位
            String statusBits = HexUtils.getInstance().hexadecimalToBinary(dataList.get(12));

            //系统状态位递增
            realList.addAll(getSystemParamInfoList(statusBits));
            if (realList.size() >= 1) {
                return realList;
            }
        } catch (Exception ex) {
            // Any exception, including a missing field, is logged and null is returned, so no
            // partial list leaves this method.
            Log.d("解析异常", ex.toString());
        }
        return null;
    }

    /**
     * 读取下电时间
     *
     * @return 下电时间
     */
    @Override
    public String readDownTimeCommand() {
        // The same string doubles as the prefix that notify and readDownTimeResponse look for at
        // the start of a reply.
        return downTime;
    }

    /**
     * 读取下电时间(解析)
     *
     * @param result   返回指令
     * @param response 事件
     */
    @Override
    public void readDownTimeResponse(String result, BleLifanLongResponse response) {
        try {
            String realResult = "";

            // When the reply begins with the 12-character downTime string, the real reply starts
            // at 12 and its data at 12 + 10 = 22; otherwise the data starts at 10. Either way, 16
            // hex characters are converted to text with HexUtils.convertHexToString.
            if (StringHelper.getInstance().subString(result, 0, 12).matches(downTime)) {
                realResult = StringHelper.getInstance().subString(result, 22, 16);
            } else {
                realResult = StringHelper.getInstance().subString(result, 10, 16);
            }

            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime",
                        HexUtils.getInstance().convertHexToString(realResult));
            }
        } catch (Exception ex) {
            if (response != null) {
                response.onError(-3, "蓝牙串解析失败18");
            }
        }
    }

    /**
     * 读取零部件检测(04)
     *
     * @param result
     * @param response
     */
    @Override
    public void readPartsCheckResponse(String result, BleLifanLongResponse response) {
        // Success passes the raw reply through unparsed. Only an exception thrown from onSuccess
        // leads to the error callback below; with a null response neither callback runs.
        if (response != null) {
            try {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts", result);
                return;
            } catch (Exception e) {
                Logger.e("读取零部件检测:" + e.getMessage());
            }
        }

        if (response != null) {
            response.onError(-3, "读取零部件检测,蓝牙串解析失败");
        }
    }

    /**
     * 设置零部件检测(04)
     *
     * @param result
     * @param response
     */
    @Override
    public void readSetPartsCheckResponse(String result, BleLifanLongResponse response) {
        // The raw reply is forwarded as the set-parts event; nothing is parsed here.
        if (response != null) {
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.setparts", result);
        }
    }

    /**
     * 退出(04)
     *
     * @param result
     * @param response
     */
    @Override
    public void readOutCheckResponse(String result, BleLifanLongResponse response) {
        // The raw reply is forwarded as the exit event; nothing is parsed here.
        if (response != null) {
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts", result);
        }
    }

    //读取零部件代码列表(0406)
    @Override
    public List<PartsCodeInfo> getReadPartsCodeList() {
        // Builds a new list on each call, in the order written below. Each entry carries either an
        // openCommand/closeCommand pair or, when built with type(1), a setCommand prefix with a
        // coefficient, a unit and min/max bounds. Every entry uses start 12 and length 2.
        List<PartsCodeInfo> partsCodeInfoList = new ArrayList<>();
        //读取,设置检测通用指令
        //8411F13086 07 01 000000 00 123456789
        //84F11170 86  01 100 3C0200FFBB3C0100421111111111111

        //读取喷油器检测
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .command("8311F13086013C")
                .outCommand("8311F13086003B")
                .name(R.string.fuel_injection_testing)
                .start(12)
                .length(2)
                .openCommand("8411F1308607FF42")
                .closeCommand("8411F13086070043")
                .build());

        //读取点火器晶体管检测
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .command("8311F1301F01D5")
                .outCommand("8311F1301F00D4")
                .name(R.string.ignition_detection)
                .start(12)
                .length(2)
                .openCommand("8411F1301F07FFDB")
                .closeCommand("8411F1301F0700DC")
                .build());

        //设置目标怠速
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .type(1)
                .command("8311F1302401DA")
                .outCommand("8311F1302400D9")
                .name(R.string.target_idling)
                .start(12)
                .length(2)
                .coefficient(10d)
                .unit("")
                .setCommand("8411F1302407")
                .min(1000)
                .max(2000)
                .build());

        //风扇电机开关
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .command("8311F1301301C9")
                .outCommand("8311F1301300C8")
                .name(R.string.fan_switch)
                .start(12)
                .length(2)
                .openCommand("8411F1301307FFCF")
                .closeCommand("8411F130130700D0")
                .build());

        //燃油泵
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .command("8311F1301201C8")
                .outCommand("8311F1301200C7")
                .name(R.string.relay)
                .start(12)
                .length(2)
                .openCommand("8411F1301207FFCE")
                .closeCommand("8411F130120700CF")
                .build());

        //稀释浓度控制
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .type(1)
                .command("8311F1302001D6")
                .outCommand("8311F1302000D5")
                .name(R.string.dilute_concentration_control)
                .start(12)
                .length(2)
                .coefficient(1d)
                .unit("")
                .setCommand("8411F1302007")
                .min(122)
                .max(135)
                .build());

        //步进电机目标位置设置(可设)
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .type(1)
                .command("8311F1303701ED")
                .outCommand("8311F1303700EC")
                .name(R.string.step_motor_target_position)
                .start(12)
                .length(2)
                .coefficient(1d)
                .unit("Step") //8411F13037 07 0D
                .setCommand("8411F1303707")
                .min(0)
                .max(200)
                .build());

        //步进电机调零
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .command("8311F1303801EE")
                .outCommand("8311F1303800ED")
                .name(R.string.step_motor_zero_position)
                .start(12)
                .length(2)
                .openCommand("8411F1303807FFF4")
                .closeCommand("8411F130380700F5")
                .build());

        //二次空气喷射量控制(可设)
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .type(1)
                .command("8311F13087013D")
                .outCommand("8311F13087003C")
                .name(R.string.emission_control)
                .start(12)
                .length(2)
                .coefficient(1d)
                .unit("")
                .setCommand("8411F1308707")
                .min(20)
                .max(30)
                .build());

        //二次空气喷射浓度控制(可设)
        partsCodeInfoList.add(PartsCodeInfo.builder()
                .type(1)
                .command("8311F13088013E")
                .outCommand("8311F13088003D")
                .name(R.string.emission_control_concentration)
                .start(12)
                .length(2)
                .coefficient(1d)
                .unit("")
                .setCommand("8411f1308807")
                .min(30)
                .max(40)
                .build());

        return partsCodeInfoList;
    }

    /**
     * 解析故障值
     *
     * @param dataList 原始字符串数组
     * @return 故障列表
     */
    public FaultInfo analyticParameter(List<String> dataList) {
        try {
            // An empty list returns null. A list holding only empty strings returns a FaultInfo
            // with an empty code and description.
            if (dataList.size() <= 0) {
                return null;
            }

            StringBuilder faultCode = new StringBuilder();
            StringBuilder faultDesc = new StringBuilder();

            for (String parameterValue : dataList) {
                if (StringHelper.getInstance().isEmpty(parameterValue)) {
                    continue;
                }

                // Each value is written with a leading comma, and the first comma is removed
                // afterwards, so 1234 and 5678 give 1234,5678. Descriptions are joined the same
                // way, so their positions line up with the codes.
                faultCode.append(MessageFormat.format(",{0}", parameterValue));
                faultDesc.append(MessageFormat.format(",{0}", EcuFaultCode.getExplain(parameterValue)));
            }

            if (faultCode.length() >= 1) {
                faultCode.delete(0, 1);
            }

            if (faultDesc.length() >= 1) {
                faultDesc.delete(0, 1);
            }

            return new FaultInfo(StandardEnums.NationalIV.getIndex(), faultCode.toString(), faultDesc.toString());
        } catch (Exception ex) {
            Logger.e("解析发动机参数: ", ex);
            return null;
        }
    }

    /**
     * 获取系统状态位
     */
    @Override
    protected List<ParamInfo> getSystemParamInfoList(String statusBits) {
        List<ParamInfo> paramInfoList = new ArrayList<>();
        try {
            // The bit string is reversed, so index 0 is its last character, index 1 the one before
            // it, and so on. Indexes 0 to 4 and 6 are read, and index 6 is reported under the key
            // system5. A string shorter than 7 characters throws, and the catch returns the
            // entries built so far.
            char[] reversedBits = new StringBuilder(statusBits).reverse().toString().toCharArray();

            if (reversedBits[0] == '1') {
                paramInfoList.add(new ParamInfo("system0",
                        CWMUtils.getString(R.string.open), CWMUtils.getString(R.string.fan_state)));
            } else {
                paramInfoList.add(new ParamInfo("system0",
                        CWMUtils.getString(R.string.close),
                        CWMUtils.getString(R.string.fan_state)));
            }

            if (reversedBits[1] == '1') {
                paramInfoList.add(new ParamInfo("system1",
                        CWMUtils.getString(R.string.open),
                        CWMUtils.getString(R.string.oil_pump_state)));
            } else {
                paramInfoList.add(new ParamInfo("system1",
                        CWMUtils.getString(R.string.close),
                        CWMUtils.getString(R.string.oil_pump_state)));
            }

            if (reversedBits[2] == '1') {
                paramInfoList.add(new ParamInfo("system2",
                        CWMUtils.getString(R.string.yes),
                        CWMUtils.getString(R.string.idle_state)));
            } else {
                paramInfoList.add(new ParamInfo("system2",
                        CWMUtils.getString(R.string.no),
                        CWMUtils.getString(R.string.idle_state)));
            }

            // This bit chooses between the closed-loop and open-loop texts instead of open/close.
            if (reversedBits[3] == '1') {
                paramInfoList.add(new ParamInfo("system3",
                        CWMUtils.getString(R.string.close_loop),
                        CWMUtils.getString(R.string.engine_state)));
            } else {
                paramInfoList.add(new ParamInfo("system3",
                        CWMUtils.getString(R.string.open_loop),
                        CWMUtils.getString(R.string.engine_state)));
            }

            if (reversedBits[4] == '1') {
                paramInfoList.add(new ParamInfo("system4",
                        CWMUtils.getString(R.string.open),
                        CWMUtils.getString(R.string.self_learning)));
            } else {
                paramInfoList.add(new ParamInfo("system4",
                        CWMUtils.getString(R.string.close),
                        CWMUtils.getString(R.string.self_learning)));
            }

            if (reversedBits[6] == '1') {
                paramInfoList.add(new ParamInfo("system5",
                        CWMUtils.getString(R.string.open),
                        CWMUtils.getString(R.string.first_load)));
            } else {
                paramInfoList.add(new ParamInfo("system5",
                        CWMUtils.getString(R.string.close),
                        CWMUtils.getString(R.string.first_load)));
            }
        } catch (Exception ex) {
            Logger.e("获取系统状态位参数: ", ex);
        }

        return paramInfoList;
    }

    /**
     * 计算温度
     *
     * @param data
     * @return
     */
    private double tempreture(String data) {
        // A piecewise-linear lookup over the converted value: each range [low, high) runs linearly
        // from the higher temperature at low to the lower one at high. For 100, in [84, 103): 10 *
        // (103 - 100) / 19 + 55 = 56.58. The ends are 0 giving 250 and 255 giving -40. A value
        // outside 0 to 255 leaves temp at 0.
        double temp = 0;
        int hex = HexUtils.getInstance().hexadecimalToDecimalism(data);
        if (hex >= 0 && hex < 6) {
            temp = ((float) (250 - 200) * (6 - hex)) * 1.00 / (6 - 0) + 200;
        }
        if (hex >= 6 && hex < 14) {
            temp = ((float) (200 - 150) * (14 - hex)) * 1.00 / (14 - 6) + 150;
        }
        if (hex >= 14 && hex < 21) {
            temp = ((float) (150 - 130) * (21 - hex)) * 1.00 / (21 - 14) + 130;

        }
        if (hex >= 21 && hex < 29) {
            temp = ((float) (130 - 115) * (29 - hex)) * 1.00 / (29 - 21) + 115;

        }
        if (hex >= 29 && hex < 44) {
            temp = ((float) (115 - 95) * (44 - hex)) * 1.00 / (44 - 29) + 95;

        }
        if (hex >= 44 && hex < 68) {
            temp = ((float) (95 - 75) * (68 - hex)) * 1.00 / (68 - 44) + 75;

        }
        if (hex >= 68 && hex < 84) {
            temp = ((float) (75 - 65) * (84 - hex)) * 1.00 / (84 - 68) + 65;

        }

        if (hex >= 84 && hex < 103) {
            temp = ((float) (65 - 55) * (103 - hex)) * 1.00 / (103 - 84) + 55;

        }
        if (hex >= 103 && hex < 124) {
            temp = ((float) (55 - 45) * (124 - hex)) * 1.00 / (124 - 103) + 45;

        }
        if (hex >= 124 && hex < 158) {
            temp = ((float) (45 - 30) * (158 - hex)) * 1.00 / (158 - 124) + 30;

        }
        if (hex >= 158 && hex < 191) {
            temp = ((float) (30 - 15) * (191 - hex)) * 1.00 / (191 - 158) + 15;

        }
        if (hex >= 191 && hex < 209) {
            temp = ((float) (15 - 5) * (209 - hex)) * 1.00 / (209 - 191) + 5;

        }
        if (hex >= 209 && hex < 224) {
            temp = ((float) (5 - -5) * (224 - hex)) * 1.00 / (224 - 209) + -5;

        }
        if (hex >= 224 && hex < 235) {
            temp = ((float) (-5 - -15) * (235 - hex)) * 1.00 / (235 - 224) + -15;

        }
        if (hex >= 235 && hex < 242) {
            temp = ((float) (-15 - -25) * (242 - hex)) * 1.00 / (242 - 235) + -25;

        }
        if (hex >= 242 && hex <= 255) {
            temp = ((float) (-25 - -40) * (255 - hex)) * 1.00 / (255 - 242) + -40;
        }
        return temp;
    }

    /**
     * 获取海拔
     */
    public double altitude(double ads) {
        // Uses the same interpolation style, but the curve is not monotonic. Below 100 the result
        // is 50 * ads (50 gives 2500), reaching 5000 at 100; it then falls segment by segment to 0
        // at 203. For 150, in [141, 152): 500 * 2 / 11 + 2500 = 2590.9. Above 203 the result is 0.
        double v = 0.0;
        if (ads > 203) {
            return 0;
        } else if (ads < 100) {
            v = (float) (5000 - 0) * (0 - ads) * 1.00 / (0 - 100) + 0;
        } else if (ads >= 100 && ads < 111) {
            v = (float) (5000 - 4500) * (111 - ads) * 1.00 / (111 - 100) + 4500;
        } else if (ads >= 111 && ads < 117) {
            v = (float) (4500 - 4250) * (117 - ads) * 1.00 / (117 - 111) + 4250;
        } else if (ads >= 117 && ads < 130) {
            v = (float) (4250 - 3500) * (130 - ads) * 1.00 / (130 - 117) + 3500;
        } else if (ads >= 130 && ads < 141) {
            v = (float) (3500 - 3000) * (141 - ads) * 1.00 / (141 - 130) + 3000;
        } else if (ads >= 141 && ads < 152) {
            v = (float) (3000 - 2500) * (152 - ads) * 1.00 / (152 - 141) + 2500;
        } else if (ads >= 152 && ads < 161) {
            v = (float) (2500 - 2000) * (161 - ads) * 1.00 / (161 - 152) + 2000;
        } else if (ads >= 161 && ads < 173) {
            v = (float) (2000 - 1500) * (173 - ads) * 1.00 / (173 - 161) + 1500;
        } else if (ads >= 173 && ads < 183) {
            v = (float) (1500 - 1000) * (183 - ads) * 1.00 / (183 - 173) + 1000;
        } else if (ads >= 183 && ads < 198) {
            v = (float) (1000 - 200) * (198 - ads) * 1.00 / (198 - 183) + 200;
        } else if (ads >= 198 && ads <= 203) {
            v = (float) (200 - 0) * (203 - ads) * 1.00 / (203 - 198) + 0;
        }
        return v;
    }

    @Override
    public String readECUPowerOff() {
        return "";
    }

    @Override
    public void readECUPowerOffResponse(String result, BleLifanLongResponse response) {

    }

    @Override
    public String readPartsCode() {
        return "";
    }

    @Override
    public void readPartsCodeResponse(String data, BleLifanLongResponse response) {

    }

    /**
     * Request strings returned by the ...Command methods. Each constant's index equals the index
     * of the NotifyCommand entry for its reply, for example 4 for ReadEngineInfo and 9 for
     * FreezeFrameCommand and ReadFreezeFrame.
     */
    enum Command {
        /**
         * 开始通信
         */
        StartCommunication(1, "8111F18104"),
        /**
         * 读取当前故障码
         */
        ReadCurrentFault(2, "8411F1180000009E"),
        /**
         * 读取历史故障码
         */
        ReadHistoryFault(3, "8411F1180100009F"),
        /**
         * 读取发动机
         */
        ReadEngineInfo(4, "8211F12101A6"),
        /**
         * 读取软件版本
         */
        ReadSoftVersion(5, "8211F11A9432"),
        /**
         * 读取硬件版本
         */
        ReadHardVersion(6, "8211F11A9331"),
        /**
         * 清除历史故障码
         */
        CleanHistoryFault(7, "8311F114000099"),
        /**
         * 待机
         */
        WaitCommunication(8, "8111F13EC1"),
        /**
         * 冻结帧时
         */
        FreezeFrameCommand(9, "8311F112010098");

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

        /**
         * Enum constants are single shared instances, so changing a command here changes it for
         * every later caller in the process.
         */
        public void setCommand(String command) {
            this.command = command;
        }
    }

    /**
     * Mixes exact reply literals with regular expressions, and both kinds are used as regexes.
     * splitCommand passes literals to replaceAll, and notify and validateCommand pass entries to
     * matches. A literal must therefore stay free of regex metacharacters to keep matching only
     * itself.
     */
    enum NotifyCommand {
        /**
         * 校验和出错
         */
        CheckError(-1, "82F1117F10H0C"),
        /**
         * 发送出错
         */
        SendError(-2, "037FEA006C"),
        /**
         * 开始通信
         */
        StartCommunication(1, "83F111C1E98FBE"),
        /**
         * 无读取当前故障
         */
        NoReadCurrentFault(21, "82F1115800DC"),
        /**
         * 读取当前故障
         */
        ReadCurrentFault(2, "[A-Fa-f0-9]{2}(F11158)[A-Fa-f0-9]+"),
        /**
         * 读取历史故障
         */
        ReadHistoryFault(3, "[A-Fa-f0-9]{2}(F11158)[A-Fa-f0-9]+"),
        /**
         * 读取发动机
         */
        ReadEngineInfo(4, "^(95F11161)[A-Za-z0-9]{42}"),
        /**
         * 读取软件版本
         */
        ReadSoftVersion(5, "^[A-Fa-f0-9]{2}(F1115A94)[A-Fa-f0-9]{16}"),
        /**
         * 读取硬件版本
         */
        ReadHardVersion(6, "^(87F1115A93)[A-Fa-f0-9]{12}"),
        /**
         * 清除历史故障
         */
        CleanHistoryFault(7, "(83F1115400)[A-Fa-f0-9]{4}"),
        /**
         * 待机返回
         */
        WaitCommunication(8, "81F1117E01"),
        /**
         * 冻结帧时
         */
        ReadFreezeFrame(9, "^(92F1115201)[A-Fa-f0-9]{34}"),
        /**
         * 无冻结帧时
         */
        NoFreezeFrame(10, "85F1115201000000DA");

        private static String TAG = "NotifyCommand";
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

        /**
         * Changing a pattern here alters matching in splitCommand, notify and validateCommand for
         * every later reply, since the constant is shared.
         */
        public void setCommand(String command) {
            this.command = command;
        }

        /**
         * 验证命令
         *
         * @param command
         * @return
         */
        public static boolean validateCommand(String command) {
            // Returns true as soon as the whole command fits any entry, literal or pattern, in
            // declaration order. notify treats false as a fragment to be joined with reservedStr.
            for (NotifyCommand notifyCommand : NotifyCommand.values()) {
                if (command.matches(notifyCommand.getCommand())) {
                    Logger.e("验证通过: " + notifyCommand.getCommand());
                    return true;
                }
            }

            return false;
        }
    }
}
