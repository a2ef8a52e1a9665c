/*
 * Shows the saved favourites in a two-column grid with a banner ad. onCreateView reads every row
 * of the FAVORITOS table into FavoriteItem objects and closes the database helper whatever
 * happens. It then hands the list to a FavoritesAdapter, which is also published in AppSession. A
 * database failure is reported to Crashlytics, and the grid shows whatever rows were read before
 * the failure, possibly none. onResume reloads the banner each time the fragment comes back to the
 * foreground.
 */
package app.ui.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.galteno.cantosdepassarosdobrasiloffline.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.gms.ads.AdView;

import app.ads.AdManager;
import app.database.DatabaseHelper;
import app.list.FavoritesAdapter;
import app.model.FavoriteItem;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {
    public FavoritesAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public AdView adView;
    public FrameLayout adContainer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.content_main_fragment_favoritos, container, false);
        this.adContainer = (FrameLayout)rootView.findViewById(R.id.adFrameLayout);
        // The banner is created once for each new view; loading it is left to onResume.
        this.adView = AdManager.createBanner("ca-app-pub-0000000000000000/1111111111", this.getActivity(), this.adContainer);
        this.mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view_layour_recycler);
        final FragmentActivity activity = this.getActivity();
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        final DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        final ArrayList<FavoriteItem> list = new ArrayList<FavoriteItem>();
        try {
            // Opened inside the try, so a failure to open the database is reported instead of
            // thrown.
            final SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
            // The indexes read below follow this select order: 0 is nome, 2 is image_name, 3 is
            // soundId and 4 is image_id.
            final Cursor cursor = sqLiteDatabase.rawQuery("SELECT nome, sound_name, image_name, soundId, image_id  FROM FAVORITOS", null);
            // moveToFirst returns false on an empty table, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    final FavoriteItem item = new FavoriteItem();
                    item.title = cursor.getString(0);
                    item.imageName = cursor.getString(2);
                    // SoundPlayer uses soundId as a raw resource id
                    // when it is above 0.
                    item.soundId = cursor.getInt(3);
                    item.imageId = cursor.getInt(4);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Throwable err) {
            FirebaseCrashlytics.getInstance().recordException(err);
        }
        finally {
            // Runs after both success and failure. The items already read stay in memory after the
            // helper is closed.
            databaseHelper.close();
        }
        // Built after the finally block, so an adapter exists even when the query failed.
        this.mAdapter = new FavoritesAdapter(list, activity);
        // Each newly built view replaces the adapter held in AppSession.favoritesAdapter.
        AppSession.favoritesAdapter = this.mAdapter;
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks AdManager to load the banner on every resume, not only the first one.
        AdManager.loadBanner(this.adView, this.getActivity());
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FavoritesFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
