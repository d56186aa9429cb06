/*
 * Handles the frame protocol of the UAES engine controller. The Command enum supplies the request
 * frames that the *Command methods return, and NotifyCommand holds the exact frames and regular
 * expressions used to recognise replies. Incoming text enters through notify, which upper-cases
 * it, separates the fixed frames with splitCommand and passes each piece to the matching *Response
 * method. Those methods cut fields out with StringHelper.subString, convert them with HexUtils and
 * report through the response callbacks under action strings. A reply shorter than its expected
 * length is kept in the inherited reservedStr and announced with onNextNotify, and the next piece
 * that matches no reply pattern is appended to it.
 */
package com.obteno.lifan.obdtool.core.standard.impl.ecu;

import android.util.Log;
import android.widget.Toast;

import com.obteno.lifan.obdtool.R;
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
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电控UAES
 */
public class UAES extends BaseEcuStandard {
    private static final String TAG = "UAES";


    //静态static序列化
    private static final long serialVersionUID = 4817029099542504590L;
    /**
     * Number of two-character fields read from an engine-info reply, starting at offset 10. With
     * the 10 leading characters and 2 trailing ones, a complete reply needs 10 + 26 * 2 + 2 = 64
     * characters. The converter reads map keys 2 through 25, so fields 0 and 1 are extracted but
     * never turned into values.
     */
    private final int engineParamLength = 26;


    @Override
    public String getName() {
        // Identifies this standard by the value of the UAES entry in StandardEnums;
        // analyticParameter stamps FaultInfo with the index of that same entry.
        return StandardEnums.UAES.getValue();
    }

    /**
     * Pulls each known fixed frame out of a notification that may hold several frames glued
     * together, testing in a set order. The extracted frames come first in that order, whatever
     * their position in the input, and any leftover text is added last as one piece. For example,
     * "83F111C1EF8FC481F1117E01" yields the start frame and then the wait frame, with nothing left
     * over.
     */
    @Override
    public List<String> splitCommand(String message) {
        List<String> list = Lists.newArrayList();
        // replaceAll takes a regular expression, and these fixed frames contain no metacharacters,
        // so they are removed as literal text. Every occurrence is removed, so a frame repeated
        // within one message is reported only once.
        if (message.contains(NotifyCommand.CheckError.getCommand())) {
            list.add(NotifyCommand.CheckError.getCommand());
            message = message.replaceAll(NotifyCommand.CheckError.getCommand(), "");
        }
        if (message.contains(NotifyCommand.SendError.getCommand())) {
            list.add(NotifyCommand.SendError.getCommand());
            message = message.replaceAll(NotifyCommand.SendError.getCommand(), "");
        }
        if (message.contains(NotifyCommand.StartCommunication.getCommand())) {
            list.add(NotifyCommand.StartCommunication.getCommand());
            message = message.replaceAll(NotifyCommand.StartCommunication.getCommand(), "");
        }
        if (message.contains(NotifyCommand.WaitCommunication.getCommand())) {
            list.add(NotifyCommand.WaitCommunication.getCommand());
            message = message.replaceAll(NotifyCommand.WaitCommunication.getCommand(), "");
        }
        if (message.contains(NotifyCommand.CleanHistoryFault.getCommand())) {
            list.add(NotifyCommand.CleanHistoryFault.getCommand());
            message = message.replaceAll(NotifyCommand.CleanHistoryFault.getCommand(), "");
        }
        if (message.contains(NotifyCommand.NoFreezeFrame.getCommand())) {
            list.add(NotifyCommand.NoFreezeFrame.getCommand());
            message = message.replaceAll(NotifyCommand.NoFreezeFrame.getCommand(), "");
        }
        //还有其余的串留给正则校验
        if (message.length() >= 1) {
            // The remainder may be one frame, several pattern-checked frames still joined, or a
            // fragment of a frame. An empty remainder is dropped, so input made only of fixed
            // frames yields just those frames.
            list.add(message);
        }
        return list;
    }

