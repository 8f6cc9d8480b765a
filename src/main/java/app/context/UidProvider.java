/*
 * Supplies the numeric user id that AppContext.getUid returns.
 */
package app.context;

public interface UidProvider {

    long getUid();
}
