/*
 * Listener result codes; the only constant, SUCCESS, carries status 0 as a boxed Integer.
 */
package com.obteno.lifan.obdtool.core.enums;

/**
 * 监听状态
 */
public enum ListenStatus {
    SUCCESS(0);

    private final Integer status;

    ListenStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
