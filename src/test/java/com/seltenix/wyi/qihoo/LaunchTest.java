/*
 * Robolectric tests of first launch. With no consent stored, SplashActivity forwards to
 * PrivacyActivity; agreeing stores 1 and opens MainActivity, while rejecting ends the process and
 * stores nothing. Each activity is built from the intent the previous one started, so the tests
 * follow the app's own hand-offs. assertExits runs code that calls System.exit without stopping
 * the JVM, and MainActivityTest reuses it along with launch.
 */
package com.seltenix.wyi.qihoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seltenix.wyi.qihoo.utils.SPDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts SplashActivity and returns the intent it sent, checking that the splash finished. */
    static Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so a second call would not return it again.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the action, which must call System.exit, with the exit turned into an exception. */
    static void assertExits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every permission is allowed. Without this empty override the default checks could
            // refuse later calls, among them putting the old manager back in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws AssertionError, not SecurityException, so a run that never exits escapes
            // the catch and fails the test.
            fail("no System.exit");
        } catch (SecurityException expected) {
            // The message carries the status from checkExit, so any exit code other than 0 fails
            // here.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    private static PrivacyActivity openPrivacy() {
        Intent intent = launch();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void agreeStoresConsentAndLaterLaunchSkipsPrivacy() {
        PrivacyActivity privacy = openPrivacy();
        privacy.findViewById(R.id.agree).performClick();

        assertEquals(1, SPDataUtils.getInstance().getAgreePrivacy());
        assertTrue(privacy.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        // With 1 now stored, a fresh launch goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void rejectEndsProcessAndStoresNothing() {
        final PrivacyActivity privacy = openPrivacy();
        final View reject = privacy.findViewById(R.id.reject);
        assertExits(new Runnable() {
            @Override
            public void run() {
                reject.performClick();
            }
        });

        // Finishing is already true because finish ran before System.exit; the exception thrown at
        // exit stops the click handler at that call.
        assertTrue(privacy.isFinishing());
        assertEquals(0, SPDataUtils.getInstance().getAgreePrivacy());
        // Passes only if the next launch still forwards to PrivacyActivity.
        openPrivacy();
    }
}
