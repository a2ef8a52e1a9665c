/*
 * Checks a cold start. The Application and its app-open manager exist before any screen. The
 * splash sets the typeface and device id, starts MainActivity after its delay, and finishes. The
 * app-open manager's current activity is still the main screen after the splash is torn down.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.galteno.cantosdepassarosdobrasiloffline.ads.openapp.MyOpenApplication;

import app.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashRunsIntoMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyOpenApplication);
        assertNotNull(MyOpenApplication.appOpenManager);

        // the device has an id, as every Android device does
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ActivityController<SplashScreen> splashing = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = splashing.get();
        assertNotNull(AppSession.typeface);
        assertEquals(32, AppSession.deviceId.length());

        // Ten seconds of looper time let the splash's delayed hand-off run.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the splash goes after the main screen came up: an app-open ad still has the main screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The splash is torn down only after main has resumed, the order a device uses. The
        // assertion checks that the splash's destroy does not take main's place as the current
        // activity.
        splashing.pause().stop().destroy();
        assertSame(main, MyOpenApplication.appOpenManager.currentActivity);
    }
}
