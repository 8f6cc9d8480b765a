/*
 * Validates a JSON text of video play params in stages and returns a ParseResult holding either an
 * error message or a MultipleVideoBean. Each check returns at its first failure, so later steps
 * can rely on earlier ones passing.
 */
package com.elnerix.exercise.bridge

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradenor.sdk.player.ui.model.MultipleVideoBean

/**
 * 视频播放参数解析器。
 *
 * 校验规则：
 * - params 为空白 → 失败
 * - JSON 解析异常 → 失败
 * - JSON 缺少 "url" 字段 → 失败
 * - encrypt=1 且 videoPlayKey 为空 → 失败
 * - 解析成功 → 返回 MultipleVideoBean
 */
object VideoParamsParser {

    data class ParseResult(
        val success: Boolean,
        val errorMsg: String = "",
        val videoBean: MultipleVideoBean? = null
    )

    private val gson = Gson()

    @JvmStatic
    fun parse(params: String): ParseResult {
        if (params.isBlank()) {
            return ParseResult(false, "params is empty")
        }

        /**
         * The tree parse only confirms an object with a url key; the bean is built separately from
         * the raw string.
         */
        val rootJson: JsonObject = try {
            JsonParser.parseString(params).asJsonObject
        } catch (e: Exception) {
            return ParseResult(false, "params is invalid json")
        }

        if (!rootJson.has("url")) {
            return ParseResult(false, "params 解析异常")
        }

        /**
         * runCatching turns a Gson exception or null result into the same message as a missing
         * url.
         */
        val bean = runCatching {
            gson.fromJson(params, MultipleVideoBean::class.java)
        }.getOrNull() ?: return ParseResult(false, "params 解析异常")

        if (bean.isEncrypt() && bean.videoPlayKey.isNullOrEmpty()) {
            return ParseResult(false, "encrypt = 1 时，必须设置 videoPlayKey")
        }

        return ParseResult(success = true, videoBean = bean)
    }
}
