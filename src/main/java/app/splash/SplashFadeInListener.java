/*
 * Second step of the splash chain. When the first animation ends, it keeps that text shown and
 * fades in textViewSinta, then passes control to SplashFadeOutListener.
 */
package app.splash;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galteno.cantosdepassarosdobrasiloffline.SplashScreen;

public final class SplashFadeInListener implements Animation.AnimationListener {



    public final SplashScreen screen;

    public final TextView view;

    public SplashFadeInListener(TextView view, SplashScreen screen) {
        this.view = view;
        this.screen = screen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Setting VISIBLE keeps the text on screen once its animation has finished.
        this.view.setVisibility(View.VISIBLE);

        Animation fadeInAnim = new AlphaAnimation(0, 1);

        fadeInAnim.setDuration(1000);
        // The fade-in waits 300 ms after the first text finishes and runs 1000 ms, so it completes
        // 1.3 s later.
        fadeInAnim.setStartOffset(300);

        // Chains the next stage, which starts once textViewSinta is fully shown.
        fadeInAnim.setAnimationListener(new SplashFadeOutListener(screen.textViewSinta, screen));

        screen.textViewSinta.startAnimation(fadeInAnim);

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }
}
