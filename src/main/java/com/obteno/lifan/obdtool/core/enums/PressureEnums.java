/*
 * Lists the pressure units a user can choose, kPa, PSI and inHg, each shown with the same text as
 * its code. getSelectListItem builds one entry per constant in that order and flags the one
 * matching the selection, by default the local machine's pressure unit. The lookup methods map a
 * code back to its text or constant, and the setters alter the shared constants for all callers.
 */
package com.obteno.lifan.obdtool.core.enums;

import com.obteno.lifan.obdtool.core.domian.SelectListItem;
import com.obteno.lifan.obdtool.services.Machines;

import java.util.ArrayList;
import java.util.List;

/**
 * PressureEnums
 */
public enum PressureEnums {
    KPA("kPa", "kPa"),
    PSI("PSI", "PSI"),
    INHG("inHg", "inHg");

    /**
     * 摄氏度
     */
    String value = "℃";
    String name = "摄氏度";

    PressureEnums(String value, String name) {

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
     * Matching is exact and case-sensitive, so "kpa" or null returns an empty string.
     */
    public String getName(String value) {
        for (PressureEnums item : PressureEnums.values()
        ) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * Falls back to KPA, so an unknown code such as "bar" resolves to kPa.
     */
    public PressureEnums getPressureEnums(String value) {
        for (PressureEnums item : PressureEnums.values()
        ) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return KPA;
    }

    public static List<SelectListItem> getSelectListItem() {
        return getSelectListItem(Machines.getLocalMachine().getPressureUnit());
    }

    public static List<SelectListItem> getSelectListItem(String selectedValue) {
        List<SelectListItem> list = new ArrayList<>();
        ;
        for (PressureEnums item : PressureEnums.values()
        ) {
            SelectListItem selectListItem = new SelectListItem();
            selectListItem.setText(item.getName());
            selectListItem.setValue(item.getValue());

            // Without a match, no entry is marked selected.
            if (item.getValue().equals(selectedValue)) {
                selectListItem.setSelected(true);
            }

            list.add(selectListItem);
        }

        return list;
    }
}