    /**
     * 解析来自ECU的通知
     *
     * @param message
     */
    @Override
    public void notify(String message, BleLifanLongResponse deviceResponse) {
        // Entry point for all replies. Each piece from splitCommand is classified in turn, with
        // error frames first, then handshake frames, then the pattern-matched data frames. Each
        // data frame is handed to its *Response method, which raises the callbacks on
        // deviceResponse.
        Log.d("uase协议导入成功", "yes");
        // An empty notification produces one onError with code -1 and nothing else; the
        // upper-casing and splitting below are skipped.
        if (StringHelper.getInstance().isEmpty(message)) {
            deviceResponse.onError(-1, "字符串长度出错");
            return;
        }
        //1.字符串转大写
        message = message.toUpperCase();
        //2.字符串是否存在多个串粘贴在一起
        List<String> commands = splitCommand(message);
        // Logs the pieces after splitting, before any of them is classified.
        Logger.e("notifyUAES: " + commands);
        // Each piece is handled on its own, so one notification can raise several callbacks, for
        // example a start-communication success followed by an error.
        for (String command : commands) {
            //3.校验和出错的命令
            if (checkErrorCommand(command, deviceResponse)) {
                //回复数据有误
                Logger.e("校验和出错:返回串" + message);
                // A checksum-error frame is reported with code -2. The log shows the whole
                // notification, not just this piece.
                deviceResponse.onError(-2, "校验和出错");
            } else
                //4.发送出错的命令
                if (ValidateHelper.getInstance().match(sendErrorCommand(), command)) {
                    //回复数据有误
                    Logger.e("发送出错:返回串" + message);
                    deviceResponse.onError(-2, "发送出错");
                } else
                    //5.启动通信和等待通信指令
                    if (command.equals(NotifyCommand.StartCommunication.getCommand())) {
                        Logger.e("启动通信,开始握手,返回串:" + message);
                        // An exact start-communication reply goes straight to onStartCommunication
                        // without passing through startCommunicationResponse.
                        deviceResponse.onStartCommunication();
                    } else if (NotifyCommand.WaitCommunication.getCommand().equals(command)) {
                        // The wait-communication reply is only logged; this path raises no
                        // callback.
                        Logger.e("待机握手,不处理,返回串:" + message);
                    } else if (ValidateHelper.getInstance().match(NotifyCommand.CleanHistoryFault.getCommand(), command)) {
                        // A clean-history reply raises no callback through deviceResponse; the
                        // user is only shown a toast.
                        Logger.e("清除历史故障,不处理,返回串:" + message);
                        //处理清除历史故障结果
                        Toast.makeText(BaseApplication.getBaseApplicationContext(), CWMUtils.getString(R.string.clear_fault_successfull), Toast.LENGTH_LONG).show();

                        //移除列表中清除历史故障的命令
                        commands.remove(NotifyCommand.CleanHistoryFault.getCommand());
                    } else if (ValidateHelper.getInstance().match(NotifyCommand.NoFreezeFrame.getCommand(), command)) {
                        // A no-freeze-frame reply is logged and dropped.
                        Logger.e("无冻结帧时,不处理,返回串:" + message);
                        //移除列表中不读取冻结帧时的命令
                        commands.remove(NotifyCommand.NoFreezeFrame.getCommand());
                    } else {
                        //6.字符长度不对，定义保留字符串，留给下次发送过来继续处理
                        //第一步：是否符合命令
                        if (!NotifyCommand.validateCommand(command)) {
                            //第二步：不是命令字符串，但是和保留字符一样的话，也不处理
                            if (command.equals(reservedStr)) {
                                // A piece identical to the text already held in reserve is
                                // skipped, so the same fragment is not joined to itself.
                                Logger.e("和保留串相同,不处理(其它),返回串:" + command);
                                continue;
                            } else {
                                if (message.length() >= 1) {
                                    // A piece that matches no reply pattern is treated as the tail
                                    // of the frame saved earlier, and the reserve is cleared. For
                                    // example, a current-fault reply "86F11158010123" needs 18
                                    // characters for a count of 01. It is saved, and the next
                                    // piece "2899" turns it into "86F1115801012328 99" without the
                                    // space, which then parses.
                                    command = reservedStr + command;
                                    clearReserved();
                                }
                            }
                        }

                        //读取软件版本
                        if (ValidateHelper.getInstance().match(NotifyCommand.ReadSoftVersion.getCommand(), command)) {
                            // Data frames are tested in a fixed order, and the first pattern that
                            // matches wins, so later patterns that also fit never see the frame.
                            Logger.e("读取软件版本,返回串:" + command);
                            readSoftVersionResponse(command, deviceResponse);
                        } else
                            //读取硬件版本
                            if (ValidateHelper.getInstance().match(NotifyCommand.ReadHardVersion.getCommand(), command)) {
                                Logger.e("读取硬件版本,返回串:" + command);
                                readHardVersionResponse(command, deviceResponse);
                            } else
                                //读取发动机参数命令
                                if (ValidateHelper.getInstance().match(NotifyCommand.ReadEngineInfo.getCommand(), command)) {
                                    // Engine data is matched by a pattern that allows any number
                                    // of characters, so a short frame still lands here and its
                                    // length is checked inside readEngineInfoResponse.
                                    Logger.e("读取发动机参数命令,返回串:" + command);
                                    //解析参数
                                    readEngineInfoResponse(command, deviceResponse);
                                } else
                                    //无当前故障
                                    if (ValidateHelper.getInstance().match(NotifyCommand.NoReadCurrentFault.getCommand(), command)) {
                                        //解析参数
                                        readNoCurrentFaultResponse(command, deviceResponse);
                                    } else
                                        //读取当前故障
                                        if (ValidateHelper.getInstance().match(NotifyCommand.ReadCurrentFault.getCommand(), command)) {
                                            // This is reached only after the no-fault test has
                                            // failed. The ReadCurrentFault pattern is broader and
                                            // also accepts a no-fault frame, so the narrower test
                                            // has to stay ahead of this one.
                                            Logger.e("读取当前故障命令,返回串:" + command);
                                            //解析参数
                                            readCurrentFaultResponse(command, deviceResponse);
                                            Logger.e("其它串: " + command);
                                        } else
                                            //读取冻结帧时命令
                                            if (ValidateHelper.getInstance().match(NotifyCommand.ReadFreezeFrame.getCommand(), command)) {
                                                // Freeze-frame data is handed over whole; this
                                                // method does no length check of its own.
                                                Logger.e("读取冻结帧时命令,返回串:" + command);
                                                //解析参数
                                                readFreezeFrameResponse(command, deviceResponse);
                                                Logger.e("其它串: " + command);
                                            } else
                                                //读取系统名
                                                if (ValidateHelper.getInstance().match(NotifyCommand.ReadSystemName.getCommand(), command)) {
                                                    // A system-name frame stops here, before the
                                                    // power-off and parts-check tests are tried.
                                                    Logger.e("读取冻结帧时命令,返回串:" + command);
                                                    //读取系统名
                                                    readSystemNameResponse(command, deviceResponse);
                                                    Logger.e("其它串: " + command);
                                                } else if (ValidateHelper.getInstance().match(NotifyCommand.PowerOff.getCommand(), command)) {
                                                    // A power-off reply is handed to
                                                    // readECUPowerOffResponse, which compares its first
                                                    // 12 characters exactly.
                                                    Log.d(TAG, "ECU复位成功" + command);
                                                    //ECU复位
                                                    readECUPowerOffResponse(command, deviceResponse);
                                                } else if (ValidateHelper.getInstance().match(NotifyCommand.ReadPartsCheck.getCommand(), command)) {
                                                    //读取零件检测指令
                                                    readPartsCheckResponse(command, deviceResponse);
                                                } else if (ValidateHelper.getInstance().match(NotifyCommand.ReadSetPartsCheck.getCommand(), command)) {
                                                    //读取零件设置测试指令
                                                    readSetPartsCheckResponse(command, deviceResponse);
                                                } else if (ValidateHelper.getInstance().match(NotifyCommand.ReadOutPartsCheck.getCommand(), command)) {
                                                    //读取零件检测退出指令
                                                    readOutCheckResponse(command, deviceResponse);
                                                } else if (ValidateHelper.getInstance().match(NotifyCommand.ReadSystemName.getCommand(), command)) {
                                                    //读取系统名称
                                                    Log.d(TAG, "读取系统名称" + command);
                                                    readSystemNameResponse(command, deviceResponse);
                                                } else if (ValidateHelper.getInstance().match(NotifyCommand.ReadPartsCode.getCommand(), command)) {
                                                    //读取零件代码
                                                    Log.d(TAG, "读取零件代码" + command);
                                                    // Parts-code replies are decoded to text by
                                                    // readPartsCodeResponse.
                                                    readPartsCodeResponse(command, deviceResponse);
                                                } else {
                                                    // A piece that fits no pattern is only logged. No
                                                    // callback is raised and nothing is kept in reserve,
                                                    // so a fragment that does not complete a saved frame
                                                    // is lost.
                                                    Logger.e("读取当前故障命令(其它),返回串:" + command);
                                                    Logger.e("其它串: " + command);
                                                }

                    }
        }
    }

    /**
     * 校验和错误的命令
     *
     * @param command 接收到的命令
     * @return true 说明有校验错误
     */
    @Override
    public boolean checkErrorCommand(String command, BleLifanLongResponse deviceResponse) {
        // Only an exact match counts; a longer string that merely contains this frame is not
        // flagged. splitCommand peels the frame off beforehand, so it arrives here on its own.
        return NotifyCommand.CheckError.getCommand().equals(command);
    }

    /**
     * 发送错误的指令
     *
     * @return
     */
    @Override
    public String sendErrorCommand() {
        // notify uses the returned frame as a pattern for ValidateHelper.match.
        return NotifyCommand.SendError.getCommand();
    }

