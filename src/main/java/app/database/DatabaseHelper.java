/*
 * Creates the app's local SQLite schema. The helper opens a database file at schema version 68,
 * and on first creation runs one CREATE TABLE per table. Each statement sits in its own try block,
 * so a failure is reported to Crashlytics and the remaining tables are still created. onUpgrade
 * reruns the same steps on a version change. Tables that already exist make their CREATE throw, so
 * that failure is recorded and skipped, existing tables keep their old columns, and only missing
 * tables get added.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DatabaseHelper extends SQLiteOpenHelper {
       public DatabaseHelper(Context context) {
            // SQLiteOpenHelper compares 68 with the version stored in the file, and a higher
            // number makes the next open call onUpgrade; the null factory selects the default
            // cursor.
            super(context, "cantos_passaros_hq.dat", null, 68);
        }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

        @Override
        public void onCreate(SQLiteDatabase db) {
            {
                try {
                    // ESTRELAS has no key column, so identical rows can be stored more than once.
                    db.execSQL("CREATE TABLE ESTRELAS (data TEXT, exibir TEXT)");
                } catch (Throwable exp) {
                    // Catching Throwable here records the failure and lets execution fall through
                    // to the next table instead of aborting onCreate.
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }


                try {

                    db.execSQL("CREATE TABLE NO_ADS (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT)");
                } catch (Throwable exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }


                try {

                    db.execSQL("CREATE TABLE VIDEOS (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT,video  BLOB)");
                } catch (Throwable exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }
                try {

                    // id is TEXT with no primary key, so nothing stops two rows from sharing an
                    // id.
                    db.execSQL("CREATE TABLE TABLE_BAIXADO (id TEXT, nome TEXT,image  BLOB, imageGrande BLOB, sound BLOB)");
                } catch (Throwable exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }

                try {

                    db.execSQL("CREATE TABLE MENSAGEM(id INTEGER PRIMARY KEY AUTOINCREMENT ,mensagem TEXT, data_hora TEXT, lida TEXT)");
                } catch (Throwable exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }
                try {

                    db.execSQL("CREATE TABLE CONFIGURACOES (id INTEGER PRIMARY KEY AUTOINCREMENT,  nome TEXT)");
                } catch (Throwable exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }
                try {

                    db.execSQL("CREATE TABLE FAVORITOS (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT, sound_name TEXT, image_name TEXT, soundId INTEGER, image_id INTEGER)");
                } catch (Throwable exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }

                try {

                    db.execSQL("CREATE TABLE ITENS_CONFIGURACOES (id INTEGER PRIMARY KEY AUTOINCREMENT, id_configuracao INTEGER,  valor TEXT)");
                } catch (Throwable exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }

                try {
                    // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so ids must be given on
                    // insert or SQLite picks one from the current maximum; firebase_description
                    // has no declared type, which SQLite accepts.
                    db.execSQL("CREATE TABLE SONS_ADICIONAIS_PADRAO (id INTEGER PRIMARY KEY,  nome TEXT, aqruivo TEXT, icone TEXT, habilitado INTEGER, firebase_description)");
                } catch (Throwable exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }

                try {
                    // id_item_padrao is a plain integer column with no foreign key constraint.
                    db.execSQL("CREATE TABLE LICENCA_SONS_ADICIONAIS_PADRAO (id INTEGER PRIMARY KEY AUTOINCREMENT,  id_item_padrao INTEGER, linha_licenca TEXT, is_link INTEGER)");
                } catch (Throwable exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }

            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion != newVersion) {
                // Tables are not altered here, so a changed column list for an existing table only
                // takes effect on a freshly created database.
                onCreate(db);
            }
        }
    }
