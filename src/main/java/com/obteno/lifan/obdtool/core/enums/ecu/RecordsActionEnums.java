/*
 * Defines three record actions, each with an index, a string key, a title string resource and an
 * icon mipmap resource. getName maps an index to its title resource, getActionEnum maps a key to
 * its constant, and getActionList turns all three into ActionInfo objects for a menu.
 */
package com.obteno.lifan.obdtool.core.enums.ecu;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public enum RecordsActionEnums {

    Failure(1, "failure", R.string.records_failure, R.mipmap.records_failure),
    Curve(2, "curve", R.string.records_curve, R.mipmap.records_curve),
    Export(3, "export", R.string.records_export, R.mipmap.records_export);

    /**
     * These fields can be changed through the public setters, and because each constant is a
     * single shared instance, such a change affects every caller.
     */
    private int index;
    private String action;
    private int name;
    private int icon;

    RecordsActionEnums(int inIndex, String inAction, int inName, int icon) {
        index = inIndex;
        action = inAction;
        name = inName;
        this.icon = icon;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "RecordsActionEnums{" +
                "index=" + index +
                ", action='" + action + '\'' +
                ", name=" + name +
                ", icon=" + icon +
                '}';
    }

    /**
     * Scans in declaration order and returns the title resource of the first matching index, or 0
     * if none matches; for example getName(3) gives R.string.records_export and getName(0) gives
     * 0.
     */
    public static int getName(int inIndex) {
        for (RecordsActionEnums actionEnums : RecordsActionEnums.values()) {
            if (actionEnums.getIndex() == inIndex) {
                return actionEnums.getName();
            }
        }
        return 0;
    }

    /**
     * Uses case-sensitive equals on the stored key; an unknown or null key returns null.
     */
    public static RecordsActionEnums getActionEnum(String action) {
        for (RecordsActionEnums actionEnums : RecordsActionEnums.values()) {
            if (actionEnums.getAction().equals(action)) {
                return actionEnums;
            }
        }

        return null;
    }

    /**
     * Builds a new list on each call with one ActionInfo per constant, in declaration order,
     * copying the title, key and icon.
     */
    public static List<ActionInfo> getActionList() {
        List<ActionInfo> actionInfos = new ArrayList<>();
        for (RecordsActionEnums otherActionenums : RecordsActionEnums.values()) {
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.setTitle(otherActionenums.getName());
            actionInfo.setAction(otherActionenums.getAction());
            actionInfo.setIcon(otherActionenums.getIcon());
            actionInfos.add(actionInfo);
        }
        return actionInfos;
    }
}
