/*
 * Robolectric tests for MainActivity's navigation drawer. They check each menu item's outgoing
 * Intent, the credits screen and its fade, the fallback when no app handles a link, and back
 * closing the drawer before leaving the screen. Each test starts a fresh MainActivity with HTTPS
 * sent to a closed local port and its window made visible. The drawer is driven by real clicks and
 * key events, and its slide runs in short looper steps.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.*;
import androidx.drawerlayout.widget.DrawerLayout;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import java.util.*;
import java.util.concurrent.TimeUnit;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    MainActivity main;
    DrawerLayout drawer;

    @Before
    public void start() {
        // the message-of-the-day fetch goes to a closed local port and fails at once
        System.setProperty("https.proxyHost", "127.0.0.1");
        // Nothing listens on port 1 of the loopback, so the connection is refused instead of
        // waiting.
        System.setProperty("https.proxyPort", "1");
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class)).setup().get();
        // on a device the resumed activity's window is visible; the host leaves it GONE
        ReflectionHelpers.callInstanceMethod(main.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        drawer = main.findViewById(R.id.drawer_layout);
    }

    @After
    public void stop() {
        // Only the host is cleared; without a host, the leftover port property has no effect.
        System.clearProperty("https.proxyHost");
    }

    /** Lets the drawer slide, in frame-sized steps (long idles hang the host), to open or closed. */
    private void settle(boolean open) {
        // At most 40 steps of 25 ms, one second of slide. It stops early once the drawer reaches
        // the wanted state, and the assertion fails if it never does.
        for (int i = 0; i < 40 && drawer.isDrawerOpen(Gravity.START) != open; i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertEquals(open, drawer.isDrawerOpen(Gravity.START));
    }

    private void openDrawer() {
        // The toggle is found by its position among the toolbar's children, so a change to those
        // children breaks this.
        main.toolbar.getChildAt(2).performClick(); // the drawer toggle
        settle(true);
    }

    private static boolean shows(Activity activity, String text) {
        List<String> texts = new ArrayList<>();
        Host.visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts.contains(text);
    }

    /** Taps the item in the open drawer; the drawer closes. */
    private Intent choose(int id) {
        openDrawer();
        main.navigationView.findViewById(id).performClick();
        settle(false);
        // Gives null when nothing was started, as when the target cannot be resolved.
        return shadowOf(main).getNextStartedActivity();
    }

    private void back(Activity activity) {
        // Both down and up are sent, because Activity handles back on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(false);
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        // Eight items: seven are checked here, and credits in the next test.
        assertEquals(8, main.navigationView.getMenu().size());
        assertEquals("market://details?id=" + main.getPackageName(), choose(R.id.nav_avaliar).getDataString());
        // Clearing the log makes get(0) below the event that the "more apps" choice logs.
        ShadowLog.clear();
        assertEquals("market://search?q=pub:Sample Studio", choose(R.id.nav_mais).getDataString());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("selecionou_mais_aplicativos"));
        assertEquals("com.google.android.youtube", choose(R.id.nav_youtube).getPackage());
        assertEquals("com.instagram.android", choose(R.id.nav_instagram).getPackage());
        assertEquals("https://www.facebook.com/examplepage/", choose(R.id.nav_facebook).getDataString());
        // Share sends the share_text string, a space, and then the store page URL of this package.
        Intent share = choose(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppUtils.getString(main, "share_text") + " https://play.google.com/store/apps/details?id="
                + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // The email intent is wrapped: the started intent carries the SENDTO intent in its
        // EXTRA_INTENT.
        Intent mail = choose(R.id.nav_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void creditsOpenWithAFadeAndBackLeavesThem() {
        Intent credits = choose(R.id.nav_creditos);
        // The fade is set on main as the pending enter transition when credits start.
        assertEquals(R.anim.fade_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        // The credits screen is built from the intent main started, so it gets the same extras.
        CreditosActivity screen = Robolectric.buildActivity(CreditosActivity.class, credits).setup().get();
        assertTrue(shows(screen, main.getString(R.string.creditos_texto)));
        back(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheAppsTheWebAddressOpensAndMarketLinksShowASnackbar() {
        // only a browser is installed: https links resolve; market links and app packages do not
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checking on, startActivity fails for any intent that no registered activity
        // resolves. Only https VIEW intents, handled by the browser above, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        Intent youtube = choose(R.id.nav_youtube);
        // The channel's app is not installed, so the link is sent without a package as an https
        // address the browser takes.
        assertNull(youtube.getPackage());
        assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber", youtube.getDataString());
        // The market link has no handler, so nothing starts and a snackbar shows
        // aplicativo_nao_encontrado instead.
        assertNull(choose(R.id.nav_avaliar));
        assertTrue(shows(main, AppUtils.getString(main, "aplicativo_nao_encontrado")));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        openDrawer();
        // The first back only closes the drawer, and main keeps running. The second back finishes
        // it.
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
