package com.obteno.lifan.obdtool.activity;

import android.app.Activity;

import com.obteno.lifan.obdtool.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeJobsTest {

    @Test
    public void connectOpensHome() {
        Activity home = Vehicle.connect("uaes");
        assertTrue(home instanceof MainActivity);
    }
}
