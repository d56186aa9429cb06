/*
 * Runs the entry screen of the OBD tool. Bluetooth search stays blocked until the user accepts the
 * terms once, and that consent is kept under the preference key "author". The user picks a
 * diagnostic protocol, scans for BLE devices, sees them in a list, and the service layer is asked
 * over broadcasts to connect to the chosen one. connectBluetooth shows a wait dialog with a
 * 30-second close timer and sends the connect broadcast. WelcomeBroadcastReceiver then shows
 * progress in the dialog, closes it on error, or calls connectHandshake on the success action to
 * open the screen for the protocol type. standardValue is shared by the picker, the search button
 * and each list row, and while it is empty any search or connect attempt opens the picker instead.
 */
package com.obteno.lifan.obdtool.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.activity.meter.MeterActivity;
import com.obteno.lifan.obdtool.activity.test.CsvActivity;
import com.obteno.lifan.obdtool.core.domian.MachineInfo;
import com.obteno.lifan.obdtool.core.domian.SelectListItem;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.core.helper.DateHelper;
import com.obteno.lifan.obdtool.core.helper.SharedPreferenceHelper;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseAppActivity;
import com.obteno.lifan.obdtool.framework.activity.BaseApplication;
import com.obteno.lifan.obdtool.services.BluetoothUtils;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.Machines;
import com.obteno.lifan.obdtool.services.PickerUtils;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.orhanobut.logger.Logger;

import java.util.List;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that results forwarded from
 * onRequestPermissionsResult are logged, and a settings dialog is offered when some permission was
 * permanently denied.
 */
