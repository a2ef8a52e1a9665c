/*
 * Runs on its own thread as a sleep timer that ends playback. It counts one tick per second until
 * the whole minutes reach limitMinutes or running is cleared. Then it stops the player, stops
 * every sound in the controller and finishes the activity.
 */
package app.sounds;

import android.media.MediaPlayer;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PlayTimer extends Thread {

    public int elapsedSeconds;
    /**
     * Volatile so the loop sees a write from another thread; clearing it exits after the current
     * sleep, and the stop steps still run.
     */
    public volatile boolean running = true;
    public int limitMinutes;
    public PlayActivity activity;

    public PlayTimer(MediaPlayer mp, int timerLimit, PlayActivity activity) {
        this.limitMinutes = timerLimit;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (running) {
                // counts one tick per second
                sleep(1000);
                elapsedSeconds++;
                // Uses integer division: a limit of 30 breaks at tick 1800. A limit of 0 breaks
                // after the first second, and a negative one never matches.
                if(elapsedSeconds/60 == limitMinutes)
                    break;

            }

            try {
                activity.soundPlayer.player.stop();
            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }

            // Kept in its own try, so a failure stopping the player still lets stopAll and finish
            // run.
            try {
                activity.soundController.stopAll();
                activity.finish();

            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }

        } catch (Throwable t) {
            // An interrupt during sleep lands here, which records it and skips stopping and
            // finishing.
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
