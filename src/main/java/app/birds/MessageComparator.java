/*
 * Sorts BaseItem objects by title in descending order, because it compares the second item's title
 * with the first's.
 */
package app.birds;

import java.util.Comparator;

import app.model.BaseItem;

public final class MessageComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        final BaseItem firstItem = (BaseItem) first;
        final BaseItem secondItem = (BaseItem) second;

        return secondItem.title.compareTo(firstItem.title);
    }

}
