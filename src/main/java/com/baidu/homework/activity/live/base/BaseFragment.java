/*
 * Fragment base that reports resume and pause to StatsHelper and, when destroyed, cancels every
 * request in the requests list that is still active, then empties the list.
 */
package com.baidu.homework.activity.live.base;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;

import java.util.List;

import stats.StatsHelper;

public class BaseFragment extends Fragment {

    /**
     * Raw list: onDestroy casts each element to a Volley Request, so any other type throws
     * ClassCastException there. A null or empty list means nothing is cancelled.
     */
    List requests;

    @Override
    public void onResume() {
        super.onResume();
        StatsHelper.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsHelper.onPause(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requests != null && requests.size() > 0) {
            for (Object obj : requests) {
                Request request = (Request) obj;
                if (!request.isCanceled()) {
                    request.cancel();
                }
            }
            requests.clear();
        }
    }
}
