package com.fenvinex.tutu;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one replacement server for the whole run, the app pointed at it by the
 * tutu.baseUrl setting, its state seeded again before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StubServer server;
    private static int port;
    private static boolean down;

    @Before
    public void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            port = server.getPort();
            String url = "http://127.0.0.1:" + port + "/";
            System.setProperty("tutu.baseUrl", url);
            System.setProperty("tutu.weatherUrl", url);
        }
        server.reset();
    }

    /** ButterKnife turns clicks back on from a task on the main looper: run it before the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        serverBack();
    }

    /** Takes the server off its port: each call fails as with no network, until {@link #serverBack()}. */
    protected static void serverDown() {
        server.stop();
        down = true;
    }

    /** Puts the server back on its port, seeded afresh. */
    protected static void serverBack() {
        if (down) {
            server = StubServer.start(port);
            down = false;
        }
    }

    /** Runs the main looper until the condition holds: replies arrive on the io thread. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
