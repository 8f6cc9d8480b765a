package com.baidu.android.db.model;

/**
 * One job handed to the system DownloadManager: its download id, the app's task type, the url,
 * extra JSON (e.g. the banner of a banner download) and when it was enqueued.
 */
public class SystemDownloadTaskModel {
    public long id;
    public int type;
    public String url;
    public String extra;
    public long time;
}
