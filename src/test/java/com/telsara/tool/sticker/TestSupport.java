/*
 * Every test class here calls these helpers: startServer from its setup, and waitFor wherever a
 * result depends on background work or posted messages.
 */
package com.telsara.tool.sticker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telsara.tool.sticker.function.Constant;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared test steps: the server stand-in on 127.0.0.1, and waiting for work off the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in on a free port and points the app at it; stop it when done. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        // Overwrites the static Constant.DOMAIN with this server's url, so app requests made
        // afterwards reach this server.
        Constant.DOMAIN = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs every message already queued on the main looper, including callbacks
            // posted from background threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives background threads time between polls; about 500 polls fit
                // into the ten seconds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
