/*
 * Prepared callback for a SoundPlayer that ignores the player passed to it and acts on
 * controller.player. It turns looping on, starts playback, marks the controller as playing,
 * refreshes its icon and starts its ticker, which must already be set.
 */
package app.audio;

import android.media.MediaPlayer;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final SoundPlayer controller;

    public PreparedListener(SoundPlayer controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        controller.player.setLooping(true);
        controller.player.start();
        controller.isPlaying = true;
        controller.updateIcon();
        controller.ticker.start();
    }
}
