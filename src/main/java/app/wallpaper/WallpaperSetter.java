/*
 * Scales a bitmap to the screen's pixel size and sets it as the device wallpaper, then confirms
 * with a snackbar. An IOException from setBitmap is only recorded. Any other failure, including
 * one in scaling, shows an error dialog instead.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.google.android.material.snackbar.Snackbar;

import app.dialog.ConfirmDialog;
import app.dialog.SilentConfirmDialog;
import app.util.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

public class WallpaperSetter {
	public Activity activity;
	
	@SuppressWarnings("deprecation")
	public void setWallpaper(Bitmap picture) {
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();		
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);		
			int height = displayMetrics.heightPixels;
			int width = displayMetrics.widthPixels;		
			// Stretches the picture to the exact width and height without keeping its aspect
			// ratio; true turns on filtering while scaling.
			Bitmap bitmap = Bitmap.createScaledBitmap(picture, width, height, true);	
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
			try {
				wallpaperManager.setBitmap(bitmap);
				Snackbar.make(activity.findViewById(android.R.id.content),
						AppUtils.getString(activity,"papel_parede_adicionado"),
						Snackbar.LENGTH_LONG)
				.show();
			} catch (IOException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}	 
		} catch (Throwable e) {			
			// The negative and cancel overrides do nothing, so this dialog only informs the user
			// of the failure.
			ConfirmDialog dialog = new SilentConfirmDialog() {				
				@Override
				public void onNegative(DialogInterface dialog, int id) {
					// nothing to do
				}
				
				@Override
				public void onCancelled() {
					// nothing to do
				}
			};

			dialog.show(					
					AppUtils.getString(activity, "album_fotos"),
					AppUtils.getString(activity, "erro_plano_fundo"),
					activity);
		}	
		
	}
	
	public WallpaperSetter(Activity activity) {
		this.activity = activity;		
	}
}
