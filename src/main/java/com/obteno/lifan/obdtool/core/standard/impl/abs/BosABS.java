/*
 * Implements one ABS diagnostic standard over Bluetooth. Request frames are uppercase hex strings
 * taken from Command, and replies are parsed against the patterns in NotifyCommand. notify is the
 * entry point: it uppercases a received string, splitCommand breaks out fixed frames that can
 * arrive glued together, and an ordered chain of checks routes each piece to a per-reply handler.
 * Each handler reports through the callback, either onSuccess with an action key and a payload or
 * onError with a code. Fault replies longer than one notification are rebuilt through the base
 * class's reserved buffer: readFaultResponse stores a short frame and asks for the next
 * notification, and notify prepends the buffer to the next piece that matches no known pattern.
 */
package com.obteno.lifan.obdtool.core.standard.impl.abs;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.FaultInfo;
import com.obteno.lifan.obdtool.core.domian.abs.AbsSystemStatus1Info;
import com.obteno.lifan.obdtool.core.domian.abs.CheckWheelSpeedInfo;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.core.helper.HexUtils;
import com.obteno.lifan.obdtool.core.helper.StringHelper;
import com.obteno.lifan.obdtool.core.helper.ValidateHelper;
import com.obteno.lifan.obdtool.core.standard.BaseABSStandard;
import com.obteno.lifan.obdtool.core.standard.enums.abs.AbsFaultCode;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanResponse;
import com.inuker.bluetooth.library.BluetoothClient;
import com.orhanobut.logger.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ABS匹配BOSAbs
 *
 * @effect 采用接口回调的方式监听返回内容
 */

public class BosABS extends BaseABSStandard {
    private static final String TAG = "BosABS";
    private static final long serialVersionUID = -627790297264224937L;
    private String text;

    public BosABS() {
        super();
    }

    public BosABS(BluetoothClient bluetoothClient) {
        super(bluetoothClient);
    }


    @Override
    public String getName() {
        return super.getName();
    }

    /**
     * Breaks an incoming string that may hold several replies into pieces. Each fixed frame found
     * is moved into the list and stripped from the string, and whatever remains is appended last
     * as one piece. The output follows the order of these checks, not the order of arrival.
     * Because replaceAll removes every occurrence, a frame repeated in one notification yields a
     * single list entry.
     */
    @Override
    public List<String> splitCommand(String command) {
        List<String> commandList = new ArrayList<>();
        // CheckError is a regular expression anchored with ^, so find and replaceAll only see an
        // error frame that opens the string; one later in the string stays in the remainder.
        Matcher checkError = Pattern.compile(NotifyCommand.CheckError.getCommand()).matcher(command);
        if (checkError.find()) {
            commandList.add(checkError.group());
            command = command.replaceAll(NotifyCommand.CheckError.getCommand(), "");
        }
        // These four frames are plain hex literals with no regex metacharacters, so contains and
        // replaceAll treat them as the same exact text.
        if (command.contains(NotifyCommand.NoInitError.getCommand())) {
            commandList.add(NotifyCommand.NoInitError.getCommand());
            command = command.replaceAll(NotifyCommand.NoInitError.getCommand(), "");
        }
        if (command.contains(NotifyCommand.StartCommunication.getCommand())) {
            commandList.add(NotifyCommand.StartCommunication.getCommand());
            command = command.replaceAll(NotifyCommand.StartCommunication.getCommand(), "");
        }
        if (command.contains(NotifyCommand.WaitCommunication.getCommand())) {
            commandList.add(NotifyCommand.WaitCommunication.getCommand());
            command = command.replaceAll(NotifyCommand.WaitCommunication.getCommand(), "");
        }
        if (command.contains(NotifyCommand.CleanHistoryFault.getCommand())) {
            commandList.add(NotifyCommand.CleanHistoryFault.getCommand());
            command = command.replaceAll(NotifyCommand.CleanHistoryFault.getCommand(), "");
        }

        //其他情况的字符串
        if (command.length() >= 1) {
            commandList.add(command);
        }
        return commandList;
    }

