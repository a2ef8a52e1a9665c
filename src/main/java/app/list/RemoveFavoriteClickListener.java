/*
 * Asks the user to confirm before removing a favorite, using a SilentConfirmDialog whose title and
 * message are looked up by string key.
 */
package app.list;

import android.content.DialogInterface;
import android.view.View;

import app.dialog.SilentConfirmDialog;
import app.model.FavoriteItem;

import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class RemoveFavoriteClickListener implements View.OnClickListener {
    public final FavoritesAdapter adapter;
    public final int position;

    public RemoveFavoriteClickListener(final FavoritesAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        (new SilentConfirmDialog() {
            @Override
            public void onPositive(final DialogInterface dialog, final int which) {
                try {
                    // The chosen entry is toggled in the store. The static list is then replaced
                    // by a fresh load and the whole list is redrawn, since removing one row shifts
                    // the positions of all later rows.
                    adapter.store.toggleFavorite(new FavoriteItem(FavoritesAdapter.favorites.get(position)));
                    FavoritesAdapter.favorites = adapter.store.loadFavorites();
                    adapter.notifyDataSetChanged();
                } catch (Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }

            @Override
            public void onNegative(final DialogInterface dialog, final int which) {
                // The cancel button only closes the dialog and changes nothing.
                dialog.dismiss();
            }
        }).show(AppUtils.getString(adapter.activity, "favoritos"), AppUtils.getString(adapter.activity, "confirma_remover_favoritos"), adapter.activity);
    }
}
