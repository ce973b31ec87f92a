/*
 * Base for Robolectric tests that need a backend. serve writes the JSON a test gives into a
 * temporary file and starts Backend on it, an @After method stops it, and waitFor pumps the main
 * looper until a condition holds or a limit is reached.
 */
package com.zalnerio.masterclass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Runs a test against the backend stand-in, serving a store that the test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Backend backend;

	/** Serves the store, a JSON object that may use single quotes. */
	void serve(String store) throws IOException {
		// TemporaryFolder refuses to create an existing file name, so serve can be called only
		// once per test.
		File file = folder.newFile("store.json");
		Files.write(file.toPath(), store.getBytes("UTF-8"));
		// Tests that never call serve leave backend null, so the app's requests find nothing
		// serving.
		backend = Backend.start(file);
	}

	@After
	public void stopBackend() {
		// The null check covers tests that never started a backend.
		if (backend != null) {
			backend.stop();
		}
	}

	/** Runs the main looper, as the app's background work and Volley post to it, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// There are at most 500 rounds of a 10 ms sleep plus 10 ms of looper time, about five
		// seconds of real time in all. The sleep gives background threads time, and the idle runs
		// the callbacks they posted.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		// The condition is checked once more so that a timeout fails with an assertion rather than
		// passing silently.
		assertTrue(condition.getAsBoolean());
	}
}
