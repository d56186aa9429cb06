/*
 * Three protocol kinds; ordinal() gives ECU 0, ABS 1 and METER 2.
 */
package com.obteno.lifan.obdtool.core.standard.enums;

/**
 * 协议类型
 */
public enum ProtocolType {
    ECU, ABS, METER
}
