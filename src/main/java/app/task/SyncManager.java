/*
 * A single shared SyncManager that runs record syncing away from the caller's thread. scheduleSync
 * hands syncList to TaskExecutor. syncList then walks the inherited records list through a
 * SessionStore, passing each Map to handleRecord.
 */
package app.task;

import base.BaseTask;
import executor.TaskExecutor;
import manager.SingletonManager;
import source.SessionStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SyncManager extends BaseTask {

    /**
     * The holder class is initialized on the first getInstance call, so the instance is built
     * lazily and only once, with thread safety coming from JVM class initialization.
     */
    private static abstract class SingletonHolder {
        private static SyncManager instance = new SyncManager();
    }

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public String buildResult() {
        SingletonManager.getInstance().getSettings();
        new ArrayList<Map>();
        return "";
    }

    /**
     * 添加同步任务
     */
    public void scheduleSync() {

        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                syncList();
            }
        });
    }

    /**
     * 同步记录
     */
    public void syncList() {
        // A null list means there is nothing to sync, and the method returns without creating a
        // SessionStore.
        List records = this.records;
        if (records == null)
            return;

        new SessionStore(records).iterate(new SessionStore.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public boolean accept(Map map) {
                // The result for each record comes from handleRecord and is returned unchanged as
                // accept's answer.
                return handleRecord(map);
            }

            @Override
            public void onEnd() {
            }
        });
    }

}
