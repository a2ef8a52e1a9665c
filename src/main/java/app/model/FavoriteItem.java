package app.model;

/**
 * equals and hashCode ignore the inherited title. Two favorites with the same label, playCount and
 * rating are equal even when their titles differ.
 */
public class FavoriteItem extends BaseItem {

    public String label;
    public int playCount;
    public int rating;

    /**
     * Copies only the title; both counters start at zero.
     */
    public FavoriteItem(SimpleItem item) {
        this.title = item.title;
        this.playCount = 0;
        this.rating = 0;
    }

    public FavoriteItem(BaseItem item) {
        this.title = item.title;
        if (item instanceof FavoriteItem) {
            this.label = ((FavoriteItem) item).label;
        }
        this.playCount = 0;
        this.rating = 0;
    }

    public FavoriteItem() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FavoriteItem.class != o.getClass()) return false;

        FavoriteItem that = (FavoriteItem) o;

        if (playCount != that.playCount) return false;
        if (rating != that.rating) return false;
        return label != null ? label.equals(that.label) : that.label == null;
    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + playCount;
        result = 31 * result + rating;
        return result;
    }
}
