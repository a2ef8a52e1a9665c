/*
 * Supplies the two pages of a ViewPager, the bird list and the favourites, each as a newly created
 * fragment, with titles taken from string resources.
 */
package app.ui.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galteno.cantosdepassarosdobrasiloffline.R;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public static final int[] TAB_TITLES;
    public final Context context;

    public TabPagerAdapter(final Context context, final FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    static {
        // Holds four titles, but getCount is 2, so only the first two are used: tab_text_1 for
        // page 0 and tab_text_3 for page 1.
        TAB_TITLES = new int[] { R.string.tab_text_1, R.string.tab_text_3, R.string.tab_text_2, R.string.tab_text_4 };
    }

    // Page 0 lists every bird, page 1 the favourites.
    @Override
    public Fragment getItem(final int position) {
        return position == 0 ? new MainFragment() : new FavoritesFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }
}
