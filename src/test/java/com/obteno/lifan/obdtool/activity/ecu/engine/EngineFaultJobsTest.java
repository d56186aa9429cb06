/*
 * Robolectric tests of the engine screens under the nationaliii, nationaliv, delphi and eobd
 * protocols: current and history faults, clearing, freeze frames, and live data with its CSV
 * recording. Each test connects, opens the Engine or curve tile, and steps through expected
 * commands and replies. Most replies are built with Vehicle.withChecksum. The later tests cover
 * frames split across notifications, several replies joined in one, unknown codes, comma-decimal
 * locales, and a protocol that does not support a request.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.widget.ListView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.Vehicle;
import com.obteno.lifan.obdtool.activity.ecu.curve.EngineShowActivity;
import com.obteno.lifan.obdtool.services.Engines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E1-E4 and E11: the ECU screens driven through the BLE stand-in, replies built from each protocol's NotifyCommand. */
@RunWith(RobolectricTestRunner.class)
public class EngineFaultJobsTest {

    /** Connects with `standard`, opens the Engine tile and clicks list row `row` (0 current, 1 history, 2 clean, 3 frozen). */
    private static EngineActivity click(String standard, int row) {
        EngineActivity engine = Vehicle.tap(Vehicle.connect(standard), "engine");
        // This result is thrown away so the commands written while connecting are not checked.
        Vehicle.lastCommand();
        Vehicle.click(engine, R.id.list, row);
        return engine;
    }

    /** Payload plus its additive checksum byte. */

    /** Text of view `id` in item `i` of `list` as the adapter draws it. */


    private static void assertFault(ListView list, int i, String code, int explain) {
        // Checks both the code title and its description in one list row.
        assertEquals(code, Vehicle.item(list, i, R.id.itemDataTitle));
        assertEquals(Vehicle.string(explain), Vehicle.item(list, i, R.id.itemDataRow));
    }

    @Test
    public void currentFaultsWithCodesThenNone() {
        CurrentFaultActivity screen = Vehicle.next(click("nationaliii", 0));
        Vehicle.expect("0218001A");
        Vehicle.reply(Vehicle.withChecksum("0C5802" + "0008000000" + "0002000000"));
        assertEquals(2, screen.currentlist.getAdapter().getCount());
        assertFault(screen.currentlist, 0, "P08", R.string.throttle_position_sensor_fault);
        assertFault(screen.currentlist, 1, "P02", R.string.intake_pressure_sensor_failure);
        // A reply without codes empties the list and shows the no-fault text.
        Vehicle.reply("0258005A");
        assertEquals(0, screen.currentlist.getAdapter().getCount());
        assertEquals(Vehicle.string(R.string.no_fault), screen.listEmptyView.getText().toString());
    }

    @Test
    public void historyFaults() {
        HistoryFaultActivity screen = Vehicle.next(click("delphi", 1));
        Vehicle.expect("8411F1180100009F");
        Vehicle.reply(Vehicle.withChecksum("85F1115801" + "026120"));
        assertEquals(1, screen.historylist.getAdapter().getCount());
        assertFault(screen.historylist, 0, "P0261", R.string.nozzles_open);
        Vehicle.reply("82F1115800DC");
        assertEquals(0, screen.historylist.getAdapter().getCount());
        assertEquals(Vehicle.string(R.string.no_fault), screen.listEmptyView.getText().toString());
    }

