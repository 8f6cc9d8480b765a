/*
 * Empty abstract subclass of Glide's AppGlideModule that adds no behaviour.
 */
package com.baidu.homework.common.net.img;

import com.bumptech.glide.module.AppGlideModule;

public abstract class AppGlideModuleDelegate extends AppGlideModule {

}
