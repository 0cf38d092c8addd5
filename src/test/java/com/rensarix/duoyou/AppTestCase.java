package com.rensarix.duoyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.other.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import localserver.LocalServer;

/**
 * Base of the tests: one local server for the whole run, with the app's API and H5 hosts pointed
 * at it.
 */
public abstract class AppTestCase {

    protected static final LocalServer SERVER = startServer();

    private static LocalServer startServer() {
        LocalServer server = LocalServer.start(0);
        System.setProperty(AppConfig.HOST_PROPERTY, server.url());
        System.setProperty(Utlis.H5_HOST_PROPERTY, server.url());
        return server;
    }

    /**
     * blankj keeps its SPUtils instances across tests, so stored values would leak from one test
     * into the next: each test starts from empty stores. The application starts before this class
     * sets h5.host, so the local server's H5 host is stored again.
     */
    @Before
    public void cleanStoresAndLocalHosts() {
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance(AppConfig.HOST_SP_NAME).clear(true);
        Utlis.load(RuntimeEnvironment.getApplication());
    }

    /** Replies still on their way are handled within the test that asked, not in the next one. */
    @After
    public void finishRequests() {
        Dispatcher calls = EasyConfig.getInstance().getClient().dispatcher();
        for (int i = 0; i < 2; i++) { // a reply may start another request
            waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        }
    }

    /** Waits until no request is on its way and the main looper has nothing due. */
    protected static void settle() {
        Dispatcher calls = EasyConfig.getInstance().getClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the steps with the app's API host on a port where no server listens. */
    protected static void offline(Runnable steps) {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty(AppConfig.HOST_PROPERTY, "http://127.0.0.1:" + port + "/");
        try {
            steps.run();
        } finally {
            System.setProperty(AppConfig.HOST_PROPERTY, SERVER.url());
        }
    }

    /** The text of the Activity's TextView with this id. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds; requests finish on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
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
