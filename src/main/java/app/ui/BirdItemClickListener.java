/*
 * Opens the playback screen for a tapped bird: the tapped row's text is used to find the bird in
 * BirdCatalog, and that bird is passed to PlayActivity with a fade transition.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.birds.BirdCatalog;
import app.model.SimpleItem;

import com.galteno.cantosdepassarosdobrasiloffline.MainActivity;
import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.R;

public class BirdItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public BirdItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        // The adapter's items must be Strings, or this cast throws a ClassCastException.
        String selectedName = (String) list.getItemAtPosition(position);
        SimpleItem bird = BirdCatalog.findByName(selectedName);

        Intent intent = new Intent(activity, PlayActivity.class);
        // The bird goes under the key "passaro"; ACTIVITY_CODE is 0 here, while
        // NextBirdClickListener sends 1.
        intent.putExtra("passaro", bird);
        intent.putExtra("ACTIVITY_CODE", 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
