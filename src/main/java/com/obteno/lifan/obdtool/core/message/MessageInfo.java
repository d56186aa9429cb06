/*
 * Carries one broadcast message made of an action string, an integer state, a text message and any
 * payload. It is serializable so it can travel in an Intent extra and be recovered with read.
 * Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.obteno.lifan.obdtool.core.message;

import android.content.Intent;

import com.obteno.lifan.obdtool.core.constants.FilterConstants;

import java.io.Serializable;

import lombok.Data;

@Data
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = -7330342265289669824L;

    /**
     * The defaults of an empty action and state -1 remain only for the one-argument and
     * no-argument constructors.
     */
    private String action = "";
    private int state = -1;
    private String message = "";
    private Object content;

    public MessageInfo(String action, int state, String message, Object content) {
        this.action = action;
        this.state = state;
        this.message = message;
        this.content = content;
    }

    public MessageInfo(String action, int state, String message) {
        this.action = action;
        this.state = state;
        this.message = message;
    }

    public MessageInfo(String message) {
        this.message = message;
    }

    public MessageInfo() {
    }

    /**
     * Returns null when the Intent has no extra under FILTER_MESSAGE_PARAMETER_KEY. Any other
     * Serializable stored under that key makes the cast throw ClassCastException.
     */
    public static MessageInfo read(Intent intent) {
        return (MessageInfo) intent.getSerializableExtra(FilterConstants.FILTER_MESSAGE_PARAMETER_KEY);
    }
}
