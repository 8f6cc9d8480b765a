/*
 * Abstract PageEvent subtype whose constructor passes null for all six event fields.
 */
package app.datapool;

public abstract class BaseContentRef extends PageEvent {
    protected BaseContentRef() {
        super(null, null, null, null, null, null);
    }
}
