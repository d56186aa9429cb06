/*
 * Lists the temperature units, Celsius and Fahrenheit, keyed by their symbol, with display names
 * read from string resources. getSelectListItem builds one entry per constant in order and flags
 * the one whose symbol equals the selection. By default the selection is the local machine's
 * temperature unit. The lookups turn a symbol back into its name or constant.
 */
package com.obteno.lifan.obdtool.core.enums;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.SelectListItem;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.services.Machines;

import java.util.ArrayList;
import java.util.List;

/**
 * 温度
 */
public enum TemperatureEnums {
    /**
     * The display names are fetched through CWMUtils.getString once, when the enum class is first
     * initialised. They stay as fetched unless setName replaces them.
     */
    CENTIGRADE("℃", CWMUtils.getString(R.string.centigrade)),
    Fahrenheit("℉", CWMUtils.getString(R.string.degree_fahrenheit));

    /**
     * 摄氏度
     */
    String value = "℃";
    String name = CWMUtils.getString(R.string.centigrade);

    TemperatureEnums(String value, String name) {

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
     * Matching is on the exact symbol character, so "C" or null return an empty string.
     */
    public String getName(String value) {
        for (TemperatureEnums item : TemperatureEnums.values()
        ) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * Any unmatched symbol, such as "K", falls back to CENTIGRADE.
     */
    public TemperatureEnums getTemperatureEnums(String value) {
        for (TemperatureEnums item : TemperatureEnums.values()
        ) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return CENTIGRADE;
    }

    public static List<SelectListItem> getSelectListItem() {
        return getSelectListItem(Machines.getLocalMachine().getTemperatureUnit());
    }

    public static List<SelectListItem> getSelectListItem(String selectedValue) {
        List<SelectListItem> list = new ArrayList<>();
        ;
        for (TemperatureEnums item : TemperatureEnums.values()
        ) {
            SelectListItem selectListItem = new SelectListItem();
            selectListItem.setText(item.getName());
            selectListItem.setValue(item.getValue());

            if (item.getValue().equals(selectedValue)) {
                selectListItem.setSelected(true);
            }

            list.add(selectListItem);
        }

        return list;
    }
}
