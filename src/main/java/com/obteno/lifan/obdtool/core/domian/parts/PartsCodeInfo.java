/*
 * Holds the settings of one parts check item. Lombok's @Data supplies accessors, equals, hashCode
 * and toString, and @Builder supplies a builder that sets fields by name.
 */
package com.obteno.lifan.obdtool.core.domian.parts;

import lombok.Builder;
import lombok.Data;

/**
 * 零部件检测项
 **/
@Data
@Builder
public class PartsCodeInfo {
    /** 0:开关 1:设置值 */
    private int type;
    private String command;
    private String outCommand;
    private int name;
    private int start;
    private int length;
    private String openCommand;
    private String closeCommand;
    private double coefficient;
    private String unit;
    private String setCommand;
    private int min;
    private int max;
}
