package com.welreza;

import android.os.Looper;

import com.welreza.backend.BackendServer;
import com.welreza.bakery.Bakery;

import org.junit.After;
import org.junit.Before;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in before each test and points the app's server setting at it.
 */
public abstract class BackendTestBase {

    protected BackendServer mServer;

    @Before
    public void startBackend() throws Exception {
        mServer = new BackendServer().start();
        // The app's requests now go to the local backend server for this test.
        Bakery.getInstance().getEnvironment().setServer(mServer.rootUrl());
    }

    @After
    public void stopBackend() {
        mServer.stop();
    }

    /** Lets background calls finish and their results reach the main thread. */
    protected static void settle() throws InterruptedException {
        // About a second in all. Each round runs the queued main-looper tasks, then sleeps so io
        // threads can post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
