package zpmdownload;

import com.syronix.zpm.bean.ZPMBean;

/**
 * Progress and result of a downloaded ZPM module (a resource bundle the server publishes).
 */
public interface ZpmDownloadListener {
    void onProgress(long current, long total);

    void onModuleDownloaded(ZPMBean.Data.Module module);

    void onFileDownloaded(String filePath);

    void onError(int code, String message);
}
