package com.syronix.action.utils

import com.dradenor.annotation.WebActionContainer

/**
 * Answers whether the app handles a page call: the schema is an action name (optionally written
 * as a URL such as "zyb://core_showToast" or "core_showToast?x=1"); it is usable when an action
 * class is registered for it and that class is on the class path.
 */
object CanIUseUtil {
    sealed class ValidateResult {
        data class Success(val msg: String) : ValidateResult()
        data class Error(val error: String) : ValidateResult()
    }

    @JvmStatic
    @Throws(ClassNotFoundException::class)
    fun validate(schema: String?): ValidateResult {
        if (schema.isNullOrBlank()) {
            return ValidateResult.Error("schema is empty")
        }
        val name = schema.substringAfter("://").substringBefore('?').trim('/')
        if (name.isEmpty()) {
            return ValidateResult.Error("schema is empty")
        }
        val cls = WebActionContainer.findActionClass(name)
            ?: return ValidateResult.Error("$name is not supported")
        return try {
            Class.forName(cls)
            ValidateResult.Success("$name is supported")
        } catch (e: ClassNotFoundException) {
            ValidateResult.Error("$name is not available")
        }
    }
}
