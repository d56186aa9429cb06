/*
 * Numbers and keys the per-machine settings, from language at 1 to pressure unit at 8. Two lookups
 * translate between the forms: getName(int) turns an index into its key, and
 * getMachineEnums(String) turns a key back into the constant.
 */
package com.obteno.lifan.obdtool.core.enums;

public enum MachineEnums {
    Language(1, "language"),
    Name(2, "name"),
    Bluetooth(3, "bluetooth"),
    Standard(4, "standard"),
    TemperatureUnit(5, "temperature"),
    TorqueUnit(6, "torque"),
    HorsepowerUnit(7, "horsepower"),
    PressureUnit(8, "pressure");


    ;
    private int index;
    private String name;

    MachineEnums(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An index outside 1 to 8 returns an empty string, while getName(7) returns "horsepower".
     */
    public static String getName(int index) {
        for (MachineEnums item : MachineEnums.values()
        ) {
            if (item.getIndex() == index) {
                return item.name;
            }
        }
        return "";
    }

    /**
     * Unknown keys give null, so callers must check the result; a null key also gives null because
     * equals(null) is false.
     */
    public static MachineEnums getMachineEnums(String name) {
        for (MachineEnums item : MachineEnums.values()
        ) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "MachineEnums{" +
                "index=" + index +
                ", name='" + name + '\'' +
                '}';
    }
}
