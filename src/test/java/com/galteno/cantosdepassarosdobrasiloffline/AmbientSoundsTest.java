/*
 * Robolectric tests for the player's ambient loops. They cover the seventeen SoundItems the sound
 * controller builds and the two MediaPlayers behind each sound, tapping and volume sliders, and
 * stopping on back and on the sleep timer. They also cover the preview of a locked sound, and the
 * seeding of the default-sound and license tables in SQLite. Each test gets a fresh DatabaseHelper
 * and one-second clips, and idles the main looper after each tap so posted UI changes land before
 * the assertions.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.birds.*;
import app.database.DatabaseHelper;
import app.model.SoundItem;
import app.sounds.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AmbientSoundsTest {
    /**
     * Raw-name suffixes in item order: index i is item id -(i + 1). "vento" appears at both 4 and
     * 14, so two items share one raw file.
     */
    private static final String[] RAWS = {"cascata", "fogueira", "rio", "chuva", "vento", "floresta_passaros",
            "chocalho", "grilo", "floresta", "gaivota", "violao", "coruja", "mar_ondas", "sinos", "vento", "trovoes", "lago"};
    private DatabaseHelper tables;

    @Before
    public void setUp() {
        Host.soundFiles();
        tables = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeTables() {
        tables.close();
    }

    /**
     * Opens the player for the sixth species with the full lifecycle, which builds the sound
     * controller's item list.
     */
    private static PlayActivity openPlayer() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("passaro", BirdCatalog.SPECIES[5]);
        return Robolectric.buildActivity(PlayActivity.class, it).setup().get();
    }

    private SQLiteDatabase db() {
        return tables.getWritableDatabase();
    }

    /**
     * Counts the rows in the default-sounds table.
     */
    private long defaults() {
        return DatabaseUtils.queryNumEntries(db(), "SONS_ADICIONAIS_PADRAO");
    }

    /**
     * Clicks the badge, then runs the main looper so the play state and the background change are
     * applied before anything is checked.
     */
    private static void tap(SoundItem item) {
        item.badgeView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * An item counts as marked when its background is the pressed drawable and its volume slider
     * is visible. Both are checked together.
     */
    private static void assertMarked(SoundItem item, boolean on) {
        assertEquals(on ? R.drawable.item_adicional_pressed : R.drawable.item_adicional,
                shadowOf(item.itemView.getBackground()).getCreatedFromResId());
        assertEquals(on, item.seekBar.getVisibility() == View.VISIBLE);
    }

    private static void assertStopped(SoundItem item) {
        assertFalse(item.sound.playerA.isPlaying());
        assertMarked(item, false);
    }

    @Test
    public void ambientLoopsPlayMarkAndFollowTheirSliders() throws Exception {
        PlayActivity play = openPlayer();
        List<SoundItem> items = play.soundController.items;
        // One item per entry in RAWS, in the same order.
        assertEquals(17, items.size());
        for (int i = 0; i < 17; i++) {
            SoundItem item = items.get(i);
            int raw = play.getResources().getIdentifier("adicional_" + RAWS[i], "raw", play.getPackageName());
            assertEquals(-(i + 1), item.id);
            assertEquals("adicional_" + RAWS[i], item.description);
            // Both players of a sound load the same raw resource, so either can carry the loop.
            assertEquals(raw, shadowOf(item.sound.playerA).getSourceResId());
            assertEquals(raw, shadowOf(item.sound.playerB).getSourceResId());
        }
        // Seeding is not finished when the player opens. waitFor idles the looper until all 17
        // rows exist or its retries run out.
        assertTrue(Host.waitFor(() -> defaults() == 17));
        // The fields are joined with |, so one string checks the name, file, icon and enabled flag
        // of row -13.
        assertEquals("Ondas do mar|adicional_mar|MAR|1", DatabaseUtils.stringForQuery(db(),
                "SELECT nome||'|'||aqruivo||'|'||icone||'|'||habilitado FROM SONS_ADICIONAIS_PADRAO WHERE id = -13", null));

        // Index 12 is id -13, the mar_ondas loop.
        SoundItem sea = items.get(12);
        tap(sea);
        assertTrue(sea.sound.playerA.isPlaying());
        assertMarked(sea, true);
        // Progress 250 gives volume 2.5 on both players, which is the slider value divided by 100,
        // applied to A and B alike.
        sea.seekBar.setProgress(250);
        assertEquals(2.5f, shadowOf(sea.sound.playerA).getLeftVolume(), 0.001f);
        assertEquals(2.5f, shadowOf(sea.sound.playerB).getLeftVolume(), 0.001f);
        // A second tap pauses the player instead of stopping it, and clears the mark.
        tap(sea);
        assertEquals(State.PAUSED, shadowOf(sea.sound.playerA).getState());
        assertMarked(sea, false);

        // the one-second clip ends: B takes over and A is loaded again for its next turn
        tap(sea);
        // 1100 ms passes the 1000 ms clip length from Host.soundFiles, so the completion fires.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(State.PREPARED, shadowOf(sea.sound.playerA).getState());
    }

    @Test
    public void backAndTheSleepTimerStopEveryLoop() {
        PlayActivity play = openPlayer();
        // Indexes 3 and 11 are the chuva and coruja loops.
        List<SoundItem> rainAndOwl = List.of(play.soundController.items.get(3), play.soundController.items.get(11));
        rainAndOwl.forEach(AmbientSoundsTest::tap);
        // The stops are posted, so the looper must run before the checks.
        play.onBackPressed();
        ShadowLooper.idleMainLooper();
        rainAndOwl.forEach(AmbientSoundsTest::assertStopped);
        rainAndOwl.forEach(AmbientSoundsTest::tap);
        // Running a PlayTimer directly fires the end of the sleep timer at once: every loop stops
        // and the player finishes.
        new PlayTimer(null, 0, play).run();
        rainAndOwl.forEach(AmbientSoundsTest::assertStopped);
        assertTrue(play.isFinishing());
    }

    @Test
    public void aLockedSoundPreviewStopsWhenItsDialogIsCancelled() {
        SoundItem owl = openPlayer().soundController.items.get(11);
        // With visible set to false the item is locked, so a tap plays a preview and opens a
        // dialog.
        owl.visible = false;
        tap(owl);
        assertTrue(owl.playing);
        assertMarked(owl, true);
        // This is the cancel path, not a button press; it must still stop the preview and clear
        // the mark.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(owl.playing);
        assertMarked(owl, false);
    }

    @Test
    public void defaultsAreSeededOnceAndReadOnlyForHiddenItems() {
        // Background tasks run inline here, so the seeding is done when openPlayer returns and no
        // waiting is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PlayActivity play = openPlayer();
        assertEquals(17, defaults());
        // Rows -1 and -4 are disabled and row -3 is removed, so each visibility case below meets a
        // different row state.
        db().execSQL("UPDATE SONS_ADICIONAIS_PADRAO SET habilitado = 0 WHERE id IN (-1, -4)");
        db().delete("SONS_ADICIONAIS_PADRAO", "id = -3", null);
        AmbientSoundList list = new AmbientSoundList(play, true);
        // The table already has rows, so no second seeding happens and the deleted row stays
        // missing: 17 - 1 = 16.
        assertEquals(16, defaults());   // the table has rows: no second seeding
        // Items 1 to 3 (ids -2, -3, -4) are hidden. Item 0 (id -1) stays visible.
        for (int i = 1; i <= 3; i++) list.sounds.get(i).visible = false;
        // A hidden item becomes visible when its row has habilitado 1. It stays hidden when that
        // row is 0 or missing. A visible item is left as it is, even if its row says 0.
        list.refreshEnabledStates();
        assertTrue(list.sounds.get(0).visible);   // visible, row says 0: kept
        assertTrue(list.sounds.get(1).visible);   // hidden, habilitado 1
        assertFalse(list.sounds.get(2).visible);  // hidden, no row
        assertFalse(list.sounds.get(3).visible);  // hidden, habilitado 0
    }

    @Test
    public void licenseLinesAreSplitIntoTextAndLinkRows() {
        SoundItem item = new SoundItem();
        item.id = -3;
        item.tags = new String[]{"Riacho por Fulano [http://sons.example/riacho]", "[http://sons.example/rio]", "CC BY 4.0"};
        ArrayList<SoundItem> sounds = new ArrayList<>(List.of(item));
        // The item is inserted directly, without opening a player.
        new SoundInsertTask(Robolectric.buildActivity(Activity.class).get(), sounds).insertSounds(sounds);
        // Each line is split at its bracketed link: the text before it becomes a row with is_link
        // 0, trimmed, and the link becomes a row with is_link 1. A line that is only a link still
        // gives an empty text row, and a line with no link gives one text row.
        assertEquals("-3 Riacho por Fulano 0;-3 http://sons.example/riacho 1;-3  0;-3 http://sons.example/rio 1;-3 CC BY 4.0 0", DatabaseUtils.stringForQuery(db(),
                "SELECT group_concat(id_item_padrao||' '||linha_licenca||' '||is_link, ';') FROM"
                        + " (SELECT * FROM LICENCA_SONS_ADICIONAIS_PADRAO ORDER BY id)", null));
    }
}
