/*
 * Opens the player for the bird at the position captured at bind time; unlike PlayClickListener,
 * it does not catch errors.
 */
package app.list;

import android.view.View;

public class BirdClickListener implements View.OnClickListener {
    public final BirdAdapter adapter;
    public final int position;

    public BirdClickListener(final BirdAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(final View v) {
        adapter.openBird(adapter.birds.get(position));
    }
}
