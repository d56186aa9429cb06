/*
 * Keeps a single MachineInfo in shared preferences as JSON text under the key machinejson:
 * saveMachine serializes and writes it, and getLocalMachine reads and parses it back. Both methods
 * log any exception instead of letting it out, so callers see null or false on failure.
 */
package com.obteno.lifan.obdtool.data;

import com.alibaba.fastjson.JSON;
import com.obteno.lifan.obdtool.core.domian.MachineInfo;
import com.obteno.lifan.obdtool.core.helper.SharedPreferenceHelper;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class Machines {

    private static final String TAG = "Machines";

    /***
     *
     * 获取本机的基本信息
     * @return
     */
    public static MachineInfo getLocalMachine() throws IOException {
        // Stays null when the read or the parse fails, and that null is what the caller receives.
        MachineInfo machineInfo = null;
        try {
            SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance();
            String jsonStr = sp.readSharedPreference("machinejson", "");
            machineInfo = JSON.parseObject(jsonStr, MachineInfo.class);
        } catch (Exception e) {
            Logger.e("获取本机的基本信息: ", e);
        }
        return machineInfo;
    }

    /**
     * 保存机器信息
     *
     * @param machineInfo
     */
    public static boolean saveMachine(MachineInfo machineInfo) throws IOException {
        boolean res = false;
        try {
            SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance();
            sp.writeSharedPreference("machinejson", JSON.toJSONString(machineInfo));
            // Set only after the write call returns without throwing.
            res = true;
        } catch (Exception e) {
            Logger.e("saveMachine: ", e);
        }
        return res;
    }
}
