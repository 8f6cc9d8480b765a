package com.baidu.homework.rustlcs.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Rust运行的Service接口类
 */
public interface ZybLcsRouter extends IProvider {

    /**
     * 获取Rust so的名字
     */
    String getLcsName();

    /**
     * 获取Rust so的路径
     */
    String getLcsPath();

}
