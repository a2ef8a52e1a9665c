/*
 * Shows one bird item passed in the "passaro" intent extra, plays its sound, and lets the user set
 * its picture as wallpaper or register its sound as ringtone, alarm or notification. Saving a
 * sound goes through onSoundTypeSelected, then the storage permission check and
 * checkWriteSettings, and only when both pass does saveAsRingtone copy the raw resource out
 * through copySoundFile and register it with MediaStore and RingtoneManager. When a permission or
 * settings prompt interrupts that path, onRequestPermissionsResult or onActivityResult calls
 * saveAsRingtone again. The activity registers itself in static AppSession fields, which onDestroy
 * clears, and shares the back-press ad counters there. A banner and two interstitials are set up
 * in onCreate and reloaded on every onResume.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.ads.AdManager;
import app.audio.SoundPlayer;
import app.birds.FavoriteStore;
import app.model.BaseItem;
import app.model.FavoriteItem;
import app.model.SimpleItem;
import app.playback.BirdSoundController;
import app.session.AppSession;
import app.ui.CancelDialogListener;
import app.ui.CancelPlayDialogListener;
import app.ui.DismissPlayDialogListener;
import app.ui.FontBaseActivity;
import app.ui.NextBirdClickListener;
import app.ui.OpenMenuButtonClickListener;
import app.ui.OpenMenuClickListener;
import app.ui.OpenWriteSettingsListener;
import app.ui.PlayButtonClickListener;
import app.ui.PlayPauseClickListener;
import app.ui.RefreshClickListener;
import app.ui.RetryClickListener;
import app.ui.ScrollForwardRunnable;
import app.ui.ScrollLeftClickListener;
import app.ui.ScrollRightClickListener;
import app.ui.ShowListClickListener;
import app.ui.ToggleMusicClickListener;
import app.wallpaper.WallpaperSetter;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as its own navigation listener, where only the home item is handled and others go to
 * onOptionsItemSelected.
 */
