/*
 * Chooses the asset migrator for a config; it returns the resources-based migrator whatever the
 * config holds.
 */
package com.syronix.router

import app.config.HybridConfig

object PreloadAssetsMigratorFactory {
    /**
     * 根据配置创建资源迁移实现
     */
    @JvmStatic
    fun createMigratorByConfig(config: HybridConfig): IPreloadAssetsMigrator {
        return PreloadAssetsResourcesMigrator(config)
    }
}
