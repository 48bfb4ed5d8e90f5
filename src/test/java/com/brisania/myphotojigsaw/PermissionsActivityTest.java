/*
 * Drives PermissionsActivity through Robolectric's permission shadows. With everything already
 * granted it jumps straight to MainActivity, and a grant reveals a next button that opens it. A
 * first denial shows a toast, and a second denial sends the user to the app's settings page.
 */
package com.brisania.myphotojigsaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    /**
     * PermissionsActivity keeps its list in a Kotlin companion object, so Java reaches it through
     * Companion.
     */
    String[] permissions = PermissionsActivity.Companion.getPermissions();

    PermissionsActivity start() {
        return Robolectric.buildActivity(PermissionsActivity.class,
                new Intent(App.app(), PermissionsActivity.class)).setup().get();
    }

    /** Taps the button `requests` times and answers the last request with `result`. */
    PermissionsActivity answer(int requests, int result) {
        PermissionsActivity screen = start();
        // The number of taps is what separates the first-denial test from the second-denial test
        // below.
        for (int i = 0; i < requests; i++) {
            screen.findViewById(R.id.give_permission).performClick();
        }
        // The last request must ask for exactly the companion's list, in order.
        assertArrayEquals(permissions, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A grant is also recorded in the shadow, so later permission checks pass just as they
            // would after a real grant.
            shadowOf(App.app()).grantPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        // The result callback is invoked directly, with request code 1122.
        screen.onRequestPermissionsResult(1122, permissions, results);
        return screen;
    }

    static String nextStarted() {
        // Removes the intent it returns, so each call sees the next started activity.
        return shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void allGrantedSkipsToTheMainScreen() {
        // Granted before the activity is created, so setup alone must hand over to MainActivity.
        shadowOf(App.app()).grantPermissions(permissions);
        PermissionsActivity screen = start();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantShowsNextWhichOpensTheMainScreen() {
        // One tap, answered with a grant.
        View next = answer(1, PackageManager.PERMISSION_GRANTED).findViewById(R.id.next_permission);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void denialAfterTheFirstRequestToasts() {
        answer(1, PackageManager.PERMISSION_DENIED);
        assertEquals("You must Grants Storage Permission to continue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void denialAfterTheSecondRequestOpensTheAppSettings() {
        // Two taps, each answered with a denial.
        answer(2, PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this package through a package: URI.
        assertEquals("package:com.brisania.myphotojigsaw", settings.getDataString());
    }
}
