package com.baidu.homework.common.net.img;

import s6.a_2;

/**
 * Abstract with no members of its own, so only subclasses of it get instantiated.
 */
public abstract class AppGlideModuleDelegate extends a_2 {

}
