/*
 * Settings screen. onCreate builds the two pickers first, then a list adapter over
 * SettingActionEnums' actions whose toAction dispatches on each row's action key. language and
 * standard open their pickers, bluetooth opens device selection, and cleardata resets the saved
 * machine configuration. A picker selection saves the choice, then either recreates the activity
 * or re-inits the service and refreshes the list.
 */
package com.obteno.lifan.obdtool.activity.setting;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.MachineInfo;
import com.obteno.lifan.obdtool.core.domian.SelectListItem;
import com.obteno.lifan.obdtool.core.enums.LanguageEnums;
import com.obteno.lifan.obdtool.core.enums.SettingActionEnums;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.framework.activity.BaseAppActivity;
import com.obteno.lifan.obdtool.framework.adapter.SettingActionAdapter;
import com.obteno.lifan.obdtool.services.BluetoothUtils;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.Machines;
import com.obteno.lifan.obdtool.services.PickerUtils;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.hjq.language.LanguagesManager;
import com.orhanobut.logger.Logger;

import java.util.List;

public class SettingActivity extends BaseAppActivity {
    @BindView(R.id.settingList)
    ListView settingListView;

    private SettingActionAdapter settingActionAdapter;
    private PickerUtils languagePicker;
    private PickerUtils standardPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        actionBar.setTitle(R.string.main_setting);
        // The pickers must exist before any row can be tapped, because toAction calls show on them
        // directly.
        initPicker();
        settingActionAdapter = new SettingActionAdapter(mContext) {
            // Fetched once when the adapter is built, so the set of rows stays fixed for this
            // screen; notifyDataSetChanged only redraws those rows.
            List<ActionInfo> actionInfoList = SettingActionEnums.getActionList();

            @Override
            public List<ActionInfo> getActionInfoList() {
                return actionInfoList;
            }

            @Override
            public void toAction(ActionInfo actionInfo) {
                switch (actionInfo.getAction()) {
                    case "language":
                        languagePicker.show();
                        break;
                    case "bluetooth":
                        BluetoothUtils.getInstance().openSelectBluetooth();
                        break;
                    case "standard":
                        standardPicker.show();
                        break;
                    case "cleardata":
                        // A new MachineInfo has every field empty, so saving it blanks the stored
                        // language, Bluetooth device, standard and units. The app language then
                        // follows the system again and the rows are redrawn.
                        Machines.saveMachine(new MachineInfo());
                        LanguagesManager.setSystemLanguage(mContext);
                        notifyDataSetChanged();
                        break;
                    default:
                        Logger.e("toAction: 当前动作无效");
                        break;
                }
            }
        };
        settingListView.setAdapter(settingActionAdapter);
    }

    private void initPicker() {
        languagePicker = new PickerUtils(mContext) {
            @Override
            public List<SelectListItem> getOptionList() {
                return LanguageEnums.getSelectListItem();
            }

            @Override
            protected void onSelect(SelectListItem item, int position) {
                Logger.e("选择语言: " + item.value);
                LanguagesManager.setAppLanguage(mContext, LanguageEnums.getLocale(item.value));
                Machines.setMachineLanguage(item.value);
                // Recreating the activity reinflates its views, so the newly set locale takes
                // effect on this screen.
                recreate();
            }
        };
        standardPicker = new PickerUtils(mContext) {
            @Override
            public List<SelectListItem> getOptionList() {
                return StandardEnums.getSelectListItem();
            }

            @Override
            protected void onSelect(SelectListItem item, int position) {
                Logger.e("选择协议: " + item.value);
                // The init broadcast and list refresh happen only when updateStandard returns
                // true. settingActionAdapter is assigned after initPicker, which works because
                // this runs only on a later selection.
                if (StandardUtils.updateStandard(item.value)) {
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.init");
                    settingActionAdapter.notifyDataSetChanged();
                }
            }
        };
    }
}
