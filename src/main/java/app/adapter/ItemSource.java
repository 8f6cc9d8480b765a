/*
 * Read-only access by position to a counted set of untyped items.
 */
package app.adapter;

public interface ItemSource {

    Object getItem(int position);

    int getCount();
}
