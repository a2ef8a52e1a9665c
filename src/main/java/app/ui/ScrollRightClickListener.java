/*
 * On click, waits 100 ms and then smooth-scrolls scrollItems 500 pixels forward horizontally,
 * mirroring ScrollLeftClickListener.
 */
package app.ui;

import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class ScrollRightClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public ScrollRightClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Posted with postDelayed on the view, so the scroll runs later on the UI thread; quick
        // successive taps each queue their own scroll.
        activity.scrollItems.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.scrollItems.smoothScrollBy(500, 0);
            }
        }, 100);
    }
}
