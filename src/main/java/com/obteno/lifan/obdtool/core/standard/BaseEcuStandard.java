/*
 * Shared base for ECU protocol standards. Subclasses fill in the abstract command builders and
 * response parsers, and this class routes work between the app's broadcast actions and those
 * hooks. parser maps an incoming send action either to one of the command builders or to a payload
 * carried in the intent, and hands the resulting string to a LifanParserListen. handleResult wraps
 * decoded results in a MessageInfo and rebroadcasts them through FilterUtils under a matching
 * notify action. getListenActionList names the actions parser expects, and getHomeActionList with
 * toAction builds and dispatches the home screen entries; optional features default to null
 * commands, null parse results or empty responses.
 */
package com.obteno.lifan.obdtool.core.standard;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.activity.ecu.curve.EngineShowActivity;
import com.obteno.lifan.obdtool.activity.ecu.engine.EngineActivity;
import com.obteno.lifan.obdtool.activity.ecu.parts.PartsActivity;
import com.obteno.lifan.obdtool.activity.ecu.records.HistoryRecordsActivity;
import com.obteno.lifan.obdtool.activity.setting.SettingActivity;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.FaultInfo;
import com.obteno.lifan.obdtool.core.domian.ParamInfo;
import com.obteno.lifan.obdtool.core.domian.ShowFaultInfo;
import com.obteno.lifan.obdtool.core.domian.parts.PartsCodeInfo;
import com.obteno.lifan.obdtool.core.enums.ListenStatus;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.core.standard.enums.ProtocolType;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanResponse;
import com.obteno.lifan.obdtool.core.standard.response.LifanParserListen;
import com.obteno.lifan.obdtool.services.Engines;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.Machines;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.google.common.collect.Lists;
import com.inuker.bluetooth.library.BluetoothClient;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Being abstract, it is used only through a subclass, which must implement the handshake,
 * current-fault, history-fault, engine-info, command-splitting and history-clear hooks declared
 * near the end.
 */
public abstract class BaseEcuStandard implements BaseStandard{
    private static final String TAG = "BaseStandard";
    private static final long serialVersionUID = 9014301290466884284L;


    /**
     * Anchored prefix check: the three-pair alternative is listed first, so a frame starting with
     * three pairs matches the longer branch rather than stopping after two.
     */
    public static final String FULL_START_REGEX = "^((FEFEFE)|(FEFE))";
    public static final String FULL_END_REGEX = "(FAFBFC)$";
    /**
     * Whole-frame check: prefix, then one or more ASCII letters or digits, then the fixed suffix
     * at the very end. For example "FEFE01AFAFBFC" matches, while "FEFEFAFBFC" fails because the
     * middle part needs at least one character.
     */
    public static final String FULL_REGEX = "^((FEFEFE)|(FEFE))[0-9A-Za-z]+(FAFBFC)$";
    /**
     * Sentinel meaning "no value"; isEffective treats a boxed Integer or Double equal to these as
     * not effective.
     */
    public static final Integer DEFAULT_INT_VALUE = -999;
    public static final Double DEFAULT_DOUBLE_VALUE = -999D;


    /**
     * Built lazily by getHomeActionList on first use and then cached, so every later call returns
     * the same list object and any change a caller makes to it persists.
     */
    protected List<ActionInfo> homeActionList = null;

    /**
     * Set by setReservedStr and reset to the empty string by clearReserved; protected, so
     * subclasses can read it while assembling responses.
     */
    protected String reservedStr = "";

    public BaseEcuStandard(BluetoothClient client) {

    }

    public BaseEcuStandard() {

    }

    @Override
    public ProtocolType getProtocolType() {
        return ProtocolType.ECU;
    }


    /**
     * Returns a new empty list on every call rather than null, so callers can iterate or add to it
     * safely; subclasses override it to supply real parameters.
     */
    protected List<ParamInfo> getSystemParamInfoList(String name) {
        return new ArrayList<>();
    }


    /**
     * Default value handed to callers that poll engine data; a subclass overrides it to change the
     * polling period.
     */
    public Integer getReadEngineIntervalTime() {
        return 500;
    }

