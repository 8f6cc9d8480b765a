// Stand-in for NetEase YiDun's one-click login SDK (not served): listener of prefetchMobileNumber.
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginPreMobileListener extends QuickLoginListener {
}
