/*
 * Declares the hooks a passport page can forward from its host: touch dispatch, state restore,
 * activity results, back press, destroy and release.
 */
package com.baidu.homework.activity.user.newpassport;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

public interface PassportLifecycle {

    void dispatchTouchEvent(MotionEvent event);

    void restoreState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onDestroy();

    void release();

}
