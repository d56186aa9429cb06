package com.obteno.lifan.obdtool;

import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/** Each test's application is a new process: its in-app broadcasts (LocalBroadcastManager) start with no receivers. */
public class InAppBroadcasts implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            // Clears the private singleton so receivers left by an earlier test are not reached.
            // If the field is renamed, setup fails here.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
