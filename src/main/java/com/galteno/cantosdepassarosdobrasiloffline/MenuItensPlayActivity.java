/*
 * Lists sound-type entries built from two parallel resource string arrays, each kept entry paired
 * with an icon, and hands the tapped list position to AppSession.playActivityBackup before
 * closing. Only array positions 1, 2, 3 and 6, counted from one, produce rows, so list positions
 * differ from array indexes after the third row.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.MenuItemAdapter;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

public class MenuItensPlayActivity extends ListActivity {

    /**
     * Label and icon for one row; the sixth entry is given an icon of 0.
     */
    public class MenuEntry {

        public String name;
        public int icon;

        public MenuEntry(String name, String code, int icon) {

            super();
            this.name = name;
            this.icon = icon;
        }
    }

    public List<MenuEntry> items;

    public String[] entryNames;
    public String[] entryCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        it.getSerializableExtra("remover");
        it.getSerializableExtra("remover_baixado");

        items = new ArrayList<MenuEntry>();

        entryNames = getResources().getStringArray(R.array.country_names);
        entryCodes = getResources().getStringArray(R.array.country_codes);
        String name;
        String code;
        int icon;

        // The loop is bounded by entryCodes, so country_names must have at least as many items
        // or indexing throws.
        for (int i = 0; i < entryCodes.length; i++) {

            name = entryNames[i];
            code = entryCodes[i];

            // Switching on i + 1 counts from one; cases 4, 5 and anything past 6 add nothing, so
            // with eight codes the list holds four rows.
            switch((i + 1)){
                case 6:

                    items.add(new MenuEntry(name, code, 0));
                    break;

                case 3:

                    icon = R.mipmap.alarm_black;
                    items.add(new MenuEntry(name, code, icon));

                    break;

                case 2:

                    icon = R.mipmap.notify;
                    items.add(new MenuEntry(name, code, icon));

                    break;

                case 1:

                    icon = R.mipmap.call;
                    items.add(new MenuEntry(name, code, icon));
                    break;
            }
        }

        setListAdapter(new MenuItemAdapter(this, items));

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position goes to the play activity held in AppSession; if that call throws,
                // for example when none is stored, the error is reported and finish is skipped,
                // leaving this screen open.
                try {

                    AppSession.playActivityBackup.onSoundTypeSelected(position);
                    MenuItensPlayActivity.this.finish();

                } catch (Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }
        });
    }
}
