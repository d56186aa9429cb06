package com.obteno.lifan.obdtool.core.standard.response;

/**
 * 数据值解析对象
 */
public interface LifanParserListen {

    /**
     * 心跳上报
     */
    void onHeart(String command);

    /**
     * 通信标识
     */
    void onStartCommunication();

    /**
     * 错误指令
     */
    void onError(int errorCode, String message);

    /**
     * 解码成功
     *
     * @param code
     */
    void onCommand(int code, String data);

    /**
     * 表端连接
     */
    void onConnect();

}
