/*
 * Implements the ABS protocol behaviour shared by concrete subclasses. It builds the ABS
 * home-screen action list and opens the activity that matches a chosen action. parser turns an
 * incoming "send" action, and for some actions the intent's MessageInfo, into a listener callback
 * that carries a command string from an abstract xxxCommand method. handleResult takes a "notify"
 * action plus decoded data, wraps the data in a MessageInfo with state 0, and passes it to
 * FilterUtils.send under the same action name. Subclasses supply every protocol-specific command
 * string and response handler; the only state kept here is the lazily built action list and the
 * reserved string.
 */
package com.obteno.lifan.obdtool.core.standard;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.activity.abs.parts.PartsActivity;
import com.obteno.lifan.obdtool.activity.abs.physical.ABSActivity;
import com.obteno.lifan.obdtool.activity.abs.status.SystemStatusActivity;
import com.obteno.lifan.obdtool.activity.setting.SettingActivity;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.FaultInfo;
import com.obteno.lifan.obdtool.core.domian.ShowFaultInfo;
import com.obteno.lifan.obdtool.core.domian.abs.AbsSystemStatus1Info;
import com.obteno.lifan.obdtool.core.domian.abs.CheckWheelSpeedInfo;
import com.obteno.lifan.obdtool.core.enums.ListenStatus;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.core.standard.enums.ProtocolType;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanResponse;
import com.obteno.lifan.obdtool.core.standard.response.LifanParserListen;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.google.common.collect.Lists;
import com.inuker.bluetooth.library.BluetoothClient;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类中作为所有 ABS书协议的父类,
 */
public abstract class BaseABSStandard implements BaseStandard {

    /**
     * Serialization version id; it only has effect if this type is serialized, and changing it
     * breaks reading back instances written with the old value.
     */
    private static final long serialVersionUID = 3969203173635752731L;

    /**
     * Tag for the android Log calls in this class; the Logger calls do not use it.
     */
    private static final String TAG = "BaseABSStandard";

    /**
     * Built on the first getHomeActionList call and returned as the same instance afterwards, so a
     * caller that edits the returned list edits what every later caller sees.
     */
    private List<ActionInfo> homeActionList;

    private List<ActionInfo> partActionList;

    public BaseABSStandard() {
    }

    public BaseABSStandard(BluetoothClient client) {
    }

    /**
     * Reserved string that subclasses can read when they build commands; setReservedStr replaces
     * it and clearReserved resets it to an empty string.
     */
    protected String reserved = "";

    @Override
    public ProtocolType getProtocolType() {
        // Fixed for every subclass, so all ABS standards report the same protocol type regardless
        // of the command set they implement.
        return ProtocolType.ABS;
    }

    @Override
    public List<ActionInfo> getHomeActionList() {
        // Lazy initialisation: the null check means the four ActionInfo entries are created once
        // per instance, not once per call.
        if (null == homeActionList) {
            homeActionList = Lists.newArrayList();
            // The first argument of each ActionInfo ("abs", "perform", "parts", "setting") is the
            // key that toAction switches on, so a new entry here needs a matching case there or it
            // reaches the default toast.
            homeActionList.add(new ActionInfo("abs", R.string.main_engine, R.mipmap.action_abs));
            // action : perform
            homeActionList.add(new ActionInfo("perform", R.string.main_curve, R.mipmap.action_curve));
            // action : parts
            homeActionList.add(new ActionInfo("parts", R.string.main_parts, R.mipmap.action_parts));
            // action : setting
            homeActionList.add(new ActionInfo("setting", R.string.main_setting, R.mipmap.action_setting));
        }
        // The list order (abs, perform, parts, setting) is the order in which the entries were
        // added above.
        return homeActionList;
    }

