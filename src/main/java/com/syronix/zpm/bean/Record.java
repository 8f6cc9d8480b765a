/*
 * Holds one module's update record: the server's module description (version, full and delta
 * package URLs and hashes, sizes, file path) plus local progress in status and the in-memory
 * taskDownloading flag. Records are built from a server module with clone(Module) and copied
 * between instances with clone(Record) or cloneTargetRecord. checkResourceDownloadEnable decides
 * from status, URL and the module's cache directory whether a download is still needed, and
 * getPrimaryKey joins name and upversion into one key.
 */
package com.syronix.zpm.bean;

import android.text.TextUtils;

import com.syronix.zpm.utils.CacheFileUtil;

public class Record {
    /**
     * Values for status; a record built by clone(Module) or by the no-argument constructor has
     * status 0, which is none of these.
     */
    public static final int DOWNLOAD_AT_ONCE = 1;
    public static final int DOWNLOAD_LAZY = 2;
    public static final int FINISHED = 3;
    public static final int ERROR = 4;

    public String name;
    public long upversion;
    public int diffMode;
    public String net;
    public int autoUpdate;
    public String url = "";
    public String hash = "";
    public int size;
    public String dUrl = "";//差量包url
    public String dHash = "";//差量包hash
    public int diffSize;
    public int status;          //1:立即下载更新 2：空闲时更新 3：已更新完成
    public boolean httpErrorRetry;
    public boolean isManageResource;
    public String filePath;
    public boolean unClean; //不清理

    /**
     * Kept only in memory for the running download; it is marked transient, clone(Record) does not
     * copy it, and cloneTargetRecord does.
     */
    public transient boolean taskDownloading;


    /**
     * Copies every field except taskDownloading, so the copy reports not downloading even when the
     * source is mid-download.
     */
    public static Record clone(Record record) {
        Record r = new Record();
        r.name = record.name;
        r.upversion = record.upversion;
        r.diffMode = record.diffMode;
        r.net = record.net;
        r.autoUpdate = record.autoUpdate;
        r.url = record.url;
        r.hash = record.hash;
        r.size = record.size;
        r.dUrl = record.dUrl;
        r.dHash = record.dHash;
        r.diffSize = record.diffSize;
        r.status = record.status;
        r.httpErrorRetry = record.httpErrorRetry;
        r.isManageResource = record.isManageResource;
        r.filePath = record.filePath;
        r.unClean = record.unClean;
        return r;

    }

    public Record() {

    }

    public Record(String name, long upversion, int diffMode, String net, int autoUpdate, String url, String hash, int size, String dUrl, String dHash, int diffSize, int status, boolean httpErrorRetry, boolean isManageResource, String filePath, boolean unClean) {
        this.name = name;
        this.upversion = upversion;
        this.diffMode = diffMode;
        this.net = net;
        this.autoUpdate = autoUpdate;
        this.url = url;
        this.hash = hash;
        this.size = size;
        this.dUrl = dUrl;
        this.dHash = dHash;
        this.diffSize = diffSize;
        this.status = status;
        this.httpErrorRetry = httpErrorRetry;
        this.isManageResource = isManageResource;
        this.filePath = filePath;
        this.unClean = unClean;

    }



    /**
     * Maps a server module onto a fresh record; status stays 0 and httpErrorRetry stays false, as
     * this mapping sets neither.
     */
    public static Record clone(ZPMBean.Data.Module result) {
        Record r = new Record();
        r.name = result.moduleName;
        r.upversion = result.updateVersion;
        r.diffMode = result.diffMode;
        r.net = result.net;
        r.autoUpdate = result.autoUpdate;
        r.url = result.url;
        r.hash = result.hash;
        r.size = result.size;
        r.dUrl = result.diffUrl;
        r.dHash = result.diffHash;
        r.diffSize = result.diffSize;
        r.filePath = result.filePath;
        r.isManageResource = result.isManageResource;
        r.unClean = result.unClean;

        return r;
    }

    public String getPrimaryKey() {
        // For example, name "home" with upversion 12 gives "home_12".
        return String.format("%s_%s", name, upversion);
    }

    public boolean isTaskDownloading() {
        return taskDownloading;
    }

    public void markFinish() {
        this.status = FINISHED;
        this.taskDownloading = false;
    }

    public void markTaskDownloading() {
        this.taskDownloading = true;
    }

    /**
     * Overwrites result's fields with record's, including taskDownloading, and returns result
     * itself rather than a new object.
     */
    public static Record cloneTargetRecord(Record record, Record result) {

        result.name = record.name;
        result.upversion = record.upversion;
        result.diffMode = record.diffMode;
        result.net = record.net;
        result.autoUpdate = record.autoUpdate;
        result.url = record.url;
        result.hash = record.hash;
        result.size = record.size;
        result.dUrl = record.dUrl;
        result.dHash = record.dHash;
        result.diffSize = record.diffSize;
        result.status = record.status;
        result.taskDownloading = record.taskDownloading;
        result.httpErrorRetry = record.httpErrorRetry;
        result.isManageResource = record.isManageResource;
        result.filePath = record.filePath;
        result.unClean = record.unClean;
        return result;
    }


    /**
     * True when the URL is non-empty and any of three cases holds: status asks for a download (1
     * or 2), status is ERROR with httpErrorRetry set, or CacheFileUtil finds no cached file for
     * url in this module's directory.
     */
    public boolean checkResourceDownloadEnable() {

        boolean downloadEnable = false, reDownloadEnable = false, lostDownloadEnable = false;


        // Every case requires a non-empty url, so an empty url gives false whatever the status.
        downloadEnable = !TextUtils.isEmpty(url)
                && ((status == DOWNLOAD_LAZY) || (status == DOWNLOAD_AT_ONCE));


        reDownloadEnable = !TextUtils.isEmpty(url)
                && (status == ERROR) && httpErrorRetry;

        // This case covers FINISHED records too: a record with status 3 whose file in the module
        // directory has been deleted still returns true.
        lostDownloadEnable = !TextUtils.isEmpty(url)  &&
                CacheFileUtil.findCachedFile(url,name) == null;

        return downloadEnable || reDownloadEnable || lostDownloadEnable;
    }

    @Override
    public String toString() {
        return "Record{" +
                "name='" + name + '\'' +
                ", version=" + upversion +
                ", url='" + url + '\'' +
                ", hash='" + hash + '\'' +
                ", dUrl='" + dUrl + '\'' +
                ", dHash='" + dHash + '\'' +
                ", status=" + status +
                ", httpErrorRetry=" + httpErrorRetry +
                '}';
    }


}
