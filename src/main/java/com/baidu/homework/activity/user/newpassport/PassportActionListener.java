package com.baidu.homework.activity.user.newpassport;

/**
 * Callback for a passport prompt's two outcomes, confirm or cancel.
 */
public interface PassportActionListener {

    void onConfirm();

    void onCancel();

}