    @Override
    public void toAction(ActionInfo action, Context context) {
        // A switch on a String calls hashCode on it, so a null action key throws
        // NullPointerException here instead of reaching the default branch.
        switch (action.getAction()) {
            // Each of the four home-list keys starts an activity from the given context; the "abs"
            // key opens the ABS screen and logs nothing.
            case "abs":
                context.startActivity(new Intent(context, ABSActivity.class));
                break;

            // The "perform" key opens the system status screen, not a curve screen, even though
            // its home entry uses the curve label and icon.
            case "perform":
                // action : perform
                context.startActivity(new Intent(context, SystemStatusActivity.class));
                Log.d(TAG, "toAction: 处理性能参数");
                break;

            case "parts":
                //零件参数
                context.startActivity(new Intent(context, PartsActivity.class));
                Log.d(TAG, "toAction: 处理零部件参数");
                break;

            case "setting":
                context.startActivity(new Intent(context, SettingActivity.class));
                Log.d(TAG, "toAction: 处理设置");
                break;

            // "test" has no home-list entry; it hands FilterUtils the init-command send action,
            // which parser answers by passing readOpenECUDebugModelCommand to the listener.
            case "test":
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.send.init.command");
                break;

            // This key and the four that follow only write a debug log line; they open no screen
            // and send nothing, and none of them is in the home list.
            case "alarmlamp":
                Log.d(TAG, "toAction: ABS报警灯检测");
                break;
            case "wheelspeedsensor":
                Log.d(TAG, "toAction: 轮速传感器检测");
                break;
            case "vacuumextraction":
                Log.d(TAG, "toAction: 抽真空加注");
                break;
            case "artificialexhaust":
                Log.d(TAG, "toAction: 人工排气");
                break;
            case "dynamictest":
                Log.d(TAG, "toAction: 动态测试");
                break;
            // Any other key, including one added to the home list without a case here, shows an
            // "invalid action" toast and logs an error.
            default:
                ToastHelper.getInstance().show("当前动作无效");
                Logger.e("toAction: 当前动作无效");
                break;
        }
    }

    // ########################################################
    // 初始化数据操作
    // ########################################################

    /**
     * 设置保留字
     *
     * @param reserved 保留字
     */
    @Override
    public void setReservedStr(String reserved) {
        // Stores the reference as given; a null value is kept as null rather than being turned
        // into an empty string.
        this.reserved = reserved;
    }

    @Override
    public void clearReserved() {
        // Resets to an empty string rather than null, so subclasses that concatenate reserved
        // never meet null after a clear.
        this.reserved = "";
    }


