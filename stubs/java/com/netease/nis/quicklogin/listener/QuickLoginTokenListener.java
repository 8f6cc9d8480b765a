// Stand-in for NetEase YiDun's one-click login SDK (not served): listener of onePass / getToken.
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginTokenListener extends QuickLoginListener {
}
