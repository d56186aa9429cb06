/*
 * Each test connects with one protocol standard, opens the Engine tile, clicks an information row
 * and, where Vehicle.expect is called, checks the request that was sent. It then feeds a hex reply
 * and reads the screen's text field or latest toast. Frames end in a one-byte additive checksum,
 * written literally or appended by Vehicle.withChecksum. Some replies begin with an echo of the
 * request or arrive in two pieces, and the screens must still show the right value. Under eobd,
 * every information row must be refused with a toast and start no screen.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.widget.ListView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** E5-E10: ECU information screens driven through the BLE stand-in, replies built from each protocol's NotifyCommand. */
@RunWith(RobolectricTestRunner.class)
public class EngineInfoJobsTest {
    /**
     * Positions of the information rows in the Engine list; the eobd test walks them as one range
     * from HARDWARE to POWEROFF, so they must stay consecutive and in this order.
     */
    private static final int HARDWARE = 4, SOFTWARE = 5, DOWNTIME = 6, SYSTEMNAME = 7, PARTSCODE = 8, POWEROFF = 9;

    /** Connects with `standard`, opens the Engine tile and clicks list row `row`. */
    private static EngineActivity click(String standard, int row) {
        EngineActivity engine = Vehicle.tap(Vehicle.connect(standard), "engine");
        Vehicle.click(engine, R.id.list, row);
        return engine;
    }

    /** Reply header, the ASCII bytes of `text`, then the additive checksum. */


    @Test
    public void hardwareVersion() {
        HardwareActivity screen = Vehicle.next(click("nationaliv", HARDWARE));
        // The closing 31 is the low byte of 82+11+F1+1A+93 = 0x231, the same additive checksum
        // HelperRulesTest checks through hexAddtion.
        Vehicle.expect("8211F11A9331");
        Vehicle.reply(Vehicle.withChecksum("87F1115A93" + Vehicle.ascii("H1.02")));
        assertEquals("H1.02", screen.hardwareVersion.getText().toString());
    }

    @Test
    public void softwareVersionFromDisplacementBitsAndQuarters() {
        SoftwareActivity screen = Vehicle.next(click("nationaliii", SOFTWARE));
        assertEquals(Vehicle.string(R.string.information_software), screen.getSupportActionBar().getTitle().toString());
        // This standard's request is shorter but keeps the same sum rule: 02+1A+94 = 0xB0.
        Vehicle.expect("021A94B0");
        // The expected text joins 250, the raw bytes A3 01 and 201703, which is 2015-03 plus 8
        // quarters (24 months); 9F is the low byte of 05+5A+94+A3+01+08 = 0x19F.
        Vehicle.reply("055A94A301089F"); // A3: top bits 101 = 250 cc; 08 quarters after 2015-03
        assertEquals("L250A301201703", screen.softwareVersion.getText().toString());
    }

    @Test
    public void downtime() {
        DowntimeActivity screen = Vehicle.next(click("nationaliv", DOWNTIME));
        Vehicle.expect("8211F11A9937");
        Vehicle.reply(Vehicle.withChecksum("8AF1115A99" + Vehicle.ascii("20190315")));
        assertEquals("20190315", screen.downTime.getText().toString());
    }

    @Test
    public void partsCodeAfterEchoedRequest() {
        PartsCodeActivity screen = Vehicle.next(click("delphi", PARTSCODE));
        Vehicle.expect("8211F11A9F3D");
        // The reply starts with the request itself, so the screen must skip the echoed frame and
        // show only the answer's ASCII payload.
        Vehicle.reply("8211F11A9F3D" + Vehicle.withChecksum("8CF1115A9F" + Vehicle.ascii("28200A0001")));
        assertEquals("28200A0001", screen.partscode.getText().toString());
    }

    @Test
    public void systemName() {
        SystemNameActivity screen = Vehicle.next(click("uaes", SYSTEMNAME));
        assertEquals(Vehicle.string(R.string.systemname), screen.getSupportActionBar().getTitle().toString());
        Vehicle.expect("8211F11A9735");
        Vehicle.reply(Vehicle.withChecksum("88F1115A97" + Vehicle.ascii("LF150E")));
        assertEquals("LF150E", screen.systemname.getText().toString());
    }

    @Test
    public void powerOffReset() {
        click("delphi", POWEROFF);
        Vehicle.expect("8211F1119025");
        // D4 is the low byte of 81+F1+11+51 = 0x1D4; success shows only as a toast.
        Vehicle.reply("8211F1119025" + "81F11151D4");
        assertEquals(Vehicle.string(R.string.power_outage_reset_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eobdRefusesEveryInformationRow() {
        EngineActivity engine = Vehicle.tap(Vehicle.connect("eobd"), "engine");
        ListView list = engine.findViewById(R.id.list);
        // Drops the activities started while connecting and tapping, so the final assertNull sees
        // only what the row clicks start.
        shadowOf(engine).clearNextStartedActivities();
        for (int row = HARDWARE; row <= POWEROFF; row++) {
            // Reset on each row, otherwise an earlier row's toast would satisfy this row's
            // assertion.
            ShadowToast.reset();
            list.getAdapter().getView(row, null, list).performClick();
            Vehicle.idle();
            assertEquals(Vehicle.string(R.string.the_current_protocol_does_not_support_the_command), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(engine).getNextStartedActivity());
    }

    @Test
    public void powerOffNegativeReplyToastsFailure() {
        click("delphi", POWEROFF);
        // Unlike powerOffReset, the sent request is not checked before the refusal arrives.
        Vehicle.idle();
        Vehicle.reply("8211F1119025" + "83F1117F112237"); // 7F 11 22: reset refused
        assertEquals(Vehicle.string(R.string.power_outage_reset_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downtimeAfterEchoedRequest() {
        DowntimeActivity screen = Vehicle.next(click("nationaliv", DOWNTIME));
        Vehicle.reply("8211F11A9937" + Vehicle.withChecksum("8AF1115A99" + Vehicle.ascii("20200601")));
        assertEquals("20200601", screen.downTime.getText().toString());
    }

    @Test
    public void delphiSoftwareVersionSplitOverTwoFrames() {
        SoftwareActivity screen = Vehicle.next(click("delphi", SOFTWARE));
        Vehicle.expect("8211F11A9432");
        String reply = Vehicle.withChecksum("89F1115A94" + Vehicle.ascii("DL25012345"));
        // The first 20 hex digits hold only the header and the first five ASCII characters, so the
        // field must stay empty until the rest and the checksum arrive.
        Vehicle.reply(reply.substring(0, 20));
        assertEquals("", screen.softwareVersion.getText().toString());
        Vehicle.reply(reply.substring(20));
        assertEquals("DL25012345", screen.softwareVersion.getText().toString());
    }
}
