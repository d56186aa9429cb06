/*
 * Holds string values as public static final fields, so every value is a compile-time constant
 * that referencing classes copy in when they compile, and changing one means rebuilding them. All
 * but two values are dotted names beginning "com.obteno.lifan.odbtool.filter", followed mostly by
 * "service.bluethooth" and then a "send" or "notify" segment and an operation name. Most
 * operations appear as a pair whose two values differ only in that send/notify segment, for
 * example "...send.readcurrentfault" against "...notify.readcurrentfault". A few values sit under
 * "activity" or "application" instead of "service", and the last field holds a plain underscore
 * key.
 */
package com.obteno.lifan.obdtool.core.constants;

/**
 * <p>
 * 程序的广播接受者的全局filter
 * </p>
 */
public class FilterConstants {
    /**
     * The "bluethooth" spelling and the "odbtool" segment are part of the value; an exact string
     * comparison matches only this text, so reference the constant rather than retyping the
     * string.
     */
    public static final String NOT_SURPPORT = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport";
    /**
     * This is the only short camel-case value here, with none of the dotted
     * "com.obteno.lifan.odbtool" prefix the other action strings share.
     */
    public static final String FROZEN_NOT_SURPPORT = "readNotSurpport";
    /**
     * Spelled "bluetooth", unlike most send and notify values, which use "bluethooth"; the
     * onConnect values further down share this spelling and extend this exact string by further
     * segments.
     */
    public static final String BLUETOOTH_SERVICE = "com.obteno.lifan.odbtool.filter.service.bluetooth";
    /**
     * Ends at "sendCommand" with no operation name after it; the start and wait communication
     * values below use "sendCommand" as a middle segment instead.
     */
    public static final String BLUETOOTH_SERVICE_SEND = "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand";
    /**
     * Its last segment is "notice", which differs from the "notify" segment that the per-operation
     * values carry.
     */
    public static final String BLUETOOTH_SERVICE_NOTICE = "com.obteno.lifan.odbtool.filter.service.bluethooth.notice";

    /**
     * Sits directly under "filter.service" with no bluetooth segment, unlike the init command pair
     * that follows it.
     */
    public static final String BLUETOOTH_SERVICE_FILTER_INIT = "com.obteno.lifan.odbtool.filter.service.init";
    /**
     * Notify half of the init command pair: "...notify.init.command" against the send half's
     * "...send.init.command".
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_INIT_COMMAND = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.init.command";
    /**
     * Send half of the init command pair; only the send/notify segment separates it from the
     * notify value above.
     */
    public static final String BLUETOOTH_SERVICE_SEND_INIT_COMMAND = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.init.command";
    /**
     * The "ECUpoweroff" segment is mixed case, so a case-sensitive comparison with an
     * all-lowercase spelling of it would not match.
     */
    public static final String BLUETOOTH_SERVICE_SEND_ECU_POWER_OFF = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.ECUpoweroff";
    /**
     * Notify counterpart of the ECU power-off send value, differing only in the send/notify
     * segment.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_ECU_POWER_OFF = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.ECUpoweroff";
    /**
     * No notify value for "block.heart" exists in this class; only this send value carries that
     * suffix.
     */
    public static final String BLUETOOTH_SERVICE_SEND_BLOCK_HEART = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.block.heart";
    //----------------------------------------------------------------------------读取当前故障List----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_READ_CURRENT_FAULT = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readcurrentfault";
    /**
     * Pairs with the send value just above: both end in "readcurrentfault" and differ only in the
     * send/notify segment.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_CURRENT_FAULT = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault";
    /**
     * Inserts a "no" segment before "readcurrentfault", giving the empty-result case its own value
     * separate from the plain notify string.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_NO_CURRENT_FAULT = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault";
    /**
     * Ends in "readfault", not "readcurrentfault"; among the four "notify.no" values here it is
     * the only one whose suffix matches no send value.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_NO_FAULT = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfault";
    //----------------------------------------------------------------------------读取当前故障List----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------读取历史故障List----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_READ_HISTORY_FAULT = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhistoryfault";
    /**
     * Notify half of the history read pair; "readhistoryfault" is the shared suffix with the send
     * value above.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_HISTORY_FAULT = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault";
    /**
     * The "no" variant for history reads, built like the current-fault one:
     * "notify.no.readhistoryfault".
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_NO_HISTORY_FAULT = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault";
    //----------------------------------------------------------------------------读取历史故障List----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------清除历史故障----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_NOTIFY_CLEAN_HISTORY_FAULT = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault";
    /**
     * Send half of the clean pair, matching the notify value above on "cleanhistoryfault"; this
     * operation has no "no" variant.
     */
    public static final String BLUETOOTH_SERVICE_SEND_CLEAN_HISTORY_FAULT = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.cleanhistoryfault";
    //----------------------------------------------------------------------------清除历史故障----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------读取冻结帧----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_READ_FREEZE_FRAME_ERROR = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readfreezeframe.error";

