/*
 * Menu row data with Lombok accessors, equals and a no-argument constructor. The three-argument
 * constructor leaves type at 0, a plain menu row, and subTitle empty.
 */
package com.obteno.lifan.obdtool.core.domian;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 功能菜单项
 **/
@Data
@NoArgsConstructor
public class ActionInfo {
    private String action = "";
    private int title;
    private int icon;
    /** 1:分组标题 0:菜单行 */
    private int type;
    private String subTitle = "";

    public ActionInfo(String action, int title, int icon) {
        this.action = action;
        this.title = title;
        this.icon = icon;
    }
}
