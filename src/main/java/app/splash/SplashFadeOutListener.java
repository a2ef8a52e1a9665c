/*
 * Third step of the splash chain. Once textViewSinta has faded in, it holds both texts on screen,
 * fades them out together, and hands off to SplashEndListener.
 */
package app.splash;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galteno.cantosdepassarosdobrasiloffline.SplashScreen;

public final class SplashFadeOutListener implements Animation.AnimationListener {

    public final SplashScreen screen;

    public final TextView view;

    public SplashFadeOutListener(TextView view, SplashScreen screen) {
        this.view = view;
        this.screen = screen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // view is the text that just faded in; it is marked visible so it stays shown after the
        // fade-in ends.
        this.view.setVisibility(View.VISIBLE);

        Animation fadeOutAnim = new AlphaAnimation(1, 0);

        fadeOutAnim.setDuration(500);
        // Both texts stay fully shown for 3000 ms and then fade for 500 ms, so the end step fires
        // 3.5 s after this point.
        fadeOutAnim.setStartOffset(3000);

        fadeOutAnim.setAnimationListener(new SplashEndListener(screen.textViewRespire, screen.textViewSinta, screen));

        // One Animation instance is started on both views, so they fade out in step.
        screen.textViewSinta.startAnimation(fadeOutAnim);
        screen.textViewRespire.startAnimation(fadeOutAnim);

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }
}
