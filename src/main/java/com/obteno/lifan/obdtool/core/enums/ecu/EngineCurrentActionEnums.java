/*
 * Lists two groups of code entries. Each group starts with a constant of type 1 that has an empty
 * key, followed by type 0 entries with their own keys. The indexes encode the group: the group
 * constant is 1 or 2, and its members are that number times ten plus their position, giving 11 to
 * 16 and 21 to 25. getActionList flattens both groups, in declaration order, into ActionInfo
 * objects.
 */
package com.obteno.lifan.obdtool.core.enums.ecu;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public enum EngineCurrentActionEnums {

    CurrentCode(1, 1, "", R.string.current_code),
    CurrentOne(11, 0, "codeone", R.string.code_one),
    CurrentTwo(12, 0, "codetwo", R.string.code_two),
    CurrentThree(13, 0, "codethree", R.string.code_three),
    CurrentFour(14, 0, "codefour", R.string.code_four),
    CurrentFive(15, 0, "codefive", R.string.code_five),
    CurrentSix(16, 0, "codesix", R.string.code_six),
    UnresolvedCode(2, 1, "", R.string.unresolved_code),
    UnresolvedOne(21, 0, "uncodeone", R.string.uncode_one),
    UnresolvedTwo(22, 0, "uncodetwo", R.string.uncode_two),
    UnresolvedThree(23, 0, "uncodethree", R.string.uncode_three),
    UnresolvedFour(24, 0, "uncodeFour", R.string.uncode_four),
    UnresolvedFive(25, 0, "uncodefive", R.string.uncode_five);

    private int index;
    /**
     * Holds 1 for the two group constants and 0 for the entries that follow them; getActionList
     * copies it into the ActionInfo type.
     */
    private int type;
    private String action;
    private int name;

    EngineCurrentActionEnums(int inIndex, int inType, String inAction, int inName) {
        index = inIndex;
        type = inType;
        action = inAction;
        name = inName;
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

    @Override
    public String toString() {
        return "EngineCurrentActionEnums{" +
                "index=" + index +
                ", type=" + type +
                ", action='" + action + '\'' +
                ", name=" + name +
                '}';
    }

    /**
     * Returns the title resource ID of the first constant with the given index, or 0 if none has
     * it; for example getName(23) gives R.string.uncode_three, and getName(3) gives 0.
     */
    public static int getName(int inIndex) {
        for (EngineCurrentActionEnums actionEnums : EngineCurrentActionEnums.values()) {
            if (actionEnums.getIndex() == inIndex) {
                return actionEnums.name;
            }
        }
        return 0;
    }

    /**
     * Uses an exact, case-sensitive match. Both group constants share the empty key, so
     * getActionEnum("") always returns CurrentCode, the first one declared. UnresolvedFour is
     * matched only by "uncodeFour", with that capital F.
     */
    public static EngineCurrentActionEnums getActionEnum(String action) {
        for (EngineCurrentActionEnums actionEnums : EngineCurrentActionEnums.values()) {
            if (actionEnums.getAction().equals(action)) {
                return actionEnums;
            }
        }

        return null;
    }

    /**
     * Unlike the other action lists, this one puts the index into the icon slot rather than a
     * drawable, and the subtitle repeats the key, which is empty for the two group constants.
     */
    public static List<ActionInfo> getActionList() {
        List<ActionInfo> actionInfos = new ArrayList<>();
        for (EngineCurrentActionEnums otherActionEnums : EngineCurrentActionEnums.values()) {
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.setTitle(otherActionEnums.getName());
            actionInfo.setAction(otherActionEnums.getAction());
            actionInfo.setType(otherActionEnums.getType());
            actionInfo.setIcon(otherActionEnums.getIndex());
            actionInfo.setSubTitle(otherActionEnums.getAction());
            actionInfos.add(actionInfo);

        }
        return actionInfos;
    }
}
