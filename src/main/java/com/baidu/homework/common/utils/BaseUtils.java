package com.baidu.homework.common.utils;

/**
 * Util类的抽象类
 */
public abstract class BaseUtils {
}
