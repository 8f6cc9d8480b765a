/*
 * Callback that receives a view's new width and height after a resize.
 */
package layout;

public interface SizeChangeListener {

    void onSizeChanged(int w, int h);
}
