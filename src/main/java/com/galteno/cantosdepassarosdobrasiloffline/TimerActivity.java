/*
 * Lets the user choose an hours-and-minutes play time for the sound player held in
 * AppSession.playActivity. Cancel just closes the activity. OK turns the pickers into a total in
 * minutes, stores it as the player's timerLimit and stops the current playback. It then builds a
 * fresh MediaPlayer and PlayTimer, loads the current sound's raw resource and starts preparing it
 * asynchronously. The value-change listeners do nothing, so only the values read on OK matter.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.audio.ErrorToast;
import app.audio.PreparedListener;
import app.session.AppSession;
import app.sounds.PlayTimer;
import app.util.AppUtils;

public class TimerActivity extends Activity {

    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public TextView okButton;
    public TextView cancelButton;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.time_picker);

        cancelButton = (TextView) this.findViewById(R.id.textViewCancela);
        okButton = (TextView) this.findViewById(R.id.textViewOk);
        hourPicker = (NumberPicker) this.findViewById(R.id.numberPickerHora);
        minutePicker = (NumberPicker) this.findViewById(R.id.numberPickerMinuto);

        hourPicker.setMinValue(0);
        // Hours range from 0 to 24, and with wrapping off the wheel stops at either end instead of
        // cycling.
        hourPicker.setMaxValue(24);
        hourPicker.setWrapSelectorWheel(false);
        hourPicker.setMinValue(0);

        // The minute picker keeps the NumberPicker default minimum of 0, so minutes range from 0
        // to 59.
        minutePicker.setMaxValue(59);
        minutePicker.setWrapSelectorWheel(false);

        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
            }
        });

        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerActivity.this.finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int minute = minutePicker.getValue();
                int hour = hourPicker.getValue();

                // total play time in minutes
                if (hour != 0) {
                    // For example 1 hour and 30 minutes gives 30 + 60 = 90 minutes; with 0 hours
                    // the minutes are used as read.
                    minute = minute + 60 * hour;
                }

                // A total of zero is stored as -1 rather than 0; any other total, up to 24*60+59 =
                // 1499, is stored as is.
                if (minute == -1 | minute == 0) {
                    AppSession.playActivity.soundPlayer.timerLimit = -1;
                } else {
                    AppSession.playActivity.soundPlayer.timerLimit = minute;

                }

                // Stopped before the player field is replaced below, while soundPlayer still
                // refers to the old player.
                AppSession.playActivity.soundPlayer.stopPlayback();

                AppSession.playActivity.soundPlayer.player = new android.media.MediaPlayer();
                // timerLimit must be set before this line, because PlayTimer takes its value here.
                AppSession.playActivity.soundPlayer.ticker = new PlayTimer(AppSession.playActivity.soundPlayer.player,
                        AppSession.playActivity.soundPlayer.timerLimit, AppSession.playActivity.soundPlayer.activity);

                try {
                    // The listener is attached before prepareAsync so the prepared event reaches
                    // it.
                    AppSession.playActivity.soundPlayer.player.setOnPreparedListener(new PreparedListener(AppSession.playActivity.soundPlayer));

                    Resources res = AppSession.playActivity.soundPlayer.activity.getResources();
                    int resourceId = AppUtils.getRawId(AppSession.playActivity.soundPlayer.activity,
                            AppSession.playActivity.soundPlayer.sound.subtitle);

                    AssetFileDescriptor afd = res.openRawResourceFd(resourceId);

                    AppSession.playActivity.soundPlayer.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The descriptor may be closed once setDataSource has returned.
                    afd.close();

                    AppSession.playActivity.soundPlayer.player.prepareAsync();

                } catch (Throwable t) {
                    // Any failure while loading is shown through ErrorToast on the UI thread, and
                    // the activity still finishes below.
                    AppSession.playActivity.soundPlayer.activity.runOnUiThread(new ErrorToast(AppSession.playActivity.soundPlayer, t));
                }
                TimerActivity.this.finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
