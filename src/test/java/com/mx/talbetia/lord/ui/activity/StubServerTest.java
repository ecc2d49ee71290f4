package com.mx.talbetia.lord.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in shop server of stubs/ on a free port of this machine for a test class, points
 * the app at it and logs user 101 in, as log-in would.
 */
abstract class StubServerTest {

    private static Process server;

    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding to port 0 picks a free port, released again for the server to take.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/shop_server.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        url = "http://127.0.0.1:" + port + "/";
        // Tries to connect every 50 ms for up to 10 s, then rethrows the last refusal.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > deadline) {
                    throw notYet;
                }
                Thread.sleep(50);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void logIn() {
        // Reset before each test, since tests point SERVER_URL elsewhere.
        Constant.SERVER_URL = url;
        logInAs("101", "token-101");
    }

    static void logInAs(String uid, String token) {
        Constant.UID = uid;
        Database.USER_MAP = new HashMap<>();
        Database.USER_MAP.put("token", token);
    }

    /** An address on this machine where no server listens. */
    static String unreachableUrl() throws IOException {
        // The port is released on return, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs the main looper until the condition holds, as the app's tasks report there. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            // Sleeping lets the task's thread progress, and idling then runs what it posted to the
            // main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
