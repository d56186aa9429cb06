/*
 * Robolectric tests that drive the app through the Vehicle helper. They cover the meter screen
 * decoding one frame, the settings list (protocol, Bluetooth, clearing data), a language choice
 * kept across a restart, and the test screen showing the latest CSV recording. The last two tests
 * pass FRAME straight to DefaultMeter.notify to check its decoding rules with no screen. Each test
 * starts from a fresh launch or connect.
 */
package com.obteno.lifan.obdtool.activity;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.Vehicle;
import com.obteno.lifan.obdtool.activity.meter.MeterActivity;
import com.obteno.lifan.obdtool.activity.setting.SettingActivity;
import com.obteno.lifan.obdtool.core.domian.MeterInfo;
import com.obteno.lifan.obdtool.core.enums.LanguageEnums;
import com.obteno.lifan.obdtool.core.enums.StandardEnums;
import com.obteno.lifan.obdtool.core.helper.HexUtils;
import com.obteno.lifan.obdtool.core.standard.impl.meter.DefaultMeter;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.obteno.lifan.obdtool.services.Engines;
import com.obteno.lifan.obdtool.services.Machines;
import com.obteno.lifan.obdtool.services.StandardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T1 meter, S1 settings and language, W6 test screen; then the meter frame's decoding rules. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    // 95F11363, speed 0080, fuel 0064, gear 03, total 00001F40, trip 04D2, rpm 0708, lights C800, 10:30:45, 3 bytes left
    private static final String FRAME = "95F11363" + "0080" + "0064" + "03" + "00001F40" + "04D2" + "0708" + "C800" + "0A1E2D" + "000000";


    /**
     * Asks the adapter for the view at that position, so the row reflects current data even when
     * it is not on screen.
     */
    private static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.settingList);
        return list.getAdapter().getView(position, null, list);
    }

    private static String value(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.setting_action_value)).getText().toString();
    }

    /**
     * Connecting as meter opens MeterActivity directly; four idles of 300 ms give the app 1200 ms
     * of looper time to send its request before the reply.
     */
    @Test
    public void meterFrameShown() {
        MeterActivity meter = (MeterActivity) Vehicle.connect("meter");
        for (int i = 0; i < 4; i++) Vehicle.idle();
        assertTrue(Vehicle.lastCommand().endsWith("8513F1230000000DB9"));
        Vehicle.reply(FRAME);
        // Expected values follow FRAME's fields: rpm 0x0708 = 1800, speed 0x0080 = 128 shown as
        // 12.8, fuel 0x0064 = 100 shown as 10.0, total 0x1F40 = 8000, and trip 0x04D2 = 1234 shown
        // as 123.
        assertEquals("Engine speed: 1800 rpm", Vehicle.text(meter, R.id.engineSpeedTv));
        assertEquals("Vehicle speed: 12.8 km/h", Vehicle.text(meter, R.id.travelSpeedTv));
        assertEquals("Fuel: 10.0", Vehicle.text(meter, R.id.oilLevelTv));
        assertEquals("Gear: 3", Vehicle.text(meter, R.id.gearTv));
        assertEquals("Total mileage: 8000 km", Vehicle.text(meter, R.id.totalMileageTv));
        assertEquals("Trip mileage: 123 km", Vehicle.text(meter, R.id.tripMileageTv));
        assertEquals("Lights: Open, High beam, Right turn", Vehicle.text(meter, R.id.lightTv));
        assertEquals("Time: 10:30:45", Vehicle.text(meter, R.id.timeTv));
    }

    @Test
    public void settingsRows() {
        SettingActivity setting = Vehicle.tap(Vehicle.connect("nationaliv"), "setting");
        // The list has seven rows; the test uses position 1 for language, 3 for Bluetooth, 4 for
        // protocol and 6 for clear data, and reads row 0 as a header.
        assertEquals(7, ((ListView) setting.findViewById(R.id.settingList)).getAdapter().getCount());
        // protocol picked, saved, shown
        row(setting, 4).performClick();
        // A protocol pick must update both the stored setting in Machines and the active standard
        // in StandardUtils, and the row must show the display name.
        Vehicle.pick("uaes", StandardEnums.getSelectListItem());
        assertEquals("uaes", Machines.getStandard());
        assertEquals("uaes", StandardUtils.getStandard().getName());
        assertEquals("UAES", value(setting, 4));
        // bluetooth leads back to choosing a device
        assertEquals("LIFAN", value(setting, 3));
        row(setting, 3).performClick();
        // The Bluetooth row only requests WelcomeActivity, so the test checks the recorded intent
        // without starting it.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // clear data resets the saved settings
        row(setting, 6).performClick();
        assertEquals("", value(setting, 3));
        assertEquals("", value(setting, 4));
    }

    /**
     * Returns row 0's header title, which shows the language the list is drawn in.
     */
    private static String label(Activity setting) {
        return ((TextView) row(setting, 0).findViewById(R.id.setting_header_title)).getText().toString();
    }

    @Test
    public void languageShownKeptAndClearedBack() {
        SettingActivity setting = Vehicle.tap(Vehicle.connect("nationaliv"), "setting");
        row(setting, 1).performClick();
        Vehicle.pick("fa", LanguageEnums.getSelectListItem());
        // The open settings screen must redraw in the new language at once, checked through the
        // header text and the activity's locale.
        assertEquals("زبان", label(setting));
        assertEquals("فارسی", value(setting, 1));
        assertEquals("fa", setting.getResources().getConfiguration().locale.getLanguage());
        row(setting, 1).performClick();
        Vehicle.pick("zh", LanguageEnums.getSelectListItem());
        assertEquals("语言", label(setting));
        assertEquals("简体中文", value(setting, 1));
        // kept after a restart: the remembered device connects at once, home and settings in Chinese
        Activity welcome = Vehicle.restart();
        // The device and protocol are remembered, so tapping search alone connects; the reply is
        // the handshake that Vehicle uses for nationaliv.
        welcome.findViewById(R.id.btn_startsearch).performClick();
        Vehicle.idle();
        Vehicle.reply("83F111C1E98FBE");
        Activity home = Vehicle.next(welcome);
        GridView tiles = ((MainActivity) home).actionListView;
        assertEquals("发动机", ((TextView) tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.action_title)).getText().toString());
        setting = Vehicle.tap(home, "setting");
        assertEquals("语言", label(setting));
        // clear data: the system's language after a restart
        row(setting, 6).performClick();
        // After clearing data, restart applies the default locale again, and the test expects
        // English.
        welcome = Vehicle.restart();
        assertEquals("Start search", Vehicle.text(welcome, R.id.btn_startsearch));
        assertEquals("Choose protocol", ((TextView) welcome.findViewById(R.id.auto_error_btn)).getHint().toString());
    }

    /**
     * Opens the test screen from a fresh launch each time and returns its CSV text.
     */
    private static String testScreen() {
        Activity welcome = Vehicle.launch();
        welcome.findViewById(R.id.btn_ceshi).performClick();
        return Vehicle.text(Vehicle.next(welcome), R.id.csvText);
    }

    @Test
    public void testScreenShowsLatestRecording() throws Exception {
        assertEquals("None", testScreen());
        Vehicle.tap(Vehicle.connect("nationaliii"), "curve");
        String frame = "1063" + "1E400BB8A0A023808C8C0A016E8080";
        // Appends the additive checksum byte from hexAddtion before sending, the same way
        // Vehicle.withChecksum does.
        Vehicle.reply(frame + HexUtils.getInstance().hexAddtion(frame));
        String[] lines = testScreen().split("\n");
        // Expects three lines: the file name, the CSV header that Engines writes to a new file,
        // and the one recorded row.
        assertEquals(3, lines.length);
        assertEquals(Engines.getInstance().getEngineFiles().get(0).getName(), lines[0]);
        assertEquals(StandardUtils.getEcuStandard().getCsvHeader(), lines[1]);
        assertTrue(lines[2].startsWith("1500.0,25.0,3.0,20.0,"));
    }

    /**
     * Collects only the MeterInfo values passed to onSuccess and ignores the other callbacks, so
     * an empty list means the frame was rejected.
     */
    private static List<MeterInfo> decode(String frame) {
        final List<MeterInfo> out = new ArrayList<>();
        new DefaultMeter().notify(frame, new BleLifanLongResponse() {
            public void onNextRead(String data) { }
            public void onNextNotify(String data) { }
            public void onInitCommand() { }
            public void onError(int code, String message) { }
            public void onSuccess(String code, Object value) { out.add((MeterInfo) value); }
            public void onStartCommunication() { }
        });
        return out;
    }

    @Test
    public void lampsReadOnlyWhenLightFlagSet() {
        // With the light word replaced, isLight must read 0 and the six lamp getters must sum to
        // 0.
        MeterInfo info = decode(FRAME.replace("C800", "7E00")).get(0);
        assertEquals(0, (int) info.getIsLight());
        assertEquals(0, info.getHighBeamLight() + info.getDippedHeadLight() + info.getLeftLight() + info.getRightLight() + info.getWaterLight() + info.getEngineLight());
    }

    @Test
    public void frameOfOtherLengthIgnored() {
        // FRAME is 50 hex characters; a frame one byte longer (52) or shorter (48) must give no
        // result.
        assertEquals(0, decode(FRAME + "00").size());
        assertEquals(0, decode(FRAME.substring(0, 48)).size());
    }
}
