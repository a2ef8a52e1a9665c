package app.playback;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.birds.FavoriteStore;
import app.database.DatabaseHelper;
import app.list.FavoritesAdapter;
import app.model.BaseItem;
import app.model.FavoriteItem;
import app.session.AppSession;
import app.util.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

/**
 * Keeps the FAVORITOS table, the shared FavoritesAdapter.favorites list and
 * AppSession.favoritesAdapter in step.
 */
public class FavoritesManager {
	public Activity activity;
	public FavoriteStore favoritesStore;
	
	public void toggleFavorite(FavoriteItem item) {		
		try {
			if (favoritesStore.isFavorite(item)) {
				this.removeFavorite(item);			
			}
			else {
				this.saveFavorite(item);
				// The shared list and adapter are updated only when they already exist; saving
				// works without them.
				if (FavoritesAdapter.favorites != null) {
					FavoritesAdapter.favorites.add(item);
				}
				if (AppSession.favoritesAdapter != null) {	
					AppSession.favoritesAdapter.notifyDataSetChanged();	
				}	
			}
		}		
		catch(Throwable e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	public final void saveFavorite(FavoriteItem item) {
		SQLiteDatabase db = favoritesStore.databaseHelper.getWritableDatabase();

		try	{
			ContentValues values = new ContentValues();
			// Columns must match loadFavorites, and sound_name always gets a fixed string.
			values.put("nome", item.title);
			values.put("soundId", item.soundId);		
			values.put("sound_name", "passaro.ssoundName");
			values.put("image_name", item.imageName);		
			values.put("image_id", item.imageId);	
			
			db.insertOrThrow("FAVORITOS", null, values);   
		} catch(Throwable e) {				
			Log.d("[CANTOS BRASIL]", "Error while trying to get posts from database");
			// A failed insert is neither confirmed nor added to the shared list.
			throw e;
		}
		finally
		{
			// Closed even when insert throws; the confirmation below is shown only after a save.
			db.close();
		}

		AppUtils.showSnackbar(activity.findViewById(android.R.id.content),
				AppUtils.getString(activity, "passaro_adicionado"));
	} 
	
	public ArrayList<FavoriteItem> loadFavorites() {		
		DatabaseHelper helper = new DatabaseHelper(activity);				
		ArrayList<FavoriteItem> favorites = new ArrayList<FavoriteItem>();
		Cursor cursor = null;

		try	{
			SQLiteDatabase db = helper.getReadableDatabase();
			// Indexes 0 to 4 below follow this SELECT order, so reordering it changes which field
			// each getter reads. Rows come back sorted by nome.
			cursor = db.rawQuery("SELECT  nome, sound_name, image_name, soundId, image_id " + " FROM FAVORITOS ORDER BY nome", null);

			if (cursor.moveToFirst()) {
				do	{		
					FavoriteItem item = new FavoriteItem();
					item.title = cursor.getString(0);
					// sound_name is read but not stored in the item.
					cursor.getString(1);
					item.imageName = cursor.getString(2);
					item.soundId = cursor.getInt(3);
					item.imageId = cursor.getInt(4);
					
					favorites.add(item);
				}
				while (cursor.moveToNext());
			}
		} catch(Throwable e) {			
			FirebaseCrashlytics.getInstance().recordException(e);
		} finally {
			// The cursor and the database are closed even when reading throws.
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}

		// On any failure the failure is recorded and the rows read so far are returned, an empty
		// list if none.
		return favorites;
	}
		
	public final void removeFavorite(BaseItem item) {    
		try {
			// The stored row is deleted first, so it goes even when the shared list or adapter
			// has not been created yet.
			favoritesStore.removeFavorite(item);
			int indexRemoved = 0;
			// The first entry with a matching title wins; that one position drives the list
			// removal and both adapter notifications.
			for (FavoriteItem favorite : FavoritesAdapter.favorites) {
				if (favorite.title.equals(item.title)) {
					break;
				}
				indexRemoved++;
			}
			FavoritesAdapter.favorites.remove(indexRemoved);

			AppSession.favoritesAdapter.notifyItemRemoved(indexRemoved);
			AppSession.favoritesAdapter.notifyItemRangeChanged(indexRemoved, FavoritesAdapter.favorites.size());

			AppUtils.showSnackbar(activity.findViewById(android.R.id.content),
					AppUtils.getString(activity, "canto_removido_favorito"));
		}		
		catch(Throwable e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	public FavoritesManager(Activity activity) {
		this.activity = activity;		
		favoritesStore = new FavoriteStore(activity);	
	}
}
