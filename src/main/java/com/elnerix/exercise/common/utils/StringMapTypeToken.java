/*
 * Captures the generic type Map<String, ? extends String> so Gson can deserialize JSON objects
 * into string maps.
 */
package com.elnerix.exercise.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 定义一个明确的类型来帮助Gson解析Map<String, String>
 */
public final class StringMapTypeToken extends TypeToken<Map<String, ? extends String>> {
    StringMapTypeToken() {}

}
