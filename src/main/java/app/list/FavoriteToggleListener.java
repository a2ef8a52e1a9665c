/*
 * Handles a tap on a bird row's heart: it toggles that bird's favorite entry and updates only this
 * row's icon.
 */
package app.list;

import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.R;

import app.model.FavoriteItem;

public class FavoriteToggleListener implements View.OnClickListener {
    public final BirdAdapter adapter;
    public final int position;
    public final BirdAdapter.BirdViewHolder holder;

    public FavoriteToggleListener(final BirdAdapter adapter, final int position, final BirdAdapter.BirdViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(final View v) {
        adapter.favorites.toggleFavorite(new FavoriteItem(adapter.birds.get(position)));
        // The icon is set from the store's state after the toggle instead of flipping the old
        // image, so it matches what was saved.
        holder.favoriteIcon.setImageResource(adapter.favorites.favoritesStore.isFavorite(adapter.birds.get(position)) ? R.mipmap.baseline_favorite_black_24 : R.mipmap.baseline_favorite_border_black_24);
    }
}
