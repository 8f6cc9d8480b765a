/*
 * A Runnable that looks up a module by name in a ZPMBean and passes it to the owning
 * ModuleUpdateManager for download. A null bean reports -10001 and an unknown name reports -10014,
 * each with the module name as message.
 */
package app.download;

import com.syronix.zpm.bean.ZPMBean;

import app.contract.ZpmDownloadListener;

class ModuleLoadTask implements Runnable {
    final ZpmDownloadListener callback;
    final ZPMBean bean;
    final String moduleName;
    final ModuleUpdateManager owner;

    ModuleLoadTask(ModuleUpdateManager owner, ZPMBean bean, String moduleName, ZpmDownloadListener callback) {
        this.owner = owner;
        this.bean = bean;
        this.moduleName = moduleName;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (bean == null) {
            callback.onError(-10001,
                    moduleName);
            return;
        }
        ZPMBean.Data.Module module = bean.getModule(moduleName);
        if (module != null) {
            // 通知发布者当前的模块对象
            callback.onModuleLoaded(module);
            // Runs after onModuleLoaded, so the listener already holds the module before any
            // download callbacks arrive.
            owner.downloadModule(module, callback);
        } else {
            callback.onError(-10014,
                    moduleName);
        }
    }
}