    /**
     * 启动通信指令
     *
     * @return
     */
    @Override
    public String startCommunicationCommand() {
        // Request frame that opens the session. Its reply is recognised in notify through
        // NotifyCommand.StartCommunication.
        return Command.StartCommunication.getCommand();
    }

    /**
     * 启动通信 通知Notify
     *
     * @return
     */
    @Override
    public String startCommunicationNotify() {
        // This standard offers no separate start notify frame; the start reply is recognised in
        // notify through NotifyCommand.StartCommunication instead.
        return null;
    }

    /**
     * 启动通信响应
     *
     * @param data     指令 83F111C1EF8FC4
     * @param response
     */
    @Override
    public void startCommunicationResponse(String data, BleLifanResponse response) {
        // Success needs the exact start reply; any other text gives onError with code -1, and only
        // when a response object is given.
        if (!data.equals(NotifyCommand.StartCommunication.getCommand())) {
            if (response != null)
                response.onError(-1, "蓝牙串解析失败");
        } else {
            if (response != null) {
                // The success action and the follow-up action sent through FilterUtils are raised
                // only when a response object exists. With a null response, neither happens.
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.success.startcommunicationbtn", NotifyCommand.StartCommunication.getCommand());
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn");
            }
        }
    }

    /**
     * 等待通信指令
     *
     * @return
     */
    @Override
    public String waitCommunicationCommand() {
        return Command.WaitCommunication.getCommand();
    }

    /**
     * 等待通信 通知Notify
     *
     * @return
     */
    @Override
    public String waitCommunicationNotify() {
        // Unlike startCommunicationNotify, this returns the expected reply frame.
        return NotifyCommand.WaitCommunication.getCommand();
    }

