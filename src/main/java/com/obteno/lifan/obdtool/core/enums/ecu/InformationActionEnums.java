/*
 * Defines three information actions, each with an index, a string key, a title string resource and
 * an icon mipmap resource. The same keys and resources also appear in EngineActionEnums, but there
 * they carry indexes 4 to 6 instead of 1 to 3. Callers look up a title by index, a constant by
 * key, or build ActionInfo objects for all three.
 */
package com.obteno.lifan.obdtool.core.enums.ecu;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public enum InformationActionEnums {

    Hardware(1, "hardware", R.string.information_hardware, R.mipmap.information_hardware),
    Software(2, "software", R.string.information_software, R.mipmap.information_software),
    Downtime(3, "downtime", R.string.information_downtime, R.mipmap.information_downtime);

    /**
     * Mutable through public setters, and because each constant is shared, any change is seen by
     * every caller.
     */
    private int index;
    private String action;
    private int name;
    private int icon;

    InformationActionEnums(int inIndex, String inAction, int inName, int icon) {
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
        return "InformationActionEnums{" +
                "index=" + index +
                ", action='" + action + '\'' +
                ", name=" + name +
                ", icon=" + icon +
                '}';
    }

    /**
     * A static overload beside the instance getName(). It returns the title resource of the first
     * constant with the given index, or 0 if none matches; for example getName(2) gives
     * R.string.information_software.
     */
    public static int getName(int inIndex) {
        for (InformationActionEnums actionEnums : InformationActionEnums.values()) {
            if (actionEnums.getIndex() == inIndex) {
                return actionEnums.getName();
            }
        }
        return 0;
    }

    /**
     * Uses an exact, case-sensitive comparison; an unknown or null key returns null.
     */
    public static InformationActionEnums getActionEnum(String action) {
        for (InformationActionEnums actionEnums : InformationActionEnums.values()) {
            if (actionEnums.getAction().equals(action)) {
                return actionEnums;
            }
        }

        return null;
    }

    /**
     * Returns a new list of three ActionInfo objects, in declaration order, each carrying the
     * title, key and icon resource IDs.
     */
    public static List<ActionInfo> getActionList() {
        List<ActionInfo> actionInfos = new ArrayList<>();
        for (InformationActionEnums otherActionEnums : InformationActionEnums.values()) {
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.setTitle(otherActionEnums.getName());
            actionInfo.setAction(otherActionEnums.getAction());
            actionInfo.setIcon(otherActionEnums.getIcon());
            actionInfos.add(actionInfo);
        }
        return actionInfos;
    }
}
