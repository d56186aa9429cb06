/*
 * Represents one choice in a picker list, pairing a value with its display text and a selected
 * flag.
 */
package com.obteno.lifan.obdtool.core.domian;

import com.contrarywind.interfaces.IPickerViewData;

import lombok.Data;

/**
 * 选择列表的选择项目对象
 **/
@Data
public class SelectListItem implements IPickerViewData {
    public String value = "";
    public String text = "";
    public boolean selected = false;


    public SelectListItem(String value, String text, boolean selected) {
        this.value = value;
        this.text = text;
        this.selected = selected;
    }

    public SelectListItem() {}

    /**
     * The selected flag stays false.
     */
    public SelectListItem(String value, String text) {
        this.value = value;
        this.text = text;
    }

    /**
     * The picker calls this to label each row, so users see the text field, never the value.
     */
    @Override
    public String getPickerViewText() {
        return this.text;
    }


}
