/*
 * Supplies the meter protocol's shared behaviour and leaves subclasses to provide the command and
 * notify strings and the response handling in notify and splitCommand. Broadcast actions arrive
 * through parser, which turns each known action into a LifanParserListen callback and passes along
 * the subclass's command where one is sent. Meter readings come back through handleResult, which
 * wraps them in a MessageInfo and broadcasts them again. Error recovery, heartbeat and
 * reserved-data handling are switched off: the checks return false or empty strings, and the
 * reserve methods do nothing.
 */
package com.obteno.lifan.obdtool.core.standard;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.activity.meter.MeterActivity;
import com.obteno.lifan.obdtool.activity.setting.SettingActivity;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.FaultInfo;
import com.obteno.lifan.obdtool.core.domian.ShowFaultInfo;
import com.obteno.lifan.obdtool.core.enums.ListenStatus;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.core.standard.enums.ProtocolType;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.obteno.lifan.obdtool.core.standard.response.LifanParserListen;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;

import java.util.List;

public abstract class BaseMeterStandard implements BaseStandard {

    private static final String TAG = "BaseMeterStandard";
    private static final long serialVersionUID = 3969203173635752731L;
    /**
     * Built on the first request and then reused, so every call to getHomeActionList returns the
     * same list, and any change a caller makes to it persists.
     */
    private List<ActionInfo> homeActionList;

    @Override
    public ProtocolType getProtocolType() {
        return ProtocolType.METER;
    }

    @Override
    public String getName() {
        return "Meter";
    }


    @Override
    public boolean checkErrorCommand(String command, BleLifanLongResponse response) {
        // The meter protocol has no recovery command, so no response counts as an error and
        // sendErrorCommand supplies an empty string.
        return false;
    }

    @Override
    public String sendErrorCommand() {
        return "";
    }

    @Override
    public boolean isKeepHeart() {
        return false;
    }

    @Override
    public List<ActionInfo> getHomeActionList() {
        if (homeActionList == null) {
            homeActionList = Lists.newArrayList();
            homeActionList.add(new ActionInfo("meter", R.string.main_meter, R.mipmap.action_meter));
            homeActionList.add(new ActionInfo("setting", R.string.main_setting, R.mipmap.action_setting));
        }
        return homeActionList;
    }

    @Override
    public void toAction(ActionInfo actionInfo, Context context) {
        // The keys must match the ids set in getHomeActionList, and any other id is only logged. A
        // null action makes the string switch throw NullPointerException.
        switch (actionInfo.getAction()) {
            case "meter":
                context.startActivity(new Intent(context, MeterActivity.class));
                break;
            case "setting":
                context.startActivity(new Intent(context, SettingActivity.class));
                Log.d(TAG, "toAction: 处理设置");
                break;
            default:
                Logger.e("toAction: 当前动作无效");
                break;
        }
    }

    @Override
    public String[] getListenActionList() {
        // Builds a new array on each call. The changestandard, notice and CeShi entries have no
        // case in parser, so they reach its default branch and are ignored.
        return new String[]{
                "com.obteno.lifan.odbtool.filter.service.bluetooth",
                "com.obteno.lifan.odbtool.filter.activity.changestandard",
                "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notice",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.startcommunicationbtn",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.waitcommunicationbtn",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.CeShi",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.startmeter",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readmeter"};
    }

    @Override
    public void parser(String action, Intent intent, LifanParserListen lifanParserListen) {
        // The plain bluetooth and sendCommand actions are reported as errors with code -1. The
        // onConnect and startcommunicationbtn actions only signal the listener, and the last three
        // cases hand a command string over.
        switch (action) {
            case "com.obteno.lifan.odbtool.filter.service.bluetooth":
                lifanParserListen.onError(-1, CWMUtils.getString(R.string.service_notice_bypassed));
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect":
                lifanParserListen.onConnect();
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand":
                lifanParserListen.onError(-1, CWMUtils.getString(R.string.bypassed));
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.startcommunicationbtn":
                lifanParserListen.onStartCommunication();
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.waitcommunicationbtn":
                // waitCommunicationCommand returns an empty string here unless a subclass
                // overrides it, so onHeart then receives "".
                lifanParserListen.onHeart(waitCommunicationCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.startmeter":
                // Both meter cases report ListenStatus.SUCCESS. startmeter sends the
                // start-communication command, and readmeter sends the read-meter command.
                lifanParserListen.onCommand(ListenStatus.SUCCESS.getStatus(), startCommunicationCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readmeter":
                lifanParserListen.onCommand(ListenStatus.SUCCESS.getStatus(), getReadMeterCommand());
                Logger.e("=====仪表测试=====: ");
                break;

            default:
                break;
        }
    }

    public abstract String getReadMeterCommand();

    public abstract String startCommunicationCommand();

    public abstract String stopCommunicationCommand();

    @Override
    public String waitCommunicationCommand() {
        return "";
    }

    public abstract String getReadMeterNotify();

    public abstract String startCommunicationNotify();

    public abstract String stopCommunicationNotify();

    @Override
    public String waitCommunicationNotify() {
        return "";
    }

    @Override
    public void setReservedStr(String reservedStr) {

    }

    @Override
    public void handleResult(String action, Object result) {
        // Only the readmeter notify action is handled, and every other action is ignored. A null
        // result throws NullPointerException in the log call before anything is sent.
        switch (action) {
            //更新读取到的数据
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmeter":
                Logger.e("onCommnad:读取仪表盘命令:" + result.toString());
                // The result is broadcast again under the same action name with state 0 and the
                // raw result as content, and the message keeps its default empty string.
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmeter");
                messageInfo.setContent(result);
                messageInfo.setState(0);
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmeter", messageInfo);
                break;
        }
    }

    @Override
    public void clearReserved() {

    }

    @Override
    public abstract void notify(String command, BleLifanLongResponse bleLifanResponse);

    @Override
    public abstract List<String> splitCommand(String command);

    @Override
    public List<ShowFaultInfo> read(FaultInfo faultInfo) {
        return Lists.newArrayList();
    }
}
