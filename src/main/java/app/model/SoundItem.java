/*
 * Describes one sound entry: its id, name, description, file names and tags, plus the row views
 * that display it and the DualPlayer that plays it. visible and playing carry per-item display and
 * playback state. equals and hashCode both cover every field, so two items match only when their
 * data, state, player and views all match.
 */
package app.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.audio.DualPlayer;

import java.io.Serializable;
import java.util.Arrays;

/**
 * equals and hashCode use mutable fields such as visible, playing and the views. Changing any of
 * them while the item is in a HashSet or used as a HashMap key will lose the entry.
 */
public class SoundItem implements Serializable {
    public int id;
    public String name;
    public String description;
    public String soundFile;
    public LinearLayout itemView;
    /**
     * Compared element by element through Arrays.equals and Arrays.hashCode, so distinct arrays
     * with the same strings count as equal.
     */
    public String[] tags;

    public DualPlayer sound;
    public String imageFile;
    /**
     * The full constructor sets this to true, while the no-argument constructor leaves it false.
     */
    public boolean visible;
    public ImageView badgeView;

    public boolean playing;
    public SeekBar seekBar;
    public ImageView iconView;

    /**
     * Leaves every field at its default: references null, id 0, visible and playing false.
     */
    public SoundItem() {
    }

    /**
     * The casts throw ClassCastException unless itemView is a LinearLayout, ponto is a SeekBar,
     * and iconView and view are ImageViews. playing starts false and sound starts null.
     */
    public SoundItem(int id, String name, String description, String soundFile, View itemView,View iconView,View view,View ponto, String imageFile, String[] tags) {
        this.id = id;
        this.name = name;
        this.description = description;
        // New items built from views start visible.
        this.visible = true;
        this.soundFile = soundFile;
        this.tags = tags;
        this.itemView = (LinearLayout)itemView;
        this.seekBar = (SeekBar)ponto;
        this.iconView =(ImageView) iconView;
        this.badgeView =(ImageView)view;
        this.imageFile = imageFile;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check makes an instance of any subclass unequal to a SoundItem, which
        // keeps equals symmetric.
        if (o == null || SoundItem.class != o.getClass()) return false;

        SoundItem soundItem = (SoundItem) o;

        // The primitive fields are checked first, so a mismatch returns before any string, array
        // or view comparison runs.
        if (id != soundItem.id) return false;
        if (visible != soundItem.visible) return false;
        if (playing != soundItem.playing) return false;
        if (name != null ? !name.equals(soundItem.name) : soundItem.name != null) return false;
        if (description != null ? !description.equals(soundItem.description) : soundItem.description != null)
            return false;
        if (soundFile != null ? !soundFile.equals(soundItem.soundFile) : soundItem.soundFile != null)
            return false;
        if (imageFile != null ? !imageFile.equals(soundItem.imageFile) : soundItem.imageFile != null)
            return false;
        // Uses DualPlayer's own equals, and two null players count as equal.
        if (sound != null ? !sound.equals(soundItem.sound) : soundItem.sound != null) return false;
        if (!Arrays.equals(tags, soundItem.tags)) return false;
        // Views are compared with their equals method, which for a view class that does not
        // override it means the very same instance.
        if (itemView != null ? !itemView.equals(soundItem.itemView) : soundItem.itemView != null)
            return false;
        if (iconView != null ? !iconView.equals(soundItem.iconView) : soundItem.iconView != null)
            return false;
        if (badgeView != null ? !badgeView.equals(soundItem.badgeView) : soundItem.badgeView != null)
            return false;
        return seekBar != null ? seekBar.equals(soundItem.seekBar) : soundItem.seekBar == null;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal items always hash alike; multiplying by 31
        // mixes fields in order, and int overflow simply wraps.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (soundFile != null ? soundFile.hashCode() : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (imageFile != null ? imageFile.hashCode() : 0);
        result = 31 * result + (sound != null ? sound.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(tags);
        result = 31 * result + (itemView != null ? itemView.hashCode() : 0);
        result = 31 * result + (iconView != null ? iconView.hashCode() : 0);
        result = 31 * result + (badgeView != null ? badgeView.hashCode() : 0);
        result = 31 * result + (seekBar != null ? seekBar.hashCode() : 0);
        // playing is folded in last; toggling it changes the hash of an otherwise unchanged item.
        result = 31 * result + (playing ? 1 : 0);
        return result;
    }


}