    /**
     * 等待通信 响应
     *
     * @param data
     * @param response
     */
    @Override
    public void waitCommunicationResponse(String data, BleLifanResponse response) {
        // The frame contains no regex metacharacters, so matches here works as an exact string
        // comparison.
        if (data.matches(NotifyCommand.WaitCommunication.getCommand())) {
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.success.waitcommunicationbtn", NotifyCommand.WaitCommunication.getCommand());
            }
        } else {
            response.onError(-1, "蓝牙串解析失败");
        }
    }


    /**
     * 读取当前故障
     *
     * @return
     */
    @Override
    public String readCurrentFaultCommand() {
        // One request serves both current and historic faults, because the reply carries status
        // bits for both.
        return Command.ReadCurrentFault.getCommand();
    }


    /**
     * @param data     读取当前故障的原串
     * @param response
     */
    @Override
    protected void readNoCurrentFaultResponse(String data, BleLifanLongResponse response) {
        // A matching no-fault frame raises two successes in order: no current faults, then no
        // historic faults. A mismatch gives onError with code -3.
        try {
            if (!ValidateHelper.getInstance().match(NotifyCommand.NoReadCurrentFault.getCommand(), data)) {
                response.onError(-3, "蓝牙串解析失败3");
                return;
            }

            //准备发送无故障命令
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault", null);

            //同时通知无历史故障
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault", null);
        } catch (Exception e) {
            Logger.e("蓝牙串解析失败5: ", e);
            if (response != null)
                response.onError(-1, "蓝牙串解析失败5");
        }
    }


    /**
     * 读取当前故障 响应
     */
    @Override
    public void readCurrentFaultResponse(String data, BleLifanLongResponse response) {
        // Decodes a fault list. It reads the record count, checks that the whole frame has
        // arrived, then sorts each record into current and historic lists by its status bits.
        // Finally it raises one callback for each list, or the matching no-fault callback when a
        // list is empty.
        Logger.e("readCurrentFaultResponse: " + data);
        try {
            if (!data.matches(NotifyCommand.ReadCurrentFault.getCommand())) {
                response.onError(-3, "蓝牙串解析失败2");
                return;
            }

            //读取故障码的数量
            String countHex = StringHelper.getInstance().subString(data, 8, 2);
            Logger.e("readCurrentFaultResponse: " + countHex);
            // The count is the two hex characters at offset 8. For example, "02" means two fault
            // records follow.
            int count = HexUtils.getInstance().hexadecimalToDecimalism(countHex);
            Logger.e("readCurrentFaultResponse2: " + count);


            // Only a negative result from the conversion is rejected here. A count of 00 passes,
            // skips the loop and leads to both no-fault callbacks.
            if (count < 0) {
                response.onError(-2, "蓝牙串解析失败");
                return;
            }
            //每个故障码包编号2字节+状态字节1字节组成
            int length = 10 + ((count * 3) * 2) + 2;
            Logger.e("校验长度n为: " + count);
            Logger.e("校验长度为: " + length);
            Logger.e("校验真正长度为: " + data.length());
            // A short frame is saved whole with setReservedStr and announced with onNextNotify.
            // The next unmatched fragment in notify is appended to it, and the joined frame comes
            // back through this method.
            if (data.length() < length) {
                //数据不完整，保留等待下一段
                setReservedStr(data);
                if (response != null) {
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(data);
                }
                return;
            }

            // Fault codes are kept as their raw 4-character hex text; analyticParameter looks up
            // an explanation for each one.
            List<String> list = new ArrayList<>();
            List<String> historyList = new ArrayList<>();
            // Record i starts at 10 + 6i. For example, record 1 has its code at offsets 16 to 19
            // and its status at offsets 20 and 21.
            for (int index = 0; index < count; index++) {
                //得到每个故障码包编号
                String faultCodeNumber = StringHelper.getInstance().subString(data, 10 + (index * 6), 4);
                String currentFaultStateHex = StringHelper.getInstance().subString(data, 14 + (index * 6), 2);
                //转化为状态二进制
                String stateBinary = HexUtils.getInstance().hexadecimalToBinary(currentFaultStateHex);
                //取到当前故障位
                String currentFaultBit = StringHelper.getInstance().subString(stateBinary, 1, 1);
                String historyFaultBit = StringHelper.getInstance().subString(stateBinary, 2, 1);
                // The characters at offsets 1 and 2 of the status in binary mark a current and a
                // historic fault. A code with both set goes into both lists, and a code with
                // neither is left out.
                if ("1".equals(currentFaultBit)) {
                    list.add(faultCodeNumber);
                }
                if ("1".equals(historyFaultBit)) {
                    historyList.add(faultCodeNumber);
                }
                Logger.e("readCurrentFaultResponse33333: " + faultCodeNumber);
            }
            Logger.e("读取当前故障命令: " + list.toString());
            // The current-fault list becomes one FaultInfo with comma-joined codes; an empty list
            // gives the no-current-fault action with a null payload.
            if (list.size() >= 1) {
                //将位能是1的故障码显示出来
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault", analyticParameter(list));
            } else {
                //准备发送无故障命令
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault", null);
            }

            // Historic faults come from the same frame. This is why readHistoryFaultCommand reuses
            // the current-fault request.
            if (historyList.size() >= 1) {
                //将位能是1的故障码显示出来
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault", analyticParameter(historyList));
            } else {
                //准备发送无故障命令
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault", null);
            }
        } catch (Exception e) {
            // Any exception during parsing becomes onError with code -1, and only when a response
            // object is given.
            if (response != null)
                response.onError(-1, "蓝牙串解析失败");
        }
    }


    /**
     * 读取历史故障(UAES暂时没有)
     */
    @Override
    @Deprecated
    public void readHistoryFaultResponse(String data, BleLifanLongResponse response) {
    }

    /**
     * 读取历史故障(UAES暂时没有)
     *
     * @return
     */
    @Override
    public String readHistoryFaultCommand() {
        // Returns the current-fault request, because readCurrentFaultResponse reports historic
        // faults from the same reply.
        return Command.ReadCurrentFault.getCommand();
    }

    /// <summary>
    /// 清除历史故障
    /// </summary>
    /// <returns></returns>

    @Override
    public String cleanHistoryFaultCommand() {
        return Command.CleanHistoryFault.getCommand();
    }


    /***
     * 清除历史故障
     * @param data
     * @param response
     */
    @Override
    public void cleanHistoryFaultResponse(String data, BleLifanResponse response) {
        // The reply must be the clean-history prefix followed by exactly four hex characters.
        // Anything else gives onError with code -1 when a response object is given.
        if (data.matches(NotifyCommand.CleanHistoryFault.getCommand())) {
            if (response != null) {
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault", data);
            }
        } else {
            if (response != null)
                response.onError(-1, "蓝牙串解析失败");
        }
    }

    /**
     * 读取发动机参数
     *
     * @return
     */
    @Override
    public String readEngineInfoCommand() {
        // Request frame for the engine data block that readEngineInfoResponse decodes.
        return Command.ReadEngineInfo.getCommand();
    }

    @Override
    public void readEngineInfoResponse(String data, BleLifanLongResponse response) {
        try {
            // The pattern requires 00 or 01 right after F11161; other frames give onError with
            // code -3.
            if (!data.matches(NotifyCommand.ReadEngineInfo.getCommand())) {
                response.onError(-3, "蓝牙串解析失败");
                return;
            }

            //校验
            int length = 10 + (engineParamLength * 2) + 2;
            Logger.e("readCurrentFaultResponse2: " + engineParamLength);
            Logger.e("校验长度为: " + length);
            Logger.e("校验真正长度为: " + data.length());
            // A short frame is kept in reserve and announced with onNextNotify, so that notify can
            // append the next fragment to it.
            if (data.length() < length) {
                //数据不完整，保留等待下一段
                setReservedStr(data);
                if (response != null) {
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(data);
                    return;
                }
            }
            // A null or empty result from the converter is reported as a read failure with code
            // -1, not as an empty success.
            List<ParamInfo> infos = analyticEngineInfoParameter(data);
            if (infos != null && infos.size() > 0) {
                Logger.e("读取当前发动机参数命令: " + infos.toString());
                if (response != null)
                    response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo", infos);
            } else {
                if (response != null)
                    response.onError(-1, "读取当前发动机参数故障");
            }
        } catch (Exception e) {
            if (response != null)
                response.onError(-1, "蓝牙串解析失败");
        }
    }


    /**
     * 解析发动机参数
     *
     * @param data
     * @return
     */
    @Override
    public List<ParamInfo> analyticEngineInfoParameter(String data) {
        // Delegates with a null carbonTank; the map-based converter does not read that argument.
        return analyticEngineInfoParameter(data, null);
    }

    @Override
    public List<ParamInfo> analyticEngineInfoParameter(String data, String carbonTank) {
        try {
            // Keys 0 to 25 map to the two-character fields at offset 10 + 2 * key. For example,
            // key 3 holds offsets 16 and 17. Any exception during extraction returns null, which
            // the caller reports as an error.
            Map<Integer, String> map = Maps.newHashMap();
            for (int index = 0; index < engineParamLength; index++) {
                //1》得到当前串
                String current = StringHelper.getInstance().subString(data, 10 + (index * 2), 2);
                Logger.e("readCurrentFaultResponse: " + current);
                map.put(index, current);
            }
            return analyticEngineInfoParameter(map, carbonTank);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<ParamInfo> analyticEngineInfoParameter(Map<Integer, String> map, String carbonTank) {
        // The list is filled in a fixed order. If a conversion throws, the entries added so far
        // are still returned.
        List<ParamInfo> list = new ArrayList<>();
        try {
            // With fewer than 26 fields, the method returns null, not an empty list.
            if (map.size() < engineParamLength) {
                Logger.e("参数长度不正确: " + map.toString());
                return null;
            }

            double voltage = HexUtils.getInstance().hexadecimalToDecimalism(map.get(2));
            // For example, field 2 = "BE" (190) gives 190 * 0.07367 = 13.997. Rounding to one
            // decimal gives 14.0 V.
            voltage = voltage * 0.07367;
            //v需要保留一位小数(四舍五入)
            double voltageV = Math.round(voltage * 10) / 10.0;
            list.add(new ParamInfo("voltage", TypeHelper.getInstance().doubleToString(voltageV), CWMUtils.getString(R.string.battery_voltage), "V"));

            //3、互换4
            //发动机转速
            int engineSpeed = HexUtils.getInstance().hexadecimalToDecimalism(map.get(3) + map.get(4));
            // Fields 3 and 4 form one 16-bit value, divided as integers. For example, "0C80" gives
            // 3200 / 4 = 800 rpm, and "0C83" also gives 800.
            engineSpeed = engineSpeed / 4;
            list.add(new ParamInfo("engineSpeed", TypeHelper.getInstance().doubleToString(engineSpeed), CWMUtils.getString(R.string.engine_speed), "rpm"));

            //5、目标怠速：十进制*10
            int idling = HexUtils.getInstance().hexadecimalToDecimalism(map.get(5)) * 10;
            // For example, "50" (80) gives 800 rpm.
            list.add(new ParamInfo("idling", TypeHelper.getInstance().intToString(idling), CWMUtils.getString(R.string.target_idling), "rpm"));

            //6、车速 8 = km/h
            double velocity = HexUtils.getInstance().hexadecimalToDecimalism(map.get(6));

            //7、水温
            double waterTemperature = HexUtils.getInstance().hexadecimalToDecimalism(map.get(7)) - 40;
            //水温需要保留2位小数(四舍五入)
            double waterTemperatureV = Math.round(waterTemperature * 100) / 100.0;
            // The value is the byte minus 40. For example, "5A" (90) gives 50.0 ℃; bytes below
            // "28" give negative temperatures.
            list.add(new ParamInfo("waterTemperature", TypeHelper.getInstance().doubleToString(waterTemperatureV), CWMUtils.getString(R.string.water_temperature), "℃"));

            //8、进气温度 = C
            double airTemperature = HexUtils.getInstance().hexadecimalToDecimalism(map.get(8)) - 40;
            //进气温度需要保留两位小数(四舍五入)
            double airTemperatureV = Math.round(airTemperature * 100) / 100.0;
            // Uses the same offset of 40 as the water temperature. For example, "14" (20) gives
            // -20.0 ℃.
            list.add(new ParamInfo("airTemperature", TypeHelper.getInstance().doubleToString(airTemperatureV), CWMUtils.getString(R.string.air_temperature), "℃"));

            //9、大气温度 = C
            double ambientTemperature = HexUtils.getInstance().hexadecimalToDecimalism(map.get(9)) - 40;
            //大气温度需要保留两位小数(四舍五入)
            double ambientTemperatureV = Math.round(ambientTemperature * 100) / 100.0;


            //10、【11】
            double word10 = HexUtils.getInstance().hexadecimalToDecimalism(map.get(10) + map.get(11));
            double word11 = word10 / 256 * 100;

            //12、 pnf 进气压力 = kpa
            //进气压力
            double intakePressure = Math.round(word11);
            // The reported intake pressure is the plain decimal value of field 12. For example,
            // "64" gives 100.0 kpa.
            intakePressure = HexUtils.getInstance().hexadecimalToDecimalism(map.get(12));
            //进气压力需要保留两位小数(四舍五入)
            double intakePressureV = Math.round(intakePressure * 100) / 100.0;
            list.add(new ParamInfo("intakePressure", TypeHelper.getInstance().doubleToString(intakePressureV), CWMUtils.getString(R.string.intake_pressure), "kpa"));

            //13、步进电机步数 step  =【十进制】
            int stepperMotor = HexUtils.getInstance().hexadecimalToDecimalism(map.get(13));
            //14、节气门开度 = 【十进制】*100/255 %
            Logger.e("analyticParameter15: " + map.get(14));
            // For example, "80" (128) gives 128 * 100 / 255 = 50.196, which rounds to 50.2 %.
            double throttleValve = HexUtils.getInstance().hexadecimalToDecimalism(map.get(14));
            throttleValve = throttleValve * 100 / 255;
            Logger.e("analyticParameter15,throttleValve: " + throttleValve);

            //节气门开度 保留两位小数 四舍五入
            double throttleOpening = Math.round(throttleValve * 100) / 100.0;
            list.add(new ParamInfo("throttleValve", TypeHelper.getInstance().doubleToString(throttleOpening), CWMUtils.getString(R.string.throttle_opening), "%"));

            //15、炭罐控制阀 % = 【十进制】*100/256
            double canCVCanisterControlValve = HexUtils.getInstance().hexadecimalToDecimalism(map.get(15));
            // For example, "40" (64) gives 64 * 100 / 256 = 25.0 %.
            canCVCanisterControlValve = Math.round(canCVCanisterControlValve * 100 / 256 * 100) / 100.0;

            //16、充电时间
            double chargingTime = HexUtils.getInstance().hexadecimalToDecimalism(map.get(16));
            // Divides by 10 and then rounds to a whole number. For example, "2D" (45) gives 4.5,
            // and Math.round rounds that up to 5.0 ms.
            chargingTime = chargingTime / 10;
            //充电时间取整 四舍五入
            chargingTime = Math.round(chargingTime) / 1.0;

            //17、喷油脉宽1
            double injectionPulse1 = HexUtils.getInstance().hexadecimalToDecimalism(map.get(17));
            // Scaled by a tenth and rounded to two decimals. For example, "1E" (30) gives 3.0 ms.
            injectionPulse1 = injectionPulse1 / 10 * 100;
            double injectionPulse1_2 = Math.round(injectionPulse1);
            injectionPulse1 = injectionPulse1_2 / 100;

            //18、点火提前角
            double ignitionAdvance = HexUtils.getInstance().hexadecimalToDecimalism(map.get(18));
            // Halved and offset by 64, so values below "80" give negative angles. For example,
            // "90" (144) gives 72 - 64 = 8.0 °.
            ignitionAdvance = (ignitionAdvance / 2 - 64) * 100;
            double ignitionAdvance1 = Math.round(ignitionAdvance);
            ignitionAdvance = ignitionAdvance1 / 100;
            list.add(new ParamInfo("ignitionAdvance", TypeHelper.getInstance().doubleToString(ignitionAdvance), CWMUtils.getString(R.string.ignition_advance_angle), "°"));


            //19、喷油脉宽2
            double injectionPulse2 = HexUtils.getInstance().hexadecimalToDecimalism(map.get(19));
            // Uses the same scaling as the first pulse width, applied to field 19.
            injectionPulse2 = injectionPulse2 / 10 * 100;
            double injectionPulse2_2 = Math.round(injectionPulse2);
            injectionPulse2 = injectionPulse2_2 / 100;

            //20、氧气电压
            double oxygenVoltage1 = HexUtils.getInstance().hexadecimalToDecimalism(map.get(20));
            // Scales the byte by 5 / 256 and rounds to two decimals. For example, "80" (128) gives
            // 2.5 v.
            oxygenVoltage1 = (oxygenVoltage1 * 5) / 256 * 100;

            double oxygenVoltage1_2 = Math.round(oxygenVoltage1);
            oxygenVoltage1 = oxygenVoltage1_2 / 100;

            //21、氧气电压
            double oxygenVoltage2 = HexUtils.getInstance().hexadecimalToDecimalism(map.get(21));
            oxygenVoltage2 = (oxygenVoltage2 * 5) / 256 * 100;

            double oxygenVoltage2_2 = Math.round(oxygenVoltage2);
            oxygenVoltage2 = oxygenVoltage2_2 / 100;

            // 23、总燃油计量累加值
            double totalFuel = HexUtils.getInstance().hexadecimalToDecimalism(map.get(22) + map.get(23));
            // Fields 22 and 23 form one 16-bit value. For example, "FFFF" gives 65535 * 0.0390625
            // / 65536 = 0.039, shown as 0.04 L.
            totalFuel = totalFuel * 0.0390625 / 256 / 256 * 100;
            double totalFuel1 = Math.round(totalFuel);
            totalFuel = totalFuel1 / 100;

            //24、大气压力
            double barometric = HexUtils.getInstance().hexadecimalToDecimalism(map.get(24) + map.get(25));
            // Fields 24 and 25 form one value divided by 256. For example, "6400" (25600) gives
            // 100.0 Kpa.
            barometric = barometric / 256 * 100;
            double barometric1 = Math.round(barometric);
            barometric = barometric1 / 100;

            // The entries added from here on complete the same 19-entry order that getCsvHeader
            // writes. A change to either order must be made in both.
            list.add(new ParamInfo("barometric", TypeHelper.getInstance().doubleToString(barometric), CWMUtils.getString(R.string.barometric), "Kpa"));
            list.add(new ParamInfo("velocity", TypeHelper.getInstance().doubleToString(velocity), CWMUtils.getString(R.string.velocity), "Km/h"));
            list.add(new ParamInfo("ambientTemperature", TypeHelper.getInstance().doubleToString(ambientTemperatureV), CWMUtils.getString(R.string.ambient_temperature), "℃"));
            list.add(new ParamInfo("stepperMotor", TypeHelper.getInstance().intToString(stepperMotor), CWMUtils.getString(R.string.stepperMotor), "Step"));
            list.add(new ParamInfo("canCVCanisterControlValve", TypeHelper.getInstance().doubleToString(canCVCanisterControlValve), CWMUtils.getString(R.string.canCVCanisterControlValve), "%"));
            list.add(new ParamInfo("chargingTime", TypeHelper.getInstance().doubleToString(chargingTime), CWMUtils.getString(R.string.charging_time), "ms"));
            list.add(new ParamInfo("injectionPulse1", TypeHelper.getInstance().doubleToString(injectionPulse1), CWMUtils.getString(R.string.injectionPulse1), "ms"));
            list.add(new ParamInfo("injectionPulse2", TypeHelper.getInstance().doubleToString(injectionPulse2), CWMUtils.getString(R.string.injectionPulse2), "ms"));
            list.add(new ParamInfo("oxygenVoltage1", TypeHelper.getInstance().doubleToString(oxygenVoltage1), CWMUtils.getString(R.string.oxygenVoltage1), "v"));
            list.add(new ParamInfo("oxygenVoltage2", TypeHelper.getInstance().doubleToString(oxygenVoltage2), CWMUtils.getString(R.string.oxygenVoltage2), "v"));
            list.add(new ParamInfo("totalFuel", TypeHelper.getInstance().doubleToString(totalFuel), CWMUtils.getString(R.string.totalFuel), "L"));
        } catch (Exception ex) {
            // The exception is only logged; the caller receives whatever entries were added before
            // it.
            Logger.e("发动机参数解析: ", ex);
        }

        return list;
    }

    @Override
    public String getCsvHeader() {
        // Writes the labels of the 19 ParamInfo entries from analyticEngineInfoParameter, in the
        // same order, comma-separated and with no trailing comma.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CWMUtils.getString(R.string.battery_voltage)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.engine_speed)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.target_idling)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.water_temperature)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.air_temperature)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.intake_pressure)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.throttle_opening)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.ignition_advance_angle)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.barometric)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.velocity)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.ambient_temperature)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.stepperMotor)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.canCVCanisterControlValve)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.charging_time)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.injectionPulse1)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.injectionPulse2)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.oxygenVoltage1)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.oxygenVoltage2)).append(",");
        stringBuilder.append(CWMUtils.getString(R.string.totalFuel));
        return stringBuilder.toString();
    }

    /**
     * 读取软件版本
     *
     * @return
     */
    @Override
    public String readSoftVersionCommand() {
        Logger.e("readSoftVersionCommand: " + Command.ReadSoftVersion.getCommand());
        return Command.ReadSoftVersion.getCommand();
    }

    @Override
    public void readSoftVersionResponse(String data, BleLifanLongResponse response) {
        try {
            Logger.e("readSoftVersionResponse: " + data);
            // A frame that is not a software-version reply gives onError with code -1 and is not
            // kept in reserve.
            if (!data.matches(NotifyCommand.ReadSoftVersion.getCommand())) {
                if (response != null)
                    response.onError(-1, "蓝牙串解析失败");
                Logger.e("readSoftVersionResponse: " + data);
                return;
            }


            // The required 32 characters are the 10 leading characters, 20 characters of version
            // text in hex and 2 more.
            if (data.length() < 32) {
                //数据不完整，保留等待下一段
                setReservedStr(data);
                if (response != null) {
                    Logger.e("Reserved: " + reservedStr);
                    response.onNextNotify(data);
                }
                return;
            }

            // The 20 hex characters at offset 10 become 10 characters of text through
            // convertHexToString.
            String hex = StringHelper.getInstance().subString(data, 10, 20);
            String str = HexUtils.getInstance().convertHexToString(hex);
            Logger.e("解析软件版本完成: " + str);
            if (response != null)
                response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion", str);

        } catch (Exception e) {
            Logger.e("解析软件版本发生错误: ", e);
            if (response != null)
                response.onError(-3, "蓝牙串解析失败");
        }

    }

    /**
     * 读取零件检测
     *
     * @param data
     * @param response
     */
    @Override
    public void readPartsCheckResponse(String data, BleLifanLongResponse response) {
        // The raw frame is passed on without decoding; the receiver extracts the values.
        if (response != null)
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts", data);
    }

    /**
     * 读取设置零件检测
     *
     * @param data
     * @param response
     */
    @Override
    public void readSetPartsCheckResponse(String data, BleLifanLongResponse response) {
        // Uses the same action as readPartsCheckResponse, so receivers cannot tell the two replies
        // apart by action.
        if (response != null)
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts", data);
    }

    /**
     * 零件检测退出检测
     *
     * @param data
     * @param response
     */
    @Override
    public void readOutCheckResponse(String data, BleLifanLongResponse response) {
        // The raw exit frame is passed on under its own action.
        if (response != null)
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts", data);
    }

    /**
     * 读取系统名称
     *
     * @return
     */
    @Override
    public String readSystemName() {
        // Request frame; readSystemNameResponse decodes the reply.
        return Command.ReadSystemName.getCommand();
    }

    @Override
    public void readSystemNameResponse(String data, BleLifanLongResponse response) {
        // Takes 12 hex characters at offset 10 and decodes them to 6 characters of text. There is
        // no length check and no reserve step here.
        String hex = StringHelper.getInstance().subString(data, 10, 12);
        Logger.e("readSystemNameResponse: " + hex);
        String str = HexUtils.getInstance().convertHexToString(hex);
        if (response != null)
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.systemname", str);
    }

    /**
     * 零件代码
     *
     * @return
     */

    @Override
    public List<PartsCodeInfo> getReadPartsCodeList() {
        // Builds the four component tests shown to the user. All four share start 12 and length 2,
        // and none has an exit frame.
        List<PartsCodeInfo> list = new ArrayList<>();

        // This entry and the fuel-pump entry carry fixed open and close frames instead of a set
        // command with limits.
        list.add(PartsCodeInfo.builder()
                .command("8311f1301001c6")
                .outCommand("")
                .name(R.string.engine_fault_indicator)
                .start(12)
                .length(2)
                .openCommand("8411F1301007FFCC")
                .closeCommand("8411F130100700CD").build());

        // Entries with type 1 carry a coefficient, a unit, a setCommand prefix and a min/max range
        // instead of open and close frames.
        list.add(PartsCodeInfo.builder()
                .type(1)
                .command("8311f1301101c7")
                .outCommand("")
                .name(R.string.carbon_tank_control_valve)
                .start(12)
                .length(2)
                .coefficient(0.39216)
                .unit("%")
                .setCommand("8411f1301107")
                .min(0)
                .max(100).build());

        list.add(PartsCodeInfo.builder()
                .command("8311f1301201c8")
                .outCommand("")
                .name(R.string.fuel_pump_relay)
                .start(12)
                .length(2)
                .openCommand("8411F1301207FFCE")
                .closeCommand("8411F130120700CF").build());

        // The idle-speed entry differs from the carbon-tank entry only in its frames, coefficient,
        // unit and its 1000 to 2000 range.
        list.add(PartsCodeInfo.builder()
                .type(1)
                .command("8311f1302401da")
                .outCommand("")
                .name(R.string.idle_speed_control)
                .start(12)
                .length(2)
                .coefficient(10.0)
                .unit("rpm")
                .setCommand("8411f1302407")
                .min(1000)
                .max(2000).build());

        return list;
    }

    /// <summary>
    /// 零件代码
    /// </summary>
    /// <returns></returns>

    @Override
    public String readPartsCode() {
        // PartsCode and ReadPartsCode in Command hold the same frame; this method returns the
        // PartsCode constant.
        return Command.PartsCode.getCommand();
    }

    /***
     * 获取零件代码
     * @param data
     * @param response
     */
    @Override
    public void readPartsCodeResponse(String data, BleLifanLongResponse response) {
        // Decodes 20 hex characters at offset 10 into 10 characters of text, with no length check.
        String hex = StringHelper.getInstance().subString(data, 10, 20);
        String str = HexUtils.getInstance().convertHexToString(hex);
        if (response != null)
            response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.partscode", str);
    }

    /**
     * ECU复位
     *
     * @return
     */
    @Override
    public String readECUPowerOff() {
        return Command.PowerOff.getCommand();
    }

    @Override
    public void readECUPowerOffResponse(String data, BleLifanLongResponse response) {
        // Only the first 12 characters are compared exactly with the power-off reply. Both
        // outcomes are shown to the user as a toast, not passed back through response.
        String str = StringHelper.getInstance().subString(data, 0, 12);
        if (str.equals(NotifyCommand.PowerOff.getCommand())) {
            Toast.makeText(BaseApplication.getBaseApplicationContext(), CWMUtils.getString(R.string.power_outage_reset_success), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(BaseApplication.getBaseApplicationContext(), CWMUtils.getString(R.string.power_outage_reset_fail), Toast.LENGTH_LONG).show();
        }
    }

    /***
     * 解析故障串
     * @param list
     * @return
     */
    public FaultInfo analyticParameter(List<String> list) {
        // Joins the codes and their explanations into two comma-separated strings kept in matching
        // order. An empty list returns null, and blank codes are skipped in both strings. For
        // example, ["0130", "0201"] gives "0130,0201" and the two explanations joined the same
        // way.
        try {
            if (list.size() <= 0)
                return null;

            StringBuilder parameter = new StringBuilder();
            StringBuilder value = new StringBuilder();
            for (String key : list) {

                if (StringHelper.getInstance().isEmpty(key))
                    continue;

                //a,b,c,d,,,
                parameter.append(MessageFormat.format(",{0}", key));
                value.append(MessageFormat.format(",{0}", EcuFaultCode.getExplain(key)));
            }

            // Each piece was written with a leading comma, so removing the first character leaves
            // a plain comma-separated list.
            if (parameter.length() >= 1)
                parameter.delete(0, 1);

            if (value.length() >= 1)
                value.delete(0, 1);

            // The FaultInfo carries the UAES index from StandardEnums together with the joined
            // codes and explanations.
            return new FaultInfo(StandardEnums.UAES.getIndex(), parameter.toString(), value.toString());
        } catch (Exception e) {
            // On an exception, the stack trace is printed and null is returned, as for an empty
            // list.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isKeepHeart() {

        // Returns true unconditionally for this standard.
        return true;
    }

    /**
     * Request frames sent to the controller, each paired with an index. The *Command methods of
     * the class return these strings unchanged.
     */
    enum Command {
        StartCommunication(1, "8111F18104"),
        StopCommunucation(2, "8111F18205"),
        ReadCurrentFault(3, "8411F1180000009E"),
        ReadEngineInfo(5, "8211F12101A6"),
        ReadSystemName(6, "8211F11A9735"),
        ReadSoftVersion(7, "8211F11A9432"),
        ReadPartsCode(8, "8211F11A9F3D"),
        CleanHistoryFault(9, "8311F114000099"),
        WaitCommunication(10, "8111F13EC1"),
        PowerOff(11, "8211F1119025"),
        /**
         * Holds the same frame as ReadPartsCode.
         */
        PartsCode(13, "8211F11A9F3D");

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
     * Reply recognisers. Some constants are exact frames and others are anchored regular
     * expressions. notify tests them one at a time, and validateCommand tries all of them in
     * declaration order.
     */
    enum NotifyCommand {
        CheckError(-1, "82F1117F10H0C"),
        SendError(-2, "037FEA006C"),
        StartCommunication(1, "83F111C1EF8FC4"),
        /**
         * Narrower than ReadCurrentFault, whose pattern also accepts every frame matched here.
         * Both share index 2.
         */
        NoReadCurrentFault(2, "^[A-Fa-f0-9]{2}(F1115800)[A-Fa-f0-9]{2}"),
        ReadCurrentFault(2, "^[A-Fa-f0-9]{2}(F11158)[A-Fa-f0-9]+"),
        ReadEngineInfo(4, "^[A-Fa-f0-9]{2}(F11161)(00|01)[A-Fa-f0-9]+"),
        ReadSoftVersion(5, "^[A-Fa-f0-9]{2}(F1115A94)[A-Fa-f0-9]+"),
        ReadHardVersion(6, "^(87F1115A93)[A-Fa-f0-9]+"),
        CleanHistoryFault(7, "^(83F1115400)[A-Fa-f0-9]{4}"),
        WaitCommunication(8, "81F1117E01"),
        ReadFreezeFrame(9, "^(92F1115201)[A-Fa-f0-9]+"),
        NoFreezeFrame(10, "^(85F1115201000000)[A-Fa-f0-9]{2}"),
        PowerOff(11, "82F111519065"),
        ReadSystemName(12, "^(88F1115A97)[A-Fa-f0-9]+"),
        /**
         * Requires exactly 22 hex characters after the prefix, so a short or over-long parts-code
         * reply does not match.
         */
        ReadPartsCode(13, "^(8CF1115A9F)[A-Fa-f0-9]{22}"),
        /**
         * ReadPartsCheck and ReadSetPartsCheck differ only in the two characters after the
         * wildcard pair, 01 versus 07.
         */
        ReadPartsCheck(14, "^(84F11170)[A-Fa-f0-9]{2}01[A-Fa-f0-9]{4}"),
        ReadSetPartsCheck(15, "^(84F11170)[A-Fa-f0-9]{2}07[A-Fa-f0-9]{4}"),
        /**
         * Unlike the two patterns above, this one starts with 83 and ends with two hex characters,
         * not four.
         */
        ReadOutPartsCheck(16, "^(83F11170)[A-Fa-f0-9]{2}00[A-Fa-f0-9]{2}");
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

        public void setCommand(String command) {
            this.command = command;
        }

        /**
         * 校验是否为返回命令
         *
         * @param command 字符串
         * @return
         */
        public static boolean validateCommand(String command) {
            // String.matches must match the whole string, so an exact frame accepts only itself
            // and a cut-off piece of a frame fails every pattern. notify uses that failure to
            // decide that a piece is a fragment to append to the reserve.
            for (NotifyCommand value : NotifyCommand.values()) {
                if (command.matches(value.getCommand())) {
                    Logger.e("验证通过: " + value.getCommand());
                    return true;
                }
            }
            return false;
        }
    }

    // 分段线性插值：在 [start, end) 区间内由 high 插值到 low
    private static double tempreture(String value) {

        // Maps a one-byte hex value onto a temperature by choosing one of 16 adjacent ranges. It
        // interpolates linearly from that range's high value at its start down to its low value at
        // its end. DecimalFormat rounds the interpolated part to one decimal before low is added.
        // For example, 0x10 falls in the range 0x0e to 0x15, giving 20 * 5 / 7 = 14.3, plus 130 =
        // 144.3.
        int raw = HexUtils.getInstance().hexadecimalToDecimalism(value);
        DecimalFormat df = new DecimalFormat("0.0");
        int high = 0, low = 0, end = 0, start = 0;
        // The ranges are half-open and meet end to end, so each raw value from 0x00 to 0xfe falls
        // in exactly one range.
        if (raw >= 0x00 && raw < 0x06) {
            high = 250;
            low = 200;
            start = 0x00;
            end = 0x06;
        }
        if (raw >= 0x06 && raw < 0x0e) {
            high = 200;
            low = 150;
            start = 0x06;
            end = 0x0e;
        }
        if (raw >= 0x0e && raw < 0x15) {
            high = 150;
            low = 130;
            start = 0x0e;
            end = 0x15;
        }
        if (raw >= 0x15 && raw < 0x1d) {
            high = 130;
            low = 115;
            start = 0x15;
            end = 0x1d;
        }
        if (raw >= 0x1d && raw < 0x2c) {
            high = 115;
            low = 95;
            start = 0x1d;
            end = 0x2c;
        }
        if (raw >= 0x2c && raw < 0x44) {
            high = 95;
            low = 75;
            start = 0x2c;
            end = 0x44;
        }
        if (raw >= 0x44 && raw < 0x54) {
            high = 75;
            low = 65;
            start = 0x44;
            end = 0x54;
        }
        if (raw >= 0x54 && raw < 0x67) {
            high = 65;
            low = 55;
            start = 0x54;
            end = 0x67;
        }
        if (raw >= 0x67 && raw < 0x7c) {
            high = 55;
            low = 45;
            start = 0x67;
            end = 0x7c;
        }
        if (raw >= 0x7c && raw < 0x9e) {
            high = 45;
            low = 30;
            start = 0x7c;
            end = 0x9e;
        }
        if (raw >= 0x9e && raw < 0xbf) {
            high = 30;
            low = 15;
            start = 0x9e;
            end = 0xbf;
        }
        if (raw >= 0xbf && raw < 0xd1) {
            high = 15;
            low = 5;
            start = 0xbf;
            end = 0xd1;
        }
        if (raw >= 0xd1 && raw < 0xe0) {
            high = 5;
            low = -5;
            start = 0xd1;
            end = 0xe0;
        }
        if (raw >= 0xe0 && raw < 0xeb) {
            high = -5;
            low = -15;
            start = 0xe0;
            end = 0xeb;
        }
        if (raw >= 0xeb && raw < 0xf2) {
            high = -15;
            low = -25;
            start = 0xeb;
            end = 0xf2;
        }
        // The last range includes 0xff, so 0xff gives 15 * 0 / 13 + (-40) = -40.0.
        if (raw >= 0xf2 && raw <= 0xff) {
            high = -25;
            low = -40;
            start = 0xf2;
            end = 0xff;
        }
        // The product is computed in float because of the cast, and it drops to 0 exactly at a
        // range's end, where the next range takes over.
        return Double.parseDouble(df.format((float) (high - low) * (end - raw) / (end - start))) + low;
    }

    // 分段线性插值：在 [start, end) 区间内由 high 插值到 low
    public static double altitude(double raw) {
        // Raw values above 0xcb return 0 at once, without interpolation.
        if (raw > 0xcb)
            return 0;
        int high = 0, low = 0, end = 0, start = 0;
        if (raw < 0x64) {
            high = 5000;
            start = 0x64;
        }
        if (raw >= 0x64 && raw < 0x6f) {
            high = 5000;
            low = 4500;
            start = 0x64;
            end = 0x6f;
        }
        if (raw >= 0x6f && raw < 0x75) {
            high = 4500;
            low = 4250;
            start = 0x6f;
            end = 0x75;
        }
        if (raw >= 0x75 && raw < 0x82) {
            high = 4250;
            low = 3500;
            start = 0x75;
            end = 0x82;
        }
        if (raw >= 0x82 && raw < 0x8d) {
            high = 3500;
            low = 3000;
            start = 0x82;
            end = 0x8d;
        }
        if (raw >= 0x8d && raw < 0x98) {
            high = 3000;
            low = 2500;
            start = 0x8d;
            end = 0x98;
        }
        if (raw >= 0x98 && raw < 0xa1) {
            high = 2500;
            low = 2000;
            start = 0x98;
            end = 0xa1;
        }
        if (raw >= 0xa1 && raw < 0xad) {
            high = 2000;
            low = 1500;
            start = 0xa1;
            end = 0xad;
        }
        if (raw >= 0xad && raw < 0xb7) {
            high = 1500;
            low = 1000;
            start = 0xad;
            end = 0xb7;
        }
        if (raw >= 0xb7 && raw < 0xc6) {
            high = 1000;
            low = 200;
            start = 0xb7;
            end = 0xc6;
        }
        // The last range includes 0xcb, so 0xcb gives exactly 0.
        if (raw >= 0xc6 && raw <= 0xcb) {
            high = 200;
            low = 0;
            start = 0xc6;
            end = 0xcb;
        }
        // Interpolates from high at start to low at end with no rounding. For example, 114 (in
        // 0x6f to 0x75) gives 250 * 3 / 6 = 125, plus 4250 = 4375.0.
        return (float) (high - low) * (end - raw) * 1.0 / (end - start) + low;
    }

    public static void main(String[] args) {
        // Only prints the result of HexUtils.hexAddtion for one fixed hex string; none of the
        // protocol handling in this class runs.
        System.out.println(HexUtils.getInstance().hexAddtion("8411F1301207FF"));
    }
}
