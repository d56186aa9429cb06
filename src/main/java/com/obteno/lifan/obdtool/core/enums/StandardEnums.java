/*
 * Protocol standards, each with a numeric index, a lowercase value key and a display title. The
 * key is what picker items carry and what is compared with the stored standard. Lookups walk
 * values() and compare the key exactly, so case matters.
 */
package com.obteno.lifan.obdtool.core.enums;

import com.obteno.lifan.obdtool.core.domian.SelectListItem;
import com.obteno.lifan.obdtool.services.Machines;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议标准
 */
public enum StandardEnums {
    NationalIII(1, "nationaliii", "National III"),
    NationalIV(2, "nationaliv", "National IV"),
    EOBD(3, "eobd", "EOBD"),
    DELPHI(4, "delphi", "DELPHI"),
    UAES(5, "uaes", "UAES"),
    ABS(6, "abs", "ABS"),
    METER(7, "meter", "Meter");

    private final int index;
    private final String value;
    private final String title;

    StandardEnums(int index, String value, String title) {
        this.index = index;
        this.value = value;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public static String getTitle(String value) {
        for (StandardEnums item : values()) {
            if (item.value.equals(value)) {
                return item.title;
            }
        }
        // An unknown or null key gives an empty title, while getTitle("eobd") gives "EOBD".
        return "";
    }

    /** 未知协议时默认国三 */
    public static StandardEnums getStandardEnums(String value) {
        for (StandardEnums item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return NationalIII;
    }

    public static List<SelectListItem> getSelectListItem() {
        String selected = Machines.getStandard();
        List<SelectListItem> list = new ArrayList<>();
        for (StandardEnums item : values()) {
            // An item is marked selected only when its key equals the stored standard exactly; a
            // stored value that matches no key leaves every item unselected.
            list.add(new SelectListItem(item.value, item.title, item.value.equals(selected)));
        }
        return list;
    }
}
