/*
 * Robolectric tests of the parts-test, history-records and manual tiles. The parts tests choose a
 * part, switch or set it, and leave the screen. They compare exactly what was written, using
 * sent(), which idles four seconds and then drops the heartbeat command. The history tests first
 * make live-data recordings through the curve tile, then list, share and delete the recorded
 * files. The last test draws one list row again after its file was removed.
 */
package com.obteno.lifan.obdtool.activity.ecu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.Vehicle;
import com.obteno.lifan.obdtool.activity.ecu.manual.ManualActivity;
import com.obteno.lifan.obdtool.activity.ecu.parts.PartsActivity;
import com.obteno.lifan.obdtool.activity.ecu.records.HistoryRecordsActivity;
import com.obteno.lifan.obdtool.services.StandardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E12-E14: parts test, history records and manual, driven from their home tiles through the BLE stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EcuToolsJobsTest {


    /** What the app wrote, heartbeats left out, once its queue has drained (one write a second). */
    private static String sent() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Removing the heartbeat leaves only the commands the screen wrote. An empty result means
        // the screen wrote nothing else.
        return Vehicle.lastCommand().replace(StandardUtils.getStandard().waitCommunicationCommand(), "");
    }


    private static void choose(Activity screen, int part) {
        ListView list = screen.findViewById(R.id.partsList);
        list.getAdapter().getView(part, null, list).performClick();
    }

    private static void set(Activity screen, String value) {
        ((EditText) screen.findViewById(R.id.partsValue)).setText(value);
        screen.findViewById(R.id.partsSet).performClick();
    }

    @Test
    public void partSwitchedAndValueSetThenExit() {
        PartsActivity screen = Vehicle.tap(Vehicle.connect("nationaliv"), "parts");
        // A nationaliv connection lists ten parts.
        assertEquals(10, ((ListView) screen.findViewById(R.id.partsList)).getAdapter().getCount());
        // The first call drains what was written while connecting and opening, so later calls see
        // only what each step writes.
        sent();
        choose(screen, 0);
        assertEquals("8311F13086013C", sent());
        screen.findViewById(R.id.partsOpen).performClick();
        assertEquals("8411F1308607FF42", sent());
        Vehicle.reply(Vehicle.withChecksum("84F111708607FF"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.open), Vehicle.text(screen, R.id.partsResult));
        choose(screen, 2);
        // Switching parts writes two commands in this order. The first starts with the same bytes
        // as part 0's selection command.
        assertEquals("8311F13086003B" + "8311F1302401DA", sent());
        set(screen, "1500");
        // The value 1500 is written followed by its checksum byte, and the acknowledged value is
        // shown as "1500.0".
        assertEquals("8411F130240796" + "77", sent());
        Vehicle.reply(Vehicle.withChecksum("84F11170240796"));
        assertEquals("1500.0", Vehicle.text(screen, R.id.partsResult));
        shadowOf(screen).clickMenuItem(android.R.id.home);
        // Leaving with the home button writes one more command.
        assertEquals("8311F1302400D9", sent());
    }

    @Test
    public void valueOutsideMinMaxRefusedElseScaledByCoefficientWithChecksum() {
        PartsActivity screen = Vehicle.tap(Vehicle.connect("uaes"), "parts");
        choose(screen, 1);
        assertEquals("8311F1301101C7", sent());
        set(screen, "101");
        // 101 is above this part's maximum. It is refused with a toast, and nothing is written.
        assertEquals("Enter a value from 0 to 100", ShadowToast.getTextOfLatestToast());
        assertEquals("", sent());
        set(screen, "100");
        assertEquals("8411F1301107FF" + "CD", sent());
        Vehicle.reply(Vehicle.withChecksum("84F111701107FF"));
        assertEquals("100.0%", Vehicle.text(screen, R.id.partsResult));
        shadowOf(screen).clickMenuItem(android.R.id.home);
        // Leaving this uaes part writes nothing, unlike the nationaliv part above.
        assertEquals("", sent());
    }

    @Test
    public void liveDataRunListedSharedAndDeleted() throws Exception {
        Activity home = Vehicle.connect("nationaliii");
        Vehicle.tap(home, "curve");
        // One live-data frame is enough to create a recording file.
        Vehicle.reply(Vehicle.withChecksum("1063" + "1E400BB8A0A023808C8C0A016E8080"));
        HistoryRecordsActivity screen = Vehicle.tap(home, "history");
        ListView records = screen.findViewById(R.id.recordsList);
        // The records list has three rows, and row 1 lists the recorded files.
        assertEquals(3, records.getAdapter().getCount());
        records.performItemClick(null, 1, 1);
        ListView files = screen.findViewById(R.id.historyList);
        assertEquals(1, files.getAdapter().getCount());
        File file = (File) files.getAdapter().getItem(0);
        assertTrue(file.getName().endsWith(".csv"));
        View item = files.getAdapter().getView(0, null, files);
        item.findViewById(R.id.shareButton).performClick();
        // Sharing starts a chooser whose inner intent is ACTION_SEND. The content it points to
        // reads back as the file's bytes.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The \A delimiter makes Scanner return the whole stream as one token.
        assertEquals(new String(Files.readAllBytes(file.toPath())), new Scanner(screen.getContentResolver().openInputStream(shared)).useDelimiter("\\A").next());
        item.findViewById(R.id.deleteButton).performClick();
        // Deleting removes the file from storage and its row from the list.
        assertFalse(file.exists());
        assertEquals(0, files.getAdapter().getCount());
    }

    @Test
    public void manualLoads() {
        ManualActivity screen = Vehicle.tap(Vehicle.connect("nationaliii"), "manual");
        assertEquals("1 / 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledRowOfARemovedFileKeepsNoOtherFile() throws Exception {
        Activity home = Vehicle.connect("nationaliii");
        for (int i = 0; i < 2; i++) {
            Vehicle.tap(home, "curve");
            Vehicle.reply(Vehicle.withChecksum("1063" + "1E400BB8A0A023808C8C0A016E8080"));
            // The two recordings are made a second apart, and the list then shows two files.
            Thread.sleep(1000);
        }
        HistoryRecordsActivity screen = Vehicle.tap(home, "history");
        ((ListView) screen.findViewById(R.id.recordsList)).performItemClick(null, 1, 1);
        ListView files = screen.findViewById(R.id.historyList);
        assertEquals(2, files.getAdapter().getCount());
        File kept = (File) files.getAdapter().getItem(0);
        View row = files.getAdapter().getView(0, null, files);
        // The second file is removed without the adapter knowing. The first row's view is then
        // reused to draw that position.
        assertTrue(((File) files.getAdapter().getItem(1)).delete());
        files.getAdapter().getView(1, row, files);
        // The reused row shows no name, and its delete button must not remove the first file it
        // showed.
        assertEquals("", ((TextView) row.findViewById(R.id.fileName)).getText().toString());
        row.findViewById(R.id.deleteButton).performClick();
        assertTrue(kept.exists());
    }
}
