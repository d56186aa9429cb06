package com.obteno.lifan.obdtool.core.standard.response;

/**
 * 蓝牙通信回调
 */
public interface BleLifanResponse {

    /**
     * 发生错误
     *
     * @param code
     * @param message
     */
    void onError(int code, String message);

    /**
     * 成功
     *
     * @param code
     * @param value
     */
    void onSuccess(String code, Object value);

    /**
     * 开始通信
     */
    void onStartCommunication();


}
