package app.list;

import android.view.View;

import app.model.SimpleItem;

public class BirdClickListener implements View.OnClickListener {
    public final BirdAdapter adapter;
    public final int position;

    public BirdClickListener(final BirdAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Unlike PlayClickListener, nothing is caught here, so a stale position throws out of the
     * click.
     */
    public void onClick(final View v) {
        final SimpleItem m = adapter.birds.get(position);
        adapter.openBird(m);
    }
}
