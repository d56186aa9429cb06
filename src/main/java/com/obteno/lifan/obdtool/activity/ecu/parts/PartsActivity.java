/*
 * Runs ECU component tests from a list loaded from the ECU standard. Selecting a part first sends
 * the previous part's exit command, then resets the result and shows either an open/close panel or
 * a numeric setting panel. It then sends the part's check command. The buttons send set commands
 * built from the selected part; a typed value is divided by the part's coefficient, written as
 * fixed-width hex and followed by a checksum. Replies decode against partsCodeInfo, the currently
 * selected part, which is null until the first selection; finish sends its exit command.
 */
package com.obteno.lifan.obdtool.activity.ecu.parts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.parts.PartsCodeInfo;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.core.helper.HexUtils;
import com.obteno.lifan.obdtool.core.helper.StringHelper;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.core.helper.TypeHelper;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseEcuAcitvity;
import com.obteno.lifan.obdtool.framework.adapter.PartsListAdapter;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.google.common.base.Strings;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 零部件检测
 */
public class PartsActivity extends BaseEcuAcitvity {

    /**
     * Action names used both as the FilterUtils broadcast action and as the MessageInfo name in
     * sendParts.
     */
    private static final String CHECK_PARTS = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.checkparts";
    private static final String SET_PARTS = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.setparts";
    private static final String OUT_PARTS = "com.obteno.lifan.odbtool.filter.service.bluethooth.send.outparts";

    ListView partsList;
    LinearLayout partsSwitch;
    Button partsOpen;
    Button partsClose;
    LinearLayout partsSetting;
    EditText partsValue;
    Button partsSet;
    TextView partsResult;

    /**
     * Starts as an empty list, so the adapter still works if loading from the standard throws.
     */
    private List<PartsCodeInfo> partsCodeInfoList = new ArrayList<>();
    /**
     * Set only by selectParts. The button listener, setValue, outParts and the receiver all read
     * it as the current part.
     */
    private PartsCodeInfo partsCodeInfo;
    private PartsBroadcastReceiver partsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parts);
        initUi();
        initFilter();
    }

    private void initFilter() {
        partsBroadcastReceiver = new PartsBroadcastReceiver();
        FilterUtils.registerReceiver(this, partsBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.checkparts",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.setparts");
    }

    private void initUi() {
        actionBar.setTitle(R.string.main_parts);
        try {
            // On failure the error is logged and the list keeps its empty default.
            partsCodeInfoList = StandardUtils.getEcuStandard().getReadPartsCodeList();
        } catch (Exception e) {
            Logger.e("读取零部件列表失败", e);
        }
        partsList.setAdapter(new PartsListAdapter(mContext) {
            @Override
            public List<PartsCodeInfo> getActionInfoList() {
                return partsCodeInfoList;
            }

            @Override
            public void toAction(PartsCodeInfo info) {
                selectParts(info);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves all three buttons by identity; any view other than Open or
                // Close is treated as Set.
                if (view == partsOpen) {
                    sendParts(SET_PARTS, partsCodeInfo.getOpenCommand());
                } else if (view == partsClose) {
                    sendParts(SET_PARTS, partsCodeInfo.getCloseCommand());
                } else {
                    setValue();
                }
            }
        };
        partsOpen.setOnClickListener(listener);
        partsClose.setOnClickListener(listener);
        partsSet.setOnClickListener(listener);
    }

    private void selectParts(PartsCodeInfo info) {
        Logger.e("零部件检测: " + info.toString());
        // The exit command must be sent before partsCodeInfo is replaced; otherwise it would
        // target the new part instead of the one being left.
        outParts();
        partsCodeInfo = info;
        partsResult.setText("");
        // Type 1 shows the numeric setting panel; every other type shows the open/close switch
        // panel.
        partsSwitch.setVisibility(info.getType() == 1 ? View.GONE : View.VISIBLE);
        partsSetting.setVisibility(info.getType() == 1 ? View.VISIBLE : View.GONE);
        sendParts(CHECK_PARTS, info.getCommand());
    }

    private void setValue() {
        // The fallback getMin() - 1 lies below the range, so if it comes back, the check below
        // rejects the input. For example, with min 0 and max 100, "abc" would give -1 and a toast.
        int value = TypeHelper.getInstance().objectToInt(partsValue.getText(), partsCodeInfo.getMin() - 1);
        if (value < partsCodeInfo.getMin() || value > partsCodeInfo.getMax()) {
            ToastHelper.getInstance().show(getString(R.string.parts_value_range, partsCodeInfo.getMin(), partsCodeInfo.getMax()));
            return;
        }
        // Range limits are inclusive, so a value equal to min or max is sent.
        sendParts(SET_PARTS, setCommand(partsCodeInfo, value));
    }

    private void outParts() {
        // Sends nothing before the first selection or when the part has no exit command.
        if (partsCodeInfo != null && !Strings.isNullOrEmpty(partsCodeInfo.getOutCommand())) {
            sendParts(OUT_PARTS, partsCodeInfo.getOutCommand());
        }
    }

    private void sendParts(String action, String command) {
        FilterUtils.send(action, new MessageInfo(action, 0, "", command));
    }

    /** 设置命令 + 值/系数(length位十六进制) + 累加和 */
    private static String setCommand(PartsCodeInfo info, int value) {
        // The value is divided by the coefficient, rounded and zero-padded to length hex digits.
        // For example, value 30, coefficient 2 and length 4 give 15, which becomes "000F" appended
        // to the set command.
        String command = info.getSetCommand() + String.format("%0" + info.getLength() + "X", Math.round(value / info.getCoefficient()));
        // The checksum is computed over the whole command, including the value digits, and
        // appended at the end.
        return command + HexUtils.getInstance().hexAddtion(command);
    }

    /** 应答中start起length位的值: 开关显示开/关, 设置值乘系数加单位 */
    private static String showValue(PartsCodeInfo info, String reply) {
        // Takes length characters from position start of the reply, as described in the comment
        // above.
        String hex = StringHelper.getInstance().subString(reply, info.getStart(), info.getLength());
        if (info.getType() != 1) {
            // Only "00" reads as closed; any other pair reads as open.
            return CWMUtils.getString("00".equals(hex) ? R.string.close : R.string.open);
        }
        // The value is decoded from hex, multiplied by the coefficient and rounded to two
        // decimals, so a product of 3.14159 becomes 314 / 100.0 = 3.14 before the unit is
        // appended.
        return TypeHelper.getInstance().doubleToString(Math.round(HexUtils.getInstance().hexadecimalToDecimalism(hex) * info.getCoefficient() * 100) / 100.0) + info.getUnit();
    }

    /** 离开时退出零部件检测 */
    @Override
    public void finish() {
        // Runs before super.finish, so leaving through finish sends the exit command for the part
        // still selected.
        outParts();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initFilter, so replies stop being decoded after
        // destruction.
        FilterUtils.unRegisterReceiver(this, partsBroadcastReceiver);
    }

    class PartsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Check and set replies are handled alike; both decode against whichever part is
            // selected when the reply arrives.
            MessageInfo messageInfo = MessageInfo.read(intent);
            Logger.e("处理广播结果： " + messageInfo.toString());
            // Replies arriving before any selection, or with a non-zero state, leave the result
            // text unchanged.
            if (messageInfo.getState() == 0 && partsCodeInfo != null) {
                partsResult.setText(showValue(partsCodeInfo, messageInfo.getContent().toString()));
            }
        }
    }
}
