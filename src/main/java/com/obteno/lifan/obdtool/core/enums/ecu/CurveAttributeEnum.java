/*
 * Enumerates fourteen values that a curve can display, each pairing a 1-based index with the
 * string resource ID of its label. It turns them into SelectListItem lists for a picker, in which
 * at most one entry is marked selected.
 */
package com.obteno.lifan.obdtool.core.enums.ecu;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.SelectListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据流曲线图的属性
 */
public enum CurveAttributeEnum {

    One(1, R.string.speed), //转速
    Two(2, R.string.solar_term_door), //节气门
    Three(3, R.string.fuel_injection),//喷油
    Four(4, R.string.ignition_advance_angle),//点火提前角
    Five(5, R.string.voltage),//电压
    Six(6, R.string.oxygen),//氧分析仪
    Seven(7, R.string.intake_pressure),//进气压力
    Eight(8, R.string.air_temperature),//进气温度
    Nine(9, R.string.cylinder_temperature),//汽缸温度
    Ten(10, R.string.TEV_open_degree),//勺电磁阀开度
    Eleven(11, R.string.atmospheric_pressure),//大气压
    Twelve(12, R.string.adaptive1),//自适应1
    Thirteen(13, R.string.adaptive2),//自适应2
    Fourteen(14, R.string.adaptive3);//自适应3

    /**
     * These are boxed Integers, and getSelectListItem compares them with equals, so a null
     * argument matches no constant.
     */
    private Integer index;
    private Integer value;

    CurveAttributeEnum(int index, int value) {
        this.index = index;
        this.value = value;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CurveAttributeEnum{" +
                "index=" + index +
                ", value='" + value + '\'' +
                '}';
    }


    /**
     * 构造通用的SelectListItems
     *
     * @return
     */
    public static List<SelectListItem> getSelectListItem() {

        // Passes 0, which no constant uses as an index, so no item in the returned list is
        // selected.
        return getSelectListItem(0);
    }

    /**
     * 构造通用的SelectListItems
     *
     * @param index
     * @return
     */
    public static List<SelectListItem> getSelectListItem(Integer index) {
        // Builds new items in declaration order on each call. The text is the label's resource ID
        // written as a decimal string, not the label itself, and the value is the index as a
        // string; for example Five gives value "5", and getSelectListItem(5) marks only that item
        // selected.
        List<SelectListItem> list = new ArrayList<>();

        for (CurveAttributeEnum curveAttributeEnum : CurveAttributeEnum.values()) {
            SelectListItem selectListItem = new SelectListItem();
            selectListItem.setText(curveAttributeEnum.getValue() + "");
            selectListItem.setValue(curveAttributeEnum.getIndex() + "");
            if (curveAttributeEnum.getIndex().equals(index)) {
                selectListItem.setSelected(true);
            }
            list.add(selectListItem);

        }
        return list;
    }
}
