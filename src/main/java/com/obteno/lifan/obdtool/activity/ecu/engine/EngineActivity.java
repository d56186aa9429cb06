/*
 * Engine menu screen: lists the actions from EngineActionEnums and, when one is tapped, opens the
 * matching screen or broadcasts a command to the service. Six of the eight screen-opening actions
 * first ask the current ECU standard for a command string, and they show an unsupported-protocol
 * toast instead when that string is null or empty. Clearing faults and power-off are sent as
 * broadcasts without opening a screen, and power-off is limited to the delphi and uaes standards.
 * Opening the current or history fault screen under uaes also broadcasts a down-timer cancel.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.enums.ecu.EngineActionEnums;
import com.obteno.lifan.obdtool.core.exption.ProtocolFailException;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.framework.activity.BaseEcuAcitvity;
import com.obteno.lifan.obdtool.framework.adapter.ListActionAdapter;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.Machines;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.google.common.base.Strings;

import java.util.List;

/**
 * EngineActivity
 * 描述：发动机界面
 */
public class EngineActivity extends BaseEcuAcitvity {
    /**
     * 具体动作信息
     */
    private List<ActionInfo> actionInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initUi();
    }

    public void initUi() {
        actionBar.setTitle(R.string.engine_title);
        // Fetched once here; the adapter reads this field for its rows.
        actionInfoList = EngineActionEnums.getActionList();
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new ListActionAdapter(this) {
            @Override
            public List<ActionInfo> getActionInfoList() {
                return actionInfoList;
            }

            @Override
            public void toAction(ActionInfo actionInfo) {
                Log.d(TAG, "处理action动作: " + actionInfo.toString());
                // The tapped item is matched back to an enum constant by its action value; a null
                // result means there is no handler, and the tap is ignored.
                EngineActionEnums actionEnum = EngineActionEnums.getActionEnum(actionInfo.getAction());
                if (actionEnum == null) {
                    return;
                }
                switch (actionEnum) {
                    case Current:
                        Log.d(TAG, "toaction:当前故障");
                        // Opens without a protocol check; under uaes, CurrentFaultActivity sends a
                        // start request in its onDestroy, which pairs with the cancel below.
                        startActivity(new Intent(EngineActivity.this, CurrentFaultActivity.class));
                        if ("uaes".equals(Machines.getStandard())) {
                            FilterUtils.send("com.obteno.lifan.odbtool.filter.application.cancel.downtimer");
                        }
                        break;
                    case History:
                        Log.d(TAG, "toaction:当前故障");
                        // Same as Current, but for HistoryFaultActivity.
                        startActivity(new Intent(EngineActivity.this, HistoryFaultActivity.class));
                        if ("uaes".equals(Machines.getStandard())) {
                            FilterUtils.send("com.obteno.lifan.odbtool.filter.application.cancel.downtimer");
                        }
                        break;
                    case Clean:
                        // The success toast is shown right after the broadcast is sent, without
                        // waiting for any reply from the service.
                        FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.send.cleanhistoryfault");
                        ToastHelper.getInstance().show(getString(R.string.clear_fault_successfull));
                        break;
                    case Frozen:
                        Log.d(TAG, "toaction:冻结帧");
                        try {
                            // A null or empty freeze-frame command means the standard lacks it;
                            // the exception only jumps to the catch below, which shows the
                            // unsupported toast instead of opening FrozenActivity.
                            if (Strings.isNullOrEmpty(StandardUtils.getEcuStandard().readFreezeFrameCommand())) {
                                throw new ProtocolFailException("不支持的协议");
                            }
                            startActivity(new Intent(EngineActivity.this, FrozenActivity.class));
                        } catch (ProtocolFailException e) {
                            Toast.makeText(EngineActivity.this, getString(R.string.the_current_protocol_does_not_support_the_command), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case Hardware:
                        Log.d(TAG, "toaction:读取硬件版本");
                        try {
                            // Same check-then-open pattern as Frozen, keyed on the hardware
                            // version command.
                            if (Strings.isNullOrEmpty(StandardUtils.getEcuStandard().readHardVersionCommand())) {
                                throw new ProtocolFailException("不支持的协议");
                            }
                            startActivity(new Intent(EngineActivity.this, HardwareActivity.class));
                        } catch (ProtocolFailException e) {
                            Toast.makeText(EngineActivity.this, getString(R.string.the_current_protocol_does_not_support_the_command), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case Software:
                        Log.d(TAG, "toaction:读取软件版本");
                        try {
                            // Same check-then-open pattern, keyed on the software version command.
                            if (Strings.isNullOrEmpty(StandardUtils.getEcuStandard().readSoftVersionCommand())) {
                                throw new ProtocolFailException("不支持的协议");
                            }
                            startActivity(new Intent(EngineActivity.this, SoftwareActivity.class));
                        } catch (ProtocolFailException e) {
                            Toast.makeText(EngineActivity.this, getString(R.string.the_current_protocol_does_not_support_the_command), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case PowerOff:
                        // Only the delphi and uaes standards send the power-off command; every
                        // other standard, including a null one, gets the unsupported toast.
                        if ((!"delphi".equals(Machines.getStandard())) && (!"uaes".equals(Machines.getStandard()))) {
                            Toast.makeText(EngineActivity.this, getString(R.string.the_current_protocol_does_not_support_the_command), Toast.LENGTH_LONG).show();

                        } else {
                            FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.send.ECUpoweroff");
                        }
                        break;
                    case Downtime:
                        Log.d(TAG, "toaction:读取下线时间");
                        try {
                            // Same check as above; DowntimeActivity itself also gives up with a
                            // failure toast if no successful reply arrives before its timer ends.
                            if (Strings.isNullOrEmpty(StandardUtils.getEcuStandard().readDownTimeCommand())) {
                                throw new ProtocolFailException("不支持的协议");
                            }
                            startActivity(new Intent(EngineActivity.this, DowntimeActivity.class));
                        } catch (ProtocolFailException e) {
                            Toast.makeText(EngineActivity.this, getString(R.string.the_current_protocol_does_not_support_the_command), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case PartsCode:
                        try {
                            // Same check-then-open pattern, keyed on the parts-code command.
                            if (Strings.isNullOrEmpty(StandardUtils.getEcuStandard().readPartsCode())) {
                                throw new ProtocolFailException("不支持的协议");
                            }
                            startActivity(new Intent(EngineActivity.this, PartsCodeActivity.class));
                        } catch (ProtocolFailException e) {
                            Toast.makeText(EngineActivity.this, getString(R.string.the_current_protocol_does_not_support_the_command), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case SystemName:
                        try {
                            // Same check-then-open pattern, keyed on the system-name command.
                            if (Strings.isNullOrEmpty(StandardUtils.getEcuStandard().readSystemName())) {
                                throw new ProtocolFailException("不支持的协议");
                            }
                            startActivity(new Intent(EngineActivity.this, SystemNameActivity.class));
                        } catch (ProtocolFailException e) {
                            Toast.makeText(EngineActivity.this, getString(R.string.the_current_protocol_does_not_support_the_command), Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        // Reached for any constant not handled above; the tap only logs.
                        Log.d(TAG, "当前动作无效");
                        break;
                }
            }
        });
    }

}
