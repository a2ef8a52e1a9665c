/*
 * Lets callers read an item's title without knowing its concrete class; BaseItem implements it.
 */
package app.model;

public interface Titled {
    public String getTitle();
}
