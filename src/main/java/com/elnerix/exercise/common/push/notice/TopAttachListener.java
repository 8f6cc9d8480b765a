package com.elnerix.exercise.common.push.notice;

import android.view.View;

class TopAttachListener implements NoticeBarLayout.OnAttachStateChangeListener {
    final NoticeBar noticeBar;

    TopAttachListener(NoticeBar noticeBar) {
        this.noticeBar = noticeBar;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Only a bar the queue still holds as current or next is cleaned up. The work is posted so
        // it runs after the detach callback returns.
        if (noticeBar.isQueued()) {
            // If we've been removed from the window while queued up, we need to
            // call back and dismiss properly
            noticeBar.handler.post(() ->
                    // Make sure that we hide from the queue
                    noticeBar.dismissTopBar(3)
            );
        }
    }
}
