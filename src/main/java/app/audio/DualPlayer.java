/*
 * Loops one raw sound without a gap by alternating two MediaPlayer instances built from the same
 * resource. The constructor chains playerA to playerB with setNextMediaPlayer, so when one
 * finishes the platform starts the other. Each completion listener then resets the finished
 * player, prepares it again from the shared descriptor and sets it as the next player of the one
 * now playing. The descriptor stays open for these re-preparations, so release must be called to
 * free both players and close it.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DualPlayer {
    public MediaPlayer playerA;
    public MediaPlayer playerB;
    public AssetFileDescriptor descriptor;

    public DualPlayer(final Context context, final int rawResId) {
        // Kept open for the whole lifetime of the object, because each completion handler reads
        // its offset and length to reload the same bytes.
        this.descriptor = context.getResources().openRawResourceFd(rawResId);
        // MediaPlayer.create returns a player that is already prepared, so both players can be
        // chained before either one starts.
        this.playerA = MediaPlayer.create(context,rawResId);
        this.playerB = MediaPlayer.create(context, rawResId);
        this.playerA.setNextMediaPlayer(this.playerB);
        this.playerA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(final MediaPlayer mp) {
                try {
                    DualPlayer.this.playerA.reset();
                    DualPlayer.this.playerA.setDataSource(DualPlayer.this.descriptor.getFileDescriptor(), DualPlayer.this.descriptor.getStartOffset(), DualPlayer.this.descriptor.getLength());
                    DualPlayer.this.playerA.prepare();
                    DualPlayer.this.playerB.setNextMediaPlayer(DualPlayer.this.playerA);
                }
                catch (Exception error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            }
        });
        this.playerB.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(final MediaPlayer mp) {
                try {
                    DualPlayer.this.playerB.reset();
                    DualPlayer.this.playerB.setDataSource(DualPlayer.this.descriptor.getFileDescriptor(), DualPlayer.this.descriptor.getStartOffset(), DualPlayer.this.descriptor.getLength());
                    DualPlayer.this.playerB.prepare();
                    DualPlayer.this.playerA.setNextMediaPlayer(DualPlayer.this.playerB);
                }
                catch (Exception error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            }
        });
    }

    public void release() {
        try {
            this.playerA.release();
            this.playerB.release();
            this.descriptor.close();
        }
        catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
    }
}
