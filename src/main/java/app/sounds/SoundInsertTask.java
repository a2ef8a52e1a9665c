/*
 * Copies a list of sound items into local SQLite tables on a background thread. Each item gets one
 * row in SONS_ADICIONAIS_PADRAO. When the item has tags, each tag line becomes one or two rows in
 * LICENCA_SONS_ADICIONAIS_PADRAO, keyed by the item id. The database helper comes from the
 * AmbientSoundList made in the constructor. The lifecycle hooks only call super, and no result is
 * produced.
 */
package app.sounds;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.birds.AmbientSoundList;
import app.model.SoundItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class SoundInsertTask extends AsyncTask {

    /**
     * Used only for its databaseHelper.
     */
    public AmbientSoundList soundList;
    public ArrayList<SoundItem> sounds;

    public SoundInsertTask(Activity activity, ArrayList<SoundItem> sounds) {
        this.sounds = sounds;
        this.soundList = new AmbientSoundList(activity, false);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            insertSounds(sounds);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Object[] values) {
    }

    @Override
    public void onPostExecute(Object result) {
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    /**
     * Each item opens a writable database twice, once for its own row and once for all of its tag
     * rows.
     */
    public void insertSounds(ArrayList<SoundItem> sounds) {

        for (SoundItem soundItem: sounds) {
            SQLiteDatabase database = null;
            try {
                database = soundList.databaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("id", soundItem.id);
                values.put("nome", soundItem.name);
                values.put("aqruivo", soundItem.soundFile);
                values.put("icone", soundItem.imageFile);
                // Stores the boolean as 1 or 0.
                values.put("habilitado", soundItem.visible ? 1 : 0);
                // insert reports an error by returning -1 rather than throwing. The result is not
                // checked, so tag rows are still written when the item row was not.
                database.insert("SONS_ADICIONAIS_PADRAO", null, values);
                database.close();
            } catch (Throwable t) {
            } finally {
                database.close();
            }
            // The item id becomes the id_item_padrao key of every tag row.
            long idSoundItem = soundItem.id;

            if(soundItem.tags != null){
                SQLiteDatabase writableDatabase = null;
                try {
                    writableDatabase = soundList.databaseHelper.getWritableDatabase();
                    for (String line : soundItem.tags) {
                        // A line starting with this fixed bracketed prefix loses all its brackets
                        // and is stored as one link row: "[X]" becomes "X".
                        if (line.startsWith("[com.galteno.cantosdepassarosdobrasiloffline.http")) {
                            ContentValues values = new ContentValues();
                            values.put("id_item_padrao", idSoundItem);
                            values.put("linha_licenca", line.replace("[", "").replace("]", ""));
                            values.put("is_link", 1);
                            writableDatabase.insert("LICENCA_SONS_ADICIONAIS_PADRAO", null, values);
                        } else if (line.indexOf('[') >= 0 && line.indexOf(']') >= 0) {
                            // text before the brackets, then the link inside them
                            String text = line.substring(0, line.indexOf('[')).trim();
                            // Everything from the first '[' on, with all brackets removed, is the
                            // link: "Sound by A [B]" gives the text row "Sound by A" and the link
                            // row "B".
                            String link = line.substring(line.indexOf("[")).replace("[", "").replace("]", "").trim();
                            ContentValues values = new ContentValues();
                            values.put("id_item_padrao", idSoundItem);
                            values.put("linha_licenca", text);
                            values.put("is_link", 0);
                            writableDatabase.insert("LICENCA_SONS_ADICIONAIS_PADRAO", null, values);
                            ContentValues linkValues = new ContentValues();
                            linkValues.put("id_item_padrao", idSoundItem);
                            linkValues.put("linha_licenca", link);
                            linkValues.put("is_link", 1);
                            writableDatabase.insert("LICENCA_SONS_ADICIONAIS_PADRAO", null, linkValues);
                        } else {
                            // A line without both brackets is stored whole as one non-link row.
                            ContentValues values = new ContentValues();
                            values.put("id_item_padrao", idSoundItem);
                            values.put("linha_licenca", line);
                            values.put("is_link", 0);
                            writableDatabase.insert("LICENCA_SONS_ADICIONAIS_PADRAO", null, values);
                        }
                    }
                    // A null tag line throws at startsWith. The catch below then drops the rest of
                    // that item's tags, and the loop moves on to the next item.
                    writableDatabase.close();
                } catch (Throwable t) {
                } finally {
                    writableDatabase.close();
                }
            }
        }
    }
}