    @Override
    public void parser(String action, Intent intent, LifanParserListen listen) {
        // Dispatches on the action of an incoming intent; each branch calls at most one listener
        // method and several branches call none. As in toAction, a null action throws here.
        switch (action) {
            // The plain service notice returns right away after reporting error -1, so the
            // listener is told the action was seen but not handled.
            case "com.obteno.lifan.odbtool.filter.service.bluetooth": {
                listen.onError(-1, "服务通知,不处理");
                return;
            }
            // A connection event calls onConnect with no command string; the intent's extras are
            // not read.
            case "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect": {
                listen.onConnect();
                break;
            }

            // Generic sendCommand is rejected with error -1 like the service notice, but through
            // break rather than return; nothing follows the switch, so both paths end the same
            // way.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand": {
                listen.onError(-1, "不处理");
                break;
            }
            // Starting communication is handed to onStartCommunication, and the listener decides
            // what to send; no command string is built here.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.startcommunicationbtn": {
                listen.onStartCommunication();
                break;
            }
            // Current and history fault reads fall through to one branch, so both send the same
            // readFaultCommand string; what tells them apart has to happen in the response
            // handling, not here.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readcurrentfault":
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhistoryfault": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readFaultCommand());
                break;
            }
            // Each of these simple read branches passes the SUCCESS status and a freshly built
            // command string from the matching abstract method, so a subclass returning an empty
            // string still produces an onCommand call.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readsoftversion": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readSoftVersionCommand());
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readpartnumber": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readPartNumberCommand());
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readmanufacturedate": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readManufactureDateCommand());
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readprogrammingdate": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readProgrammingDateCommand());
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.cleanhistoryfault": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.cleanHistoryFaultCommand());
                break;
            }

            // System status 1 and 2 use separate command methods; the matching results come back
            // through handleResult with different data types (AbsSystemStatus1Info and Integer).
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.system.status1": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readCheckSystemStatus1Command());
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.system.status2": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readCheckSystemStatus2Command());
                break;
            }
            // The alarm-lamp and wheel-speed checks come in two steps: one action sends the check
            // command and a separate read action fetches the check result.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.alarm.lamp": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.checkAlarmLampCommand());
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.wheel.speed.sensor": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.checkWheelSpeedSensorCommand());
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.wheel.speed.sensor": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readCheckWheelSpeedSensorCommand());
                break;
            }

            // The vacuum-extraction action calls readCheckVacuumExtractionCommand, the only ABS
            // check whose command comes from an abstract method rather than from the intent.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.vacuum.extraction": {
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readCheckVacuumExtractionCommand());
                break;
            }
            // Artificial exhaust has no command method; the command text travels inside the intent
            // as a MessageInfo and is forwarded as is.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.artificial.exhaust": {
                // MessageInfo.read pulls the payload out of the intent; a null result means there
                // is nothing to forward, so the branch returns without calling the listener.
                MessageInfo messageInfo = MessageInfo.read(intent);
                if (null == messageInfo) {
                    return;
                }
                // The log line calls toString on the content before the state is checked, so the
                // content must be non-null even when the state is non-zero, or a
                // NullPointerException escapes parser.
                Log.d("回路排气", messageInfo.getContent().toString());
                // Only state 0 is forwarded; any other state is dropped without an error callback,
                // so the listener hears nothing at all.
                if (messageInfo.getState() == 0) {
                    listen.onCommand(ListenStatus.SUCCESS.getStatus(), messageInfo.getContent().toString());
                }
                break;
            }
            // Same MessageInfo path as artificial exhaust: read from the intent, log, and forward
            // the content string only when the state is 0.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.dynamic.test": {
                MessageInfo messageInfo = MessageInfo.read(intent);
                if (null == messageInfo) {
                    return;
                }
                Log.d("动态测试", messageInfo.getContent().toString());
                if (messageInfo.getState() == 0) {
                    listen.onCommand(ListenStatus.SUCCESS.getStatus(), messageInfo.getContent().toString());
                }
                break;
            }


            // Part checks follow the same MessageInfo pattern, so the command string is built by
            // the sender of the intent, not by this class.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.checkparts": {
                MessageInfo messageInfo = MessageInfo.read(intent);
                if (null == messageInfo) {
                    return;
                }
                Log.d("测试零部件命令", messageInfo.getContent().toString());
                if (messageInfo.getState() == 0) {
                    listen.onCommand(ListenStatus.SUCCESS.getStatus(), messageInfo.getContent().toString());
                }
                break;
            }
            // Same forwarding as above, but without a log line, so a null content with a non-zero
            // state does not throw here.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.CeShi": {
                MessageInfo messageInfo = MessageInfo.read(intent);
                if (null == messageInfo) {
                    return;
                }
                if (messageInfo.getState() == 0) {
                    listen.onCommand(ListenStatus.SUCCESS.getStatus(), messageInfo.getContent().toString());
                }
                break;
            }

            // The wait-communication action goes to onHeart rather than onCommand, so its command
            // string is handled as a heartbeat and not as a one-off request.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.waitcommunicationbtn": {
                listen.onHeart(this.waitCommunicationCommand());
                break;
            }
            // readOpenECUDebugModelCommand is called twice, once for the log and once for the
            // listener; an override must return the same string on each call and must not depend
            // on being called only once.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.init.command": {
                // Logs at error level even though this is the normal path; the value logged is the
                // same string that is passed on the next line.
                Logger.e("BLUETOOTH_SERVICE_SEND_INIT_COMMAND: " + this.readOpenECUDebugModelCommand());
                listen.onCommand(ListenStatus.SUCCESS.getStatus(), this.readOpenECUDebugModelCommand());
                break;
            }
            // A standard change is listed in getListenActionList but is deliberately ignored here,
            // the same as any action without a case.
            case "com.obteno.lifan.odbtool.filter.activity.changestandard":
            default: {
                //不处理的数据
                break;
            }
        }
    }

    /**
     * 分析处理结果
     */
    @Override
    public void handleResult(String action, Object data) {
        // Routes a decoded result to FilterUtils.send. Simple notifications are re-sent under the
        // same action name with no payload; results that carry data are wrapped in a MessageInfo
        // with state 0 first. As in parser, a null action throws here.
        switch (action) {
            //结果 启动初始化命令成功
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.init.command": {
                // Re-sends the same action name without a payload, so receivers learn only that
                // the init command succeeded.
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.init.command");
                break;
            }

            // 拟订 : 结果 读取当前故障失败
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault": {
                // "No current fault" carries no data, so this cannot fail on a bad data argument.
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault");
                break;
            }
            // 拟订 : 结果 清除历史故障命令
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault": {
                // The clear-history result is re-sent without any payload; data is ignored for
                // this action.
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault");
                break;
            }

            //结果 读取当前故障
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault": {
                // Failures inside this try, such as a ClassCastException when data is not a
                // FaultInfo or a NullPointerException from calling toString on a null, are logged
                // and nothing is sent.
                try {

                    // The cast expects data to be a FaultInfo; a null data passes the cast but
                    // fails on toString in the next line, so no message is sent.
                    FaultInfo content = (FaultInfo) data;
                    Logger.e("onCommnad:读取当前故障参数成功:" + content.toString());
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    // The MessageInfo's action equals the action it is sent under, so a receiver
                    // can read either one and get the same routing value.
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault", messageInfo);
                } catch (Exception e) {
                    // Only this catch passes the exception to the logger; the other catches log a
                    // message without a stack trace.
                    Logger.e("onCommnad: 读取当前故障参数回调错误", e);
                }
                break;
            }
            //结果 未发现历史故障
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault": {
                // "No history fault" is a different action from the "no fault" case below; both
                // are sent without a payload.
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault");
                break;
            }
            //结果 读取历史故障
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault": {
                try {
                    // Same FaultInfo cast and wrapping as the current-fault branch, sent under the
                    // history-fault action.
                    FaultInfo content = (FaultInfo) data;
                    Logger.e("onCommnad:读取历史故障参数成功:" + content.toString());
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault", messageInfo);
                } catch (Exception e) {
                    // The exception is swallowed without its stack trace, so a failing cast shows
                    // only this message in the log.
                    Logger.e("onCommnad: 读取历史故障参数回调错误");
                }
                break;
            }
            // 拟订 : 结果 无历史故障记录
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfault": {
                try {
                    // Only FilterUtils.send and Logger run inside this try, so the catch only
                    // fires if one of them throws.
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfault");
                    Logger.e("onCommnad: 读取历史故障参数回调,无故障");
                } catch (Exception e) {
                    Logger.e("onCommnad: 读取历史故障参数回调错误");
                }
                break;
            }
            //结果 读取硬件版本
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion": {
                try {
                    // data.toString() accepts any non-null type, so these text results never fail
                    // a cast, but a null data throws a NullPointerException that the catch
                    // swallows, and nothing is sent.
                    String content = data.toString();
                    Logger.e("onCommnad:读取硬件版本成功:" + content);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion", messageInfo);
                } catch (Exception e) {
                    Logger.e("onCommnad: 读取硬件版本回调错误");
                }
                break;
            }
            //结果 读取软件版本
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion": {
                try {
                    // Software version follows the same toString path; for example an Integer 12
                    // is sent as the string "12".
                    String content = data.toString();
                    Logger.e("onCommnad:读取软件版本成功:" + content);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion", messageInfo);
                } catch (Exception e) {
                    Logger.e("onCommnad: 读取软件版本回调错误");
                }
                break;
            }
            //结果 读取客户零件号
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readpartnumber": {
                try {
                    // Part number is converted with toString the same way, so its content is
                    // always a String once sent.
                    String content = data.toString();
                    Logger.e("onCommnad:读取客户零件号信息:" + content);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readpartnumber");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readpartnumber", messageInfo);
                } catch (Exception e) {
                    Logger.e("onCommnad: 读取客户零件号信息回调错误");
                }
                break;
            }
            // 结果 读取硬件制造日期信息
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmanufacturedate": {
                try {
                    // Manufacture date follows the same pattern as the version and part number
                    // branches above.
                    String content = data.toString();
                    Logger.e("onCommnad:读取硬件制造日期信息信息:" + content);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmanufacturedate");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmanufacturedate", messageInfo);
                } catch (Exception e) {
                    Logger.e("onCommnad: 读取硬件制造日期信息回调错误");
                }
                break;
            }
            // 结果 读取通知程序日期信息
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readprogrammingdate": {
                try {
                    // Programming date uses the same toString conversion and state 0 wrapping.
                    String content = data.toString();
                    Logger.e("onCommnad:通知程序日期信息:" + content);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readprogrammingdate");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readprogrammingdate", messageInfo);
                } catch (Exception e) {
                    Logger.e("onCommnad: 通知程序日期信息回调错误");
                }
                break;
            }

            // 结果 读取系统状态1
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status1": {
                try {
                    // Expects an AbsSystemStatus1Info object. The log text says "freeze frame",
                    // matching the abstract method docs, which call status 1 and 2 freeze frames.
                    AbsSystemStatus1Info content = (AbsSystemStatus1Info) data;
                    Logger.e("onCommnad:读取冻结帧:" + content.toString());
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status1");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status1", messageInfo);
                } catch (Exception e) {
                    Logger.e("onCommnad: 读取冻结帧回调错误");
                }
                break;
            }
            // 结果 读取系统状态2
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status2": {
                    try {
                        // Status 2 expects an Integer; a value of another type fails the cast and
                        // is logged, and a null Integer fails on toString in the next line, so in
                        // both cases nothing is sent.
                        Integer content = (Integer) data;
                        Logger.e("onCommnad:读取冻结帧:" + content.toString());
                        MessageInfo messageInfo = new MessageInfo();
                        messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status2");
                        messageInfo.setContent(content);
                        messageInfo.setState(0);
                        FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status2", messageInfo);
                    } catch (Exception e) {
                        Logger.e("onCommnad: 读取冻结帧回调错误");
                    }
                break;
            }
            // 拟订 : ABS报警灯开关检测
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.alarm.lamp": {
                // The alarm-lamp, wheel-speed, vacuum, exhaust and dynamic-test results carry no
                // payload; only the action is re-sent, and data is ignored.
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.alarm.lamp");
                break;
            }
            // 拟定 : 轮速传感器检测
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.wheel.speed.sensor": {
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.wheel.speed.sensor");
                break;
            }
            // 拟定 : 读取轮速传感器检测
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.wheel.speed.sensor": {
                    try {
                        // Expects a CheckWheelSpeedInfo; unlike most branches it logs nothing on
                        // success, and the catch's message mentions a different reading.
                        CheckWheelSpeedInfo content = (CheckWheelSpeedInfo) data;
                        MessageInfo messageInfo = new MessageInfo();
                        messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.wheel.speed.sensor");
                        messageInfo.setContent(content);
                        messageInfo.setState(0);
                        FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.wheel.speed.sensor", messageInfo);
                    } catch (Exception e) {
                        Logger.e("onCommnad: 读取下线时间回调错误");
                    }
                break;
            }
            // 拟定 : 抽真空加注
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.vacuum.extraction": {
                // The vacuum-extraction result is passed on as a bare notification like the other
                // check results.
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.vacuum.extraction");
                break;
            }
            // 拟定 : 人工排气
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.artificial.exhaust": {
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.artificial.exhaust");
                break;
            }
            // 拟定 : 动态测试
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.dynamic.test": {
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.dynamic.test");
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime": {
                    try {
                        // A direct (String) cast lets a null data through, unlike the toString
                        // branches, so a null here is sent as a MessageInfo with null content
                        // instead of being dropped.
                        String content = (String) data;
                        Logger.e("onCommnad:读取下线时间:" + content);
                        MessageInfo messageInfo = new MessageInfo();
                        messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime");
                        messageInfo.setContent(content);
                        messageInfo.setState(0);
                        FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime", messageInfo);
                    } catch (Exception e) {
                        Logger.e("onCommnad: 读取下线时间回调错误");
                    }
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts": {
                    try {
                        // Part-check results use the same direct String cast; a non-String data
                        // throws ClassCastException, which the catch logs.
                        String content = (String) data;
                        Logger.e("onCommnad:读取零部件命令:" + content);
                        MessageInfo messageInfo = new MessageInfo();
                        messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts");
                        messageInfo.setContent(content);
                        messageInfo.setState(0);
                        FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts", messageInfo);
                    } catch (Exception e) {
                        Logger.e("onCommnad: 读取零部件监测回调错误");
                    }
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.setparts": {
                    // Set-parts has no try/catch, so a non-String data makes handleResult throw
                    // ClassCastException to its caller, unlike the earlier branches.
                    String content = (String) data;
                    Logger.e("onCommnad:设置零部件命令:" + content);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.setparts");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.setparts", messageInfo);
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts": {
                    // Exit-parts also has no try/catch; a wrong data type ends handleResult with
                    // an exception.
                    String content = (String) data;
                    Logger.e("onCommnad:退出零部件命令:" + content);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts");
                    messageInfo.setContent(content);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts", messageInfo);
                break;
            }
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.partscode": {
                // The part-code branch casts without a try/catch as well; a null data passes the
                // cast and is sent as null content.
                String content = (String) data;
                Logger.e("onCommnad:读取零件代码命令:" + content);
                // Debug line with a fixed text; it carries no data from the result.
                Log.d("测试零件22","123");
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.partscode");
                messageInfo.setContent(content);
                messageInfo.setState(0);
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.partscode", messageInfo);
                break;
            }
            // Any other result action is ignored without a log line, so a misspelled action name
            // fails silently.
            default: {
                break;
            }
        }
    }

    @Override
    public List<ShowFaultInfo> read(FaultInfo info) {
        // Turns one FaultInfo into one ShowFaultInfo per code, pairing codes and explanations by
        // their position in two comma-separated strings.
        List<ShowFaultInfo> data = new ArrayList<>();
        // A null code or explain string throws NullPointerException here; the method does not
        // guard against it.
        String[] codes = info.getCode().split(",");
        // String.split drops trailing empty parts, so an explain of "A,B," gives two entries, not
        // three.
        String[] explains = info.getExplain().split(",");
        // The loop runs over the codes, so extra explanations beyond the code count are ignored.
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];
            String explain = null;
            // Reading past the end of explains throws ArrayIndexOutOfBoundsException, which is
            // caught below; for example codes "C1,C2,C3" with explains "A,B" gives C3 the fallback
            // text.
            try {
                explain = explains[i];
            } catch (Exception e) {
                // Fallback text from string resources, used whenever an explanation is missing for
                // a code's position.
                explain = CWMUtils.getString(R.string.unkown_error);
            }
            // Each entry keeps the FaultInfo's standard, so all rows from one call share the same
            // standard value.
            data.add(new ShowFaultInfo(info.getStandard(), code, explain));
        }
        return data;
    }

    // ########################################################
    // 父类 已经实现了的方法
    // ########################################################

    @Override
    public boolean isKeepHeart() {
        // Always true for ABS, so callers that check this keep the heartbeat going for every
        // subclass.
        return true;
    }

    /**
     * @param command      客户端发送的命令 广播事件名称
     * @param response     服务器响应
     */
    @Override
    public abstract void notify(String command, BleLifanLongResponse response);

    /**
     * Subclasses decide which responses count as errors for a given command; nothing in this class
     * calls it.
     */
    @Override
    public abstract boolean checkErrorCommand(String command, BleLifanLongResponse response);

    /**
     * Subclasses provide the command string used on error; this class neither builds nor sends it.
     */
    @Override
    public abstract String sendErrorCommand();

    /**
     * Abstract: each subclass supplies its own start-communication command string.
     */
    @Override
    public abstract String startCommunicationCommand();

    /**
     * Paired with startCommunicationCommand; the subclass supplies the matching notify action
     * string.
     */
    @Override
    public abstract String startCommunicationNotify();

    public abstract void startCommunicationResponse(String command, BleLifanResponse response);

    /**
     * Paired with waitCommunicationCommand, which parser passes to onHeart.
     */
    @Override
    public abstract String waitCommunicationNotify();

    /**
     * Returns an empty string, so ABS standards send no stop command unless a subclass overrides
     * this.
     */
    @Override
    public String stopCommunicationCommand() {
        return "";
    }

    /**
     * Returns an empty string as well, so no stop notification action is defined by default.
     */
    @Override
    public String stopCommunicationNotify() {
        return "";
    }

    /**
     * A new array is built on every call, so callers may change their copy without affecting this
     * class. Entries with no case in parser, such as the notice action, reach its default branch
     * and are ignored.
     */
    @Override
    public String[] getListenActionList() {
        return new String[]{
                "com.obteno.lifan.odbtool.filter.service.bluetooth",
                "com.obteno.lifan.odbtool.filter.activity.changestandard",
                "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notice",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.startcommunicationbtn",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.waitcommunicationbtn",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readcurrentfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhistoryfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readsoftversion",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readpartnumber",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readmanufacturedate",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readprogrammingdate",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.cleanhistoryfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.system.status1",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.system.status2",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.alarm.lamp",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.wheel.speed.sensor",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.wheel.speed.sensor",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.vacuum.extraction",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.artificial.exhaust",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.dynamic.test",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.init.command",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.CeShi"
        };
    }

    /**
     * Returns the same "abs" text as the first home action key, but the two are separate literals,
     * so changing one does not change the other.
     */
    @Override
    public String getName() {
        return "abs";
    }

    // ########################################################
    // abs须实现的方法
    // ########################################################

    //     ************************************* 读取数据
    /**
     * 1.读取故障参数命令及接收
     */
    public abstract String readFaultCommand();

    /**
     * Abstract response handlers like this one are not called from this class; each subclass
     * decides when it runs.
     */
    public abstract void readFaultResponse(String notify, BleLifanLongResponse callBack);

    /**
     * Separate hook for the case where the device reports no faults, kept apart from
     * readFaultResponse.
     */
    public abstract void readNoFaultResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 2.读取软件版本命令及接收
     */
    public abstract String readSoftVersionCommand();

    /**
     * Paired with readSoftVersionCommand, which parser sends for the readsoftversion action.
     */
    public abstract void readSoftVersionResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 3.客户零件号命令及接收
     */
    public abstract String readPartNumberCommand();

    /**
     * Paired with readPartNumberCommand, sent by parser for the readpartnumber action.
     */
    public abstract void readPartNumberResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 4.读取数据 硬件制造日期信息命令及接收
     */
    public abstract String readManufactureDateCommand();

    /**
     * Paired with readManufactureDateCommand, sent for the readmanufacturedate action.
     */
    public abstract void readManufactureDateResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 5.读取数据 制造日期信息命令及接收
     */
    public abstract String readProgrammingDateCommand();

    /**
     * Paired with readProgrammingDateCommand; the doc comment above it says "manufacture date",
     * but parser uses it for the programming-date action.
     */
    public abstract void readProgrammingDateResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 6.读取数据 读取冻结帧1命令及接收
     */
    public abstract String readCheckSystemStatus1Command();

    /**
     * Protected, unlike the other response hooks, so only subclasses and classes in this package
     * can call it.
     */
    protected abstract void readCheckSystemStatus1Response(String notify, BleLifanLongResponse callBack);

    /**
     * 7.读取数据 读取冻结帧2命令及接收
     */
    public abstract String readCheckSystemStatus2Command();

    /**
     * Paired with readCheckSystemStatus2Command; handleResult expects its decoded result as an
     * Integer.
     */
    public abstract void readCheckSystemStatus2Response(String notify, BleLifanLongResponse callBack);


    /**
     * 8.读取数据 ABS报警灯开关检测命令及接收
     */
    public abstract String checkAlarmLampCommand();

    /**
     * Paired with checkAlarmLampCommand; handleResult passes the matching result on without data.
     */
    public abstract void checkAlarmLampResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 9.读取数据 轮速传感器检测命令及接收
     */
    public abstract String checkWheelSpeedSensorCommand();

    /**
     * Paired with checkWheelSpeedSensorCommand, the first step of the wheel-speed check.
     */
    public abstract void checkWheelSpeedSensorResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 10.读取数据 读取轮速传感器检测命令及接收
     */
    public abstract String readCheckWheelSpeedSensorCommand();

    /**
     * Paired with readCheckWheelSpeedSensorCommand; handleResult expects a CheckWheelSpeedInfo for
     * this result.
     */
    public abstract void readCheckWheelSpeedSensorResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 11.抽真空加注命令及接收
     */
    public abstract String readCheckVacuumExtractionCommand();

    /**
     * Paired with readCheckVacuumExtractionCommand, the command parser sends for the
     * vacuum-extraction action.
     */
    public abstract void readCheckVacuumExtractionResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 人工排气接收
     */
    public abstract void checkArtificialExhaustResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 动态测试接收
     */
    public abstract void checkDynamicTestResponse(String notify, BleLifanLongResponse callBack);

    /**
     * 通信准备命令
     */
    @Override
    public abstract String waitCommunicationCommand();

    /**
     * 通信准备响应
     */
    public abstract void waitCommunicationResponse(String notify, BleLifanResponse callBack);

    /**
     * Takes the short response type, like waitCommunicationResponse, while most other hooks take
     * the long one.
     */
    public abstract void cleanHistoryFaultResponse(String notify, BleLifanResponse callBack);

    /**
     * 清除历史故障命令
     */
    public abstract String cleanHistoryFaultCommand();

    /**
     * Fixed hex command string that parser sends for the init-command action; subclasses may
     * override it to send a different one.
     */
    public  String readOpenECUDebugModelCommand() {
        return "8228F110812C";
    }

    /**
     * Empty by default, so a response to the debug-mode command is ignored unless a subclass
     * overrides this.
     */
    public  void readOpenECUDebugModelResponse(String notify, BleLifanLongResponse callBack) {

    }

}
