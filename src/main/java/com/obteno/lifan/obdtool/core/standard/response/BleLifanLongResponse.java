package com.obteno.lifan.obdtool.core.standard.response;

/**
 * 长连接蓝牙返回信息
 */
public interface BleLifanLongResponse extends BleLifanResponse {

    /**
     * 接收到读取数据
     *
     * @param data
     */
    void onNextRead(String data);

    /**
     * 接收到通知数据
     *
     * @param data
     */
    void onNextNotify(String data);

    /**
     * 初始化完毕
     */
    void onInitCommand();

}
