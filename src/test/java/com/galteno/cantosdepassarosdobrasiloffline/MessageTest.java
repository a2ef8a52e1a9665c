/*
 * Drives MainActivity's message-of-the-day fetch under Robolectric against a local MessageServer,
 * which startServer points HTTPS at through useAsProxy and stopServer shuts down. Each test writes
 * message files into per-language folders with message(), launches the activity in a chosen locale
 * with start(), and checks the floating button's visibility and the MENSAGEM rows read back by
 * saved(). The default locale and the https.proxyHost and https.proxyPort properties are
 * process-wide, so stopServer clears or restores them to keep one test from leaking into the next.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import app.database.DatabaseHelper;
import messageserver.MessageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The message of the day, fetched from the message server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * The root is handed to the server, and message() makes one subfolder per language in it;
     * newFolder fails on a name that already exists, so a test can write only one message per
     * language.
     */
    @Rule public TemporaryFolder data = new TemporaryFolder();
    /**
     * Captured when the test object is built, before start() changes it, so stopServer can put the
     * device locale back.
     */
    private final Locale deviceLocale = Locale.getDefault();
    private MessageServer server;

    @Before
    public void startServer() throws Exception {
        server = new MessageServer(data.getRoot(), 0);
        server.useAsProxy();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        Locale.setDefault(deviceLocale);
    }

    /**
     * Writes a fixed file name, so each language folder holds exactly one message; UTF-8 keeps
     * characters such as ¡ and á byte-exact.
     */
    private void message(String language, String text) throws Exception {
        File dir = data.newFolder(language);
        Files.write(new File(dir, "2026-12-01 09:00:00.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts MainActivity on a device in that locale and lets its message fetch finish. */
    private MainActivity start(Locale device) throws Exception {
        // Set before the activity is built, because the fetch that setup starts picks its language
        // from the default locale.
        Locale.setDefault(device);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CountDownLatch fetched = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this countDown runs
        // only once the fetch task queued during setup has finished; awaiting the latch replaces a
        // fixed sleep, and the 20-second limit turns a hang into a failure.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown); // runs after the fetch task
        assertTrue(fetched.await(20, TimeUnit.SECONDS));
        // The fetch's results are posted back to the main thread, so the main looper is idled
        // before the caller reads the button or the database.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** MENSAGEM as "text|lida" rows. */
    private List<String> saved() {
        List<String> rows = new ArrayList<>();
        // A fresh helper on the application context reads what the activity stored;
        // try-with-resources closes the cursor and the database, and ORDER BY id keeps rows in
        // insertion order.
        try (SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
             Cursor c = db.rawQuery("SELECT mensagem, lida FROM MENSAGEM ORDER BY id", null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1));
        }
        return rows;
    }

    @Test
    public void newMessageIsOfferedShownOnceAndNotAgain() throws Exception {
        message("es", "¡Hola!");
        MainActivity main = start(new Locale("es", "ES"));
        // An unread message shows the button and is stored once with lida N.
        assertEquals(View.VISIBLE, main.fab.getVisibility());
        assertEquals(asList("¡Hola!|N"), saved());

        // Clicking marks the row read (S), hides the button and opens a dialog with the fixed
        // title and the message text.
        main.fab.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(asList("¡Hola!|S"), saved());
        assertNotEquals(View.VISIBLE, main.fab.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mensagem", shadowOf(dialog).getTitle().toString());
        assertEquals("¡Hola!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // The server still serves the same text, but because it is already saved as read, a second
        // launch neither adds a row nor shows the button.
        assertNotEquals(View.VISIBLE, start(new Locale("es", "ES")).fab.getVisibility());
        assertEquals(asList("¡Hola!|S"), saved());
    }

    @Test
    public void deviceLanguageChoosesTheMessageAndUnreadOnesComeBack() throws Exception {
        message("pt", "Olá");
        message("en", "Hello");
        // a listed locale asks its language's path, an unlisted one (even English) the Portuguese
        // one; a message saved but not read is offered again
        for (Locale device : new Locale[]{Locale.US, new Locale("en", "IN"), new Locale("pt", "BR")}) {
            assertEquals(View.VISIBLE, start(device).fab.getVisibility());
        }
        // Three launches add three rows: US gets Hello, en-IN falls back to Olá, and pt-BR stores
        // Olá again because the first copy was never read.
        assertEquals(asList("Hello|N", "Olá|N", "Olá|N"), saved());
    }

    @Test
    public void noAnswerOrNoServerOffersNothing() throws Exception {
        message("pt", "Olá");
        // Only a pt folder exists, so the en request gets no message and nothing is shown.
        assertNotEquals(View.VISIBLE, start(Locale.US).fab.getVisibility()); // the server says "no" for en
        // With the server gone the fetch fails, yet the activity keeps running and no row is
        // written.
        server.stop();
        MainActivity main = start(new Locale("pt", "BR"));
        assertNotEquals(View.VISIBLE, main.fab.getVisibility());
        assertFalse(main.isFinishing());
        assertEquals(asList(), saved());
    }
}
