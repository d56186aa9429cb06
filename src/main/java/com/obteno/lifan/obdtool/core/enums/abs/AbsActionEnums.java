/*
 * Defines four menu actions, each tying a numeric index and a lower-case string key to an Android
 * string resource for its title and a mipmap resource for its icon. Callers find a title by index
 * through getName, find a constant by key through getActionEnum, or turn every constant into an
 * ActionInfo through getActionList to fill a menu.
 */
package com.obteno.lifan.obdtool.core.enums.abs;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public enum AbsActionEnums {

    Software(1, "software", R.string.information_software, R.mipmap.information_software),
    Current(2, "current", R.string.engine_current, R.mipmap.engine_current),
    History(3, "history", R.string.engine_history, R.mipmap.engine_history),
    Clean(4, "clean", R.string.engine_clean, R.mipmap.engine_history);

    private int index;
    private String action;
    private int name;
    private int icon;

            /**
             * Fields are set once here, but the public setters below can still change them, and
             * because each constant is a single shared instance, any change is seen by every
             * caller for the rest of the process.
             */
            AbsActionEnums(int inIndex, String inAction, int inName, int icon) {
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
     * Scans the constants in declaration order and returns the title resource ID of the first
     * whose index matches, or 0 when none does; for example getName(5) returns 0 because the
     * indexes run from 1 to 4.
     */
    public static int getName(int inIndex) {
        for (AbsActionEnums actionEnums : AbsActionEnums.values()) {
            if (actionEnums.getIndex() == inIndex) {
                return actionEnums.name;
            }
        }
        return 0;
    }

    /**
     * The match is exact and case-sensitive. An unknown key returns null, and so does a null key,
     * because every constant holds a non-null action.
     */
    public static AbsActionEnums getActionEnum(String action) {
        for (AbsActionEnums actionEnums : AbsActionEnums.values()) {
            if (actionEnums.getAction().equals(action)) {
                return actionEnums;
            }
        }

        return null;
    }

    /**
     * Builds a new list on each call with one ActionInfo per constant, in declaration order,
     * copying the title, key and icon resource IDs.
     */
    public static List<ActionInfo> getActionList() {
        List<ActionInfo> actionInfos = new ArrayList<>();
        for (AbsActionEnums otherActionEnums : AbsActionEnums.values()) {
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.setTitle(otherActionEnums.getName());
            actionInfo.setAction(otherActionEnums.getAction());
            actionInfo.setIcon(otherActionEnums.getIcon());
            actionInfos.add(actionInfo);
        }
        return actionInfos;
    }
}
