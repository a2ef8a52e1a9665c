/*
 * Tests TimerActivity, opened from the player's timer button: the picker ranges, OK restarting the
 * song under a PlayTimer, zero meaning no limit, cancel leaving everything as it was, and a
 * finished timer stopping all sound and closing the player. setUp builds the player on SPECIES[0]
 * and idles the looper before any test opens the picker. picker() builds the timer screen from the
 * intent the button started, and ok() sets both pickers, presses OK and returns the ticker the
 * player then holds. PlayTimer runs as a thread, so tests end it or wait on it with a 3-second
 * limit.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import app.birds.BirdCatalog;
import app.model.SoundItem;
import app.sounds.PlayTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private PlayActivity player;

    @Before
    public void setUp() {
        Host.soundFiles();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("passaro", BirdCatalog.SPECIES[0]);
        intent.putExtra("ACTIVITY_CODE", 0);
        player = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private TimerActivity picker() {
        player.timerButton.performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(TimerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
    }

    /**
     * Returns the player's ticker as set by OK; the timer screen must already be finishing.
     */
    private PlayTimer ok(TimerActivity timer, int hours, int minutes) {
        timer.hourPicker.setValue(hours);
        timer.minutePicker.setValue(minutes);
        timer.okButton.performClick();
        assertTrue(timer.isFinishing());
        return player.soundPlayer.ticker;
    }

    @Test
    public void okRestartsTheSongWithATimer() throws Exception {
        TimerActivity timer = picker();
        assertEquals(0, timer.hourPicker.getMinValue());
        assertEquals(24, timer.hourPicker.getMaxValue());
        assertEquals(0, timer.minutePicker.getMinValue());
        assertEquals(59, timer.minutePicker.getMaxValue());
        MediaPlayer before = player.soundPlayer.player;

        PlayTimer ticker = ok(timer, 1, 30);
        // The limit is hours times 60 plus minutes: 1 and 30 give 90.
        assertEquals(90, ticker.limitMinutes);
        ShadowLooper.idleMainLooper();
        // OK swaps in a new MediaPlayer and starts it, with the ticker thread running.
        assertNotSame(before, player.soundPlayer.player);
        assertTrue(player.soundPlayer.player.isPlaying());
        assertTrue(ticker.isAlive());
        // Clears running and waits up to 3 seconds for the thread to end, so it doesn't outlive
        // the test.
        ticker.running = false;
        ticker.join(3000);
    }

    @Test
    public void zeroMeansNoLimitAndCancelChangesNothing() throws Exception {
        PlayTimer unlimited = ok(picker(), 0, 0);
        // 0 hours and 0 minutes become -1, no limit, yet the song still plays and the ticker runs.
        assertEquals(-1, unlimited.limitMinutes);
        ShadowLooper.idleMainLooper();
        assertTrue(player.soundPlayer.player.isPlaying());
        assertTrue(unlimited.isAlive());

        MediaPlayer song = player.soundPlayer.player;
        TimerActivity timer = picker();
        timer.hourPicker.setValue(2);
        // Cancel after changing the hour keeps the same player and the same ticker.
        timer.cancelButton.performClick();
        assertTrue(timer.isFinishing());
        assertSame(song, player.soundPlayer.player);
        assertSame(unlimited, player.soundPlayer.ticker);

        // minutes alone, with no hours
        assertEquals(45, ok(picker(), 0, 45).limitMinutes);
        unlimited.join(3000);
    }

    @Test
    public void timeUpStopsAllSoundAndClosesThePlayer() throws Exception {
        SoundItem ambient = player.soundController.items.get(0);
        ambient.badgeView.performClick();
        assertTrue(ambient.sound.playerA.isPlaying());

        // Built directly with a limit of 0, not the picker's -1, so time is up at once: within 3
        // seconds the thread ends, the song and ambient sound stop and the player finishes.
        PlayTimer ticker = new PlayTimer(player.soundPlayer.player, 0, player);
        ticker.start();
        ticker.join(3000);
        assertFalse(ticker.isAlive());
        assertFalse(player.soundPlayer.player.isPlaying());
        assertFalse(ambient.sound.playerA.isPlaying());
        assertTrue(player.isFinishing());
    }
}