    /**
     * Tests each piece from splitCommand against the reply patterns in a fixed order, and the
     * first matching branch ends that piece with continue. Error, init, send-error, handshake and
     * debug-mode frames are tested before reassembly, so they are never joined with buffered text.
     * Later branches may see a piece that has been prefixed with the reserved buffer. Pieces that
     * match nothing are only logged. An input that StringHelper treats as empty gives onError(-1)
     * and no parsing.
     */
    @Override
    public void notify(String command, BleLifanLongResponse callBack) {
        //防止出现空串
        if (StringHelper.getInstance().isEmpty(command)) {
            callBack.onError(-1, CWMUtils.getString(R.string.string_length_error));
            return;
        }
        //全部转化为大写
        command = command.toUpperCase();
        //分割以后的指令数组
        List<String> commandList = splitCommand(command);
        Logger.e("notify: " + commandList);
        //逐条解析
        for (int i = 0; i < commandList.size(); i++) {
            String comm = commandList.get(i);
            //校验和出错
            if (checkErrorCommand(comm, callBack)) {
                Logger.e("校验和出错:返回串" + command);
                continue;
            }
            //未初始化
            if (comm.matches(NotifyCommand.NoInitError.getCommand())) {
                Logger.e("校验和出错:返回串" + command);
                callBack.onInitCommand();
                continue;
            }
            //发送出错
            if (comm.matches(sendErrorCommand())) {
                Logger.e("发送出错:返回串" + command);
                callBack.onError(-8, CWMUtils.getString(R.string.send_error));
                continue;
            }
            //开始通信,开始握手
            if (comm.matches(NotifyCommand.StartCommunication.getCommand())) {
                Logger.e("启动通信,开始握手,返回串:" + command);
                callBack.onStartCommunication();
                continue;
            }
            //待机握手,不做处理
            if (comm.matches(NotifyCommand.WaitCommunication.getCommand())) {
                Logger.e("待机握手,不处理,返回串:" + command);
                continue;
            }
            //开启ECU调试模式
            if (comm.equals(NotifyCommand.OpenECUDebugModel.getCommand())) {
                // Compared with equals, so the debug-mode reply has to arrive as its own piece;
                // glued to other text it would not match here.
                Logger.e("开启ECU调试模式,返回串:" + comm);
                //开启ECU调试模式
                readOpenECUDebugModelResponse(comm, callBack);
                continue;
            }
            //不匹配定义好的正则时与保留串拼接
            if (!NotifyCommand.validateCommand(comm)) {
                if (comm.equals(reserved)) {
                    Logger.e("和保留串相同,不处理(其它),返回串:" + comm);
                    continue;
                } else {
                    if (StringHelper.getInstance().isNotNullAndSpace(comm)) {
                        comm = reserved + comm;
                        clearReserved();
                    }
                }
            }
            //停止通信
            if (comm.matches(NotifyCommand.StopCommunication.getCommand())) {
                Logger.e("停止通信,返回串:" + comm);
                stopCommunicationResponse(comm, callBack);
                continue;
            }
            //读取故障命令
            if (comm.matches(NotifyCommand.ReadFault.getCommand())) {
                Logger.e("读取故障命令,返回串:" + comm);
                readFaultResponse(comm, callBack);
                continue;
            }
            //读取无故障命令
            if (comm.equals(NotifyCommand.NoReadFault.getCommand())) {
                Logger.e("读取故障命令,无故障:");
                readNoFaultResponse(comm, callBack);
                continue;
            }
            //读取客户零件号
            if (comm.matches(NotifyCommand.ReadPartNumber.getCommand())) {
                Logger.e("读取客户零件号,返回串:" + comm);
                readPartNumberResponse(comm, callBack);
                continue;
            }
            //读取软件版本
            if (comm.matches(NotifyCommand.ReadSoftVersion.getCommand())) {
                Logger.e("读取软件版本,返回串:" + comm);
                readSoftVersionResponse(comm, callBack);
                continue;
            }
            //读取生产日期
            if (comm.matches(NotifyCommand.ReadManufactureDate.getCommand())) {
                Logger.e("读取生产日期,返回串:" + comm);
                readManufactureDateResponse(comm, callBack);
                continue;
            }
            //读取程序日期
            if (comm.matches(NotifyCommand.ReadProgrammingDate.getCommand())) {
                Logger.e("读取程序日期,返回串:" + comm);
                readProgrammingDateResponse(comm, callBack);
                continue;
            }
            //清除历史故障
            if (comm.equals(NotifyCommand.CleanHistoryFault.getCommand())) {
                Logger.e("清除历史故障,返回串:" + comm);
                cleanHistoryFaultResponse(comm, callBack);
                continue;
            }
            //检查系统状态1
            if (comm.matches(NotifyCommand.CheckSystemStatus1.getCommand())) {
                Logger.e("检查系统状态1,返回串:" + comm);
                readCheckSystemStatus1Response(comm, callBack);
                continue;
            }
            //检查系统状态2
            if (comm.matches(NotifyCommand.CheckSystemStatus2.getCommand())) {
                Logger.e("检查系统状态2,返回串:" + comm);
                readCheckSystemStatus2Response(comm, callBack);
            }
            //ABS报警灯测试
            if (comm.equals(NotifyCommand.CheckAlarmLamp.getCommand())) {
                Logger.e("ABS报警灯测试,返回串:" + comm);
                checkAlarmLampResponse(comm, callBack);
                continue;
            }
            //评估轮速传感器测试结果
            if (comm.equals(NotifyCommand.CheckWheelSpeedSensor.getCommand())) {
                Logger.e("评估轮速传感器测试结果,返回串:" + comm);
                //评估轮速传感器测试结果
                checkWheelSpeedSensorResponse(comm, callBack);
                continue;
            }
            //评估轮速传感器测试结果2
            if (comm.matches(NotifyCommand.ReadCheckWheelSpeedSensor.getCommand())) {
                Logger.e("评估轮速传感器测试结果,返回串2:" + comm);
                //评估轮速传感器测试结果
                readCheckWheelSpeedSensorResponse(comm, callBack);
                continue;
            }
            //检查抽真空加注过程
            if (ValidateHelper.getInstance().match(NotifyCommand.CheckVacuumExtraction.getCommand(), comm)) {
                Logger.e("评估轮速传感器测试结果,返回串2:" + comm);
                //检查抽真空加注过程
                readCheckVacuumExtractionResponse(comm, callBack);
                continue;
            }
            //回路排气测试结果
            if (ValidateHelper.getInstance().match(NotifyCommand.CheckArtificialExhaust.getCommand(), comm)) {
                Logger.e("回路排气测试结果,返回串2:" + comm);
                //回路排气测试结果
                checkArtificialExhaustResponse(comm, callBack);
                continue;
            }
            //动态测试测试结果
            if (ValidateHelper.getInstance().match(NotifyCommand.CheckDynamicTest.getCommand(), comm)) {
                Logger.e("动态测试测试结果,返回串2:" + comm);
                //动态测试测试结果
                checkDynamicTestResponse(comm, callBack);
                continue;
            }
            //读取当前故障命令(其它)
            Logger.e("读取当前故障命令(其它),返回串:" + comm);
            Logger.e("其它串: " + comm);
        }
    }