    /**
     * The error value just above equals this string plus ".error", so a prefix test on this value
     * would also accept the error value, while an exact comparison keeps the two apart.
     */
    public static final String BLUETOOTH_SERVICE_SEND_READ_FREEZE_FRAME = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readfreezeframe";
    /**
     * Notify half of the freeze frame pair, sharing the "readfreezeframe" suffix with the send
     * value.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_FREEZE_FRAME = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readfreezeframe";
    /**
     * The "no" variant for freeze frame reads, the fourth "notify.no" value in this class.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_NO_FREEZE_FRAME = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfreezeframe";
    //----------------------------------------------------------------------------读取冻结帧----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------电级管理----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_READ_INPUT = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readinput";
    /**
     * Notify counterpart of "send.readinput", differing only in the send/notify segment.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_INPUT = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readinput";
    //----------------------------------------------------------------------------读取车辆信息----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_READ_PART_NUMBER = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readpartnumber";
    /**
     * Notify counterpart of "send.readpartnumber"; the part-number, hardware, software and two
     * date reads each use this same send/notify layout.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_PART_NUMBER = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readpartnumber";


    /**
     * Send value for "readhardversion"; the notify value on the next line ends in the same suffix.
     */
    public static final String BLUETOOTH_SERVICE_SEND_READ_HARD_VERSION = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhardversion";
    /**
     * Notify value for "readhardversion".
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_HARD_VERSION = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion";
    /**
     * Send value for "readsoftversion"; differs from the hardware value only in "soft" against
     * "hard".
     */
    public static final String BLUETOOTH_SERVICE_SEND_READ_SOFT_VERSION = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readsoftversion";
    /**
     * Notify value for "readsoftversion".
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_SOFT_VERSION = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion";
    /**
     * Send value for "readmanufacturedate".
     */
    public static final String BLUETOOTH_SERVICE_SEND_READ_MANUFACTURE_DATE = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readmanufacturedate";
    /**
     * Notify value for "readmanufacturedate".
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_MANUFACTURE_DATE = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmanufacturedate";
    /**
     * Send value for "readprogrammingdate".
     */
    public static final String BLUETOOTH_SERVICE_SEND_READ_PROGRAMMING_DATE = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readprogrammingdate";
    /**
     * Notify value for "readprogrammingdate".
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_PROGRAMMING_DATE = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readprogrammingdate";
    //----------------------------------------------------------------------------读取车辆信息----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------读取数据流----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_READ_ENGINE_INFO = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readengineinfo";
    /**
     * Notify counterpart of "send.readengineinfo".
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_ENGINE_INFO = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo";
    //----------------------------------------------------------------------------读取数据流----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------电机启停----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_STRAT_ENGINE = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.start.engine";
    /**
     * Neither this nor BLUETOOTH_SERVICE_SEND_STRAT_ENGINE has a notify counterpart here; the two
     * values differ only in "stop" against "start" before "engine".
     */
    public static final String BLUETOOTH_SERVICE_SEND_STOP_ENGINE = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.stop.engine";
    //----------------------------------------------------------------------------电机启停----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------电级管理----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------检查零部件下限----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_CHECK_PARTS = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.checkparts";
    /**
     * Notify counterpart of "send.checkparts".
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_CHECK_PARTS = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts";
    //----------------------------------------------------------------------------检查零部件下限----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------读计时器----------------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_START_METER = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.startmeter";
    /**
     * Start meter and read meter are two separate send values, and only "readmeter" has a notify
     * value.
     */
    public static final String BLUETOOTH_SERVICE_SEND_READ_METER = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readmeter";
    /**
     * Notify value for "readmeter"; there is no "notify.startmeter" value.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_METER = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmeter";
    //-------------------------------------------------------------读取当前停机时间----------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_READ_DOWN_TIME = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readdowntime";
    /**
     * Notify counterpart of "send.readdowntime".
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_DOWN_TIME = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime";
    //-------------------------------------------------------------设置零部件下限----------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_SET_PARTS = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.setparts";
    /**
     * Notify counterpart of "send.setparts", differing only in the send/notify segment.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_SET_PARTS = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.setparts";
    /**
     * Although its name starts with BLUETOOTH_SERVICE, the value sits under "filter.activity" and
     * has no bluetooth segment.
     */
    public static final String BLUETOOTH_SERVICE_CHANGE_STANDARD = "com.obteno.lifan.odbtool.filter.activity.changestandard";
    //-------------------------------------------------------------读取零部件更换时间----------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_NOTIFY_OUT_PARTS = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts";
    /**
     * Send value for "outparts"; in this group the notify value comes before the send value,
     * unlike most pairs above.
     */
    public static final String BLUETOOTH_SERVICE_SEND_OUT_PARTS = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.outparts";
    /**
     * Notify value for "partscode", again listed ahead of its send value.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_PARTS_CODE = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.partscode";
    /**
     * Send value for "partscode".
     */
    public static final String BLUETOOTH_SERVICE_SEND_PARTS_CODE = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.partscode";
    //-------------------------------------------------------------读取零部件更换时间----------------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_NOTIFY_SYSTEM_NAME = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.systemname";
    /**
     * Send counterpart of the "notify.systemname" value on the previous line.
     */
    public static final String BLUETOOTH_SERVICE_SEND_SYSTEM_NAME = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.systemname";
    //----------------------------------------------------------------------------------点击start的flag位。-----------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_START_COMMUNICATION = "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.startcommunicationbtn";
    /**
     * Swaps "sendCommand" for a "success" segment and otherwise matches the start communication
     * value above, both ending in "startcommunicationbtn".
     */
    public static final String BLUETOOTH_SERVICE_SUCCESS_START_COMMUNICATION = "com.obteno.lifan.odbtool.filter.service.bluethooth.success.startcommunicationbtn";
    //-------------------------------------------------------------------------点击stop的flag位-------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SEND_STOP_WAIT_COMMUNICATION = "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.stop.waitcommunicationbtn";
    /**
     * Stop-wait and start-wait put "stop" or "start" before "waitcommunicationbtn", which keeps
     * all three sendCommand wait values distinct.
     */
    public static final String BLUETOOTH_SERVICE_SEND_START_WAIT_COMMUNICATION = "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn";
    /**
     * The plain wait value carries no start or stop segment; its suffix matches the success value
     * that follows.
     */
    public static final String BLUETOOTH_SERVICE_SEND_WAIT_COMMUNICATION = "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.waitcommunicationbtn";
    /**
     * Success counterpart of the plain wait value, built the same way as the start communication
     * success value.
     */
    public static final String BLUETOOTH_SERVICE_SUCCESS_WAIT_COMMUNICATION = "com.obteno.lifan.odbtool.filter.service.bluethooth.success.waitcommunicationbtn";
    //--------------------------------------------------------------------------连接与断开------------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_CONNECT = "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect";
    /**
     * Each value in this group extends BLUETOOTH_SERVICE_CONNECT by one more segment, here
     * "reconnect", then "notify" and "error" below.
     */
    public static final String BLUETOOTH_SERVICE_CONNECT_RECONNECT = "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.reconnect";
    /**
     * Adds "notify" after "onConnect".
     */
    public static final String BLUETOOTH_SERVICE_CONNECT_NOTIFY = "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.notify";
    /**
     * Adds "error" after "onConnect".
     */
    public static final String BLUETOOTH_SERVICE_CONNECT_ERROR = "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.error";
    //----------------------------------------------------------------------------------------测试---------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_NOTIFY_CE_SHI = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.CeShi";
    /**
     * The CeShi pair keeps a capital C and S in its last segment, so comparisons must match that
     * case.
     */
    public static final String BLUETOOTH_SERVICE_SEND_CE_SHI = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.CeShi";
    /**
     * The value carries the "notify" segment even though the name has SEND; it pairs with the
     * "send.abs.read.check.system.status1" value below.
     */
    public static final String BLUETOOTH_SERVICE_SEND_NOTIFY_CHECK_SYSTEM_STATUS1 = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status1";
    /**
     * Send half of the status1 pair; from here down most values include an "abs" segment after the
     * send/notify segment.
     */
    public static final String BLUETOOTH_SERVICE_SEND_READ_CHECK_SYSTEM_STATUS1 = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.system.status1";
    /**
     * Notify half of status2, differing from the status1 notify value only in the trailing digit.
     */
    public static final String BLUETOOTH_SERVICE_SEND_NOTIFY_CHECK_SYSTEM_STATUS2 = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status2";
    /**
     * Send half of status2.
     */
    public static final String BLUETOOTH_SERVICE_SEND_READ_CHECK_SYSTEM_STATUS2 = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.system.status2";
    //测试更新车轮转速传感器的值
    public static final String BLUETOOTH_SERVICE_NOTIFY_READ_CHECK_WHEEL_SPEED_SENSOR = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.wheel.speed.sensor";
    /**
     * Contains "abs.read.check", while the wheel speed sensor pair below uses "abs.check", so
     * these two pairs stay distinct.
     */
    public static final String BLUETOOTH_SERVICE_SEND_READ_CHECK_WHEEL_SPEED_SENSOR = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.wheel.speed.sensor";
    //检查车轮转速传感器
    public static final String BLUETOOTH_SERVICE_SEND_CHECK_WHEEL_SPEED_SENSOR = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.wheel.speed.sensor";
    /**
     * Notify half of the "abs.check.wheel.speed.sensor" pair.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_CHECK_WHEEL_SPEED_SENSOR = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.wheel.speed.sensor";
    //检查排气真空泵指令
    public static final String BLUETOOTH_SERVICE_NOTIFY_CHECK_VACUUM_EXTRACTION = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.vacuum.extraction";
    /**
     * Send half of the vacuum extraction pair; the notify half above shares the
     * "abs.check.vacuum.extraction" suffix.
     */
    public static final String BLUETOOTH_SERVICE_SEND_CHECK_VACUUM_EXTRACTION = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.vacuum.extraction";
    //检查警示灯指令
    public static final String BLUETOOTH_SERVICE_SEND_CHECK_ALARM_LAMP = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.alarm.lamp";
    /**
     * Notify half of the alarm lamp pair.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_CHECK_ALARM_LAMP = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.alarm.lamp";
    //检查动态运行指令
    public static final String BLUETOOTH_SERVICE_SEND_CHECK_DYNAMIC_TEST = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.dynamic.test";
    /**
     * Notify half of the dynamic test pair.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_CHECK_DYNAMIC_TEST = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.dynamic.test";
    //检查人工排气指令
    public static final String BLUETOOTH_SERVICE_SEND_CHECK_ARTIFICIAL_EXHAUST = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.artificial.exhaust";
    /**
     * Notify half of the artificial exhaust pair, the last send/notify pair in the class.
     */
    public static final String BLUETOOTH_SERVICE_NOTIFY_CHECK_ARTIFICIAL_EXHAUST = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.artificial.exhaust";
    //----------------------------------------------------------------------------------------测试----------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------设置----------------------------------------------------------------------------
    public static final String BLUETOOTH_SERVICE_SELECT_BLUETOOTH = "com.obteno.lifan.odbtool.filter.activity.selectbluetooth";
    /**
     * Carries a "bluethooth" segment under "filter.activity", while the select value above ends in
     * "selectbluetooth" with no separate segment.
     */
    public static final String BLUETOOTH_TEST_ACTIVITY = "com.obteno.lifan.odbtool.filter.activity.bluethooth.test";
    /**
     * Another "filter.activity" value, ending in "settinglist".
     */
    public static final String SETTING = "com.obteno.lifan.odbtool.filter.activity.settinglist";
    //----------------------------------------------------------------------------------------设置----------------------------------------------------------------------------
    //消息的扩展数据
    public static final String FILTER_MESSAGE_PARAMETER_KEY = "filter_message_parameter_key";
    /**
     * The only value under a "filter.application" segment.
     */
    public static final String APPLICATION_CANCEL_DOWNTIMER = "com.obteno.lifan.odbtool.filter.application.cancel.downtimer";
}
