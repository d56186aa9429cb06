/*
 * Serializable fault record. Because a constructor is declared, Lombok's @Data adds no other, so
 * every instance needs a standard, code and explanation.
 */
package com.obteno.lifan.obdtool.core.domian;

import java.io.Serializable;

import lombok.Data;

/**
 * 故障信息,故障码和解释以逗号分隔
 **/
@Data
public class FaultInfo implements Serializable {
    private static final long serialVersionUID = -2217384567723620364L;
    private int standard;
    private String code;
    private String explain;

    public FaultInfo(int standard, String code, String explain) {
        this.standard = standard;
        this.code = code;
        this.explain = explain;
    }
}
