/*
 * Applies the main volume seek bar to PlayActivity's main player along a logarithmic curve. Low
 * settings change the volume slowly and high ones change it quickly.
 */
package app.playback;

import android.widget.SeekBar;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener{
	public final PlayActivity activity;
	
	public VolumeChangeListener(BirdSoundController controller, PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {	
		try {								
			// Traced values: progress 0 gives 0, 150 gives about 0.24, 152 gives about 0.25, and
			// 299 gives 2, because ln 1 is 0.
			float volume = (float) (1 - Math.log(300 - progress) / Math.log(300)) * 2;								
					
			// When the activity has no main player yet, the move is ignored.
			if (activity.soundPlayer.player != null) {						
				try {
					activity.soundPlayer.player.setVolume(volume, volume);												
				} catch (Throwable e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}				
		} catch(Throwable e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		} 	
	}
	
	public void onStartTrackingTouch(SeekBar seekBar) {		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {		
	}
}
