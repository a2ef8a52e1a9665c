package app.ui.fragments;

import android.content.Context;

import c.n.c.a0;
import c.n.c.f0;

import com.galteno.cantosdepassarosdobrasiloffline.R;

public class TabPagerAdapter extends f0 {
    public static final int[] TAB_TITLES;
    public final Context context;

    public TabPagerAdapter(final Context context, final a0 fm) {
        super(fm);
        this.context = context;
    }

    static {
        // Order here is tab order: tab_text_3 comes before tab_text_2, so a resource's name does
        // not match its position.
        TAB_TITLES = new int[] { R.string.tab_text_1, R.string.tab_text_3, R.string.tab_text_2, R.string.tab_text_4 };
    }
}
