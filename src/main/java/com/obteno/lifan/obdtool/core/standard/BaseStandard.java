/*
 * Defines what each protocol standard supplies to the app: its type and name, the command strings
 * that start, stop and keep up communication, and the handling of data that comes back. Incoming
 * data can be split into commands, partly kept through setReservedStr and clearReserved, checked
 * for a recovery case and passed to notify. A standard also declares its home-screen actions, the
 * broadcast actions it listens for, how parser turns them into listener callbacks and how
 * handleResult publishes results.
 */
package com.obteno.lifan.obdtool.core.standard;

import android.content.Context;
import android.content.Intent;

import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.FaultInfo;
import com.obteno.lifan.obdtool.core.domian.ShowFaultInfo;
import com.obteno.lifan.obdtool.core.standard.enums.ProtocolType;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.obteno.lifan.obdtool.core.standard.response.LifanParserListen;

import java.io.Serializable;
import java.util.List;

public interface BaseStandard extends Serializable {
    /**
     * 获取协议类型
     */
    ProtocolType getProtocolType();

    /**
     * 获取当前标准的名字
     */
    String getName();

    /**
     * 开始通讯命令
     */
    String startCommunicationCommand();

    /**
     * 停止通讯命令
     */
    String stopCommunicationCommand();

    /**
     * 心跳命令
     */
    String waitCommunicationCommand();

    /**
     * 检查是否包含恢复指令
     */
    boolean checkErrorCommand(String command, BleLifanLongResponse bleLifanResponse);

    /**
     * 恢复指令
     */
    String sendErrorCommand();

    /**
     * 保留当前数据
     */
    void setReservedStr(String command);

    /**
     * 拆分命令
     */
    List<String> splitCommand(String command);

    /**
     * 清除保留数据
     */
    void clearReserved();

    /**
     * 是否保持心跳连接
     */
    boolean isKeepHeart();

    /**
     * 解析动作
     */
    void parser(String action, Intent intent, LifanParserListen lifanParserListen);

    /**
     * 收到命令后处理
     */
    void notify(String command, BleLifanLongResponse bleLifanResponse);

    /**
     * 获取主页动作列表
     */
    List<ActionInfo> getHomeActionList();

    /**
     * 点击动作项目
     */
    void toAction(ActionInfo actionInfo, Context context);

    /**
     * 监听动作列表
     */
    String[] getListenActionList();

    /**
     * 通知处理
     */
    void handleResult(String action, Object result);

    /**
     * 读取故障
     */
    List<ShowFaultInfo> read(FaultInfo faultInfo);

    /**
     * These are the notify counterparts of the three command getters. BaseMeterStandard leaves the
     * start and stop variants abstract and returns an empty string for the wait variant.
     */
    String startCommunicationNotify();

    String stopCommunicationNotify();

    String waitCommunicationNotify();
}
