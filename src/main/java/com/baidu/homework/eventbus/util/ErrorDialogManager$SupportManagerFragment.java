/*
 * A support fragment holding an EventBus reference and a pending flag; onResume proceeds only when
 * the flag is set and then clears it.
 */
package com.baidu.homework.eventbus.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public class ErrorDialogManager$SupportManagerFragment extends Fragment {
    private boolean isPending;

    private EventBus manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new NullPointerException();
    }

    @Override
    public void onPause() {
        // Unregisters itself from the bus before the superclass pause runs.
        this.manager.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPending) {
            throw new NullPointerException();
        }
        isPending = false;
    }
}
