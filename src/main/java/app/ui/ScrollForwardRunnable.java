/*
 * Runnable that smooth-scrolls the activity's scrollItems view forward 370 pixels horizontally
 * each time it runs.
 */
package app.ui;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class ScrollForwardRunnable implements Runnable {
    public final PlayActivity activity;

    public ScrollForwardRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollItems.smoothScrollBy(370, 0);
    }
}
