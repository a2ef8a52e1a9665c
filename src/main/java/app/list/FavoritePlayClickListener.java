/*
 * Starts the player for a favorite row. The favorite's title is looked up in BirdCatalog, and the
 * matching catalog item is passed to PlayActivity.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.R;

import app.birds.BirdCatalog;
import app.model.BaseItem;
import app.model.SimpleItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FavoritePlayClickListener implements View.OnClickListener {
    public final FavoritesAdapter adapter;
    public final int position;

    public FavoritePlayClickListener(final FavoritesAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        try {
            final BaseItem m = FavoritesAdapter.favorites.get(position);
            Intent it = new Intent(adapter.activity, PlayActivity.class);
            // Resolve the favorite to its catalog entry by title
            final SimpleItem bird = BirdCatalog.findByName(m.title);
            // With no catalog match the activity is still started, only without the "passaro"
            // extra.
            if (bird != null) {
                it.putExtra("passaro", bird);
            }
            adapter.activity.startActivity(it);
            adapter.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
