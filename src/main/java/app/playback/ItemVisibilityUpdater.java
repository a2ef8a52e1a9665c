/*
 * A UI-thread task that shows or hides one item's seek bar and switches its background between the
 * pressed and the normal drawable.
 */
package app.playback;

import android.widget.SeekBar;

import com.galteno.cantosdepassarosdobrasiloffline.R;

import app.model.SoundItem;

public class ItemVisibilityUpdater implements Runnable {
	public final boolean visible;
	public final SoundItem item;

	public ItemVisibilityUpdater(BirdSoundController controller, boolean visible, SoundItem item) {
		this.visible = visible;
		this.item = item;
	}

	public void run() {
		if(visible) {
			item.seekBar.setVisibility(SeekBar.VISIBLE);
			item.itemView.setBackgroundResource(R.drawable.item_adicional_pressed);
		}
		else {
			// INVISIBLE rather than GONE keeps the bar's space in the layout.
			item.seekBar.setVisibility(SeekBar.INVISIBLE);
			item.itemView.setBackgroundResource(R.drawable.item_adicional);
		}  
	}
}
