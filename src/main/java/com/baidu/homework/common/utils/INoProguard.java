package com.baidu.homework.common.utils;

/**
 * Marker for classes whose names and fields must survive obfuscation, because they are read or
 * written by reflection (JSON models, data passed to the engine).
 */
public interface INoProguard {
}
