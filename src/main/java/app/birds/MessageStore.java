package app.birds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.database.DatabaseHelper;
import app.model.MessageItem;

public class MessageStore {


    public DatabaseHelper databaseHelper;

    public MessageStore(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Inserts text, timestamp and read flag as a single row. Failures go to Crashlytics and never
     * reach the caller, and the database is always closed afterwards.
     */
    public void saveMessage(MessageItem messageItem) {

        SQLiteDatabase src = databaseHelper.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put("mensagem", messageItem.mensagem);
            values.put("data_hora", messageItem.data);
            values.put("lida", messageItem.Status);

            src.insert("MENSAGEM", null, values);

        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            src.close();
        }

    }

    /**
     * True only when a row matches both the timestamp and the text and has lida equal to 'S'. Any
     * other flag value counts as unread, and errors also yield false. The database is closed
     * afterwards, as in saveMessage.
     */
    public boolean isMessageRead(MessageItem messageItem) {

        SQLiteDatabase src = databaseHelper.getReadableDatabase();

        Cursor result = src.rawQuery("SELECT * FROM MENSAGEM WHERE data_hora = ? AND lida='S' AND mensagem = ?",
                new String[]{messageItem.data, messageItem.mensagem});


        boolean read = false;

        try {

            read = result.moveToFirst();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {

            if (result != null && !result.isClosed()) {
                result.close();
            }
            src.close();

        }

        return read;

    }


}
