package com.obteno.lifan.obdtool;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.activity.MainActivity;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.core.helper.HexUtils;
import com.obteno.lifan.obdtool.framework.service.BluetoothService;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.inuker.bluetooth.library.BluetoothClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: a user at the app and the vehicle at the other end of the BLE stand-in. */
public final class Vehicle {

    /**
     * Address of the single device offered by connect().
     */
    public static final String MAC = "00:11:22:33:44:55";
    /** Each protocol's handshake reply, from its NotifyCommand.StartCommunication. */
    private static final Map<String, String> HANDSHAKE = new HashMap<>();

    static {
        // Keys are protocol names as passed to connect(). A name missing here makes connect() send
        // FEFEnullFAFBFC.
        HANDSHAKE.put("nationaliii", "05F111C1EF8F46");
        HANDSHAKE.put("nationaliv", "83F111C1E98FBE");
        HANDSHAKE.put("eobd", "83F111C1E98FBE");
        HANDSHAKE.put("delphi", "83F111C1E98FBE");
        HANDSHAKE.put("uaes", "83F111C1EF8FC4");
        HANDSHAKE.put("abs", "80F12803C1EF8FDB");
        HANDSHAKE.put("meter", "83F113C1E98FC0");
    }

    /** The launcher activity of the manifest, created and resumed, as the system starts it. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Activity activity = start(intent);
            // the system's part: start the service the app asked for (Robolectric only records the request)
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                // Only onCreate runs; onStartCommand is not called.
                Robolectric.buildService(BluetoothService.class, service).create();
            }
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new start: the application created again in the system's locale, then the launcher. */
    public static Activity restart() {
        Application app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(Locale.getDefault());
        app.getResources().updateConfiguration(config, null);
        // Runs onCreate again on the same application, so start-up code sees the updated locale.
        app.onCreate();
        return launch();
    }

    /** Picks the item `value` in the picker dialog on screen. */
    public static void pick(String value, List<? extends com.obteno.lifan.obdtool.core.domian.SelectListItem> items) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.options_list);
        // Clicks every item whose value matches; when none matches, finish is still pressed.
        for (int i = 0; i < items.size(); i++) {
            if (value.equals(items.get(i).value)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        dialog.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    /** From the launcher: consent, the protocol chosen in the picker, search started; returns the welcome screen. */
    public static Activity search(String standard) {
        Activity welcome = launch();
        welcome.findViewById(R.id.ibutton_permit).performClick();
        idle();
        welcome.findViewById(R.id.auto_error_btn).performClick();
        idle();
        pick(standard, StandardEnums.getSelectListItem());
        welcome.findViewById(R.id.btn_startsearch).performClick();
        idle();
        return welcome;
    }

    /** From the launcher: consent, protocol, search, tap the device, the device's handshake; returns the screen it opened. */
    public static Activity connect(String standard) {
        BluetoothClient.reset();
        BluetoothClient.addDevice("LIFAN", MAC, -60);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).setName("LIFAN");
        Activity welcome = search(standard);
        ListView devices = welcome.findViewById(R.id.bluetoothList);
        // Taps the first row, which is the single device added above.
        devices.getAdapter().getView(0, null, devices).performClick();
        idle();
        reply(HANDSHAKE.get(standard));
        Activity home = next(welcome);
        // Marks what has been written so far, so lastCommand() after connect returns only later
        // writes.
        read = written().size();
        // For ABS, the module's acknowledgement of the init command follows after the home screen
        // opens.
        if ("abs".equals(standard)) {
            idle();
            reply(ABS_INIT_REPLY);
        }
        return home;
    }

    /** BosABS NotifyCommand.OpenECUDebugModel: the module acknowledges the init command. */
    static final String ABS_INIT_REPLY = "80F1280250816C";

    /** Taps the home tile whose action is `action` and returns the screen it opened. */
    public static <T extends Activity> T tap(Activity home, String action) {
        GridView grid = ((MainActivity) home).actionListView;
        List<com.obteno.lifan.obdtool.core.domian.ActionInfo> actions = StandardUtils.getStandard().getHomeActionList();
        for (int i = 0; i < actions.size(); i++) {
            if (action.equals(actions.get(i).getAction())) {
                // Every tile with that action is clicked.
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        return next(home);
    }

    /** Creates and resumes the activity `from` started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Idling first lets the pending start request be recorded. With none, start() fails on a
        // null intent.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            T activity = (T) start(intent);
            if (from.isFinishing()) {
                // the system destroys a finished activity once the next one shows
                CONTROLLERS.remove(from).pause().stop().destroy();
            }
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user leaves `screen`; the system destroys it. */
    public static void leave(Activity screen) {
        screen.finish();
        // Throws if screen was not opened through this class, since the map then has no controller
        // for it.
        CONTROLLERS.remove(screen).pause().stop().destroy();
    }

    /**
     * Weak keys, so the map does not keep destroyed activities alive.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // setup() takes the activity through create, start and resume.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The device sends one frame. */
    public static void reply(String payload) {
        // For example, reply("AB") sends FEFEABFAFBFC.
        receive("FEFE" + payload + "FAFBFC");
    }

    /** The device sends raw bytes as one notification. */
    public static void receive(String hex) {
        // Use directly for bytes split over several notifications or sent without the frame
        // markers.
        BluetoothClient.receive(hex);
        idle();
    }

    public static List<String> written() {
        return BluetoothClient.written();
    }

    /**
     * Index into written(); connect() sets it and lastCommand() moves it.
     */
    private static int read;

    /** All the app wrote since the previous call (or since connect), joined. */
    public static String lastCommand() {
        List<String> written = written();
        // Empty string when nothing new was written.
        String sent = String.join("", written.subList(read, written.size()));
        read = written.size();
        return sent;
    }

    /** Runs the main looper, letting a little time pass. */
    public static void idle() {
        // Tasks due within those 300 ms run; longer delays need more calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
    /** Payload plus its additive checksum byte. */
    public static String withChecksum(String hex) {
        return hex + HexUtils.getInstance().hexAddtion(hex);
    }

    /** The ASCII bytes of `text` as hex. */
    public static String ascii(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            // For example, "OK" gives 4F4B; a char above 0xFF gives more than two digits.
            hex.append(String.format("%02X", (int) c));
        }
        return hex.toString();
    }

    /** Lets time pass until the app has written `command` (heartbeats may come between). */
    public static void expect(String command) {
        String sent = lastCommand();
        // At most 30 more idles, 9 s of looper time. Everything read here counts as consumed for
        // later lastCommand() calls.
        for (int i = 0; i < 30 && !sent.contains(command); i++) {
            idle();
            sent += lastCommand();
        }
        assertTrue(command + " not written: " + sent, sent.contains(command));
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Text of view `id` in row `i` of `list` as its adapter draws it. */
    public static String item(ListView list, int i, int id) {
        // A null convertView makes the adapter build a fresh row.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** Taps row `row` of the list `listId` on `screen`. */
    public static void click(Activity screen, int listId, int row) {
        ListView list = screen.findViewById(listId);
        list.getAdapter().getView(row, null, list).performClick();
    }
}
