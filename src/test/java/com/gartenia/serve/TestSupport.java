package com.gartenia.serve;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.gartenia.serve.backend.BackendStandIn;
import com.gartenia.serve.http.Backend;

import java.util.concurrent.Callable;

/** Shared test steps: the backend stand-in behind the setting, waiting on the main looper. */
public final class TestSupport {
    private TestSupport() {}

    public static BackendStandIn backend() throws Exception {
        BackendStandIn backend = new BackendStandIn().start();
        System.setProperty(Backend.PROPERTY, backend.base());
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, waiting for it to come. */
    public static Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
