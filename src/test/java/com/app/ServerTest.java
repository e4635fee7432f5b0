package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import school.SchoolServer;

/**
 * Runs the app's code against the server stand-in, on a copy of its data, so saves stay in the test.
 */
public abstract class ServerTest {

    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = File.createTempFile("school-data", ".json");
        data.deleteOnExit();
        Files.copy(new File("stubs/server/data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new SchoolServer(data, new File("stubs/server/files"));
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets the main thread run until the condition holds, as the app's answers come in. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
