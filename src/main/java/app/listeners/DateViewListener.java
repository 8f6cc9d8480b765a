/*
 * Callback that receives a Date together with the View involved.
 */
package app.listeners;

import android.view.View;

import java.util.Date;

public interface DateViewListener {
    void onDateViewAction(Date date, View view);
}
