/*
 * Runs the extra ambient sounds on the play screen. setupItems builds a DualPlayer for each
 * catalog item, adds the item to items and wires its badge click, and setupVolume wires the main
 * volume bar and one seek bar per item. Clicks go through ItemClickListener to toggleItem or
 * playItem, and every view change is posted to the UI thread through ItemVisibilityUpdater. The
 * per-item seek-bar listeners look their item up in items, so setupItems should run before those
 * bars are moved. adManager and currentItem are shared with the click listener for the rewarded-ad
 * path.
 */
package app.playback;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.R;

import app.ads.AdManager;
import app.audio.DualPlayer;
import app.birds.AmbientSoundList;
import app.model.SoundItem;
import app.util.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class BirdSoundController {
    // Classe para controle dos cantos/sons
    public ArrayList<SoundItem> items;
    public AmbientSoundList soundCatalog;

    public Activity activity;

    public AdManager adManager;
    /**
     * Set by ItemClickListener just before a rewarded ad is shown for a locked item.
     */
    public SoundItem currentItem;

    /**
     * The activity must be a PlayActivity, because it is cast when the AdManager is built; any
     * other Activity throws ClassCastException here.
     */
    public BirdSoundController(Activity activity) {
        this.items = new ArrayList<SoundItem>();

        this.soundCatalog = new AmbientSoundList(activity, true);

        this.activity = activity;

        adManager = new AdManager((PlayActivity)activity);
    }

    public void setupItems() {
        /* Construct the array with the array model
         * */
        List<SoundItem> soundItems = soundCatalog.refreshEnabledStates();

        for (SoundItem soundItem: soundItems) {
            // The raw resource is found by using the item's description as its name; getIdentifier
            // returns 0 when no resource has that name.
            int soundId = activity.getResources().getIdentifier(soundItem.description, "raw",
                activity.getPackageName());
            soundItem.sound = new DualPlayer(activity.getApplicationContext(), soundId);
            items.add(soundItem);

            // Items with ids -1 to -4 keep their seek bar and icon visibility as they are. For all
            // other items, a visible item shows its seek bar and hides its icon, and the reverse
            // holds otherwise.
            boolean specialItem = (soundItem.id == -1 || soundItem.id == -2
                    || soundItem.id == -3 || soundItem.id == -4);

            if (!specialItem) {
                if (soundItem.visible) {
                    soundItem.seekBar.setVisibility(View.VISIBLE);
                    soundItem.iconView.setVisibility(View.GONE);
                }
                else {
                    soundItem.seekBar.setVisibility(View.GONE);
                    soundItem.iconView.setVisibility(View.VISIBLE);
                }
            }

            soundItem.badgeView.setOnClickListener(new ItemClickListener(this, soundItem));
        }
    }

    public void setupVolume() {
        try {
            // Volume control for the global bird songs
            SeekBar mainSeekBar = ((SeekBar)((PlayActivity)activity).findViewById(R.id.volControlAudioPrincipal));
            // Range 0 to 300, starting at 152. Through VolumeChangeListener's log curve this gives
            // (1 - ln148 / ln300) * 2, about 0.25.
            mainSeekBar.setMax(300);
            mainSeekBar.setProgress(152);
            mainSeekBar.setOnSeekBarChangeListener(
                    new VolumeChangeListener(this, (PlayActivity)activity));
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // This loop walks a fresh result of refreshEnabledStates, not items. Each listener then
        // finds its player with indexOf in items. If the item is not there, indexOf returns -1,
        // get throws, and the outer catch records the error.
        for (final SoundItem item : soundCatalog.refreshEnabledStates()) {
            item.seekBar.setVisibility(View.VISIBLE);
            item.seekBar.incrementProgressBy(10);
            // setMax comes before setProgress because the default maximum of 100 would clamp 150
            // down to 100.
            item.seekBar.setMax(300);
            item.seekBar.setProgress(150);

            item.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        // Progress 0 to 300 maps linearly to a volume of 0.0 to 3.0. For example,
                        // 150 gives 1.5, and both players of the pair get the same value.
                        float volume = progress / 100.0F;

                        SoundItem selectedItem = items.get(items.indexOf(item));
                        DualPlayer player = selectedItem.sound;

                        try {
                            player.playerA.setVolume(volume, volume);
                            player.playerB.setVolume(volume, volume);
                        } catch (Exception error) {
                            FirebaseCrashlytics.getInstance().recordException(error);
                        }
                    } catch (Throwable e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    /**
     * Posting through runOnUiThread lets callers on any thread change the item's views.
     */
    public void updateItemView(SoundItem item, boolean visible) {
        activity.runOnUiThread(new ItemVisibilityUpdater(this, visible, item));
    }

    public void stopAll() {
        for (SoundItem item : this.items) {
            // An item counts as playing when it has any player, not by its playing flag. Every
            // item built by setupItems therefore gets stopped and unhighlighted.
            boolean playing = items.get(items.indexOf(item)).sound != null;

            if (playing) {
                try {
                    this.stopItem(item);
                    updateItemView(item, false);
                } catch (Throwable e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    /**
     * Logs the item, then starts only its first player at full volume. The playing flag and the
     * highlight posted to the UI thread follow whether the first attempt or the single retry
     * succeeded.
     */
    public void playItem(final SoundItem item) {
        try {
            AppUtils.logActivityEvent(item.imageFile, this.activity);
            boolean isSoundPlaying = false;

            DualPlayer player = item.sound;
            // Only the first player is started. If start throws IllegalStateException, the old
            // DualPlayer is released and a new one is built from the raw resource and tried once.
            try {
                player.playerA.setVolume(1.0f, 1.0f);
                player.playerA.start();
                isSoundPlaying = true;
            } catch (IllegalStateException ex) {
                // the player could not start
            }

            if (!isSoundPlaying) { // Creates a new player when the current one could not start
                player.release();
                int resId = activity.getResources().getIdentifier(item.description, "raw", activity.getPackageName());
                DualPlayer soundPlayer = new DualPlayer(activity, resId);
                item.sound = soundPlayer;
                isSoundPlaying = false;

                try {
                    soundPlayer.playerA.setVolume(1.0f, 1.0f);
                    soundPlayer.playerA.start();
                    isSoundPlaying = true;
                } catch (IllegalStateException ex) {
                    // the player could not start
                }

                if (isSoundPlaying) {
                    // toggleItem stops the item while playing is true.
                    item.playing = true;
                    item.sound = soundPlayer;
                    activity.runOnUiThread(new ItemVisibilityUpdater(this, true, item));
                } else {
                    item.playing = false;
                    activity.runOnUiThread(new ItemVisibilityUpdater(this, false, item));
                }
            } else {
                item.playing = true;
                item.sound = player;
                activity.runOnUiThread(new ItemVisibilityUpdater(this, true, item));
            }		
        } catch(Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Unhighlights the item even when it has no player. Only when it has a player are both players
     * paused, the bar hidden and the playing flag cleared. Errors outside the pause are swallowed
     * without being recorded.
     */
    public void stopItem(final SoundItem item) {
        try {
            final DualPlayer sound = item.sound;

            activity.runOnUiThread(new ItemVisibilityUpdater(this, false, item));

            if (sound != null) {
                try {
                    sound.playerA.pause();
                    sound.playerB.pause();
                }
                catch (Exception error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        item.seekBar.setVisibility(SeekBar.INVISIBLE);
                    }
                });

                item.playing = false;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Chooses by the playing flag. An item whose start failed in playItem keeps playing false, so
     * the next toggle tries to play it again.
     */
    void toggleItem(final SoundItem item) {
        try {
            if (item.playing) {
                this.stopItem(item);
            }
            else {
                this.playItem(item);
            }
        }
        catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
