/*
 * Holds maximum and minimum speeds for the front and rear wheels as primitive doubles, so they
 * start at zero and can never be null. Lombok generates the accessors and both constructors.
 */
package com.obteno.lifan.obdtool.core.domian.abs;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckWheelSpeedInfo implements Serializable {

    private static final long serialVersionUID = -3113767062018851556L;

    /**
     * 前轮最大速度
     */
    private double frontWheelMaxSpeed = 0;

    /**
     * 前轮最小速度
     */
    private double frontWheelMinSpeed = 0;

    /**
     * 后轮最大速度
     */
    private double rearWheelMaxSpeed = 0;

    /**
     * 后轮最小速度
     */
    private double rearWheelMinSpeed = 0;

}
