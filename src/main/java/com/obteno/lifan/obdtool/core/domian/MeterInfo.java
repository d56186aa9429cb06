/*
 * Holds one snapshot of live dashboard readings: gauge values, indicator lamp states and a clock
 * time. Lombok's @Data generates the getters, setters, equals, hashCode and toString. Instances
 * are Serializable, so they can be passed around as a single object.
 */
package com.obteno.lifan.obdtool.core.domian;

import java.io.Serializable;

import lombok.Data;

/**
 * 数据流实时数据。所有仪表实时数据
 **/
@Data
public class MeterInfo implements Serializable {
    /**
     * A fixed version number lets serialized snapshots be read back after compatible changes to
     * the class; changing it makes data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 8412240179271990110L;
    /**
     * Every field starts at zero, so a reading that is never set reads 0 instead of null; the
     * constructors overwrite these defaults, including with null if null is passed.
     */
    private Integer engineSpeed = 0; // 转速
    private Double travelSpeed = 0d; // 车速
    private Double oilLevel = 0d; // 油量
    private Integer gear = 0; // 档位
    private Integer totalMileage = 0; //累计里程
    private Integer tripMileage = 0; // 行程里程

    /**
     * Lamp states are Integer values rather than booleans, and they default to 0.
     */
    private Integer isLight = 0; // 是否亮灯
    private Integer dippedHeadLight = 0; // 近光灯
    private Integer highBeamLight = 0; // 远光灯
    private Integer leftLight = 0; // 左方向灯
    private Integer rightLight = 0; // 右方向灯
    private Integer waterLight = 0; // 水温灯
    private Integer engineLight = 0; // 故障灯

    /**
     * The clock fields are set only by the full constructor or by the generated setters.
     */
    private Integer hour = 0;
    private Integer minute = 0;
    private Integer second = 0;

    public MeterInfo(Integer engineSpeed, Double travelSpeed, Double oilLevel, Integer gear, Integer totalMileage, Integer tripMileage, Integer isLight, Integer dippedHeadLight, Integer highBeamLight, Integer leftLight, Integer rightLight, Integer waterLight, Integer engineLight, Integer hour, Integer minute, Integer second) {
        this.engineSpeed = engineSpeed;
        this.travelSpeed = travelSpeed;
        this.oilLevel = oilLevel;
        this.gear = gear;
        this.totalMileage = totalMileage;
        this.tripMileage = tripMileage;
        this.isLight = isLight;
        this.dippedHeadLight = dippedHeadLight;
        this.highBeamLight = highBeamLight;
        this.leftLight = leftLight;
        this.rightLight = rightLight;
        this.waterLight = waterLight;
        this.engineLight = engineLight;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public MeterInfo() {}

    /**
     * Fills only the six gauge values; the lamp and clock fields keep their zero defaults.
     */
    public MeterInfo(Integer engineSpeed, Double travelSpeed, Double oilLevel, Integer gear, Integer totalMileage, Integer tripMileage) {
        this.engineSpeed = engineSpeed;
        this.travelSpeed = travelSpeed;
        this.oilLevel = oilLevel;
        this.gear = gear;
        this.totalMileage = totalMileage;
        this.tripMileage = tripMileage;
    }


}
