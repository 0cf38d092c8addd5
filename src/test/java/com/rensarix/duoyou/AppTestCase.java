package com.rensarix.duoyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.other.AppConfig;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * Base of the tests: one local server for the whole run, with the app's API and H5 hosts pointed at it.
 */
public abstract class AppTestCase {

    protected static final LocalServer SERVER = startServer();

    private static LocalServer startServer() {
        LocalServer server = LocalServer.start(0);
        System.setProperty(AppConfig.HOST_PROPERTY, server.url());
        System.setProperty(Utlis.H5_HOST_PROPERTY, server.url().substring(0, server.url().length() - 1));
        return server;
    }

    /** Runs the main looper until the condition holds; requests finish on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
