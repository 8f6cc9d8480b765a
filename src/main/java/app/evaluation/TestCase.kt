/*
 * Supplies a fixed catalogue of sixteen test items, each with an id, its text, a TestType and an
 * integer scoreType. In this list every type has one scoreType: WORD is 1, SENTENCE 2, PHONETIC 6
 * and PARAGRAPH 3. getTestCasesByType picks one category out of that list.
 */
package app.evaluation

data class TestCase(
    val id: Int,
    val text: String,
    val type: TestType,
    val scoreType: Int
) {
    companion object TestCaseFactory {
        /**
         * Builds a new list on every call. Ids run from 1 to 16 with no repeats.
         */
        fun getAllTestCases(): List<TestCase> {
            return listOf(
                TestCase(1, "apple", TestType.WORD, 1),
                TestCase(2, "hello", TestType.WORD, 1),
                TestCase(3, "world", TestType.WORD, 1),
                TestCase(4, "banana", TestType.WORD, 1),
                TestCase(5, "beautiful", TestType.WORD, 1),
                TestCase(6, "How are you?", TestType.SENTENCE, 2),
                TestCase(7, "Nice to meet you.", TestType.SENTENCE, 2),
                TestCase(8, "What's your name?", TestType.SENTENCE, 2),
                TestCase(9, "I love learning English.", TestType.SENTENCE, 2),
                TestCase(10, "The weather is nice today.", TestType.SENTENCE, 2),
                TestCase(11, "/æ/", TestType.PHONETIC, 6),
                TestCase(12, "/θ/", TestType.PHONETIC, 6),
                TestCase(13, "/ʃ/", TestType.PHONETIC, 6),
                TestCase(14, "/ð/", TestType.PHONETIC, 6),
                TestCase(15, "/ŋ/", TestType.PHONETIC, 6),
                TestCase(16, "Hello, my name is Tom. I am a student. I like reading books.", TestType.PARAGRAPH, 3)
            )
        }

        /**
         * Rebuilds the whole catalogue on each call and then filters it. For example, PHONETIC
         * returns ids 11 through 15.
         */
        fun getTestCasesByType(type: TestType): List<TestCase> {
            return getAllTestCases().filter { it.type == type }
        }
    }
}