    /**
     * Detects a negative reply by looking for 7F in the pair chosen by subString(command, 8, 2).
     * When it is found, the pair from subString(command, 12, 2) is reported through onError(-8) as
     * the error code, and true tells notify to skip the piece. NoInitError, 80F128037F1A2257, has
     * 7F right after its first eight characters, which is the spot checked, so it is excluded and
     * can reach the init branch in notify. Everything else returns false.
     */
    @Override
    public boolean checkErrorCommand(String command, BleLifanLongResponse callBack) {
        String errorCommand = StringHelper.getInstance().subString(command, 8, 2);
        if ("7F".equals(errorCommand) && !command.equals(NotifyCommand.NoInitError.getCommand())) {
            String errorStr = StringHelper.getInstance().subString(command, 12, 2);
            callBack.onError(-8, "系统发生故障,故障码:" + errorStr);
            return true;
        }
        return false;
    }

    /**
     * 发送错误返回的字符串
     *
     * @return 错误命令notify串 notify command
     */
    @Override
    public String sendErrorCommand() {
        // Returns a regex rather than a literal frame; notify applies it with String.matches, so
        // the whole piece has to fit the pattern.
        return NotifyCommand.CheckError.getCommand();
    }

    /**
     * 启动通信
     *
     * @return
     */
    @Override
    public String startCommunicationCommand() {
        // Request texts come from Command, and replies are matched against NotifyCommand. Entries
        // with the same name do not always share an index, for example StopCommunication is 0 in
        // one enum and 2 in the other.
        return Command.StartCommunication.getCommand();
    }

    /**
     * 启动通信返回
     *
     * @return
     */
    @Override
    public String startCommunicationNotify() {
        return NotifyCommand.StartCommunication.getCommand();
    }

    /**
     * 启动通信的回调
     *
     * @param command
     * @param callBack
     */
    @Override
    public void startCommunicationResponse(String command, BleLifanResponse callBack) {
        // Succeeds only on a full match of the start-communication reply; anything else gives
        // onError(-1). Both calls are skipped when callBack is null.
        if (command.matches(NotifyCommand.StartCommunication.getCommand())) {
            if (callBack != null) {
                callBack.onStartCommunication();
            }
            return;
        }
        if (callBack != null) {
            callBack.onError(-1, "蓝牙串解析失败");
        }
    }

    @Override
    public String readOpenECUDebugModelCommand() {
        return Command.OpenECUDebugModel.getCommand();
    }

