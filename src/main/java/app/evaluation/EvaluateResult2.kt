/*
 * Holds four integer scores read from a JSON response, together with the raw text and a success
 * flag. parse reads the JSON, moves into a "result" object when that key exists, and takes each
 * score from the first alias key it finds. Any parsing exception is turned into a failed result
 * instead of being thrown. createError builds a failed result from an error code and message.
 * getScoreLevel maps any score to one of four labels.
 */
package app.evaluation

import org.json.JSONObject

data class EvaluateResult2(
    val rawJson: String,
    val overallScore: Int = 0,
    val fluencyScore: Int = 0,
    val accuracyScore: Int = 0,
    val integrityScore: Int = 0,
    val isSuccess: Boolean = true,
    val errorMessage: String? = null
) {
    companion object EvaluateResultParser {
        // Reads the first key present as an int score; anything unparsable counts as 0
        private fun readScore(obj: JSONObject?, vararg keys: String): Int {
            // This is reached when "result" exists but is not an object, since optJSONObject then
            // yields null; every score becomes 0 while isSuccess stays true.
            if (obj == null) {
                return 0
            }
            // Key order sets priority, and the first key present decides the value even if it
            // can't be used. For example, {"overall":"abc","score":85} gives 0, because "score" is
            // never checked.
            for (key in keys) {
                if (obj.has(key)) {
                    val value = obj.get(key)
                    // A Double is truncated, so 87.9 becomes 87. A numeric string such as "85" is
                    // parsed. Booleans and nested objects give 0.
                    return when (value) {
                        is Int -> value
                        is Double -> value.toInt()
                        is String -> value.toIntOrNull() ?: 0
                        else -> 0
                    }
                }
            }
            return 0
        }

        fun createError(errorCode: Int, errorMsg: String?): EvaluateResult2 {
            // A null errorMsg shows up as the literal text null in both rawJson and errorMessage.
            return EvaluateResult2(
                rawJson = """{"error_code":$errorCode,"error_msg":"$errorMsg"}""",
                isSuccess = false,
                errorMessage = "[$errorCode] $errorMsg"
            )
        }

        fun parse(jsonString: String): EvaluateResult2 {
            return try {
                val json = JSONObject(jsonString)
                // When "result" is present, top-level score keys are ignored entirely.
                val resultObj = if (json.has("result")) {
                    json.optJSONObject("result")
                } else {
                    json
                }
                EvaluateResult2(
                    rawJson = jsonString,
                    overallScore = readScore(resultObj, "overall", "total_score", "score"),
                    fluencyScore = readScore(resultObj, "fluency", "fluency_score"),
                    accuracyScore = readScore(resultObj, "accuracy", "accuracy_score"),
                    integrityScore = readScore(resultObj, "integrity", "integrity_score", "completeness"),
                    isSuccess = true
                )
            } catch (e: Exception) {
                // Malformed input lands here, leaving every score at its default of 0.
                EvaluateResult2(
                    rawJson = jsonString,
                    isSuccess = false,
                    errorMessage = "解析失败: ${e.message}"
                )
            }
        }
    }

    /**
     * Thresholds are inclusive: 90 gets the first label, 80 the second, 60 the third and 59 the
     * last.
     */
    fun getScoreLevel(score: Int): String {
        return when {
            score >= 90 -> "优秀"
            score >= 80 -> "良好"
            score >= 60 -> "及格"
            else -> "需改进"
        }
    }

    override fun toString(): String {
        return "EvaluateResult(rawJson=$rawJson, overallScore=$overallScore, fluencyScore=$fluencyScore, accuracyScore=$accuracyScore, integrityScore=$integrityScore, isSuccess=$isSuccess, errorMessage=$errorMessage)"
    }
}
