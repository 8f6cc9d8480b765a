/*
 * Lists four test categories, each carrying a display label; getAllTypes returns them in
 * declaration order.
 */
package app.evaluation

enum class TestType(val displayName: String, private val description: String) {
    WORD("单词", "Word"),
    SENTENCE("句子", "Sentence"),
    PHONETIC("音标", "Phonetic"),
    PARAGRAPH("段落", "Paragraph");

    companion object {
        fun getAllTypes(): List<TestType> {
            return listOf(WORD, SENTENCE, PHONETIC, PARAGRAPH)
        }
    }
}
