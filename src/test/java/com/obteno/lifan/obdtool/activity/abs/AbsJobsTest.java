/*
 * Robolectric tests of the ABS module screens: software information, current and history faults,
 * clearing, system status, parts checks, and the timed wheel-speed and vacuum checks. Each test
 * connects with "abs", opens a tile or list row, then steps through Vehicle.expect on the command
 * the app writes and Vehicle.reply with the module's answer. The order of expect and reply calls
 * is the order the app must talk in. Several replies are built with Vehicle.withChecksum so only
 * their payload appears here. The later tests cover split frames, negative replies, joined
 * replies, timeouts and leaving a running check.
 */
package com.obteno.lifan.obdtool.activity.abs;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.Vehicle;
import com.obteno.lifan.obdtool.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A1-A3 and the ABS init (H1): the BosABS screens driven through the BLE stand-in, replies built from BosABS's NotifyCommand. */
@RunWith(RobolectricTestRunner.class)
public class AbsJobsTest {






    /** Opens the ABS tile and clicks row `row` (0 software, 1 current, 2 history, 3 clean). */
    private static Activity abs(int row) {
        Activity abs = Vehicle.tap(Vehicle.connect("abs"), "abs");
        // The click lands on the ABS activity. Callers get the screen it opens with Vehicle.next.
        Vehicle.click(abs, R.id.list, row);
        return abs;
    }

    @Test
    public void initAcknowledgedEnablesTiles() {
        Activity home = Vehicle.connect("abs");
        assertTrue(Vehicle.written().contains("8228F110812C"));
        assertTrue(((MainActivity) home).actionListView.isEnabled());
    }

    @Test
    public void softwareInformation() {
        Activity screen = Vehicle.next(abs(0));
        // Four requests go out one after another, each only after the previous reply. The padded
        // version text "V1.02     " is shown trimmed.
        Vehicle.expect("8228F11A9449");
        Vehicle.reply(Vehicle.withChecksum("80F1280C5A94" + Vehicle.ascii("V1.02     ")));
        Vehicle.expect("8228F11A9146");
        Vehicle.reply(Vehicle.withChecksum("80F1280F5A91" + Vehicle.ascii("ABS3550100A01")));
        Vehicle.expect("8228F11A964B");
        Vehicle.reply(Vehicle.withChecksum("80F1281F5A96" + Vehicle.ascii("0000000000000200315AAAAAAAAAA")));
        Vehicle.expect("8228F121F9B5");
        Vehicle.reply(Vehicle.withChecksum("80F1280F61F9" + "200316" + "00000000000000000000"));
        assertEquals("V1.02", Vehicle.text(screen, R.id.softwareVersion));
        assertEquals("ABS3550100A01", Vehicle.text(screen, R.id.partNumber));
        assertEquals("200315", Vehicle.text(screen, R.id.manufactureDate));
        assertEquals("200316", Vehicle.text(screen, R.id.programmingDate));
    }

    @Test
    public void currentFaultsWithCodesThenNone() {
        Activity screen = Vehicle.next(abs(1));
        Vehicle.expect("8428F118004000F5");
        // 5013 present and stored (status 60), 5035 stored only (20)
        Vehicle.reply(Vehicle.withChecksum("80F1280858" + "02" + "501360" + "503520"));
        ListView list = screen.findViewById(R.id.currentlist);
        // Using the codes in the comment above, only 5013 (status 60) counts as current, so the
        // current list has one row. The history test gets the same reply and shows both codes.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("P5013", Vehicle.item(list, 0, R.id.itemDataTitle));
        assertEquals(Vehicle.string(R.string.abs_fault_code_5013), Vehicle.item(list, 0, R.id.itemDataRow));
        // A reply with no codes empties the list and shows the no-fault text.
        Vehicle.reply("80F128025800F3");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(Vehicle.string(R.string.no_fault), Vehicle.text(screen, R.id.listEmptyView));
    }

    @Test
    public void historyFaults() {
        Activity screen = Vehicle.next(abs(2));
        Vehicle.expect("8428F118004000F5");
        Vehicle.reply(Vehicle.withChecksum("80F1280858" + "02" + "501360" + "503520"));
        ListView list = screen.findViewById(R.id.historyenginelist);
        // History lists both codes from the same reply. 5035, the second code in the frame, is the
        // second row.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("P5035", Vehicle.item(list, 1, R.id.itemDataTitle));
        assertEquals(Vehicle.string(R.string.abs_fault_code_5035), Vehicle.item(list, 1, R.id.itemDataRow));
    }

