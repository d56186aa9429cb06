/*
 * Holds one snapshot of ABS module status: front and rear wheel speeds, a voltage, and six on/off
 * flags for relay, pump and valves. Lombok generates accessors and both constructors; the
 * no-argument constructor keeps the zero and false defaults.
 */
package com.obteno.lifan.obdtool.core.domian.abs;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <b>note：</b> ABS模块状态信息1<br/>
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AbsSystemStatus1Info implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -4477404036801011568L;

    /**
     * 前轮转速
     */
    private Integer frontWheelSpeed=0;

    /**
     * 后轮转速
     */
    private Integer rearWheelSpeed=0;

    /**
     * 电压值
     */
    private Double voltage=0.00;

    /**
     * 继电器阀
     */
    private boolean valveRelay=false;

    /**
     * 电机泵
     */
    private boolean pumpMotor=false;

    /**
     * 后轮柱塞阀
     */
    private boolean rearInletValve=false;

    /**
     * 后轮释放阀
     */
    private boolean rearOutletValve=false;

    /**
     * 前轮柱塞阀
     */
    private boolean frontInletValve=false;

    /**
     * 前轮释放阀
     */
    private boolean frontOutletValve=false;
}
