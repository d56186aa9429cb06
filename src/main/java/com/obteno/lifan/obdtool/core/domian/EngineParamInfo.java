/*
 * One engine parameter as key, value, description and unit strings, each empty by default.
 */
package com.obteno.lifan.obdtool.core.domian;

import lombok.Data;

/**
 * 发动机参数记录
 **/
@Data
public class EngineParamInfo {
    private String key = "";
    private String value = "";
    private String desc = "";
    private String unit = "";
}
