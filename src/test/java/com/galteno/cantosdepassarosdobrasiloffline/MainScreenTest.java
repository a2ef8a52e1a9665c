/*
 * Robolectric tests for MainActivity's main screen: the A-to-Z bird grid and its player launches,
 * the search box with name suggestions, the heart and the favourites tab, and BirdCatalog name
 * lookups. Favourites live in static fields shared with the adapters, so each test clears them,
 * and stored favourites are checked through a new FavoriteStore. A screen reader is reported on so
 * that snackbars can be found by their text right after the looper runs.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import com.google.android.material.tabs.TabLayout;
import app.birds.*;
import app.list.*;
import app.model.*;
import app.session.AppSession;
import app.util.AppUtils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    MainActivity main;

    @Before
    public void start() {
        // the message-of-the-day fetch goes to a closed local port and fails at once
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        // Favourite state is static, so it is cleared before each launch to keep one test's hearts
        // out of the next.
        FavoritesAdapter.favorites = null;
        AppSession.favoritesAdapter = null;
        Host.screenReader();
        main = launch();
    }

    @After
    public void stop() {
        System.clearProperty("https.proxyHost");
    }

    private static MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class)).setup().windowFocusChanged(true).get();
        // on a device the resumed activity's window is visible; the host leaves it GONE
        ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Runs posted work, so the first page's rows are bound before the tests read them.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * page indexes the fragments in tab order. The looper runs first so pending binds are done. A
     * position that has not been laid out gives null.
     */
    private RecyclerView.ViewHolder row(int page, int i) {
        ShadowLooper.idleMainLooper();
        View list = main.getSupportFragmentManager().getFragments().get(page).getView();
        return list.<RecyclerView>findViewById(R.id.recycler_view_layour_recycler).findViewHolderForAdapterPosition(i);
    }

    private BirdAdapter.BirdViewHolder bird(int i) {
        return (BirdAdapter.BirdViewHolder) row(0, i);
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Checks that the next started intent targets the player, and returns the title of the
     * BaseItem in its passaro extra.
     */
    private String openedBird() {
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), it.getComponent().getClassName());
        return ((BaseItem) it.getSerializableExtra("passaro")).title;
    }

    /**
     * True when the named string resource is among the visible texts. The looper runs first so a
     * new snackbar is attached.
     */
    private boolean snackbar(String name) {
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        Host.visibleTexts(main.getWindow().getDecorView(), texts);
        return texts.contains(AppUtils.getString(main, name));
    }

    /**
     * Checks storage instead of the screen: a new FavoriteStore looks the title up through a
     * SimpleItem whose second argument is null.
     */
    private boolean stored(String title) {
        return new FavoriteStore(main).isFavorite(new SimpleItem(title, null));
    }

    /**
     * Sends down and up to the search box, then runs the looper so filtering and selection are
     * applied.
     */
    private void press(int key) {
        main.localSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        main.localSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void browseShowsEveryBirdAtoZAndOpensItsPlayer() {
        TextView title = (TextView) main.toolbar.getChildAt(1);
        assertEquals(main.getString(R.string.app_name), title.getText().toString());
        assertSame(main.fonte, title.getTypeface());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // Tab 1 is the favourites page, so row(1, i) reads favourites and row(0, i) reads the bird
        // grid.
        assertEquals("Favoritos", tabs.getTabAt(1).getText().toString());

        BirdAdapter.BirdViewHolder row = bird(1);
        RecyclerView grid = (RecyclerView) row.itemView.getParent();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<SimpleItem> birds = ((BirdAdapter) grid.getAdapter()).birds;
        assertEquals(BirdCatalog.SPECIES.length, birds.size());
        // Each title must be strictly less than the next by String.compareTo, so the titles are
        // sorted and none repeats.
        for (int i = 1; i < birds.size(); i++) assertTrue(birds.get(i - 1).title.compareTo(birds.get(i).title) < 0);
        // Position 1 is Anú Preto and position 0 is Anú Branco; the favourite tests below rely on
        // these positions.
        assertEquals("Anú Preto", row.title.getText().toString());
        assertEquals(R.drawable.anu_preto_480, resId(row.icon));
        assertEquals(R.mipmap.baseline_favorite_border_black_24, resId(row.favoriteIcon));
        // Both the row and its picture open the player for that bird.
        row.rowLayout.performClick();
        assertEquals("Anú Preto", openedBird());
        row.icon.performClick();
        assertEquals("Anú Preto", openedBird());
    }

    @Test
    public void searchSuggestsNamesAndOpensThePickedBird() throws Exception {
        main.searchButton.performClick();
        assertEquals(View.VISIBLE, main.searchLayout.getVisibility());
        main.localSearch.requestFocus();
        press(KeyEvent.KEYCODE_U);
        // The popup appears only after filtering completes, so the test waits for it.
        assertTrue(Host.waitFor(() -> main.localSearch.isPopupShowing()));
        assertEquals(2, main.localSearch.getAdapter().getCount()); // Uirapuru, Urubuzinho
        // Two DPAD_DOWN presses move to the second suggestion, and ENTER picks it.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals("Urubuzinho", openedBird());
        main.cancelSearchButton.performClick();
        assertEquals(View.GONE, main.searchLayout.getVisibility());
    }

    @Test
    public void heartTogglesAFavouriteWhichItsPageListsOpensAndRemoves() {
        // Two taps on the same heart add and then remove Anú Preto, leaving storage and the icon
        // as they were.
        bird(1).favoriteIcon.performClick();
        bird(1).favoriteIcon.performClick();
        assertFalse(stored("Anú Preto"));
        assertEquals(R.mipmap.baseline_favorite_border_black_24, resId(bird(1).favoriteIcon));
        bird(0).favoriteIcon.performClick();
        assertTrue(stored("Anú Branco"));
        assertEquals(R.mipmap.baseline_favorite_black_24, resId(bird(0).favoriteIcon));
        assertTrue(snackbar("passaro_adicionado"));
        main.<TabLayout>findViewById(R.id.tabs).getTabAt(1).view.performClick();
        assertEquals("Anú Branco", ((FavoritesAdapter.FavoriteViewHolder) row(1, 0)).title.getText().toString());

        main = launch(); // the stored favourite comes back on the next start
        assertEquals(R.mipmap.baseline_favorite_black_24, resId(bird(0).favoriteIcon));
        FavoritesAdapter.FavoriteViewHolder fav = (FavoritesAdapter.FavoriteViewHolder) row(1, 0);
        // The favourites row shows the bird's 480 drawable, the same one the grid uses.
        assertEquals(R.drawable.anu_branco_480, resId(fav.icon));
        fav.icon.performClick();
        assertEquals("Anú Branco", openedBird());
        // Delete asks for confirmation. The positive button removes the favourite from storage and
        // from the shared adapter, leaving zero items.
        fav.deleteIcon.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(stored("Anú Branco"));
        assertEquals(0, AppSession.favoritesAdapter.getItemCount());
        assertTrue(snackbar("canto_removido_favorito"));
    }

    @Test
    public void heartRemovesTheStoredFavouriteBeforeItsPageExists() {
        // Clearing the statics again means no favourites page exists when the heart is tapped, yet
        // both the add and the remove still reach storage.
        FavoritesAdapter.favorites = null;
        AppSession.favoritesAdapter = null;
        bird(2).favoriteIcon.performClick();
        assertTrue(stored("Araponga"));
        bird(2).favoriteIcon.performClick();
        assertFalse(stored("Araponga"));
        assertEquals(R.mipmap.baseline_favorite_border_black_24, resId(bird(2).favoriteIcon));
    }

    @Test
    public void catalogueLookups() {
        // findByName gives null for "anu branco", which differs from the title "Anú Branco".
        assertNull(BirdCatalog.findByName("anu branco"));
        // indexOfName ignores case: the capitalised "SABIA LARANJEIRA" and "mãe da Lua" both
        // resolve to their entries.
        assertEquals("sabia_laranjeira", BirdCatalog.SPECIES[BirdCatalog.indexOfName("SABIA LARANJEIRA")].subtitle);
        assertEquals("mae_da_lua", BirdCatalog.SPECIES[BirdCatalog.indexOfName("mãe da Lua")].subtitle);
        // A name not in the catalogue gives -1.
        assertEquals(-1, BirdCatalog.indexOfName("bem te vi"));
    }
}
