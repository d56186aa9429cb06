/*
 * Declares an enum with no constants, so values() returns an empty array.
 */
package com.obteno.lifan.obdtool.core.enums.ecu;

public enum PartsActionEnums {
    ;
}
