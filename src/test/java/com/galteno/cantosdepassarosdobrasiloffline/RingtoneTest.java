/*
 * Tests PlayActivity's alarm menu, which copies a bird's raw song to external storage, inserts it
 * into the media store and makes it the default ringtone, notification or alarm sound.
 * DeviceMediaStore is registered under the media authority and records the last insert, so its
 * values and URI can be checked. openMenu presses a button and builds MenuItensPlayActivity from
 * the intent the player started for result; choose clicks an entry and idles the main looper so
 * the work that follows the choice runs. The tests cover all three sound types and the closing
 * entry, a denied storage permission, a copy that cannot create its folder, and a missing
 * write-settings permission.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.AppOpsManager.*;
import static android.media.RingtoneManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore.Audio.Media;
import android.provider.Settings;
import android.view.View;

import app.birds.BirdCatalog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    /** A media store that takes the file path (_data) as the app expects; Robolectric's refuses it. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Values and URI of the latest insert only; both stay null until something is inserted.
         */
        ContentValues inserted;
        Uri insertedUri;
        int rows;

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return "audio/mpeg"; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public Uri insert(Uri u, ContentValues v) {
            inserted = v;
            // Ids count up from 1, so each insert in a test gets its own URI.
            return insertedUri = ContentUris.withAppendedId(u, ++rows);
        }
    }

    private Application app;
    private DeviceMediaStore media;
    private PlayActivity play;

    @Before
    public void setUp() {
        Host.soundFiles();
        Host.screenReader();
        app = RuntimeEnvironment.getApplication();
        // "media" is MediaStore's authority, so the app's inserts reach this provider instead of
        // Robolectric's.
        media = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        // SPECIES[5] is the bird whose raw song is bem_te_vi, the file name saved() expects.
        Intent it = new Intent(app, PlayActivity.class).putExtra("passaro", BirdCatalog.SPECIES[5]);
        play = Robolectric.buildActivity(PlayActivity.class, it).setup().get();
    }

    private void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app-op for this app's uid and package; MODE_ERRORED denies it
        // and MODE_ALLOWED grants it.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    private MenuItensPlayActivity openMenu(View button) {
        button.performClick();
        Intent started = shadowOf(play).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MenuItensPlayActivity.class, started).setup().get();
    }

    private void choose(MenuItensPlayActivity menu, int position) {
        // No view is needed; the position doubles as the item id.
        menu.getListView().performItemClick(null, position, position);
        assertTrue(menu.isFinishing());
        ShadowLooper.idleMainLooper();
    }

    private static File saved(String folder) {
        // Songs are saved as cantospassarosoff/<folder>/bem_te_vi.mp3 under external storage, one
        // folder per sound type.
        return new File(Environment.getExternalStorageDirectory(), "cantospassarosoff/" + folder + "/bem_te_vi.mp3");
    }

    private boolean shows(int text) {
        List<String> texts = new ArrayList<>();
        Host.visibleTexts(play.getWindow().getDecorView(), texts);
        return texts.contains(play.getString(text));
    }

    private static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void alarmButtonSetsTheSongForEachTypeAndTheLastEntryCloses() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MenuItensPlayActivity menu = openMenu(play.addToAlarmButton);
        String[] names = play.getResources().getStringArray(R.array.country_names);
        // Four entries: the first three country_names with the call, notify and alarm icons, then
        // names[5] with no icon; joining name and icon checks both fields in one assert.
        int[] icons = {R.mipmap.call, R.mipmap.notify, R.mipmap.alarm_black, 0};
        assertEquals(4, menu.items.size());
        for (int i = 0; i < 4; i++) assertEquals(names[i < 3 ? i : 5] + icons[i], menu.items.get(i).name + menu.items.get(i).icon);
        String[] folders = {"toques", "notificacoes", "alarme"}, titles = {"Toque ", "Notif. ", "Alarme "};
        String[] flags = {Media.IS_RINGTONE, Media.IS_NOTIFICATION, Media.IS_ALARM};
        int[] types = {TYPE_RINGTONE, TYPE_NOTIFICATION, TYPE_ALARM};
        int[] done = {R.string.toque_chamada_alterado, R.string.toque_notificacao_alterado, R.string.toque_alarme_alterado};
        byte[] raw;
        // The raw song is read once so each saved copy can be compared byte for byte.
        try (InputStream in = play.getResources().openRawResource(R.raw.bem_te_vi)) {
            raw = in.readAllBytes();
        }
        for (int i = 0; i < 3; i++) {
            // The first choice reuses the menu already open; later ones reopen it through the text
            // beside the button.
            choose(i == 0 ? menu : openMenu(play.addToAlarmText), i);
            File file = saved(folders[i]);
            assertArrayEquals(raw, Files.readAllBytes(file.toPath()));
            // The insert carries the absolute path, a type prefix before the bird's name and that
            // type's flag, and the inserted URI becomes the type's default.
            assertEquals(file.getAbsolutePath(), media.inserted.getAsString(Media.DATA));
            assertEquals(titles[i] + "Bem-te-vi", media.inserted.getAsString(Media.TITLE));
            assertTrue(media.inserted.getAsBoolean(flags[i]));
            assertEquals(media.insertedUri, getActualDefaultRingtoneUri(app, types[i]));
            assertTrue(shows(done[i]));
        }
        // The last entry also closes the player.
        choose(openMenu(play.addToAlarmText), 3);
        assertTrue(play.isFinishing());
    }

    @Test
    public void deniedStorageAndFailedCopyShowTheirDialogs() throws Exception {
        // Without the storage permission, choosing an entry asks for it; request code 111 is
        // answered by hand here.
        choose(openMenu(play.addToAlarmButton), 0);
        var request = shadowOf(play).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        play.onRequestPermissionsResult(111, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows the para_utilizar dialog and writes nothing.
        assertEquals(play.getString(R.string.para_utilizar), dialogMessage());
        assertFalse(saved("toques").exists());

        // granted on a later try, but a file stands where the folder goes
        File folder = saved("toques").getParentFile();
        // A plain file where the toques folder should be makes the copy fail, giving the error
        // dialog and no media insert.
        assertTrue(folder.getParentFile().mkdirs() && folder.createNewFile());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        play.onRequestPermissionsResult(111, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(play.getString(R.string.erro_ao_adicionar_canto), dialogMessage());
        assertNull(media.inserted);
    }

    @Test
    public void withoutWriteSettingsTheSystemScreenIsOfferedAndTheSaveRunsOnReturn() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Write-settings is denied, so choosing the alarm saves nothing yet and a dialog offers
        // the system screen.
        writeSettings(MODE_ERRORED);
        choose(openMenu(play.addToAlarmButton), 2);
        assertFalse(saved("alarme").exists());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        var screen = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, screen.intent.getAction());
        // The screen opens for this package with request code 2150.
        assertEquals("package:" + app.getPackageName() + " 2150", screen.intent.getDataString() + " " + screen.requestCode);

        writeSettings(MODE_ALLOWED);
        // On return with the op now allowed, the pending save runs: the file is written and
        // becomes the default alarm.
        shadowOf(play).receiveResult(screen.intent, Activity.RESULT_OK, null);
        assertTrue(saved("alarme").exists());
        assertEquals(media.insertedUri, getActualDefaultRingtoneUri(app, TYPE_ALARM));
    }
}
