/*
 * List adapter that draws each MenuEntry as a row with its name and icon, reusing rows through a
 * holder kept in the view's tag.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteno.cantosdepassarosdobrasiloffline.MenuItensPlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.R;

import java.util.List;

public class MenuItemAdapter extends ArrayAdapter<MenuItensPlayActivity.MenuEntry> {
    public final Activity activity;
    /**
     * The same list handed to ArrayAdapter, so getView reads the same entries that the adapter
     * counts.
     */
    public final List<MenuItensPlayActivity.MenuEntry> items;

    public MenuItemAdapter(Activity activity, List<MenuItensPlayActivity.MenuEntry> items) {
        super(activity, R.layout.activity_item_play_row, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is inflated only when there is no recycled view. The holder caches the two
        // child lookups, so recycled rows skip findViewById.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.activity_item_play_row, null);
            RowViewHolder row = new RowViewHolder();
            row.name = (TextView) view.findViewById(R.id.name);
            row.flag = (ImageView) view.findViewById(R.id.flag);
            view.setTag(row);
        }

        // Recycled views already carry a holder from an earlier inflate, so this cast holds on
        // both paths.
        RowViewHolder row = (RowViewHolder) view.getTag();
        // Every bind sets both the text and the icon, so a recycled row never shows the previous
        // entry's values.
        row.name.setText(items.get(position).name);
        row.flag.setImageResource(items.get(position).icon);
        return view;
    }

    public static class RowViewHolder {
        public TextView name;
        public ImageView flag;
    }
}
