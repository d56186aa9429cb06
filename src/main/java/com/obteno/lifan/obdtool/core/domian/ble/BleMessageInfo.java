/*
 * Carries a BLE frame as three byte arrays: header, payload and footer. Lombok accessors store and
 * return the array references as given, without copying them.
 */
package com.obteno.lifan.obdtool.core.domian.ble;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <b>note：</b> 信息<br/>
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BleMessageInfo implements Serializable {

    private static final long serialVersionUID = 4297803448522130526L;

    private byte[] frameHeader;

    private byte[] breath_array;

    private byte[] frameFooter;
}