    /**
     * Accepts only the exact debug-mode reply and answers with onSuccess carrying the init action
     * key and an empty payload. Any other input, or an exception during the check, falls through
     * to onError(-3).
     */
    @Override
    public void readOpenECUDebugModelResponse(String command, BleLifanLongResponse callBack) {
        try {
            //PART 解析
            if (command.equals(NotifyCommand.OpenECUDebugModel.getCommand())) {
                if (callBack != null) {
                    callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.init.command", "");
                }
                Logger.e("开启ECU调试模式: " + command);
                return;
            }
        } catch (Exception e) {
            Logger.e("解析开启ECU调试模式发生错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * 待机握手
     *
     * @return
     */
    @Override
    public String waitCommunicationCommand() {
        return Command.WaitCommunication.getCommand();
    }

    /**
     * 待机握手通知
     *
     * @return
     */
    @Override
    public String waitCommunicationNotify() {
        return NotifyCommand.WaitCommunication.getCommand();
    }

    @Override
    public void waitCommunicationResponse(String command, BleLifanResponse callBack) {
        // On a match the standby frame itself is passed as the payload; on a mismatch onError(-1)
        // is sent.
        if (command.matches(NotifyCommand.WaitCommunication.getCommand())) {
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.success.waitcommunicationbtn", NotifyCommand.WaitCommunication.getCommand());
            }
        } else {
            callBack.onError(-1, "蓝牙串解析失败");
        }
    }

    /**
     * 读取故障命令 8428F118004000F5
     *
     * @return command
     */
    @Override
    public String readFaultCommand() {
        return Command.ReadFault.getCommand();
    }

    /**
     * Parses a fault reply into current and history fault lists. The entry count n comes from the
     * hex pair at offset 10, and a complete frame needs n * 6 + 12 + 2 characters: a 12-character
     * head, six characters per entry and two trailing characters. Each entry is a four-character
     * code followed by a two-character status byte. A shorter frame is stored in the reserved
     * buffer, and onNextNotify asks for more data so that notify can join the next piece. Any
     * exception is reported as onError(-1).
     */
    @Override
    public void readFaultResponse(String command, BleLifanLongResponse callBack) {
        try {
            if (!command.matches(NotifyCommand.ReadFault.getCommand())) {
                callBack.onError(-3, "蓝牙串解析失败");
                return;
            }
            // The pair chosen by subString(command, 10, 2) is the number of entries; for example
            // 02 means two code-and-status entries follow.
            String nStr = StringHelper.getInstance().subString(command, 10, 2);
            Logger.e("readCurrentFaultResponse: " + nStr);
            int n = HexUtils.getInstance().hexadecimalToDecimalism(nStr);
            Logger.e("readCurrentFaultResponse2: " + n);
            if (n >= 0) {
                // Example: n = 2 gives 2 * 3 * 2 + 12 + 2 = 26, so a 20-character string is
                // buffered while one of 26 or more characters is parsed. Characters beyond the
                // required length are ignored because the loop reads only n entries.
                int exactLength = n * 3 * 2 + 12 + 2 + 0;//后边的2为校验和值
                Logger.e("校验长度n为: " + n);
                Logger.e("校验长度为: " + exactLength);
                Logger.e("校验真正长度为: " + command.length());
                //可能不完全,需要下个指令
                if (command.length() < exactLength) {
                    setReservedStr(command);
                    if (callBack != null) {
                        Logger.e("Reserved: " + reserved);
                        callBack.onNextNotify(command);
                    }
                    return;
                }
                List<String> currentStatusList = new ArrayList<>();
                List<String> historyStatusList = new ArrayList<>();
                // Entry i starts at i * 6 + 12: four characters of code, then the status pair at i
                // * 6 + 16. For i = 1 that gives a code at 18 and its status at 22.
                for (int i = 0; i < n; i++) {
                    String smallFaultCodeStr = StringHelper.getInstance().subString(command, (i * 6) + 12, 4);
                    String smallStatusCodeStr = StringHelper.getInstance().subString(command, (i * 6) + 16, 2);
                    Logger.e("readCurrentFaultResponse: " + smallFaultCodeStr);
                    // The status pair is turned into a binary string. The character chosen by
                    // subString(binary, 1, 1) marks a current fault, and the one chosen by
                    // subString(binary, 2, 1) marks a history fault, so one code can land in both
                    // lists.
                    String smallStatusCodeStrBinary = HexUtils.getInstance().hexadecimalToBinary(smallStatusCodeStr);
                    String currentStatus = StringHelper.getInstance().subString(smallStatusCodeStrBinary, 1, 1);
                    String historyStatus = StringHelper.getInstance().subString(smallStatusCodeStrBinary, 2, 1);
                    if ("1".equals(currentStatus)) {
                        currentStatusList.add(smallFaultCodeStr);
                    }
                    if ("1".equals(historyStatus)) {
                        historyStatusList.add(smallFaultCodeStr);
                    }
                }
                // Both lists are always reported, so a complete frame produces two onSuccess
                // calls. An empty list sends the matching no-fault action with a null payload
                // instead of a FaultInfo.
                if (currentStatusList.size() >= 1) {
                    callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault", analyticParameter(currentStatusList));
                } else {
                    callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault", null);
                }
                if (historyStatusList.size() >= 1) {
                    callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault", analyticParameter(historyStatusList));
                } else {
                    callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault", null);
                }
            } else {
                // Reached only when the hex conversion yields a negative count.
                callBack.onError(-2, "蓝牙串解析失败");
            }
        } catch (Exception ex) {
            if (callBack != null) {
                callBack.onError(-1, "蓝牙串解析失败");
            }
        }

    }

    @Override
    public void readNoFaultResponse(String command, BleLifanLongResponse callBack) {
        try {
            if (!command.equals(NotifyCommand.NoReadFault.getCommand())) {
                callBack.onError(-3, "蓝牙串解析失败");
                return;
            }
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfault", command);
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onError(-1, "蓝牙串解析失败");
            }
        }
    }

    /**
     * 清除历史故障
     *
     * @return CleanHistoryFaultCommand command
     */
    @Override
    public String cleanHistoryFaultCommand() {
        return Command.CleanHistoryFault.getCommand();
    }

    @Override
    public void cleanHistoryFaultResponse(String command, BleLifanResponse callBack) {
        // An exact match of the clear-history acknowledgement forwards the frame as the payload;
        // any other string gives onError(-1).
        if (!command.equals(NotifyCommand.CleanHistoryFault.getCommand())) {
            if (callBack != null) {
                callBack.onError(-1, "蓝牙串解析失败");
            }
            return;
        }
        if (callBack != null) {
            callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault", command);
        }
    }

    /**
     * 读取软件版本
     * 请求  8228F11A9449
     *
     * @return ReadSoftVersionCommand command
     */
    @Override
    public String readSoftVersionCommand() {
        return Command.ReadSoftVersion.getCommand();
    }

    @Override
    public void readSoftVersionResponse(String command, BleLifanLongResponse callBack) {
        try {
            Logger.e("readSoftVersionResponse: " + command);
            // The pattern is a 12-character head plus exactly 22 hex characters, so only a
            // 34-character reply passes. The ten characters from subString(command, 12, 10) are
            // decoded by convertHexToString into text, which becomes the payload. An exception
            // gives onError(-3).
            if (!command.matches(NotifyCommand.ReadSoftVersion.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("readSoftVersionResponse: " + command);
                return;
            }
            //PART 解析
            String s = StringHelper.getInstance().subString(command, 12, 10);
            Logger.e("readSoftVersionResponse: " + s);
            s = HexUtils.getInstance().convertHexToString(s);
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion", s);
            }
        } catch ( Exception e) {
            Logger.e("解析软件版本发生错误: ", e);
            if (callBack != null) {
                callBack.onError(-3, "蓝牙串解析失败");
            }
        }
    }

    /**
     * 读取客户零件号
     *
     * @return ReadPartNumberCommand 请求  8228F11A9146
     */
    @Override
    public String readPartNumberCommand() {
        return Command.ReadPartNumber.getCommand();
    }

    @Override
    public void readPartNumberResponse(String command, BleLifanLongResponse callBack) {
        try {
            Logger.e("readPartNumberResponse: " + command);
            // The reply must be the 12-character head plus exactly 28 hex characters, 40 in all.
            // The 26 characters from offset 12 are decoded from hex to text for the part-number
            // payload, so the last two data characters are not part of the value.
            if (!command.matches(NotifyCommand.ReadPartNumber.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("readPartNumberResponse: " + command);
                return;
            }
            //PART 解析
            String s = StringHelper.getInstance().subString(command, 12, 26);
            s = HexUtils.getInstance().convertHexToString(s);
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readpartnumber", s);
            }
        } catch ( Exception e) {
            Logger.e("读取客户零件号发生错误: ", e);
            if (callBack != null) {
                callBack.onError(-3, "蓝牙串解析失败");
            }
        }
    }

    /**
     * 读取硬件制造日期
     *
     * @return ExpoundFormatManufactureDateCommand 请求  8228F11A964B
     */
    @Override
    public String readManufactureDateCommand() {
        return Command.ReadManufactureDate.getCommand();
    }

    @Override
    public void readManufactureDateResponse(String command, BleLifanLongResponse callBack) {
        try {
            // The reply must be the 12-character head plus 60 hex characters. Only the 12
            // characters from offset 38 are decoded from hex to text, so the first 26 data
            // characters are skipped. A mismatch gives onError(-1), and an exception falls through
            // to onError(-3).
            if (!command.matches(NotifyCommand.ReadManufactureDate.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("解析读取硬件制造日期命令: " + command);
                return;
            }
            //PART 解析
            String s = StringHelper.getInstance().subString(command, 38, 12);
            s = HexUtils.getInstance().convertHexToString(s);
            Logger.e("onCommnad:读取硬件制造日期信息信息:" + s);
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmanufacturedate", s);
            }
            return;
        } catch ( Exception e) {
            Logger.e("解析读取硬件制造日期命令错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * 读取程序日期
     *
     * @return ExpoundFormatProgrammingDateCommand 请求  8228F121F9B5
     */

    @Override
    public String readProgrammingDateCommand() {
        return Command.ReadProgrammingDate.getCommand();
    }

    @Override
    public void readProgrammingDateResponse(String command, BleLifanLongResponse callBack) {
        try {
            // The six characters from offset 12 are sent as raw hex, with no hex-to-text decoding.
            // The pattern accepts a data tail of any length after the 12-character head, as long
            // as it has at least one hex character.
            if (!command.matches(NotifyCommand.ReadProgrammingDate.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("解析读取程序日期信息命令: " + command);
                return;
            }
            //PART 解析
            String s = StringHelper.getInstance().subString(command, 12, 6);
            Logger.e("onCommnad:读取程序日期信息:" + s);
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readprogrammingdate", s);
            }
            return;
        } catch ( Exception e) {
            Logger.e("解析读取硬件制造日期命令错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * ABS报警灯测试命令
     *
     * @return command
     */
    @Override
    public String checkAlarmLampCommand() {
        return Command.CheckAlarmLamp.getCommand();
    }

    /**
     * ABS报警灯测试
     *
     * @param command
     * @param callBack
     */
    @Override
    public void checkAlarmLampResponse(String command, BleLifanLongResponse callBack) {
        try {
            // Acknowledgement only: the exact alarm-lamp reply is forwarded unchanged as the
            // payload. Any other string gives onError(-1), and an exception falls through to
            // onError(-3).
            if (!command.equals(NotifyCommand.CheckAlarmLamp.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("ABS报警灯测试: " + command);
                return;
            }
            //PART 解析
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.alarm.lamp", command);
            }
            return;
        } catch ( Exception e) {
            Logger.e("解析报警灯测试发生错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * 评估轮速传感器测试命令
     *
     * @return command
     */
    @Override
    public String checkWheelSpeedSensorCommand() {
        return Command.CheckWheelSpeedSensor.getCommand();
    }

    /**
     * 评估轮速传感器测试结果(Wheel...)
     *
     * @param command
     * @param callBack
     */
    @Override
    public void checkWheelSpeedSensorResponse(String command, BleLifanLongResponse callBack) {
        try {
            // Acknowledgement only: the exact wheel-speed-test reply is forwarded as the payload.
            // A mismatch gives onError(-1), and an exception gives onError(-3).
            if (!command.equals(NotifyCommand.CheckWheelSpeedSensor.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("评估轮速传感器测试结果: " + command);
                return;
            }
            //PART 解析
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.wheel.speed.sensor", command);
            }
            return;
        } catch ( Exception e) {
            Logger.e("解析评估轮速传感器测试结果发生错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * 评估轮速传感器测试结果2
     *
     * @return
     */
    @Override
    public String readCheckWheelSpeedSensorCommand() {
        return Command.ReadCheckWheelSpeedSensor.getCommand();
    }

    @Override
    public void readCheckWheelSpeedSensorResponse(String command, BleLifanLongResponse callBack) {
        // Decodes four four-character hex fields after the 14-character head, at offsets 14, 18,
        // 22 and 26, as front max, front min, rear max and rear min speed. Each field is scaled by
        // 0.05625 and rounded to one decimal. Unlike the other parsers, any exception ends
        // silently with no callback.
        try {
            if (!command.matches(NotifyCommand.ReadCheckWheelSpeedSensor.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("评估轮速传感器测试结果: " + command);
                return;
            }
            //PART 解析
            double frontMaxSpeed = HexUtils.getInstance().hexadecimalToDecimalism(StringHelper.getInstance().subString(command, 14, 4));
            // Multiplying by 10, rounding and dividing by 10 keeps one decimal. Example: field
            // 0100 is 256; 256 * 0.05625 = 14.4, times 10 is 144, Math.round keeps 144, and
            // dividing by 10 gives 14.4.
            frontMaxSpeed = frontMaxSpeed * 0.05625 * 10;
            frontMaxSpeed = Math.round(frontMaxSpeed);
            frontMaxSpeed = frontMaxSpeed / 10;
            double frontMinSpeed = HexUtils.getInstance().hexadecimalToDecimalism(StringHelper.getInstance().subString(command, 18, 4));
            frontMinSpeed = frontMinSpeed * 0.05625 * 10;
            frontMinSpeed = Math.round(frontMinSpeed);
            frontMinSpeed = frontMinSpeed / 10;
            double rearMaxSpeed = HexUtils.getInstance().hexadecimalToDecimalism(StringHelper.getInstance().subString(command, 22, 4));
            rearMaxSpeed = rearMaxSpeed * 0.05625 * 10;
            rearMaxSpeed = Math.round(rearMaxSpeed);
            rearMaxSpeed = rearMaxSpeed / 10;
            double rearMinSpeed = HexUtils.getInstance().hexadecimalToDecimalism(StringHelper.getInstance().subString(command, 26, 4));
            rearMinSpeed = rearMinSpeed * 0.05625 * 10;
            rearMinSpeed = Math.round(rearMinSpeed);
            rearMinSpeed = rearMinSpeed / 10;
            CheckWheelSpeedInfo checkWheelSpeedInfo = new CheckWheelSpeedInfo(frontMaxSpeed, frontMinSpeed, rearMaxSpeed, rearMinSpeed);
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.wheel.speed.sensor", checkWheelSpeedInfo);
            }
            return;
        } catch ( Exception e) {
            //解析失败时不回调
        }

    }

    /**
     * 检查抽真空加注过程
     *
     * @return
     */
    @Override
    public String readCheckVacuumExtractionCommand() {
        return Command.CheckVacuumExtraction.getCommand();
    }

    @Override
    public void readCheckVacuumExtractionResponse(String command, BleLifanLongResponse callBack) {
        try {
            // Acknowledgement only: the exact reply is forwarded as the payload. A mismatch gives
            // onError(-1), and an exception gives onError(-3).
            if (!command.matches(NotifyCommand.CheckVacuumExtraction.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("检查抽真空加注过程字节: " + command);
                return;
            }
            //PART 解析
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.vacuum.extraction", command);
            }
            return;
        } catch ( Exception e) {
            Logger.e("解析检查抽真空加注过程字节发生错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * 回路排气测试结果
     *
     * @param command
     * @param callBack
     */
    @Override
    public void checkArtificialExhaustResponse(String command, BleLifanLongResponse callBack) {
        try {
            // Acknowledgement only: the exact reply is passed on as the payload. Other strings
            // give onError(-1), and an exception gives onError(-3).
            if (!command.matches(NotifyCommand.CheckArtificialExhaust.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("回路排气: " + command);
                return;
            }
            //PART 解析
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.artificial.exhaust", command);
            }
            return;
        } catch ( Exception e) {
            Logger.e("解析检查回路排气字节发生错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * 动态测试测试结果
     *
     * @param command
     * @param callBack
     */
    @Override
    public void checkDynamicTestResponse(String command, BleLifanLongResponse callBack) {
        try {
            // Acknowledgement only: the exact reply is passed on as the payload. Other strings
            // give onError(-1), and an exception gives onError(-3).
            if (!command.matches(NotifyCommand.CheckDynamicTest.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("动态测试: " + command);
                return;
            }
            //PART 解析
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.dynamic.test", command);
            }
            return;
        } catch ( Exception e) {
            Logger.e("解析检查动态测试字节发生错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * 检查系统状态1
     *
     * @return
     */
    @Override
    public String readCheckSystemStatus1Command() {
        return Command.CheckSystemStatus1.getCommand();
    }

    @Override
    protected void readCheckSystemStatus1Response(String command, BleLifanLongResponse callBack) {
        try {
            // The reply is a 12-character head plus ten hex characters. It holds front wheel speed
            // at 12, rear wheel speed at 14, voltage at 16 and a status byte at 18, one byte each,
            // and the pair at 20 is not read. The speeds are stored as plain decimal values, while
            // voltage and status are decoded further below.
            if (!command.matches(NotifyCommand.CheckSystemStatus1.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("检查系统状态1: " + command);
                return;
            }
            //PART 解析
            String frontWheelSpeed = StringHelper.getInstance().subString(command, 12, 2);
            String rearWheelSpeed = StringHelper.getInstance().subString(command, 14, 2);
            String voltage = StringHelper.getInstance().subString(command, 16, 2);
            String systemStatus = StringHelper.getInstance().subString(command, 18, 2);
            AbsSystemStatus1Info checkSystemStatus1Info = new AbsSystemStatus1Info();
            checkSystemStatus1Info.setFrontWheelSpeed(HexUtils.getInstance().hexadecimalToDecimalism(frontWheelSpeed));
            checkSystemStatus1Info.setRearWheelSpeed(HexUtils.getInstance().hexadecimalToDecimalism(rearWheelSpeed));
            // Voltage is the raw byte times 0.078, rounded to one decimal. Example: A0 is 160; 160
            // * 0.078 = 12.48, times 10 is 124.8, rounding gives 125, and dividing by 10 gives
            // 12.5.
            double dVoltage = HexUtils.getInstance().hexadecimalToDecimalism(voltage) * 0.078;
            dVoltage = dVoltage * 10;
            dVoltage = Math.round(dVoltage);
            dVoltage = dVoltage / 10;
            checkSystemStatus1Info.setVoltage(dVoltage);

            //步骤1、 将十六进制状态值转换为2进制   2步骤:颠倒获取值
            Logger.e("检查系统状态1:" + systemStatus);
            // The status byte is rendered as eight binary digits and reversed, so substring(k, k +
            // 1) reads the k-th digit from the right. Example: if 03 renders as 00000011, the
            // reversal gives 11000000, so valve relay and pump motor are true and all four valves
            // false. Positions 2 and 3 are not read.
            String systemStatusBinary = HexUtils.getInstance().hexadecimalToBinary(systemStatus, 8);
            Logger.e("检查系统状态1:" + systemStatusBinary);
            StringBuilder systemStatusBits = new StringBuilder(systemStatusBinary);
            systemStatusBits.reverse();
            //1.阀继电器
            String valveRelay = systemStatusBits.substring(0, 1);
            checkSystemStatus1Info.setValveRelay("1".equals(valveRelay));
            // 电机(泵马达)
            String pumpMotor = systemStatusBits.substring(1, 2);
            checkSystemStatus1Info.setPumpMotor("1".equals(pumpMotor));
            //4.后进油阀
            String rearInletValve = systemStatusBits.substring(4, 5);
            checkSystemStatus1Info.setRearInletValve("1".equals(rearInletValve));
            // 5.后出油阀
            String rearOutletValve = systemStatusBits.substring(5, 6);
            checkSystemStatus1Info.setRearOutletValve("1".equals(rearOutletValve));
            //6.前进油阀
            String frontInletValve = systemStatusBits.substring(6, 7);
            checkSystemStatus1Info.setFrontInletValve("1".equals(frontInletValve));
            // 7.前出油阀
            String frontOutletValve = systemStatusBits.substring(7, 8);
            checkSystemStatus1Info.setFrontOutletValve("1".equals(frontOutletValve));
            Logger.e("readCheckSystemStatus1Response: " + systemStatusBits);
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status1", checkSystemStatus1Info);
            }
            return;
        } catch ( Exception e) {
            Logger.e("解析检查系统状态1发生错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * Command.CheckSystemStatus2
     *
     * @return 获取系统状态2
     */
    @Override
    public String readCheckSystemStatus2Command() {
        return Command.CheckSystemStatus2.getCommand();
    }

    @Override
    public void readCheckSystemStatus2Response(String command, BleLifanLongResponse callBack) {
        try {
            // Reads the byte at offset 12 and keeps only the bits of mask b0, which is 176 (bits
            // 7, 5 and 4); the masked int is the payload. Example: F3 is 243 and 243 & 176 = 176,
            // while 4F is 79 and 79 & 176 = 0.
            if (!command.matches(NotifyCommand.CheckSystemStatus2.getCommand())) {
                if (callBack != null) {
                    callBack.onError(-1, "蓝牙串解析失败");
                }
                Logger.e("检查系统状态2: " + command);
                return;
            }
            //PART 解析
            String systemStatus = StringHelper.getInstance().subString(command, 12, 2);
            int nStatus = HexUtils.getInstance().hexadecimalToDecimalism(systemStatus);
            int returnValue = nStatus & HexUtils.getInstance().hexadecimalToDecimalism("b0");
            if (callBack != null) {
                callBack.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status2", returnValue);
            }
            return;
        } catch ( Exception e) {
            Logger.e("解析检查系统状态2发生错误: ", e);
        }
        //错误处理
        if (callBack != null) {
            callBack.onError(-3, "蓝牙串解析失败");
        }
    }

    /**
     * 停止通信
     *
     * @return
     */
    @Override
    public String stopCommunicationCommand() {
        return Command.StopCommunication.getCommand();
    }

    /**
     * 停止通信解析
     *
     * @param command
     * @param callBack
     */
    private void stopCommunicationResponse(String command, BleLifanLongResponse callBack) {
        // A matching stop reply is passed to the callback through onError(-1), and a non-matching
        // string produces no callback. callBack is dereferenced without a check, so it must not be
        // null here.
        if (command.matches(NotifyCommand.StopCommunication.getCommand())) {
            callBack.onError(-1, "蓝牙串解析失败");
        }
    }

    /**
     * read current/history fault...(解析当前/历史故障内容)
     *
     * @param fault List<String> item 级别
     * @return
     */
    public FaultInfo analyticParameter(List<String> fault) {
        // Joins fault codes and their explanations into two comma-separated strings in the same
        // order and wraps them in one FaultInfo tagged with the ABS index. Each part is written
        // with a leading comma, and the first character is deleted afterwards, so [5001, 5002]
        // becomes 5001,5002. Empty strings are skipped. An empty list or any exception returns
        // null, while a list of only empty strings yields a FaultInfo with empty text.
        try {
            if (fault.size() > 0) {
                StringBuilder code = new StringBuilder();
                StringBuilder explain = new StringBuilder();
                for (String s : fault) {
                    //跳过空串
                    if (StringHelper.getInstance().isEmpty(s)) {
                        continue;
                    }
                    code.append(MessageFormat.format(",{0}", s));
                    explain.append(MessageFormat.format(",{0}", AbsFaultCode.getExplain(s)));
                }
                if (code.length() >= 1) {
                    code.delete(0, 1);
                }
                if (explain.length() >= 1) {
                    explain.delete(0, 1);
                }
                return new FaultInfo(StandardEnums.ABS.getIndex(), code.toString(), explain.toString());
            }
            return null;
        } catch ( Exception e) {
            return null;
        }
    }

    /**
     * Request frames as uppercase hex strings, each paired with an index. The xxxCommand methods
     * above only return these texts; nothing in this class sends them.
     */
    enum Command {
        StartCommunication(1, "8128F1811B"),
        StopCommunication(0, "8128F1821C"),
        ReadFault(2, "8428F118004000F5"),
        ReadPartNumber(4, "8228F11A9146"),
        ReadSoftVersion(5, "8228F11A9449"),
        ReadManufactureDate(166, "8228F11A964B"),
        ReadProgrammingDate(167, "8228F121F9B5"),
        CleanHistoryFault(7, "8328F1144000F0"),
        WaitCommunication(8, "8128F13ED8"),
        OpenECUDebugModel(10, "8228F110812C"),
        CheckSystemStatus1(11, "8228F12102BE"),
        CheckSystemStatus2(12, "8228F12103BF"),
        CheckVacuumFillUpProcess(13, "8228F121FAB6"),
        CheckAlarmLamp(18, "8328F131FB0FD7"),
        CheckWheelSpeedSensor(19, "8528F131FB0C013C13"),
        ReadCheckWheelSpeedSensor(191, "8328F133FB0CD6"),
        CheckVacuumExtraction(20, "8728F131FB01FF03FF03D1"),
        ;
        private int index;
        private String command;

        /**
         * 构造赋值
         *
         * @param index /
         * @param command /
         */
        Command(int index, String command) {
            this.index = index;
            this.command = command;
        }

        public int getIndex() {
            return index;
        }

        public String getCommand() {
            return command;
        }


    }

    /**
     * Reply patterns used with String.matches, so each one has to fit the whole piece. Entries
     * that use ^ and hex character classes are regexes with a fixed head and a data tail of fixed
     * or open length. The rest are literal frames with no regex metacharacters, so equals and
     * matches give the same result on them.
     */
    enum NotifyCommand {
        OpenECUDebugModel(10, "80F1280250816C"),
        CheckSystemStatus1(11, "^(80F128066102)[A-Fa-f0-9]{10}"),
        CheckSystemStatus2(12, "^(80F128036103)[A-Fa-f0-9]{4}"),
        CheckAlarmLamp(18, "80F1280371FB0F17"),
        CheckWheelSpeedSensor(19, "80F1280371FB0C14"),
        ReadCheckWheelSpeedSensor(191, "^(80F1281373FB0C)[A-Fa-f0-9]+"),
        CheckVacuumExtraction(20, "80F1280371FB0109"),
        CheckArtificialExhaust(21, "80F1280371FB020A"),
        CheckDynamicTest(22, "80F1280371FB060E"),
        ReadPartNumber(4, "^(80F1280F5A91)[A-Fa-f0-9]{28}"),
        ReadSoftVersion(5, "^(80F1280C5A94)[A-Fa-f0-9]{22}"),
        ReadManufactureDate(166, "^(80F1281F5A96)[A-Fa-f0-9]{60}"),
        ReadProgrammingDate(167, "^(80F1280F61F9)[A-Fa-f0-9]+"),
        CleanHistoryFault(7, "80F1280354400030"),
        /**
         * The first two characters are free and the tail length is open, which lets notify route
         * incomplete fault replies to readFaultResponse for buffering.
         */
        ReadFault(3, "[A-Fa-f0-9]{2}(F1280858)[A-Fa-f0-9]+"),
        NoReadFault(31, "80F128025800F3"),
        WaitCommunication(8, "80F128017E18"),
        StartCommunication(1, "80F12803C1EF8FDB"),
        StopCommunication(2, "81F128C25C"),
        /**
         * Matches exactly 12 characters. Under String.matches the ^ changes nothing, but with find
         * and replaceAll in splitCommand it restricts the match to the start of the string.
         */
        CheckError(-1, "^82F1287F[A-Fa-f0-9]{2}0C"),
        NoInitError(-2, "80F128037F1A2257"),;
        private int index;
        private String command;

        /**
         * 构造
         *
         * @param index   /
         * @param command /
         */
        NotifyCommand(int index, String command) {
            this.index = index;
            this.command = command;
        }

        public int getIndex() {
            return index;
        }

        public String getCommand() {
            return command;
        }

        /**
         * Returns true when the string fully matches any reply pattern, scanning in declaration
         * order and stopping at the first hit. notify treats a false result as a continuation
         * piece to be joined with the reserved buffer.
         */
        public static boolean validateCommand(String command) {
            NotifyCommand[] values = NotifyCommand.values();
            for (NotifyCommand item : values) {
                if (command.matches(item.command)) {
                    Logger.e("验证通过: " + item.command);
                    return true;
                }
            }
            return false;
        }
    }
}
