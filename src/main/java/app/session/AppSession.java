/*
 * Keeps process-wide mutable state in static fields that any class can read or write. The values
 * start as null, zero or false and last only while the process lives.
 */
package app.session;

import android.graphics.Typeface;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

import app.list.FavoritesAdapter;

/**
 * Session: guarda em memoria estado compartilhado da app.
 */
public class AppSession {
    public static PlayActivity playActivity = null;
    public static PlayActivity playActivityBackup = null;
    public static int backPressCount = 0;
    public static FavoritesAdapter favoritesAdapter = null;
    public static boolean exitAdShown = false;
    public static String deviceId = null;
    public static Typeface typeface = null;
}
