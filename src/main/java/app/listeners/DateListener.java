/*
 * Callback interface that hands over a single selected Date.
 */
package app.listeners;

import java.util.Date;

public interface DateListener {
    void onDateSelected(Date date);
}
