/*
 * Checked exception that carries only a message; callers must catch it or declare it.
 */
package com.obteno.lifan.obdtool.core.exption;

/**
 * 协议异常
 */
public class ProtocolFailException extends Exception {
    public ProtocolFailException(String message) {
        super(message);
    }
}
