/*
 * Carries one fault entry for display: a standard number, a fault code and its explanation, with
 * accessors generated by Lombok.
 */
package com.obteno.lifan.obdtool.core.domian;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShowFaultInfo implements Serializable {
    private static final long serialVersionUID = 7044551479308746701L;
    /**
     * These fields have no defaults, so code and explain are null until they are set.
     */
    private int standard;
    private String code;
    private String explain;

    public ShowFaultInfo(int standard, String code, String explain) {
        this.standard = standard;
        this.code = code;
        this.explain = explain;
    }

    public ShowFaultInfo() {
    }
}
