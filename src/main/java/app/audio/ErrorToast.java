/*
 * Runnable that shows a long Toast on the controller's activity: a fixed Portuguese message
 * followed by the error's message. It must run on a thread with a Looper, such as the main thread.
 */
package app.audio;

import android.widget.Toast;

import app.util.StringUtils;

public class ErrorToast implements Runnable {

    public final SoundPlayer controller;
    public final Throwable error;

    public ErrorToast(SoundPlayer controller, Throwable error) {
        super();
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        Toast.makeText(controller.activity, StringUtils.newBuilder("Oops desculpe! Mas, não foi possível reproduzir o som! " +
                "Erro: ").append(error.getMessage()).toString(), Toast.LENGTH_LONG).show();
    }
}
