/*
 * Maps eleven data keys, such as "speed" or "voltage", to string resources for their display
 * names, each with a 1-based index. getShowName resolves a key that may have surrounding spaces,
 * getActionEnum resolves an exact key, and getActionList builds ActionInfo objects for all eleven.
 */
package com.obteno.lifan.obdtool.core.enums.ecu;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public enum FrozenListEnums {
    FrozenOne(1, "speed", R.string.frozen_one),
    FrozenTwo(2, "throttleValve", R.string.frozen_two),
    FrozenThree(3, "fuelInjection", R.string.frozen_three),
    FrozenFour(4, "ignitionAdvance", R.string.frozen_four),
    FrozenFive(5, "voltage", R.string.frozen_five),
    FrozenSix(6, "oxygen", R.string.frozen_six),
    FrozenSeven(7, "doubleakePressure", R.string.frozen_seven),
    FrozenEight(8, "airTemperature", R.string.frozen_eight),
    FrozenNine(9, "waterTemperature", R.string.frozen_nine),
    FrozenTen(10, "opening", R.string.frozen_ten),
    FrozenEleven(11, "barometric", R.string.frozen_eleven);

    /**
     * Holds the index, key and title resource ID. The public setters can change them on the shared
     * constant, and that change is seen by every caller.
     */
    private int index;
    private String action;
    private int name;

    FrozenListEnums(int inIndex, String inAction, int inName) {
        index = inIndex;
        action = inAction;
        name = inName;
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

    @Override
    public String toString() {
        return "FrozenListEnums{" +
                "index=" + index +
                ", action='" + action + '\'' +
                ", name=" + name +
                '}';
    }

    /**
     * 根据以下英文来获取数据
     *
     * @param action 英文名称
     * @return
     */
    public static int getShowName(String action) {
        // Trims both the argument and each stored key before comparing, so " voltage " returns
        // R.string.frozen_five. A null argument throws NullPointerException, and no match returns
        // 0.
        for (FrozenListEnums actionEnums : FrozenListEnums.values()) {
            if (action.trim().equals(actionEnums.getAction().trim())) {
                return actionEnums.name;
            }
        }
        return 0;
    }

    public static FrozenListEnums getActionEnum(String action) {
        // Unlike getShowName, this compares without trimming, so " voltage " returns null here; an
        // unknown or null key also returns null.
        for (FrozenListEnums actionEnums : FrozenListEnums.values()) {
            if (actionEnums.getAction().equals(action)) {
                return actionEnums;
            }
        }

        return null;
    }

    /**
     * Uses the index as the icon value, so FrozenFive gets icon 5. The list keeps declaration
     * order, which here matches index order 1 to 11.
     */
    public static List<ActionInfo> getActionList() {
        List<ActionInfo> actionInfos = new ArrayList<>();
        for (FrozenListEnums otherActionEnums : FrozenListEnums.values()) {
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.setTitle(otherActionEnums.getName());
            actionInfo.setAction(otherActionEnums.getAction());
            actionInfo.setIcon(otherActionEnums.getIndex());
            actionInfos.add(actionInfo);

        }
        return actionInfos;
    }

}
