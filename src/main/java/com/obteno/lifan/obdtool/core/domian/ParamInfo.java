/*
 * Holds one matched parameter as key, value, description and unit strings, with Lombok generating
 * the accessors, equals, hashCode and toString. The fields default to empty strings, so any field
 * a constructor leaves out stays empty rather than null.
 */
package com.obteno.lifan.obdtool.core.domian;

import java.io.Serializable;

import lombok.Data;

/**
 * 匹配后的参数值，包含值和描述。
 **/
@Data
public class ParamInfo implements Serializable {
    private static final long serialVersionUID = -3127858084903087979L;
    private String key = "";
    private String value = "";
    private String desc = "";
    private String unit = "";

    public ParamInfo(String key, String value, String desc, String unit) {
        this.key = key;
        this.value = value;
        this.desc = desc;
        this.unit = unit;
    }

    public ParamInfo(){}

    /**
     * Copies all four strings from the EngineParamInfo through its getters; a null argument throws
     * NullPointerException.
     */
    public ParamInfo(EngineParamInfo engineParamInfo) {
        this.key = engineParamInfo.getKey();
        this.value = engineParamInfo.getValue();
        this.desc = engineParamInfo.getDesc();
        this.unit = engineParamInfo.getUnit();
    }

    /**
     * The desc and unit fields stay as empty strings.
     */
    public ParamInfo(String key, String value){
        this.key = key;
        this.value = value;
    }

    public ParamInfo(String key, String value, String desc) {
        this.key = key;
        this.value = value;
        this.desc = desc;
    }
}
