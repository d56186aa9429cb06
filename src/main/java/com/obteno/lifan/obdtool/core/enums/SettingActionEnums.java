/*
 * Defines the settings entries as a flat, ordered list in which category headers (type 1, empty
 * action) come before the items under them (type 0, with an action key). A child's index is its
 * category index followed by one digit, as with Connect at 2 and Bluetooth at 21. getActionList
 * turns the constants into ActionInfo rows in that order. getActionEnum resolves a row's action
 * key back to its constant.
 */
package com.obteno.lifan.obdtool.core.enums;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.google.common.collect.Lists;

import java.util.List;

public enum SettingActionEnums {
    Language(1, 1, "", R.string.setting_language),
    SelectLanguage(11, 0, "language", R.string.setting_selectlanguage),
    Connect(2, 1, "", R.string.setting_connect),
    Bluetooth(21, 0, "bluetooth", R.string.setting_bluetooth),
    Standard(22, 0, "standard", R.string.setting_standard),
    Other(4, 1, "", R.string.setting_other),
    CLearData(41, 0, "cleardata", R.string.setting_cleardata);
    ;

    private int index;
    /**
     * 类型（0其他，1分类）
     */
    private int type;
    /**
     * Key that identifies an item; it is empty for category headers.
     */
    private String action;
    /**
     * 标题
     */
    private int name;

    SettingActionEnums(int index, int type, String action, int name) {
        this.index = index;
        this.type = type;
        this.action = action;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    /**
     * Returns the title string resource id for an index, or 0 when none matches; getName(41) gives
     * R.string.setting_cleardata.
     */
    public static int getName(int index) {
        for (SettingActionEnums item : SettingActionEnums.values()
        ) {
            if (item.getIndex() == index) {
                return item.name;
            }
        }
        return 0;
    }

    /**
     * Unknown or null keys give null. An empty key matches the first header, Language, because
     * headers carry "" as their action.
     */
    public static SettingActionEnums getActionEnum(String action) {
        for (SettingActionEnums item : SettingActionEnums.values()
        ) {
            if (item.getAction().equals(action)) {
                return item;
            }
        }
        return null;
    }

    public static List<ActionInfo> getActionList() {
        List<ActionInfo> list = Lists.newArrayList();
        for (SettingActionEnums item : SettingActionEnums.values()) {
            ActionInfo actionInfo = new ActionInfo();
            // The title is passed on as a string resource id, not as resolved text.
            actionInfo.setTitle(item.getName());
            actionInfo.setAction(item.getAction());
            actionInfo.setType(item.getType());
            list.add(actionInfo);
        }

        return list;
    }
}
