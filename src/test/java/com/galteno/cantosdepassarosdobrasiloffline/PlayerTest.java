/*
 * Exercises PlayActivity under Robolectric, opened with a bird extra as the grid opens it: the
 * looping song, play/pause, back press, the next-bird button, the volume slider, the wallpaper
 * buttons, the more-apps link and the music panel. The Wallpapers shadow replaces
 * WallpaperManager.setBitmap so tests can read the bitmap it was given. setUp resets AppSession's
 * static fields and that bitmap, because they outlive each activity. The helpers idle the main
 * looper before reading drawables or texts, so UI updates the activity posted have landed.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import app.birds.BirdCatalog;
import app.model.SimpleItem;
import app.model.SoundItem;
import app.session.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Listing the shadow here makes it stand in for WallpaperManager in every test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.Wallpapers.class)
public class PlayerTest {

    /** Robolectric's WallpaperManager shadow names an SDK 36 class and can't load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Static because Robolectric creates the shadow instance itself; null means no wallpaper
         * was set since the last reset.
         */
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap image, Rect crop, boolean backup, int which) {
            bitmap = image;
            return 1;
        }
    }

    @Before
    public void setUp() {
        Host.soundFiles();
        // Turns each file descriptor into "apk@" plus its offset, so the player's data source and
        // one built by hand from the same raw resource compare equal.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        // Static session state survives between tests in one run, so it is cleared to make the
        // single-back-press count exact.
        AppSession.backPressCount = 0;
        AppSession.exitAdShown = false;
        Wallpapers.bitmap = null;
    }

    /** Opens the player as the grid does. */
    private static PlayActivity play(SimpleItem bird) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        // A null bird leaves the extra out entirely, which
        // favouriteWithoutCatalogueEntryStillOpens relies on.
        if (bird != null) intent.putExtra("passaro", bird);
        intent.putExtra("ACTIVITY_CODE", 0);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    private static int imageOf(ImageView view) {
        ShadowLooper.idleMainLooper();
        // getCreatedFromResId gives the resource id a drawable was loaded from, so icons are
        // compared by id rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static List<String> texts(Activity activity) {
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        Host.visibleTexts(activity.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void playsPausesAndMovesToTheNextBird() throws Exception {
        SimpleItem bird = BirdCatalog.SPECIES[0];
        PlayActivity a = play(bird);
        ShadowLooper.idleMainLooper();
        assertEquals(bird.title, a.labelText.getText().toString());
        // SPECIES[0] is tied to the anu_branco picture and sound resources, which these asserts
        // pin down.
        assertEquals(R.drawable.anu_branco_480,
                shadowOf(a.findViewById(R.id.activity_play).getBackground()).getCreatedFromResId());
        AssetFileDescriptor raw = a.getResources().openRawResourceFd(R.raw.anu_branco);
        assertEquals(DataSource.toDataSource(raw.getFileDescriptor(), raw.getStartOffset(), raw.getLength()),
                shadowOf(a.soundPlayer.player).getDataSource());
        raw.close();
        assertTrue(a.soundPlayer.player.isPlaying() && a.soundPlayer.player.isLooping());
        // The progress bar hides asynchronously once loading ends, so it is polled instead of read
        // once.
        assertTrue(Host.waitFor(() -> a.progressBar.getVisibility() == View.INVISIBLE));

        // Pausing releases the player (null) rather than pausing it, and playing again builds a
        // new one.
        a.playPauseButton.performClick();
        assertNull(a.soundPlayer.player);
        assertEquals(R.mipmap.play_circle_48, imageOf(a.playPauseButton));
        a.playPauseButton.performClick();
        assertEquals(R.mipmap.pause_circle_48, imageOf(a.playPauseButton));
        assertTrue(a.soundPlayer.player.isPlaying());

        // Starts the first ambient sound through its badge so the back press can be shown to stop
        // it along with the song.
        SoundItem ambient = a.soundController.items.get(0);
        ambient.badgeView.performClick();
        assertTrue(ambient.sound.playerA.isPlaying());
        a.onBackPressed();
        assertNull(a.soundPlayer.player);
        assertFalse(ambient.sound.playerA.isPlaying());
        assertEquals(1, AppSession.backPressCount);

        // Next starts a new PlayActivity for SPECIES[1] and finishes this one.
        a.skipNextButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BirdCatalog.SPECIES[1].title, ((SimpleItem) next.getSerializableExtra("passaro")).title);
        assertTrue(a.isFinishing());
    }

    @Test
    public void volumeSliderCurveEndPoints() {
        PlayActivity a = play(BirdCatalog.SPECIES[0]);
        // Progress 299 gives a volume of 2 and progress 0 gives 0, the two ends of the slider's
        // curve.
        a.musicBar.setProgress(299);
        assertEquals(2f, shadowOf(a.soundPlayer.player).getLeftVolume(), 1e-6f);
        a.musicBar.setProgress(0);
        assertEquals(0f, shadowOf(a.soundPlayer.player).getRightVolume(), 0f);
        // With the player released by pausing, moving the slider must neither fail nor create a
        // new player.
        a.playPauseButton.performClick(); // no player to set
        a.musicBar.setProgress(100);
        assertNull(a.soundPlayer.player);
    }

    @Test
    public void nextBirdStaysOnTheLastBird() {
        // On the last species the next button does nothing: no activity starts, this one stays,
        // and its bird is unchanged.
        SimpleItem last = BirdCatalog.SPECIES[BirdCatalog.SPECIES.length - 1];
        PlayActivity a = play(last);
        a.skipNextButton.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertSame(last, a.bird);
    }

    @Test
    public void favouriteWithoutCatalogueEntryStillOpens() {
        // Even with no bird the activity reaches RESUMED and registers itself in AppSession, and a
        // back press closes it.
        PlayActivity a = play(null);
        assertEquals(Lifecycle.State.RESUMED, a.getLifecycle().getCurrentState());
        assertSame(a, AppSession.playActivity);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void wallpaperIsTheBirdsPicture() {
        PlayActivity a = play(BirdCatalog.SPECIES[0]);
        a.addToWallpaperButton.performClick();
        // The bitmap's description names the bird's _480 drawable, so the wallpaper is that bird's
        // picture.
        assertTrue(shadowOf(Wallpapers.bitmap).getDescription().contains("drawable/anu_branco_480"));
        assertTrue(texts(a).contains(a.getString(R.string.papel_parede_adicionado)));
        // Cleared so the next assertion proves that the text, not the earlier button click, set
        // the wallpaper.
        Wallpapers.bitmap = null;
        a.addToWallpaperText.performClick();
        assertTrue(shadowOf(Wallpapers.bitmap).getDescription().contains("drawable/anu_branco_480"));
    }

    @Test
    public void wallpaperWithoutPictureSaysSo() {
        PlayActivity a = play(new SimpleItem("Sem imagem", "sem_imagem"));
        a.addToWallpaperButton.performClick();
        // An item without a matching picture sets no wallpaper and shows the imagem_de_fundo_nao
        // text instead.
        assertNull(Wallpapers.bitmap);
        assertTrue(texts(a).contains(a.getString(R.string.imagem_de_fundo_nao)));
    }

    @Test
    public void moreAppsOpensTheBirdsLink() {
        // SPECIES[0] hides the more-apps row; the Curió Praia Clássico entry shows it, and its
        // note is used as the link.
        assertEquals(View.GONE, play(BirdCatalog.SPECIES[0]).moreAppsLayout.getVisibility());
        SimpleItem bird = BirdCatalog.findByName("Curió Praia Clássico");
        PlayActivity a = play(bird);
        assertEquals(View.VISIBLE, a.moreAppsLayout.getVisibility());
        assertEquals(a.getString(R.string.mais_apps2), a.moreAppsText.getText().toString());
        // The image and the text each fire ACTION_VIEW on the same link.
        for (View view : new View[] {a.moreAppsImage, a.moreAppsText}) {
            view.performClick();
            Intent link = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(Uri.parse(bird.note), link.getData());
        }
        // With checkActivities on, an intent nothing resolves makes startActivity throw, so the
        // next click reaches the not-found message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.moreAppsImage.performClick();
        assertTrue(texts(a).contains(a.getString(R.string.aplicativo_nao_encontrado)));
    }

    @Test
    public void musicButtonTogglesTheSongPanel() {
        PlayActivity a = play(BirdCatalog.SPECIES[0]);
        assertFalse(a.musicOn);
        // Starts off, so the two clicks turn the panel on and then off; hidden means INVISIBLE,
        // not GONE, and the icon swaps with it.
        for (boolean on : new boolean[] {true, false}) {
            a.audioLibraryImage.performClick();
            int shown = on ? View.VISIBLE : View.INVISIBLE;
            assertEquals(shown, a.findViewById(R.id.seek_linear_canto).getVisibility());
            assertEquals(shown, a.findViewById(R.id.volControlAudioPrincipal).getVisibility());
            assertEquals(on ? R.mipmap.baseline_library_music_black_36on : R.mipmap.baseline_library_music_black_36,
                    imageOf(a.audioLibraryImage));
        }
    }
}
