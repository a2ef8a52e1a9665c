/*
 * Keeps a static list of supported locale codes and defines a background task that fetches one
 * JSON message from a URL. A message the MessageStore reports as unread is saved there. Back on
 * the UI thread, it is passed to the loader's context, cast to BirdSelectionCallback, unless the
 * loader's notify flag is set. The task is an inner class, so it reads the outer context and
 * notify and clears the outer configTask when cancelled.
 */
package app.playback;

import android.content.Context;
import android.os.AsyncTask;

import app.ui.BirdSelectionCallback;
import app.birds.MessageStore;
import app.model.MessageItem;
import app.net.UrlReader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import org.json.JSONObject;

public class LocaleConfigLoader {	
	public BirdSelectionCallback callback;
	public boolean notify;
	public Context context;
	
	public ConfigFetchTask configTask;
	
	/**
	 * Shared by all instances and refilled by every constructor call, so it holds each code once.
	 */
	public static ArrayList<String> supportedLocales = new ArrayList<String>();
	
	public LocaleConfigLoader(BirdSelectionCallback callback,  Context context) {
		this.callback = callback;		
		this.context = context;
		
		// After this the list holds 29 codes: three bare languages followed by language_country
		// pairs written with an underscore.
		supportedLocales.clear();
		// Languages
         supportedLocales.add("en");
         supportedLocales.add("es");
         supportedLocales.add("pt");
         
        // Countries
         supportedLocales.add("en_GB");
         supportedLocales.add("en_US");
         supportedLocales.add("en_CA");
         supportedLocales.add("en_AU");
         
		supportedLocales.add("es_AR"); // Argentina
		supportedLocales.add("es_BO"); // Bolivia
		supportedLocales.add("es_CL"); // Chile
		supportedLocales.add("es_CO"); // Colombia
		supportedLocales.add("es_CR"); // Costa Rica
		supportedLocales.add("es_DO"); // Republica Dominicana
		supportedLocales.add("es_EC"); // Ecuador
		supportedLocales.add("es_ES"); // Espanha
		supportedLocales.add("es_GT"); // Guatemala
		supportedLocales.add("es_HN"); // Honduras
		supportedLocales.add("es_MX"); // Mexico
		supportedLocales.add("es_NI"); // Nicaragua
		supportedLocales.add("es_PA"); // Panama
		supportedLocales.add("es_PE"); // Peru
		supportedLocales.add("es_PR"); // Porto Rico
		supportedLocales.add("es_PY"); // Paraguay
		supportedLocales.add("es_SV"); // El Salvador
		supportedLocales.add("es_US"); // Estados Unidos
		supportedLocales.add("es_UY"); // Uruguai
		supportedLocales.add("es_VE"); // Venezuela
		
		supportedLocales.add("pt_BR");
		supportedLocales.add("pt_PT");		
	}
	
	/**
	 * Only the first URI given to execute is read. doInBackground always returns true, so
	 * onPostExecute decides by changed and message, not by the result.
	 */
	public class ConfigFetchTask extends AsyncTask<String, Void, Boolean>	{
		/** The listener */
		public BirdSelectionCallback listener;
		/** Any message to be shown?*/
		public MessageItem message; 	
		public boolean changed;
		public Context context;

		public ConfigFetchTask(BirdSelectionCallback listener, Context context)	{
			this.listener = listener;		
			this.context = context;
		}

		@Override
		public Boolean doInBackground(String... uris) {
			try {	
				String content = UrlReader.readUrl(uris[0]);

				// Null, the text "no", and empty or blank content all end the task with changed
				// left false.
				if (content == null || content.equals("no") || content.trim().equals("")) {
					return true; // background fetching has failed, do nothing
				}

				JSONObject resultJson = new JSONObject(content);						
				
				MessageItem receivedMsg = new MessageItem(resultJson);
				MessageStore messageStore = new MessageStore(this.context);
				// A message reported as already read leaves message null and changed false, so
				// nothing is delivered.
				if (!messageStore.isMessageRead(receivedMsg)) {
					messageStore.saveMessage(receivedMsg);											
					message = receivedMsg;
					changed = true;
				}
			} catch (Throwable e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			return true;
		}

		@Override
		public void onCancelled() {
			// Called instead of onPostExecute, so a cancelled task never delivers its message.
			configTask = null;
		}

		@Override
		public void onPostExecute(Boolean result) {
			// Runs on the UI thread. The loader's context, not the listener field, receives the
			// message, so that context must implement BirdSelectionCallback or the cast throws.
			if (changed) {				
				if (!notify) {
					((BirdSelectionCallback) LocaleConfigLoader.this.context).onMessageReceived(message);
				}
			}			
		}
	}
}
