/*
 * Defines ten menu actions, each with a numeric index, a lower-case string key, a string resource
 * for the title and a mipmap resource for the icon. A lookup by index returns the title resource,
 * a lookup by key returns the constant, and getActionList turns all ten constants into ActionInfo
 * objects for display.
 */
package com.obteno.lifan.obdtool.core.enums.ecu;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public enum EngineActionEnums {

    /**
     * The indexes do not follow declaration order: Clean carries 7 but is declared third.
     * getActionList follows declaration order, so the list order is not the index order.
     */
    Current(1, "current", R.string.engine_current, R.mipmap.engine_current),
    History(2, "history", R.string.engine_history, R.mipmap.engine_history),
    Clean(7, "clean", R.string.engine_clean, R.mipmap.engine_history),
    Frozen(3, "frozen", R.string.engine_frozen, R.mipmap.engine_frozen),
    Hardware(4, "hardware", R.string.information_hardware, R.mipmap.information_hardware),
    Software(5, "software", R.string.information_software, R.mipmap.information_software),
    Downtime(6, "downtime", R.string.information_downtime, R.mipmap.information_downtime),
    SystemName(8, "systemname", R.string.systemname, R.mipmap.engine_current),
    PartsCode(9, "partscode", R.string.partscode, R.mipmap.engine_history),
    PowerOff(10, "poweroff", R.string.power_outage_reset, R.mipmap.engine_history);

    /**
     * All four fields can be changed through public setters. Each constant is one shared instance,
     * so a setter call changes it for every caller in the process.
     */
    private int index;
    private String action;
    private int name;
    private int icon;

    EngineActionEnums(int inIndex, String inAction, int inName, int icon) {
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
        return "EngineActionEnums{" +
                "index=" + index +
                ", action='" + action + '\'' +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                '}';
    }

    /**
     * A linear scan that returns the title resource ID of the first constant whose index matches,
     * or 0 if none does; for example getName(7) gives R.string.engine_clean and getName(11) gives
     * 0.
     */
    public static int getName(int inIndex) {
        for (EngineActionEnums actionEnums : EngineActionEnums.values()) {
            if (actionEnums.getIndex() == inIndex) {
                return actionEnums.name;
            }
        }
        return 0;
    }

    /**
     * Uses case-sensitive equals on the stored key. An unknown key or a null key returns null, so
     * callers must check the result before using it.
     */
    public static EngineActionEnums getActionEnum(String action) {
        for (EngineActionEnums actionEnums : EngineActionEnums.values()) {
            if (actionEnums.getAction().equals(action)) {
                return actionEnums;
            }
        }

        return null;
    }

    /**
     * Creates a new list on each call, with one ActionInfo per constant in declaration order,
     * copying the title, key and icon.
     */
    public static List<ActionInfo> getActionList() {
        List<ActionInfo> actionInfos = new ArrayList<>();
        for (EngineActionEnums otherActionEnums : EngineActionEnums.values()) {
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.setTitle(otherActionEnums.getName());
            actionInfo.setAction(otherActionEnums.getAction());
            actionInfo.setIcon(otherActionEnums.getIcon());
            actionInfos.add(actionInfo);
        }
        return actionInfos;
    }
}