    @Override
    public List<ActionInfo> getHomeActionList() {
        // The five entries are added only once, and their order here is the order the home screen
        // receives. Their string keys are the same ones toAction switches on, so a new entry needs
        // a matching case there.
        if (null == homeActionList) {
            homeActionList = Lists.newArrayList();
            homeActionList.add(new ActionInfo("engine", R.string.main_engine, R.mipmap.action_engine));
            homeActionList.add(new ActionInfo("curve", R.string.main_curve, R.mipmap.action_curve));
            homeActionList.add(new ActionInfo("parts", R.string.main_parts, R.mipmap.action_parts));
            homeActionList.add(new ActionInfo("history", R.string.main_history, R.mipmap.action_history));
            homeActionList.add(new ActionInfo("setting", R.string.main_setting, R.mipmap.action_setting));
        }
        return homeActionList;
    }

    @Override
    public void toAction(ActionInfo actionInfo, Context ctx) {
        // A null entry is ignored quietly instead of failing in the switch below.
        if (actionInfo == null) {
            return;
        }
        switch (actionInfo.getAction()) {
            case "engine":
                ctx.startActivity(new Intent(ctx, EngineActivity.class));
                Log.d(TAG, "toAction: 处理系统体检");
                break;
            case "curve":
                ctx.startActivity(new Intent(ctx, EngineShowActivity.class));
                Log.d(TAG, "toAction: 处理性能参数");
                break;
            case "parts":
                // For these two standard ids a long toast is shown instead, and the break leaves
                // the whole switch, so PartsActivity is not started.
                if("eobd".equals(Machines.getStandard())||"nationaliii".equals(Machines.getStandard())){
                    Toast.makeText(ctx , ctx.getString(R.string.no_support_protocol) , Toast.LENGTH_LONG).show();
                    break;
                }
                ctx.startActivity(new Intent(ctx, PartsActivity.class));
                Log.d(TAG, "toAction: 处理零部件检测");
                break;
            case "history":
                ctx.startActivity(new Intent(ctx, HistoryRecordsActivity.class));
                Log.d(TAG, "toAction: 处理历史记录");
                break;
            case "setting":
                ctx.startActivity(new Intent(ctx, SettingActivity.class));
                Log.d(TAG, "toAction: 处理设置");
                break;
            // Any key without a case here only logs an error; no screen opens.
            default:
                Logger.e("toAction: 当前动作无效");
                break;
        }
    }

    @Override
    public void setReservedStr(String reservedStr) {
        this.reservedStr = reservedStr;
    }

    @Override
    public void clearReserved() {
        this.reservedStr = "";
    }


