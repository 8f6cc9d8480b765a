/*
 * Holds the short string codes for condition operators in its companion: equal, not equal,
 * greater, less, like and exists. The codes are private and can be read only through the matching
 * getter methods.
 */
package operator

/**
 * 作用：条件算子抽象基类
 */
abstract class Operator {

    companion object {
        private val EQUAL = "eq"
        private val NOT_EQUAL = "neq"
        private val GREATER = "gt"
        private val LESS = "lt"
        private val LIKE = "lk"
        private val EXISTS = "ex"

        fun getEqual(): String {
            return EQUAL
        }

        fun getNotEqual(): String {
            return NOT_EQUAL
        }

        fun getGreater(): String {
            return GREATER
        }

        fun getLess(): String {
            return LESS
        }

        fun getLike(): String {
            return LIKE
        }

        fun getExists(): String {
            return EXISTS
        }
    }

}
