/*
 * Hands a prebuilt Dialog to the fragment framework: onCreateDialog returns the held instance,
 * onDestroyView drops the reference, and show falls back to a state-loss-tolerant commit when the
 * normal path throws. The held dialog must be present before the framework asks for it.
 */
package com.brivolix.framework.view.guide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class GuideDialogFragment extends DialogFragment {

    private Dialog dialog;
    private int dismissState = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dereferencing the field makes an unset dialog fail right here with NullPointerException.
        this.dialog.getClass();
        return this.dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once cleared, any later onCreateDialog on this same instance fails at the check above.
        if (this.dialog != null)
            this.dialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        throw null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fallback adds the fragment directly rather than through DialogFragment's own show
        // bookkeeping.
        try {
            super.show(manager, tag);
        } catch (Exception exception) {
            // fall back when the state is already saved
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }
}