public class WelcomeActivity extends BaseAppActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.bluetoothList)
    ListView bluetoothListView;
    @BindView(R.id.btn_startsearch)
    Button startSearchBtn;
    @BindView(R.id.ble_search)
    ImageView searchImageView;
    @BindView(R.id.report_promblem_layout)
    LinearLayout warningLinearLayout;
    @BindView(R.id.servicelicense)
    CheckBox serviceLicenseCheckbox;
    @BindView(R.id.servicelicense_tip1)
    TextView serviceLicenseTextView;
    @BindView(R.id.servicelicense_tip3)
    TextView serviceLicense2TextView;
    @BindView(R.id.auto_error_btn)
    TextView selectStandardView;

    /**
     * REQUEST_CODE设置为static，子类可以使用.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Created again and bound to the list in every onResume, so devices found before a pause are
     * not kept.
     */
    private LeDeviceListAdapter mLeDeviceListAdapter;
    private AnimationDrawable animationDrawable;
    /**
     * True between scanLeDevice(true) and the next stop. startSearchClick toggles it, and
     * invalidateSearchButton uses it to pick whether the icon animation runs.
     */
    private boolean mScanning = false;
    /**
     * Protocol value from the picker or from the machine's history. Empty means no protocol has
     * been chosen yet, which blocks both search and connect.
     */
    private String standardValue = "";
    private PickerUtils standardPicker;
    private WaitDialogUtils waitDialogUtils;
    private WaitHandler waitHandler;
    /**
     * What code for the connect timeout posted by connectBluetooth. When it arrives, WaitHandler
     * only closes the wait dialog.
     */
    private static final int CONNECT_ABORT_MSG = 502;
    BluetoothUtils bluetoothUtils = BluetoothUtils.getInstance();
    WelcomeBroadcastReceiver welcomeBroadcastReceiver;
    /**
     * Set by the first back press and cleared by mHandler three seconds later. A second press
     * inside that window leaves the screen.
     */
    private boolean isExit = false;
    /**
     * Handler whose message 0 is sent three seconds after a first back press and ends the
     * double-press window.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                //未在三秒内再次点击 则isExit变成false
                isExit = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.hide();
        setContentView(R.layout.activity_welcome);
        BaseApplication.initService();
        waitDialogUtils = new WaitDialogUtils(mContext);
        // An empty stored value means the terms have not been accepted yet. The warning panel is
        // then shown and search stays disabled until iAgreePermission writes a timestamp under
        // this key.
        String author = SharedPreferenceHelper.getInstance().readSharedPreference("author", "");
        if (Strings.isNullOrEmpty(author)) {
            warningLinearLayout.setVisibility(View.VISIBLE);
            serviceLicenseCheckbox.setChecked(false);
            serviceLicenseCheckbox.setVisibility(View.GONE);
            serviceLicenseTextView.setVisibility(View.GONE);
            startSearchBtn.setEnabled(false);
        } else {
            warningLinearLayout.setVisibility(View.GONE);
            serviceLicenseCheckbox.setChecked(true);
            serviceLicenseCheckbox.setVisibility(View.VISIBLE);
            serviceLicenseTextView.setVisibility(View.VISIBLE);
        }
        // initUi creates standardPicker, waitHandler and animationDrawable, which the click
        // handlers and connectBluetooth use, so it must run before any of them fire.
        initData();
        initUi();
        initFilter();
    }

    /**
     * Restores the last used protocol from the local machine record. With no record, standardValue
     * stays empty and the user must pick a protocol before searching.
     */
    private void initData() {
        MachineInfo machineInfo = Machines.getLocalMachine();
        if (machineInfo == null) {
            return;
        }
        standardValue = machineInfo.getHistoryStandard();
        // The init broadcast and the label change follow only when updateStandard returns true.
        // Otherwise standardValue is still set but the label keeps its old text.
        if (StandardUtils.updateStandard(standardValue)) {
            FilterUtils.send("com.obteno.lifan.odbtool.filter.service.init");
            selectStandardView.setText(StandardEnums.getTitle(standardValue));
        }
    }


    /**
     * Registers for the three actions handled in WelcomeBroadcastReceiver. The receiver is
     * unregistered again in onDestroy.
     */
    private void initFilter() {
        welcomeBroadcastReceiver = new WelcomeBroadcastReceiver();
        FilterUtils.registerReceiver(this, welcomeBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.success.startcommunicationbtn",
                "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.notify",
                "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.error"
        );
    }

    private void initUi() {
        waitHandler = new WaitHandler();
        // Picker over the protocol list. A selection stores its value; when updateStandard accepts
        // it, the service is asked to reinitialise and the protocol title is shown.
        standardPicker = new PickerUtils(WelcomeActivity.this) {

            @Override
            public List<SelectListItem> getOptionList() {
                return StandardEnums.getSelectListItem();
            }

            @Override
            protected void onSelect(SelectListItem selectListItem, int position) {
                standardValue = selectListItem.value;
                Logger.e("选择协议: " + standardValue);
                if (StandardUtils.updateStandard(standardValue)) {
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.init");
                    selectStandardView.setText(StandardEnums.getTitle(standardValue));
                }
            }
        };
        // Loads the animated search icon and keeps its AnimationDrawable so invalidateSearchButton
        // can start and stop it.
        searchImageView.setImageResource(R.drawable.search_ble);
        animationDrawable = (AnimationDrawable) searchImageView.getDrawable();
    }

    /**
     * Toggles scanning. With no protocol chosen it opens the picker instead, so that tap starts no
     * scan.
     */
    @OnClick(R.id.btn_startsearch)
    public void startSearchClick() {
        //选择指定协议
        if (standardValue.isEmpty()) {
            standardPicker.show();
            return;
        }
        scanLeDevice(!mScanning);
    }

    /**
     * Resets the icon to a fresh animation and stops it. mScanning and any running search are left
     * unchanged.
     */
    @OnClick(R.id.ble_search)
    public void searchImageClick() {
        searchImageView.setImageResource(R.drawable.search_ble);
        animationDrawable = (AnimationDrawable) searchImageView.getDrawable();
        animationDrawable.stop();

    }

    @OnClick(R.id.auto_error_btn)
    public void selectStandardClick() {
        standardPicker.show();
    }

    /**
     * Single place that starts or stops a scan, keeping the button text, mScanning and the icon
     * animation in step. Example: while scanning, a tap calls scanLeDevice(false), which stops the
     * client search, shows the start label, sets mScanning false and stops the animation.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            search();
            startSearchBtn.setText(R.string.stopsearch);
            mScanning = true;
        } else {
            stopSearch();
            startSearchBtn.setText(R.string.startsearch);
            mScanning = false;
        }
        invalidateSearchButton();
    }

    private void stopSearch() {
        bluetoothUtils.getClient().stopSearch();
    }

    public void invalidateSearchButton() {
        if (mScanning) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * Prepares and starts a BLE search: missing permissions are requested, Bluetooth is switched
     * on if it is off, any open connection is closed, and the list is emptied before results
     * arrive. The permission request is asynchronous, so the search below starts without waiting
     * for its answer.
     */
    private void search() {
        String[] perms = {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        //蓝牙授权
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "正在申请蓝牙权限", 0, perms);
        }
        if (!bluetoothUtils.isBluetoothOpened()) {
            bluetoothUtils.openBluetooth();
        }
        if (bluetoothUtils.isConnect()) {
            bluetoothUtils.close();
        }
        mLeDeviceListAdapter.clear();
        mLeDeviceListAdapter.notifyDataSetChanged();

        // Two scan phases: one BLE scan of 2000 ms, then a 3000 ms BLE scan repeated three times,
        // about 11 seconds in all.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(2000).searchBluetoothLeDevice(3000, 3).build();
        bluetoothUtils.getClient().search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // The beacon is parsed from the raw scan record only for the verbose log line
                // below.
                Beacon beacon = new Beacon(device.scanRecord);
                Logger.e("onDeviceFounded: " + device.toString());
                // addDevice ignores a result whose address is already listed, so repeated
                // advertisements from one device give one row.
                mLeDeviceListAdapter.addDevice(device);
                mLeDeviceListAdapter.notifyDataSetChanged();
                //记录上一次的MAC地址，如果匹配上直接链接蓝牙
                if (Machines.getHistoryMac().equals(device.getAddress())) {
                    // A match with the saved history address connects at once. The scan is stopped
                    // first, so mScanning is already false and connectBluetooth skips its own stop
                    // branch.
                    scanLeDevice(false);
                    connectBluetooth(device.getName(), device.getAddress());
                }
                BluetoothLog.v(String.format("beacon for %s\n%s", device.getAddress(), beacon.toString()));
            }

            @Override
            public void onSearchStopped() {

            }

            @Override
            public void onSearchCanceled() {

            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.e("同意了 权限申请");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.e("拒绝了权限申请");
        // Only a permanent denial leads to the settings dialog; an ordinary denial is just logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("申请权限")
                    .setRationale("应用需要这个权限")
                    .build()
                    .show();
            Logger.e("引导设置 申请权限");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter on each resume means the list always starts empty here.
        bluetoothListView = this.findViewById(R.id.bluetoothList);
        mLeDeviceListAdapter = new LeDeviceListAdapter();
        bluetoothListView.setAdapter(mLeDeviceListAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends any scan, resets the button and stops the animation before the
        // list is cleared.
        scanLeDevice(false);
        mLeDeviceListAdapter.clear();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver, drops any pending connect timeout and closes the wait dialog.
        // An exception in any step is printed rather than thrown, and the steps after it are
        // skipped.
        try {
            super.onDestroy();
            FilterUtils.unRegisterReceiver(mContext, welcomeBroadcastReceiver);
            waitHandler.removeCallbacksAndMessages(null);
            waitDialogUtils.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds search results in discovery order for the device list; item ids are simply positions.
     */
    private class LeDeviceListAdapter extends BaseAdapter {

        private List<SearchResult> mLeDevices;
        private LayoutInflater mInflator;

        LeDeviceListAdapter() {
            super();
            mLeDevices = Lists.newArrayList();
            mInflator = WelcomeActivity.this.getLayoutInflater();
        }

        /**
         * Walks the stored results linearly and adds the device only when no stored address
         * matches its own, ignoring case.
         */
        void addDevice(SearchResult device) {
            BluetoothDevice bluetoothDevice = device.device;
            for (int i = 0; i < mLeDevices.size(); i++) {
                final SearchResult searchResult = mLeDeviceListAdapter.getDevice(i);
                if (bluetoothDevice.getAddress().equalsIgnoreCase(searchResult.device.getAddress())) {
                    return;
                }
            }
            mLeDevices.add(device);
        }

        SearchResult getDevice(int position) {
            return mLeDevices.get(position);
        }

        void clear() {
            mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions serve as ids, so an id is valid only until the list is cleared or
            // refilled.
            return i;
        }

        /**
         * Reuses a row view through its ViewHolder tag. It shows the device name, or the
         * unknown-device text when the name is null or empty, and sets a listener that connects to
         * that row's device.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                view = mInflator.inflate(R.layout.item_device, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceAddress = view.findViewById(R.id.text_device_address);
                viewHolder.deviceName = view.findViewById(R.id.text_device_name);
                viewHolder.rssi = view.findViewById(R.id.text_rssi);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            final SearchResult searchResult = mLeDevices.get(i);
            final BluetoothDevice bluetoothDevice = searchResult.device;
            final String deviceName = bluetoothDevice.getName();
            if (deviceName != null && deviceName.length() > 0) {
                viewHolder.deviceName.setText(deviceName);
            } else {
                viewHolder.deviceName.setText(R.string.unknown_device);
            }
            viewHolder.deviceAddress.setText(bluetoothDevice.getAddress());
            viewHolder.rssi.setText("RSSI: " + searchResult.rssi + "db");
            //链接蓝牙
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择指定协议
                    if (standardValue.isEmpty()) {
                        standardPicker.show();
                        return;
                    }
                    Log.i(TAG, "onClick: " + searchResult.toString());
                    // An empty address cannot be connected, so a toast is shown and no connect
                    // starts.
                    if (searchResult.getAddress().isEmpty()) {
                        ToastHelper.getInstance().show(getString(R.string.unknown_device));
                        return;
                    }
                    // The scan is stopped before the connect broadcast is sent.
                    scanLeDevice(false);
                    //连接蓝牙
                    connectBluetooth(searchResult.getName(), searchResult.getAddress());
                }
            });
            return view;
        }
    }

    /**
     * Keeps a row's three text views so getView looks them up only once for each inflated row.
     */
    static class ViewHolder {
        TextView deviceName;
        TextView deviceAddress;
        TextView rssi;
    }


    /**
     * 连接蓝牙
     */
    protected void connectBluetooth(String name, String address) {
        // Shows the wait dialog and restarts the 30-second timeout. Removing any earlier
        // CONNECT_ABORT_MSG first stops an old timer from closing the dialog on a newer attempt.
        // Example: connecting at 0 s and again at 20 s closes the dialog at 50 s, not 30 s.
        waitDialogUtils.show(getString(R.string.connecting_bluetooth));
        waitHandler.removeMessages(CONNECT_ABORT_MSG);
        waitHandler.sendEmptyMessageDelayed(CONNECT_ABORT_MSG, 30000);
        // The chosen name and address are stored before the connect broadcast is sent.
        Machines.updateBluetooth(name, address);
        FilterUtils.send(WelcomeActivity.this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect");
        FilterUtils.send(WelcomeActivity.this, "com.obteno.lifan.odbtool.filter.activity.settinglist");
        // Bluetooth search is stopped here only if a scan is still running; the list-click and
        // auto-connect paths have already stopped it.
        if (mScanning) {
            bluetoothUtils.stopBluetooth();
            mScanning = false;
        }
    }

    /**
     * Created in initUi during onCreate, so it handles messages on the main thread, where closing
     * the dialog is allowed.
     */
    class WaitHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case CONNECT_ABORT_MSG:
                    waitDialogUtils.close();
                    break;

            }
        }
    }

    /**
     * Runs when the service reports handshake success. It shows that in the dialog, saves the
     * device as history, and opens MainActivity for ECU or ABS or MeterActivity for METER,
     * finishing this screen. Any other protocol type only shows a failure toast, and the screen
     * stays.
     */
    protected void connectHandshake() {
        waitDialogUtils.setMessage(getString(R.string.handshake_success));


        // The result only decides whether success is logged; navigation goes on either way.
        if (Machines.updateBluetoothHistory()) {
            Logger.e("save success");
        }
        switch (StandardUtils.getStandard().getProtocolType()) {
            case ECU:
            case ABS:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case METER:
                startActivity(new Intent(this, MeterActivity.class));
                finish();
                break;
            default:
                ToastHelper.getInstance().show(getString(R.string.protocol_fail));
                break;
        }
    }

    /**
     * Maps each action string to a small code, then acts on that code. A null or empty action
     * returns early.
     */
    class WelcomeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Strings.isNullOrEmpty(action)) {
                return;
            }
            // Stays -1 for any action not listed below, and no branch of the second switch handles
            // -1.
            int actionCode = -1;
            switch (action) {
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.success.startcommunicationbtn":
                    actionCode = 0;
                    break;
                case "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.notify":
                    actionCode = 1;
                    break;
                case "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.error":
                    actionCode = 2;
                    break;
                case "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.reconnect":
                    actionCode = 3;
                    break;
            }

            switch (actionCode) {
                case 0:
                    connectHandshake();
                    break;
                case 1:
                    try {
                        // Progress text sent by the service replaces the dialog message. If it
                        // cannot be read, the error is logged and the dialog is left as it is.
                        MessageInfo messageInfo = MessageInfo.read(intent);
                        waitDialogUtils.setMessage(messageInfo.getMessage());
                    } catch (Exception ex) {
                        Logger.e("连接握手返回: ", ex);
                    }
                    break;
                // A connection error closes the dialog and shows a failure toast, and the user
                // stays on this screen.
                case 2:
                    waitDialogUtils.close();
                    ToastHelper.getInstance().show(getString(R.string.device_connection_failure));
                    break;
                case 3:
                    waitDialogUtils.close();
                    break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 需要申请的权限
     */
    public void requestPermission(String[] permissions, String rationale, int requestCode) {
        // Requests only when some permission is missing. The answer comes back through
        // onPermissionsGranted or onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
        }
    }

    /**
     * 我同意了 权限申请的调用
     */
    @OnClick(R.id.ibutton_permit)
    public void iAgreePermission() {
        // Repeats the consented branch of onCreate and saves a timestamp under "author", so the
        // notice is not shown on later launches.
        warningLinearLayout.setVisibility(View.GONE);
        serviceLicenseCheckbox.setChecked(true);
        serviceLicenseCheckbox.setVisibility(View.VISIBLE);
        serviceLicenseTextView.setVisibility(View.VISIBLE);
        startSearchBtn.setEnabled(true);
        SharedPreferenceHelper.getInstance().writeSharedPreference("author", DateHelper.getInstance().getTimestamp().toString());
        // Below API 23 permissions are granted at install time, so there is nothing to request at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {// Android版本号

            return;
        }
        String[] perms = {
                Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        //蓝牙授权
        requestPermission(perms, "蓝牙和位置搜索", REQUEST_CODE);
    }

    /**
     * 我不同意 权限申请的调用
     */
    @OnClick(R.id.ibutton_disagree)
    public void iDisagreePermission() {
        // Declining the terms closes the activity and ends the whole process.
        ToastHelper.getInstance().show("sorry");
        finish();
        System.exit(0);
    }

    @OnClick(R.id.btn_ceshi)
    public void clickCeshiButton() {
        startActivity(new Intent(this, CsvActivity.class));
    }

    @OnClick(R.id.servicelicense_tip2)
    public void clickLicense() {
        startActivity(new Intent(this, LicenseActivity.class));
    }

    @OnCheckedChanged(R.id.servicelicense)
    public void licenseCheckBoxChange() {
        // Search is allowed only while the licence box is checked; unchecking it disables the
        // start button again.
        if (serviceLicenseCheckbox.isChecked()) {
            startSearchBtn.setEnabled(true);
        } else {
            startSearchBtn.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within three seconds cancels the pending reset and leaves the screen. A
        // first press sets isExit, schedules the reset message and shows the hint.
        if (isExit) {
            mHandler.removeCallbacksAndMessages(null);
            super.onBackPressed();
        } else {
            isExit = true;
            mHandler.sendEmptyMessageDelayed(0, 3000);
            ToastHelper.getInstance().show("再按一次退出");
        }


    }
}
