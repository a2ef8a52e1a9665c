/*
 * Shows the saved favorites as RecyclerView rows, each with a title, a delete icon and an image.
 * The list lives in a static field that RemoveFavoriteClickListener and FavoritePlayClickListener
 * read and replace directly, so the adapter and its listeners share one list. Each favorite is
 * matched by title to a BirdCatalog entry, which supplies its image and the item to play.
 */
package app.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.cantosdepassarosdobrasiloffline.R;

import app.birds.BirdCatalog;
import app.model.BaseItem;
import app.model.FavoriteItem;
import app.playback.FavoritesManager;

import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter {
    public static List<FavoriteItem> favorites;
    /**
     * Scratch field overwritten on each bind, first with the favorite and then with its catalog
     * entry.
     */
    public BaseItem current;
    public Activity activity;
    public final FavoritesManager store;

    public FavoritesAdapter(ArrayList<FavoriteItem> list, final Activity activity) {
        this.favorites = list;
        this.activity = activity;
        store = new FavoritesManager(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View listRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_row_favoritos, parent, false);
        return new FavoriteViewHolder(listRow);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        final FavoriteViewHolder holder = (FavoriteViewHolder) rawHolder;
        current = favorites.get(position);
        holder.title.setText(current.title);
        // The delete icon is wired before the catalog lookup, so a row can still be removed when
        // its bird has no catalog entry.
        holder.deleteIcon.setOnClickListener(new RemoveFavoriteClickListener(this, position));
        try {
            // Look up the catalog entry for this favorite to get its image
            current = BirdCatalog.findByName(favorites.get(position).title);
            holder.icon.setImageResource(AppUtils.getDrawableId(activity, current.subtitle + "_480"));

            AppUtils.animateRow(holder.itemView);

            holder.icon.setOnClickListener(new FavoritePlayClickListener(this, position));
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
            // A recycled row must not keep the previous favorite's image or player.
            holder.icon.setImageDrawable(null);
            holder.icon.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return favorites != null ? favorites.size() : 0;
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon, deleteIcon;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imgIcon);
            deleteIcon = (ImageView) itemView.findViewById(R.id.ico_delete_forever);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
        }
    }
}
