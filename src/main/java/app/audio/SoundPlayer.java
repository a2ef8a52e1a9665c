/*
 * Plays one bird sound at a time on a PlayActivity and keeps its play/pause button and loading
 * indicator in step. play tears down any earlier player and monitor, loads the item's raw resource
 * into a new MediaPlayer and prepares it asynchronously. The prepared callback starts playback and
 * launches a PlaybackMonitor thread, which hides the progress bar once audio actually runs.
 * stopPlayback clears the ticker, stops and releases the player and resets isPlaying, and
 * updateIcon mirrors isPlaying on the button. Load failures go to Crashlytics and to a snackbar.
 */
package app.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import app.model.BaseItem;
import app.model.FavoriteItem;
import app.model.SimpleItem;
import app.sounds.PlayTimer;
import app.util.AppUtils;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SoundPlayer {
    public int timerLimit;
    public PlaybackMonitor monitor;
    public PlayActivity activity;
    public BaseItem sound;
    /**
     * Applied to each new player right after prepareAsync; it starts as true.
     */
    public boolean looping;
    public MediaPlayer player;
    public boolean isPlaying;
    /**
     * PlayTimer whose running flag stopPlayback turns off before dropping the reference.
     */
    public PlayTimer ticker;

    /**
     * The sound passed here is stored, but play loads whichever item it is given.
     */
    public SoundPlayer(final PlayActivity activity, final BaseItem sound) {
        this.looping = true;
        this.activity = activity;
        this.sound = sound;
    }

    public void play(final BaseItem sound) {
        this.stopPlayback();
        this.player = new MediaPlayer();
        // The previous monitor watches a player that stopPlayback has just released, so it is
        // cancelled and interrupted out of its sleep before a new one is made.
        if (this.monitor != null) {
            this.monitor.cancelled = true;
            this.monitor.interrupt();
            this.monitor = null;
        }
        try {
            if (sound instanceof SimpleItem) {
                // A SimpleItem resolves its raw resource id by name from its subtitle, through
                // AppUtils.getRawId.
                final AssetFileDescriptor afd = this.activity.getResources().openRawResourceFd(AppUtils.getRawId(this.activity, sound.subtitle));
                this.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The player holds its own reference to the data once setDataSource returns, so
                // the descriptor can be closed straight away.
                afd.close();
            }
            // For a FavoriteItem, soundId is the raw resource id. At 0 or below no source is
            // set, and prepareAsync throws into the catch below.
            if (sound instanceof FavoriteItem && ((FavoriteItem)sound).soundId > 0) {
                final AssetFileDescriptor afd = this.activity.getResources().openRawResourceFd(((FavoriteItem)sound).soundId);
                this.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
            this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    SoundPlayer.this.player.start();
                    (SoundPlayer.this.monitor = new PlaybackMonitor(mp)).start();
                }
            });
            this.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                    // Returning false makes MediaPlayer go on to call its completion listener
                    // after an error, and none is set here.
                    return false;
                }
            });
            // Returns at once and onPrepared runs later, so isPlaying and the pause icon are set
            // before any sound actually starts.
            this.player.prepareAsync();
            this.player.setLooping(this.looping);
            this.isPlaying = true;
            this.updateIcon();
        }
        catch (Throwable all) {
            FirebaseCrashlytics.getInstance().recordException(all);
            // The text is the localized string named nao_foi_possivel_reproduzir_som with the
            // error's message appended.
            AppUtils.showSnackbar(this.activity.findViewById(android.R.id.content), AppUtils.getString(this.activity, "nao_foi_possivel_reproduzir_som") + all.getMessage());
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The icon is chosen from
     * isPlaying at call time, not when the posted task runs.
     */
    public void updateIcon() {
        if (this.isPlaying) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.this.activity.playPauseButton.setImageResource(R.mipmap.pause_circle_48);
                }
            });
        } else {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.this.activity.playPauseButton.setImageResource(R.mipmap.play_circle_48);
                }
            });
        }
    }

    /**
     * Each step has its own try, so a failure in one never skips the rest or the final icon
     * update. A player that cannot be stopped, such as one still idle, is still released.
     */
    public void stopPlayback() {
        try {
            if (this.ticker != null) {
                this.ticker.running = false;
                this.ticker = null;
            }
        }
        catch (Throwable err) {
            FirebaseCrashlytics.getInstance().recordException(err);
        }
        try {
            if (this.player != null) {
                try {
                    this.player.stop();
                } catch (IllegalStateException notStarted) {
                    // An idle player, or one whose prepare failed, has nothing to stop.
                }
                this.player.release();
                this.isPlaying = false;
                this.player = null;
            }
        }
        catch (Throwable throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
        try {
            // Finds a player here only when the block above threw before clearing it, for example
            // if release failed; this tries stop and release once more.
            if (this.player != null) {
                this.player.stop();
                this.player.release();
                this.isPlaying = false;
                this.player = null;
            }
        }
        catch (Throwable throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
        this.updateIcon();
    }

    @Override
    public void finalize() throws Throwable {
        // Stops a running monitor when this controller is garbage-collected without any later play
        // call.
        if (this.monitor != null) {
            this.monitor.cancelled = true;
            this.monitor.interrupt();
            this.monitor = null;
        }
        super.finalize();
    }

    /**
     * Background thread that polls one player. play cancels the old monitor, and the prepared
     * callback starts a new one for each prepared player.
     */
    public class PlaybackMonitor extends Thread
    {
        public boolean cancelled = false;
        public MediaPlayer player;
        /**
         * Counts only the checks where the player was not playing, or where the check threw. The
         * first check that finds the player playing ends the loop.
         */
        public int elapsedSeconds = 0;

        public PlaybackMonitor(final MediaPlayer player) {
            this.player = player;
        }

        // Checks once a second; hides the loading view as soon as playback runs,
        // gives up after 20 seconds without playback or when cancelled.
        public void run() {
            final int MAX_RETRY = 20;
            while (this.elapsedSeconds < MAX_RETRY && !this.cancelled) {
                try {
                    sleep(1000L);
                    if (!this.player.isPlaying()) {
                        ++this.elapsedSeconds;
                        continue;
                    }
                    SoundPlayer.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SoundPlayer.this.activity.progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                catch (Throwable all) {
                    // An interrupt during sleep lands here, and the loop then re-checks cancelled.
                    // A player released meanwhile throws here too; that second counts, so the
                    // monitor still ends.
                    ++this.elapsedSeconds;
                    continue;
                }
                break;
            }
        }
    }
}
