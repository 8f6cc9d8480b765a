package app.dialog.bridge;

import ye.DialogHost;

/**
 * DialogHost.SessionStore 的空实现
 */
public class DialogBridge implements DialogHost.SessionStore {
}
