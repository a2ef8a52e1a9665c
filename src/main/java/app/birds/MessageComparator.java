package app.birds;

import java.util.Comparator;

import app.model.BaseItem;

public final class MessageComparator implements Comparator {

    @Override
    public int compare(Object pair_1, Object pair_2) {
        final BaseItem item_1 = (BaseItem) pair_1;
        final BaseItem item_2 = (BaseItem) pair_2;

        // Operands swapped, so titles sort descending; a null title throws.
        return item_2.title.compareTo(item_1.title);
    }

}
