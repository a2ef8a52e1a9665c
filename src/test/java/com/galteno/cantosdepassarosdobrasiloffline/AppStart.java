/*
 * Runs the app start end to end in Robolectric with native graphics. A local MessageServer over
 * the files in stubs/message-data serves as the proxy. The splash gets ten seconds of looper time
 * and starts MainActivity. Then the main screen's visible texts, grid size and message button
 * state are printed, and a PNG of the screen is written to target/main-screen.png. The class runs
 * as a program as well as a test, and the server is stopped in every case.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import messageserver.MessageServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric as a device would (README): the message server stand-in, the
 * Application, the splash running into MainActivity; then prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Runs this class through JUnit as a plain program. It prints each failure's trace and exits
     * with status 0 only when every test passed.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MessageServer server = new MessageServer(new File("stubs/message-data"), 0);
        // Points the app's outbound requests at this server as a proxy.
        server.useAsProxy();
        Host.soundFiles();
        Host.processLifecycle();
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // Ten seconds of looper time let the splash's delayed start of the next screen fire.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("Splash finished: " + splash.isFinishing() + ", opened " + next.getComponent().getShortClassName());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The wait ends when the fab is visible or when its retries run out. Its result is
            // ignored, so the printout reports whatever state was reached.
            Host.waitFor(() -> main.fab.getVisibility() == View.VISIBLE);
            View root = main.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            Host.visibleTexts(root, texts);
            RecyclerView grid = main.findViewById(R.id.recycler_view_layour_recycler);
            System.out.println("Main screen texts: " + texts);
            System.out.println("Birds in the grid: " + grid.getAdapter().getItemCount()
                    + "; message envelope shown: " + (main.fab.getVisibility() == View.VISIBLE));

            // The bitmap takes the decor view's laid-out size. Native graphics mode makes draw()
            // produce real pixels for the PNG.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            // Stops the server even when a step above throws.
            server.stop();
        }
    }
}
