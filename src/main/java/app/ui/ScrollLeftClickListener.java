/*
 * On click, waits 100 ms and then smooth-scrolls scrollItems 500 pixels back horizontally.
 */
package app.ui;

import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class ScrollLeftClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public ScrollLeftClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The Runnable is posted to the view's own message queue, so it runs on the UI thread; a
        // second tap before it runs queues another 500-pixel scroll.
        activity.scrollItems.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.scrollItems.smoothScrollBy(-500, 0);
            }
        }, 100);
    }
}
