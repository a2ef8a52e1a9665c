/*
 * Builds a fixed list of ambient sound items bound to widgets in an activity's layout, and makes
 * sure the SONS_ADICIONAIS_PADRAO table gets filled. The constructor can build the list, then asks
 * hasDefaultSounds whether the table has rows. If it has none, the constructor runs
 * refreshEnabledStates on the calling thread and hands the resulting list to SoundInsertTask,
 * which runs in the background. refreshEnabledStates sets each item's visible flag from the
 * habilitado column. The list it returns is the same object held in sounds, so the task and this
 * class share its items.
 */
package app.birds;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galteno.cantosdepassarosdobrasiloffline.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.database.DatabaseHelper;
import app.model.SoundItem;
import app.sounds.SoundInsertTask;
import app.util.AppUtils;

import java.util.ArrayList;

public class AmbientSoundList {
    /**
     * Null unless the constructor got sync true; then it holds seventeen items with ids -1 down to
     * -17.
     */
    public ArrayList<SoundItem> sounds;
    /**
     * Each method gets the database through this helper on each use; hasDefaultSounds closes the
     * database it opened.
     */
    public DatabaseHelper databaseHelper;
    public Activity activity;

    /**
     * When sync is true the activity's content view must already be set, because every widget is
     * looked up with findViewById, which returns null for ids outside the current view hierarchy.
     */
    public AmbientSoundList(Activity activity, boolean sync) {

        this.activity = activity;

        this.databaseHelper = new DatabaseHelper(activity);

        if (sync) {

            // Each entry pairs a negative id with a string key, two resource names, its row, lock,
            // icon and volume widgets, and a tag. The negative id is what refreshEnabledStates
            // looks up in the id column.
            this.sounds = new ArrayList<SoundItem>();
            this.sounds.add(new SoundItem(-1, AppUtils.getString(this.activity, "adicional_cascata"),
                    "adicional_cascata", "adicional_cascata", (LinearLayout) this.activity.findViewById(R.id.linear_cascata), null,
                    (ImageView) this.activity.findViewById(R.id.imageViewCascata), (SeekBar) this.activity.findViewById(R.id.volume_cascata),
                    "CASCATA", null));
            sounds.add(new SoundItem(-2, AppUtils.getString(this.activity, "adicional_fogueira"),
                    "adicional_fogueira", "adicional_fogueira", (LinearLayout) this.activity.findViewById(R.id.linear_fogo), null,
                    (ImageView) this.activity.findViewById(R.id.imageViewFogo), (SeekBar) this.activity.findViewById(R.id.volume_fogueira),
                    "FOGO", null));
            sounds.add(new SoundItem(-3, AppUtils.getString(this.activity, "adicional_rio"),
                    "adicional_rio", "adicional_rio", (LinearLayout) this.activity.findViewById(R.id.linear_rio), null,
                    (ImageView) this.activity.findViewById(R.id.imageViewRio), (SeekBar) this.activity.findViewById(R.id.volume_riacho),
                    "RIO", null));
            // From here on most views are passed without casts, relying on the generic return type
            // of findViewById to match the constructor's parameter types.
            sounds.add(new SoundItem(-4, AppUtils.getString(this.activity, "adicional_chuva"),
                    "adicional_chuva", "adicional_chuva",
                    (LinearLayout) this.activity.findViewById(R.id.linear_chuva), null, this.activity.findViewById(R.id.imageViewChuva),
                    this.activity.findViewById(R.id.volume_chuva), "CHUVA", null));
            // The first four entries pass null for the lock widget; this one and every later entry
            // pass a lock_ view.
            sounds.add(new SoundItem(-5, AppUtils.getString(this.activity, "adicional_vento"),
                    "adicional_vento", "adicional_vento", this.activity.findViewById(R.id.linear_adicional_vento), this.activity.findViewById(R.id.lock_vento),
                    this.activity.findViewById(R.id.imageViewr_adicional_vento), this.activity.findViewById(R.id.volumer_adicional_vento),
                    "VENTO", null));
            sounds.add(new SoundItem(-6, AppUtils.getString(this.activity, "adicional_floresta_passaros"),
                    "adicional_floresta_passaros", "adicional_floresta_passaros", this.activity.findViewById(R.id.linear_adicional_passaros_floresta),
                    this.activity.findViewById(R.id.lock_passaros_floresta), this.activity.findViewById(R.id.imageView_adicional_passaros_floresta),
                    this.activity.findViewById(R.id.volume_cascata_adicional_passaros_floresta), "FLORESTA_PASSAROS", null));
            sounds.add(new SoundItem(-7, AppUtils.getString(this.activity, "adicional_chocalho"),
                    "adicional_chocalho", "adicional_chocalho", this.activity.findViewById(R.id.linear_chocalho),
                    this.activity.findViewById(R.id.lock_chocalho), this.activity.findViewById(R.id.imageViewChocalho),
                    this.activity.findViewById(R.id.volume_chocalho), "CHOCALHO", null));
            sounds.add(new SoundItem(-8, AppUtils.getString(this.activity, "adicional_grilo"),
                    "adicional_grilo", "adicional_grilo", this.activity.findViewById(R.id.linear_grilo), this.activity.findViewById(R.id.lock_grilo),
                    this.activity.findViewById(R.id.imageViewGrilo), this.activity.findViewById(R.id.volume_grilo),
                    "GRILO", null));
            sounds.add(new SoundItem(-9, AppUtils.getString(this.activity, "adicional_floresta"),
                    "adicional_floresta", "adicional_floresta", this.activity.findViewById(R.id.linear_floresta),
                    this.activity.findViewById(R.id.lock_floresta), this.activity.findViewById(R.id.imageViewGrioFloresta),
                    this.activity.findViewById(R.id.volume_floresta), "FLORESTA", null));
            sounds.add(new SoundItem(-10, AppUtils.getString(this.activity, "adicional_gaivota"),
                    "adicional_gaivota", "adicional_gaivota", this.activity.findViewById(R.id.linear_adicional_gaivota),
                    this.activity.findViewById(R.id.lock_gaivota), this.activity.findViewById(R.id.imageViewGaivota), this.activity.findViewById(R.id.volume__adicional_gaivota),
                    "GAIVOTA", null));
            sounds.add(new SoundItem(-11, AppUtils.getString(this.activity, "adicional_violao"),
                    "adicional_violao", "adicional_violao", this.activity.findViewById(R.id.linear_adicional_violao),
                    this.activity.findViewById(R.id.lock_violao), this.activity.findViewById(R.id.imageView_adicional_violao), this.activity.findViewById(R.id.volume_adicional_violao),
                    "VIOLAO", null));
            sounds.add(new SoundItem(-12, AppUtils.getString(this.activity, "adicional_coruja"),
                    "adicional_coruja", "adicional_coruja", this.activity.findViewById(R.id.linear_adicional_coruja),
                    this.activity.findViewById(R.id.lock_coruja), this.activity.findViewById(R.id.imageView_adicional_coruja),
                    this.activity.findViewById(R.id.volume_adicional_coruja), "CORUJA", null));
            // Unlike most entries, the second and third name arguments differ here, as they also
            // do for -16.
            sounds.add(new SoundItem(-13, AppUtils.getString(this.activity, "adicional_mar"),
                    "adicional_mar_ondas", "adicional_mar", this.activity.findViewById(R.id.linear_adicional_mar),
                    this.activity.findViewById(R.id.lock_mar), this.activity.findViewById(R.id.imageView_adicional_mar), this.activity.findViewById(R.id.volume__adicional_mar),
                    "MAR", null));
            sounds.add(new SoundItem(-14, AppUtils.getString(this.activity, "adicional_sinos"),
                    "adicional_sinos", "adicional_sinos", this.activity.findViewById(R.id.linear_adicional_sinos),
                    this.activity.findViewById(R.id.lock_sinos), this.activity.findViewById(R.id.imageViewr_adicional_sinos),
                    this.activity.findViewById(R.id.volumer_adicional_sinos), "SINOS", null));

            sounds.add(new SoundItem(-15, AppUtils.getString(this.activity, "adicional_vento"),
                    "adicional_vento", "adicional_vento", this.activity.findViewById(R.id.linear_adicional_vento), this.activity.findViewById(R.id.lock_vento),
                    this.activity.findViewById(R.id.imageViewr_adicional_vento), this.activity.findViewById(R.id.volumer_adicional_vento),
                    "VENTO", null));

            sounds.add(new SoundItem(-16, AppUtils.getString(this.activity, "adicional_trovao"),
                    "adicional_trovoes", "adicional_trovao", this.activity.findViewById(R.id.linear_adicional_trovao), this.activity.findViewById(R.id.lock_trovao),
                    this.activity.findViewById(R.id.imageViewr_adicional_trovao), this.activity.findViewById(R.id.volumer_adicional_trovao),
                    "TROVAO", null));

            sounds.add(new SoundItem(-17, AppUtils.getString(this.activity, "adicional_lago"),
                    "adicional_lago", "adicional_lago", this.activity.findViewById(R.id.linear_adicional_lago), this.activity.findViewById(R.id.lock_lago),
                    this.activity.findViewById(R.id.imageViewr_adicional_lago), this.activity.findViewById(R.id.volumer_adicional_lago),
                    "LAGO", null));

        }

        // Any failure while checking the table or starting the task goes to Crashlytics, and
        // construction still completes.
        try {

            // refreshEnabledStates runs synchronously before the task starts, so the task receives
            // flags already read from the table. With the table empty, each per-item query finds
            // no row, and items not already visible stay false. THREAD_POOL_EXECUTOR lets the task
            // run alongside other AsyncTasks instead of queueing behind them on the default serial
            // executor.
            if (!this.hasDefaultSounds())
                new SoundInsertTask(activity, this.refreshEnabledStates()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Throwable e) {
            // This also catches errors thrown outside the try block in hasDefaultSounds, such as a
            // failing getReadableDatabase or rawQuery. In that case the error is recorded here and
            // no task is started.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * True when SONS_ADICIONAIS_PADRAO holds at least one row. The method selects every row just
     * to count them, and closes both the cursor and the database before returning.
     */
    public boolean hasDefaultSounds() {

        boolean status = false;

        SQLiteDatabase src = databaseHelper.getReadableDatabase();

        Cursor result = src.rawQuery("SELECT * FROM SONS_ADICIONAIS_PADRAO", null);

        try {

            if (result.getCount() > 0)
                status = true;

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {

            if (result != null && !result.isClosed())
                result.close();
            // After this close, later calls such as refreshEnabledStates must reopen the database
            // through the helper.
            src.close();
        }

        return status;


    }

    /**
     * Queries the table only for items whose visible flag is false, then returns the list held in
     * sounds itself, not a copy. A flag that is already true is skipped and never reset, so this
     * method can only switch items on.
     */
    public ArrayList<SoundItem> refreshEnabledStates() {

        for (SoundItem soundItem : this.sounds) {

            if (soundItem.visible)
                continue;

            // A failure for one item is swallowed silently and leaves its flag unchanged; the loop
            // then goes on with the next item.
            try {

                SQLiteDatabase src = databaseHelper.getReadableDatabase();

                // The negative id is bound as text; for example, item -7 is looked up with the
                // argument "-7".
                Cursor result = src.rawQuery("SELECT habilitado  FROM SONS_ADICIONAIS_PADRAO WHERE id = ?",
                        new String[]{Integer.toString(soundItem.id)});

                // Only a habilitado value of 1 enables an item; a missing row or any other value
                // leaves it false. Example: item -7 with habilitado 1 becomes visible, and later
                // calls skip it.
                if (result.moveToFirst() && result.getInt(0) == 1) {

                    soundItem.visible = true;

                } else {

                    soundItem.visible = false;

                }

                result.close();


            } catch (Throwable e) {


            }

        }

        return this.sounds;

    }

}