public class PlayActivity extends FontBaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Interstitial shown after a sound has been saved successfully; it is reloaded in onResume, so
     * each return to the screen can supply a new one.
     */
    public AdManager adManager = new AdManager();
    public AdView bannerAd;

    public FrameLayout adFrameLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The session forgets this screen once it is gone, unless a newer one took its place.
        if (AppSession.playActivity == this) {
            AppSession.playActivity = null;
        }
        if (AppSession.playActivityBackup == this) {
            AppSession.playActivityBackup = null;
        }
        // soundPlayer is only assigned in initViews, so if that failed early this call throws and
        // is recorded rather than crashing the teardown.
        try {
            soundPlayer.stopPlayback();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Set in initViews from the "passaro" extra; anything that is not a FavoriteItem is cast to
     * SimpleItem, and its subtitle names both the raw sound and the "_480" drawable.
     */
    public BaseItem bird;

    /**
     * Created in initViews for the current bird; onDestroy and onBackPressed both stop it.
     */
    public SoundPlayer soundPlayer;

    public TextView labelText;

    public ImageView playPauseButton;
    public ImageView skipPreviousButton;
    public ImageView skipNextButton;
    public ImageView timerButton;
    public ImageView audioLibraryImage;
    // The song panel that audioLibraryImage shows and hides; it starts hidden.
    public LinearLayout musicLabel;
    public SeekBar musicBar;
    public boolean musicOn;
    public LinearLayout moreAppsLayout;
    public LinearLayout downloadLayout;
    public LinearLayout controlsLayout;
    public ImageView addToWallpaperButton;
    public TextView addToWallpaperText;
    public ProgressBar progressBar;
    public ImageView addToAlarmButton;
    public TextView addToAlarmText;
    public ImageView birdImage;
    public HorizontalScrollView itemsScroll;
    public ImageView moreAppsImage;
    public HorizontalScrollView scrollItems;
    public TextView moreAppsText;
    public ImageView arrowLeft;
    public ImageView arrowRight;
    /**
     * Kept so the error dialog built by showErrorDialog stays reachable after it is shown.
     */
    public AlertDialog errorDialog;
    public boolean hasPendingChange;
    public BirdSoundController soundController;
    /**
     * Drawable id computed in initViews and set as the screen background; applyWallpaper uses it
     * as a fallback only when it is non-zero.
     */
    public int backgroundResId;

    // 0 = ringtone, 1 = alarm, 2 = notification
    public int soundType = 0;

    /**
     * Checked one by one in onSoundTypeSelected; any missing entry is requested with request code
     * 111.
     */
    public static final String[] WRITE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true only when the app may already change system settings: canWrite from API 23 on,
     * the WRITE_SETTINGS permission below it. On false it starts the grant flow itself (a dialog
     * whose OK button opens the settings screen, or a permission request with code 6160) and the
     * caller must stop, since the save is retried later from onActivityResult or
     * onRequestPermissionsResult.
     */
    public boolean checkWriteSettings(Activity activity) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                ret = false;
            }
        } else {
            int permCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS);
            if (permCheck != PackageManager.PERMISSION_GRANTED) {
                ret = false;
            }
        }

        if (!ret) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name)
                        .setMessage(AppUtils.getString(this, "usuario_android") + " " + Build.VERSION.RELEASE + " "
                                + AppUtils.getString(this, "mais_um_passo"));

                builder.setPositiveButton(AppUtils.getString(this, "ok"),
                        new OpenWriteSettingsListener(this));
                builder.setNegativeButton(AppUtils.getString(this, "cancelar"),
                        new DismissPlayDialogListener(this));

                AlertDialog dialog = builder.create();
                // Builds the buttons now, so that getButton below finds them.
                dialog.create();
                try {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0095ff"));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0095ff"));
                } catch (Throwable o) {
                    FirebaseCrashlytics.getInstance().recordException(o);
                }

                // Showing a dialog on an activity that is already finishing can fail, so the
                // prompt is skipped in that case and the method still returns false.
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 6160);
            }
        }
        return ret;
    }

    /**
     * Inflates the layout, pins the toolbar, sets up the sound controller and views, then
     * registers the activity in AppSession and creates the banner.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_play2);

        this.configuraBarraNavegacao();

        // Keeps the screen on while the bird sound is playing on this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        configuraCorTitulo(toolbar);

        final AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Clearing the scroll flags keeps the toolbar fixed instead of collapsing with the
        // content.
        params.setScrollFlags(0);

        FavoriteStore favoriteStore = new FavoriteStore(this);

        // Any failure in the controller or view setup is only recorded, so the activity still
        // opens, possibly with some views unbound and fields still null.
        try {
            soundController = new BirdSoundController(this);
            soundController.setupItems();
            soundController.setupVolume();
            soundController.adManager.bindAdService();
            initViews();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Set after the try block, so the session points here even when initViews failed.
        AppSession.playActivity = this;

        // The banner is placed inside adFrameLayout here but only requested in onResume through
        // loadBanner.
        bannerAd = AdManager
                .createBanner(
                        "YOUR_BANNER_AD_UNIT_ID",
                        this,
                        adFrameLayout = (FrameLayout) findViewById(R.id.adFrameLayout));
    }

    /**
     * Uses the same resource choice as initViews: a FavoriteItem's imageId as the drawable
     * id, otherwise the resource named after the subtitle plus "_480".
     */
    public void applyWallpaper() {
        WallpaperSetter wallSetter = new WallpaperSetter(this);
        boolean success = true;

        int resId = 0;
        if (this.bird instanceof FavoriteItem) {
            FavoriteItem favItem = (FavoriteItem) this.bird;
            resId = favItem.imageId;
        } else {
            SimpleItem simpleItem = (SimpleItem) this.bird;
            String wallName = this.bird.subtitle + "_480";
            resId = AppUtils.getDrawableId(this, wallName);
        }

        final Resources resources = this.getResources();

        // Target size for the wallpaper bitmap: 480 wide by 800 high.
        final int reqHeight = 800;
        final int reqWidth = 480;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image size, without allocating pixels, so the sample size can
        // be picked before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the sample size while both halved sides still reach the target. Example: a
        // 960x1600 image has halves 480x800; with size 1 both reach 480 and 800 so it becomes 2,
        // then 240 < 480 stops it, and the decode gives 480x800. A 600x1000 image has halves
        // 300x500, fails at once and decodes at full size.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        // Second pass decodes the pixels at the chosen sample size; a null result means the
        // resource could not be decoded as a bitmap.
        Bitmap src = BitmapFactory.decodeResource(resources, resId, options);

        // When decoding fails, the background drawable is tried instead; if it is not a
        // BitmapDrawable the cast throws and is recorded, leaving success false.
        if (src != null) {
            wallSetter.setWallpaper(src);
        } else {
            success = false;
            if (this.backgroundResId != 0) {
                try {
                    BitmapDrawable wallDrawable = (BitmapDrawable) getResources().getDrawable(
                            this.backgroundResId);
                    Bitmap wallBitmap = wallDrawable.getBitmap();
                    wallSetter.setWallpaper(wallBitmap);
                    success = true;
                } catch (Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }
        }

        // The snackbar appears only when both the decoded bitmap and the background fallback were
        // unavailable.
        if (!success) {
            Snackbar.make(
                    findViewById(android.R.id.content),
                    AppUtils.getString(this, "imagem_de_fundo_nao"),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Separate from adManager so the exit interstitial can be loaded and shown on its own schedule
     * by onBackPressed.
     */
    public AdManager exitAdManager = new AdManager();

    @Override
    public void onBackPressed() {

        try {
            // after three back presses the exit interstitial is shown once
            if (AppSession.backPressCount >= 3 && AppSession.exitAdShown == false) {
                // Example: presses one to three raise backPressCount from 0 to 3; from the fourth
                // press on this branch runs until exitAdShown is true, and if the ad is not ready
                // yet a load is started so a later press can show it.
                if (exitAdManager.isInterstitialLoaded()) {
                    AppSession.exitAdShown = true;
                    try {
                        exitAdManager.showInterstitial();
                    } catch (Throwable t) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                } else {
                    exitAdManager.loadInterstitial(this,
                            "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID");
                }

                AppUtils.logEvent("clicou_3x_em_cantos_staticos", this);
            } else {
                AppSession.backPressCount++;
            }
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }

        // Each stop runs in its own try so a failure in one still lets the other stop and the
        // activity finish.
        try {
            soundController.stopAll();
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }

        try {
            soundPlayer.stopPlayback();
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }

        // Called last, so sounds are already stopped when the activity finishes.
        super.onBackPressed();
    }

    public void onSoundTypeSelected(int soundType) {
        // menu order (ringtone, notification, alarm) mapped to the internal sound types
        if (soundType == 0) {
            this.soundType = 0;
        }

        if (soundType == 1) {
            this.soundType = 2;
        }

        if (soundType == 2) {
            this.soundType = 1;
        }

        // Example: menu index 1 sets soundType to 2 (notification) and goes on to the permission
        // checks; any index other than 0, 1 or 2 closes the screen instead.
        if (soundType != 0 && soundType != 1 && soundType != 2) {
            finish();
        } else {
            String[] essentialPermissions = WRITE_PERMISSIONS;
            List<String> permissionsResult = new ArrayList<String>();
            boolean permissionsOK = true;
            for (String essentialPermission : essentialPermissions) {
                boolean result = (ContextCompat.checkSelfPermission(this, essentialPermission)
                        == PackageManager.PERMISSION_GRANTED);

                if (!result) {
                    permissionsOK = false;
                    permissionsResult.add(essentialPermission);
                }
            }

            // A pending request ends this call; the save resumes from onRequestPermissionsResult
            // when the user answers.
            boolean waitingForPermissions = false;
            if (!permissionsResult.isEmpty()) {
                waitingForPermissions = true;
                // Building our custom array with the permissions to access.
                String[] permissionsResultArray = new String[permissionsResult.size()];
                permissionsResult.toArray(permissionsResultArray);
                ActivityCompat.requestPermissions(this, permissionsResultArray, 111);
            }

            // checkWriteSettings is only consulted once storage access is granted, so the two
            // prompts never appear together.
            boolean writeSettings = false;
            if (permissionsOK && !waitingForPermissions) {
                writeSettings = checkWriteSettings(this);
            }

            if (permissionsOK && !waitingForPermissions && writeSettings) {
                saveAsRingtone();
            }
        }
    }

    public void saveAsRingtone() {
        // Requires soundType to be 0, 1 or 2; any other value leaves libraryPath null and the
        // replace below throws into the catch.
        try {
            boolean success = copySoundFile();
            if (success) {
                String libraryPath = null;
                File sdcard = Environment.getExternalStorageDirectory();

                if (soundType == 0) {
                    libraryPath = "/sdcard/cantospassarosoff/toques/" + bird.subtitle + ".mp3";
                }

                if (soundType == 2) {
                    libraryPath = "/sdcard/cantospassarosoff/notificacoes/" + bird.subtitle + ".mp3";
                }

                if (soundType == 1) {
                    libraryPath = "/sdcard/cantospassarosoff/alarme/" + bird.subtitle + ".mp3";
                }

                // The literal "/sdcard" prefix is swapped for the real external storage path.
                // Example: subtitle "abc" with soundType 1 gives <external
                // storage>/cantospassarosoff/alarme/abc.mp3, the same path copySoundFile wrote.
                String pathname = libraryPath.replace("/sdcard",
                        sdcard.getAbsolutePath());

                Uri audioFileUri = MediaStore.Audio.Media.getContentUriForPath(pathname);
                // Removes any MediaStore row already pointing at this file, so saving the same
                // bird again does not leave two entries for one path.
                getContentResolver().delete(audioFileUri, "_data=?", new String[]{pathname});

                File fileToSet = new File(pathname);

                // The entry is built only if the copied file is really on disk.
                if (fileToSet.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, fileToSet.getAbsolutePath());
                    String title = null;
                    if (soundType == 0) {
                        title = "Toque " + bird.title;
                    }

                    if (soundType == 2) {
                        title = "Notif. " + bird.title;
                    }

                    if (soundType == 1) {
                        title = "Alarme " + bird.title;
                    }

                    values.put(MediaStore.MediaColumns.TITLE, title);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");

                    if (soundType == 0) {
                        String artist = "T_" + "Pássaros " + bird.title;
                        values.put(MediaStore.Audio.Media.ARTIST, artist);
                    }

                    if (soundType == 2) {
                        String artist = "N_" + "Pássaros " + bird.title;
                        values.put(MediaStore.Audio.Media.ARTIST, artist);
                    }

                    if (soundType == 1) {
                        String artist = "A_" + "Pássaros " + bird.title;
                        values.put(MediaStore.Audio.Media.ARTIST, artist);
                    }

                    if (soundType == 0) {
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    }

                    if (soundType == 2) {
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    }

                    // Only notification entries get a duration, fixed at 4000.
                    if (soundType == 2) {
                        values.put(MediaStore.Audio.Media.DURATION, 4000);
                    }

                    if (soundType == 1) {
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    }

                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    // The inserted row's URI becomes the new system default for the chosen type;
                    // ringtone, alarm and notification each use their own RingtoneManager type.
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(fileToSet
                            .getAbsolutePath());
                    Uri newUri = this.getApplicationContext().getContentResolver()
                            .insert(uri, values);
                    if (soundType == 0) {
                        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
                                RingtoneManager.TYPE_RINGTONE, newUri);
                    } else if (soundType == 2) {
                        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
                                RingtoneManager.TYPE_NOTIFICATION, newUri);

                    } else if (soundType == 1) {
                        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
                                RingtoneManager.TYPE_ALARM, newUri);
                    }
                }

                // Each type shows the loaded interstitial, if any, and a confirmation text of its
                // own.
                if (soundType == 0) {
                    if (adManager.isInterstitialLoaded()) {
                        adManager.showInterstitial();
                    }

                    AppUtils.showSnackbar(
                            findViewById(android.R.id.content),
                            AppUtils.getString(this, "toque_chamada_alterado"));
                }

                if (soundType == 2) {
                    if (adManager.isInterstitialLoaded()) {
                        adManager.showInterstitial();
                    }
                    AppUtils.showSnackbar(
                            findViewById(android.R.id.content),
                            AppUtils.getString(this, "toque_notificacao_alterado"));
                }

                if (soundType == 1) {
                    if (adManager.isInterstitialLoaded()) {
                        adManager.showInterstitial();
                    }
                    AppUtils.showSnackbar(
                            findViewById(android.R.id.content),
                            AppUtils.getString(this, "toque_alarme_alterado"));
                }
            }
        } catch (Throwable e) {
            // SecurityException is swallowed without a dialog. Other failures show the error
            // dialog and go to Crashlytics.
            if (!(e instanceof SecurityException)) {
                showErrorDialog();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public void initViews() {
        // Stored before anything else, so the session has a reference even when the later setup
        // fails.
        AppSession.playActivityBackup = this;

        Bundle extras = getIntent().getExtras();

        final RelativeLayout element = (RelativeLayout) this
                .findViewById(R.id.activity_play);
        // A missing extras bundle throws here, and onCreate's catch records it.
        this.bird = (BaseItem) extras.get("passaro");
        this.soundPlayer = new SoundPlayer(this, bird);
        SeekBar seekBar = (SeekBar) findViewById(R.id.volControlAudioPrincipal);

        moreAppsLayout = (LinearLayout) this.findViewById(R.id.linearMaisApps);
        this.moreAppsImage = (ImageView) this.findViewById(R.id.imageMaisApps);
        this.moreAppsText = (TextView) this.findViewById(R.id.textMaisApps);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressImageLoading);
        this.downloadLayout = (LinearLayout) this.findViewById(R.id.linearLayoutBaixar);

        addToWallpaperButton = (ImageView) this.findViewById(R.id.addToWallPapper);
        this.addToWallpaperText = (TextView) this.findViewById(R.id.textViewaddToWallPapper);
        labelText = (TextView) this.findViewById(R.id.textViewLabelDisponiveis);
        labelText.setTypeface(this.fonte);
        labelText.setTextSize(20);
        this.audioLibraryImage = (ImageView) this.findViewById(R.id.image_audio_library);
        this.birdImage = (ImageView) this.findViewById(R.id.imgPassaroBaixado);
        this.controlsLayout = (LinearLayout) this.findViewById(R.id.scroll_itens_controlls);
        this.itemsScroll = (HorizontalScrollView) this.findViewById(R.id.scroll_itens);
        this.musicLabel = (LinearLayout) this.findViewById(R.id.seek_linear_canto);
        this.musicBar = seekBar;
        addToAlarmButton = (ImageView) this.findViewById(R.id.addToAlarm);
        this.addToAlarmText = (TextView) this.findViewById(R.id.textViewAddToAlarm);

        skipPreviousButton = (ImageView) this.findViewById(R.id.imageViewSkipPrevious);
        skipNextButton = (ImageView) this.findViewById(R.id.imageViewSkipNext);

        skipNextButton.setOnClickListener(new NextBirdClickListener(this));
        arrowLeft = (ImageView) this.findViewById(R.id.arrowLeft);
        arrowRight = (ImageView) this.findViewById(R.id.arrowRight);
        scrollItems = (HorizontalScrollView) this.findViewById(R.id.scroll_itens);

        playPauseButton = (ImageView) this.findViewById(R.id.imageViewPlayPause);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        this.moreAppsImage.setOnClickListener(new RefreshClickListener(this));
        this.moreAppsText.setOnClickListener(new RetryClickListener(this));
        this.addToWallpaperButton.setOnClickListener(new ShowListClickListener(this));
        this.addToWallpaperText.setOnClickListener(new PlayButtonClickListener(this));
        this.addToWallpaperText = (TextView) this.findViewById(R.id.textViewaddToWallPapper);
        this.addToAlarmButton.setOnClickListener(new OpenMenuClickListener(this));
        this.addToAlarmText.setOnClickListener(new OpenMenuButtonClickListener(this));

        this.audioLibraryImage.setOnClickListener(new ToggleMusicClickListener(this));
        // Posted with a 100 ms delay instead of run now, so it runs after onCreate has returned.
        this.scrollItems.postDelayed(new ScrollForwardRunnable(this),
                100L);
        this.arrowLeft.setOnClickListener(new ScrollLeftClickListener(this));
        arrowRight.setOnClickListener(new ScrollRightClickListener(this));


        timerButton = (ImageView) this.findViewById(R.id.addTimer);

        timerButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(PlayActivity.this, TimerActivity.class);
                        PlayActivity.this.startActivity(intent);
                    }
                });

        // Same choice as applyWallpaper: a FavoriteItem gives its imageId directly, any other item
        // must be a SimpleItem (else the cast throws) and its subtitle plus "_480" is looked up as
        // a drawable name.
        int resId = 0;
        if (this.bird instanceof FavoriteItem) {
            FavoriteItem favItem = (FavoriteItem) this.bird;
            resId = favItem.imageId;
        } else {
            SimpleItem simpleItem = (SimpleItem) this.bird;
            String wallName = this.bird.subtitle + "_480";
            resId = AppUtils.getDrawableId(this, wallName);
        }

        this.backgroundResId = resId;

        this.labelText.setVisibility(TextView.GONE);
        this.birdImage.setVisibility(ImageView.GONE);

        this.skipPreviousButton.setVisibility(ImageView.GONE);
        this.skipNextButton.setVisibility(ImageView.GONE);
        this.downloadLayout.setVisibility(LinearLayout.GONE);
        this.addToWallpaperButton.setVisibility(ImageView.VISIBLE);
        this.addToWallpaperText.setVisibility(TextView.VISIBLE);

        labelText.setVisibility(LinearLayout.VISIBLE);
        labelText.setText(this.bird.title);

        // The more-apps row is shown only for a SimpleItem with a note, which openMoreApps later
        // opens as a URI.
        if (bird instanceof SimpleItem && ((SimpleItem) bird).note != null) {
            this.moreAppsLayout.setVisibility(LinearLayout.VISIBLE);
            this.moreAppsText.setText(getResources().getString(R.string.mais_apps2));
        }

        // The bird picture becomes the screen background before the sound starts.
        element.setBackgroundResource(this.backgroundResId);
        try {
            // Playback starts as soon as the views are ready; a failure is recorded and the screen
            // stays usable.
            soundPlayer.play(this.bird);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionsOK = true;
        boolean writeSettings = true;
        // The request code is not checked, so answers to the storage request (111) and to the
        // WRITE_SETTINGS request (6160) are handled alike. An empty result array, as for a
        // cancelled request, counts as granted.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                permissionsOK = false;
                break;
            }
        }
        // With storage granted, the write-settings check runs next and shows its own prompt if
        // needed.
        if (permissionsOK) {
            writeSettings = checkWriteSettings(this);
        }

        // If storage is granted but settings are not, nothing more happens here because
        // checkWriteSettings already started that prompt.
        if (permissionsOK && writeSettings) {
            saveAsRingtone();
        } else if (!permissionsOK) {
            // A denied permission shows an explanation dialog with only a cancel button; the save
            // is not retried.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name).setMessage(
                    AppUtils.getString(this, "para_utilizar"));

            builder.setNegativeButton(AppUtils.getString(this, "cancelar"),
                    new CancelDialogListener(this));

            AlertDialog dialog = builder.create();

            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2150 retries the save; other results are ignored.
        if (requestCode == 2150) {
            try {
                saveAsRingtone();
            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // All three ads are requested on each resume, so an interstitial used while on this
            // screen is replaced when the user comes back.
            AdManager.loadBanner(this.bannerAd, this);

            exitAdManager.loadInterstitial(this,
                    "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID");

            adManager.loadInterstitial(this,
                    "YOUR_INTERSTITIAL_AD_UNIT_ID");
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home key finishes the activity instead of leaving it in the background.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // android.R.id.home finishes the activity; other items go to the options handler.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void showErrorDialog() {
        try {
            // The dialog is created first and filled in afterwards, with a single negative button
            // that dismisses it.
            this.errorDialog = new AlertDialog.Builder(this)
                    .create();

            this.errorDialog.setTitle("Oops...");
            this.errorDialog
                    .setMessage(AppUtils.getString(this, "erro_ao_adicionar_canto"));
            errorDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    AppUtils.getString(this, "cancelar"),
                    new CancelPlayDialogListener(this));

            // Same finishing guard as the other dialogs; any failure while building it is only
            // recorded.
            if (!isFinishing()) {
                errorDialog.show();
            }
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    /**
     * Copies the bird's raw sound to the folder for the current soundType and returns false only
     * when the copy itself fails, after showing the error dialog. soundType must be 0, 1 or 2 so
     * that both the path and the folder are set.
     */
    public boolean copySoundFile() {
        boolean success = true;

        String libraryPath = null;
        if (soundType == 0) {
            libraryPath = "/sdcard/cantospassarosoff/toques/" + bird.subtitle + ".mp3";
        }

        if (soundType == 2) {
            libraryPath = "/sdcard/cantospassarosoff/notificacoes/" + bird.subtitle + ".mp3";
        }

        if (soundType == 1) {
            libraryPath = "/sdcard/cantospassarosoff/alarme/" + bird.subtitle + ".mp3";
        }

        // Folder for the chosen type, using the same "/sdcard" replacement as the file path so
        // both point to the same place.
        File baseDir = null;
        if (soundType == 0) {
            baseDir = new File("/sdcard/cantospassarosoff/toques/");
        }

        if (soundType == 2) {
            baseDir = new File("/sdcard/cantospassarosoff/notificacoes/");
        }

        if (soundType == 1) {
            baseDir = new File("/sdcard/cantospassarosoff/alarme/");
        }

        new File(baseDir.getPath().replace("/sdcard", Environment.getExternalStorageDirectory().getAbsolutePath())).mkdirs();

        FileOutputStream fos = null;
        final String pathname = libraryPath.replace("/sdcard", Environment
                .getExternalStorageDirectory().getAbsolutePath());
        final File fileToExport = new File(pathname);
        // Any earlier copy at this path is deleted before the new one is written.
        if (fileToExport.exists()) {
            fileToExport.delete();
        }

        InputStream is = null;
        // mkdirs, the resource lookup and openRawResource run outside the try, so failures there
        // reach saveAsRingtone's catch instead of returning false. Both streams are closed in
        // finally.
        int resId = AppUtils.getRawId(this, bird.subtitle);
        is = getResources().openRawResource(resId);
        try {
            // Copies in 1024-byte chunks until read reports end of stream; the output is closed
            // inside the try so a close failure also counts as a failed copy.
            fos = new FileOutputStream(pathname);
            byte[] buf = new byte[1024];
            int read = 0;
            while ((read = is.read(buf)) > 0) {
                fos.write(buf, 0, read);
            }
            fos.close();
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
            success = false;
            showErrorDialog();
        } finally {
            try {
                is.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }

        return success;
    }

    public void openMoreApps() {
        // Requires bird to be a SimpleItem whose note holds a URI; the view intent opens it in
        // whatever app handles it.
        Uri uri = Uri.parse(((SimpleItem) bird).note);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            AppUtils.showSnackbar(
                    findViewById(android.R.id.content),
                    AppUtils.getString(this, "aplicativo_nao_encontrado"));
        }
    }
}
