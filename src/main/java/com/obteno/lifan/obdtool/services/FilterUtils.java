/*
 * Sends and receives in-process broadcasts through LocalBroadcastManager. Every send overload goes
 * through the private send, which sets the action on a MessageInfo (a new empty one if none is
 * given) and attaches it under FilterConstants.FILTER_MESSAGE_PARAMETER_KEY. Receivers registered
 * with registerReceiver for that action can then read the MessageInfo back.
 */
package com.obteno.lifan.obdtool.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.obteno.lifan.obdtool.core.constants.FilterConstants;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.core.message.MessageInfo;

/**
 * 广播: 每条广播都带一个MessageInfo
 */
public class FilterUtils {

    /**
     * Overloads without a context use the application context from CWMUtils.
     */
    public static void send(String action) {
        send(action, new MessageInfo());
    }

    public static void send(String action, MessageInfo messageInfo) {
        send(CWMUtils.getContext(), action, messageInfo);
    }

    public static void send(Context context, String action) {
        send(context, action, new MessageInfo());
    }

    public static void send(Context context, String action, String message) {
        send(context, action, new MessageInfo(message));
    }

    /**
     * 阻塞心跳: 1 阻塞, 0 恢复
     */
    public static void sendBlokHeart(Context context, int block) {
        // The block flag is passed as the fourth argument of MessageInfo's constructor, and a
        // receiver must register this exact action string, spelling included.
        send(context, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.block.heart", new MessageInfo("", 0, "", block));
    }

    public static void sendStartEngine(Context context) {
        send(context, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.start.engine");
    }

    public static void sendStoptEngine(Context context) {
        send(context, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.stop.engine");
    }

    private static void send(Context context, String action, MessageInfo messageInfo) {
        // This changes the caller's MessageInfo, so one object reused for two actions keeps the
        // last action set on it.
        messageInfo.setAction(action);
        Intent intent = new Intent(action);
        intent.putExtra(FilterConstants.FILTER_MESSAGE_PARAMETER_KEY, messageInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        // With no actions the filter matches no broadcast, so the receiver never fires.
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
