/*
 * Shows every species from BirdCatalog.SPECIES in a two-column grid with a banner ad. onCreateView
 * copies the catalog into a list, sorts it with MessageComparator and then reverses it, so the
 * grid shows the comparator's order backwards. The list is then bound to a BirdAdapter. The first
 * instance to build its view also fills the static fetched array from BirdCatalog.getNames, and
 * later instances reuse it. onResume loads the banner on each resume.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.galteno.cantosdepassarosdobrasiloffline.R;

import com.google.android.gms.ads.AdView;

import app.ads.AdManager;
import app.birds.BirdCatalog;
import app.birds.MessageComparator;
import app.list.BirdAdapter;
import app.model.SimpleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainFragment extends Fragment {
    public AdView adView;
    public FrameLayout adContainer;
    public RecyclerView recyclerView;
    /**
     * Shared by all instances and kept for the life of the process once it is filled.
     */
    public static String[] fetched;
    public BirdAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.content_main_fragment_cantos, container, false);
        this.adContainer = (FrameLayout)rootView.findViewById(R.id.adFrameLayout);
        this.adView = AdManager.createBanner("ca-app-pub-0000000000000000/0000000000", this.getActivity(), this.adContainer);
        this.recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view_layour_recycler);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        final ArrayList<SimpleItem> items = new ArrayList<SimpleItem>();
        // Copied into a new list, so sorting leaves the catalog array's own order untouched.
        for (int i = 0; i < BirdCatalog.SPECIES.length; ++i) {
            items.add(BirdCatalog.SPECIES[i]);
        }
        Collections.sort(items, new MessageComparator());
        // Reversing after the sort gives the opposite order: if the comparator ranks A before B,
        // then B is shown first.
        Collections.reverse(items);
        this.adapter = new BirdAdapter(items, this.getActivity());
        this.recyclerView.setAdapter(this.adapter);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout of itself when items change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL));
        if (MainFragment.fetched == null) {
            MainFragment.fetched = BirdCatalog.getNames();
        }
        final ArrayAdapter<String> objAdapter = new ArrayAdapter<>(this.getActivity(), android.R.layout.select_dialog_item, MainFragment.fetched);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.loadBanner(this.adView, this.getActivity());
    }

    public MainFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
