/*
 * Last step of the splash animation chain. When the shared fade-out ends, it hides both texts,
 * opens MainActivity with a fade transition, and closes the splash screen.
 */
package app.splash;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galteno.cantosdepassarosdobrasiloffline.MainActivity;
import com.galteno.cantosdepassarosdobrasiloffline.R;
import com.galteno.cantosdepassarosdobrasiloffline.SplashScreen;

public final class SplashEndListener implements Animation.AnimationListener {

    public final SplashScreen splashScreen;

    public final TextView firstView;
    public final TextView secondView;

    public SplashEndListener(TextView firstView, TextView secondView, SplashScreen splashScreen) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.splashScreen = splashScreen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // An AlphaAnimation without fillAfter returns the views to full opacity when it ends, so
        // they are hidden explicitly to avoid a flash.
        firstView.setVisibility(View.INVISIBLE);
        secondView.setVisibility(View.INVISIBLE);

        splashScreen.startActivity(new Intent(splashScreen, MainActivity.class));
        // The transition must be set right after startActivity for it to apply to this switch.
        splashScreen.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // to it.
        splashScreen.finish();

        splashScreen.progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }
}
