/*
 * Shows a list of SimpleItem birds as RecyclerView rows, each with a title, an image and a heart
 * icon reflecting whether the bird is stored as a favorite. Each bind attaches fresh listener
 * objects that hold this adapter and the row position. Tapping the row or the image calls
 * openBird, and tapping the heart toggles the favorite through the shared FavoritesManager.
 */
package app.list;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.R;

import app.model.SimpleItem;
import app.playback.FavoritesManager;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BirdAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public final List<SimpleItem> birds;
    public FavoritesManager favorites;

    public BirdAdapter(ArrayList<SimpleItem> list, final Activity activity) {
        this.birds = list;
        this.activity = activity;
        favorites = new FavoritesManager(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View listRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_row_cantos, parent, false);
        return new BirdViewHolder(listRow);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        final BirdViewHolder holder = (BirdViewHolder) rawHolder;
        holder.title.setText(birds.get(position).title);
        // Favorite state is read from the store on every bind, so a recycled row shows the state
        // of its new bird rather than the previous one.
        holder.favoriteIcon.setImageResource(favorites.favoritesStore.isFavorite(birds.get(position)) ? R.mipmap.baseline_favorite_black_24 : R.mipmap.baseline_favorite_border_black_24);
        holder.favoriteIcon.setOnClickListener(new FavoriteToggleListener(this, position, holder));
        // The image is found by a resource name built from the subtitle; for example, subtitle
        // "abc" looks up a drawable named "abc_480".
        holder.icon.setImageResource(AppUtils.getDrawableId(activity, birds.get(position).subtitle + "_480"));

        AppUtils.animateRow(holder.itemView);

        holder.icon.setOnClickListener(new PlayClickListener(this, position));
        holder.rowLayout.setOnClickListener(new BirdClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return birds != null ? birds.size() : 0;
    }

    public void openBird(final SimpleItem bird) {
        Intent it = new Intent(activity, PlayActivity.class);
        // The bird travels under the key "passaro", which requires SimpleItem to be Serializable
        // or Parcelable.
        it.putExtra("passaro", bird);
        it.putExtra("ACTIVITY_CODE", 0);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public class BirdViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon, favoriteIcon;
        public LinearLayout rowLayout;

        public BirdViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIcon);
            favoriteIcon = itemView.findViewById(R.id.ico_favorito);
            title = itemView.findViewById(R.id.txtTitle);
            rowLayout = itemView.findViewById(R.id.item_row_id);
        }
    }
}
