/*
 * Toggles the PlayActivity's SoundPlayer: it stops playback when the isPlaying flag is set, and
 * otherwise starts playing the activity's current bird.
 */
package app.ui;

import android.view.View;

import app.audio.SoundPlayer;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class PlayPauseClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public PlayPauseClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer player = activity.soundPlayer;
        if (player.isPlaying) {
            player.stopPlayback();
        } else {
            // The bird is read at click time, so if the activity's bird has changed, the new one
            // is what plays.
            player.play(activity.bird);
        }
    }
}
