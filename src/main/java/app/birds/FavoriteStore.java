/*
 * Checks and removes favorites, which are matched by exact title in the FAVORITOS table; each call
 * gets the database from its own DatabaseHelper.
 */
package app.birds;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.database.DatabaseHelper;
import app.model.BaseItem;
import app.model.Titled;

public class FavoriteStore {

    public Context context;
    public DatabaseHelper databaseHelper;

    public FavoriteStore(Context context) {
        this.context = context;
        this.databaseHelper = new DatabaseHelper(context);
    }

    /**
     * True when a FAVORITOS row has exactly this title; any error yields false instead of being
     * thrown.
     */
    public boolean isFavorite(Titled sound) {
        boolean isFavorite = false;

        try {
            SQLiteDatabase src = databaseHelper.getReadableDatabase();

            Cursor c = src.rawQuery("SELECT nome FROM FAVORITOS WHERE nome = ?",
                    new String[]{sound.getTitle()});

            isFavorite = c.moveToFirst();

            c.close();

        } catch (Throwable e) {
        }

        return isFavorite;

    }

    /**
     * Deletes every row with this title, so duplicate entries all go. Errors are only logged, and
     * the database is closed in either case.
     */
    public void removeFavorite(BaseItem sound) {

        SQLiteDatabase src = databaseHelper.getWritableDatabase();
        try {
            src.execSQL("DELETE FROM FAVORITOS WHERE nome = ?", new Object[]{sound.title});
        } catch (Throwable e) {

            Log.d("[CANTOS BRASIL]", "Error while trying to get posts from database");
        } finally {
            src.close();
        }


    }

}
