/*
 * Robolectric tests of the start flow, from the first launch through consent, protocol choice,
 * device search and connection to the home screen. Each test drives real activities through the
 * Vehicle helpers and checks views, dialogs, toasts and the commands written to the device.
 * Several tests launch the welcome screen more than once and rely on state kept between those
 * launches in one test: the consent answer, the chosen protocol and the last connected device.
 */
package com.obteno.lifan.obdtool.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.Vehicle;
import com.obteno.lifan.obdtool.core.constants.FilterConstants;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.services.Machines;
import com.inuker.bluetooth.library.BluetoothClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeJobsTest {

    /**
     * Opening command of a "uaes" connection. The handshake test checks it after the first connect
     * and again after the remembered device reconnects.
     */
    private static final String START_UAES = "8111F18104";

    @Test
    public void consentIsAskedOnceAndDisagreeCloses() {
        // On a first launch the consent panel is visible and search stays disabled until the user
        // agrees.
        Activity welcome = Vehicle.launch();
        View panel = welcome.findViewById(R.id.report_promblem_layout);
        Button search = welcome.findViewById(R.id.btn_startsearch);
        CheckBox licence = welcome.findViewById(R.id.servicelicense);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(search.isEnabled());

        // Agreeing hides the panel, ticks the licence box and enables search. The idle lets posted
        // UI work run before the checks.
        welcome.findViewById(R.id.ibutton_permit).performClick();
        Vehicle.idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(licence.isChecked());
        assertTrue(search.isEnabled());
        // Search follows the licence box: unticking it disables search again.
        licence.performClick();
        assertFalse(search.isEnabled());

        // A second launch in the same test shows no panel, so the agreement outlives the activity.
        Activity again = Vehicle.launch();
        assertEquals(View.GONE, again.findViewById(R.id.report_promblem_layout).getVisibility());

        // Disagreeing ends the process. This manager turns checkExit into an exception so the test
        // JVM keeps running. The empty checkPermission lets the manager be installed and replaced
        // without being refused. The old manager is restored in finally so later tests run without
        // it.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            again.findViewById(R.id.ibutton_disagree).performClick();
            // Reaching this line means the click returned normally, so no exit was attempted.
            fail("the app should exit");
        } catch (SecurityException expected) {
            // The activity is already finishing when the exit call is made.
            assertTrue(again.isFinishing());
        } finally {
            System.setSecurityManager(before);
            Vehicle.idle();
        }
    }

    @Test
    public void licenceLinkShowsTheLicencePages() {
        Activity welcome = Vehicle.launch();
        welcome.findViewById(R.id.servicelicense_tip2).performClick();
        // The licence link opens LicenseActivity. It leaves the same "1 / 1" toast the manual
        // screen leaves in EcuToolsJobsTest.
        assertTrue(Vehicle.next(welcome) instanceof LicenseActivity);
        assertEquals("1 / 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchWithoutProtocolOpensThePickerAndTheChoiceIsKept() {
        Activity welcome = Vehicle.launch();
        welcome.findViewById(R.id.ibutton_permit).performClick();
        Vehicle.idle();
        welcome.findViewById(R.id.btn_startsearch).performClick();
        Vehicle.idle();
        // With no protocol chosen, search opens a picker dialog and does not scan.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Vehicle.pick("delphi", StandardEnums.getSelectListItem());
        // The choice shows on the protocol button and is stored in Machines, so it outlasts the
        // dialog.
        assertEquals(StandardEnums.getTitle("delphi"), ((TextView) welcome.findViewById(R.id.auto_error_btn)).getText().toString());
        assertEquals("delphi", Machines.getStandard());
    }

    @Test
    public void searchListsEachDeviceOnce() {
        // The device list is cleared first so devices from earlier tests are not counted. The same
        // MAC is reported twice, at -60 and -58, and a nameless device is reported once.
        BluetoothClient.reset();
        BluetoothClient.addDevice("LIFAN", Vehicle.MAC, -60);
        BluetoothClient.addDevice("LIFAN", Vehicle.MAC, -58);
        BluetoothClient.addDevice(null, "66:77:88:99:AA:BB", -70);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Vehicle.MAC)).setName("LIFAN");
        Activity welcome = Vehicle.search("uaes");
        // While scanning, the search button reads "stop search".
        assertEquals(welcome.getString(R.string.stopsearch), ((Button) welcome.findViewById(R.id.btn_startsearch)).getText().toString());

        ListView devices = welcome.findViewById(R.id.bluetoothList);
        // Two rows, not three: the repeated MAC is listed once. Its row keeps the first RSSI, -60.
        // The nameless device shows the unknown_device text.
        assertEquals(2, devices.getAdapter().getCount());
        View first = devices.getAdapter().getView(0, null, devices);
        assertEquals("LIFAN", ((TextView) first.findViewById(R.id.text_device_name)).getText().toString());
        assertEquals(Vehicle.MAC, ((TextView) first.findViewById(R.id.text_device_address)).getText().toString());
        assertEquals("RSSI: -60db", ((TextView) first.findViewById(R.id.text_rssi)).getText().toString());
        View second = devices.getAdapter().getView(1, null, devices);
        assertEquals(welcome.getString(R.string.unknown_device), ((TextView) second.findViewById(R.id.text_device_name)).getText().toString());
    }

    @Test
    public void handshakeOpensHomeAndTheDeviceIsRemembered() {
        Activity home = Vehicle.connect("uaes");
        assertTrue(home instanceof MainActivity);
        assertTrue(String.join("", Vehicle.written()).startsWith(START_UAES));
        GridView tiles = ((MainActivity) home).actionListView;
        // A uaes connection shows five home tiles.
        assertEquals(5, tiles.getAdapter().getCount());
        // the heartbeat: the wait-communication command every second
        Vehicle.idle();
        Vehicle.idle();
        Vehicle.idle();
        Vehicle.idle();
        assertTrue(Vehicle.lastCommand().contains("8111F13EC1"));

        // the next start shows the protocol and connects the remembered device at once
        BluetoothClient.written().clear();
        Activity welcome = Vehicle.launch();
        // On the next start the remembered protocol title is shown without picking it again.
        assertEquals(StandardEnums.getTitle("uaes"), ((TextView) welcome.findViewById(R.id.auto_error_btn)).getText().toString());
        welcome.findViewById(R.id.btn_startsearch).performClick();
        Vehicle.idle();
        // Search connects to the remembered device straight away and sends the same opening
        // command as before.
        assertTrue(String.join("", Vehicle.written()).startsWith(START_UAES));
    }

    @Test
    public void failedConnectionIsShown() {
        BluetoothClient.reset();
        BluetoothClient.addDevice("LIFAN", Vehicle.MAC, -60);
        Activity welcome = Vehicle.search("uaes");
        ListView devices = welcome.findViewById(R.id.bluetoothList);
        // The device is found, then cleared before the click, so the connection attempt that
        // follows fails.
        BluetoothClient.reset();
        devices.getAdapter().getView(0, null, devices).performClick();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals(welcome.getString(R.string.connecting_bluetooth), shadowOf(wait).getMessage().toString());
        // Once the attempt has run, the progress dialog is dismissed and the failure toast
        // replaces it.
        Vehicle.idle();
        assertFalse(wait.isShowing());
        assertEquals(welcome.getString(R.string.device_connection_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void absHomeWaitsForTheModuleThenReconnectReturnsToSearch() {
        Activity home = Vehicle.connect("abs");
        // An ABS connection writes its init command, and the tiles are enabled.
        assertTrue(String.join("", Vehicle.written()).contains("8228F110812C"));
        GridView tiles = ((MainActivity) home).actionListView;
        assertTrue(tiles.isEnabled());
        // This result is thrown away. The call at the end of the four idles is the one the
        // assertion checks.
        Vehicle.lastCommand();
        Vehicle.idle();
        Vehicle.idle();
        Vehicle.idle();
        Vehicle.idle();
        // After the idles the init command is no longer being sent.
        assertFalse(Vehicle.lastCommand().contains("8228F110812C"));

        shadowOf(home).clickMenuItem(R.id.menu_reconnect);
        // The reconnect menu item goes back to the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void broadcastFromAnotherAppDoesNotBlockTheHeartbeat() {
        Vehicle.connect("uaes");
        // A broadcast with this action and a MessageInfo extra, sent from the test's own context,
        // must not stop the heartbeat: the wait-communication command still appears after four
        // idles.
        Intent block = new Intent("com.obteno.lifan.odbtool.filter.service.bluethooth.send.block.heart");
        block.putExtra(FilterConstants.FILTER_MESSAGE_PARAMETER_KEY, new MessageInfo("", 0, "", 1));
        RuntimeEnvironment.getApplication().sendBroadcast(block);
        Vehicle.lastCommand();
        for (int i = 0; i < 4; i++) Vehicle.idle();
        assertTrue(Vehicle.lastCommand().contains("8111F13EC1"));
    }
}
