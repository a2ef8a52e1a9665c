/*
 * Runs the app's main screen: a navigation drawer whose items open store pages, social profiles,
 * sharing, credits and email, and a tabbed pager whose page position decides which of two
 * autocomplete search fields and the search button are visible. During creation it may show an
 * app-open ad, fills the local search with bird names from BirdCatalog, and starts a
 * LocaleConfigLoader fetch against a message URL chosen by device language. When onMessageReceived
 * delivers a message, the floating button appears; tapping it marks that message read in the
 * MENSAGEM table and shows it in a dialog that only its own button can close.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galteno.cantosdepassarosdobrasiloffline.ads.openapp.MyOpenApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.BirdItemClickListener;
import app.ui.BirdSelectionCallback;
import app.ui.ClearSearchClickListener;
import app.ui.DismissMainDialogListener;
import app.ui.FontBaseActivity;
import app.ui.HideOverlayClickListener;
import app.birds.BirdCatalog;
import app.database.DatabaseHelper;
import app.dialog.PositiveClickListener;
import app.dialog.PositiveColorListener;
import app.ui.fragments.TabPagerAdapter;
import app.model.MessageItem;
import app.playback.LocaleConfigLoader;
import app.splash.PagerListener;
import app.util.AppUtils;

import java.util.Locale;

public class MainActivity extends FontBaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        BirdSelectionCallback {

    /**
     * Public view references, all assigned in onCreate and null before it runs.
     */
    public NavigationView navigationView;
    public AutoCompleteTextView localSearch;
    public AutoCompleteTextView remoteSearch;
    public FloatingActionButton fab;

    public Toolbar toolbar;
    public ImageView searchButton;
    public LinearLayout searchLayout;
    public ImageView cancelSearchButton;

    /**
     * Dispatches on the drawer item id, with each branch launching another screen or app;
     * whichever branch runs, including none for an unmatched id, the drawer is then closed and
     * true returned so the item counts as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_avaliar) {

            // The market scheme opens the store listing for this app's own package; when no
            // installed app can handle it, startActivity throws ActivityNotFoundException, which
            // becomes a snackbar instead of a crash.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {

                AppUtils.showSnackbar(findViewById(android.R.id.content),
                        AppUtils.getString(MainActivity.this, "aplicativo_nao_encontrado"));
            }
        } else if (id == R.id.nav_mais) {

            Bundle iParams = new Bundle();
            // Analytics logging is wrapped so that any failure there, even an Error, is only
            // logged and the store search below still opens.
            try {
                FirebaseAnalytics.getInstance(this).logEvent("selecionou_mais_aplicativos", iParams);
            } catch (Throwable t) {
                Log.e("[CANTOS BRASIL]", "Firebase Error [selecionou_mais_aplicativos]: " + t.getMessage());
            }

            Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {

                AppUtils.showSnackbar(findViewById(android.R.id.content),
                        AppUtils.getString(MainActivity.this, "aplicativo_nao_encontrado"));
            }

        } else if (id == R.id.nav_youtube) {
            // First tries the YouTube app by pinning the intent to its package; if that app is
            // missing, the same URL is opened with no package so any browser can take it, and a
            // failure there is only reported to Crashlytics.
            try {
                Intent intentYoutube = new Intent(Intent.ACTION_VIEW);
                intentYoutube.setPackage("com.google.android.youtube");
                intentYoutube.setData(Uri.parse(
                    "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber"));
                startActivity(intentYoutube);
            } catch (ActivityNotFoundException e) {

                try {
                    Intent intentWeb = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber")
                    );

                    startActivity(intentWeb);
                } catch (Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }

        } else if (id == R.id.nav_instagram) {

            // Same app-then-web fallback as the YouTube branch, pinned to the Instagram package.
            try {
                Intent intentIntagram = new Intent(Intent.ACTION_VIEW);
                intentIntagram.setData(Uri.parse(
                    "https://www.instagram.com/examplepage/"));
                intentIntagram.setPackage("com.instagram.android");
                startActivity(intentIntagram);
            } catch (ActivityNotFoundException e) {

                try {
                    Intent intentWeb = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://www.instagram.com/examplepage/")
                    );

                    startActivity(intentWeb);
                } catch (Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }

        } else if (id == R.id.nav_facebook) {

            // No app-specific attempt here: the page URL goes to whatever handles it, and any
            // failure is reported rather than thrown.
            try {
                Intent intentFacebook = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://www.facebook.com/examplepage/")
                );

                startActivity(intentFacebook);
            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }

        } else if (id == R.id.nav_share) {

            // Plain-text send carrying the localized share text followed by the store link; the
            // system lists the apps that can receive it.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                AppUtils.getString(MainActivity.this, "share_text")
                    + " https://play.google.com/store/apps/details?id=com.galteno.cantosdepassarosdobrasiloffline"
            );
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        } else if (id == R.id.nav_creditos) {

            Intent i = new Intent(this, CreditosActivity.class);
            startActivity(i);
            // Swaps the default transition for a fade; it takes effect because it follows the
            // startActivity call directly.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (id == R.id.nav_email) {

            // SENDTO with a mailto URI limits the chooser to email clients; subject and body are
            // prefilled with the same text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "contact@mail.example", null));

            intent.putExtra(Intent.EXTRA_SUBJECT, "Offline Cantos de Pássaros Brasileiros");
            intent.putExtra(Intent.EXTRA_TEXT, "Offline Cantos de Pássaros Brasileiros");
            startActivity(Intent.createChooser(intent, "Enviar email..."));
        }

        // Reached after every branch, so the drawer closes whether or not the selected id matched.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_first);

        configuraBarraNavegacao();

        // The app-open ad is optional: any Throwable from the shared manager, including its not
        // being set, is printed and creation carries on.
        try {

            if (MyOpenApplication.appOpenManager.isAdAvailable()) {
                MyOpenApplication.appOpenManager.showAdIfAvailable();
            }
        }
        catch (Throwable t){
            t.printStackTrace();
        }

        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        toolbar = (Toolbar) findViewById(R.id.toolbarMain);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // syncState after registering the toggle makes the toolbar's drawer icon match the
        // drawer's current open or closed state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        configuraCorTitulo(toolbar);

        TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs take their titles and count from the pager's adapter, so the adapter must be set
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setPageTransformer(true, new PagerListener());

        searchButton = (ImageView)findViewById(R.id.image_search);
        searchButton.setOnClickListener( new ClearSearchClickListener(this));

        searchLayout = (LinearLayout) findViewById(R.id.layoutPesquisa);

        cancelSearchButton = (ImageView) findViewById(R.id.imageViewCancelaPesquisa);
        cancelSearchButton.setOnClickListener( new HideOverlayClickListener(this));

        fab = (FloatingActionButton) findViewById(R.id.fabCartinha);

        localSearch = (AutoCompleteTextView)findViewById(R.id.autocompleteLocal);
        localSearch.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.rouned_corner_black_bg_track));
        remoteSearch = (AutoCompleteTextView)findViewById(R.id.autocompleteRemoto);
        remoteSearch.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.rouned_corner_black_bg_track));

        // Shows the search field that belongs to the current tab
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

            // Called repeatedly while the pager moves, with position being the leftmost visible
            // page. Pages 1 and 3 hide the search button; page 0 shows an emptied local field and
            // page 2 an emptied remote field, while pages 1 and 3 leave both fields as they were.
            // Example: dragging from page 0 toward page 1 keeps position at 0, so the local field
            // is cleared again on each callback.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (position == 1 || position == 3) {
                    searchButton.setVisibility(View.GONE);
                } else {
                    searchButton.setVisibility(View.VISIBLE);
                }

                if (position == 0) {
                    localSearch.setText("");
                    localSearch.setVisibility(View.VISIBLE);
                    remoteSearch.setVisibility(View.GONE);
                }

                if (position == 2) {
                    remoteSearch.setText("");
                    remoteSearch.setVisibility(View.VISIBLE);
                    localSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position) { }
        };

        viewPager.addOnPageChangeListener(pageListener);

        // Suggestions come from the fixed name list and appear after a single typed character;
        // picking one goes to BirdItemClickListener.
        String[] names = BirdCatalog.getNames();

        ArrayAdapter<String> namesAdapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item, names);

        localSearch.setThreshold(1);
        localSearch.setAdapter(namesAdapter);
        localSearch.setOnItemClickListener(new BirdItemClickListener(this));

        // Both constructor arguments are this activity; the loader's context and callback fields
        // are read back below to build the URL and the fetch task.
        LocaleConfigLoader configSync = new LocaleConfigLoader(this, this);
        String locale = Locale.getDefault().toString();

        // Picks the message endpoint matching the device language, Portuguese by default
        String url = "/ultima_mensagem_passaros_off_line_brasil_pt.php?versao="
                + AppUtils.getString(
                configSync.context, "bundle");

        // Locale.toString gives forms such as en_US; only when that string is found in
        // supportedLocales do the prefix checks run. Example: a listed es_AR selects the _es
        // endpoint, while fr_FR, or any unlisted locale, keeps the _pt default. In every case the
        // bundle string is appended as the versao parameter.
        if (LocaleConfigLoader.supportedLocales.indexOf(locale) != -1) {

            if (locale.startsWith("en"))
                url = "/ultima_mensagem_passaros_off_line_brasil_en.php?versao="
                        + AppUtils.getString(
                        configSync.context, "bundle");

            if (locale.startsWith("pt"))
                url =    "/ultima_mensagem_passaros_off_line_brasil_pt.php?versao="
                        + AppUtils.getString(
                        configSync.context, "bundle");

            if (locale.startsWith("es"))
                url =    "/ultima_mensagem_passaros_off_line_brasil_es.php?versao="
                        + AppUtils.getString(
                        configSync.context, "bundle");
        }

        // The relative endpoint becomes a full URL only here, after the language choice is
        // settled.
        url =
            "https://www.service.example/data/baixar_v4" +
            url;

        // ConfigFetchTask is an inner class of LocaleConfigLoader, so it is created through that
        // instance; it receives the built URL as its only argument.
        configSync.configTask = configSync.new ConfigFetchTask(configSync.callback, configSync.context);
        configSync.configTask.execute(new String[]{url});
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {  }

    /**
     * Each call shows the button again and replaces its click listener, so a tap acts on the most
     * recently delivered message.
     */
    @Override
    public void onMessageReceived(final MessageItem message) {

        fab.show();

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The database is opened per tap and closed in finally even when the update fails,
                // which is only reported; the row whose data_hora equals message.data is flagged
                // lida = 'S'.
                SQLiteDatabase db = new DatabaseHelper(MainActivity.this).getWritableDatabase();
                try {
                    db.execSQL("UPDATE MENSAGEM SET lida = 'S' WHERE data_hora = ?",
                            new Object[]{message.data});
                } catch (Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                finally{
                    db.close();
                }
                fab.hide();

                // One DismissMainDialogListener drives both the OK click and the styling of the
                // positive button when the dialog appears.
                DismissMainDialogListener listener = new DismissMainDialogListener(MainActivity.this);


                AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.this);

                ab.setTitle(AppUtils.getString(MainActivity.this, "mensagem")).setMessage(message.mensagem);

                ab.setPositiveButton(AppUtils.getString(MainActivity.this, "ok"), new PositiveClickListener(listener));

                AlertDialog dialog = ab.create();
                // Back presses and outside taps are ignored, so the OK button is the only way to
                // close the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnShowListener(new PositiveColorListener(listener));
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

                // Showing a dialog from an activity that is finishing can fail for lack of a valid
                // window, so the dialog is skipped then.
                if( ! isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();
    }
}
