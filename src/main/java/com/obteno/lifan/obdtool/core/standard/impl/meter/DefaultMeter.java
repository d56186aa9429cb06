/*
 * Speaks a fixed-frame meter protocol made of hex strings. There are start and stop communication
 * frames, each with its expected reply, plus a read-meter request whose reply is described by a
 * regular expression. notify passes each received string through splitCommand. A start reply then
 * triggers response.onStartCommunication, and a stop reply is ignored. A read-meter reply is cut
 * into fixed-width hex fields and built into a MeterInfo with speed, fuel level, gear, mileage,
 * engine speed, lamp flags and clock time, which is handed to response.onSuccess. Matching always
 * goes through the overridable getter methods rather than the fields.
 */
package com.obteno.lifan.obdtool.core.standard.impl.meter;

import com.obteno.lifan.obdtool.core.domian.MeterInfo;
import com.obteno.lifan.obdtool.core.helper.HexUtils;
import com.obteno.lifan.obdtool.core.helper.StringHelper;
import com.obteno.lifan.obdtool.core.helper.TypeHelper;
import com.obteno.lifan.obdtool.core.standard.BaseMeterStandard;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class DefaultMeter extends BaseMeterStandard {
    private static final long serialVersionUID = 6197421341354114190L;
    //启动通讯命令 发送命令
    private final String startCommunicationCommand = "8113F18106";
    //启动通讯命令 接收数据
    private final String startCommunicationNotify = "83F113C1E98FC0";
    //停止通讯
    private final String stopCommunicationCommand = "8113F18207";
    //停止通讯
    private final String stopCommunicationNotify = "81F113C247";
    //读取仪表数据
    private final String readMeterCommand = "8513F1230000000DB9";
    //仪表数据
    private final String readMeterNotify = "^(95F11363)[A-Fa-f0-9]{42}";

    public DefaultMeter() {
    }

    /**
     * Yields an empty list for an empty string, the one fixed frame the whole input equals, or the
     * whole input unchanged. So the result never holds more than one item. A null command throws
     * NullPointerException at the first equals.
     */
    @Override
    public List<String> splitCommand(String command) {

        List<String> commandList = new ArrayList<>();
        // Only an exact whole-string match counts. A reply joined to other data falls through to
        // the last branch as one unsplit item.
        if (command.equals(startCommunicationCommand())) {
            command = command.replaceAll(startCommunicationCommand(), "");
            commandList.add(startCommunicationCommand());
        } else if (command.equals(startCommunicationNotify())) {
            command = command.replaceAll(startCommunicationNotify(), "");
            commandList.add(startCommunicationNotify());
        } else if (command.equals(stopCommunicationCommand())) {
            command = command.replaceAll(stopCommunicationCommand(), "");
            commandList.add(stopCommunicationCommand());
        } else if (command.equals(stopCommunicationNotify())) {
            command = command.replaceAll(stopCommunicationNotify(), "");
            commandList.add(stopCommunicationNotify());
        } else if (command.length() >= 1) {
            commandList.add(command);
        }
        // After a fixed-frame match the replaceAll leaves this remainder empty. Otherwise it is
        // the untouched input.
        Logger.e("分隔消息剩余2: " + command);
        return commandList;
    }

    @Override
    public void notify(String command, BleLifanLongResponse response) {
        // splitCommand returns at most one item, so this loop runs zero or one time.
        List<String> commandList = splitCommand(command);

        for (String cmd : commandList) {
            // Guards against empty items; splitCommand itself never adds an empty string.
            if (StringHelper.getInstance().isEmpty(cmd)) continue;
            // The start reply must match exactly. The following branch matches the stop reply and
            // does nothing, which keeps it out of the meter parsing below.
            if (cmd.equals(startCommunicationNotify())) {
                Logger.e("启动通讯,开始握手,返回串:" + command);
                response.onStartCommunication();
            } else if (cmd.equals(stopCommunicationNotify())) {
            } else {
                Logger.e("handle: 解析仪表盘数据2222:" + cmd);
                // String.matches must cover the whole string. An accepted reply is therefore
                // exactly 50 characters long: the 8-character 95F11363 prefix followed by 42 hex
                // digits.
                if (cmd.matches(getReadMeterNotify())) {
                    Logger.e("解析仪表盘数据: " + cmd);
                    // This return exits notify itself, not just this iteration. The frame accepted
                    // above is already 50 characters long.
                    if (cmd.length() < 50) return;

                    Logger.e("=====================开始测试仪表===============================");
                    // If the arguments are read as start and width, the fields sit end to end:
                    // 8+4=12, 12+4=16, 16+2=18, 18+8=26, 26+4=30, 30+4=34, 34+4=38, then 38, 40
                    // and 42 at two characters each. Together they cover characters 8 to 43, and
                    // characters 44 to 49 are not read.
                    String carSpeed = StringHelper.getInstance().subString(cmd, 8, 4);
                    Logger.e("=====================开始测试仪表车速高低字节" + carSpeed + "===============================");
                    // The helper's result is scaled by 0.1; a result of 896 gives a speed of 89.6.
                    // The value goes through text and back via Double.parseDouble, which returns
                    // the same double that was printed.
                    carSpeed = HexUtils.getInstance().hexadecimalToDecimalism(carSpeed)*0.1+"";
                    Logger.e("车速字节: " + carSpeed);


                    Logger.e("=====================开始测试仪表车速字节" + carSpeed + "===============================");
                    String oilLevel = StringHelper.getInstance().subString(cmd, 12, 4);
                    // The fuel level uses the same 0.1 scaling as the speed.
                    oilLevel = HexUtils.getInstance().hexadecimalToDecimalism(oilLevel) * 0.1+"";
                    Logger.e("油位字节: " + oilLevel);
                    String gear = StringHelper.getInstance().subString(cmd, 16, 2);
                    // Unlike the other fields, the gear goes through TypeHelper.stringToInt and
                    // not the hex helper. The result is turned into text here and parsed again
                    // with Integer.valueOf below.
                    gear = TypeHelper.getInstance().stringToInt(gear)+"";
                    Logger.e("档位: " + gear);
                    // This 8-character field is held in an int.
                    String totalMileageHex = StringHelper.getInstance().subString(cmd, 18, 8);
                    int totalMileage = HexUtils.getInstance().hexadecimalToDecimalism(totalMileageHex);
                    Logger.e("总里程: " + totalMileage);
                    String tripMileageHex = StringHelper.getInstance().subString(cmd, 26, 4);
                    // Integer division truncates, so a raw value of 1234 gives a trip mileage of
                    // 123.
                    Integer tripMileage = HexUtils.getInstance().hexadecimalToDecimalism(tripMileageHex) / 10;
                    String engineSpeedHex = StringHelper.getInstance().subString(cmd, 30, 4);
                    Integer engineSpeed = HexUtils.getInstance().hexadecimalToDecimalism(engineSpeedHex);
                    // The constructor takes engine speed first, then speed, fuel, gear, total and
                    // trip mileage. This order differs from the order in which the frame is
                    // parsed.
                    MeterInfo meterModel = new MeterInfo(engineSpeed,
                            Double.parseDouble(carSpeed),
                            Double.parseDouble(oilLevel),
                            Integer.valueOf(gear),
                            totalMileage,
                            tripMileage
                    );
                    String light = StringHelper.getInstance().subString(cmd, 34, 4);
                    String lightBinary = HexUtils.getInstance().hexadecimalToBinary(light, 16);
                    StringBuffer sb = new StringBuffer(lightBinary);
                    // After reversing, chars[i] is character 15 - i of lightBinary: chars[15] is
                    // its first character and chars[9] its seventh. Indexing chars[15] needs
                    // lightBinary to be at least 16 characters long.
                    String string = sb.reverse().toString();
                    // The six lamp flags are written only when the master flag chars[15] is '1'.
                    // For example, a lightBinary starting 11 followed by zeros sets isLight and
                    // the high beam to 1 and the other five flags to 0.
                    char[] chars = string.toCharArray();

                    //灯光状态
                    if (chars[15] == '1') {
                        meterModel.setIsLight(1);
                        //远光灯
                        if (chars[14] == '1') {
                            meterModel.setHighBeamLight(1);
                        } else {
                            meterModel.setHighBeamLight(0);
                        }
                        //近光
                        if (chars[13] == '1') {
                            meterModel.setDippedHeadLight(1);
                        } else {
                            meterModel.setDippedHeadLight(0);
                        }
                        //左转灯
                        if (chars[12] == '1') {
                            meterModel.setLeftLight(1);
                        } else {
                            meterModel.setLeftLight(0);
                        }
                        //右转灯
                        if (chars[11] == '1') {
                            meterModel.setRightLight(1);
                        } else {
                            meterModel.setRightLight(0);
                        }
                        //水温灯
                        if (chars[10] == '1') {
                            meterModel.setWaterLight(1);
                        } else {
                            meterModel.setWaterLight(0);
                        }
                        //发动机灯
                        if (chars[9] == '1') {
                            meterModel.setEngineLight(1);
                        } else {
                            meterModel.setEngineLight(0);
                        }
                    } else {
                        // When the master flag is off, only isLight is set. The six lamp flags
                        // keep whatever values MeterInfo already holds.
                        meterModel.setIsLight(0);
                    }


                    // Hour, minute and second come from three consecutive two-character fields.
                    String hourStr = StringHelper.getInstance().subString(cmd, 38, 2);
                    int hour = HexUtils.getInstance().hexadecimalToDecimalism(hourStr);
                    meterModel.setHour(hour);
                    String minuteStr = StringHelper.getInstance().subString(cmd, 40, 2);
                    int minute = HexUtils.getInstance().hexadecimalToDecimalism(minuteStr);
                    meterModel.setMinute(minute);
                    String secondStr = StringHelper.getInstance().subString(cmd, 42, 2);
                    int second = HexUtils.getInstance().hexadecimalToDecimalism(secondStr);
                    meterModel.setSecond(second);
                    // The MeterInfo is delivered under this fixed action string, and only after
                    // every field above has been filled.
                    response.onSuccess("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmeter", meterModel);


                }
            }
        }
    }

    /**
     * Prints the helper's result for the sample speed field 0380, which lets you check the speed
     * scaling outside notify.
     */
    public static void main(String[] args) {
        String carSpeed = "0380";
        System.out.println(HexUtils.getInstance().hexadecimalToDecimalism(carSpeed));
    }

    /**
     * These getters feed both the base class and the matching in splitCommand and notify. A
     * subclass that overrides one of them changes what is sent and what is recognised.
     * getReadMeterNotify returns a pattern, not a literal frame.
     */
    @Override
    public String getReadMeterCommand() {
        return readMeterCommand;
    }

    @Override
    public String getReadMeterNotify() {
        return readMeterNotify;
    }

    @Override
    public String startCommunicationCommand() {
        return startCommunicationCommand;
    }

    @Override
    public String startCommunicationNotify() {
        return startCommunicationNotify;
    }

    @Override
    public String stopCommunicationCommand() {
        return stopCommunicationCommand;
    }

    @Override
    public String stopCommunicationNotify() {
        return stopCommunicationNotify;
    }
}
