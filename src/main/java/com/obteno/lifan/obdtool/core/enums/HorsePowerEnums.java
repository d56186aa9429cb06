/*
 * Lists the power units a user can choose, each pairing a stored code with its display text.
 * getSelectListItem turns every constant into a SelectListItem in declaration order and flags the
 * one whose code matches the chosen unit. By default that unit is the local machine's horsepower
 * setting. The lookup methods map a code back to its text or constant. Constants are process-wide
 * singletons, so the setters change the value every caller sees.
 */
package com.obteno.lifan.obdtool.core.enums;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.SelectListItem;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.services.Machines;

import java.util.ArrayList;
import java.util.List;

/**
 * 功率
 */
public enum HorsePowerEnums {
    PS("PS", "PS"),
    HP("hp", "hp");

    ;
    /**
     * 摄氏度
     */
    String value = "℃";
    String name = CWMUtils.getString(R.string.centigrade);

    HorsePowerEnums(String value, String name) {

        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Matching is on the exact code, case included, so "HP" finds nothing and yields an empty
     * string; a null argument also falls through.
     */
    public String getName(String value) {
        for (HorsePowerEnums item : HorsePowerEnums.values()
        ) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * Unknown or null codes fall back to PS, so "kW" gives PS.
     */
    public HorsePowerEnums getHorsePowerEnums(String value) {
        for (HorsePowerEnums item : HorsePowerEnums.values()
        ) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return PS;
    }

    public static List<SelectListItem> getSelectListItem() {
        return getSelectListItem(Machines.getLocalMachine().getHorsepowerUnit());
    }

    public static List<SelectListItem> getSelectListItem(String selectedValue) {
        List<SelectListItem> list = new ArrayList<>();
        ;
        for (HorsePowerEnums item : HorsePowerEnums.values()
        ) {
            SelectListItem selectListItem = new SelectListItem();
            selectListItem.setText(item.getName());
            selectListItem.setValue(item.getValue());

            // When no code matches, for example with a null selection, no item in the list gets
            // setSelected(true).
            if (item.getValue().equals(selectedValue)) {
                selectListItem.setSelected(true);
            }

            list.add(selectListItem);
        }

        return list;
    }
}
