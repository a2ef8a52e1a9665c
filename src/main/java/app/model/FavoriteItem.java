package app.model;

/**
 * equals and hashCode ignore the inherited title. Two favorites with the same imageName, soundId
 * and imageId are equal even when their titles differ.
 */
public class FavoriteItem extends BaseItem {

    public String imageName;
    public int soundId;
    public int imageId;

    /**
     * Copies only the title; both ids start at zero.
     */
    public FavoriteItem(SimpleItem item) {
        this.title = item.title;
        this.soundId = 0;
        this.imageId = 0;
    }

    public FavoriteItem(BaseItem item) {
        this.title = item.title;
        if (item instanceof FavoriteItem) {
            this.imageName = ((FavoriteItem) item).imageName;
        }
        this.soundId = 0;
        this.imageId = 0;
    }

    public FavoriteItem() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FavoriteItem.class != o.getClass()) return false;

        FavoriteItem that = (FavoriteItem) o;

        if (soundId != that.soundId) return false;
        if (imageId != that.imageId) return false;
        return imageName != null ? imageName.equals(that.imageName) : that.imageName == null;
    }

    @Override
    public int hashCode() {
        int result = imageName != null ? imageName.hashCode() : 0;
        result = 31 * result + soundId;
        result = 31 * result + imageId;
        return result;
    }
}