    @Test
    public void clearFaults() {
        click("nationaliv", 2);
        Vehicle.expect("8311F114000099");
        // The success toast appears as soon as the clear command is written, before any reply. It
        // is reset here so the toast after the reply can be seen.
        assertEquals(Vehicle.string(R.string.clear_fault_successfull), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Vehicle.reply(Vehicle.withChecksum("83F111540000"));
        assertEquals(Vehicle.string(R.string.clear_fault_successfull), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freezeFrameNoneThenParameters() {
        FrozenActivity screen = Vehicle.next(click("nationaliv", 3));
        Vehicle.expect("8311F112010098");
        Vehicle.reply("85F1115201000000DA");
        // The first reply leaves the list empty and shows the no-freeze-frame text.
        assertEquals(Vehicle.string(R.string.no_frozen), screen.listEmptyView.getText().toString());
        Vehicle.reply(Vehicle.withChecksum("92F1115201" + "0130" + "1E" + "A0" + "40" + "80" + "8C" + "8C" + "0BB8" + "A0" + "23" + "00" + "000000"));
        // The full frame gives 16 rows. The first row joins the code with its description, and the
        // second shows engine speed.
        assertEquals(16, screen.frozenlist.getAdapter().getCount());
        assertEquals(Vehicle.string(R.string.falut_code), Vehicle.item(screen.frozenlist, 0, R.id.itemDataTitle));
        assertEquals("0130-" + Vehicle.string(R.string.oxygen_sensor_failure), Vehicle.item(screen.frozenlist, 0, R.id.itemDataRow));
        assertEquals("1500.0rpm", Vehicle.item(screen.frozenlist, 1, R.id.itemDataRow));
    }

    @Test
    public void freezeFrameNotSupported() {
        click("delphi", 3);
        Vehicle.idle();
        // delphi has no freeze-frame command, so choosing it only toasts.
        assertEquals(Vehicle.string(R.string.the_current_protocol_does_not_support_the_command), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveDataRefreshesAndIsRecorded() throws Exception {
        EngineShowActivity screen = Vehicle.tap(Vehicle.connect("nationaliii"), "curve");
        Vehicle.expect("05230002810CB7");
        ListView list = screen.findViewById(R.id.engine_show_list);
        Vehicle.reply(Vehicle.withChecksum("1063" + "1E400BB8A0A023808C8C0A016E8080"));
        // One frame fills 15 rows. The second frame differs only in its first data byte, and
        // engine speed follows it from 1500.0 to 2000.0.
        assertEquals(15, list.getAdapter().getCount());
        assertEquals(Vehicle.string(R.string.engine_speed), Vehicle.item(list, 0, R.id.engine_title_view));
        assertEquals("1500.0rpm", Vehicle.item(list, 0, R.id.engine_value_view));
        Vehicle.reply(Vehicle.withChecksum("1063" + "28400BB8A0A023808C8C0A016E8080"));
        assertEquals("2000.0rpm", Vehicle.item(list, 0, R.id.engine_value_view));
        List<File> files = Engines.getInstance().getEngineFiles();
        assertEquals(1, files.size());
        assertTrue(files.get(0).getName().startsWith("nationaliii_"));
        List<String> lines = Files.readAllLines(files.get(0).toPath());
        // The recording has one header line followed by one line per frame received.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).startsWith(Vehicle.string(R.string.engine_speed) + ","));
        assertTrue(lines.get(1).startsWith("1500.0,25.0,3.0,20.0,"));
        assertTrue(lines.get(2).startsWith("2000.0,"));
    }

    @Test
    public void eobdLiveDataRecordsQuotedOxygenPosition() throws Exception {
        EngineShowActivity screen = Vehicle.tap(Vehicle.connect("eobd"), "curve");
        // 4100 then each EngineSurpport PID in order; oxygen position 03 = two sensors, the last (1C) ends the read
        for (String reply : new String[]{"86F1114100BE3EB811", "86F111410100000000", "84F11141030200", "83F11141057B", "83F111410B64",
                "84F111410C1770", "83F111410E94", "83F111410F46", "83F111411133", "83F111411303", "84F11141145A80", "83F111411C06"}) {
            // Each expected request is C233F101 plus the byte at characters 8–10 of the matching
            // reply, with its checksum.
            Vehicle.expect(Vehicle.withChecksum("C233F101" + reply.substring(8, 10)));
            Vehicle.reply(Vehicle.withChecksum(reply));
        }
        assertEquals(12, ((ListView) screen.findViewById(R.id.engine_show_list)).getAdapter().getCount());
        List<File> files = Engines.getInstance().getEngineFiles();
        assertEquals(1, files.size());
        assertTrue(files.get(0).getName().startsWith("eobd_"));
        // This lookahead matches only where an even number of quotes follows, so splits on
        // newlines and commas skip the ones inside quoted fields.
        String unquoted = "(?=([^\"]*\"[^\"]*\")*[^\"]*$)";
        String[] records = new String(Files.readAllBytes(files.get(0).toPath()), "UTF-8").split("\n" + unquoted);
        // The -1 limit keeps trailing empty fields, so the header and data field counts can be
        // compared.
        String[] header = records[0].split(","), data = records[1].split("," + unquoted, -1);
        assertEquals(header.length, data.length);
        // The oxygen-position cell holds both sensors, separated by a newline, inside one quoted
        // field.
        assertEquals("\"Bank 1,Sensor 2,downsream\nBank 1,Sensor 1,upstream\"", data[Arrays.asList(header).indexOf(Vehicle.string(R.string.oxygen_position))]);
        assertEquals(2, records.length);
    }

    @Test
    public void frameSplitOverTwoNotifications() {
        CurrentFaultActivity screen = Vehicle.next(click("nationaliii", 0));
        // The frame is wrapped between FEFE and FAFBFC and delivered in two notifications. The
        // list is filled only after both pieces arrive.
        String frame = "FEFE" + Vehicle.withChecksum("0C5802" + "0008000000" + "0002000000") + "FAFBFC";
        Vehicle.receive(frame.substring(0, 18));
        Vehicle.receive(frame.substring(18));
        assertEquals(2, screen.currentlist.getAdapter().getCount());
    }

    @Test
    public void faultReplySpreadOverTwoFramesIsJoined() {
        CurrentFaultActivity screen = Vehicle.next(click("nationaliv", 0));
        String reply = Vehicle.withChecksum("88F1115802" + "026120" + "013060");
        // The split falls after 14 hex characters. The second code still lands in row 1.
        Vehicle.reply(reply.substring(0, 14));
        Vehicle.reply(reply.substring(14));
        assertEquals(2, screen.currentlist.getAdapter().getCount());
        assertFault(screen.currentlist, 1, "P0130", R.string.oxygen_sensor_failure);
    }

    @Test
    public void unknownFaultCodeShowsUnknown() {
        CurrentFaultActivity screen = Vehicle.next(click("nationaliii", 0));
        Vehicle.reply(Vehicle.withChecksum("0C5802" + "0008000000" + "0077000000"));
        // Code 77 has no description, so the row shows the fallback text.
        assertEquals("P77", Vehicle.item(screen.currentlist, 1, R.id.itemDataTitle));
        assertEquals("未知故障", Vehicle.item(screen.currentlist, 1, R.id.itemDataRow));
    }

    @Test
    public void handshakeReplyJoinedWithFaultReply() {
        CurrentFaultActivity screen = Vehicle.next(click("nationaliii", 0));
        // Another reply ahead of the fault reply in the same notification does not stop the faults
        // from being listed.
        Vehicle.reply("05F111C1EF8F46" + Vehicle.withChecksum("0C5802" + "0008000000" + "0002000000"));
        assertEquals(2, screen.currentlist.getAdapter().getCount());
    }

    @Test
    public void standbyAndClearRepliesJoinedWithFaultReply() {
        CurrentFaultActivity screen = Vehicle.next(click("nationaliv", 0));
        // Three replies in one notification are all handled: the list is filled and the clear
        // toast appears.
        Vehicle.reply("81F1117E01" + Vehicle.withChecksum("88F1115802" + "026120" + "013060") + Vehicle.withChecksum("83F111540000"));
        assertEquals(2, screen.currentlist.getAdapter().getCount());
        assertEquals(Vehicle.string(R.string.clear_fault_successfull), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eobdLiveDataGoesOnAfterReplyJoinedWithClearReply() {
        Vehicle.tap(Vehicle.connect("eobd"), "curve");
        Vehicle.expect(Vehicle.withChecksum("C233F10100"));
        Vehicle.reply(Vehicle.withChecksum("86F1114100BE3EB811"));
        Vehicle.expect(Vehicle.withChecksum("C233F10101"));
        Vehicle.reply("81F11144C7" + Vehicle.withChecksum("86F111410100000000"));
        // The eobd read moves on to the next request even though its reply came joined behind
        // another one.
        Vehicle.expect(Vehicle.withChecksum("C233F10103"));
    }

    @Test
    public void liveDataTemperaturesInCommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // Germany formats decimals with a comma, yet the temperature row must still read "35.0℃".
        // The old default is restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            EngineShowActivity screen = Vehicle.tap(Vehicle.connect("nationaliii"), "curve");
            ListView list = screen.findViewById(R.id.engine_show_list);
            Vehicle.reply(Vehicle.withChecksum("1063" + "1E400BB8A0A023808C8C0A016E8080"));
            assertEquals(15, list.getAdapter().getCount());
            assertEquals("35.0℃", Vehicle.item(list, 7, R.id.engine_value_view));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void delphiLiveDataCorrectionKeepsItsFraction() {
        EngineShowActivity screen = Vehicle.tap(Vehicle.connect("delphi"), "curve");
        Vehicle.expect("8211F12101A6");
        // 19 bytes; byte 14, the correction, A0: (160 - 128) / 128
        Vehicle.reply(Vehicle.withChecksum("95F1116101" + "1E6480808080" + "0BB8" + "A0402080000A" + "A0" + "00000000"));
        ListView list = screen.findViewById(R.id.engine_show_list);
        assertEquals(Vehicle.string(R.string.correction), Vehicle.item(list, 12, R.id.engine_title_view));
        // (160 − 128) / 128 = 32 / 128 = 0.25, shown with its fraction.
        assertEquals("0.25rpm", Vehicle.item(list, 12, R.id.engine_value_view));
    }

    @Test
    public void historyFaultsNotSupportedClosesTheScreen() {
        Engines.getInstance().setReadEngine(false); // a live-data screen of another test may have left it reading
        HistoryFaultActivity screen = Vehicle.next(click("eobd", 1));
        Vehicle.expect("C133F103E8");
        // The negative reply to the history request closes the screen.
        Vehicle.reply(Vehicle.withChecksum("83F1117F0312"));
        assertTrue(screen.isFinishing());
    }
}
