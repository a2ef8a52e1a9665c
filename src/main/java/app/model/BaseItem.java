/*
 * Holds a title and subtitle for list items, exposes the title through Titled, and sorts items by
 * title.
 */
package app.model;

import java.io.Serializable;

public class BaseItem implements Serializable, Comparable, Titled {

    public String title;

    public String subtitle;

    public BaseItem() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(Object object) {
        BaseItem next = (BaseItem) object;
        // Throws ClassCastException for a non-BaseItem, and NullPointerException when either title
        // is null.
        return title.compareTo(next.title);
    }
}
