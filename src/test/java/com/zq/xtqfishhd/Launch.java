/*
 * launchAndWait is shared with AuthorizeTest. It records the live threads, builds MainActivity
 * with setup so that onCreate runs, and joins each new thread named "Thread-…". It then idles the
 * main looper so that work posted back to it runs before the caller checks the results.
 */
package com.zq.xtqfishhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start on Robolectric, its host here: launches MainActivity, waits
 * for Authorize's answer and prints the app's log and its "mydata"
 * preferences. Run by name (see README); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws InterruptedException {
		ShadowLog.stream = System.out;
		MainActivity activity = launchAndWait();
		System.out.println("mydata: " + activity.getSharedPreferences("mydata", Context.MODE_PRIVATE).getAll());
	}

	/** launches MainActivity, waits for the request that Authorize starts, and runs its answer on the main thread */
	public static MainActivity launchAndWait() throws InterruptedException {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Unnamed threads get default names beginning "Thread-", which skips new threads with
			// other names; each join waits at most 30 seconds.
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(30000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
