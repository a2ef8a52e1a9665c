/*
 * A BaseItem with an extra note; the two-argument constructor leaves note null.
 */
package app.model;

public class SimpleItem extends BaseItem {
    public String note;

    public SimpleItem(String _title, String _subtitle, String _note) {


        title = _title;
        subtitle = _subtitle;
        note = _note;

    }

    /**
     * note stays null here, so readers of note must handle null.
     */
    public SimpleItem(String _title, String _subtitle) {

        title = _title;
        subtitle = _subtitle;

    }


}
