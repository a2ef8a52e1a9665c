/*
 * Base activity with helpers that its subclasses call: one restyles the toolbar title with a font
 * from assets, one derives a device identifier and stores it in AppSession.deviceId, and one
 * colours the navigation bar. The font is loaded once and cached in the fonte field, so later
 * title calls reuse it. Title styling and navigation bar colouring record any Throwable to
 * Crashlytics instead of throwing.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.session.AppSession;

import com.galteno.cantosdepassarosdobrasiloffline.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FontBaseActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Null until configuraCorTitulo first runs; after that it holds the Typeface loaded from
     * assets.
     */
    public Typeface fonte;

    // Applies the bundled font to the toolbar's title TextView
    public void configuraCorTitulo(Toolbar mToolbar) {
        try {
            if (fonte == null) {
                fonte = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
            }
            CharSequence title = null;
            // The ActionBar title is checked first. The toolbar's own title is the fallback when
            // there is no ActionBar or its title is empty.
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                title = actionBar.getTitle();
            }
            if (TextUtils.isEmpty(title)) {
                title = mToolbar.getTitle();
            }
            TextView titleTextView = null;
            if (!TextUtils.isEmpty(title)) {
                // With an empty title no child is searched, so nothing is restyled.
                for (int i = 0; i < mToolbar.getChildCount(); ++i) {
                    View child = mToolbar.getChildAt(i);
                    if (child == null || !(child instanceof TextView)) {
                        continue;
                    }
                    TextView tv = (TextView) child;
                    CharSequence childText = tv.getText();
                    if (!TextUtils.isEmpty(childText) && title.equals(childText)) {
                        // Only a child without an id is taken, so a TextView with an id and the
                        // same text is not restyled.
                        if (tv.getId() == View.NO_ID) {
                            titleTextView = tv;
                            break;
                        }
                    }
                }
            }
            if (titleTextView != null) {
                titleTextView.setTypeface(fonte);
                // setTextSize(float) uses scaled pixels, so this is 15sp.
                titleTextView.setTextSize(15);
                titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } catch (Throwable t) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    // Stores the uppercase MD5 hex of the Android ID as the device identifier
    public void recuperaIMEI() {
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String imei = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(android_id.getBytes());
            byte byteData[] = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 gives "ff"
                // rather than "ffffffff". A byte of 10 gives "a", which is padded to "0a" below,
                // so the 16-byte digest always yields 32 hex characters.
                String hex = Integer.toHexString(0xff & byteData[i]);
                while (hex.length() < 2) hex = "0" + hex;
                sb.append(hex);
            }
            imei = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("erro silvestre", e.getMessage());
        }
        // Upper-casing turns "0a" into "0A". The result is shared through the static AppSession
        // field.
        AppSession.deviceId = imei.toUpperCase();
    }

    public void configuraBarraNavegacao() {
        try{
            // Window.setNavigationBarColor exists only from API 21, so older devices keep their
            // default colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }catch (Throwable t){
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