    @Override
    public void parser(String action, Intent intent, LifanParserListen listener) {
        // Each case turns one broadcast action into exactly one listener callback, or into none.
        // Command strings come from the builder methods of the current subclass, and actions with
        // no case produce no callback.
        switch (action) {
            case "com.obteno.lifan.odbtool.filter.service.bluetooth":
                // Plain service notices are reported through onError with code -1 rather than
                // ignored, so the listener can tell that nothing was sent.
                listener.onError(-1, "服务通知,不处理");
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect":
                listener.onConnect();
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand":
                listener.onError(-1, "不处理");
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.startcommunicationbtn":
                listener.onStartCommunication();
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.waitcommunicationbtn":
                // The heartbeat action sends the subclass's wait-communication command through
                // onHeart instead of onCommand.
                listener.onHeart(waitCommunicationCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readcurrentfault":
                // The builders for current and history faults and engine info are abstract, but
                // the software version, hardware version, freeze frame and down-time builders
                // return null in this class, and that null is passed on as-is.
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readCurrentFaultCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhistoryfault":
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readHistoryFaultCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readengineinfo":
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readEngineInfoCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readsoftversion":
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readSoftVersionCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhardversion":
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readHardVersionCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.cleanhistoryfault":
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), cleanHistoryFaultCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readfreezeframe":
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readFreezeFrameCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readdowntime":
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readDownTimeCommand());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readinput":
                // The payload travels inside the intent. It is forwarded only when its state is 0;
                // for any other state the listener receives no callback at all.
                MessageInfo inputMessage = MessageInfo.read(intent);
                if(inputMessage.getState() == 0){                          /*仅在状态为成功时转发内容*/
                    listener.onCommand(ListenStatus.SUCCESS.getStatus(), inputMessage.getContent().toString());
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.checkparts":
                MessageInfo checkPartsMessage = MessageInfo.read(intent);
                // The content is logged before the state check, so it is read even when the
                // message is not forwarded.
                Log.d("测试零部件命令",checkPartsMessage.getContent().toString());
                if(checkPartsMessage.getState() == 0){
                    listener.onCommand(ListenStatus.SUCCESS.getStatus(), checkPartsMessage.getContent().toString());
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.setparts":
                MessageInfo setPartsMessage = MessageInfo.read(intent);
                Log.d("设置零部件命令",setPartsMessage.getContent().toString());
                if(setPartsMessage.getState() == 0){
                    listener.onCommand(ListenStatus.SUCCESS.getStatus(), setPartsMessage.getContent().toString());
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.outparts":
                MessageInfo outPartsMessage = MessageInfo.read(intent);
                Log.d("退出零部件命令",outPartsMessage.getContent().toString());
                if(outPartsMessage.getState() == 0){
                    listener.onCommand(ListenStatus.SUCCESS.getStatus(), outPartsMessage.getContent().toString());
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.partscode":
                // The parts-code, system-name and power-off builders all return null in this base
                // class, and parser forwards that null unchanged.
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readPartsCode());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.systemname":
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readSystemName());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.ECUpoweroff":
                listener.onCommand(ListenStatus.SUCCESS.getStatus(), readECUPowerOff());
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.send.CeShi":
                MessageInfo testMessage = MessageInfo.read(intent);
                if(testMessage.getState() == 0){
                    listener.onCommand(ListenStatus.SUCCESS.getStatus(), testMessage.getContent().toString());
                }
                break;
            // A change of standard is received but deliberately produces no callback here.
            case "com.obteno.lifan.odbtool.filter.activity.changestandard":
                //不处理//
                break;
            // Unknown actions fall through silently. That includes the notice action in
            // getListenActionList, which has no case of its own.
            default:
                break;
        }
    }

    /**
     * Values of any other type, null included, count as effective. For example, isEffective(-999)
     * and isEffective(-999.0) are false, but isEffective(-999L) is true because a Long matches
     * neither branch.
     */
    public <T> boolean isEffective(T value) {
        if (value instanceof Integer) {
            // equals compares values, which matters because -999 lies outside the small-integer
            // cache, where two separately boxed Integers are not the same object.
            return !DEFAULT_INT_VALUE.equals(value);
        }
        if (value instanceof Double) {
            return !DEFAULT_DOUBLE_VALUE.equals(value);
        }
        return true;
    }

    @Override
    public void handleResult(String action, Object obj) {
        // Each matched case builds a MessageInfo with state 0 and the same action, then broadcasts
        // it. There is no default case, so any other action is ignored.
        switch (action){
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo" :
                try {
                    // Because of generic erasure this cast checks only that obj is a List;
                    // elements of another type are not detected here.
                    List<String> parameters = (List<String>) obj;
                    // A null or empty list sends no broadcast and saves nothing.
                    if (parameters != null && parameters.size() > 0){
                        MessageInfo messageInfo = new MessageInfo();
                        messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo");
                        messageInfo.setContent(parameters);
                        messageInfo.setState(0);
                        // Parameters are stored before the broadcast, keyed by the name of
                        // whatever standard StandardUtils.getEcuStandard() returns.
                        Engines.getInstance().saveEngine(StandardUtils.getEcuStandard().getName(),parameters);
                        FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo" , messageInfo);
                    }
                }catch (Exception e){
                    Logger.e("onCommnad: 读取发动机参数回调错误");
                }
                break;
            // The bare no-fault notice goes out first, and then control falls into the
            // current-fault case, so listeners also receive a normal current-fault message built
            // from obj.
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault" :
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault");
                // 继续按当前故障处理
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault" :
                try {
                    // If obj is null, the toString call below throws. The exception is caught and
                    // logged, and no fault message is sent, although the no-fault notice above has
                    // already gone out when this was reached by fall-through.
                    FaultInfo faultInfo = (FaultInfo) obj;
                    Logger.e("onCommnad:读取当前故障参数成功:" + faultInfo.toString());
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault");
                    messageInfo.setContent(faultInfo);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault" , messageInfo);
                }catch (Exception e){
                    Logger.e("onCommnad: 读取当前故障参数回调错误",e);
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault" :
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault");
                // 继续按历史故障处理
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault" :
                try {
                    FaultInfo faultInfo = (FaultInfo) obj;
                    Logger.e("onCommnad:读取历史故障参数成功:" + faultInfo.toString());
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault");
                    messageInfo.setContent(faultInfo);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault" , messageInfo);
                }catch (Exception e){
                    Logger.e("onCommnad: 读取历史故障参数回调错误");
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion":
                try {
                    // A null obj makes toString throw; the catch logs it and nothing is sent.
                    String softVersion = obj.toString();
                    Logger.e("onCommnad:读取软件版本成功:" + softVersion);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion");
                    messageInfo.setContent(softVersion);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion" , messageInfo);
                }catch (Exception e){
                    Logger.e("onCommnad: 读取软件版本回调错误");
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion":
                try {
                    String hardVersion = obj.toString();
                    Logger.e("onCommnad:读取硬件版本成功:" + hardVersion);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion");
                    messageInfo.setContent(hardVersion);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion" , messageInfo);
                }catch (Exception e){
                    Logger.e("onCommnad: 读取硬件版本回调错误");
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readfreezeframe":
                try {
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readfreezeframe");
                    // obj is forwarded without any cast, so whatever type the subclass produced
                    // reaches the receivers unchanged.
                    messageInfo.setContent(obj);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readfreezeframe" , messageInfo);
                }catch (Exception e){
                    Logger.e("onCommnad: 读取冻结帧回调错误");
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfreezeframe":
                // Unlike the fault cases, this one breaks after the bare notice, so no
                // freeze-frame message with content follows.
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfreezeframe");
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime":
                try {
                    // A null obj passes this cast, so a down-time message with null content is
                    // still broadcast; a non-String obj throws and is caught.
                    String downTime = (String) obj;
                    Logger.e("onCommnad:读取下线时间:" + downTime);
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime");
                    messageInfo.setContent(downTime);
                    messageInfo.setState(0);
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime" , messageInfo);
                }catch (Exception e){
                    Logger.e("onCommnad: 读取下线时间回调错误");
                }
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts":
                // These parts and system-name cases have no try block, so a non-String obj throws
                // ClassCastException out to the caller, while null is broadcast as null content.
                String checkPartsReply = (String) obj;
                Logger.e("onCommnad:读取零部件命令:" + checkPartsReply);
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts");
                messageInfo.setContent(checkPartsReply);
                messageInfo.setState(0);
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts" , messageInfo);
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.setparts":
                String setPartsReply = (String) obj;
                Logger.e("onCommnad:设置零部件命令:" + setPartsReply);
                MessageInfo setPartsMessage = new MessageInfo();
                setPartsMessage.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.setparts");
                setPartsMessage.setContent(setPartsReply);
                setPartsMessage.setState(0);
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.setparts" , setPartsMessage);
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts":
                String outPartsReply = (String) obj;
                Logger.e("onCommnad:退出零部件命令:" + outPartsReply);
                MessageInfo outPartsMessage = new MessageInfo();
                outPartsMessage.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts");
                outPartsMessage.setContent(outPartsReply);
                outPartsMessage.setState(0);
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.outparts" , outPartsMessage);
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.partscode":
                String partsCode = (String) obj;
                Logger.e("onCommnad:读取零件代码命令:" + partsCode);
                Log.d("测试零件22","123");
                MessageInfo partsCodeMessage = new MessageInfo();
                partsCodeMessage.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.partscode");
                partsCodeMessage.setContent(partsCode);
                partsCodeMessage.setState(0);
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.partscode" , partsCodeMessage);
                break;
            case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.systemname":
                String systemName = (String) obj;
                Logger.e("onCommnad:读取系统名称命令:" + systemName);
                MessageInfo systemNameMessage = new MessageInfo();
                systemNameMessage.setAction("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.systemname");
                systemNameMessage.setContent(systemName);
                systemNameMessage.setState(0);
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.systemname" , systemNameMessage);
                break;
        }
    }

    /**
     * The base class never reports a command as an error; subclasses override it to reject
     * specific replies.
     */
    @Override
    public boolean checkErrorCommand(String command , BleLifanLongResponse bleLifanLongResponse) {
        return false;
    }

    @Override
    public List<ShowFaultInfo> read(FaultInfo faultInfo) {
        List<ShowFaultInfo> result = new ArrayList<>();
        // split drops trailing empty pieces, so "A,," yields one code, while an empty code string
        // yields one entry with an empty code. A null code or explain throws here, outside the
        // try.
        String[] codes = faultInfo.getCode().split(",");
        String[] explains = faultInfo.getExplain().split(",");
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];
            String explain;
            // A missing explanation at this index raises an out-of-bounds exception, which is
            // turned into the fallback text instead of aborting the loop.
            try {
                explain = explains[i];
            } catch (Exception e) {
                explain = "未知故障";
            }
            result.add(new ShowFaultInfo(faultInfo.getStandard(), code, explain));
        }
        return result;
    }

    /**
     * Both single-argument overloads delegate with an empty info name, so subclasses only need to
     * override the two-argument forms.
     */
    public List<ParamInfo> analyticEngineInfoParameter(String content) {
        return analyticEngineInfoParameter(content , "");
    }

    public List<ParamInfo> analyticEngineInfoParameter(Map<Integer,String> parameter){
        return this.analyticEngineInfoParameter(parameter , "");
    }

    /**
     * Returns null in this class, so callers get null rather than an empty list unless a subclass
     * overrides it.
     */
    public List<ParamInfo> analyticEngineInfoParameter(String content , String infoName) {
        return null;
    }

    public List<ParamInfo> analyticEngineInfoParameter(Map<Integer,String> parameters, String infoName){
        return null;
    }

    /**
     * Freeze-frame decoding is not provided here; both overloads return null.
     */
    public List<ParamInfo> analyticFreezeFrameParameter(List<String> parameter){
        return null;
    }

    public List<ParamInfo> analyticFreezeFrameParameter(Map<Integer,String> parameter){
        return null;
    }

    /**
     * Reports freeze frames as unsupported with code -1. A null callback is tolerated and simply
     * gets no report.
     */
    public void readFreezeFrameResponse(String content, BleLifanLongResponse bleLifanLongResponse) {
        if(bleLifanLongResponse != null){
            bleLifanLongResponse.onError(-1 , "当前不支持冻结帧");
        }
    }

    /**
     * A fresh empty list unless overridden, so callers iterate nothing rather than meet null.
     */
    public List<PartsCodeInfo> getReadPartsCodeList(){
        return new ArrayList<>();
    }

    /**
     * Must stay in step with the cases in parser, since an action missing here is never delivered
     * to it. Every action handled by parser appears in this list, plus the notice action, which
     * parser has no case for.
     */
    @Override
    public String[] getListenActionList() {
        return new String[]{
                "com.obteno.lifan.odbtool.filter.service.bluetooth",
                "com.obteno.lifan.odbtool.filter.activity.changestandard",
                "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notice",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.startcommunicationbtn" ,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.waitcommunicationbtn" ,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readcurrentfault" ,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhistoryfault" ,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readengineinfo" ,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readsoftversion" ,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhardversion",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.cleanhistoryfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readfreezeframe",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readdowntime",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readinput",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.checkparts",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.setparts",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.outparts",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.partscode",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.systemname",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.ECUpoweroff",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.CeShi"

        };
    }

    /**
     * handleResult saves engine parameters under the getName of the standard returned by
     * StandardUtils.getEcuStandard(), so subclasses that keep this value share one storage key.
     */
    @Override
    public String getName() {
        return "BaseStandard";
    }

    @Override
    public boolean isKeepHeart() {
        return true;
    }

    //--------------------------------------------Abstract---------------------------------------
    @Override
    public abstract void notify(String content, BleLifanLongResponse bleLifanLongResponse);

    /**
     * Abstract: each subclass supplies its own handshake strings and replies.
     */
    @Override
    public abstract String startCommunicationNotify();

    @Override
    public abstract String waitCommunicationNotify();

    @Override
    public abstract String startCommunicationCommand();

    /**
     * Each subclass supplies the header row it uses for exported engine data.
     */
    public abstract String getCsvHeader();

    /**
     * Default period handed to countdown users; subclasses override it to change the period.
     */
    public long getCountDownInterval() {
        return 1000l;
    }

    /**
     * parser hands this string to onHeart whenever the wait-communication action arrives, so it
     * serves as the heartbeat command.
     */
    @Override
    public abstract String waitCommunicationCommand();

    public abstract void startCommunicationResponse(String content, BleLifanResponse bleLifanResponse);

    public abstract void waitCommunicationResponse(String content, BleLifanResponse bleLifanResponse);

    /**
     * parser passes this string to onCommand with success status for the read-current-fault
     * action; the matching response method decodes the reply.
     */
    public abstract String readCurrentFaultCommand();

    public abstract void readCurrentFaultResponse(String content, BleLifanLongResponse bleLifanLongResponse);

    protected abstract void readNoCurrentFaultResponse(String content, BleLifanLongResponse bleLifanLongResponse);     /*当前没有故障时调用*/

    /**
     * Empty by default; unlike its current-fault counterpart it is not abstract, so subclasses may
     * leave it alone.
     */
    protected void readNoHistoryFaultResponse(String content, BleLifanLongResponse bleLifanLongResponse) {           /*历史故障无故障先不处理*/

    }

    /**
     * Used by parser for the read-history-fault action, in the same way as the current-fault
     * command.
     */
    public abstract String readHistoryFaultCommand();

    public abstract void readHistoryFaultResponse(String content, BleLifanLongResponse bleLifanLongResponse);

    /**
     * Used by parser for the read-engine-info action; the decoded parameter list is expected in
     * handleResult under the engine-info notify action.
     */
    public abstract String readEngineInfoCommand();

    public abstract void readEngineInfoResponse(String content, BleLifanLongResponse bleLifanLongResponse);

    /**
     * Each subclass defines how received content is divided into separate commands.
     */
    @Override
    public abstract List<String> splitCommand(String content);

    /**
     * Used by parser for the clean-history-fault action; its reply goes to the single-response
     * callback type rather than the long one.
     */
    public abstract String cleanHistoryFaultCommand();

    public abstract void cleanHistoryFaultResponse(String content, BleLifanResponse bleLifanResponse);

    @Override
    public String stopCommunicationNotify(){
        return "";
    }

    @Override
    public String stopCommunicationCommand() {
        return "";
    }

    /**
     * The optional command builders from here down return null unless overridden, and parser
     * forwards that null to onCommand unchanged.
     */
    public String readSoftVersionCommand(){
        return null;
    };
    /**
     * The optional response handlers are empty, so the given callback is never called and a caller
     * waiting on it gets no reply unless a subclass overrides them.
     */
    public void readSoftVersionResponse(String content, BleLifanLongResponse bleLifanLongResponse) {
        return;
    };

    public String readHardVersionCommand(){
        return null;
    };
    public void readHardVersionResponse(String content, BleLifanLongResponse bleLifanLongResponse) {
        return;
    };

    public String readFreezeFrameCommand(){
        return null;
    };
    /**
     * Empty unless overridden; the callback is never called.
     */
    public void readNoFaultResponse(String content, BleLifanLongResponse bleLifanLongResponse) {
        return;
    };

    public String readDownTimeCommand(){
        return null;
    }                                                   /*读取ECU下线时间命令*/

    public void readDownTimeResponse(String content, BleLifanLongResponse bleLifanLongResponse){
        return;
    }                                 /*读取ECU下线时间命令的回调*/

    public void readOutCheckResponse(String content, BleLifanLongResponse bleLifanLongResponse){
        return;
    };      /*退出零件检测回调*/

    public void readPartsCheckResponse(String content, BleLifanLongResponse bleLifanLongResponse){
        return;
    };     /*零件检测回调*/

    public void readSetPartsCheckResponse(String content, BleLifanLongResponse bleLifanLongResponse){
        return;
    };     /*设置零件回调*/

    /**
     * Null here; parser forwards it for the parts-code action.
     */
    public String readPartsCode(){
        return null;
    };                                /*读取零件代码命令*/

    public void readPartsCodeResponse(String content, BleLifanLongResponse bleLifanLongResponse){
        return;
    };          /*读取零件代码命令回调*/

    public String readSystemName(){
        return null;
    };                               /*读取系统名称*/

    public void readSystemNameResponse(String content, BleLifanLongResponse bleLifanLongResponse){
        return;
    };      /*读取系统名称回调*/

    @Override
    public String sendErrorCommand(){
        return null;
    };

    /**
     * parser forwards this value for the power-off action, which is null unless a subclass
     * overrides it.
     */
    public String readECUPowerOff(){
        return null;
    };                                  /*读取ECU主动断电命令*/

    public void readECUPowerOffResponse(String content, BleLifanLongResponse bleLifanLongResponse){
        return;
    };       /*读取ECU主动断电命令回调*/

}