    @Test
    public void clearFaults() {
        abs(3);
        Vehicle.expect("8328F1144000F0");
        Vehicle.reply("80F1280354400030");
        // The acknowledged clear shows the success toast.
        assertEquals(Vehicle.string(R.string.clear_fault_successfull), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemStatusValuesAndValves() {
        Activity screen = Vehicle.tap(Vehicle.connect("abs"), "perform");
        Vehicle.expect("8228F12102BE");
        // front 60, rear 58 km/h, 160 * 0.078 V, states 0101 0011
        Vehicle.reply(Vehicle.withChecksum("80F128066102" + "3C3AA053"));
        assertEquals("60 km/h", Vehicle.text(screen, R.id.frontWheelSpeedTv));
        assertEquals("58 km/h", Vehicle.text(screen, R.id.rearWheelSpeedTv));
        // 160 × 0.078 = 12.48, shown with one decimal as "12.5 v".
        assertEquals("12.5 v", Vehicle.text(screen, R.id.voltageTv));
        String open = Vehicle.string(R.string.open), closed = Vehicle.string(R.string.close);
        assertEquals(open, Vehicle.text(screen, R.id.valveRelayTv));
        assertEquals(open, Vehicle.text(screen, R.id.pumpMotorTv));
        assertEquals(open, Vehicle.text(screen, R.id.rearInletValveTv));
        assertEquals(closed, Vehicle.text(screen, R.id.rearOutletValveTv));
        assertEquals(open, Vehicle.text(screen, R.id.frontInletValveTv));
        assertEquals(closed, Vehicle.text(screen, R.id.frontOutletValveTv));
        // After the status reply a second request follows, and its reply sets the off-status view.
        Vehicle.expect("8228F12103BF");
        Vehicle.reply(Vehicle.withChecksum("80F128036103" + "B0"));
        assertEquals(open, Vehicle.text(screen, R.id.offStatusTv));
    }

    /** Taps parts row `row`, expects `command` written and shows `reply` as done for `title`. */
    private static void check(Activity parts, int row, String command, String reply, int title) {
        Vehicle.click(parts, R.id.absPartsList, row);
        Vehicle.expect(command);
        Vehicle.reply(reply);
        // The result text is the abs_parts_check_complete format filled with the checked part's
        // title.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.abs_parts_check_complete, Vehicle.string(title)), Vehicle.text(parts, R.id.absPartsResult));
    }

    @Test
    public void partsChecksWithTheirReplies() {
        Activity parts = Vehicle.tap(Vehicle.connect("abs"), "parts");
        ListView list = parts.findViewById(R.id.absPartsList);
        // Five parts are listed. Rows 1 and 2 open their own screens and are tested separately, so
        // only rows 0, 3 and 4 go through check.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(Vehicle.string(R.string.check_wheel_speed_sensor), Vehicle.item(list, 1, R.id.checkName));
        check(parts, 0, "8328F131FB0FD7", "80F1280371FB0F17", R.string.abs_parts_alarm_lamp);
        check(parts, 3, "8328F131FB02CA", "80F1280371FB020A", R.string.abs_parts_artificial_exhaust);
        check(parts, 4, "8328F131FB06CE", "80F1280371FB060E", R.string.abs_parts_dynamic_test);
    }

    /** Opens the wheel-speed sensor check; the module starts it, the app asks for the result. */
    private static Activity wheelSpeed() {
        Activity parts = Vehicle.tap(Vehicle.connect("abs"), "parts");
        Vehicle.click(parts, R.id.absPartsList, 1);
        Activity screen = Vehicle.next(parts);
        // The module acknowledges the start command, and only then does the app ask for the
        // result. The screen is returned while it waits for that result.
        Vehicle.expect("8528F131FB0C013C13");
        Vehicle.reply("80F1280371FB0C14");
        Vehicle.expect("8328F133FB0CD6");
        return screen;
    }

    @Test
    public void wheelSpeedSensorCheck() {
        Activity screen = wheelSpeed();
        // 1600, 16, 1536, 32 x 0.05625 km/h
        Vehicle.reply(Vehicle.withChecksum("80F1281373FB0C" + "0640001006000020" + "0000000000000000"));
        // Using the comment's scale: 1600 × 0.05625 = 90.0, 16 × 0.05625 = 0.9, 1536 × 0.05625 =
        // 86.4 and 32 × 0.05625 = 1.8, each with one decimal.
        assertEquals("90.0 km/h", Vehicle.text(screen, R.id.frontWheelMaxSpeedTv));
        assertEquals("0.9 km/h", Vehicle.text(screen, R.id.frontWheelMinSpeedTv));
        assertEquals("86.4 km/h", Vehicle.text(screen, R.id.rearWheelMaxSpeedTv));
        assertEquals("1.8 km/h", Vehicle.text(screen, R.id.rearWheelMinSpeedTv));
    }

    @Test
    public void vacuumExtraction() {
        Activity parts = Vehicle.tap(Vehicle.connect("abs"), "parts");
        Vehicle.click(parts, R.id.absPartsList, 2);
        Activity screen = Vehicle.next(parts);
        Vehicle.expect("8728F131FB01FF03FF03D1");
        Vehicle.reply("80F1280371FB0109");
        // After the acknowledgement a dialog shows a running timer message.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("系统检测到计时:"));
        for (int i = 0; i < 30; i++) Vehicle.idle();
        // Thirty idle steps later the vacuum screen has closed by itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void faultReplySplitOverTwoFramesIsJoined() {
        Activity screen = Vehicle.next(abs(1));
        Vehicle.expect("8428F118004000F5");
        String reply = Vehicle.withChecksum("80F1280858" + "02" + "501360" + "503520");
        // The reply arrives in two pieces, the first 18 hex characters and then the rest. The
        // single list row shows the pieces are joined before parsing.
        Vehicle.reply(reply.substring(0, 18));
        Vehicle.reply(reply.substring(18));
        assertEquals(1, ((ListView) screen.findViewById(R.id.currentlist)).getAdapter().getCount());
    }

    @Test
    public void negativeReplyIsToastedWithItsCode() {
        abs(3);
        Vehicle.expect("8328F1144000F0");
        Vehicle.reply(Vehicle.withChecksum("80F128037F1422"));
        // The code byte of the negative reply appears in the toast as 22.
        assertEquals("系统发生故障,故障码:22", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notInitialisedReplySendsTheInitAgain() {
        Vehicle.connect("abs");
        Vehicle.lastCommand();
        // After this reply the init command is written again.
        Vehicle.reply("80F128037F1A2257");
        Vehicle.expect("8228F110812C");
    }

    @Test
    public void sendErrorJoinedWithAReplyIsReported() {
        Activity screen = Vehicle.next(abs(1));
        Vehicle.expect("8428F118004000F5");
        // Two frames arrive in one reply. The first gives the send-error toast, and the second is
        // still handled and leaves the list empty.
        Vehicle.reply("82F1287F180C" + "80F128025800F3");
        assertEquals(Vehicle.string(R.string.send_error), ShadowToast.getTextOfLatestToast());
        assertEquals(Vehicle.string(R.string.no_fault), Vehicle.text(screen, R.id.listEmptyView));
    }

    @Test
    public void wheelSpeedResultNeverAnsweredFails() {
        Activity screen = wheelSpeed();
        // The loop stops as soon as the screen finishes, but waits at most 40 steps.
        for (int i = 0; i < 40 && !screen.isFinishing(); i++) Vehicle.idle();
        assertTrue(screen.isFinishing());
        assertEquals(Vehicle.string(R.string.read_abs_parts_wheel_speed_sensor_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWheelSpeedAndVacuumChecksStopsThem() {
        Activity parts = Vehicle.tap(Vehicle.connect("abs"), "parts");
        Vehicle.click(parts, R.id.absPartsList, 1);
        // The wheel-speed screen is left before any reply. The vacuum screen is left after its
        // start was acknowledged.
        Vehicle.leave(Vehicle.next(parts));
        Vehicle.click(parts, R.id.absPartsList, 2);
        Activity vacuum = Vehicle.next(parts);
        Vehicle.expect("8728F131FB01FF03FF03D1");
        Vehicle.reply("80F1280371FB0109");
        Vehicle.leave(vacuum);
        Vehicle.lastCommand();
        for (int i = 0; i < 30; i++) Vehicle.idle();
        String sent = Vehicle.lastCommand();
        // After thirty idle steps the wheel-speed start command has not been written again, and no
        // dialog is left showing.
        assertFalse(sent, sent.contains("8528F131FB0C013C13"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
