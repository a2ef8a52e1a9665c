/*
 * Splash activity that shows its layout, loads a bold font from the app's assets and applies it to
 * two text views. It shares the font through AppSession, then fades in the second text view. The
 * end of the splash is handed to a SplashFadeInListener built with this activity.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.session.AppSession;
import app.splash.SplashFadeInListener;
import app.ui.FontBaseActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SplashScreen extends FontBaseActivity {
    public ProgressBar progressBar = null;

    public TextView textViewSinta;
    public TextView textViewRespire;


    /**
     * Called when the activity is first created.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        try{
            // Any throwable from this call is swallowed so the splash still shows.
            recuperaIMEI();
        }  catch (Throwable t) { }

        try{
            progressBar = (ProgressBar) findViewById(R.id.progressImageLoading);

            configuraBarraNavegacao();

        }  catch (Throwable t) {
            // Failures finding the progress bar or setting up navigation are reported to
            // Crashlytics and the screen carries on.
            FirebaseCrashlytics.getInstance().recordException(t);
        }


        // This is outside any try block: if the asset cannot be read, createFromAsset throws and
        // onCreate fails.
        Typeface font = Typeface.createFromAsset(this.getAssets(),"Caviar_Dreams_Bold.ttf");

        AppSession.typeface =  font;

        textViewSinta = (TextView) findViewById(R.id.textViewSinta);
        textViewRespire = (TextView) findViewById(R.id.textViewRespire);

        textViewSinta.setTypeface(font);
        textViewRespire.setTypeface(font);


                    Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(2000);
                    // Fades from transparent to opaque over two seconds, starting after half a
                    // second.
                    animation.setStartOffset(500);

                    animation.setAnimationListener(
                            new SplashFadeInListener(textViewRespire, this));
                    textViewRespire.startAnimation(animation);

    }

    @Override
    public void onResume() {

        super.onResume();

    }

}
